// Stand-in for Minecraft's input util (class_3675): the keyboard input type.
package net.minecraft;

public final class class_3675 {

    public enum class_307 {
        field_1668
    }
}
