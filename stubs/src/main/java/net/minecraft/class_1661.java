// Stand-in for Minecraft's player inventory (class_1661): 41 stacks, slots 0-8 the hotbar, 36-39 armor (feet to head), 40 the offhand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {

    public final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public int method_5439() {
        return stacks.length;
    }
}
