/*
 * Element for ${SUM, PROP=...} that holds the PROP value, plus helpers that parse and format
 * numbers using the "#,###.##" pattern.
 */
package app.dataview;

import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * ${SUM, PROP=...}
 */
public class SumElement extends Element {

    private String value;

    public SumElement(String tagText, ElementContext context, String value) {
        super(tagText, Keywords.DvSum, "", context);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null string gives 0, and text that cannot be parsed throws ParseException; e.g. "1,234.5"
     * gives 1234.5 under a locale that uses comma grouping.
     */
    public static double parseNumber(String s) throws ParseException {
        if (s == null) {
            return 0;
        }
        DecimalFormat format = new DecimalFormat("#,###.##");
        return format.parse(s).doubleValue();
    }

    /**
     * NaN gives ""; other values keep at most two decimals, e.g. 1234.567 gives "1,234.57".
     */
    public static String formatNumber(double x) {
        if (Double.isNaN(x)) {
            return "";
        }
        if (Double.isInfinite(x)) {
        }
        DecimalFormat format = new DecimalFormat("#,###.##");
        return format.format(x);
    }
}
