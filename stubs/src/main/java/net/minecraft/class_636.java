// Stand-in for Minecraft's interaction manager (class_636): pick-up clicks on the player's own screen.
package net.minecraft;

public class class_636 {

    /** Container slots 36-44 are hotbar slots 0-8, 9-35 the same slots, 5-8 armor 39-36, 45 the offhand: the cursor takes the slot's stack and leaves its own. */
    public void method_2906(int syncId, int slot, int button, class_1713 action, class_746 player) {
        class_1799[] stacks = player.method_31548().stacks;
        // Ignores syncId, button and action; always swaps.
        int index = slot == 45 ? 40 : slot >= 36 ? slot - 36 : slot >= 9 ? slot : 44 - slot;
        class_1799 taken = stacks[index];
        stacks[index] = player.field_7498.cursor;
        player.field_7498.cursor = taken;
    }
}
