/*
 * Keeps a server-wide list of death records and stores it under the key "player_remains_history"
 * through the manager taken from the server, loaded with fromNbt or created empty by get. record
 * appends one entry per death and trims each player to their latest 25. forPlayer reads a player's
 * entries newest first. method_75 and fromNbt write and read the same "Entries" layout, so their
 * tag names must stay in step.
 */
package com.fenvitra.playerremains.history;

import com.fenvitra.playerremains.entity.RemainsEntity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_26;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class DeathHistoryState extends class_18 {
    /**
     * time is wall-clock milliseconds from System.currentTimeMillis; items holds whatever
     * remains.copyStoredItems() returned when the death was recorded.
     */
    public record Entry(UUID player, String name, String dimension, int x, int y, int z, long time, List<class_1799> items) {}
    /**
     * Kept in insertion order, oldest first; forPlayer does the sorting for readers.
     */
    private final List<Entry> entries = new ArrayList<>();

    public static DeathHistoryState get(MinecraftServer server) {
        class_26 manager = server.method_30002().method_17983();
        return manager.method_17924(DeathHistoryState::fromNbt, DeathHistoryState::new, "player_remains_history");
    }

    /**
     * ArrayList.removeIf tests every element before removing any, so each count is taken on the
     * full list; with 26 entries for one player, only the earliest sees 26 matches from its index
     * onward and is dropped.
     */
    public void record(class_3222 player, RemainsEntity remains) {
        entries.add(new Entry(player.method_5667(), player.method_7334().getName(), player.method_37908().method_27983().method_29177().toString(),
                remains.method_31477(), remains.method_31478(), remains.method_31479(), System.currentTimeMillis(), remains.copyStoredItems()));
        // An entry is dropped when its player has more than 25 entries from it to the end of the
        // list, so each player keeps their last 25.
        entries.removeIf(e -> entries.subList(entries.indexOf(e), entries.size()).stream().filter(other -> other.player.equals(e.player)).count() > 25L);
        // Runs only after both the append and the trim, once the list holds its final contents for
        // this death.
        method_80();
    }

    /**
     * Returns an unmodifiable list sorted by time, largest first; an unknown uuid gives an empty
     * list.
     */
    public List<Entry> forPlayer(UUID uuid) {
        return entries.stream().filter(e -> e.player.equals(uuid)).sorted(Comparator.comparingLong(Entry::time).reversed()).toList();
    }

    /**
     * Each entry becomes one compound with keys Player, Dimension, Name, X, Y, Z, Time and Items,
     * in list order; every stack is written into a fresh compound.
     */
    @Override public class_2487 method_75(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (Entry e : entries) {
            class_2487 tag = new class_2487();
            tag.method_25927("Player", e.player); tag.method_10582("Dimension", e.dimension); tag.method_10582("Name", e.name);
            tag.method_10569("X", e.x); tag.method_10569("Y", e.y); tag.method_10569("Z", e.z); tag.method_10544("Time", e.time);
            class_2499 itemList = new class_2499(); for (class_1799 stack : e.items) itemList.add(stack.method_7953(new class_2487()));
            tag.method_10566("Items", itemList); list.add(tag);
        }
        nbt.method_10566("Entries", list); return nbt;
    }

    /**
     * Type 10 is the NBT compound tag id, so only compound elements are read. A missing Name falls
     * back to "Player"; the other keys are read without a presence check.
     */
    private static DeathHistoryState fromNbt(class_2487 nbt) {
        DeathHistoryState state = new DeathHistoryState(); class_2499 list = nbt.method_10554("Entries", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 tag = list.method_10602(i); class_2499 itemList = tag.method_10554("Items", 10); List<class_1799> items = new ArrayList<>();
            for (int j = 0; j < itemList.size(); j++) items.add(class_1799.method_7915(itemList.method_10602(j)));
            state.entries.add(new Entry(tag.method_25926("Player"), tag.method_10545("Name") ? tag.method_10558("Name") : "Player", tag.method_10558("Dimension"),
                    tag.method_10550("X"), tag.method_10550("Y"), tag.method_10550("Z"), tag.method_10537("Time"), items));
        }
        return state;
    }
}
