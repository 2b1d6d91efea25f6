/*
 * Business-tab palette entry that loads one integer display option of a diagram element into the
 * inherited value field and sets a new one on write.
 */
package app.raci;

import app.context.ApplicationContext;
import app.diagram.DiagramElement;
import app.event.OptionChangeEvent;
import javax.swing.Icon;

class BusinessProcessItem extends PaletteItem {

 final BusinessLayerTab parentGroup;
 BusinessProcessItem(BusinessLayerTab businesslayertab, String s, Icon icon, int i, int j)
 {
  super(businesslayertab.owner.owner, s, icon, i, j);
  parentGroup = businesslayertab;
 }

  @Override
  protected void writeValue(DiagramElement diagramElement, int i)
  {
    ApplicationContext applicationcontext = ApplicationContext.getInstance();
    if(applicationcontext != null && applicationcontext.isActive() && !applicationcontext.isLocked())
    {
      // The event is built before the setter, so the element still holds its old option when the
      // event is made.
      applicationcontext.postEvent(new OptionChangeEvent(diagramElement, "showBusinessProcessOption", Integer.TYPE));
    }
    diagramElement.setShowBusinessProcessOption(i);
  }

  @Override
  protected void readValue(DiagramElement diagramElement)
  {
    value = diagramElement.getShowBusinessProcessOption();
  }
}
