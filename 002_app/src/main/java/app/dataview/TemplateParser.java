/*
 * Parses the template tag. It must sit in a SectionScope after an element in the same row. parse
 * always calls consumeTemplate on a SectionScope, whether or not the tag is valid.
 */
package app.dataview;

import app.settings.VariableSettings;
import app.parser.ParserContext;

public class TemplateParser implements TagParser {
	public String getPrefix() {
		return "${" + Keywords.TEMPLATE + ",";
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
		if (args.length == 1) {
			int i = 0;
			String name = args[i++];
			TemplateTag te = new TemplateTag(source, name, elementContext);
			// The position error is added for any context that is not a SectionScope, and for a
			// SectionScope that reports no preceding element in the row.
			if (!(elementContext instanceof SectionScope
					&& ((SectionScope) elementContext).isAfterElementInRow())) {
				te.addError("${TEMPLATE, ...} must be inside a table, and after a ${ELEMENT, ...} or ${DIAGRAM, ...} in the same row");
			}
			// This is called even after the position error, so the scope records the template
			// either way.
			if (elementContext instanceof SectionScope) {
				((SectionScope) elementContext).consumeTemplate();
			}
			return te;
		} else {
			// With several values the first is kept as the name; with none, the raw tagText is
			// used.
			String name = (args.length > 1) ? args[0] : tagText;
			TemplateTag te = new TemplateTag(source, name, elementContext);
			te.addError("Expected format: ${TEMPLATE, NAME}");
			if (elementContext instanceof SectionScope) {
				((SectionScope) elementContext).consumeTemplate();
			}
			return te;
		}
	}
}
