/*
 * Technology-tab palette entry that reads one integer display option from a diagram element and
 * writes it back. It posts a change event first when the context is active and unlocked.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class DeviceItem extends PaletteItem {
	
final TechnologyPalette parentGroup;
 DeviceItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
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
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showDeviceOption", Integer.TYPE));
    }
    diagramElement.setShowDeviceOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    // The result is left in the inherited value field, not returned.
    value = diagramElement.getShowDeviceOption();
  }
}
