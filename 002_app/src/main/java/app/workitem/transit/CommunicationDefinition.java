package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The Communication Definition model group.
 */
public class CommunicationDefinition extends ModelGroupBase {

	/**
	 * Construct CommunicationDefinition.
	 *
	 * @param modelContext The model context to use.
	 */
	public CommunicationDefinition(ModelContext modelContext) {
		// All behaviour comes from ModelGroupBase. This class only gives the group its own type.
		super(modelContext);
	}

}
