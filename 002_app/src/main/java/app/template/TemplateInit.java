package app.template;

import java.io.File;

import app.project.Project;
import app.workspace.Workspace;

/**
 * Readies the template XMLs a generation looks up: the workspace's "templates" folder, with a
 * folder per template kind (Project, Diagram, Element), is made where it is missing.
 */
public final class TemplateInit {
    private TemplateInit() {
    }

    public static void init(Project project) {
        Workspace workspace = Workspace.getInstance();
        if (workspace == null || workspace.getDirectory() == null) {
            return;
        }
        File templates = new File(workspace.getDirectory(), "templates");
        for (app.types.TemplateType kind : app.types.TemplateType.values()) {
            new File(templates, kind.name()).mkdirs();
        }
    }
}
