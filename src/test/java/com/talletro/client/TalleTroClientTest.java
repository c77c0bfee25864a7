/*
 * Drives the client mod through the imitation Fabric and Minecraft classes. Each test deletes the
 * profile file, clears the static key and tick-listener lists, and starts the mod with an optional
 * profile file. It then presses key codes, runs client ticks and checks the player's hotbar slots,
 * the action bar message and the stored profiles. The client object and both lists are static and
 * outlive a test, so reset has to run first every time, and it does so for the nested Apply tests
 * too.
 */
package com.talletro.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

class TalleTroClientTest {

    /**
     * Deleted before each test, so start(null) begins with no file, and the tests then expect one
     * SMP profile.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("hotbar-profiles.json");

    private static final String TWO_PROFILES = "[{\"name\":\"PvP\",\"slots\":{}},{\"name\":\"Mining\",\"slots\":{}}]";

    private final class_310 client = class_310.method_1551();

    private final class_746 player = new class_746();

    @BeforeEach
    void reset() throws Exception {
        Files.deleteIfExists(FILE);
        // Each start registers its bindings and tick listener again. Without clearing, a press
        // would also count on earlier tests' bindings, and each tick would run their listeners.
        KeyBindingHelper.KEYS.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        // The client is one shared instance, so a test that removes the player or opens a screen
        // would carry that into later tests without these two lines.
        client.field_1724 = player;
        client.field_1755 = null;
    }

    private void start(String profiles) throws Exception {
        // A null argument leaves the file absent, so the mod starts from its default.
        if (profiles != null) Files.writeString(FILE, profiles);
        new TalleTroClient().onInitializeClient();
    }

    private void give(int slot, String stack) {
        player.inventory.stacks[slot] = class_1799.of(stack);
    }

    private String slot(int slot) {
        return player.inventory.stacks[slot].toString();
    }

    /** Presses the key, then runs the given number of client ticks. */
    private void press(char key, int ticks) {
        // Counts one press on every registered binding with this code; the char goes in as its
        // code, so 'Z' is 90.
        class_304.press(key);
        for (int i = 0; i < ticks; i++) client.tick();
    }

    private List<String> names() {
        return new ProfileManager().getProfiles().stream().map(p -> p.name).toList();
    }

    @Test
    void loadingRegistersTheKeysAndWritesTheDefaultProfile() throws Exception {
        start(null);
        // 88, 90, 71 and 72 are the codes of 'X', 'Z', 'G' and 'H', the keys the other tests
        // press.
        assertEquals(List.of(88, 90, 71, 72), KeyBindingHelper.KEYS.stream().map(k -> k.code).toList());
        KeyBindingHelper.KEYS.forEach(k -> assertEquals("talletro:main", k.category.id().toString()));
        assertEquals(List.of("SMP"), names());
    }

    @Test
    void anExistingFileIsLoaded() throws Exception {
        start(TWO_PROFILES);
        assertEquals(List.of("PvP", "Mining"),
                TalleTroClient.profileManager.getProfiles().stream().map(p -> p.name).toList());
    }

    @Test
    void aBrokenFileGivesTheDefaultProfile() throws Exception {
        // Cut-off JSON that cannot parse, which still ends with the single SMP profile.
        start("[{\"name\":\"PvP\",");
        assertEquals(List.of("SMP"), names());
    }

    @Test
    void nextCyclesAndWrapsRound() throws Exception {
        start(TWO_PROFILES);
        // PvP starts active; one Z press moves to Mining, and a second wraps back to PvP.
        press('Z', 1);
        assertEquals("Profile: Mining", player.actionBar);
        press('Z', 1);
        assertEquals("Profile: PvP", player.actionBar);
    }

    @Test
    void saveSnapshotsTheHotbarToTheFile() throws Exception {
        start(null);
        give(0, "minecraft:diamond_sword+minecraft:sharpness+minecraft:unbreaking");
        give(8, "minecraft:potion@minecraft:healing");
        // Slot 9 lies past the hotbar slots 0-8, so the saved profile keeps only slots 0 and 8.
        give(9, "minecraft:stone");
        press('G', 1);
        assertEquals("Saved: Profile 2", player.actionBar);
        HotbarProfile saved = new ProfileManager().getProfiles().get(1);
        assertEquals(List.of(0, 8), List.copyOf(saved.slots.keySet()));
        assertEquals(List.of("minecraft:sharpness", "minecraft:unbreaking"), saved.slots.get(0).enchantments);
        assertEquals("minecraft:healing", saved.slots.get(8).potionType);
    }

    @Test
    void deleteRemovesTheActiveProfileAndRefusesTheOnlyOne() throws Exception {
        start(null);
        press('H', 1);
        assertEquals("You can't delete your only profile!", player.actionBar);
        // G adds Profile 2 at index 1, Z then makes it active, and H removes it, after which SMP
        // is active again.
        press('G', 1);
        press('Z', 1);
        press('H', 1);
        assertEquals("Deleted: Profile 2", player.actionBar);
        assertEquals(List.of("SMP"), names());
        assertEquals("SMP", TalleTroClient.profileManager.getActiveName());
    }

    @Test
    void aTickWithNoPlayerDoesNothing() throws Exception {
        start(TWO_PROFILES);
        // With no player the tick does nothing, so the Z press leaves PvP active.
        client.field_1724 = null;
        press('Z', 1);
        assertEquals("PvP", TalleTroClient.profileManager.getActiveName());
    }

    @Nested
    class Apply {

        @Test
        void bringsItemsIntoTheHotbarOneSwapATick() throws Exception {
            start(null);
            give(0, "minecraft:dirt");
            give(20, "minecraft:diamond_sword");
            give(30, "minecraft:bread");
            // After one tick the press has only planned: slot 0 still holds dirt. Each later tick
            // makes one swap: first the sword from 20 into slot 0, then the bread from 30 into the
            // empty slot 4.
            press('X', 1);
            assertEquals("Applied: SMP", player.actionBar);
            assertEquals("minecraft:dirt", slot(0));
            client.tick();
            assertEquals("minecraft:diamond_sword", slot(0));
            assertEquals("minecraft:dirt", slot(20));
            assertEquals("-", slot(4));
            client.tick();
            assertEquals("minecraft:bread", slot(4));
            assertEquals("-", slot(30));
        }

        @Test
        void takesItemsFromArmorAndOffhand() throws Exception {
            start(null);
            give(0, "minecraft:dirt");
            // Slot 38 is an armor slot and 40 the offhand; 20 ticks leave room for every swap.
            give(38, "minecraft:diamond_sword");
            give(40, "minecraft:bread");
            press('X', 20);
            assertEquals("minecraft:diamond_sword", slot(0));
            assertEquals("minecraft:dirt", slot(38));
            assertEquals("minecraft:bread", slot(4));
            assertEquals("-", slot(40));
        }

        @Test
        void keepsEarlierSwapsInPlace() throws Exception {
            start(null);
            give(0, "minecraft:diamond_pickaxe");
            give(1, "minecraft:diamond_sword");
            // Swapping the sword into slot 0 sends the pickaxe to slot 1, and the later ticks must
            // leave it there.
            press('X', 20);
            assertEquals("minecraft:diamond_sword", slot(0));
            assertEquals("minecraft:diamond_pickaxe", slot(1));
        }

        @Test
        void takesNoStackWithOtherEnchantmentsOrPotion() throws Exception {
            start("[{\"name\":\"PvP\",\"slots\":{\"0\":{\"itemId\":\"a:sword\",\"enchantments\":[\"a:sharp\"]},"
                    + "\"1\":{\"itemId\":\"a:potion\",\"enchantments\":[],\"potionType\":\"a:healing\"}}}]");
            // Only slot 12 matches slot 0 exactly: 9 lacks sharp and 11 adds unbreaking. The
            // swiftness potion in 10 differs from healing, so slot 1 stays empty.
            give(9, "a:sword");
            give(10, "a:potion@a:swiftness");
            give(11, "a:sword+a:sharp+a:unbreaking");
            give(12, "a:sword+a:sharp");
            press('X', 20);
            assertEquals("a:sword+a:sharp", slot(0));
            assertEquals("-", slot(1));
        }

        @Test
        void plansNothingWhileAScreenIsOpen() throws Exception {
            start(null);
            give(20, "minecraft:diamond_sword");
            // The screen is open before the press, so even after 20 ticks no swap has run.
            client.field_1755 = new class_437();
            press('X', 20);
            assertEquals("-", slot(0));
        }
    }
}
