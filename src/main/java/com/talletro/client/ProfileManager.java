/*
 * Keeps the ordered list of hotbar profiles and the index of the active one, and stores the list
 * as pretty-printed JSON in hotbar-profiles.json under the Fabric config directory. The
 * constructor loads that file and, when this leaves no profiles, seeds one default profile and
 * writes it back. Callers edit the live list from getProfiles and then call save. The active index
 * lives only in memory.
 */
package com.talletro.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ProfileManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Path CONFIG_PATH = FabricLoader.getInstance()
            .getConfigDir().resolve("hotbar-profiles.json");

    /**
     * Replaced as a whole when load parses the file; getProfiles hands out this same list.
     */
    private List<HotbarProfile> profiles = new ArrayList<>();

    /**
     * Not saved, so each launch starts on the first profile.
     */
    private int activeIndex = 0;

    public ProfileManager() {
        load();
        if (profiles.isEmpty()) {
            createDefaults();
        }
    }

    /**
     * The constructor makes sure at least one profile exists; any index at or above the list size
     * throws.
     */
    public HotbarProfile getActive() {
        return profiles.get(activeIndex);
    }

    /**
     * Wraps to the start: with three profiles, index 2 becomes 0.
     */
    public void nextProfile() {
        activeIndex = (activeIndex + 1) % profiles.size();
    }

    public String getActiveName() {
        return getActive().name;
    }

    /**
     * Seeds four diamond tools and bread in slots 0-4, each with sourceSlot equal to its slot, and
     * saves so the file exists at the next launch.
     */
    private void createDefaults() {
        HotbarProfile smp = new HotbarProfile("SMP");
        smp.slots.put(0, new HotbarProfile.SlotEntry("minecraft:diamond_sword", 0, new ArrayList<>(), null));
        smp.slots.put(1, new HotbarProfile.SlotEntry("minecraft:diamond_pickaxe", 1, new ArrayList<>(), null));
        smp.slots.put(2, new HotbarProfile.SlotEntry("minecraft:diamond_axe", 2, new ArrayList<>(), null));
        smp.slots.put(3, new HotbarProfile.SlotEntry("minecraft:diamond_shovel", 3, new ArrayList<>(), null));
        smp.slots.put(4, new HotbarProfile.SlotEntry("minecraft:bread", 4, new ArrayList<>(), null));
        profiles.add(smp);

        save();
    }

    /**
     * Overwrites the file with the whole list; an I/O failure is printed and the list in memory is
     * kept.
     */
    public void save() {
        try (Writer writer = new FileWriter(CONFIG_PATH.toFile())) {
            GSON.toJson(profiles, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void load() {
        File file = CONFIG_PATH.toFile();
        // A missing file leaves the list empty, which the constructor treats as a first launch.
        if (!file.exists()) return;

        try (Reader reader = new FileReader(file)) {
            Type type = new TypeToken<List<HotbarProfile>>() {}.getType();
            // Gson gives null for an empty file, and read or parse failures are caught below; in
            // both cases the current list stays.
            List<HotbarProfile> loaded = GSON.fromJson(reader, type);
            if (loaded != null) {
                profiles = loaded;
            }
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    public List<HotbarProfile> getProfiles() {
        return profiles;
    }

    public int getActiveIndex() {
        return activeIndex;
    }

    public void setActiveIndex(int index) {
        this.activeIndex = index;
    }
}
