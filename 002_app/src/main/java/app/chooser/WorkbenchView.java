package app.chooser;

import java.awt.Cursor;

import app.projects.MainWindow;

/** The workbench's main window as its commands see it: busy while long work runs. */
final class WorkbenchView {

    private final MainWindow window;

    private final DiagramEditor editors;

    WorkbenchView(MainWindow window, DiagramEditor editors) {
        this.window = window;
        this.editors = editors;
    }

    /** The panel that tells about the diagram in front. */
    app.detail.DetailPanel getDetailPanel() {
        return editors.centricPanel;
    }

    /** The diagram windows of the main window: the surface of the one in front. */
    app.ucdiagram.DiagramManager getDiagramManager() {
        return new app.ucdiagram.DiagramManager(editors);
    }

    /** The registry of the diagram windows' editing surfaces: the editor manager. */
    DiagramEditor getEditorRegistry() {
        return editors;
    }

    /** The main window, which the commands' dialogs and messages show over. */
    MainWindow getMainFrame() {
        return window;
    }

    /** What is selected in the model trees, shown in the Properties window's tabs. */
    private final SelectionPanel propertyPanel = new SelectionPanel(SelectionPanel.PROPERTIES);
    private final SelectionPanel descriptionPanel = new SelectionPanel(SelectionPanel.DESCRIPTION);
    private final SelectionPanel infoPanel = new SelectionPanel(SelectionPanel.INFO);
    private javax.swing.JInternalFrame propertiesFrame;

    /** How many updates of a model tree are running (beginUpdate, endUpdate). */
    private int updates;

    SelectionPanel getPropertyPanel() {
        return propertyPanel;
    }

    SelectionPanel getDescriptionPanel() {
        return descriptionPanel;
    }

    SelectionPanel getInfoPanel() {
        return infoPanel;
    }

    /** Shows the Properties window on the desktop: the property, description and info panels. */
    void showProperties() {
        if (propertiesFrame == null) {
            javax.swing.JTabbedPane tabs = new javax.swing.JTabbedPane();
            app.i18n.Translator tr = app.i18n.Translator.getInstance();
            tabs.addTab(tr.translate("Properties"), propertyPanel);
            tabs.addTab(tr.translate("Description"), descriptionPanel);
            tabs.addTab(tr.translate("Info"), infoPanel);
            propertiesFrame = new javax.swing.JInternalFrame(tr.translate("Properties"), true, true, true, true);
            propertiesFrame.setName("Properties");
            propertiesFrame.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
            propertiesFrame.setContentPane(tabs);
            propertiesFrame.setBounds(260, 0, 280, 260);
            window.getDesktop().add(propertiesFrame);
        }
        propertiesFrame.setVisible(true);
        propertiesFrame.toFront();
    }

    /** The workbench's command bar (its menu bar), put away while a diagram is laid out. */
    javax.swing.JComponent getToolbarPanel() {
        return window.getJMenuBar();
    }

    /** A model tree begins a batch of updates: the window is busy until the last one ends. */
    void beginUpdate() {
        if (updates++ == 0) {
            setBusy(true);
        }
    }

    void endUpdate() {
        if (updates > 0 && --updates == 0) {
            setBusy(false);
        }
    }

    /** While busy, the window shows the wait cursor. */
    void setBusy(boolean busy) {
        window.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
    }
}
