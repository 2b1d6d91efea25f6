/*
 * Palette entry that loads one integer display option from a diagram element and stores a new one.
 * It notifies the application context first when the context is active and unlocked.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class ApplicationEventItem extends PaletteItem {
	
 final ApplicationPalette parentGroup;
 ApplicationEventItem(ApplicationPalette parentGroup, String s, Icon icon, int i, int j)
 {
  // Both parentGroup and its parentPalette are dereferenced here, so both must be non-null.
  super(parentGroup.parentPalette.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }

  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked()) 
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showApplicationEventOption", Integer.TYPE));
    }
    diagramElement.setShowApplicationEventOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    // The result goes into the inherited value field instead of being returned.
    value = diagramElement.getShowApplicationEventOption();
  }
}
