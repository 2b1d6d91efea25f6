/*
 * Parses the artifacts tag, whose prefix is "${", the DvArtifacts keyword and a comma. findEnd
 * finds where the tag stops, extractArgument cuts out the text between prefix and brace, and parse
 * turns that text into an ArtifactsElement. parse never throws on bad input: it adds an error to
 * the element it returns.
 */
package app.dataview;

import app.settings.VariableSettings;
import app.parser.ParserContext;

public class ArtifactsParser implements TagParser {
	public String getPrefix() {
		return "${" + Keywords.DvArtifacts + ",";
	}

	/**
	 * Returns the index just past the first "}" at or after beginIndex, so the caller can take a
	 * substring up to it, or -1 when no brace follows. Example: body "x}y" from index 0 gives pos
	 * 1, so 2 is returned.
	 */
	public int findEnd(String body, int beginIndex) {
		int pos = body.indexOf("}", beginIndex);
		if (pos == -1) {
			return -1;
		} else {
			return (pos + 1);
		}
	}

	/**
	 * Assumes the tag starts with the full prefix and ends with the closing brace; both are
	 * dropped and the rest is trimmed.
	 */
	public String extractArgument(String tag) {
		return tag.substring(getPrefix().length(), tag.length() - 1).trim();
	}

	@Override
	public Element parse(String source, String tagText, boolean sharedTag,
			ElementContext elementContext, ParserContext ps,
			VariableSettings vs) {
		// The two caption spellings are passed as keys so a caption is taken out of the positional
		// values.
		ArgumentMap map = Element.parseArguments(tagText,
		  CaptionKeys.CAPTION_PREFIX, CaptionKeys.CAPTION_PREFIX_TITLE_CASE);
		String description = map.getValue(CaptionKeys.CAPTION_PREFIX,
				CaptionKeys.CAPTION_PREFIX_TITLE_CASE);
		String[] args = map.values;
		// Exactly one positional value is required. An empty name still builds the element so the
		// error stays attached to it.
		if (args.length == 1) {
			String name = args[0];
			ArtifactsElement te = new ArtifactsElement(source, name,
					elementContext, description);
			if (name.length() == 0) {
				te.addError("Empty name is not allowed. ${ARTIFACTS, NAME}; additional: " + CaptionKeys.CAPTION_PREFIX);
			}
			return te;
		} else {
			// With the wrong count, the whole raw tag text becomes the element's name.
			ArtifactsElement te = new ArtifactsElement(source, tagText,
					elementContext, description);
			te.addError("Invalid ${ARTIFACTS, ...}. Expected format: ${ARTIFACTS, NAME}; additional: " + CaptionKeys.CAPTION_PREFIX);
			return te;
		}
	}
}
