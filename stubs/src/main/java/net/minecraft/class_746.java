// Stand-in for Minecraft's client player (class_746): an inventory, its screen handler and the action bar.
package net.minecraft;

public class class_746 {

    public final class_1661 inventory = new class_1661();

    public final Handler field_7498 = new Handler();

    public String actionBar;

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 text, boolean overlay) {
        // Ignores overlay; Minecraft sends non-overlay text to chat.
        actionBar = text.string().replaceAll("§.", "");
        System.out.println("Action bar: " + actionBar);
    }

    public static class Handler {

        public final int field_7763 = 0;

        public class_1799 cursor = class_1799.EMPTY;
    }
}
