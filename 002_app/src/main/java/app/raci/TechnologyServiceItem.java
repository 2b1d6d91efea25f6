/*
 * Palette entry, created by the technology tab's infrastructure-service method, that reads and
 * writes one integer display option of a diagram element.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class TechnologyServiceItem extends PaletteItem {
	
final TechnologyPalette parentGroup;
 TechnologyServiceItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
 {
  super(parentGroup.parentPalette.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }
 
  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    // All three conditions must hold for the event to be posted; the setter after this block runs
    // regardless, so the element is always updated.
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showTechnologyServiceOption", Integer.TYPE));
    }
    diagramElement.setShowTechnologyServiceOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowTechnologyServiceOption();
  }
}
