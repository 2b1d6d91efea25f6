/*
 * Base for transform handlers configured by an EndpointPair, plus static helpers that search a
 * model. Most helpers follow one pattern: find a definition by name among a revision's
 * definitions, then find the value among its values whose definition is that exact object. The
 * ByName methods chain the two and return null if either step misses. The tagged value helpers
 * read or write a named entry, and getOrCreateArtifactValue makes a questionnaire entry on first
 * use.
 */
package app.archive;

import javax.swing.JComponent;

import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAWorkItemFormArtifactValueModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.Revision;
import app.workitem.transit.TaggedElement;
import app.workitem.transit.TaggedValue;
import app.workitem.transit.TaggedValueContainerModel;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.WorkItemTransition;

public abstract class ModelLookup implements TransformHandler {

	/**
	 * Source and target parameter refs with their roles, fixed at construction.
	 */
	private final EndpointPair settings;

	public ModelLookup(EndpointPair settings) {
		this.settings = settings;
	}

	public EndpointPair getSettings() {
		return settings;
	}

	@Override
	public Phase getPhase() {
		return Phase.Normal;
	}

	protected abstract Boolean resolveDefault();
	protected abstract void apply(JComponent target, Revision source, Revision revision, CopyContext context);

	/**
	 * Descends phase, connector, process step, then child item, matching each level against the
	 * ref's codes. The first code match at a level decides, so a later sibling with the same code
	 * is never tried. The parameter's timer event is returned only if its name equals name. Null
	 * ref parts or a null name throw.
	 */
	public static TimerEventRef findParameter(ArchitectureElement architecture, ParamRef ref, String name) {
		for (EAPhaseModel phase : architecture.getPhases(false).getItems()) {
			if (ref.getPackageName().equals(phase.getCode())) {
				for (ConnectorRef connector : phase.getAspects(false).getItems()) {
					if (ref.getClassName().equals(connector.getCode())) {
						for (EAProcessStepModel method : connector.getActivities(false).getItems()) {
							if (ref.getMemberName().equals(method.getActivityId())) {
								for (ChildItem parameter : method.getDetailStepsCreating(false).getItems()) {
									if (ref.getParamName().equals(parameter.getStepId())) {
										TimerEventRef match = parameter.getWorkItem();
										if (match != null && name.equals(match.getName())) {
											return match;
										}
										// A matching step id with a missing or differently named
										// timer event also ends the whole search with null.
										return null;
									}
								}
								return null;
							}
						}
						return null;
					}
				}
				return null;
			}
		}
		return null;
	}

	/**
	 * Returns the first TransitNode among the revision's definitions whose name equals name; other
	 * element types are skipped, and a null or empty collection gives null.
	 */
	public static TransitNode findAttribute(Revision revision, String name) {
		ElementCollection container = revision.getDefinitions(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				if (element instanceof TransitNode) {
					TransitNode node = (TransitNode) element;
					// equals is called on the argument, so a null name throws once a TransitNode
					// is reached.
					if (name.equals(node.getName())) {
						return node;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Searches values, not definitions, and compares with ==, so only a link to this very node
	 * object matches.
	 */
	public static TransitNodeLink findAttributeLink(Revision revision, TransitNode attribute) {
		ElementCollection container = revision.getValues(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				if (element instanceof TransitNodeLink) {
					TransitNodeLink link = (TransitNodeLink) element;
					if (link.getDefinition() == attribute) {
						return link;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Two lookups: name to definition, then definition to link; for an unknown name the value
	 * collection is not searched.
	 */
	public static TransitNodeLink findAttributeLinkByName(Revision revision, String name) {
		TransitNode attribute = findAttribute(revision, name);
		if (attribute != null) {
			return findAttributeLink(revision, attribute);
		}
		return null;
	}

	/**
	 * Same search as findAttribute but for DiagramNode definitions.
	 */
	public static DiagramNode findOperation(Revision revision, String name) {
		ElementCollection container = revision.getDefinitions(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				if (element instanceof DiagramNode) {
					DiagramNode node = (DiagramNode) element;
					if (name.equals(node.getName())) {
						return node;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Identity match against the operation, as in findAttributeLink.
	 */
	public static DiagramNodeLink findOperationLink(Revision revision, DiagramNode operation) {
		ElementCollection container = revision.getValues(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				if (element instanceof DiagramNodeLink) {
					DiagramNodeLink link = (DiagramNodeLink) element;
					if (link.getDefinition() == operation) {
						return link;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Null when the revision has no operation definition of that name or no value linked to it.
	 */
	public static DiagramNodeLink findOperationLinkByName(Revision revision, String name) {
		DiagramNode operation = findOperation(revision, name);
		if (operation != null) {
			return findOperationLink(revision, operation);
		}
		return null;
	}

	/**
	 * Connectors are TransitionTarget definitions matched by name.
	 */
	public static TransitionTarget findConnector(Revision revision, String name) {
		ElementCollection container = revision.getDefinitions(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				if (element instanceof TransitionTarget) {
					TransitionTarget node = (TransitionTarget) element;
					if (name.equals(node.getName())) {
						return node;
					}
				}
			}
		}
		return null;
	}

	/**
	 * A connector's value is a Questionnaire whose definition is the same connector object.
	 */
	public static Questionnaire findConnectorLink(Revision revision, TransitionTarget connector) {
		ElementCollection container = revision.getValues(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				if (element instanceof Questionnaire) {
					Questionnaire link = (Questionnaire) element;
					if (link.getDefinition() == connector) {
						return link;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Connector version of the two-step lookup; the result is the connector's Questionnaire.
	 */
	public static Questionnaire findConnectorLinkByName(Revision revision, String name) {
		TransitionTarget connector = findConnector(revision, name);
		if (connector != null) {
			return findConnectorLink(revision, connector);
		}
		return null;
	}

	/**
	 * Creates and attaches a container from the repository's TaggedValueContainer meta type when
	 * the element has none, then updates or creates the entry named name.
	 */
	public static void setTaggedValue(TaggedElement element, String name, String value) {
		TaggedValueContainerModel container = element.getTaggedValueContainer();
		if (container == null) {
			container = (TaggedValueContainerModel) element.getModelRepository().getMetaType("TaggedValueContainer");
			element.setTaggedValueContainer(container);
		}
		TaggedValue attribute = (TaggedValue) container.getChildByName("TaggedValue", name);
		if (null == attribute) {
			attribute = (TaggedValue) container.createChild("TaggedValue", name);
		}
		// Kind 4 is set on every call, also on an existing entry, before the value is overwritten.
		attribute.setKind(4);
		attribute.setValue(value);
	}

	/**
	 * Read only: gives null both when there is no container and when no entry has that name, so
	 * the two cases look alike.
	 */
	public static String getTaggedValue(TaggedElement element, String name) {
		TaggedValueContainerModel container = element.getTaggedValueContainer();
		if (container != null) {
			TaggedValue value = (TaggedValue) container.getChildByName("TaggedValue", name);
			if (value != null) {
				return value.getValue();
			}
		}
		return null;
	}

	/**
	 * Searches the connector's own definitions for a TransitNode by name, as findAttribute does on
	 * a revision.
	 */
	public static TransitNode findConnectorAttribute(TransitionTarget connector, String name) {
		ElementCollection container = connector.getDefinitionsOrCreate(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				if (element instanceof TransitNode) {
					TransitNode node = (TransitNode) element;
					if (name.equals(node.getName())) {
						return node;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Looks in the questionnaire's transitions for a WorkItemTransition whose definition is this
	 * exact attribute object.
	 */
	public static WorkItemTransition findAttributeValue(Questionnaire questionnaire, TransitNode attribute) {
		ElementCollection container = questionnaire.getTransitions(false);
		if (container != null && !container.isMetaModelElementEmpty()) {
			ModelElement2[] children = container.toMetaModelElementArray();
			for (ModelElement2 element : children) {
				if (element instanceof WorkItemTransition) {
					WorkItemTransition link = (WorkItemTransition) element;
					if (attribute == link.getDefinition()) {
						return link;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Finds the child by type and name first; only a newly created child is also added to
	 * getTransitions(true), so a second call with the same name returns the first child without
	 * adding it again.
	 */
	public static EAWorkItemFormArtifactValueModel getOrCreateArtifactValue(Questionnaire questionnaire, String name) {
		EAWorkItemFormArtifactValueModel found = (EAWorkItemFormArtifactValueModel) questionnaire.getChildByName("EAWorkItemFormArtifactArtifactValue", name);
		if (found == null) {
			found = (EAWorkItemFormArtifactValueModel) questionnaire.createChild("EAWorkItemFormArtifactArtifactValue", name);
			questionnaire.getTransitions(true).addMetaModelElement(found);
		}
		return found;
	}

}
