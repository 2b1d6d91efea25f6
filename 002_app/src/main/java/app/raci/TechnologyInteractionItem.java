/*
 * Technology-tab palette entry that reads and writes one integer display option on a diagram
 * element. Each write is preceded by a change event when the context is active and unlocked.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class TechnologyInteractionItem extends PaletteItem {
	
final TechnologyPalette parentGroup;
 TechnologyInteractionItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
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
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showTechnologyInteractionOption", Integer.TYPE));
    }
    diagramElement.setShowTechnologyInteractionOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    // Stores into the inherited value field rather than returning, so nothing reaches the caller
    // directly.
    value = diagramElement.getShowTechnologyInteractionOption();
  }
}
