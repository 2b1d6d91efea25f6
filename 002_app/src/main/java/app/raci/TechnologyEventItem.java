/*
 * Technology-tab palette entry that mirrors one integer display option of a diagram element.
 * Writes are announced to the shared context when allowed.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class TechnologyEventItem extends PaletteItem {
	
final TechnologyPalette parentGroup;
 TechnologyEventItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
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
      // The event names the option and its int type and is created before the setter, so the old
      // value is still in place.
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showTechnologyEventOption", Integer.TYPE));
    }
    diagramElement.setShowTechnologyEventOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowTechnologyEventOption();
  }
}
