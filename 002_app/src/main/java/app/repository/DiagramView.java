package app.repository;

/** The geometry a diagram's view is drawn with: the width of one time frame and of the lane headers. */
public interface DiagramView {

    double getTimeFrameWidth();

    double getLaneHeaderWidth();
}
