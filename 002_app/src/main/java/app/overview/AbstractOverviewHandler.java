package app.overview;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.diagram.Diagram;
import app.i18n.Messages;

/**
 * The menu of a diagram's overview: Fold / Open Overview and Diagram Settings...; a subclass says
 * which component and diagram it stands for and how their settings open.
 */
public abstract class AbstractOverviewHandler implements OverviewHandler {

    /** The overview whose items the menu shows. */
    protected final OverviewModel SELECT_GRID_MODEL;

    protected AbstractOverviewHandler(OverviewModel model) {
        this.SELECT_GRID_MODEL = model;
    }

    protected abstract Component getTargetComponent();

    protected abstract Diagram getDiagram();

    protected abstract void openSettings();

    /** Adds the items every overview has. */
    protected void addItems(ArrayList items) {
        items.add(new OverviewItem(Messages.get("Fold Overview"), () -> toggle()));
        items.add(new OverviewItem(Messages.get("Diagram Settings..."), () -> openSettings()));
    }

    private void toggle() {
        SELECT_GRID_MODEL.setExpanded(!SELECT_GRID_MODEL.isExpanded());
        getTargetComponent().revalidate();
        getTargetComponent().repaint();
    }

    public void showMenu(Component invoker, int x, int y) {
        JPopupMenu menu = new JPopupMenu(getDiagram() == null ? null : getDiagram().getName());
        for (OverviewItem item : SELECT_GRID_MODEL.getItems()) {
            String text = item.getName();
            if (Messages.get("Fold Overview").equals(text) && !SELECT_GRID_MODEL.isExpanded()) {
                text = Messages.get("Open Overview");
            }
            JMenuItem entry = new JMenuItem(text);
            entry.addActionListener(e -> item.perform());
            menu.add(entry);
        }
        menu.show(invoker, x, y);
    }
}
