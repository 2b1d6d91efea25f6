package app.tabs;

import javax.swing.JLabel;

import app.workitem.transit.MetaModelProxy;

/**
 * An element listed in an element tab.
 */
public class ElementLabel extends JLabel {

    private final MetaModelProxy proxy;

    public ElementLabel(MetaModelProxy proxy, String text) {
        super(text);
        this.proxy = proxy;
    }

    public MetaModelProxy getProxy() {
        return proxy;
    }
}
