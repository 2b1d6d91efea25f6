package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A single communication item.
 *
 */
public class CommunicationItem extends ModelItemBase {

	/**
	 * Construct CommunicationItem.
	 *
	 * @param modelContext The model context to use.
	 */
	public CommunicationItem(ModelContext modelContext) {
		// All behaviour comes from ModelItemBase. This class only gives the item its own type.
		super(modelContext);
	}

}
