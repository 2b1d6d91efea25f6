/*
 * Builds TableDrawer renderers and copies the template's table attributes into them. These cover
 * width and column widths, header and row background colours, header and content font settings and
 * column heading overrides. List attributes are split on commas here and colours go through
 * ColorUtils. The literal "nocolor" stands for an absent colour, so the matching setter is skipped
 * and the drawer's null default stays.
 */
package app.diagram.template;

import java.util.StringTokenizer;

import app.diagram.expression.Expression;

public class TableDrawerReader extends HandlerFactory {
    @Override
    protected BaseRenderer create() {
        return new TableDrawer();
    }
    
    @Override
    protected void configure(BaseRenderer renderer, AttributeReader reader) {
        TableDrawer tb = (TableDrawer)renderer;
        Expression style = reader.getExpression("tableStyle", null);
        tb.setTextSource(style);
        // The fallback is the drawer's current width, -1 on a new drawer, which TableDrawer treats
        // as no width.
        int width = reader.getInteger("tableWidth", tb.getTableWidth());
        tb.setTableWidth(width);
        String cw = reader.getString("colWidths", null);
        if (cw != null) {
            // The list is comma-separated and each token is trimmed. For example, "120, 80,200"
            // gives {120,80,200}. A non-numeric token throws NumberFormatException out of configure.
            // Empty entries such as "1,,2" are skipped, leaving two widths.
            StringTokenizer st = new StringTokenizer(cw, ",");
            int[] widths = new int[st.countTokens()];
            for (int i = 0; i < widths.length; ++i) {
                widths[i] = Integer.parseInt(st.nextToken().trim());
            }
            tb.setColWidths(widths);
        }
        
        // Because of the sentinel default, an absent attribute and an explicit "nocolor" both
        // leave headerBackground null, letting TableDrawer choose its grey fill or none.
        String colorText = reader.getString("headerRowBackgroundColor", "nocolor");
        if(!colorText.equals("nocolor")) {
            tb.setHeaderBackground(ColorUtils.parseColor(colorText));
        }
        
        String rowColorsText = reader.getString("rowBackgroundColors", null);
        if (rowColorsText != null) {
            // Unlike column widths, colour tokens reach parseColorName untrimmed, so a token after
            // ", " keeps its leading space.
            StringTokenizer st = new StringTokenizer(rowColorsText, ",");
            int[] colorValues = new int[st.countTokens()];
            for (int colorIdx = 0; colorIdx < colorValues.length; ++colorIdx) {
                int color = ColorUtils.parseColorName(st.nextToken());
                // an unknown color discards the whole list
                if (color < 0) {
                    colorValues = null;
                    break;
                }
                colorValues[colorIdx] = color;
            }
            tb.setRowBackgroundColors(colorValues);
        }
        
        tb.setHeaderIsBold(reader.getOptionalBoolean("headerIsBold"));
        
        tb.setHeaderIsItalic(reader.getOptionalBoolean("headerIsItalic"));
        
        tb.setHeaderIsUnderline(reader.getOptionalBoolean("headerIsUnderline"));
        
        tb.setHeaderFontFamily(reader.getString("headerFontFamily", null));
        
        tb.setHeaderFontSize(reader.getOptionalInteger("headerFontSize"));
        
        colorText = reader.getString("headerForeColor", "nocolor");
        if(!colorText.equals("nocolor")) {
            tb.setHeaderForeColor(ColorUtils.parseColor(colorText));
        }
        
        tb.setHeaderAlignment(reader.getString("headerAlignment", null));
        
        tb.setHeaderTextSource(reader.getExpression("headerStyle", ""));
        
        tb.setContentIsBold(reader.getOptionalBoolean("contentIsBold"));
        
        tb.setContentIsItalic(reader.getOptionalBoolean("contentIsItalic"));
        
        tb.setContentIsUnderline(reader.getOptionalBoolean("contentIsUnderline"));
        
        tb.setContentFontFamily(reader.getString("contentFontFamily", null));
        
        tb.setContentFontSize(reader.getOptionalInteger("contentFontSize"));
        
        colorText = reader.getString("contentForeColor", "nocolor");
        if(!colorText.equals("nocolor")) {
            tb.setContentForeColor(ColorUtils.parseColor(colorText));
        }
        
        tb.setContentAlignment(reader.getString("contentAlignment", null));
        
        tb.setContentTextSource(reader.getExpression("contentStyle", ""));

        // A missing attribute gives null, so every column keeps its own heading; blank items
        // become per-column nulls through splitList.
        String columnHeadersText = reader.getString("columnHeaders", null);
        String[] columnHeaders = splitList(columnHeadersText);
        tb.setColumnHeaders(columnHeaders);
    }

    /** The comma-separated items of the text, each trimmed, empty ones null, trailing empty ones left out; null for no text. */
    private static String[] splitList(String text) {
        if (text == null) {
            return null;
        }
        java.util.List<String> items = new java.util.ArrayList<String>();
        // String.split drops trailing empty strings but keeps leading and inner ones, so ",B"
        // yields {null,"B"}: the first column keeps its own heading and the second becomes B.
        for (String part : text.split(",")) {
            String item = part.trim();
            items.add(item.length() > 0 ? item : null);
        }
        // Trailing blanks are removed too, so "A, " gives {"A"} rather than {"A",null}. An empty
        // or all-blank text such as " , " ends as an empty array, not null, which TableDrawer
        // treats the same as no overrides.
        while (!items.isEmpty() && items.get(items.size() - 1) == null) {
            items.remove(items.size() - 1);
        }
        return items.toArray(new String[items.size()]);
    }
}
