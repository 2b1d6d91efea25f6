/*
 * Deferred action that MindConnector.addStereotype(IStereotype) hands to the command manager when
 * the connector has a view. When run, it adds the stereotype's underlying element to the owner's
 * stereotype container and ignores the event.
 */
package app.model.impl;

import com.vp.plugin.model.IStereotype;

class StereotypeModelListener implements java.awt.event.ActionListener{
    final IStereotype stereotype;
    final MindConnector owner;

    StereotypeModelListener(MindConnector owner, IStereotype stereotype){
        this.owner = owner;
        this.stereotype = stereotype;
    }

    public void actionPerformed(java.awt.event.ActionEvent evt){
        // The ModelElementWrapper cast happens when the action runs, so a mismatched stereotype
        // fails with ClassCastException at that point, not at construction.
        this.owner.connector.getStereotypeContainer().
                addMetaModelElement(((ModelElementWrapper)stereotype).getModelElement());
    }
}
