package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Works like ModelStereotypeNameAction, but the target element comes from an ElementOwner.
 */
class ElementStereotypeNameAction implements ActionListener
{
    final String stereotypeName;
    
    final ElementOwner owner;    
    
    ElementStereotypeNameAction(ElementOwner owner, String stereotypeName)
    {        
        this.owner = owner;
        
        this.stereotypeName = stereotypeName;
    }
    
    public void actionPerformed(ActionEvent event)
    {
        owner.element.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.element.getModelRepository());
    }
}
