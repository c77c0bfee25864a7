/*
 * Holds one named hotbar layout in plain public fields that Gson reads and writes: a map from
 * hotbar slot to the item wanted there, with its enchantment keys, potion key and the slot it was
 * saved from.
 */
package com.talletro.client;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HotbarProfile {

    public String name;

    public Map<Integer, SlotEntry> slots;

    public HotbarProfile(String name) {
        this.name = name;
        this.slots = new HashMap<>();
    }

    public HotbarProfile() {
        this.slots = new HashMap<>();
    }

    @Environment(EnvType.CLIENT)
    public static class SlotEntry {

        public String itemId;
        public int sourceSlot;

        /**
         * When null, matching checks the item id alone and skips the potion check as well.
         */
        public List<String> enchantments;

        public String potionType;

        public SlotEntry(String itemId, int sourceSlot, List<String> enchantments, String potionType) {
            this.itemId = itemId;
            this.sourceSlot = sourceSlot;
            this.enchantments = enchantments;
            this.potionType = potionType;
        }

        public SlotEntry() {
        }
    }
}
