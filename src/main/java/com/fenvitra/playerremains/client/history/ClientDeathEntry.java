/*
 * Immutable client-side snapshot of one recorded death: who died, where, when, and which item
 * stacks.
 */
package com.fenvitra.playerremains.client.history;

import java.util.List;

import net.minecraft.class_1799;

public record ClientDeathEntry(
        String name,
        String dimension,
        int x,
        int y,
        int z,
        long time,
        List<class_1799> items
) {
}
