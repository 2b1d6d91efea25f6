package app.chooser;

import app.MetaModel;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/**
 *	Provides string label for diagram connector entry in element chooser
 */
class ConnectorLabel
	extends LazyLabel {

	/**
	 * Parent element chooser model.
	 */
	final ElementChooserModel owner;
	/**
	 * Bound diagram connector.
	 */
	final DiagramElement2 connector;

	/**
	 * Instantiates a new element connector label.
	 *
	 * @param modelOwner the owner of connector label.
	 * @param connector the bound diagram connector.
	 */
	ConnectorLabel(ElementChooserModel modelOwner, DiagramElement2 connector) {
		owner = modelOwner;
		this.connector = connector;
	}

	/**
	 * Calculates label text from conceptual connector.
	 */
	@Override
	protected String computeLabel() {
		String label = null;
		ModelElement2 me = connector.getModelElement();
		// A connector with no model element, or one bound to a non-relationship type, falls back
		// to its diagram element name or the unnamed placeholder.
		if(me != null && MetaModel.instance.isRelationshipModelType(me.getModelType())) {
			label = owner.modelName(me.getMetaModelProxy(), true);
		}
		return (label != null) ? label : owner.elementName(connector);
	}

}
