/*
 * Jade client plugin that removes the vanilla entity-health line after a tooltip is collected, but
 * only when the target is a RemainsEntity; block targets and other entities keep their tooltip as
 * is.
 */
package com.fenvitra.playerremains.compat.jade;

import com.fenvitra.playerremains.entity.RemainsEntity;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.Identifiers;
import snownee.jade.api.WailaPlugin;

@WailaPlugin
public final class PlayerRemainsJadeIntegration implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.addTooltipCollectedCallback((tooltip, accessor) -> {
            if (!(accessor instanceof EntityAccessor entityAccessor)) {
                return;
            }

            if (!(entityAccessor.getEntity() instanceof RemainsEntity)) {
                return;
            }

            tooltip.remove(Identifiers.MC_ENTITY_HEALTH);
        });
    }
}
