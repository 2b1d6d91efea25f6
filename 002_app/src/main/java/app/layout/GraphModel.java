package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.priromex.DiagramEditor;
import app.priromex.Port;
import app.priromex.SelectedShape;

/** The layout's model of a diagram editor: the models of its shapes and of its connectors. */
public class GraphModel {
    private final NodeMap map;
    private final DiagramEditor editor;

    GraphModel(NodeMap map, DiagramEditor editor) {
        this.map = map;
        this.editor = editor;
    }

    /** The models of the editor's shapes (connectors left out), in the order they were placed. */
    public Element[] getElements() {
        List<Element> elements = new ArrayList<>();
        for (Object item : editor.getDiagramItems()) {
            if (item instanceof SelectedShape && !(item instanceof Port)) {
                elements.add((Element) map.get(item));
            }
        }
        return elements.toArray(new Element[0]);
    }

    /** The models of the editor's connectors. */
    public EdgeView[] getEdges() {
        List<EdgeView> edges = new ArrayList<>();
        for (Object item : editor.getDiagramItems()) {
            if (item instanceof Port) {
                edges.add((EdgeView) map.get(item));
            }
        }
        return edges.toArray(new EdgeView[0]);
    }

    /** Lays the editor out and draws it again. */
    public void refresh() {
        editor.refresh();
    }
}
