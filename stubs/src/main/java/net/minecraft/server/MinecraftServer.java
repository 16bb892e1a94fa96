// Stand-in for Minecraft's dedicated server: an overworld in a world folder, players, commands, ticks and the mod's main entrypoints.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Path;
import java.util.UUID;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class MinecraftServer {
    private final class_3218 overworld;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Starts a server on the world folder: the mod's main entrypoints run once per process, commands register for this server. */
    public MinecraftServer(Path worldDir) {
        FabricLoaderImpl.INSTANCE.initializeMain();
        this.overworld = new class_3218(this, new class_2960("minecraft", "overworld"), worldDir.resolve("data"));
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners()) {
            callback.register(dispatcher, new class_7157(), class_2170.class_5364.field_25419);
        }
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void tick() {
        overworld.tick();
    }

    public class_3222 addPlayer(String name, double x, double y, double z) {
        class_3222 player = new class_3222(this, overworld, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        player.method_5814(x, y, z);
        overworld.method_8649(player);
        return player;
    }

    /** The respawn after death: a new player with the old profile, copied from the old one, takes its place. */
    public class_3222 respawn(class_3222 old) {
        class_3222 player = new class_3222(this, overworld, old.method_7334());
        player.method_14203(old, false);
        old.method_31472();
        overworld.method_8649(player);
        class_310 client = class_310.clientOf(old);
        if (client != null) client.connect(player);
        return player;
    }

    /** Runs a typed command line as the player and returns the command's result. */
    public int runCommand(class_3222 player, String command) throws CommandSyntaxException {
        return dispatcher.execute(command, new class_2168(this, player));
    }

    public void stop() {
        for (ServerLifecycleEvents.ServerStopping listener : ServerLifecycleEvents.SERVER_STOPPING.listeners()) {
            listener.onServerStopping(this);
        }
        overworld.method_17983().method_125();
    }
}
