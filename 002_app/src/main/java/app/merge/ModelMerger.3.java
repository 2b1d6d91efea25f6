package app.merge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.model.AssociationTarget;
import app.workitem.transit.ChartRelationshipList;
import app.workitem.transit.CollectionModelProperty;
import app.workitem.transit.DataTableCalProperty;
import app.workitem.transit.EAViewpointPropertyModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ElementProperty;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;
import app.model.ModelProperty;
import app.model.ModelRepository;
import app.workitem.transit.ProjectFileSet;
import app.workitem.transit.RelationshipEndModel2;
import app.workitem.transit.PriroMexModel;
import app.model.Stakeholder;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.ValueReferenceProperty;
import app.model.Viewpoint;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.files.ProjectFiles;
import app.link.ProjectReference;
import app.link.ProjectReferences;
import app.project.Project;
import app.viewpoint.ElementType;
import app.viewpoint.RelationType;
import app.viewpoint.StakeholderNode;
import app.viewpoint.ViewpointAttribute;
import app.viewpoint.ViewpointCatalog;
import app.viewpoint.ViewpointModel;
import app.viewpoint.ViewpointNode;

/**
 * Merges model elements from a source project into a target project.
 */
public class ModelMerger
{
	private FileMatcher cache = new FileMatcher();
	
	/**
	 * Find an element with the specified name.
	 */
	private MetaModelAttribute findNamedElement(ChartRelationshipList elements, String name)
	{
		MetaModelAttribute match = null;
		Iterator it = elements.attributeIterator();
		// The search stops at the first element whose name matches and returns null if none does.
		// A null or empty name matches the first element with a null or empty name.
		while (match == null && it.hasNext())
		{
			MetaModelAttribute element = (MetaModelAttribute)it.next();
			if (namesEqual(name, element.getAttributeName()))
				match = element;
		}
		
		return match;
	}
	
	/**
	 * Test for equality between two (possibly null) names.
	 */
	public static final boolean namesEqual(String name1, String name2)
	{
		// Null and empty names count as equal. For example, namesEqual(null, "") is true while
		// namesEqual("", "a") is false.
		if (name1 == null || name1.length() == 0)
			return name2 == null || name2.length() == 0;

		if (name2 == null || name2.length() == 0)
			return false;

		return name1.equals(name2);
	}
	
	/**
	 * Merge the known project management containers.
	 */
	private void mergePmContainers(app.project.Project source,
								   app.project.Project target,
								   ElementMapping mapping)
	{
		// Each container kind is merged separately, and all of them add their pairs to the same
		// mapping.
		mergeContainerChildren(source, target, "PMStatusContainer",
							   "PMStatus", mapping);
		mergeContainerChildren(source, target, "PMDifficultyContainer",
							   "PMDifficulty", mapping);
		mergeContainerChildren(source, target, "PMPriorityContainer",
							   "PMPriority", mapping);
		// The author container holds ValueSpecification elements rather than an element of its own
		// PM stereotype.
		mergeContainerChildren(source, target, "PMAuthorContainer",
							   "ValueSpecification", mapping);
		mergeContainerChildren(source, target, "PMVersionContainer",
							   "PMVersion", mapping);
		mergeContainerChildren(source, target, "PMIterationContainer",
							   "PMIteration", mapping);
		mergeContainerChildren(source, target, "PMPhaseContainer",
							   "PMPhase", mapping);
		mergeContainerChildren(source, target, "PMDisciplineContainer",
							   "PMDiscipline", mapping);
	}
	
	/**
	 * Merge a project management container.
	 */
	private void mergeContainerChildren(app.project.Project source,
										app.project.Project target,
										String containerStereotype,
										String elementStereotype,
										ElementMapping mapping)
	{
		ModelElement2[] sourceContainers =
			source.getProjectModel().findElements(containerStereotype);
		// Without source containers there is nothing to merge.
		if (sourceContainers == null || sourceContainers.length == 0)
			return;
	
		ModelElement2[] targetContainers =
			target.getProjectModel().findElements(containerStereotype);
		// Without a target container, unmatched elements have nowhere to go, so nothing is moved,
		// paired or deleted.
		if (targetContainers == null || targetContainers.length == 0)
			return;
	
		// Make a list of the child elements in the source containers.
		List<ModelElement2> sourceElements = new ArrayList<>();
		for (ModelElement2 container : sourceContainers)
		{
			ModelElement2[] children = container.toChildrenArray(elementStereotype);
			if (children != null && children.length > 0)
				sourceElements.addAll(Arrays.asList(children));
		}
	
		if (sourceElements.isEmpty())
			return;
	
		// Map the IDs and the names of the target elements to the elements.
		HashMap targetIDs = new HashMap();
		HashMap targetNames = new HashMap();
		for (ModelElement2 container : targetContainers)
		{
			ModelElement2[] children = container.toChildrenArray(elementStereotype);
			if (children != null && children.length > 0)
			{
				for (ModelElement2 element : children)
				{
					targetIDs.put(element.getId(), element);
					// If names or IDs repeat, the last target element seen wins that lookup.
					targetNames.put(element.getName(), element);
				}
			}
		}
	
		ModelRepository targetRepository = target.getProjectModel();
		// All unmatched source elements go into this first container, and the source containers
		// that are kept are paired with it.
		ModelElement2 targetContainer = targetContainers[0];
		for (ModelElement2 sourceEle : sourceElements)
		{
			// A match by ID takes priority, and the name is only tried when no ID matches.
			ModelElement2 targetEle = (ModelElement2)targetIDs.get(sourceEle.getId());
			if (targetEle != null)
			{
				// Pair the element with its counterpart of the same ID.
				mapping.getPairs().put(sourceEle, targetEle);
			}
			else
			{
				// Look to see if the element exists by name.
				targetEle = (ModelElement2)targetNames.get(sourceEle.getName());
				if (targetEle != null)
				{
					// Pair the element with its counterpart of the same name.
					mapping.getPairs().put(sourceEle, targetEle);
				}
				else
				{
					// Since the target doesn't contain this element move it to
					// the first container of the target project.
					sourceEle.getParent().removeChild(sourceEle);
					adoptElement(targetRepository, sourceEle, mapping);
					targetContainer.addChild(sourceEle);
				}
			}
		}
	
		// Now delete the empty containers.
		for (ModelElement2 container : sourceContainers)
		{
			// Only children of elementStereotype are counted. A container that still holds an
			// element paired by ID or name is kept and paired instead of deleted.
			if (container.childrenCount(elementStereotype) == 0)
			{
				container.delete(null);
			}
			else
			{
				// Pair the remaining container with the target container.
				mapping.getPairs().put(container, targetContainer);
			}
		}
	}
	
	/**
	 * Match the stakeholders and viewpoints found in the source project, and the
	 * element types, relation types and attributes of matched viewpoints, with
	 * their counterparts in the target project, first by ID and then by name.
	 */
	private void matchModelElements(Project sourceProject, Project targetProject, ElementMapping mapping)
	{
		// Load the viewpoint structure of each project.
		ViewpointCatalog vc = new ViewpointCatalog();
		List<ViewpointModel> sMList = vc.loadViewpoints(sourceProject);
		List<StakeholderNode> sStakeholders = new ArrayList<>();
		List<ViewpointNode> sViewpoints = new ArrayList<>();
		for (ViewpointModel mRep : sMList)
		{
			for (Iterator shIt = mRep.stakeholders(false); shIt.hasNext();)
			{
				StakeholderNode sh = (StakeholderNode)shIt.next();
				sStakeholders.add(sh);
			}
			for (Iterator vpIt = mRep.viewpoints(false); vpIt.hasNext();)
			{
				ViewpointNode vp = (ViewpointNode)vpIt.next();
				sViewpoints.add(vp);
			}
		}
		List<ViewpointModel> tMList = vc.loadViewpoints(targetProject);
		List<StakeholderNode> tStakeholders = new ArrayList<>();
		List<ViewpointNode> tViewpoints = new ArrayList<>();
		for (ViewpointModel mRep : tMList)
		{
			for (Iterator shIt = mRep.stakeholders(false); shIt.hasNext();)
			{
				StakeholderNode sh = (StakeholderNode)shIt.next();
				tStakeholders.add(sh);
			}
			for (Iterator vpIt = mRep.viewpoints(false); vpIt.hasNext();)
			{
				ViewpointNode vp = (ViewpointNode)vpIt.next();
				tViewpoints.add(vp);
			}
		}
		
		// Match the Stakeholder ModelElements by ID.
		if(!sStakeholders.isEmpty() && !tStakeholders.isEmpty())
		{
			// The loops run over copies because matched entries are removed from the originals.
			// The break pairs each source with at most one target, and removing the target stops
			// it from being paired twice.
			for (StakeholderNode sNode : new ArrayList<>(sStakeholders))
			{
				Stakeholder sSt = sNode.getStakeholder();
				for (StakeholderNode tNode : new ArrayList<>(tStakeholders))
				{
					Stakeholder tSt = tNode.getStakeholder();
					if(sSt.getId().equals(tSt.getId()))
					{
						mapping.getPairs().put(sSt, tSt);
						sStakeholders.remove(sNode);
						tStakeholders.remove(tNode);
						break;
					}
				}
			}
			
			// Match the remaining Stakeholder ModelElements by name
			for (StakeholderNode sNode : new ArrayList<>(sStakeholders))
			{
				Stakeholder sSt = sNode.getStakeholder();
				for (StakeholderNode tNode : new ArrayList<>(tStakeholders))
				{
					Stakeholder tSt = tNode.getStakeholder();
					if(sSt.getName().equals(tSt.getName()))
					{
						mapping.getPairs().put(sSt, tSt);
						sStakeholders.remove(sNode);
						tStakeholders.remove(tNode);
						break;
					}
				}
			}
		}
		
		// Match the Viewpoint ModelElements by ID.
		if(!sViewpoints.isEmpty() && !tViewpoints.isEmpty())
		{
			// Holds the viewpoint pairs from both passes. Only these pairs get their element
			// types, relation types and attributes matched.
			Map<ViewpointNode, ViewpointNode> vpPairs = new HashMap<>();
			for (ViewpointNode sNode : new ArrayList<>(sViewpoints))
			{
				Viewpoint sVp = sNode.getViewpoint();
				for (ViewpointNode tNode : new ArrayList<>(tViewpoints))
				{
					Viewpoint tVp = tNode.getViewpoint();
					
					if(sVp.getId().equals(tVp.getId()))
					{
						mapping.getPairs().put(sVp, tVp);
						sViewpoints.remove(sNode);
						tViewpoints.remove(tNode);
						vpPairs.put(sNode, tNode);
						break;
					}
				}
			}
			 
			// Match the Viewpoint ModelElements by name.
			for (ViewpointNode sNode : new ArrayList<>(sViewpoints))
			{
				Viewpoint sVp = sNode.getViewpoint();
				for (ViewpointNode tNode : new ArrayList<>(tViewpoints))
				{
					Viewpoint tVp = tNode.getViewpoint();
					
					if(sVp.getName().equals(tVp.getName()))
					{
						mapping.getPairs().put(sVp, tVp);
						sViewpoints.remove(sNode);
						tViewpoints.remove(tNode);
						vpPairs.put(sNode, tNode);
						break;
					}
				}
			}
			
			// Match the element types, relation types and attributes of each matched viewpoint pair.
			for (ViewpointNode sVp : vpPairs.keySet())
			{
				ViewpointNode tVp = vpPairs.get(sVp);
				List<ElementType> sETL = new ArrayList<>();
				List<ElementType> tETL = new ArrayList<>();
				for (Iterator eIt = sVp.elementTypes(false); eIt.hasNext();)
				{
					ElementType ve = (ElementType)eIt.next();
					sETL.add(ve);
				}
				for (Iterator eIt = tVp.elementTypes(false); eIt.hasNext();)
				{
					ElementType ve = (ElementType)eIt.next();
					tETL.add(ve);
				}
				for (ElementType sType : new ArrayList<>(sETL))
				{
					PriroMexModel sET = sType.getElement();
					for (ElementType tType : new ArrayList<>(tETL))
					{
						PriroMexModel tET = tType.getElement();
						if(sET.getId().equals(tET.getId()))
						{
							mapping.getPairs().put(sET, tET);
							sETL.remove(sType);
							tETL.remove(tType);
							break;
						}
					}
				}
					
				// Match the remaining element types by name.
				for (ElementType sType : new ArrayList<>(sETL))
				{
					PriroMexModel sET = sType.getElement();
					for (ElementType tType : new ArrayList<>(tETL))
					{
						PriroMexModel tET = tType.getElement();
						if(sET.getName().equals(tET.getName()))
						{
							mapping.getPairs().put(sET, tET);
							sETL.remove(sType);
							tETL.remove(tType);
							break;
						}
					}
				}
				
				List<RelationType> sRTL = new ArrayList<>();
				List<RelationType> tRTL = new ArrayList<>();
				for (Iterator eIt = sVp.relationTypes(false); eIt.hasNext();)
				{
					RelationType vr = (RelationType)eIt.next();
					sRTL.add(vr);
				}
				for (Iterator eIt = tVp.relationTypes(false); eIt.hasNext();)
				{
					RelationType vr = (RelationType)eIt.next();
					tRTL.add(vr);
				}
				
				for (RelationType sType : new ArrayList<>(sRTL))
				{
					ProjectFileSet sET = sType.getElement();
					for (RelationType tType : new ArrayList<>(tRTL))
					{
						ProjectFileSet tET = tType.getElement();
						
						if(sET.getId().equals(tET.getId()))
						{
							mapping.getPairs().put(sET, tET);
							sRTL.remove(sType);
							tRTL.remove(tType);
							break;
						}
					}
				}
				// Match the remaining relation types by name.
				for (RelationType sType : new ArrayList<>(sRTL))
				{
					ProjectFileSet sET = sType.getElement();
					for (RelationType tType : new ArrayList<>(tRTL))
					{
						ProjectFileSet tET = tType.getElement();
						if(sET.getName().equals(tET.getName()))
						{
							mapping.getPairs().put(sET, tET);
							sRTL.remove(sType);
							tRTL.remove(tType);
							break;
						}
					}
				}
				
				List<ViewpointAttribute> sVAL = new ArrayList<>();
				List<ViewpointAttribute> tVAL = new ArrayList<>();
				for (Iterator eIt = sVp.attributes(false); eIt.hasNext();)
				{
					ViewpointAttribute va = (ViewpointAttribute)eIt.next();
					sVAL.add(va);
				}
				for (Iterator eIt = tVp.attributes(false); eIt.hasNext();)
				{
					ViewpointAttribute va = (ViewpointAttribute)eIt.next();
					tVAL.add(va);
				}
				
				for (ViewpointAttribute sAttr : new ArrayList<>(sVAL))
				{
					EAViewpointPropertyModel sET = sAttr.getElement();
					for (ViewpointAttribute tAttr : new ArrayList<>(tVAL))
					{
						EAViewpointPropertyModel tET = tAttr.getElement();
						
						if(sET.getId().equals(tET.getId()))
						{
							mapping.getPairs().put(sET, tET);
							sVAL.remove(sAttr);
							tVAL.remove(tAttr);
							break;
						}
					}
				}
				// Match the remaining attributes by name.
				for (ViewpointAttribute sAttr : new ArrayList<>(sVAL))
				{
					EAViewpointPropertyModel sET = sAttr.getElement();
					for (ViewpointAttribute tAttr : new ArrayList<>(tVAL))
					{
						EAViewpointPropertyModel tET = tAttr.getElement();
						if(sET.getName().equals(tET.getName()))
						{
							mapping.getPairs().put(sET, tET);
							sVAL.remove(sAttr);
							tVAL.remove(tAttr);
							break;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Move a model element over to the target repository.
	 */
	private void adoptElement(ModelRepository repository, ModelElement2 element, ElementMapping mapping)
	{
		// Remember the element as added to the target.
		mapping.addAdopted(element);
		
		repository.register(element);
		remapSubDiagrams(element, repository, mapping);
		
		// Remap the element's references once the ID maps are available.
		if (mapping.getIdMaps() != null)
			remapReferences(element, mapping);
	}
	
	/**
	 * Replace the references within this element by their mapped counterparts.
	 */
	private void remapReferences(ModelElement2 element, ElementMapping mapping)
	{
		for (ModelProperty property : element.toModelPropertyArray())
		{
			if (property instanceof DataTableCalProperty)
			{
				// Values held by this property and by collection properties are walked recursively
				// rather than replaced, so only the references inside them are remapped.
				DataTableCalProperty dataTableCallProperty =
					(DataTableCalProperty)property;
				ModelElement2 value = dataTableCallProperty.getValue();
				if (value != null)
					remapReferences(value, mapping);
			}
			else if (property instanceof CollectionModelProperty)
			{
				CollectionModelProperty collectionProperty =
					(CollectionModelProperty)property;
				ElementCollection collection =
					collectionProperty.getValue(false);
				if (collection != null)
				{
					ModelElement2[] collectionElements =
						collection.toMetaModelElementArray();
					if (collectionElements != null)
					{
						for (ModelElement2 collectionElement : collectionElements)
							remapReferences(collectionElement, mapping);
					}
				}
			}
			else if (property instanceof ValueReferenceProperty)
			{
				ValueReferenceProperty valueProperty =
					(ValueReferenceProperty)property;
				ModelElement2 value = valueProperty.getMetaModelElementValue();
				if (value != null)
				{
					Object mappedValue = findMappedElement(mapping, value);
					// A null result, or an element that maps to itself, leaves the reference
					// unchanged.
					if (mappedValue instanceof ModelElement2 && mappedValue != value)
					{
						// The value is cleared before the mapped one is set, the same order used
						// for the other references here.
						valueProperty.setValue((ModelElement2)null);
						valueProperty.setValue((ModelElement2)mappedValue);
					}
				}
			}
			else if (property instanceof ElementProperty)
			{
				ElementProperty elementProperty =
					(ElementProperty)property;
				ModelElement2 value = elementProperty.getValue();
				if (value != null)
				{
					Object mappedValue = findMappedElement(mapping, value);
					if (mappedValue instanceof ModelElement2 && mappedValue != value)
					{
						elementProperty.setValue((ModelElement2)null);
						elementProperty.setValue((ModelElement2)mappedValue);
					}
				}
			}
			else if (property instanceof ElementCollectionProperty)
			{
				ElementCollectionProperty collectionProperty =
					(ElementCollectionProperty)property;
				ElementCollection collection =
					collectionProperty.getValue(false);
				if (collection != null)
				{
					ModelElement2[] collectionElements =
						collection.toMetaModelElementArray();
					if (collectionElements != null)
					{
						// The loop walks an array taken before any change, so replacing entries in
						// the collection does not disturb it.
						for (ModelElement2 collectionElement : collectionElements)
						{
							Object mappedValue = findMappedElement(mapping, collectionElement);
							if (mappedValue instanceof ModelElement2 && mappedValue != collectionElement)
							{
								// Replace the element at the same position.
								int length = collection.indexOfMetaModelElement(collectionElement);
								collection.removeMetaModelElement(collectionElement);
								collection.addMetaModelElement((ModelElement2)mappedValue, length);
							}	
						}
					}
				}
			}
		}
		
		// Remap the association target.
		if (element instanceof RelationshipEndModel2)
		{	
			RelationshipEndModel2 assoc = (RelationshipEndModel2)element;
			AssociationTarget target = assoc.getAssociationTarget();
			if (target != null)
			{
				// The target is looked up only in the ID map, without the linked-project fallback
				// of findMappedElement. A target with no mapping stays in place.
				Object mappedTarget = mapping.getIdMaps().elementsById.get(target.getId());
				if (mappedTarget instanceof AssociationTarget && mappedTarget != target)
				{
					// The old target is cleared before the mapped one is set. Keep this order when
					// changing the assignment.
					assoc.setAssociationTarget((AssociationTarget)null);
					assoc.setAssociationTarget((AssociationTarget)mappedTarget);
				}
			}
		}
		
		// Remap this element's children.
		ModelElement2[] children = element.toChildrenArray();
		if (children != null)
		{
			for (ModelElement2 childElement : children)
			{
				// Only children added to the repository are remapped.
				if (1 == childElement.getAddToRepository())
					remapReferences(childElement, mapping);
			}
		}
		
		// Remap sub-diagrams.
		remapSubDiagrams(element, element, mapping);
	}
	
	/**
	 * Synchronize the sub-diagrams of the target element with the source element
	 * and replace them by their mapped counterparts.
	 */
	private void remapSubDiagrams(ModelElement2 sourceElement, ModelElement2 targetElement, ElementMapping mapping)
	{
		// Synchronization runs only between two different elements. When the same element is
		// passed twice, only the mapping pass below runs.
		if (sourceElement != targetElement)
		{
			Project sourceProject = mapping.getSource();
			Project targetProject = mapping.getTarget();
			DiagramHolder sourceDiagramHolder =
				sourceProject.getDiagramSet();
			DiagramHolder targetDiagramHolder =
				targetProject.getDiagramSet();
			
			Diagram[] sourceSubDiagrams = sourceElement.toSubDiagramArray();
			Diagram[] targetSubDiagrams = targetElement.toSubDiagramArray();
			
			// Add sub-diagrams that exist in the sourceElement that are not found in the targetElement.
			Set sourceDiagramsUnique = new HashSet();
			if (sourceSubDiagrams != null) for (Diagram d:sourceSubDiagrams) sourceDiagramsUnique.add(d.getId());
			
			Set targetDiagramsUnique = new HashSet();
			if (targetSubDiagrams != null) for (Diagram d:targetSubDiagrams) targetDiagramsUnique.add(d.getId());
			
			Set checkSource = new HashSet(sourceDiagramsUnique);
			checkSource.removeAll(targetDiagramsUnique);
			
			if (!checkSource.isEmpty())
			{	
				// Assume that sourceSubDiagrams is not null.
				for (Diagram sourceSubDiagram : sourceSubDiagrams)
				{
					if (checkSource.contains(sourceSubDiagram.getId()))
						((TicketedElement)targetElement).addSubDiagram(sourceSubDiagram, true);
				}
			}
			
			// Remove sub-diagrams missing from the sourceElement that still exist in the source project.
			Set checkTarget = new HashSet(targetDiagramsUnique);
			checkTarget.removeAll(sourceDiagramsUnique);
			
			if (!checkTarget.isEmpty())
			{
				// Assume that targetSubDiagrams is not null.
				for (Diagram targetSubDiagram : targetSubDiagrams)
				{
					String id = targetSubDiagram.getId();
					// A target sub-diagram is dropped only while the source project still holds a
					// diagram with that ID. For example, with source {d1, d2} and target {d2, d3},
					// d1 is added, and d3 is removed only if the source project has a diagram d3.
					if (checkTarget.contains(id) && sourceDiagramHolder.getDiagram(id) != null)
					{
						targetElement.removeSubDiagram(targetSubDiagram);
					}
						
				}
			}
		}
		
		// Replace the sub-diagrams by their mapped counterparts, keeping their order.
		boolean getToAdd = false;
		List correspondingSubDiagrams = new ArrayList();
		
		// The array is read again because the synchronization above may have added or removed
		// sub-diagrams.
		Diagram[] targetSubDiagrams = targetElement.toSubDiagramArray();
		if (targetSubDiagrams != null)
		{
			for (Diagram targetSubDiagram : targetSubDiagrams)
			{
				Object mappedDiagram = findMappedDiagram(mapping, targetSubDiagram);
				if (mappedDiagram instanceof Diagram && mappedDiagram != targetSubDiagram)
				{
					Diagram corresponding = (Diagram)mappedDiagram;
					correspondingSubDiagrams.add(corresponding);
					
					targetElement.removeSubDiagram(targetSubDiagram);
					((TicketedElement)targetElement).addSubDiagram(corresponding, true);
					
					getToAdd = true;
				}
				else
				{
					correspondingSubDiagrams.add(targetSubDiagram);
				}
			}
		}
		
		int length = correspondingSubDiagrams.size();
		// Reordering is only needed if something was replaced, and a single sub-diagram cannot be
		// out of order.
		if (getToAdd && length >= 2)
		{
			// Restore the original order of the sub-diagrams.
			Diagram[] correspondingDiagramsArray = (Diagram[])correspondingSubDiagrams.toArray(new Diagram[length]);
			targetElement.reorderSubDiagrams(correspondingDiagramsArray);
		}
	}
	
	/**
	 * Find the element that the given element maps to. A non-modifiable element
	 * without a mapping is looked up by address in the linked project it comes from.
	 */
	private Object findMappedElement(ElementMapping mapping, ModelElement2 element)
	{
		// The ID map is checked first. Linked projects are consulted only for elements that cannot
		// be modified and have no mapping.
		Object value = mapping.getIdMaps().elementsById.get(element.getId());
		if (value == null && !element.canModify())
		{
			ModelRepository startRepository = element.getModelRepository();
			if (startRepository != null)
			{
				Project startProject = startRepository.getProject();
				if (startProject != null)
				{
					Project targetProject = mapping.getTarget();
					
					// Find the reference to the foreign project among the target project's linked projects.
					ProjectReferences projectRefs = targetProject.getLinkProjectsInfo(false);
					if (projectRefs != null)
					{
						// The foreign project is found through the alias the target project uses
						// for the element's own project base name. If any link in the chain is
						// missing, the result is null and callers keep the original element.
						String alias = projectRefs.findAlias(startProject.getBaseName());
						if (alias != null)
						{
							ProjectReference projectRef = projectRefs.getReference(alias);
							if (projectRef != null)
							{
								Project foreignProject = projectRef.resolve(targetProject);
								if (foreignProject != null)
								{
									// The foreign element is looked up by address rather than by
									// ID.
									value = foreignProject.getProjectModel().getElementByAddress(element.getAddress());
								}
							}
						}
					}
				}
			}
		}
		
		return value;
	}
	
	/**
	 * Find the diagram that the given diagram maps to. A non-modifiable diagram
	 * without a mapping is looked up by ID in the linked project it comes from.
	 */
	private Object findMappedDiagram(ElementMapping mapping, Diagram diagram)
	{
		Object value = mapping.getIdMaps().diagramsById.get(diagram.getId());
		if (value == null && !diagram.isEditable())
		{
			DiagramHolder startDiagramHolder = diagram.getDiagramHolder();
			if (startDiagramHolder != null)
			{
				Project startProject = startDiagramHolder.getProject();
				if (startProject != null)
				{
					Project targetProject = mapping.getTarget();
					
					// Find the reference to the foreign project among the target project's linked projects.
					ProjectReferences projectRefs = targetProject.getLinkProjectsInfo(false);
					if (projectRefs != null)
					{
						String alias = projectRefs.findAlias(startProject.getBaseName());
						if (alias != null)
						{
							ProjectReference projectRef = projectRefs.getReference(alias);
							if (projectRef != null)
							{
								Project foreignProject = projectRef.resolve(targetProject);
								if (foreignProject != null)
								{
									// The diagram is looked up by the same ID in the foreign
									// project's diagram set.
									value = foreignProject.getDiagramSet().getDiagram(diagram.getId());
								}
							}
						}
					}
				}
			}
		}
		
		return value;
	}
	
	private boolean isEquivalent(ProjectFiles sources, ProjectFiles targets, String projectName)
	{
		boolean match = cache.filesMatch(sources, targets, projectName);
		// mergeReportTemplateConfig is called only when the cached file comparison fails, and its
		// result then decides.
		return match || mergeReportTemplateConfig(sources, targets, projectName); 
	}
}
