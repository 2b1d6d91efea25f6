package app.actions;

import app.changes.Change;

/**
 * Receives Change notifications. ActionManager clears its list of these when the workspace closes.
 */
public interface ChangeListener2
{
   void onChange(Change change);
}
