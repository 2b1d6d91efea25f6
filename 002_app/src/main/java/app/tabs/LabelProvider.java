package app.tabs;

import app.workitem.transit.MetaModelProxy;

/**
 * The text an element tab shows for each element of its list: by default the element's nickname
 * (its name where it has none).
 */
public class LabelProvider {

    public String getLabel(MetaModelProxy proxy) {
        String label = proxy.getNickname();
        return label != null ? label : proxy.getName();
    }
}
