package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The Communication Definition model group: the complete result of a detail step
 * ("EACompleteResult"), which the artifacts it produced name as their "completeResult".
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

	/**
	 * The artifacts that name this as their complete result, in the order they did so; null when
	 * there are none and create is false.
	 */
	public ElementCollection getValues(boolean create) {
		ModelElementList2 values = new ModelElementList2();
		for (ReferencedByList referencedBy : toReferencedByArray()) {
			if ("completeResult".equals(referencedBy.getPropertyName()) && !referencedBy.getOwner().isDeleted()) {
				values.addMetaModelElement(referencedBy.getOwner());
			}
		}
		return values.isMetaModelElementEmpty() && !create ? null : values;
	}

}
