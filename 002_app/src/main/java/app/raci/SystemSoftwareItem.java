/*
 * Technology-tab palette entry for one integer display option of a diagram element. It reads the
 * option into the inherited value field and writes it back.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class SystemSoftwareItem extends PaletteItem {
	
final TechnologyPalette parentGroup;
 SystemSoftwareItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
 {
  super(parentGroup.parentPalette.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }
 
  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    // The context may be absent; with none, or with an inactive or locked one, the setter still
    // runs but nothing is posted.
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showSystemSoftwareOption", Integer.TYPE));
    }
    diagramElement.setShowSystemSoftwareOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowSystemSoftwareOption();
  }
}
