/*
 * Parses the text tag into a TextTag, with an optional sample description. parse calls consumeText
 * on a SectionScope in every branch, and invalid input gets an error rather than an exception.
 */
package app.dataview;

import app.settings.VariableSettings;
import app.parser.ParserContext;

public class TextParser implements TagParser {
	public String getPrefix() {
		return "${" + Keywords.TEXT + ",";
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
		// Both sample spellings are keys, so a sample is removed from the positional values and
		// becomes the description.
		ArgumentMap map = Element.parseArguments(tagText,
		  SampleKeys.SAMPLE_PREFIX, SampleKeys.SAMPLE_PREFIX_TITLE_CASE);
		String description = map.getValue(SampleKeys.SAMPLE_PREFIX,
				SampleKeys.SAMPLE_PREFIX_TITLE_CASE);
		String[] args = map.values;
		// Zero or one positional value is accepted; a missing value becomes an empty name, which
		// gets an error.
		if (args.length <= 1) {
			String name = (args.length > 0) ? args[0] : "";
			TextTag te = new TextTag(source, name, elementContext, description);
			if (name.length() == 0) {
				te.addError("Empty name is not allowed. ${TEXT, NAME}");
			}
			if (elementContext instanceof SectionScope) {
				((SectionScope) elementContext).consumeText();
			}
			return te;
		} else {
			// With more than one value, the raw tagText becomes the name.
			TextTag te = new TextTag(source, tagText, elementContext,
				    description);
			te.addError("Invalid ${TEXT, ...}. Expected format: ${TEXT, NAME}}; "
					+ "Additional: " + SampleKeys.SAMPLE_PREFIX_TITLE_CASE + "...");
			if (elementContext instanceof SectionScope) {
				((SectionScope) elementContext).consumeText();
			}
			return te;
		}
	}
}
