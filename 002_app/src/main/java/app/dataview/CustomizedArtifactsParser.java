/*
 * Parses the customized artifacts tag. Only the STEP= key is read and positional values are
 * ignored. No error is ever added, so every tag text yields a CustomizedArtifactsTag.
 */
package app.dataview;

import app.settings.VariableSettings;
import app.parser.ParserContext;

public class CustomizedArtifactsParser implements TagParser {
	public String getPrefix() {
		return "${" + Keywords.DvCustomizedArtifacts;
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
		// Whatever getValue yields becomes the step name. The renderer treats a null name as "use
		// the current item".
		ArgumentMap map = Element.parseArguments(tagText,
		  StepKeys.STEP_PREFIX);
		String name = map.getValue(StepKeys.STEP_PREFIX);
		CustomizedArtifactsTag te = new CustomizedArtifactsTag(source,
				elementContext, name);
		return te;
	}
}
