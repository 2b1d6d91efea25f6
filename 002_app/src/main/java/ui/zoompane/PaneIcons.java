package ui.zoompane;

import javax.swing.Icon;

import app.diagram.DiagramIcons;
import app.diagram.MaturityAnalysis;

/** The icons of the maturity analysis pane. */
final class PaneIcons {

    private PaneIcons() {
    }

    /** The icon of a maturity analysis diagram, shown on its print preview page. */
    static Icon previewIcon() {
        return DiagramIcons.getInstance().getIcon(MaturityAnalysis.DIAGRAM_TYPE_NAME);
    }
}
