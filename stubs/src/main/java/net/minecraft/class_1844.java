// Stand-in for Minecraft's potion contents (class_1844): the potion of a stack.
package net.minecraft;

import java.util.Optional;

public record class_1844(Optional<class_1799.Entry> comp_2378) {
}
