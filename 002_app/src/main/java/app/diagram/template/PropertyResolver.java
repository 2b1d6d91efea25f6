/*
 * Turns the property named in a ForEach into the array of items that ForEach iterates, both for
 * items on a diagram and for items of the model. collectPropertyElements handles a few fixed names
 * on a Diagram. resolvePropertyValues first tries a collection of that name on the element, then a
 * user-defined generic value, and otherwise a chain of name-and-type special cases covering agile,
 * relation, reference, database, process and revision-diff data. Results are wrapped as
 * ModelTarget objects whose parent target is the item they came from. The overridden
 * resolveTargets and render methods use the name stored by setPropertyName, so it must be set
 * first; render picks a MappingUtil flag per case and hands the items to the inherited apply.
 */
package app.diagram.template;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.workitem.transit.SimulationDetails;
import app.workitem.transit.FlowProcess;
import app.workitem.transit.SimulationResource;
import app.workitem.transit.ProfileGroup;
import app.workitem.transit.SimulationProfile;
import app.workitem.transit.ProfileRefList;
import app.workitem.transit.ResourceProfile;
import app.workitem.transit.ResourceProfileList;
import app.workitem.transit.CandidateElement;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.DBColumn;
import app.workitem.transit.ForeignKeyConstraint;
import app.workitem.transit.ForeignKeyColumn;
import app.workitem.transit.Communication;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.WorkItemDefinition;
import app.workitem.transit.Revision;
import app.workitem.transit.GenericValue;
import app.workitem.transit.GlossaryTerm;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.Requirement;
import app.workitem.transit.TaggedValueContainerModel;
import app.workitem.transit.ProjectDiagramState;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.TaggedValueContainerImpl;
import app.workitem.transit.Profile;
import app.workitem.transit.ProfileResolver;
import app.workitem.transit.AnalysisModelReference;
import app.workitem.transit.AnalysisRelationshipReference;
import app.diagram.ChildElement;
import app.diagram.CandidateDiagram;
import app.diagram.Catalog;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.agile.AgileQueries;
import app.agile.ConversationHolder;
import app.agile.StepContainer;
import app.agile.UserStoryContainer;
import app.bpmn.FlowElementCollector;
import report.revdiff.RevDiffCompareResult;
import report.revdiff.RevDiffDiagram;
import report.revdiff.RevDiffModelElement;
import report.revdiff.RevDiffProperty;
import app.lock.ChangeLock;
import app.util.Logger2;
import app.project.ElementHolder;
import app.project.Project;
import app.project.RelationUtil;
import app.query.ItemQuery;
import app.reference.ReferenceIndex;
import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.usage.ReferenceInfo;
import app.settings.VariableSettings;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactGroup;
import app.work.TermUsage;
import app.workitem.WorkItemBuilder;

//==============================================================================
/**
 * Resolves the element collections iterated by the <i>ForEach</i> property,
 * for both diagram items and model items.
 */
public class PropertyResolver extends FilterBase
{
    //-------------------------------------------------------------------------
    public PropertyResolver(boolean forDiagramItem)
    {
        super(forDiagramItem); 
    }

    /**
     * Starts empty, and an empty name matches none of the fixed names of collectPropertyElements,
     * so resolving on a diagram logs an error and yields null until setPropertyName supplies a
     * name.
     */
    private String propertyName = "";
    
    //-------------------------------------------------------------------------
    void setPropertyName(String name)
    {
            // No check is made here: a null name makes resolvePropertyValues return null and ends
            // in the unsupported-property error of collectPropertyElements.
            propertyName = name;   
    }
    
    //-------------------------------------------------------------------------
    String getPropertyName()
    {
        return propertyName; 
    }
    
    //--- Specializations ---
    
    //-------------------------------------------------------------------------
    public static ModelElement2[] collectPropertyElements(Diagram diagram, String propertyExpr, boolean wantDiagramItems)
    {
        // Stays null for an unsupported name, or for 'references' when the diagram has no such
        // list; the comments, referenced-by and CandidateItem branches always build an array,
        // which is empty when nothing is found.
        ModelElement2[] list = null;
        
        // A diagram that is not a ModelElement2 has no comments list and gets an empty array here,
        // whereas 'references' leaves the result null in that case.
        if ("comments".equals(propertyExpr))
        {
            Collection<ModelElement2> accum = new ArrayList<ModelElement2>();
  
            // The comments the diagram keeps ("Comment" elements of its "comments" list).
            final ElementCollection comments = diagram instanceof ModelElement2
                ? ((ModelElement2)diagram).getModelPropertyAsMetaModelElementCollection("comments", false) : null;
            if (comments != null)
            {
                for (ModelElement2 comment : comments.toMetaModelElementArray())
                    accum.add(comment);
            }
  
            int nn = accum.size();
            list = accum.toArray(new ModelElement2[nn]); 
        }
        else if ("references".equals(propertyExpr))
        {
            // The diagram's reference list is returned as it stands; the result stays null when
            // the diagram has no such list or is not a ModelElement2.
            final ElementCollection refList = diagram instanceof ModelElement2 ? ((ModelElement2)diagram).getModelPropertyAsMetaModelElementCollection("references", false) : null; 
            if (refList != null)
            list = refList.toMetaModelElementArray();
        }
        else if ("diagramReferencedBys".equals(propertyExpr) || "diagramReferencedByInfo".equals(propertyExpr))
        {
            // Both names read the same reverse-reference index and differ only in which element of
            // each ReferenceInfo is kept.
            final Collection<ReferenceInfo> refs = 
                ReferenceIndex.findReferencedBy(diagram);  // could be null.
  
            final Collection<ModelElement2> accum = new ArrayList<ModelElement2>();

            if (refs != null)
            {
                final boolean wantInfo = "diagramReferencedByInfo".equals(propertyExpr);
                final Iterator<ReferenceInfo> refIter = refs.iterator();
                while (refIter.hasNext())
                {
                    final ReferenceInfo ref = refIter.next();
                    // A reference without a referencing element is skipped in both modes, even
                    // when only its info element is wanted.
                    if (ref.getReferencingElement() == null)
                       continue;
                  
                    final ModelElement2 modelElement = wantInfo ? ref.getInfoElement() : ref.getReferencingElement();
                    if (modelElement != null)
                        accum.add(modelElement); 
                }
            }
  
            // Always an array here, empty when nothing refers to the diagram.
            list = accum.toArray(new ModelElement2[accum.size()]); 
        }
        else if ("states".equals(propertyExpr)
                && diagram instanceof Catalog)
        {
            // The name is only honoured on a Catalog; on any other diagram 'states' falls through
            // to the unsupported branch below and returns null.
            list = ((Catalog)diagram).getStates();
        }
        else
        if ("CandidateItem".equals(propertyExpr)
                && diagram instanceof CandidateDiagram)
        {
              Collection<ModelElement2> accum = new ArrayList<ModelElement2>();
              
              final ChildElement[] childElements = diagram.getChildElements();
              if (childElements != null)
              {
                  int i,n = childElements.length;
                  for (i=0; i<n; i++)
                  {
                      // Only children whose model element is a CandidateElement are kept, in child
                      // order; every entry of childElements is assumed to be non-null.
                      if ((childElements[i].getModelElement() instanceof CandidateElement))
                          accum.add(childElements[i].getModelElement());
                  }
              }
              
              int n =  accum.size();
              list = accum.toArray(new ModelElement2[n]); 
          }
        else
        {
            // The error is logged only when diagram items were asked for, and this covers 'states'
            // or 'CandidateItem' on the wrong diagram type too; either way the method returns
            // null.
            if (wantDiagramItems)
                Logger2.error("Unsupported <ForEach @property=... > from Diagram: " + propertyExpr); 
        }
        
        return list;
    }
    
    /**
     * Main property resolver for the system
     */
    //-------------------------------------------------------------------------
    public static ModelTarget[] resolvePropertyValues(ModelTarget forItem, String propertyExpr, Context formatContext)
    {
        if (propertyExpr == null)
            return null;
        
        ModelTarget[] list = null;

        // forItem itself must not be null; only its element is checked.
        if (forItem.element == null)
            return null;
        
        ModelElement2 item = forItem.element; 
        
        // Collection, by name.  Internal property name may differ.
        
        String collectionName = propertyExpr;
        // A GlossaryTerm keeps its other forms under the singular internal name 'otherForm', so
        // the name is mapped before the lookup, while the original propertyExpr is still used for
        // every branch test below.
        if ("otherForms".equals(collectionName) && (item instanceof GlossaryTerm))
            collectionName = "otherForm"; 
        
        ElementCollection collection = item.getModelPropertyAsMetaModelElementCollection(collectionName,true); 
        // could be null if scalar property or user-defined property.

        if (collection == null)
        {
            // Or, in this case, look for user-defined property
            
            ElementCollection genValList = item.getModelPropertyAsMetaModelElementCollection("genericValues", false); 
            
            // Fallback: a GenericValue named like the property, found in the item's genericValues
            // list, supplies its items as the collection; when neither exists, the name-based
            // branches after the collection branch are tried.
            if (genValList != null)
            {
                final GenericValue genVal = (GenericValue)genValList.getMetaModelElementByName("GenericValue", propertyExpr);  
                if (genVal != null)
                    collection = genVal.getItems(false);      
            }
        }
        
        // Any name that resolves to a collection is handled inside this branch, so the later
        // branches are reached only when the item has neither a collection nor a generic value of
        // that name; for example, 'stereotypes' below is only tried when no such collection
        // exists.
        if (collection != null)
        {
            // list stays null although the collection exists, so an ElementInfo's humanResources
            // yield nothing to iterate.
            if ("humanResources".equals(propertyExpr) && item instanceof ElementInfo)
            {
                // do nothing.
            }
            else
            if ("elements".equals(propertyExpr) && item instanceof Profile)
            {
                // error turns true once the profile's catalog and lock were found and the lock's
                // elements were walked; only then are those elements returned instead of the
                // collection, even when all of them were hidden and the array is empty.
                boolean error = false; 
              
                final Collection<ModelTarget> chartInfoList = new ArrayList<ModelTarget>(); 
              
                final Profile userProfile = (Profile)item; 
                final Catalog profileChart = ProfileResolver.findCatalog(userProfile);
                // Without a catalog for the profile or a lock for it, error stays false and the
                // profile's own collection is used.
                if (profileChart != null)
                {
                    final ChangeLock changeLock = ProfileResolver.resolveLock(profileChart,userProfile);  
                    if (changeLock != null)
                    {
                        final Iterator chartInfoIter = changeLock.elementIterator();
                        while (chartInfoIter.hasNext())
                        {
                            final DiagramElement2 chartInfo = (DiagramElement2)chartInfoIter.next();
                          
                            // Hidden chart elements are left out of the result.
                            if (chartInfo.isHidden())
                                continue;
                          
                            chartInfoList.add(new ModelTarget(chartInfo,forItem)); 
                        }
                    
                        error = true; 
                    }
                }
                
                if (error)
                    list = chartInfoList.toArray(new ModelTarget[chartInfoList.size()]); 
                else
                    list = wrapElements(collection.toMetaModelElementArray(), forItem);  
            }
            else
            if ("references".equals(propertyExpr))
            {
                // The collection's own content is ignored here: references come from the reference
                // index of the repository's project, so formatContext must not be null for this
                // name.
                list = wrapElements(ReferenceIndex.findReferences(formatContext.getRepository().getProject(),item),forItem);
            }
            else
            if ("resourceProfiles".equals(propertyExpr) && item instanceof SimulationResource)
            {
              // Profiles are ordered and completed by getSimulationProfiles rather than read raw
              // from the collection.
              final ResourceProfile[] profiles = getSimulationProfiles((SimulationResource)item);
              list = wrapElements(profiles,forItem); 
            }
            else
                list = wrapElements(collection.toMetaModelElementArray(),forItem);
        }
        else
        if (propertyExpr.equals("userStories") && (item instanceof ElementInfo || item instanceof ProjectDiagramState || item instanceof UserStoryContainer))
        {
            // A UserStoryContainer supplies its stories directly; an ElementInfo or
            // ProjectDiagramState returns its children of type UserStory.
            if (item instanceof UserStoryContainer) { 
                list = wrapElements(((UserStoryContainer)item).getUserStories(), forItem);
            } else {
                list = wrapElements(item.toChildrenArray("UserStory"), forItem);
            }
        }
        else
        if ((propertyExpr.equals("members") || propertyExpr.equals("userStoryTags") ||
                 propertyExpr.equals("taggedValues") || propertyExpr.equals("estimations")||
                 propertyExpr.equals("conversations") || propertyExpr.equals("conversation")|| 
                 propertyExpr.equals("confirmations") || propertyExpr.equals("references")) 
                && item instanceof TaggedValueContainerImpl)
        {
            // Every agile query is built against the item's project; a null query leaves list null
            // for all names of this branch.
            final Project TODO_revision = item.getModelRepository().getProject();
            final ItemQuery query = ((TaggedValueContainerImpl)item).getItemQuery(TODO_revision); 
            if (query != null)
            {
                if (propertyExpr.equals("members")) {
                    list = wrapElements(AgileQueries.getMembers(query,TODO_revision),forItem);
                } else if (propertyExpr.equals("userStoryTags")) {
                    list = wrapElements(AgileQueries.getUserStoryTags(query,TODO_revision), forItem);
                } else if (propertyExpr.equals("taggedValues")) {
                    list = wrapElements(AgileQueries.getTaggedValues(query,TODO_revision), forItem);
                } else if (propertyExpr.equals("estimations")) {
                    list = wrapElements(AgileQueries.getEstimations(query,TODO_revision), forItem);
                } else if (propertyExpr.equals("conversations") || propertyExpr.equals("conversation")) {
                    // Conversations are wrapped under a ModelTarget for the holder, itself
                    // parented by forItem, so each conversation sits one level below the holder
                    // rather than directly below forItem.
                    ConversationHolder holder = new ConversationHolder(query,TODO_revision);
                    list = wrapElements(holder.getConversations(),new ModelTarget(holder,forItem));
                } else if (propertyExpr.equals("confirmations")) {
                    list = wrapElements(AgileQueries.getConfirmations(query,TODO_revision), forItem);
                } else {
                    // The only name left in this branch's condition is 'references', which reaches
                    // here only when the item has no references collection.
                    list = wrapElements(AgileQueries.getReferences(query,TODO_revision), forItem);
                }
            }
        }
        else
        if (propertyExpr.equals("steps") && (item instanceof StepContainer))
        {
            // The container's step source is queried against the item's project.
            final Project TODO_project = item.getModelRepository().getProject();
            final StepContainer stepElement = (StepContainer)item; 
            
            list = "steps".equals(propertyExpr) ? wrapElements(AgileQueries.getSteps(stepElement.getStepSource(),TODO_project),forItem)
                 : null; 
        }
        else
        if (propertyExpr.equals("sprints") && (item instanceof ProjectDiagramState))
        {
            // Sprints, user story statuses and project-wide tags come from the whole project, not
            // from the diagram state itself.
            final Project TODO_Project = item.getModelRepository().getProject();
            list = wrapElements(AgileQueries.getSprints(TODO_Project), forItem);
        }
        else
        if (propertyExpr.equals("userStoryStatuses") && (item instanceof ProjectDiagramState))
        {
            final Project TODO_Project = item.getModelRepository().getProject();
            list = wrapElements(AgileQueries.getUserStoryStatuses(TODO_Project), forItem); 
        }
        else
        if (propertyExpr.equals("userStoryTags") && (item instanceof ProjectDiagramState))
        {
           // 'userStoryTags' on an item that is also a TaggedValueContainerImpl is taken by the
           // query branch above, so this project-wide list applies only otherwise.
           final Project TODO_Project = item.getModelRepository().getProject();
           list = wrapElements(AgileQueries.getProjectUserStoryTags(TODO_Project), forItem); 
        }
        else
        if ("transitFrom".equals(propertyExpr) || "transitTo".equals(propertyExpr)
            || "transitFromShapes".equals(propertyExpr) || "transitToShapes".equals(propertyExpr)
            || "transitFromModelShapes".equals(propertyExpr) || "transitToModelShapes".equals(propertyExpr))
        {
            // The Shapes names return each relation's class element itself, and the ModelShapes
            // names do the same; the plain names prefer the model element behind that class
            // element.
            final boolean wantShapes = "transitFromShapes".equals(propertyExpr)
                  || "transitToShapes".equals(propertyExpr);
            final boolean wantModelShapes = "transitFromModelShapes".equals(propertyExpr)
                  || "transitToModelShapes".equals(propertyExpr);
              
            // The From names read the item's incoming relations, and the To names its outgoing
            // ones.
            final ElementHolder[] refs =
                ("transitFrom".equals(propertyExpr) || "transitFromShapes".equals(propertyExpr)
                        || "transitFromModelShapes".equals(propertyExpr))
                    ? RelationUtil.getIncomingRelations(item) : RelationUtil.getOutgoingRelations(item);
                
            Collection<ModelTarget> results = new ArrayList<ModelTarget>();
                  
            if (refs != null)
            for (int ii=0; ii<refs.length; ii++)
            {
                // Example for transitFrom: a relation whose class element has no model element but
                // whose getElement returns E adds E; a relation with neither a class element nor
                // an element adds nothing.
                final ElementHolder ref = refs[ii];
                      
                if (wantShapes)
                { 
                    if (ref.getClassElement() != null)
                        results.add(new ModelTarget(ref.getClassElement(),forItem));
                }
                else if (wantModelShapes && ref.getClassElement() != null)
                    results.add(new ModelTarget(ref.getClassElement(),forItem));
                else if (ref.getClassElement() != null && (ref.getClassElement().getModelElement() != null)) 
                    results.add(new ModelTarget(ref.getClassElement().getModelElement(),forItem));
                else if (ref.getElement() != null)   
                    results.add(new ModelTarget(ref.getElement(),forItem));
            }
                      
            // An empty array, not null, results when there are no relations.
            list = results.toArray(new ModelTarget[results.size()]); 
        }
        else
        if ("foreignKeyConstraints".equals(propertyExpr) && item instanceof ForeignKeyColumn)
        {
            // The constraints that point at this column, found by scanning its sibling columns.
            list = wrapElements(getForeignKeyColumns((ForeignKeyColumn)item),forItem); 
        }
        else
        if ("constraint elements".equals(propertyExpr))
        {
            // getConstraints casts the item to TicketedElement, so this name needs such an item.
            list = wrapElements(getConstraints(item, formatContext), forItem);
        }
        else
        if ("modelElementReferencedBys".equals(propertyExpr) 
         || "modelElementReferencedByInfo".equals(propertyExpr)
         || "viewReferencedBys".equals(propertyExpr) 
              || "viewReferencedByInfo".equals(propertyExpr))
        { 
            // Model names look up references to the element; view names look up references to the
            // diagram element that forItem was reached through, and yield no references when there
            // is none.
            final Collection<ReferenceInfo> refs = 
                "modelElementReferencedBys".equals(propertyExpr) || "modelElementReferencedByInfo".equals(propertyExpr) ?
                ReferenceIndex.findReferencedBy(item) :   // could be null. 
                (("viewReferencedBys".equals(propertyExpr)||"viewReferencedByInfo".equals(propertyExpr))  ? 
                 (forItem.diagramElement != null ? ReferenceIndex.findViewReferencedBy(forItem.diagramElement) : null) :
                 null);
  
            final Collection<ModelElement2> accum = new ArrayList<ModelElement2>();
              
            if (refs != null)
            {
                // As in collectPropertyElements, entries without a referencing element are
                // skipped, and the Info names keep the info element instead of the referencing
                // one.
                final boolean wantInfo = "modelElementReferencedByInfo".equals(propertyExpr)
                        || "viewReferencedByInfo".equals(propertyExpr);
                final Iterator<ReferenceInfo> refIter = refs.iterator();
                while (refIter.hasNext())
                {
                    final ReferenceInfo ref = refIter.next();
                    if (ref.getReferencingElement() == null)
                        continue;
                  
                    final ModelElement2 modelElement = wantInfo ? ref.getInfoElement() : ref.getReferencingElement();
  
                    if (modelElement != null)
                        accum.add(modelElement); 
                }
            }
              
            // The result is an empty array, never null, when nothing refers to the item.
            list = wrapElements(accum.toArray(new ModelElement2[accum.size()]),forItem); 
        }
        else
        if ("usedInRules".equals(propertyExpr) && item instanceof GlossaryTerm) 
        {
            list = wrapElements(((GlossaryTerm)item).getUsedInRules(), forItem); 
        }
        else
        if ("usedInOtherTerms".equals(propertyExpr) && item instanceof GlossaryTerm) 
        {
            // Other glossary terms that use this one are searched across the item's repository.
            list = wrapElements(TermUsage.findUsingTerms(item.getModelRepository(),(GlossaryTerm)item), forItem);
        }
        else
        if    ((    "analysisModelAddresses".equals(propertyExpr)
               && item instanceof AnalysisModelReference)
            || (   "analysisRelationshipAddresses".equals(propertyExpr)
                && item instanceof AnalysisRelationshipReference)) 	
        {
              // The property of the same name holds model paths as strings; each is resolved in
              // the item's repository and unresolved ones are dropped, while a missing array ends
              // as an empty result through wrapElements.
              list = wrapElements(findElementsByName(item.getModelPropertyAsStringArray(propertyExpr),item.getModelRepository()), forItem);
        }
        else
        if ("fullyQualify".equals(propertyExpr))
        {
            final ArrayList<ModelElement2> accum = new ArrayList<ModelElement2>(); 

            // Ancestors are inserted at the front, so the result runs from the root down to the
            // direct parent and leaves out the item itself. Example: C under B under A gives [A,
            // B], and a root item gives an empty array.
            ModelElement2 item2 = item.getParent();
            while (item2 != null)
            {
                accum.add(0,item2);
                item2 = item2.getParent(); 
            }
            
            list = wrapElements(accum.toArray(new ModelElement2[accum.size()]), forItem);
        }
        else
        if ("taggedValues".equals(propertyExpr))
        {
            // Tagged values are read from the model element behind the diagram element when
            // forItem came from a diagram; otherwise from the item's owner if findOwner finds one,
            // and otherwise from the item itself.
            ModelElement2 taggedValuesItem = item;
            if (forItem.diagramElement instanceof DiagramElement2)
                taggedValuesItem = forItem.diagramElement.getModelElement();
            else
            {
                final ModelElement2 ownerItem = ModelTarget.findOwner(item);
                if (ownerItem != null)
                taggedValuesItem = ownerItem;
            }
            final ModelElement2 container = taggedValuesItem.getModelPropertyAsCompositeMetaModelElement("taggedValues");
            // The container is looked up on the chosen source, not necessarily on item, and
            // anything other than a TaggedValueContainerModel leaves list null.
            if (container instanceof TaggedValueContainerModel)
				list = wrapElements(container.toChildrenArray("TaggedValue"),forItem);
        }
        else
        if ("chartRelations".equals(propertyExpr))
        {
			final Collection<ChartRelationship> chartRels = new ArrayList<ChartRelationship>();

			ChartRelationship[] tmp;
			// Relations from the item come first, then those to it that are not already present,
			// compared with contains. Example: from [r1, r2] and to [r2, r3] give [r1, r2, r3];
			// duplicates inside the from array itself are kept.
			tmp = item.toFromChartRelationshipArray();
			if (tmp != null)
			for (int ii=0; ii<tmp.length; ii++)
				chartRels.add(tmp[ii]);
			tmp = item.toToChartRelationshipArray();
			if (tmp != null)
			for (int ii=0; ii<tmp.length; ii++)
			{
				if (!chartRels.contains(tmp[ii]))
				chartRels.add(tmp[ii]); 
			}
				
			list = wrapElements(chartRels.toArray(new ChartRelationship[chartRels.size()]),forItem);
        }
        else
        if ("stereotypes".equals(propertyExpr))
        {
            ModelElement2 stereotypesItem;
            // Stereotypes come from the model element behind forItem's diagram element, or else
            // from the item's owner.
            if (forItem.diagramElement instanceof DiagramElement2)
                stereotypesItem = forItem.diagramElement.getModelElement();
            else
                stereotypesItem = ModelTarget.findOwner(item);
  
            // This branch is reached only when no collection named stereotypes was found, so
            // collection is null here, and a missing owner gives null.
            ElementCollection effStereotypeList = collection;
            if (stereotypesItem != null)
            effStereotypeList = stereotypesItem.getModelPropertyAsMetaModelElementCollection("stereotypes",true); 
              
            if (effStereotypeList != null)				
				list = wrapElements(effStereotypeList.toMetaModelElementArray(),forItem);
            else
                list = null; 
        }
        else
        if ("useCases".equals(propertyExpr) && item instanceof Requirement)
        {
              // The use cases that reference this requirement through "requirements" (a
              // repository holds all its elements, none is loaded on demand).
              list = wrapElements(ArrayUtil.findReferencingElements(item, "UseCase", "requirements", true), forItem);
        }
        else
        if ("lanes".equals(propertyExpr) && item instanceof FlowProcess)
              list = wrapElements(FlowElementCollector.getLanes((FlowProcess)item), forItem);
        else
        if ("flowElements".equals(propertyExpr) && item instanceof FlowProcess)
              list = wrapElements(new FlowElementCollector().collectFlowElements((FlowProcess)item), forItem);
        else
        if ("Documentation".equals(propertyExpr) && item instanceof Communication)
              list = wrapElements(item.toChildrenArray("EADocumentation"), forItem);
        else
        if ("diagrams".equals(propertyExpr) && item instanceof RevDiffCompareResult)
        {
            list = wrapElements(((RevDiffCompareResult)item).getDiagrams(), forItem);
        }
        else
        if ("works".equals(propertyExpr) && item instanceof EAProcessStepModel)
        {
            // Across every detail step of the process step, each artifact group contributes its
            // element when it has one; otherwise it contributes each definition's artifact, or the
            // definition itself when no artifact is set.
            final Collection<ModelElement2> accum = new ArrayList<ModelElement2>(); 
              
            final EAProcessStepModel processStepModel = (EAProcessStepModel)item;
            // With no detail steps the result is an empty array.
            ChildList containerList = processStepModel.getDetailStepsCreating(false); 
            if (containerList != null && containerList.metaModelElementCount()>0)
            {
                ChildItem[] members = containerList.getItems();
                for (int i = 0, n = members.length; i<n; i++)
                {
                    // The groups array is iterated without a null check, so getArtifacts must
                    // return an array.
                    final ArtifactGroup[] groups = WorkItemBuilder.getArtifacts(members[i],false);
                
                    for (ArtifactGroup group : groups) {
                        if (group.element != null) {
                            accum.add(group.element);
                        } else {
                            for (ArtifactDefinition definition : group.getDefinitions()) {
                                if (definition.getArtifact() != null) {
                                    accum.add(definition.getArtifact());
                                } else {
                                    accum.add(definition);
                                }
                            }
                        }
                    }
                }
            }
              
            list = wrapElements(accum.toArray(new ModelElement2[accum.size()]), forItem);
        }
        else 
        if ("works".equals(propertyExpr) && item instanceof WorkItemDefinition)
        {
            // The parent of a WorkItemDefinition is cast to Revision, so it must be one or be
            // null; a null parent gives an empty array.
            Revision TODO_workItem = (Revision)item.getParent();
            if (TODO_workItem!=null) {
                // All artifact groups of the revision's work item are fetched, and only the one
                // whose element is this very definition, compared by identity, is kept.
                final ArtifactGroup[] allArtifactGroups = WorkItemBuilder.getArtifacts(TODO_workItem.getWorkItem().getChildItem(), true);
                ArtifactGroup liveGroup = null;
                for (ArtifactGroup artifactGroup : allArtifactGroups) {
                    if (artifactGroup.element == item) {
                        liveGroup = artifactGroup;
                        break;
                    }
                }
                if (liveGroup != null) {
                    final Collection<ModelElement2> accum = new ArrayList<ModelElement2>();
                    // Definitions are replaced by their artifact when they have one; other
                    // elements are added as they are.
                    for (ModelElement2 artifact : liveGroup.getElements())
                    {
                        if (artifact instanceof ArtifactDefinition)
                        {
                            ArtifactDefinition artifactDefinition = (ArtifactDefinition)artifact;
                            if (artifactDefinition.getArtifact() != null) {
                                accum.add(artifactDefinition.getArtifact());
                            } else {
                                accum.add(artifactDefinition);
                            }
                        }
                        else {
                            accum.add(artifact);
                        }
                    }
                    list = wrapElements(accum.toArray(new ModelElement2[accum.size()]),forItem);
                } else {
                    // No matching group gives an empty array rather than null.
                    list = wrapElements(new ModelElement2[] {}, forItem);
                }
            } else {
                list = wrapElements(new ModelElement2[] {}, forItem); 
            }
        }
        else 
        if ("modelElements".equals(propertyExpr) && (item instanceof RevDiffCompareResult || item instanceof RevDiffDiagram))
        {
            RevDiffModelElement[] changeThese;
            // A whole comparison result and a single diagram within it both list their changed
            // model elements.
            if (item instanceof RevDiffCompareResult)
                changeThese = ((RevDiffCompareResult)item).getModelElements();
            else
                changeThese = ((RevDiffDiagram)item).getModelElements();
            list = wrapElements(changeThese,forItem);
        }
        else 
        if ("properties".equals(propertyExpr) && item instanceof RevDiffModelElement)
        {
            list = wrapElements(((RevDiffModelElement)item).getProperties(),forItem); 
        }
        else 
        if (("oldValue".equals(propertyExpr) || "newValue".equals(propertyExpr))&& item instanceof RevDiffProperty)
        {
            final boolean wantOld = "oldValue".equals(propertyExpr);
            // Only array values can be iterated; a scalar old or new value, or null, gives null.
            final Object any = wantOld ? ((RevDiffProperty)item).getOldValue() : ((RevDiffProperty)item).getNewValue();
            if (any instanceof ModelElement2[])
                list = wrapElements((ModelElement2[])any,forItem);
            else
                list = null;
        }
        else
        if ("scopeModelPackages".equals(propertyExpr) && item instanceof RevDiffCompareResult)
        {
            list = wrapElements(((RevDiffCompareResult)item).getRevisionItems(), forItem);     
        }
        else 
            list = null;                  
        
        // null means the name is unknown for this item type, or a branch found nothing it could
        // iterate; many branches instead return an empty array through wrapElements.
        return list;
    }
    
    //-------------------------------------------------------------------------
    @Override
    protected ModelElement[] resolveTargets(ProjectTarget target, VariableSettings vars, Context context)
    {
        // The project has no property to iterate.
        return null;
    }

    //-------------------------------------------------------------------------
    @Override
    protected ModelElement[] resolveTargets(DiagramTarget2 diagramTarget, VariableSettings vars, Context context)
    {
        // Resolves with wantDiagramItems true, so an unknown name is logged, and wraps the
        // elements with no parent target.
        final ModelElement2[] modelElements = collectPropertyElements(diagramTarget.element, propertyName, true); 
        return wrapElements(modelElements, null);
    }
    
    //-------------------------------------------------------------------------
    @Override
    protected void render(Node bt, DiagramTarget2 diagramTarget, VariableSettings settings,
            Context session, RenderOptions propertyState)
    {                
        final ModelElement2[] modelElements = collectPropertyElements(diagramTarget.element, propertyName, true); 
        
        // Catalog states are passed on with MappingUtil.Disable; every other diagram property uses
        // Enable.
        final MappingUtil catalogShadowState = (diagramTarget.element instanceof Catalog 
                && "states".equals(propertyName)) ?
            MappingUtil.Disable : MappingUtil.Enable; 
        
        super.apply(wrapElements(modelElements, null),
              settings,
              catalogShadowState,
              null,
              bt,
              diagramTarget,
              session,
              propertyState);
    }

    //-------------------------------------------------------------------------
    @Override
    protected ModelElement[] resolveTargets(ModelTarget forItem, VariableSettings newContextSettings,
            Context publishSession)
    {
        // The name set by setPropertyName is resolved for the item; publishSession supplies the
        // repository used by the 'references' case and the context passed to getConstraints.
        return resolvePropertyValues(forItem, propertyName, publishSession); 
    }
    
    //-------------------------------------------------------------------------
    @Override
    protected void render(Node bt, ModelTarget forItem, VariableSettings settings,
            Context session, RenderOptions propertyState)
    {                
        final ModelTarget[] modelElements = resolvePropertyValues(forItem, propertyName, session); 
        
        // Disable is chosen for conversations, conversation and confirmations of a
        // TaggedValueContainerImpl, and for steps of a StepContainer; every other case uses
        // Enable. Example: a StepContainer item with propertyName 'steps' gives Disable, while
        // 'userStories' on the same item gives Enable.
        final MappingUtil conversationItemComment = (forItem.element instanceof TaggedValueContainerImpl
                && ("conversations".equals(propertyName) || "conversation".equals(propertyName) ||  "confirmations".equals(propertyName))
                )?
                MappingUtil.Disable :
                
                (forItem.element instanceof StepContainer && "steps".equals(propertyName)) ?
              MappingUtil.Disable : MappingUtil.Enable;
        
        super.apply(modelElements,
                settings,
              conversationItemComment,
              null,
              bt,
              forItem,
              session,
              propertyState); 
    }
    
    //-------------------------------------------------------------------------
    static ModelTarget[] wrapElements(ModelElement2[] modelElements, ModelTarget forItem)
    {
        // A null input yields an empty array and never null, so callers can always iterate the
        // result; order and length are kept, and a null entry still becomes a ModelTarget holding
        // null.
        int jj, mm;
        mm = modelElements == null ? 0 : modelElements.length;
  
        ModelTarget[] array = new ModelTarget[mm];

        if (modelElements != null)
        {
            for (jj=0; jj<mm; jj++)
                array[jj] = new ModelTarget(modelElements[jj],forItem); 
        }
        
        return array;
    }
    
    //-------------------------------------------------------------------------
    static ModelTarget[] wrapItems(DiagramElement2[] modelItems, ModelTarget forItem)
    {
        // Same shaping as wrapElements, but for diagram elements: null gives an empty array, and
        // each target gets forItem as its parent.
        int jj, mm;
        mm = modelItems == null ? 0 : modelItems.length;

        ModelTarget[] array = new ModelTarget[mm];

        if (modelItems != null)
        {
            for (jj=0; jj<mm; jj++)
                array[jj] = new ModelTarget(modelItems[jj],forItem); 
        }

        return array;
    }
    
    //----------------------------------------------------------------------------------------------
    static ModelElement2[] findElementsByName(String[] modelPaths, ModelRepository projectModel)
    {
        // Unlike wrapElements, a null path array gives null; otherwise the paths are looked up in
        // order and unresolved ones are dropped, so three paths with one unknown give two
        // elements.
        ModelElement2[] list = null; 

        if (modelPaths != null)
        {
            Collection<ModelElement2> accum = new ArrayList<ModelElement2>();
            for (final String modelPath : modelPaths)
            {
                ModelElement2 modelElement = projectModel.findElement(modelPath);
                if (modelElement != null)
                    accum.add(modelElement);
            }
            int nn = accum.size(); 
            list    = accum.toArray(new ModelElement2[nn]);
        }
        
        return list;
    }
    
	//----------------------------------------------------------------------------------------------
    public static ForeignKeyConstraint[] getForeignKeyColumns(ForeignKeyColumn item)
    {
        final Collection<ForeignKeyConstraint> refs = new ArrayList<ForeignKeyConstraint>();
        
        // The item must have a parent, and every child of type DBColumn under it is cast to
        // DBColumn.
        ModelElement2[] columns = item.getParent().toChildrenArray("DBColumn");
        for (int ii=0, nn = columns == null ? 0 : columns.length; ii<nn;ii++)
        {
            // getForeignKeyRanges must not return null for any column, while a null constraints
            // array counts as empty.
            final ForeignKeyConstraint[] ranges = ((DBColumn)columns[ii]).getForeignKeyRanges().getConstraints();
            // A constraint is kept when its referenced column is this very item, compared by
            // identity; the result is empty, never null, when none match.
            for (int jj=0, mm = ranges == null ? 0 : ranges.length; jj<mm; jj++)
            if (ranges[jj].getReferencedColumn() == item)
                refs.add(ranges[jj]);
        }
        
        return refs.toArray(new ForeignKeyConstraint[refs.size()]); 
    }

    //-------------------------------------------------------------------------
    public static ModelElement2[] getConstraints(ModelElement2 item, Context formatContext)
    {
        
        Collection<ModelElement2> collection = new ArrayList<ModelElement2>();
        // The item must be a TicketedElement; constraints are drained from the iterator in its
        // order, and each is cast to ModelElement2.
        Iterator iter = ((TicketedElement) item).constraintsIterator(item.getModelRepository());
        while (iter.hasNext())
        {
            collection.add((ModelElement2) iter.next());
        }
        return collection.toArray(new ModelElement2[collection.size()]);
    }

    //-------------------------------------------------------------------------
    public static ResourceProfile[] getSimulationProfiles(SimulationResource resourceModel)
    // Resource profiles ordered by the profile group of the simulation details, if any;
    // else the profiles held directly by the resource.
    {
        // The chain runs from a profile group that references this resource through 'profiles', to
        // the details element that references that group through 'profileGroup', and on to that
        // element's profile references; a missing link anywhere falls back to the resource's own
        // profiles.
        ModelElement2 profGroup = ArrayUtil.findReferencingElement(resourceModel,"BPSimProfileGroup","profiles");
        ModelElement2 customDetails = profGroup != null ? 
                ArrayUtil.findReferencingElement(profGroup,"BPDSimulacianDetails","profileGroup") : null; 
        
        ProfileGroup profileGroup = customDetails == null ? null :
            ((SimulationDetails)customDetails).getProfileGroup();
        
        ProfileRefList profRefList = profileGroup == null ? null : 
            profileGroup.getProfileRefs(false); 
        
        ResourceProfile[] prefillList = null;
        
        if (profRefList != null)
        {
            final SimulationProfile[] refs = profRefList.getProfiles(); 
            final int nn0 = refs == null ? 0 : refs.length;
            if (nn0>0)
            {
                // Stored resource profiles are keyed by the simulation profile they point at;
                // entries without one are skipped, and if two point at the same profile the later
                // one wins.
                final Map<SimulationProfile,ResourceProfile> acc = new HashMap<SimulationProfile,ResourceProfile>();
                final ResourceProfileList details = resourceModel.getResourceProfiles(false); 
                if (details != null && details.metaModelElementCount()>0)
                {
                    final ResourceProfile[] prefills = details.getProfiles();
                    for (int ii=0; ii<prefills.length; ii++)
                    {
                        if (prefills[ii].getProfile() != null)
                            acc.put(prefills[ii].getProfile(),prefills[ii]);
                    }
                }
                
                // One entry per referenced profile, in reference order. Example: references [P1,
                // P2, P3] with stored profiles for P1 and P3 give [stored P1, new P2, stored P3].
                prefillList = new ResourceProfile[nn0];
                for (int ii=0; ii<nn0; ii++)
                {
                    final ResourceProfile mergedProfile = acc.get(refs[ii]);
                    if (mergedProfile == null) {
                        // no stored profile for this reference; create a detached one
                        ResourceProfile tmp = (ResourceProfile)resourceModel.getModelRepository().createElement("BPSimResourceProfile", false);
                        tmp.setProfile(refs[ii]);
                        prefillList[ii] = tmp; 
                    }
                    else
                        prefillList[ii] = mergedProfile;
                }   
                return prefillList;
            }
        }
        
        // Fallback used when no ordering chain exists or it lists no profiles: the resource's own
        // stored profiles, or null when it has no list.
        final ResourceProfileList details = resourceModel.getResourceProfiles(false); 
        prefillList = details == null ? null : details.getProfiles();
        
        return prefillList;
    }
}
//=========================================================================
