/*
 * Pairs one detail row definition with its type index and the text the form shows for it, both
 * taken from a ValueContext when the entry is created.
 */
package app.form;

import app.tagging.ValueContext;
import app.tagging.ValueResult;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;

class FieldEntry {
	
	public final EAWorkItemDiagramWithDetailRowDefinitionModel element;
	public final int type;
	String displayText;

	public FieldEntry (ValueContext values, EAWorkItemDiagramWithDetailRowDefinitionModel element) {
		
		this.element= element;
		
		type= values.indexOf(element);
		ValueResult vr= values.resolve(element);
		if (vr == null) {
			displayText= null;
		}
		else {
			// A null result leaves displayText null; a flagged result shows its nickname instead
			// of its value.
			displayText= vr.flagged? vr.nickname : vr.value;
		}
	}
}
