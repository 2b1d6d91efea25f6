package app.statement;

import java.awt.BorderLayout;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;

import app.i18n.Translator;
import app.model.UseCaseStatementTag;
import app.project.Project;
import app.storage.Database;
import app.storage.UseCaseStatement;
import app.storage.UseCaseStatementDao;
import app.tab.TabPanel;
import app.util.Logger2;

/**
 * The Use Case Statement tab: the use case statements of the project's user-story database, in
 * their list order, each shown as its actor, function and business value. New Statement puts one
 * below the statement selected (at the list's end without one), Move Up moves the selected one above
 * the one before it, and Delete removes it.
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
        Translator tr = Translator.getInstance();
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(button(tr.translate("New Statement"), "newStatement", this::askStatement));
        bar.add(button(tr.translate("Move Up"), "moveStatementUp", () -> moveUp(getSelection())));
        bar.add(button(tr.translate("Delete"), "deleteStatement", () -> removeStatement(getSelection())));
        add(BorderLayout.NORTH, bar);
    }

    private static JButton button(String text, String name, Runnable action) {
        JButton button = new JButton(text);
        button.setName(name);
        button.addActionListener(e -> action.run());
        return button;
    }

    /** Asks the new statement's actor, function and business value. */
    private void askStatement() {
        JTextField actor = new JTextField(20);
        JTextField function = new JTextField(20);
        JTextField value = new JTextField(20);
        JPanel fields = new JPanel(new java.awt.GridLayout(0, 1));
        for (Object part : new Object[] { "Actor", actor, "Function", function, "Business Value", value }) {
            fields.add(part instanceof String ? new javax.swing.JLabel(Translator.getInstance().translate((String) part)) : (JTextField) part);
        }
        if (JOptionPane.showConfirmDialog(this, fields, Translator.getInstance().translate("New Statement"),
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION && !function.getText().trim().isEmpty()) {
            addStatement(actor.getText().trim(), function.getText().trim(), value.getText().trim());
        }
    }

    public UseCaseStatement getSelection() {
        return (UseCaseStatement) getSelectedItem();
    }

    /** Stores a statement below the one selected (at the end without one) and selects it; null without a database or after an error. */
    public UseCaseStatement addStatement(String actor, String function, String businessValue) {
        Database db = project.getUxProject();
        if (db == null) {
            return null;
        }
        UseCaseStatementDao dao = new UseCaseStatementDao(db);
        UseCaseStatement statement = new UseCaseStatement();
        statement.setActor(actor);
        statement.setFunction(function);
        statement.setBusinessValue(businessValue);
        int at = list.getSelectedIndex();
        UseCaseStatement below = at >= 0 && at + 1 < items.size() ? (UseCaseStatement) items.get(at + 1) : null;
        Integer index = dao.assignListIndices(new UseCaseStatement[] { statement }, below).get(statement);
        if (index == null) {
            return null;
        }
        statement.setListIndex(index);
        if (!dao.insert(statement)) {
            return null;
        }
        reload();
        select(statement);
        return statement;
    }

    /** Moves the statement above the one before it; false where it is first or the database fails. */
    public boolean moveUp(UseCaseStatement statement) {
        int at = indexOf(statement);
        Database db = project.getUxProject();
        if (statement == null || at <= 0 || db == null) {
            return false;
        }
        UseCaseStatementDao dao = new UseCaseStatementDao(db);
        Integer index = dao.assignListIndices(new UseCaseStatement[] { statement }, (UseCaseStatement) items.get(at - 1)).get(statement);
        if (index == null) {
            return false;
        }
        statement.setListIndex(index);
        try {
            dao.write(statement);
        } catch (SQLException e) {
            Logger2.error(e);
            return false;
        }
        reload();
        select(statement);
        return true;
    }

    /** Deletes the statement from the list; false where it is not listed or the database fails. */
    public boolean removeStatement(UseCaseStatement statement) {
        int at = indexOf(statement);
        Database db = project.getUxProject();
        if (statement == null || at < 0 || db == null) {
            return false;
        }
        UseCaseStatement below = at + 1 < items.size() ? (UseCaseStatement) items.get(at + 1) : null;
        if (!new UseCaseStatementDao(db).removeStatements(new UseCaseStatement[] { statement }, below)) {
            return false;
        }
        reload();
        return true;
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
