package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A questionnaire question. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAQuestionnaireQuestionModel extends DescribedElement {

    public EAQuestionnaireQuestionModel(ModelContext context) {
        super(context);
    }

    /** The choice the answer selected ("selectedChoice"); null when none is selected. */
    public EAQuestionnaireQuestionChoiceModel getChoice() {
        return (EAQuestionnaireQuestionChoiceModel) getModelPropertyAsMetaModelElement("selectedChoice");
    }
}
