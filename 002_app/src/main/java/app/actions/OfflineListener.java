/*
 * Workspace listener registered by ActionManager.switchSource while a project is bound; only
 * workspaceClosing acts. Under the manager's lock it empties all six listener lists and picks the
 * UeXceler project, or the JIT one when no UeXceler session is bound. After releasing the lock it
 * shuts that project down in order: exit hook, read-only, both online modes offline, a
 * ReleaseRunnable on the Swing event thread, then unlock. Nothing happens to a project when
 * neither session is bound.
 */
package app.actions;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import app.project.JitOnlineMode;
import app.project.OnlineMode;
import app.project.Project;
import app.util.Logger2;
import app.workspace.Workspace;
import app.workspace.WorkspaceListener;

/**
 * Drops all registered listeners and takes the active project offline.
 */
class OfflineListener implements WorkspaceListener
{
   final ActionManager manager;

   OfflineListener(ActionManager owner)
   {
      manager = owner;
   }

   @Override
   public void workspaceOpened(Workspace model)
   {
   }

   @Override
   public void workspaceActivated(Workspace model)
   {
   }

   @Override
   public void workspaceClosing(Workspace model)
   {
      Project project = null;
      // Only the list clearing and the project lookup happen under the lock; the project calls
      // below run after it is released.
      synchronized (manager.lock)
      {
         manager.bindingListeners.clear();
         manager.tabListeners.clear();
         manager.selectionListeners.clear();
         manager.actionListeners.clear();
         manager.batchListeners.clear();
         manager.changeListeners.clear();

         ClientSession source = manager.getSource(ViewDiagram.UeXceler);
         if (source == null)
         {
            source = manager.getSource(ViewDiagram.JIT);
         }
         if (source != null)
         {
            project = source.getProject();
         }
      }

      if (project != null)
      {
         project.onApplicationExit();
         project.setReadonly(true);
         project.setOnlineMode(OnlineMode.Offline);
         project.setJitOnlineMode(JitOnlineMode.Offline);

         Runnable helper = new ReleaseRunnable(this);

         // On the event dispatch thread the release runs directly, since invokeAndWait may not be
         // called from that thread.
         if (SwingUtilities.isEventDispatchThread())
         {
            helper.run();
         }
         else
         {
            try
            {
               // Blocks until the release finishes, so unlockProject runs after it; if it throws
               // or the wait is interrupted, the error is logged and the project is still
               // unlocked.
               SwingUtilities.invokeAndWait(helper);
            }
            catch (InvocationTargetException exception)
            {
               Logger2.logException(exception);
            }
            catch (InterruptedException exception)
            {
               Logger2.logException(exception);
            }
         }

         project.unlockProject();
      }

   }

   @Override
   public void workspaceClosed(Workspace model)
   {
   }

   @Override
   public void componentRemoved(Component component)
   {
   }

   @Override
   public void componentAdded(Component component)
   {
   }

}
