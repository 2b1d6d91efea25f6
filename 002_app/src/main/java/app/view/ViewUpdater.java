package app.view;

import java.awt.Frame;

import app.project.Project;

/** Repaints the program's windows once a project's state shown in them has changed. */
public final class ViewUpdater {
    private ViewUpdater() {
    }

    public static void refresh(Project project) {
        for (Frame frame : Frame.getFrames()) {
            if (frame.isDisplayable()) {
                frame.repaint();
            }
        }
    }
}
