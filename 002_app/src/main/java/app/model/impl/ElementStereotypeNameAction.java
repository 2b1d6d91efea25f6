/*
 * Listener that, when fired, makes sure the owner's model carries the stereotype named at
 * construction, taking both the stereotype container and the repository from that same model; the
 * event object is never read.
 */
package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Works like ModelStereotypeNameAction, but the target element comes from a stereotyped element's wrapper.
 */
class ElementStereotypeNameAction implements ActionListener
{
    final String stereotypeName;
    
    final StereotypableModelElement owner;    
    
    ElementStereotypeNameAction(StereotypableModelElement owner, String stereotypeName)
    {        
        this.owner = owner;
        
        this.stereotypeName = stereotypeName;
    }
    
    public void actionPerformed(ActionEvent event)
    {
        owner.model.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.model.getModelRepository());
    }
}
