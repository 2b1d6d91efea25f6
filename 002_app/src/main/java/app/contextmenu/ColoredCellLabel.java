/*
 * Styled label that paints a cell value node's color style. When a background is set, the label
 * becomes opaque with that background and uses the style's foreground, or a contrast color derived
 * from the background when no foreground is given.
 */
package app.contextmenu;

import java.awt.Color;

import app.htmlutil.HtmlUtils;
import app.render.CellNode;
import app.render.CellStyle;
import app.render.CellValueNode;
import app.render.RendererContext;
import app.render.StyledLabel;
import app.storage.ColorStyle;

class ColoredCellLabel extends StyledLabel {

	final ReferenceCellEditor editor;

	ColoredCellLabel(ReferenceCellEditor editor, RendererContext ctx, CellNode cn, CellStyle cs) {
		super(ctx, cn, cs);
		this.editor = editor;
	}

	@Override
	public void setNode(CellNode n) {
		super.setNode(n);

		// Apply background color and text color to the label
		if (n instanceof CellValueNode) {
			ColorStyle color = ((CellValueNode) n).getColorStyle();
			if (color != null) {
				Color bg = color.getBackground();
				// Without a background, a foreground alone is ignored and the superclass styling
				// stays.
				if (bg != null) {
					Color fg = color.getForeground();
					if (fg == null) {
						fg = HtmlUtils.contrastColor(bg);
					}
					setBackground(bg);
					setColors(fg, bg, true);
					setOpaque(true);
				}
			}
		}
	}

}
