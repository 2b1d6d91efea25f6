package app.editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.editorstate.EditorState;
import app.project.Project;

/**
 * The states of the diagram editors of the open projects: those a view restored (EditorView.restoreState),
 * else one for each diagram the project has opened, most recent first.
 */
public final class EditorHandlerManager {
    private static final Map<Project, List<EditorState>> STATES = new HashMap<>();

    private EditorHandlerManager() {
    }

    public static synchronized EditorState[] getEditorStates(Project project) {
        List<EditorState> states = STATES.get(project);
        if (states == null) {
            states = new ArrayList<>();
            DiagramHolder diagrams = project.getDiagramSet();
            for (Diagram diagram : diagrams == null ? new Diagram[0] : diagrams.getRecentDiagrams()) {
                states.add(new EditorState(diagram, 0, 0, 0, 0, diagram.getZoomLevel(), true));
            }
        }
        return states.toArray(new EditorState[0]);
    }

    static synchronized void add(Project project, EditorState state) {
        STATES.computeIfAbsent(project, p -> new ArrayList<>()).add(state);
    }

    /** Forgets the restored states of every project. */
    public static synchronized void clear() {
        STATES.clear();
    }
}
