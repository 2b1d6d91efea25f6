package app.archive;

import javax.swing.JComponent;

import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ChildItem;
import app.workitem.transit.Classifier;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.AspectList;
import app.workitem.transit.DeliverableCollection;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.diagram.Diagram;
import app.events.EventBus;
import app.events.LogEvent;
import app.resources.ArchiveText;

/**
 * Automatically generate archive for added/changed element
 */
public class AutoGenerator
{
	/**
	 * item creator
	 */
	private static ItemCreator creator;
	
	/**
	 * set a new item creator
	 * @param value item creator
	 */
	public static void setCreator(ItemCreator value)
	{
		// Must be given a non-null creator before any generation produces a pending item, because
		// GenerationContext.generateItems calls create on it without a null check.
		creator = value;
	}
	
	/**
	 * get the item creator
	 */
	static ItemCreator getCreator()
	{
		// Package-private so that only GenerationContext in this package reads the shared creator.
		return creator;
	}
	
	/**
	 * auto generate archive item based on added/changed EA phase model
	 * @param comp the comp
	 * @param phaseModel the EA phase model
	 */
	public static void generateForModel(JComponent comp,EAPhaseModel phaseModel)
	{
		// get the element
		ArchitectureElement elem = ArchiveSupport.getProcess(phaseModel);
		// Every public entry point does the same thing when no phase element is found: log at
		// level 4, reset ArchiveSupport state and stop, before any context is built.
		if(null == elem)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingPhaseModelElement.format(new String[0])));
			ArchiveSupport.resetState();
			return;
		}
		// make the generation context
		GenerationContext context = new GenerationContext(elem);
		// collect the selected elements
		collectFromModel(phaseModel,context);
		// auto generate items
		context.generateItems(comp);
	}
	
	/**
	 * auto generate archive item based on added element
	 * @param comp the comp
	 * @param processStepModel the new EA process step
	 */
	public static void generateForDiagram(JComponent comp,EAProcessStepModel processStepModel)
	{
		// get the element
		ArchitectureElement elem = ArchiveSupport.getProcess(processStepModel);
		// Same pattern as generateForModel, but the new step is matched by identity in phase type
		// 5, or by its containing package otherwise.
		if(null == elem)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingStepElement.format(new String[0])));
			ArchiveSupport.resetState();
			return;
		}
		// make the generation context
		GenerationContext context = new GenerationContext(elem);
		// collect selected elements
		collectFromElement(processStepModel,context);
		// and generate them
		context.generateItems(comp);
	}

	/**
	 * auto generate archive item based on added/changed attribute
	 * @param comp the component
	 * @param newAttr the new attribute. 
	 */
	static public void generateForAttribute(JComponent comp,ChildItem newAttr)
	{
		// get the element
		ArchitectureElement elem = ArchiveSupport.getProcess(newAttr);
		if(null == elem)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingChildElement.format(new String[0])));
			ArchiveSupport.resetState();
			return;
		}
		// make the generation context
		GenerationContext context = new GenerationContext(elem);
		// collect selected elements
		collectFromAttribute(newAttr,context);
		// and generate them
		context.generateItems(comp);
	}
	
	/**
	 * auto generate archive item based on the owner of an added/changed attribute
	 * @param comp the component
	 * @param newAttr the new attribute. 
	 */
	static public void generateForAttributeOwner(JComponent comp,ChildItem newAttr)
	{
		// get the element
		ArchitectureElement elem = ArchiveSupport.getProcess(newAttr);
		// The selection and generation are the same as in generateForAttribute; only the logged
		// text differs when the phase element is missing.
		if(null == elem)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingChildOwnerElement.format(new String[0])));
			ArchiveSupport.resetState();
			return;
		}
		// make the generation context
		GenerationContext context = new GenerationContext(elem);
		// collect selected elements
		collectFromAttribute(newAttr,context);
		// and generate them
		context.generateItems(comp);
	}

	/**
	 * auto generate archive item based on added/changed operation
	 * @param comp the component
	 * @param newOper the new operation. 
	 */
	static public void generateForOperation(JComponent comp,Classifier newOper)
	{
		// get the element
		ArchitectureElement elem = ArchiveSupport.getProcess(newOper);
		// For phase type 5, collectFromOperation selects nothing, so generateItems returns at its
		// empty-selection check.
		if(null == elem)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingClassifierElement.format(new String[0])));
			ArchiveSupport.resetState();
			return;
		}
		// make the generation context
		GenerationContext context = new GenerationContext(elem);
		// collect selected elements
		collectFromOperation(newOper,context);
		// and generate them
		context.generateItems(comp);
	}
	
	/**
	 * collect selected elements from  newly added EA model
	 * @param phaseModel the EA phase model
	 * @param context generation context
	 */
	static private void collectFromModel(EAPhaseModel phaseModel,GenerationContext context)
	{
		// check event type
		if(5 == context.getPhaseType())
		{
			// Need to check if updated model satisfies any deliverable
			DeliverableCollection deliverables = context.getProject().getDeliverables(false);
			// A missing or empty deliverable collection leaves the selection unchanged.
			if(null != deliverables && !deliverables.isMetaModelElementEmpty())
			{
				for(ArtifactDocument deliverable : deliverables.getDocuments())
				{
					boolean selected = false;
					Diagram list = context.getListFor(deliverable);
					if(null != list)
					{
						for(EAProcessStepModel item : context.getItemsOf(list))
						{
							ConnectorRef connector = item.getLane();
							// Identity comparison: a step counts only if its container's phase
							// model is this exact object, not an equal one.
							if(null != connector && phaseModel == connector.getPhase())
							{
								// this list item is provided by the newly added model
								selected = true;
								break;
							}
						}
					}
					// The selection list is kept free of duplicates. ArrayList keeps insertion
					// order, so items are generated in the order deliverables were first selected.
					if(selected && !context.selectedElements.contains(deliverable))
					{
						context.selectedElements.add(deliverable);
					}
				}
			}
		}
		else
		{		
			// get package list
			AspectList packageList = phaseModel.getAspects(false);
			// For types other than 5, each connector in the model's aspect list selects its own
			// document through collectFromPackage.
			if(null != packageList && !packageList.isMetaModelElementEmpty())
			{
				// this phase have package, 
				for(ConnectorRef subpkg : packageList.getItems())
				{
					collectFromPackage(subpkg,context);
				}
			}
		}
	}
	
	/**
	 * collect selected elements from newly added package
	 * @param pkg the package
	 * @param context generation context
	 */
	static private void collectFromPackage(ConnectorRef pkg,GenerationContext context)
	{
		// check event type
		if(5 == context.getPhaseType())
		{
			// Need to check if updated model satisfies any deliverable
			DeliverableCollection deliverables = context.getProject().getDeliverables(false);
			if(null != deliverables && !deliverables.isMetaModelElementEmpty())
			{
				for(ArtifactDocument deliverable : deliverables.getDocuments())
				{
					boolean selected = false;
					Diagram list = context.getListFor(deliverable);
					if(null != list)
					{
						for(EAProcessStepModel item : context.getItemsOf(list))
						{
							// The step's container must be this exact package instance.
							if(pkg == item.getLane())
							{
								// this list item is provided by the newly added model
								selected = true;
								break;
							}
						}
					}
					if(selected && !context.selectedElements.contains(deliverable))
					{
						context.selectedElements.add(deliverable);
					}
				}
			}
		}
		else
		{		
			// Other types. Anything under newly added package need re-check
			ArtifactDocument elem = pkg.getDocument();
			// Any document reached through a package is re-checked, with no test of its contents
			// at this stage; a package without one (a work item's lane) selects nothing.
			if(null != elem && !context.selectedElements.contains(elem))
			{
				context.selectedElements.add(elem);
			}
		}
	}
	
	/**
	 * collect selected elements from newly added Data Model element
	 * @param element MetaModel element
	 * @param context generation context
	 */
	static private void collectFromElement(EAProcessStepModel element,GenerationContext context)
	{
		// check event type
		if(5 == context.getPhaseType())
		{
			// Need to check if updated model satisfies any deliverable
			DeliverableCollection deliverables = context.getProject().getDeliverables(false);
			if(null != deliverables && !deliverables.isMetaModelElementEmpty())
			{
				for(ArtifactDocument deliverable : deliverables.getDocuments())
				{
					boolean selected = false;
					Diagram list = context.getListFor(deliverable);
					if(null != list)
					{
						for(EAProcessStepModel item : context.getItemsOf(list))
						{
							// Only the very step that was added or changed selects a deliverable,
							// by identity.
							if(element == item)
							{
								// this list item is provided by the newly added model
								selected = true;
								break;
							}
						}
					}
					if(selected && !context.selectedElements.contains(deliverable))
					{
						context.selectedElements.add(deliverable);
					}
				}
			}
		}
		else
		{		
			// Other types. Anything under the containing package need re-check
			ConnectorRef containerPkg = element.getLane();
			// A step with no containing package selects nothing for types other than 5.
			if(null != containerPkg)
			{
				collectFromPackage(containerPkg,context);
			}
		}
	}
	
	/**
	 * collect elements need to be checked based on a newly added property
	 * @param property the property
	 * @param context generation context
	 */
	static private void collectFromAttribute(ChildItem property,GenerationContext context)
	{
		// check event type
		if(5 == context.getPhaseType())
		{
			// Need to check if updated model satisfies any deliverable
			DeliverableCollection deliverables = context.getProject().getDeliverables(false);
			if(null != deliverables && !deliverables.isMetaModelElementEmpty())
			{
				for(ArtifactDocument deliverable : deliverables.getDocuments())
				{
					boolean selected = false;
					Diagram list = context.getListFor(deliverable);
					if(null != list)
					{
						for(EAProcessStepModel item : context.getItemsOf(list))
						{
							// The property's owning process step stands in for the property
							// itself. For other types, the same step is passed to
							// collectFromElement.
							if(property.getProcessStep() == item)
							{
								// this list item is provided by the newly added model
								selected = true;
								break;
							}
						}
					}
					if(selected && !context.selectedElements.contains(deliverable))
					{
						context.selectedElements.add(deliverable);
					}
				}
			}
		}
		else
		{		
			// Other types. Re-check based on the owning element
			collectFromElement(property.getProcessStep(),context);
		}
	}
	
	/**
	 * collect elements need to be checked based on a newly added operation
	 * @param oper the operation
	 * @param context generation context
	 */
	static private void collectFromOperation(Classifier oper,GenerationContext context)
	{
		// check event type
		if(5 != context.getPhaseType())
		{		

			// Other types. The owning element need re-check
			ArtifactDocument elem = oper.getArtifact();
			// Reached only for types other than 5. The operation's artifact is selected, without
			// duplicates.
			if(!context.selectedElements.contains(elem))
			{
				context.selectedElements.add(elem);
			}
		}
	}
}
