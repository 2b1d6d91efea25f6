package app.tab;

import app.sync.login.UeXcelerFrame;

/** Whether a UeXceler window's state (its tab in front) can be kept: while its project is open. */
public final class TabStateSupport {

    private TabStateSupport() {
    }

    public static boolean isSupported(UeXcelerFrame frame) {
        return frame.isProjectOpen();
    }
}
