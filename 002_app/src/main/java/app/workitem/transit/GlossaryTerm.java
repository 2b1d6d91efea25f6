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
