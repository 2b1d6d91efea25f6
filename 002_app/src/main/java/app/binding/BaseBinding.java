package app.binding;

import app.style.StyleWatcher;
import app.workitem.transit.DiagramAddressHolder;

/** A view's binding to a legend's style: each change of the style refreshes the view. */
public abstract class BaseBinding extends StyleWatcher {
    protected BaseBinding(DiagramAddressHolder holder) {
        super(holder);
    }

    protected abstract void refresh();

    @Override
    protected void onStyleChanged() {
        refresh();
    }

    public DiagramAddressHolder getHolder() {
        return getStyle();
    }

    public void setHolder(DiagramAddressHolder holder, boolean fire) {
        setStyle(holder, fire);
    }

    public void unbind() {
        dispose();
    }
}
