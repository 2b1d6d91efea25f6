/*
 * Listener that, when fired, adds a given plugin stereotype to its owner's stereotype container by
 * unwrapping it; addStereotype(IStereotype) builds one and passes it to CommandManager when the
 * element has views; the event is ignored.
 */
package app.model.impl;

import com.vp.plugin.model.IStereotype;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModelStereotypeAction implements ActionListener
{
    final MaturityAnalysisModelImpl owner;    
      
    final IStereotype stereotype;
    
    ModelStereotypeAction(MaturityAnalysisModelImpl owner, IStereotype stereotype)
    {
        this.owner = owner;        
        
        this.stereotype = stereotype;
    }
    
    public void actionPerformed(ActionEvent event)
    {
        owner.modelElement.getStereotypeContainer().addMetaModelElement(((ModelElementWrapper) stereotype).getModelElement());
    }
}
