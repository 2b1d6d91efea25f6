/*
 * Palette entry that loads one integer display option from a diagram element into the inherited
 * value field and writes new values back to it.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class ApplicationServiceItem extends PaletteItem {
	
 final ApplicationPalette parentGroup;
 ApplicationServiceItem(ApplicationPalette parentGroup, String s, Icon icon, int i, int j)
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
      // Posted before the setter, so the element still carries its previous option when the event
      // is built.
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showApplicationServiceOption", Integer.TYPE));
    }
    diagramElement.setShowApplicationServiceOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowApplicationServiceOption();
  }
}
