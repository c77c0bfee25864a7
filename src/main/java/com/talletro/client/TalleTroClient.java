/*
 * Registers four key bindings and a client tick handler that let the player cycle through, apply,
 * save and delete hotbar profiles held by a shared ProfileManager. Applying does not move items at
 * once. applyProfile plans every move on a copy of the inventory and queues container slot
 * numbers, and the tick handler then carries out one queued swap per tick with up to three pickup
 * clicks. Saving takes a snapshot of the nine hotbar slots as a new profile, and deleting removes
 * the active one; both write the JSON file at once.
 */
package com.talletro.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

@Environment(EnvType.CLIENT)
public class TalleTroClient implements ClientModInitializer {

    /**
     * One category, keyed by the identifier talletro:main, groups all four bindings below.
     */
    public static final class_304.class_11900 HOTBAR_CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("talletro", "main"));

    public static class_304 applyProfileKey;

    public static class_304 nextProfileKey;

    /**
     * Created first in onInitializeClient, before the tick handler is registered, so each tick
     * finds the profiles loaded or seeded.
     */
    public static ProfileManager profileManager;

    public static class_304 saveProfileKey;

    public static class_304 deleteProfileKey;

    @Override
    public void onInitializeClient() {

        profileManager = new ProfileManager();

        // Default keys: X
        applyProfileKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.talletro.apply",
                class_3675.class_307.field_1668,
                88,
                HOTBAR_CATEGORY
        ));

        // Z
        nextProfileKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.talletro.next",
                class_3675.class_307.field_1668,
                90,
                HOTBAR_CATEGORY
        ));

        // G
        saveProfileKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.talletro.save",
                class_3675.class_307.field_1668,
                71,
                HOTBAR_CATEGORY
        ));

        // H
        deleteProfileKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.talletro.delete",
                class_3675.class_307.field_1668,
                72,
                HOTBAR_CATEGORY
        ));

        // Inside each tick the swap step runs before the keys are checked, so a profile applied in
        // this tick starts moving items on the next tick.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With no player there is no inventory to click or show messages to, so queued swaps
            // wait as well.
            if (client.field_1724 == null) return;

            // Perform one queued swap per tick
            if (!swapQueue.isEmpty() && nextSwap < swapQueue.size()) {
                class_636 gameMode = class_310.method_1551().field_1761;
                int[] swap = swapQueue.get(nextSwap);
                int containerFound = swap[0];
                int containerTarget = swap[1];
                int targetSlot = swap[2];
                // Picks up the found stack and clicks the target slot with it; if the target held
                // an item, that item is left on the cursor.
                gameMode.method_2906(client.field_1724.field_7498.field_7763,
                        containerFound, 0, class_1713.field_7790, client.field_1724);
                gameMode.method_2906(client.field_1724.field_7498.field_7763,
                        containerTarget, 0, class_1713.field_7790, client.field_1724);

                if (!client.field_1724.method_31548().method_5438(targetSlot).method_7960()) {
                    // Sets the stack left on the cursor down in the found slot, which the first
                    // click emptied.
                    gameMode.method_2906(client.field_1724.field_7498.field_7763,
                            containerFound, 0, class_1713.field_7790, client.field_1724);
                }
                // The queue is never shrunk here; nextSwap walks through it, and applyProfile
                // clears the queue and resets this counter.
                nextSwap++;
            }

            if (nextProfileKey.method_1436()) {
                profileManager.nextProfile();
                client.field_1724.method_7353(
                        class_2561.method_43470("§bProfile: §f" + profileManager.getActiveName()),
                        true
                );
            }

            if (applyProfileKey.method_1436()) {
                applyProfile(client.field_1724);
                // The message goes out as soon as the plan is queued, while the items move over
                // the following ticks.
                client.field_1724.method_7353(
                        class_2561.method_43470("§aApplied: §f" + profileManager.getActiveName()),
                        true
                );
            }

            if (saveProfileKey.method_1436()) {
                // The name counts the new profile, so with two stored profiles it becomes Profile
                // 3.
                HotbarProfile newProfile = new HotbarProfile("Profile " + (profileManager.getProfiles().size() + 1));
                class_1661 inv = client.field_1724.method_31548();

                // Only hotbar slots 0-8 are read; empty slots get no entry, so applying later
                // leaves those slots as they are.
                for (int i = 0; i < 9; i++) {
                    class_1799 stack = inv.method_5438(i);
                    if (!stack.method_7960()) {
                        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());

                        List<String> enchants = new ArrayList<>();
                        // Enchantments and the potion are stored as registry key strings, the same
                        // form that matchesEntry builds when it compares.
                        stack.method_58657().method_57534().forEach(enchant -> {
                            enchant.method_40230().ifPresent(key -> enchants.add(key.toString()));
                        });

                        String potionType = null;
                        class_1844 potionContents = stack.method_58694(class_9334.field_49651);
                        if (potionContents != null && potionContents.comp_2378().isPresent()) {
                            potionType = potionContents.comp_2378().get()
                                    .method_40230().map(k -> k.toString()).orElse(null);
                        }

                        // sourceSlot is the hotbar slot itself, so applying first looks for the
                        // item where it was saved.
                        newProfile.slots.put(i, new HotbarProfile.SlotEntry(itemId.toString(), i, enchants, potionType));
                    }
                }

                // The live list is changed directly and then written out; the active index stays
                // put, so the next key reaches the new profile.
                profileManager.getProfiles().add(newProfile);
                profileManager.save();
                client.field_1724.method_7353(
                        class_2561.method_43470("§eSaved: §f" + newProfile.name),
                        true
                );
            }

            if (deleteProfileKey.method_1436()) {
                // At least one profile must remain, because getActive indexes into the list.
                if (profileManager.getProfiles().size() <= 1) {
                    client.field_1724.method_7353(
                            class_2561.method_43470("§cYou can't delete your only profile!"),
                            true
                    );
                } else {
                    String deletedName = profileManager.getActiveName();
                    profileManager.getProfiles().remove(profileManager.getActiveIndex());
                    // Stepping back one keeps the index in range: deleting index 2 of 3 leaves
                    // index 1, and deleting index 0 keeps 0, which now holds the profile that
                    // followed.
                    profileManager.setActiveIndex(Math.max(0, profileManager.getActiveIndex() - 1));
                    profileManager.save();
                    client.field_1724.method_7353(
                            class_2561.method_43470("§cDeleted: §f" + deletedName),
                            true
                    );
                }
            }
        });
    }

    private int nextSwap = 0;
    /**
     * Each entry is {found container slot, target container slot, target hotbar slot}, written by
     * applyProfile and read by the tick handler.
     */
    private List<int[]> swapQueue = new ArrayList<>();

    private void applyProfile(class_746 player) {
        HotbarProfile profile = profileManager.getActive();
        class_1661 inventory = player.method_31548();

        class_437 currentScreen = class_310.method_1551().field_1755;
        // The check comes before the clear, so while a screen is open any earlier queue keeps
        // running.
        if (currentScreen != null) return;

        swapQueue.clear();

        // Plan on a copy of the stacks that each queued swap updates
        class_1799[] stacks = new class_1799[inventory.method_5439()];
        for (int i = 0; i < stacks.length; i++) {
            // The copy holds the same stack objects and only their positions are swapped, so the
            // live inventory is untouched while planning.
            stacks[i] = inventory.method_5438(i);
        }

        // Targets go in order 0-8, and every planned swap updates stacks, so later targets see the
        // layout that earlier swaps will produce.
        for (int targetSlot = 0; targetSlot < 9; targetSlot++) {
            HotbarProfile.SlotEntry entry = profile.slots.get(targetSlot);
            if (entry == null) continue;

            int foundSlot = -1;

            // The saved slot is tried first; if the item is already there and that slot is the
            // target, nothing is queued.
            class_1799 stackAtSource = stacks[entry.sourceSlot];
            if (!stackAtSource.method_7960() && matchesEntry(stackAtSource, entry)) {
                foundSlot = entry.sourceSlot;
            }

            if (foundSlot == -1) {
                for (int i = 0; i < stacks.length; i++) {
                    class_1799 stack = stacks[i];
                    // Pass over hotbar slots before the target that already hold their own entry
                    HotbarProfile.SlotEntry placed = i < targetSlot ? profile.slots.get(i) : null;
                    if (!stack.method_7960() && matchesEntry(stack, entry)
                            && (placed == null || !matchesEntry(stack, placed))) {
                        foundSlot = i;
                        break;
                    }
                }
            }

            // With no match the hotbar slot is left as it is, and a match already in place needs
            // no move.
            if (foundSlot == -1 || foundSlot == targetSlot) continue;

            // Hotbar slots 0-8 sit at container slots 36-44 in the player screen handler, armor 36-39 at 8-5, the offhand at 45
            int containerTarget = targetSlot + 36;
            // For example, foundSlot 3 gives 39, 20 stays 20, 40 gives 45 and 37 gives 7.
            int containerFound = foundSlot < 9 ? foundSlot + 36 : foundSlot < 36 ? foundSlot : foundSlot == 40 ? 45 : 44 - foundSlot;

            swapQueue.add(new int[]{containerFound, containerTarget, targetSlot});
            // Mirrors the swap in the copy so that later searches see the layout after this move.
            class_1799 moved = stacks[foundSlot];
            stacks[foundSlot] = stacks[targetSlot];
            stacks[targetSlot] = moved;
        }

        nextSwap = 0;
    }

    private boolean matchesEntry(class_1799 stack,
                                 HotbarProfile.SlotEntry entry) {

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        // The item id must match exactly before anything else is compared.
        if (!itemId.toString().equals(entry.itemId)) return false;

        if (entry.enchantments == null) return true;

        List<String> stackEnchants = new ArrayList<>();
        stack.method_58657().method_57534().forEach(enchant -> {
            enchant.method_40230().ifPresent(key -> stackEnchants.add(key.toString()));
        });

        // The two containsAll calls compare the lists as sets: [a, b] matches [b, a], a stack with
        // [a] fails against an entry with [a, b], and an empty entry list needs an unenchanted
        // stack.
        if (!stackEnchants.containsAll(entry.enchantments) ||
                !entry.enchantments.containsAll(stackEnchants)) {
            return false;
        }

        // A potion is needed only when the entry names one; a stack with no potion contents, or
        // with a different potion key, then fails.
        if (entry.potionType != null) {
            class_1844 potionContents = stack.method_58694(class_9334.field_49651);
            if (potionContents == null || potionContents.comp_2378().isEmpty()) return false;
            String stackPotionType = potionContents.comp_2378().get()
                    .method_40230().map(k -> k.toString()).orElse(null);
            if (!entry.potionType.equals(stackPotionType)) return false;
        }

        return true;
    }
}
