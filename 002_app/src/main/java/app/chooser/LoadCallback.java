package app.chooser;

import java.util.ArrayList;

import app.archive.LinkListener;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.priromex.DiagramEditor;
import app.priromex.DiagramLoadListener;
import app.priromex.EditorWindow;
import app.priromex.ElementWindow;
import app.workitem.transit.ModelElement2;

/**
 * Callback used by ElementLoader.openNestedElement. Windows it opens go into the caller's shared
 * list, which the caller releases once loading ends.
 */
class LoadCallback implements DiagramLoadListener {

    final DiagramEditor element;
    final ArrayList created;
    final LinkListener callback;

    final ElementLoader owner;

    LoadCallback(ElementLoader owner, DiagramEditor desktop, ArrayList instances, LinkListener listener) {
        super();

        // set reference
        this.owner = owner;
        this.element = desktop;
        this.created = instances;
        this.callback = listener;
    }

    public void cancelled() {

        // the copy stopped: the workbench is no longer busy
        owner.context.getView().setBusy(false);
    }

    /**
     * Returns null both when the diagram cannot be opened and when the window has no editor. An
     * opened window without an editor is still added to the list, so it gets released.
     */
    public DiagramEditor openNested(Diagram nested_diagram) {

        // create target diagram
        ElementWindow nested_element = owner.lookupElement(nested_diagram);

        // validate
        if (nested_element != null) {

            // add to collection
            created.add(nested_element);

            // validate
            if (nested_element instanceof EditorWindow) {

                return ((EditorWindow)nested_element).getEditor();
            }
        }

        return null;
    }

    /**
     * The nested editor has made its copy: it draws its diagram again, and the edit state (undo)
     * follows the copy.
     */
    public void nestedOpened(DiagramEditor nested_diagram) {

        // the nested surface draws its diagram as copied
        nested_diagram.refresh();

        // the edit state follows the copy
        EditorRuntime.refresh();
    }

    /**
     * Link notifications are dropped when no listener was given.
     */
    public void linkCreated(DiagramElement2 source,
                           ModelElement2 sourceElement,
                           DiagramElement2 target,
                           ModelElement2 targetElement) {

        // check
        if (callback != null) {

            // notify
            callback.onLink(source, sourceElement,
                    target, targetElement);

        }
    }
}
