// Stand-in for Minecraft's DrawContext (not served here): paints into an image with java.awt and prints each text drawn.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.function.Function;
import javax.imageio.ImageIO;

public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
    }

    public int method_51421() { return image.getWidth(); }

    public int method_51443() { return image.getHeight(); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * The shadow flag is ignored, where Minecraft's DrawContext draws a drop shadow when it is
     * true.
     */
    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        class_5250 t = (class_5250) text;
        int rgb = t.color() != null ? t.color() : color & 0xFFFFFF;
        graphics.setFont(renderer.font);
        graphics.setColor(new Color(rgb));
        graphics.drawString(t.toString(), x, y + 7);
        System.out.printf("text \"%s\" at %d,%d #%06X%n", t, x, y, rgb);
        return x + graphics.getFontMetrics().stringWidth(t.toString());
    }

    /**
     * textureWidth and textureHeight are ignored, so u and v address the file's pixels; a missing
     * texture throws, where Minecraft draws a placeholder.
     */
    public void method_25290(Function<class_2960, class_1921> layers, class_2960 texture, int x, int y, float u, float v,
                             int width, int height, int textureWidth, int textureHeight) {
        layers.apply(texture);
        URL url = class_332.class.getClassLoader().getResource("assets/" + texture.namespace() + "/" + texture.path());
        if (url == null) throw new IllegalStateException("Missing texture " + texture);
        try {
            graphics.drawImage(ImageIO.read(url), x, y, x + width, y + height, (int) u, (int) v, (int) u + width, (int) v + height, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
