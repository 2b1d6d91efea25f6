/*
 * Static helpers read the lanes, time frames and widths of a roadmap from a ViewModel. A view that
 * is null or not an ArchitectureRoadmapContainer, or a missing collection, gives an empty array. A
 * width that is zero or less gives its default, so callers need no null checks.
 */
package app.scroll;

import app.repository.ViewModel;
import app.workitem.transit.ArchitectureRoadmapContainer;
import app.workitem.transit.LaneCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.TimeFrameCollection;

/**
 * The lanes and time frames of the roadmap a diagram's scroll pane shows, and their sizes at zoom
 * 1: a width not set yet (0) is the default one.
 */
final class RoadmapGeometry {
	static final int LANE_HEIGHT = 60;
	/**
	 * This is the height at zoom 1. The header scales it, so at zoom 1.5 the header is 42 pixels
	 * high.
	 */
	static final int HEADER_HEIGHT = 28;
	static final int DEFAULT_TIME_FRAME_WIDTH = ViewModel.DEFAULT_TIME_FRAME_WIDTH;
	static final int DEFAULT_LANE_HEADER_WIDTH = 120;

	private RoadmapGeometry() {
	}

	static ModelElement2[] lanes(final ViewModel view)
	{
		LaneCollection lanes = view instanceof ArchitectureRoadmapContainer
				? ((ArchitectureRoadmapContainer) view).getLaneCollection(false) : null;
		// An empty array lets the time frame header loop draw nothing; its width uses at least one
		// frame.
		return lanes == null ? new ModelElement2[0] : lanes.toMetaModelElementArray();
	}

	static ModelElement2[] timeFrames(final ViewModel view)
	{
		TimeFrameCollection frames = view instanceof ArchitectureRoadmapContainer
				? ((ArchitectureRoadmapContainer) view).getTimeFrameCollection(false) : null;
		return frames == null ? new ModelElement2[0] : frames.toMetaModelElementArray();
	}

	static double timeFrameWidth(final ViewModel view)
	{
		double width = view == null ? 0 : view.getTimeFrameWidth();
		// A stored width of 0 or -5 both give DEFAULT_TIME_FRAME_WIDTH.
		return width > 0 ? width : DEFAULT_TIME_FRAME_WIDTH;
	}

	static double laneHeaderWidth(final ViewModel view)
	{
		double width = view == null ? 0 : view.getLaneHeaderWidth();
		// A width of 0 gives 120; a stored 200 is kept.
		return width > 0 ? width : DEFAULT_LANE_HEADER_WIDTH;
	}
}
