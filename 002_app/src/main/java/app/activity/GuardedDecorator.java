/*
 * Wraps an action handler so that, while isAllowed is false, it reports itself as neither enabled
 * nor visible; otherwise the wrapped handler's answers apply.
 */
package app.activity;

import app.list.ActionGate;
import app.listmodel.ActionHandler;

class GuardedDecorator extends ActionGate
{
  final ArtifactListDialog owner;

  GuardedDecorator(ArtifactListDialog owner, ActionHandler target)
  {
    super(target);
    this.owner = owner;
  }

  @Override
  public boolean isEnabled()
  {
    if (!isAllowed())
    {
      return false;
    }

    return super.isEnabled();
  }

  @Override
  public boolean isVisible()
  {
    if (!isAllowed())
    {
      return false;
    }

    return super.isVisible();
  }
}
