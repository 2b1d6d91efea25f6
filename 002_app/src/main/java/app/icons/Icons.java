package app.icons;

import javax.swing.Icon;

/**
 * The icons that several screens show, loaded once by their resource paths.
 */
public final class Icons {

    /** Shown where an element's own icon is not known. */
    public static final Icon FALLBACK = IconLoader.load("icons/model/Unknown.png");
    /** Shown while a thumbnail is being fetched. */
    public static final Icon PLACEHOLDER = IconLoader.load("icons/diagram/Placeholder64.png");
    public static final Icon CONFIGURE = IconLoader.load("icons/toolbar/Configure.png");
    public static final Icon CONFIGURE_DISPLAY_OPTIONS = IconLoader.load("icons/toolbar/DisplayOptions.png");
    public static final Icon REQUEST_APPROVAL = IconLoader.load("icons/toolbar/RequestApproval.png");
    public static final Icon ADD = IconLoader.load("icons/toolbar/Add.png");
    public static final Icon ADD_CAUSE = IconLoader.load("icons/toolbar/AddCause.png");
    public static final Icon COLOR = IconLoader.load("icons/toolbar/Color.png");

    private Icons() {
    }
}
