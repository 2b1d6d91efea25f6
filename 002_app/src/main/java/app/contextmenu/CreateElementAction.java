/*
 * Menu item listener that inserts a new element for its contributor. It checks the grid panel's
 * selection guard first and, only when the guard allows it, calls insertElement with the
 * contributor's type element and the stored meta model element.
 */
package app.contextmenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.filter.GridPanel;
import app.workitem.transit.MetaModelProxy;

class CreateElementAction
implements ActionListener
{
  final MetaModelProxy element;
  final ElementActions owner;

  CreateElementAction(ElementActions owner, MetaModelProxy element)
  {
    this.owner = owner;
    this.element = element;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    GridPanel model = owner.getView();
    if (!model.getSelectionGuard().canProceed())
      return;
    owner.insertElement(owner.getTypeElement(), element);
  }
}
