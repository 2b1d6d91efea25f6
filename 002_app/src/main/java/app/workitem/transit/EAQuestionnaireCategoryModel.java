package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * A questionnaire category. Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class EAQuestionnaireCategoryModel extends DescribedElement {

    public EAQuestionnaireCategoryModel(ModelContext context) {
        super(context);
    }
}
