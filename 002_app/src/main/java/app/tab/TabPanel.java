package app.tab;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import app.diagram.NavigationTarget;
import app.storage.Entity2;
import app.storage.UseCase;

/**
 * A tab of the UeXceler window: a list of the project's items of one kind (use cases, statements,
 * user stories, sprints), loaded when the tab is activated after being marked stale, with the
 * navigation target that stands for the tab; a listener may follow its selection while it is in
 * front. Its selection is kept in a TabState and given to the
 * panel that takes its place. A tab that makes no user story answers false to createUserStory.
 */
public abstract class TabPanel extends JPanel implements SelectionSource {

    protected final DefaultListModel<Object> items = new DefaultListModel<Object>();
    protected final JList<Object> list = new JList<Object>(items);
    private NavigationTarget navigationItem;
    private javax.swing.event.ListSelectionListener selectionForward;
    private boolean stale = true;

    protected TabPanel() {
        super(new BorderLayout());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(BorderLayout.CENTER, new JScrollPane(list));
    }

    /** Puts the items the tab lists now in its list. */
    protected abstract void load();

    protected final void setItems(List<?> loaded) {
        Object selected = list.getSelectedValue();
        items.clear();
        for (Object item : loaded) {
            items.addElement(item);
        }
        if (selected != null) {
            select(selected);
        }
    }

    protected final void setItems(Object[] loaded) {
        setItems(Arrays.asList(loaded));
    }

    public NavigationTarget getNavigationItem() {
        return navigationItem;
    }

    public void setNavigationItem(NavigationTarget navigationItem) {
        this.navigationItem = navigationItem;
    }

    public void activate() {
        if (stale) {
            reload();
        }
    }

    /** Tells the listener of each change of the list's selection (the items selected), until detached. */
    @Override
    public void setSelectionListener(SelectionListener listener) {
        detach();
        selectionForward = e -> {
            if (!e.getValueIsAdjusting()) {
                listener.selectionChanged(list.getSelectedValuesList().toArray());
            }
        };
        list.addListSelectionListener(selectionForward);
    }

    @Override
    public void detach() {
        if (selectionForward != null) {
            list.removeListSelectionListener(selectionForward);
            selectionForward = null;
        }
    }

    /** The tab is left: it no longer tells a listener of its selection. */
    public void deactivate() {
        detach();
    }

    public void markStale() {
        stale = true;
    }

    public void reload() {
        stale = false;
        load();
    }

    /** Whether the tab shows what its project holds now (it is not stale). */
    public boolean isReady() {
        return !stale;
    }

    public void refreshView() {
        reload();
    }

    public boolean focusContent() {
        return list.isShowing() && list.requestFocusInWindow();
    }

    public boolean isFocused() {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return owner != null && SwingUtilities.isDescendingFrom(owner, this);
    }

    public boolean createUserStory(UseCase useCase) {
        return false;
    }

    public void saveState(TabState state) {
        state.setSelectedIndex(list.getSelectedIndex());
    }

    /** Takes the state kept of the panel it replaces: the item selected there, where this list has it. */
    public void restoreState(TabPanel oldPanel, TabState state) {
        int index = state.getSelectedIndex();
        if (index >= 0 && index < items.size()) {
            list.setSelectedIndex(index);
        }
    }

    /** The item selected in the list, or null. */
    protected Object getSelectedItem() {
        return list.getSelectedValue();
    }

    /** Selects the item, or the listed row of the same VpId; none for null. False where none is listed. */
    protected boolean select(Object item) {
        if (item == null) {
            list.clearSelection();
            return false;
        }
        int index = indexOf(item);
        if (index < 0) {
            return false;
        }
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
        return true;
    }

    /** The index of the item, or of the row of the same VpId, in the list; -1 where none is. */
    protected int indexOf(Object item) {
        for (int i = 0; i < items.size(); i++) {
            Object listed = items.get(i);
            if (listed == item || (item instanceof Entity2 && listed instanceof Entity2 && ((Entity2) item).getVpId() != null
                    && ((Entity2) item).getVpId().equals(((Entity2) listed).getVpId()))) {
                return i;
            }
        }
        return -1;
    }
}
