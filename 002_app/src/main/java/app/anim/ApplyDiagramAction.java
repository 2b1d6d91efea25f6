/*
 * Swing action that stores an entry, a name, an element type, a model element and a viewpoint when
 * constructed. When fired, it passes them unchanged to the owning ArtifactPanel's showAssignPopup.
 */
package app.anim;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.dataview.ElementRef;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;

class ApplyDiagramAction extends AbstractAction {
    final ModelElementEntry element;
    final String name;
    final ElementRef elementType;
    final ModelElement2 model;
    final Viewpoint typeInfo;
    final ArtifactPanel owner;

    ApplyDiagramAction(final ArtifactPanel owner, final ModelElementEntry element, final String name,
                       final ElementRef elementType, final ModelElement2 model,
                       final Viewpoint typeInfo) {
        // The no-argument super call leaves the action's name and icon unset.
        super();

        this.owner = owner;
        this.element = element;
        this.name = name;
        this.elementType = elementType;
        this.model = model;
        this.typeInfo = typeInfo;
    }

    /**
     * The event itself is not read; each firing reuses the values captured by the constructor.
     */
    public void actionPerformed(final ActionEvent e) {
        this.owner.showAssignPopup(this.element, this.name, this.elementType, this.model, this.typeInfo);
    }
}
