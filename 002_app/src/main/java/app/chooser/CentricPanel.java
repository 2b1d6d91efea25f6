package app.chooser;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import app.diagram.Diagram;
import app.editor.Editor;
import app.workitem.transit.ModelElement2;

/**
 * The strip at the right of the main window that follows the diagram editors: the diagram of the
 * active editor (its name and type, ViewRefreshTask) and the model element last selected in it
 * (its name and type, {@link #show}). It is shown while a diagram is open (DiagramVisibilityListener).
 */
final class CentricPanel extends app.detail.DetailPanel {

    private final JLabel diagramLabel = new JLabel();

    private final JLabel elementLabel = new JLabel();

    /** The diagram and the element named; renamed (Rename Diagram..., Rename..., an undo), the strip follows. */
    private Diagram diagram;
    private ModelElement2 element;
    private final java.beans.PropertyChangeListener nameListener = e -> name();

    CentricPanel() {
        super(new GridLayout(2, 1));
        setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
        add(diagramLabel);
        add(elementLabel);
        update((Editor) null);
        setVisible(false);
    }

    /** Follows the editor: its diagram is named, the element shown before is let go. */
    void update(Editor editor) {
        follow(editor == null ? null : editor.getDiagram(), null);
    }

    /** Lets go of the element shown after the auto-hide delay (app.shape.ResourceCentric). */
    private final javax.swing.Timer autoHide = new javax.swing.Timer(0, e -> follow(diagram, null));

    /**
     * Names the model element selected in the active diagram as the Model explorer does (the name
     * it is shown under, its type's name while it has none), or nothing for none; where an
     * auto-hide delay is set, the name goes after it.
     */
    void show(ModelElement2 element) {
        follow(diagram, element);
        autoHide.stop();
        int delay = app.shape.ResourceCentric.getAutoHideDelay();
        if (element != null && delay >= 0) {
            autoHide.setInitialDelay(delay);
            autoHide.setRepeats(false);
            autoHide.start();
        }
    }

    private void follow(Diagram diagram, ModelElement2 element) {
        if (this.diagram != null) {
            this.diagram.removeDiagramListener(nameListener);
        }
        if (this.element != null) {
            this.element.removePropertyChangeListener(nameListener);
        }
        this.diagram = diagram;
        this.element = element;
        if (diagram != null) {
            diagram.addDiagramListener(nameListener);
        }
        if (element != null) {
            element.addPropertyChangeListener(nameListener);
        }
        name();
    }

    private void name() {
        diagramLabel.setText(diagram == null ? "No diagram" : diagram.getName() + " (" + diagram.getDiagramType() + ")");
        elementLabel.setText(element == null ? " " : new app.explorer.ExplorerNode(element).getLabel() + " (" + element.getModelType() + ")");
    }
}
