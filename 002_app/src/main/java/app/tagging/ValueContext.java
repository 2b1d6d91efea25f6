package app.tagging;

import app.diagram.Diagram;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;

/**
 * The values a work item's form shows for one element: each detail row names a value of the
 * element (a property of its own, else a tagged value), read through the resolver and written
 * back by setDisplayValue, as a value of the row's type where the viewpoint defines none.
 */
public class ValueContext {

	/** The element whose values the form shows. */
	public final ModelElement2 element;
	private final Diagram diagram;
	private final Viewpoint view;
	private ValueLookup resolver;

	public ValueContext(Diagram diagram, Viewpoint view, ModelElement2 element) {
		this.diagram = diagram;
		this.view = view;
		this.element = element;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public void setResolver(ValueLookup resolver) {
		this.resolver = resolver;
	}

	/** The type of the row's value (its property type: 3 flag, 4 text, 8 date, 9 date-time). */
	public int indexOf(EAWorkItemDiagramWithDetailRowDefinitionModel row) {
		return row.getIndex();
	}

	/** The row's current value; null without a resolver or when nothing resolves. */
	public ValueResult resolve(EAWorkItemDiagramWithDetailRowDefinitionModel row) {
		return resolver == null ? null : resolver.resolve(this, row.getFieldName());
	}

	/**
	 * Writes the shown text back as the row's value: into the element's own property of that
	 * name, else as a tagged value. A null text, an unchanged value and a reference (shown by the
	 * referenced element's nickname) are left as they are.
	 */
	public void setDisplayValue(EAWorkItemDiagramWithDetailRowDefinitionModel row, String text) {
		String name = row.getFieldName();
		if (text == null || name == null) return;
		ValueResult current = resolve(row);
		if (current != null && (current.flagged || text.equals(current.value))) return;
		if (current == null && text.isEmpty()) return;
		if (element.getModelPropertyByName(name) != null) {
			element.setModelPropertyAsString(name, text);
		} else {
			ModelValues.setValueWithType(element, view, name, text, indexOf(row), null);
		}
	}
}
