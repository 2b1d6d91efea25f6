/*
 * Technology-tab palette entry that reads one integer display option of a diagram element and
 * writes it. It posts a change event first when the context permits.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class ArtifactItem extends PaletteItem {
	
final TechnologyPalette parentGroup;
 ArtifactItem(TechnologyPalette parentGroup, String s, Icon icon, int i, int j)
 {
  // The tab's parentPalette is dereferenced here, so it must be non-null before items are made.
  super(parentGroup.parentPalette.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }

  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showArtifactOption", Integer.TYPE));
    }
    diagramElement.setShowArtifactOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowArtifactOption();
  }
}
