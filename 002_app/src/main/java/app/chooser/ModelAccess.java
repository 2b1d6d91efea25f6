/*
 * Gives the storyboard code access to the workspace's diagram desktop: it creates story nodes for
 * diagrams, sets the active board and fires change notices. Every call goes through
 * context.workspace.getDiagramDesktop() at call time.
 */
package app.chooser;

import app.diagram.AnalysisNode;
import app.diagram.Diagram;
import app.priromex.DiagramEditor;
import app.priromex.ElementWindow;
import app.storyboard.StoryNode;
import app.storyboard.StoryboardModelAccess;

/**
 * Accessor of model.
 *
 */
class ModelAccess implements StoryboardModelAccess {

    final ProjectContext context;

    ModelAccess(ProjectContext context) {
        super();
        this.context = context;
    }

    /**
     * Analysis mode is switched on only while creating an element for an AnalysisNode diagram. The
     * finally block restores the previous mode even if createElement throws, so the desktop's mode
     * is the same after the call as before it. Returns null when the created window is not a
     * StoryNode.
     */
    public StoryNode createNode(Diagram diagram) {

        // access
        DiagramDesktop desktop = context.workspace.getDiagramDesktop();

        // save state
        boolean saved = desktop.isAnalysisMode();
        try {

            // set analysis mode
            desktop.setAnalysisMode(diagram instanceof AnalysisNode);

            // create element
            ElementWindow element = desktop.createElement(diagram, true, true);

            // validate
            if (element instanceof StoryNode) {

                // access
                return (StoryNode) element;
            } else {

                // element was not created
                return null;
            }
        } finally {

            // reset state
            desktop.setAnalysisMode(saved);
        }
    }

    /**
     * Both arguments must have the expected types for the board to be activated. Otherwise the
     * desktop's active board and editor are cleared to null rather than left as they were.
     */
    public void setActiveBoard(Object story_board, Object adapter) {

        // validate
        if (story_board instanceof ElementWindow &&
                adapter instanceof DiagramEditor) {

            // access
            context.workspace.getDiagramDesktop().setActive((ElementWindow) story_board,
                    (DiagramEditor) adapter);
        } else {

            // reset
            context.workspace.getDiagramDesktop().setActive((ElementWindow) null, (DiagramEditor) null);
        }
    }

    public void fireChanged() {

        // fire event
        context.workspace.getDiagramDesktop().notifyChanged();
    }
}
