package app.chooser;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import app.diagram.Diagram;
import app.files.ProjectFiles;
import app.util.Logger2;

/**
 * Puts the workbench's settings of the project into the project's files before a copy of it is
 * written (Project > Export Project...): the diagrams open in the editors, one line each (type, tab,
 * name), in {@link #OPEN_DIAGRAMS_FILE}. The copy, opened later, opens them again
 * (DiagramEditor.loadProjectOptions).
 */
class SettingsApplier {

    static final String OPEN_DIAGRAMS_FILE = "workbench/open-diagrams.txt";

    final ProjectContext context;

    SettingsApplier(ProjectContext context) {
        this.context = context;
    }

    void apply(ProjectFiles config) {
        StringBuilder lines = new StringBuilder();
        for (Diagram diagram : context.getOpenDiagrams()) {
            if (diagram.getProject() == context.project) {
                lines.append(diagram.getDiagramType()).append('\t').append(diagram.getName()).append('\n');
            }
        }
        try (OutputStream out = config.create(OPEN_DIAGRAMS_FILE).openOutputStream()) {
            out.write(lines.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger2.warn(e);
        }
    }
}
