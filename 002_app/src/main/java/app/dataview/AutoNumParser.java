/*
 * Parses the auto-number tag, which takes no argument. Its prefix has no trailing comma, and parse
 * accepts only an empty argument.
 */
package app.dataview;

import app.settings.VariableSettings;
import app.parser.ParserContext;

public class AutoNumParser implements TagParser {
	public String getPrefix() {
		return "${" + Keywords.DvAutoNum;
	}

	public int findEnd(String body, int beginIndex) {
		int pos = body.indexOf("}", beginIndex);
		if (pos == -1) {
			return -1;
		} else {
			return (pos + 1);
		}
	}

	public String extractArgument(String tag) {
		return tag.substring(getPrefix().length(), tag.length() - 1).trim();
	}

	@Override
	public Element parse(String source, String tagText, boolean sharedTag,
			ElementContext elementContext, ParserContext ps,
			VariableSettings vs) {
		String[] args = Element.parseArguments(tagText).values;
		// No values, or a single empty value, counts as no argument. Any other text keeps the raw
		// tagText and gets an error.
		if (args.length == 0 || (args.length == 1 && args[0].length() == 0)) {
			return new AutoNumTag(source, "", elementContext);
		} else {
			AutoNumTag te = new AutoNumTag(source, tagText, elementContext);
			te.addError("Invalid ${NUM}. Expected format: ${NUM};");
			return te;
		}
	}
}
