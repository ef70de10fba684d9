/*
 * Draws a menu described by a JSON object from ClientMenuCache and turns clicks on its buttons
 * into local actions or packets to the server. Each frame the render override waits until the
 * cache reports it is synchronized, then slides and fades the whole menu in over 500 ms. It draws
 * an optional background, then each component by its "type" string, then an optional sub-menu
 * shifted by a stored offset, and tooltips last. Clicks go to the sub-menu first and then to the
 * main menu, using the same inclusive rectangle test as drawing. A "switch_menu" action sets the
 * sub-menu id and offset that both rendering and click handling read.
 */
package site.seltazo.icustommenu.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import site.seltazo.icustommenu.api.PlaceholderManager;
import site.seltazo.icustommenu.network.C2SMenuActionPacket;
import site.seltazo.icustommenu.network.NetworkHandler;
import site.seltazo.icustommenu.util.AnimationUtil;

public class DynamicGuiScreen extends Screen {
    private final String menuId;
    /**
     * Not final because the cache may have no entry when the screen is built; m_7856_ fetches it
     * again while it is still null.
     */
    private JsonObject menuData;

    /**
     * Null means no sub-menu is shown. Only a "switch_menu" action sets it, and in this code it is
     * never reset to null, only replaced by another switch.
     */
    private String currentSubMenuId = null;
    /**
     * Pixel offsets of the sub-menu. Drawing adds them through a translation, and hover and click
     * tests subtract them from the mouse position, so both agree on where each sub-menu component
     * sits.
     */
    private int subMenuOffsetX = 0;
    private int subMenuOffsetY = 0;

    private float animationProgress = 0f;
    /**
     * Taken in the constructor, so the slide-in counts from when the screen was created, not from
     * the first frame drawn.
     */
    private long openTime;

    public DynamicGuiScreen(String menuId) {
        super(Component.m_237113_("Dynamic Menu"));
        this.menuId = menuId;
        this.menuData = ClientMenuCache.getMenu(menuId);
        this.openTime = System.currentTimeMillis();
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Retrying here covers menus that reached the cache after construction. The render method
        // still checks for null if this lookup also fails.
        if (menuData == null) {
            menuData = ClientMenuCache.getMenu(menuId);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        if (guiGraphics == null) {
            return;
        }

        // Nothing from menuData is read while the cache is unsynchronized, so a stale or partial
        // menu is never drawn.
        if (!ClientMenuCache.isSynchronized()) {
            renderLoading(guiGraphics);
            return;
        }

        // A missing menu shows a red message centred on the screen, and the base render still
        // runs.
        if (menuData == null) {
            if (f_96547_ != null) {
                guiGraphics.m_280137_(f_96547_, "Menu data not found: " + menuId, f_96543_ / 2, f_96544_ / 2, 0xFF0000);
            }
            super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
            return;
        }

        long elapsed = System.currentTimeMillis() - openTime;
        // Raw progress is elapsed time over 500 ms, capped at 1. For example, 250 ms gives 0.5
        // before easing, and anything past 500 ms stays at 1, leaving the menu still.
        animationProgress = Math.min(1.0f, elapsed / 500f);
        float easedProgress = AnimationUtil.expoOut(animationProgress);

        PoseStack poseStack = guiGraphics.m_280168_();
        // Pushed so the slide offset applies only to this menu. The pop after the components must
        // stay paired with it.
        poseStack.m_85836_();

        // A missing or unrecognised direction falls to the "bottom" case through the switch
        // default.
        String animDir = menuData.has("animation_direction") ? menuData.get("animation_direction").getAsString()
                : "bottom";

        float offsetX = 0;
        float offsetY = 0;

        // The offset is a full screen width or height at eased progress 0 and shrinks to 0 at 1.
        // For example, "bottom" with eased progress 0.75 on a height of 240 gives offsetY = 0.25 ×
        // 240 = 60.
        switch (animDir) {
            case "left":
                offsetX = (easedProgress - 1.0f) * f_96543_;
                break;
            case "right":
                offsetX = (1.0f - easedProgress) * f_96543_;
                break;
            case "top":
                offsetY = (easedProgress - 1.0f) * f_96544_;
                break;
            case "bottom":
            default:
                offsetY = (1.0f - easedProgress) * f_96544_;
                break;
        }

        poseStack.m_252880_(offsetX, offsetY, 0);

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The eased progress also serves as alpha, so the fade-in tracks the slide. It is reset to
        // 1 after drawing so later rendering is not faded.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, easedProgress);

        renderBackgroundTexture(guiGraphics);
        renderComponents(guiGraphics, mouseX, mouseY, partialTicks);

        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();

        // Called after the pop, so whatever the base class draws is neither shifted nor faded.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
    }

    private void renderLoading(GuiGraphics guiGraphics) {
        this.m_280273_(guiGraphics);
        if (f_96547_ != null) {
            guiGraphics.m_280137_(f_96547_, "Synchronizing data...", f_96543_ / 2, f_96544_ / 2, 0xFFFFFF);
        }
    }

    private void renderBackgroundTexture(GuiGraphics guiGraphics) {
        // The background is optional, but once present its "texture" key must exist, because it is
        // read with no fallback.
        if (menuData.has("background")) {
            JsonObject bg = menuData.getAsJsonObject("background");
            String textureStr = bg.get("texture").getAsString();
            ResourceLocation texture = new ResourceLocation(textureStr);

            int w = bg.has("width") ? bg.get("width").getAsInt() : 200;
            int h = bg.has("height") ? bg.get("height").getAsInt() : 150;
            // A size of -1 stretches that dimension to the full screen. The replacement happens
            // before centring, so a full-size background lands at 0.
            if (h == -1)
                h = f_96544_;
            if (w == -1)
                w = f_96543_;
            // Without x/y, the origin centres the size drawn. For example, the default 200 on a
            // width of 427 gives x = 113, and a full-screen -1 gives 0.
            int x = bg.has("x") ? bg.get("x").getAsInt() : (f_96543_ - w) / 2;
            int y = bg.has("y") ? bg.get("y").getAsInt() : (f_96544_ - h) / 2;

            // All four inset keys must be present when "nine_slice" is given.
            if (bg.has("nine_slice")) {
                JsonObject slice = bg.getAsJsonObject("nine_slice");
                int left = slice.get("left").getAsInt();
                int top = slice.get("top").getAsInt();
                int right = slice.get("right").getAsInt();
                int bottom = slice.get("bottom").getAsInt();

                renderNineSlice(guiGraphics, texture, x, y, w, h, left, top, right, bottom);
            } else {
                // Passing w and h as the texture size as well as the drawn size maps the whole
                // image once onto the rectangle.
                guiGraphics.m_280163_(texture, x, y, 0, 0, w, h, w, h);
            }
        }
    }

    /**
     * Assumes a 256×256 texture. The four corners are copied at their natural size from the
     * texture's corners, while the edges and the centre are stretched to fill the rest. For
     * example, left = right = 4 with width 100 draws the top edge 92 pixels wide from a source
     * strip 248 pixels wide.
     */
    private void renderNineSlice(GuiGraphics guiGraphics, ResourceLocation texture, int x, int y, int width,
            int height, int left, int top, int right, int bottom) {
        guiGraphics.m_280218_(texture, x, y, 0, 0, left, top);

        // The right-hand corners are read starting at u = 256 - right, so they come from the far
        // edge of the 256-wide source.
        guiGraphics.m_280218_(texture, x + width - right, y, 256 - right, 0, right, top);

        guiGraphics.m_280218_(texture, x, y + height - bottom, 0, 256 - bottom, left, bottom);

        guiGraphics.m_280218_(texture, x + width - right, y + height - bottom, 256 - right, 256 - bottom, right,
                bottom);

        // The top and bottom edges stretch horizontally only, keeping their source height (top or
        // bottom) as their drawn height.
        guiGraphics.m_280411_(texture, x + left, y, width - left - right, top, left, 0, 256 - left - right, top, 256,
                256);

        guiGraphics.m_280411_(texture, x + left, y + height - bottom, width - left - right, bottom, left, 256 - bottom,
                256 - left - right, bottom, 256, 256);

        // The left and right edges stretch vertically only, between the top and bottom corners.
        guiGraphics.m_280411_(texture, x, y + top, left, height - top - bottom, 0, top, left, 256 - top - bottom, 256,
                256);

        guiGraphics.m_280411_(texture, x + width - right, y + top, right, height - top - bottom, 256 - right, top, right,
                256 - top - bottom, 256, 256);

        // The centre stretches in both directions and fills whatever the insets leave over.
        guiGraphics.m_280411_(texture, x + left, y + top, width - left - right, height - top - bottom, left, top,
                256 - left - right, 256 - top - bottom, 256, 256);
    }

    /**
     * The order sets layering: main components first, the sub-menu above them, and tooltips last
     * so they cover both.
     */
    private void renderComponents(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        if (menuData.has("components")) {
            JsonArray components = menuData.getAsJsonArray("components");
            for (JsonElement el : components) {
                JsonObject comp = el.getAsJsonObject();
                renderComponent(guiGraphics, comp, mouseX, mouseY, partialTicks);
            }
        }

        // The sub-menu is fetched from the cache on every frame. If its id has no cached entry,
        // nothing is drawn for it, and the main menu still renders.
        if (currentSubMenuId != null) {
            JsonObject subMenu = ClientMenuCache.getMenu(currentSubMenuId);
            if (subMenu != null && subMenu.has("components")) {
                PoseStack poseStack = guiGraphics.m_280168_();
                poseStack.m_85836_();
                poseStack.m_252880_(subMenuOffsetX, subMenuOffsetY, 0);

                JsonArray subComponents = subMenu.getAsJsonArray("components");
                for (JsonElement el : subComponents) {
                    JsonObject comp = el.getAsJsonObject();
                    // The mouse is moved into sub-menu coordinates so hover states match the
                    // translated drawing.
                    renderComponent(guiGraphics, comp, mouseX - subMenuOffsetX, mouseY - subMenuOffsetY, partialTicks);
                }

                poseStack.m_85849_();
            }
        }

        renderTooltips(guiGraphics, mouseX, mouseY);
    }

    private void renderTooltips(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (menuData.has("components")) {
            renderComponentTooltips(guiGraphics, menuData.getAsJsonArray("components"), mouseX, mouseY, 0, 0);
        }

        if (currentSubMenuId != null) {
            JsonObject subMenu = ClientMenuCache.getMenu(currentSubMenuId);
            if (subMenu != null && subMenu.has("components")) {
                // Here the offset is added to each component's position rather than subtracted
                // from the mouse. The hit result is the same as in rendering and clicking.
                renderComponentTooltips(guiGraphics, subMenu.getAsJsonArray("components"), mouseX, mouseY,
                        subMenuOffsetX, subMenuOffsetY);
            }
        }
    }

    private void renderComponentTooltips(GuiGraphics guiGraphics, JsonArray components, int mouseX, int mouseY,
            int offsetX, int offsetY) {
        for (JsonElement el : components) {
            JsonObject comp = el.getAsJsonObject();
            if (comp.has("tooltip")) {
                int x = comp.get("x").getAsInt() + offsetX;
                int y = comp.get("y").getAsInt() + offsetY;

                // A component with no size gets a zero-area box, so with the inclusive test its
                // tooltip shows only when the mouse sits exactly on x, y.
                int w = comp.has("width") ? comp.get("width").getAsInt() : 0;
                int h = comp.has("height") ? comp.get("height").getAsInt() : 0;

                // A player model is anchored at its feet. Its box is size wide and 1.5 × size
                // tall, centred on x and ending at y. With the default size 30, the box spans x-15
                // to x+15 and y-45 to y.
                if ("player_model".equals(comp.get("type").getAsString())) {
                    int size = comp.has("size") ? comp.get("size").getAsInt() : 30;
                    w = size;
                    h = (int) (size * 1.5);
                    x -= size / 2;
                    y -= h;
                }

                // Both edges count as inside. Every tooltip whose box contains the mouse is drawn,
                // so overlapping boxes each draw their own.
                if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                    JsonElement tooltipElement = comp.get("tooltip");
                    List<Component> tooltipLines = new ArrayList<>();

                    // An array gives one tooltip line per entry, and each line has placeholders
                    // resolved separately.
                    if (tooltipElement.isJsonArray()) {
                        for (JsonElement line : tooltipElement.getAsJsonArray()) {
                            tooltipLines.add(Component.m_237113_(resolvePlaceholders(line.getAsString())));
                        }
                    } else {
                        tooltipLines.add(Component.m_237113_(resolvePlaceholders(tooltipElement.getAsString())));
                    }

                    if (f_96547_ != null) {
                        guiGraphics.m_280666_(f_96547_, tooltipLines, mouseX, mouseY);
                    }
                }
            }
        }
    }

    /**
     * The "type" key is required. A type not listed here is skipped silently, drawing nothing.
     */
    private void renderComponent(GuiGraphics guiGraphics, JsonObject comp, int mouseX, int mouseY, float partialTicks) {
        String type = comp.get("type").getAsString();
        if ("text".equals(type)) {
            renderText(guiGraphics, comp);
        } else if ("button".equals(type)) {
            renderButton(guiGraphics, comp, mouseX, mouseY);
        } else if ("vanilla_button".equals(type)) {
            renderVanillaButton(guiGraphics, comp, mouseX, mouseY);
        } else if ("image_button".equals(type)) {
            renderImageButton(guiGraphics, comp, mouseX, mouseY);
        } else if ("image".equals(type)) {
            renderImage(guiGraphics, comp);
        } else if ("player_model".equals(type)) {
            renderPlayerModel(guiGraphics, comp, mouseX, mouseY);
        } else if ("wireframe".equals(type)) {
            renderWireframe(guiGraphics, comp);
        } else if ("rounded_wireframe".equals(type)) {
            renderRoundedWireframe(guiGraphics, comp);
        } else if ("horizontal_line".equals(type)) {
            renderHorizontalLine(guiGraphics, comp);
        } else if ("vertical_line".equals(type)) {
            renderVerticalLine(guiGraphics, comp);
        } else if ("progress_bar".equals(type)) {
            renderProgressBar(guiGraphics, comp);
        } else if ("item".equals(type)) {
            renderItem(guiGraphics, comp);
        }
    }

    private void renderText(GuiGraphics guiGraphics, JsonObject comp) {
        String text = comp.get("content").getAsString();
        text = resolvePlaceholders(text);

        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();

        // The fallback 0xFFFFFF carries no alpha bits, while a six-digit colour string gets full
        // alpha from parseColor.
        int color = parseColor(comp, "color", 0xFFFFFF);

        float scale = 1.0f;
        // A preset only sets a starting scale. An explicit "scale" overrides it, and an unknown
        // preset leaves 1.0.
        if (comp.has("preset")) {
            String preset = comp.get("preset").getAsString();
            switch (preset) {
                case "large_title":
                    scale = 2.0f;
                    break;
                case "title":
                    scale = 1.5f;
                    break;
                case "small_title":
                    scale = 1.2f;
                    break;
            }
        }

        if (comp.has("scale")) {
            scale = comp.get("scale").getAsFloat();
        }

        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        // Translating before scaling keeps x and y in unscaled screen pixels, so the text grows
        // from that point rather than moving.
        poseStack.m_252880_(x, y, 0);
        poseStack.m_85841_(scale, scale, scale);

        if (f_96547_ != null) {
            guiGraphics.m_280430_(f_96547_, Component.m_237113_(text), 0, 0, color);
        }
        poseStack.m_85849_();
    }

    private String resolvePlaceholders(String text) {
        // With no player, the text is returned unresolved.
        if (this.f_96541_.f_91074_ == null)
            return text;
        return PlaceholderManager.resolve(this.f_96541_.f_91074_, text);
    }

    /**
     * "#" or "0x" is optional. Six hex digits get full alpha ("FF0000" → 0xFFFF0000). Eight digits are
     * read as ARGB ("80FF0000" → 0x80FF0000). Any other length is used as-is, so "FFF" gives zero
     * alpha. Long parsing lets eight-digit values above 0x7FFFFFFF survive before the cast, and
     * unparsable text yields the default.
     */
    private int parseColor(JsonObject comp, String key, int defaultValue) {
        if (!comp.has(key))
            return defaultValue;
        String colorStr = comp.get(key).getAsString().replace("#", "").trim().replaceFirst("^0[xX]", "");
        try {
            if (colorStr.length() == 6) {
                return (int) Long.parseLong(colorStr, 16) | 0xFF000000;
            }
            return (int) Long.parseLong(colorStr, 16);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void renderButton(GuiGraphics guiGraphics, JsonObject comp, int mouseX, int mouseY) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int w = comp.get("width").getAsInt();
        int h = comp.get("height").getAsInt();
        String text = comp.get("text").getAsString();

        boolean hovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;

        int color = hovered ? 0xAAAAAA : 0x777777;
        // The grey is widened with full alpha here because the two colours above carry none.
        guiGraphics.m_280509_(x, y, x + w, y + h, color | 0xFF000000);

        if (f_96547_ != null) {
            // The label is centred on x + w/2 and placed (h - 8)/2 below the top. For example, a
            // height of 20 puts it 6 pixels down.
            guiGraphics.m_280137_(f_96547_, text, x + w / 2, y + (h - 8) / 2, 0xFFFFFF);
        }
    }

    private void renderVanillaButton(GuiGraphics guiGraphics, JsonObject comp, int mouseX, int mouseY) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int w = comp.get("width").getAsInt();
        int h = comp.get("height").getAsInt();
        String text = comp.get("text").getAsString();

        boolean hovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;

        ResourceLocation widgets = new ResourceLocation("minecraft", "textures/gui/widgets.png");
        // The row index picks v = 46 + i × 20, which is 66 normally and 86 when hovered.
        int i = hovered ? 2 : 1;

        RenderSystem.enableBlend();
        // The left half comes from u = 0 and the right half from u = 200 - w/2, so both ends of
        // the source row are kept. For example, w = 100 takes the right half from u = 150.
        guiGraphics.m_280218_(widgets, x, y, 0, 46 + i * 20, w / 2, h);
        guiGraphics.m_280218_(widgets, x + w / 2, y, 200 - w / 2, 46 + i * 20, w / 2, h);

        int color = hovered ? 0xFFFFA0 : 0xE0E0E0;
        if (f_96547_ != null) {
            guiGraphics.m_280137_(f_96547_, text, x + w / 2, y + (h - 8) / 2, color);
        }
    }

    private void renderImageButton(GuiGraphics guiGraphics, JsonObject comp, int mouseX, int mouseY) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int w = comp.get("width").getAsInt();
        int h = comp.get("height").getAsInt();

        String normalTex = comp.get("texture").getAsString();
        // Without "hover_texture", hovering draws the normal texture.
        String hoverTex = comp.has("hover_texture") ? comp.get("hover_texture").getAsString() : normalTex;

        boolean hovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;
        ResourceLocation texture = new ResourceLocation(hovered ? hoverTex : normalTex);

        guiGraphics.m_280163_(texture, x, y, 0, 0, w, h, w, h);

        if (comp.has("text")) {
            String text = resolvePlaceholders(comp.get("text").getAsString());
            // White is used when "text_color" is absent or cannot be parsed.
            int color = comp.has("text_color") ? parseColor(comp, "text_color", 0xFFFFFF) : 0xFFFFFF;
            if (f_96547_ != null) {
                guiGraphics.m_280137_(f_96547_, text, x + w / 2, y + (h - 8) / 2, color);
            }
        }
    }

    private void renderWireframe(GuiGraphics guiGraphics, JsonObject comp) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int w = comp.get("width").getAsInt();
        int h = comp.get("height").getAsInt();
        int color = parseColor(comp, "color", 0xFFFFFFFF);
        int thickness = comp.has("thickness") ? comp.get("thickness").getAsInt() : 1;

        // The top and bottom bars span the full width. The side bars fill only the space between
        // them, so no pixel is drawn twice.
        guiGraphics.m_280509_(x, y, x + w, y + thickness, color);
        guiGraphics.m_280509_(x, y + h - thickness, x + w, y + h, color);
        guiGraphics.m_280509_(x, y + thickness, x + thickness, y + h - thickness, color);
        guiGraphics.m_280509_(x + w - thickness, y + thickness, x + w, y + h - thickness, color);
    }

    private void renderRoundedWireframe(GuiGraphics guiGraphics, JsonObject comp) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int w = comp.get("width").getAsInt();
        int h = comp.get("height").getAsInt();
        int color = parseColor(comp, "color", 0xFFFFFFFF);
        int thickness = comp.has("thickness") ? comp.get("thickness").getAsInt() : 1;
        int radius = comp.has("radius") ? comp.get("radius").getAsInt() : 4;

        // The radius is capped at half the smaller side. For example, a width of 6 limits it to 3,
        // so the straight bars never run backwards.
        radius = Math.min(radius, Math.min(w / 2, h / 2));

        guiGraphics.m_280509_(x + radius, y, x + w - radius, y + thickness, color);
        guiGraphics.m_280509_(x + radius, y + h - thickness, x + w - radius, y + h, color);
        guiGraphics.m_280509_(x, y + radius, x + thickness, y + h - radius, color);
        guiGraphics.m_280509_(x + w - thickness, y + radius, x + w, y + h - radius, color);

        // Each step draws a one-pixel column at all four corners, mirrored. The column's distance
        // from the edge follows a circle of the given radius.
        for (int i = 0; i < radius; i++) {
            // The offset is how far the arc sits in from the edge at column i. With radius 4,
            // columns 0 to 3 give 4, 1, 0 and 0 after truncation (4 - √0, 4 - √7, 4 - √12, 4 -
            // √15).
            int offset = (int) (radius - Math.sqrt(radius * radius - (radius - i) * (radius - i)));
            guiGraphics.m_280509_(x + i, y + offset, x + i + 1, y + offset + thickness, color);
            guiGraphics.m_280509_(x + w - i - 1, y + offset, x + w - i, y + offset + thickness, color);
            guiGraphics.m_280509_(x + i, y + h - offset - thickness, x + i + 1, y + h - offset, color);
            guiGraphics.m_280509_(x + w - i - 1, y + h - offset - thickness, x + w - i, y + h - offset, color);
        }
    }

    private void renderHorizontalLine(GuiGraphics guiGraphics, JsonObject comp) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int w = comp.get("width").getAsInt();
        int color = parseColor(comp, "color", 0xFFFFFFFF);
        int thickness = comp.has("thickness") ? comp.get("thickness").getAsInt() : 1;

        guiGraphics.m_280509_(x, y, x + w, y + thickness, color);
    }

    private void renderVerticalLine(GuiGraphics guiGraphics, JsonObject comp) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int h = comp.get("height").getAsInt();
        int color = parseColor(comp, "color", 0xFFFFFFFF);
        int thickness = comp.has("thickness") ? comp.get("thickness").getAsInt() : 1;

        guiGraphics.m_280509_(x, y, x + thickness, y + h, color);
    }

    private void renderProgressBar(GuiGraphics guiGraphics, JsonObject comp) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int w = comp.get("width").getAsInt();
        int h = comp.get("height").getAsInt();
        int bgColor = parseColor(comp, "bg_color", 0xFF333333);
        int fillColor = parseColor(comp, "fill_color", 0xFF00FF00);

        float progress = 0.0f;
        if (comp.has("value")) {
            // A value containing "%" has placeholders resolved, then every "%" removed, then is
            // divided by 100, so "75%" gives 0.75. Other values are read as a fraction as they
            // stand, such as "0.4". Text that cannot be parsed leaves progress at 0.
            String valStr = comp.get("value").getAsString();
            if (valStr.contains("%")) {
                valStr = resolvePlaceholders(valStr).replace("%", "");
                try {
                    progress = Float.parseFloat(valStr) / 100.0f;
                } catch (NumberFormatException ignored) {
                }
            } else {
                try {
                    progress = Float.parseFloat(valStr);
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // Clamping keeps the fill inside the background for values below 0 or above 1.
        progress = Math.max(0.0f, Math.min(1.0f, progress));

        guiGraphics.m_280509_(x, y, x + w, y + h, bgColor);
        // The fill width is truncated. For example, w = 100 with progress 0.756 fills 75 pixels.
        guiGraphics.m_280509_(x, y, x + (int) (w * progress), y + h, fillColor);
    }

    private void renderItem(GuiGraphics guiGraphics, JsonObject comp) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        String itemId = comp.get("item_id").getAsString();
        int count = comp.has("count") ? comp.get("count").getAsInt() : 1;
        // The count overlay is on unless "show_overlay" is explicitly false.
        boolean showOverlay = !comp.has("show_overlay") || comp.get("show_overlay").getAsBoolean();

        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
        // Nothing is drawn when the registry lookup yields Items.f_41852_.
        if (item != Items.f_41852_) {
            ItemStack stack = new ItemStack(item, count);
            guiGraphics.m_280203_(stack, x, y);
            if (showOverlay && f_96547_ != null) {
                guiGraphics.m_280370_(f_96547_, stack, x, y);
            }
        }
    }

    private void renderImage(GuiGraphics guiGraphics, JsonObject comp) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int w = comp.get("width").getAsInt();
        int h = comp.get("height").getAsInt();
        String textureStr = comp.get("texture").getAsString();
        ResourceLocation texture = new ResourceLocation(textureStr);

        guiGraphics.m_280163_(texture, x, y, 0, 0, w, h, w, h);
    }

    private void renderPlayerModel(GuiGraphics guiGraphics, JsonObject comp, int mouseX, int mouseY) {
        int x = comp.get("x").getAsInt();
        int y = comp.get("y").getAsInt();
        int size = comp.has("size") ? comp.get("size").getAsInt() : 30;

        if (f_96541_.f_91074_ != null) {
            // The look direction is measured from the point 1.5 × size above y, the top of the
            // same box used for player-model tooltips.
            InventoryScreen.m_274545_(guiGraphics, x, y, size, x - mouseX, y - size * 1.5f - mouseY,
                    f_96541_.f_91074_);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The sub-menu is tested first so it takes clicks over main-menu components drawn beneath
        // it.
        if (currentSubMenuId != null) {
            JsonObject subMenu = ClientMenuCache.getMenu(currentSubMenuId);
            if (subMenu != null && subMenu.has("components")) {
                if (handleComponentClicks(currentSubMenuId, subMenu.getAsJsonArray("components"), mouseX - subMenuOffsetX,
                        mouseY - subMenuOffsetY)) {
                    return true;
                }
            }
        }

        // If menuData is still null, the main menu is skipped and the click goes to the base
        // class.
        if (menuData != null && menuData.has("components")) {
            if (handleComponentClicks(menuId, menuData.getAsJsonArray("components"), mouseX, mouseY)) {
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * Only the three button types are clickable, and each needs width and height. The first hit in
     * array order handles the click and stops the loop, so overlapping buttons never both fire.
     */
    private boolean handleComponentClicks(String ownerMenuId, JsonArray components, double mouseX, double mouseY) {
        for (JsonElement el : components) {
            JsonObject comp = el.getAsJsonObject();
            String type = comp.get("type").getAsString();
            if ("button".equals(type) || "vanilla_button".equals(type) || "image_button".equals(type)) {
                int x = comp.get("x").getAsInt();
                int y = comp.get("y").getAsInt();
                int w = comp.get("width").getAsInt();
                int h = comp.get("height").getAsInt();

                if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                    handleButtonClick(ownerMenuId, comp);
                    return true;
                }
            }
        }
        return false;
    }

    private void handleButtonClick(String ownerMenuId, JsonObject comp) {
        if (comp.has("action")) {
            JsonObject action = comp.getAsJsonObject("action");
            String type = action.get("type").getAsString();
            // A missing "value" becomes an empty string, both for a menu switch and for the
            // packet.
            String value = action.has("value") ? action.get("value").getAsString() : "";

            if ("close".equals(type)) {
                this.m_7379_();
            } else if ("switch_menu".equals(type)) {
                // The sub-menu's offset is replaced on every switch, falling back to 0 when the
                // action gives none.
                this.currentSubMenuId = value;
                this.subMenuOffsetX = action.has("offset_x") ? action.get("offset_x").getAsInt() : 0;
                this.subMenuOffsetY = action.has("offset_y") ? action.get("offset_y").getAsInt() : 0;
            } else {
                // A server-bound action requires the component's "id". The packet carries the id of
                // the menu that holds the button, so a sub-menu's button is found on the server.
                NetworkHandler.sendToServer(new C2SMenuActionPacket(ownerMenuId, comp.get("id").getAsString(), type, value));
            }
        }
    }

    /**
     * Always false.
     */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
