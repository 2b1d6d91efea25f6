/*
 * Action for the back button: it opens a dialog showing the form diagram of the process step that
 * owns the editor's root work item, labelled with the navigate label.
 */
package app.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.archive.ArchiveSupport;
import app.diagram.FormDiagram;
import app.diagram.Presentable;
import app.workitem.transit.EAProcessStepModel;

class NavigateListener implements ActionListener {
	final WorkItemFormEditor editor;
	NavigateListener(WorkItemFormEditor formEditor) {
		this.editor=formEditor;
	}
	
	public void actionPerformed(ActionEvent e) {
		EAProcessStepModel step = editor.rootElement.getOwner().getProcessStep();
		ArchiveSupport.openDialog(
				FormDiagram.create(step.getModelRepository().getDiagramHolder(), step, true), 
				null, 
				Presentable.NavigateLabel, 
				false, null, null);
	}
}
