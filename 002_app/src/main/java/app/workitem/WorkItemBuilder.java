package app.workitem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import app.architecture.ArchitectureSupport;
import app.archive.ElementBinding;
import app.archive.ModelDeleter;
import app.util.IdGenerator;
import app.util.Logger2;
import app.project.Project;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import app.util.ListenerList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.AspectList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitChart;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.WorkItemDefinition;

/**
 * Factory for building the structure of a detail step.
 */
public class WorkItemBuilder
{
	/**
	 * The builder works on workItem's revisions and hands step and workItem to every listener. A
	 * null group sends new elements to the working revision's form parts instead of to the group
	 * element.
	 */
	private final EAProcessStepModel step;
	private final TimerEventRef workItem;
	private final ArtifactGroup group;
	
	/**
	 * Creates a builder. Optionally defines a group for the new artifacts.
	 * 
	 * @param step the step that contains the work item
	 * @param workItem the work item definition
	 * @param group the optional group for the new artifacts
	 */
	public WorkItemBuilder(EAProcessStepModel step, TimerEventRef workItem, ArtifactGroup group)
	{	this.step = step;
		this.workItem = workItem;
		this.group = group;
	}
	
	/**
	 * Returns true if this builder is applicable to a group.
	 * 
	 * @return <code>true</code> if applicable
	 */
	public boolean hasGroup()
	{	return group != null;
	}

	/**
	 * Returns the default lane to use when creating artifacts only.
	 * @param project the working project
	 * @return the lane
	 */
	public static ConnectorRef createLane(Project project)
	{	ArchitectureElement architectureRoot = ArchitectureSupport.getArchitecture(project);
		return ensureLane(architectureRoot);
	}
	
	/**
	 * Returns the default lane to use when creating artifacts only.
	 * @param architectureRoot the architecture
	 * @return the lane
	 */
	public static ConnectorRef ensureLane(ArchitectureElement architectureRoot)
	{	EAPhaseModel phase;
		ConnectorRef result;
		// Phase
		FormIndex phases = architectureRoot.getPhases(true);
		// The first phase is reused when one exists, and a new one is created only when the list
		// is empty, so repeated calls return the same lane. The returned list is used without a
		// null check.
		if (phases.metaModelElementCount() == 0)
		{	phase = (EAPhaseModel)architectureRoot.createChild("EAPhase");
			phases.addPhase(phase);
			phase.setArchitecture(architectureRoot);
		}
		else
		{	phase = phases.getPhase(0);
		}
		// Lane
		AspectList processes = phase.getAspects(true);
		// The same rule applies to lanes: only the first lane is ever returned.
		if (processes.metaModelElementCount() == 0)
		{	result = (ConnectorRef)phase.createChild("EALane");
			processes.addLane(result);
			result.setPhase(phase);
		}
		else
		{	result = processes.getLane(0);
		}
		return result;
	}

	/**
	 * Generates one new artifact-less detail step.
	 * 
	 * @param step the step to receive the new detail step
	 * @return the new detail step
	 */
	public static ChildItem createDetailStep(EAProcessStepModel step)
	{
		// The session is prepared, then begun. If begin fails, the failure is only logged and the
		// detail step is still built.
		ModelContext sessionObject = step.getModelRepository().getProject().getDbProject();
		if (sessionObject != null)
			SessionUtil.register(sessionObject);
		if (sessionObject != null)
			{
			try
				{
				sessionObject.begin();
				} catch (Exception e)
				{
				Logger2.error(e);
				}
			}
		try
		{
			ChildItem	detailStep = (ChildItem)step.createChild("EADetailStep", "");
			detailStep.setStepId(IdGenerator.newId());
			step.getDetailStepsCreating(true).addMetaModelElement(detailStep);
			detailStep.setProcessStep(step);
	
			// Revisions
			TimerEventRef workItem = (TimerEventRef)detailStep.createChild("EAWorkItem");
			workItem.setDetailStep(detailStep);
			detailStep.setWorkItem(workItem);
			
			// Every work item gets exactly two revisions, named "Working" and "New", each linked
			// both ways with the work item. createArtifactPair needs both of them.
			Revision workingRevision = (Revision)workItem.createChild("EAWorkItemRevision", "Working");
			workingRevision.setWorkItem(workItem);
			workItem.setWorkingRevision(workingRevision);
	
			Revision newRevision = (Revision)workItem.createChild("EAWorkItemRevision", "New");
			newRevision.setWorkItem(workItem);
			workItem.setNewRevision(newRevision);
	
			return detailStep;
		}
		finally
			{
				// end is called whenever a session exists, including after a failed begin or an
				// exception while building.
				if (sessionObject != null)
					{
					try
						{
						sessionObject.end();
						} catch (Exception e)
						{
						Logger2.error(e);
						}
					}
			}
	}
	
	/**
	 * Adds a work item form part in the active revision.
	 */
	public void addWorkItemFormPart()
	{	Revision revision = workItem.getWorkingRevision();
		// Without a group the part joins the revision's form parts; with a group it is nested
		// under the group element's artifact definitions.
		WorkItemDefinition element = (WorkItemDefinition)revision.createChild("EAWorkItemFormPart");
		if (group == null)
		{	ElementCollection index = revision.getFormParts(true);
			index.addMetaModelElement(element);
		}
		else
		{	ElementCollection parent = group.element.ensureArtifactDefinitions(true);
			parent.addMetaModelElement(element);
		}
		notifyFormPart(element);
	}

	/**
	 * Adds a diagram artifact in both the working and the new revision.
	 * 
	 * @param type the artifact-type identifier/namespace
	 */
	public void addDiagramArtifact(String type)
	{	ArtifactPair pair = createArtifactPair(workItem, "EAWorkItemDiagramWithDetailArtifactDefinition", "EAWorkItemDiagramWithDetailArtifact", group);
		((DiagramNode)pair.revision).setDiagramType(type);
		((DiagramNode)pair.secondRevision).setDiagramType(type);
		// Only these two diagram types get chart settings, one per revision, each pointing back at
		// the artifact of its own revision.
		if ("ChartDiagram".equals(type) || "RACIDiagram".equals(type))
		{	TransitChart chartSetting = (TransitChart)pair.revision.createChild("EAChartSetting");
			chartSetting.setDefinition(pair.revision);
			((DiagramNode)pair.revision).setChartSetting(chartSetting);
			chartSetting = (TransitChart)pair.secondRevision.createChild("EAChartSetting");
			chartSetting.setDefinition(pair.secondRevision);
			((DiagramNode)pair.secondRevision).setChartSetting(chartSetting);
		}
		notifyArtifact(pair);
	}

	/**
	 * Adds an HTML text artifact in both the working and the new revision.
	 */
	public void addHtmlTextArtifact()
	{	notifyArtifact(createArtifactPair(workItem, "EAWorkItemHtmlTextArtifactDefinition", "EAWorkItemHtmlTextArtifact", group));
	}

	/**
	 * Adds a file reference artifact in both the working and the new revision.
	 */
	public void addFileArtifact()
	{	notifyArtifact(createArtifactPair(workItem, "EAWorkItemFileArtifactDefinition", "EAWorkItemFileArtifact", group));
	}

	private static ArtifactPair createArtifactPair(TimerEventRef workItem, String definitionType, String artifactType, ArtifactGroup group)
	{	ModelContext sessionObject = workItem.getModelRepository().getProject().getDbProject();
		if (sessionObject != null)
			SessionUtil.register(sessionObject);
		if (sessionObject != null)
			{
			try
				{
				sessionObject.begin();
				} catch (Exception e)
				{
				Logger2.error(e);
				}
			}
		try
		{
			// Only the working-revision artifact is placed in the group; the new-revision artifact
			// always goes to its revision's form parts.
			ArtifactDefinition artifactDefinition1 = createArtifactDefinition(workItem.getWorkingRevision(), definitionType, artifactType, group == null ? null : group.element);
			ArtifactDefinition artifactDefinition2 = createArtifactDefinition(workItem.getNewRevision(), definitionType, artifactType, null);
			ArtifactElement counterpart1 = artifactDefinition1.getArtifact();
			ArtifactElement counterpart2 = artifactDefinition2.getArtifact();
			// The link is set in one direction only: the new-revision artifact points at the
			// working-revision one.
			counterpart2.setCounterpart(counterpart1);
			return new ArtifactPair(counterpart1, artifactDefinition1, counterpart2, artifactDefinition2);
		}
		finally
			{
				if (sessionObject != null)
					{
					try
						{
						sessionObject.end();
						} catch (Exception e)
						{
						Logger2.error(e);
						}
					}
			}
	}

	/**
	 * The element is registered in the revision's definitions and, further down, in the parent
	 * group or the form parts. The value created from artifactType takes the element's name and
	 * goes into the revision's values.
	 */
	private static ArtifactDefinition createArtifactDefinition(Revision revision, String definitionType, String artifactType, WorkItemDefinition parent)
	{	ArtifactElement counterpart1 = (ArtifactElement)revision.createChild(definitionType);
		counterpart1.setWorkItemRevision(revision);
		revision.getDefinitions(true).addMetaModelElement(counterpart1);
	
		ArtifactDefinition artifactDefinition1 = (ArtifactDefinition)revision.createChild(artifactType, counterpart1.getName());
		artifactDefinition1.setArtifact(counterpart1);
		artifactDefinition1.setWorkItemRevision(revision);
		ElementCollection shared2 = revision.getValues(true);
		shared2.addMetaModelElement(artifactDefinition1);
	
		if (parent != null)
		{	ElementCollection parentCollection = parent.ensureArtifactDefinitions(true);
			parentCollection.addMetaModelElement(counterpart1);
		}
		else
		{	ElementCollection parentCollection = revision.getFormParts(true);
			parentCollection.addMetaModelElement(counterpart1);
		}
	
		return artifactDefinition1;
	}

	/**
	 * Removes the specified element.
	 * 
	 * @param element what to remove
	 */
	public static void removeElement(WorkItemDefinition element)
	{	ElementCollection parent = element.ensureArtifactDefinitions(false);
		// Only direct ArtifactElement children are removed, together with their counterparts and
		// values. Other children are not visited before the element is deleted.
		if (parent != null && parent.metaModelElementCount() > 0)
		{	ModelElement2[] children = parent.toMetaModelElementArray();
			for (int i = 0; i < children.length; i++)
			{	if (children[i] instanceof ArtifactElement)
				{	removeArtifact((ArtifactElement)children[i]);
				}
			}
		}
		ModelDeleter.deleteSilently(element);
	}

	/**
	 * Removes all model content relating to the specified artifact.
	 * 
	 * @param element the artifact to remove
	 */
	public static void removeArtifact(ArtifactElement element)
	{	ArtifactDefinition definition1 = element.getDefinition();
		// The element must have a counterpart, and that counterpart a definition, or this throws
		// NullPointerException.
		ArtifactElement secondRevision = element.getCounterpart();
		ArtifactDefinition definition2 = secondRevision.getDefinition();
		if (definition1 instanceof DiagramNodeLink || definition1 instanceof TransitNodeLink)
		{	ElementBinding target1;
			ElementBinding target2;
			if (definition1 instanceof DiagramNodeLink)
			{	target1 = ((DiagramNodeLink)definition1).getTarget(false);
				target2 = ((DiagramNodeLink)definition2).getTarget(false);
			}
			else
			{	target1 = ((TransitNodeLink)definition1).getTarget(false);
				target2 = ((TransitNodeLink)definition2).getTarget(false);
			}
			if (target1 != null)
			{	ModelDeleter.deleteSilently(target1.getElement());
			}
			if (target2 != null)
			{	ModelDeleter.deleteSilently(target2.getElement());
			}
		}
		// Values are deleted before the artifacts they point to, with the given element's side
		// first.
		ModelDeleter.deleteSilently(definition1);
		ModelDeleter.deleteSilently(definition2);
		ModelDeleter.deleteSilently(element);
		ModelDeleter.deleteSilently(secondRevision);
	}
	
	// listener pattern

	private final ListenerList<WorkItemListener> listeners = new ListenerList<WorkItemListener>();
	
	public void addListener(WorkItemListener listener)
	{	listeners.add(listener);
	}
	
	public void removeListener(WorkItemListener listener)
	{	listeners.remove(listener);
	}
	
	private void notifyFormPart(WorkItemDefinition anElement)
	{	WorkItemListener[] can = listeners.toArray(new WorkItemListener[listeners.size()]);
		for (WorkItemListener item : can)
			item.onFormPart(step, workItem, anElement);
	}

	private void notifyArtifact(ArtifactPair pair)
	{	WorkItemListener[] can = listeners.toArray(new WorkItemListener[listeners.size()]);
		for (WorkItemListener item : can)
			item.onArtifact(step, workItem, pair);
	}
	
	/**
	 * Return the structure of artifacts.
	 * 
	 * @param detailStep the detail step
	 * @param flat true to return all groups of the tree, false for the top-level groups only
	 * @return parents and children
	 */
	public static ArtifactGroup[] getArtifacts(ChildItem detailStep, boolean flat)
	{	Revision working = detailStep.getWorkItem().getWorkingRevision();
		// handled collects every artifact placed under a form part, so step 3 puts only the
		// remaining values into one extra ungrouped group, added last.
		Collection<ArtifactElement> handled = new HashSet<ArtifactElement>();
		RootGroup root = new RootGroup();
		
		// 2. recursively collect
		ElementCollection ecForms = working.getFormParts(false);
		if (ecForms != null && ecForms.metaModelElementCount() > 0)
		{	final ModelElement2[] children = ecForms.toMetaModelElementArray();
			for (int i = 0; i < children.length; i++)
			{	if (children[i] instanceof ArtifactElement)
				{	ArtifactElement ae = (ArtifactElement)children[i];
					// An artifact whose value was removed (Custom Artifacts > Values > Remove) is
					// left out until Values > Add gives it a value again.
					if (ae.getDefinition() != null)
					{	ArtifactGroup group = new ArtifactGroup(null, root);
						new DefinitionLink(ae.getDefinition(), group);
					}
					handled.add(ae);
				}
				else
				{	collectArtifacts((WorkItemDefinition)children[i], root, handled);
				}
			}
		}

		// 3. check the standalone artifacts
		ArtifactGroup nogroup = null;
		// The ungrouped group is created lazily, so it is absent when every value was already
		// handled.
		ElementCollection ecArtifacts = working.getValues(false);
		if (ecArtifacts != null && ecArtifacts.metaModelElementCount() > 0)
		{	final ModelElement2[] children = ecArtifacts.toMetaModelElementArray();
			for (int i = 0; i < children.length; i++)
			{	if (!handled.contains(((ArtifactDefinition)children[i]).getArtifact()))
				{	if (nogroup == null)
					{	nogroup = new ArtifactGroup(null, root);
					}
					new DefinitionLink((ArtifactDefinition)children[i], nogroup);
				}
			}
		}
		// 4. collect the groups
		Collection<ArtifactGroup> result = new ArrayList<ArtifactGroup>();
		// With flat, groups are listed depth-first, each parent before its nested groups.
		// Otherwise only the root's direct children are returned, and these are all groups.
		if (flat)
		{	collectGroups(root, result);
		}
		else
		{	ArtifactStructureNode[] children = root.getChildNodes();
			for (ArtifactStructureNode child : children)
			{	result.add((ArtifactGroup)child);
			}
		}
		return result.toArray(new ArtifactGroup[result.size()]);
	}
	
	/**
	 * A group is created for every owner, even one without artifact definitions. Children that are
	 * neither artifacts nor definitions are skipped.
	 */
	private static void collectArtifacts(WorkItemDefinition owner, ArtifactGroup parent, Collection<ArtifactElement> handled)
	{	ArtifactGroup current = new ArtifactGroup(owner, parent);
		final ElementCollection children = owner.ensureArtifactDefinitions(false);
		if (children != null && children.metaModelElementCount() > 0)
		{	final ModelElement2[] grandChildren = children.toMetaModelElementArray();
			for (int i = 0; i < grandChildren.length; i++)
			{	if (grandChildren[i] instanceof ArtifactElement)
				{	ArtifactElement ae = (ArtifactElement)grandChildren[i];
					// As in getArtifacts: an artifact without its value gets no link.
					if (ae.getDefinition() != null)
					{	new DefinitionLink(ae.getDefinition(), current);
					}
					handled.add(ae);
				}
				else
					if (grandChildren[i] instanceof WorkItemDefinition)
					{	collectArtifacts((WorkItemDefinition)grandChildren[i], current, handled);
					}
			}
		}
	}

	private static void collectGroups(ArtifactGroup parent, Collection<ArtifactGroup> result)
	{	ArtifactStructureNode[] children = parent.getChildNodes();
		for (ArtifactStructureNode child : children)
		{	if (child instanceof ArtifactGroup)
			{	ArtifactGroup childGroup = (ArtifactGroup)child;
				result.add(childGroup);
				collectGroups(childGroup, result);
			}
		}
	}

	/**
	 * Returns a list with the specified element and all elements nested in it.
	 * 
	 * @param workItem the work item definition
	 * @return the elements
	 */
	public static Collection<WorkItemDefinition> listElements(WorkItemDefinition workItem)
	{	ArrayList<WorkItemDefinition> result = new ArrayList<WorkItemDefinition>();
		collectElements(workItem, result);
		return result;
	}

	/**
	 * The owner comes first, then nested definitions depth-first; nested artifacts are left out.
	 */
	private static void collectElements(WorkItemDefinition owner, Collection<WorkItemDefinition> current)
	{	current.add(owner);
		final ElementCollection children = owner.ensureArtifactDefinitions(false);
		if (children != null && children.metaModelElementCount() > 0)
		{	final ModelElement2[] grandChildren = children.toMetaModelElementArray();
			for (int i = 0; i < grandChildren.length; i++)
			{	if (grandChildren[i] instanceof WorkItemDefinition)
				{	collectElements((WorkItemDefinition)grandChildren[i], current);
				}
			}
		}
	}
}
