/*
 * Renders a list of element entries as HTML, one styled span per entry, colored from each
 * element's style when it has one.
 */
package app.filter;

import java.awt.Color;

import app.htmlutil.HtmlUtils;
import app.storage.ColorStyle;

class ColoredSpanValue extends ElementListValue {
    final SearchRecord owner;

    ColoredSpanValue(final SearchRecord owner, final String source, final String s, final ElementEntry[] array) {
        super(source, s, array);
        this.owner = owner;
    }

    @Override
    public String toHtml() {
        final StringBuffer sb = new StringBuffer();
        for (final ElementEntry entry : this.getEntries()) {
            // Both colors start as null, so a missing style, or a style without a background or
            // foreground, falls back below.
            Color color = null;
            Color bgColor = null;
            if (entry.getElement() instanceof StyledElement) {
                final ColorStyle style = ((StyledElement) entry.getElement()).getStyle();
                if (style != null) {
                    bgColor = style.getBackground();
                    color = style.getForeground();
                }
            }
            // With no background, white is used; with no foreground, a color contrasting with the
            // background is chosen, so a style that sets only a background still gets readable
            // text.
            if (bgColor == null) {
                bgColor = Color.white;
            }
            if (color == null) {
                color = HtmlUtils.contrastColor(bgColor);
            }
            sb.append("<span bgcolor=\"" + HtmlUtils.toHex(bgColor) + "\"; " + "style=\"" + "color: " + HtmlUtils.toHex(color) + ";" + " background-color: " + HtmlUtils.toHex(bgColor) + ";" + " border: solid 1px white;" + "margin: 0 2px 0 2px;" + "padding: 0 2px 0 2px;" + "\"" + " >");
            // The display name is escaped, so markup characters in a name show as text instead of
            // breaking the span.
            sb.append(HtmlUtils.escape(entry.getDisplayName()));
            sb.append("</span>");
        }
        return sb.toString();
    }
}
