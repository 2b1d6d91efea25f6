package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The Communication Definition model group: the complete result of a detail step
 * ("EACompleteResult"), holding the artifacts the step produced ("values"). Its properties are
 * declared by CompleteResultDescriptor and kept by DescribedElement.
 */
public class CommunicationDefinition extends DescribedElement {

	/**
	 * Construct CommunicationDefinition.
	 *
	 * @param modelContext The model context to use.
	 */
	public CommunicationDefinition(ModelContext modelContext) {
		super(modelContext);
	}

	/** The artifacts the step produced; null when there are none and create is false. */
	public ElementCollection getValues(boolean create) {
		return getModelPropertyAsMetaModelElementCollection("values", create);
	}

	/** The detail step whose complete result this is ("detailStep"). */
	public ChildItem getDetailStep() {
		return (ChildItem) getModelPropertyAsMetaModelElement("detailStep");
	}

	/** The detail step whose complete result this is ("detailStep"). */
	public void setStep(ModelElement2 step) {
		setModelPropertyAsMetaModelElement("detailStep", step);
	}
}
