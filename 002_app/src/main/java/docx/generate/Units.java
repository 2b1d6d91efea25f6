package docx.generate;

/**
 * Conversions between the measures of a Word document and the screen: twips (a twentieth of a
 * point) for table margins, English Metric Units (12700 to a point) for drawing extents, and
 * pixels at 96 to the inch.
 */
public final class Units {

    private static final double TWIPS_PER_POINT = 20.0;
    private static final double EMU_PER_POINT = 12700.0;
    private static final double PIXELS_PER_POINT = 96.0 / 72.0;

    private Units() {
    }

    /** Twips to points. */
    public static double toPoints(int twips) {
        return twips / TWIPS_PER_POINT;
    }

    /** Twips to whole pixels, rounded. */
    public static int toPixels(int twips) {
        return (int) Math.round(toPoints(twips) * PIXELS_PER_POINT);
    }

    /** English Metric Units to points. */
    public static double convert(long emu) {
        return emu / EMU_PER_POINT;
    }

    /** Points to pixels. */
    public static double convert(double points) {
        return points * PIXELS_PER_POINT;
    }
}
