/*
 * Column filter that tests one attribute column of a row against a search pattern. matches reads
 * the row's value through the table model and picks a test by the value's type. Strings, relation
 * values, booleans and dates are searched with pattern.find. Numbers first try a comparison prefix
 * in the raw search text. For attributes of kind 0, the keys documentation, qualityReason and
 * userID replace the cell text before matching.
 */
package app.filter;

import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JTable;

import app.i18n.Translator;
import app.ids.ModelNameFormatter;
import app.quality.QualityParser;
import app.quality.QualityReason;
import app.scope.LabelCache;
import app.util.Logger2;
import app.workitem.transit.AttributeDefinition;

/**
 * Class to store column name, index and value match.
 */
public class ValueColumnFilter extends ColumnFilter {

	private ObjectTableModel rows;
	private AttributeDefinition column;

	public ValueColumnFilter(AttributeDefinition def, int column, JTable table, ObjectTableModel rows, boolean exactMatch)
	{
		this.rows = rows;
		this.column = def;
		setColumnName(table.getColumnName(column));
		setExactMatch(exactMatch);
		setColumnIndex(column);
	}

	public boolean matches(Pattern pattern, String _text, SearchRecord proxy, LabelCache labelCache)
	{
		Object value = this.rows.getValueOf(proxy, this.column);
		if (value instanceof String) {
			String stringValue = (String)value;

			if (this.column.getKind() == 0) {
				String type = this.column.getKey();
				if ("documentation".equals(type)) {
					// The record's documentation is preferred, and the cell value is used when the
					// record has none.
					stringValue = proxy.getDocumentation(false);
					if (stringValue == null) { // retrieve in data
						stringValue = (String)value;
					}
				}
				else if ("qualityReason".equals(type)) {
					try {
						// Each reason adds its translated code and its description, each followed
						// by a newline, so the pattern can hit either one. If parsing throws, the
						// plain cell text is kept.
						QualityReason[] array = QualityParser.parse((String)proxy.getValue("qualityReason", (ResolverChain)null));
						StringBuffer buffer = new StringBuffer();
						int count = (array == null) ? 0 : array.length;
						if (count > 0) {
							Translator translator = Translator.instance();
							for (int i = 0; i < count; i++) {
								QualityReason reason = array[i];
								buffer.append(translator.translate(reason.getCode()));
								buffer.append("\n");
								buffer.append(translator.translate(reason.getDescription()));
								buffer.append("\n");
							}
						}
						stringValue = buffer.toString();
					}
					catch (Exception e) {
						// ignore for now!
					}
				}
				else if ("userID".equals(type)) {
					if (proxy.getUserId() != null) {
						stringValue = ModelNameFormatter.format(proxy.getUserId());
					}
				}
			}
			// find rather than matches, so the pattern may hit anywhere in the text.
			return pattern.matcher(stringValue).find();
		}
		else if (value instanceof RelationValue) {
			RelationValue tv = (RelationValue)value;
			return pattern.matcher(tv.text()).find();
		}
		else if (value instanceof Boolean) {
			return pattern.matcher(value.toString()).find();
		}
		else if (value instanceof Number) {
			if (_text != null) {
				_text = _text.trim();
				// Two-character operators are tested before > and <. Otherwise ">=5" would be read
				// as > followed by "=5" and fail to parse. For example, value 7 with text ">= 5"
				// trims to 5 and returns true.
				if (_text.startsWith(">=")) {
					double d = ((Number)value).doubleValue();
					try {
						_text = _text.substring(2).trim();
						double dd = Double.parseDouble(_text);
						return d >= dd;
					}
					catch (Exception e) {
						// do nothing!
					}
				}
				else if (_text.startsWith("<=")) {
					double d = ((Number)value).doubleValue();
					try {
						_text = _text.substring(2).trim();
						double dd = Double.parseDouble(_text);
						return d <= dd;
					}
					catch (Exception e) {
						// do nothing!
					}
				}
				else if (_text.startsWith(">")) {
					double d = ((Number)value).doubleValue();
					try {
						_text = _text.substring(1).trim();
						double dd = Double.parseDouble(_text);
						return d > dd;
					}
					catch (Exception e) {
						// do nothing!
					}
				}
				else if (_text.startsWith("<")) {
					double d = ((Number)value).doubleValue();
					try {
						_text = _text.substring(1).trim();
						double dd = Double.parseDouble(_text);
						return d < dd;
					}
					catch (Exception e) {
						Logger2.error(e);
					}
				}
				else if (_text.startsWith("=")) {
					double d = ((Number)value).doubleValue();
					try {
						_text = _text.substring(1).trim();
						double dd = Double.parseDouble(_text);
						return d == dd;
					}
					catch (Exception e) {
						// do nothing!
					}
				}
			}
			// Reached when there is no search text, no operator prefix, or an operand that does
			// not parse. For example, "<abc" falls back to matching the pattern against the
			// number's text.
			return pattern.matcher(value.toString()).find();
		}
		else if (value instanceof Date) {
			return pattern.matcher(value.toString()).find();
		}
		else if (value != null) {
			Logger2.error(">>> unknown find value: " + this.column.getKey() + ", " + value + ((value == null) ? "" : (" (" + value.getClass().getName() + ")")));
			return pattern.matcher(value.toString()).find();
		}
		// A null value never matches.
		return false;
	}
}
