// Stand-in for Minecraft's item stack (class_1799): an item with its enchantments and potion, or empty.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

public class class_1799 {

    public static final class_1799 EMPTY = new class_1799(null, Set.of(), null);

    private final Item item;

    private final Enchantments enchantments;

    private final class_1844 potion;

    private class_1799(Item item, Set<Entry> enchantments, class_1844 potion) {
        this.item = item;
        this.enchantments = new Enchantments(enchantments);
        this.potion = potion;
    }

    /** Reads `item+enchantment...@potion`, or `-` for an empty stack. */
    public static class_1799 of(String text) {
        if (text.equals("-")) return EMPTY;
        String[] potion = text.split("@", 2);
        String[] parts = potion[0].split("\\+");
        Set<Entry> enchantments = new LinkedHashSet<>();
        for (int i = 1; i < parts.length; i++) {
            enchantments.add(new Entry(class_2960.parse(parts[i])));
        }
        return new class_1799(new Item(class_2960.parse(parts[0])), enchantments, potion.length == 1 ? null
                : new class_1844(Optional.of(new Entry(class_2960.parse(potion[1])))));
    }

    public boolean method_7960() {
        return item == null;
    }

    /**
     * On an empty stack this gives null, unlike Minecraft, whose getItem gives air.
     */
    public Item method_7909() {
        return item;
    }

    public Enchantments method_58657() {
        return enchantments;
    }

    /**
     * The component argument is ignored and the potion is always returned, unlike Minecraft, which
     * returns the value stored for the given component type.
     */
    public class_1844 method_58694(class_9334 component) {
        return potion;
    }

    /** Written as `of` reads it. */
    @Override
    public String toString() {
        if (item == null) return "-";
        StringBuilder text = new StringBuilder(item.id().toString());
        enchantments.entries().forEach(entry -> text.append('+').append(entry.key()));
        if (potion != null) text.append('@').append(potion.comp_2378().get().key());
        return text.toString();
    }

    public record Item(class_2960 id) {
    }

    public record Enchantments(Set<Entry> entries) {

        public Set<Entry> method_57534() {
            return entries;
        }
    }

    /** A registry entry: an enchantment or a potion. */
    public record Entry(class_2960 key) {

        public Optional<class_2960> method_40230() {
            return Optional.of(key);
        }
    }
}
