package app.diagram.template;

import app.tagging.ModelValues;
import app.tagging.ValueResult;
import app.workitem.transit.Viewpoint;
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

	/**
	 * The value of a data table cell: for an element column (related given), the value the row
	 * element holds for the column's element (ModelValues.getRowColumnValue); else the element's
	 * property of the name (a referred element by its nickname, flagged), else its tagged or
	 * generic value as the viewpoint types it. Null where the element holds none.
	 */
	public static ValueResult describeProperty(ModelElement2 element, String name, String dateFormat, Viewpoint viewpoint,
			ModelElement2 related) {
		if (related != null) {
			return ModelValues.getRowColumnValue(element, related, name, dateFormat);
		}
		if (element.getModelPropertyByName(name) != null) {
			ModelElement2 referred = element.getModelPropertyAsMetaModelElement(name);
			if (referred != null) {
				return new ValueResult(referred.getId(), referred.getNickname(), true);
			}
			return new ValueResult(element.getModelPropertyAsString(name), null, false);
		}
		return ModelValues.getValueOrGeneric(element, viewpoint, name, dateFormat);
	}
}
