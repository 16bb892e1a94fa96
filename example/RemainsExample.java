// The README's example: does the host's part (a stand-in server and client with the mod loaded)
// and shows the mod's main flow. Run it with example/run.sh [item=count ...].
import com.fenvitra.playerremains.entity.RemainsEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.server.MinecraftServer;

public class RemainsExample {
    public static void main(String[] args) throws Exception {
        // Each argument has the form "item=count", and with no arguments the three defaults are
        // used. List order sets the slot each item goes into.
        List<String> items = List.of(args.length > 0 ? args : new String[] {"diamond_sword=1", "bread=12", "torch=32"});
        Path world = Files.createDirectories(Path.of("run", "world"));

        MinecraftServer server = new MinecraftServer(world);
        class_3222 steve = server.addPlayer("Steve", 0.5, 64, 0.5);
        class_3222 alex = server.addPlayer("Alex", 3.5, 64, 0.5);
        class_310 client = class_310.method_1551();
        client.connect(steve);
        System.out.println("Server and client started with the mod loaded.");

        for (int slot = 0; slot < items.size(); slot++) {
            String[] item = items.get(slot).split("=");
            // Item i goes into inventory slot i, and a missing "=count" gives a count of 1, so
            // "torch" alone is one minecraft:torch. A count that is not a number makes parseInt
            // throw NumberFormatException and ends the run before the server is stopped.
            steve.method_31548().method_5447(slot, new class_1799("minecraft:" + item[0], item.length > 1 ? Integer.parseInt(item[1]) : 1));
        }
        System.out.println("Steve carries: " + contents(steve.method_31548()));

        // A fall of 1000 damage kills Steve at once, so the mod's death handling runs here. The
        // next line prints whatever reached the ground rather than the remains.
        steve.method_5643(new class_1282("fall"), 1000.0f);
        System.out.println("Steve died. Dropped on the ground: " + server.method_30002().droppedStacks);
        // The first RemainsEntity in the overworld is the one just made. orElseThrow ends the run
        // if Steve died with an empty inventory, because an empty death spawns no remains.
        RemainsEntity remains = server.method_30002().entities().stream()
                .filter(RemainsEntity.class::isInstance).map(RemainsEntity.class::cast).findFirst().orElseThrow();
        System.out.printf("%s at %d, %d, %d hold: %s%n", remains.method_5476().getString(),
                remains.method_31477(), remains.method_31478(), remains.method_31479(), remains.copyStoredItems());

        // Alex is not the owner, so with the default owner-only setting he gets a refusal and the
        // container stays shut.
        alex.interactWith(remains);
        System.out.println("Alex right-clicks them: " + last(alex.messages));

        // respawn hands back a new player object, so steve is reassigned before it is used again.
        steve = server.respawn(steve);
        // Sneaking turns the next right-click into a transfer back into the inventory, and the
        // container does not open.
        steve.method_5660(true);
        steve.interactWith(remains);
        System.out.println("Steve respawns and sneak + right-clicks them: " + last(steve.messages));
        System.out.println("Steve carries: " + contents(steve.method_31548()) + "; remains removed: " + remains.method_31481());

        // Only the lines the command adds are printed, because the list is sliced from its size
        // before the call. The result is the number of history entries listed, or 0 when there are
        // none.
        int before = steve.messages.size();
        int result = server.runCommand(steve, "remains history");
        System.out.println("/remains history (result " + result + "):");
        steve.messages.subList(before, steve.messages.size()).forEach(line -> System.out.println("  " + line.getString()));

        // Key code 85 is the history key's default binding. The press only takes effect on the
        // following client tick, which opens the screen read on the next line.
        class_304.onKeyPressed(85);
        client.tick();
        System.out.println("Pressing U opens: " + client.field_1755.method_25440().getString());
        // The context matches the client's window size. The saved PNG lands beside the world
        // directory, in run/history-screen.png.
        class_332 context = new class_332(client.width, client.height);
        client.field_1755.method_25394(context, 0, 0, 0);
        Path png = world.resolveSibling("history-screen.png").toAbsolutePath();
        context.save(png);
        System.out.println("History screen saved as " + png);
        server.stop();
    }

    /**
     * Lists the non-empty slots as "[slot] stack" in slot order, or "nothing" when all are empty.
     * trim drops the space that comes before the first entry.
     */
    private static String contents(class_1661 inventory) {
        StringBuilder out = new StringBuilder();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) out.append(" [").append(slot).append("] ").append(inventory.method_5438(slot));
        }
        return out.length() == 0 ? "nothing" : out.toString().trim();
    }

    private static String last(List<class_2561> messages) {
        // Guards against an empty list, so a missing reply prints "(no message)" and does not
        // throw.
        return messages.isEmpty() ? "(no message)" : messages.get(messages.size() - 1).getString();
    }
}
