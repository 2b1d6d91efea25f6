package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;
import app.model.AliasElement;

/**
 * A term of the project's glossary ("Glossary"): its labels ("Label" elements), its aliases and
 * its other forms ("Alias" elements).
 */
public class GlossaryTerm extends DescribedElement implements ContainerModel {

    public static final String MODEL_TYPE = "Glossary";

    public GlossaryTerm(ModelContext context) {
        super(context);
    }

    /**
     * The business rules of the term's model whose text (their name) names the term, or one of its
     * aliases or other forms, ignoring case.
     */
    public ModelElement2[] getUsedInRules() {
        ModelRepository repository = getModelRepository();
        if (repository == null) {
            return new ModelElement2[0];
        }
        java.util.List<ModelElement2> rules = new java.util.ArrayList<ModelElement2>();
        for (ModelElement2 rule : repository.getElementsByType("BusinessRule")) {
            if (app.work.TermUsage.mentions(rule.getName(), this)) {
                rules.add(rule);
            }
        }
        return rules.toArray(new ModelElement2[rules.size()]);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(GlossaryTerm.class, MODEL_TYPE);
        context.addAttribute(new ReferenceDefinition(LABELS, 6, "Labels", new String[] {GlossaryLabel.MODEL_TYPE}));
        context.addAttribute(new ReferenceDefinition("aliases", 6, "Aliases", new String[] {AliasElement.MODEL_TYPE}));
        context.addAttribute(new ReferenceDefinition("otherForm", 6, "Other Forms", new String[] {AliasElement.MODEL_TYPE}));
        // the references (attached files, folders, URLs, diagrams, shapes, model elements) it keeps
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition("references", 6, "References", new String[] {app.workitem.transit.ModelItem.MODEL_TYPE}));
        return context;
    }
}
