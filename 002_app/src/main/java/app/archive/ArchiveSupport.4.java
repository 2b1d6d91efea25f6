package app.archive;

import java.util.ArrayList;
import java.util.List;

import app.diagram.Diagram;
import app.project.Project;
import app.elsatra.PertLaneSynchronizer;
import app.elsatra.PrincipleMerger;
import app.elsatra.TreeCopier;
import app.baggage.MaturitySyncer;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.BaggageOwnerRelationship;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.RevisionNode;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;

/**
 * Copies the definitions (forms, diagrams, text sections, fields) of a base revision's work item
 * into another revision, reusing target elements where a mapping already exists.
 */
public class ArchiveSupport extends ModelDeleter implements EaTypeNames {

	/**
	 * Works in two passes whose order matters. The first pass walks the target revision's values
	 * and records in the context which existing target element answers each transit mapping. It
	 * also picks up the shared form. The second pass walks the base revision's values and looks
	 * those records up with getMappedElement, so it reuses earlier targets instead of creating
	 * duplicates. Swapping the passes would create a second element for every mapped definition.
	 */
	private static void copyDefinition(Revision baseRevision,
		Revision revision, CopyContext context)
	{
		// When the target work item has no values, nothing is copied and the collection membership
		// at the end is not updated either.
		if (hasValues(revision.getWorkItem()))
		{
			boolean isFullyCopied = isFullyCopied(baseRevision, revision);
			// The shared form type exists only for fully copied revisions. While it is null, every
			// shared-form path below is disabled: the form copy after the first-pass loop, the
			// no-mapping branches for diagrams and HTML text, and the adoption of new forms as the
			// shared form.
			TypedName sharedFormTypeName = !isFullyCopied
						? null
						: diffRevisions(baseRevision, revision);
			Questionnaire sharedForm = null;
			TimerEventRef baseRevisionWI = baseRevision.getWorkItem();
			TimerEventRef revisionWI = revision.getWorkItem();
			EAProcessStepModel sourceStepModel = baseRevisionWI.getOwner().getStepModel();
			EAProcessStepModel targetStepModel = revisionWI.getOwner().getStepModel();

			ArchitectureElement baseRevisionAE = findArchitectureElement(baseRevisionWI);
			// With kind 5, the first pass never sets a copy flag and skips the shared-form copy.
			// Only mappings carrying a baggage owner relationship are still recorded in the
			// context.
			boolean delReverse = baseRevisionAE != null && 5 == baseRevisionAE.getKind();
			ElementCollection valuesWI = revision.getValues(false);

			if (valuesWI != null && !valuesWI.isMetaModelElementEmpty())
				for (ModelElement2 definitionWI: valuesWI.toMetaModelElementArray())
				{
					TypeBundle typeInfo = getCopyInfo(definitionWI);
					// Parallel lists read by the same index. A null mapping in copyFroms is
					// allowed and means "no mapping".
					List<TransitMapping> copyFroms = new ArrayList();
					List<Boolean> copySwitch = new ArrayList();

					// Without attributes there is exactly one entry, and its mapping is null. A
					// true flag here therefore still ends in skipElement in the loop below.
					if (typeInfo.attributes == null)
					{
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
							Revision definition = (Revision) transitMapping
								.getFromDefinition().getModelPropertyAsMetaModelElement("revision");
							
							// Only mappings whose source definition lives in a revision of the
							// base work item apply. One element can collect several entries.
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
						TransitMapping	transitMapping = (TransitMapping) copyFroms.get(i);

						// The flag lists hold only Boolean.TRUE or Boolean.FALSE constants, so
						// unboxing here cannot throw.
						if (copySwitch.get(i)) {
							if (transitMapping != null) {
								// The content copy runs only when this returns true. The mapping
								// is recorded in the context either way, so the second pass still
								// finds the element.
								boolean cloneProject = CopyRules.isExcludedFromPortfolio(definitionWI,
									transitMapping);
								ModelElement2 sourceDefinition = transitMapping.getFromDefinition();

								if (sourceDefinition instanceof TransitionTarget &&
									definitionWI instanceof Questionnaire)
								{
									TransitionTarget	baseForm = (TransitionTarget) sourceDefinition;
									Questionnaire		form = (Questionnaire) definitionWI;

									if (cloneProject)
										copyTransitionToForm(baseForm, form, context);
									context.mapElement(transitMapping, form);
								} else if (sourceDefinition instanceof TimerElement &&
									definitionWI instanceof Questionnaire)
								{
									TimerElement	baseForm = (TimerElement) sourceDefinition;
									Questionnaire	form = (Questionnaire) definitionWI;

									if (cloneProject)
										copyTimerToForm(baseForm, form, context);
									context.mapElement(transitMapping, form);
								} else if (sourceDefinition instanceof TransitNode &&
									definitionWI instanceof Questionnaire)
								{
									TransitNode	baseForm = (TransitNode) sourceDefinition;
									Questionnaire		form = (Questionnaire) definitionWI;

									if (cloneProject)
										copyNodeToForm(baseForm, form, context);
									context.mapElement(transitMapping, form);
								} else if (sourceDefinition instanceof DiagramNode &&
									definitionWI instanceof Questionnaire)
								{
									DiagramNode	baseForm = (DiagramNode) sourceDefinition;
									Questionnaire	form = (Questionnaire) definitionWI;

									if (cloneProject)
										copyDiagramNodeToForm(baseForm, form, context);
									context.mapElement(transitMapping, form);
								} else if (sourceDefinition instanceof TransitionTarget &&
									definitionWI instanceof DiagramNodeLink)
								{
									TransitionTarget	baseDiagram = (TransitionTarget) sourceDefinition;
									DiagramNodeLink	diagram = (DiagramNodeLink) definitionWI;

									if (cloneProject)
										copyTransitionToDiagram(baseDiagram, diagram, context);
									context.mapElement(transitMapping, diagram);
								} else if (sourceDefinition instanceof DiagramNode &&
									definitionWI instanceof DiagramNodeLink)
								{
									// Diagram-to-diagram-with-detail pairs are taken over only for
									// this template. Any other template leaves the element to
									// skipElement.
									String sourceTemplate = transitMapping.getDiagramWithDetailToDiagramWithDetailTemplate();

									if ("DiagramWithDetailArtifact_PrincipleCatalog_DiagramWithDetailToDiagramWithDetailTemplate"
											.equals(sourceTemplate))
									{
										DiagramNode	baseDiagram = (DiagramNode) sourceDefinition;
										DiagramNodeLink	diagram = (DiagramNodeLink) definitionWI;

										if (cloneProject)
											copyDiagramNodeToDetail(baseDiagram, diagram, context);
										context.mapElement(transitMapping, diagram);
									} else
										skipElement(definitionWI);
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
											copyDiagramNodeToLink(baseDiagram, diagram, context);
										context.mapElement(transitMapping, diagram);
									} else
										skipElement(definitionWI);
								} else if (sourceDefinition instanceof TransitNode &&
									definitionWI instanceof TransitNodeLink)
								{
									// Only these two templates are accepted for
									// diagram-to-diagram. The second pass handles the same two
									// templates with dedicated synchronizers.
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
											copyNodeToLink(baseDiagram, diagram, context);
										context.mapElement(transitMapping, diagram);
									} else
										skipElement(definitionWI);
								} else
									skipElement(definitionWI);
							} else
								skipElement(definitionWI);
						} else if (transitMapping != null
								&& transitMapping.getBaggageOwnerRelationship() != null)
							context.mapElement(transitMapping, definitionWI);
					}

					// A target form whose definition is the shared type receives the base work
					// item's revision form and becomes the shared form. If several forms match,
					// each is copied into and the last one is kept.
					if (!delReverse && sharedFormTypeName != null
						 && definitionWI instanceof Questionnaire)
					{
						Questionnaire form = (Questionnaire) definitionWI;

						if (form.getDefinition() 
							== sharedFormTypeName.getType())
						{
							copyRevisionForm(baseRevision.getWorkItem(), form, context);
							sharedForm = form;
						}
					}
				}

			// Second pass: every base definition is copied into the target revision, either newly
			// created or reused from the first pass.
			valuesWI = baseRevision.getValues(false);
			if (valuesWI != null && !valuesWI.isMetaModelElementEmpty())
				for (ModelElement2 sourceDefinition: valuesWI.toMetaModelElementArray())
				{
					TypeBundle typeInfo = getCopyInfo(sourceDefinition);
					List<Boolean> modeSwitch = new ArrayList();
					List<Boolean> copySwitch = new ArrayList();
					List<TransitMapping> definitionPairs = new ArrayList();

					// Without operations there is one entry with a null mapping. Its copy flag is
					// always true, but its mode flag is true only when the source has no
					// "definition" property and the revision is fully copied. Entries with a false
					// mode flag are ignored entirely below.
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
							ModelElement2 sourceDefinition2 = transitMapping.getFromDefinition();
							ModelElement2 definitionWI2 = transitMapping.getToDefinition();
							Revision definition = (Revision) definitionWI2
								.getModelPropertyAsMetaModelElement("revision");
							
							// Only operations whose target definition belongs to this very
							// revision and its work item apply.
							if (definition == revision
								&& definition.getWorkItem() == revisionWI)
							{
								Boolean modeFlag = Boolean.TRUE;
								// The same model type on both sides means a plain copy through the
								// copy-flag branch. Differing types go to the conversion branch
								// further down.
								Boolean copyFlag = sourceDefinition2.getModelType().equals
									(definitionWI2.getModelType()) ? Boolean.TRUE : Boolean.FALSE;
								TransitMapping definitionPair = transitMapping;

								modeSwitch.add(modeFlag);
								copySwitch.add(copyFlag);
								definitionPairs.add(definitionPair);
							}
						}
					for (int i = 0; i < modeSwitch.size(); i++)
					{
						// Safe to unbox: all three lists receive one element per entry, and the
						// flags are always non-null constants.
						boolean modeFlag = (Boolean) modeSwitch.get(i);
						boolean copyFlag = (Boolean) copySwitch.get(i);
						TransitMapping transitMapping = (TransitMapping) definitionPairs.get(i);
						BaggageOwnerRelationship	baggageOwnerRelationship = null;

						if (transitMapping != null)
							baggageOwnerRelationship = transitMapping
								.getBaggageOwnerRelationship();
						// Everything below runs only for mode-flagged entries. An entry with a
						// false mode flag produces no target and no copied-from record.
						if (modeFlag) {
							ModelElement2 definitionWI = null;

							if (transitMapping != null &&
								baggageOwnerRelationship != null)
							{
								ModelElement2 sourceDefinition2 = transitMapping
									.getFromDefinition();
								ModelElement2 definitionWI2 = transitMapping
									.getToDefinition();

								// The baggage path supports only diagram-with-detail targets.
								// Anything else is reported and leaves definitionWI null.
								if (sourceDefinition2 == null ||
									!(definitionWI2 instanceof DiagramNode))
									reportError("Not yet support transform \""
										+ definitionWI2.getModelType() + "\"");
								else
								{
									DiagramNode	baseForm = (DiagramNode) definitionWI2;
									DiagramNodeLink		form = null;
									// Reuses the element recorded for this mapping in the first
									// pass and creates one only when none exists.
									ModelElement2 copiedTo = context.getMappedElement
										(transitMapping);

									if (copiedTo instanceof DiagramNodeLink)
										form = (DiagramNodeLink) copiedTo;
									if (CopyRules.isExcludedFromPortfolio(form, transitMapping))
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

										form.getWorkItems(true).addWorkItem(baseRevisionWI);
										form.getSourceDefinitions(true).addMetaModelElement(sourceDefinition);
										Diagram baseNotes = createEditPart(sourceStepModel,
											sourceDefinition);
										Diagram notes = createEditPart(targetStepModel, form);
					
										// The listener is registered before syncElements so that
										// it sees the reference changes made during the sync.
										MaturitySyncer maturitySyncer = new MaturitySyncer();

										maturitySyncer.addListener(new ReferenceChangeListener
											(sourceDefinition2));
										maturitySyncer.syncElements
											(baseNotes, notes, baggageOwnerRelationship, true);
										// Only newly created targets are registered as copies. A
										// reused element from the first pass is not registered
										// again.
										if (isCopied)
											context.registerCopyFroms(form);
									}
									// Stays null when no target exists and none was created. The
									// definition and copied-from updates at the end are then
									// skipped.
									definitionWI = form;
								}
							} else if (copyFlag)
							{
								// Always creates a fresh element, named after the mapped target
								// definition if there is one, otherwise after the base element.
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
									form.getWorkItems(true).addWorkItem(baseRevisionWI);
									form.getSourceDefinitions(true).addMetaModelElement(sourceDefinition);
									copyDefinitionInfo(baseForm, form, definitionWI2);
									definitionWI = form;
								} else if (sourceDefinition instanceof TransitNodeLink)
								{
									TransitNodeLink	baseForm = (TransitNodeLink) sourceDefinition;

									// Migration roadmap diagrams get their lanes synchronized,
									// directory matrices get their tree copied. Both reuse the
									// target mapped in the first pass.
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
										if (CopyRules.isExcludedFromPortfolio(form, transitMapping))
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
										// Reassigned on every entry, including for a shared form
										// found in the first pass.
										sharedForm.setDefinition
											(sharedFormTypeName.getType());
					
										Project project = baseForm.getModelRepository().getProject();
										TransitNodeLink newLink = (TransitNodeLink) createRelatedElement
											(sharedForm, baseRevision.getWorkItem(), sharedFormTypeName.getName(),
											"EAWorkItemDiagramArtifact", baseForm.getName(), project);

										copyDefinitionReference(baseForm, baseRevision.getWorkItem(),
											newLink, null, context);
										// The new link is cleared of its diagram definition,
										// presumably because it belongs to the shared form rather
										// than to a mapped definition.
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
										form.getWorkItems(true).addWorkItem(baseRevisionWI);
										form.getSourceDefinitions(true).addMetaModelElement(sourceDefinition);
										copyDefinitionReference(baseForm, null, form, dstDef, context);
										definitionWI = form;
									}
								} else if (sourceDefinition instanceof DiagramNodeLink)
								{
									DiagramNodeLink baseForm = (DiagramNodeLink) sourceDefinition;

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
										if (CopyRules.isExcludedFromPortfolio(form, transitMapping))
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
										form.getWorkItems(true).addWorkItem(baseRevisionWI);
										form.getSourceDefinitions(true).addMetaModelElement(sourceDefinition);
										copyDiagramNodeDetail(baseForm, form, definitionWI2, context);
										definitionWI = form;
									}
								} else if (sourceDefinition instanceof ArtifactElementR)
								{
									ArtifactElementR baseForm = (ArtifactElementR) sourceDefinition;
									DefinitionTypeR	definitionWI2 = transitMapping != null
										? (DefinitionTypeR) transitMapping.getToDefinition() : null;
									ArtifactElementR form = (ArtifactElementR) revision.createChild
											(baseForm.getModelType(), definitionWI2 == null ? baseForm
											.getName() : definitionWI2.getName());

									form.setRevision(revision);
									revision.getValues(true).addMetaModelElement(form);
									form.getWorkItems(true).addWorkItem(baseRevisionWI);
									form.getSourceDefinitions(true).addMetaModelElement(sourceDefinition);
									copyFormField(baseForm, form, definitionWI2);
									definitionWI = form;
								} else if (sourceDefinition instanceof HtmlTextArtifact)
								{
									HtmlTextArtifact baseForm = (HtmlTextArtifact) sourceDefinition;

									// The same shared-form handling as for diagrams, applied to
									// HTML text sections.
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
										form.getWorkItems(true).addWorkItem(baseRevisionWI);
										form.getSourceDefinitions(true).addMetaModelElement(sourceDefinition);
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

									// Forms reuse a first-pass target but, unlike the other mapped
									// branches, skip the portfolio check and are never registered
									// as copies.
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
									// A new form is named after the mapped target definition when
									// one exists, otherwise after the base form.
									if (form == null)
									{
										form = (Questionnaire) revision.createChild(baseForm
											.getModelType(), dstDef == null ? baseForm.getName() : dstDef
											.getName());
										form.setRevision(revision);
										revision.getValues(true).addMetaModelElement(form);
									}

									form.getWorkItems(true).addWorkItem(baseRevisionWI);
									form.getSourceDefinitions(true).addMetaModelElement(sourceDefinition);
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

								if (sourceDefinition2 instanceof TimerElement
									&& definitionWI2 instanceof TransitionTarget)
								{
									HtmlTextArtifact	baseText = (HtmlTextArtifact) sourceDefinition;
									TransitionTarget	formDefinition = (TransitionTarget) definitionWI2;
									Questionnaire		form = null;
									ModelElement2 copiedTo = context.getMappedElement(transitMapping);

									if (copiedTo instanceof Questionnaire)
										form = (Questionnaire) copiedTo;
									if (CopyRules.isExcludedFromPortfolio(form, transitMapping))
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
										convertTextToForm(baseText, form, transitMapping, context);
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
									if (CopyRules.isExcludedFromPortfolio(form, transitMapping))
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
										convertDiagramToForm(baseDiagram, form, transitMapping, context);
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
									if (CopyRules.isExcludedFromPortfolio(form, transitMapping))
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
										convertDiagramWithDetailToForm(baseDiagram, form, transitMapping, context);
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
									if (CopyRules.isExcludedFromPortfolio(diagram, transitMapping))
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
										convertFormToDiagramWithDetail(baseForm, diagram, transitMapping, context);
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
									if (CopyRules.isExcludedFromPortfolio(diagram, transitMapping))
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
										convertDiagramWithDetailToDiagram(baseRevision, revision, baseDiagram,
											diagram, transitMapping, context);
										if (isCopied)
											context.registerCopyFroms(diagram);
									}
									definitionWI = diagram;
								} else
								{
									reportError("Not yet support copy definition across type \""
										+ sourceDefinition2.getModelType() + "\" \""
										+ definitionWI2.getModelType() + "\"");
									definitionWI = null;
								}
							} else
							{
								reportError("Not yet support copy definition across type");
								definitionWI = null;
							}
							// Points the copy at the mapped target definition. Without a mapping,
							// the definition keeps whatever was set during the copy.
							if (definitionWI != null && transitMapping != null)
								definitionWI.setModelPropertyAsMetaModelElement("definition",
									transitMapping.getToDefinition());
							// Records the base work item as a copy source for every produced
							// element, with or without a mapping.
							if (definitionWI != null)
								definitionWI.getModelPropertyAsMetaModelElementCollection("copiedFromWorkItems",
									true).addMetaModelElement(baseRevisionWI);
						}
					}
				}

			// Runs after both passes, for every target with values, whether or not anything was
			// copied.
			setCollectionMember(revision, baseRevisionWI, true);

			// Secondary membership is cleared only when the two work items are neither linked nor
			// required.
			if (!CopyRules.isLinkedOrRequired(baseRevisionWI, revisionWI))
				setSecondaryMember(revision, baseRevisionWI, false);
		}
	}
}
