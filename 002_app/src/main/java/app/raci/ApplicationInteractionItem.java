/*
 * Palette entry that mirrors one integer display option of a diagram element: readValue fills the
 * inherited value field and writeValue sets the element.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class ApplicationInteractionItem extends PaletteItem {
	
final ApplicationPalette parentGroup;
 ApplicationInteractionItem(ApplicationPalette parentGroup, String s, Icon icon, int i, int j)
 {
  super(parentGroup.parentPalette.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }
 
  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    // All three checks must pass for the event to be posted; the setter below runs in every case.
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showApplicationInteractionOption", Integer.TYPE));
    }
    diagramElement.setShowApplicationInteractionOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowApplicationInteractionOption();
  }
}
