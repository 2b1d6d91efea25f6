package app.tabs;

import app.workitem.transit.MetaModelProxy;

/**
 * The text an element tab shows an element by: its nickname, or its name where it has none.
 */
public class LabelProvider {

    public String getLabel(MetaModelProxy proxy) {
        String nickname = proxy.getNickname();
        return nickname != null && !nickname.isEmpty() ? nickname : proxy.getName();
    }
}
