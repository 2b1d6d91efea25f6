/*
 * Technology-tab palette entry that reads and writes one integer display option of a diagram
 * element. Before each write it notifies the shared application context when the context is active
 * and unlocked.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class InfrastructureInterfaceItem extends PaletteItem {
    
   final TechnologyPalette parentGroup;
	InfrastructureInterfaceItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
	{
		super(parentGroup.parentPalette.owner, s, icon, i, j);
		this.parentGroup = parentGroup;
	}
	 
	  @Override
	  protected void writeValue(DiagramElement diagramElement, int i)
	  {
	    ApplicationContext applicationcontext = ApplicationContext.getInstance();
	    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
	    {
	      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showInfrastructureInterfaceOption", Integer.TYPE));
	    }
	    // Runs whether or not the event went out, so a locked context never stops the change.
	    diagramElement.setShowInfrastructureInterfaceOption(i);
	  }

	  @Override
	  protected void readValue(DiagramElement diagramElement)
	  {
	    value = diagramElement.getShowInfrastructureInterfaceOption();
	  }
}
