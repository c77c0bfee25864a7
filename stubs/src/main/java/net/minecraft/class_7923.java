// Stand-in for Minecraft's registries (class_7923): the item registry gives an item's id.
package net.minecraft;

public final class class_7923 {

    public static final Items field_41178 = new Items();

    public static class Items {

        public class_2960 method_10221(class_1799.Item item) {
            return item.id();
        }
    }
}
