/*
 * Base for a per-project action context that carries a project, database and mode, and builds six
 * listener arrays only when they are first asked for. Each getter calls its abstract create method
 * once, keeps the result behind a loaded flag, and returns that cached array until reset clears
 * the flags. Subclasses supply only the six factory methods; the getters and find methods are
 * final. The two find methods load their array if needed and return, in array order, the entries
 * whose runtime class is the requested type or a subtype of it.
 */
package app.actions;

import java.util.ArrayList;
import java.util.List;

import app.events.BindingListener;
import app.events.SelectionListener;
import app.project.Project;
import app.project.ProjectEvent;
import app.storage.Database;
import app.tabs.TabListener;

public abstract class ActionContext
{

  private final Project model;
  private final Database config;
  private final ProjectEvent mode;

  /**
   * Each array starts empty and is replaced by its factory's result on the first getter call after
   * construction or after reset.
   */
  private boolean widgetsLoaded = false;
  private BindingListener[] widgets = new BindingListener[0];

  private boolean tabsLoaded = false;
  private TabListener[] tabs = new TabListener[0];

  private boolean selectionsLoaded = false;
  private SelectionListener[] selections = new SelectionListener[0];

  private boolean actionListenersLoaded = false;
  private EnterKeyAction<?, ?, ?, ?>[] actionListeners = new EnterKeyAction<?, ?, ?, ?>[0];

  private boolean batchListenersLoaded = false;
  private BrowserState<?, ?, ?>[] batchListeners = new BrowserState<?, ?, ?>[0];

  private boolean changeListenersLoaded = false;
  private ServerChangeListener[] changeListeners = new ServerChangeListener[0];

  public ActionContext(Project model, Database config, ProjectEvent mode)
  {
    this.model = model;
    this.config = config;
    this.mode = mode;
  }

  public Project getModel()
  {
    return model;
  }

  public Database getConfig()
  {
    return config;
  }

  public ProjectEvent getMode()
  {
    return mode;
  }

  /**
   * Only the flags are cleared; each array keeps its old contents until its next getter call
   * replaces it by running the factory again.
   */
  protected final void reset()
  {
    widgetsLoaded = false;
    tabsLoaded = false;
    selectionsLoaded = false;
    actionListenersLoaded = false;
    batchListenersLoaded = false;
    changeListenersLoaded = false;
  }

  protected abstract BindingListener[] createWidgets();

  public final BindingListener[] getWidgets()
  {
    if (!widgetsLoaded)
    {
      // The flag is set before the factory runs. A call that re-enters getWidgets from inside
      // createWidgets therefore gets the previous array instead of recursing. If the factory
      // throws, later calls return the previous array and do not retry. The other five getters use
      // the same order.
      widgetsLoaded = true;
      widgets = createWidgets();
    }
    return widgets;
  }

  protected abstract TabListener[] createTabs();

  public final TabListener[] getTabs()
  {
    if (!tabsLoaded)
    {
      tabsLoaded = true;
      tabs = createTabs();
    }
    return tabs;
  }

  protected abstract SelectionListener[] createSelections();

  public final SelectionListener[] getSelections()
  {
    if (!selectionsLoaded)
    {
      selectionsLoaded = true;
      selections = createSelections();
    }
    return selections;
  }

  protected abstract EnterKeyAction<?, ?, ?, ?>[] createActionListeners();

  public final EnterKeyAction<?, ?, ?, ?>[] getActionListeners()
  {
    if (!actionListenersLoaded)
    {
      actionListenersLoaded = true;
      actionListeners = createActionListeners();
    }
    return actionListeners;
  }

  /**
   * Matches on the listener's runtime class, so asking for a base type also returns its
   * subclasses. For example, with listeners of types Base, Sub extends Base and Other, asking for
   * Base returns the Base and Sub instances in that order.
   */
  public final <Listener extends EnterKeyAction<?, ?, ?, ?>> List<Listener> findActionListeners(Class<Listener> type)
  {
    List<Listener> listeners = new ArrayList<Listener>();
    for (EnterKeyAction<?, ?, ?, ?> listener : getActionListeners())
    {
      if (type.isAssignableFrom(listener.getClass()))
      {
        listeners.add(type.cast(listener));
      }
    }
    return listeners;
  }

  protected abstract BrowserState<?, ?, ?>[] createBatchListeners();

  public final BrowserState<?, ?, ?>[] getBatchListeners()
  {
    if (!batchListenersLoaded)
    {
      batchListenersLoaded = true;
      batchListeners = createBatchListeners();
    }
    return batchListeners;
  }

  /**
   * Same filtering as findActionListeners, applied to the lazily loaded batch listener array.
   */
  public final <Listener extends BrowserState<?, ?, ?>> List<Listener> findBatchListeners(Class<Listener> type)
  {
    List<Listener> listeners = new ArrayList<Listener>();
    for (BrowserState<?, ?, ?> listener : getBatchListeners())
    {
      if (type.isAssignableFrom(listener.getClass()))
      {
        listeners.add(type.cast(listener));
      }
    }
    return listeners;
  }

  protected abstract ServerChangeListener[] createChangeListeners();

  public final ServerChangeListener[] getChangeListeners()
  {
    if (!changeListenersLoaded)
    {
      changeListenersLoaded = true;
      changeListeners = createChangeListeners();
    }
    return changeListeners;
  }

}
