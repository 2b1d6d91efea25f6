package app.statement;

import app.model.UseCaseStatementTag;
import app.project.Project;
import app.storage.Database;
import app.storage.UseCaseStatement;
import app.storage.UseCaseStatementDao;
import app.tab.TabPanel;

/**
 * The Use Case Statement tab: the use case statements of the project's user-story database, in
 * their list order, each shown as its actor, function and business value.
 */
public class UseCaseStatementPanel extends TabPanel {

    private final Project project;
    private final StatementHandler handler;

    public UseCaseStatementPanel(Project project, StatementHandler handler) {
        this.project = project;
        this.handler = handler;
        list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> l, Object value, int index, boolean selected,
                    boolean focus) {
                UseCaseStatement s = (UseCaseStatement) value;
                return super.getListCellRendererComponent(l, s.getActor() + " " + s.getFunction() + " " + s.getBusinessValue(), index,
                        selected, focus);
            }
        });
    }

    @Override
    protected void load() {
        Database db = project.getUxProject();
        UseCaseStatement[] statements = db != null ? new UseCaseStatementDao(db).findAll() : new UseCaseStatement[0];
        setItems(statements);
        handler.statementsLoaded(statements.length);
    }

    /** Selects the statement the tag names; false where the tab does not list it. */
    public boolean showStatement(UseCaseStatementTag tag) {
        for (int i = 0; i < items.size(); i++) {
            if (tag.getStatementVpId() != null && tag.getStatementVpId().equals(((UseCaseStatement) items.get(i)).getVpId())) {
                list.setSelectedIndex(i);
                return true;
            }
        }
        return false;
    }
}
