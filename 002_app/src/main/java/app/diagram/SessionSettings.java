package app.diagram;

/** The settings of a view's session: whether its navigation bar shows its tab bar. */
public final class SessionSettings {

    private final boolean showTabs;

    public SessionSettings(boolean showTabs) {
        this.showTabs = showTabs;
    }

    public boolean isShowTabs() {
        return showTabs;
    }
}
