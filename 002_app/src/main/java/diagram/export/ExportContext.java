package diagram.export;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.box.Dialogs;
import app.i18n.Messages;
import app.project.Project;
import app.util.Logger2;
import v.importlog.ImportFailure;
import v.importlog.ImportLog;
import v.importlog.ImportMessage;

/**
 * The project one export or import works on, the ids an import gave (source id to new id), and
 * the handler that reports an import's log to the user.
 */
public class ExportContext {

    /** Reports an import's log: every entry goes to the log file, failures to the user. */
    public class ResultHandler {
        public void handle(Project project, ImportLog log) {
            StringBuilder failures = new StringBuilder();
            for (ImportMessage message : log.getMessages()) {
                if (message instanceof ImportFailure) {
                    Logger2.error(message.getText(), ((ImportFailure) message).getException());
                } else {
                    Logger2.error(message.getText());
                }
                // Refusals (level 4) were shown when they were found.
                if (message.getLevel() == 2) {
                    failures.append(message.getText()).append('\n');
                }
            }
            // A run without a window (a batch import) has only the log file to report to.
            if (failures.length() > 0 && parent != null) {
                Dialogs.showMessage(parent, failures.toString().trim(), Messages.translate("Import"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public final Project project;
    public final ResultHandler resultHandler = new ResultHandler();
    /** Whether imported elements get new ids (else each keeps its archive id where the project has none such). */
    final boolean renewIds;
    private final Component parent;
    private final IdMapping idMapping;

    /**
     * The other switches of the callers (merge, diagrams only, overwrite, quiet) are not read by
     * the model import; mapping is the id mapping to fill, null for a new one.
     */
    public ExportContext(Project project, boolean merge, boolean renewIds, boolean diagramsOnly, IdMapping mapping,
            Component parent, boolean overwrite, boolean quiet) {
        this.project = project;
        this.renewIds = renewIds;
        this.parent = parent;
        this.idMapping = mapping == null ? new IdMapping() : mapping;
    }

    public boolean isRenewIds() {
        return renewIds;
    }

    public IdMapping getIdMapping() {
        return idMapping;
    }
}
