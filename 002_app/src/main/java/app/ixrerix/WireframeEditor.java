package app.ixrerix;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import app.diagram.Catalog;
import app.diagram.Diagram;
import app.lock.ChangeLock;
import app.selection.SelectionTarget;

/**
 * The editor of the wireframe a storyboard shows: its view, told to the listeners when it comes
 * into use, and "1DiagramDeleted" / "2DiagramUndeleted" when the wireframe is deleted or undone.
 */
abstract class WireframeEditor extends JPanel implements SelectionTarget {
    private final DiagramView view;
    private final PropertyChangeListener catalogListener = this::catalogChanged;

    WireframeEditor(DiagramView view, StoryboardModel model) {
        super(new BorderLayout());
        this.view = view;
        add(view, BorderLayout.CENTER);
        view.getCatalog().addPropertyChangeListener(catalogListener);
        addPluginTools(view.getBinder());
    }

    /**
     * The wireframe's tool bar: a toggle for each plug-in registered for its diagram type (the
     * smart selection of a web wireframe), making it active on the editor's surface while pressed
     * (the surface's Escape lets it go), and the wireframe's palette.
     */
    private void addPluginTools(ItemBinder binder) {
        javax.swing.JToolBar tools = new javax.swing.JToolBar();
        tools.setFloatable(false);
        for (app.editor.PluginBase plugin : app.editor.PluginBase.getPlugins(getDiagram().getDiagramType())) {
            javax.swing.JToggleButton button = new javax.swing.JToggleButton(plugin.getIcon());
            button.setName(plugin.getName());
            button.setToolTipText(plugin.getDescription());
            button.addItemListener(e -> {
                plugin.setActive(button.isSelected(), binder);
                if (button.isSelected()) {
                    binder.setDragItem(null);
                }
            });
            binder.addPropertyChangeListener("toolCancelled", e -> button.setSelected(false));
            pluginButtons.add(button);
            tools.add(button);
        }
        // the wireframe's palette (ItemBinder's widget kinds, a group after a separator): a click on
        // an item, then on the empty surface, places a widget of it there
        app.priromex.DiagramBuilder palette = new app.priromex.DiagramBuilder();
        app.palette.ElementContext context = new app.palette.ElementContext(binder);
        for (java.util.Iterator<Object> groups = binder.getShapes(); groups.hasNext();) {
            app.editor.ItemGroup group = (app.editor.ItemGroup) groups.next();
            palette.getPalette().addSeparator();
            for (java.util.Iterator<Object> entries = group.getItems(); entries.hasNext();) {
                String shapeType = ((app.canvas.ShapeEntry) entries.next()).getName();
                String label = app.i18n.Translator.getInstance().translate(app.shapes.ShapeRegistry.getInstance().getDisplayName(shapeType));
                app.priromex.ElementType type = new app.priromex.ElementType(shapeType, getDiagram().getDiagramType());
                type.setDescription(label);
                palette.addElement(group.getName(), type, label, context);
            }
        }
        // one tool at a time: a palette item taken lets a pressed plug-in go, and the other way round
        binder.addOwnerListener(owner -> {
            if (binder.getDragItem() != null) {
                pluginButtons.forEach(button -> button.setSelected(false));
            }
        });
        tools.add(new javax.swing.JScrollPane(palette.getPalette(), javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER, javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS));
        add(tools, BorderLayout.NORTH);
    }

    private final java.util.List<javax.swing.JToggleButton> pluginButtons = new java.util.ArrayList<>();

    private void catalogChanged(PropertyChangeEvent event) {
        if ("deleted".equals(event.getPropertyName())) {
            firePropertyChange(Boolean.TRUE.equals(event.getNewValue()) ? "1DiagramDeleted" : "2DiagramUndeleted", null, getCatalog());
        }
    }

    public Catalog getCatalog() {
        return view.getCatalog();
    }

    Diagram getDiagram() {
        return (Diagram) view.getCatalog();
    }

    DiagramView getView() {
        return view;
    }

    ItemBinder getItemBinder() {
        return view.getBinder();
    }

    /** The editor comes into use: its view takes the focus and the listeners hear of it. */
    void activate() {
        view.getBinder().requestFocusInWindow();
        onComponentChanged(view);
    }

    /** The editor goes out of use; what is being typed in it is kept. */
    void deactivate() {
        commit();
    }

    /** Keeps an edit still open in the editor. */
    void commit() {
        if (isAncestorOf(java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner())) {
            ChangeLock.commitPending();
        }
    }

    void dispose() {
        for (javax.swing.JToggleButton button : pluginButtons) {
            button.setSelected(false);
        }
        view.getCatalog().removePropertyChangeListener(catalogListener);
        view.getBinder().setBindingActive(false);
    }

    protected abstract void onComponentChanged(JComponent component);

    protected abstract void onClosing();
}
