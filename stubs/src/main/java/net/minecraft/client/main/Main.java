// Stand-in for the game and Fabric Loader at start: loads the mod, lists its keys, then for each line typed presses its keys and runs 20 ticks.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class Main {

    /** Each argument is an inventory slot from 0: `-`, or `item+enchantment...@potion`. */
    public static void main(String[] args) throws Exception {
        JsonObject mod = read("fabric.mod.json");
        // Only the first client entrypoint is started, while Fabric Loader starts each one listed.
        String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();

        JsonObject lang = read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
        String category = null;
        for (class_304 key : KeyBindingHelper.KEYS) {
            class_2960 id = key.category.id();
            String name = lang.get("key.category." + id.namespace() + "." + id.path()).getAsString();
            if (!name.equals(category)) System.out.println(category = name);
            System.out.println("  " + lang.get(key.name).getAsString() + ": " + (char) key.code);
        }

        class_310 client = class_310.method_1551();
        client.field_1724 = new class_746();
        class_1799[] stacks = client.field_1724.inventory.stacks;
        for (int i = 0; i < args.length; i++) stacks[i] = class_1799.of(args[i]);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            for (char c : line.toCharArray()) {
                if (Character.isLetter(c)) class_304.press(Character.toUpperCase(c));
            }
            // Ticks run only after a line is typed, twenty at a time, while the game ticks on its
            // own.
            for (int i = 0; i < 20; i++) client.tick();
            System.out.println("Hotbar: " + Arrays.asList(stacks).subList(0, 9));
        }
    }

    private static JsonObject read(String resource) throws IOException {
        try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource),
                StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
