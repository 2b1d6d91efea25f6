/*
 * Process-wide coordinator that binds one client session for the UeXceler view and one for every
 * other view type. It tracks each side's online flag plus the mode, suspended and locked flags,
 * and routes actions by them. In Scrum mode, for ScrumAction instances and for the JIT view,
 * dispatchAction runs the action at once on the caller's thread; otherwise it queues the action
 * for a JsBridge worker thread. Most reads and writes of shared state happen under lock, which is
 * also the monitor that pause, resume and the worker use for wait and notify. switchSource wires
 * the listeners that feed online and mode changes back in, and updateMode then opens or closes the
 * socket and fills or empties the queue.
 */
package app.actions;

import java.util.ArrayList;
import java.util.List;

import app.events.BindingListener;
import app.events.SelectionListener;
import app.project.Project;
import app.project.ProjectAdapter;
import app.project.ProjectEvent;
import app.project.ProjectListener;
import app.requests.JitRequest;
import app.requests.Profiler;
import app.requests.ServerRequest;
import app.requests.Tracker;
import app.storage.Database;
import app.storage.ModelContext;
import app.tabs.TabListener;
import app.util.Logger2;
import app.workspace.Workspace;
import app.workspace.WorkspaceListener;

public final class ActionManager
{
  /**
   * Created on the first getInstance call and kept for the life of the process.
   */
  private static ActionManager instance;
  static long retryDelayMs = 3000;
  static long idleTimeoutMs = 1200000;

  /**
   * Session bound for the UeXceler view type; jitSource holds the session for every other type,
   * since setSource and getSource send any non-UeXceler type to it.
   */
  ClientSession uxSource;
  private ClientSession jitSource;

  /**
   * Session listener that switchSource adds to the current UeXceler session and removes when that
   * session is replaced.
   */
  private SessionListener uxCallback;
  private ProjectListener uxListener;
  private ProjectListener jitListener;
  /**
   * Listener on docModel, which is the project of the new source or, failing that, the project the
   * other view type is still bound to.
   */
  private ProjectListener docListener;
  private Project docModel;
  /**
   * One workspace listener shared by both view types; switchSource removes it whenever either
   * type's old project is unbound and re-adds it for a new project.
   */
  private WorkspaceListener sessionRequest;

  volatile boolean uxOnline = false;
  private volatile boolean jitOnline = false;
  volatile ProjectEvent mode = ProjectEvent.Scrum;
  volatile boolean suspended = false;
  volatile boolean locked = false;
  private volatile boolean forceOffline = false;
  volatile boolean ready = true;

  /**
   * Replaced by a fresh instance each time the UeXceler online flag flips; the log methods copy it
   * to a local first, so a swap during a call does not change which instance they use.
   */
  volatile CycleState cycleState = new CycleState();

  private volatile JsBridge worker = null;
  private SocketManager socketManager = new SocketManager();
  /**
   * True between pause and resume. While it is true, queued-mode dispatches go to deferredActions,
   * and the notify calls are skipped.
   */
  private boolean threadWaiting = false;

  /**
   * Monitor guarding the listener lists, queues and flags, and the object the worker waits on.
   */
  Object lock = new Object();
  List<BrowserManager> queuedActions = new ArrayList<BrowserManager>();
  List<BrowserManager> deferredActions = new ArrayList<BrowserManager>();
  /**
   * pause keeps waiting while this is false.
   */
  volatile boolean jitReady = true;

  List<BindingListener> bindingListeners = new ArrayList<BindingListener>();
  List<TabListener> tabListeners = new ArrayList<TabListener>();
  List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
  List<EnterKeyAction<?, ?, ?, ?>> actionListeners = new ArrayList<EnterKeyAction<?, ?, ?, ?>>();
  List<BrowserState<?, ?, ?>> batchListeners = new ArrayList<BrowserState<?, ?, ?>>();
  List<ServerChangeListener> changeListeners = new ArrayList<ServerChangeListener>();

  private List<ItemModel> changeCallbacks = new ArrayList<ItemModel>();
  /**
   * Read by LegacyModeListener.changeFinished, which does not resume the queue while it is true.
   */
  boolean active;

  public static ActionManager getInstance()
  {
    if (instance == null)
    {
      instance = new ActionManager();
    }
    return instance;
  }

  private ActionManager()
  {
  }

  private void setSource(ViewDiagram type, ClientSession session)
  {
    if (ViewDiagram.UeXceler == type)
    {
      uxSource = session;
    }
    else
    {
      jitSource = session;
    }
  }

  final ClientSession getSource(ViewDiagram type)
  {
    if (ViewDiagram.UeXceler == type)
    {
      return uxSource;
    }
    return jitSource;
  }

  private void setListener(ViewDiagram type, ProjectListener listener)
  {
    if (ViewDiagram.UeXceler == type)
    {
      uxListener = listener;
    }
    else
    {
      jitListener = listener;
    }
  }

  private ProjectListener getListener(ViewDiagram type)
  {
    if (ViewDiagram.UeXceler == type)
    {
      return uxListener;
    }
    return jitListener;
  }

  /**
   * Returns the bound session's project id, or null when no session is bound for that view type.
   */
  public String getVersion(ViewDiagram viewType)
  {
    synchronized (lock)
    {
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        return source.getProjectId();
      }
    }
    return null;
  }

  public void addCallback(ViewDiagram viewType, SessionListener callback)
  {
    synchronized (lock)
    {
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        source.addListener(callback);
      }
    }
  }

  public void removeCallback(ViewDiagram viewType, SessionListener callback)
  {
    synchronized (lock)
    {
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        source.removeListener(callback);
      }
    }
  }

  public void addChangeListener(ServerChangeListener listener)
  {
    synchronized (lock)
    {
      changeListeners.add(listener);
    }
  }

  public void removeChangeListener(ServerChangeListener listener)
  {
    synchronized (lock)
    {
      changeListeners.remove(listener);
    }
  }

  public void addChangeCallback(ItemModel listener)
  {
    synchronized (lock)
    {
      changeCallbacks.add(listener);
    }
  }

  public void removeChangeCallback(ItemModel listener)
  {
    synchronized (lock)
    {
      changeCallbacks.remove(listener);
    }
  }

  public void addSocketListener(SocketListener listener)
  {
    socketManager.addListener(listener);
  }

  public void removeSocketListener(SocketListener listener)
  {
    socketManager.removeListener(listener);
  }

  /**
   * Reports ready when no session is bound; hasSession likewise reports true in that case.
   */
  public boolean isSessionReady(ViewDiagram viewType)
  {
    synchronized (lock)
    {
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        return source.isSessionReady();
      }
    }
    return true;
  }

  public boolean hasSession(ViewDiagram viewType, ProjectEvent mode)
  {
    synchronized (lock)
    {
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        return source.hasSession(mode);
      }
    }
    return true;
  }

  /**
   * Returns the session's project number, or -1 when no session is bound.
   */
  public int getRetryCount(ViewDiagram viewType)
  {
    synchronized (lock)
    {
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        return source.getProjectNumber();
      }
    }
    return -1;
  }

  public Integer getErrorCode(ViewDiagram viewType)
  {
    synchronized (lock)
    {
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        return source.getCurrentUserId();
      }
    }
    return null;
  }

  /**
   * Asks the session directly through isTasifier, unlike isConnected, which returns the cached
   * flag set by setOnlineInternal; reports false with no session.
   */
  public boolean isOnline(ViewDiagram viewType)
  {
    synchronized (lock)
    {
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        return source.isTasifier();
      }
    }
    return false;
  }

  public void flushLog()
  {
    CycleState state = cycleState;
    if (state != null)
    {
      state.flush();
    }
  }

  public void startLog()
  {
    CycleState state = cycleState;
    if (state != null)
    {
      state.start();
    }
  }

  public void stopLog()
  {
    CycleState state = cycleState;
    if (state != null)
    {
      state.stop();
    }
  }

  public void logEvent(Project model, Integer action, short mode, String text)
  {
    CycleState state = cycleState;
    if (state != null)
    {
      state.logEvent(model, action, mode, text);
    }
  }

  public void tickCallbacks()
  {
    synchronized (lock)
    {
      // Iterates over a copy so a callback that adds or removes change callbacks on this thread,
      // where the lock is reentrant, does not disturb the loop.
      ItemModel[] array = changeCallbacks.toArray(new ItemModel[changeCallbacks.size()]);
      for (ItemModel callback : array)
      {
        callback.refresh();
      }
    }
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public boolean isActive()
  {
    return active;
  }

  /**
   * Unbinds the session when the given model is the one currently bound or when nothing is bound;
   * any other model leaves the binding unchanged.
   */
  public void bindDocument(ViewDiagram viewType, Project model)
  {
    synchronized (lock)
    {
      Project current = null;
      ClientSession source = getSource(viewType);
      if (source != null)
      {
        current = source.getProject();
      }

      if (model == current || current == null)
      {
        switchSource(viewType, (ClientSession) null);
      }
    }
  }

  /**
   * Does nothing when the given session is already bound. Otherwise it moves the ScrumModeListener
   * from the old UeXceler session to the new one. When the project also changes, it moves the
   * online listener, workspace listener and mode listener, then pushes the new project's online
   * flag and, for UeXceler, its mode. Passing null unbinds the session, which leaves that view
   * offline and, for UeXceler, resets the mode to Scrum.
   */
  public void switchSource(ViewDiagram viewType, ClientSession source)
  {
    Project oldModel;
    Project newModel;
    synchronized (lock)
    {
      ClientSession current = getSource(viewType);
      if (current != source)
      {
        oldModel = null;
        if (current != null)
        {
          if (ViewDiagram.UeXceler == viewType)
          {
            current.removeListener(uxCallback);
            uxCallback = null;
          }
          oldModel = current.getProject();
        }

        setSource(viewType, source);

        newModel = null;
        if (source != null)
        {
          if (ViewDiagram.UeXceler == viewType)
          {
            ScrumModeListener callback = new ScrumModeListener(this);
            uxCallback = callback;
            source.addListener(callback);
          }
          newModel = source.getProject();
        }

        if (oldModel != newModel)
        {
          if (oldModel != null)
          {
            ProjectListener helper = getListener(viewType);
            oldModel.removeProjectListener(helper);
            setListener(viewType, null);
            Workspace.getInstance().removeWorkspaceListener(sessionRequest);
            sessionRequest = null;
          }

          // The mode listener follows the bound project: the new one, else the one the other view
          // type is still bound to.
          ClientSession other = getSource(ViewDiagram.UeXceler == viewType ? ViewDiagram.JIT : ViewDiagram.UeXceler);
          // Example: unbinding JIT while UeXceler is still bound to project P gives modeModel P,
          // so docListener stays on P instead of being dropped.
          Project modeModel = newModel != null ? newModel : other == null ? null : other.getProject();
          if (docModel != modeModel)
          {
            if (docModel != null)
            {
              docModel.removeProjectListener(docListener);
            }
            docListener = null;
            docModel = modeModel;
            if (modeModel != null)
            {
              docListener = new LegacyModeListener(this);
              modeModel.addListener(docListener);
            }
          }

          // These defaults apply when the new source is null or has no project, so unbinding takes
          // the view offline.
          boolean isOnline = false;
          ProjectEvent projectMode = ProjectEvent.Scrum;
          if (newModel != null)
          {
            ProjectAdapter helper;
            if (ViewDiagram.UeXceler == viewType)
            {
              helper = new UxOnlineListener(this, newModel);
            }
            else
            {
              helper = new JitOnlineListener(this, newModel);
            }
            setListener(viewType, helper);
            newModel.addListener(helper);

            sessionRequest = new OfflineListener(this);
            Workspace.getInstance().addWorkspaceListener(sessionRequest);
            if (ViewDiagram.UeXceler == viewType)
            {
              isOnline = newModel.isOnline2();
            }
            else
            {
              isOnline = newModel.isOnline();
            }
            projectMode = newModel.getUxVersion();
          }

          setOnlineInternal(viewType, isOnline);
          if (ViewDiagram.UeXceler == viewType)
          {
            setModeInternal(projectMode);
          }
        }

        if (ViewDiagram.UeXceler == viewType)
        {
          // Runs even when the project did not change, because opening the socket depends on
          // uxSource and on whether that session is ready.
          updateMode(null);
        }
      }
    }
  }

  /**
   * For UeXceler, a change of the flag starts a fresh CycleState, marks the manager ready when
   * going online, and re-evaluates the socket and queue. For JIT, only the flag is stored.
   */
  void setOnlineInternal(ViewDiagram viewType, boolean isOnline)
  {
    synchronized (lock)
    {
      if (ViewDiagram.UeXceler == viewType)
      {
        if (uxOnline != isOnline)
        {
          uxOnline = isOnline;
          cycleState = new CycleState();
          if (isOnline)
          {
            setReady(true);
          }
          updateMode(null);
        }
      }
      else
      {
        if (jitOnline != isOnline)
        {
          jitOnline = isOnline;
        }
      }
    }
  }

  public boolean isConnected(ViewDiagram viewType)
  {
    synchronized (lock)
    {
      if (ViewDiagram.UeXceler == viewType)
      {
        return uxOnline;
      }
      else
      {
        return jitOnline;
      }
    }
  }

  void setModeInternal(ProjectEvent newMode)
  {
    synchronized (lock)
    {
      if (mode != newMode)
      {
        mode = newMode;
        updateMode(null);
      }
    }
  }

  public ProjectEvent getMode()
  {
    synchronized (lock)
    {
      return mode;
    }
  }

  /**
   * After the flag changes, the wait runs outside the lock so the worker can take the lock to
   * finish. The loop polls every 100 ms until no worker exists or its stopping flag is false;
   * interruptions are logged and the loop goes on.
   */
  public void setSuspended(boolean output)
  {
    synchronized (lock)
    {
      if (suspended != output)
      {
        suspended = output;
        updateMode(null);
      }
    }

    if (output)
    {
      // wait until the worker thread has stopped
      JsBridge helper = worker;
      while (helper != null && helper.stopping)
      {
        try
        {
          Thread.sleep(100);
        }
        catch (InterruptedException exception)
        {
          Logger2.logException(exception);
        }
        helper = worker;
      }
    }
  }

  /**
   * Whether the queue of pending actions is suspended
   */
  public boolean isSuspended()
  {
    synchronized (lock)
    {
      return suspended;
    }
  }

  public void setLocked(boolean output)
  {
    synchronized (lock)
    {
      if (locked != output)
      {
        locked = output;
        updateMode(null);
      }
    }
  }

  /**
   * Whether the queue of pending actions is locked
   */
  public boolean isLocked()
  {
    synchronized (lock)
    {
      return locked;
    }
  }

  public void setForceOffline(boolean output)
  {
    forceOffline = output;
  }

  public boolean isForceOffline()
  {
    return forceOffline;
  }

  /**
   * A null argument re-evaluates both the Scrum and Legacy parts; Scrum or Legacy re-evaluates
   * only that part. For example, ScrumModeListener passes Scrum, so only the socket is
   * reconsidered.
   */
  void updateMode(ProjectEvent newMode)
  {
    synchronized (lock)
    {
      if (newMode == null || ProjectEvent.Scrum == newMode)
      {
        // The socket stays open only while the mode is Scrum, UeXceler is online and its session
        // is ready; any other state closes it.
        if (ProjectEvent.Scrum == mode && uxOnline && uxSource != null && uxSource.isSessionReady())
        {
          Logger2.log("UxActionManager open socket");
          socketManager.open(uxSource);
        }
        else
        {
          Logger2.log("UxActionManager close socket");
          socketManager.close();
        }
      }

      if (newMode == null || ProjectEvent.Legacy == newMode)
      {
        // Switched to legacy
        if (uxOnline && ProjectEvent.Legacy == mode)
        {
          if (!suspended && !locked)
          {
            // Actions restored from the project's edit configuration are replayed through
            // dispatchAction with the Legacy mode, so all but ScrumAction instances land in the
            // worker queue.
            BrowserManager[] actions = ElementView.restoreActions(uxSource.getProject().openProjectForEdit());
            if (actions != null && actions.length > 0)
            {
              uxSource.setInitialized(true);
              for (BrowserManager action : actions)
              {
                dispatchAction(ViewDiagram.UeXceler, mode, action);
              }
            }

            // The worker thread is started only when some action or batch listener is registered.
            if (!actionListeners.isEmpty() || !batchListeners.isEmpty())
            {
              // start worker thread
              if (worker == null)
              {
                Logger2.log("UxActionManager create thread");
                worker = new JsBridge(this);
                worker.start();
              }

              // awaken the idle thread
              if (!threadWaiting)
              {
                lock.notify();
              }
            }
          }
        }
        else
        {
          // Leaving Legacy, going offline, suspending or locking drops both queues. notifyAll
          // wakes every waiter, including any pause call, so they re-check hasPendingWork.
          queuedActions.clear();
          deferredActions.clear();
          lock.notifyAll();
        }
      }
    }
  }

  void setReady(boolean ready)
  {
    synchronized (lock)
    {
      if (this.ready != ready)
      {
        this.ready = ready;
      }
    }
  }

  public void addBindingListener(BindingListener listener)
  {
    synchronized (lock)
    {
      bindingListeners.add(listener);
    }
  }

  public void removeBindingListener(BindingListener listener)
  {
    synchronized (lock)
    {
      bindingListeners.remove(listener);
    }
  }

  public void addTabListener(TabListener listener)
  {
    synchronized (lock)
    {
      tabListeners.add(listener);
    }
  }

  public void removeTabListener(TabListener listener)
  {
    synchronized (lock)
    {
      tabListeners.remove(listener);
    }
  }

  public void addSelectionListener(SelectionListener listener)
  {
    synchronized (lock)
    {
      selectionListeners.add(listener);
    }
  }

  public void removeSelectionListener(SelectionListener listener)
  {
    synchronized (lock)
    {
      selectionListeners.remove(listener);
    }
  }

  /**
   * The first action or batch listener starts the worker thread.
   */
  public void addActionListener(EnterKeyAction<?, ?, ?, ?> listener)
  {
    synchronized (lock)
    {
      if (worker == null)
      {
        Logger2.log("UxActionManager create thread");
        worker = new JsBridge(this);
        worker.start();
      }
      actionListeners.add(listener);
      if (!threadWaiting)
      {
        lock.notify();
      }
    }
  }

  public void removeActionListener(EnterKeyAction<?, ?, ?, ?> listener)
  {
    synchronized (lock)
    {
      actionListeners.remove(listener);
      if (!threadWaiting)
      {
        lock.notify();
      }
    }
  }

  public void addBatchListener(BrowserState<?, ?, ?> listener)
  {
    synchronized (lock)
    {
      if (worker == null)
      {
        Logger2.log("UxActionManager create thread");
        worker = new JsBridge(this);
        worker.start();
      }
      batchListeners.add(listener);
      if (!threadWaiting)
      {
        lock.notify();
      }
    }
  }

  public void removeBatchListener(BrowserState<?, ?, ?> listener)
  {
    synchronized (lock)
    {
      batchListeners.remove(listener);
      if (!threadWaiting)
      {
        lock.notify();
      }
    }
  }

  /**
   * The direct path runs the action on the caller's thread. It returns without doing anything when
   * the view is offline, has no session, the project has no database model, or, for views other
   * than JIT, the edit configuration is null.
   */
  public void dispatchAction(ViewDiagram viewType, ProjectEvent activeMode, final BrowserManager action)
  {
    if (ProjectEvent.Scrum == activeMode || action instanceof ScrumAction || ViewDiagram.JIT == viewType)
    {
      ClientSession source = getSource(viewType);
      boolean isOnline = isConnected(viewType);
      final CycleState state = cycleState;

      if (!isOnline // offline
          || source == null // no workspace
      )
      {
        return;
      }

      Project model = source.getProject(); // Workspace data model
      ModelContext dbModel = model.getDbProject(); // DATABASE data model
      Database config = model.openProjectForEdit(); // Database configuration
      ProjectEvent projectMode = model.getUxVersion();
      if (dbModel == null // db_model null
          || (config == null && ViewDiagram.JIT != viewType) // config null
      )
      {
        return;
      }

      BatchCallback bridge = new BatchCallback(this, new BrowserManager[] { action });
      ScopedSession logger = new ServerSession(this, source, state, model, config, projectMode, bridge, viewType, config);
      logger.activate();

      // When the session is not ready yet, a ServerRequest is sent first over the same session, if
      // it applies to the project's mode; the JitRequest check sets the flag passed to its
      // constructor.
      if (!source.isSessionReady())
      {
        boolean isJiT = action instanceof JitRequest;
        ServerRequest requestAction = new ServerRequest(isJiT);
        if (requestAction.isApplicable(projectMode))
        {
          Database.trace("request server for " + requestAction.getCommand() + " " + requestAction.getTarget() + " "
              + requestAction.getClass().getSimpleName());
          requestAction.execute(logger);
        }
      }

      Database.trace("request server for " + action.getCommand() + " " + action.getTarget() + " " + action.getClass().getSimpleName());
      action.execute(logger);
    }
    else
    {
      // Add the new action to the processing queue
      synchronized (lock)
      {
        // Queued path: start the worker if needed. Then queue the action and wake the worker, or,
        // while paused, hold it in deferredActions until resume.
        if (worker == null)
        {
          Logger2.log("UxActionManager create thread");
          worker = new JsBridge(this);
          worker.start();
        }
        if (!threadWaiting)
        {
          queuedActions.add(action);
          Profiler.touch();
          Tracker.touch();
          lock.notify();
        }
        else
        {
          deferredActions.add(action);
        }
      }
    }
  }

  public ActionSession createSession(Project model, Database config, ProjectEvent mode)
  {
    return new ManagerSession(this, model, config, mode);
  }

  /**
   * True only for the JsBridge thread currently held in worker.
   */
  public boolean isWorker(Thread thread)
  {
    return (worker != null && worker == thread);
  }

  public void waitForIdle()
  {
    pause();
  }

  /**
   * Suspend the execution of the actions
   * 
   * @see resume
   */
  public void pause()
  {
    // threadWaiting stays true after this returns, until resume clears it. Waiting happens only
    // when a worker exists; wait releases the lock so the worker can drain the queue and notify.
    // Interruptions are logged and the wait repeats.
    synchronized (lock)
    {
      threadWaiting = true;
      if (worker != null)
      {
        while (!jitReady || hasPendingWork())
        {
          try
          {
            lock.wait();
          }
          catch (InterruptedException exception)
          {
            Logger2.logException(exception);
          }
        }
      }
    }
  }

  /**
   * Despite the name, returns true while jitReady is false or work is pending, which is the same
   * condition pause waits on.
   */
  public boolean isIdle()
  {
    synchronized (lock)
    {
      return !jitReady || hasPendingWork();
    }
  }

  /**
   * Example outcomes: in Scrum mode, nothing is pending. In Legacy with an empty queue, nothing is
   * pending. In Legacy with queued actions while UeXceler is online, work is pending unless
   * suspended or locked. In Legacy with queued actions while offline, work is pending.
   */
  final boolean hasPendingWork()
  {
    if (ProjectEvent.Scrum == mode)
    {
      return false;
    }
    else if (queuedActions.isEmpty())
    {
      return false;
    }
    else if (uxOnline)
    {
      return !suspended && !locked;
    }
    return true;
  }

  /**
   * Resume the execution of the actions
   * 
   * @see pause
   */
  public synchronized void resume()
  {
    // Deferred actions move to the queue only when a worker exists; without one they stay
    // deferred, though threadWaiting is still cleared.
    synchronized (lock)
    {
      threadWaiting = false;
      if (worker != null && !deferredActions.isEmpty())
      {
        queuedActions.addAll(deferredActions);
        deferredActions.clear();
        lock.notify();
      }
    }
  }

  /**
   * Clearing the worker lets the next listener add or queued dispatch start a new JsBridge, and
   * ends setSuspended's wait loop.
   */
  final void stopThread()
  {
    Logger2.log("UxActionManager stop thread");
    worker = null;
  }

  boolean isThreadRunning()
  {
    return worker != null;
  }
}
