package app.crm;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import app.checktree.DiagramSelector;
import app.checktree.Scope;
import app.i18n.Messages;

/**
 * The settings tabs of a matrix view: the model types of its rows and columns, and its scope
 * (the whole project, chosen diagrams or chosen model packages, with the chooser of those).
 */
class ViewTabs extends JTabbedPane {

    private final JList rowList = new JList(new DefaultListModel());
    private final JList columnList = new JList(new DefaultListModel());
    private final JRadioButton projectRadio = new JRadioButton(Messages.get("Project"));
    private final JRadioButton diagramsRadio = new JRadioButton(Messages.get("Diagrams"));
    private final JRadioButton modelPackagesRadio = new JRadioButton(Messages.get("Model/Package"));
    private final JPanel scopePanel = new JPanel(new BorderLayout());
    private final DiagramSelector treeView;

    ViewTabs(ElementNames owner) {
        // titled as the table shows the lists' types: the column list's down the side (Row, first),
        // the row list's across the top (Column)
        JPanel types = new JPanel(new GridLayout(1, 2, 4, 0));
        JPanel rows = new JPanel(new BorderLayout());
        rows.add(new JScrollPane(rowList));
        rows.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.get("Column")));
        JPanel columns = new JPanel(new BorderLayout());
        columns.add(new JScrollPane(columnList));
        columns.setBorder(javax.swing.BorderFactory.createTitledBorder(Messages.get("Row")));
        types.add(columns);
        types.add(rows);
        addTab(Messages.get("Model Types"), types);

        treeView = new DiagramSelector(owner.getDiagram().getDiagramHolder(), owner.getScopeModel(),
                () -> choiceChanged(owner), false);
        ButtonGroup group = new ButtonGroup();
        JPanel radios = new JPanel(new GridLayout(1, 3));
        for (JRadioButton radio : new JRadioButton[] { projectRadio, diagramsRadio, modelPackagesRadio }) {
            group.add(radio);
            radios.add(radio);
        }
        projectRadio.addActionListener(e -> scopeChosen(owner, Scope.Project));
        diagramsRadio.addActionListener(e -> scopeChosen(owner, Scope.Diagrams));
        modelPackagesRadio.addActionListener(e -> scopeChosen(owner, Scope.ModelPackages));
        JPanel choice = new JPanel(new GridLayout(1, 2, 4, 0));
        choice.add(treeView.getAvailablePanel());
        choice.add(treeView.getSelectedPanel());
        JPanel scope = new JPanel(new BorderLayout());
        scope.add(radios, BorderLayout.NORTH);
        scope.add(choice, BorderLayout.CENTER);
        scope.add(scopePanel, BorderLayout.SOUTH);
        addTab(Messages.get("Scope"), scope);
    }

    private void scopeChosen(ElementNames owner, Scope scope) {
        owner.getScopeModel().setScope(scope);
        scopePanel.setVisible(scope == Scope.Project);
        treeView.reload();
        rebuild(owner);
    }

    /** The diagrams or model packages chosen changed: the scope takes them. */
    private void choiceChanged(ElementNames owner) {
        treeView.apply();
        rebuild(owner);
    }

    /** The matrix is built afresh over the scope, which is then kept with the matrix (strict mode). */
    private void rebuild(ElementNames owner) {
        owner.getScopeModel().setStrictMode(true);
        owner.setRefreshPending(true);
        owner.refresh();
    }

    JList getRowList() {
        return rowList;
    }

    JList getColumnList() {
        return columnList;
    }

    JRadioButton getProjectRadio() {
        return projectRadio;
    }

    JRadioButton getDiagramsRadio() {
        return diagramsRadio;
    }

    JRadioButton getModelPackagesRadio() {
        return modelPackagesRadio;
    }

    /** What the project scope shows beneath the radios (hidden in the other scopes). */
    JPanel getScopePanel() {
        return scopePanel;
    }

    DiagramSelector getTreeView() {
        return treeView;
    }
}
