/*
 * Listener that, when executed, unregisters itself from the confirmation handler for its element
 * and then has the contributor select that element.
 */
package app.contextmenu;

import app.confirm.ElementListener;
import app.confirm.ConfirmationHandler;
import app.workitem.transit.ModelElement2;

class DeferredElementAction
implements ElementListener
{
  final ConfirmationHandler registry;
  final ModelElement2 element;
  final ElementActions owner;

  DeferredElementAction(ElementActions owner, ConfirmationHandler registry, ModelElement2 element)
  {
    this.owner = owner;
    this.registry = registry;
    this.element = element;
  }

  @Override
  public void execute()
  {
    // Removing comes first, so the listener no longer stays registered once it has acted.
    registry.removeListener(element, this);
    owner.selectElement(element);
  }
}
