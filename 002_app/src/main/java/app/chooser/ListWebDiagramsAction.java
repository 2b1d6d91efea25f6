/*
 * Action that opens the web diagrams dialog for the current project only when the revision service
 * reports the project's branch as "trunk"; otherwise it shows an error message box.
 */
package app.chooser;

import javax.swing.JOptionPane;

class ListWebDiagramsAction extends ProjectAction {
    
    final EditorRuntime host;
    
    ListWebDiagramsAction(final EditorRuntime editorRuntime) {
        super(editorRuntime);
        this.host = editorRuntime;
    }
    
    @Override
    protected void execute() {
        if (!isTrunkBranch()) {
            showTrunkOnlyWarning();
        } else {
            app.diagram.loader.WebDiagramsDialog.showDiagrams(getParentComponent(), getProject());
        }
    }
    
    private void showTrunkOnlyWarning() {
        app.box.Dialogs.showMessage(getParentComponent(),
                app.i18n.Messages.get("Cannot list web diagrams from teamwork project that is not trunk."),
                app.i18n.Messages.get("Web Diagram"),
                JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Compares the revision id the service returns for this project id with "trunk". A null id
     * counts as not trunk, because equals is called on the literal.
     */
    private boolean isTrunkBranch() {
        final String projectId = getProject().getProjectId();
        
        String branchName = app.revision.RevisionServiceLocator.getInstance().getService().getRevisionId(projectId);
        return "trunk".equals(branchName);
    }
}
