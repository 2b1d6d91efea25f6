package app.chooser;

import app.MetaModel;
import app.diagram.DiagramElement2;
import app.workitem.transit.ModelElement2;

/**
 *	Provides string label for diagram element entry in element chooser
 */
class AttributeLabel
	extends LazyLabel {

	/**
	 * Parent element chooser model.
	 */
	final ElementChooserModel owner;
	/**
	 * Bound diagram element.
	 */
	final DiagramElement2 element;

	/**
	 * Instantiates a new diagram element label.
	 *
	 * @param modelOwner the owner of the label.
	 * @param dea the bound diagram element.
	 */
	AttributeLabel(ElementChooserModel modelOwner, DiagramElement2 dea) {
		owner = modelOwner;
		element = dea;
	}

	/**
	 * Calculates label text from conceptual connector.
	 */
	@Override
	protected String computeLabel() {
		String label = null;
		// Only elements that resolve to a DiagramElement2 can carry a model element; others fall
		// back to the plain element name.
		DiagramElement2 de = element;
		if(de != null) {
			ModelElement2 me = de.getModelElement();
			// Only relationship model types replace the label; any other model element keeps the
			// diagram element name.
			if(me != null && MetaModel.instance.isRelationshipModelType(me.getModelType())) {
				label = owner.modelName(me.getMetaModelProxy(), true);
			}
		}
		return (label != null) ? label : owner.elementName(element);
	}

}
