package app.edit.undo;

import java.util.ArrayList;

import app.graph.BoundedItem;
import app.command.BaseCommand;

/**
 * Command that restores the bounds and points
 * of several items at a time.
 */
public class MultiBoundsCommand extends BaseCommand
{
  /**
   * items is built by freeze; until then, snapshots collect in pendingItems.
   */
  private BoundsSnapshot[] items;
  private ArrayList pendingItems;


  public MultiBoundsCommand()
  {
    prepare();
  }


  /**
   * Overridden
   */
  @Override
  protected void prepare()
  {
    // current is reset before the search, so it stays null when no target binds.
    current = null;
    if (items != null)
    {
      BoundsSnapshot[] snapshots = items;
      int count = snapshots.length;
      for (int i = 0; i < count; i++)
      {
        // Binds to the first snapshot target that bind accepts, then stops.
        if (bind(snapshots[i].getTarget()))
        {
          break;
        }
      }
    }
  }


  /**
   * Overridden
   */
  @Override
  public void release()
  {
    items = null;
  }
  

  /**
   * Executes itself by applying the specified bounds and
   * returning the element's bounds before they were assigned.
   */
  @Override
  public void execute()
  {
    // Before freeze, items is null and execute does nothing.
    if (items != null)
    {
      BoundsSnapshot[] snapshots = items;
      int count = snapshots.length;
      for (int i = 0; i < count; i++)
      {
        snapshots[i].restoreState();
      }
    }
  }
  

  public void addItem(BoundedItem item)
  {
    if (pendingItems == null)
    {
      pendingItems = new ArrayList(20);
    }
    // Each item's state is captured when it is added, not at freeze.
    pendingItems.add(new BoundsSnapshot(this, item));
  }
  

  public void freeze()
  {
    // Calling freeze again with no new items keeps the earlier array. Items added after a freeze
    // replace it entirely on the next freeze.
    if (pendingItems != null)
    {
      // Complete building the snapshot
      items = (BoundsSnapshot[]) pendingItems.toArray(new BoundsSnapshot[pendingItems.size()]);
      // Refresh the current state of the commands
      prepare();
      // Clear the pending items
      pendingItems = null;
    }
  }
}
