package app.docs;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import app.files.ProjectFile;
import app.i18n.Translator;
import app.project.Project;
import app.util.Logger2;

/**
 * A window of the desktop editing a text file kept in the project's files (saved with the
 * project): by default the project's documentation (Project > Documentation...). Disposing it
 * (closing the window, or the workbench closing the project) keeps the text in the file; a changed
 * text marks the project modified.
 */
public class DocumentEditor extends JInternalFrame {

    public static final String DOCUMENTATION_FILE = "documentation.txt";

    private final Project project;

    private final String path;

    private final JTextArea text = new JTextArea(16, 50);

    private final String loaded;

    private boolean kept;

    public DocumentEditor(Project project) {
        this(project, "Documentation", DOCUMENTATION_FILE);
    }

    protected DocumentEditor(Project project, String title, String path) {
        super(Translator.getInstance().translate(title), true, true, true, true);
        this.project = project;
        this.path = path;
        ProjectFile file = project.getProjectFiles().find(path);
        loaded = file != null && file.getData() != null ? new String(file.getData(), StandardCharsets.UTF_8) : "";
        text.setText(loaded);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        setName(title);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        getContentPane().add(new JScrollPane(text));
        pack();
    }

    /** Keeps the text in the project's file, where it changed, and closes the window. */
    @Override
    public void dispose() {
        if (!kept && !text.getText().equals(loaded)) {
            kept = true;
            try (OutputStream out = project.getProjectFiles().create(path).openOutputStream()) {
                out.write(text.getText().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Logger2.error(e);
            }
            project.markModified();
        }
        super.dispose();
    }
}
