package app.repository;

import app.workitem.transit.ModelProperty;

/**
 * The model a diagram's scroll pane shows: its view geometry, which the user changes (time frame
 * width, lane header width, a scale applied to both), each change recordable through the property
 * of its name.
 */
public interface ViewModel extends DiagramView {

    /** The width of a time frame while none is set (0). */
    int DEFAULT_TIME_FRAME_WIDTH = 150;

    /** The view's geometry as drawn. */
    default DiagramView getDiagramView() {
        return this;
    }

    void setTimeFrameWidth(double width);

    void setLaneHeaderWidth(double width);

    /** Multiplies the time frame width (the default where none is set) by the rate: a zoom of the time axis. */
    default void applyScale(double rate) {
        double width = getTimeFrameWidth();
        setTimeFrameWidth((width > 0 ? width : DEFAULT_TIME_FRAME_WIDTH) * rate);
    }

    ModelProperty getModelPropertyByName(String name);

    boolean isAllowModifyForLocked();
}
