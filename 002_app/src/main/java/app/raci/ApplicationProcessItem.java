/*
 * Palette entry for one integer display option of a diagram element. Each write notifies the
 * shared application context first, but only while the context exists, is active and is unlocked.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class ApplicationProcessItem extends PaletteItem {
	
final ApplicationPalette parentGroup;
 ApplicationProcessItem(ApplicationPalette parentGroup, String s, Icon icon, int i, int j)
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
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showApplicationProcessOption", Integer.TYPE));
    }
    // Runs even when no event was posted, so a locked or inactive context never blocks the change.
    diagramElement.setShowApplicationProcessOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowApplicationProcessOption();
}
}
