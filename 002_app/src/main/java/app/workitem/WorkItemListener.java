package app.workitem;

import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.WorkItemDefinition;

/**
 * Listens to work item changes by the builder.
 */
public interface WorkItemListener
{	/**
	 * Notifies that a work item form part has been added.
	 * 
	 * @param step the step that contains the work item
	 * @param workItem the work item the form part has been added to
	 * @param formPart the new form part
	 */
	void onFormPart(EAProcessStepModel step, TimerEventRef workItem, WorkItemDefinition formPart);

	/**
	 * Notifies that an artifact (definition) and the element it points to have been added.
	 * 
	 * @param step the step that contains the work item
	 * @param workItem the work item the new value has been applied to
	 * @param newValue the pair of values
	 */
	void onArtifact(EAProcessStepModel step, TimerEventRef workItem, ArtifactPair newValue);
}
