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
        Diagram diagram = editor == null ? null : editor.getDiagram();
        diagramLabel.setText(diagram == null ? "No diagram" : diagram.getName() + " (" + diagram.getDiagramType() + ")");
        elementLabel.setText(" ");
    }

    /** Lets go of the element shown after the auto-hide delay (app.shape.ResourceCentric). */
    private final javax.swing.Timer autoHide = new javax.swing.Timer(0, e -> elementLabel.setText(" "));

    /**
     * Names the model element selected in the active diagram by the name it is shown under (its
     * nickname, which Rename... gives), or nothing for none; where an auto-hide delay is set, the
     * name goes after it.
     */
    void show(ModelElement2 element) {
        elementLabel.setText(element == null ? " " : element.getNickname() + " (" + element.getModelType() + ")");
        autoHide.stop();
        int delay = app.shape.ResourceCentric.getAutoHideDelay();
        if (element != null && delay >= 0) {
            autoHide.setInitialDelay(delay);
            autoHide.setRepeats(false);
            autoHide.start();
        }
    }
}
