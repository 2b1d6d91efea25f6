package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/** The container of a meta-model project ("ElementInfoContainer"): the elements it defines ("infos"). */
public class ElementInfoContainer extends DescribedElement {
    public static final String MODEL_TYPE = "ElementInfoContainer";
    public static final String INFOS = "infos";

    public ElementInfoContainer(ModelContext context) {
        super(context);
    }

    public static ModelContext createContext() {
        ModelContext context = new ModelContext(ElementInfoContainer.class, MODEL_TYPE);
        context.addAttribute(new alvotor.metamodel.ReferenceDefinition(INFOS, 6, "Elements", new String[] {ElementInfo.MODEL_TYPE}));
        return context;
    }

    /** The listed elements; null where there are none and create is false. */
    public ElementInfoList getInfoList(boolean create) {
        return (ElementInfoList) getModelPropertyAsMetaModelElementCollection(INFOS, create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if (INFOS.equals(name)) {
            return new ElementInfoList(list);
        }
        return super.r_typedList(name, list);
    }
}
