/*
 * Decides, for a model of enterprise processes, whether each of its parts is satisfied, locked,
 * editable, visible or archivable, and carries out archiving, syncing and revision copying on
 * those parts. The checks walk one tree: a phase, its aspect connectors, their activities (process
 * steps), each step's detail steps, and each detail step's work item with its classifiers and
 * documents. Child results are folded into one answer, with a caller default for mixed or empty
 * cases. Copying happens in stages. collectOperation records work items, revisions and rule pairs
 * in a ModelCopier, whose copyRootChildren and copyWithContext then run. copyRevision and
 * mergeRevision rebuild a revision's values through the copy mappings of their definitions. Many
 * creation, conversion and dialog helpers forward to one static ModelCopyHandler, which must be
 * installed with setProcessProvider before they are called. The renderer and rule lists are filled
 * once, when the class is loaded.
 */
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
import app.workitem.transit.ArchiveCollection;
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
import app.i18n.Messages;
import app.icon.SvgIconUtils;
import app.util.Logger2;
import app.preferences.DiagramPreferences;
import app.artifact.ProjectSchemeRules;
import app.regex.PatternCompiler;
import app.elsatra.ArchitectureDiagramBuilder;
import app.box.Dialogs;
import app.undo.UndoTransaction;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import app.mode.RunMode;
import app.project.ElementHolder;
import app.project.RelationUtil;
import app.tasks.TaskUpdateNotifier;
import app.workitem.transit.ArchiveElement;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.DeliverableCollection;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ModelElement;
import app.model.PertTaskModel;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitionTarget;
import java.util.Arrays;
import app.elsatra.PertLaneSynchronizer;
import app.elsatra.PrincipleMerger;
import app.elsatra.TreeCopier;
import app.baggage.MaturitySyncer;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.ModelRule;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.RevisionNode;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.ChildItemCollection;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.RowDefinitionCollection;
import app.workitem.transit.Viewpoint;
import app.diagram.ChartDiagram;
import app.workitem.transit.EAQuestionnaireCategoryModel;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.Node;
import app.workitem.transit.TypedElement;
import app.workitem.transit.WorkItemTransition;
import app.workitem.transit.ChartRelationshipList;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.DefinitionElement;
import app.workitem.transit.TemplateField;
import app.workitem.transit.TemplateFieldList;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.ContainerElement;
import app.diagram.MaturityAnalysis;
import app.workitem.transit.ArchitectureRoadmapContainer;
import app.workitem.transit.AlvoTorElement;
import app.workitem.transit.IdMap;
import app.workitem.transit.ParentElement;
import app.workitem.transit.WorkPackage;
import app.diagram.ArchitectureRoadmapDiagram;
import app.diagram.ChildElement;
import app.diagram.MigrationRoadmapDiagram;
import app.tagging.ModelValues;
import app.tagging.ValueResult;
import app.tagging.TagMatch;
import app.elsatra.PertChartBuilder;
import java.util.Hashtable;
import app.context.AppContext;
import app.diagram.Presentable;
import app.id.ElementId;
import app.platform.Platform;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ElementProperty;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.Page;


/**
 * Every member is static, so the class acts as a shared toolbox. The provider and the undo
 * transaction declared just below are process-wide state: every caller in the application sees the
 * same values and the changes that any other caller makes to them.
 */
public class ArchiveSupport extends ModelDeleter implements EaTypeNames {
	/**
	 * This is the handler that the creation, conversion, dialog and lookup helpers near the end of
	 * the class forward to. It stays null until setProcessProvider is called. Any forwarding call
	 * made before then, such as createEditPart or convertDiagram for diagram types without a
	 * built-in branch, throws a NullPointerException.
	 */
	private static ModelCopyHandler processProvider;
	/**
	 * Created lazily by getChangeCollector on first use and then reused for the life of the class.
	 * Nothing in this class resets it or replaces it with a new transaction.
	 */
	private static UndoTransaction changeCollector;
    /**
     * Shared by the whole class. archiveOwnedElements runs only the entries whose getContext() equals
     * the QualifiedClassName of the connector being archived.
     */
    private static final ArrayList<FieldRenderer> entryRegistry = new ArrayList<FieldRenderer>();
    static {
    	// Filled once, when the class is loaded, with the renderers from both providers in this
    	// order. archiveOwnedElements filters the list by connector key, so renderers from either
    	// source can act on the same connector. Matching renderers run in list order, each with
    	// its own CopyContext.
    	entryRegistry.addAll(ArchitectureDiagramBuilder.getProcessProvider());
    	entryRegistry.addAll(ProjectSchemeRules.getProcessProvider());
    }
    /**
     * The connector rules from both sources. collectOperation keeps the rules whose settings name
     * the detail step's ParamRef as their source. It then applies each rule according to its
     * phase: pre-process, post-process or normal.
     */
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
			// The loop stops at the first EnterpriseArchitecture element of the wanted kind.
			// Elements of that type that are not ArchitectureElement instances are ignored. A null
			// or empty element array gives false without entering the loop.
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


	/**
	 * Links the work item of the detail step back to the work item its content is copied from:
	 * the source joins the target's copy-from work items (once, when unique).
	 */
	public static void link(ChildItem detailStep, TimerEventRef source, boolean unique) {
		// A null detail step, or one without a work item, leaves everything unchanged. With unique
		// set to false the source is added even when the list already contains it, so repeated
		// calls can list the same work item several times.
		TimerEventRef target = detailStep == null ? null : detailStep.getWorkItem();
		if (target != null) {
			// The true argument asks for the copy-from list to be created when it is missing, so
			// the membership test and the add below always have a list to work on.
			app.workitem.transit.TimerEventRefList from = target.getCopyFromWorkItems(true);
			if (!unique || !from.containsMetaModelElement(source)) {
				from.addMetaModelElement(source);
			}
		}
	}

	/**
	 * Replaces the one shared handler. The last call wins, and every later call that forwards to
	 * the provider uses the new handler.
	 */
	public static void setProcessProvider(ModelCopyHandler processProvider) {
		ArchiveSupport.processProvider = processProvider;
	}


	private static ModelCopyHandler getProcessProvider() {
		return processProvider;
	}


	

	public static boolean canSaveAsProject(Component comp, Project project)
	{
		// Any EnterpriseArchitecture element in the model blocks the save. When the
		// PatternCompiler instance is valid, the refusal is reported quietly through reportInfo.
		// Otherwise a modal dialog owned by comp shows it. Either way the method returns false.
		if (project.getProjectModel().countElementsByType("EnterpriseArchitecture") > 0)
		{
			if (PatternCompiler.getInstance().isValid())
			{
				reportInfo("Cannot save as project which contains enterprise process.");
			}
			else
			{
				String title = Messages.get("Save As");
				Dialogs.showMessage(comp,
						Messages.get("Cannot save as project which contains enterprise process."), title, JOptionPane.INFORMATION_MESSAGE);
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
		// Passing true lets the lookup fall back to findHandle when no process exists yet and both
		// auto-create preferences are on. When the process has a diagram, only that diagram is
		// removed from the set. A process whose diagram id resolves to nothing is handed to
		// SuspensionHelper instead.
		ArchitectureElement ae = getElsatraProcess(comp, project, true);
		if (ae != null)
		{
			DiagramHolder ds = project.getDiagramSet();
			Diagram d = ds.findDiagram(ae.getDiagramId());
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
		// Same steps as deleteElsatraProcess, applied to the process of kind 1. The fallback
		// inside the lookup is findSelectionHandle rather than findHandle.
		ArchitectureElement ae = getProjectManagementProcess(comp, project, true);
		if (ae != null)
		{
			DiagramHolder ds = project.getDiagramSet();
			Diagram d = ds.findDiagram(ae.getDiagramId());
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
		// getElsatraDiagram already suspends a process whose diagram has gone missing. A null
		// result here therefore means either that there is no process or that its process was just
		// suspended. Only a diagram that was actually found is removed.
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
		// Auto-creation needs all three switches to be on: both preferences and the caller's flag.
		// findHandle runs inside its own undo transaction. end() sits in the finally block, so the
		// transaction is closed even when the handler throws, and the exception still reaches the
		// caller.
		if (pm == null && DiagramPreferences.autoCreateEnabled
				&& DiagramPreferences.promptEnabled && canAutoCreate)
		{
			UndoTransaction transaction = new UndoTransaction();
			try
			{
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
		// Kind 1 is looked up by name. findProcess falls back to the first process of the kind
		// when no name matches, so a kind 1 process with any other name is returned as well.
		ArchitectureElement pm = findProcess(project, Integer.valueOf(1), "Project Management Process");
		// Gated the same way as getElsatraProcess. The fallback here is findSelectionHandle, again
		// bracketed by a transaction that is closed in finally.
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
		// Returns the process's diagram when its id still resolves. A process whose diagram id
		// resolves to nothing is suspended as a side effect, and null is returned. Callers
		// therefore cannot tell that case apart from having no process at all.
		ArchitectureElement ts = getElsatraProcess(comp, project, canAutoCreate);
		if (ts != null)
		{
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
		// Mirrors getElsatraDiagram for the process of kind 1, including the suspension of a
		// process whose diagram has gone missing.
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
	 * The architecture element (process) that holds the element: see resolveType.
	 */
	public static ArchitectureElement getArchitectureElement(ModelElement2 element)
	{
		return resolveType(element);
	}

	/**
	 * The process (architecture element) of the element: the element itself when it is one, else
	 * the process of the nearest process step above it, or the architecture element above it;
	 * null when there is none.
	 */
	public static ArchitectureElement resolveType(ModelElement2 element)
	{
		// Climbs the parent chain one level at a time. The walk ends at the first level that is an
		// ArchitectureElement, or at a ProcessStep whose enterprise architecture is not null. A
		// ProcessStep without one does not stop the walk, so the search continues through its
		// parents. A null element, or a chain with neither, gives null.
		for (ModelElement2 e = element; e != null; e = e.getParent())
		{
			if (e instanceof ArchitectureElement)
				return (ArchitectureElement) e;
			if (e instanceof app.workitem.transit.ProcessStep && ((app.workitem.transit.ProcessStep) e).getEnterpriseArchitecture() != null)
				return ((app.workitem.transit.ProcessStep) e).getEnterpriseArchitecture();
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
		// A single pass over the EnterpriseArchitecture elements groups them by kind and also
		// keeps them all in one list in model order. That lets both the kind filter and the
		// null-kind case pick from the same data.
		HashMap<Integer, ArrayList<ArchitectureElement>> kinds = new HashMap<Integer, ArrayList<ArchitectureElement>>();

		ArrayList<ArchitectureElement> list = new ArrayList<ArchitectureElement>();
		int kindCount = 0;

		Iterator<?> iter = project.getProjectModel().getElementsOfType(
				"EnterpriseArchitecture");
		while (iter.hasNext())
		{
			// The cast assumes every element of this type is an ArchitectureElement. Any other
			// object here would throw a ClassCastException.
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

		// Example: three processes of kinds 0, 1 and 5 give kindCount 2, so a warning reporting 2
		// is raised. Processes of kinds 5 and 0 alone give 1, and no warning is raised. The
		// warning is raised on every call that sees two or more, and before the kind filter is
		// applied.
		if (kindCount >= 2)
		{
			reportWarning(Messages.getInstance().duplicateProcesses.format(new String[] { String.valueOf(kindCount) }));
		}

		ArrayList<ArchitectureElement> kindList;
		
		// A kind that has no processes gets null from the map, and the method then ends in the
		// null return below. A null kind uses the full list, whatever the kinds are.
		if (kind != null)
		{
			kindList = kinds.get(kind);
		}
		else
		{
			kindList = list;
		}

		if (kindList != null && !kindList.isEmpty())
		{
			// Example: kind 1 holds processes named A and B. Asking for name B returns B. Asking
			// for name C returns the first process, A, so a name that matches nothing is not
			// reported to the caller.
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
		// The cast assumes the repository builds an ArchitectureElement for this type name. The
		// kind is set only after creation, so until then the element has whatever kind the
		// repository gives a new element.
		ArchitectureElement ae = (ArchitectureElement) project.getProjectModel().createModelElement(
				"EnterpriseArchitecture", name);
		ae.setKind(kind);
		return ae;
	}

	public static Diagram createDiagram(DiagramHolder holder, String typeName, String diagramName)
	{
		return createDiagram(holder, typeName, diagramName, false);
	}

	public static Diagram createDiagram(DiagramHolder holder, String typeName, String diagramName,
			boolean clean)
	{
		// The options ask for a diagram that is not opened, not auto-laid-out and not cleared of
		// its default content. typeName goes into the options' name field and diagramName into the
		// title.
		DiagramCreateOptions opts = new DiagramCreateOptions();
		opts.name = typeName;
		opts.title = diagramName;
		opts.autoLayout = false;
		opts.clearContent = false;
		opts.openOnCreate = false;
		Diagram diagram = holder.addDiagram(opts);
		// clean strips a new roadmap diagram of what the holder may have put in it: every project
		// of every programme, then the programmes, then the transition targets. canCreate stays
		// false, so none of these lookups creates a list it only means to read.
		if (clean)
		{
			ModelRepository repository = holder.getProject().getProjectModel();

			// Every diagram created with clean set is collapsed, whether or not it is a roadmap
			// diagram.
			diagram.setExpanded(false);

			if (diagram instanceof RoadmapDiagram)
			{
				RoadmapDiagram roadmap = ((RoadmapDiagram) diagram);
				boolean canCreate = false;
				RoadmapContainer diagramRoadmap = roadmap.getRoadmap(canCreate, repository);
				if (diagramRoadmap != null)
				{
					ProgrammeList programmesList = diagramRoadmap.getProgrammes(canCreate);
					if (programmesList != null && !programmesList.isMetaModelElementEmpty())
					{
						// For each programme, its projects are deleted first, and then the
						// programme itself.
						for (MigrationRoadmapProgrammeModel program : programmesList.getItems())
						{
							MigrationRoadmapProjectList projectsList = program.getProjects(canCreate);
							if (projectsList != null && !projectsList.isMetaModelElementEmpty())
							{
								MigrationRoadmapProjectModel[] projects = projectsList.getItems();
								for (MigrationRoadmapProjectModel projectx : projects)
								{
									deleteSilently(projectx);
								}
							}

							deleteSilently(program);
						}
					}

					// Transition targets are deleted after all programmes, and only when the
					// roadmap exists and its target list is not empty.
					TransitionTargetList ttList = diagramRoadmap.getTransitions(canCreate);
					if (ttList != null && !ttList.isMetaModelElementEmpty())
					{
						TransitionTargetModel[] targets = ttList.getItems();
						for (TransitionTargetModel tt : targets)
						{
							deleteSilently(tt);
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
		// Two sources are tried in turn. First comes a business process sub diagram reached
		// through the task's phase model, then a form diagram reached through its child list. A
		// phase model that belongs to no process skips the first source even when create is set.
		EAPhaseModel pm = task.getPhaseModel();

		if (pm != null && supportsSubDiagram(pm))
		{
			String diagramId = pm.getDiagramId();

			// A stored diagram id that no longer resolves does not end the search. The method goes
			// on to create a new diagram when create is set, or else to the form diagram branch.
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
				// The new sub diagram takes the phase model's id, and the phase model then stores
				// that same id as its diagram id. The phase model's own id and its diagram id
				// therefore end up equal, which is how the lookup above finds the diagram later.
				sd.setId(pm.getId());
				pm.setDiagramId(sd.getId());
				task.addSubDiagram(sd);
				return sd;
			}
		}

		EAProcessStepModel pw = task.getChildList();

		if (pw != null && supportsFormDiagram(pw))
		{
			// FormDiagram.create receives the create flag, so this branch can also build a new
			// diagram. A null result falls through to the final null.
			Diagram diagram = FormDiagram.create(hldr, pw, create);
			if (diagram != null)
			{
				return diagram;
			}
		}

		return null;
	}

	/**
	 * A phase has a business process sub diagram only while it belongs to a process.
	 */
	static boolean supportsSubDiagram(EAPhaseModel phase)
	{
		return getProcess(phase) != null;
	}

	/**
	 * A process step has a form diagram only while it belongs to a process.
	 */
	static boolean supportsFormDiagram(EAProcessStepModel step)
	{
		return getProcess(step) != null;
	}

	public static IconLabel createTypeIcon(String typeName)
	{
		Class<?> c = IconRegistry.getInstance().getIconClass(typeName);
		Icon icon = null;
		if (c != null)
		{
			try
			{
				// A registered icon class is built through its public no-argument constructor and
				// resized to the default size. Any reflection failure, or a class that is not a
				// ResizableIcon, is logged and leaves icon null, so the fallback below applies.
				icon = SvgIconUtils.resizeDefault((ResizableIcon)c.getConstructor().newInstance());
			}
			catch (Exception e)
			{
				Logger2.logException(e);
			}
		}

		if (icon == null)
		{
			// A diagram type without an icon class shows the workbench's icon of the type.
			icon = DiagramIcons.getInstance().getIcon(typeName);
		}
		// The label text is the type's display name passed through the message catalogue,
		// whichever icon was chosen.
		return new IconLabel(icon, Messages.get(DiagramIcons.getInstance().getDisplayName(typeName)));
	}


	

	public static boolean isSatisfied(EAPhaseModel wt)
	{
		return isSatisfied(wt, false, false);
	}

	/**
	 * Folds the results of every process step under every aspect connector of the phase into one
	 * answer. doc is the answer for undecided cases: the phase itself locked while locks are
	 * skipped, steps that disagree, or no step counted at all.
	 */
	public static boolean isSatisfied(EAPhaseModel wt, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(wt))
		{
			return doc;
		}

		// all stays true while no step has failed, and none stays true while no step has passed.
		// Example: steps true, true give all true and none false, so the answer is true. Steps
		// true, false make both flags false, so the answer is doc. No steps leave both flags true,
		// so the answer is doc.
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

						// Once both flags are false the answer is fixed at doc, so the current
						// connector's loop stops. Each later connector still checks its first step
						// and then breaks again, which cannot change the outcome.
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

	public static boolean isSatisfied(EAProcessStepModel action)
	{
		return isSatisfied(action, false, false);
	}

	public static boolean isSatisfied(EAProcessStepModel action, boolean doc)
	{
		return isSatisfied(action, false, doc);
	}

	/**
	 * The same fold one level down. Each detail step of the process step counts, with the same doc
	 * fallback for mixed results, for no detail steps, or for a locked step when locks are
	 * skipped.
	 */
	public static boolean isSatisfied(EAProcessStepModel action, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(action))
		{
			return doc;
		}

		boolean all = true;
		boolean none = true;
		// The false argument asks that the list not be created. A step without detail steps
		// therefore counts as empty and yields doc.
		ChildList branchList = action.getDetailStepsCreating(false);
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

		// A detail step passes when every classifier of its work item is satisfied or, failing
		// that, when isCollectionAttribute accepts it. The second check runs only when the first
		// gives false.
		return isSatisfiedByClassifiers(branch, ignoreLocked, doc) || isCollectionAttribute(branch, ignoreLocked, doc);
	}

	public static boolean isSatisfiedByClassifiers(EAPhaseModel wt)
	{
		return isSatisfiedByClassifiers(wt, false, false);
	}

	public static boolean isSatisfiedByClassifiers(EAPhaseModel wt, boolean doc)
	{
		return isSatisfiedByClassifiers(wt, false, doc);
	}

	/**
	 * Mirrors isSatisfied for the phase but folds isSatisfiedByClassifiers for each step. The
	 * isCollectionAttribute alternative at detail-step level is therefore left out.
	 */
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

	/**
	 * Folds isSatisfiedByClassifiers over the detail steps with the all/none scheme. Example:
	 * detail steps true and false give doc, and an empty list gives doc.
	 */
	public static boolean isSatisfiedByClassifiers(EAProcessStepModel action, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(action))
		{
			return doc;
		}

		boolean all = true;
		boolean none = true;
		ChildList branchList = action.getDetailStepsCreating(false);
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

	public static boolean isSatisfiedByClassifiers(ChildItem branch, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(branch))
		{
			return doc;
		}

		// Stricter than the folds above: every unlocked classifier in the work item's sections
		// must pass, and at least one must be counted. Example: sections [satisfied, satisfied]
		// give true; [satisfied, unsatisfied] give false at once. No work item, no sections, or
		// sections all skipped as locked give false.
		boolean any = false;
		TimerEventRef timerEventRef = branch.getWorkItem();
		if (timerEventRef != null)
		{
			ClassifierList clList = timerEventRef.getSections(false);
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

		// A classifier passes on its own flag. Otherwise its group document decides, through
		// isSatisfiedByGroup.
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

		// Only the document's own flag counts here. Unlike isSatisfied(ArtifactDocument), its
		// classifiers are not consulted.
		ArtifactDocument e = doc2;

		return e.isSatisfied();
	}

	public static boolean isSatisfied(ArtifactDocument doc2)
	{
		return isSatisfied(doc2, false, false);
	}

	public static boolean isSatisfied(ArtifactDocument doc2, boolean ignoreLocked, boolean doc)
	{
		if (ignoreLocked && isLocked(doc2))
		{
			return doc;
		}

		// A document is satisfied by its own flag, or else when it has classifiers and every
		// unlocked one is satisfied. Example: classifiers [locked, satisfied] with locks skipped
		// give true. No classifier list gives false. When every classifier is skipped as locked,
		// the loop finds nothing wrong and true is returned.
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

	/**
	 * Gathers the satisfied documents and classifiers below the phase, through its connectors,
	 * steps and detail steps, and returns them grouped by orderByGroup. Locks are not considered
	 * here.
	 */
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
		ChildList branchList = action.getDetailStepsCreating(false);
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
		TimerEventRef timerEventRef = branch.getWorkItem();
		if (timerEventRef != null)
		{
			ClassifierList clList = timerEventRef.getSections(false);
			if (clList != null && !clList.isMetaModelElementEmpty())
			{
				for (Classifier group : clList.getItems())
				{
					// A classifier is listed when it is satisfied. contains() keeps each
					// classifier once even when several detail steps reach it.
					if (group.isSatisfied() && !outClList.contains(group))
					{
						outClList.add(group);
					}

					// The group document of every classifier is tested on its own flag. A
					// satisfied document is therefore listed even when none of its classifiers is
					// satisfied, and it too appears only once.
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
		// Both argument lists are changed. outDocList is sorted in place, and each classifier
		// placed under a document is removed from outClList. Example: documents B and A with
		// classifiers c1 (of A) and c2 (of an unlisted document C) give A, c1, B, c2.
		ArrayList<ModelElement2> outList = new ArrayList<ModelElement2>();

		Collections.sort(outDocList, new MetaElementComparator());

		for (ArtifactDocument list : outDocList)
		{
			outList.add(list);

			ArrayList<Classifier> clListInList = new ArrayList<Classifier>();

			// The loop runs over an array copy because matching classifiers are removed from
			// outClList inside it.
			for (Classifier all : outClList.toArray(new Classifier[outClList.size()]))
			{
				// This is an identity test: a classifier belongs under this entry only when
				// getGroup returns this very document object.
				if (all.getGroup() == list)
				{
					outClList.remove(all);
					clListInList.add(all);
				}
			}

			Collections.sort(clListInList, new OrderComparator());

			for (Classifier all : clListInList)
			{
				outList.add(all);
			}
		}

		// The remaining classifiers belong to no listed document. They go last, unsorted, in their
		// original order.
		outList.addAll(outClList);

		return outList;
	}

	public static boolean isLocked(ArtifactDocument doc)
	{
		return isLocked(doc, false);
	}

	public static boolean isLocked(ArtifactDocument doc, boolean ignoreReadOnly)
	{
		// Locked means locked or not modifiable, but only outside a read-only environment (unless
		// ignoreReadOnly is set), and never while EnvironmentFlags is enabled. Example: a locked
		// document in a read-only environment counts as unlocked with ignoreReadOnly false and as
		// locked with true.
		return (doc.isLocked() || !doc.canModify()) && (ignoreReadOnly || !Environment.isReadOnly())
				&& !EnvironmentFlags.getInstance().isEnabled();
	}

	/**
	 * Each pair below repeats the document rule for another model type. The one-argument form
	 * always passes ignoreReadOnly as false.
	 */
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
	 * Folds allAttributesMatch over every unlocked step of the phase with the all/none scheme used
	 * by isSatisfied. A phase without steps, or with steps that disagree, gives doc.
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

						if (allAttributesMatch(action, ignoreLocked, doc))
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

	/**
	 * Unlike the other one-argument forms, this one calls allAttributesMatch directly. There is no
	 * three-argument isSatisfiedOtherwise for steps, and the arguments false, false match the
	 * other wrappers.
	 */
	public static boolean isSatisfiedOtherwise(EAProcessStepModel action)
	{
		return allAttributesMatch(action, false, false);
	}

    /**
     * 业务归档支撑类
     */

    /**
     * 判断工作包下各子工作项的 isCollectionAttribute 结果是否一致,一致时返回该结果,否则返回 defaultResult
     *
     * @param stepModel    工作包建模
     * @param skipEditable 为true，则跳过可修改的工作包与子工作项
     */
    public static boolean allAttributesMatch(EAProcessStepModel stepModel, boolean skipEditable, boolean defaultResult) {
        if (skipEditable && isLocked(stepModel)) {
            return defaultResult;
        }
        // result: 尚无结果为false的子工作项; result1: 尚无结果为true的子工作项
        boolean result = true;
        boolean result1 = true;
        // 获取工作包的所有子工作项
        ChildList childList = stepModel.getDetailStepsCreating(false);
        // Example: detail steps giving true, true leave result true and result1 false, so the
        // answer is true. True and false make both flags false, so the answer is defaultResult. No
        // detail steps leave both flags true, so the answer is defaultResult too.
        if (childList != null && !childList.isMetaModelElementEmpty()) {
            ChildItem[] items = childList.getItems();
            for (ChildItem sub : items) {
                // 跳过可修改的子工作项
                if (skipEditable && isLocked(sub)) {
                    continue;
                }
                if (isCollectionAttribute(sub, skipEditable, defaultResult))
                    result1 = false;
                else
                    result = false;
                // 结果已混杂则停止判断
                if (false == result && false == result1)
                    break;
            }
        }
        // 结果一致时返回该结果
        if (result != result1)
            return result;
        return defaultResult;
    }
    /**
     * 不跳过可修改对象的 isCollectionAttribute
     * @param sub 建模工作项
     */
    public static boolean isMandatoryAttribute(ChildItem sub) {
        return isCollectionAttribute(sub, false, false);
    }
    /**
     * 判断子工作项是否包含工作包且不满足"所属工作包无引用对象"
     * @param sub          建模工作项
     * @param skipEditable 为true，则对于可修改的对象直接返回 defaultResult
     */
    public static boolean isCollectionAttribute(ChildItem sub, boolean skipEditable, boolean defaultResult) {
        if (skipEditable && isLocked(sub))
            return defaultResult;
        //判断子工作项是否包含工作包
        if (sub.hasSubPackage()) {
            // Example: a detail step with a sub package under a kind 5 process gives true. Under
            // any other kind, it gives false when its parent step has no task and true when it has
            // one. A detail step without a sub package gives false whatever its process.
            // getProcess must find a process here, because its kind is read without a check.
            if (5 == getProcess(sub).getKind())
                return true;
            // The cast assumes a detail step's parent is a process step. A null parent skips the
            // task test, and the method then returns true.
            EAProcessStepModel stepModel = (EAProcessStepModel) sub.getParent();
            //所属工作包没有引用对象时返回false
            if (stepModel != null && stepModel.getTask() == null)
                return false;
            return true;
        }
        return false;
    }

    /**
     * 不跳过可修改对象的 allOperationParamsMatch
     * @param phaseModel 泳道图建模
     */
    public static boolean allOperationsMatch(EAPhaseModel phaseModel) {
        return allOperationParamsMatch(phaseModel, false, false);
    }

    /**
     * 判断泳道图中各工作包的 allAttributesOfTypeMatch 结果是否一致,一致时返回该结果,否则返回 defaultResult
     *
     * @param phaseModel   泳道图建模
     * @param skipEditable 为true，则跳过可修改的对象
     */
    public static boolean allOperationParamsMatch(EAPhaseModel phaseModel, boolean skipEditable, boolean defaultResult) {
        // Example: steps under two connectors giving true and false make the answer defaultResult,
        // while all-true steps give true. The break ends only the current connector's loop, as in
        // isSatisfied.
        if (skipEditable && isLocked(phaseModel))
            return defaultResult;
        boolean result = true;
        boolean result1 = true;
        // 获取泳道图中所有操作
        AspectList aspectIndex = phaseModel.getAspects(false);
        if (aspectIndex != null && !aspectIndex.isMetaModelElementEmpty()) {
            ConnectorRef[] connectors = aspectIndex.getItems();
            for (ConnectorRef aspectRef : connectors) {
                if (skipEditable && isLocked(aspectRef))
                    continue;
                //获取每个操作下的所有工作包
                ActivityList activityIndex = aspectRef.getActivities(false);
                if (activityIndex != null && !activityIndex.isMetaModelElementEmpty()) {
                    EAProcessStepModel[] steps = activityIndex.getItems();
                    for (EAProcessStepModel stepModel : steps) {
                        if (skipEditable && isLocked(stepModel))
                            continue;
                        if (allAttributesOfTypeMatch(stepModel, skipEditable, defaultResult))
                            result1 = false;
                        else
                            result = false;
                        //结果已混杂则停止判断当前操作下的工作包
                        if (false == result && false == result1) {
                            break;
                        }
                    }
                }
            }
        }
        if (result != result1)
            return result;
        return defaultResult;
    }
    /**
     * 判断泳道图中各工作包的 allAttributesMatch 结果是否一致,一致时返回该结果,否则返回 defaultResult
     *
     * @param phaseModel   泳道图建模
     * @param skipEditable 为true，则跳过可修改的对象
     */
    public static boolean allPhaseAttributesMatch(EAPhaseModel phaseModel, boolean skipEditable, boolean defaultResult) {
        // The same fold as allOperationParamsMatch, but over allAttributesMatch. Empty activity
        // lists are skipped with continue instead of an enclosing if.
        if (skipEditable && isLocked(phaseModel))
            return defaultResult;
        boolean result = true;
        boolean result1 = true;
        AspectList aspectIndex = phaseModel.getAspects(false);
        if (aspectIndex != null && !aspectIndex.isMetaModelElementEmpty()) {
            for (ConnectorRef aspectRef : aspectIndex.getItems()) {
                if (skipEditable && isLocked(aspectRef))
                    continue;
                ActivityList activityIndex = aspectRef.getActivities(false);
                if (activityIndex == null || activityIndex.isMetaModelElementEmpty())
                    continue;
                for (EAProcessStepModel stepModel : activityIndex.getItems()) {
                    if (skipEditable && isLocked(stepModel))
                        continue;
                    if (allAttributesMatch(stepModel, skipEditable, defaultResult))
                        result1 = false;
                    else
                        result = false;
                    if (false == result && false == result1)
                        break;
                }
            }
        }
        if (result != result1)
            return result;
        return defaultResult;
    }
    /**
     * 判断工作包下各子工作项的 isOwnedElementMatch 结果是否一致,一致时返回该结果,否则返回 defaultResult
     * @param stepModel    工作包建模
     * @param skipEditable 为true，则跳过可修改的工作包与子工作项
     */
    public static boolean allAttributesOfTypeMatch(EAProcessStepModel stepModel, boolean skipEditable, boolean defaultResult) {
        // Example: detail steps giving false, false leave result false and result1 true, so the
        // answer is false. Any mix gives defaultResult.
        if (skipEditable && isLocked(stepModel)) {
            return defaultResult;
        }
        boolean result = true;
        boolean result1 = true;
        // 获取工作包下的所有子工作项
        ChildList childList = stepModel.getDetailStepsCreating(false);
        if (childList != null && !childList.isMetaModelElementEmpty()) {
            ChildItem[] items = childList.getItems();
            for (ChildItem sub : items) {
                // 跳过可修改的子工作项
                if (skipEditable && isLocked(sub)) {
                    continue;
                }
                if (isOwnedElementMatch(sub, skipEditable, defaultResult))
                    result1 = false;
                else
                    result = false;
                //结果已混杂则停止判断
                if (false == result && false == result1)
                    break;
            }
        }
        // 结果一致时返回该结果
        if (result != result1)
            return result;
        return defaultResult;
    }

    /**
     * 不跳过可修改对象的 isOwnedElementMatch
     * @param sub 建模工作项
     * @return
     */
    public static boolean allOwnedElementsMatch(ChildItem sub) {
        return isOwnedElementMatch(sub, false, false);
    }
    /**
     * 判断子工作项是否待处理,或包含工作包且所属工作包无引用对象
     * @param sub          建模工作项
     * @param skipEditable 为true,则对于可修改的工作项直接返回 defaultResult
     * @return
     */
    public static boolean isOwnedElementMatch(ChildItem sub, boolean skipEditable, boolean defaultResult) {
        if (skipEditable && isLocked(sub)) {
            return defaultResult;
        }

        // Example: a pending detail step gives true at once. A step that is not pending but has a
        // sub package whose parent step has no task also gives true. One whose parent step has a
        // task, or one without a sub package, gives false.
        if (sub.isPending()) {
            return true;
        }
        // 若工作项包含子工作包
        if (sub.hasSubPackage()) {
            EAProcessStepModel stepModel = (EAProcessStepModel) sub.getParent();
            //所属工作包没有引用对象时返回true
            if (stepModel != null && stepModel.getTask() == null)
                return true;
        }

        return false;
    }


    /**
     * 判断泳道图是否可编辑,可编辑返回true
     *
     * @param phaseModel 泳道图
     */
    public static boolean isOperationEditable(EAPhaseModel phaseModel) {
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(phaseModel)))
            return false;
        // Editable means not locked by isLocked and not under a kind 2 or 4 process. The
        // archive-mode position test of isOperationLocked is not applied here, unlike in the
        // visible and archivable tests below.
        return !isLocked(phaseModel);
    }

    public static boolean isOperationVisible(EAPhaseModel phaseModel) {
        //判断泳道图是否被锁定
        if (isOperationLocked(phaseModel))
            return false;
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(phaseModel)))
            return false;

        // A null answer from the scheme rules counts as no objection. Only an explicit false
        // blocks visibility.
        Boolean result = ProjectSchemeRules.checkLockedProcess(phaseModel);
        return !isLocked(phaseModel) && (result == null || result);
    }

    public static boolean isOperationArchivable(EAPhaseModel phaseModel) {
        //判断泳道图是否被锁定
        if (isOperationLocked(phaseModel))
            return false;
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(phaseModel)))
            return false;

        Boolean result = ProjectSchemeRules.checkLockedProcessAlt(phaseModel);
        // Archivable adds two folds over the unlocked steps. allOperationParamsMatch must not give
        // true, and its default here is true, so mixed or empty steps block.
        // allPhaseAttributesMatch must not give true either, and its default is false, so mixed
        // steps do not block. Example: a phase with no unlocked steps is not archivable.
        return !isLocked(phaseModel) && !allOperationParamsMatch(phaseModel, true, true) && !allPhaseAttributesMatch(phaseModel, true, false) && (result == null || result);
    }

    /**
     * 判断工作包是否可编辑
     *
     * @param stepModel 工作包建模
     */
    public static boolean isAttributeEditable(EAProcessStepModel stepModel) {
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(stepModel)))
            return false;

        // The step-level counterpart of isOperationEditable. Only the kind and isLocked count, not
        // the archive-mode position.
        return !isLocked(stepModel);
    }

    public static boolean isAttributeVisible(EAProcessStepModel stepModel) {
        // 判断工作包是否被锁定
        if (isAttributeLocked(stepModel))
            return false;
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(stepModel)))
            return false;

        // A null from checkLockedWorkPackage counts as no objection, as at the phase level.
        Boolean result = ProjectSchemeRules.checkLockedWorkPackage(stepModel);
        return !isLocked(stepModel) && (result == null || result);
    }

    public static boolean isAttributeArchivable(EAProcessStepModel stepModel) {
        // 判断工作包是否被锁定
        if (isAttributeLocked(stepModel))
            return false;
        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(stepModel)))
            return false;
        Boolean result = ProjectSchemeRules.checkLockedWorkPackageAlt(stepModel);
        // The same shape as isOperationArchivable, one level down. A step with no unlocked detail
        // steps makes allAttributesOfTypeMatch return its default true, so such a step is not
        // archivable.
        return !isLocked(stepModel) && !allAttributesOfTypeMatch(stepModel, true, true) && !allAttributesMatch(stepModel, true, false) && (result == null || result);
    }

    /**
     * 判断子工作项是否可编辑,可编辑返回true
     *
     * @param sub 建模工作项
     */
    public static boolean isElementEditable(ChildItem sub) {
        //判断子工作项是否被锁定
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(sub)))
            return false;

        // The scheme rule's null answer counts as allowing editing. Only an explicit false blocks
        // it.
        Boolean result = ProjectSchemeRules.isSpecial(sub);
        return !isLocked(sub) && (result == null || result);
    }

    public static boolean isElementVisible(ChildItem sub) {
        //判断子工作项是否被锁定
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(sub)))
            return false;

        Boolean result = ProjectSchemeRules.checkLockedSchemeAlt(sub);
        // On top of the lock and scheme checks, a visible detail step must be neither pending nor
        // the owner of a sub package.
        return !isLocked(sub) && !sub.isPending() && !sub.hasSubPackage() && (result == null || result);
    }

    public static boolean isElementArchivable(ChildItem sub) {
        //判断子工作项是否被锁定
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(sub)))
            return false;
        // Archivable needs no scheme rule. Only the locks, the process kind and the absence of a
        // sub package count.
        return !isLocked(sub) && !sub.hasSubPackage();
    }

    /**
     * 归档模式下,判断泳道图是否被锁定:无所属方案、方案索引为空或不在索引首位时视为锁定
     *
     * @param phaseModel 泳道图
     * @return
     */
    public static boolean isOperationLocked(EAPhaseModel phaseModel) {
        // Outside archive mode, position never locks a phase. Example in archive mode: a process
        // with phases [P1, P2] leaves P1 open and locks P2. The cast assumes a phase's parent is
        // an ArchitectureElement.
        if (isArchiveMode()) {
            //获取泳道图所属的方案
            ArchitectureElement architectureElement = (ArchitectureElement) phaseModel.getParent();
            if (architectureElement == null)
                return true;
            //获取方案中的泳道图索引
            FormIndex formIndex = architectureElement.getPhases(false);
            if (formIndex == null || formIndex.isMetaModelElementEmpty())
                return true;
            if (formIndex.indexOfMetaModelElement(phaseModel) != 0)
                return true;
        }
        return false;
    }

    /**
     * 判断操作是否被锁定
     *
     * @param connectorRef 操作
     */
    public static boolean isParameterLocked(ConnectorRef connectorRef) {
        // A connector follows its phase: in archive mode it is locked when it has no parent phase
        // or when that phase is locked by position. The cast assumes a connector's parent is a
        // phase.
        if (isArchiveMode()) {
            //获取操作所属的泳道图
            EAPhaseModel phaseModel = (EAPhaseModel) connectorRef.getParent();
            if (phaseModel == null)
                return true;
            if (isOperationLocked(phaseModel))
                return true;
        }

        return false;
    }

    /**
     * 判断工作包是否被锁定
     *
     * @param stepModel 工作包建模
     */
    public static boolean isAttributeLocked(EAProcessStepModel stepModel) {
        // The chain climbs from process step to connector to phase. In archive mode, a missing
        // link at any level locks the step.
        if (isArchiveMode()) {
            //获取工作包所属的操作
            ConnectorRef connectorRef = (ConnectorRef) stepModel.getParent();
            if (connectorRef == null)
                return true;

            //获取操作所属的泳道图
            EAPhaseModel phaseModel = (EAPhaseModel) connectorRef.getParent();
            if (phaseModel == null)
                return true;

            if (isOperationLocked(phaseModel))
                return true;
        }
        return false;
    }

    /**
     * 判断子工作项是否被锁定
     *
     * @param sub 子工作项建模
     */
    public static boolean isElementLocked(ChildItem sub) {
        // A detail step takes its lock from its parent process step, and through it from the
        // connector and the phase.
        if (isArchiveMode()) {
            //获取子工作项所属的工作包
            EAProcessStepModel stepModel = (EAProcessStepModel) sub.getParent();
            if (stepModel == null)
                return true;

            if (isAttributeLocked(stepModel))
                return true;
        }
        return false;
    }

    /**
     * 判断交付物是否被锁定
     *
     * @param deliverable
     * @return
     */
    public static boolean isAssociationLocked(ArtifactDocument deliverable) {
        // A document is tied to its connector through getConnectorRef rather than through its
        // parent. In archive mode a document without a connector is locked.
        if (isArchiveMode()) {
            ConnectorRef connectorRef = deliverable.getConnectorRef();
            if (connectorRef == null)
                return true;
            if (isParameterLocked(connectorRef))
                return true;
        }
        return false;
    }

    /**
     * 判断实现链接是否被锁定
     *
     * @param implIndex
     * @return
     */
    public static boolean isConnectorLocked(Classifier implIndex) {
        // The cast assumes a classifier's parent is its document. The classifier then takes its
        // lock from that document's connector.
        if (isArchiveMode()) {
            ArtifactDocument deliverable = (ArtifactDocument) implIndex.getParent();
            if (deliverable == null)
                return true;
            if (isAssociationLocked(deliverable))
                return true;
        }
        return false;
    }

    private static boolean isArchiveMode() {
        // RunMode value 2 turns on every archive-mode position check above and the document counts
        // below.
        return RunMode.getInstance().getMode() == 2;
    }

    /**
     * 判断方案下的交付物是否已达到5个
     *
     * @param archElement 方案
     * @return
     */
    public static boolean hasFullParts(ArchitectureElement archElement) {
        return hasEnoughParts(archElement, true);
    }

    public static boolean hasExtraParts(ArchitectureElement archElement) {
        return hasEnoughParts(archElement, false);
    }

    /**
     * Example: five documents make hasFullParts true and hasExtraParts false. Six make both true.
     * Four, no document list, or any count outside archive mode make both false.
     */
    private static boolean hasEnoughParts(ArchitectureElement archElement, boolean shouldBeEqual) {
        if (isArchiveMode()) {
            DeliverableCollection deliverableIndex = archElement.getDeliverables(false);
            if (deliverableIndex != null && !deliverableIndex.isMetaModelElementEmpty()) {
                ArtifactDocument[] deliverables = deliverableIndex.getItems();
                if (shouldBeEqual)
                    return deliverables.length >= 5;
                else
                    return deliverables.length > 5;
            }
        }
        return false;
    }

    /**
     * A null process counts as not special, so elements outside any process pass this check. An
     * enabled EnvironmentFlags turns the rule off entirely.
     */
    private static boolean isSpecialType(ArchitectureElement archElement) {
        if (EnvironmentFlags.getInstance().isEnabled() || archElement == null)
            return false;
        //类型为2或4时视为特殊类型
        int type = archElement.getKind();
        return 2 == type || 4 == type;
    }

    /**
     * 判断无引用对象的工作包所属方案是否为类型0、1或3
     *
     * @param stepModel 判断的工作包
     * @return
     */
    public static boolean isAttributeLockedByType(EAProcessStepModel stepModel) {
        // Only a step without a task can qualify. Example: such a step under a kind 1 process
        // gives true, under kind 2 or 5 it gives false, and any step with a task gives false. A
        // step outside any process gives false too.
        if (stepModel.getTask() == null) {
            ArchitectureElement archElement = getProcess(stepModel);
            if (archElement != null) {
                int type = archElement.getKind();
                if (0 == type || 1 == type || 3 == type)
                    return true;
            }
        }
        return false;
    }


    /**
     * 对泳道图执行归档操作
     *
     * @param parentComponent 父组件
     * @param phaseModel      泳道图建模
     * @param changeTracker   变更记录
     */
    public static void archiveOperation(JComponent parentComponent, EAPhaseModel phaseModel, ChangeTracker changeTracker) {
        // Each pass gets its own copier, filled by the same walk over the phase. The first runs
        // copyRootChildren. The second walk happens afterwards, so it sees the model as the first
        // pass left it, and its copier runs copyWithContext.
        ModelCopier elementIndexAction = createSyncAction(changeTracker);
        collectModule(phaseModel, elementIndexAction);
        elementIndexAction.copyRootChildren();

        ModelCopier elementCopyAction = createSyncAction(changeTracker);
        collectModule(phaseModel, elementCopyAction);
        elementCopyAction.copyWithContext(parentComponent, phaseModel.tryGetProject());
        // After both passes, AutoGenerator runs for the phase with the same parent component.
        AutoGenerator.generateForModel(parentComponent, phaseModel);
    }

    /**
     * 对工作包执行归档操作
     *
     * @param parentComponent 父组件
     * @param stepModel       工作包建模
     */
    public static void archiveAttribute(JComponent parentComponent, EAProcessStepModel stepModel, ChangeTracker changeTracker) {
        // The same two-pass scheme as archiveOperation, narrowed to one process step, followed by
        // the step-level AutoGenerator call.
        ModelCopier elementIndexAction = createSyncAction(changeTracker);
        collectUnit(stepModel, elementIndexAction);
        elementIndexAction.copyRootChildren();

        ModelCopier elementCopyAction = createSyncAction(changeTracker);
        collectUnit(stepModel, elementCopyAction);
        elementCopyAction.copyWithContext(parentComponent, stepModel.tryGetProject());
        AutoGenerator.generateForDiagram(parentComponent, stepModel);
    }

    /**
     * The same two-pass scheme again, narrowed to a single detail step through collectOperation.
     */
    public static void archiveAttribute(JComponent parentComponent, ChildItem sub, ChangeTracker changeTracker) {
        ModelCopier elementIndexAction = createSyncAction(changeTracker);
        collectOperation(sub, elementIndexAction);
        elementIndexAction.copyRootChildren();

        ModelCopier elementCopyAction = createSyncAction(changeTracker);
        collectOperation(sub, elementCopyAction);
        elementCopyAction.copyWithContext(parentComponent, sub.tryGetProject());
        AutoGenerator.generateForAttribute(parentComponent, sub);
    }

    private static ModelCopier createSyncAction(ChangeTracker changeTracker) {
        // Each call builds a fresh handler, so the two passes of one archive share only the change
        // tracker.
        return new ApplyFlagHandler(changeTracker);
    }

    /**
     * 同步子工作项
     */
    public static void syncElement(JComponent parentComponent, ChildItem sub, ChangeTracker changeTracker) {
        // Only one pass runs here. The revision-applying handler copies directly with
        // copyWithContext, without the root-children pass that the archive methods run first.
        ModelCopier elementSyncAction = createReplaceAction(changeTracker);
        collectOperation(sub, elementSyncAction);
        elementSyncAction.copyWithContext(parentComponent, sub.tryGetProject());
        AutoGenerator.generateForAttributeOwner(parentComponent, sub);
    }

    private static ModelCopier createReplaceAction(ChangeTracker changeTracker) {
        return new ApplyRevisionHandler(changeTracker);
    }

    /**
     * The connector must first pass the lock, kind, isLocked and active checks.
     */
    public static boolean isParameterArchivable(ConnectorRef connectorRef) {
        if (isParameterLocked(connectorRef))
            return false;
        if (isSpecialType(getProcess(connectorRef)))
            return false;
        if (isLocked(connectorRef))
            return false;
        if (!connectorRef.isActive())
            return false;

        // Then every detail step under its steps must be accepted by isOwnedElementMatch or
        // isCollectionAttribute. One that neither accepts makes the connector not archivable. A
        // connector without steps or detail steps passes.
        ActivityList activityIndex = connectorRef.getActivities(false);
        if (activityIndex != null && !activityIndex.isMetaModelElementEmpty()) {
            EAProcessStepModel[] steps = activityIndex.getItems();
            for (EAProcessStepModel stepModel : steps) {
                ChildList childList = stepModel.getDetailStepsCreating(false);
                if (childList != null && !childList.isMetaModelElementEmpty()) {
                    ChildItem[] items = childList.getItems();
                    for (ChildItem sub : items) {
                        // Editable children get false from isOwnedElementMatch here, so they pass
                        // only if isCollectionAttribute accepts them.
                        if (isOwnedElementMatch(sub, true, false))
                            continue;
                        if (isCollectionAttribute(sub, true, false))
                            continue;
                        return false;
                    }
                }
            }
        }
        return true;
    }
    /**
     * 对操作下的所有子工作项执行归档
     *
     * @param parentComponent 父组件
     * @param connectorRef    操作
     */
    public static void archiveOwnedElements(JComponent parentComponent, ConnectorRef connectorRef) {
        //收集与当前操作对应的归档扩展
        QualifiedClassName connectorKey = new QualifiedClassName(connectorRef);
        // Picks the renderers registered for this connector's class key. They run after all
        // copying, each with its own CopyContext.
        ArrayList<FieldRenderer> registry = new ArrayList<>();

        for (FieldRenderer registryEntry : entryRegistry) {
            if (connectorKey.equals(registryEntry.getContext()))
                registry.add(registryEntry);
        }

        // All detail steps are gathered first, because the stages below walk this same list
        // several times and change the steps' values between walks.
        ArrayList<ChildItem> subWorkItems = new ArrayList<>();
        ActivityList activityIndex = connectorRef.getActivities(false);
        if (activityIndex != null && !activityIndex.isMetaModelElementEmpty()) {
            //获取操作下所有工作包的子工作项
            EAProcessStepModel[] steps = activityIndex.getItems();
            for (EAProcessStepModel stepModel : steps) {
                ChildList childList = stepModel.getDetailStepsCreating(false);
                if (childList != null && !childList.isMetaModelElementEmpty()) {
                    ChildItem[] allChildren = childList.getItems();
                    for (ChildItem sub : allChildren) {
                        subWorkItems.add(sub);
                    }
                }
            }
        }

        // One tracker, bound to the connector's project, records every step finished in the loop
        // below and is passed to finishOperation for each.
        ChangeTracker changeTracker = new ChangeTracker(connectorRef.tryGetProject());
        // 先结束所有待处理的子工作项
        for (ChildItem subWorkItem : subWorkItems) {
            // Only navigable steps are finished: pending, unlocked and outside special processes.
            // Each is recorded in the tracker before its pending and active state changes.
            if (isElementNavigable(subWorkItem)) {
                changeTracker.track(subWorkItem);
                subWorkItem.setPending(false);
                ActivationHelper.deactivate(subWorkItem);
                finishOperation(parentComponent, subWorkItem, changeTracker);
            }
        }

        // The archive number n is read before the increment. Example: a connector already archived
        // twice stamps this round's records with 2 and stores 3.
        int n = connectorRef.getArchiveCount();
        //归档序号+1
        connectorRef.setArchiveCount(n + 1);

        // All records of this round share one timestamp: the current milliseconds written out as
        // text.
        long timeMillis = System.currentTimeMillis();
        String timeMillisId = String.valueOf(timeMillis);

        CopyContext copyContext1 = new CopyContext();
        //为每个子工作项创建归档记录,并复制其修订下的表单
        for (ChildItem sub : subWorkItems) {
            // Every detail step gets a record, whether or not it was finished above and whether or
            // not it has a work item.
            ArchiveElement archiveElement = (ArchiveElement) sub.createChild("EAArchive");
            archiveElement.setIndex(n);
            archiveElement.setTimestamp(timeMillisId);
            archiveElement.setSource(sub);
            //将归档记录加入子工作项
            sub.getArchives(true).addMetaModelElement(archiveElement);
            TimerEventRef completion = sub.getWorkItem();

            if (completion != null) {
                Revision revision = completion.getWorkingRevision();
                if (revision != null) {
                    ElementCollection values = revision.getValues(false);
                    if (values != null && !values.isMetaModelElementEmpty()) {
                        for (ModelElement2 metaModelElement : values.toMetaModelElementArray()) {
                            // Only questionnaires of the working revision are copied into the
                            // record. Other value types are not archived.
                            if (metaModelElement instanceof Questionnaire) {
                                Questionnaire questionnaire1 = (Questionnaire) metaModelElement;
                                Questionnaire questionnaire2 = (Questionnaire) archiveElement.createChild(questionnaire1.getModelType(), questionnaire1.getName());
                                questionnaire2.setArchive(archiveElement);
                                archiveElement.getQuestionnaires(true).addMetaModelElement(questionnaire2);
                                // The copy keeps the questionnaire's own definition, with no
                                // template or filters, and adds to the shared context.
                                // Relationships for all records are created once, after the loop.
                                copyFormTemplate(questionnaire1, questionnaire2, questionnaire1.getDefinition(), null, null, null, copyContext1);
                            }
                        }
                    }
                }
            }
        }
        copyContext1.createRelationships();
        //记录含有定义的元素所在的事件
        ArrayList<TimerEventRef> completionList = new ArrayList<>();
        //key为元素的定义,value为为该定义新建的表单
        HashMap copyContextHashMap = new HashMap();
        // A second pass over the same steps empties each working revision and gives it fresh
        // forms.
        for (ChildItem sub : subWorkItems) {
            TimerEventRef timerEventRef = sub.getWorkItem();

            if (timerEventRef != null) {
                Revision revision = timerEventRef.getWorkingRevision();

                if (revision != null) {
                    ElementCollection elementCollection = revision.getValues(false);
                    if (elementCollection != null && !elementCollection.isMetaModelElementEmpty()) {
                        for (ModelElement2 metaModelElement : elementCollection.toMetaModelElementArray()) {
                            // 获取元素关联的定义
                            ModelElement2 elementAssociatedDef = metaModelElement.getModelPropertyAsMetaModelElement("definition");
                            // An element with a definition marks its work item for the refill
                            // stage below, whatever type the definition has.
                            if (elementAssociatedDef != null) {
                                if (!completionList.contains(timerEventRef)) {
                                    completionList.add(timerEventRef);
                                }

                                // Only a TransitionTarget definition gets a new, empty form. The
                                // form is keyed by that definition so that the refill stage can
                                // find it. Other definitions get nothing.
                                if (elementAssociatedDef instanceof TransitionTarget) {
                                    TransitionTarget definition = (TransitionTarget) elementAssociatedDef;
                                    //按定义新建表单
                                    Questionnaire questionnaire = ((Questionnaire) revision.createChild("EAWorkItemFormArtifact", definition.getName()));
                                    questionnaire.setDefinition(definition);
                                    questionnaire.setWorkItemRevision(revision);
                                    revision.getValues(true).addMetaModelElement(questionnaire);
                                    copyContextHashMap.put(elementAssociatedDef, questionnaire);
                                }
                            }
                            // Every value present when the loop began is deleted, with or without
                            // a definition. The array was taken before the new forms were added,
                            // so the new forms survive.
                            deleteSilently(metaModelElement);
                        }
                    }
                }
            }
        }

        // Refill stage: for each marked work item, the values of each copy-from work item's
        // complete result are copied into this work item's working revision.
        for (TimerEventRef completion : completionList) {
            //获取关联的事件
            TimerEventRefList associatedIndex = completion.getCopyFromWorkItems(false);
            Revision revision2 = completion.getWorkingRevision();

            if (associatedIndex != null && !associatedIndex.isMetaModelElementEmpty()) {
                for (TimerEventRef associatedIndex2 : associatedIndex.toRefArray()) {
                    // The result comes from the copy-from work item's detail step. A work item
                    // whose detail step has no complete result is skipped.
                    CommunicationDefinition timer = associatedIndex2.getDetailStep().getCompleteResult();
                    if (timer != null) {
                        CopyContext copyContext = new CopyContext();
                        ElementCollection elementCollection = timer.getValues(false);
                        if (elementCollection != null && !elementCollection.isMetaModelElementEmpty()) {
                            for (ModelElement2 metaModelElement : elementCollection.toMetaModelElementArray()) {
                                ModelElement2 element = null;
                                TransitMapping copyTo = null;
                                ModelElement2 elementAssociatedDef = metaModelElement.getModelPropertyAsMetaModelElement("definition");
                                if (elementAssociatedDef != null) {
                                    //按copyTos映射查找已新建的目标表单
                                    TransitMappingList transitMapping = (TransitMappingList)
                                            elementAssociatedDef.getModelPropertyAsMetaModelElementCollection("copyTos", false);
                                    // A value with a definition goes to the new form whose
                                    // definition is one of its copyTos targets. When several
                                    // mappings hit new forms, the last one found wins. With none,
                                    // the value is not copied.
                                    if (transitMapping != null && !transitMapping.isMetaModelElementEmpty()) {
                                        for (TransitMapping mapping : transitMapping.toTransitMappingArray()) {
                                            ModelElement2 po = (ModelElement2) copyContextHashMap.get(mapping.getToDefinition());
                                            if (po != null) {
                                                element = po;
                                                copyTo = mapping;
                                            }
                                        }
                                    }
                                } else {
                                    // A value without a definition gets a new element of the same
                                    // type and name, added to the working revision and pointing at
                                    // it.
                                    element = revision2.createChild(metaModelElement.getModelType(), metaModelElement.getName());
                                    element.setModelPropertyAsMetaModelElement("revision", revision2);
                                    revision2.getValues(true).addMetaModelElement(element);
                                }

                                // Content is copied only from a questionnaire into a
                                // questionnaire. A new element of any other type stays empty.
                                if (metaModelElement instanceof Questionnaire && element instanceof Questionnaire) {
                                    Questionnaire questionnaire3 = (Questionnaire) metaModelElement;
                                    Questionnaire questionnaire4 = (Questionnaire) element;
                                    TransitionTarget targetDef = null;
                                    String formTemplate = null;
                                    String[] formGenericModelTypes = null;
                                    String[] formModelTypes = null;

                                    // Without a mapping (the undefined-value case) the copy keeps
                                    // the source definition and uses no template or filters.
                                    if (copyTo != null) {
                                        targetDef = (TransitionTarget) copyTo.getToDefinition();
                                        formTemplate = copyTo.getFormToFormTemplate();
                                        formGenericModelTypes = copyTo.getFormToFormGenericModelTypes();
                                        formModelTypes = copyTo.getFormToFormModelTypes();
                                    }
                                    copyFormTemplate(questionnaire3, questionnaire4, targetDef, formTemplate, formGenericModelTypes, formModelTypes, copyContext);
                                }
                            }
                        }

                        // Each copy-from work item's result gets its own context, and
                        // relationships are created per result.
                        copyContext.createRelationships();
                    }
                }
            }
        }

        // The renderers run after the forms have been rebuilt, so they see the refilled revisions.
        for (FieldRenderer reg : registry) {
            CopyContext copyContext = new CopyContext();
            reg.render(parentComponent, connectorRef, copyContext);
            copyContext.createRelationships();
        }
        //若关联PERT任务的最早开始时间早于当天零点,则将所有任务的开始、结束时间整体后移该差值
        ActivityList stepIndex = connectorRef.getActivities(false);
        if (stepIndex != null) {
            //PERT任务
            List<PertTaskModel> associatedIndex = new ArrayList<>();
            //PERT任务id列表
            List<String> associatedIndex2 = new ArrayList<>();
            // The candidates are the task of each step and the activity of the connector's
            // document. Candidates may be null; they are passed to RelationUtil as they are.
            List<ModelElement> modelElementList = new ArrayList<>();
            EAProcessStepModel[] steps = stepIndex.getItems();
            if (steps != null) {
                for (EAProcessStepModel stepModel : steps) {
                    modelElementList.add(stepModel.getTask());
                }
            }
            ArtifactDocument deliverable = connectorRef.getArtifact();
            if (deliverable != null) {
                modelElementList.add(deliverable.getActivity());
            }

            for (ModelElement value : modelElementList) {
                //获取引用当前对象的列表
                ElementHolder[] sourceHoldersArray = RelationUtil.getReferrals(value);
                if (sourceHoldersArray != null) {
                    for (int index = 0; index < sourceHoldersArray.length; ++index) {
                        ElementHolder sourceHolder = sourceHoldersArray[index];
                        // For each candidate, only the first referring PERTTask counts. Its id is
                        // kept even when it lacks a start or finish date, so it is still notified;
                        // only tasks with both dates are moved.
                        if (sourceHolder.getElement() != null && sourceHolder.getElement().getModelType().equals("PERTTask")) {
                            associatedIndex2.add(sourceHolder.getElement().getId());
                            PertTaskModel task = (PertTaskModel) sourceHolder.getElement();
                            if (task.getStartDate() != null && task.getFinishDate() != null) {
                                associatedIndex.add(task);
                            }
                            //只取第一个PERT任务
                            break;
                        }
                    }
                }
            }

            if (!associatedIndex.isEmpty()) {
                // Finds the earliest start among the dated tasks. The list is not empty here, so
                // index 0 exists.
                long earliestStart = associatedIndex.get(0).getStartDate().getTime();

                for (int i = 1; i < associatedIndex.size(); ++i) {
                    long startTime = associatedIndex.get(i).getStartDate().getTime();

                    if (startTime < earliestStart) {
                        earliestStart = startTime;
                    }
                }

                long currentTimeMillis = System.currentTimeMillis();
                // now minus (now modulo one day) is the start of the current day counted from the
                // epoch, that is, midnight UTC. Example: an earliest start two days before that
                // midnight gives an offset of 172800000 ms, and every dated task moves forward two
                // days. A start at or after midnight gives an offset of zero or less, and nothing
                // moves.
                long offset = currentTimeMillis - currentTimeMillis % 86400000L - earliestStart;
                if (offset > 0L) {
                    for (PertTaskModel task : associatedIndex) {
                        Date startDate = task.getStartDate();
                        Date endDate = task.getFinishDate();

                        Calendar start = Calendar.getInstance();
                        // Start and finish move by the same offset, so each task keeps its
                        // duration.
                        start.setTimeInMillis(startDate.getTime() + offset);
                        task.setStartDate(start);
                        Calendar end = Calendar.getInstance();
                        end.setTimeInMillis(endDate.getTime() + offset);
                        task.setFinishDate(end);
                    }
                }
            }

            if (!associatedIndex2.isEmpty()) {
                // The notifier hears about every PERT task found, whether it was moved or not.
                TaskUpdateNotifier.getInstance().notifyChanged(associatedIndex2.toArray(new String[associatedIndex2.size()]));
            }

        }
    }

    public static boolean isOperationRestricted(EAPhaseModel phaseModel) {
        // 泳道图被锁定则返回false
        if (isOperationLocked(phaseModel))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(phaseModel)))
            return false;
        // Restricted means allPhaseAttributesMatch gives true with locks skipped. Its default here
        // is true, so a phase whose steps disagree or that has no unlocked steps also counts as
        // restricted.
        return !isLocked(phaseModel) && allPhaseAttributesMatch(phaseModel, true, true);
    }

    /**
     * The step-level counterpart. allAttributesMatch with default true makes mixed or empty detail
     * steps count as restricted.
     */
    public static boolean isAttributeRestricted(EAProcessStepModel stepModel) {
        // 工作包被锁定则返回false
        if (isAttributeLocked(stepModel))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(stepModel)))
            return false;
        return !isLocked(stepModel) && allAttributesMatch(stepModel, true, true);
    }

    public static boolean isElementRestricted(ChildItem sub) {
        // 子工作项被锁定则返回false
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(sub)))
            return false;
        // A detail step is restricted when it owns a sub package. applyUnit acts only on such
        // steps.
        return !isLocked(sub) && sub.hasSubPackage();
    }

    public static boolean isElementNavigable(ChildItem sub) {
        // 子工作项被锁定则返回false
        if (isElementLocked(sub))
            return false;

        // 判断所属方案是否为特殊类型
        if (isSpecialType(getProcess(sub)))
            return false;
        // Navigable here means pending, the other case isElementVisible excludes. archiveOwnedElements
        // finishes only these children.
        return !isLocked(sub) && sub.isPending();
    }


    /** This method applies the module unit by unit. */
    public static void applyModule(JComponent parent, EAPhaseModel model,
            ChangeTracker tracker)
    {
        // The model may have no aspects, so check this
        AspectList sublist = model.getAspects(false);

        // Visits every step of every aspect connector. Each applyUnit notifies on its own, and one
        // more notification follows for the phase as a whole.
        if (sublist == null || sublist.isMetaModelElementEmpty()) {
            // no aspects
        }
        else {
            ConnectorRef[] substates = sublist.getItems();
            for (ConnectorRef sub : substates) {
                // Some connectors may contain no activities
                ActivityList subsublist = sub.getActivities(false);
                if (subsublist == null ||
                    subsublist.isMetaModelElementEmpty())
                {
                    // Nothing to do here - move on.
                }
                else {
                    EAProcessStepModel[] subsubstates = subsublist
                            .getItems();
                    for (EAProcessStepModel subsub : subsubstates) {
                        applyUnit(parent, subsub, tracker);
                    }
                }
            }
        }
        tracker.notifyChanges();
    }

    public static void applyUnit(JComponent parent, EAProcessStepModel unit,
        ChangeTracker tracker)
    {
        // EAProcessStepModel may have no activities. So check this
        ChildList activities = unit.getDetailStepsCreating(false);
        if (activities == null || activities.isMetaModelElementEmpty()) {
            // Nothing to do here - move on.
        }
        else {
            ChildItem[] items = activities.getItems();
            for (ChildItem e : items) {
            	// Only restricted detail steps are handled. Each is recorded in the tracker before
            	// setDetached(false) changes it.
            	if (isElementRestricted(e)) {
            		tracker.track(e);
            		e.setDetached(false);
            		visitOperation(parent, e, tracker);
            	}
            }
        }
        tracker.notifyChanges();
    }
    
    public static void visitOperation(JComponent parent, ChildItem element, ChangeTracker tracker) {
    	tracker.notifyChanges();
    }

    public static void finishOperation(JComponent parent, ChildItem element, ChangeTracker tracker) {
    	tracker.notifyChanges();
    }

    /** This method collects the roots and children which will be added into the model later. */
    private static void collectModule(EAPhaseModel model, ModelCopier copier) {
        // The model may have no aspects, so check this
        AspectList sublist = model.getAspects(false);

        // The same walk as applyModule, but it only fills the copier; nothing in the model changes
        // here.
        if (sublist == null || sublist.isMetaModelElementEmpty()) {
            // no aspects
        }
        else {
            ConnectorRef[] substates = sublist.getItems();
            for (ConnectorRef sub : substates) {
                // Some connectors may contain no activities
                ActivityList subsublist = sub.getActivities(false);
                if (subsublist == null ||
                    subsublist.isMetaModelElementEmpty())
                {
                    // Nothing to do here - move on.
                }
                else {
                    EAProcessStepModel[] subsubstates = subsublist
                            .getItems();
                    for (EAProcessStepModel subsub : subsubstates) {
                        collectUnit(subsub, copier);
                    }
                }
            }
        }
    }

    private static void collectUnit(EAProcessStepModel unit,
        ModelCopier copier)
    {
        // EAProcessStepModel may have no activities. So check this
        ChildList activities = unit.getDetailStepsCreating(false);
        if (activities == null || activities.isMetaModelElementEmpty()) {
            // Nothing to do here - move on.
        }
        else {
            ChildItem[] items = activities.getItems();
            for (ChildItem e : items) {
                collectOperation(e, copier);
            }
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // package level
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static boolean isSimpleFolder (ArtifactDocument group) {
        // Unlike isExportable, this skips the archive-mode association lock. Only the process kind
        // and isLocked count.
        if (isSpecialType(getProcess(group))) {
            return false;
        }
        // exclude possibly editable folders
        if (isLocked(group)) {
            return false;
        }
        return true;
    }

    /**
     * Adds the archive-mode association lock to the simple-folder test.
     */
    public static boolean isExportable (ArtifactDocument group) {
        if (isAssociationLocked(group)) {
            return false;
        }
        if (isSpecialType(getProcess(group))) {
            return false;
        }
        // exclude possibly editable folders
        if (isLocked(group)) {
            return false;
        }
        return true;
    }

    /**
     * A read-only document is never collapsible, while isPackageLike accepts only read-only
     * documents. For a document that passes the association, kind and lock tests, exactly one of
     * the two holds.
     */
    public static boolean isCollapsible (ArtifactDocument group) {
        if (isAssociationLocked(group)) {
            return false;
        }
        if (isSpecialType(getProcess(group))) {
            return false;
        }
        // exclude possibly editable folders
        if (isLocked(group)) {
            return false;
        }
        else if (group.isReadOnly()) {
            return false;
        }
        return true;
    }


    /**
     * Root classifiers are never deletable, while isSimpleClassifier accepts only root
     * classifiers. For a classifier that passes the lock and kind tests, the two split it between
     * them.
     */
    public static boolean isDeletable (Classifier type) {
        if (isConnectorLocked(type)) {
            return false;
        }
        if (isSpecialType(getProcess(type))) {
            return false;
        }
        // exclude possibly editable types
        if (isLocked(type)) {
            return false;
        }
        else if (type.isRoot()) {
            return false;
        }
        return true;
    }

    /**
     * The same two-pass copy as archiveAttribute, over the timer events of every classifier in the
     * document. Unlike applyClassifier, no AutoGenerator step follows.
     */
    public static void applyFolder (JComponent parent, ArtifactDocument group, ChangeTracker tracker) {
    	ModelCopier change1 = createSyncAction(tracker);
    	collectFolder(group, change1);
    	change1.copyRootChildren();
    	ModelCopier change2 = createSyncAction(tracker);
    	collectFolder(group, change2);
    	change2.copyWithContext(parent, group.tryGetProject());
    }

    /**
     * Two passes over one classifier's timer events, then the AutoGenerator step for the
     * classifier.
     */
    public static void applyClassifier (JComponent parent, Classifier type, ChangeTracker tracker) {
    	ModelCopier change1 = createSyncAction(tracker);
    	collectClassifier(type, change1);
    	change1.copyRootChildren();
    	ModelCopier change2 = createSyncAction(tracker);
    	collectClassifier(type, change2);
    	change2.copyWithContext(parent, type.tryGetProject());
		AutoGenerator.generateForOperation(parent, type);
    }

    private static void collectFolder (ArtifactDocument group, ModelCopier copier) {
        // The folder may have no classifiers, so check this
        ClassifierList classes = group.getClassifiers(false);
        if (classes == null || classes.isMetaModelElementEmpty()) {
            // Nothing to do here - move on.
        }
        else {
            Classifier[] array = classes.getItems();
            for (Classifier type :array) {
                collectClassifier(type, copier);
            }
        }
    }

    /**
     * Each timer event leads back to its detail step, which collectOperation then records.
     */
    private static void collectClassifier (Classifier type, ModelCopier copier) {
        // Classifier may have no timer events. So check this
        TimerEventRefList events = type.getTimerEvents(false);
        if (events == null || events.isMetaModelElementEmpty()) {
            // Nothing to do here - move on.
        }
        else {
            TimerEventRef[] refs = events.toRefArray();
            for (TimerEventRef ref : refs) {
                collectOperation(ref.getDetailStep(), copier);
            }
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // protected level
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static boolean isPackageLike (ArtifactDocument group) {
        if (isAssociationLocked(group)) {
            return false;
        }
        if (isSpecialType(getProcess(group))) {
            return false;
        }
        // exclude possibly editable folders
        if (isLocked(group)) {
            return false;
        }
        // include read-only folders
        if (group.isReadOnly()) {
            return true;
        }
        // other read-writable folders
        return false;
    }

    public static boolean isSimpleClassifier (Classifier type) {
        if (isConnectorLocked(type)) {
            return false;
        }
        if (isSpecialType(getProcess(type))) {
            return false;
        }
        // exclude possibly editable types
        if (isLocked(type)) {
            return false;
        }
        else if (type.isRoot()) {
            return true;
        }
        return false;
    }

    public static void visitFolder (JComponent parent, ArtifactDocument group, ChangeTracker tracker) {
        tracker.notifyChanges();
    }

    public static void visitClassifier (JComponent parent, Classifier type, ChangeTracker tracker) {
        tracker.notifyChanges();
    }

    /**
     * Collects the rules matching the specified element and records its
     * revisions, target revisions and connector pairs in the copier.
     *
     * @param element    The activity element.
     * @param copier     The copier keeping the copy action record.
     */
    static void collectOperation(ChildItem element, ModelCopier copier) {
        // need to get all matching rules and keep for later use
        ParamRef paramRef = new ParamRef(element);

        // Collect the rules that match this element directly
        ArrayList <ModelLookup> directs = new ArrayList <ModelLookup> ();
        // Keeps the rules whose settings name this detail step's ParamRef as their source. They
        // are filtered again below, by comparing the source role with the work item's name.
        for (ModelLookup past : rules) {
            if (paramRef.equals(past.getSettings().getSource())) {
                directs.add(past);
            }
        }

        // make sure the activity element has an event registered
        TimerEventRef supRef = element.getWorkItem();
        // An element without a timer event adds no revisions or connectors, but it is still passed
        // to copyNode at the end.
        if (supRef != null) {
            // record as the source child item and find its event revision
            copier.children.add(supRef);
            // The work item's working revision becomes a root. Every target revision chosen below
            // is recorded as a child of it.
            Revision supRev = supRef.getWorkingRevision();
            copier.rootChildren.add(supRev);

            // prepare the target refs according to Event names
            ArrayList <TimerEventRef> targets = new ArrayList <TimerEventRef> ();
            HashMap <TimerEventRef, ArrayList<ModelLookup>> matches =
                new HashMap <TimerEventRef, ArrayList<ModelLookup>> ();

            // record other existing targets for connector matching
            TimerEventRefList subRefs = supRef.getCopyToWorkItems(false);
            // The targets start as the work items this one already copies to. Normal-phase rules
            // may add more.
            if (subRefs != null && !subRefs.isMetaModelElementEmpty()) {
                targets.addAll(Arrays.asList(subRefs.toRefArray()));
            }

            // - process direct matches first
            for (ModelLookup match : directs) {
                // find this event ( these also exclude non-matching events )
                TimerEventRef direct;
                // A rule applies only when its source role equals the work item's name. Other
                // rules are passed over.
                if  (match.getSettings().getSourceRole().equals(supRef.getName())) {

                    ArchitectureElement architecture = getProcess(element);

                    // Without a target or a target role there is no target work item. Pre- and
                    // post-process rules are still recorded, with a null target revision in their
                    // pair.
                    if (match.getSettings().getTarget() == null
                        || match.getSettings().getTargetRole() == null) {
                        // skip if member or parameter name is missing
                        direct = null;
                    }
                    else {
                        direct = ModelLookup.findParameter(architecture,
                            match.getSettings().getTarget(), match.getSettings().getTargetRole());
                    }

                    // comply with its phase
                    Phase phase = match.getPhase();
                    if (Phase.PreProcess == phase
                            || Phase.PostProcess == phase)
                    {
                        ArrayList <ModelLookup> lookups = null;
                        if (Phase.PreProcess == phase) {
                            lookups = copier.forwardConnectors;
                        }
                        else if (Phase.PostProcess == phase) {
                            lookups = copier.backwardConnectors;
                        }
                        else {
                            continue;
                        }
                        // Pre-process rules go to forwardConnectors and post-process rules to
                        // backwardConnectors.
                        lookups.add(match);

                        // always record connector pairs
                        Revision targetRev = null;
                        Revision targetAlt = null;
                        // The pair's target is the target's working revision when any of the four
                        // tests holds, and its new revision otherwise. A missing target leaves
                        // null.
                        if (direct != null) {
                            targetRev = direct.getWorkingRevision();
                            targetAlt = direct.getNewRevision();
                            if (MappingUtil.isLinkedOrRequired(supRef, direct)) {
                                targetAlt = targetRev;
                            }
                            else if (isSpecial(direct.getDetailStep())) {
                                targetAlt = targetRev;
                            }
                            else if (!containsSecondaryMember(targetRev, supRef)) {
                                targetAlt = targetRev;
                            }
                            else if (!containsElement(targetRev, supRef)) {
                                // move on - no model refs at all
                                targetAlt = targetRev;
                            }
                        }
                        copier.connectorPairs.put(match,
                            new ConnectorPair(supRev, targetAlt));
                    }
                    else if (Phase.Normal == phase) {
                        // Normal rules count only when their target exists. The target joins the
                        // list once, and the rule is grouped under it for the connector pairs
                        // below.
                        if (direct == null) {
                            // no target event found - ignore it
                        }
                        else {
                            // add this event to the target list
                            if (! targets.contains(direct)) {
                                targets.add(direct);
                            }

                            // record the connector to its event
                            ArrayList <ModelLookup> sets = matches.get(direct);
                            if (sets == null) {
                                sets = new ArrayList <ModelLookup> ();
                                matches.put(direct, sets);
                            }
                            sets.add(match);
                        }
                    }
                    else {
                        // ignore unknown state
                    }
                }
            }

            if (targets.isEmpty()) {
                // no event to check link - move on
            }
            else {
                // A target is skipped when addLinkIfAllowed returns false, or when it copies from
                // no work item and has no normal rule.
                for (TimerEventRef target : targets) {
                    // check if it's allowed to add this event
                    if (! MappingUtil.addLinkIfAllowed(supRef, target)) {
                        // ignore disallowed event
                    }
                    else if (!hasTimerRefs(target) && !matches.containsKey(target)) {
                        // ignore event with no references or connectors
                    }
                    else {
                        // this should be ok - determine the child revision
                        Revision subRev = null;
                        Revision targetRev = target.getWorkingRevision();
                        Revision targetAlt = target.getNewRevision();
                        // Choosing the child revision, for example: a target that is linked or
                        // required, whose detail step is marked or has a root or read-only first
                        // classifier, or whose working revision does not list this work item as
                        // both modified and copied-from, gets its working revision. Only when the
                        // working revision lists it in both does the new revision become the
                        // child.
                        if (MappingUtil.isLinkedOrRequired(supRef, target)) {
                            subRev = targetRev;
                        }
                        else if (isSpecial(target.getDetailStep())) {
                            subRev = targetRev;
                        }
                        else if (!containsSecondaryMember(targetRev, supRef)) {
                            subRev = targetRev;
                        }
                        else if (!containsElement(targetRev, supRef)) {
                            // move on - no model refs at all
                            subRev = targetRev;
                        }
                        else {
                            subRev = targetAlt;
                        }

                        // record the target revision and add a connector pair
                        ArrayList <Revision> revs =
                            copier.childrenByParent.get(supRev);
                        if (revs == null) {
                            revs = new ArrayList <Revision> ();
                            copier.childrenByParent.put(supRev, revs);
                        }
                        // A revision is recorded once per parent and never as its own child.
                        // pendingCount counts only these additions.
                        if (! revs.contains(subRev) && ! supRev.equals(subRev)) {
                            revs.add(subRev);
                            copier.pendingCount++;
                        }

                        // add connector pairs if there's a target
                        ArrayList <ModelLookup> sets = matches.get(target);
                        // The rules for this target are grouped first by parent revision and then
                        // by child revision, so the copy can find them for each pair of revisions.
                        if (sets != null) {
                            // ... for each connector in the same target event
                            for (ModelLookup match : sets) {
                                HashMap <Revision, ArrayList<ModelLookup>> pairs =
                                    copier.connectorsByParent.get(supRev);
                                if (pairs == null) {
                                    pairs = new HashMap <Revision, ArrayList<ModelLookup>>();
                                    copier.connectorsByParent.put(supRev, pairs);
                                }
                                ArrayList <ModelLookup> list = pairs.get(subRev);
                                if (list == null) {
                                    list = new ArrayList <ModelLookup> ();
                                    pairs.put(subRev, list);
                                }
                                list.add(match);
                            }
                        }
                    }
                }
            }

        }
        // copyNode runs for every element, whether or not it has a work item.
        copier.copyNode(element);
    }

    private static boolean hasTimerRefs (TimerEventRef target) {
        // True when the target copies from at least one work item.
        TimerEventRefList list = target.getCopyFromWorkItems(false);
        if (list == null || list.isMetaModelElementEmpty()) {
            return false;
        }
        return true;
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // static helpers
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private static boolean isSpecial (ChildItem item) {
        // A marked detail step counts at once. Otherwise the first target classifier of its work
        // item decides: it counts when the classifier is a root or its owner document is
        // read-only. No work item or no classifier gives false.
        if (item.isMarked()) {
            return true;
        }
        TimerEventRef ref = item.getWorkItem();

        if (ref != null ) {
            Classifier type = ref.getFirstTarget();
            if (type != null) {
                if (type.isRoot()) {
                    return true;
                }
                if (type.getOwnerGroup().isReadOnly()) {
                    return true;
                }
            }
        }
        return false;
    }



	/**
	 * Rebuilds revision's values from baseRevision in two passes. The first pass goes over the
	 * values already in revision and clears, keeps (mapping them in context) or deletes each of
	 * them, according to the copy mappings from the base work item. The second pass goes over the
	 * base values and creates or reuses target elements through the mappings. Nothing happens
	 * while revision's work item has no values in its working revision.
	 */
	static void copyRevision(Revision baseRevision,
		Revision revision, CopyContext context)
	{
		if (hasValues(revision.getWorkItem()))
		{
			// sharedFormTypeName exists only for fully copied pairs. It names the form type that
			// receives base content that has no mapping of its own.
			boolean isFullyCopied = isFullyCopied(baseRevision, revision);
			TypedName sharedFormTypeName = !isFullyCopied
						? null
						: diffRevisions(baseRevision, revision);
			Questionnaire sharedForm = null;
			TimerEventRef baseRevisionWI = baseRevision.getWorkItem();
			TimerEventRef revisionWI = revision.getWorkItem();
			EAProcessStepModel sourceStepModel = baseRevisionWI.getDetailStep().getProcessStep();
			EAProcessStepModel targetStepModel = revisionWI.getDetailStep().getProcessStep();

			ArchitectureElement baseRevisionAE = getProcess(baseRevisionWI);
			// A kind 5 base process reverses the first pass: nothing is marked for deletion or
			// clearing, and the shared form is not cleared.
			boolean delReverse = baseRevisionAE != null && 5 == baseRevisionAE.getKind();
			ElementCollection valuesWI = revision.getValues(false);

			if (valuesWI != null && !valuesWI.isMetaModelElementEmpty())
				for (ModelElement2 definitionWI: valuesWI.toMetaModelElementArray())
				{
					// Values of unsupported types give null, with a warning, and are left alone.
					TypeBundle typeInfo = getCopyInfo(definitionWI);
					if (typeInfo == null)
						continue;
					List<TransitMapping> copyFroms = new ArrayList();
					List<Boolean> copySwitch = new ArrayList();

					// Without attributes there is exactly one entry, and its mapping is null. A
					// true flag here therefore still ends in deleteSilently in the loop below.
					if (typeInfo.attributes == null)
					{
						// Example: a value copied from the base work item, with no copyFroms
						// mappings, gets one true entry and is deleted below, so the second pass
						// can copy it afresh.
						TransitMapping froms = null;
						Boolean copyFlag = Boolean.FALSE;

						if (!delReverse && typeInfo.types != null)
							for (TimerEventRef type: typeInfo.types)
								if (type == baseRevisionWI)
								{
									copyFlag = Boolean.TRUE;
									break;
								}
						copyFroms.add(froms);
						copySwitch.add(copyFlag);
					}
					else
						for (TransitMapping transitMapping: typeInfo.attributes)
						{
							// With copyFroms mappings, only mappings whose source definition lies
							// in a revision of the base work item make an entry. Mappings from
							// other work items leave the value in place.
							Revision definition = (Revision) transitMapping
								.getFromDefinition().getModelPropertyAsMetaModelElement("revision");
							
							if (definition.getWorkItem() == baseRevisionWI)
							{
								TransitMapping froms = transitMapping;
								Boolean copyFlag = delReverse ? Boolean.FALSE : Boolean.TRUE;

								copyFroms.add(froms);
								copySwitch.add(copyFlag);
							}
						}

					for (int i = 0; i < copySwitch.size(); i++)
					{
						TransitMapping	transitMapping = copyFroms.get(i);

						if (copySwitch.get(i)) {
							if (transitMapping != null) {
								// The portfolio test decides whether an existing target is cleared
								// of parts that depend on the source definition. Each supported
								// pair is mapped in context either way, so the second pass reuses
								// it.
								boolean cloneProject = MappingUtil.isExcludedFromPortfolio(definitionWI,
									transitMapping);
								ModelElement2 sourceDefinition = transitMapping.getFromDefinition();

								if (sourceDefinition instanceof TransitionTarget &&
									definitionWI instanceof Questionnaire)
								{
									TransitionTarget	baseForm = (TransitionTarget) sourceDefinition;
									Questionnaire		form = (Questionnaire) definitionWI;

									if (cloneProject)
										copyChildren(baseForm, form, context);
									context.mapElement(transitMapping, form);
								} else if (sourceDefinition instanceof TimerElement &&
									definitionWI instanceof Questionnaire)
								{
									TimerElement	baseForm = (TimerElement) sourceDefinition;
									Questionnaire	form = (Questionnaire) definitionWI;

									if (cloneProject)
										copyChildren(baseForm, form, context);
									context.mapElement(transitMapping, form);
								} else if (sourceDefinition instanceof TransitNode &&
									definitionWI instanceof Questionnaire)
								{
									TransitNode	baseForm = (TransitNode) sourceDefinition;
									Questionnaire		form = (Questionnaire) definitionWI;

									if (cloneProject)
										copyChildren(baseForm, form, context);
									context.mapElement(transitMapping, form);
								} else if (sourceDefinition instanceof DiagramNode &&
									definitionWI instanceof Questionnaire)
								{
									DiagramNode	baseForm = (DiagramNode) sourceDefinition;
									Questionnaire	form = (Questionnaire) definitionWI;

									if (cloneProject)
										copyChildren(baseForm, form, context);
									context.mapElement(transitMapping, form);
								} else if (sourceDefinition instanceof TransitionTarget &&
									definitionWI instanceof DiagramNodeLink)
								{
									TransitionTarget	baseDiagram = (TransitionTarget) sourceDefinition;
									DiagramNodeLink	diagram = (DiagramNodeLink) definitionWI;

									if (cloneProject)
										copyChildren(baseDiagram, diagram, context);
									context.mapElement(transitMapping, diagram);
								} else if (sourceDefinition instanceof DiagramNode &&
									definitionWI instanceof DiagramNodeLink)
								{
									// Diagram-to-diagram-with-detail pairs are taken over only for
									// this template. Any other template leaves the element to
									// deleteSilently.
									String sourceTemplate = transitMapping.getDiagramWithDetailToDiagramWithDetailTemplate();

									if ("DiagramWithDetailArtifact_PrincipleCatalog_DiagramWithDetailToDiagramWithDetailTemplate"
											.equals(sourceTemplate))
									{
										DiagramNode	baseDiagram = (DiagramNode) sourceDefinition;
										DiagramNodeLink	diagram = (DiagramNodeLink) definitionWI;

										if (cloneProject)
											copyChildren(baseDiagram, diagram, context);
										context.mapElement(transitMapping, diagram);
									} else
										deleteSilently(definitionWI);
								} else if (sourceDefinition instanceof DiagramNode &&
									definitionWI instanceof TransitNodeLink)
								{
									String sourceTemplate = transitMapping.getDiagramWithDetailToDiagramTemplate();

									if ("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanPertChart_DiagramWithDetailToDiagramTemplate"
										.equals(sourceTemplate))
									{
										DiagramNode	baseDiagram = (DiagramNode) sourceDefinition;
										TransitNodeLink	diagram = (TransitNodeLink) definitionWI;

										if (cloneProject)
											copyChildren(baseDiagram, diagram, context);
										context.mapElement(transitMapping, diagram);
									} else
										deleteSilently(definitionWI);
								} else if (sourceDefinition instanceof TransitNode &&
									definitionWI instanceof TransitNodeLink)
								{
									String sourceTemplate = transitMapping.getDiagramToDiagramTemplate();

									if ("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanMigrationRoadmap_DiagramToDiagramTemplate"
											.equals(sourceTemplate)
									||
										"DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate".equals
											(sourceTemplate))
									{
										TransitNode	baseDiagram = (TransitNode) sourceDefinition;
										TransitNodeLink	diagram = (TransitNodeLink) definitionWI;

										if (cloneProject)
											copyChildren(baseDiagram, diagram, context);
										context.mapElement(transitMapping, diagram);
									} else
										deleteSilently(definitionWI);
								} else
									deleteSilently(definitionWI);
							} else
								deleteSilently(definitionWI);
						} else if (transitMapping != null
								&& transitMapping.getBaggageOwnerRelationship() != null)
							context.mapElement(transitMapping, definitionWI);
					}

					// Independent of the mappings: a value of the shared form type is cleared of
					// parts that depend on the base work item and becomes the shared form. Later
					// unmapped content then lands in it instead of in a new form.
					if (!delReverse && sharedFormTypeName != null
						 && definitionWI instanceof Questionnaire)
					{
						Questionnaire form = (Questionnaire) definitionWI;

						if (form.getDefinition() 
							== sharedFormTypeName.getType())
						{
							copyChildren(baseRevision.getWorkItem(), form, context);
							sharedForm = form;
						}
					}
				}

			// Second pass, over the base revision's values.
			valuesWI = baseRevision.getValues(false);
			if (valuesWI != null && !valuesWI.isMetaModelElementEmpty())
				for (ModelElement2 sourceDefinition: valuesWI.toMetaModelElementArray())
				{
					TypeBundle typeInfo = getCopyInfo(sourceDefinition);
					if (typeInfo == null)
						continue;
					List<Boolean> modeSwitch = new ArrayList();
					List<Boolean> copySwitch = new ArrayList();
					List<TransitMapping> definitionPairs = new ArrayList();

					// Without copyTos mappings, only a value that has no definition, in a fully
					// copied pair, gets modeFlag true and is copied. A value with a definition, or
					// any value in a pair that is not fully copied, gets false and is skipped.
					if (typeInfo.operations == null)
					{
						Boolean modeFlag;
						Boolean copyFlag;
						TransitMapping definitionPair = null;

						if (sourceDefinition.getModelPropertyAsMetaModelElement
							("definition") != null)
						{
							modeFlag = Boolean.FALSE;
							copyFlag = Boolean.TRUE;
						} else if (isFullyCopied)
						{
							modeFlag = Boolean.TRUE;
							copyFlag = Boolean.TRUE;
						} else
						{
							modeFlag = Boolean.FALSE;
							copyFlag = Boolean.TRUE;
						}
						modeSwitch.add(modeFlag);
						copySwitch.add(copyFlag);
						definitionPairs.add(definitionPair);
					} else
						for (TransitMapping transitMapping: typeInfo.operations)
						{
							// Mappings count only when their target definition lies in this very
							// revision of the target work item. copyFlag marks a same-type
							// mapping, which is a plain copy. A cross-type mapping goes to the
							// conversion branch.
							ModelElement2 sourceDefinition2 = transitMapping.getFromDefinition();
							ModelElement2 definitionWI2 = transitMapping.getToDefinition();
							Revision definition = (Revision) definitionWI2
								.getModelPropertyAsMetaModelElement("revision");
							
							if (definition == revision
								&& definition.getWorkItem() == revisionWI)
							{
								Boolean modeFlag = Boolean.TRUE;
								Boolean copyFlag = sourceDefinition2.getModelType().equals
									(definitionWI2.getModelType()) ? Boolean.TRUE : Boolean.FALSE;
								TransitMapping definitionPair = transitMapping;

								modeSwitch.add(modeFlag);
								copySwitch.add(copyFlag);
								definitionPairs.add(definitionPair);
							}
						}
					// Only entries with modeFlag true produce anything. The three branches are a
					// baggage-owner sync, a same-type copy, or a cross-type conversion.
					for (int i = 0; i < modeSwitch.size(); i++)
					{
						boolean modeFlag = modeSwitch.get(i);
						boolean copyFlag = copySwitch.get(i);
						TransitMapping transitMapping = definitionPairs.get(i);
						ModelRule	baggageOwnerRelationship = null;

						if (transitMapping != null)
							baggageOwnerRelationship = transitMapping
								.getBaggageOwnerRelationship();
						if (modeFlag) {
							ModelElement2 definitionWI = null;

							if (transitMapping != null &&
								baggageOwnerRelationship != null)
							{
								ModelElement2 sourceDefinition2 = transitMapping
									.getFromDefinition();
								ModelElement2 definitionWI2 = transitMapping
									.getToDefinition();

								// The baggage branch needs a source definition and a DiagramNode
								// target definition. Anything else is reported, and no element is
								// produced.
								if (sourceDefinition2 == null ||
									!(definitionWI2 instanceof DiagramNode))
									reportError("Not yet support transform \""
										+ definitionWI2.getModelType() + "\"");
								else
								{
									DiagramNode	baseForm = (DiagramNode) definitionWI2;
									DiagramNodeLink		form = null;
									ModelElement2 copiedTo = context.getMappedElement
										(transitMapping);

									if (copiedTo instanceof DiagramNodeLink)
										form = (DiagramNodeLink) copiedTo;
									// When the portfolio test passes, the diagram mapped in the
									// first pass is reused, or a new one is created when none was
									// mapped. Only a new one is registered with registerCopyFroms.
									if (MappingUtil.isExcludedFromPortfolio(form, transitMapping))
									{
										boolean isCopied = false;

										if (form == null)
										{
											form = (DiagramNodeLink) revision
												.createChild
												("EAWorkItemDiagramWithDetailArtifact",
												baseForm.getName());
											form.setRevision(revision);
											form.setDefinition(baseForm);
											revision.getValues(true).addMetaModelElement(form);
											isCopied = true;
										}

										form.getCopiedFromWorkItems(true).addRef(baseRevisionWI);
										form.getCopiedFromArtifacts(true).addMetaModelElement(sourceDefinition);
										Diagram baseNotes = createEditPart(sourceStepModel,
											sourceDefinition);
										Diagram notes = createEditPart(targetStepModel, form);
					
										// The maturity content is synced from the source's edit
										// part into the target's, under the baggage relationship.
										// Reference changes are reported against the source
										// definition.
										MaturitySyncer maturitySyncer = new MaturitySyncer();

										maturitySyncer.addListener(new ReferenceChangeListener
											(sourceDefinition2));
										maturitySyncer.syncElements
											(baseNotes, notes, baggageOwnerRelationship, true);
										if (isCopied)
											context.registerCopyFroms(form);
									}
									definitionWI = form;
								}
							} else if (copyFlag)
							{
								// Same-type copies: each base value type has its own branch. A new
								// element takes the name of the mapping's target definition when
								// there is one, and the base value's name otherwise.
								if (sourceDefinition instanceof RevisionNodeLink)
								{
									RevisionNodeLink baseForm = (RevisionNodeLink) sourceDefinition;
									RevisionNode	definitionWI2 = transitMapping != null
										? (RevisionNode) transitMapping.getToDefinition() : null;
									RevisionNodeLink  form
										= (RevisionNodeLink) revision.createChild
											(baseForm.getModelType(), definitionWI2 == null ? baseForm
											.getName() : definitionWI2.getName());

									form.setRevision(revision);
									revision.getValues(true).addMetaModelElement(form);
									form.getCopiedFromWorkItems(true).addRef(baseRevisionWI);
									form.getCopiedFromArtifacts(true).addMetaModelElement(sourceDefinition);
									copyDefinitionInfo(baseForm, form, definitionWI2);
									definitionWI = form;
								} else if (sourceDefinition instanceof TransitNodeLink)
								{
									TransitNodeLink	baseForm = (TransitNodeLink) sourceDefinition;

									// Roadmap and directory-matrix templates reuse the mapped
									// diagram link and merge into it (lanes or a tree). Other
									// diagram links are copied as new links, or go into the shared
									// form when unmapped and a shared type exists.
									if (transitMapping != null &&
										("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanMigrationRoadmap_DiagramToDiagramTemplate"
											.equals(transitMapping.getDiagramToDiagramTemplate())
									 ||
										"DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate".
											equals(transitMapping.getDiagramToDiagramTemplate())))
									{
										TransitNode	definitionWI2 = null;
										TransitNodeLink	form = null;
										ModelElement2 copiedTo = context.getMappedElement(transitMapping);

										if (copiedTo instanceof TransitNodeLink)
											form = (TransitNodeLink) copiedTo;
										if (MappingUtil.isExcludedFromPortfolio(form, transitMapping))
										{
											boolean isCopied = false;

											if (form == null)
											{
												definitionWI2 = (TransitNode) transitMapping
													.getToDefinition();
												form = (TransitNodeLink) revision.createChild
														(baseForm.getModelType(),
														definitionWI2.getName());
												form.setRevision(revision);
												form.setDefinition(definitionWI2);
												revision.getValues(true).addMetaModelElement(form);
												isCopied = true;
											}
											if ("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanMigrationRoadmap_DiagramToDiagramTemplate"
													.equals(transitMapping.getDiagramToDiagramTemplate()))
												PertLaneSynchronizer.synchronizeLanes(baseRevision,
														revision, baseForm, form, transitMapping);
											else if ("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate".equals(
													transitMapping.getDiagramToDiagramTemplate()))
												TreeCopier.copyTree(baseRevision, revision, baseForm,
														form, transitMapping, context);
											if (isCopied) {
												context.registerCopyFroms(form);
											}
										}
										definitionWI = form;
									} else if (transitMapping == null
										&& sharedFormTypeName != null)
									{
										// An unmapped diagram link in a fully copied pair becomes
										// a related element inside the shared form. The shared
										// form is created once per revision. The element's
										// definition is cleared after the reference copy.
										boolean	isCopied = false;

										if (sharedForm == null)
										{
											sharedForm = (Questionnaire) revision
												.createChild
												("EAWorkItemFormArtifact",
												sharedFormTypeName.getType().getName());
											sharedForm.setRevision(revision);
											revision.getValues(true).addMetaModelElement(sharedForm);
											isCopied = true;
										}
										sharedForm.setDefinition
											(sharedFormTypeName.getType());
					
										Project project = baseForm.getModelRepository().getProject();
										TransitNodeLink newLink = (TransitNodeLink) createRelatedElement
											(sharedForm, baseRevision.getWorkItem(), sharedFormTypeName.getName(),
											"EAWorkItemDiagramArtifact", baseForm.getName(), project);

										copyDefinitionReference(baseForm, baseRevision.getWorkItem(),
											newLink, null, context);
										newLink.setDefinition((TransitNode) null);
										if (isCopied)
											context.registerCopyFroms(sharedForm);
										definitionWI = sharedForm;
									} else {
										TransitNode dstDef = transitMapping != null
											? (TransitNode) transitMapping.getToDefinition() : null;
										TransitNodeLink  form = (TransitNodeLink) revision.createChild(baseForm.getModelType(),
												dstDef == null ? baseForm.getName() : dstDef.getName());

										form.setRevision(revision);
										revision.getValues(true).addMetaModelElement(form);
										form.getCopiedFromWorkItems(true).addRef(baseRevisionWI);
										form.getCopiedFromArtifacts(true).addMetaModelElement(sourceDefinition);
										copyDefinitionReference(baseForm, null, form, dstDef, context);
										definitionWI = form;
									}
								} else if (sourceDefinition instanceof DiagramNodeLink)
								{
									DiagramNodeLink baseForm = (DiagramNodeLink) sourceDefinition;

									// Only the principle catalog template merges into the mapped
									// diagram. Any other diagram with detail is copied as a new
									// element by copyFormNode.
									if (transitMapping != null
										&& "DiagramWithDetailArtifact_PrincipleCatalog_DiagramWithDetailToDiagramWithDetailTemplate"
											.equals(transitMapping.getDiagramWithDetailToDiagramWithDetailTemplate
											()))
									{
										DiagramNode	definitionWI2 = null;
										DiagramNodeLink	form = null;
										ModelElement2 copiedTo = context.getMappedElement(transitMapping);

										if (copiedTo instanceof DiagramNodeLink)
											form = (DiagramNodeLink) copiedTo;
										if (MappingUtil.isExcludedFromPortfolio(form, transitMapping))
										{
											boolean isCopied = false;

											if (form == null)
											{
												definitionWI2 = (DiagramNode) transitMapping
													.getToDefinition();
												form = (DiagramNodeLink) revision.createChild
													(baseForm.getModelType(),
													definitionWI2.getName());
												form.setRevision(revision);
												form.setDefinition(definitionWI2);
												revision.getValues(true).addMetaModelElement(form);
												isCopied = true;
											}
											PrincipleMerger.mergePrinciples(baseRevision, revision, baseForm,
												form, transitMapping);
											if (isCopied)
												context.registerCopyFroms(form);
										}
										definitionWI = form;
									} else
									{
										DiagramNode	definitionWI2 = transitMapping != null
											? (DiagramNode) transitMapping.getToDefinition() : null;
										DiagramNodeLink  form
											 = (DiagramNodeLink) revision.createChild(baseForm
											.getModelType(), definitionWI2 == null ? baseForm.getName()
											: definitionWI2.getName());

										form.setRevision(revision);
										revision.getValues(true).addMetaModelElement(form);
										form.getCopiedFromWorkItems(true).addRef(baseRevisionWI);
										form.getCopiedFromArtifacts(true).addMetaModelElement(sourceDefinition);
										copyFormNode(baseForm, form, definitionWI2, context);
										definitionWI = form;
									}
								} else if (sourceDefinition instanceof ArtifactElementR)
								{
									// Artifact elements are always new copies. Their definition
									// comes from the mapping when there is one, and they use the
									// OrCreate accessors for their source lists.
									ArtifactElementR baseForm = (ArtifactElementR) sourceDefinition;
									DefinitionTypeR	definitionWI2 = transitMapping != null
										? (DefinitionTypeR) transitMapping.getToDefinition() : null;
									ArtifactElementR form = (ArtifactElementR) revision.createChild
											(baseForm.getModelType(), definitionWI2 == null ? baseForm
											.getName() : definitionWI2.getName());

									form.setRevision(revision);
									revision.getValues(true).addMetaModelElement(form);
									form.getOrCreateCopiedFromWorkItems(true).addRef(baseRevisionWI);
									form.getOrCreateCopiedFromArtifacts(true).addMetaModelElement(sourceDefinition);
									copyFormField(baseForm, form, definitionWI2);
									definitionWI = form;
								} else if (sourceDefinition instanceof HtmlTextArtifact)
								{
									HtmlTextArtifact baseForm = (HtmlTextArtifact) sourceDefinition;

									// Unmapped text in a fully copied pair is added to the shared
									// form, in the same way as unmapped diagram links above.
									if (transitMapping == null && sharedFormTypeName != null)
									{
										boolean	isCopied = false;

										if (sharedForm == null)
										{
											sharedForm = (Questionnaire) revision
												.createChild
												("EAWorkItemFormArtifact",
												sharedFormTypeName.getType().getName());
											sharedForm.setRevision(revision);
											revision.getValues(true).addMetaModelElement(sharedForm);
											isCopied = true;
										}
										sharedForm.setDefinition
											(sharedFormTypeName.getType());
					
										Project project = baseForm.getModelRepository().getProject();
										HtmlTextArtifact newLink = (HtmlTextArtifact) createRelatedElement
											(sharedForm, baseRevision.getWorkItem(), sharedFormTypeName.getName(),
											"EAWorkItemHtmlTextArtifact", baseForm.getName(), project);

										copyFormSection(baseForm, newLink, (TimerElement) null);
										newLink.setDefinition((TimerElement) null);
										if (isCopied)
											context.registerCopyFroms(sharedForm);
										definitionWI = sharedForm;
									} else {
										TimerElement	dstDef = transitMapping != null
											? (TimerElement) transitMapping.getToDefinition() : null;
										HtmlTextArtifact  form = (HtmlTextArtifact) revision.createChild
											(baseForm.getModelType(), dstDef == null
											? baseForm.getName() : dstDef.getName());

										form.setRevision(revision);
										revision.getValues(true).addMetaModelElement(form);
										form.getCopiedFromWorkItems(true).addRef(baseRevisionWI);
										form.getCopiedFromArtifacts(true).addMetaModelElement(sourceDefinition);
										copyFormSection(baseForm, form, dstDef);
										definitionWI = form;
									}
								} else if (sourceDefinition instanceof Questionnaire)
								{
									Questionnaire			baseForm = (Questionnaire) sourceDefinition;
									Questionnaire			form = null;
									TransitionTarget		dstDef = null;
									String					templateName = null;
									String[]				formGenericTypeNamePair = null;
									String[]				formTypeNamePair = null;

									// A questionnaire mapped in the first pass is refilled in
									// place. Otherwise a new one is named after the target
									// definition or after the base form.
									if (transitMapping != null)
									{
										ModelElement2 copiedTo = context.getMappedElement(transitMapping);

										if (copiedTo instanceof Questionnaire)
											form = (Questionnaire) copiedTo;
									}
									if (transitMapping != null)
									{
										dstDef = (TransitionTarget) transitMapping.getToDefinition();
										templateName = transitMapping.getFormToFormTemplate();
										formGenericTypeNamePair = transitMapping.getFormToFormGenericModelTypes();
										formTypeNamePair = transitMapping.getFormToFormModelTypes();
									}
									if (form == null)
									{
										form = (Questionnaire) revision.createChild(baseForm
											.getModelType(), dstDef == null ? baseForm.getName() : dstDef
											.getName());
										form.setRevision(revision);
										revision.getValues(true).addMetaModelElement(form);
									}

									form.getCopiedFromWorkItems(true).addRef(baseRevisionWI);
									form.getCopiedFromArtifacts(true).addMetaModelElement(sourceDefinition);
									copyFormTemplate(baseForm, form, dstDef, templateName, formGenericTypeNamePair,
											formTypeNamePair, context);
									definitionWI = form;
								} else
								{
									reportError("Not yet support copy definition \""
											+ sourceDefinition.getModelType() + "\"");
									definitionWI = null;
								}
							} else if (transitMapping != null)
							{
								ModelElement2 sourceDefinition2 = transitMapping.getFromDefinition();
								ModelElement2 definitionWI2 = transitMapping.getToDefinition();

								// Cross-type conversions: each pair of source and target
								// definition types has one converter. Every branch reuses the form
								// or diagram mapped in the first pass, creates one when it is
								// missing and the portfolio test passes, and registers new ones.
								if (sourceDefinition2 instanceof TimerElement
									&& definitionWI2 instanceof TransitionTarget)
								{
									HtmlTextArtifact	baseText = (HtmlTextArtifact) sourceDefinition;
									TransitionTarget	formDefinition = (TransitionTarget) definitionWI2;
									Questionnaire		form = null;
									ModelElement2 copiedTo = context.getMappedElement(transitMapping);

									if (copiedTo instanceof Questionnaire)
										form = (Questionnaire) copiedTo;
									if (MappingUtil.isExcludedFromPortfolio(form, transitMapping))
									{
										boolean isCopied = false;

										if (form == null)
										{
											form = (Questionnaire) revision.createChild
												("EAWorkItemFormArtifact", formDefinition.getName());
											form.setRevision(revision);
											form.setDefinition(formDefinition);
											revision.getValues(true).addMetaModelElement(form);
											isCopied = true;
										}
										// Copies the text into the form through the mapping. The
										// new form can then become the shared form when it is of
										// the shared type.
										copyDiagramValue(baseText, form, transitMapping, context);
										if (isCopied)
										{
											context.registerCopyFroms(form);
											// A newly created form of the shared type becomes the shared form
											if (sharedForm == null && sharedFormTypeName != null
												&& sharedFormTypeName.getType() == form.getDefinition())
												sharedForm = form;
										}
									}
									definitionWI = form;
								} else if (sourceDefinition2 instanceof TransitNode
									&& definitionWI2 instanceof TransitionTarget)
								{
									TransitNodeLink		baseDiagram = (TransitNodeLink) sourceDefinition;
									TransitionTarget	formDefinition = (TransitionTarget) definitionWI2;
									Questionnaire		form = null;
									ModelElement2 copiedTo = context.getMappedElement(transitMapping);

									if (copiedTo instanceof Questionnaire)
										form = (Questionnaire) copiedTo;
									if (MappingUtil.isExcludedFromPortfolio(form, transitMapping))
									{
										boolean isCopied = false;

										if (form == null)
										{
											form = (Questionnaire) revision.createChild
												("EAWorkItemFormArtifact", formDefinition.getName());
											form.setRevision(revision);
											form.setDefinition(formDefinition);
											revision.getValues(true).addMetaModelElement(form);
											isCopied = true;
										}
										copyDiagramFormArtifact(baseDiagram, form, transitMapping, context);
										if (isCopied)
										{
											context.registerCopyFroms(form);
											if (sharedForm == null && sharedFormTypeName != null
												&& sharedFormTypeName.getType() == form.getDefinition())
												sharedForm = form;
										}
									}
									definitionWI = form;
								} else if (sourceDefinition2 instanceof DiagramNode
									&& definitionWI2 instanceof TransitionTarget)
								{
									DiagramNodeLink		baseDiagram = (DiagramNodeLink) sourceDefinition;
									TransitionTarget	formDefinition = (TransitionTarget) definitionWI2;
									Questionnaire		form = null;
									ModelElement2 copiedTo = context.getMappedElement(transitMapping);

									if (copiedTo instanceof Questionnaire)
										form = (Questionnaire) copiedTo;
									if (MappingUtil.isExcludedFromPortfolio(form, transitMapping))
									{
										boolean isCopied = false;

										if (form == null)
										{
											form = (Questionnaire) revision.createChild
												("EAWorkItemFormArtifact", formDefinition.getName());
											form.setRevision(revision);
											form.setDefinition(formDefinition);
											revision.getValues(true).addMetaModelElement(form);
											isCopied = true;
										}
										// Diagram-with-detail content becomes form content
										// according to the mapping's kind.
										copyDiagramDetail(baseDiagram, form, transitMapping, context);
										if (isCopied)
										{
											context.registerCopyFroms(form);
											if (sharedForm == null && sharedFormTypeName != null
												&& sharedFormTypeName.getType() == form.getDefinition())
												sharedForm = form;
										}
									}
									definitionWI = form;
								} else if (sourceDefinition2 instanceof TransitionTarget
									&& definitionWI2 instanceof DiagramNode)
								{
									Questionnaire		baseForm = (Questionnaire) sourceDefinition;
									DiagramNode			diagramDefinition = (DiagramNode) definitionWI2;
									DiagramNodeLink		diagram = null;
									ModelElement2 copiedTo = context.getMappedElement(transitMapping);

									if (copiedTo instanceof DiagramNodeLink)
										diagram = (DiagramNodeLink) copiedTo;
									if (MappingUtil.isExcludedFromPortfolio(diagram, transitMapping))
									{
										boolean isCopied = false;

										if (diagram == null)
										{
											diagram = (DiagramNodeLink) revision.createChild
												("EAWorkItemDiagramWithDetailArtifact",
												diagramDefinition.getName());
											diagram.setRevision(revision);
											diagram.setDefinition(diagramDefinition);
											revision.getValues(true).addMetaModelElement(diagram);
											isCopied = true;
										}
										// A form becomes a diagram with detail according to the
										// mapping's template and kind.
										convertFormWithDetail(baseForm, diagram, transitMapping, context);
										if (isCopied)
											context.registerCopyFroms(diagram);
									}
									definitionWI = diagram;
								} else if (sourceDefinition2 instanceof DiagramNode
									&& definitionWI2 instanceof TransitNode)
								{
									DiagramNodeLink		baseDiagram = (DiagramNodeLink) sourceDefinition;
									TransitNode			diagramDefinition = (TransitNode) definitionWI2;
									TransitNodeLink		diagram = null;
									ModelElement2 copiedTo = context.getMappedElement(transitMapping);

									if (copiedTo instanceof TransitNodeLink)
										diagram = (TransitNodeLink) copiedTo;
									if (MappingUtil.isExcludedFromPortfolio(diagram, transitMapping))
									{
										boolean isCopied = false;

										if (diagram == null)
										{
											diagram = (TransitNodeLink) revision.createChild
												("EAWorkItemDiagramWithDetailArtifact",
												diagramDefinition.getName());
											diagram.setRevision(revision);
											diagram.setDefinition(diagramDefinition);
											revision.getValues(true).addMetaModelElement(diagram);
											isCopied = true;
										}
										// A diagram with detail becomes a plain diagram through
										// the mapping's template.
										applyDiagramTemplate(baseRevision, revision, baseDiagram,
											diagram, transitMapping, context);
										if (isCopied)
											context.registerCopyFroms(diagram);
									}
									definitionWI = diagram;
								} else
								{
									// An unsupported pair of types is reported and leaves no
									// element.
									reportError("Not yet support copy definition across type \""
										+ sourceDefinition2.getModelType() + "\" \""
										+ definitionWI2.getModelType() + "\"");
									definitionWI = null;
								}
							} else
							{
								// A cross-type entry without a mapping cannot be converted, so it
								// is reported and produces nothing.
								reportError("Not yet support copy definition across type");
								definitionWI = null;
							}
							// Each created or reused element points at the mapping's target
							// definition and lists the base work item as a source.
							if (definitionWI != null && transitMapping != null)
								definitionWI.setModelPropertyAsMetaModelElement("definition",
									transitMapping.getToDefinition());
							if (definitionWI != null)
								definitionWI.getModelPropertyAsMetaModelElementCollection("copiedFromWorkItems",
									true).addMetaModelElement(baseRevisionWI);
						}
					}
				}

			// Afterwards the revision lists the base work item as copied-from. It is also taken
			// off the modified list unless the two work items are linked or required, so
			// collectOperation's containsSecondaryMember test then gives false for this pair.
			setCollectionMember(revision, baseRevisionWI, true);

			if (!MappingUtil.isLinkedOrRequired(baseRevisionWI, revisionWI))
				setSecondaryMember(revision, baseRevisionWI, false);
		}
	}

	public static boolean isFullyCopied(Revision revision1, Revision revision2) {
		boolean fullyCopied = false;

		// Example: revision1 has a definition with copyTos mappings to D1 in revision2 and to D2
		// elsewhere. The pair is fully copied only while revision2's definitions still contain D1;
		// D2 is ignored. An incompatible pair is never fully copied, while a compatible pair with
		// no definitions is.
		if (MappingUtil.isCompatiblePair(revision1.getWorkItem(), revision2.getWorkItem())) {
			fullyCopied = true;
			ElementCollection copies = revision1.getDefinitions(false);

			if (null != copies && !copies.isMetaModelElementEmpty()) {
				ModelElement2[] copiesArr = copies.toMetaModelElementArray();

				for (ModelElement2 element : copiesArr) {
					TransitMappingList mappings = (TransitMappingList)element.getModelPropertyAsMetaModelElementCollection("copyTos", false);
					if (null != mappings && !mappings.isMetaModelElementEmpty()) {
						TransitMapping[] mappingArr = mappings.toTransitMappingArray();

						for (TransitMapping mapping : mappingArr) {
							ModelElement2 copy = mapping.getToDefinition();

							// only copies that landed in the second revision must still be present there
							if (copy.getModelPropertyAsMetaModelElement("revision") == revision2) {
								// The first missing copy ends both loops with false.
								ElementCollection definitions2 = revision2.getDefinitions(false);

								if (null == definitions2 || !definitions2.containsMetaModelElement(copy)) {
									fullyCopied = false;

									break;
								}
							}
						}
					}

					if (!fullyCopied) {
						break;
					}
				}
			}
		}

		return fullyCopied;
	}

	private static TypedName diffRevisions(Revision newRevision, Revision oldRevision) {
		return ArchitectureDiagramBuilder.diffRevisions(newRevision, oldRevision);
	}

	public static boolean hasElements(ChildItem childItem) {
		ChildItemCollection children = childItem.getChildren(false);

		return (null != children && !children.isMetaModelElementEmpty());
	}

	/**
	 * Whether the work item's working revision holds any values; false without a work item or a
	 * working revision.
	 */
	private static boolean hasValues(TimerEventRef workItem) {
		Revision revision = workItem == null ? null : workItem.getWorkingRevision();
		ElementCollection values = revision == null ? null : revision.getValues(false);
		return values != null && !values.isMetaModelElementEmpty();
	}

	public static boolean hasCopiedElements(TimerEventRef workItemRef) {
		boolean copied = false;
		// Only the new revision is examined. A work item without one gives false.
		Revision revision = workItemRef.getNewRevision();

		if (null != revision) {
			TimerEventRefList copiedFromWorkItems = revision.getCopiedFromWorkItems(false);

			copied = (null != copiedFromWorkItems && !copiedFromWorkItems.isMetaModelElementEmpty());
		}

		return copied;
	}

	/**
	 * True when the item's work item hands its revision on to other work items, so that what was
	 * just copied into it has to be copied on in a nested pass.
	 */
	static boolean hasPendingCopies(ChildItem item) {
		// A null work item, or one with no copy-to list, gives false.
		TimerEventRef workItem = item.getWorkItem();
		TimerEventRefList targets = workItem == null ? null : workItem.getCopyToWorkItems(false);
		return targets != null && !targets.isMetaModelElementEmpty();
	}

	/**
	 * The undo transaction that brackets a whole copy pass, so that one undo takes the copy back.
	 * Transactions nest, so a nested pass inside it adds no edit of its own.
	 */
	static UndoTransaction getChangeCollector() {
		if (changeCollector == null) {
			changeCollector = new UndoTransaction();
		}
		return changeCollector;
	}

	/**
	 * Merges the values of the source revision into the target revision, matching elements by their copy key.
	 */
	public static void mergeRevision(TimerEventRef workItemRef) {
		// The tracker watches the target revision for the whole merge and is released at the end.
		// The source revision is not tracked.
		RevisionTracker tracker = new RevisionTracker();
		Revision sourceRevision = workItemRef.getNewRevision();
		Revision targetRevision = workItemRef.getWorkingRevision();

		tracker.track(targetRevision);

		ArrayList targetElements = new ArrayList();
		HashMap targetElementMap = new HashMap();
		ArrayList sourceElements = new ArrayList();
		ArrayList sourceElementKeys = new ArrayList();
		HashMap elementMap = new HashMap();
		// Target values are keyed by getCopyKey. With duplicate keys the map keeps the last
		// target, and the cleanup loop below removes the others that share a key with a source
		// value.
		ElementCollection targetCollection = targetRevision.getValues(false);

		if (null != targetCollection && !targetCollection.isMetaModelElementEmpty()) {
			ModelElement2[] targetArr = targetCollection.toMetaModelElementArray();

			for (ModelElement2 elem : targetArr) {
				targetElements.add(elem);

				Object key = getCopyKey(elem);

				targetElementMap.put(key, elem);
			}
		}

		ElementCollection sourceCollection = sourceRevision.getValues(false);

		if (null != sourceCollection && !sourceCollection.isMetaModelElementEmpty()) {
			ModelElement2[] sourceArr = sourceCollection.toMetaModelElementArray();

			for (ModelElement2 element : sourceArr) {
				sourceElements.add(element);

				// Source keys are kept in order, so the cleanup loop can tell which target keys
				// the source also has.
				Object key = getCopyKey(element);

				sourceElementKeys.add(key);

				ModelElement2 target = (ModelElement2)targetElementMap.get(key);

				if (null != target) {
					elementMap.put(element, target);
				}
			}
		}

		ArrayList addedElements = new ArrayList();
		ArrayList removedElements = new ArrayList();
		ArrayList mergedElements = new ArrayList(targetElements);
		ArrayList processedElements = new ArrayList();
		ArrayList copiedElements = new ArrayList();

		// Each source value either merges into the target with the same key, replaces it at the
		// same position, or is inserted as a new value.
		for (int i = 0; i < sourceElements.size(); i++) {
			ModelElement2 sourceElement = (ModelElement2)sourceElements.get(i);
			ModelElement2 targetElement = (ModelElement2)elementMap.get(sourceElement);
			boolean isProcessed = false;

			if (null != targetElement) {
				// Two questionnaires with definitions on both sides are merged in place: the
				// target keeps its position, and its content is rebuilt from the source form. The
				// source form is deleted afterwards.
				if (targetElement instanceof Questionnaire && sourceElement instanceof Questionnaire) {
					Questionnaire targetForm = (Questionnaire)targetElement;
					Questionnaire sourceForm = (Questionnaire)sourceElement;
					TransitionTarget targetTransitionTarget = targetForm.getDefinition();
					TransitionTarget sourceTransitionTarget = sourceForm.getDefinition();

					if (null != targetTransitionTarget && null != sourceTransitionTarget) {
						ArrayList sourceMappings = new ArrayList();
						ArrayList sourceDefinitions = new ArrayList();
						// Collects the copyFroms mappings of the source form's definition whose
						// source definitions lie in revisions of the work items the source form
						// was copied from. The same is done for the target form below.
						TimerEventRefList sourceRefs = sourceForm.getCopiedFromWorkItems(false);

						if (null != sourceRefs && !sourceRefs.isMetaModelElementEmpty()) {
							TransitMappingList mappings = sourceTransitionTarget.getCopyFroms(false);

							if (null != mappings && !mappings.isMetaModelElementEmpty()) {
								TransitMapping[] mappingArr = mappings.toTransitMappingArray();

								for (TransitMapping mapping : mappingArr) {
									ModelElement2 copy = mapping.getFromDefinition();

									if (sourceRefs.containsMetaModelElement(((Revision)copy.getModelPropertyAsMetaModelElement("revision")).getWorkItem())) {
										sourceMappings.add(mapping);

										if (!sourceDefinitions.contains(copy)) {
											sourceDefinitions.add(copy);
										}
									}
								}
							}
						}

						ArrayList targetMappings = new ArrayList();
						ArrayList targetDefinitions = new ArrayList();
						TimerEventRefList targetRefs = targetForm.getCopiedFromWorkItems(false);

						if (null != targetRefs && !targetRefs.isMetaModelElementEmpty()) {
							TransitMappingList mappings = targetTransitionTarget.getCopyFroms(false);

							if (null != mappings && !mappings.isMetaModelElementEmpty()) {
								TransitMapping[] mappingArr = mappings.toTransitMappingArray();

								for (TransitMapping mapping : mappingArr) {
									ModelElement2 copy = mapping.getFromDefinition();

									if (targetRefs.containsMetaModelElement(((Revision)copy.getModelPropertyAsMetaModelElement("revision")).getWorkItem())) {
										targetMappings.add(mapping);

										if (!targetDefinitions.contains(copy)) {
											targetDefinitions.add(copy);
										}
									}
								}
							}
						}

						PairedRef incomingLinks[] = ArchitectureDiagramBuilder.getIncomingLinks(sourceForm);
						ArrayList allLinkedDefinitions = new ArrayList();

						allLinkedDefinitions.addAll(sourceDefinitions);
						// For definitions that both forms came from, the parts of the target that
						// depend on them are cleared before the source content is applied.
						allLinkedDefinitions.retainAll(targetDefinitions);

						for (ModelElement2 definition : (ArrayList<ModelElement2>)allLinkedDefinitions) {
							copyChildren(definition, (ModelElement2)targetForm, null);
						}

						// Target parts that depend on a copy-from work item of the source form are
						// cleared too, but only when that work item's detail step is the first end
						// of an incoming link.
						if (null != incomingLinks) {
							TimerEventRefList refs = sourceForm.getCopiedFromWorkItems(false);

							if (null != refs && !refs.isMetaModelElementEmpty()) {
								TimerEventRef workItemRefs[] = refs.toRefArray();

								for (TimerEventRef workItemRefX : workItemRefs) {
									ParamRef paramRef = new ParamRef(workItemRefX.getDetailStep());
									boolean contained = false;

									for (PairedRef link : incomingLinks) {
										if (paramRef.equals(link.getFirst())) {
											contained = true;

											break;
										}
									}

									if (contained) {
										copyChildren((ModelElement2)workItemRefX, (ModelElement2)targetForm, null);
									}
								}
							}
						}

						// Each source mapping is applied according to its pair of definition
						// types. Kind 0 copies with sub diagrams, kind 1 moves the form diagram,
						// and any other kind or pair only raises a warning.
						for (TransitMapping mapping : (ArrayList<TransitMapping>)sourceMappings) {
							ModelElement2 from = mapping.getFromDefinition();
							ModelElement2 to = mapping.getToDefinition();

							if ((from instanceof TimerElement) && (to instanceof TransitionTarget)) {
								replaceDiagram(sourceForm, targetForm, mapping);
							} else if ((from instanceof TransitNode) && (to instanceof TransitionTarget)) {
								moveDiagram(sourceForm, targetForm, mapping);
							} else if ((from instanceof TransitionTarget) && (to instanceof TransitionTarget)) {
								copyFilteredForm(sourceForm, targetForm, mapping.getFormToFormGenericModelTypes(), mapping.getFormToFormModelTypes());
							} else if ((from instanceof TransitionTarget) && (to instanceof DiagramNode)) {
								int kind = mapping.getFormToDiagramWithDetailKind();

								if (0 == kind) {
									copyDiagramWithSubdiagrams(sourceForm, targetForm, mapping);
								} else if (1 == kind) {
									moveFormDiagram(sourceForm, targetForm, mapping);
								} else {
									reportWarning("Not yet support apply \"" + from.getModelType() + "\" to \"" + to.getModelType() + "\" with kind \"" + kind + "\"");
								}
							} else if ((from instanceof DiagramNode) && (to instanceof TransitionTarget)) {
								int kind = mapping.getDiagramWithDetailToFormKind();

								if (0 == kind) {
									copyDiagramWithSubdiagrams(sourceForm, targetForm, mapping);
								} else if (1 == kind) {
									moveFormDiagram(sourceForm, targetForm, mapping);
								} else {
									reportWarning("Not yet support apply \"" + from.getModelType() + "\" to \"" + to.getModelType() + "\" with kind \"" + kind + "\"");
								}
							} else {
								reportWarning("Not yet support apply \"" + from.getModelType() + "\" to \"" + to.getModelType() + "\"");
							}
						}

						// Finally, the sub elements linked to each incoming work item move under
						// the matching value area of the target.
						if (null != incomingLinks) {
							TimerEventRefList refs = sourceForm.getCopiedFromWorkItems(false);

							if (null != refs && !refs.isMetaModelElementEmpty()) {
								TimerEventRef workItemRefs[] = refs.toRefArray();

								for (TimerEventRef workItemRefX : workItemRefs) {
									ParamRef paramRef = new ParamRef(workItemRefX.getDetailStep());

									for (PairedRef link : incomingLinks) {
										if (paramRef.equals(link.getFirst())) {
											copyMatchingSubElements(sourceForm, targetForm, workItemRefX, link);

											break;
										}
									}
								}
							}
						}

						processedElements.add(targetForm);
						copiedElements.add(sourceForm);

						isProcessed = true;
					}
				}

				// Any other matched pair: the source value takes the target's place in the order,
				// and the target is deleted.
				if (!isProcessed) {
					removedElements.add(targetElement);
					addedElements.add(sourceElement);
					mergedElements.set(mergedElements.indexOf(targetElement), sourceElement);
				}
			} else {
				// For an unmatched source value: with source order [a, b] and a already at index
				// 2, b goes to index 3, or to the end when that index is past the last element. A
				// predecessor that merged into a target is not in the list, so indexOf gives -1
				// and the value goes to index 0, as the first source value always does.
				int targetIndex = -1;

				if (i > 0) {
					// insert right after the element that precedes it in the source revision
					targetIndex = mergedElements.indexOf(sourceElements.get(i - 1)) + 1;

					if (targetIndex < mergedElements.size()) {
						addedElements.add(sourceElement);
						mergedElements.add(targetIndex, sourceElement);
					} else {
						addedElements.add(sourceElement);
						mergedElements.add(sourceElement);
					}
				} else {
					addedElements.add(sourceElement);
					mergedElements.add(0, sourceElement);
				}
			}
		}

		ModelElement2 mergedNewElements[] = (ModelElement2[])mergedElements.toArray(new ModelElement2[mergedElements.size()]);

		for (ModelElement2 elem : mergedNewElements) {
			// Removes target values that share a key with some source value but were neither
			// merged nor replaced. Replaced targets have already left the list.
			if (targetElements.contains(elem) && !processedElements.contains(elem) && sourceElementKeys.contains(getCopyKey(elem))) {
				mergedElements.remove(elem);
				removedElements.add(elem);
			}
		}

		// Every source value is pointed at the working definition of its current definition.
		for (ModelElement2 addedElementX : (ArrayList<ModelElement2>)sourceElements) {
			ModelElement2 element = addedElementX.getModelPropertyAsMetaModelElement("definition");

			if (null != element) {
				ModelElement2 workingDefinition = element.getModelPropertyAsMetaModelElement("workingDefinition");

				addedElementX.setModelPropertyAsMetaModelElement("definition", workingDefinition);
			}
		}

		// Replaced and left-over targets are deleted first, then the merged source forms.
		for (ModelElement2 removedElement : (ArrayList<ModelElement2>)removedElements) {
			deleteSilently(removedElement);
		}

		for (ModelElement2 copiedElement : (ArrayList<ModelElement2>)copiedElements) {
			deleteSilently(copiedElement);
		}

		// Added values move from the source collection into the target one, become children of the
		// target revision and point at it.
		if (!addedElements.isEmpty()) {
			if (null == targetCollection) {
				targetCollection = targetRevision.getValues(true);
			}

			for (ModelElement2 addedElementX : (ArrayList<ModelElement2>)addedElements) {
				if (null != sourceCollection) {
					sourceCollection.removeMetaModelElement(addedElementX);
				}

				targetCollection.addMetaModelElement(addedElementX);
				targetRevision.addChild(addedElementX);
				addedElementX.setModelPropertyAsMetaModelElement("revision", targetRevision);
			}
		}

		// The final order is applied in a single reorder of the target collection.
		if (!mergedElements.isEmpty()) {
			ElementCollection mergedCollection = new ModelElementList();

			for (ModelElement2 mergedElement : (ArrayList<ModelElement2>)mergedElements) {
				mergedCollection.addMetaModelElement(mergedElement);
			}

			if (null == targetCollection) {
				targetCollection = targetRevision.getValues(true);
			}

			targetCollection.reorderMetaModelElements(mergedCollection);
		}

		// Copy-from work items move from the source revision to the target one, each once, and are
		// taken off the target's modified list.
		TimerEventRefList sourceCopiedFromWorkItems = sourceRevision.getCopiedFromWorkItems(false);

		if (null != sourceCopiedFromWorkItems && !sourceCopiedFromWorkItems.isMetaModelElementEmpty()) {
			TimerEventRef copiedFromWorkItems[] = sourceCopiedFromWorkItems.toRefArray();

			for (TimerEventRef copiedFromWorkItemX : copiedFromWorkItems) {
				sourceCopiedFromWorkItems.removeMetaModelElement(copiedFromWorkItemX);

				TimerEventRefList targetCopiedFromWorkItems = targetRevision.getCopiedFromWorkItems(true);

				if (!targetCopiedFromWorkItems.containsMetaModelElement(copiedFromWorkItemX)) {
					targetCopiedFromWorkItems.addRef(copiedFromWorkItemX);
				}

				setSecondaryMember(targetRevision, copiedFromWorkItemX, false);
			}
		}

		tracker.release();
	}

	public static void clearRevision(TimerEventRef workItemRef) {
		// Empties the new revision: its values are deleted and its copy-from list is cleared,
		// while the revision itself stays.
		Revision sourceRevision = workItemRef.getNewRevision();
		ElementCollection sourceCollection = sourceRevision.getValues(false);

		if (null != sourceCollection && !sourceCollection.isMetaModelElementEmpty()) {
			ModelElement2[] sourceArr = sourceCollection.toMetaModelElementArray();

			for (ModelElement2 element : sourceArr) {
				deleteSilently(element);
			}
		}

		TimerEventRefList sourceCopiedFromWorkItems = sourceRevision.getCopiedFromWorkItems(false);

		if (null != sourceCopiedFromWorkItems && !sourceCopiedFromWorkItems.isMetaModelElementEmpty()) {
			TimerEventRef copiedFromWorkItems[] = sourceCopiedFromWorkItems.toRefArray();

			for (TimerEventRef copiedFromWorkItemX : copiedFromWorkItems) {
				sourceCopiedFromWorkItems.removeMetaModelElement(copiedFromWorkItemX);
			}
		}
	}

	private static TypeBundle getCopyInfo(ModelElement2 element) {
		// For the six supported value types, the bundle holds the copied-from work items (types)
		// and its definition's copyFroms (attributes) and copyTos (operations) mappings. Each is
		// null when absent or empty. Any other type is warned about and gives null, which both
		// callers skip.
		TypeBundle infos = new TypeBundle();

		if (element instanceof RevisionNodeLink) {
			RevisionNodeLink definition = (RevisionNodeLink)element;
			TimerEventRefList types = definition.getCopiedFromWorkItems(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			RevisionNode attributes = definition.getDefinition();

			if (null != attributes) {
				TransitMappingList mappings = attributes.getCopyFroms(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.attributes = mappings.toTransitMappingArray();
				}

				mappings = attributes.getCopyTos(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.operations = mappings.toTransitMappingArray();
				}
			}
		} else if (element instanceof TransitNodeLink) {
			TransitNodeLink definition = (TransitNodeLink)element;
			TimerEventRefList types = definition.getCopiedFromWorkItems(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			TransitNode attributes = definition.getDefinition();

			if (null != attributes) {
				TransitMappingList mappings = attributes.getCopyFroms(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.attributes = mappings.toTransitMappingArray();
				}

				mappings = attributes.getCopyTos(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.operations = mappings.toTransitMappingArray();
				}
			}
		} else if (element instanceof DiagramNodeLink) {
			DiagramNodeLink definition = (DiagramNodeLink)element;
			TimerEventRefList types = definition.getCopiedFromWorkItems(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			DiagramNode attributes = definition.getDefinition();

			if (null != attributes) {
				TransitMappingList mappings = attributes.getCopyFroms(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.attributes = mappings.toTransitMappingArray();
				}

				mappings = attributes.getCopyTos(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.operations = mappings.toTransitMappingArray();
				}
			}
		} else if (element instanceof ArtifactElementR) {
			ArtifactElementR definition = (ArtifactElementR)element;
			TimerEventRefList types = definition.getOrCreateCopiedFromWorkItems(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			DefinitionTypeR attributes = definition.getDefinition();

			if (null != attributes) {
				TransitMappingList mappings = attributes.getCopyFroms(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.attributes = mappings.toTransitMappingArray();
				}

				mappings = attributes.getCopyTos(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.operations = mappings.toTransitMappingArray();
				}
			}
		} else if (element instanceof HtmlTextArtifact) {
			HtmlTextArtifact definition = (HtmlTextArtifact)element;
			TimerEventRefList types = definition.getCopiedFromWorkItems(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			TimerElement attributes = definition.getDefinition();

			if (null != attributes) {
				TransitMappingList mappings = attributes.getCopyFroms(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.attributes = mappings.toTransitMappingArray();
				}

				mappings = attributes.getCopyTos(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.operations = mappings.toTransitMappingArray();
				}
			}
		} else if (element instanceof Questionnaire) {
			Questionnaire definition = (Questionnaire)element;
			TimerEventRefList types = definition.getCopiedFromWorkItems(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			TransitionTarget attributes = definition.getDefinition();

			if (null != attributes) {
				TransitMappingList mappings = attributes.getCopyFroms(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.attributes = mappings.toTransitMappingArray();
				}

				mappings = attributes.getCopyTos(false);

				if (null != mappings && !mappings.isMetaModelElementEmpty()) {
					infos.operations = mappings.toTransitMappingArray();
				}
			}
		} else {
			reportWarning("Not yet support get copy info for definition \"" + element.getModelType() + "\"");

			return null;
		}

		return infos;
	}

	/**
	 * Key used to match elements across revisions: the working definition id, the definition id,
	 * the sorted ids of the artifacts copied from, or the element id itself.
	 */
	static Object getCopyKey(ModelElement2 element) {
		// Example: a value whose definition has a working definition W gives W's id. Without W it
		// gives the definition's id. With no definition but copied-from artifacts with ids b7 and
		// a3, the key is a3b7. With none of these, the key is its own id.
		Object key;
		ModelElement2 definition = element.getModelPropertyAsMetaModelElement("definition");

		if (null != definition) {
			ModelElement2 workingDefinition = definition.getModelPropertyAsMetaModelElement("workingDefinition");

			if (null != workingDefinition) {
				key = workingDefinition.getId();
			} else {
				key = definition.getId();
			}
		} else {
			ElementCollection copiedFromArtifacts = element.getModelPropertyAsMetaModelElementCollection("copiedFromArtifacts", false);

			if (null != copiedFromArtifacts && !copiedFromArtifacts.isMetaModelElementEmpty()) {
				ArrayList ids = new ArrayList();
				ModelElement2 copiedFromArtifactArr[] = copiedFromArtifacts.toMetaModelElementArray();

				for (ModelElement2 copiedFromArtifact : copiedFromArtifactArr) {
					String id = copiedFromArtifact.getId();

					ids.add(id);
				}

				// Sorting makes the key independent of the order in which the artifacts are
				// listed.
				Collections.sort(ids);

				StringBuffer buffer = new StringBuffer();

				for (String id : (ArrayList<String>)ids) {
					buffer.append(id);
				}

				key = buffer.toString();
			} else {
				key = element.getId();
			}
		}

		return key;
	}

	public static void setCollectionMember(Revision revision, TimerEventRef artifactRef, boolean added) {
		// With added true, the copied-from list is created when needed and the work item is added
		// once. With false it is removed, provided the list exists.
		if (added) {
			TimerEventRefList refs = revision.getCopiedFromWorkItems(true);

			if (!refs.containsMetaModelElement(artifactRef)) {
				refs.addRef(artifactRef);
			}
		} else {
			TimerEventRefList refs = revision.getCopiedFromWorkItems(false);

			if (null != refs) {
				refs.removeMetaModelElement(artifactRef);
			}
		}
	}

	/**
	 * False when the revision has no copied-from list or the list is empty.
	 */
	private static boolean containsElement(Revision revision, TimerEventRef artifactRef) {
		TimerEventRefList refs = revision.getCopiedFromWorkItems(false);

		if (null != refs && !refs.isMetaModelElementEmpty()) {
			return refs.containsMetaModelElement(artifactRef);
		} else {
			return false;
		}
	}

	public static void setSecondaryMember(Revision revision, TimerEventRef artifactRef, boolean added) {
		// The same add-once and remove rule as setCollectionMember, applied to the
		// modified-artifacts list.
		if (added) {
			TimerEventRefList refs = revision.getModifiedWorkItemArtifacts(true);

			if (!refs.containsMetaModelElement(artifactRef)) {
				refs.addRef(artifactRef);
			}
		} else {
			TimerEventRefList refs = revision.getModifiedWorkItemArtifacts(false);

			if (null != refs) {
				refs.removeMetaModelElement(artifactRef);
			}
		}
	}

	public static boolean containsSecondaryMember(Revision revision, TimerEventRef artifactRef) {
		// False when the revision has no modified list.
		TimerEventRefList refs = revision.getModifiedWorkItemArtifacts(false);

		return (null != refs && refs.containsMetaModelElement(artifactRef));
	}

	/**
	 * Run on each root revision before its copies (ModelCopier.copyRootChildren). Iterates a
	 * snapshot since each call removes from the list being read.
	 */
	static void clearSecondaryMembers(Revision revision) {
		TimerEventRefList refs = revision.getModifiedWorkItemArtifacts(false);

		if (null != refs && !refs.isMetaModelElementEmpty()) {
			TimerEventRef workItemRefArr[] = refs.toRefArray();

			for (TimerEventRef timerEventRef : workItemRefArr) {
				setSecondaryMember(revision, timerEventRef, false);
			}
		}
	}

	private static void copyDefinitionInfo(RevisionNodeLink sourceElement, RevisionNodeLink targetElement, RevisionNode definition) {
		// The given definition replaces the source's. The key is copied in every case.
		if (null != definition) {
			targetElement.setDefinition(definition);
		} else {
			targetElement.setDefinition(sourceElement.getDefinition());
		}

		targetElement.setKey(sourceElement.getKey());
	}

	public static void copyDefinitionReference(TransitNodeLink sourceElement, ModelElement2 overlapElement, TransitNodeLink targetElement, TransitNode definition, CopyContext context) {
		// Besides setting the definition, this converts the linked diagram into a diagram owned by
		// the target element.
		if (null != definition) {
			targetElement.setDefinition(definition);
		} else {
			targetElement.setDefinition(sourceElement.getDefinition());
		}

		String diagramId = sourceElement.getDiagramId();

		if (null != diagramId && diagramId.length() > 0) {
			Diagram diagram = sourceElement.getModelRepository().getProject().getDiagramSet().findDiagram(diagramId);

			if (null != diagram) {
				ModelElement2 linkedElement;

				// Links of the converted diagram are reported against overlapElement when it is
				// given, and against the source's definition otherwise.
				if (null != overlapElement) {
					linkedElement = overlapElement;
				} else {
					linkedElement = sourceElement.getDefinition();
				}

				String diagramName;
				TransitNode definitionX = targetElement.getDefinition();
				Viewpoint viewpoint;

				// The new diagram takes the target definition's name and viewpoint. Without a
				// definition it takes the source diagram's name and the viewpoint the catalogue
				// finds for that diagram.
				if (null != definitionX) {
					diagramName = definitionX.getName();
					viewpoint = definitionX.getViewpoint();
				} else {
					diagramName = diagram.getName();
					viewpoint = new ViewpointCatalog().findViewpointFor(diagram);
				}

				Diagram clonedDiagram = convertDiagram(diagram, targetElement, diagramName, viewpoint, new OptionalLinkListener(linkedElement), context);

				if (null != clonedDiagram) {
					// Target and diagram point at each other: the target holds the diagram's id,
					// and the diagram holds the target's id as its parent.
					targetElement.setDiagramId(clonedDiagram.getId());
					clonedDiagram.setParentId(targetElement.getId());
				}
			}
		}
	}


	private static void copyFormNode(DiagramNodeLink sourceNode, DiagramNodeLink targetNode, DiagramNode counterpart,
			CopyContext context) {
		// Handle counterpart
		if (counterpart != null) {
			targetNode.setDefinition(counterpart);
		} else {
			targetNode.setDefinition(sourceNode.getDefinition());
		}

		// Handle subdiagram
		String id = sourceNode.getDiagramId();
		// A sub diagram is converted only when the source names a diagram that still exists. The
		// target definition's diagram type, when there is one, is passed as the conversion's
		// target definition.
		if (id != null && id.length() > 0) {
			Project project = sourceNode.getModelRepository().getProject();
			DiagramHolder holder = project.getDiagramSet();
			Diagram sourceDiagram = holder.findDiagram(id);
			if (sourceDiagram != null) {
				DiagramNode sourceNodeDef = sourceNode.getDefinition();
				DiagramNode targetNodeDef = targetNode.getDefinition();
				String type;
				Viewpoint viewpoint;

				// Prefer the target definition, else derive from the source diagram
				if (targetNodeDef != null) {
					type = targetNodeDef.getDiagramType();
					viewpoint = targetNodeDef.getViewpoint();
				} else {
					type = sourceDiagram.getDiagramType();
					ViewpointCatalog catalog = new ViewpointCatalog();
					viewpoint = catalog.findViewpointFor(sourceDiagram);
				}
				// The listener links each copied element to the source node's definition.
				ChildLinkListener listener = new ChildLinkListener(sourceNodeDef);
				Diagram targetDiagram = convertDiagram(sourceDiagram, targetNode, type, viewpoint, listener, context);
				if (targetDiagram != null) {
					targetNode.setDiagramId(targetDiagram.getId());
					targetDiagram.setOwnerId(targetNode.getId());
				}
			}
		}

		// Correct template
		DiagramNode templateSource = sourceNode.getDefinition();
		targetNode.setDefinition(templateSource);

		// Collect row definitions of the template
		ArrayList rowSet = new ArrayList();
		// Rows are read from the source node's definition. Without rows no values are copied.
		RowDefinitionCollection rows = templateSource.getRows(false);
		if (rows != null) {
			if (!rows.isMetaModelElementEmpty()) {
				EAWorkItemDiagramWithDetailRowDefinitionModel[] rowData = rows.getRowArray();
				for (EAWorkItemDiagramWithDetailRowDefinitionModel row : rowData) {
					rowSet.add(row);
				}
			}
		}

		// If rows defined, copy values
		if (!rowSet.isEmpty()) {
			// Find source
			ElementBinding sourceBind = loadDiagramModelById(sourceNode.getDiagramId(), sourceNode.getModelRepository().getProject());
			// Copying row values needs both diagrams, found by id, and elements of the
			// definition's model types on each side.
			if (sourceBind != null) {
				// Find target
				ElementBinding targetBind = loadDiagramModelById(targetNode.getDiagramId(), targetNode.getModelRepository().getProject());
				if (targetBind != null) {

					// Locate source
					Viewpoint sourceView = sourceBind.getView();
					ModelElement2[] sources = findElements(sourceNode, sourceBind.getElement(), sourceView);
					if (sources != null && sources.length > 0) {
						// Locate target
						Viewpoint targetView = targetBind.getView();
						ModelElement2[] targets = findElements(targetNode, targetBind.getElement(), targetView);
						if (targets != null && targets.length > 0) {
							// Attempt to match each source with target
							List sourceTrack = Arrays.asList(sources);
							// Each target element takes its values from the first of its source
							// elements that appears among the source diagram's elements. A target
							// with no such source is left alone.
							for (ModelElement2 target : targets) {
								// Find source
								ArrayList matchingSources = ElementRelations.getSourceElements(target);
								ModelElement2 matchingSource = null;
								for (Iterator iter = matchingSources.iterator(); iter
										.hasNext();) {
									ModelElement2 matchingElement = (ModelElement2) iter
											.next();
									if (sourceTrack.contains(matchingElement)) {
										matchingSource = matchingElement;
										break;
									}
								}

								// If source found, copy values
								if (matchingSource != null) {
									for (EAWorkItemDiagramWithDetailRowDefinitionModel row : (ArrayList<EAWorkItemDiagramWithDetailRowDefinitionModel>) rowSet) {
										// Copy property
										String propertyId = row.getFieldName();
										// Each row names one property. Its value is read with the
										// source diagram's viewpoint and written with the target
										// diagram's viewpoint.
										setProperty(targetView, target, propertyId, getProperty(sourceView, matchingSource, propertyId));
									}
								}
							}
						}
					}
				}
			}
		}

	}

	private static void copyFormField(ArtifactElementR oldField, ArtifactElementR newField, DefinitionTypeR template) {
		// Handle counterpart
		if (template != null) {
			newField.setDefinition(template);
		} else {
			newField.setDefinition(oldField.getDefinition());
		}
		// The artifact key and the remaining state follow the old field after the definition has
		// been chosen.
		newField.setArtifactKey(oldField.getArtifactKey());

		// Copy details
		ArtifactElementR.copyState(oldField, newField);
	}

	private static void copyFormSection(HtmlTextArtifact oldSection, HtmlTextArtifact newSection, TimerElement template) {
		// Handle counterpart
		if (template != null) {
			newSection.setDefinition(template);
		} else {
			newSection.setDefinition(oldSection.getDefinition());
		}

		// Copy details
		HtmlTextArtifact.copyText(oldSection, newSection);
	}

	/**
	 * Clears from the second argument every descendant that depends on the first argument, or that
	 * is a questionnaire category, and deletes all of the second argument's sub diagrams. Nothing
	 * is copied here.
	 */
	private static void copyChildren(ModelElement2 target, ModelElement2 source, CopyContext context) {
		// Remove dependent children
		ModelElement2[] children = source.toChildrenArray();
		if (children != null) {
			for (ModelElement2 child : children) {
				// Remove depedant link/diagram nodes
				removeDependentChildren(target, child, context);
			}
		}

		// Remove sub-diagrams
		Diagram[] subDiagrams = source.toSubDiagramArray();
		if (subDiagrams != null) {
			for (Diagram diagram : subDiagrams) {
				deleteSilently(diagram);
			}
		}
	}

	private static void removeDependentChildren(ModelElement2 target, ModelElement2 element, CopyContext context) {
		boolean printing = false;

		// If form field depends on target, remove
		boolean hasSource = ElementRelations.getSourceElements(element).contains(
				target);
		// A matching element is deleted with its subtree, after the context records its siblings.
		// For a non-matching element, the search continues below it.
		if (hasSource | element instanceof EAQuestionnaireCategoryModel) {
			if (context != null) {
				context.recordSiblings(element);
			}
			deleteSilently(element);
		} else {
			ModelElement2[] children = element.toChildrenArray();
			if (children != null) {
				for (ModelElement2 child : children) {
					// Remove depedant link/diagram nodes
					removeDependentChildren(target, child, context);
				}
			}
		}
	}

	/**
	 * With no filter at all, the old form's value sections and groups are added to the new form as
	 * they are. Every child is then passed through copyFilteredElement.
	 */
	private static void copyFilteredForm(Questionnaire oldForm, Questionnaire newForm, String[] types, String[] names) {
		// Filter that caches match results
		LookupTable table = new LookupTable(types, names);

		// Copy main form elements if no filter given
		if (types == null && names == null) {
			ElementCollection elements = oldForm.getOrCreateValues(false);
			if (elements != null) {
				if (!elements.isMetaModelElementEmpty()) {
					ModelElement2[] children = elements.toMetaModelElementArray();
					for (ModelElement2 oldSection : children) {
						if (oldSection instanceof Node) {
							Node section = (Node) oldSection;
							if (isIncludedFormControl(section, table)) {
								ModelElement2 newSection = section;
								newForm.addChild(newSection);
								newForm.getOrCreateValues(true).addMetaModelElement(newSection);
							}
						} else if (oldSection instanceof WorkItemTransition) {
							WorkItemTransition state = (WorkItemTransition) oldSection;
							if (isIncludedFormGroup(state, table)) {
								WorkItemTransition newGroup = state;
								newForm.addChild(newGroup);
								newForm.getOrCreateValues(true).addMetaModelElement(newGroup);
							}
						}
					}
				}
			}
		}

		// Scan all catagories
		ModelElement2[] children = oldForm.toChildrenArray();
		if (children != null && children.length > 0) {
			for (ModelElement2 oldChild : children) {
				copyFilteredElement(oldChild, newForm, table);
			}
		}
	}

	private static boolean isIncludedFormControl(Node formItem, LookupTable table) {
		return true;
	}

	private static boolean isIncludedFormGroup(WorkItemTransition formGroup, LookupTable table) {
		return true;
	}

	private static ModelElement2 copyFilteredElement(ModelElement2 oldSection,
			ModelElement2 newSection, LookupTable table) {
		ModelElement2 newItem = null;

		// If match name/type -> copy
		boolean match = matchesFilter(oldSection, table);

		// An element that does not match the filter gives null and is not added. Its children are
		// not visited either.
		if (match) {
			// If already present, add missing contents
			boolean recurse = false;
			newItem = null;
			// A ContainerElement that already exists in the target under the same model type and
			// name is merged into by recursion rather than added a second time.
			if (oldSection instanceof ContainerElement) {
				newItem = newSection.getChildByName(oldSection.getModelType(), oldSection.getName());
				recurse = true;
			}
			if (newItem == null) {
				newItem = oldSection;
				recurse = false;
			}

			if (!recurse) {
				newSection.addChild(newItem);
			} else {
				// Copy included sub elements to preserve structure
				ModelElement2[] children = oldSection.toChildrenArray();
				if (children != null && children.length > 0) {
					for (ModelElement2 oldItem : children) {
						copyFilteredElement(oldItem, newItem, table);
					}
				}
			}
		}
		return newItem;
	}

	/**
	 * Example: with names [Actor] and no types, a TypedElement whose type name is Actor matches,
	 * and any other element matches only when some descendant does. Results are cached per element
	 * in the table, so a subtree reached twice is judged once.
	 */
	private static boolean matchesFilter(ModelElement2 item, LookupTable table) {
		// If no filter on types/names, then match all items
		String[] names = table.getNames();
		String[] types = table.getTypes();
		if (names == null && types == null) {
			return true;
		}

		// Check whether the result has been cached
		Boolean value = table.getFlag(item);
		if (value != null) {
			return value.booleanValue();
		}

		// If no filter on names, ignore name filter
		if (names != null) {
			// Match to to name/type
			if (item instanceof TypedElement) {
				TypedElement element = (TypedElement) item;
				if (Arrays.asList(names).contains(element.getTypeName())) {
					table.setFlag(item, Boolean.TRUE);
					return true;
				}
			}
		}

		// Match against type list
		if (types != null) {
			// Check type against list
			if (Arrays.asList(types).contains(item.getModelType())) {
				// Match
				table.setFlag(item, Boolean.TRUE);
				return true;
			}
		}

		// Check sub elements
		ModelElement2[] subItems = item.toChildrenArray();
		if (subItems != null && subItems.length > 0) {
			// Check each element
			for (ModelElement2 count : subItems) {
				if (matchesFilter(count, table)) {
					// Match
					table.setFlag(item, Boolean.TRUE);
					return true;
				}
			}
		}

		// Normal non match
		table.setFlag(item, Boolean.FALSE);
		return false;
	}

	private static void copyMatchingSubElements(Questionnaire oldForm, Questionnaire newForm, ModelElement2 oldSection,
			PairedRef ref) {
		// Find sub form data for name
		String categoryKey = ref.getFirstName();
		// For each value area of the old form named after the link's first name, the items linked
		// to oldSection are added to the same-named area of the new form.
		ElementCollection elements = oldForm.getOrCreateValues(false);
		if (elements != null) {
			if (!elements.isMetaModelElementEmpty()) {
				ModelElement2[] children = elements.toMetaModelElementArray();
				for (ModelElement2 newSection : children) {
					boolean isKeyMatch = categoryKey.equals(newSection.getName());
					if (isKeyMatch && newSection instanceof EAWorkItemFormArtifactValueModel) {
						// Get area to store data/widgets
						EAWorkItemFormArtifactValueModel oldValue = (EAWorkItemFormArtifactValueModel) newSection;
						EAWorkItemFormArtifactValueModel newValue = null;

						// Look for an existing area with the same name in the target
						ElementCollection targetElements = newForm.getOrCreateValues(false);
						if (targetElements != null) {
							if (!targetElements.isMetaModelElementEmpty()) {
								ModelElement2[] targetChildren = targetElements.toMetaModelElementArray();
								for (ModelElement2 section : targetChildren) {
									isKeyMatch = categoryKey.equals(section.getName());
									if (isKeyMatch && section instanceof EAWorkItemFormArtifactValueModel) {
										newValue = (EAWorkItemFormArtifactValueModel) section;
										break;
									}
								}
							}
						}

						// Locate the data
						ElementCollection container = oldValue.getChildCollection(false);
						if (container != null) {
							if (!container.isMetaModelElementEmpty()) {
								ModelElement2[] values = container.toMetaModelElementArray();
								for (ModelElement2 item : values) {
									boolean printing = false;
									ArrayList linked = ElementRelations.getSourceElements(item);
									if (linked.contains(oldSection)) {
										// If necessary, create area to store
										// copy
										if (newValue == null) {
											// The area is created only when the first linked item
											// needs it, through the provider's getNamedElement.
											newValue = getNamedElement(newForm, categoryKey);
										}

										ModelElement2 newItem = item;
										newValue.addChild(newItem);
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the new form's definition (the given transition, else the old form's), then copies
	 * content by template. The stakeholder template copies the stakeholders of the process step.
	 * The communication plan template takes neither branch and copies nothing. Any other named
	 * template is warned about and stops. With no template, content is copied according to the
	 * diagrams behind the two definitions.
	 */
	static void copyFormTemplate(Questionnaire oldForm, Questionnaire newForm, TransitionTarget transition, String templateCode, String[] types, String[] names, CopyContext context) {
		// Copy underlying elements
		TransitionTarget oldTransition = oldForm.getDefinition();
		if (transition != null) {
			newForm.setDefinition(transition);
		} else {
			newForm.setDefinition(oldTransition);
		}

		Project project = oldForm.getModelRepository().getProject();
		DiagramHolder diagramHolder = project.getDiagramSet();

		// Project specific rules
		if ("FormArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramToFormTemplate".equals(templateCode)) {
			// Only EAStakeholder elements, or elements with such descendants, are copied and
			// linked to the old definition. The form's children are sorted afterwards.
			boolean isRelatedByOnly = false;
			String[] baseTypes = {
				"EAStakeholder",
			};
			ElementState filter = new ElementState(oldTransition, baseTypes, null, project, context);

			// Copy elements
			copyElements(oldForm.getRevision().getWorkItem().getDetailStep().getProcessStep(), newForm, isRelatedByOnly, filter);
			sortChildrenByType(newForm);

		} else if (!"FormArtifact_CommunicationPlan_DiagramToFormTemplate".equals(templateCode)) {
			if (templateCode != null) {
				reportWarning("Not yet support form to from template \"" + templateCode + "\"");
				return;
			}

			// If has one source transition.	Note limit one transition
			TransitNode oldNode = null;
			// A single TransitNode on a definition is that side's diagram. With none or with
			// several, the side is treated as having no diagram.
			if (oldTransition != null) {
				ArrayList list = findArtifacts(oldTransition);
				if (list.size() == 1) {
					oldNode = (TransitNode) list.get(0);
				}
			}

			// If has one target transition
			TransitNode newNode = null;
			if (transition != null) {
				ArrayList list = findArtifacts(transition);
				if (list.size() == 1) {
					newNode = (TransitNode) list.get(0);
				}
			}

			// Extract relevant transitions
			boolean isChartSource = oldNode != null && "ChartDiagram".equals(oldNode.getDiagramType());
			// The source counts as a chart when its single diagram is a ChartDiagram. Its chart
			// then comes from the form diagram for that node; otherwise it comes from the form's
			// sub diagram.
			boolean isChartTarget = newNode != null && "ChartDiagram".equals(newNode.getDiagramType());
			WorkItemTransition oldDgmTransition;
			ChartDiagram oldDiagram;
			if (isChartSource) {
				oldDgmTransition = WorkItemFormSupport.findFormDiagram(oldForm, oldNode);
				oldDiagram = WorkItemFormSupport.findFormArtifact(oldDgmTransition);
			} else {
				oldDgmTransition = null;
				oldDiagram = WorkItemFormSupport.findSubDiagramArtifact(oldForm);
			}

			// If match found, create copy
			if (oldDiagram != null) {
				// If chart diagram
				WorkItemTransition newDgmTransition = null;
				// With a source chart or sub diagram found, every value entry and child is copied.
				// Without one, the type and name filters apply in the branch further down.
				ChartDiagram newDiagram = null;
				ValueContext valueContext;
				if (isChartSource) {
					// Get included items
					ArrayList includes = WorkItemFormSupport.collectConnectedElements(oldForm,
							getProcessProvider().getArtifactSource(oldDiagram));

					// Transfer contents from transiting elements to copy
					valueContext = new ValueContext(null, null, project, context);
					// Only chart sources reach here. The copied children are the elements
					// connected to the chart's artifact source, not all of the form's children.
					ElementCollection nodeContainer = oldForm.getOrCreateValues(false);
					if (nodeContainer != null) {
						if (!nodeContainer.isMetaModelElementEmpty()) {
							ModelElement2[] elements = nodeContainer.toMetaModelElementArray();
							for (ModelElement2 oldItem : elements) {
								if (oldItem instanceof Node) {
									Node oldCategory = (Node) oldItem;
									Node newCategory = copyTemplateType(oldCategory, valueContext);
									newForm.addChild(newCategory);
									newForm.getOrCreateValues(true).addMetaModelElement(newCategory);
								} else if (oldItem instanceof WorkItemTransition) {
									WorkItemTransition oldSection = (WorkItemTransition) oldItem;
									WorkItemTransition newSection = copyFormDiagram(oldSection, valueContext);
									newForm.addChild(newSection);
									newForm.getOrCreateValues(true).addMetaModelElement(newSection);
									// Remember the copy of the chart transition and its diagram
									if (oldItem == oldDgmTransition) {
										// The copy of the chart's form diagram, and the diagram
										// behind it, are remembered so the chart can be rewired
										// below.
										newDgmTransition = newSection;
										String newId = newSection.getDiagramId();
										if (newId != null && newId.length() > 0) {
											Diagram dgm = diagramHolder.findDiagram(newId);
											newDiagram = (ChartDiagram) dgm;
										}
									}
								} else if (oldItem instanceof EAWorkItemFormArtifactValueModel) {
									EAWorkItemFormArtifactValueModel oldArea = (EAWorkItemFormArtifactValueModel) oldItem;
									EAWorkItemFormArtifactValueModel newArea = copyFormValue(oldArea, valueContext);

									newForm.addChild(newArea);
									newForm.getOrCreateValues(true).addMetaModelElement(newArea);
								} else {
									reportWarning("Not yet support copy form value \"" + oldItem.getModelType() + "\"");
								}
							}
						}
					}

					ModelElement2[] relatives = (ModelElement2[]) includes.toArray(new ModelElement2[includes.size()]);
					if (relatives != null && relatives.length > 0) {
						// Deferred updates are turned off while copying and restored in finally.
						boolean oldUpdate = Environment.isDeferringUpdates();
						try {
							Environment.setDeferringUpdates(false);

							// Identify items to be processed
							for (ModelElement2 oldItem : relatives) {
								copyElementTree(oldItem, newForm, valueContext);
							}

							// Add the copies to the new form
							for (ModelElement2 oldItem : relatives) {
								ModelElement2 newItem = valueContext.getReplacement(oldItem);
								newForm.addChild(newItem);
							}
						} finally {
							Environment.setDeferringUpdates(oldUpdate);
						}
					}
				} else {
					// Scan children
					valueContext = new ValueContext(null, null, project, context);
					ElementCollection nodeContainer = oldForm.getOrCreateValues(false);
					if (nodeContainer != null) {
						if (!nodeContainer.isMetaModelElementEmpty()) {
							ModelElement2[] elements = nodeContainer.toMetaModelElementArray();
							for (ModelElement2 oldItem : elements) {
								if (oldItem instanceof Node) {
									Node oldCategory = (Node) oldItem;
									Node newCategory = copyTemplateType(oldCategory, valueContext);
									newForm.addChild(newCategory);
									newForm.getOrCreateValues(true).addMetaModelElement(newCategory);
								} else if (oldItem instanceof WorkItemTransition) {
									WorkItemTransition oldSection = (WorkItemTransition) oldItem;
									WorkItemTransition newSection = copyFormDiagram(oldSection, valueContext);
									newForm.addChild(newSection);
									newForm.getOrCreateValues(true).addMetaModelElement(newSection);
								} else if (oldItem instanceof EAWorkItemFormArtifactValueModel) {
									EAWorkItemFormArtifactValueModel oldArea = (EAWorkItemFormArtifactValueModel) oldItem;
									EAWorkItemFormArtifactValueModel newArea = copyFormValue(oldArea, valueContext);

									newForm.addChild(newArea);
									newForm.getOrCreateValues(true).addMetaModelElement(newArea);
								} else {
									reportWarning("Not yet support copy form value \"" + oldItem.getModelType() + "\"");
								}
							}
						}
					}

					// Copy main elements
					ModelElement2[] children = oldForm.toChildrenArray();
					if (children != null && children.length > 0) {
						boolean oldUpdate = Environment.isDeferringUpdates();
						try {
							Environment.setDeferringUpdates(false);

							// Identify items to be processed
							for (ModelElement2 oldItem : children) {
								copyElementTree(oldItem, newForm, valueContext);
							}

							// Add the copies to the new form
							for (ModelElement2 oldItem : children) {
								ModelElement2 newItem = valueContext.getReplacement(oldItem);
								newForm.addChild(newItem);
							}
						} finally {
							Environment.setDeferringUpdates(oldUpdate);
						}
					}
				}

				// Handle connections
				if (oldTransition != null) {
					// Link extra items to the original source
					Iterator extras = valueContext.iterateExtraItems();
					// New elements are linked to the old definition, and each copied source to its
					// copy. References among the copies are then redirected.
					while (extras.hasNext()) {
						ModelElement2 child = (ModelElement2) extras.next();
						ElementRelations.linkElements(oldTransition, child);
					}
				}

				Iterator iter = valueContext.iterateItems();
				while (iter.hasNext()) {
					ModelElement2 oldItem = (ModelElement2) iter.next();
					ModelElement2 newItem = valueContext.getReplacement(oldItem);
					if (newItem != null) {
						ElementRelations.linkElements(oldItem, newItem);
					}
				}
				relinkReferences(valueContext.getSession(), valueContext.getOwner());

				// Redirect the bindings of the copied chart diagram
				if (newDiagram != null) {
					// Each binding of the copied chart now points at the copy of its element, or
					// keeps the original when that element was not copied.
					newDiagram.setNodeBindings(copyReference(newDiagram.getNodeBindings(), valueContext));
					newDiagram.setLinkBindings(copyReference(newDiagram.getLinkBindings(), valueContext));
					newDiagram.setFormBindings(copyReference(newDiagram.getFormBindings(), valueContext));
					newDiagram.setTextBindings(copyReference(newDiagram.getTextBindings(), valueContext));
					newDiagram.setShapeBindings(copyReference(newDiagram.getShapeBindings(), valueContext));
					newDiagram.setLabelBindings(copyReference(newDiagram.getLabelBindings(), valueContext));
					newDiagram.setStyleBindings(copyReference(newDiagram.getStyleBindings(), valueContext));
					newDiagram.setRefBindings(copyReference(newDiagram.getRefBindings(), valueContext));
				}

				if (isChartSource) {
					// Target is not a chart: detach the diagram from its transition and keep it as sub diagram
					if (!isChartTarget) {
						// Chart to non-chart: the copied form diagram drops its diagram id, and
						// the chart becomes a sub diagram of the form.
						if (newDgmTransition != null) {
							newDgmTransition.setDiagramId(null);
						}
						if (newDiagram != null) {
							newForm.addSubDiagram(newDiagram);
						}
					}
				} else if (isChartTarget) {
					// Acquire target
					WorkItemTransition newTransition = WorkItemFormSupport.getOrCreateFormDiagram(newForm, newNode);
					// Non-chart to chart: the target's form diagram is found or made and given a
					// chart, which is created when it has none. The chart's bindings are then
					// redirected.
					ChartDiagram existing = WorkItemFormSupport.findFormArtifact(newTransition);
					if (existing == null) {
						existing = (ChartDiagram) createEditPart(newForm.getRevision().getWorkItem().getDetailStep().getProcessStep(),
								newForm, newTransition);
					}

					// Link transition and artifact
					newTransition.setDiagramId(existing.getId());
					newTransition.addSubDiagram(existing);
					oldDiagram.addSubChart(existing);

					existing.setNodeBindings(copyReference(existing.getNodeBindings(), valueContext));
					existing.setLinkBindings(copyReference(existing.getLinkBindings(), valueContext));
					existing.setFormBindings(copyReference(existing.getFormBindings(), valueContext));
					existing.setTextBindings(copyReference(existing.getTextBindings(), valueContext));
					existing.setShapeBindings(copyReference(existing.getShapeBindings(), valueContext));
					existing.setLabelBindings(copyReference(existing.getLabelBindings(), valueContext));
					existing.setStyleBindings(copyReference(existing.getStyleBindings(), valueContext));
					existing.setRefBindings(copyReference(existing.getRefBindings(), valueContext));

					// The chart records the id of the form diagram that now shows it.
					existing.setTransitionId(newTransition.getId());
				} else {
					// Copy as sub diagram of the new form
					ChartDiagram copy = (ChartDiagram) createDiagram(diagramHolder, oldDiagram.getDiagramTypeName(),
							oldDiagram.getType(), true);
					// When neither side is a chart, a cleaned new diagram of the old chart's type
					// becomes a sub diagram of the new form.
					newForm.addSubDiagram(copy);
					oldDiagram.addSubChart(copy);

					copy.setNodeBindings(copyReference(copy.getNodeBindings(), valueContext));
					copy.setLinkBindings(copyReference(copy.getLinkBindings(), valueContext));
					copy.setFormBindings(copyReference(copy.getFormBindings(), valueContext));
					copy.setTextBindings(copyReference(copy.getTextBindings(), valueContext));
					copy.setShapeBindings(copyReference(copy.getShapeBindings(), valueContext));
					copy.setLabelBindings(copyReference(copy.getLabelBindings(), valueContext));
					copy.setStyleBindings(copyReference(copy.getStyleBindings(), valueContext));
					copy.setRefBindings(copyReference(copy.getRefBindings(), valueContext));
				}
			} else {
				// Transfer contents from transiting elements to copy
				boolean hasNameTrace = names != null;
				// Without a source diagram: with no filter, all value entries are copied; with a
				// filter they are flagged as not copied, so shouldCopyElement skips them and only
				// matching children are copied.
				boolean hasTypeTrace = types != null;
				ValueContext valueContext = new ValueContext(types, names, project, context);

				ElementCollection nodeContainer = oldForm.getOrCreateValues(false);
				if (!hasTypeTrace && !hasNameTrace) {
					if (nodeContainer != null) {
						if (!nodeContainer.isMetaModelElementEmpty()) {
							ModelElement2[] elements = nodeContainer.toMetaModelElementArray();
							for (ModelElement2 oldItem : elements) {
								if (oldItem instanceof Node) {
									Node oldCategory = (Node) oldItem;
									Node newCategory = copyTemplateType(oldCategory, valueContext);
									newForm.addChild(newCategory);
									newForm.getOrCreateValues(true).addMetaModelElement(newCategory);
								} else if (oldItem instanceof WorkItemTransition) {
									WorkItemTransition oldSection = (WorkItemTransition) oldItem;
									WorkItemTransition newSection = copyFormDiagram(oldSection, valueContext);
									newForm.addChild(newSection);
									newForm.getOrCreateValues(true).addMetaModelElement(newSection);
								} else if (oldItem instanceof EAWorkItemFormArtifactValueModel) {
									EAWorkItemFormArtifactValueModel oldArea = (EAWorkItemFormArtifactValueModel) oldItem;
									EAWorkItemFormArtifactValueModel newArea = copyFormValue(oldArea, valueContext);

									newForm.addChild(newArea);
									newForm.getOrCreateValues(true).addMetaModelElement(newArea);
								} else {
									reportWarning("Not yet support copy form value \"" + oldItem.getModelType() + "\"");
								}
							}
						}
					}
				} else {
					if (nodeContainer != null) {
						if (!nodeContainer.isMetaModelElementEmpty()) {
							ModelElement2[] elements = nodeContainer.toMetaModelElementArray();
							for (ModelElement2 oldItem : elements) {
								// Record main form elements as not copied
								if (oldItem instanceof Node) {
									valueContext.putFlag(oldItem, Boolean.FALSE);
								} else if (oldItem instanceof WorkItemTransition) {
									valueContext.putFlag(oldItem, Boolean.FALSE);
								} else if (oldItem instanceof EAWorkItemFormArtifactValueModel) {
									valueContext.putFlag(oldItem, Boolean.FALSE);
								} else {
									reportWarning("Not yet support ignore copy form value \"" + oldItem.getModelType() + "\"");
								}
							}
						}
					}
				}

				// Copy main elements
				ModelElement2[] children = oldForm.toChildrenArray();
				if (children != null && children.length > 0) {
					boolean oldUpdate = Environment.isDeferringUpdates();
					try {
						Environment.setDeferringUpdates(false);

						// Identify items to be processed
						for (ModelElement2 oldItem : children) {
							copyElementTree(oldItem, newForm, valueContext);
						}
					} finally {
						Environment.setDeferringUpdates(oldUpdate);
					}
				}

				// Handle connections
				if (oldTransition != null) {
					// Link extra items to the original source
					Iterator extras = valueContext.iterateExtraItems();
					while (extras.hasNext()) {
						ModelElement2 child = (ModelElement2) extras.next();
						ElementRelations.linkElements(oldTransition, child);
					}
				}

				Iterator iter = valueContext.iterateItems();
				while (iter.hasNext()) {
					ModelElement2 oldItem = (ModelElement2) iter.next();
					ModelElement2 newItem = valueContext.getReplacement(oldItem);
					if (newItem != null) {
						ElementRelations.linkElements(oldItem, newItem);
					}
				}
				// References among the copies are redirected, and the form's children are then
				// sorted by type.
				relinkReferences(valueContext.getSession(), valueContext.getOwner());

				// Sort children in subject element
				sortChildrenByType(newForm);
			}
		}
	}

	/**
	 * Copies model elements, form values, diagrams and relationships from a source questionnaire into
	 * a target questionnaire. Helpers that take a ValueContext record each copied source in it and map it
	 * to its copy, so a source element is copied at most once per group.
	 */


	/**
	 * Gets the copied replacements, in a string array in the same order as in the
	 * original array.
	 * 
	 * @param array the address array
	 * @param group the group
	 * 
	 * @return the replacements
	 */
	private static String[] remapAddresses(String[] array, ValueContext group) {
		// Example: addresses [A, B] where A's element has a copy A' and B's has none give [address
		// of A', B]. Addresses that resolve to nothing stay as they were.
		String[] results = null;
		if (array != null) {
			results = new String[array.length];
			ModelRepository model = group.getRepository().getProjectModel();
			for (int ii = 0; ii < array.length; ii++) {
				ModelElement2 original = model.findByAddress(array[ii]);
				if (original != null) {
					ModelElement2 target = group.getReplacement(original);
					if (target != null) {
						results[ii] = target.getAddress();
					} else {
						results[ii] = array[ii];
					}
					// A copied MetaModelLink of kind 1 also has its target name moved to the
					// address of the copy of its target, when that target was copied.
					if (target instanceof MetaModelLink) {
						MetaModelLink targetLink = (MetaModelLink) target;
						if (1 == targetLink.getKind()) {
							String targetName = targetLink.getTargetName();
							if (targetName != null && targetName.length() > 0) {
								original = model.findByAddress(targetName);
								if (original != null) {
									target = group.getReplacement(original);
									if (target != null) {
										targetLink.setTargetName(target.getAddress());
									}
								}
							}
						}
					}
				} else {
					results[ii] = array[ii];
				}
			}
		}
		return results;
	}

	/**
	 * Copy a template type.
	 * 
	 * @param template the template
	 * @param group    the set
	 * 
	 * @return the template
	 */
	private static Node copyTemplateType(Node template, ValueContext group) {
		// A template already copied in this group is returned as it is. Otherwise the copy is
		// registered before its fields are copied, so a field that meets the same template again
		// finds it.
		ModelElement2 original = group.getReplacement(template);
		if (original instanceof Node) {
			return (Node) original;
		}
		Node newTemplate = (Node) group.getRepository().getProjectModel().createModelElement(template.getModelType(),
				template.getName());
		group.addItem(template);
		group.addExtraItem(newTemplate);
		group.putReplacement(template, newTemplate);
		TemplateFieldList list = template.getFieldList(false);
		if (list != null && !list.isMetaModelElementEmpty()) {
			TemplateField[] fields = list.toFieldArray();
			for (TemplateField field : fields) {
				TemplateField newField = copyTemplateField(field, group);
				newTemplate.getFieldList(true).addField(newField);
			}
		}
		return newTemplate;
	}

	/**
	 * Copy a template field.
	 * 
	 * @param field the field
	 * @param group the set
	 * 
	 * @return the field
	 */
	private static TemplateField copyTemplateField(TemplateField field, ValueContext group) {
		ModelElement2 original = group.getReplacement(field);
		if (original instanceof TemplateField) {
			return (TemplateField) original;
		}
		TemplateField newField = (TemplateField) group.getRepository().getProjectModel().createModelElement(field.getModelType(),
				field.getName());
		group.addItem(field);
		group.addExtraItem(newField);
		group.putReplacement(field, newField);
		// The data type and options are taken over after the field copy has been registered.
		newField.setDataType(field.getDataType());
		newField.setOptions(field.getOptions(false));
		return newField;
	}

	/**
	 * A chart binding after a copy: the copy the context made of the bound element, or the element
	 * itself when the context did not copy it.
	 */
	private static ModelElement2 copyReference(ModelElement2 binding, ValueContext context) {
		// The binding is looked up among the copies. Elements that were not copied keep their
		// original binding.
		ModelElement2 copy = context.getReplacement(binding);
		return copy != null ? copy : binding;
	}

	/**
	 * Copy a workitem transition.
	 * 
	 * @param transition the transition
	 * @param group      the set
	 * 
	 * @return the transition
	 */
	private static WorkItemTransition copyFormDiagram(WorkItemTransition transition, ValueContext group) {
		// A transition copied before is reused. The diagram is converted with the source's form
		// types as the target definition.
		ModelElement2 original = group.getReplacement(transition);
		if (original instanceof WorkItemTransition) {
			return (WorkItemTransition) original;
		}
		Project project = group.getRepository();
		WorkItemTransition newTransition = (WorkItemTransition) project.getProjectModel()
				.createModelElement(transition.getModelType(), transition.getName());
		group.addItem(transition);
		group.addExtraItem(newTransition);
		group.putReplacement(transition, newTransition);
		String diagramId = transition.getDiagramId();
		if (diagramId != null && diagramId.length() > 0) {
			Diagram source = project.getDiagramSet().findDiagram(diagramId);
			if (source != null) {
				Diagram target = convertDiagram(source, newTransition, source.getFormTypes(),
						new ViewpointCatalog().findViewpointFor(source), group, group.getOwner());
				if (target != null) {
					// The new transition and its diagram point at each other.
					newTransition.setDiagramId(target.getId());
					target.setFormDiagramId(newTransition.getId());
				}
			}
		}
		return newTransition;
	}

	/**
	 * Copy a form value.
	 * 
	 * @param formValue the value
	 * @param group     the set
	 * 
	 * @return the value
	 */
	private static EAWorkItemFormArtifactValueModel copyFormValue(EAWorkItemFormArtifactValueModel formValue,
			ValueContext group) {
		// A value copied before is reused. Its diagram links and text fields are copied and added
		// to the new value's child collection.
		ModelElement2 original = group.getReplacement(formValue);
		if (original instanceof EAWorkItemFormArtifactValueModel) {
			return (EAWorkItemFormArtifactValueModel) original;
		}
		EAWorkItemFormArtifactValueModel newValue = (EAWorkItemFormArtifactValueModel) group.getRepository()
				.getProjectModel().createModelElement(formValue.getModelType(), formValue.getName());
		group.addItem(formValue);
		group.addExtraItem(newValue);
		group.putReplacement(formValue, newValue);
		ElementCollection list = formValue.getChildCollection(false);
		if (list != null && !list.isMetaModelElementEmpty()) {
			ModelElement2[] children = list.toMetaModelElementArray();
			for (ModelElement2 child : children) {
				if (child instanceof TransitNodeLink) {
					TransitNodeLink newChild = copyFormArtifact((TransitNodeLink) child, group);
					newValue.addChild(newChild);
					newValue.getChildCollection(true).addMetaModelElement(newChild);
				} else if (child instanceof HtmlTextArtifact) {
					HtmlTextArtifact newChild = copyFormField((HtmlTextArtifact) child, group);
					newValue.addChild(newChild);
					newValue.getChildCollection(true).addMetaModelElement(newChild);
				} else {
					// Any other child type is reported and skipped, and the value is still
					// returned.
					reportError("Not yet support copy form value \"" + child.getModelType() + "\"");
				}
			}
		}
		return newValue;
	}

	/**
	 * Copy a form artifact.
	 * 
	 * @param artifact the artifact
	 * @param group    the set
	 * 
	 * @return the artifact
	 */
	private static TransitNodeLink copyFormArtifact(TransitNodeLink artifact, ValueContext group) {
		// An artifact copied before is reused. Its diagram is converted with the source's form
		// types, and the two point at each other.
		ModelElement2 original = group.getReplacement(artifact);
		if (original instanceof TransitNodeLink) {
			return (TransitNodeLink) original;
		}
		Project project = group.getRepository();
		TransitNodeLink newArtifact = (TransitNodeLink) project.getProjectModel().createModelElement(artifact.getModelType(),
				artifact.getName());
		group.addItem(artifact);
		group.addExtraItem(newArtifact);
		group.putReplacement(artifact, newArtifact);
		String diagramId = artifact.getDiagramId();
		if (diagramId != null && diagramId.length() > 0) {
			Diagram source = project.getDiagramSet().findDiagram(diagramId);
			if (source != null) {
				Diagram target = convertDiagram(source, newArtifact, source.getFormTypes(),
						new ViewpointCatalog().findViewpointFor(source), group, group.getOwner());
				if (target != null) {
					newArtifact.setDiagramId(target.getId());
					target.setFormElementId(newArtifact.getId());
				}
			}
		}
		return newArtifact;
	}

	/**
	 * Copy a form field.
	 * 
	 * @param field the field
	 * @param group the set
	 * 
	 * @return the field
	 */
	private static HtmlTextArtifact copyFormField(HtmlTextArtifact field, ValueContext group) {
		ModelElement2 original = group.getReplacement(field);
		if (original instanceof HtmlTextArtifact) {
			return (HtmlTextArtifact) original;
		}
		HtmlTextArtifact newField = (HtmlTextArtifact) group.getRepository().getProjectModel()
				.createModelElement(field.getModelType(), field.getName());
		group.addItem(field);
		group.addExtraItem(newField);
		group.putReplacement(field, newField);
		// The field is registered before its text is copied.
		HtmlTextArtifact.copyText(field, newField);
		return newField;
	}

	/**
	 * Copies an element tree below a target element when it should be copied.
	 * Returns the element in the new tree.
	 * 
	 * @param source the source element
	 * @param target the parent of the target element
	 * @param group  the set
	 * 
	 * @return the respective element
	 */
	private static ModelElement2 copyElementTree(ModelElement2 source, ModelElement2 target,
			ValueContext group) {
		ModelElement2 result = null;
		if (shouldCopyElement(source, group)) {
			boolean exists = false;
			// Example: a container named Goals already under the target is reused and not
			// registered as a copy, and its children are then copied into it. Elements that fail
			// shouldCopyElement give null and add nothing.
			if (source instanceof ContainerElement) { // try to find container equivalent
				result = target.getChildByName(source.getModelType(), source.getName());
				exists = true;
			}
			if (result == null) {
				result = group.getSession().createCopy(source, false); // create copy of source
				exists = false;
			}
			group.addItem(source);
			if (!exists) {
				group.addExtraItem(result);
				group.putReplacement(source, result);
				result.setName(source.getName());
				target.addChild(result);
			}
			ModelElement2[] children = source.toChildrenArray();
			if (children != null && children.length > 0) {
				for (ModelElement2 child : children) {
					copyElementTree(child, result, group);
				}
			}
		}
		return result;
	}

	/**
	 * Copies a whole element tree below a target element, each element once: the copies are
	 * recorded as the replacements of their sources, and an element met again gives its copy.
	 * Returns the copy of the source.
	 */
	private static ModelElement2 copyElementTree(ModelElement2 source, ModelElement2 target,
			CollectionContext group) {
		ModelElement2 result = group.getReplacement(source);
		if (result == null) {
			result = group.getSession().createCopy(source, false);
			group.addItem(source);
			group.putReplacement(source, result);
			result.setName(source.getName());
			target.addChild(result);
			for (ModelElement2 child : source.toChildrenArray()) {
				copyElementTree(child, result, group);
			}
		}
		return result;
	}

	/**
	 * Determine if an element should be copied.
	 * 
	 * @param element the element
	 * @param group   the set
	 * 
	 * @return true for copy, false for not
	 */
	private static boolean shouldCopyElement(ModelElement2 element, ValueContext group) {
		// Elements already in the group are never copied again. Without names and values every
		// other element is copied. Otherwise an element is copied when its type name is in names,
		// its model type is in values, or some descendant qualifies; each answer is cached.
		if (group.containsItem(element)) {
			return false;
		}
		String[] names = group.getNames();
		String[] values = group.getValues();
		if (names == null && values == null) {
			return true;
		}
		Boolean flag = group.getFlag(element);
		if (flag != null) {
			return flag.booleanValue();
		}
		if (names != null && element instanceof TypedElement) {
			List<String> list = Arrays.asList(names);
			String name = ((TypedElement) element).getTypeName();
			if (list.contains(name)) {
				group.putFlag(element, Boolean.TRUE);
				return true;
			}
		}
		if (values != null) {
			List<String> list = Arrays.asList(values);
			String name = element.getModelType();
			if (list.contains(name)) {
				group.putFlag(element, Boolean.TRUE);
				return true;
			}
		}
		ModelElement2[] children = element.toChildrenArray();
		if (children != null && children.length > 0) {
			for (ModelElement2 child : children) {
				if (shouldCopyElement(child, group)) {
					group.putFlag(element, Boolean.TRUE);
					return true;
				}
			}
		}
		group.putFlag(element, Boolean.FALSE);
		return false;
	}

	/**
	 * Replaces a diagram for a questionnaire in a source document with a
	 * questionnaire in a target document.
	 * 
	 * @param source  the source questionnaire
	 * @param target  the target questionnaire
	 * @param command the transit mapping
	 */
	private static void replaceDiagram(Questionnaire source, Questionnaire target, TransitMapping command) {
		swapDiagramElement(source, target, command);
	}

	/**
	 * Moves a diagram for a questionnaire in a source document to a questionnaire
	 * in a target document
	 * 
	 * @param source  the source questionnaire
	 * @param target  the target questionnaire
	 * @param command the transit mapping
	 */
	private static void moveDiagram(Questionnaire source, Questionnaire target, TransitMapping command) {
		String template = command.getDiagramToFormTemplate();
		// The three problem statement templates swap the single mapped element. Any other template
		// clears the dependent parts of the target and then moves all children, and all non-area
		// values, from source to target.
		if ("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate".equals(template)
				|| "FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate"
						.equals(template)
				|| "FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate".equals(template)) {
			swapDiagramElement(source, target, command);
		} else {
			copyChildren(command.getFromDefinition(), (ModelElement2) target, (CopyContext) null);
			ModelElement2[] children = source.toChildrenArray();
			if (children != null) {
				for (ModelElement2 child : children) {
					target.addChild(child);
				}
			}
			ElementCollection values = source.getOrCreateValues(false);
			if (values != null) {
				ModelElement2[] array = values.toMetaModelElementArray();
				for (ModelElement2 child : array) {
					if (!(child instanceof EAWorkItemFormArtifactValueModel)) {
						target.getOrCreateValues(true).addMetaModelElement(child);
					}
				}
			}
		}
	}

	/**
	 * Swaps a diagram for a questionnaire in a source document to a questionnaire
	 * in a target document
	 * 
	 * @param source  the source questionnaire
	 * @param target  the target questionnaire
	 * @param command the transit mapping
	 */
	private static void swapDiagramElement(Questionnaire source, Questionnaire target, TransitMapping command) {
		// The element is looked up in the source. The call with true on the target gives the
		// placeholder that is replaced below.
		Project project = source.getModelRepository().getProject();
		ModelElement2 element = createElement(source, command, null, project, false);
		// When the element is found, it leaves the source's value area and children, and takes
		// over both the definition and the position of the element created in the target. That
		// created element is then deleted. When nothing is found, the target's element for the
		// mapping is deleted.
		if (element != null) { // remove from source
			ModelElement2[] array = source.getOrCreateValues(false).toMetaModelElementArray();
			for (ModelElement2 entry : array) {
				if (entry instanceof EAWorkItemFormArtifactValueModel) {
					EAWorkItemFormArtifactValueModel value = (EAWorkItemFormArtifactValueModel) entry;
					ElementCollection list = value.getChildCollection(false);
					if (list != null && list.containsMetaModelElement(element)) {
						list.removeMetaModelElement(element);
						break;
					}
				}
			}
			source.removeChild(element);
			ModelElement2 replacement = createElement(target, command, null, project, true);
			element.setModelPropertyAsMetaModelElement("definition",
					replacement.getModelPropertyAsMetaModelElement("definition"));
			array = target.getOrCreateValues(false).toMetaModelElementArray();
			for (ModelElement2 entry : array) {
				if (entry instanceof EAWorkItemFormArtifactValueModel) {
					EAWorkItemFormArtifactValueModel value = (EAWorkItemFormArtifactValueModel) entry;
					ElementCollection list = value.getChildCollection(false);
					if (list != null && list.containsMetaModelElement(replacement)) {
						ModelElementList sorted = new ModelElementList();
						ModelElement2[] children = list.toMetaModelElementArray();
						for (ModelElement2 child : children) {
							if (child != replacement) {
								sorted.addMetaModelElement(child);
							} else {
								sorted.addMetaModelElement(element);
							}
						}
						list.removeMetaModelElement(replacement);
						list.addMetaModelElement(element);
						list.reorderMetaModelElements(sorted);
						break;
					}
				}
			}
			ElementCollection collection = new ModelElementList();
			ModelElement2[] children = target.toChildrenArray();
			for (ModelElement2 child : children) {
				if (child != replacement) {
					collection.addMetaModelElement(child);
				} else {
					collection.addMetaModelElement(element);
				}
			}
			target.removeChild(replacement);
			target.addChild(element);
			target.reorderChildren(collection);
			deleteSilently(replacement); // delete placeholder
		} else { // delete from target
			element = createElement(target, command, null, project, false);
			if (element != null) {
				deleteSilently(element);
			}
		}
	}

	/**
	 * Copies a diagram for a questionnaire in a source document to a questionnaire
	 * in a target document, with subdiagrams.
	 * 
	 * @param source  the source questionnaire
	 * @param target  the target questionnaire
	 * @param command the transit mapping
	 */
	private static void copyDiagramWithSubdiagrams(Questionnaire source, Questionnaire target, TransitMapping command) {
		// Clears the target parts that depend on the mapping's source definition, then moves the
		// source's children, non-area values and sub diagrams to the target.
		copyChildren(command.getFromDefinition(), (ModelElement2) target, (CopyContext) null);
		ModelElement2[] children = source.toChildrenArray();
		if (children != null) {
			for (ModelElement2 child : children) {
				target.addChild(child);
			}
		}
		ElementCollection values = source.getOrCreateValues(false);
		if (values != null) {
			ModelElement2[] array = values.toMetaModelElementArray();
			for (ModelElement2 child : array) {
				if (!(child instanceof EAWorkItemFormArtifactValueModel)) {
					target.getOrCreateValues(true).addMetaModelElement(child);
				}
			}
		}
		Diagram[] diagrams = source.toSubDiagramArray();
		if (diagrams != null) {
			for (Diagram diagram : diagrams) {
				target.addSubDiagram(diagram);
			}
		}
	}

	/**
	 * Move a form diagram. Only one form diagram on each side is supported.
	 * 
	 * @param source  the source
	 * @param target  the target
	 * @param command the command
	 */
	private static void moveFormDiagram(Questionnaire source, Questionnaire target, TransitMapping command) {
		copyChildren(command.getFromDefinition(), (ModelElement2) target, (CopyContext) null);
		ArrayList<TransitNode> sourceNodes = findArtifacts(source.getDefinition());
		ArrayList<TransitNode> targetNodes = findArtifacts(target.getDefinition());
		// Example: with one diagram node on each definition, the target's form diagram of that
		// name is deleted and the source's, if any, is moved in. Any other count is reported.
		if (sourceNodes.size() == 1 && targetNodes.size() == 1) {
			TransitNode sourceNode = sourceNodes.get(0);
			WorkItemTransition sourceTransition = (WorkItemTransition) source
					.getChildByName("EAWorkItemFormArtifactFormDiagram", sourceNode.getName());
			TransitNode targetNode = targetNodes.get(0);
			WorkItemTransition targetTransition = (WorkItemTransition) target
					.getChildByName("EAWorkItemFormArtifactFormDiagram", targetNode.getName());
			if (targetTransition != null) {
				deleteSilently(targetTransition); // delete existing
			}
			if (sourceTransition != null) {
				target.addChild(sourceTransition); // add moved
				target.getOrCreateValues(true).addMetaModelElement(sourceTransition);
			}
		} else {
			reportError("Not yet support move " + sourceNodes.size() + " form diagram(s) to " + targetNodes.size()
					+ " form diagram(s)");
		}
	}

	/**
	 * Create or update diagram value to a questionnaire in a target document.
	 * 
	 * @param source  the source element
	 * @param target  the target questionnaire
	 * @param command the transit mapping
	 * @param uow     the unit of work
	 */
	private static void copyDiagramValue(HtmlTextArtifact source, Questionnaire target, TransitMapping command,
			CopyContext uow) {
		target.setDefinition((TransitionTarget) command.getToDefinition());
		Project project = source.getModelRepository().getProject();
		// An existing element for the mapping is updated. When there is none and the source text
		// does not validate, a new element is created at the index the context gives for this
		// source in its value area, and the area's insert anchor moves to that element.
		HtmlTextArtifact artifact = (HtmlTextArtifact) createElement(target, command, null, project, false);
		if (artifact == null && !source.validateText()) {
			EAWorkItemFormArtifactValueModel value = getElementForArtifact(target, command);
			artifact = (HtmlTextArtifact) createElement(target, command, uow.findInsertIndex(value, source.getId()),
					project, true);
			uow.setInsertAnchor(value, artifact);
		}
		if (artifact != null) {
			copyFormSection(source, artifact, (TimerElement) null);
			// The copy keeps no definition and lists the source as copied-from.
			artifact.setDefinition((TimerElement) null);
			artifact.getCopiedFromArtifacts(true).addMetaModelElement(source);
		}
	}

	/**
	 * Create or update form artifact to a questionnaire in a target document.
	 * 
	 * @param source  the source form artifact
	 * @param target  the target questionnaire
	 * @param command the transit mapping
	 * @param uow     the unit of work
	 */
	private static void copyDiagramFormArtifact(TransitNodeLink source, Questionnaire target, TransitMapping command,
			CopyContext uow) {
		target.setDefinition((TransitionTarget) command.getToDefinition());
		ModelRepository repository = source.getModelRepository();
		Project project = repository.getProject();
		// Three templates are handled: the problem statement diagrams (the same scheme as
		// copyDiagramValue), the RACI matrix (communications, roles and documentation plus their
		// chart relationships), and the work package table (children chosen by ChildCollector).
		// Any other template is reported.
		String template = command.getDiagramToFormTemplate();
		if ("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate".equals(template)
				|| "FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate"
						.equals(template)
				|| "FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate".equals(template)) {
			TransitNodeLink artifact = (TransitNodeLink) createElement(target, command, null, project, false);
			if (artifact == null && !source.isAvailable()) {
				EAWorkItemFormArtifactValueModel value = getElementForArtifact(target, command);
				artifact = (TransitNodeLink) createElement(target, command, uow.findInsertIndex(value, source.getId()),
						project, true);
				uow.setInsertAnchor(value, artifact);
			}
			if (artifact != null) {
				copyDefinitionReference(source, null, artifact, null, uow);
				artifact.setDefinition((TransitNode) null);
				artifact.getCopiedFromArtifacts(true).addMetaModelElement(source);
			}
		} else if ("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate".equals(template)) {
			EAProcessStepModel model = source.getRevision().getWorkItem().getDetailStep().getProcessStep();
			String[] typeArray = new String[] { "EACommunication", "EARole", "EADocumentation" };
			ElementState state = new ElementState(source.getDefinition(), typeArray, null, project, uow);
			copyElements(model, target, false, state);
			ChartRelationshipSet diagramSet = app.workitem.ChartRelationshipLookup.findChartRelationshipSet(repository,
					false);
			if (diagramSet != null) {
				ChartRelationshipList list = diagramSet.getRelationshipList(false);
				if (list != null && !list.isMetaModelElementEmpty()) {
					List<?> links = Arrays.asList(list.toChartRelationshipArray());
					ArrayList<ChartRelationship> all = new ArrayList<>();
					// A relationship is recreated only when its type is in the set, both of its
					// ends were copied, and it has not been seen yet. It may be found from either
					// end.
					for (Iterator<?> iter = state.iterateItems(); iter.hasNext();) {
						ModelElement2 element = (ModelElement2) iter.next();
						ChartRelationship[] relationships = element.toFromChartRelationshipArray();
						if (relationships != null) {
							for (ChartRelationship relation : relationships) {
								if (links.contains(relation.getRelationshipType()) && state.containsItem(relation.getSource())
										&& state.containsItem(relation.getTarget()) && !all.contains(relation)) {
									all.add(relation);
								}
							}
						}
						relationships = element.toToChartRelationshipArray();
						if (relationships != null) {
							for (ChartRelationship relation : relationships) {
								if (links.contains(relation.getRelationshipType()) && state.containsItem(relation.getSource())
										&& state.containsItem(relation.getTarget()) && !all.contains(relation)) {
									all.add(relation);
								}
							}
						}
					}
					for (ChartRelationship relation : all) {
						ModelElement2 source1 = state.getReplacement(relation.getSource());
						ModelElement2 target1 = state.getReplacement(relation.getTarget());
						// Each new relationship joins the copies of both ends and keeps the
						// original's type.
						ChartRelationship chartRelationship = (ChartRelationship) repository
								.createElement("ChartRelationship");
						chartRelationship.setRelationshipType(relation.getRelationshipType());
						chartRelationship.setSource(source1);
						chartRelationship.setTarget(target1);
					}
				}
			}
		} else if ("FormArtifact_WorkPackageTable_DiagramToFormTemplate".equals(template)) {
			ElementState state = new ElementState(source.getDefinition(), null, new ChildCollector(), project, uow);
			copyElements(source, target, false, state);
			sortChildrenByType(target);
		} else {
			reportError("Not yet support diagram to from template \"" + template + "\"");
		}
	}

	/**
	 * Create or update diagram with details to a questionnaire in a target document
	 * or to new diagram.
	 * 
	 * @param source  the diagram with detail
	 * @param target  the target questionnaire
	 * @param command the transit mapping
	 * @param uow     the unit of work
	 */
	private static void copyDiagramDetail(DiagramNodeLink source, Questionnaire target, TransitMapping command,
			CopyContext uow) {
		target.setDefinition((TransitionTarget) command.getToDefinition());
		ModelRepository repository = source.getModelRepository();
		Project project = repository.getProject();
		DiagramHolder diagramSet = project.getDiagramSet();
		DefinitionElement definition = source.getDefinition();
		int kind = command.getDiagramWithDetailToFormKind();
		if (0 == kind) {
			// Kind 0 copies elements: a maturity analysis through its maturity element, anything
			// else through the node's children, which are then sorted. Kind 1 converts the diagram
			// into the single form diagram of the target definition. Other kinds are reported.
			if ("MaturityAnalysis".equals(definition.getDiagramType())) {
				String diagramId = source.getDiagramId();
				if (diagramId != null && diagramId.length() > 0) {
					Diagram diagram = diagramSet.findDiagram(diagramId);
					if (diagram instanceof MaturityAnalysis) {
						MaturityAnalysis analysis = (MaturityAnalysis) diagram;
						MaturityModelElement model = analysis.getMaturityElement(false, repository);
						if (model != null) {
							ElementState state = new ElementState(definition, null, null, project, uow);
							copyElements(model, target, true, state);
						}
					}
				}
			} else {
				ElementState state = new ElementState(definition, null, null, project, uow);
				copyElements(source, target, false, state);
				sortChildrenByType(target);
			}
		} else if (1 == kind) {
			ArrayList<TransitNode> nodes = findArtifacts(target.getDefinition());
			if (nodes.size() == 1) {
				TransitNode node = nodes.get(0);
				WorkItemTransition transition = (WorkItemTransition) target
						.getChildByName("EAWorkItemFormArtifactFormDiagram", node.getName());
				// The form diagram for the node is created when missing, and it takes the node's
				// template and definition.
				if (transition == null) {
					transition = (WorkItemTransition) target.createChild("EAWorkItemFormArtifactFormDiagram",
							node.getName());
					target.getOrCreateValues(true).addMetaModelElement(transition);
					transition.setDiagramTemplate(node.getDiagramTemplate());
					transition.setDefinition(node);
				}
				String diagramId = source.getDiagramId();
				if (diagramId != null && diagramId.length() > 0) {
					Diagram diagram = diagramSet.findDiagram(diagramId);
					if (diagram != null) {
						Diagram newDiagram = convertDiagram(diagram, transition, node.getDiagramType(),
								node.getViewpoint(), new OptionalLinkListener(definition), uow);
						if (newDiagram != null) {
							transition.setDiagramId(newDiagram.getId());
							newDiagram.setFormElementId(transition.getId());
						}
					}
				}
			} else {
				reportError("Not yet support diagram with detail to form kind \"" + kind + "\" with " + nodes.size()
						+ " diagram(s)");
			}
		} else {
			reportError("Not yet support diagram with detail to form kind \"" + kind + "\"");
		}
	}

	/**
	  Transformation helpers for forms, diagrams with detail and diagram conversion.
	*/


	/**
	  Copies the source element, or its children, under the parent element and then
	  links the copies.
 * @param source The starting point.
 * @param parent The target for the copies.
 * @param isElementOnly If true then only the source element is copied, else its children.
 * @param state The copy state.
 */

	private static void copyElements(ModelElement2 source, ModelElement2 parent, boolean isElementOnly, ElementState state)
	{
		// Children come from the state's provider when one is set. With isElementOnly, the source
		// itself is the only input.
		ChildProvider p = state.getProvider();
		ModelElement2[] se = null;
		if (isElementOnly)
			se = new ModelElement2[] {source};
		else if (p != null)
			se = p.getChildren(source);
		else
			se = source.toChildrenArray();
		if (se != null && se.length > 0)
		{
			boolean pt = Environment.isTracking();
			try
			{
				// Tracking is off while copying and is restored in finally, even when a copy
				// fails.
				Environment.setTracking(false);
				for (ModelElement2 e : se)
				{
					copyElement(e, parent, state);
				}
			}
			finally
			{
				Environment.setTracking(pt);
			}
		}
		ModelElement2 r = state.getRoot(); //Use a consistent root for all links
		// All new copies are linked to the state's root, and each source to its copy. References
		// are then redirected to the copies.
		for (Iterator it2 = state.iterateExtraItems(); it2.hasNext();)
		{
			ModelElement2 link = (ModelElement2) it2.next();
			ElementRelations.linkElements(r, link);
		}
		for (Iterator it2 = state.iterateItems(); it2.hasNext();)
		{
			ModelElement2 e = (ModelElement2) it2.next();
			ModelElement2 e2 = state.getReplacement(e);
			if (e2 != null)
				ElementRelations.linkElements(e, e2);
		}
		relinkReferences(state.getSession(), state.getOwner());
	}
		

	/**
	  Copy a source to a target parent as a new element, then copy its children beneath the copy.
 * @param source The element to copy.
 * @param parent The element to add the copy to as a child.
 * @param state The copy state.
 * @return the copy, may be null
 */

	private static ModelElement2 copyElement(ModelElement2 source, ModelElement2 parent, ElementState state)
	{
		ModelElement2 result = null;
		if (shouldCopyElement(source, state))
		{
			// The copy is registered before its children are visited, so a child reached again
			// through another path is skipped by shouldCopyElement.
			result = state.getSession().copyInto(source, false);
			state.addItem(source);
			state.addExtraItem(result);
			state.putReplacement(source, result);
			result.setName(source.getName());
			parent.addChild(result);
			ChildProvider p = state.getProvider();
			ModelElement2[] se = null;
			if (p != null)
				se = p.getChildren(source);
			else
				se = source.toChildrenArray();
			if (se != null && se.length > 0)
			{
				for (ModelElement2 e : se)
				{
					copyElement(e, result, state);
				}
			}
		}
		return result;
	}

	/**
	  Returns true if the element is of one of the state's model types, or has a
	  descendant that is; the decision is cached in the state.
 	  @param source The element to check.
 	  @param state The overall state.
	 */

	private static boolean shouldCopyElement(ModelElement2 source, ElementState state)
	{
		if (state.containsItem(source))
			return false;
		// Unlike the ValueContext version, only model types are checked. Example: with names
		// [EAStakeholder], an element of that type, or with such a descendant, is copied.
		String[] stot = state.getNames();
		if (stot == null)
			return true;
		Boolean f = state.getFlag(source);
		if (f != null)
			return f.booleanValue();
		if (Arrays.asList(stot).contains(source.getModelType()))
		{
			state.putFlag(source, Boolean.TRUE);
			return true;
		}
		ModelElement2[] se = source.toChildrenArray();
		if (se != null && se.length > 0)
		{
			for (ModelElement2 t : se)
			{
				if (shouldCopyElement(t, state))
				{
					state.putFlag(source, Boolean.TRUE);
					return true;
				}
			}
		}
		state.putFlag(source, Boolean.FALSE);
		return false;
	}

	public static ModelElement2[] findElements(DiagramNodeLink link, Diagram d, Viewpoint vp)
	{
		return findElementsByTypes(d, vp,
			link.getDefinition().getModelTypes());
	}

	public static ModelElement2[] findElementsByTypes(Diagram d, Viewpoint vp,
		String[] stot)
	{
		// A null result from TagMatch passes through. Otherwise the matched elements are returned
		// in match order.
		TagMatch[] tmae = TagMatch.findMatches(d, vp, stot);
		if (tmae == null)
			return null;
		ModelElement2[] el = new ModelElement2[tmae.length];
		int i = -1;
		for (TagMatch t : tmae)
		{
			el[++i] = t.element;
		}
		return el;
	}

	/**
	  Fills the diagram with detail of a form according to the mapping's
	  form-to-diagram-with-detail kind and template.
	 */

	private static void convertFormWithDetail(Questionnaire q, DiagramNodeLink dwd,
		TransitMapping tm, CopyContext ctxt)
	{
		// Fills a diagram with detail from a form. Kind 0 with the use-case realisation template
		// builds work package nodes and lays them out. Kind 0 without a template copies maturity
		// or other children. Kind 1 converts the form's single form diagram. Other kinds or
		// templates are reported.
		TransitionTarget s = q.getDefinition();
		dwd.setArtifact((DiagramNode) tm.getToDefinition());
		ModelRepository r = q.getModelRepository();
		Project project = r.getProject();
		DiagramHolder dh = project.getDiagramSet();
		String tt = tm.getFormToDiagramWithDetailTemplate();
		int kt = tm.getFormToDiagramWithDetailKind();
		if (0 == kt)
		{
			if ("DiagramWithDetailArtifact_ArchitectureRoadmapUseCasesRealization_FormToDiagramWithDetailTemplate".equals(tt))
			{
				Diagram nd = getDiagramForForm(dh, dwd);
				//Collect the elements and the work packages their source elements belong to.
				ArrayList<WorkPackage> wpl = new ArrayList<WorkPackage>();
				ArrayList<AlvoTorElement> eal = new ArrayList<AlvoTorElement>();
				HashMap<AlvoTorElement, WorkPackage> m_wpmap = new HashMap<AlvoTorElement, WorkPackage>();
				// Each AlvoTorElement child of the form is assigned the work package of its first
				// source element that sits in one.
				for (ModelElement2 ae : q.toChildrenArray())
				{
					if (ae instanceof AlvoTorElement)
					{
						AlvoTorElement e = (AlvoTorElement) ae;
						eal.add(e);
						for (ModelElement2 se : ElementRelations.getSourceElements(e))
						{
							if (se instanceof AlvoTorElement)
							{
								AlvoTorElement e2 = (AlvoTorElement) se;
								ParentElement p = e2.getParent();
								if (p instanceof WorkPackage)
								{
									WorkPackage wp = (WorkPackage) p;
									if (!wpl.contains(wp))
										wpl.add(wp);
									m_wpmap.put(e, wp);
									break;
								}
							}
						}
					}
				}
				//Copy the work packages and the elements.
				HashMap<WorkPackage, AlvoTorElement> wpmap =
					new HashMap<WorkPackage, AlvoTorElement>();
				HashMap<AlvoTorElement, AlvoTorElement> ws =
					new HashMap<AlvoTorElement, AlvoTorElement>();
				ArrayList<AlvoTorElement> wal = new ArrayList<AlvoTorElement>();
				IdMap idmap = new IdMap(project, project);
				boolean pt = Environment.isTracking();
				try
				{
					Environment.setTracking(false);
					// One AlvoTorWorkPackage element is made per work package, linked to that
					// package and to the form definition.
					for (WorkPackage wp : wpl)
					{
						AlvoTorElement ae = (AlvoTorElement)
							dwd.createChild("AlvoTorWorkPackage");
						ae.setName(wp.getName());
						ae.setLabel(wp.getLabel());
						ae.setDescription(wp.getDescription(false));
						ElementRelations.linkElements(wp, ae);
						ElementRelations.linkElements(s, ae);
						wpmap.put(wp, ae);
						wal.add(ae);
					}
					// Elements with a work package go under that package's copy. Others go
					// straight under the diagram with detail and are laid out as top-level
					// packages.
					for (AlvoTorElement el : eal)
					{
						WorkPackage wp = m_wpmap.get(el);
						ModelElement2 m_pe = null;
						ArrayList<AlvoTorElement> wa = null;
						if (wp != null)
						{
							m_pe = (ModelElement2) wpmap.get(wp);
						}
						else
						{
							m_pe = dwd;
							wa = wal;
						}
						AlvoTorElement ew = (AlvoTorElement) idmap.copyInto(el, false);
						ew.setName(el.getName());
						m_pe.addChild(ew);
						ElementRelations.linkElements(el, ew);
						ElementRelations.linkElements(s, ew);
						ws.put(el, ew);
						if (wa != null)
							wa.add(ew);
					}
				}
				finally
				{
					Environment.setTracking(pt);
				}
				nd.setLayoutKey("8Wr2Um");
				//Lay the work packages out in columns to the right of the existing child elements.
				int mx = 0;
				// Layout starts to the right of the existing child elements: mx becomes the
				// greatest x + width among them.
				for (ChildElement ce : nd.getChildElements())
				{
					mx = Math.max(mx, ce.getX() + ce.getWidth());
				}
				ArrayList<ChildElement> cel = new ArrayList<ChildElement>();
				for (AlvoTorElement wa : wal)
				{
					ArrayList<AlvoTorElement> wcl = new ArrayList<AlvoTorElement>();
					for (ModelElement2 me : wa.toChildrenArray())
					{
						if (me instanceof AlvoTorElement)
							wcl.add((AlvoTorElement) me);
					}
					mx += 10;
					ChildElement wpNode = (ChildElement)
						nd.createShape("AlvoTorWorkPackage");
					cel.add(wpNode);
					wpNode.setElement(wa);
					wpNode.setVisible(true);
					if (!wcl.isEmpty())
					{
						// Height example: three children give 50*3 + 2*10 + 20 + 10 = 180. A
						// package with children is 170 wide, one without is 150, and packages are
						// 10 apart.
						wpNode.setBounds(mx, 10, 170, 50 * wcl.size() + (wcl.size() - 1) * 10 + 20 + 10);
						int y = mx + 10;
						int x = 30;
						for (AlvoTorElement wc : wcl)
						{
							ChildElement ce = (ChildElement)
								nd.createShape("AlvoTorWorkPackage");
							cel.add(ce);
							ce.setElement(wc);
							ce.setVisible(true);
							ce.setBounds(y, x, 150, 50);
							x += 60;
							wpNode.addNestedElement(ce);
						}
						mx += 170;
					}
					else
					{
						wpNode.setBounds(mx, 10, 150, 50);
						mx += 150;
					}
				}
				for (ChildElement ce : cel)
				{
					nd.addElement(ce);
					ce.setKey("6UdFrPl2Dg");
				}
				// The diagram with detail takes the form owner's definition as its target source,
				// and the form becomes one of its members.
				dwd.getOrCreateTarget(true).setSource(q.getOwner().getDefinition());
				dwd.getOrCreateMembers(true).addMetaModelElement(q);
			}
			else if (tt != null)
			{
				reportError("Not yet support form to diagram with detail template \"" +
					tt + "\"");
			}
			else
			{
				if ("MaturityAnalysis".equals(dwd.getDefinition().getDiagramType()))
				{
					// Only the first maturity child is copied. Its copy becomes the analysis
					// target, and a different previous target is deleted.
					ArrayList<MaturityModelElement> al = getMaturityChildren(q);
					if (al.size() >= 1)
					{
						MaturityModelElement meme = al.get(0);
						ElementState state = new ElementState(s, null, null, project, ctxt);
						//Copy the selected child and link to the form
						copyElements(meme, dwd, true, state);
						meme = (MaturityModelElement) state.getReplacement(meme);
						Diagram nd = getDiagramForForm(dh, dwd);
						MaturityAnalysis ma = (MaturityAnalysis) nd;
						MaturityModelElement existing =
							ma.getExisting(false, r);
						ma.setTarget(meme);
						if (existing != null && existing != meme)
							deleteSilently(existing);
					}
				}
				else
				{
					// Any other diagram type receives copies of all the form's children under the
					// diagram with detail.
					ElementState state = new ElementState(s, null, null, project, ctxt);
					copyElements(q, dwd, false, state);
				}
			}
		}
		else if (1 == kt)
		{
			// Kind 1 needs exactly one diagram node on the form definition, and a form diagram of
			// that name that points at an existing diagram.
			ArrayList<TransitNode> tnl = findArtifacts(s);
			if (tnl.size() == 1)
			{
				WorkItemTransition wit = (WorkItemTransition)
					q.getChildByName("EAWorkItemFormArtifactFormDiagram",
						(tnl.get(0)).getName());
				String id = (wit == null ? null : wit.getDiagramId());
				if (id != null && id.length() > 0)
				{
					Diagram d2 = dh.getDiagram(id);
					if (d2 != null)
					{
						String def = dwd.getDefinition().getDiagramType();
						Viewpoint vp = dwd.getDefinition().getViewpoint();
						// The conversion uses the diagram with detail's own type and viewpoint.
						// Copied elements are linked to the form definition.
						Diagram nd = convertDiagram(d2, dwd, def, vp,
							new ElementLinkListener(s), ctxt);
						if (nd != null)
						{
							dwd.setDiagramId(nd.getId());
							nd.setParentNodeId(dwd.getId());
						}
					}
				}
			}
			else
			{
				reportError("Not yet support form to diagram with detail kind " +
					"\"" + kt + "\" with " + tnl.size() + " diagram(s)");
			}
		}
		else
		{
			reportError("Not yet support form to diagram with detail kind \"" +
				kt + "\"");
		}
	}

	/**
	  Returns the transit nodes among the meta model elements of the source.
 	  @param s The form's transition target.
	 */

	public static ArrayList<TransitNode> findArtifacts(TransitionTarget s)
	{
		ArrayList<TransitNode> tnl = new ArrayList<TransitNode>();
		ElementCollection mmes = s.getDefinitionsOrCreate(false);
		if (mmes != null && ! mmes.isMetaModelElementEmpty())
		{
			for (ModelElement2 me : mmes.toMetaModelElementArray())
			{
				if (me instanceof TransitNode)
				{
					TransitNode tn = (TransitNode) me;
					tnl.add(tn);
				}
			}
		}
		return tnl;
	}

	/**
	 * The diagram of a diagram artifact: the one its diagram id names, else a new one of its
	 * definition's diagram type under the artifact's name, which the artifact then names.
	 */
	public static Diagram getOrCreateDiagram(Project project, TransitNodeLink link)
	{
		DiagramHolder holder = project.getDiagramSet();
		String id = link.getDiagramId();
		Diagram diagram = (id == null || id.length() == 0) ? null : holder.getDiagram(id);
		if (diagram == null)
		{
			diagram = createDiagram(holder, link.getDefinition().getDiagramType(), link.getName());
			link.setDiagramId(diagram.getId());
		}
		return diagram;
	}

	public static Diagram getOrCreateDiagram(Project project, DiagramNodeLink link)
	{
		return getDiagramForForm(project.getDiagramSet(), link);
	}

	/**
	 * The diagram element that shows an artifact; one is made for an artifact that has none yet,
	 * as getOrCreateDiagram does.
	 */
	public static Diagram findDiagramElement(Project project, DiagramNodeLink link)
	{
		return getOrCreateDiagram(project, link);
	}

	public static Diagram findDiagramElement(Project project, TransitNodeLink link)
	{
		return getOrCreateDiagram(project, link);
	}

	/**
	 * A new edit part (diagram) for a form artifact, made for the process step of the artifact's
	 * work item with the given view flags.
	 */
	public static Diagram createFormShape(Project project, DiagramNodeLink link, ViewFlags flags)
	{
		return createEditPart(link.getRevision().getWorkItem().getDetailStep().getProcessStep(), link, flags);
	}

	/**
	 * The diagram of a diagram-with-detail artifact: the one its diagram id names, else a new one
	 * of its definition's diagram type under the artifact's name, which the artifact then names.
	 */
	private static Diagram getDiagramForForm(DiagramHolder holder, DiagramNodeLink dwd)
	{
		String id = dwd.getDiagramId();
		Diagram diagram = (id == null || id.length() == 0) ? null : holder.getDiagram(id);
		if (diagram == null)
		{
			diagram = createDiagram(holder, dwd.getDefinition().getDiagramType(), dwd.getName());
			dwd.setDiagramId(diagram.getId());
		}
		return diagram;
	}

	public static ArrayList<MaturityModelElement> getMaturityChildren(Questionnaire t)
	{
		ArrayList<MaturityModelElement> al = new ArrayList<MaturityModelElement>();
		for (ModelElement2 me : t.toChildrenArray())
		{
			if (me instanceof MaturityModelElement)
			{
				MaturityModelElement meme = (MaturityModelElement) me;
				al.add(meme);
			}
		}
		return al;
	}


	/*
	  Applies the mapping's diagram-with-detail-to-diagram template.
	 */

	private static void applyDiagramTemplate(Revision s, Revision ts,
		DiagramNodeLink dwd, TransitNodeLink tdwd, TransitMapping tm,
		CopyContext ctxt)
	{
		tdwd.setDefinition((TransitNode) tm.getToDefinition());
		String dt = tm.getDiagramWithDetailToDiagramTemplate();
		// Only the PERT chart template builds anything. Any other template is reported after the
		// definition has already been set.
		if ("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanPertChart_DiagramWithDetailToDiagramTemplate".equals(dt))
		{
			PertChartBuilder.build(s, ts, dwd, tdwd, tm);
		}
		else
		{
			reportError(
				"Not yet support form to diagram with detail template " +
				"\"" + dt + "\"");
		}
	}

	public static void setProperty(Viewpoint vp, ModelElement2 e, String id,
		String value)
	{
		ModelValues.setValueDefault(e, vp, id, value);
	}

	public static String getProperty(Viewpoint vp, ModelElement2 e, String id)
	{
		// A flagged result gives its nickname instead of its value. No result gives null.
		ValueResult vr = ModelValues.getValueOrGeneric(e, vp, id, null);
		return (vr == null ? null : (vr.flagged ? vr.nickname : vr.value));
	}

	/**
	  Returns true if the element of the child element is of one of the form definition's
	  model types and the form's target is the child element's diagram.
 	  @param ce The child element to check.
	 */

	public static boolean isMainDiagram(ChildElement ce)
	{
		DiagramNodeLink dwd = getParentForm(ce);
		if (dwd != null)
		{
			DiagramNode ar = dwd.getDefinition();
			ModelElement2 me = ce.getElementRef();
			String[] stot = ar.getModelTypes();
			if (stot != null &&
				Arrays.asList(stot).contains(me.getModelType()))
			{
				// The form's target binding must point at the child element's own diagram.
				ElementBinding eb = dwd.getTarget(false);
				if (eb != null && eb.getElement() == ce.getDiagram())
					return true;
			}
		}
		return false;
	}

	/**
	  Return the form that is the root element of the supplied child element's diagram.
 	  @param ce The child element to return the parent for.
	 */

	public static DiagramNodeLink getParentForm(ChildElement ce)
	{
		DiagramNodeLink dwd = null;
		if (ce != null && ce.getElementRef() != null)
		{
			// The form is the root element of the child element's diagram. A child without an
			// element reference gives null.
			ModelElement2 me = ce.getDiagram().getRootElement(true);
			if (me instanceof DiagramNodeLink)
				dwd = (DiagramNodeLink) me;
		}
		return dwd;
	}

	/**
	  Returns the diagram of the link for a transit node, or of the form for a diagram node,
	  if the diagram's viewpoint is the node's viewpoint.
 	  @param e The element to search from.
 	  @param project The project session.
	 */

	public static ElementBinding findDiagramModel(ModelElement2 e, Project project)
	{
		// A transit node looks up its link and a diagram node looks up its form. The diagram is
		// returned only when its viewpoint matches the node's; otherwise, or without a link or
		// form, the result is null.
		if (e instanceof TransitNode)
		{
			TransitNode tn = (TransitNode) e;
			TransitNodeLink tdwd = findLinkForArtifact(tn);
			if (tdwd != null)
			{
				return loadDiagramModelOfType(tdwd.getDiagramId(),
					tn.getViewpoint(),
					project);
			}
		}
		else if (e instanceof DiagramNode)
		{
			DiagramNode dn = (DiagramNode) e;
			DiagramNodeLink dwd = findFormForDefinition(dn);
			if (dwd != null)
			{
				return loadDiagramModelOfType(dwd.getDiagramId(),
					dn.getViewpoint(),
					project);
			}
		}
		else
		{
			reportError("Not yet support source definition \"" +
				e.getModelType() + "\"");
		}
		return null;
	}

	/**
	  Returns the transit node link whose node is the given node, else null.
	 */

	public static TransitNodeLink findLinkForArtifact(TransitNode tn)
	{
		ElementCollection tnlc = tn.getLinks().getLinkList(false);
		if (tnlc != null && ! tnlc.isMetaModelElementEmpty())
		{
			for (ModelElement2 me : tnlc.toMetaModelElementArray())
			{
				if (me instanceof TransitNodeLink)
				{
					TransitNodeLink ln = (TransitNodeLink) me;
					// The first link whose definition is this very node wins.
					if (ln.getDefinition() == tn)
						return ln;
				}
			}
		}
		return null;
	}

	/**
	  Find the form link to the definition, else return null.
 	  @param dn The searched for definition.
	 */

	public static DiagramNodeLink findFormForDefinition(DiagramNode dn)
	{
		ElementCollection tnlc = dn.getLinks().getLinkList(false);
		if (tnlc != null && ! tnlc.isMetaModelElementEmpty())
		{
			for (ModelElement2 me : tnlc.toMetaModelElementArray())
			{
				if (me instanceof DiagramNodeLink)
				{
					DiagramNodeLink ln = (DiagramNodeLink) me;
					if (ln.getDefinition() == dn)
						return ln;
				}
			}
		}
		return null;
	}

	/**
	  Returns the diagram with the given id if its viewpoint is the given one, else null.
 	  @param diagramId the id of the candidate diagram
 	  @param vp The viewpoint that must be used to compare with the diagram viewpoint.
 	  @param project The user project session.
	 */

  	public static ElementBinding loadDiagramModelOfType(String diagramId,
  		Viewpoint vp, Project project)
  	{
		ModelRepository r = project.getModelRepository();
		DiagramHolder dh = project.getDiagramSet();
		if (diagramId != null && diagramId.length() > 0)
		{
			Diagram d = dh.getDiagram(diagramId);
			if (d != null)
			{
				String vpid = d.getViewpointId();
				Viewpoint vp2 = (vpid != null && vpid.length() > 0) ?
					(Viewpoint) r.findElement(vpid) : null;
				// Viewpoints are compared by identity. A diagram without a viewpoint id matches
				// only a null viewpoint.
				if (vp == vp2)
					return new ElementBinding(d, vp);
			}
		}
		return null;
  	}

	/**
	  Returns the diagram with the given id together with the diagram's own viewpoint.
	 */

	public static ElementBinding loadDiagramModelById(String diagramId,
		Project project)
	{
		ModelRepository r = project.getModelRepository();
		DiagramHolder dh = project.getDiagramSet();
		if (diagramId != null && diagramId.length() > 0)
		{
			Diagram d = dh.getDiagram(diagramId);
			if (d != null)
			{
				String vpid = d.getViewpointId();
				Viewpoint vp = (vpid != null && vpid.length() > 0) ?
					(Viewpoint) r.findElement(vpid) : null;
				return new ElementBinding(d, vp);
			}
		}
		return null;
	}

	protected static void registerDiagram(Diagram d2)
	{
		// The protected helpers below forward to the process provider, and they throw a
		// NullPointerException when none has been set.
		getProcessProvider().registerDiagram(d2);
	}

	protected static Object lookupObject(ArtifactDocument e)
	{
		return getProcessProvider().lookupObject(e);
	}

	protected static String formatName(Object obj, String type, String name,
		String mode)
	{
		return getProcessProvider().formatName(obj, type, name, mode);
	}

	/**
 		@param root The questionnaire that is the root of the form.
 		@param name The name to look up.
	*/

	protected static EAWorkItemFormArtifactValueModel 
		getNamedElement(Questionnaire root, String name)
	{
		return getProcessProvider().getNamedElement(root, name);
	}

	/**
 		@param root The questionnaire that is the root of the form.
		@param mapping The mapping of the artifact.
	*/

	protected static EAWorkItemFormArtifactValueModel 
		getElementForArtifact(Questionnaire root, TransitMapping mapping)
	{
		return getProcessProvider().getElementForArtifact(root, mapping);
	}

	protected static ModelElement2 createElement(Questionnaire owner, TransitMapping mapping,
		Integer skey, Project project, boolean inFlow)
	{
		return getProcessProvider().createElement(owner, mapping, skey, project, inFlow);
	}

	protected static ModelElement2 createRelatedElement(
		Questionnaire owner, ModelElement2 link, String name,
		String type, String mode, Project project)
	{
		return getProcessProvider().createRelatedElement(owner, link, name, type, mode, project);
	}

	/**
	  Convert the source diagram into a diagram of the target definition under the target element.<br />
	  When a diagram other than a chart diagram is converted into a chart diagram, the children of
	  its root element are copied under the target and null is returned.<br />
	  If the viewpoint is null then the result's viewpoint address is set to null.
 	  @param source The original diagram.
 	  @param target The element that receives the diagram as a sub diagram.
 	  @param targetDefinition The definition to use.
 	  @param viewpoint The viewpoint of the new diagram.
 	  @param liDst Notified of each copied element and its copy.
	  @param ctxt The context.
	 */

	public static Diagram convertDiagram(Diagram source,
  		ModelElement2 target, String targetDefinition, Viewpoint viewpoint,
  		LinkListener liDst, CopyContext ctxt)
	{
		Diagram r = null;
		// For roadmap diagrams, a clean diagram is created from the source's template id and the
		// source records it. The roadmap container is then copied under the target, and the new
		// diagram addresses the copy.
		if ("ArchitectureRoadmap".equals(source.getDiagramType()) &&
			"ArchitectureRoadmap".equals(targetDefinition))
		{
			DiagramHolder dh = source.getDiagramHolder();
			ArchitectureRoadmapDiagram ardg = (ArchitectureRoadmapDiagram) source;
			ArchitectureRoadmapDiagram ard = (ArchitectureRoadmapDiagram)
				createDiagram(dh, targetDefinition,
				ardg.getTemplateId(), true);
			ardg.setRoadmap(ard);
			ArchitectureRoadmapContainer arc0 =
				ardg.findRoadmapContainer(false,
					ardg.getOwnerKey());
			if (arc0 != null)
			{
				CollectionContext cnt = new CollectionContext(
					ardg.getDiagramHolder().getSession(), ctxt);
				boolean pt = Environment.isTracking();
				try
				{
					Environment.setTracking(false);
					ArchitectureRoadmapContainer arc =
						(ArchitectureRoadmapContainer) copyElementTree(arc0,
							target, cnt);
					ard.setAddress(arc.getAddress());
				}
				finally
				{
					Environment.setTracking(pt);
				}
				// The listener hears each copied pair after tracking is restored. References among
				// the copies are then redirected.
				for (Iterator it = cnt.iterateItems(); it.hasNext();)
				{
					ModelElement2 se = (ModelElement2) it.next();
					ModelElement2 te = cnt.getReplacement(se);
					if (te != null)
						liDst.onLink(null, se, null, te);
				}
				relinkReferences(cnt.getSession(), cnt.getOwner());
			}
			r = ard;
		}
		else if ("MigrationRoadmap".equals(source.getDiagramType()) &&
			"MigrationRoadmap".equals(targetDefinition))
		{
			DiagramHolder dh = source.getDiagramHolder();
			MigrationRoadmapDiagram ardg = (MigrationRoadmapDiagram) source;
			MigrationRoadmapDiagram ard = (MigrationRoadmapDiagram)
				createDiagram(dh, targetDefinition,
				ardg.getTemplateId(), true);
			ardg.setRoadmap(ard);
			RoadmapContainer arc0 =
				ardg.findRoadmapContainer(false, ardg.getOwnerKey());
			if (arc0 != null)
			{
				CollectionContext cnt = new CollectionContext(
					ardg.getDiagramHolder().getSession(), ctxt);
				boolean pt = Environment.isTracking();
				try
				{
					Environment.setTracking(false);
					RoadmapContainer arc = (RoadmapContainer) copyElementTree(arc0,
							target, cnt);
					ard.setAddress(arc.getAddress());
				}
				finally
				{
					Environment.setTracking(pt);
				}
				for (Iterator it = cnt.iterateItems(); it.hasNext();)
				{
					ModelElement2 se = (ModelElement2) it.next();
					ModelElement2 te = cnt.getReplacement(se);
					if (te != null)
						liDst.onLink(null, se, null, te);
				}
				relinkReferences(cnt.getSession(), cnt.getOwner());
			}
			r = ard;
		}
		else if ("ChartDiagram".equals(source.getDiagramType()) &&
			"ChartDiagram".equals(targetDefinition))
		{
			// Chart to chart: only a clean diagram is made, and the source records it as its chart
			// copy. Content is not copied here.
			DiagramHolder dh = source.getDiagramHolder();
			ChartDiagram cdg = (ChartDiagram) source;
			ChartDiagram cd = (ChartDiagram) createDiagram(dh,
				targetDefinition, cdg.getTemplateId(), true);
			cdg.setChartCopy(cd);
			r = cd;
		}
		else if (! "ChartDiagram".equals(source.getDiagramType()) &&
			"ChartDiagram".equals(targetDefinition))
		{
			//Copy the children of the source's root element under the target.
			ModelElement2 e2 = source.getRootElement(true);
			// Non-chart to chart: the children of the source's root element are copied under the
			// target, and no diagram results.
			if (e2 != null)
			{
				CollectionContext cnt = new CollectionContext(
					source.getDiagramHolder().getSession(), ctxt);
				ModelElement2[] se = e2.toChildrenArray();
				if (se != null && se.length > 0)
				{
					boolean pt = Environment.isTracking();
					try
					{
						Environment.setTracking(false);
						for (ModelElement2 e : se)
						{
							copyElementTree(e, target, cnt);
						}
					}
					finally
					{
						Environment.setTracking(pt);
					}
				}
				for (Iterator it = cnt.iterateItems(); it.hasNext();)
				{
					ModelElement2 e0 = (ModelElement2) it.next();
					ModelElement2 e1 = cnt.getReplacement(e0);
					if (e1 != null)
						liDst.onLink(null, e0, null, e1);
				}
				relinkReferences(cnt.getSession(), cnt.getOwner());
			}
		}
		else
		{
			// Any other combination goes to the provider.
			r = getProcessProvider().convertDiagram(source, target, liDst);
		}
		// Every resulting diagram is marked as not a sub diagram, gets the viewpoint address (or
		// null), and is added once to the target's sub diagrams.
		if (r != null)
		{
			r.setSubDiagramFlag(false);
			if (viewpoint != null)
				r.setViewpointAddress(viewpoint.getAddress());
			else
				r.setViewpointAddress(null);
			Diagram[] ld = target.toSubDiagramArray();
			if (ld == null || !Arrays.asList(ld).contains(r))
				target.addSubDiagram(r);
		}
		return r;
	}


  private static ModelElement2 copyTree(ModelElement2 source, ModelElement2 targetParent, CollectionContext context) {
    ModelElement2 copy = context.getSession().copyElement(source, false);
    context.addItem(source);
    context.putReplacement(source, copy);
    copy.setName(source.getName());
    targetParent.addChild(copy);
    ModelElement2[] children = source.toChildrenArray();

    if ((children != null) && (children.length > 0)) {
      for (ModelElement2 child : children) {
        copyTree(child, copy, context);
      }

    }

    return copy;
  }

  // Moves nodes, transitions, artifact values and transit-linked children ahead of all other children.
  public static void sortChildrenByType(Questionnaire questionnaire)
  {
    ModelElement2[] children = questionnaire.toChildrenArray();

    if ((children != null) && (children.length > 0))
    {
      ElementCollection newOrder = new ModelElementList();
      ArrayList leftovers = new ArrayList();

      for (ModelElement2 child : children) {
        if ((child instanceof Node)) {
          newOrder.addMetaModelElement(child);
        }
        else if ((child instanceof WorkItemTransition)) {
          newOrder.addMetaModelElement(child);
        }
        else if ((child instanceof EAWorkItemFormArtifactValueModel)) {
          newOrder.addMetaModelElement(child);
        }
        else if (child.getEaTransitId() != null) {
          newOrder.addMetaModelElement(child);
        }
        else {
          leftovers.add(child);
        }
      }

      for (ModelElement2 elem : (ArrayList<ModelElement2>) leftovers) {
        newOrder.addMetaModelElement(elem);
      }

      questionnaire.reorderChildren(newOrder);
    }
  }

  // Points element and collection properties of the copied elements at their replacements.
  public static void relinkReferences(IdMap lookupTable, CopyContext context) {
    Hashtable table = lookupTable.getTable();
    // The table maps originals to copies, so its values are the copies whose properties get fixed.
    // Example: a copy whose property points at original O is repointed to O's copy, and a
    // collection [O, X] becomes [copy of O, X] in the same order.
    Object[] keys = table.values().toArray();

    for (Object obj : keys) {
      if ((obj instanceof ModelElement2)) {
        ModelProperty[] props = ((ModelElement2)obj).toModelPropertyArray();

        for (ModelProperty prop : props)
          if ((prop instanceof ElementProperty)) {
            ElementProperty elemProp = (ElementProperty)prop;
            ModelElement2 elem = elemProp.getValue();
            if (elem != null) {
              Object replacement = table.get(elem);
              if ((replacement instanceof ModelElement2)) {
                elemProp.setValue((ModelElement2)replacement);
              }
            }
          } else if ((prop instanceof ElementCollectionProperty)) {
            ElementCollectionProperty collProp = (ElementCollectionProperty)prop;
            ElementCollection coll = collProp.getValue();
            if ((coll != null) && (!coll.isMetaModelElementEmpty())) {
              ModelElement2[] elems = coll.toMetaModelElementArray();
              ElementCollection newColl = new ModelElementList();
              boolean found = false;

              for (int i = 0; i < elems.length; i++) {
                if (elems[i] != null) {
                  Object replacement = table.get(elems[i]);
                  if ((replacement instanceof ModelElement2)) {
                    coll.removeMetaModelElement(elems[i]);
                    coll.addMetaModelElement((ModelElement2)replacement);
                    elems[i] = ((ModelElement2)replacement);
                    found = true;
                  }
                }
                newColl.addMetaModelElement(elems[i]);
              }

              // Collections are reordered only when something in them was replaced.
              if (found) {
                coll.reorderMetaModelElements(newColl);
              }
            }
          }
      }
    }
    // The context records the id map after all references have been repointed.
    context.recordConnections(lookupTable);
  }

  public static void insertMetaModelElement(ElementCollection collection, ModelElement2 item, Integer index) {
    // Example: for collection [a, b, c] and index 1, the list becomes [a, x, b, c], and x is added
    // and then moved into place by the reorder. A null index, or one at or past the count, appends
    // x.
    if ((index != null) && (index.intValue() < collection.metaModelElementCount())) {
      ArrayList tmp = new ArrayList(Arrays.asList(collection.toMetaModelElementArray()));
      tmp.add(index.intValue(), item);
      ElementCollection newColl = new ModelElementList();

      for (ModelElement2 elem : (ArrayList<ModelElement2>) tmp) {
        newColl.addMetaModelElement(elem);
      }

      collection.addMetaModelElement(item);
      collection.reorderMetaModelElements(newColl);
    }
    else {
      collection.addMetaModelElement(item);
    }
  }

  public static Diagram createEditPart(EAProcessStepModel step, ModelElement2 element)
  {
    return getProcessProvider().createEditPart(step, element);
  }

  public static Diagram createEditPart(EAProcessStepModel step, ModelElement2 element, ViewFlags flags) {
    return getProcessProvider().createEditPart(step, element, flags);
  }

  public static Diagram createEditPart(EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 element)
  {
    return getProcessProvider().createEditPart(step, questionnaire, element);
  }

  public static Diagram createEditPart(EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 element, ViewFlags flags)
  {
    return getProcessProvider().createEditPart(step, questionnaire, element, flags);
  }

  public static boolean performAction(Component owner, EAProcessStepModel step, Questionnaire questionnaire, ModelElement2 element, String classID, Viewpoint isWriteMode, ViewFlags mustFitContainer, boolean internalName, boolean externalName, String arg)
  {
    return getProcessProvider().performAction(owner, step, questionnaire, element, classID, isWriteMode, mustFitContainer, internalName, externalName, arg);
  }

  public static void openDialog(Diagram diagram, ElementId instance, Presentable viewpoint, boolean descriptor, String context, OpenMode index) {
    // Without a descriptor, or when the platform is not available, the overload without context is
    // used.
    if ((!descriptor) || (!Platform.isAvailable()))
      getProcessProvider().openDialog(diagram, instance, viewpoint, index);
    else
      getProcessProvider().openDialog(diagram, instance, viewpoint, context, index);
  }

  public static void openDialog(Page page, ElementId instance, Presentable viewpoint, boolean descriptor, String context, OpenMode index)
  {
    if ((!descriptor) || (!Platform.isAvailable()))
      getProcessProvider().openDialog(page, instance, viewpoint, index);
    else
      getProcessProvider().openDialog(page, instance, viewpoint, context, index);
  }

  public static void attachListener(Diagram diagram, RevisionCloseMode isWriteMode)
  {
    getProcessProvider().attachListener(diagram, isWriteMode);
  }

  public static void attachListener(Page page, RevisionCloseMode isWriteMode) {
    getProcessProvider().attachListener(page, isWriteMode);
  }

  public static ModelElement2 getModelElement(Diagram diagram) {
    return getProcessProvider().getModelElement(diagram);
  }

  public static Presentable getPresentation(Diagram diagram) {
    return getProcessProvider().getPresentation(diagram);
  }

  public static void resetState() {
    getProcessProvider().resetState();
  }

  private static ArchitectureElement findHandle(Component owner, Project internalOnly) {
    return getProcessProvider().findHandle(owner, internalOnly);
  }

  private static ArchitectureElement findSelectionHandle(Component owner, Project internalOnly) {
    return getProcessProvider().findSelectionHandle(owner, internalOnly);
  }

  private static boolean isFeatureEnabled() {
    return DiagramPreferences.featureEnabled;
  }

  public static boolean isEditingAllowed() {
    // Editing is allowed when the preference feature is on, or when the application configuration
    // is editable.
    return (isFeatureEnabled()) || (AppContext.getInstance().getConfiguration().isEditable());
  }

  public static boolean handleReadOnly(Component owner) {
    // With the feature off, the provider handles the read-only case and false is returned. With it
    // on, true comes back without a call.
    if (!isFeatureEnabled()) {
      getProcessProvider().handleReadOnly(owner);
      return false;
    }
    return true;
  }

  /**
   * The cabinet a diagram-with-detail artifact opens: the architecture element that the artifact,
   * else its definition, is related to; null when there is none.
   */
  public static ArchitectureElement findCabinetElement(DiagramNodeLink link) {
    // The link itself is searched before its definition, and a null definition is skipped. The
    // first related ArchitectureElement wins.
    for (ModelElement2 source : new ModelElement2[] { link, link.getDefinition() }) {
      if (source == null) {
        continue;
      }
      for (app.project.ModelReferenceHolder holder : app.project.RelationUtil.getRelations(source)) {
        if (holder.getElement() instanceof ArchitectureElement) {
          return (ArchitectureElement) holder.getElement();
        }
      }
    }
    return null;
  }

  /**
   * Records that the revision's artifacts were copied from the work item, once: the revision's
   * copied-from list (made where create is set) gets the work item unless it lists it already.
   */
  public static void addCopiedFrom(Revision revision, TimerEventRef workItem, boolean create) {
    TimerEventRefList list = revision.getCopiedFromWorkItems(create);
    if (list != null && workItem != null && list.indexOfRef(workItem) < 0) {
      list.addRef(workItem);
    }
  }

  // ---- The state of a detail step as the activity panel shows and changes it: open, completed
  // ---- or skipped (closed), and what the user may do with it.

  /** Completed or skipped. */
  public static boolean isClosed(ChildItem step) {
    return step.getCompleted() || step.getSkip();
  }

  /** An open step may be completed while it is not locked. */
  public static boolean canComplete(ChildItem step) {
    return !isClosed(step) && !isLocked(step);
  }

  /** An open step may be skipped while it can be archived (not locked, no sub-package). */
  public static boolean canSkip(ChildItem step) {
    return !isClosed(step) && isElementArchivable(step);
  }

  /** An optional open step may be skipped while it is not locked. */
  public static boolean canSkipOptional(ChildItem step) {
    return !isClosed(step) && !isLocked(step);
  }

  /** A closed step may be re-opened while it is not locked. */
  public static boolean canReopen(ChildItem step) {
    return isClosed(step) && !isLocked(step);
  }

  /** Whether the step keeps archives of earlier rounds. */
  public static boolean hasHistory(ChildItem step) {
    ArchiveCollection archives = step.getArchives(false);
    return archives != null && !archives.isMetaModelElementEmpty();
  }

  /** Whether the work item's new revision holds artifacts (a revision to review). */
  public static boolean hasNewRevision(TimerEventRef workItem) {
    Revision revision = workItem == null ? null : workItem.getNewRevision();
    ElementCollection values = revision == null ? null : revision.getValues(false);
    return values != null && !values.isMetaModelElementEmpty();
  }

  /** A process step without detail steps has nothing to do. */
  public static boolean isExcluded(EAProcessStepModel step) {
    ChildList details = step.getDetailStepsCreating(false);
    return details == null || details.isMetaModelElementEmpty();
  }

  /** Each detail step completed (or, unless completedOnly, skipped). */
  public static boolean isFinished(EAProcessStepModel step, boolean completedOnly) {
    app.status.CompletionStatus status = step.getCompletionStatus();
    // Example: ALL_SKIPPED counts as finished with completedOnly false but not with true.
    // ALL_COMPLETED counts in both cases.
    return status == app.status.CompletionStatus.ALL_COMPLETED
        || !completedOnly && (status == app.status.CompletionStatus.ALL_SKIPPED
            || status == app.status.CompletionStatus.COMPLETE_WITH_SKIP);
  }

  public static boolean isDisabled(EAProcessStepModel step) {
    return step.isDisabled();
  }
}
