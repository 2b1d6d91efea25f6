package app.ui.workitem;

import javax.swing.JComponent;

import app.dashboard.DiagramRoot;
import app.dashboard.ItemSource;

/**
 * The controller of one entry shown on a dashboard: it builds the entry's components once, on
 * first request, and passes a new scale on to them. Its dashboard (the owner) gives the view
 * settings and the canvas.
 */
public abstract class ItemController {
    protected DiagramRoot owner;
    private ItemSource element;
    private JComponent[] components;

    public void setOwner(DiagramRoot owner) {
        this.owner = owner;
    }

    public void setElement(ItemSource element) {
        this.element = element;
    }

    public ItemSource getElement() {
        return element;
    }

    public DiagramRoot getDiagramRoot() {
        return owner;
    }

    protected abstract JComponent[] buildComponents();

    public final JComponent[] getComponents() {
        if (components == null) {
            components = buildComponents();
        }
        return components;
    }

    /** Reaches only components already built. */
    public void setScale(double scale) {
        if (components != null) {
            for (JComponent component : components) {
                ComponentScaler.setScale(component, scale);
            }
        }
    }
}
