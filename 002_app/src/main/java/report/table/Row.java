/*
 * Holds one row of a built table: its element, its raw cell values and its optional prepared
 * texts, with both arrays indexed by the column's position in the owning TableBuilder's columns.
 * Plain-text output goes through toDisplayString. HTML output goes through renderValue, which
 * tries a prepared text first, then special handling of some type code 0 attributes, then the
 * generic toHtmlString. isHtmlValue uses largely the same attribute checks to tell whether a
 * cell's rendering is HTML. The owning table supplies the column list and the model repository
 * used for template expansion, so its columns must be set before any value is read.
 */
package report.table;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.context.AppContext;
import app.i18n.Translator;
import app.preferences.DatePreferences;
import app.quality.QualityParser;
import app.quality.QualityReason;
import app.text.TextFormatter;
import app.text.TextTemplate;
import app.htmlutil.HtmlUtils;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.TextValue;

public class Row {

	/**
	 * Back-reference to the builder; every column lookup and template expansion goes through it.
	 */
	private TableBuilder table;
	private MetaModelProxy element;
	/**
	 * One raw value per column, in the same order as table.getColumns().
	 */
	private Object[] values;
	/**
	 * Prepared text per column; a non-null entry is returned unchanged by renderValue and makes
	 * isHtmlValue true.
	 */
	private String[] texts;
	/**
	 * Link column index from TableBuilder.build, or -1 when the element belongs to the building
	 * project itself.
	 */
	private int position;
	
	public Row(TableBuilder table, MetaModelProxy element, Object[] values, String[] texts, int linkPosition) {
		this.table = table;
		this.element = element;
		this.values = values;
		this.texts = texts;
		this.position = linkPosition;
	}
	
	public MetaModelProxy getElement() {
		return this.element;
	}
	
	public boolean isAtPosition(int position) {
		return this.position == position;
	}
	
	public int getPosition() {
		return this.position;
	}
	
	public Object[] getValues() {
		return this.values;
	}
	
	public String[] getTexts() {
		return this.texts;
	}
	
	/**
	 * No bounds check: pos must lie within the column count, or the array access throws.
	 */
	public Object getValue(int pos) {
		return this.values[pos];
	}
	
	/**
	 * Returns null both when the column is not part of this table and when the stored value is
	 * null.
	 */
	public Object getValueFor(AttributeColumn column) {
		int idx = indexOfColumn(column);
		if (idx > -1) {
			return getValue(idx);
		}
		return null;
	}
	
	/**
	 * Plain text for the cell, or null when the stored value is null.
	 */
	public String formatValue(int pos) {
		return toDisplayString(values[pos], element, table.getMetaModel());
	}
	
	public String formatValueFor(AttributeColumn column) {
		int idx = indexOfColumn(column);
		if (idx > -1) {
			return formatValue(idx);
		}
		return null;
	}
	
	public String renderValueFor(AttributeColumn column) {
		int idx = indexOfColumn(column);
		if (idx > -1) {
			return renderValue(idx);
		}
		return null;
	}
	
	/**
	 * AttributeColumn does not override equals, so only the same column instance from this table
	 * matches; a copy with equal fields gives -1.
	 */
	private int indexOfColumn(AttributeColumn column) {
		AttributeColumn[] allColumns = table.getColumns();
		// A table without columns yields -1 for every column; when columns exist, column must be
		// non-null because equals is called on it.
		int ac = allColumns == null ? 0 : allColumns.length;
		for (int c = 0; c < ac; c++) {
			if (column.equals(allColumns[c])) {
				return c;
			}
		}
		return -1;
	}
	
	/**
	 * A prepared text counts as HTML without further checks.
	 */
	public boolean isHtmlValue(int pos) {
		if (texts[pos] != null) {
			return true;
		}
		AttributeColumn[] columns = table.getColumns();
		AttributeDefinition ad = columns[pos].getAttribute();
		// Only type code 0 attributes get the name-based checks; the other types are judged by the
		// runtime class of the value further down.
		if (0 == ad.getType()) {
			String attrName = ad.getKey();
			// A null definition from the element's model-type context skips all attribute-specific
			// handling.
			alvotor.metamodel.AttributeDefinition att = ModelRegistry.getInstance().getContext(this.element.getModelType()).getAttribute(attrName);
			if (att != null) {
				if (attrName.equals("documentation") ||
						"text".equals(attrName) && "Requirement".equals(this.element.getModelType())) {
					
					return true;
				}
				if (16 == att.getType()) {
					return true;
				}
				if (attrName.equals("qualityReason")) {
					return true;
				}
				// The stored string ends in "..." and the full property starts with the part
				// before it, so the value was shortened. For example, "Long descr..." against
				// "Long description" matches on "Long descr".
				if (14 == att.getType() && values[pos] instanceof String && ((String)values[pos]).endsWith("...")) {
					String txt = (String)values[pos];
					String trunc = element.getMetaModelElement().getModelPropertyAsString(attrName);
					if (trunc != null && trunc.startsWith(txt.substring(0, txt.length() - "...".length()))) {
						return true;
					}
				}
			}			
		}
		// Colours are rendered as a styled span, and TextValue counts only when it flags itself as
		// HTML.
		Object value = values[pos];
		if (value != null) {
			if (value instanceof Color) {
				return true;
			}
			if (value instanceof TextValue) {
				if (((TextValue)value).isHtml()) {
					return true;
				}
			}
		}
		return false;
	}
		
	public String renderValue(int pos) {
		if (texts[pos] != null) {
			return texts[pos];
		}
		AttributeDefinition ad = table.getColumns()[pos].getAttribute();
		// Same branch order as isHtmlValue, so the two agree on which attributes get special
		// rendering.
		if (0 == ad.getType()) {
			// check for rich text values and always use html to render it 
			String attrName = ad.getKey();
			alvotor.metamodel.AttributeDefinition att = ModelRegistry.getInstance().getContext(this.element.getModelType()).getAttribute(attrName);
			if (att != null) {
				if (attrName.equals("documentation") ||
						"text".equals(attrName) && "Requirement".equals(this.element.getModelType())) {
					
					// The element's documentation, or the text of a Requirement, is fetched
					// through TextFormatter and then template-expanded against this row's element.
					return TextTemplate.expand(TextFormatter.getText(element.getMetaModelElement(), true), element, table.getMetaModel() );
				}
				if (16 == att.getType()) {
					return element.getMetaModelElement().getModelPropertyAsHTMLString(attrName, true);
				}
				// A non-String qualityReason value skips the else-if below and falls through to
				// toHtmlString.
				if (attrName.equals("qualityReason")) {
					if (values[pos] instanceof String) {
						QualityReason[] reasons = QualityParser.parse((String)values[pos]);
						StringBuffer sb = new StringBuffer();
						// When parsing yields null or no reasons, sb stays empty and the cell
						// renders as an empty string.
						int c = reasons == null ? 0 : reasons.length;
						if (c > 0) {
							Translator tr = Translator.getInstance();
							// Builds a two-column HTML table with translated Problem and
							// Suggestion headers, then one row per reason holding its translated
							// code and description.
							sb.append("<html><head></head><body><table>\n");
							sb.append("\t<tr>");
							sb.append("<th>");
							sb.append(tr.translate("Problem"));
							sb.append("</th>");
							sb.append("<th>");
							sb.append(tr.translate("Suggestion"));
							sb.append("</th>");
							sb.append("</tr>\n");							
							for (int r = 0; r < c; r++) {
								QualityReason qr = reasons[r];
								sb.append("\t<tr>");
								sb.append("<td>");
								sb.append(tr.translate(qr.getCode()));
								sb.append("</td>");
								sb.append("<td>");
								sb.append(tr.translate(qr.getDescription()));
								sb.append("</td>");
								sb.append("</tr>\n");
							}
							sb.append("</table></body></html>");
						}
						return sb.toString();
					}
				}
				else if (14 == att.getType() && values[pos] instanceof String && ((String)values[pos]).endsWith("...")) {
					String txt = (String)values[pos];
					String trunc = element.getMetaModelElement().getModelPropertyAsString(attrName);
					if (trunc != null && trunc.startsWith(txt.substring(0, txt.length() - "...".length()))) {
						return toHtmlString(element.getMetaModelElement().getModelPropertyAsString(attrName), element, table.getMetaModel());
					}
				}
			}
		}
		return toHtmlString(values[pos], element, table.getMetaModel());
	}

	/**
	 * Converts a cell value to plain text, with null mapping to null. Strings and nicknames are
	 * expanded only when they contain a template; an empty proxy array gives "".
	 */
	public static String toDisplayString(Object value, MetaModelProxy me, ModelRepository model) {
		if (value == null) return null;
		if (value instanceof String) {
			String result = (String)value;
			if (TextTemplate.containsTemplate(result)) {
				result = TextTemplate.expand(result, me, model);
			}
			return result;
		}
		else if (value instanceof MetaModelProxy) {
			String label = ((MetaModelProxy)value).getNickname();
			if (TextTemplate.containsTemplate(label)) {
				label = TextTemplate.expand(label, me, model);
			}
			return label;
		}
		else if (value instanceof MetaModelProxy[]) {
			// Joins element nicknames with ", ", expanding each label on its own, so three
			// elements A, B, C give "A, B, C".
			StringBuffer sb = new StringBuffer();
			MetaModelProxy[] values = (MetaModelProxy[])value;
			int c = values.length;
			for (int i = 0; i < c; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				String label = values[i].getNickname();
				if (TextTemplate.containsTemplate(label)) {
					label = TextTemplate.expand(label, me, model);
				}
				sb.append(label);
			}
			return sb.toString();
		}
		else if (value instanceof Date) {
			DateFormat format = null;
			try {
				DatePreferences dp = AppContext.getInstance().getDatePreferences();
				// Date and time preference patterns are joined by a space, so "yyyy-MM-dd" and
				// "HH:mm" give "yyyy-MM-dd HH:mm". Any exception, such as an invalid pattern,
				// falls back to the fixed pattern below.
				format = new SimpleDateFormat(dp.getDateFormat() + " " + dp.getTimeFormat());
			}
			catch (Exception ex) {
				format = new SimpleDateFormat("MMM d, yyyy h:mm:ss a");
			}
			return format.format((Date)value);
		}
		else {
			return value.toString();
		}
	}

	/**
	 * HTML counterpart of toDisplayString: null becomes "" instead of null. Text containing a
	 * template is expanded with the false flag rather than escaped, and all other text is escaped.
	 */
	private static String toHtmlString(Object value, MetaModelProxy me, ModelRepository model) {
		if (value == null) return "";
		if (value instanceof String) {
			String result = (String)value;
			if (TextTemplate.containsTemplate(result)) {
				result = TextTemplate.expand(result, me, model, false);
			}
			else {
				result = HtmlUtils.escape(result);
			}
			return result;
		}
		else if (value instanceof MetaModelProxy) {
			String label = ((MetaModelProxy)value).getNickname();
			if (TextTemplate.containsTemplate(label)) {
				label = TextTemplate.expand(label, me, model, false);
			}
			else {
				label = HtmlUtils.escape(label);
			}
			return label;
		}
		else if (value instanceof MetaModelProxy[]) {
			StringBuffer sb = new StringBuffer();
			MetaModelProxy[] values = (MetaModelProxy[])value;
			int c = values.length;
			for (int i = 0; i < c; i++) {
				if (i > 0) {
					sb.append(", ");
				}
				String label = values[i].getNickname();
				if (TextTemplate.containsTemplate(label)) {
					label = TextTemplate.expand(label, me, model, false);
				}
				else {
					label = HtmlUtils.escape(label);
				}
				sb.append(label);
			}
			return sb.toString();
		}
		else if (value instanceof TextValue) {
			TextValue tv = (TextValue)value;
			return tv.getText();
		}
		else if (value instanceof Date) {
			DateFormat format = null;
			try {
				DatePreferences dp = AppContext.getInstance().getDatePreferences();
				format = new SimpleDateFormat(dp.getDateFormat() + " " + dp.getTimeFormat());
			}
			catch (Exception ex) {
				format = new SimpleDateFormat("MMM d, yyyy h:mm:ss a");
			}
			return format.format((Date)value);
		}
		else if (value instanceof Color) {
			// The label text uses the contrast colour computed for the background, and shows the
			// hex code in upper case.
			Color c = (Color)value;
			Color labelColor = HtmlUtils.contrastColor(c);
			String code = HtmlUtils.toHex(c);			
			String labelColorCode = HtmlUtils.toHex(labelColor);
			return "<span bgColor=\"" + code + "\" style=\"background: " + code + ";color: " + labelColorCode + "\">" + code.toUpperCase() + "</span>";
		}
		else {
			return HtmlUtils.escape(value.toString());
		}
	}

}
