/*
 * Keeps the application in step with the project's lifecycle. Pre-save and status property changes
 * are applied to settings and mirrored into the UX status, and loading resets the project browser.
 * Opening attaches the tracker, resets tab state and may reopen the server mapping, while closing
 * releases editors and project-wide caches. The controller flags firstOpenDone and reopenAllowed
 * are shared with ReopenTask.
 */
package app.chooser;

import java.beans.PropertyChangeEvent;

import app.caching.CacheManager;
import app.context.AppContext;
import app.diagram.DiagramHolder;
import app.diagram.DiagramSetListener;
import app.docs.DocumentEditor;
import app.elements.ElementRepository;
import app.util.Logger2;
import app.project.Project;
import app.project.ProjectAdapter;
import app.scheduling.TaskScheduler;
import app.sdk.SdkEditor;
import app.status.UxStatus;
import app.tab.TabState;
import app.workitem.WorkItemTracker;
import app.workitem.transit.ElementCache;

class ProjectStateListener
    extends ProjectAdapter {
  private DiagramSetListener modelListener = new DiagramSetWatcher(this);
  final ProjectContext controller;

  ProjectStateListener(ProjectContext controller) {
    this.controller = controller;
  }

  @Override
  public void propertyChange(PropertyChangeEvent _pce) {
    String pn = _pce.getPropertyName();
    if ("projectPreSaveWithoutChangeOriginal".equals(pn)) {
      controller.settingsApplier.apply(controller.project.getConfig());
      // Any Throwable from the flush is logged and not rethrown.
      try {
        controller.changeTracker.flush();
      }
      catch (Throwable ta) {
        Logger2.severe(ta);
      }
    }
    else if ("uxOnlineMode".equals(pn)) {
      // The three status events copy the project's current value into the shared UX status on each
      // change.
      UxStatus.getInstance().setOnline(controller.project.
                                               isOnline2());
    }
    else if ("uxReadOnly".equals(pn)) {
      UxStatus.getInstance().setReadOnly(controller.project.
                                               isReadonly());
    }
    else if ("uxVersion".equals(pn)) {
      UxStatus.getInstance().setVersion(controller.project.
                                               getUxVersion());
    }
  }

  @Override
  public void projectLoading(Project source) {
    super.projectLoading(source);
    ProjectBrowserModel.reset();
  }

  @Override
  public void projectOpened(Project source) {
    super.projectOpened(source);

    WorkItemTracker tracker = WorkItemTracker.
        getInstance();
    tracker.attach(controller.toolManager.getActiveEditor());
    // the tab state starts again for the project shown, the start's first one too (no project closes before it)
    TabState.getInstance().reset(source);

    if (controller.project.hasFileSupport()) {
      controller.serverManager.register(controller.project);
      if (!AppContext.getInstance().getSettings().isOfflineMode()) {
        // A reopen is tried only for a file-backed project, outside offline mode, with all ends
        // valid and not yet mapped on the server.
        if (controller.project.allEndsValid()) {
          if (!controller.serverManager.isMapped(controller.project)) {
            // The first open reopens synchronously and only if reopenAllowed is set; each later
            // open starts a ReopenTask thread, which synchronizes first and checks reopenAllowed
            // itself.
            if (controller.firstOpenDone) {
              Thread t = new Thread(new ReopenTask(this));
              t.start();
            }
            else if (controller.reopenAllowed) {
              ProjectBrowserModel.reopen(controller);
            }
          }
        }
      }
    }
    // Both flags are set after every open, so only the first open can take the synchronous path.
    controller.firstOpenDone = true;
    controller.reopenAllowed = true;
  }

  @Override
  public void projectClosed(Project source) {
    super.projectClosed(source);

    // Editors are released only if they already exist. After that, every repository, scheduler,
    // tracker and cache state tied to the project is cleared (the tab state in projectOpened).
    DocumentEditor _docEditor = controller.toolManager.getDocEditor(false);
    if (_docEditor != null) {
      _docEditor.dispose();
    }
    SdkEditor _sdkEditor = controller.toolManager.getSdkEditor(false);
    if (_sdkEditor != null) {
      _sdkEditor.close();
    }

    ElementRepository repository = ElementRepository.getInstance();
    repository.clear();

    TaskScheduler tasker = TaskScheduler.getInstance();
    tasker.clear();

    WorkItemTracker tracker = WorkItemTracker.
        getInstance();
    tracker.detach();

    CacheManager.clearAll();
    ElementCache.clear();
    // Auto-save information is removed last, after the editors and caches are cleared.
    source.deleteAutoSaveInfo();
  }


  @Override
  public void diagramSetChanged(Project source, DiagramHolder old) {
    // The single modelListener is moved from the old holder to the new one, so it is not left on
    // the replaced holder.
    if (old != null) {
      old.removeListener(modelListener);
    }
    DiagramHolder newone = source.getDiagramSet();
    if (newone != null) {
      newone.addListener(modelListener);
    }
  }

  @Override
  public void projectChanged(Project source) {
    // Any project change refreshes the save indicator.
    controller.saveIndicator.refresh();
  }

}
