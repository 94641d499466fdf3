// Stand-in client: plays the game's part from typed lines, one action a line, each followed by one client tick.
// Chat (command feedback and system messages) prints to standard output, one line each.
package standin.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class StandInClient {
    private final Minecraft minecraft = Minecraft.getInstance();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = message -> System.out.println(message.getString());
    /** Entities in view of the local player, who is not among them, as in first person. */
    private final List<LivingEntity> inView = new ArrayList<>();
    /** In third person the local player is drawn too, ahead of the rest. */
    private boolean thirdPerson;
    private final LivingEntityRenderer<LivingEntity, LivingEntityRenderState> playerRenderer =
            new LivingEntityRenderer<>(AvatarRenderState::new);
    private final LivingEntityRenderer<LivingEntity, LivingEntityRenderState> mobRenderer =
            new LivingEntityRenderer<>(LivingEntityRenderState::new);

    public static void run(Path gameDir, List<String> entrypoints, BufferedReader input) throws Exception {
        FabricLoader.getInstance().setGameDir(gameDir);
        for (String entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        StandInClient client = new StandInClient();
        // Fabric API hands listeners a real CommandBuildContext; here it is null, so a listener
        // that calls a method on it throws.
        ClientCommandRegistrationCallback.EVENT.invoker().register(client.dispatcher, null);
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                client.handle(line);
            } catch (CommandSyntaxException e) {
                client.source.sendFeedback(Component.literal("§c" + e.getMessage()));
            }
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client.minecraft);
            client.minecraft.runAllTasks();
        }
    }

    private void handle(String line) throws CommandSyntaxException {
        if (line.startsWith("/")) {
            dispatcher.execute(line.substring(1), source);
            return;
        }
        String[] words = line.trim().split(" +");
        String rest = line.trim().substring(words[0].length()).trim();
        Screen screen = minecraft.screen;
        if (screen == null && List.of("click", "scroll", "close").contains(words[0])) {
            System.out.println("no screen is open");
            return;
        }
        switch (words[0]) {
            case "join" -> {
                minecraft.player = new LocalPlayer(rest, UUID.randomUUID(), new ClientPacketListener());
                minecraft.player.connection.addPlayer(new GameProfile(minecraft.player.getUUID(), rest));
            }
            case "leave" -> {
                minecraft.player = null;
                inView.clear();
            }
            case "player" -> {
                if (minecraft.player == null) {
                    System.out.println("not in a world: join first");
                    return;
                }
                UUID uuid = words.length > 2 ? UUID.fromString(words[2]) : UUID.randomUUID();
                minecraft.player.connection.addPlayer(new GameProfile(uuid, words[1]));
                inView.add(new Player(words[1], uuid));
            }
            case "mob" -> inView.add(new LivingEntity(rest, UUID.randomUUID()));
            // Minecraft's F5 cycles three views, one of them third person from the front; here it
            // only flips a single third-person flag.
            case "f5" -> thirdPerson = !thirdPerson;
            // GLFW's code for a letter key is the upper-case letter's character code.
            case "key" -> KeyMapping.click(Character.toUpperCase(rest.charAt(0)));
            // Minecraft rebuilds its key lookup table after a rebind; here KeyMapping.click scans
            // every mapping, so setKey alone takes effect.
            case "bind" -> KeyMapping.ALL.get(words[1])
                    .setKey(words[2].equals("none") ? InputConstants.UNKNOWN : Character.toUpperCase(words[2].charAt(0)));
            case "render" -> render();
            case "container" -> minecraft.setScreen(new AbstractContainerScreen<>(Component.literal(rest)));
            case "screen" -> printScreen(screen);
            case "click" -> click(screen, rest);
            case "scroll" -> screen.mouseScrolled(minecraft.width / 2.0, minecraft.height / 2.0, 0, Double.parseDouble(rest));
            case "close" -> screen.onClose();
            case "tab" -> System.out.println("suggestions: " + String.join(", ",
                    dispatcher.getCompletionSuggestions(line.substring(line.indexOf("tab ") + 4).replaceFirst("^/", ""), source)
                            .getList()));
            default -> System.out.println("unknown line: " + line);
        }
    }

    /** One frame: every entity in view has its state extracted, then every state is submitted to be drawn. */
    private void render() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        Map<LivingEntity, LivingEntityRenderState> states = new LinkedHashMap<>();
        List<LivingEntity> rendered = new ArrayList<>(inView);
        if (thirdPerson && minecraft.player != null) {
            rendered.add(0, minecraft.player);
        }
        for (LivingEntity entity : rendered) {
            LivingEntityRenderState state = rendererFor(entity).createRenderState();
            rendererFor(entity).extractRenderState(entity, state, 1.0F);
            states.put(entity, state);
        }
        states.forEach((entity, state) -> rendererFor(entity).submit(state, new PoseStack(), collector, new CameraRenderState()));
        states.forEach((entity, state) -> System.out.println(
                (collector.submitted.contains(state) ? "drawn " : "hidden ") + entity.getName().getString()));
    }

    private LivingEntityRenderer<LivingEntity, LivingEntityRenderState> rendererFor(LivingEntity entity) {
        return entity instanceof Player ? playerRenderer : mobRenderer;
    }

    /** Renders one frame of the open screen and prints what it draws. */
    private void printScreen(Screen screen) {
        if (screen == null) {
            System.out.println("screen: none");
            return;
        }
        System.out.println("screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, minecraft.width / 2, minecraft.height / 2, 1.0F);
        graphics.drawn.forEach(drawn -> System.out.println("  " + drawn));
    }

    /** Clicks at the centre of the visible button whose trimmed label is the one given. */
    private void click(Screen screen, String label) {
        for (Button button : screen.children()) {
            if (button.visible && button.getMessage().getString().trim().equals(label)) {
                screen.mouseClicked(button.x + button.width / 2.0, button.y + button.height / 2.0);
                return;
            }
        }
        System.out.println("no visible button " + label);
    }
}
