package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A choice of a questionnaire question. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAQuestionnaireQuestionChoiceModel extends DescribedElement {

    public EAQuestionnaireQuestionChoiceModel(ModelContext context) {
        super(context);
    }

    /** The score the choice counts for ("score"). */
    public int getCount() {
        return getModelPropertyAsInt("score");
    }
}
