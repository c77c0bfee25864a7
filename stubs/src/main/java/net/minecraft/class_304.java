// Stand-in for Minecraft's key binding (class_304): a named key code in a category, counting its presses.
package net.minecraft;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public class class_304 {

    public final String name;

    public final int code;

    public final class_11900 category;

    private int presses;

    /**
     * The input type is dropped; Minecraft keeps it with the code.
     */
    public class_304(String name, class_3675.class_307 type, int code, class_11900 category) {
        this.name = name;
        this.code = code;
        this.category = category;
    }

    /** The host pressed this key code: every registered binding on it counts one press. */
    public static void press(int code) {
        for (class_304 key : KeyBindingHelper.KEYS) {
            if (key.code == code) key.presses++;
        }
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public record class_11900(class_2960 id) {

        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
