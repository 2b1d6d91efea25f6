/*
 * Technology-tab palette entry that loads one integer display option of a diagram element and
 * writes new values back. It notifies the context first when the context permits.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class TechnologyProcessItem extends PaletteItem {
    
final TechnologyPalette parentGroup;
 TechnologyProcessItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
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
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showTechnologyProcessOption", Integer.TYPE));
    }
    // Runs in every case, even when the context is missing, inactive or locked, so the check above
    // never blocks a write.
    diagramElement.setShowTechnologyProcessOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowTechnologyProcessOption();
  }
}
