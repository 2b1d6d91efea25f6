/*
 * Swing action that, when fired, asks the owning ArtifactPanel to show a choice popup for the
 * captured candidate elements, the current element and the property name.
 */
package app.anim;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.workitem.transit.ModelElement2;

class ApplyElementAction extends AbstractAction {
    final ModelElement2[] elements;
    final ModelElement2 element;
    final String propertyName;
    final ArtifactPanel owner;

    ApplyElementAction(final ArtifactPanel owner, final ModelElement2[] elements, final ModelElement2 element,
                       final String propertyName) {
        super();

        this.owner = owner;
        this.elements = elements;
        this.element = element;
        this.propertyName = propertyName;
    }

    /**
     * The stored array reference is passed on as is, not a copy of it.
     */
    public void actionPerformed(final ActionEvent e) {
        this.owner.showChoicePopup(this.elements, this.element, this.propertyName);
    }
}
