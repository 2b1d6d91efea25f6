package app.archive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.diagram.ChartDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramHolder;
import app.project.Project;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.DiagramRows;
import app.workitem.transit.EAQuestionnaireCategoryModel;
import app.workitem.transit.EAWorkItemDiagramWithDetailRowDefinitionModel;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.Environment;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Node;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.ReferenceElement;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.TypedElement;
import app.workitem.transit.Viewpoint;
import app.workitem.transit.WorkItemTransition;

public class ArchiveSupport extends BaseTransformer implements TransformHandler {

	private static void copyFormNode(DiagramNodeLink sourceNode, DiagramNodeLink targetNode, DiagramNode counterpart,
			CopyContext context) {
		// Handle counterpart
		if (counterpart != null) {
			targetNode.setCounterpart(counterpart);
		} else {
			targetNode.setCounterpart(sourceNode.getCounterpart());
		}

		// Handle subdiagram
		String id = sourceNode.getDiagramName();
		// A null or empty diagram name means the node has no sub diagram to convert.
		if (id != null && id.length() > 0) {
			Project project = sourceNode.getModelRepository().getProject();
			DiagramHolder holder = project.getDiagramSet();
			Diagram sourceDiagram = holder.findDiagram(id);
			if (sourceDiagram != null) {
				DiagramNode sourceNodeDef = sourceNode.getCounterpart();
				DiagramNode targetNodeDef = targetNode.getCounterpart();
				String type;
				Viewpoint viewpoint;

				// Prefer the target definition, else derive from the source diagram
				if (targetNodeDef != null) {
					type = targetNodeDef.getDiagramTypeName();
					viewpoint = targetNodeDef.getViewpoint();
				} else {
					type = sourceDiagram.getDiagramTypeName();
					ViewpointCatalog catalog = new ViewpointCatalog();
					viewpoint = catalog.findViewpointFor(sourceDiagram);
				}
				ChildLinkListener listener = new ChildLinkListener(sourceNodeDef);
				Diagram targetDiagram = convertDiagram(sourceDiagram, targetNode, type, viewpoint, listener, context);
				if (targetDiagram != null) {
					targetNode.setDiagramName(targetDiagram.getId());
					// The converted diagram is owned by the target node, and the node refers to it
					// by id, so each side points to the other.
					targetDiagram.setOwnerId(targetNode.getId());
				}
			}
		}

		// Correct template
		DiagramNode templateSource = sourceNode.getCounterpart();
		targetNode.setCounterpart(templateSource);

		// Collect row definitions of the template
		ArrayList rowSet = new ArrayList();
		// The source node's counterpart must be non-null here, because getRows is called on it
		// unconditionally.
		DiagramRows rows = templateSource.getRows(false);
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
			ElementBinding sourceBind = sourceNode.getBinding(false);
			if (sourceBind != null) {
				// Find target
				ElementBinding targetBind = targetNode.getBinding(false);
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
							// For each target, the first of its source elements that is also among
							// the located sources supplies the values. Targets without such a
							// source are left unchanged.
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
									// Every row field of the template is copied from the matched
									// source to the target, through each side's own viewpoint.
									for (EAWorkItemDiagramWithDetailRowDefinitionModel row : (ArrayList<EAWorkItemDiagramWithDetailRowDefinitionModel>) rowSet) {
										// Copy property
										String propertyId = row.getFieldName();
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

	/**
	 * A given template overrides the definition type. Otherwise the old field's type is kept, and
	 * the artifact key always comes from the old field.
	 */
	private static void copyFormField(ArtifactElementR oldField, ArtifactElementR newField, DefinitionTypeR template) {
		// Handle counterpart
		if (template != null) {
			newField.setDefinitionType(template);
		} else {
			newField.setDefinitionType(oldField.getDefinitionType());
		}
		newField.setArtifactKey(oldField.getArtifactKey());

		// Copy details
		ArtifactElementR.copyState(oldField, newField);
	}

	/**
	 * A given template overrides the timer. Otherwise the old section's timer is kept before the
	 * text is copied.
	 */
	private static void copyFormSection(HtmlTextArtifact oldSection, HtmlTextArtifact newSection, TimerElement template) {
		// Handle counterpart
		if (template != null) {
			newSection.setTimer(template);
		} else {
			newSection.setTimer(oldSection.getTimer());
		}

		// Copy details
		HtmlTextArtifact.copyText(oldSection, newSection);
	}

	/**
	 * Despite the copy step, this only removes things. It clears the dependents of target under
	 * each child of source, then every sub diagram of source.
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
				removeSubDiagram(diagram);
			}
		}
	}

	private static void removeDependentChildren(ModelElement2 target, ModelElement2 element, CopyContext context) {
		boolean printing = false;

		// If form field depends on target, remove
		boolean hasSource = ElementRelations.getSourceElements(element).contains(
				target);
		// An element linked back to the target, or any questionnaire category, is removed with its
		// whole subtree. Its children are not visited.
		if (hasSource | element instanceof EAQuestionnaireCategoryModel) {
			// Siblings are recorded before removal, while the element is still attached. This
			// happens only when a context is supplied.
			if (context != null) {
				context.recordSiblings(element);
			}
			removeElement(element);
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

	private static void copyFilteredForm(Questionnaire oldForm, Questionnaire newForm, String[] types, String[] names) {
		// Filter that caches match results
		LookupTable table = new LookupTable(types, names);

		// Copy main form elements if no filter given
		if (types == null && names == null) {
			ElementCollection elements = oldForm.getElementCollection(false);
			if (elements != null) {
				if (!elements.isMetaModelElementEmpty()) {
					ModelElement2[] children = elements.toMetaModelElementArray();
					for (ModelElement2 oldSection : children) {
						if (oldSection instanceof Node) {
							Node section = (Node) oldSection;
							if (isIncludedFormControl(section, table)) {
								ModelElement2 newSection = section;
								newForm.addChild(newSection);
								newForm.getElementCollection(true).addMetaModelElement(newSection);
							}
						} else if (oldSection instanceof WorkItemTransition) {
							WorkItemTransition state = (WorkItemTransition) oldSection;
							if (isIncludedFormGroup(state, table)) {
								WorkItemTransition newGroup = state;
								newForm.addChild(newGroup);
								newForm.getElementCollection(true).addMetaModelElement(newGroup);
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

		if (match) {
			// If already present, add missing contents
			boolean recurse = false;
			newItem = null;
			// A ReferenceElement that already exists in the target under the same model type and
			// name is merged into by recursion rather than added a second time.
			if (oldSection instanceof ReferenceElement) {
				newItem = newSection.getChildByName(oldSection.getModelType(), oldSection.getName());
				recurse = true;
			}
			if (newItem == null) {
				// Otherwise the old element itself is attached to the new parent, not a copy of
				// it.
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
		// Returns null when the element did not pass the filter.
		return newItem;
	}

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
				// The names list is compared against the element's type name, and only for
				// TypedElement items.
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
		ElementCollection elements = oldForm.getElementCollection(false);
		if (elements != null) {
			if (!elements.isMetaModelElementEmpty()) {
				ModelElement2[] children = elements.toMetaModelElementArray();
				for (ModelElement2 newSection : children) {
					// categoryKey must be non-null, since equals is called on it for every
					// element.
					boolean isKeyMatch = categoryKey.equals(newSection.getName());
					if (isKeyMatch && newSection instanceof EAWorkItemFormArtifactValueModel) {
						// Get area to store data/widgets
						EAWorkItemFormArtifactValueModel oldValue = (EAWorkItemFormArtifactValueModel) newSection;
						EAWorkItemFormArtifactValueModel newValue = null;

						// Look for an existing area with the same name in the target
						ElementCollection targetElements = newForm.getElementCollection(false);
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
						ElementCollection container = oldValue.getValues(false);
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
											newValue = getNamedElement(newForm, categoryKey);
										}

										// The source value item itself is added to the target
										// area.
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
	 * When a transition is given it replaces the form's own transition target. The old target is
	 * still used for artifact lookup and for linking extra items.
	 */
	static void copyFormTemplate(Questionnaire oldForm, Questionnaire newForm, TransitionTarget transition, String templateCode, String[] types, String[] names, CopyContext context) {
		// Copy underlying elements
		TransitionTarget oldTransition = oldForm.getTransitionTarget();
		if (transition != null) {
			newForm.setTransitionTarget(transition);
		} else {
			newForm.setTransitionTarget(oldTransition);
		}

		Project project = oldForm.getModelRepository().getProject();
		DiagramHolder diagramHolder = project.getDiagramSet();

		// Project specific rules
		if ("FormArtifact_IdentifyStakeholdersConcernsAndBusinessRequirement_DiagramToFormTemplate".equals(templateCode)) {
			boolean isRelatedByOnly = false;
			String[] baseTypes = {
				"EAStakeholder",
			};
			ElementState filter = new ElementState(oldTransition, baseTypes, null, project, context);

			// Copy elements
			copyElements(oldForm.getHolder().getHolder().getHolder().getFormHolder(), newForm, isRelatedByOnly, filter);
			sortChildrenByType(newForm);

		} else if (!"FormArtifact_CommunicationPlan_DiagramToFormTemplate".equals(templateCode)) {
			if (templateCode != null) {
				reportNotSupported("Not yet support form to from template \"" + templateCode + "\"");
				return;
			}

			// If has one source transition.	Note limit one transition
			TransitNode oldNode = null;
			if (oldTransition != null) {
				ArrayList list = findArtifacts(oldTransition);
				// Only exactly one artifact counts. With zero or several, oldNode stays null and
				// the form is handled as a non-chart source.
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
				ChartDiagram newDiagram = null;
				ValueContext valueContext;
				if (isChartSource) {
					// Get included items
					ArrayList includes = WorkItemFormSupport.collectConnectedElements(oldForm,
							getProcessProvider().bindArtifact(oldDiagram));

					// Transfer contents from transiting elements to copy
					valueContext = new ValueContext(null, null, project, context);
					ElementCollection nodeContainer = oldForm.getElementCollection(false);
					if (nodeContainer != null) {
						if (!nodeContainer.isMetaModelElementEmpty()) {
							ModelElement2[] elements = nodeContainer.toMetaModelElementArray();
							for (ModelElement2 oldItem : elements) {
								if (oldItem instanceof Node) {
									Node oldCategory = (Node) oldItem;
									Node newCategory = copyTemplateType(oldCategory, valueContext);
									newForm.addChild(newCategory);
									newForm.getElementCollection(true).addMetaModelElement(newCategory);
								} else if (oldItem instanceof WorkItemTransition) {
									WorkItemTransition oldSection = (WorkItemTransition) oldItem;
									WorkItemTransition newSection = copyFormDiagram(oldSection, valueContext);
									newForm.addChild(newSection);
									newForm.getElementCollection(true).addMetaModelElement(newSection);
									// Remember the copy of the chart transition and its diagram
									if (oldItem == oldDgmTransition) {
										newDgmTransition = newSection;
										String newId = newSection.getDiagramId();
										if (newId != null && newId.length() > 0) {
											Diagram dgm = diagramHolder.findDiagram(newId);
											// The diagram found under the copied chart transition
											// is cast to ChartDiagram, so a diagram of any other
											// kind fails here with a ClassCastException.
											newDiagram = (ChartDiagram) dgm;
										}
									}
								} else if (oldItem instanceof EAWorkItemFormArtifactValueModel) {
									EAWorkItemFormArtifactValueModel oldArea = (EAWorkItemFormArtifactValueModel) oldItem;
									EAWorkItemFormArtifactValueModel newArea = copyFormValue(oldArea, valueContext);

									newForm.addChild(newArea);
									newForm.getElementCollection(true).addMetaModelElement(newArea);
								} else {
									reportNotSupported("Not yet support copy form value \"" + oldItem.getModelType() + "\"");
								}
							}
						}
					}

					// An empty include list skips the copy passes entirely, leaving the deferral
					// flag untouched.
					ModelElement2[] relatives = (ModelElement2[]) includes.toArray(new ModelElement2[includes.size()]);
					if (relatives != null && relatives.length > 0) {
						// The update-deferral flag is global, so its prior value is saved here and
						// put back in the finally block. That way an exception during copying, or
						// a caller that had deferral off, never leaves it changed.
						boolean oldUpdate = Environment.isDeferringUpdates();
						try {
							Environment.setDeferringUpdates(false);

							// Identify items to be processed
							for (ModelElement2 oldItem : relatives) {
								// This is the first of two passes. Every tree is copied first so
								// that valueContext holds a replacement for every included item
								// before any copy is attached.
								copyElementTree(oldItem, newForm, valueContext);
							}

							// Add the copies to the new form
							for (ModelElement2 oldItem : relatives) {
								// The second pass can only run after the first, because
								// getReplacement returns a copy only once copyElementTree has
								// recorded it.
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
					ElementCollection nodeContainer = oldForm.getElementCollection(false);
					if (nodeContainer != null) {
						if (!nodeContainer.isMetaModelElementEmpty()) {
							ModelElement2[] elements = nodeContainer.toMetaModelElementArray();
							for (ModelElement2 oldItem : elements) {
								if (oldItem instanceof Node) {
									Node oldCategory = (Node) oldItem;
									Node newCategory = copyTemplateType(oldCategory, valueContext);
									newForm.addChild(newCategory);
									newForm.getElementCollection(true).addMetaModelElement(newCategory);
								} else if (oldItem instanceof WorkItemTransition) {
									WorkItemTransition oldSection = (WorkItemTransition) oldItem;
									WorkItemTransition newSection = copyFormDiagram(oldSection, valueContext);
									newForm.addChild(newSection);
									newForm.getElementCollection(true).addMetaModelElement(newSection);
								} else if (oldItem instanceof EAWorkItemFormArtifactValueModel) {
									EAWorkItemFormArtifactValueModel oldArea = (EAWorkItemFormArtifactValueModel) oldItem;
									EAWorkItemFormArtifactValueModel newArea = copyFormValue(oldArea, valueContext);

									newForm.addChild(newArea);
									newForm.getElementCollection(true).addMetaModelElement(newArea);
								} else {
									reportNotSupported("Not yet support copy form value \"" + oldItem.getModelType() + "\"");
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
					while (extras.hasNext()) {
						ModelElement2 child = (ModelElement2) extras.next();
						ElementRelations.linkElements(oldTransition, child);
					}
				}

				// Each original is linked to its copy. Items that valueContext tracked but never
				// replaced are skipped.
				Iterator iter = valueContext.iterateItems();
				while (iter.hasNext()) {
					ModelElement2 oldItem = (ModelElement2) iter.next();
					ModelElement2 newItem = valueContext.getReplacement(oldItem);
					if (newItem != null) {
						ElementRelations.linkElements(oldItem, newItem);
					}
				}
				recordReplacements(valueContext.getSession(), valueContext.getOwner());

				// Redirect the bindings of the copied chart diagram
				if (newDiagram != null) {
					// The bindings are rewritten through valueContext after all copies and links
					// are recorded, so they point at the copied elements and not the originals.
					// Moving this above the copy loops would leave them on the old elements.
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
					ChartDiagram existing = WorkItemFormSupport.findFormArtifact(newTransition);
					if (existing == null) {
						existing = (ChartDiagram) createFormDiagram(newForm.getHolder().getHolder().getHolder().getFormHolder(),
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

					existing.setTransitionId(newTransition.getId());
				} else {
					// Copy as sub diagram of the new form
					ChartDiagram copy = (ChartDiagram) createDiagramOptionallyCleared(diagramHolder, oldDiagram.getDiagramTypeName(),
							oldDiagram.getType(), true);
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
				boolean hasTypeTrace = types != null;
				ValueContext valueContext = new ValueContext(types, names, project, context);

				ElementCollection nodeContainer = oldForm.getElementCollection(false);
				if (!hasTypeTrace && !hasNameTrace) {
					if (nodeContainer != null) {
						if (!nodeContainer.isMetaModelElementEmpty()) {
							ModelElement2[] elements = nodeContainer.toMetaModelElementArray();
							for (ModelElement2 oldItem : elements) {
								if (oldItem instanceof Node) {
									Node oldCategory = (Node) oldItem;
									Node newCategory = copyTemplateType(oldCategory, valueContext);
									newForm.addChild(newCategory);
									newForm.getElementCollection(true).addMetaModelElement(newCategory);
								} else if (oldItem instanceof WorkItemTransition) {
									WorkItemTransition oldSection = (WorkItemTransition) oldItem;
									WorkItemTransition newSection = copyFormDiagram(oldSection, valueContext);
									newForm.addChild(newSection);
									newForm.getElementCollection(true).addMetaModelElement(newSection);
								} else if (oldItem instanceof EAWorkItemFormArtifactValueModel) {
									EAWorkItemFormArtifactValueModel oldArea = (EAWorkItemFormArtifactValueModel) oldItem;
									EAWorkItemFormArtifactValueModel newArea = copyFormValue(oldArea, valueContext);

									newForm.addChild(newArea);
									newForm.getElementCollection(true).addMetaModelElement(newArea);
								} else {
									reportNotSupported("Not yet support copy form value \"" + oldItem.getModelType() + "\"");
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
									valueContext.addIgnoredControl((Node) oldItem);
								} else if (oldItem instanceof WorkItemTransition) {
									valueContext.addIgnoredGroup((WorkItemTransition) oldItem);
								} else if (oldItem instanceof EAWorkItemFormArtifactValueModel) {
									valueContext.addIgnoredValue((EAWorkItemFormArtifactValueModel) oldItem);
								} else {
									reportNotSupported("Not yet support ignore copy form value \"" + oldItem.getModelType() + "\"");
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
				recordReplacements(valueContext.getSession(), valueContext.getOwner());

				// Sort children in subject element
				sortChildrenByType(newForm);
			}
		}
	}
}
