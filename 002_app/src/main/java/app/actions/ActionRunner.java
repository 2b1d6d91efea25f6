/*
 * Wraps one action with an optional callback and forwards lifecycle notifications to it, doing
 * nothing when the callback is null. handleResult acts only on its first call, and runs complete,
 * which by default only reports start, only when the session's project lacks file support.
 */
package app.actions;

import javax.ws.rs.core.Response;

public class ActionRunner
{
  private final Object action;
  private final ActionCallback callback;
  /**
   * Makes handleResult take effect once; later calls are ignored even if the first one skipped
   * complete.
   */
  private boolean handled;

  public ActionRunner(Object action, ActionCallback callback)
  {
    this.action = action;
    this.callback = callback;
  }

  public final void handleResult(ActionSession actionSession)
  {
    if (!handled)
    {
      handled = true;
      if (!actionSession.getModel().hasFileSupport())
      {
        complete();
      }
    }
  }

  /**
   * Subclasses can override this to do more than report the start.
   */
  protected void complete()
  {
    notifyStart();
  }

  public final void notifyStart()
  {
    if (callback != null)
    {
      callback.onStart(action);
    }
  }

  @SuppressWarnings("unchecked")
  public final void notifyResponse(int responseCode, Response response)
  {
    if (callback != null)
    {
      String responseStr = null;
      try
      {
        // If reading the body fails, the callback still receives the response code, with a null
        // body.
        responseStr = response.readEntity(String.class);
      }
      catch (Exception e)
      {
        // suppress
        responseStr = null;
      }
      callback.onResponse(action, responseCode, responseStr);
    }
  }

  @SuppressWarnings("unchecked")
  public final void notifyFailure(RuntimeException exception)
  {
    if (callback != null)
    {
      callback.onFailure(action, exception);
    }
  }

  public final void notifyFinish()
  {
    if (callback != null)
    {
      callback.onFinish(action);
    }
  }

}
