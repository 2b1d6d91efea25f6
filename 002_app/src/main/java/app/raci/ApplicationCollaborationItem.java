/*
 * Palette entry that reads one integer display option of a diagram element into the inherited
 * value field and writes it back.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class ApplicationCollaborationItem extends PaletteItem {
	
final ApplicationPalette parentGroup;
 ApplicationCollaborationItem(ApplicationPalette parentGroup, String s, Icon icon, int i, int j)
 {
  super(parentGroup.parentPalette.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }

  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    // Without a context, or when it is inactive or locked, the option is still set but no change
    // event is posted.
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showApplicationCollaborationOption", Integer.TYPE));
    }
    diagramElement.setShowApplicationCollaborationOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowApplicationCollaborationOption();
  }
}
