package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** A type of business rules ("BusinessRuleType"), in the project's business rule type folder; rules name it as their type. */
public class BusinessRuleType extends DescribedElement {
    public static final String MODEL_TYPE = "BusinessRuleType";

    public BusinessRuleType(ModelContext context) {
        super(context);
    }
}
