/*
 * Business-tab palette entry that reads one integer display option from a diagram element and
 * writes it back. It announces each write while the context is active and unlocked.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class BusinessCollaborationItem extends PaletteItem {

  final BusinessLayerTab parentGroup;

 BusinessCollaborationItem(BusinessLayerTab parentGroup, String s, Icon icon, int i, int j)
 {
  // The owner is reached in two hops: the tab's owner field, then that object's owner.
  super(parentGroup.owner.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }

  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showBusinessCollaborationOption", Integer.TYPE));
    }
    diagramElement.setShowBusinessCollaborationOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowBusinessCollaborationOption();
  }
}
