// Stand-in for Minecraft's data component types (class_9334): only the potion contents of a stack.
package net.minecraft;

public final class class_9334 {

    public static final class_9334 field_49651 = new class_9334();
}
