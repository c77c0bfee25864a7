// Stand-in for Fabric Loader's Environment: marks what runs on one side only.
package net.fabricmc.api;

public @interface Environment {

    EnvType value();
}
