/*
 * Business-tab palette entry for one integer display option of a diagram element. A change event
 * is posted ahead of each write when the context allows.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class BusinessRoleItem extends PaletteItem {

  final BusinessLayerTab parentGroup;
 BusinessRoleItem(BusinessLayerTab parentGroup, String s, Icon icon, int i, int j)
 {
  super(parentGroup.owner.owner, s, icon, i, j);
  this.parentGroup = parentGroup;
 }

  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    // With no context, or an inactive or locked one, the value is still written but no event is
    // posted.
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showBusinessRoleOption", Integer.TYPE));
    }
    diagramElement.setShowBusinessRoleOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowBusinessRoleOption();
  }
}
