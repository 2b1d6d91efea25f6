/*
 * Resolves named values for a ValueContext by formatting the context element's name through a
 * FormatContext built for the project. The formatted style decides the result. Italic text is
 * localized through Messages and returned unflagged, bold text gives a flagged result with an
 * empty first argument, and plain text is returned unflagged as it is.
 */
package app.form;

import app.project.Project;
import app.workitem.transit.ModelElement2;
import app.diagram.template.DefaultFormatContext;
import app.diagram.template.FormatContext;
import app.diagram.template.FormatUtil;
import app.diagram.template.NodeStyle;
import app.tagging.ValueContext;
import app.tagging.ValueLookup;
import app.tagging.ValueResult;
import app.i18n.Messages;

public class ValueResolver implements ValueLookup {
	
	private final FormatContext valueSource;
	
	public ValueResolver(Project project) {
		this.valueSource= new DefaultFormatContext(project);
	}
	
	public ValueResult resolve(ValueContext context, String name) {
		return lookupValue(context.element, name, valueSource);
	}
	
	private static ValueResult lookupValue(ModelElement2 parent, String elementName, FormatContext project) {
		
		NodeStyle text= FormatUtil.formatName(parent, elementName, project, false, null, null);
		if (text.italic) return new ValueResult(Messages.get(text.text), null, false);
		else if (text.bold) return new ValueResult("", text.text, true);
		else return new ValueResult(text.text, null, false);
	}
}
