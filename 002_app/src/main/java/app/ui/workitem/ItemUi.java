/*
 * Base for the objects that build and scale the Swing components of one dashboard item. init binds
 * the controller, item and view settings and takes the initial scale from the settings.
 * getComponents builds the components once through the subclass's createComponents and caches
 * them. setScale then rescales the cached components. createLayout works out the inner size left
 * after horizontal padding.
 */
package app.ui.workitem;

import javax.swing.JComponent;
import javax.swing.JLabel;

import app.dashboard.BaseTransformer;
import app.dashboard.Spacing;
import app.dashboard.ThumbnailSaver;
import app.view.ViewSettings;

public abstract class ItemUi {

    private ItemController controller;

    private BaseTransformer item;
    private ViewSettings context;

    private double scale = 1.0;

    /**
     * Cache filled on the first call to getComponents, or set directly through setComponents.
     */
    protected JComponent[] components;

    protected void setComponents(JComponent[] components) {
        this.components = components;
    }

    /**
     * The components are built only once. Later calls return the cache and ignore their
     * parentWidth and saver. A null result from createComponents is built again on the next call.
     */
    public final JComponent[] getComponents(double parentWidth, ThumbnailSaver saver) {
        if (components == null)
            components = createComponents(parentWidth, saver);

        return components;
    }

    protected abstract JComponent[] createComponents(double parentWidth, ThumbnailSaver saver);

    /**
     * Falls back to a placeholder label holding the item's name when no components exist.
     */
    public final JComponent getComponent(double parentWidth, ThumbnailSaver saver) {
        JComponent[] comps = getComponents(parentWidth, saver);
        if (comps != null && comps.length > 0)
            return comps[0];
        else
            return new JLabel("< + "+ item.getName() + "+ >");
    }

    /**
     * The scale is copied only when context is non-null; otherwise the previous scale, 1.0 at
     * first, stays.
     */
    public void init(ItemController controller, BaseTransformer item, ViewSettings context) {
        this.controller = controller;
        this.item = item;
        if (context != null) {
            this.context = context;
            scale = this.context.getScale();
        }
    }

    public ItemController getController() {
        return controller;
    }

    public BaseTransformer getItem() {
        return item;
    }

    public ViewSettings getContext() {
        return context;
    }

    /**
     * Only components that already exist are rescaled, so a scale set before getComponents is kept
     * only in the field.
     */
    public void setScale(double scale) {
        this.scale = scale;

        if (components != null) {
            for (int i = 0, n = components.length; i < n; i++) {
                ComponentScaler.setScale(components[i], scale);
            }
        }
    }

    protected final double getScale() {
        return scale;
    }

    /**
     * Example: parentSize 300 with start 10 and end 10 gives size 280 and the given padding. If
     * parentSize is 15, size stays 0 and the padding keeps only top and bottom. A null padding
     * returns null.
     */
    public ItemLayout createLayout(double parentSize, Spacing padding) {
        if (padding != null) {
            ItemLayout layout = new ItemLayout(this);

            int pad = padding.getStart() + padding.getEnd();
            if (parentSize > pad) {
                layout.setSize(parentSize - pad);
                layout.setPadding(padding);
            } else {
                layout.setPadding(new Spacing(padding.getTop(), 0,
                                              padding.getBottom(), 0));
            }

            return layout;
        }

        return null;
    }
}
