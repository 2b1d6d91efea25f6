package app.archive;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.project.Project;
import app.viewpoint.ViewpointCatalog;
import app.workitem.transit.ChartRelationshipList;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.DefinitionElement;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.WorkItemTransition;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.TimerElement;
import app.workitem.transit.HtmlTextArtifact;
import app.workitem.transit.TemplateField;
import app.workitem.transit.TemplateFieldList;
import app.workitem.transit.Node;
import app.workitem.transit.NamedModelElement;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MetaModelElement;
import app.workitem.transit.MetaModelElementCollection;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ContainerElement;
import app.diagram.Diagram;
import app.diagram.MaturityAnalysis;
import app.diagram.DiagramHolder;

/**
 * Copies model elements, form values, diagrams and relationships from a source questionnaire into
 * a target questionnaire. Helpers that take a ViewGroup record each copied source in it and map it
 * to its copy, so a source element is copied at most once per group.
 */
public class ArchiveSupport extends BaseTransformer implements TransformHandler {

	/**
	 * Gets the copied replacements, in a string array in the same order as in the
	 * original array.
	 * 
	 * @param array the address array
	 * @param group the group
	 * 
	 * @return the replacements
	 */
	private static String[] remapAddresses(String[] array, ViewGroup group) {
		// The result is null when the input array is null. Otherwise it has the same length and
		// order, and entries with no replacement keep their input value. Example: ["A","B"], where
		// A's replacement has address "X" and B is unknown, gives ["X","B"].
		String[] results = null;
		if (array != null) {
			results = new String[array.length];
			ModelRepository model = group.getRepository().getProjectModel();
			for (int ii = 0; ii < array.length; ii++) {
				MetaModelElement original = model.findElementByName(array[ii]);
				if (original != null) {
					MetaModelElement target = group.getReplacement(original);
					if (target != null) {
						results[ii] = target.getAddress();
					} else {
						results[ii] = array[ii];
					}
					// Side effect: when the replacement is a kind 1 link, its target address is
					// rewritten to point at the replacement of its target name. If that target has
					// no replacement, the address is left as it was.
					if (target instanceof MetaModelLink) {
						MetaModelLink targetLink = (MetaModelLink) target;
						if (1 == targetLink.getKind()) {
							String targetName = targetLink.getTargetName();
							if (targetName != null && targetName.length() > 0) {
								original = model.findElementByName(targetName);
								if (original != null) {
									target = group.getReplacement(original);
									if (target != null) {
										targetLink.setTargetAddress(target.getAddress());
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
	private static Node copyTemplateType(Node template, ViewGroup group) {
		// Only a replacement of the same type is reused. Anything else leads to a fresh copy,
		// which then overwrites the mapping.
		MetaModelElement original = group.getReplacement(template);
		if (original instanceof Node) {
			return (Node) original;
		}
		Node newTemplate = (Node) group.getRepository().getProjectModel().createModelElement(template.getModelType(),
				template.getName());
		group.addItem(template);
		group.addExtraItem(newTemplate);
		// The mapping is stored before the fields are copied, so a repeated request during the
		// copy returns this template instead of making a second one.
		group.putReplacement(template, newTemplate);
		TemplateFieldList list = template.getFieldList(false);
		if (list != null && !list.isMetaModelElementEmpty()) {
			TemplateField[] fields = list.toFieldArray();
			for (TemplateField field : fields) {
				TemplateField newField = copyTemplateField(field, group);
				// Fields are added in the source order.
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
	private static TemplateField copyTemplateField(TemplateField field, ViewGroup group) {
		MetaModelElement original = group.getReplacement(field);
		if (original instanceof TemplateField) {
			return (TemplateField) original;
		}
		TemplateField newField = (TemplateField) group.getRepository().getProjectModel().createModelElement(field.getModelType(),
				field.getName());
		group.addItem(field);
		group.addExtraItem(newField);
		// The data type and options are the only attributes copied besides type and name.
		group.putReplacement(field, newField);
		newField.setDataType(field.getDataType());
		newField.setOptions(field.getOptions(false));
		return newField;
	}

	/**
	 * Copy a workitem transition.
	 * 
	 * @param transition the transition
	 * @param group      the set
	 * 
	 * @return the transition
	 */
	private static WorkItemTransition copyFormDiagram(WorkItemTransition transition, ViewGroup group) {
		MetaModelElement original = group.getReplacement(transition);
		if (original instanceof WorkItemTransition) {
			return (WorkItemTransition) original;
		}
		Project project = group.getRepository();
		WorkItemTransition newTransition = (WorkItemTransition) project.getProjectModel()
				.createModelElement(transition.getModelType(), transition.getName());
		group.addItem(transition);
		group.addExtraItem(newTransition);
		// The mapping is stored before the diagram copy, which receives the group and may ask for
		// this transition again.
		group.putReplacement(transition, newTransition);
		String diagramId = transition.getDiagramId();
		// Without a diagram id, or when the diagram is not found, the transition is copied without
		// a diagram link.
		if (diagramId != null && diagramId.length() > 0) {
			Diagram source = project.getDiagramSet().findDiagram(diagramId);
			if (source != null) {
				Diagram target = copyDiagramToForm(source, newTransition, source.getFormTypes(),
						new ViewpointCatalog().findViewpointFor(source), group, group.getOwner());
				if (target != null) {
					// The link is set in both directions: the transition points to the new
					// diagram, and the diagram points back to the transition.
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
			ViewGroup group) {
		MetaModelElement original = group.getReplacement(formValue);
		if (original instanceof EAWorkItemFormArtifactValueModel) {
			return (EAWorkItemFormArtifactValueModel) original;
		}
		EAWorkItemFormArtifactValueModel newValue = (EAWorkItemFormArtifactValueModel) group.getRepository()
				.getProjectModel().createModelElement(formValue.getModelType(), formValue.getName());
		group.addItem(formValue);
		group.addExtraItem(newValue);
		group.putReplacement(formValue, newValue);
		// Only TransitNodeLink and HtmlTextArtifact children are copied. Other types are reported
		// and skipped, and the rest of the value is still copied.
		MetaModelElementCollection list = formValue.getChildCollection(false);
		if (list != null && !list.isMetaModelElementEmpty()) {
			MetaModelElement[] children = list.toMetaModelElementArray();
			for (MetaModelElement child : children) {
				if (child instanceof TransitNodeLink) {
					TransitNodeLink newChild = copyFormArtifact((TransitNodeLink) child, group);
					// Each copied child is registered both as a child and in the child collection.
					newValue.addChild(newChild);
					newValue.getChildCollection(true).addMetaModelElement(newChild);
				} else if (child instanceof HtmlTextArtifact) {
					HtmlTextArtifact newChild = copyFormField((HtmlTextArtifact) child, group);
					newValue.addChild(newChild);
					newValue.getChildCollection(true).addMetaModelElement(newChild);
				} else {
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
	private static TransitNodeLink copyFormArtifact(TransitNodeLink artifact, ViewGroup group) {
		MetaModelElement original = group.getReplacement(artifact);
		if (original instanceof TransitNodeLink) {
			return (TransitNodeLink) original;
		}
		Project project = group.getRepository();
		TransitNodeLink newArtifact = (TransitNodeLink) project.getProjectModel().createModelElement(artifact.getModelType(),
				artifact.getName());
		group.addItem(artifact);
		group.addExtraItem(newArtifact);
		// The mapping is stored before the diagram copy, which may refer back to this artifact.
		group.putReplacement(artifact, newArtifact);
		String diagramId = artifact.getDiagramId();
		if (diagramId != null && diagramId.length() > 0) {
			Diagram source = project.getDiagramSet().findDiagram(diagramId);
			if (source != null) {
				Diagram target = copyDiagramToForm(source, newArtifact, source.getFormTypes(),
						new ViewpointCatalog().findViewpointFor(source), group, group.getOwner());
				if (target != null) {
					newArtifact.setDiagramId(target.getId());
					// Unlike copyFormDiagram, the diagram points back through its form element id,
					// not its form diagram id.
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
	private static HtmlTextArtifact copyFormField(HtmlTextArtifact field, ViewGroup group) {
		MetaModelElement original = group.getReplacement(field);
		if (original instanceof HtmlTextArtifact) {
			return (HtmlTextArtifact) original;
		}
		HtmlTextArtifact newField = (HtmlTextArtifact) group.getRepository().getProjectModel()
				.createModelElement(field.getModelType(), field.getName());
		group.addItem(field);
		group.addExtraItem(newField);
		group.putReplacement(field, newField);
		// The text is the only content copied besides type and name.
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
	private static MetaModelElement copyElementTree(MetaModelElement source, MetaModelElement target,
			ViewGroup group) {
		MetaModelElement result = null;
		// Nothing is copied unless shouldCopyElement accepts the element. In that case the result
		// is null.
		if (shouldCopyElement(source, group)) {
			boolean exists = false;
			// A container is reused when the target already has a child of the same type and name.
			// No replacement is recorded for it, and only its children are merged in.
			if (source instanceof ContainerElement) { // try to find container equivalent
				result = target.getChildByName(source.getModelType(), source.getName());
				exists = true;
			}
			if (result == null) {
				result = group.getSession().createCopy(source, false); // create copy of source
				exists = false;
			}
			// The source is marked as handled before its children are visited. shouldCopyElement
			// then rejects it, so later visits do not copy it again.
			group.addItem(source);
			if (!exists) {
				group.addExtraItem(result);
				group.putReplacement(source, result);
				result.setNameForCreate(source.getName());
				target.addChild(result);
			}
			MetaModelElement[] children = source.toChildrenArray();
			if (children != null && children.length > 0) {
				for (MetaModelElement child : children) {
					// Children are copied under the copy, or under the reused container.
					copyElementTree(child, result, group);
				}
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
	private static boolean shouldCopyElement(MetaModelElement element, ViewGroup group) {
		// Elements already handled in this group are never copied twice.
		if (group.containsItem(element)) {
			return false;
		}
		String[] names = group.getNames();
		String[] values = group.getValues();
		// When neither names nor values are set, every element not yet handled is copied.
		if (names == null && values == null) {
			return true;
		}
		// Decisions are cached per element, so shared subtrees are only evaluated once.
		Boolean flag = group.getFlag(element);
		if (flag != null) {
			return flag.booleanValue();
		}
		if (names != null && element instanceof NamedModelElement) {
			List<String> list = Arrays.asList(names);
			String name = ((NamedModelElement) element).getTypeName();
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
		// An element that matches neither list is still copied when any descendant matches, so the
		// path down to that descendant is kept.
		MetaModelElement[] children = element.toChildrenArray();
		if (children != null && children.length > 0) {
			for (MetaModelElement child : children) {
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
		// For these three templates the diagram element is swapped. For all other templates the
		// children and collection entries are moved.
		if ("FormArtifact_ProjectBackgroundProblemStatementDiagram_DiagramToFormTemplate".equals(template)
				|| "FormArtifact_ProjectDescriptionAndScopeProblemStatementDiagram_DiagramToFormTemplate"
						.equals(template)
				|| "FormArtifact_SolutionProblemStatementDiagram_DiagramToFormTemplate".equals(template)) {
			swapDiagramElement(source, target, command);
		} else {
			// Form value models are not moved; the target keeps its own.
			copyChildren(command.getFromDefinition(), (MetaModelElement) target, (ProcessNode) null);
			MetaModelElement[] children = source.toChildrenArray();
			if (children != null) {
				for (MetaModelElement child : children) {
					target.addChild(child);
				}
			}
			MetaModelElementCollection values = source.getChildCollection(false);
			if (values != null) {
				MetaModelElement[] array = values.toMetaModelElementArray();
				for (MetaModelElement child : array) {
					if (!(child instanceof EAWorkItemFormArtifactValueModel)) {
						target.getChildCollection(true).addMetaModelElement(child);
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
		// Both createElement calls take the same target and command. The call with true gives the
		// placeholder that is replaced below.
		Project project = source.getModelRepository().getProject();
		MetaModelElement element = createElement(target, command, null, project, false);
		if (element != null) { // remove from source
			// The element is detached from the first source form value that lists it, and then
			// from the source children.
			MetaModelElement[] array = source.getChildCollection(false).toMetaModelElementArray();
			for (MetaModelElement entry : array) {
				if (entry instanceof EAWorkItemFormArtifactValueModel) {
					EAWorkItemFormArtifactValueModel value = (EAWorkItemFormArtifactValueModel) entry;
					MetaModelElementCollection list = value.getChildCollection(false);
					if (list != null && list.containsMetaModelElement(element)) {
						list.removeMetaModelElement(element);
						break;
					}
				}
			}
			source.removeChild(element);
			MetaModelElement replacement = createElement(target, command, null, project, true);
			// The moved element takes the placeholder's definition.
			element.setModelPropertyAsMetaModelElement("definition",
					replacement.getModelPropertyAsMetaModelElement("definition"));
			array = target.getChildCollection(false).toMetaModelElementArray();
			for (MetaModelElement entry : array) {
				if (entry instanceof EAWorkItemFormArtifactValueModel) {
					EAWorkItemFormArtifactValueModel value = (EAWorkItemFormArtifactValueModel) entry;
					MetaModelElementCollection list = value.getChildCollection(false);
					if (list != null && list.containsMetaModelElement(replacement)) {
						// The new order is built before the removal, with the element where the
						// placeholder was. This way the reorder puts the element back in the
						// placeholder's position. Only the first target value that holds the
						// placeholder is changed.
						ModelElementList sorted = new ModelElementList();
						MetaModelElement[] children = list.toMetaModelElementArray();
						for (MetaModelElement child : children) {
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
			// The same position swap is applied to the target's children before the placeholder is
			// deleted.
			MetaModelElementCollection collection = new ModelElementList();
			MetaModelElement[] children = target.toChildrenArray();
			for (MetaModelElement child : children) {
				if (child != replacement) {
					collection.addMetaModelElement(child);
				} else {
					collection.addMetaModelElement(element);
				}
			}
			target.removeChild(replacement);
			target.addChild(element);
			target.reorderChildren(collection);
			deleteElement(replacement); // delete placeholder
		} else { // delete from target
			element = createElement(target, command, null, project, false);
			if (element != null) {
				deleteElement(element);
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
		// Children are moved, not copied. Form value models in the source collection are not
		// transferred; the sub-diagrams are moved as well.
		copyChildren(command.getFromDefinition(), (MetaModelElement) target, (ProcessNode) null);
		MetaModelElement[] children = source.toChildrenArray();
		if (children != null) {
			for (MetaModelElement child : children) {
				target.addChild(child);
			}
		}
		MetaModelElementCollection values = source.getChildCollection(false);
		if (values != null) {
			MetaModelElement[] array = values.toMetaModelElementArray();
			for (MetaModelElement child : array) {
				if (!(child instanceof EAWorkItemFormArtifactValueModel)) {
					target.getChildCollection(true).addMetaModelElement(child);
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
		// Definitions are copied even when the node counts below do not match.
		copyChildren(command.getFromDefinition(), (MetaModelElement) target, (ProcessNode) null);
		ArrayList<TransitNode> sourceNodes = collectTransitNodes(source.getNodes());
		ArrayList<TransitNode> targetNodes = collectTransitNodes(target.getNodes());
		// This only works with exactly one transit node on each side. Any other count is reported,
		// and no form diagram is moved.
		if (sourceNodes.size() == 1 && targetNodes.size() == 1) {
			TransitNode sourceNode = sourceNodes.get(0);
			WorkItemTransition sourceTransition = (WorkItemTransition) source
					.getChildByName("EAWorkItemFormArtifactFormDiagram", sourceNode.getName());
			TransitNode targetNode = targetNodes.get(0);
			WorkItemTransition targetTransition = (WorkItemTransition) target
					.getChildByName("EAWorkItemFormArtifactFormDiagram", targetNode.getName());
			// The target's existing form diagram is deleted before the source one is added, so
			// only one remains.
			if (targetTransition != null) {
				deleteElement(targetTransition); // delete existing
			}
			if (sourceTransition != null) {
				target.addChild(sourceTransition); // add moved
				target.getChildCollection(true).addMetaModelElement(sourceTransition);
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
			ProcessNode uow) {
		target.setTransitionTarget((TransitionTarget) command.getToDefinition());
		Project project = source.getModelRepository().getProject();
		HtmlTextArtifact artifact = (HtmlTextArtifact) createElement(target, command, null, project, false);
		// A new artifact is created only when none exists and the source text fails validateText.
		// It is placed at the index uow gives for this value and recorded as the anchor.
		if (artifact == null && !source.validateText()) {
			EAWorkItemFormArtifactValueModel value = getElementForArtifact(target, command);
			artifact = (HtmlTextArtifact) createElement(target, command, uow.findInsertIndex(value, source.getId()),
					project, true);
			uow.setInsertAnchor(value, artifact);
		}
		if (artifact != null) {
			copyFormSection(source, artifact, (TimerElement) null);
			// The timer element is cleared after the section copy.
			artifact.setTimerElement((TimerElement) null);
			artifact.getChildCollection(true).addMetaModelElement(source);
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
			ProcessNode uow) {
		target.setTransitionTarget((TransitionTarget) command.getToDefinition());
		ModelRepository repository = source.getModelRepository();
		Project project = repository.getProject();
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
				artifact.setTransitNode((TransitNode) null);
				artifact.getChildCollection(true).addMetaModelElement(source);
			}
		} else if ("FormArtifact_CommunicationPlanDirectoryRACIMatrix_DiagramToFormTemplate".equals(template)) {
			EAProcessStepModel model = source.getOwnerNode().getOwnerDiagram().getOwnerProcess().getStepModel();
			// Only communications, roles and documentation are collected for the RACI matrix.
			String[] typeArray = new String[] { "EACommunication", "EARole", "EADocumentation" };
			ElementState state = new ElementState(source.getOwnerElement(), typeArray, null, project, uow);
			copyDiagramContent(model, target, false, state);
			ChartRelationshipSet diagramSet = app.workitem.ChartRelationshipLookup.findChartRelationshipSet(repository,
					false);
			if (diagramSet != null) {
				ChartRelationshipList list = diagramSet.getRelationshipList(false);
				if (list != null && !list.isMetaModelElementEmpty()) {
					List<?> links = Arrays.asList(list.toChartRelationshipArray());
					ArrayList<ChartRelationship> all = new ArrayList<>();
					for (Iterator<?> iter = state.iterateItems(); iter.hasNext();) {
						MetaModelElement element = (MetaModelElement) iter.next();
						ChartRelationship[] relationships = element.toFromChartRelationshipArray();
						if (relationships != null) {
							for (ChartRelationship relation : relationships) {
								// A relationship between two collected elements shows up in both
								// one element's from-list and the other's to-list. The contains
								// check keeps one copy. Example: A→B is seen from A and from B but
								// added once.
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
						// The new relationship connects the copies of both ends.
						MetaModelElement source1 = state.getReplacement(relation.getSource());
						MetaModelElement target1 = state.getReplacement(relation.getTarget());
						ChartRelationship chartRelationship = (ChartRelationship) repository
								.newElement("ChartRelationship");
						chartRelationship.setRelationshipType(relation.getRelationshipType());
						chartRelationship.setSource(source1);
						chartRelationship.setTarget(target1);
					}
				}
			}
		} else if ("FormArtifact_WorkPackageTable_DiagramToFormTemplate".equals(template)) {
			ElementState state = new ElementState(source.getOwnerElement(), null, new ChildCollector(), project, uow);
			copyDiagramContent(source, target, false, state);
			// The target's children are sorted by type after the copy.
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
			ProcessNode uow) {
		target.setTransitionTarget((TransitionTarget) command.getToDefinition());
		ModelRepository repository = source.getModelRepository();
		Project project = repository.getProject();
		DiagramHolder diagramSet = project.getDiagramSet();
		DefinitionElement definition = source.getDiagramNode();
		int kind = command.getDiagramWithDetailToFormKind();
		// Kind 0 copies content, kind 1 copies into a form diagram, and other kinds are reported.
		if (0 == kind) {
			// For a maturity analysis, the maturity element of the referenced diagram is copied
			// instead of the source. Nothing happens if the diagram id is missing or does not
			// resolve.
			if ("MaturityAnalysis".equals(definition.getDiagramType())) {
				String diagramId = source.getDiagramId();
				if (diagramId != null && diagramId.length() > 0) {
					Diagram diagram = diagramSet.findDiagram(diagramId);
					if (diagram instanceof MaturityAnalysis) {
						MaturityAnalysis analysis = (MaturityAnalysis) diagram;
						MaturityModelElement model = analysis.getMaturityElement(false, repository);
						if (model != null) {
							ElementState state = new ElementState(definition, null, null, project, uow);
							copyDiagramContent(model, target, true, state);
						}
					}
				}
			} else {
				ElementState state = new ElementState(definition, null, null, project, uow);
				copyDiagramContent(source, target, false, state);
				sortChildrenByType(target);
			}
		} else if (1 == kind) {
			ArrayList<TransitNode> nodes = collectTransitNodes(target.getNodes());
			// Exactly one transit node is required. Any other count is reported.
			if (nodes.size() == 1) {
				TransitNode node = nodes.get(0);
				WorkItemTransition transition = (WorkItemTransition) target
						.getChildByName("EAWorkItemFormArtifactFormDiagram", node.getName());
				// An existing form diagram with the node's name is reused. Template and definition
				// are set only on a newly created one.
				if (transition == null) {
					transition = (WorkItemTransition) target.createChild("EAWorkItemFormArtifactFormDiagram",
							node.getName());
					target.getChildCollection(true).addMetaModelElement(transition);
					transition.setDiagramTemplate(node.getDiagramTemplate());
					transition.setDefinition(node);
				}
				String diagramId = source.getDiagramId();
				if (diagramId != null && diagramId.length() > 0) {
					Diagram diagram = diagramSet.findDiagram(diagramId);
					if (diagram != null) {
						Diagram newDiagram = copyDiagramToForm(diagram, transition, node.getDiagramType(),
								node.getViewpoint(), new MainWindow(definition), uow);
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

}
