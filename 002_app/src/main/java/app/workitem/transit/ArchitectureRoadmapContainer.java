package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The model of an architecture roadmap diagram ("ArchitectureRoadmap"), whose elements are its
 * children. Its lanes ("lanes") and time frames ("timeFrames") are also kept in lists of their
 * own, apart from the children, and it keeps the widths of a time frame and of the lane header
 * (0 until set). Its properties are those its descriptor declares, kept by DescribedElement.
 */
public class ArchitectureRoadmapContainer extends DescribedElement implements app.repository.ViewModel {

    public static final String MODEL_TYPE = "ArchitectureRoadmap";

    public ArchitectureRoadmapContainer(ModelContext context) {
        super(context);
    }

    /** The lanes; null when there are none and create is false. */
    public LaneCollection getLaneCollection(boolean create) {
        return (LaneCollection) getModelPropertyAsMetaModelElementCollection("lanes", create);
    }

    /** The time frames; null when there are none and create is false. */
    public TimeFrameCollection getTimeFrameCollection(boolean create) {
        return (TimeFrameCollection) getModelPropertyAsMetaModelElementCollection("timeFrames", create);
    }

    public double getTimeFrameWidth() {
        return getModelPropertyAsDouble("timeFrameWidth");
    }

    public void setTimeFrameWidth(double width) {
        setModelPropertyAsDouble("timeFrameWidth", width);
    }

    public double getLaneHeaderWidth() {
        return getModelPropertyAsDouble("laneHeaderWidth");
    }

    public void setLaneHeaderWidth(double width) {
        setModelPropertyAsDouble("laneHeaderWidth", width);
    }

    /** A model element's rule (not held locked), which the roadmap's view asks for too. */
    @Override
    public boolean isAllowModifyForLocked() {
        return !isLocked();
    }

    /** The collection properties are kept in their typed lists. */
    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        if ("lanes".equals(name)) {
            return new LaneCollection(list);
        }
        if ("timeFrames".equals(name)) {
            return new TimeFrameCollection(list);
        }
        return super.r_typedList(name, list);
    }
}
