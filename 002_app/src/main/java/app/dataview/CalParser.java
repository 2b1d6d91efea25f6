/*
 * Parses the calculation tag. Its whole argument is kept as one expression and is not split into
 * values.
 */
package app.dataview;

import app.settings.VariableSettings;
import app.parser.ParserContext;

public class CalParser implements TagParser {
	public String getPrefix() {
		return "${" + Keywords.DvCal;
	}

	public int findEnd(String body, int beginIndex) {
		int pos = body.indexOf("}", beginIndex);
		if (pos == -1) {
			return -1;
		} else {
			return (pos + 1);
		}
	}

	/**
	 * The prefix has no comma, so one leading comma is removed here. Example: ", a+b" after the
	 * prefix becomes "a+b".
	 */
	public String extractArgument(String tag) {
		String tagText = tag.substring(getPrefix().length(), tag.length() - 1)
				.trim();
		if (tagText.startsWith(",")) {
			tagText = tagText.substring(1).trim();
		}
		return tagText;
	}

	@Override
	public Element parse(String source, String tagText, boolean sharedTag,
			ElementContext elementContext, ParserContext ps,
			VariableSettings vs) {
		// An empty expression gets an error, but the element is still returned.
		String expression = tagText;
		CalTag te = new CalTag(source, expression, elementContext);
		if (expression.length() == 0) {
			te.addError("Empty expression is not allowed. ${CAL, EXPRESSION}");
		}
		return te;
	}
}
