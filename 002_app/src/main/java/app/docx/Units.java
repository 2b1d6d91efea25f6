package app.docx;

/** Screen pixels (96 to the inch) as Word's units: twips (1440 to the inch) and points (72 to the inch). */
public final class Units {

    private Units() {
    }

    public static long toTwips(double pixels) {
        return Math.round(pixels * 15);
    }

    /** The length as a VML/CSS length in points, such as "7.5pt". */
    public static String toPoints(double pixels) {
        double points = pixels * 0.75;
        return (points == Math.rint(points) ? String.valueOf((long) points) : String.valueOf(points)) + "pt";
    }

    /** The length in English Metric Units (914400 to the inch), as DrawingML sizes pictures. */
    public static long toEmus(double pixels) {
        return Math.round(pixels * 9525);
    }
}
