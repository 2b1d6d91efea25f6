/*
 * Listener that, when fired, calls ensureHasStereotype with its name and the owner element's
 * repository; addStereotypes(String) builds one for elements that have views, and the event is
 * ignored.
 */
package app.model.impl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModelStereotypesNameAction implements ActionListener
{
    final MaturityAnalysisModelImpl owner;
    
    final String stereotypeName;
    
    ModelStereotypesNameAction(MaturityAnalysisModelImpl owner, String stereotypeName)
    {
        this.owner = owner;        
        
        this.stereotypeName = stereotypeName;
    }
    
    public void actionPerformed(ActionEvent event)
    {
        owner.modelElement.getStereotypeContainer().ensureHasStereotype(stereotypeName, owner.modelElement.getModelRepository());
    }
}
