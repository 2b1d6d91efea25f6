package v.priromex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import app.context.AppContext;

/**
 * A section shown below a diagram view, in a split pane with it, as tabs: shown or hidden, in its
 * normal, minimized (its tab strip only) or maximized state, at the height the user dragged it to.
 * The subclass says where these are kept (its source and keys) and makes, refreshes and releases
 * the component its tabs show; the host lays every section out again when one of them changes.
 */
public abstract class CollapsibleSection {
    protected final SectionHost host;
    private final Object source;
    private final PropertyChangeListener sourceListener = new SourceListener();
    private Component component;
    private JTabbedPane tabbedPane;

    /** The section hears its source from the start, so that showing it lays it out, until released. */
    protected CollapsibleSection(SectionHost host) {
        this.host = host;
        source = getSource(AppContext.getInstance());
        addListener(source, sourceListener);
    }

    /** Stops hearing the source, as the host's window closes. */
    public void release() {
        removeListener(source, sourceListener);
    }

    protected abstract Object getSource(AppContext context);

    protected abstract void addListener(Object source, PropertyChangeListener listener);

    protected abstract void removeListener(Object source, PropertyChangeListener listener);

    protected abstract String getShowKey();

    protected abstract void setShownFlag(boolean shown);

    protected abstract boolean isVisibleValue(Object source);

    protected abstract String getCollapsedKey();

    public abstract byte getStateNormal();

    protected abstract byte getStateMinimized();

    protected abstract byte getStateMaximized();

    protected abstract void setStateValue(Object source, byte state);

    protected abstract byte getStateValue(Object source);

    protected abstract String getHeightKey();

    protected abstract void setHeightValue(Object source, int height);

    protected abstract int getHeightValue(Object source);

    protected abstract void attachSplit(Component split, JSplitPane splitPane);

    protected abstract TabSpec[] createTabs(Component component, JTabbedPane tabbedPane);

    protected abstract Component createComponent();

    protected abstract void refreshComponent(Component component, boolean themeChanged);

    protected abstract void releaseComponent(Component component);

    /** Makes the section's component and tabs when it is to be shown, releases them when not. */
    public void prepareLayout() {
        boolean shown = isVisibleValue(source);
        if (shown && component == null) {
            component = createComponent();
            tabbedPane = new JTabbedPane();
            for (TabSpec tab : createTabs(component, tabbedPane)) {
                tabbedPane.addTab(tab.getTitle(), tab.getIcon(), tab.getComponent());
            }
        } else if (!shown && component != null) {
            Component old = component;
            component = null;
            tabbedPane = null;
            releaseComponent(old);
        }
    }

    /** Puts the diagram's component and the section's tabs in a split pane, or the component alone. */
    public void applyLayout() {
        Container holder = host.getViewHolder();
        Component diagram = host.getDiagramComponent();
        JSplitPane split = host.getSplitPane();
        if (tabbedPane != null) {
            if (split == null || split.getBottomComponent() != tabbedPane) {
                holder.removeAll();
                split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, diagram, tabbedPane);
                split.setResizeWeight(1.0);
                split.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new DividerListener());
                host.setSplitPane(split);
                attachSplit(component, split);
                holder.add(split, BorderLayout.CENTER);
            }
        } else if (split != null || diagram.getParent() != holder) {
            holder.removeAll();
            host.setSplitPane(null);
            holder.add(diagram, BorderLayout.CENTER);
        }
    }

    /** Keeps the state and places the divider for it: the kept height, the tab strip only, or all. */
    public void applyState(byte state) {
        setStateValue(source, state);
        relayout(false);
    }

    public void finishLayout() {
        if (component != null) {
            refreshComponent(component, false);
        }
        updateLayout();
    }

    /** Places the divider again for the kept state, as the host's size changed (resized) or not. */
    public void relayout(boolean resized) {
        JSplitPane split = host.getSplitPane();
        if (split == null || tabbedPane == null || split.getBottomComponent() != tabbedPane) {
            return;
        }
        int total = split.getHeight() - split.getDividerSize();
        byte state = getStateValue(source);
        int location;
        if (state == getStateMaximized()) {
            location = 0;
        } else if (state == getStateMinimized()) {
            location = total - tabbedPane.getUI().getTabBounds(tabbedPane, 0).height - 4;
        } else {
            int height = getHeightValue(source);
            location = height > 0 ? total - height : total - tabbedPane.getPreferredSize().height;
        }
        split.setDividerLocation(Math.max(0, location));
    }

    public void updateLayout() {
        host.getViewHolder().revalidate();
    }

    /** A change of the shown flag, state or height on the source lays the sections out again. */
    private final class SourceListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            String name = e.getPropertyName();
            if ((getShowKey().equals(name) || getCollapsedKey().equals(name) || getHeightKey().equals(name))
                    && host.isNeedsRefresh()) {
                host.refreshSections();
            }
        }
    }

    /** The height the user drags the section to is kept, in its normal state (not while resizing). */
    private final class DividerListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e) {
            JSplitPane split = (JSplitPane) e.getSource();
            if (!host.isResizing() && split.getHeight() > 0 && getStateValue(source) == getStateNormal()) {
                setHeightValue(source, split.getHeight() - split.getDividerSize() - split.getDividerLocation());
            }
        }
    }
}
