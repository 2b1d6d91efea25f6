/*
 * Reads a table element's attributes into a TableElement, parsing its comma-separated width and
 * colour lists.
 */
package app.diagram.template;

import java.util.StringTokenizer;

public class TableElementFactory extends HandlerFactory {
	@Override
	protected BaseRenderer createRenderer() {
		return new TableElement();
	}

	@Override
	protected void configure(BaseRenderer renderer, AttributeReader attrs) {
		TableElement r = (TableElement) renderer;
		
		r.setTableStyle(attrs.getExpression("tableStyle", null));
		char colSepars=',';
		String text = attrs.getString("colWidths", null);
		if (text != null) {
			// Each token is trimmed and parsed with Integer.parseInt, so a non-numeric width
			// throws NumberFormatException. StringTokenizer skips empty tokens between commas.
			StringTokenizer st = new StringTokenizer(text, "" + colSepars);
			int[] widths = new int[st.countTokens()];
			for (int i = 0; i < widths.length; i++) {
				int n = Integer.parseInt(st.nextToken().trim());
				widths[i] = n;
			}
			r.setColumnWidths(widths);
		}

		text = attrs.getString("rowBackgroundColors", null);
		if (text != null) {
			StringTokenizer st = new StringTokenizer(text, "" + colSepars);
			int[] bgcolors = new int[st.countTokens()];

			for (int i = 0; i < bgcolors.length; i++) {
				String name = st.nextToken();
				int color = ColorUtils.parseColorName(name);
				// A negative parse result counts as an unknown colour and discards the whole list,
				// so no row colours are applied.
				if (color < 0) {
					bgcolors = null;
					break;
				}

				bgcolors[i] = color;
			}

			r.setRowBackgroundColors(bgcolors);
		}

		
		r.setTableWidth(attrs.getString("tableWidth", null));
		r.setFirstColumnWidth(attrs.getString("firstColumnWidth", null));

		r.setRepeatTableHeader(attrs.getString("repeatTableHeader", "followOption"));
		// Both defaults match the initial field values in TableElement.
		r.setSinglePage(attrs.getBoolean("singlePage", false));
		r.setPagination(Pagination.read(attrs));
	}

}
