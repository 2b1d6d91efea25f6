package app.browser;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A searchable popup menu whose subclass says whether it filters ({@link #hasFilter()}) and which
 * items ({@link #getFilterItems()}), hears each change of the filter text ({@link #filterChanged()})
 * and, once the menu has closed, lets go of what it holds ({@link #release()}).
 */
public class FilterPopupMenu extends SearchableMenu implements PopupMenuListener {

    /** The filter field on top of the menu. */
    protected final SearchBox repository = searchBox;

    private final java.util.List<ItemGroup> groups = new java.util.ArrayList<>();

    public FilterPopupMenu(String label) {
        super(label);
        repository.getTextField().getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                filterChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                filterChanged();
            }

            public void changedUpdate(DocumentEvent e) {
                filterChanged();
            }
        });
    }

    protected boolean hasFilter() {
        return false;
    }

    protected JComponent[] getFilterItems() {
        return new JComponent[0];
    }

    @Override
    protected final boolean isFilterable() {
        return hasFilter();
    }

    @Override
    protected final JComponent[] getFilterableItems() {
        return getFilterItems();
    }

    /** The filter text changed: the menu is laid out again for the items left shown. */
    protected void filterChanged() {
        revalidate();
        repaint();
    }

    /** Puts the item in the member's group, so toggling it keeps the menu open. */
    protected void register(JMenuItem item, ItemGroupMember member) {
        member.attach(item);
        if (!groups.contains(member.getGroup())) {
            groups.add(member.getGroup());
        }
    }

    /** Lets go of the items' groups; runs after the menu has closed and its last action ran. */
    protected void release() {
        for (ItemGroup group : groups) {
            group.clear();
        }
        groups.clear();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        // The item that closed the menu runs its action after this; release waits for it.
        SwingUtilities.invokeLater(this::release);
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
