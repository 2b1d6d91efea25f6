/*
 * Menu action that sets one named property of a model element to a chosen element, then shows the
 * chosen element's nickname in the owning ArtifactPanel and repaints it. value must not be null,
 * since its nickname is read.
 */
package app.anim;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.workitem.transit.ModelElement2;

class SetPropertyListener implements ActionListener {
    final ModelElement2 model;
    final String propertyName;
    final ModelElement2 value;
    final ArtifactPanel owner;

    SetPropertyListener(final ArtifactPanel owner, final ModelElement2 model, final String propertyName,
                        final ModelElement2 value) {
        this.owner = owner;
        this.model = model;
        this.propertyName = propertyName;
        this.value = value;
    }

    public void actionPerformed(final ActionEvent e) {
        this.model.setModelPropertyAsMetaModelElement(this.propertyName, this.value);

        this.owner.setValueText(this.value.getNickname());
        this.owner.repaint();
    }
}
