/*
 * Creates TableStyle renderers and copies template attributes onto them, parsing color strings
 * through ColorUtils. Header and content options come from parallel groups of attributes. Single
 * colors use "nocolor" as the default, so a missing attribute leaves that color null in the style.
 */
package app.diagram.template;

import java.util.StringTokenizer;

public class TableStyleReader extends HandlerFactory
{
    @Override
    protected BaseRenderer createRenderer()
    {
        return new TableStyle();
    }

    @Override
    protected void configure(BaseRenderer instance, AttributeReader reader)
    {
        TableStyle tbl = (TableStyle)instance;
        // The tableStyle attribute supplies the header fill expression, and the tableWidth
        // attribute feeds setTableStyle, defaulting to the value already held.
        tbl.setHeaderFill(reader.getExpression("tableStyle", null));
        tbl.setTableStyle(reader.getString("tableWidth", tbl.getTableStyle()));
        
        // The marker default means ColorUtils.parseColor sees only colors the template actually
        // supplied.
        String headerColor = reader.getString("headerRowBackgroundColor", "nocolor");
        if (!"nocolor".equals(headerColor))
        {
            tbl.setHeaderBackgroundColor(ColorUtils.parseColor(headerColor));
        }
        
        String colors = reader.getString("rowBackgroundColors", null);
        if (colors != null)
        {
            // A comma-separated list gives one entry per token; if any token parses to a negative
            // value, the whole array is replaced by null. For example, three tokens with an
            // unparsable second one give null, not a partial array.
            StringTokenizer tok = new StringTokenizer(colors, ",");
            int[] rowBackgroundColors = new int[tok.countTokens()];
            for (int i=0; i < rowBackgroundColors.length; i++)
            {
                int color = ColorUtils.parseColorName(tok.nextToken());
                if (color >= 0)
                {
                    rowBackgroundColors[i] = color;
                } else
                {
                    rowBackgroundColors = null;
                    break;
                }
            }
            tbl.setRowBackgroundColors(rowBackgroundColors);
        }
        // Any null result from these reads is stored as is, and TableStyle treats null as unset.
        tbl.setHeaderBold(reader.getBoolean("headerIsBold"));
        tbl.setHeaderItalic(reader.getBoolean("headerIsItalic"));
        tbl.setHeaderUnderline(reader.getBoolean("headerIsUnderline"));
        tbl.setHeaderStyle(reader.getString("headerFontFamily", null));
        tbl.setHeaderFontSize(reader.getInteger("headerFontSize"));
        
        String headerForeColor = reader.getString("headerForeColor", "nocolor");
        if (!headerForeColor.equals("nocolor"))
        {
            tbl.setHeaderForeColor(ColorUtils.parseColor(headerForeColor));
        }
        tbl.setHeaderAlignment(reader.getString("headerAlignment", null));
        // The outline and content fill expressions are read with an empty-string default, whereas
        // tableStyle above passes null.
        tbl.setHeaderOutline(reader.getExpression("headerStyle", ""));
        
        tbl.setContentBold(reader.getBoolean("contentIsBold"));
        
        tbl.setContentItalic(reader.getBoolean("contentIsItalic"));
        tbl.setContentUnderline(reader.getBoolean("contentIsUnderline"));
        tbl.setContentFontFamily(reader.getString("contentFontFamily", null));
        tbl.setContentFontSize(reader.getInteger("contentFontSize"));
        
        String contentForeColor = reader.getString("contentForeColor", "nocolor");
        if (!contentForeColor.equals("nocolor"))
        {
            tbl.setContentForeColor(ColorUtils.parseColor(contentForeColor));
        }
        tbl.setContentAlignment(reader.getString("contentAlignment", null));
        tbl.setContentFill(reader.getExpression("contentStyle", ""));
    }
}
