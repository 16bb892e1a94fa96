package com.fenvitra.playerremains.inventory;

import com.fenvitra.playerremains.entity.RemainsEntity;

import net.minecraft.class_1277;

/**
 * View de 54 slots dos itens guardados pela entidade.
 *
 * <p>A interface gráfica não manipula os slots da entidade diretamente. Cada alteração
 * na view é enviada à entidade através de {@code RemainsEntity#updateFromInventoryView}.</p>
 */
public final class RemainsInventory extends class_1277 {
    private final RemainsEntity remains;
    /**
     * While true, writes come from the entity and must not be flushed back to it.
     */
    private boolean synchronizing;

    public RemainsInventory(RemainsEntity remains) {
        super(54);
        this.remains = remains;
        refreshFromRemains();
    }

    /**
     * Recarrega a view sem escrever novamente na entidade.
     *
     * <p>Usado na abertura e após a transferência.</p>
     */
    public void refreshFromRemains() {
        synchronizing = true;
        try {
            for (int i = 0; i < this.method_5439(); i++) {
                // Loading can go through markDirty; the flag stops it from flushing a half-filled
                // view to the entity.
                super.method_5447(i, remains.getStoredStack(i));
            }
        } finally {
            synchronizing = false;
        }
        // Calls super directly, so this refresh never writes back to the entity.
        super.method_5431();
    }

    /**
     * Descarrega a view para a entidade em um lote único.
     */
    public void flushToRemains() {
        remains.updateFromInventoryView(this);
    }

    @Override
    public void method_5431() {
        super.method_5431();
        // Every change made through the view is pushed to the entity at once.
        if (!synchronizing) flushToRemains();
    }
}
