package app.diagram.document;

/**
 * A length written in a template: a number and its unit (px, pt, cm, mm, in, or % of the page's
 * width), such as "120px" or "25%".
 */
public final class Length {

    private static final String[] UNITS = {"px", "pt", "cm", "mm", "in", "%"};

    private final double value;
    private final String unit;

    private Length(double value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    /** The length the text writes, or null when it is no number followed by a known unit. */
    public static Length parse(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim().toLowerCase();
        for (String unit : UNITS) {
            if (t.endsWith(unit) && t.length() > unit.length()) {
                try {
                    return new Length(Double.parseDouble(t.substring(0, t.length() - unit.length()).trim()), unit);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return (value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value)) + unit;
    }
}
