/*
 * Palette entry that reads and writes one integer display option on a diagram element. When
 * allowed, it posts an option-change event carrying the option name and the int type before
 * writing.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class ApplicationInterfaceItem extends PaletteItem {
	
final ApplicationPalette parentGroup;
 ApplicationInterfaceItem(ApplicationPalette parentGroup, String s, Icon icon, int i, int j)
 {
  // The owner passed up comes from the tab's dialog, so the tab's parentPalette must be set before
  // this constructor runs.
  super(parentGroup.parentPalette.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }

  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showApplicationInterfaceOption", Integer.TYPE));
    }
    diagramElement.setShowApplicationInterfaceOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowApplicationInterfaceOption();
  }
}
