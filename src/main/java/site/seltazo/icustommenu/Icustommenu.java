/*
 * Entry point of the mod: the constructor wires lifecycle and game-event handlers, and registers
 * the common config. Common setup fills the network, action and integration registries on the main
 * thread. Each datapack reload adds a MenuDataLoader. Menu data then reaches clients through
 * MenuManager in two cases: when a datapack sync event fires, and when a player logs in. The
 * /custommenu command lets a player open a menu by id, and lets operators re-push the current menu
 * data to every client.
 */
package site.seltazo.icustommenu;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.logging.LogUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import site.seltazo.icustommenu.api.ExampleActions;
import site.seltazo.icustommenu.data.MenuDataLoader;
import site.seltazo.icustommenu.data.MenuManager;
import site.seltazo.icustommenu.integration.ModIntegration;
import site.seltazo.icustommenu.network.NetworkHandler;
import site.seltazo.icustommenu.network.S2COpenMenuPacket;

@Mod(Icustommenu.MODID)
public class Icustommenu {
    public static final String MODID = "icustommenu";
    private static final Logger LOGGER = LogUtils.getLogger();

    public Icustommenu() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        modEventBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.register(this);
        MinecraftForge.EVENT_BUS.addListener(this::onReloadListener);
        MinecraftForge.EVENT_BUS.addListener(this::onDatapackSync);
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerLoggedIn);
        MinecraftForge.EVENT_BUS.addListener(this::onRegisterCommands);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers these calls to the main thread instead of the parallel mod-loading
        // workers, so the static registries they fill are not written concurrently.
        event.enqueueWork(() -> {
            NetworkHandler.register();
            ExampleActions.register();
            ModIntegration.init();
        });
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("HELLO from server starting");
    }

    private void onReloadListener(AddReloadListenerEvent event) {
        // A fresh loader is supplied on every reload event, so each datapack reload gets its own
        // instance.
        event.addListener(new MenuDataLoader());
    }

    private void onDatapackSync(OnDatapackSyncEvent event) {
        // A null player means the sync targets everyone at once, as after a datapack reload; a
        // non-null player is a single joining client.
        if (event.getPlayer() != null) {
            MenuManager.INSTANCE.syncToPlayer(event.getPlayer());
        } else {
            MenuManager.INSTANCE.syncToAll();
        }
    }
    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The pattern match keeps only server-side players, and the sync is sent from the server.
        if (event.getEntity() instanceof ServerPlayer player) {
            MenuManager.INSTANCE.syncToPlayer(player);
        }
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // Builds two subcommands: "open <menu_id>", which anyone can run, and "reload", which is
        // gated by permission level.
        dispatcher.register(
                Commands.m_82127_("custommenu")
                        .then(Commands.m_82127_("open")
                                .then(Commands.m_82129_("menu_id", ResourceLocationArgument.m_106984_())
                                        .executes(context -> {
                                            // The argument is stored in ResourceLocation's
                                            // "namespace:path" form, so typing "shop" without a
                                            // namespace yields "minecraft:shop", and that is the
                                            // id sent to the client.
                                            String menuId = ResourceLocationArgument.m_107011_(context, "menu_id").toString();
                                            ServerPlayer player = context.getSource().m_81375_();
                                            // Only the id travels in this packet; no menu content
                                            // is sent here.
                                            NetworkHandler.sendToPlayer(new S2COpenMenuPacket(menuId), player);
                                            return 1;
                                        })
                                )
                        )
                        // --- Reload command ---
                        .then(Commands.m_82127_("reload")
                                .requires(source -> source.m_6761_(2)) // OP level 2
                                .executes(context -> {
                                    // No data is read from disk at this step; the command only
                                    // pushes whatever MenuManager currently holds to all connected
                                    // clients.
                                    MenuManager.INSTANCE.syncToAll();
                                    context.getSource().m_288197_(() -> Component.m_237115_("message.icustommenu.reload_success"), true);
                                    return 1;
                                })
                        )
        );
    }

    /**
     * Client-only subscriber on the mod bus; on a dedicated server this class is never registered.
     */
    @Mod.EventBusSubscriber(modid = MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("HELLO FROM CLIENT SETUP");
        }
    }
}
