/*
 * Copies model elements, relationships and attribute values from one chart or diagram into
 * another, following a rule set's mapping rules and matching counterparts through their baggage
 * instance ids. The public sync methods wrap each side in a ChartModelBuilder query, open the rule
 * set's storage session and pass the rules to applyMappings, which dispatches each rule by its
 * target kind. Each mapped pair is recorded in a per-run BaggageIndex, and later rules resolve
 * relationship ends from that index, so rules for endpoint elements must come before rules for the
 * relationships between them. Registered listeners are told about the diagram pair and about each
 * newly created element pair, and an OrphanCollector listens only while the rules run. Afterwards
 * the newly registered presentations are either auto-arranged or placed in a row below the
 * existing content.
 */
package app.baggage;

import chart.transform.ChartModelBuilder;
import chart.transform.ElementBinding;
import chart.transform.ElementQuery;
import chart.transform.ParentChildRelationship;
import chart.transform.SpecialRelationship;
import app.layout.AutoLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.util.ListenerList;
import app.util.Logger2;
import app.model.Linkable;
import app.project.BaseTransformer;
import app.project.RelationUtil;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import app.tagging.ValueResult;
import app.workitem.transit.AttributeMapping;
import app.workitem.transit.AttributeMappingList;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.BaggageInstanceElement;
import app.workitem.transit.BaggageInstanceList;
import app.workitem.transit.BaggageModel;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.DataTableCalProperty;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.DiagramLinkElement;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.DiagramNoteElement;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.IdMap;
import app.workitem.transit.MappingRule;
import app.workitem.transit.MaturityFactor;
import app.workitem.transit.MaturityFactorContainer;
import app.workitem.transit.MaturityFactorValue;
import app.workitem.transit.MaturityGroup;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MaturityStage;
import app.workitem.transit.MaturityStageContainer;
import app.workitem.transit.MigrationRoadmapProgrammeModel;
import app.workitem.transit.MigrationRoadmapProjectModel;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElementList;
import app.workitem.transit.ModelLink;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelRule;
import app.workitem.transit.RelationEndpoint;
import app.workitem.transit.RoadmapContainer;
import app.workitem.transit.RuleSet;
import app.workitem.transit.SimpleRelationshipModel;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.TransitionTargetList;
import app.workitem.transit.TransitionTargetModel;
import app.workitem.transit.TwoEndedRelationship;
import app.diagram.AutoLayoutDiagram;
import app.diagram.ChildElement;
import app.diagram.ContainerDiagram;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramPart;
import app.diagram.MaturityAnalysis;
import app.connector.BsConnector;
import app.node.ElementNode;

/**
 * Holds only the listener list as state; every applyMappings call builds its own BaggageIndex, so
 * nothing from one run carries into the next, but listeners added from outside stay registered
 * across runs.
 */
public class MaturitySyncer {
	/**
	 * Visitors told about diagram pairs and element pairs; applyMappings temporarily adds its own
	 * OrphanCollector here, so outside listeners get the same callbacks as that collector during a
	 * run.
	 */
	private final ListenerList<BaggageVisitor> listeners = new ListenerList<BaggageVisitor>();

	public void addListener(BaggageVisitor listener) {
		this.listeners.add(listener);
	}

	public void removeListener(BaggageVisitor listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Called only for elements created in the default branch of applyMapping, not for matches
	 * found by instance id and not for reused kind 2 elements. The loop runs over an array copy,
	 * so a visitor that adds or removes listeners during the callback does not disturb this
	 * iteration.
	 */
	private void notifyPair(ModelElement2 element, ModelElement2 instance) {
		BaggageVisitor[] visitors = this.listeners
				.toArray(new BaggageVisitor[this.listeners.size()]);
		for (BaggageVisitor visitor : visitors) {
			visitor.onNodePair(element, instance);
		}
	}

	/**
	 * Fired once per applyMappings call, after BaseTransformer.transform has run on the two views
	 * and before any rule is applied; it uses the same array-copy iteration as notifyPair.
	 */
	private void notifyElements(Diagram main, Diagram instance) {
		BaggageVisitor[] visitors = this.listeners
				.toArray(new BaggageVisitor[this.listeners.size()]);
		for (BaggageVisitor visitor : visitors) {
			visitor.onDiagramPair(main, instance);
		}
	}

	/**
	 * Syncs two whole diagrams: target becomes the first query and source the second, and both go
	 * unchanged through syncWithRepository into applyMappings.
	 */
	public void syncElements(Diagram target, Diagram source,
			ModelRule ruleSet, boolean isTblMapping) {
		ChartModelBuilder lbet = new ChartModelBuilder(target);
		ElementQuery lset = new ChartModelBuilder(source);

		// A narrow cleanup case that runs only when the target is a DiagramPart named Required
		// Factors and the source is a MaturityAnalysis named Architecture Maturity Assessment.
		if (target instanceof DiagramPart
				&& source instanceof MaturityAnalysis) {
			if ("Required Factors".equals(target.getName())
					&& "Architecture Maturity Assessment".equals(source.getName())) {
				ModelElement2[] factors = lset.findElements(
						"MaturityAnalysisMaturityFactor", null);
				
				// Factors in the source diagram without a baggage instance id are deleted,
				// together with the factor values that reach them through the maturityFactor link;
				// each factor's values are deleted before the factor itself.
				for (ModelElement2 factor : factors) {
					if (factor.getBaggageInstanceId() == null) {
						ModelElement2[] childrenz = ArrayUtil.findRelated(
								factor,
								"MaturityAnalysisMaturityFactorValue",
								"maturityFactor", true);
						for (ModelElement2 child : childrenz) {
							child.delete(null);
						}
						
						factor.delete(null);
					}
				}
			}
		}
		
		// Runs whether or not the cleanup case applied.
		this.syncWithRepository(lbet, lset, ruleSet, isTblMapping);
	}

	/**
	 * Same as syncElements, but for linked nodes; each side must be a DiagramNodeLink or a
	 * TransitNodeLink, and any other type on either side makes the call return without syncing or
	 * reporting anything.
	 */
	public void syncElementsOf(Linkable target, Linkable source,
			ModelRule ruleSet, boolean isTblMapping) {
		ElementQuery lbet;
		if (target instanceof DiagramNodeLink) {
			lbet = new ChartModelBuilder((DiagramNodeLink) target);
		} else if (target instanceof TransitNodeLink) {
			lbet = new ChartModelBuilder((TransitNodeLink) target);
		} else {
			return;
		}
		ElementQuery lset;
		if (source instanceof DiagramNodeLink) {
			lset = new ChartModelBuilder((DiagramNodeLink) source);
		} else if (source instanceof TransitNodeLink) {
			lset = new ChartModelBuilder((TransitNodeLink) source);
		} else {
			return;
		}

		this.syncWithRepository(lbet, lset, ruleSet, isTblMapping);
	}

	/**
	 * Does nothing when the rule has no rule set or the rule set holds no elements. A failure to
	 * begin or open the session is only logged and the mappings still run; close is always
	 * attempted in the finally block, and a failure there is logged, not thrown.
	 */
	private void syncWithRepository(ElementQuery lbet, ElementQuery lset,
			ModelRule ruleSet, boolean isTblMapping) {
		RuleSet ss = ruleSet.getRuleSet(false);
		if (ss == null || ss.metaModelElementCount() == 0) {
			return;
		}
		ModelContext storage = ruleSet.getModelRepository().getRepository()
				.getModelContext();
		try {
			try {
				app.storage.SessionUtil.begin(storage);
				storage.open();
			} catch (Exception ex) {
				Logger2.log(ex);
			}
			// applyMappings opens and closes a session of its own as well, taken from the first
			// mapping's repository.
			this.applyMappings(lbet, lset, ss.getMappings(), isTblMapping);
		} finally {
			try {
				storage.close();
			} catch (Exception ex) {
				Logger2.log(ex);
			}
		}
	}

	/**
	 * Runs one array of mapping rules against two queries. A null or empty array returns before
	 * any view transform, notification or session work.
	 */
	public void applyMappings(ElementQuery target, ElementQuery source,
			MappingRule[] ruleSet, boolean isTblMapping) {
		if (ruleSet == null || ruleSet.length == 0) {
			return;
		}

		// Views are transformed and paired only when both queries return one; if either is null
		// this step and the diagram notification are skipped, but the rules still run.
		Diagram diagram = target.getView();
		Diagram rtDiagram = source.getView();
		if (diagram != null && rtDiagram != null) {
			BaseTransformer.transform(diagram, rtDiagram);
			this.notifyElements(diagram, rtDiagram);
		}

		// The session is taken from the first rule only, so every rule in the array is expected to
		// live in that same repository.
		ModelContext storage = ruleSet[0].getModelRepository().getRepository()
				.getModelContext();
		try {
			try {
				app.storage.SessionUtil.begin(storage);
				storage.open();
			} catch (Exception ex) {
				Logger2.log(ex);
			}

			// index collects, for this run only, which target elements each source element was
			// mapped to and which presentations were created; allRoadmapProjects is handed to the
			// OrphanCollector, and what it holds after the loop decides the roadmap placement
			// below.
			BaggageIndex index = new BaggageIndex();
			Collection allRoadmapProjects = new ArrayList();
			OrphanCollector visitor = new OrphanCollector(this, allRoadmapProjects);

			// The collector listens only while the rules run; removal sits in a finally block so
			// an exception thrown by a rule does not leave it registered on this syncer.
			this.addListener(visitor);
			try {
				for (MappingRule rule : ruleSet) {
					int targetType = rule.getTarget().getKind();
					// Kinds 0 and 2 both go through applyMapping, which itself branches on kind 2
					// to reuse the source element; kind 1 only updates counterparts that already
					// exist; any other kind is skipped without notice.
					switch (targetType) {
					case 0:
						this.applyMapping(target, source, rule, index, isTblMapping);
						break;
					case 1:
						this.applyRelationshipMapping(target, source, rule, index, isTblMapping);
						break;
					case 2:
						this.applyMapping(target, source, rule, index, isTblMapping);
						break;
					default:
						break;
					}
				}
			} finally {
				this.removeListener(visitor);
			}

			// Collected projects are placed with placeProject(0, ...) only when no rule targets
			// MigrationRoadmapProjectBar; if such a rule exists, none of them is placed here.
			if (allRoadmapProjects.size() > 0) {
				boolean found = false;
				for (MappingRule rule : ruleSet) {
					if ("MigrationRoadmapProjectBar".equals(rule.getTarget().getType())) {
						found = true;
						break;
					}
				}

				if (! found) {
					// Each entry is cast to MigrationRoadmapProjectModel, so the collection must
					// hold only those.
					Iterator it = allRoadmapProjects.iterator();
					while (it.hasNext()) {
						MigrationRoadmapProjectModel roadmap = (MigrationRoadmapProjectModel) it.next();
						MigrationRoadmapProgrammeModel.placeProject(0, roadmap);
					}
				}
			}

			// Only presentations passed to index.register are laid out, and that happens for newly
			// created elements and reused kind 2 elements with a presentation. The diagram of the
			// first one decides the strategy for all of them.
			DiagramElement2[] children = index.getRegistered();
			if (children.length > 0) {
				Diagram d = children[0].getDiagram();
				if (d instanceof AutoLayoutDiagram) {
					AutoLayout.arrange(d, children);
				} else {
					// Manual placement puts the new elements in one row 30 units below the lowest
					// bottom edge among the diagram's children, starting at x 30 and stepping 150.
					// For example, children with bottoms at 100 and 240 give y = 270, and three
					// new elements land at x 30, 180 and 330; with no children y is 30.
					int x = 30;
					int y = 0;
					ChildElement[] allChildren = d.getChildElements();
					if (allChildren != null) {
						for (DiagramElement2 child : allChildren) {
							int maxY = child.getY() + child.getHeight();
							if (maxY > y) {
								y = maxY;
							}
						}
					}

					y += 30;
					for (DiagramElement2 child : children) {
						// Only ChildElement presentations are moved, and only they advance x; any
						// other registered presentation keeps its current position.
						if (child instanceof ChildElement) {
							ChildElement element = (ChildElement)child;
							element.setX(x);
							element.setY(y);
							element.setPositioned(true);
							x += 150;
						}
					}
				}
			}
		} finally {
			try {
				storage.close();
			} catch (Exception ex) {
				Logger2.log(ex);
			}
		}
	}

	/**
	 * Handles one element or relationship rule: candidates are read from the first query using the
	 * rule's source model and written into the second query using its target model, and
	 * applyMappings passes its own target query first. Only the element branch records pairs in
	 * the index through addChild, and later rules read those pairs in resolveEndpoints.
	 */
	private void applyMapping(ElementQuery source, ElementQuery target,
			MappingRule rule, BaggageIndex index, boolean isTblMapping) {
		BaggageModel mi = rule.getSource();
		BaggageModel mj = rule.getTarget();

		target.connect(mi, mj);

		String targetType = mj.getType();
		String targetSTereotype = mj.getStereotype();
		ModelElement2[] sourceElements = this.selectCandidates(source, mi);
		for (ModelElement2 sourceElement : sourceElements) {
			BaggagePair resolved = null;
			ModelElement2 targetElement = null;

			// Parent/Child rules create no element; they nest the already mapped child under the
			// already mapped parent, and skip that step when the child is already an ancestor of
			// the parent or both are the same element.
			if ("Parent/Child".equals(targetType)) {
				resolved = this.resolveEndpoints(sourceElement, index, mj);
				if (resolved == null) {
					continue;
				}

				if (!(resolved.first.isAncesterOf(resolved.second))
						&& resolved.first != resolved.second) {
					resolved.first.addChild(resolved.second);
					// A programme also keeps an explicit project list, so a project nested under
					// it is added to that list as well.
					if (resolved.first instanceof MigrationRoadmapProgrammeModel) {
						if (resolved.second instanceof MigrationRoadmapProjectModel) {
							MigrationRoadmapProgrammeModel parent = (MigrationRoadmapProgrammeModel) resolved.first;
							MigrationRoadmapProjectModel child = (MigrationRoadmapProjectModel) resolved.second;
							parent.getProjects(true).addMetaModelElement(child);
						}
					}
				}

				// From here only presentations change. The index, which holds presentations
				// registered earlier in this run, is checked before the target query for both
				// child and parent.
				targetElement = resolved.second;

				// if there is a presentation, add parent for child diagram
				// elements.
				DiagramElement2 childPresentation = index
						.getEntry(targetElement);
				if (childPresentation == null) {
					childPresentation = target
							.getPresentation(targetElement);
				}
				if (childPresentation != null
						&& childPresentation instanceof ChildElement) {
					DiagramElement2 parentPresentation = index
							.getEntry(resolved.first);
					if (parentPresentation == null) {
						parentPresentation = target
								.getPresentation(resolved.first);
					}

					if (parentPresentation != null) {
						// On a ContainerDiagram with two ElementNode presentations, nesting is
						// drawn as a BSConnector from parent to child instead of by ownership.
						// Each BsConnector on the child that points at another element is
						// detached, and the scan stops at the first one already attached to this
						// parent, so connectors after it are left alone.
						if (parentPresentation instanceof ElementNode
								&& childPresentation instanceof ElementNode
								&& parentPresentation.getDiagram() instanceof ContainerDiagram) {
							boolean hasDeployedAttached = false;

							DeployedObject[] lDeployedObject = childPresentation
									.getDeployedObjects();
							if (lDeployedObject != null) {
								for (DeployedObject l : lDeployedObject) {
									if (l instanceof BsConnector) {
										if (l.getElement() == parentPresentation) {
											hasDeployedAttached = true;
											break;
										} else {
											l.detach((DeleteContext) null);
										}
									}
								}
							}
							// Without a matching connector, a new one is created on the parent's
							// diagram, attached from parent to child and marked connected.
							if (!hasDeployedAttached) {
								BsConnector l = (BsConnector) parentPresentation
										.getDiagram().createElement(
												"BSConnector");
								l.attach((ChildElement) parentPresentation);
								l.attachEnd((ChildElement) childPresentation);
								l.setConnected(true);
							}
						} else {
							// Everywhere else nesting is ownership: the child presentation is
							// moved under the parent unless the parent already owns it or both are
							// the same presentation.
							ChildElement childElement = (ChildElement) childPresentation;
							if (childElement.getOwner() != parentPresentation
									&& parentPresentation != childPresentation) {
								parentPresentation.attachChild(childElement);
							}
						}
					}
				}
			} else if ("SpecialRelationship".equals(targetType)) {
				// SpecialRelationship rules create nothing here either; both mapped ends and the
				// index are handed to the target query's attach.
				resolved = this.resolveEndpoints(sourceElement, index, mj);
				if (resolved == null) {
					continue;
				}

				target.attach(mj, resolved.first, resolved.second, index);
			} else {
				// Relation rules need both ends already mapped; an unresolved relation is skipped
				// before any lookup or creation.
				if (mj.isRelation()) {
					resolved = this.resolveEndpoints(sourceElement, index, mj);
					if (resolved == null) {
						continue;
					}
				}

				// When BaggageInstances.findByInstanceId returns an element for the source's
				// baggage instance id, that element is reused and presentation stays null, so
				// nothing is created, registered, moved or notified for it.
				ModelElement2[] existing = target.findElements(
						targetType, null);
				targetElement = BaggageInstances.findByInstanceId(
						sourceElement.getBaggageInstanceId(), existing);

				DiagramElement2 presentation = null;
				if (targetElement == null) {
					// Kind 2 target models reuse the source element itself and only look up a
					// presentation for it with the target stereotype; every other kind creates a
					// fresh element and presentation through resolveBinding.
					switch (mj.getKind()) {
					case 2:
						targetElement = sourceElement;
						presentation = target.getPresentationFor(
								sourceElement, targetSTereotype);
						break;
					default:
						ElementBinding view = target.resolveBinding(
								targetType, targetSTereotype);
						targetElement = view.element;
						presentation = view.presentation;

						// Name and nickname are set here only when the source value is non-empty.
						if (sourceElement.getName() != null
								&& sourceElement.getName().length() > 0) {
							 targetElement.setNameForCreate(sourceElement.getName());
						}
						if (sourceElement.getNickname() != null
								&& sourceElement.getNickname().length() > 0) {
							targetElement.setNickname(sourceElement
									.getNickname());
						}

						DiagramElement2 lSourceView = source
								.getPresentation(sourceElement);
						// The source presentation is taken from the first query and used both to
						// link instance ids and to relate the new pair.
						BaggageInstances.linkInstanceIds(
								sourceElement, targetElement,
								lSourceView, presentation);
						RelationUtil.relate(sourceElement,
								lSourceView, targetElement,
								presentation);

						// Each created type is also entered in the repository policy or container
						// list that keeps elements of its kind.
						if (targetElement instanceof DiagramLinkElement) {
							targetElement.getModelRepository()
									.getRepository()
									.getDiagramLinkPolicy().add(
											(DiagramLinkElement) targetElement, true);
						} else if (targetElement instanceof DiagramNoteElement) {
							targetElement.getModelRepository()
									.getRepository()
									.getDiagramNotePolicy().add(
											(DiagramNoteElement) targetElement,
											true);
						} else if (targetElement instanceof MigrationRoadmapProgrammeModel) {
							((MigrationRoadmapProgrammeModel) targetElement)
									.setType(MigrationRoadmapProgrammeModel
											.defaultType());
							if (targetElement.getParent() instanceof RoadmapContainer) {
								((RoadmapContainer) targetElement.getParent())
										.getProgrammes(true).addMetaModelElement(
												(MigrationRoadmapProgrammeModel) targetElement);
							}
						} else if (targetElement instanceof TransitionTargetModel) {
							if (targetElement.getParent() instanceof RoadmapContainer) {
								TransitionTargetList projects = ((RoadmapContainer) targetElement
										.getParent()).getTransitions(true);
								projects.addMetaModelElement((TransitionTargetModel) targetElement);
								TransitionTargetModel targetProject = (TransitionTargetModel) targetElement;
								// A new transition target at position 0 is put 150 past the
								// rightmost existing one, or at 150 if all are at 0; for positions
								// 0, 150 and 300 it gets 450. The new target is already in the
								// list but, being at 0, does not raise the maximum.
								if (targetProject.getPosition() == 0) {
									double xPos = 0;
									TransitionTargetModel[] projectArray = projects
											.getItems();
									for (TransitionTargetModel project : projectArray) {
										xPos = Math.max(project.getPosition(),
												xPos);
									}
									if (xPos == 0) {
										targetProject.setPosition(150);
									} else {
										targetProject.setPosition(xPos + 150);
									}
								}
							}
						} else if (targetElement instanceof MaturityFactor) {
							// A new factor joins the analysis's factor container and gets one
							// value per existing stage, rising evenly to 1: with 4 stages p = 0.25
							// and the stages get 0.25, 0.5, 0.75 and 1.0 in stage order. With no
							// stage container, or an empty one, no values are created.
							MaturityFactor f = (MaturityFactor) targetElement;
							if (targetElement.getParent() instanceof MaturityModelElement) {
								MaturityModelElement analysis = (MaturityModelElement) targetElement
										.getParent();
								final String name = "MaturityAnalysisMaturityFactorValue";

								MaturityFactorContainer factors = analysis
										.getFactorContainer(true);
								factors.add(f);

								MaturityStageContainer stages = analysis
										.getStageContainer(false);
								if (stages != null
										&& stages.metaModelElementCount() > 0) {
									double p = 1.0 / stages
											.metaModelElementCount();

									int index2 = -1;
									for (MaturityStage stage : stages
											.getStageArray()) {
										index2++;

										MaturityFactorValue value = (MaturityFactorValue) stage
												.createChild(name);
										stage.getValues(true).add(value);
										value.setFactor(f);
										value.setValue(p * (index2 + 1));
									}
								}
							}

							// When the source is a factor, stage scores override those defaults:
							// for each source stage in the index that has a value for the source
							// factor, every stage it was mapped to gets that value for the new
							// factor. Stages mapped later in the run are handled from the other
							// side in the MaturityStage branch.
							if (sourceElement instanceof MaturityFactor) {
								MaturityFactor tsf = (MaturityFactor) sourceElement;
								Iterator it = index.childrenByParent.keySet()
										.iterator();
								while (it.hasNext()) {
									ModelElement2 parent = (ModelElement2) it
											.next();
									if (parent instanceof MaturityStage) {
										MaturityFactorValue mfv = ((MaturityStage) parent)
												.getValue(tsf, false);
										if (mfv != null) {
											for (ModelElement2 child : index
													.getChildren(parent)) {
												if (child instanceof MaturityStage) {
													((MaturityStage) child)
															.getValue(f, true)
															.setValue(
																	mfv.getValue());
												}
											}
										}
									}
								}
							}
						} else if (targetElement instanceof MaturityStage) {
							// A new stage joins the stage container and gets a value of 0.3 for
							// every existing factor.
							MaturityStage f = (MaturityStage) targetElement;
							if (targetElement.getParent() instanceof MaturityModelElement) {
								MaturityModelElement analysis = (MaturityModelElement) targetElement
										.getParent();
								final String name = "MaturityAnalysisMaturityFactorValue";

								MaturityStageContainer stages = analysis
										.getStageContainer(true);
								stages.add(f);

								MaturityFactorContainer factors = analysis
										.getFactorContainer(false);
								if (factors != null
										&& factors.metaModelElementCount() > 0) {
									for (MaturityFactor factor : factors
											.toFactorArray()) {
										MaturityFactorValue value = (MaturityFactorValue) f
												.createChild(name);
										f.getValues(true).add(value);
										value.setFactor(factor);
										value.setValue(0.3);
									}
								}
							}

							// When the source is a stage, for each source factor in the index that
							// the source stage has a value for, the new stage gets that value for
							// every factor it was mapped to; this covers factors mapped earlier in
							// the run.
							if (sourceElement instanceof MaturityStage) {
								MaturityStage tsf = (MaturityStage) sourceElement;
								Iterator it = index.childrenByParent.keySet()
										.iterator();
								while (it.hasNext()) {
									ModelElement2 parent = (ModelElement2) it
											.next();

									if (parent instanceof MaturityFactor) {
										MaturityFactorValue mfv = tsf
												.getValue(
														(MaturityFactor) parent,
														false);
										if (mfv != null) {
											for (ModelElement2 child : index
													.getChildren(parent)) {
												if (child instanceof MaturityFactor) {
													f.getValue(
																(MaturityFactor) child,
																true)
															.setValue(
																	mfv.getValue());
												}
											}
										}
									}
								}
							}
						} else if (targetElement instanceof MaturityGroup) {
							// A new group is only added to the analysis's group list.
							if (targetElement.getParent() instanceof MaturityModelElement) {
								MaturityModelElement analysis = (MaturityModelElement) targetElement
										.getParent();
								analysis
										.getGroups(true)
										.add(
												(MaturityGroup) targetElement);
							}
						}

						// Listeners, the run's OrphanCollector included, hear only about elements
						// created in this branch.
						this.notifyPair(sourceElement, targetElement);
						break;
					}
				}

				// presentation is non-null only for newly created elements and for kind 2 reuse
				// whose presentation lookup succeeded.
				if (presentation != null) {
					boolean created = true;

					DiagramElement2 sourcePresentation = source
							.getPresentation(sourceElement);
					// Bounds are copied from the source presentation when both are ChildElements
					// and the target diagram does not lay itself out; created is then false, and
					// that flag goes to index.register along with the presentation.
					if (sourcePresentation != null) {
						if (presentation instanceof ChildElement
								&& sourcePresentation instanceof ChildElement
								&& !(presentation.getDiagram() instanceof AutoLayoutDiagram)) {
							presentation.setBounds(sourcePresentation
									.getX(), sourcePresentation.getY(),
									sourcePresentation.getWidth(),
									sourcePresentation.getHeight());
							created = false;
						} else if (presentation instanceof DeployedObject
								&& sourcePresentation instanceof DeployedObject) {
						}
					}

					index.register(targetElement,
							presentation, created);
				}

				// resolved is non-null only for relation target models, so the ends are wired
				// here; a reused existing element has its ends set again as well.
				if (resolved != null) {
					if (targetElement instanceof SimpleRelationshipModel) {
						if (resolved.first instanceof RelationEndpoint) {
							((SimpleRelationshipModel) targetElement)
									.setSource((RelationEndpoint) resolved.first);
						}
						if (resolved.second instanceof RelationEndpoint) {
							((SimpleRelationshipModel) targetElement)
									.setTarget((RelationEndpoint) resolved.second);
						}

						// A DeployedObject presentation is attached to the presentations found for
						// both ends on its own diagram; an end with no presentation there is left
						// unattached.
						if (presentation instanceof DeployedObject) {
							Diagram diagram = presentation.getDiagram();

							DiagramElement2 fromPresentation = diagram
									.findElement(resolved.first);
							if (fromPresentation instanceof ChildElement) {
								((DeployedObject) presentation)
										.attach((ChildElement) fromPresentation);
							} else if (fromPresentation instanceof DeployedObject) {
								((DeployedObject) presentation)
										.attach((DeployedObject) fromPresentation);
							}
							if (resolved.second != null) {
								DiagramElement2 toPresentation = diagram
										.findElement(resolved.second);
								if (toPresentation instanceof ChildElement) {
									((DeployedObject) presentation)
											.attachEnd((ChildElement) toPresentation);
								} else if (toPresentation instanceof DeployedObject) {
									((DeployedObject) presentation)
											.attachEnd((DeployedObject) toPresentation);
								}
							}
						}
					} else if (targetElement instanceof ModelLink) {
						if (resolved.first instanceof RelationEndpoint) {
							((ModelLink) targetElement)
									.getFrom().add((RelationEndpoint) resolved.first);
						}
						if (resolved.second instanceof RelationEndpoint) {
							((ModelLink) targetElement)
									.getTo().add((RelationEndpoint) resolved.second);
						}
					} else if (targetElement instanceof ChartRelationship) {
						((ChartRelationship) targetElement)
								.setSource(resolved.first);
						((ChartRelationship) targetElement)
								.setTarget(resolved.second);
					}
				}

				// Attributes are copied for every handled element, new or reused, and the pair is
				// then recorded so later relationship rules can resolve ends through it.
				this.copyAttributes(sourceElement, targetElement,
						mi, mj, source, target,
						isTblMapping);

				index.addChild(sourceElement, targetElement, mj);
			}
		}
	}

	/**
	 * Updates existing counterparts only: elements of the first query whose baggage instance id is
	 * in the rule source's instance list are matched by id against the second query, then get
	 * attributes copied and are recorded in the index. Elements without a match are skipped, and
	 * nothing is created, wired or notified.
	 */
	private void applyRelationshipMapping(ElementQuery sourceElements,
			ElementQuery targetElements, MappingRule rule,
			BaggageIndex index, boolean isTblMapping) {
		BaggageModel sourceMapping = rule.getSource();
		BaggageModel targetMapping = rule.getTarget();

		targetElements.connect(sourceMapping, targetMapping);

		// A hash set keeps the membership test cheap while every element of the first query is
		// scanned; duplicate ids collapse into one entry.
		Collection sourceRelationshipIds = new HashSet();

		BaggageInstanceList sourceRelationships = sourceMapping
				.getInstances(false);
		if (sourceRelationships != null
				&& !sourceRelationships.isMetaModelElementEmpty()) {
			BaggageInstanceElement[] relationshipIds = sourceRelationships
					.getElements();
			for (BaggageInstanceElement relationshipId : relationshipIds) {
				sourceRelationshipIds.add(relationshipId
						.getInstanceId());
			}
		}

		Collection sourceCandidates = new ArrayList();
		// findElements is called with no type and no stereotype so that every element of each
		// query is considered.
		ModelElement2[] allSourceElements = sourceElements.findElements(
				(String) null, null);
		for (ModelElement2 parentCandidate : allSourceElements) {
			if (sourceRelationshipIds.contains(parentCandidate
					.getBaggageInstanceId())) {
				sourceCandidates.add(parentCandidate);
			}
		}

		ModelElement2[] allElements = (ModelElement2[]) sourceCandidates
				.toArray(new ModelElement2[sourceCandidates.size()]);
		ModelElement2[] allTargetElements = targetElements.findElements(
				(String) null, null);
		for (ModelElement2 sourceElement : allElements) {
			ModelElement2 targetElement = BaggageInstances
					.findByInstanceId(sourceElement
							.getBaggageInstanceId(), allTargetElements);
			if (targetElement == null) {
				continue;
			}

			this.copyAttributes(sourceElement, targetElement,
					sourceMapping, targetMapping, sourceElements,
					targetElements, isTblMapping);

			index.addChild(sourceElement, targetElement,
					targetMapping);
		}
	}

	/**
	 * Builds the candidates described by a rule's source model. Parent/Child and
	 * SpecialRelationship both try every from/to pair, so their cost grows with the product of the
	 * two candidate counts, and both filter the resulting pairs by the relationship's own
	 * stereotype; any other model is a plain type and stereotype search.
	 */
	private ModelElement2[] selectCandidates(ElementQuery source,
			BaggageModel i) {
		if (i.isRelation() && "Parent/Child".equals(i.getType())) {
			ModelElement2[] fromCandidates = source.findElements(
					i.getSource().getType(), i.getSource()
							.getStereotype());
			ModelElement2[] toCandidates = source.findElements(
					i.getTarget().getType(), i.getTarget()
							.getStereotype());
			Collection results = new ArrayList();
			// Keeps a pair only when the from-candidate is an ancestor of the to-candidate: with
			// P1 an ancestor of C1 only and P2 of C2 only, the result holds P1-C1 and P2-C2.
			for (ModelElement2 parentCandidate : fromCandidates) {
				for (ModelElement2 childCandidate : toCandidates) {
					if (parentCandidate.isAncesterOf(childCandidate)) {
						results.add(new ParentChildRelationship(
								parentCandidate, childCandidate));
					}
				}
			}
			return source.filterElements((ModelElement2[]) results
					.toArray(new ModelElement2[results.size()]),
					i.getStereotype());
		} else if (i.isRelation()
				&& "SpecialRelationship".equals(i.getType())) {
			ModelElement2[] fromCandidates = source.findElements(
					i.getSource().getType(), i.getSource()
							.getStereotype());
			ModelElement2[] toCandidates = source.findElements(
					i.getTarget().getType(), i.getTarget()
							.getStereotype());

			Collection results = new ArrayList();
			for (ModelElement2 parentCandidate : fromCandidates) {
				for (ModelElement2 childCandidate : toCandidates) {
					// Pairs for which createRelation returns null are dropped.
					SpecialRelationship r = source
							.createRelation(i, parentCandidate,
									childCandidate);
					if (r != null) {
						results.add(r);
					}
				}
			}

			return source.filterElements((ModelElement2[]) results
					.toArray(new ModelElement2[results.size()]),
					i.getStereotype());
		} else {
			return source.findElements(i.getType(), i
					.getStereotype());
		}
	}

	// Finds the already mapped counterparts of both ends of a relationship;
	// returns null when either end cannot be resolved.
	private BaggagePair resolveEndpoints(ModelElement2 element,
			BaggageIndex index, BaggageModel mapping) {
		ModelElement2 first = null;
		ModelElement2 second = null;
		BaggageModel firstMapping = mapping.getSource();
		BaggageModel secondMapping = mapping.getTarget();
		ModelElement2[] firstCandidates = null;
		ModelElement2[] secondCandidates = null;
		// For a kind 2 end model the source end itself is the only candidate, matching the way
		// applyMapping reuses kind 2 elements; otherwise the candidates are the targets that end
		// was mapped to earlier in this run.
		BaggagePair endpoints = endpointsOf(element);
		if (endpoints.first != null) {
			if (firstMapping.getKind() == 2) {
				firstCandidates = new ModelElement2[] { endpoints.first };
			} else {
				firstCandidates = index.getChildren(endpoints.first);
			}
		}
		if (endpoints.second != null) {
			if (secondMapping.getKind() == 2) {
				secondCandidates = new ModelElement2[] { endpoints.second };
			} else {
				secondCandidates = index.getChildren(endpoints.second);
			}
		}
		// Both ends need at least one candidate. A candidate mapped by that end's own model is
		// taken first; failing that, the other end's candidates are tried with this end's model;
		// finally the last candidate is used. For an end mapped to A by rule X and to B by rule Y,
		// model Y picks B, and an unrelated model also falls back to B.
		if (firstCandidates != null && firstCandidates.length > 0
				&& secondCandidates != null && secondCandidates.length > 0) {
			if (firstMapping.getKind() != 2) {
				for (ModelElement2 candidate : firstCandidates) {
					if (index.isMappedBy(candidate, firstMapping)) {
						first = candidate;
						break;
					}
				}
			} else {
				first = firstCandidates[0];
			}
			if (secondMapping.getKind() != 2) {
				for (ModelElement2 candidate : secondCandidates) {
					if (index.isMappedBy(candidate, secondMapping)) {
						second = candidate;
						break;
					}
				}
			} else {
				second = secondCandidates[0];
			}
			if (first == null) {
				for (ModelElement2 candidate : secondCandidates) {
					if (index.isMappedBy(candidate, firstMapping)) {
						first = candidate;
						break;
					}
				}
			}
			if (second == null) {
				for (ModelElement2 candidate : firstCandidates) {
					if (index.isMappedBy(candidate, secondMapping)) {
						second = candidate;
						break;
					}
				}
			}
			if (first == null) {
				first = firstCandidates[firstCandidates.length - 1];
			}
			if (second == null) {
				second = secondCandidates[secondCandidates.length - 1];
			}
		}
		// Unresolved ends are logged with the element and mapping names and reported as null,
		// which every caller here treats as skip.
		if (first != null && second != null) {
			return new BaggagePair(first, second);
		}
		Logger2.log(">> rel A/B not found: " + element.getName() + ", "
				+ mapping.getName());
		return null;
	}

	/**
	 * Nickname is always copied, even when the source has none. With table mapping on and matching
	 * types, all properties are also copied by position through an IdMap between the two
	 * repositories. Target attribute mappings are then paired with source ones by key; null keys,
	 * keys without a source match, or an empty list on either side mean no copy. If two source
	 * attributes share a key, the later one wins.
	 */
	private void copyAttributes(ModelElement2 sourceElement,
			ModelElement2 targetElement, BaggageModel sourceMapping,
			BaggageModel targetMapping, ElementQuery source,
			ElementQuery target, boolean isTblMapping) {
		targetElement.setNickname(sourceElement.getNickname());
		if (isTblMapping && sourceMapping.getType() != null
				&& ArrayUtil.typesMatch(sourceMapping.getType(),
						targetMapping.getType())) {
			copyProperties(sourceElement, targetElement, new IdMap(
					sourceElement.getModelRepository().getRepository(),
					targetElement.getModelRepository().getRepository()));
		}
		AttributeMappingList targetAttributes = targetMapping
				.getAttributeMappings(false);
		if (targetAttributes == null
				|| targetAttributes.metaModelElementCount() == 0) {
			return;
		}
		AttributeMappingList sourceAttributes = sourceMapping
				.getAttributeMappings(false);
		if (sourceAttributes == null
				|| sourceAttributes.metaModelElementCount() == 0) {
			return;
		}
		Map sourceByKey = new HashMap();
		for (AttributeMapping attribute : sourceAttributes.getItems()) {
			if (attribute.getKey() != null) {
				sourceByKey.put(attribute.getKey(), attribute);
			}
		}
		for (AttributeMapping attribute : targetAttributes.getItems()) {
			if (attribute.getKey() != null) {
				AttributeMapping sourceAttribute = (AttributeMapping) sourceByKey
						.get(attribute.getKey());
				if (sourceAttribute != null) {
					// The value is read through the first query by the source attribute's name and
					// written through the second by the target attribute's name.
					ValueResult value = source.readAttribute(sourceElement,
							sourceAttribute.getName());
					target.writeAttribute(targetElement, attribute.getName(),
							value);
				}
			}
		}
	}

	/**
	 * Pairs properties by position, so the target must expose at least as many properties, in the
	 * same order, as the source; copyAttributes calls it only when the mapped types match. Nested
	 * data table values are copied recursively, element collections are merged, and any other
	 * property copies itself, converting ids through the IdMap.
	 */
	public static void copyProperties(ModelElement2 sourceElement,
			ModelElement2 targetElement, IdMap lConversion) {
		ModelProperty[] sourceProperties = sourceElement
				.toModelPropertyArray();
		ModelProperty[] tProperties = targetElement.toModelPropertyArray();

		int lIndex = -1;
		for (ModelProperty sourceProperty : sourceProperties) {
			// The index advances before the skip below, so the properties after it stay aligned
			// with their target slots.
			lIndex++;
			// Stage factor values are skipped; applyMapping builds and fills those itself.
			if (sourceElement instanceof MaturityStage
					&& "maturityFactorValues".equals(sourceProperty.getName())) {
				continue;
			}
			ModelProperty targetProperty = tProperties[lIndex];

			// Recursion happens only when the target already holds a nested value and the source's
			// value is non-null; a null target value falls through to the plain copyTo below.
			if (targetProperty instanceof DataTableCalProperty
					&& ((DataTableCalProperty) targetProperty).getValue() != null) {
				if (sourceProperty.getValueAsObject() != null) {
					copyProperties(((DataTableCalProperty) sourceProperty)
							.getValue(),
							((DataTableCalProperty) targetProperty)
									.getValue(), lConversion);
				}
			} else if (targetProperty instanceof ElementCollectionProperty) {
				// Source members missing from the target are added, members present only in the
				// target are kept, and reorderMetaModelElements is then given the source order. An
				// absent or empty source collection leaves the target collection alone.
				ElementCollection sourceCollection = ((ElementCollectionProperty) sourceProperty)
						.getValue(false);
				if (sourceCollection != null
						&& sourceCollection.metaModelElementCount() > 0) {
					ModelElementList allSources = new ModelElementList();
					ElementCollection targetCollection = ((ElementCollectionProperty) targetProperty)
							.getValue(true);
					ModelElement2[] allSourceArray = sourceCollection
							.toMetaModelElementArray();
					for (ModelElement2 sourceChild : allSourceArray) {
						allSources.addMetaModelElement(sourceChild);
						if (!targetCollection
								.containsMetaModelElement(sourceChild)) {
							targetCollection.addMetaModelElement(sourceChild);
						}
					}

					targetCollection.reorderMetaModelElements(allSources);
				}
			} else {
				sourceProperty.copyTo(targetProperty, lConversion);
			}
		}
	}

	/**
	 * Joins the mapping's instance ids in sorted order, each followed by a semicolon, so the same
	 * set of ids gives the same key in any order: ids b and a give a;b;. Returns null when there
	 * are no instances, and the ids must be mutually comparable for the sort.
	 */
	private String buildSortedKey(BaggageModel mapping) {
		BaggageInstanceList instances = mapping.getInstances(false);
		if (instances == null || instances.metaModelElementCount() == 0) {
			return null;
		}
		ArrayList allInstances = new ArrayList();
		BaggageInstanceElement[] baggageArray = instances.getElements();
		for (BaggageInstanceElement mappedInstance : baggageArray) {
			allInstances.add(mappedInstance.getInstanceId());
		}
		Collections.sort(allInstances);
		StringBuffer keyBuffer = new StringBuffer();
		for (Iterator id = allInstances.iterator(); id.hasNext();) {
			keyBuffer.append(id.next()).append(";");
		}
		return keyBuffer.toString();
	}

	/**
	 * Extracts the two ends of the four relationship shapes handled here; anything else yields a
	 * pair of nulls, which resolveEndpoints treats as unresolved.
	 */
	private static BaggagePair endpointsOf(ModelElement2 element) {
		if (element instanceof TwoEndedRelationship) {
			return new BaggagePair(((TwoEndedRelationship) element)
					.getFromModelElement(),
					((TwoEndedRelationship) element)
							.getToModelElement());
		} else if (element instanceof ChartRelationship) {
			return new BaggagePair(((ChartRelationship) element)
					.getSource(), ((ChartRelationship) element)
					.getTarget());
		} else if (element instanceof ParentChildRelationship) {
			return new BaggagePair(((ParentChildRelationship) element).parent,
					((ParentChildRelationship) element).child);
		} else if (element instanceof SpecialRelationship) {
			return new BaggagePair(((SpecialRelationship) element).parent,
					((SpecialRelationship) element).child);
		} else {
			return new BaggagePair(null, null);
		}
	}

	/**
	 * Sets the ends of a relationship element and attaches its DeployedObject presentation, doing
	 * the same wiring as the end of applyMapping's element branch, except that ChartRelationship
	 * ends are set only when non-null. Each end is attached to the presentation found for it on
	 * the presentation's own diagram, and an end with none there stays unattached.
	 */
	private static void applyEndpoints(ModelElement2 element,
			DiagramElement2 oldPresentation, ModelElement2 aOldNode,
			ModelElement2 aNewNode) {
		if (element instanceof SimpleRelationshipModel) {
			if (aOldNode instanceof RelationEndpoint) {
				((SimpleRelationshipModel) element)
						.setSource((RelationEndpoint) aOldNode);
			}
			if (aNewNode instanceof RelationEndpoint) {
				((SimpleRelationshipModel) element)
						.setTarget((RelationEndpoint) aNewNode);
			}
		} else if (element instanceof ModelLink) {
			if (aOldNode instanceof RelationEndpoint) {
				((ModelLink) element).getFrom().add(
						(RelationEndpoint) aOldNode);
			}
			if (aNewNode instanceof RelationEndpoint) {
				((ModelLink) element).getTo().add(
						(RelationEndpoint) aNewNode);
			}
		} else if (element instanceof ChartRelationship) {
			if (aOldNode != null) {
				((ChartRelationship) element).setSource(aOldNode);
			}
			if (aNewNode != null) {
				((ChartRelationship) element).setTarget(aNewNode);
			}
		}

		if (oldPresentation instanceof DeployedObject) {
			Diagram diagram = oldPresentation.getDiagram();

			if (aOldNode != null) {
				DiagramElement2 fromPresentation = diagram
						.findElement(aOldNode);
				if (fromPresentation instanceof ChildElement) {
					((DeployedObject) oldPresentation)
							.attach((ChildElement) fromPresentation);
				} else if (fromPresentation instanceof DeployedObject) {
					((DeployedObject) oldPresentation)
							.attach((DeployedObject) fromPresentation);
				}
			}
			if (aNewNode != null) {
				DiagramElement2 toPresentation = diagram
						.findElement(aNewNode);
				if (toPresentation instanceof ChildElement) {
					((DeployedObject) oldPresentation)
							.attachEnd((ChildElement) toPresentation);
				} else if (toPresentation instanceof DeployedObject) {
					((DeployedObject) oldPresentation)
							.attachEnd((DeployedObject) toPresentation);
				}
			}
		}
	}
}
