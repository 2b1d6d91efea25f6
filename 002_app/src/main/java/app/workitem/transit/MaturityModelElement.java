package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model of a maturity analysis diagram ("MaturityAnalysisModel"; its factors and levels are
 * its children), with its stereotypes, generic values and tagged values. Its properties are those
 * its descriptor declares, kept by DescribedElement.
 */
public class MaturityModelElement extends DescribedElement implements TaggedElement {

    public static final String MODEL_TYPE = "MaturityAnalysisModel";

    /** A maturity chart needs this many factors (axes) at least, so a factor is not deleted below it. */
    private static final int MINIMUM_FACTOR_COUNT = 3;

    public static int getMinimumFactorCount() {
        return MINIMUM_FACTOR_COUNT;
    }

    public MaturityModelElement(ModelContext context) {
        super(context);
    }

    /** The analysis's factors; null when there are none and create is false. */
    public MaturityFactorContainer getFactorContainer(boolean create) {
        return TypedChildList.of(new MaturityFactorContainer(this), create);
    }

    /** The analysis's stages; null when there are none and create is false. */
    public MaturityStageContainer getStageContainer(boolean create) {
        return TypedChildList.of(new MaturityStageContainer(this), create);
    }

    /** The analysis's process areas; null when there are none and create is false. */
    public MaturityGroupList getGroups(boolean create) {
        return TypedChildList.of(new MaturityGroupList(this), create);
    }

    /** The stereotypes applied to the analysis; null when there are none and create is false. */
    public StereotypeContainer getStereotypeCollection(boolean create) {
        return (StereotypeContainer) getModelPropertyAsMetaModelElementCollection("stereotypes", create);
    }

    /** The stereotypes applied to the analysis, made when it has none. */
    public StereotypeContainer getStereotypeContainer() {
        return getStereotypeCollection(true);
    }

    /** The generic values; null when there are none and create is false. */
    public GenericValueContainer getGenericValueContainer(boolean create) {
        return (GenericValueContainer) getModelPropertyAsMetaModelElementCollection("genericValues", create);
    }

    /** The stereotypes are a list of references, as on the other elements that carry them. */
    @Override
    public ModelProperty getModelPropertyByName(String name) {
        return "stereotypes".equals(name) ? new ModelProperty2(this, name, "Stereotypes", false, new String[] {"Stereotype"})
                : super.getModelPropertyByName(name);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("stereotypes".equals(name)) {
            return new StereotypeList(this, list);
        }
        return "genericValues".equals(name) ? new GenericValueContainer(list) : super.r_typedList(name, list);
    }

    /**
     * Starts the analysis again: its stages and factors are deleted, and it gets the least number
     * of factors a chart needs and as many stages, all unnamed and without values.
     */
    public void reset() {
        for (ModelElement2 stage : getStageContainer(true).toMetaModelElementArray()) {
            stage.delete();
        }
        for (ModelElement2 factor : getFactorContainer(true).toMetaModelElementArray()) {
            factor.delete();
        }
        for (int i = 0; i < MINIMUM_FACTOR_COUNT; i++) {
            getFactorContainer(true).add((MaturityFactor) createChild(MaturityFactorContainer.MODEL_TYPE));
            getStageContainer(true).add((MaturityStage) createChild(MaturityStageContainer.MODEL_TYPE));
        }
    }
}
