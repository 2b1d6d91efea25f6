package app.priromex;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.actions.ModelElementMenuHost;
import app.edit.undo.TargetBoundsCommand;
import app.i18n.Translator;
import app.model.ShapeView;
import app.undo.UndoLabel;
import app.undo.UndoTransaction;

/**
 * Moves a shape's figure on its diagram editor with the mouse, as one undoable edit of the
 * history, and keeps the diagram's shape where its figure is: a press selects the figure, a drag
 * moves it, the release records the move, the popup trigger opens the shape's context menu; each change of the figure's bounds (undo and redo
 * included) is written back to the shape at the editor's zoom, and its connectors follow.
 */
public class ShapeMover extends MouseAdapter implements PropertyChangeListener {

    private final SelectedShape figure;
    private Point pressed;
    private Rectangle start;
    /** The shapes of the groups the figure's shape lies in, kept up to date as the groups change. */
    private GroupObserver groups;

    public ShapeMover(SelectedShape figure) {
        this.figure = figure;
    }

    /** Lets the figure be moved, and its moves reach its shape. */
    public void install() {
        figure.addMouseListener(this);
        figure.addMouseMotionListener(this);
        figure.addPropertyChangeListener("bounds", this);
        ChildElement shape = figure.getChildElement();
        if (shape != null) {
            groups = new GroupObserver(new ElementShape(figure));
            PropertyChangeListener groupChange = e -> groups.onPropertyChange(shape, e.getPropertyName(), e.getOldValue());
            // the shape and its groups are listened to while the figure is shown
            figure.addAncestorListener(new AncestorListener() {
                public void ancestorAdded(AncestorEvent e) {
                    ancestorRemoved(e);
                    groups.observeGroups(shape);
                    shape.addPropertyChangeListener(groupChange);
                }

                public void ancestorRemoved(AncestorEvent e) {
                    groups.stopObserving();
                    shape.removePropertyChangeListener(groupChange);
                }

                public void ancestorMoved(AncestorEvent e) {
                }
            });
        }
    }

    private boolean isMovable() {
        DiagramEditor editor = figure.getEditor();
        return editor != null && !editor.isReadOnly() && !figure.isLocked();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (showMenu(e) || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        DiagramEditor editor = figure.getEditor();
        if (editor != null && editor.linkTo(figure)) {
            return;
        }
        if (editor != null) {
            editor.clearSelection();
            editor.select(figure);
            // a shape of a group is picked with the shapes of its outermost group (as they are now:
            // the figures of the diagram's other shapes are placed after this one's)
            ShapeView[] grouped = null;
            if (groups != null) {
                groups.refreshItems();
                grouped = groups.getItems();
            }
            if (grouped != null) {
                for (ShapeView shape : grouped) {
                    editor.select((SelectedShape) shape);
                }
            }
        }
        pressed = SwingUtilities.convertPoint(figure, e.getPoint(), figure.getParent());
        start = figure.getBounds();
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (pressed == null || !isMovable()) {
            return;
        }
        Point now = SwingUtilities.convertPoint(figure, e.getPoint(), figure.getParent());
        figure.setLocation(start.x + now.x - pressed.x, start.y + now.y - pressed.y);
        followConnectors();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (showMenu(e) || pressed == null) {
            return;
        }
        Rectangle moved = figure.getBounds();
        pressed = null;
        if (moved.getLocation().equals(start.getLocation()) || !isMovable()) {
            figure.setBounds(start);
            followConnectors();
            return;
        }
        // put back where it started, then move it as one recorded edit
        figure.setBounds(start);
        UndoTransaction transaction = new UndoTransaction();
        transaction.begin();
        transaction.setLabel(new UndoLabel(Translator.getInstance().translate("Move")));
        try {
            ApplicationContext.getInstance().record(new TargetBoundsCommand(figure, start));
            figure.applyBounds(moved.x, moved.y, moved.width, moved.height, false, true);
        } finally {
            transaction.commit();
        }
    }

    /**
     * On the platform's popup trigger, selects the figure (a figure already selected keeps the
     * selection, which its menu's actions take) and opens its shape's context menu (the diagram
     * actions of app.diagram.actions) there; tells whether it did.
     */
    private boolean showMenu(MouseEvent e) {
        ChildElement element = figure.getChildElement();
        if (!e.isPopupTrigger() || element == null) {
            return false;
        }
        DiagramEditor editor = figure.getEditor();
        if (editor != null && !editor.getSelection().contains(figure)) {
            editor.clearSelection();
            editor.select(figure);
            // a shape of a group is picked with the shapes of its outermost group (as they are now:
            // the figures of the diagram's other shapes are placed after this one's)
            ShapeView[] grouped = null;
            if (groups != null) {
                groups.refreshItems();
                grouped = groups.getItems();
            }
            if (grouped != null) {
                for (ShapeView shape : grouped) {
                    editor.select((SelectedShape) shape);
                }
            }
        }
        pressed = null;
        ModelElementMenuHost menu = new ModelElementMenuHost(figure, element);
        ProcessShapeMenu.addDetails(menu, figure);
        menu.show(figure, e.getX(), e.getY());
        return true;
    }

    /** The figure's bounds changed: its shape takes them at the editor's zoom. */
    public void propertyChange(PropertyChangeEvent evt) {
        ChildElement element = figure.getChildElement();
        if (element != null) {
            double zoom = figure.getZoom();
            element.setBounds(toModel(figure.getX(), zoom), toModel(figure.getY(), zoom),
                    toModel(figure.getWidth(), zoom), toModel(figure.getHeight(), zoom));
        }
        followConnectors();
    }

    /**
     * The diagram's value a figure's value at the zoom stands for: the least one that the editor
     * places there ((int) (value * zoom)), so a figure put back where it was placed gives its
     * shape the value it had (11 at 125 % is placed at 13, and 13 gives 11 again).
     */
    static int toModel(int value, double zoom) {
        return (int) Math.ceil(value / zoom - 1e-6);
    }

    private void followConnectors() {
        for (Object connection : figure.getConnections()) {
            if (connection instanceof Port) {
                ((Port) connection).updateGeometry();
            }
        }
    }
}
