// Stand-in for Forge's mod loader and the Minecraft client with its integrated server, in one
// process with one player: it loads the mods found in the compiled classes as Forge would, starts
// the server on a datapacks folder, logs the player in, then reads one user action per input line
// and prints what the user would see.
//
// Usage: Game <datapacks folder>; settings -Dgame.player=<name> (Dev), -Dgame.op=<permission
// level> (0), -Dgame.mods=<other mods present, comma separated> (none).
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import site.seltazo.classbioarsenal.api.ProfessionAPI;
import site.seltazo.playeraffixes.api.PlayerAffixesApi;

public class Game {
    private final Path datapacks;
    private final MinecraftServer server = new MinecraftServer();
    private final Minecraft minecraft = Minecraft.m_91087_();
    private ServerPlayer player;

    private Game(Path datapacks) {
        this.datapacks = datapacks;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        if (args.length != 1) {
            System.out.println("Usage: Game <datapacks folder>");
            System.exit(2);
        }
        Game game = new Game(Path.of(args[0]));
        game.loadMods();
        game.startServer();
        game.logIn(System.getProperty("game.player", "Dev"), Integer.getInteger("game.op", 0));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                game.act(line.trim());
            } catch (Exception e) {
                System.out.println("[game] bad input: " + line + " (" + e + ")");
            }
        }
    }

    /** Constructs each @Mod class, registers the client's @Mod.EventBusSubscriber classes, posts the setup events. */
    private void loadMods() throws Exception {
        for (String id : System.getProperty("game.mods", "").split(",")) {
            if (!id.isBlank()) {
                ModList.get().add(id.trim());
            }
        }
        List<Class<?>> classes = compiledClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                ModList.get().add(mod.value());
                loadLanguage(mod.value());
                type.getConstructor().newInstance();
            }
        }
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                subscriber.bus().bus().register(type);
            }
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Forge dispatches the setup events to mods in parallel on worker threads; here both are
        // posted one after the other on this thread.
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
    }

    /** Every class in the class path's folders (jars are libraries, not mods), nested ones too. */
    private static List<Class<?>> compiledClasses() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path folder = Path.of(entry);
            if (!Files.isDirectory(folder)) {
                continue;
            }
            try (Stream<Path> files = Files.walk(folder)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                    String name = folder.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name, false, Game.class.getClassLoader()));
                }
            }
        }
        return classes;
    }

    private static void loadLanguage(String modId) throws IOException {
        try (InputStream lang = Game.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (lang != null) {
                Map<String, String> entries = new Gson().fromJson(new InputStreamReader(lang, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, String>>() {}.getType());
                Component.LANGUAGE.putAll(entries);
            }
        }
    }

    private void startServer() throws IOException {
        CommandDispatcher<CommandSourceStack> dispatcher = server.m_129892_().m_82094_();
        dispatcher.register(Commands.m_82127_("reload").requires(source -> source.m_6761_(2)).executes(context -> {
            context.getSource().m_288197_(() -> Component.m_237113_("Reloading!"), true);
            reload();
            return 1;
        }));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        reload();
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    /** Collects the reload listeners, runs them on the datapacks folder and, once a player is in, syncs every player. */
    private void reload() {
        AddReloadListenerEvent event = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(event);
        for (SimpleJsonResourceReloadListener listener : event.getListeners()) {
            try {
                // Each listener runs at once on this thread, whereas the game reloads data packs
                // asynchronously.
                listener.reload(datapacks);
            } catch (IOException e) {
                System.out.println("[game] reload failed: " + e);
            }
        }
        if (player != null) {
            MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(null));
        }
    }

    private void logIn(String name, int permissionLevel) {
        player = new ServerPlayer(server, name, permissionLevel);
        minecraft.f_91074_ = player;
        System.out.println("[game] " + name + " joined the game (permission level " + permissionLevel + ")");
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void act(String line) throws InterruptedException {
        String[] words = line.split("\\s+");
        if (line.startsWith("/")) {
            server.m_129892_().m_230957_(player.m_20203_(), line);
            return;
        }
        switch (words[0]) {
            case "key" -> MinecraftForge.EVENT_BUS.post(new InputEvent.Key(letter(words[1])));
            case "click", "render" -> {
                if (minecraft.f_91080_ == null) {
                    System.out.println("[game] no screen is open");
                } else if (words[0].equals("click")) {
                    minecraft.f_91080_.m_6375_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                } else {
                    System.out.println("[render]");
                    minecraft.f_91080_.m_88315_(new GuiGraphics(), Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0);
                }
            }
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            case "give" -> give(new ResourceLocation(words[1]), Integer.parseInt(words[2]));
            case "status" -> status();
            case "profession" -> ProfessionAPI.setProfession(player, words[1], Integer.parseInt(words[2]),
                    Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "talent" -> PlayerAffixesApi.getTalentApi().getTalentData(player).unlockTalent(words[1]);
            case "affix" -> PlayerAffixesApi.getTalentApi().getTalentData(player).addAffix(words[1]);
            case "" -> { }
            default -> System.out.println("[game] unknown input: " + line
                    + " (try /<command>, key, click, render, wait, give, status, profession, talent, affix)");
        }
    }

    /** The GLFW code of a key: for A-Z the upper-case letter's character code. */
    private static int letter(String key) {
        if (key.length() != 1 || !Character.isLetter(key.charAt(0))) {
            throw new IllegalArgumentException("a key is one letter A-Z: " + key);
        }
        return Character.toUpperCase(key.charAt(0));
    }

    /** Puts the items into empty slots as new stacks of at most 64. */
    private void give(ResourceLocation id, int count) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(id);
        if (item == Items.f_41852_ || count <= 0) {
            System.out.println("[game] no such item or count: " + id + " " + count);
            return;
        }
        List<ItemStack> slots = player.m_150109_().f_35974_;
        // Unlike the game's own inventory add, stacks already holding the item are never topped
        // up, and each new stack holds up to 64 whatever the item's stack limit; for example, 150
        // items into empty slots give stacks of 64, 64 and 22.
        for (int slot = 0; slot < slots.size() && count > 0; slot++) {
            if (slots.get(slot).m_41720_() == Items.f_41852_) {
                slots.set(slot, new ItemStack(item, Math.min(64, count)));
                count -= Math.min(64, count);
            }
        }
        System.out.println("[game] gave " + id + (count > 0 ? ", " + count + " did not fit" : ""));
    }

    private void status() {
        List<ItemStack> slots = player.m_150109_().f_35974_;
        String inventory = java.util.stream.IntStream.range(0, slots.size())
                .filter(slot -> slots.get(slot).m_41613_() > 0)
                .mapToObj(slot -> slot + ":" + slots.get(slot).m_41720_() + " x" + slots.get(slot).m_41613_())
                .collect(Collectors.joining(", ", "[", "]"));
        System.out.println("[status] inventory " + inventory + " health " + player.m_21223_() + "/" + player.m_21233_()
                + " food " + player.m_36324_().m_38702_() + " level " + player.f_36078_ + " absorption " + player.m_6103_());
    }
}
