package app.tabs;

import javax.swing.JLabel;

import app.workitem.transit.MetaModelProxy;

/**
 * The label of one element of an element tab's list.
 */
public class ElementLabel extends JLabel {

    private final MetaModelProxy proxy;

    public ElementLabel(MetaModelProxy proxy, String text) {
        super(text);
        this.proxy = proxy;
    }

    /** The element the label stands for. */
    public MetaModelProxy getProxy() {
        return proxy;
    }
}
