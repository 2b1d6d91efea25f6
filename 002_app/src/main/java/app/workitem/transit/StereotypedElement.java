package app.workitem.transit;

import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * The base of the generic elements (generic values, generic reference values and generic models):
 * the stereotypes applied to them, their tagged values (a part), the elements they are kept in step
 * with, their quality score and reason, and the generic values they hold ("genericValues").
 */
public abstract class StereotypedElement extends DescribedElement implements StereotypableModel, TaggedElement {

    public static final String GENERIC_VALUES = "genericValues";

    protected StereotypedElement(ModelContext context) {
        super(context);
    }

    /** Declares what a stereotyped element keeps on the context of its type. */
    public static ModelContext addAttributes(ModelContext context) {
        context.addAttribute(new ReferenceDefinition(MessageTrigger.STEREOTYPES, 8, "Stereotypes", new String[] {"Stereotype"}));
        if (context.getAttribute(TAGGED_VALUES) == null) {
            context.addAttribute(new ReferenceDefinition(TAGGED_VALUES, 10, "Tagged Values", new String[] {"TaggedValueContainer"}));
        }
        context.addAttribute(new ReferenceDefinition(MessageTrigger.SYNC_MAPPING_MODELS, 6, "Sync Mapping Models", null));
        context.addAttribute(new AttributeDefinition(MessageTrigger.QUALITY_SCORE, 5, "Quality Score"));
        context.addAttribute(new AttributeDefinition(MessageTrigger.QUALITY_REASON, 14, "Quality Reason"));
        context.addAttribute(new ReferenceDefinition(GENERIC_VALUES, 6, "Generic Values", new String[] {"GenericValue"}));
        return context;
    }

    /** The generic values the element holds; null when there are none and create is false. */
    public ElementCollection getGenericValues(boolean create) {
        return getModelPropertyAsMetaModelElementCollection(GENERIC_VALUES, create);
    }

    /** The stereotypes are a list of references, as on the other elements that carry them. */
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        return MessageTrigger.STEREOTYPES.equals(name) ? new ModelProperty2(this, name, "Stereotypes", false, new String[] {"Stereotype"})
                : super.getModelPropertyByName(name);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return MessageTrigger.STEREOTYPES.equals(name) ? new StereotypeList(this, list) : super.r_typedList(name, list);
    }
}
