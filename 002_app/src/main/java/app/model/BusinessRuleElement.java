package app.model;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.workitem.transit.DescribedElement;

/**
 * A business rule ("BusinessRule"): its rule text ("ruleText"), opened in the rule editor.
 */
public class BusinessRuleElement extends DescribedElement {

    public static final String MODEL_TYPE = "BusinessRule";

    public BusinessRuleElement(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(BusinessRuleElement.class, MODEL_TYPE);
        context.addAttribute(new AttributeDefinition("ruleText", 14, "Rule Text"));
        // the references (attached files, folders, URLs, diagrams, shapes, model elements) it keeps
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("references", 6, "References", new String[] {app.workitem.transit.ModelItem.MODEL_TYPE}));
        // the rule's type, of the project's business rule types
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("ruleType", 9, "Type", new String[] {app.workitem.transit.BusinessRuleType.MODEL_TYPE}));
        return context;
    }

    public String getRuleText() {
        return getModelPropertyAsString("ruleText");
    }

    public void setRuleText(String ruleText) {
        setModelPropertyAsString("ruleText", ruleText);
    }

    /** The rule's type, or null. */
    public app.workitem.transit.BusinessRuleType getSource() {
        Object type = getModelPropertyAsMetaModelElement("ruleType");
        return type instanceof app.workitem.transit.BusinessRuleType ? (app.workitem.transit.BusinessRuleType) type : null;
    }

    public void setSource(app.workitem.transit.BusinessRuleType type) {
        setModelPropertyAsMetaModelElement("ruleType", type);
    }
}
