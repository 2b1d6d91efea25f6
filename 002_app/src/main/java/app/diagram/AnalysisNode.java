package app.diagram;

/**
 * A diagram that shows the results of an analysis (a maturity analysis) rather than what was drawn:
 * a storyboard opens it in a window for reading only (DiagramDesktop's analysis mode).
 */
public interface AnalysisNode {
}
