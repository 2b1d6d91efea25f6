package app.bridge;

import app.project.Project;

/** What a diagram chooser's listener may ask of the workbench: the project the chooser lists. */
public interface ChooserContext {

    Project getProject();
}
