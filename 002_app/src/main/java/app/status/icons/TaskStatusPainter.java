package app.status.icons;

import java.awt.Graphics;

import app.status.CompletionStatus;
import app.context.AppContext;
import app.diagram.TaskElement;

/**
 * Draws a task's optional marker and then its status icon. Each painter is created on first use
 * and then reused.
 */
public class TaskStatusPainter
{
  private TaskMarkerPainter markerPainter = null;  
  private CompletedTaskPainter completedPainter = null;
  private CompleteWithSkipTaskPainter completeWithSkipPainter = null;
  private AllSkippedTaskPainter allSkippedPainter = null;

  /**
   * Draws the marker and the status icon of the task
   */
  public void paint(TaskElement task, Graphics g)
  {
    // Status tooltips are cleared first, so a change of state or hiding status leaves no stale
    // tooltip. The marker registers no tooltip, so it needs no removal.
    removeMarkers(task);

    // Only draw the status icon if we are allowed to
    if (AppContext.get().getOptions().isShowStatus())
    {
      // The marker is drawn before the status icon. Like the icon, it is drawn only while status
      // display is on.
      paintMarker(task, g);
      
      // Get the state
      CompletionStatus state = task.getCompletionState();
      // A null or unhandled state draws no status icon, but the marker may already be drawn.
      if (state != null)
      {
	if (state == CompletionStatus.ALL_COMPLETED)
	{
	  getCompletedPainter().paint(task, g);
	}
	else if (state == CompletionStatus.ALL_SKIPPED)
	{
	  getAllSkippedPainter().paint(task, g);
	}
	else if (state == CompletionStatus.COMPLETE_WITH_SKIP)
	{
	  getCompleteWithSkipPainter().paint(task, g);
	}
      }

    }
  }

  /**
   * Removes the tooltips of all status icons
   */
  private void removeMarkers(TaskElement task)
  {
    CompletedTaskPainter.removeKey(task);
    CompleteWithSkipTaskPainter.removeKey(task);
    AllSkippedTaskPainter.removeKey(task);
  }

  /**
   * Lazy initializing accessor
   */
  private CompleteWithSkipTaskPainter getCompleteWithSkipPainter()
  {
    if (completeWithSkipPainter == null)
    {
      completeWithSkipPainter = new CompleteWithSkipTaskPainter();
    }
    return completeWithSkipPainter;
  }

  /**
   * Lazy initializing accessor
   */
  private AllSkippedTaskPainter getAllSkippedPainter()
  {
    if (allSkippedPainter == null)
    {
      allSkippedPainter = new AllSkippedTaskPainter();
    }
    return allSkippedPainter;
  }

  /**
   * Lazy initializing accessor
   */
  private CompletedTaskPainter getCompletedPainter()
  {
    if (completedPainter == null)
    {
      completedPainter = new CompletedTaskPainter();
    }
    return completedPainter;
  }

  /**
   * Draws the marker if any is set
   */
  private void paintMarker(TaskElement task, Graphics g)
  {
    if (task.hasMarker())
    {
      getMarkerPainter().paint(task, g);
    }
  }

  /**
   * Lazy initializing accessor
   */
  private TaskMarkerPainter getMarkerPainter()
  {
    if (markerPainter == null)
    {
      markerPainter = new TaskMarkerPainter();
    }
    return markerPainter;
  }

}
