package app.diagram.template;

import app.tagging.ModelValues;
import app.tagging.ValueResult;
import app.workitem.transit.ModelElement2;

/**
 * A named value of a model element as a template shows it: a property of the element's own (an
 * element it refers to by that element's nickname, in bold), else its tagged or generic value, else
 * an empty text.
 */
public final class FormatUtil {

	private FormatUtil() {
	}

	/**
	 * @param html a text property as its HTML text
	 * @param dateFormat the pattern of a date value, null for the stored form
	 * @param link the element the text links to, or null
	 */
	public static NodeStyle formatName(ModelElement2 element, String name, FormatContext context, boolean html,
			String dateFormat, ElementRef link) {
		NodeStyle style;
		if (element.getModelPropertyByName(name) != null) {
			ModelElement2 referred = element.getModelPropertyAsMetaModelElement(name);
			if (referred != null) {
				style = new NodeStyle(referred.getNickname(), true, false, link);
			} else {
				String text = html ? element.getModelPropertyAsHTMLString(name, true) : element.getModelPropertyAsString(name);
				style = new NodeStyle(text == null ? "" : text, false, false, link);
			}
		} else {
			ValueResult value = ModelValues.getValueOrGeneric(element, null, name, dateFormat);
			if (value == null) {
				style = new NodeStyle("", false, false, link);
			} else if (value.flagged) {
				style = new NodeStyle(value.nickname, true, false, link);
			} else {
				style = new NodeStyle(value.value == null ? "" : value.value, false, false, link);
			}
		}
		return style;
	}
}
