package app.bpmn.handler;

import app.diagram.loader.GraphModelParser;
import app.xml.XmlElement;
import app.workitem.transit.ModelElement2;
import app.model.PertTaskModel;

/**
 * Handles loading/resetting of properties related to the {@link PertTaskModel} class.
 */

public class PertTaskHandler extends DefaultHandler {
	
	
	/**
	 * Loads a PERT Task.
	 * @param pertTask 	PERT Task
	 * @param object
	 */
	public void loadPertTask(final PertTaskModel pertTask, final XmlElement object) {
		// DefaultHandler sets the nickname first, then the task fields are read.
		super.load(pertTask, object);
		setTaskFields(pertTask, object);
		}
	
	private void setTaskFields(PertTaskModel pertTask, final XmlElement object) {
		final XmlElement model = GraphModelParser.unwrapUserObject(object);
		// When the user object yields no model, the task keeps its current field values.
		if(model != null) {
			final String taskId = model.getAttribute("taskId");
			final String startDate = model.getAttribute("startDate");
			final String finishDate = model.getAttribute("finishDate");
			final String responsible = model.getAttribute("responsible");
			// Attribute values are passed on as read; the dates are not parsed or checked here.
			pertTask.setTaskId(taskId);
			pertTask.setResponsible(responsible);
			pertTask.setStartDate(startDate);	
			pertTask.setFinishDate(finishDate);
			
		}
	}
	
	
	/**
	 * Adds the task-specific fields to the given PERT Task object.
	 * @param pertTask 		The PERT Task object.
	 * @param userdata
	 */
	public void readTask(final PertTaskModel pertTask, final XmlElement userdata) {
		setTaskFields(pertTask, userdata);

	}

	
	@Override
	public void reset(final ModelElement2 pertTask, final XmlElement userdata) {
		// Reset re-reads the task fields but leaves the nickname as it is.
		readTask((PertTaskModel)pertTask, userdata);
	}

	@Override
	public void load(final ModelElement2 pertTask, final XmlElement object) {
		loadPertTask((PertTaskModel)pertTask, object);
	}

}
