package app.editor;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

import app.canvas.DiagramElement;
import app.canvas.Tool;
import app.priromex.DiagramEditor;
import app.view.Bounds;
import app.view.Owner;

/**
 * An action offered beside the figure selected on a diagram surface: a small button with the
 * action's icon, shown at the figure's right while the action applies to it. Actions of the same
 * slot stand in one place, so at most one of them is shown for a figure (the first that applies).
 * Attached to a surface (as a tool), it follows the surface's selection.
 */
public abstract class ContextMenuAction extends JComponent implements Tool {

    private final int slot;
    private final Icon icon;
    private final Icon rolloverIcon;
    private Owner owner;
    private Bounds target;
    private boolean rollover;

    private final PropertyChangeListener selectionListener = e -> offer(e.getNewValue());

    protected ContextMenuAction(DiagramEditor owner, int slot, Icon icon, String text, Icon rolloverIcon, String description) {
        this.owner = owner;
        this.slot = slot;
        this.icon = icon;
        this.rolloverIcon = rolloverIcon;
        setToolTipText(description != null ? description : text);
        setSize(icon.getIconWidth() + 4, icon.getIconHeight() + 4);
        setVisible(false);
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                onMousePressed(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                onMouseReleased(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                handleClick(e);
            }

            @Override
            public void mouseEntered(MouseEvent e) {
                rollover = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e) {
                rollover = false;
                repaint();
            }
        };
        addMouseListener(mouse);
    }

    public Bounds getTarget() {
        return target;
    }

    /** Shows the button beside the target (hides it for none); a target on another surface takes it there. */
    public void setTarget(Bounds target) {
        this.target = target;
        if (target != null) {
            Owner targetOwner = target.getOwner();
            if (targetOwner != null && targetOwner != owner) {
                owner = targetOwner;
                onOwner(targetOwner);
            }
            Rectangle r = target.getBounds();
            setLocation(r.x + r.width, r.y);
            if (getParent() != null) {
                getParent().setComponentZOrder(this, 0);
            }
        }
        setVisible(target != null);
        repaint();
    }

    /** Whether the action applies to the figure: one it accepts, on a surface open for editing. */
    public boolean canApply(DiagramElement element) {
        return element != null && accepts(element) && !(owner instanceof DiagramEditor && ((DiagramEditor) owner).isReadOnly());
    }

    /** Whether the action takes figures like the one clicked: by default those lying on its surface. */
    protected boolean accepts(DiagramElement clicked) {
        return clicked instanceof Bounds && ((Bounds) clicked).getOwner() == owner;
    }

    /**
     * Offers the action for a figure: shown beside it when it applies and no action of the same
     * slot is shown for it already; hidden otherwise.
     */
    public void offer(Object figure) {
        boolean taken = false;
        if (getParent() != null) {
            for (java.awt.Component c : getParent().getComponents()) {
                if (c != this && c instanceof ContextMenuAction && c.isVisible() && ((ContextMenuAction) c).slot == slot
                        && ((ContextMenuAction) c).target == figure) {
                    taken = true;
                }
            }
        }
        setTarget(!taken && figure instanceof DiagramElement && canApply((DiagramElement) figure) ? (Bounds) figure : null);
    }

    /** The target lies on another surface than the button: the button goes there. */
    protected void onOwner(Owner owner) {
        owner.add(this, 0);
    }

    protected abstract void onMousePressed(MouseEvent event);

    protected abstract void onMouseReleased(MouseEvent event);

    protected abstract void handleClick(MouseEvent event);

    @Override
    public void onOwnerAttached(Owner owner, String resource) {
        this.owner = owner;
        owner.add(this, 0);
        owner.addPropertyChangeListener("selection", selectionListener);
    }

    @Override
    public void onOwnerDetached(Owner owner) {
        owner.removePropertyChangeListener("selection", selectionListener);
        owner.remove(this);
        target = null;
    }

    @Override
    protected void paintComponent(Graphics g) {
        (rollover && rolloverIcon != null ? rolloverIcon : icon).paintIcon(this, g, 2, 2);
        if (rollover) {
            g.setColor(getForeground());
            g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
        }
    }
}
