/*
 * Receives an action's lifecycle notifications: start, a response code with its body text, a
 * runtime failure, and finish.
 */
package app.actions;

public interface ActionCallback<T>
{
  public abstract void onStart(T action);

  public abstract void onResponse(T action, int responseCode, String entity);

  public abstract void onFailure(T action, RuntimeException exception);

  public abstract void onFinish(T action);
}
