/*
 * Shows a single work item definition inside a ProcessStepsPanel and exposes it through the
 * PanelLifecycle calls a host uses to build it, restore focus and relayout. The process step is
 * found once in the constructor and kept, so build can redraw the same step and element later.
 */
package app.form;

import javax.swing.JComponent;

import app.anim.FormSection;
import app.anim.PanelLifecycle;
import app.anim.ProcessStepsPanel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.Revision;
import app.workitem.transit.WorkItemDefinition;

public class ElementEditorPanel implements PanelLifecycle {
	
	private EAProcessStepModel repository;
	private WorkItemDefinition element;
	private ProcessStepsPanel panel;
	
	public ElementEditorPanel (WorkItemDefinition element) {
		
		ProcessStepsPanel panel= new ProcessStepsPanel();
        // Walks from the element's parent, cast to Revision, to its work item's owner and that
        // owner's process step.
        EAProcessStepModel step= ((Revision)element.getParent()).getWorkItem().getOwner().getProcessStep();

		panel.showElements(step, element);
		
		this.repository= step;
		this.element= element;
		this.panel= panel;
	}
	
	public JComponent getComponent() {
		return panel.getScrollPane();
	}
	
	public void build() {
		panel.showElements(repository, element);
	}
	
	public void restoreSelection() {
		panel.refreshFocus();
	}
	
	public void reload() {
	}
	
	public void invalidate() {
	}
	
	public void revalidate() {
		FormSection.toCell(panel.getScrollPane());
	}
}
