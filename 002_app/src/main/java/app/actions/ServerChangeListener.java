/*
 * Receives individual Change objects; ActionManager keeps a list of these listeners.
 */
package app.actions;

import app.changes.Change;

public interface ServerChangeListener
{
   void onChange(Change change);
}
