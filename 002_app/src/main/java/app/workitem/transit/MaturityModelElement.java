package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model of a maturity analysis diagram (its factors and levels are its children). Its
 * properties are those its descriptor declares, kept by DescribedElement.
 */
public class MaturityModelElement extends DescribedElement {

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
}
