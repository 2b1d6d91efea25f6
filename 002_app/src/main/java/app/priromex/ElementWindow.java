package app.priromex;

import java.awt.Component;

import app.diagram.LoadOptions;

/**
 * A diagram's window as the workbench's desktop opens it for a caller (app.chooser.ElementLoader):
 * the options it was opened with, and its release once the caller is done with it.
 */
public interface ElementWindow {

    /** Lets go of the window: one opened only for the caller, never shown on the desktop, is disposed. */
    void release();

    /** The window's component on the screen. */
    Component getComponent();

    /** The options the window was last opened with; null where it was not opened through them. */
    LoadOptions getProperties();
}
