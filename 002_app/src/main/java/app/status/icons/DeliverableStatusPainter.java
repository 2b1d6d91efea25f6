/*
 * Chooses and draws the status icon for a deliverable. paint first removes the tooltip entries of
 * all three status painters, so an icon that is no longer drawn leaves no stale tooltip. When the
 * show-status option is on, it then picks the painter that matches the completion state and
 * delegates to it. Each painter is created on first use and reused afterwards.
 */
package app.status.icons;

import java.awt.Graphics;

import app.status.CompletionStatus;
import app.context.AppContext;
import app.diagram.element.DataObjectElement;

public class DeliverableStatusPainter
{
  /**
   * Null until first needed; each getter below creates its painter once and then returns the same
   * instance.
   */
  private CompletedDeliverablePainter completedPainter = null;
  private CompleteWithSkipDeliverablePainter completeWithSkipPainter = null;
  private AllSkippedDeliverablePainter allSkippedPainter = null;

  /**
   * Removes the tooltips of all status icons
   */
  private void removeMarkers(DataObjectElement target)
  {
    CompletedDeliverablePainter.removeKey(target);
    CompleteWithSkipDeliverablePainter.removeKey(target);
    AllSkippedDeliverablePainter.removeKey(target);
  }

  /**
   * Delegates to the correct status specific painter
   */
  public void paint(DataObjectElement target, Graphics g)
  {
    // Runs before the option check, so turning status display off also clears earlier tooltips.
    removeMarkers(target);

    // Only draw the status icon if we are allowed to
    if (AppContext.get().getOptions().isShowStatus())
    {
      // Get the state
      CompletionStatus state = target.getCompletionState();
      // A null state, or one not matched below, draws no icon.
      if (state != null)
      {
	if (state == CompletionStatus.ALL_COMPLETED)
	{
	  getCompletedPainter().paint(target, g);
	}
	else if (state == CompletionStatus.ALL_SKIPPED)
	{
	  getAllSkippedPainter().paint(target, g);
	}
	else if (state == CompletionStatus.COMPLETE_WITH_SKIP)
	{
	  getCompleteWithSkipPainter().paint(target, g);
	}
      }
    }
  }

  /**
   * Lazy initializing accessor
   */
  private CompleteWithSkipDeliverablePainter getCompleteWithSkipPainter()
  {
    if (completeWithSkipPainter == null)
    {
      completeWithSkipPainter = new CompleteWithSkipDeliverablePainter();
    }
    return completeWithSkipPainter;
  }

  /**
   * Lazy initializing accessor
   */
  private AllSkippedDeliverablePainter getAllSkippedPainter()
  {
    if (allSkippedPainter == null)
    {
      allSkippedPainter = new AllSkippedDeliverablePainter();
    }
    return allSkippedPainter;
  }

  /**
   * Lazy initializing accessor
   */
  private CompletedDeliverablePainter getCompletedPainter()
  {
    if (completedPainter == null)
    {
      completedPainter = new CompletedDeliverablePainter();
    }
    return completedPainter;
  }
}
