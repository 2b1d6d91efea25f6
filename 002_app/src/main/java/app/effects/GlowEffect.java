package app.effects;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * A soft halo around what an image holds: the image's shape, in the glow's colour, blurred out to
 * the radius. The result is larger than the image by the radius on every side, so the shape sits
 * at (radius, radius) in it.
 */
public class GlowEffect {

    private final int radius;
    private final float opacity;
    private final Color color;

    public GlowEffect(int radius, float opacity, Color color) {
        this.radius = Math.max(0, radius);
        this.opacity = opacity;
        this.color = color;
    }

    public BufferedImage apply(BufferedImage source) {
        int width = source.getWidth() + radius * 2;
        int height = source.getHeight() + radius * 2;
        float[] alpha = new float[width * height];
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                alpha[(y + radius) * width + x + radius] = (source.getRGB(x, y) >>> 24) / 255f;
            }
        }
        // a box blur across, then down: each point the mean over the radius on either side
        alpha = blur(alpha, width, height, 1, width);
        alpha = blur(alpha, width, height, width, 1);
        BufferedImage glow = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int rgb = color.getRGB() & 0xFFFFFF;
        for (int i = 0; i < alpha.length; i++) {
            int a = Math.round(Math.min(1f, alpha[i] * opacity * color.getAlpha() / 255f) * 255);
            glow.setRGB(i % width, i / width, (a << 24) | rgb);
        }
        return glow;
    }

    /** One pass of the box blur along lines (step between points, stride between lines). */
    private float[] blur(float[] in, int width, int height, int step, int stride) {
        float[] out = new float[in.length];
        int lines = step == 1 ? height : width;
        int length = step == 1 ? width : height;
        for (int line = 0; line < lines; line++) {
            int start = line * stride;
            for (int i = 0; i < length; i++) {
                float sum = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    sum += in[start + k * step];
                }
                out[start + i * step] = sum / (radius * 2 + 1);
            }
        }
        return out;
    }
}
