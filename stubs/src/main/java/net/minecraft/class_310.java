// Stand-in for Minecraft's client (class_310): the player, the open screen, and the tick that runs Fabric's listeners.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {

    private static final class_310 INSTANCE = new class_310();

    public class_746 field_1724;

    public final class_636 field_1761 = new class_636();

    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void tick() {
        // Runs listeners only, unlike Minecraft's full tick.
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
    }
}
