package app.archive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import app.diagram.Diagram;
import app.elsatra.ArchitectureDiagramBuilder;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildItemCollection;
import app.workitem.transit.DefinitionTypeR;
import app.workitem.transit.ArtifactElementR;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.RevisionNode;
import app.workitem.transit.RevisionNodeLink;
import app.workitem.transit.Revision;
import app.workitem.transit.TimerElement;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.Viewpoint;

public class ArchiveSupport extends BaseTransformer implements TransformHandler {
	/**
	 * True only when the work items are a compatible pair and every copy-to mapping whose copy
	 * lies in revision2 points at an element still in revision2's definitions. No definitions or
	 * no mappings in revision1 also yield true.
	 */
	public static boolean isFullyCopied(Revision revision1, Revision revision2) {
		boolean fullyCopied = false;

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
								ElementCollection definitions2 = revision2.getDefinitions(false);

								if (null == definitions2 || !definitions2.containsMetaModelElement(copy)) {
									fullyCopied = false;

									// Leaves only the mapping loop; the check below ends the outer
									// loop too.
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

	private static ArtifactRef diffRevisions(Revision newRevision, Revision oldRevision) {
		return ArchitectureDiagramBuilder.diffRevisions(newRevision, oldRevision);
	}

	public static boolean hasElements(ChildItem childItem) {
		ChildItemCollection children = childItem.getChildren(false);

		return (null != children && !children.isMetaModelElementEmpty());
	}

	/**
	 * False when the reference has no source revision.
	 */
	public static boolean hasCopiedElements(TimerEventRef workItemRef) {
		boolean copied = false;
		Revision revision = workItemRef.getSourceRevision();

		if (null != revision) {
			TimerEventRefList copiedFromWorkItems = revision.getCopiedFromWorkItems(false);

			copied = (null != copiedFromWorkItems && !copiedFromWorkItems.isMetaModelElementEmpty());
		}

		return copied;
	}

	/**
	 * Merges the values of the source revision into the target revision, matching elements by their copy key.
	 */
	public static void mergeRevision(TimerEventRef workItemRef) {
		// The target revision is tracked from the start of the merge and released at the end.
		// Elements match by copy key: a matched pair of questionnaires is merged into the target
		// form, other matches are replaced by the source element, and unmatched source elements
		// are inserted.
		RevisionTracker tracker = new RevisionTracker();
		Revision sourceRevision = workItemRef.getSourceRevision();
		Revision targetRevision = workItemRef.getTargetRevision();

		tracker.track(targetRevision);

		ArrayList targetElements = new ArrayList();
		HashMap targetElementMap = new HashMap();
		ArrayList sourceElements = new ArrayList();
		ArrayList sourceElementKeys = new ArrayList();
		HashMap elementMap = new HashMap();
		ElementCollection targetCollection = targetRevision.getValues(false);

		if (null != targetCollection && !targetCollection.isMetaModelElementEmpty()) {
			ModelElement2[] targetArr = targetCollection.toMetaModelElementArray();

			for (ModelElement2 elem : targetArr) {
				targetElements.add(elem);

				Object key = getCopyKey(elem);

				// With duplicate copy keys, a later target element overwrites an earlier one, so
				// each key matches at most one target.
				targetElementMap.put(key, elem);
			}
		}

		ElementCollection sourceCollection = sourceRevision.getValues(false);

		if (null != sourceCollection && !sourceCollection.isMetaModelElementEmpty()) {
			ModelElement2[] sourceArr = sourceCollection.toMetaModelElementArray();

			for (ModelElement2 element : sourceArr) {
				sourceElements.add(element);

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

		for (int i = 0; i < sourceElements.size(); i++) {
			ModelElement2 sourceElement = (ModelElement2)sourceElements.get(i);
			ModelElement2 targetElement = (ModelElement2)elementMap.get(sourceElement);
			boolean isProcessed = false;

			if (null != targetElement) {
				if (targetElement instanceof Questionnaire && sourceElement instanceof Questionnaire) {
					Questionnaire targetForm = (Questionnaire)targetElement;
					Questionnaire sourceForm = (Questionnaire)sourceElement;
					TransitionTarget targetTransitionTarget = targetForm.getTransitionTarget();
					TransitionTarget sourceTransitionTarget = sourceForm.getTransitionTarget();

					// Questionnaires are merged in place only when both have a transition target.
					// Otherwise they fall through to plain replacement below.
					if (null != targetTransitionTarget && null != sourceTransitionTarget) {
						ArrayList sourceMappings = new ArrayList();
						ArrayList sourceDefinitions = new ArrayList();
						TimerEventRefList sourceRefs = sourceForm.getRefs(false);

						if (null != sourceRefs && !sourceRefs.isMetaModelElementEmpty()) {
							TransitMappingList mappings = sourceTransitionTarget.getCopyFroms(false);

							if (null != mappings && !mappings.isMetaModelElementEmpty()) {
								TransitMapping[] mappingArr = mappings.toTransitMappingArray();

								// Keeps only mappings whose from-definition belongs to a revision
								// of a work item referenced by the source form. Each
								// from-definition must carry a "revision" property, or the cast
								// chain throws. Each definition is collected once.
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
						TimerEventRefList targetRefs = targetForm.getRefs(false);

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

						ModelContext incomingLinks[] = ArchitectureDiagramBuilder.getIncomingLinks(sourceForm);
						ArrayList allLinkedDefinitions = new ArrayList();

						// The intersection holds the definitions that both forms were copied from;
						// their children go into the target form.
						allLinkedDefinitions.addAll(sourceDefinitions);
						allLinkedDefinitions.retainAll(targetDefinitions);

						for (ModelElement2 definition : (ArrayList<ModelElement2>)allLinkedDefinitions) {
							copyChildren(definition, (ModelElement2)targetForm, null);
						}

						if (null != incomingLinks) {
							TimerEventRefList refs = sourceForm.getRefs(false);

							if (null != refs && !refs.isMetaModelElementEmpty()) {
								TimerEventRef workItemRefs[] = refs.toRefArray();

								for (TimerEventRef workItemRefX : workItemRefs) {
									ParamRef paramRef = new ParamRef(workItemRefX.getRefName());
									boolean contained = false;

									// A ref counts only if an incoming link of the source form
									// carries a ParamRef equal to one built from the ref's name.
									for (ModelContext link : incomingLinks) {
										if (paramRef.equals(link.getParamRef())) {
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

						// Each source mapping is applied according to its pair of from and to
						// types. For the form/diagram pairs, kind 0 copies with subdiagrams and
						// kind 1 moves; any other kind or pair is only logged.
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
									logUnsupported("Not yet support apply \"" + from.getModelType() + "\" to \"" + to.getModelType() + "\" with kind \"" + kind + "\"");
								}
							} else if ((from instanceof DiagramNode) && (to instanceof TransitionTarget)) {
								int kind = mapping.getDiagramWithDetailToFormKind();

								if (0 == kind) {
									copyDiagramWithSubdiagrams(sourceForm, targetForm, mapping);
								} else if (1 == kind) {
									moveFormDiagram(sourceForm, targetForm, mapping);
								} else {
									logUnsupported("Not yet support apply \"" + from.getModelType() + "\" to \"" + to.getModelType() + "\" with kind \"" + kind + "\"");
								}
							} else {
								logUnsupported("Not yet support apply \"" + from.getModelType() + "\" to \"" + to.getModelType() + "\"");
							}
						}

						// Runs after all mappings have been applied. Only the first matching
						// incoming link is used for each ref.
						if (null != incomingLinks) {
							TimerEventRefList refs = sourceForm.getRefs(false);

							if (null != refs && !refs.isMetaModelElementEmpty()) {
								TimerEventRef workItemRefs[] = refs.toRefArray();

								for (TimerEventRef workItemRefX : workItemRefs) {
									ParamRef paramRef = new ParamRef(workItemRefX.getRefName());

									for (ModelContext link : incomingLinks) {
										if (paramRef.equals(link.getParamRef())) {
											copyMatchingSubElements(sourceForm, targetForm, workItemRefX, link);

											break;
										}
									}
								}
							}
						}

						// The target form stays in the merged list, and the source form is
						// discarded once the loop ends.
						processedElements.add(targetForm);
						copiedElements.add(sourceForm);

						isProcessed = true;
					}
				}

				if (!isProcessed) {
					removedElements.add(targetElement);
					addedElements.add(sourceElement);
					// A matched element that is not a merged questionnaire pair takes the target's
					// slot, so the target order is kept. The target goes to removedElements and is
					// discarded later.
					mergedElements.set(mergedElements.indexOf(targetElement), sourceElement);
				}
			} else {
				int targetIndex = -1;

				// If the predecessor is not in mergedElements, indexOf gives -1 and the element
				// lands at index 0. This happens, for instance, when the predecessor is a
				// processed form whose target stayed in its slot. Example: sources [A, B], and A
				// replaced the target at index 2, so B goes in at 3.
				if (i > 0) {
					// insert right after the element that precedes it in the source revision
					targetIndex = mergedElements.indexOf(sourceElements.get(i - 1)) + 1;

					// An index equal to the size means the predecessor is last, so the element is
					// appended.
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

		// Iterates a snapshot array because the loop removes from mergedElements, which would
		// break an iterator over the list itself.
		ModelElement2 mergedNewElements[] = (ModelElement2[])mergedElements.toArray(new ModelElement2[mergedElements.size()]);

		for (ModelElement2 elem : mergedNewElements) {
			// Drops target elements that share a copy key with some source element but were
			// neither replaced nor kept as processed forms. With duplicate keys in the target,
			// only the last one enters targetElementMap, so the earlier duplicates end up here.
			if (targetElements.contains(elem) && !processedElements.contains(elem) && sourceElementKeys.contains(getCopyKey(elem))) {
				mergedElements.remove(elem);
				removedElements.add(elem);
			}
		}

		// Repoints each source element's definition to that definition's working definition, which
		// becomes null when none is set. This must stay after the last getCopyKey call above,
		// because the key is derived from these properties.
		for (ModelElement2 addedElementX : (ArrayList<ModelElement2>)sourceElements) {
			ModelElement2 element = addedElementX.getModelPropertyAsMetaModelElement("definition");

			if (null != element) {
				ModelElement2 workingDefinition = element.getModelPropertyAsMetaModelElement("workingDefinition");

				addedElementX.setModelPropertyAsMetaModelElement("definition", workingDefinition);
			}
		}

		for (ModelElement2 removedElement : (ArrayList<ModelElement2>)removedElements) {
			discardElement(removedElement);
		}

		for (ModelElement2 copiedElement : (ArrayList<ModelElement2>)copiedElements) {
			discardElement(copiedElement);
		}

		// Added elements move from the source values to the target. They are removed from the
		// source collection, added to the target collection and children, and their "revision" is
		// repointed. The target collection is created on demand.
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

		// Puts the target collection into the merged order.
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

		// Hands the copied-from work item refs over to the target without duplicates.
		// setSecondaryMember(false) also drops each one from the target's modified artifacts.
		TimerEventRefList sourceCopiedFromWorkItems = sourceRevision.getCopiedFromWorkItems(false);

		if (null != sourceCopiedFromWorkItems && !sourceCopiedFromWorkItems.isMetaModelElementEmpty()) {
			TimerEventRef copiedFromWorkItems[] = sourceCopiedFromWorkItems.toRefArray();

			for (TimerEventRef copiedFromWorkItemX : copiedFromWorkItems) {
				sourceCopiedFromWorkItems.removeMetaModelElement(copiedFromWorkItemX);

				// Fetched with true so the list is created on first use.
				TimerEventRefList targetCopiedFromWorkItems = targetRevision.getCopiedFromWorkItems(true);

				if (!targetCopiedFromWorkItems.containsMetaModelElement(copiedFromWorkItemX)) {
					targetCopiedFromWorkItems.addRef(copiedFromWorkItemX);
				}

				setSecondaryMember(targetRevision, copiedFromWorkItemX, false);
			}
		}

		tracker.release();
	}

	/**
	 * Discards every value of the source revision and empties its copied-from refs; the target
	 * revision is left alone. Iterates arrays so that removal does not disturb the live list.
	 */
	public static void clearRevision(TimerEventRef workItemRef) {
		Revision sourceRevision = workItemRef.getSourceRevision();
		ElementCollection sourceCollection = sourceRevision.getValues(false);

		if (null != sourceCollection && !sourceCollection.isMetaModelElementEmpty()) {
			ModelElement2[] sourceArr = sourceCollection.toMetaModelElementArray();

			for (ModelElement2 element : sourceArr) {
				discardElement(element);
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

	/**
	 * Fills types with the element's refs, attributes with its linked definition's copy-from
	 * mappings, and operations with its copy-to mappings. Absent or empty lists leave the field
	 * unset. Unsupported element types are logged and give null.
	 */
	private static TypeBundle getCopyInfo(ModelElement2 element) {
		TypeBundle infos = new TypeBundle();

		if (element instanceof RevisionNodeLink) {
			RevisionNodeLink definition = (RevisionNodeLink)element;
			TimerEventRefList types = definition.getRefs(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			RevisionNode attributes = definition.getRevisionNode();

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
			TimerEventRefList types = definition.getRefs(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			TransitNode attributes = definition.getTransitNode();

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
			TimerEventRefList types = definition.getRefs(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			DiagramNode attributes = definition.getDiagramNode();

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
			TimerEventRefList types = definition.getRefs(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			DefinitionTypeR attributes = definition.getDefinitionType();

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
			TimerEventRefList types = definition.getRefs(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			TimerElement attributes = definition.getTimerElement();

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
			TimerEventRefList types = definition.getRefs(false);

			if (null != types && !types.isMetaModelElementEmpty()) {
				infos.types = types.toRefArray();
			}

			TransitionTarget attributes = definition.getTransitionTarget();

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
			logUnsupported("Not yet support get copy info for definition \"" + element.getModelType() + "\"");

			return null;
		}

		return infos;
	}

	/**
	 * Key used to match elements across revisions: the working definition id, the definition id,
	 * the sorted ids of the artifacts copied from, or the element id itself.
	 */
	private static Object getCopyKey(ModelElement2 element) {
		// Sorting makes the key independent of collection order, e.g. artifacts with ids "B2" and
		// "A1" give "A1B2". The ids are joined with no separator.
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
			ElementCollection copiedFromArtifacts = element.getModelPropertyAsMetaModelElementCollection("copiedFromArtifacts");

			if (null != copiedFromArtifacts && !copiedFromArtifacts.isMetaModelElementEmpty()) {
				ArrayList ids = new ArrayList();
				ModelElement2 copiedFromArtifactArr[] = copiedFromArtifacts.toMetaModelElementArray();

				for (ModelElement2 copiedFromArtifact : copiedFromArtifactArr) {
					String id = copiedFromArtifact.getId();

					ids.add(id);
				}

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

	/**
	 * Adding creates the list when needed and skips duplicates. Removing does nothing when the
	 * list was never created.
	 */
	public static void setCollectionMember(Revision revision, TimerEventRef artifactRef, boolean added) {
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

	private static boolean containsElement(Revision revision, TimerEventRef artifactRef) {
		TimerEventRefList refs = revision.getCopiedFromWorkItems(false);

		if (null != refs && !refs.isMetaModelElementEmpty()) {
			return refs.containsMetaModelElement(artifactRef);
		} else {
			return false;
		}
	}

	/**
	 * Same rules as setCollectionMember, applied to the modified work item artifacts.
	 */
	public static void setSecondaryMember(Revision revision, TimerEventRef artifactRef, boolean added) {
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
		TimerEventRefList refs = revision.getModifiedWorkItemArtifacts(false);

		return (null != refs && refs.containsMetaModelElement(artifactRef));
	}

	/**
	 * Iterates a snapshot since each call removes from the list being read.
	 */
	private static void clearSecondaryMembers(Revision revision) {
		TimerEventRefList refs = revision.getModifiedWorkItemArtifacts(false);

		if (null != refs && !refs.isMetaModelElementEmpty()) {
			TimerEventRef workItemRefArr[] = refs.toRefArray();

			for (TimerEventRef timerEventRef : workItemRefArr) {
				setSecondaryMember(revision, timerEventRef, false);
			}
		}
	}

	/**
	 * An explicit definition wins over the source element's own; the key is always copied.
	 */
	private static void copyDefinitionInfo(RevisionNodeLink sourceElement, RevisionNodeLink targetElement, RevisionNode definition) {
		if (null != definition) {
			targetElement.setRevisionNode(definition);
		} else {
			targetElement.setRevisionNode(sourceElement.getRevisionNode());
		}

		targetElement.setKey(sourceElement.getKey());
	}

	/**
	 * Sets the target's transit node, then clones the source's diagram for the target. Nothing is
	 * cloned when the diagram id is null or empty, or when no diagram has that id.
	 */
	public static void copyDefinitionReference(TransitNodeLink sourceElement, ModelElement2 overlapElement, TransitNodeLink targetElement, TransitNode definition, CopyContext context) {
		if (null != definition) {
			targetElement.setTransitNode(definition);
		} else {
			targetElement.setTransitNode(sourceElement.getTransitNode());
		}

		String diagramId = sourceElement.getDiagramId();

		if (null != diagramId && diagramId.length() > 0) {
			Diagram diagram = sourceElement.getModelRepository().getProject().getDiagramRegistry().findDiagramById(diagramId);

			if (null != diagram) {
				ModelElement2 linkedElement;

				// The overlap element, when given, replaces the source's transit node as the
				// element the listener links to.
				if (null != overlapElement) {
					linkedElement = overlapElement;
				} else {
					linkedElement = sourceElement.getTransitNode();
				}

				String diagramName;
				TransitNode definitionX = targetElement.getTransitNode();
				Viewpoint viewpoint;

				// The clone takes its name and viewpoint from the target's transit node. It falls
				// back to the original diagram's name and the catalog's viewpoint when the target
				// has none.
				if (null != definitionX) {
					diagramName = definitionX.getKey();
					viewpoint = definitionX.getViewpoint();
				} else {
					diagramName = diagram.getDiagramName();
					viewpoint = new ViewpointCatalog().findViewpointFor(diagram);
				}

				Diagram clonedDiagram = convertDiagram(diagram, targetElement, diagramName, viewpoint, new OptionalLinkListener(linkedElement), context);

				// Links both ways: the target records the clone's id and the clone's parent is the
				// target. If conversion returns null, the target's diagram id is left as it was.
				if (null != clonedDiagram) {
					targetElement.setDiagramId(clonedDiagram.getId());
					clonedDiagram.setParentId(targetElement.getId());
				}
			}
		}
	}
}
