package app.chooser;

import app.workitem.transit.MetaModelProxy;

/**
 *	Provides string label for relationship entry in element chooser
 */
class RelationshipLabel
	extends LazyLabel {

	/**
	 * Parent element chooser model.
	 */
	final ElementChooserModel owner;
	/**
	 * Bound model relationship.
	 */
	final MetaModelProxy element;

	/**
	 * Instantiates a new relationship label.
	 *
	 * @param modelOwner the owner of the label.
	 * @param relationship the bound model relationship.
	 */
	RelationshipLabel(ElementChooserModel modelOwner, MetaModelProxy relationship) {
		owner = modelOwner;
		element = relationship;
	}

	/**
	 * Calculates label text from model relationship.
	 */
	@Override
	protected String computeLabel() {
		// Passes true so the label shows the full name with sublevels, unlike the short name used
		// for the entry text itself.
		return owner.modelName(element, true);
	}

}
