/*
 * Click handler for the Create button of a DiagramElementPanel that has no diagram. It passes the
 * context, name, type, viewpoint, default name and source name captured at construction to the
 * panel's openElement.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenButtonListener implements ActionListener {
    final ArtifactContext context;
    final String name;
    final String type;
    final app.workitem.transit.Viewpoint typeInfo;
    final String defaultName;
    final String sourceName;
    final DiagramElementPanel panel;

    OpenButtonListener(final DiagramElementPanel panel, final ArtifactContext context,
                       final String name, final String type,
                       final app.workitem.transit.Viewpoint typeInfo, final String defaultName, final String sourceName) {
        this.panel = panel;
        this.context = context;
        this.name = name;
        this.type = type;
        this.typeInfo = typeInfo;
        this.defaultName = defaultName;
        this.sourceName = sourceName;
    }

    public void actionPerformed(final ActionEvent e) {
        // defaultName arrives as openElement's namePath parameter and sourceName as its
        // sourcePath.
        this.panel.openElement(this.context, this.name, this.type, this.typeInfo,
                this.defaultName, this.sourceName);
    }
}
