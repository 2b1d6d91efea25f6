/*
 * Builds or updates a PERT chart from a business process diagram whose root is an EAPhaseModel.
 * createPertChart checks the session and diagram, finds the start event, then reuses the linked
 * PERT chart or creates one. Either way syncTaskPool binds the chart to a task pool legend first,
 * because new task shapes take that legend's style address. linkTasks then walks sequence flows
 * and associations depth first from the start event. createTask finds or makes one PERT task per
 * BP task or data object, and linkDependency joins it to its predecessor. Unmatched PERT tasks are
 * then deleted, and unstarted data-object tasks are placed after the last plain tasks.
 */
package app.diagram.view;

import com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO;
import com.vp.vpserver.shared.tasifier.TmTaskPoolDTO;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.status.CompletionStatus;
import app.box.Dialogs;
import app.context.ApplicationContext;
import app.diagram.ChildElement;
import app.diagram.DeleteHandler;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.i18n.Messages;
import app.viewpoint.RelationType;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.RelationEndpoint;
import app.workitem.transit.DiagramAddressHolder;
import app.workitem.transit.DiagramOptions;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.LegendHolder;
import app.workitem.transit.ModelElement2;
import app.model.PertTaskModel;
import app.workitem.transit.SimpleRelationshipModel;
import app.workitem.transit.Task;
import app.project.BaseTransformer;
import app.project.ElementHolder;
import app.project.RelationUtil;
import app.taskpool.TaskPoolManager;
import app.revision.RevisionServiceLocator;

/**
 * Transforms a BP diagram into PERT chart
 */
public class PertChartBuilder {
	/**
	 * Address holder of the task pool legend, set by syncTaskPool and applied as the style address
	 * of every new task shape.
	 */
	private DiagramAddressHolder taskPool;
	/**
	 * Ids of PERT task shapes made for data objects; createPertChart uses them to tell data-object
	 * tasks apart from plain tasks. Filled during a call and not reset here.
	 */
	private Set<String> taskIds = new HashSet<String>();
	/**
	 * Data-object tasks whose artifact is not started; after the walk each one is made to follow
	 * the plain tasks that have no plain successor.
	 */
	private List<ChildElement> entryTasks = new ArrayList<ChildElement>();
	/**
	 * BP elements on the path currently being walked by linkTasks; flows back to one of them are
	 * not followed.
	 */
	private Set<ChildElement> pathElements = new HashSet<ChildElement>();
	/**
	 * Built from the BP diagram before the walk; supplies the initial bounds of each newly created
	 * task shape.
	 */
	private PertLayout layout;

	/**
	 * Creates a PERT Chart based on the given BP diagram
	 * 
	 * @param parent parent component
	 * @param bpDiagram BP diagram
	 * @return created PERT Chart, or null if fails to create
	 */
	public Diagram createPertChart(Component parent, Diagram bpDiagram) {
		// Nothing is built without a connected server session, since syncTaskPool reads and
		// creates server task pools.
		if (!RevisionServiceLocator.getInstance().getSession().isConnected()) {
			Dialogs.showMessage(parent, Messages.translate("Please login Teamwork Server first."));
			return null;
		}
		if (!(bpDiagram.getRootElement(true) instanceof EAPhaseModel)) {
			Dialogs.showMessage(parent, Messages.translate("Invalid diagram."));
			return null;
		}
		ChildElement startEvent = null;
		// The loop does not stop at a match, so with several start events the last one in child
		// order is used.
		ChildElement[] e = bpDiagram.getChildElements();
		if (e != null) {
			for (int i = 0; i < e.length; i++) {
				if (e[i].getShapeType().equals(
						"BPStartEvent")) {
					startEvent = e[i];
				}
			}
		}
		if (startEvent == null) {
			Dialogs.showMessage(parent, Messages.translate("Start event not found."));
			return null;
		}
		
		// PertLayout casts the root element to EAPhaseModel, which the check above guarantees.
		layout = new PertLayout(bpDiagram);
		Diagram pertDiagram = null;
		String pertId = bpDiagram.getLinkedDiagramId();
		// A linked diagram is reused only if it is still found and is a PERT chart; otherwise a
		// new one is made.
		if (pertId != null) {
			Diagram d = bpDiagram.getDiagramHolder().findDiagram(pertId);
			if (d != null && d.getDiagramType().equals("PERTChart")) {
				pertDiagram = d; 
			}
		}
		if (pertDiagram == null) {
			pertDiagram = createPertDiagram(bpDiagram);
		} else {
			// A reused chart still needs syncTaskPool so that the taskPool field is set before
			// createTask uses it.
			syncTaskPool(bpDiagram, pertDiagram);
		}
		if (pertDiagram == null) {
			Dialogs.showMessage(parent, Messages.translate("Failed to create PERT chart."));
			return null;
		}
		
		// Every existing PERT task starts out stale; linkTasks removes each task it matches, so
		// what is left has no BP counterpart on any path from the start event.
		Set<DiagramElement2> staleTasks = new HashSet<DiagramElement2>(Arrays.asList(pertDiagram.findElementsByType(
				"PERTTask")));
		linkTasks(pertDiagram, null, startEvent, staleTasks);

		// delete the PERT tasks that no longer match any BP element
		boolean oldSilent = DiagramOptions.isSilent();
		// Silent mode is on only for the removals; finally restores the earlier value even if a
		// removal throws.
		try {
			DiagramOptions.setSilent(true);
			for (DiagramElement2 iter : staleTasks) {
				((ChildElement) iter).remove((DeleteHandler) null);
			}
		} finally {
			DiagramOptions.setSilent(oldSilent);
		}
		// Example: a chain A then B plus an unstarted data object D gives taskIds {D}, s starts as
		// {A, B}, the dependency A to B removes A, and B is then linked before D.
		if (!entryTasks.isEmpty()) {
			e = pertDiagram.getChildElements();
			if (e != null) {
				// s starts as every PERT task not made from a data object.
				Set<ChildElement> s = new HashSet<ChildElement>();
				for (int i = 0; i < e.length; i++) {
					if (e[i].getShapeType().equals("PERTTask")) {
						if (!taskIds.contains(e[i].getId())) {
							s.add(e[i]);
						}
					}
				}
				DeployedObject[] o = pertDiagram.getConnectors();
				if (o != null) {
					for (int i = 0; i < o.length; i++) {
						// A task that precedes another plain task is dropped, leaving only the
						// last plain tasks of each chain.
						if (o[i].getShapeType().equals("PERTDependency")) {
							if (!taskIds.contains(o[i].getTo().getId())) {
								s.remove(o[i].getFrom());
							}
						}
					}
				}
				for (Iterator<ChildElement> iter = s.iterator(); iter.hasNext();) {
					ChildElement target = iter.next();
					// linkDependency takes the predecessor as its third argument, so each task in
					// s becomes the predecessor of each entry task; an existing line is not
					// duplicated.
					for (Iterator<ChildElement> iter2 = entryTasks.iterator(); iter2.hasNext();) {
						ChildElement source = iter2.next();
						linkDependency(pertDiagram, source, target);
					}					
				}
			}
		}
		return pertDiagram;
	}
	
	/**
	 * Recursively links/creates PERT tasks and dependencies 
	 * 	
	 * @param pertDiagram PERT diagram
	 * @param lastTask preceding task
	 * @param cur current element in BP diagram
	 * @param trash PERT tasks not matched yet; matched ones are removed
	 */
	private void linkTasks(Diagram pertDiagram, ChildElement lastTask, ChildElement cur, 
			Set<DiagramElement2> trash) {
		// A null result means the element has no outgoing connectors, which ends this branch.
		ChildElement[] next = findOutgoingTargets(cur);
		if (next != null) {
			// cur is on the path only while its successors are walked; removing it afterwards lets
			// another branch pass through it again, where createTask finds the existing task and
			// adds only missing dependencies.
			pathElements.add(cur);
			for (int i = 0; i < next.length; i++) {
				if (pathElements.contains(next[i])) {
					continue;
				}
				// A task becomes the predecessor of everything after it; a data object gets a task
				// but the walk stops there; any other element, such as a gateway or event, is
				// passed through with the same predecessor.
				if (isTask(next[i])) {	
					ChildElement task = createTask(pertDiagram, lastTask, next[i]);
					trash.remove(task);
					linkTasks(pertDiagram, task, next[i], trash);
				} else if (isDataObject(next[i])) {
					ChildElement task = createTask(pertDiagram, lastTask, next[i]);
					trash.remove(task);
				} else {					
					linkTasks(pertDiagram, lastTask, next[i], trash);
				}
			}
			pathElements.remove(cur);
		}
	}
	
	/**
	 * Finds or creates the PERT task for the given BP element and links it
	 * to the preceding task
	 * 
	 * @param pertDiagram PERT diagram
	 * @param lastTask preceding task
	 * @param cur BP task or data object
	 * @return corresponding task
	 */
	private ChildElement createTask(Diagram pertDiagram, ChildElement lastTask, ChildElement cur) {
		PertTaskModel newTask = null;
		ChildElement pertTask = null;
		// Looks for a PERT task on this chart already related to the BP element; if several
		// holders match, the last one wins.
		ElementHolder[] holders = RelationUtil.getHolders(cur.getModelElement());
		if (holders != null) {
			for (int i = 0; i < holders.length; i++) {
				if (holders[i].getClassElement() != null) {
					if (holders[i].getClassElement().getDiagram() == pertDiagram) {
						if (holders[i].getClassElement().getShapeType().equals(
								"PERTTask")) {
							if (holders[i].getElement() != null && holders[i].getElement()
									.getModelType().equals("PERTTask")) {
								newTask = (PertTaskModel) holders[i].getElement();
								pertTask = (ChildElement) holders[i].getClassElement();
							}
						}
					}
				}
			}
		}
		// No match: a new task model named after the BP element is created under the chart's root
		// element, or directly in the repository when there is no root.
		if (newTask == null) {
			if(pertDiagram.getRootElement(true) == null) {
				newTask = (PertTaskModel) pertDiagram.getModelRepository()
					.createElement("PERTTask", cur.getModelElement().getName());
			} else {
				newTask = (PertTaskModel) pertDiagram.getRootElement(true).createChild(
					"PERTTask", cur.getModelElement().getName());			
			}
			
			// a new task starts and finishes today, so the tasks after it can follow its finish
			newTask.setStartDate(Calendar.getInstance());
			newTask.setFinishDate(Calendar.getInstance());
			pertTask = (ChildElement) pertDiagram
					.createShape("PERTTask");
			// Requires syncTaskPool to have run, since it sets taskPool.
			pertTask.setStyleAddress(taskPool.getAddress());
			pertTask.setModelElement(newTask);			
			pertTask.setAutoSize(true);
			pertDiagram.addElement(pertTask);
			// Bounds come from the layout, keyed by the BP model element's id.
			Rectangle r = layout.getRectangle(cur.getModelElement().getId());
			pertTask.setBounds(r.x, r.y, r.width, r.height);
			pertTask.setKey("6UdFrPl2Dg");
		}
		// Data-object tasks are recorded in taskIds on every visit, whether found or new;
		// unstarted ones are also queued as entry tasks.
		if (isDataObject(cur)) {
			taskIds.add(pertTask.getId());
			if (isUnstarted(cur)) {
				entryTasks.add(pertTask);
			}
		}
		RelationUtil.relate(cur.getModelElement(), cur, newTask, pertTask);
		// Does nothing when lastTask is null, as for elements reached without a preceding task.
		linkDependency(pertDiagram, pertTask, lastTask);
		return pertTask;
	}

	/**
	 * Creates dependency between the tasks in PERT diagram
	 * 
	 * @param pertDiagram PERT diagram
	 * @param curTask current task
	 * @param lastTask preceding task
	 */
	private void linkDependency(Diagram pertDiagram, ChildElement curTask, ChildElement lastTask) {
		if (lastTask != null) {	
			// If the predecessor finishes after the current task starts, the current task is moved
			// to start at that finish and end one day later. Example: predecessor finishes on the
			// 10th, current starts on the 5th, so current becomes the 10th to the 11th; a start on
			// or after the 10th is left alone.
			Calendar lastFinishCal = Calendar.getInstance();
			lastFinishCal.setTime(((PertTaskModel)lastTask.getModelElement()).getFinishDate());
			Calendar curStartCal = Calendar.getInstance();
			curStartCal.setTime(lastFinishCal.getTime());
			curStartCal.add(Calendar.DAY_OF_MONTH, 1);
			Calendar curFinishCal = Calendar.getInstance();
			PertTaskModel curTaskModel = (PertTaskModel)curTask.getModelElement();
			curFinishCal.setTime(curTaskModel.getStartDate());				
			if (lastFinishCal.after(curFinishCal)) {
				curTaskModel.setStartDate(lastFinishCal);
				curTaskModel.setFinishDate(curStartCal);
			}
			
			// Existing lines are matched by shape identity in this direction only, so repeated
			// visits add no duplicate dependency.
			boolean exists = false;
			DeployedObject[] edges = pertDiagram.getConnectors();
			if (edges != null) {
				for (int i = 0; i < edges.length; i++) {
					if (edges[i].getShapeType().equals(
							"PERTDependency")) {
						if (edges[i].getFrom() == lastTask && edges[i].getTo() == curTask) {
							exists = true;
							break;
						}
					}
				}					
			}
			if (!exists) {		
				SimpleRelationshipModel edge = null;
				// The dependency model is placed like the task model: under the root element when
				// there is one, else in the repository.
				if(pertDiagram.getRootElement(true) == null) {
					edge = (SimpleRelationshipModel) pertDiagram.getModelRepository()
						.createElement("PERTDependency");
				} else {
					edge = (SimpleRelationshipModel) pertDiagram.getRootElement(true)
						.createChild("PERTDependency");
				}
				edge.setSource((RelationEndpoint)lastTask.getModelElement());
				edge.setTarget(curTaskModel);
				DeployedObject line = (DeployedObject) pertDiagram
						.createShape("PERTDependency");
				line.setModelElement(edge);
				line.setFrom(lastTask);
				line.setTo(curTask);
				line.setAutoRoute(true);
				pertDiagram.addElement(line);
				line.setKey("6UdFrPl2Dg");
			}
		}
	}

	/**
	 * Only BP tasks whose model has a non-null child list count as tasks for the walk.
	 */
	private boolean isTask(ChildElement element) {
        if (element.getShapeType().equals("BPTask")) {
            Task task 
            	= (Task) element.getModelElement();
            return task.getChildList() != null;
        } else {
            return false;
        }
    }
	
    /**
     * A BP data object counts only when it refers to an artifact.
     */
    private boolean isDataObject(ChildElement element) {
        if (element.getShapeType().equals("BPDataObject")) {
        	ActivityElement ae 
            	= (ActivityElement) element.getModelElement();
            return ae.getArtifactRef() != null;
        } else {
            return false;
        }
    }
    
    /**
     * True only for an activity element whose artifact has completion status NOT_STARTED; any
     * other element or a missing artifact gives false.
     */
    private boolean isUnstarted(ChildElement element) {
    	ModelElement2 model = element.getModelElement();
    	if (model instanceof ActivityElement) {
    		ActivityElement ae 
    			= (ActivityElement)model;
    		ArtifactDocument ad = (ArtifactDocument) ae.getArtifactRef();
    		if (ad != null) {
    			return ad.getCompletionStatus() == CompletionStatus.NOT_STARTED;
    		}
    	}
    	return false;
    }
    
	/**
	 * Returns null when there are no outgoing connectors, but an empty array when none of them is
	 * a sequence flow or association ending at a child element; both end the walk here.
	 */
	private ChildElement[] findOutgoingTargets(ChildElement element) {
		DeployedObject[] edges = element.getOutgoingConnectors();
		if (edges != null && edges.length > 0) {
			List<ChildElement> l = new ArrayList<ChildElement>();
			for (int i = 0; i < edges.length; i++) {
				if (edges[i].getShapeType().equals("BPSequenceFlow") 
						|| edges[i].getShapeType().equals("BPAssociation")) {
					ChildElement next = edges[i].getTo() instanceof ChildElement ? (ChildElement) edges[i].getTo() : null;
					if (next != null) {
						l.add(next);
					}
				}
			}
			return l.toArray(new ChildElement[l.size()]);
		} else {
			return null;
		}
	}
	
	/**
	 * Creates a new PERT diagram for the given BP diagram
	 * 
	 * @param bpDiagram BP diagram
	 * @return created PERT diagram
	 */
	private Diagram createPertDiagram(Diagram bpDiagram) {
		// The new chart is named after the BP diagram with a PERT Chart suffix and is placed under
		// the BP root element when there is one.
		Diagram pertDiagram = bpDiagram.getDiagramHolder().createDiagram("PERTChart", 
				bpDiagram.getName() + " " + "PERT Chart", false, false);
		ModelElement2 parent = bpDiagram.getRootElement(true);
		if (parent != null) {
			parent.addSubDiagram(pertDiagram);
		}
		// The task pool is synced before the transform runs on the new chart.
		syncTaskPool(bpDiagram, pertDiagram);
		BaseTransformer.transform(bpDiagram, pertDiagram);
		return pertDiagram;
	}
	
	private void syncTaskPool(Diagram bpDiagram, Diagram pertDiagram) {
		String taskPoolName = bpDiagram.getName();
		// Names longer than 32 characters are cut to their first 31; a 40-character name keeps 31
		// characters, while a 32-character name is kept whole.
		if (taskPoolName.length() > 32) {
			taskPoolName = taskPoolName.substring(0, 32 - 1);
		}
		TmTaskPoolBasicDTO taskPool = null;
		// The first server pool with exactly this name is reused; otherwise a new pool is created
		// and the id it returns is stored on the DTO.
		TmTaskPoolBasicDTO[] dtos = TaskPoolManager.getInstance().getTaskPools();
		if (dtos != null) {
			for (int i = 0; i < dtos.length; i++) {
				if (dtos[i].getName().equals(taskPoolName)) {
					taskPool = dtos[i];
					break;
				}
			}
		} 
		if (taskPool == null) {
			TmTaskPoolDTO dto = new TmTaskPoolDTO();
			dto.setName(taskPoolName);
			dto.setTaskPoolId(TaskPoolManager.getInstance().createTaskPool(dto));
			taskPool = dto;
		}
		LegendHolder legendHolder = pertDiagram.getLegendHolder(true);
		// The legend is looked up in the chart's color legends by the same cut name.
		ColorLegend legend = legendHolder.getColorLegends(true).findLegend(taskPoolName);
		if (legend == null) {
			RelationType relation = new RelationType(null);
			relation.setName(taskPoolName);
			relation.setDescription(bpDiagram.getFullName() + " - " + taskPoolName);
			relation.setTaskPoolId(taskPool.getTaskPoolId());
			relation.setTaskPoolName(taskPool.getName());
			relation.setOwner(legendHolder);
			legend = relation.build();
			// Each property is passed to the context's record before it is changed, and only when
			// a context exists.
			ApplicationContext ctx = ApplicationContext.getInstance();
			if (ctx != null) {
				ctx.record(legend.getModelPropertyByName("diagramLegend"));
			}
			legend.setLegendHolder(legendHolder);
			if (ctx != null) {
				ctx.record(legendHolder.getModelPropertyByName("colorLegends"));
			}
			legendHolder.getColorLegends(true).addLegend(legend);
		} else {
			// An existing legend is repointed only when its pool id differs from the pool found or
			// created above.
			if (legend.getTaskPoolId() != taskPool.getTaskPoolId()) {
				ApplicationContext ctx = ApplicationContext.getInstance();
				if (ctx != null) {
					ctx.record(legend.getModelPropertyByName("taskPoolId"));
				}
				legend.setTaskPoolId(taskPool.getTaskPoolId());
				if (ctx != null) {
					ctx.record(legend.getModelPropertyByName("taskPoolName"));
				}
				legend.setTaskPoolName(taskPool.getName());
			}
		}
		// The field, not the local pool of the same name, receives the legend's address holder for
		// createTask.
		this.taskPool = legend.getAddressHolder();
	}
	
}
