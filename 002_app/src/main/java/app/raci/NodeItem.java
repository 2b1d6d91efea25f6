/*
 * Technology-tab palette entry that loads one integer display option of a diagram element into the
 * inherited value field and writes new values back.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class NodeItem extends PaletteItem {
	
final TechnologyPalette parentGroup;
 NodeItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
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
      // Posted only when the context is active and unlocked, and always before the setter, while
      // the element still holds its previous option.
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showNodeOption", Integer.TYPE));
    }
    diagramElement.setShowNodeOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowNodeOption();
  }
}
