package com.fenvitra.playerremains.inventory;

import com.fenvitra.playerremains.entity.RemainsEntity;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

/**
 * Handler servidor-side da interface de itens.
 *
 * <p>Usa o {@code class_3917.field_17327} (6 linhas, 9 colunas = 54 slots).</p>
 *
 * <h3>Botão "Transfer all"</h3>
 * O botão de id 0 chama {@code RemainsEntity#transferAll}.
 */
public final class RemainsScreenHandler extends class_1707 {
    private final RemainsEntity remains;
    private final RemainsInventory remainsInventory;

    public RemainsScreenHandler(int syncId, class_1661 playerInventory,
                                RemainsInventory inv, RemainsEntity remains) {
        // 6 rows of 9 match the 54 slots of RemainsInventory.
        super(class_3917.field_17327, syncId, playerInventory, inv, 6);
        this.remains = remains;
        this.remainsInventory = inv;
    }

    /** Indica se esta tela mostra os itens da mesma entidade usada para transferência. */
    public boolean isForRemains(RemainsEntity candidate) {
        return this.remains == candidate;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // The screen becomes unusable as soon as the remains are removed.
        if (remains == null || remains.method_31481()) return false;
        return super.method_7597(player);
    }

    /**
     * Lida com o clique no botão "Transfer all" (id 0).
     * Para qualquer outro botão delega para o comportamento padrão.
     */
    @Override
    public boolean method_7604(class_1657 player, int buttonId) {
        // Button 0 acts only while the entity still exists. Other ids go to the default handling.
        if (buttonId == 0 && remains != null && !remains.method_31481()) {
            int count = remains.transferAll(player);
            // Recarrega a view local a partir da entidade após a transferência.
            remainsInventory.refreshFromRemains();
            player.method_7353(class_2561.method_43469(
                "message.player_remains.transfer", count), true);
            this.method_7623();
            // May remove the entity, which is why removal is checked right after.
            remains.finishTransfer();
            if (remains.method_31481() && player instanceof class_3222 serverPlayer) {
                // Fecha a tela quando os remains foram removidos.
                serverPlayer.method_7346();
            }
            return true;
        }
        return super.method_7604(player, buttonId);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // A removed entity is not written to on close.
        if (remains != null && !remains.method_31481()) {
            remainsInventory.flushToRemains();
            remains.finishTransfer();
        }
    }
}
