package app.edit.undo;

import java.awt.Rectangle;

import app.priromex.SelectedShape;
import app.command.BaseCommand;

/**
 * Command that restores the target element's bounds,
 * keeping the replaced bounds for the next execution.
 */
public class TargetBoundsCommand extends BaseCommand
{
  private SelectedShape target;
  private Rectangle bounds;

  /**
   * 
   * @param target  owner of the command
   * @param bounds  bounds to reset when undo starts.
   */
  public TargetBoundsCommand(SelectedShape target, Rectangle bounds)
  {
    setTarget(target);
    this.bounds = bounds;
    // prepare binds the target, so the target must be set first.
    prepare();
  }

  @Override
  protected void prepare()
  {
    bind(target);
  }

  public void setTarget(SelectedShape target)
  {
    this.target = target;
  }

  public SelectedShape getTarget()
  {
    return target;
  }

  /**
   * Overridden
   */
  @Override
  public void release()
  {
    target = null;
    bounds = null;
  }

  /**
   * Overridden
   */
  @Override
  public void execute()
  {
    // Applies the stored bounds and keeps the current ones, so alternate executes undo and redo.
    Rectangle copy = bounds; 
    SelectedShape target = getTarget();
    bounds = target.getBounds();
    
    target.applyBounds(copy.x, copy.y, 
        copy.width, copy.height, false, 
        true);
  }
  
}
