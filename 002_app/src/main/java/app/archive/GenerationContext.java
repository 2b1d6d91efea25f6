/*
 * Keeps the state for one auto-generation run: the process element it was built with, two lookup
 * caches (document to diagram, diagram to its process steps) and the selectedElements list that
 * AutoGenerator's collect methods fill before generateItems is called. generateItems reads the
 * selected documents, keeps those whose detail steps pass the match test as PendingItem objects,
 * and passes each one to the ItemCreator registered in AutoGenerator. The path it takes depends on
 * the process kind: kind 5 checks the steps of each document's diagram, and any other kind checks
 * the activities of the document's connector, labelling the result with the phase tables at the
 * end of the class. Failures log a level 4 event and reset ArchiveSupport state, and then skip
 * either that document or the rest of the run.
 */
package app.archive;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;

import app.project.Project;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ChildList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.ActivityList;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.DiagramElement;
import app.workitem.transit.ModelRepository;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.i18n.Messages;
import app.events.EventBus;
import app.events.LogEvent;
import app.commands.ProjectCommands;
import app.resources.ArchiveText;

/**
 * Context for archive auto generation operation
 */
class GenerationContext
{
	/**
	 * the process we are in.
	 */
	private final ArchitectureElement project;
	
	/**
	 * the lists.
	 */
	private final HashMap<ArtifactDocument,Diagram> elementLists;
	
	/**
	 * the items.
	 */
	private final HashMap<Diagram,EAProcessStepModel[]> listElements;
	
	/**
	 * the selected elements
	 */
	final ArrayList<ArtifactDocument> selectedElements;
	
	/**
	 * ctor
	 */
	public GenerationContext(ArchitectureElement project)
	{
		// AutoGenerator builds a new context for each generate call, so both caches and the
		// selection last for a single run only and are never shared between runs.
		this.project = project;
		this.elementLists = new HashMap<ArtifactDocument,Diagram>();
		this.listElements = new HashMap<Diagram,EAProcessStepModel[]>();
		this.selectedElements = new ArrayList<ArtifactDocument>();
	}
	
	/**
	 * get the phase element
	 */
	public ArchitectureElement getProject()
	{
		return this.project;
	}

	/**
	 * get the phase type.
	 */
	public int getPhaseType()
	{
		// Every kind-based branch in this class and in the collectors compares this value with 5.
		return getProject().getKind();
	}

	/**
	 * get the list for an element.
	 */
	public Diagram getListFor(ArtifactDocument elem)
	{
		// check if we have done it already
		if(elementLists.containsKey(elem))
		{
			// containsKey is used rather than a null check because failed lookups are cached as
			// null too, so a document whose diagram could not be found is not searched again and
			// does not log a second time.
			return elementLists.get(elem);
		}
		
		Diagram retval = null;
		// ok, not done yet. get the diagram list
		ModelRepository listSource = getProject().getModelRepository();
		// Each missing link in the chain from repository to design to diagram set publishes a
		// level 4 event, resets ArchiveSupport state and caches null for this document, so later
		// calls return null without logging again.
		if(null == listSource)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingModelRepository.format(new String[0])));
			ArchiveSupport.resetState();
			elementLists.put(elem,null);
			return null;
		}
		// get the design
		Project design = listSource.getDesign();
		if(null == design)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingDesign.format(new String[0])));
			ArchiveSupport.resetState();
			elementLists.put(elem,null);
			return null;
		}
		DiagramHolder listSet = design.getDiagramSet();
		if(null == listSet)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingDiagramSet.format(new String[0])));
			ArchiveSupport.resetState();
			elementLists.put(elem,null);
			return null;
		}
		// Whatever findDiagram returns, null included, is cached for the rest of the run.
		retval = ProjectCommands.findDiagram(elem,listSet);
		elementLists.put(elem,retval);
		return retval;
	}
	
	/**
	 * get the elements in a diagram
	 */
	public EAProcessStepModel[] getItemsOf(Diagram list)
	{
		// check if we have done it already
		EAProcessStepModel[] retval = listElements.get(list);
		// Unlike getListFor, this cache is keyed on a null check, so a null array from
		// getDiagramSteps is not remembered and is fetched again on the next call.
		if(null == retval)
		{
			retval = ProjectCommands.getDiagramSteps(list);
			listElements.put(list,retval);
		}
		return retval;
	}
	
	/**
	 * do generate items to archive
	 */
	public void generateItems(JComponent comp)
	{
		// ok, check the elements in diagram.
		ArrayList<PendingItem> sources = new ArrayList<PendingItem>();
		// check event type
		if(5 == getPhaseType())
		{
			// check the diagram of every selected deliverable
			if(selectedElements.isEmpty())
			{
				// With nothing selected there is nothing to check, so the method returns before
				// any lookup or logging.
				return;
			}
			for(ArtifactDocument artifact : selectedElements)
			{
				// Documents that are locked (checked with the true flag) or already satisfied are
				// skipped and never produce an item.
				if(ArchiveSupport.isLocked(artifact,true) || ArchiveSupport.isSatisfied(artifact))
				{
					// skip this deliverable
					continue;
				}
				Diagram list = getListFor(artifact);
				if(null != list)
				{
					EAProcessStepModel[] items = getItemsOf(list);
					// Test used on both paths: satisfied is set by any detail step that matches
					// all its owned elements, and notSatisfied is set by the first step that fails
					// to match and is not mandatory, which ends the scan at once through the loop
					// label. A failing mandatory step changes neither flag. For example, steps
					// [match, failing mandatory] give satisfied=true and notSatisfied=false, so an
					// item is made, while [match, failing non-mandatory] stop the scan with no
					// item.
					boolean satisfied = false;
					boolean notSatisfied = false;
					// check if are changed items
	loop:			for(EAProcessStepModel item : items)
					{
						ChildList properties = item.getDetailStepsCreating(false);
						if(null != properties && !properties.isMetaModelElementEmpty())
						{
							for(ChildItem property : properties.getItems())
							{
								if(ArchiveSupport.allOwnedElementsMatch(property))
								{
									satisfied = true;
								}
								else if(!ArchiveSupport.isMandatoryAttribute(property))
								{
									notSatisfied = true;
									break loop;
								}
							}
						}
					}
					// A diagram whose steps have no detail steps leaves both flags false, so no
					// item is made for it.
					if(satisfied && !notSatisfied)
					{
						// On this path the item carries the diagram, a null phase name and a fixed
						// description built from the document's name.
						PendingItem pending = new PendingItem(
																						this,
																						artifact,
																						list,
																						null,
																						Messages.format(
																							"Auto generated from {0}",
																							new String[] {artifact.getName()}));
						sources.add(pending);
					}
				}
			}
		}
		else
		{
			if(selectedElements.isEmpty())
			{
				return;
			}
			for(ArtifactDocument artifact : selectedElements)
			{
				if(ArchiveSupport.isLocked(artifact,true) || ArchiveSupport.isSatisfied(artifact))
				{
					// skip this deliverable
					continue;
				}
				// Each document needs a connector, its phase model and that model's owning
				// element; if any one is missing, the document's name is logged, state is reset
				// and the loop moves to the next document.
				ConnectorRef rel = artifact.getConnectorRef();
				if(null == rel)
				{
					EventBus.getInstance().publish(LogEvent.create(4,
						ArchiveText.getInstance().missingConnector.format(new String[] {artifact.getName()})));
					ArchiveSupport.resetState();
					continue;
				}
				
				EAPhaseModel phaseModel = rel.getPhase();
				if(null == phaseModel)
				{
					EventBus.getInstance().publish(LogEvent.create(4,
						ArchiveText.getInstance().missingPhaseModel.format(new String[] {artifact.getName()})));
					ArchiveSupport.resetState();
					continue;
				}

				ArchitectureElement guessedElement = phaseModel.getArchitectureElement();
				if(null == guessedElement)
				{
					EventBus.getInstance().publish(LogEvent.create(4,
						ArchiveText.getInstance().missingPhaseOwner.format(new String[] {artifact.getName()})));
					ArchiveSupport.resetState();
					continue;
				}
				
				// All three lookups branch on the same kind, version and code, so for a given
				// element they are all null or all set; null means the combination is not in the
				// tables below.
				String phaseName = getPhaseName(guessedElement,phaseModel);
				String title = getPhaseTitle(guessedElement,phaseModel);
				String descFormat = getDescriptionFormat(guessedElement,phaseModel);
				if(null == phaseName || null == title || null == descFormat)
				{
					EventBus.getInstance().publish(LogEvent.create(4,
						ArchiveText.getInstance().unsupportedPhase.format(new String[] {artifact.getName()})));
					ArchiveSupport.resetState();
					continue;
				}
				
				boolean satisfied = false;
				boolean notSatisfied = false;
				// check if are changed items
				ActivityList packages = rel.getActivities(false);
				// Here the steps come from the connector's activities rather than from a diagram,
				// and a connector with no activities leaves both flags false, so no item is made.
				if(null != packages && !packages.isMetaModelElementEmpty())
				{
					EAProcessStepModel[] items = packages.getItems();
	loop:		for(EAProcessStepModel item : items)
					{
						ChildList properties = item.getDetailStepsCreating(false);
						if(null != properties && !properties.isMetaModelElementEmpty())
						{
							for(ChildItem property : properties.getItems())
							{
								if(ArchiveSupport.allOwnedElementsMatch(property))
								{
									satisfied = true;
								}
								else if(!ArchiveSupport.isMandatoryAttribute(property))
								{
									notSatisfied = true;
									break loop;
								}
							}
						}
					}
				}
				if(satisfied && !notSatisfied)
				{
					// No diagram is attached on this path, and the phase title goes into the
					// item's phase-name slot. In the description, {0} is replaced by phaseName and
					// {1} by the document's name, following the order of the argument array.
					PendingItem pending = new PendingItem(
																					this,
																					artifact,
																					null,
																					title,
																					Messages.format(descFormat,new String[] {phaseName,artifact.getName()}));
					sources.add(pending);
				}
			}
		}
		// Returning here avoids looking up the project file when no item passed the test.
		if(sources.isEmpty())
		{
			// well, nothing to update
			return;
		}
		// get the project file
		File modelFile = sources.get(0).getElement().getModelRepository().getDesign().getProjectFile();
		// modelFile is taken from the first pending item's repository design only and is passed to
		// the creator for every item in this run.
		if(null == modelFile)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingProjectFile.format(new String[0])));
			ArchiveSupport.resetState();
			return;
		}
		// The target process is also taken from the first pending item through
		// ArchiveSupport.getProcess and is used for all items, not this.project.
		ArchitectureElement project = ArchiveSupport.getProcess(sources.get(0).getElement());
		if(null == project)
		{
			EventBus.getInstance().publish(LogEvent.create(4,
				ArchiveText.getInstance().missingTargetElement.format(new String[0])));
			ArchiveSupport.resetState();
			return;
		}
		// ok. Add changed archive items
		for(PendingItem operation : sources)
		{
			ArtifactDocument deliverable = operation.getElement();
			Diagram list = operation.getList()	;
			DiagramElement deliverableType = deliverable.getDiagramElement();
			// A document without a diagram element is logged and skipped, and the items after it
			// are still created.
			if(null == deliverableType)
			{
				EventBus.getInstance().publish(LogEvent.create(4,
					ArchiveText.getInstance().missingDeliverableType.format(new String[0])));
				ArchiveSupport.resetState();
				continue;
			}
			// A creator must have been set through AutoGenerator.setCreator before this point, or
			// this call throws NullPointerException. For kind 5 items the list is the diagram and
			// the phase name is null; for other kinds the list is null and the phase name is the
			// title.
			AutoGenerator.getCreator().create(
																						comp,
																						project,
																						deliverable,
																						list,
																						deliverableType,
																						operation.getPhaseName(),
																						operation.getMessage(),
																						modelFile);
		}
	}
	
	/**
	 * get phase name for display
	 * @param phase parent of process
	 * @param processStepModel the phase model
	 * @return the phase name, null if not supported
	 */
	private String getPhaseName(ArchitectureElement phase,EAPhaseModel processStepModel)
	{
		// Kind 0 is split by version: version 0 recognises six short codes and any other version
		// recognises nine codes. Kind 1 recognises five codes, and any other kind returns the
		// phase model's own name. For example, kind 0, version 0 and code "PA" give "Phase A".
		int phaseId = phase.getKind();
		int versionId = phase.getVersion();
		if(0 == phaseId)
		{
			if(0 == versionId)
			{
				if("P0".equals(processStepModel.getCode()))
				{
					return "Preliminary";
				}
				if("PA".equals(processStepModel.getCode()))
				{
					return "Phase A";
				}
				if("PB".equals(processStepModel.getCode()))
				{
					return "Phase B";
				}
				if("PC".equals(processStepModel.getCode()))
				{
					return "Phase C";
				}
				if("PD".equals(processStepModel.getCode()))
				{
					return "Phase D";
				}
				if("PE".equals(processStepModel.getCode()))
				{
					return "Phase E";
				}
			}
			else
			{
				if("VsU96FqGAqAKaicV-P01".equals(processStepModel.getCode()))
				{
					return "Preliminary";
				}
				if("VsU96FqGAqAKaicV-P02".equals(processStepModel.getCode()))
				{
					return "Phase A";
				}
				if("VsU96FqGAqAKaicV-P03".equals(processStepModel.getCode()))
				{
					return "Phase B";
				}
				if("VsU96FqGAqAKaicV-P04".equals(processStepModel.getCode()))
				{
					return "Phase C";
				}
				if("VsU96FqGAqAKaicV-P05".equals(processStepModel.getCode()))
				{
					return "Phase D";
				}
				if("VsU96FqGAqAKaicV-P06".equals(processStepModel.getCode()))
				{
					return "Phase E";
				}
				if("VsU96FqGAqAKaicV-P07".equals(processStepModel.getCode()))
				{
					return "Phase F";
				}
				if("VsU96FqGAqAKaicV-P08".equals(processStepModel.getCode()))
				{
					return "Phase G";
				}
				if("VsU96FqGAqAKaicV-P09".equals(processStepModel.getCode()))
				{
					return "Phase H";
				}
			}
		}
		else if(1 == phaseId)
		{
			if("w8n0SFqGAqAKakSs-P01".equals(processStepModel.getCode()))
			{
				return "Identification";
			}
			if("w8n0SFqGAqAKakSs-P02".equals(processStepModel.getCode()))
			{
				return "Initiation";
			}
			if("w8n0SFqGAqAKakSs-P03".equals(processStepModel.getCode()))
			{
				return "Planning";
			}
			if("w8n0SFqGAqAKakSs-P04".equals(processStepModel.getCode()))
			{
				return "Execution and Control";
			}
			if("w8n0SFqGAqAKakSs-P05".equals(processStepModel.getCode()))
			{
				return "Closeout";
			}
		}
		else
		{
			// other processes, use the phase model name
			return processStepModel.getName();
		}
		// Reached only by kinds 0 and 1 when the code is not listed, which makes generateItems log
		// the document as unsupported.
		return null;
	}

	/**
	 * get phase title for the phase
	 * @param phase parent of process
	 * @param processStepModel the phase model
	 * @return the phase title, null if not supported
	 */
	private String getPhaseTitle(ArchitectureElement phase,EAPhaseModel processStepModel)
	{
		// Uses the same table as getPhaseName and returns the same string for every listed code,
		// so a change to one table has to be copied into the other.
		int phaseId = phase.getKind();
		int versionId = phase.getVersion();
		if(0 == phaseId)
		{
			if(0 == versionId)
			{
				if("P0".equals(processStepModel.getCode()))
				{
					return "Preliminary";
				}
				if("PA".equals(processStepModel.getCode()))
				{
					return "Phase A";
				}
				if("PB".equals(processStepModel.getCode()))
				{
					return "Phase B";
				}
				if("PC".equals(processStepModel.getCode()))
				{
					return "Phase C";
				}
				if("PD".equals(processStepModel.getCode()))
				{
					return "Phase D";
				}
				if("PE".equals(processStepModel.getCode()))
				{
					return "Phase E";
				}
			}
			else
			{
				if("VsU96FqGAqAKaicV-P01".equals(processStepModel.getCode()))
				{
					return "Preliminary";
				}
				if("VsU96FqGAqAKaicV-P02".equals(processStepModel.getCode()))
				{
					return "Phase A";
				}
				if("VsU96FqGAqAKaicV-P03".equals(processStepModel.getCode()))
				{
					return "Phase B";
				}
				if("VsU96FqGAqAKaicV-P04".equals(processStepModel.getCode()))
				{
					return "Phase C";
				}
				if("VsU96FqGAqAKaicV-P05".equals(processStepModel.getCode()))
				{
					return "Phase D";
				}
				if("VsU96FqGAqAKaicV-P06".equals(processStepModel.getCode()))
				{
					return "Phase E";
				}
				if("VsU96FqGAqAKaicV-P07".equals(processStepModel.getCode()))
				{
					return "Phase F";
				}
				if("VsU96FqGAqAKaicV-P08".equals(processStepModel.getCode()))
				{
					return "Phase G";
				}
				if("VsU96FqGAqAKaicV-P09".equals(processStepModel.getCode()))
				{
					return "Phase H";
				}
			}
		}
		else if(1 == phaseId)
		{
			if("w8n0SFqGAqAKakSs-P01".equals(processStepModel.getCode()))
			{
				return "Identification";
			}
			if("w8n0SFqGAqAKakSs-P02".equals(processStepModel.getCode()))
			{
				return "Initiation";
			}
			if("w8n0SFqGAqAKakSs-P03".equals(processStepModel.getCode()))
			{
				return "Planning";
			}
			if("w8n0SFqGAqAKakSs-P04".equals(processStepModel.getCode()))
			{
				return "Execution and Control";
			}
			if("w8n0SFqGAqAKakSs-P05".equals(processStepModel.getCode()))
			{
				return "Closeout";
			}
		}
		else
		{
			// other processes, use the phase model name
			return processStepModel.getName();
		}
		// As in getPhaseName, null here is reached only for an unlisted code under kind 0 or 1.
		return null;
	}
	
	/**
	 * get description format used by a phase
	 * @param phase parent of process
	 * @param processStepModel the phase model
	 * @return the description format, null if not supported
	 */
	private String getDescriptionFormat(ArchitectureElement phase,EAPhaseModel processStepModel)
	{
		// Each listed format uses only {1}, the document's name, so the phase name passed in is
		// ignored for those; only the generic format for other kinds uses {0}. For example, a kind
		// 2 model named "X" and document "Doc" give "Auto generated from X: Doc".
		int phaseId = phase.getKind();
		int versionId = phase.getVersion();
		if(0 == phaseId)
		{
			if(0 == versionId)
			{
				if("P0".equals(processStepModel.getCode()))
				{
					return "Auto generated from the Preliminary phase: {1}";
				}
				if("PA".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase A: {1}";
				}
				if("PB".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase B: {1}";
				}
				if("PC".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase C: {1}";
				}
				if("PD".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase D: {1}";
				}
				if("PE".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase E: {1}";
				}
			}
			else
			{
				if("VsU96FqGAqAKaicV-P01".equals(processStepModel.getCode()))
				{
					return "Auto generated from the Preliminary phase: {1}";
				}
				if("VsU96FqGAqAKaicV-P02".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase A: {1}";
				}
				if("VsU96FqGAqAKaicV-P03".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase B: {1}";
				}
				if("VsU96FqGAqAKaicV-P04".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase C: {1}";
				}
				if("VsU96FqGAqAKaicV-P05".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase D: {1}";
				}
				if("VsU96FqGAqAKaicV-P06".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase E: {1}";
				}
				if("VsU96FqGAqAKaicV-P07".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase F: {1}";
				}
				if("VsU96FqGAqAKaicV-P08".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase G: {1}";
				}
				if("VsU96FqGAqAKaicV-P09".equals(processStepModel.getCode()))
				{
					return "Auto generated from phase H: {1}";
				}
			}
		}
		else if(1 == phaseId)
		{
			if("w8n0SFqGAqAKakSs-P01".equals(processStepModel.getCode()))
			{
				return "Auto generated from the Identification phase: {1}";
			}
			if("w8n0SFqGAqAKakSs-P02".equals(processStepModel.getCode()))
			{
				return "Auto generated from the Initiation phase: {1}";
			}
			if("w8n0SFqGAqAKakSs-P03".equals(processStepModel.getCode()))
			{
				return "Auto generated from the Planning phase: {1}";
			}
			if("w8n0SFqGAqAKakSs-P04".equals(processStepModel.getCode()))
			{
				return "Auto generated from the Execution and Control phase: {1}";
			}
			if("w8n0SFqGAqAKakSs-P05".equals(processStepModel.getCode()))
			{
				return "Auto generated from the Closeout phase: {1}";
			}
		}
		else
		{
			// other processes
			return "Auto generated from {0}: {1}";
		}
		// A null here marks the phase as unsupported in generateItems, even if the name and title
		// lookups succeeded.
		return null;
	}
}
