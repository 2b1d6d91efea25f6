package app.archive;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;

import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

import app.project.Project;
import app.project.IconRegistry;
import app.workitem.transit.ActivityList;
import app.workitem.transit.AspectList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.RoadmapContainer;
import app.workitem.transit.MigrationRoadmapProgrammeModel;
import app.workitem.transit.ProgrammeList;
import app.workitem.transit.MigrationRoadmapProjectModel;
import app.workitem.transit.MigrationRoadmapProjectList;
import app.workitem.transit.TransitionTargetModel;
import app.workitem.transit.TransitionTargetList;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Environment;
import app.workitem.transit.Task;
import app.diagram.SubDiagram;
import app.diagram.DiagramCreateOptions;
import app.diagram.DiagramIcons;
import app.diagram.Diagram;
import app.diagram.FormDiagram;
import app.diagram.RoadmapDiagram;
import app.diagram.DiagramHolder;
import app.errors.ErrorMessages;
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.util.Logger2;
import app.preferences.DiagramPreferences;
import app.artifact.ProjectSchemeRules;
import app.runtime.PatternCompiler;
import app.elsatra.ArchitectureDiagramBuilder;
import app.box.Dialogs;
import app.undo.UndoTransaction;

public class ArchiveSupport extends BaseTransformer implements TransformHandler{
	private static ModelCopyHandler processProvider;
    private static final ArrayList<FieldRenderer> entryRegistry = new ArrayList<FieldRenderer>();
    static {
    	entryRegistry.addAll(ArchitectureDiagramBuilder.getProcessProvider());
    	entryRegistry.addAll(ProjectSchemeRules.getProcessProvider());
    }
    static final ArrayList<ModelLookup> rules = new ArrayList<ModelLookup>();
    static {
    	rules.addAll(ArchitectureDiagramBuilder.isArchiveMode());
    	rules.addAll(ProjectSchemeRules.isArchiveMode());
    }
    
	public static boolean containsProcessType(Project project, int kind)
	{
		boolean result = false;
		ModelElement2[] arch = project.getProjectModel().getElementsByType("EnterpriseArchitecture");
		if (arch != null && arch.length > 0)
		{
			int len = arch.length;
			// !result in the condition stops the scan at the first element of the requested kind.
			for (int i = 0; !result && i < len; i++)
			{
				ModelElement2 me = arch[i];
				if (me instanceof ArchitectureElement)
				{
					ArchitectureElement eaProc = (ArchitectureElement) me;
					if (eaProc.getKind() == kind)
					{
						result = true;
					}
				}
			}
		}
		return result;
	}


	public static void setProcessProvider(ModelCopyHandler processProvider) {
		ArchiveSupport.processProvider = processProvider;
	}


	private static ModelCopyHandler getProcessProvider() {
		return processProvider;
	}


	

	public static boolean canSaveAsProject(Component comp, Project project)
	{
		// Any EnterpriseArchitecture element blocks Save As. The refusal is reported as a message
		// when PatternCompiler is valid, and as a dialog otherwise.
		if (project.getProjectModel().countElementsByType("EnterpriseArchitecture") > 0)
		{
			if (PatternCompiler.getInstance().isValid())
			{
				reportMessage("Cannot save as project which contains enterprise process.");
			}
			else
			{
				String title = Messages.get("Savs As");
				Dialogs.showMessage(comp,
						Messages.get("Cannot save as project which contains enterprise process."), title, 1);
			}

			return false;
		}
		else
		{
			return true;
		}
	}

	

	
	


	

	public static void deleteElsatraProcess(Component comp, Project project)
	{
		ArchitectureElement ae = getElsatraProcess(comp, project, true);
		if (ae != null)
		{
			DiagramHolder ds = project.getDiagramSet();
			// When the diagram is found, only the diagram is removed. The element is suspended
			// only when no diagram is found.
			Diagram d = ds.findDiagram(ae.getDiagramName());
			if (d != null)
			{
				ds.removeDiagram(d);
			}		
			else
			{
				SuspensionHelper.suspend(ae);
			}
		}
	}

	public static void deleteProjectManagementProcess(Component comp, Project project)
	{
		ArchitectureElement ae = getProjectManagementProcess(comp, project, true);
		if (ae != null)
		{
			DiagramHolder ds = project.getDiagramSet();
			Diagram d = ds.findDiagram(ae.getDiagramName());
			if (d != null)
			{
				ds.removeDiagram(d);
			}	
			else
			{
				SuspensionHelper.suspend(ae);
			}
		}
	}

	public static void deleteElsatraDiagram(Component comp, Project project)
	{
		Diagram diagram = getElsatraDiagram(comp, project, true);

		if (diagram != null)
		{
			DiagramHolder ds = project.getDiagramSet();
			ds.removeDiagram(diagram);
		} 
	}
	
	public static void deleteProjectManagementDiagram(Component comp, Project project)
	{
		Diagram diagram = getProjectManagementDiagram(comp, project, true);

		if (diagram != null)
		{
			DiagramHolder ds = project.getDiagramSet();
			ds.removeDiagram(diagram);
		} 
	}

	public static ArchitectureElement getElsatraProcess(Component comp, Project project, boolean canAutoCreate)
	{
		// Kind 0 named "ELSATRA"; the name only chooses among several of that kind.
		ArchitectureElement pm = findProcess(project, Integer.valueOf(0), "ELSATRA");
		// A missing process is created only when both preferences are on and the caller permits
		// it. Otherwise null is returned.
		if (pm == null && DiagramPreferences.autoCreateEnabled
				&& DiagramPreferences.promptEnabled && canAutoCreate)
		{
			UndoTransaction transaction = new UndoTransaction();
			try
			{
				// Creation runs inside an undo transaction. end() sits in finally so the
				// transaction is closed even if creation throws.
				transaction.begin();
				transaction.setActive(true);
				pm = findHandle(comp, project);
			}
			finally
			{
				transaction.end();
			}
		}
		return pm;
	}

	public static ArchitectureElement getProjectManagementProcess(Component comp, Project project, boolean canAutoCreate)
	{
		// Kind 1 named "Project Management Process"; the name only chooses among several of that
		// kind.
		ArchitectureElement pm = findProcess(project, Integer.valueOf(1), "Project Management Process");
		if (pm == null && DiagramPreferences.autoCreateEnabled
				&& DiagramPreferences.promptEnabled && canAutoCreate)
		{
			UndoTransaction transaction = new UndoTransaction();
			try
			{
				transaction.begin();
				transaction.setActive(true);
				pm = findSelectionHandle(comp, project);
			}
			finally
			{
				transaction.end();
			}
		}
		return pm;
	}

	

	
	public static Diagram getElsatraDiagram(Component comp, Project project, boolean canAutoCreate)
	{
		ArchitectureElement ts = getElsatraProcess(comp, project, canAutoCreate);
		if (ts != null)
		{
			// A process whose diagram id resolves to nothing is suspended, and null is returned to
			// the caller.
			Diagram diagram = project.getDiagramSet().findDiagram(ts.getDiagramId());

			if (diagram != null)
			{
				return diagram;
			}
			else
			{
				SuspensionHelper.suspend(ts);
			}
		}

		return null;
	}
	
	public static Diagram getProjectManagementDiagram(Component comp, Project project, boolean canAutoCreate)
	{
		ArchitectureElement ps = getProjectManagementProcess(comp, project, canAutoCreate);
		if (ps != null)
		{
			Diagram diagram = project.getDiagramSet().findDiagram(ps.getDiagramId());

			if (diagram != null)
			{
				return diagram;
			}
			else
			{
				SuspensionHelper.suspend(ps);
			}
		}

		return null;
	}

	/**
	 * Find a process of a specific kind and optional name.
	 * 
	 * @param project
	 *            the project
	 * @param kind
	 *            the kind of process; if null then processes of every kind
	 *            are considered
	 * @param name
	 *            the name of the process; if null or not matched then the
	 *            first process of the kind is returned
	 * 
	 * @return a process found of the required kind; if there are none then null
	 *         is returned
	 */
	public static ArchitectureElement findProcess(Project project, Integer kind, String name)
	{
		// Elements are bucketed by kind so one scan serves both a specific-kind lookup and the
		// any-kind lookup.
		HashMap<Integer, ArrayList<ArchitectureElement>> kinds = new HashMap<Integer, ArrayList<ArchitectureElement>>();

		ArrayList<ArchitectureElement> list = new ArrayList<ArchitectureElement>();
		int kindCount = 0;

		Iterator<?> iter = project.getProjectModel().iterateElementsByType(
				"EnterpriseArchitecture");
		while (iter.hasNext())
		{
			// Every EnterpriseArchitecture element is expected to be an ArchitectureElement; any
			// other type throws ClassCastException here.
			ArchitectureElement ae = (ArchitectureElement) iter.next();
			Integer elementKind = ae.getKind();
			ArrayList<ArchitectureElement> kindWorkItems = kinds.get(elementKind);
			if (kindWorkItems == null)
			{
				kindWorkItems = new ArrayList<ArchitectureElement>();
				kinds.put(elementKind, kindWorkItems);
			}
			kindWorkItems.add(ae);
			list.add(ae);

			// processes of kind 5 are not counted for the warning below
			if (5 != elementKind.intValue())
			{
				kindCount++;
			}
		}

		// kindCount is a total across all kinds except 5, not a count per kind. One kind-0 and one
		// kind-1 process together already reach 2 and trigger the warning.
		if (kindCount >= 2)
		{
			reportWarning(ErrorMessages.getInstance().duplicateProcesses.format(new String[] { String.valueOf(kindCount) }));
		}

		ArrayList<ArchitectureElement> kindList;
		
		if (kind != null)
		{
			// If a kind is given but no element has it, the result is null even when elements of
			// other kinds exist.
			kindList = kinds.get(kind);
		}
		else
		{
			kindList = list;
		}

		if (kindList != null && !kindList.isEmpty())
		{
			if (name != null)
			{
				for (ArchitectureElement ae : kindList)
				{
					if (name.equals(ae.getName()))
					{
						return ae;
					}
				}
			}
			// An unmatched name falls back to the first element of the kind, in iteration order.
			return kindList.get(0);
		}
		else
		{
			return null;
		}
	}

	/**
	 * Create a new process of the specified name and kind
	 * 
	 * @param project
	 *            the Project Model
	 * @param name
	 *            the name of the process
	 * @param kind
	 *            the kind of the process
	 * 
	 * @return a new process
	 */
	public static ArchitectureElement createProcess(Project project, String name, int kind)
	{
		ArchitectureElement ae = (ArchitectureElement) project.getProjectModel().createElement(
				"EnterpriseArchitecture", name);
		ae.setKind(kind);
		return ae;
	}

	public static Diagram createDiagram(DiagramHolder holder, String typeName, String diagramName)
	{
		return createDiagramOptionallyCleared(holder, typeName, diagramName, false);
	}

	public static Diagram createDiagramOptionallyCleared(DiagramHolder holder, String typeName, String diagramName,
			boolean clean)
	{
		DiagramCreateOptions opts = new DiagramCreateOptions();
		opts.name = typeName;
		opts.title = diagramName;
		opts.autoLayout = false;
		opts.clearContent = false;
		opts.openOnCreate = false;
		// Created without auto-layout, without clearing content and without opening it.
		Diagram diagram = holder.addDiagram(opts);
		if (clean)
		{
			ModelRepository repository = holder.getProject().getProjectModel();

			diagram.setExpanded(false);

			if (diagram instanceof RoadmapDiagram)
			{
				RoadmapDiagram roadmap = ((RoadmapDiagram) diagram);
				boolean canCreate = false;
				// canCreate is false so these getters do not add missing lists; absent parts are
				// skipped.
				RoadmapContainer diagramRoadmap = roadmap.getRoadmap(canCreate, repository);
				if (diagramRoadmap != null)
				{
					ProgrammeList programmesList = diagramRoadmap.getProgrammes(canCreate);
					if (programmesList != null && !programmesList.isMetaModelElementEmpty())
					{
						for (MigrationRoadmapProgrammeModel program : programmesList.getItems())
						{
							MigrationRoadmapProjectList projectsList = program.getProjects(canCreate);
							if (projectsList != null && !projectsList.isMetaModelElementEmpty())
							{
								MigrationRoadmapProjectModel[] projects = projectsList.getItems();
								for (MigrationRoadmapProjectModel projectx : projects)
								{
									// Projects are cleared before the programme that holds them.
									// Transition targets are cleared after all programmes.
									clearElement(projectx);
								}
							}

							clearElement(program);
						}
					}

					TransitionTargetList ttList = diagramRoadmap.getTransitions(canCreate);
					if (ttList != null && !ttList.isMetaModelElementEmpty())
					{
						TransitionTargetModel[] targets = ttList.getItems();
						for (TransitionTargetModel tt : targets)
						{
							clearElement(tt);
						}
					}
				}
			}
		}

		return diagram;
	}

	/**
	 * Returns the Diagram for a Task.
	 */
	public static Diagram getOrCreateSubDiagram(Task task, DiagramHolder hldr, boolean create)
	{
		EAPhaseModel pm = task.getPhaseModel();

		// An existing diagram matching the phase model's id is reused before any new one is
		// created.
		if (pm != null && supportsSubDiagram(pm))
		{
			String diagramId = pm.getDiagramId();

			if (diagramId != null && diagramId.length() > 0)
			{
				Diagram diagram = hldr.findDiagram(diagramId);
				if (diagram != null)
				{
					return diagram;
				}
			}

			if (create)
			{
				SubDiagram sd = ArchitectureDiagramBuilder.createBusinessProcessDiagram(task.getName(),
						hldr.getProject());
				// The new sub-diagram takes the phase model's id, and the phase model then records
				// that id as its diagram.
				sd.setId(pm.getId());
				pm.setDiagramId(sd.getId());
				task.addSubDiagram(sd);
				return sd;
			}
		}

		// Reached when the phase model does not apply, or when nothing was found and create is
		// false. The form-diagram path is then tried.
		EAProcessStepModel pw = task.getChildList();

		if (pw != null && supportsFormDiagram(pw))
		{
			Diagram diagram = FormDiagram.create(hldr, pw, create);
			if (diagram != null)
			{
				return diagram;
			}
		}

		return null;
	}

	public static IconLabel createTypeIcon(String typeName)
	{
		Class<?> c = IconRegistry.getInstance().getIconClass(typeName);
		Icon icon = null;
		if (c != null)
		{
			try
			{
				// The registered icon class is built through its public no-argument constructor.
				// Any failure is logged and leaves the icon null, and the label is still created
				// with the display name.
				icon = SvgIconUtils.resizeDefault((ResizableIcon)c.getConstructor().newInstance());
			}
			catch (Exception e)
			{
				Logger2.logException(e);
			}
		}

		return new IconLabel(icon, Messages.get(DiagramIcons.getInstance().getDisplayName(typeName)));
	}


	

	public static boolean isSatisfied(EAPhaseModel wt)
	{
		return isSatisfied(wt, false, false);
	}

	/**
	 * Combines every unlocked action reached through the aspect lists. It returns true or false
	 * only when they all agree; a mix, or no action at all, returns doc. For example, 2 satisfied
	 * and 1 unsatisfied gives all=false and none=false, so the result is doc. A locked phase model
	 * also returns doc when ignoreLocked is set.
	 */
	public static boolean isSatisfied(EAPhaseModel wt, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(wt))
		{
			return doc;
		}

		boolean all = true;
		boolean none = true;
		AspectList arrowList = wt.getAspects(false);
		if (arrowList != null && !arrowList.isMetaModelElementEmpty())
		{
			ConnectorRef[] arrows = arrowList.getItems();
			for (ConnectorRef connector : arrows)
			{
				if (ignoreLocked && isLocked(connector))
				{
					continue;
				}

				ActivityList actList = connector.getActivities(false);
				if (actList != null && !actList.isMetaModelElementEmpty())
				{
					EAProcessStepModel[] actions = actList.getItems();
					for (EAProcessStepModel action : actions)
					{
						if (ignoreLocked && isLocked(action))
						{
							continue;
						}

						if (isSatisfied(action, ignoreLocked, doc))
						{
							none = false;
						}
						else
						{
							all = false;
						}

						// Once both flags are false, no further action can change the outcome.
						// This break leaves only the inner loop, so later connectors still run,
						// but each of them stops after its first action.
						if (!all && !none)
						{
							break;
						}
					}
				}
			}
		}

		// all == none happens in two cases: nothing was counted (both still true), or the results
		// were mixed (both false). Either way the caller's doc decides.
		if (all != none)
		{
			return all;
		}
		else
		{
			return doc;
		}
	}

	public static boolean isSatisfied(EAProcessStepModel action)
	{
		return isSatisfied(action, false, false);
	}

	public static boolean isSatisfied(EAProcessStepModel action, boolean doc)
	{
		return isSatisfied(action, false, doc);
	}

	/**
	 * Applies the same all/none rule as the phase-model overload, one level down over child items.
	 * An empty or missing child list yields doc.
	 */
	public static boolean isSatisfied(EAProcessStepModel action, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(action))
		{
			return doc;
		}

		boolean all = true;
		boolean none = true;
		ChildList branchList = action.getChildList(false);
		if (branchList != null && !branchList.isMetaModelElementEmpty())
		{
			ChildItem[] branches = branchList.getItems();
			for (ChildItem branch : branches)
			{
				if (ignoreLocked && isLocked(branch))
				{
					continue;
				}

				if (isSatisfied(branch, ignoreLocked, doc))
				{
					none = false;
				}
				else
				{
					all = false;
				}

				if (!all && !none)
				{
					break;
				}
			}
		}

		if (all != none)
		{
			return all;
		}
		else
		{
			return doc;
		}
	}

	public static boolean isSatisfied(ChildItem branch)
	{
		return isSatisfied(branch, false, false);
	}

	public static boolean isSatisfied(ChildItem branch, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(branch))
		{
			return doc;
		}

		// Short-circuits, so isSatisfiedOtherwise is only consulted when the classifier check
		// fails.
		return isSatisfiedByClassifiers(branch, ignoreLocked, doc) || isSatisfiedOtherwise(branch, ignoreLocked, doc);
	}

	public static boolean isSatisfiedByClassifiers(EAPhaseModel wt)
	{
		return isSatisfiedByClassifiers(wt, false, false);
	}

	public static boolean isSatisfiedByClassifiers(EAPhaseModel wt, boolean doc)
	{
		return isSatisfiedByClassifiers(wt, false, doc);
	}

	public static boolean isSatisfiedByClassifiers(EAPhaseModel wt, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(wt))
		{
			return doc;
		}

		boolean all = true;
		boolean none = true;
		AspectList arrowList = wt.getAspects(false);
		if (arrowList != null && !arrowList.isMetaModelElementEmpty())
		{
			ConnectorRef[] arrows = arrowList.getItems();
			for (ConnectorRef connector : arrows)
			{
				if (ignoreLocked && isLocked(connector))
				{
					continue;
				}

				ActivityList actList = connector.getActivities(false);
				if (actList != null && !actList.isMetaModelElementEmpty())
				{
					EAProcessStepModel[] actions = actList.getItems();
					for (EAProcessStepModel action : actions)
					{
						if (ignoreLocked && isLocked(action))
						{
							continue;
						}

						if (isSatisfiedByClassifiers(action, ignoreLocked, doc))
						{
							none = false;
						}
						else
						{
							all = false;
						}

						if (!all && !none)
						{
							break;
						}
					}
				}
			}
		}

		if (all != none)
		{
			return all;
		}
		else
		{
			return doc;
		}
	}

	public static boolean isSatisfiedByClassifiers(EAProcessStepModel action)
	{
		return isSatisfiedByClassifiers(action, false, false);
	}

	public static boolean isSatisfiedByClassifiers(EAProcessStepModel action, boolean doc)
	{
		return isSatisfiedByClassifiers(action, false, doc);
	}

	public static boolean isSatisfiedByClassifiers(EAProcessStepModel action, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(action))
		{
			return doc;
		}

		boolean all = true;
		boolean none = true;
		ChildList branchList = action.getChildList(false);
		if (branchList != null && !branchList.isMetaModelElementEmpty())
		{
			ChildItem[] branches = branchList.getItems();
			for (ChildItem branch : branches)
			{
				if (ignoreLocked && isLocked(branch))
				{
					continue;
				}

				if (isSatisfiedByClassifiers(branch, ignoreLocked, doc))
				{
					none = false;
				}
				else
				{
					all = false;
				}

				if (!all && !none)
				{
					break;
				}
			}
		}

		if (all != none)
		{
			return all;
		}
		else
		{
			return doc;
		}
	}

	public static boolean isSatisfiedByClassifiers(ChildItem branch)
	{
		return isSatisfiedByClassifiers(branch, false, false);
	}

	/**
	 * Unlike the aggregating overloads, an empty case here returns false, not doc. That covers no
	 * timer event, no classifiers, or every classifier skipped as locked. It returns true only if
	 * at least one classifier was checked and all of them passed; the first failure returns false
	 * at once.
	 */
	public static boolean isSatisfiedByClassifiers(ChildItem branch, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(branch))
		{
			return doc;
		}

		boolean any = false;
		TimerEventRef timerEventRef = branch.getTimerEvent();
		if (timerEventRef != null)
		{
			ClassifierList clList = timerEventRef.getClassifiers(false);
			if (clList != null && !clList.isMetaModelElementEmpty())
			{
				for (Classifier cl : clList.getItems())
				{
					if (ignoreLocked && isLocked(cl))
					{
						continue;
					}

					if (!isSatisfiedByLeaf(cl, ignoreLocked, doc))
					{
						return false;
					}

					any = true;
				}
			}
		}

		return any;
	}

	private static boolean isSatisfiedByLeaf(Classifier cl, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(cl))
		{
			return doc;
		}

		// A classifier counts as satisfied on its own, or through the document it belongs to.
		if (cl.isSatisfied())
		{
			return true;
		}

		ArtifactDocument doc2 = cl.getGroup();
		return isSatisfiedByGroup(doc2, ignoreLocked, doc);
	}

	private static boolean isSatisfiedByGroup(ArtifactDocument doc2, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(doc2))
		{
			return doc;
		}

		ArtifactDocument e = doc2;

		return e.isSatisfied();
	}

	public static boolean isSatisfied(ArtifactDocument doc2)
	{
		return isSatisfied(doc2, false, false);
	}

	/**
	 * The document is satisfied either directly or when every unlocked classifier is. If all its
	 * classifiers are locked and skipped, the loop finishes and the result is true. A missing or
	 * empty classifier list gives false.
	 */
	public static boolean isSatisfied(ArtifactDocument doc2, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(doc2))
		{
			return doc;
		}

		if (doc2.isSatisfied())
		{
			return true;
		}

		ClassifierList clList = doc2.getClassifiers(false);
		if (clList != null && !clList.isMetaModelElementEmpty())
		{
			for (Classifier cl : clList.getItems())
			{
				if (ignoreLocked && isLocked(cl))
				{
					continue;
				}

				if (!cl.isSatisfied())
				{
					return false;
				}
			}

			return true;
		}
		else
		{
			return false;
		}
	}

	public static ArrayList<ModelElement2> getSatisfiedElements(EAPhaseModel wt)
	{
		ArrayList<ArtifactDocument> docs = new ArrayList<ArtifactDocument>();
		ArrayList<Classifier> cls = new ArrayList<Classifier>();

		collectSatisfiedElements(wt, docs, cls);

		return orderByGroup(docs, cls);
	}

	public static ArrayList<ModelElement2> getSatisfiedElements(EAProcessStepModel action)
	{
		ArrayList<ArtifactDocument> docs = new ArrayList<ArtifactDocument>();
		ArrayList<Classifier> cls = new ArrayList<Classifier>();

		collectSatisfiedElements(action, docs, cls);

		return orderByGroup(docs, cls);
	}

	public static ArrayList<ModelElement2> getSatisfiedElements(ChildItem branch)
	{
		ArrayList<ArtifactDocument> docs = new ArrayList<ArtifactDocument>();
		ArrayList<Classifier> cls = new ArrayList<Classifier>();

		collectSatisfiedElements(branch, docs, cls);

		return orderByGroup(docs, cls);
	}

	private static void collectSatisfiedElements(EAPhaseModel wt, ArrayList<ArtifactDocument> outDocList,
			ArrayList<Classifier> outClList)
	{
		AspectList arrowList = wt.getAspects(false);
		if (arrowList != null && !arrowList.isMetaModelElementEmpty())
		{
			ConnectorRef[] arrows = arrowList.getItems();
			for (ConnectorRef arrow : arrows)
			{
				ActivityList actList = arrow.getActivities(false);
				if (actList != null && !actList.isMetaModelElementEmpty())
				{
					EAProcessStepModel[] actions = actList.getItems();
					for (EAProcessStepModel action : actions)
					{
						collectSatisfiedElements(action, outDocList, outClList);
					}
				}
			}
		}
	}

	private static void collectSatisfiedElements(EAProcessStepModel action, ArrayList<ArtifactDocument> outDocList,
			ArrayList<Classifier> outClList)
	{
		ChildList branchList = action.getChildList(false);
		if (branchList != null && !branchList.isMetaModelElementEmpty())
		{
			ChildItem[] branches = branchList.getItems();
			for (ChildItem branch : branches)
			{
				collectSatisfiedElements(branch, outDocList, outClList);
			}
		}
	}

	private static void collectSatisfiedElements(ChildItem branch, ArrayList<ArtifactDocument> outDocList,
			ArrayList<Classifier> outClList)
	{
		TimerEventRef timerEventRef = branch.getTimerEvent();
		if (timerEventRef != null)
		{
			ClassifierList clList = timerEventRef.getClassifiers(false);
			if (clList != null && !clList.isMetaModelElementEmpty())
			{
				for (Classifier group : clList.getItems())
				{
					// contains() keeps each element at most once, even when several branches point
					// to it. A classifier's document is checked separately, so the document can be
					// collected even when that classifier is not satisfied.
					if (group.isSatisfied() && !outClList.contains(group))
					{
						outClList.add(group);
					}

					// Assumes every classifier has a group; a null here would fail at
					// isSatisfied().
					ArtifactDocument list = group.getGroup();
					if (list.isSatisfied() && !outDocList.contains(list))
					{
						outDocList.add(list);
					}
				}
			}
		}
	}

	/**
	 * Lists each sorted document followed by its sorted classifiers; classifiers
	 * whose document is not in the list come last.
	 */
	public static ArrayList<ModelElement2> orderByGroup(ArrayList<ArtifactDocument> outDocList,
			ArrayList<Classifier> outClList)
	{
		ArrayList<ModelElement2> outList = new ArrayList<ModelElement2>();

		Collections.sort(outDocList, new ArtifactDocumentComparator());

		for (ArtifactDocument list : outDocList)
		{
			outList.add(list);

			ArrayList<Classifier> clListInList = new ArrayList<Classifier>();

			// Iterates over an array copy because classifiers are removed from outClList inside
			// the loop. Removing them while iterating the list directly would throw
			// ConcurrentModificationException.
			for (Classifier all : outClList.toArray(new Classifier[outClList.size()]))
			{
				// Matches by identity, not equals(), so only the same document instance groups a
				// classifier.
				if (all.getGroup() == list)
				{
					outClList.remove(all);
					clListInList.add(all);
				}
			}

			Collections.sort(clListInList, new ClassifierComparator());

			for (Classifier all : clListInList)
			{
				outList.add(all);
			}
		}

		// What remains are classifiers whose document was not in outDocList; they stay in their
		// collected order, unsorted.
		outList.addAll(outClList);

		return outList;
	}

	public static boolean isLocked(ArtifactDocument doc)
	{
		return isLocked(doc, false);
	}

	public static boolean isLocked(ArtifactDocument doc, boolean ignoreReadOnly)
	{
		// An element counts as locked if it is locked or cannot be modified. That only applies
		// when the environment is not read-only (or ignoreReadOnly is set) and the
		// EnvironmentFlags instance is not enabled; when enabled, nothing is ever locked.
		return (doc.isLocked() || !doc.canModify()) && (ignoreReadOnly || !Environment.isReadOnly())
				&& !EnvironmentFlags.getInstance().isEnabled();
	}

	public static boolean isLocked(Classifier classifier)
	{
		return isLocked(classifier, false);
	}

	public static boolean isLocked(Classifier classifier, boolean ignoreReadOnly)
	{
		return (classifier.isLocked() || !classifier.canModify()) && (ignoreReadOnly || !Environment.isReadOnly())
				&& !EnvironmentFlags.getInstance().isEnabled();
	}

	public static boolean isLocked(EAPhaseModel phaseModel)
	{
		return isLocked(phaseModel, false);
	}

	public static boolean isLocked(EAPhaseModel phaseModel, boolean ignoreReadOnly)
	{
		return (phaseModel.isLocked() || !phaseModel.canModify()) && (ignoreReadOnly || !Environment.isReadOnly())
				&& !EnvironmentFlags.getInstance().isEnabled();
	}

	public static boolean isLocked(ConnectorRef connectorRef)
	{
		return isLocked(connectorRef, false);
	}

	public static boolean isLocked(ConnectorRef connectorRef, boolean ignoreReadOnly)
	{
		return (connectorRef.isLocked() || !connectorRef.canModify()) && (ignoreReadOnly || !Environment.isReadOnly())
				&& !EnvironmentFlags.getInstance().isEnabled();
	}

	public static boolean isLocked(EAProcessStepModel actionRef)
	{
		return isLocked(actionRef, false);
	}

	public static boolean isLocked(EAProcessStepModel actionRef, boolean ignoreReadOnly)
	{
		return (actionRef.isLocked() || !actionRef.canModify()) && (ignoreReadOnly || !Environment.isReadOnly())
				&& !EnvironmentFlags.getInstance().isEnabled();
	}

	public static boolean isLocked(ChildItem branch)
	{
		return isLocked(branch, false);
	}

	public static boolean isLocked(ChildItem branch, boolean ignoreReadOnly)
	{
		return (branch.isLocked() || !branch.canModify()) && (ignoreReadOnly || !Environment.isReadOnly())
				&& !EnvironmentFlags.getInstance().isEnabled();
	}

	public static boolean isSatisfiedOtherwise(EAPhaseModel wt)
	{
		return isSatisfiedOtherwise(wt, false, false);
	}

	/**
	 * Follows the same all/none rule as isSatisfied, delegating each unlocked action to the
	 * process-step overload.
	 */
	public static boolean isSatisfiedOtherwise(EAPhaseModel wt, boolean ignoreLocked,
			boolean doc)
	{
		if (ignoreLocked && isLocked(wt))
		{
			return doc;
		}

		boolean all = true;
		boolean none = true;
		AspectList arrowList = wt.getAspects(false);
		if (arrowList != null && !arrowList.isMetaModelElementEmpty())
		{
			ConnectorRef[] arrows = arrowList.getItems();
			for (ConnectorRef connector : arrows)
			{
				if (ignoreLocked && isLocked(connector))
				{
					continue;
				}

				ActivityList actList = connector.getActivities(false);
				if (actList != null && !actList.isMetaModelElementEmpty())
				{
					EAProcessStepModel[] actions = actList.getItems();
					for (EAProcessStepModel action : actions)
					{
						if (ignoreLocked && isLocked(action))
						{
							continue;
						}

						if (isSatisfiedOtherwise(action, ignoreLocked, doc))
						{
							none = false;
						}
						else
						{
							all = false;
						}

						if (!all && !none)
						{
							break;
						}
					}
				}
			}
		}

		if (all != none)
		{
			return all;
		}
		else
		{
			return doc;
		}
	}

	public static boolean isSatisfiedOtherwise(EAProcessStepModel action)
	{
		return isSatisfiedOtherwise(action, false, false);
	}
}
