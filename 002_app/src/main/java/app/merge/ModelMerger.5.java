package app.merge;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import app.diagram.UseCaseDescriptionFile;
import app.util.Logger2;
import app.project.ElementHolder;
import app.project.Project;
import app.project.RelationUtil;
import app.reference.CollectionReferenceFactory;
import app.reference.CopyFromReferenceFactory;
import app.reference.ElementReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.reference.TextReferenceFactory;
import app.registry.TrackedTypes;
import app.storage.ProjectFiles;
import app.workitem.transit.Action;
import app.workitem.transit.ActionList;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.Condition;
import app.workitem.transit.ConditionList;
import app.workitem.transit.ConditionModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.HtmlStringModelProperty;
import app.workitem.transit.HtmlText;
import app.workitem.transit.LinkedModelElement;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelNode;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ProfileResolver;
import app.workitem.transit.RDCImage;
import app.workitem.transit.RDImage;
import app.workitem.transit.ReferencedByList;
import app.workitem.transit.Rule;
import app.workitem.transit.RuleActionValue;
import app.workitem.transit.RuleConditionValue;
import app.workitem.transit.RuleList;
import app.workitem.transit.StereotypeFormats;
import app.workitem.transit.TaggedValue;
import app.workitem.transit.TaggedValueContainerImpl;
import app.workitem.transit.TaggedValueContainerModel;
import app.workitem.transit.TaggedValueHolder;

/**
 * Functions for merging referenced elements.
 */
public class ModelMerger {
	private MergeState cache = new MergeState();

	/**
	 * Merge elements referenced by the given element.
	 */
	private void mergeBranch(ModelRepository repository, ElementMerger merger, DuplicateFilter filter, Hashtable visited, Project target, Project source, ElementMapping mapping, String id) {
		// Each source id is merged at most once per mapping, however many paths reach it.
		if (mapping.getState().visitedIds.containsKey(id)) {
			return;
		}

		// The id is marked as visited before any recursion, so cycles end here: a Condition leads
		// to its ConditionModel, which leads back to the Condition. Only the key is read; the
		// stored value is never used.
		mapping.getState().visitedIds.put(id, mapping.getState().visitedIds);
		
		ModelElement2 mee = (ModelElement2) mapping.getState().sourceElements.get(id);
		ModelElement2 tgte = (ModelElement2) mapping.getState().targetElements.get(id);

		/* process mee children which have the same model type such as condition model node */
		if (mee instanceof ConditionModel) {
			ConditionModel conditionModel = (ConditionModel) mee;
			ActionList vr1 = conditionModel.getActions(false);
			if (vr1 != null) {
				Iterator it = vr1.elementIterator();
				if (it != null) {
					while (it.hasNext()) {
						Object o = it.next();
						if (o instanceof Action) {
							processUnvisited(repository, merger, filter, visited, target, source, mapping, ((Action) o).getId());
						}
					}
				}
			}

			ConditionList vr2 = conditionModel.getConditions(false);
			if (vr2 != null) {
				Iterator it = vr2.elementIterator();
				if (it != null) {
					while (it.hasNext()) {
						Object o = it.next();
						if (o instanceof Condition) {
							processUnvisited(repository, merger, filter, visited, target, source, mapping, ((Condition) o).getId());
						}
					}
				}
			}

			RuleList vr3 = conditionModel.getRules(false);
			if (vr3 != null) {
				Iterator it = vr3.elementIterator();
				if (it != null) {
					while (it.hasNext()) {
						Object o = it.next();
						if (o instanceof Rule) {
							processUnvisited(repository, merger, filter, visited, target, source, mapping, ((Rule) o).getId());
						}
					}
				}
			}
		}
		else if (mee instanceof Condition) {
			processReferencedBy(repository, merger, filter, visited, target, source, mapping, mee, "conditions");
		}
		else if (mee instanceof Action) {
			processReferencedBy(repository, merger, filter, visited, target, source, mapping, mee, "actions");
		}
		else if (mee instanceof Rule) {
			processReferencedBy(repository, merger, filter, visited, target, source, mapping, mee, "rules");
		}
		else if (mee instanceof RuleConditionValue) {
			processReferencedBy(repository, merger, filter, visited, target, source, mapping, mee, "ruleConditionValues");
		}
		else if (mee instanceof RuleActionValue) {
			processReferencedBy(repository, merger, filter, visited, target, source, mapping, mee, "ruleActionValues");
		}
		
		ArrayList stereotypeCache = null;
		// check for shared stereotype
		if (tgte == null && "Stereotype".equals(mee.getModelType()) && isRequirementType(mee)) {
			tgte = ModelProperty2.findStereotype(repository, mee.getName(), mee.getModelPropertyAsString("baseType"));

			// correct all factories referencing this element
			if (tgte != null) {
				ReferencedByList[] refArray = mee.toReferencedByArray();
				if (refArray != null) {
					int rll = refArray.length;
					for (int j = 0; j < rll; j++) {
						refArray[j].moved(tgte);
						
						ReferencedByList rl = refArray[j];
						if (rl instanceof RevisionReferenceFactory) {
							RevisionReferenceFactory rrf = (RevisionReferenceFactory) rl;
							
							// A ChartRelationship end is re-pointed only if the found stereotype
							// does not already list that relationship on the same end. Otherwise
							// it would be linked twice.
							boolean set = true;
							ModelElement2 mee2 = rrf.getElement();
							if (mee2 instanceof ChartRelationship) {
								String id2 = mee2.getId();
								
								if ("from".equals(rrf.getPropertyName())) {
									Iterator tcri = tgte.fromChartRelationshipIterator();
									if (tcri != null) {
										while (set && tcri.hasNext()) {
											set = !id2.equals(((ChartRelationship) tcri.next()).getId());
										}
									}
								}
								else if ("to".equals(rrf.getPropertyName())) {
									Iterator tcri = tgte.toChartRelationshipIterator();
									if (tcri != null) {
										while (set && tcri.hasNext()) {
											set = !id2.equals(((ChartRelationship) tcri.next()).getId());
										}
									}
								}
							}

							if (set) {
								rrf.getElement().setModelPropertyAsMetaModelElement(rrf.getPropertyName(), tgte);
							}
						}
						else if (rl instanceof TextReferenceFactory) {
							TextReferenceFactory trf = (TextReferenceFactory) rl;
							trf.getElement().setModelPropertyAsTextMetaModelElement(trf.getPropertyName(), tgte);
						}
						else if (rl instanceof CopyFromReferenceFactory) {
							CopyFromReferenceFactory cfrf = (CopyFromReferenceFactory) rl;
							ModelElement2 tgte2 = cfrf.getElement();
							String propName = cfrf.getPropertyName();
							ElementCollection ec = tgte2.getModelPropertyAsMetaModelElementCollection(propName);
							// The old index is taken before removal, so the replacement keeps its
							// place in the collection. An index of -1 means the element was not
							// found, and the replacement is appended.
							int location = ec.indexOfMetaModelElement(mee);
							ModelProperty mp = tgte2.getModelPropertyByName(propName);
							if (mp instanceof ModelProperty2) {
								ModelProperty2 mp2 = (ModelProperty2) mp;
								boolean set = mp2.isRemovalAllowed();
								// Removal is enabled only for this call. The previous setting is
								// restored in finally, even if the removal throws.
								mp2.setRemovalAllowed(true);
								
								try {
									ec.removeMetaModelElement(mee);
								}
								finally {
									mp2.setRemovalAllowed(set);
								}
							}
							else {
								ec.removeMetaModelElement(mee);
							}
							
							if (location >= 0) {
								ec.addMetaModelElement(tgte, location);
							}
							else {
								ec.addMetaModelElement(tgte);
							}
	
							// Owners of ModelProperty2 collections are remembered so their tagged
							// values can be re-bound once tgte has been merged.
							if (mp instanceof ModelProperty2) {
								if (stereotypeCache == null) {
									stereotypeCache = new ArrayList(50);
								}
								stereotypeCache.add(tgte2);
							}
						}
					}
				}
			}
		}
		
		if (tgte != null) {
			// mergeInto runs before the tagged-value pass below, so the definition lookup sees
			// tgte in its merged state.
			mergeInto(tgte, mee, merger, repository, filter, visited, target, source, mapping);
			
			if (stereotypeCache != null) {
				Iterator iter = stereotypeCache.iterator();
				while (iter.hasNext()) {
					ModelElement2 me = (ModelElement2) iter.next();
					
					TaggedValueContainerModel tvcm = (TaggedValueContainerModel) me.getModelPropertyAsCompositeMetaModelElement("taggedValues");
					if (tvcm != null) {
						Iterator tvcmi = tvcm.childIterator("TaggedValue");
						if (tvcmi != null) {
							while (tvcmi.hasNext()) {
								TaggedValueHolder atv = (TaggedValueHolder) tvcmi.next();
								
								TaggedValue tv = atv.getTaggedValue();
								if (tv != null) {
									// Only tagged values owned by tgte are re-bound, to tgte's
									// definition with the same nickname. A value that already is
									// that definition is left alone.
									if (tgte == tv.getOwner()) {
										ModelNode mn = ((ModelElement3) tgte).getTaggedValueDefinitions();
										if (mn != null) {
											ModelElement2 tmee = mn.getChildByName(tv.getNickname());
											if (tmee != null && tmee != tv) {
												atv.setTaggedValue((TaggedValue) tmee);
											}
										}
									}
								}
							}
						}
					}
				}
			}
			
			if (TrackedTypes.getInstance().isTracked(tgte)) {
				target.getTracker().track(tgte);
			}
		}
		else {
			/*
			 * A data type that the repository already holds under the same type and name
			 * is not added again.
			 */
			if (!"DataType".equals(mee.getModelType()) || repository.findElement(mee.getModelType(), mee.getName()) == null) {
				addElement(repository, mee, visited, target, source, mapping);
			}
			
			if (TrackedTypes.getInstance().isTracked(mee)) {
				target.getTracker().track(mee);
			}
		}
	}

	/**
	 * This follows only the first owner held under the given collection property, and only if that
	 * owner is a ConditionModel. Other referrers are not followed.
	 */
	private void processReferencedBy(ModelRepository repository, ElementMerger merger, DuplicateFilter filter, Hashtable visited, Project target, Project source, ElementMapping mapping, ModelElement2 element, String propertyName) {
		Iterator it = element.referencedByIterator();
		if (it != null) {
			boolean set = false;
			while (!set && it.hasNext()) {
				Object o = it.next();
				if (o instanceof CollectionReferenceFactory) {
					CollectionReferenceFactory acrf = (CollectionReferenceFactory) o;
					if (propertyName.equals(acrf.getPropertyName())) {
						set = true;
						
						ModelElement2 me = acrf.getElement();
						if (me instanceof ConditionModel) {
							processUnvisited(repository, merger, filter, visited, target, source, mapping, ((ConditionModel) me).getId());
						}
					}
				}
			}
		}
	}
	
	private void processUnvisited(ModelRepository repository, ElementMerger merger, DuplicateFilter filter, Hashtable visited, Project target, Project source, ElementMapping mapping, String id) {
		// Ids outside the source set are ignored, even when they appear as children or owners.
		if (mapping.getState().sourceElements.containsKey(id) && !mapping.getState().visitedIds.containsKey(id)) {
			mergeBranch(repository, merger, filter, visited, target, source, mapping, id);
		}
	}

	/**
	 * The nickname is tested, not the model type.
	 */
	private boolean isRequirementType(ModelElement2 element) {
		boolean requirement = false;
		
		String type = element.getNickname();
		if ("UseCase".equals(type) || "Context".equals(type) || "requirement".equals(type) || "Case Story".equals(type)) {
			requirement = true;
		}
		
		return requirement;
	}

	private void addElement(ModelRepository repository, ModelElement2 element, Hashtable visited, Project target, Project source, ElementMapping mapping) {
		String id = element.getId();
		// Already mapped into the target, so it is not added twice.
		if (mapping.getState().targetElements.get(id) != null) {
			return;
		}
		
		// The element is registered before its parent is handled. If a recursive call reaches it
		// again, it returns at the check above.
		mapping.getState().targetElements.put(id, element);
		visited.put(element, this);
		
		ModelElement2 newParentElement = null;
		ModelElement2 parentElement = element.getParent();
		if (parentElement != null) {
			newParentElement = (ModelElement2) mapping.getState().targetElements.get(parentElement.getId());
			// The parent itself is added when it has no target counterpart, or when the element or
			// that counterpart cannot be modified. The element then stays under its own source
			// parent.
			if (newParentElement == null || !newParentElement.canModify() || !element.canModify()) {
				addElement(repository, parentElement, visited, target, source, mapping);
			}
			else {
				// Renaming happens only when an operation joins a target parent that is not itself
				// being added. For example, "get" clashing with an existing "get" is tried as
				// "get2", then "get3", until a free name is found.
				if (!visited.containsKey(parentElement) && "Operation".equals(element.getModelType())) {
					int count = newParentElement.childrenCount("Operation");
					if (count > 0) {
						ArrayList al = new ArrayList(count);
						Iterator ni = newParentElement.childIterator("Operation");
						while (ni.hasNext()) {
							ModelElement2 me2 = (ModelElement2) ni.next();
							al.add(ArrayUtil.createKey(me2, true, me2.getNickname()));
						}

						// give the operation a numbered name that its new parent does not hold yet
						if (al.contains(ArrayUtil.createDefaultKey(element, true))) {
							String nick = element.getNickname();
							int index = 2;
							String name;
							do {
								name = new StringBuffer(nick).append(index++).toString();
							} while (al.contains(ArrayUtil.createKey(element, true, name)));
							
							element.setName(name);
							element.setNickname(name);
						}
					}
				}
				
				boolean add = true;
				
				// A tagged value is not added if its new parent already holds a
				// TaggedValueDefinition with the same nickname. An empty nickname matches a
				// definition with an empty nickname.
				if (element instanceof TaggedValue && newParentElement instanceof ModelNode) {
					// check for tagged value definition
					Iterator tvdi = newParentElement.childIterator("TaggedValueDefinition");
					if (tvdi != null) {
						String nick = element.getNickname();
						while(add && tvdi.hasNext()) {
							ModelElement2 tvd = (ModelElement2) tvdi.next();
							String tvdn = tvd.getNickname();
							if (tvdn != null && tvdn.length() != 0) {
								if (tvdn.equals(nick)) {
									add = false;
								}
							}
							else if (nick == null || nick.length() == 0) {
								add = false;
							}
						}
					}
				}
				
				if (add) {
					newParentElement.addChild(element);
				}
			}
		}
		
		// detach child elements that should be added to project
		detachChildren(element, visited, mapping);
		
		// An element that something references through an element or collection reference factory
		// has its references remapped instead of being adopted.
		boolean adopt = true;
		Iterator it = element.referencedByIterator();
		if (it != null) {
			while (adopt && it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof ElementReferenceFactory || obj instanceof CollectionReferenceFactory) {
					adopt = false;
				}
			}
		}
		
		if (adopt) {
			adoptElement(repository, element, mapping);
		}
		else if (mapping.getState() != null) {
			remapReferences(element, mapping);
		}
		
		collectResourceFiles(element, target, source, null);
	}
	
	private void detachChildren(ModelElement2 element, Hashtable visited, ElementMapping mapping) {
		ModelElement2[] children = element.toChildrenArray();
		if (children != null) {
			int length = children.length;
			for (int i = 0; i < length; i++) {
				if (!visited.containsKey(children[i])) {
					String id = children[i].getId();
					if (mapping.getState().targetElements.containsKey(id)) {
						mapping.getState().detachedParents.put(children[i], element);
						element.removeChild(children[i]);
					}
					else {
						detachChildren(children[i], visited, mapping);
					}
				}
				else {
					detachChildren(children[i], visited, mapping);
				}
			}
		}
	}

	/**
	 * Copy the properties of sourceElement into targetElement.
	 */
	protected void mergeInto(ModelElement2 targetElement, ModelElement2 sourceElement, ElementMerger merger, ModelRepository repository, DuplicateFilter filter, Hashtable visited, Project target, Project source, ElementMapping mapping) {
		// The target is changed only if the filter includes it, if its repository flag is 1, or if
		// it is a TaggedValueContainerImpl.
		if (!filter.isIncluded(targetElement.getId()) && targetElement.getAddToRepository() != 1 && !(targetElement instanceof TaggedValueContainerImpl)) {
			// do not change the element
			return;
		}
		
		if (!isMergeable(targetElement)) {
			// do not change the element
			return;
		}

		// merge relevant properties
		targetElement.setName(sourceElement.getName());

		// merge quality score
		int trs = targetElement.getModelPropertyAsInt("qualityScore");
		int srs = sourceElement.getModelPropertyAsInt("qualityScore");

		ModelProperty[] tlmp = targetElement.toModelPropertyArray();
		int tlmpl = (tlmp == null ? 0 : tlmp.length);

		ModelProperty[] slmp = sourceElement.toModelPropertyArray();
		int slmpl = (slmp == null ? 0 : slmp.length);

		// Properties are paired by position, which is only meaningful when both arrays have the
		// same length. On a mismatch only the name is copied, and the mismatch is logged.
		if (tlmpl == slmpl) {
			for (int i = 0; i < tlmpl; i++) {
				merger.mergeProperty(tlmp[i], slmp[i], filter);
			}

			// force copying of HTML documentation
			ModelProperty mp = targetElement.getModelPropertyByName("documentation");
			if (mp instanceof HtmlStringModelProperty) {
				targetElement.setModelPropertyAsHTMLString("documentation", sourceElement.getModelPropertyAsHTMLString("documentation", false));
			}
		}
		else {
			Logger2.error("Model property count not match in merge: " + targetElement.getName() + ", " + targetElement.getModelType());
		}
		
		collectResourceFiles(targetElement, target, source, sourceElement);
		
		// Two differing non-negative scores become -1, so 3 against 5 gives -1. A target score of
		// -1 is never replaced. Any other differing pair takes the source score, so 3 against -2
		// gives -2.
		if (trs != srs) {
			if (trs >= 0 && srs >= 0) {
				targetElement.setModelPropertyAsInt("qualityScore", -1);
			}
			else if (trs != -1) {
				targetElement.setModelPropertyAsInt("qualityScore", srs);
			}
		}
		
		ModelElement2 parentElement = targetElement.getParent();
		ModelElement2 parentElement2 = sourceElement.getParent();
		if (parentElement2 == null) {
			// A source element detached in addElement no longer has a parent, so its former parent
			// is taken from detachedParents.
			parentElement2 = (ModelElement2) mapping.getState().detachedParents.get(sourceElement);
		}
		
		// a tagged value whose owner differs keeps its current parent
		if (parentElement != parentElement2 && targetElement instanceof TaggedValue) {
			ModelElement3 tvp1 = ((TaggedValue) targetElement).getOwner();
			ModelElement3 tvp2 = ((TaggedValue) sourceElement).getOwner();
			if (tvp1 != null && tvp2 != null) {
				String id1 = tvp1.getId();
				String id2 = tvp2.getId();
				
				if (!id1.equals(id2)) {
					parentElement2 = parentElement;
				}
			}
		}
		
		boolean move = false;
		// Parents are compared by id, not identity, because they come from different projects.
		if (parentElement == null) {
			move = parentElement2 != null;
		}
		else if (parentElement2 == null) {
			move = true;
		}
		else {
			move = !parentElement.getId().equals(parentElement2.getId());
		}
		
		if (move) {
			if (parentElement2 == null) {
				parentElement.removeChild(targetElement);
			}
			else {
				// find parent in target
				if (parentElement != null) {
					parentElement.removeChild(targetElement);
				}
				
				ModelElement2 newParent = merger.findTarget(parentElement2);
				if (newParent == null) {
					// The source parent has no target counterpart, so it is added to the target
					// first and the element is attached under it.
					addElement(repository, parentElement2, visited, target, source, mapping);
					parentElement2.addChild(targetElement);
				}
				else {
					newParent.addChild(targetElement);
				}
			}
		}
		
		remapSubDiagrams(sourceElement, targetElement, mapping);
	}
	

	/**
	 * A LinkedModelElement is mergeable only if none of its relations points to an ElementInfo.
	 * Profile model types and workflow states are never merged.
	 */
	private boolean isMergeable(ModelElement2 element) {
		boolean mergeable = true;
		
		if (element instanceof LinkedModelElement) {
			ElementHolder[] eh = RelationUtil.getRelations(element);
			if (eh != null && eh.length > 0) {
				int q = eh.length;
				for (int i = 0; mergeable && i < q; i++) {
					mergeable = !(eh[i].getElement() instanceof ElementInfo);
				}
			}
		}
		else {
			if (ProfileResolver.getProfileModelTypes().contains(element.getModelType())) {
				mergeable = false;
			}
			else if ("WFDStateContainer".equals(element.getModelType())) {
				mergeable = false;
			}
			else if ("WFDState".equals(element.getModelType())) {
				mergeable = false;
			}
		}
		
		return mergeable;
	}
	
	/**
	 * Look at model element properties and at the source model element to gather the list of 
	 * files that need to be copied into the target project.
	 */
	private void collectResourceFiles(ModelElement2 element, Project target, Project source, ModelElement2 sourceElement) {
		ProjectFiles targetFiles = target.getConfig();
		ProjectFiles sourceFiles = source.getConfig();

		if (!addVisioModelFiles(element, targetFiles, sourceFiles)) {
			if (!linkDiagramReference(element, targetFiles, sourceFiles)) {
				/*
				 * Copy across extra property files for specific cases where we want to 
				 * copy more than just the UI file.
				 */
				String type = element.getModelType();
				if ("UseCase".equals(type)) {
					ModelElement2 usecase = element.getModelPropertyAsCompositeMetaModelElement("UseCaseDescription");
					if (usecase != null) {
						copyFile(sourceFiles, targetFiles, UseCaseDescriptionFile.getFileName(usecase.getId()));
					}
					
					ElementCollection ecl = element.getModelPropertyAsCompositeMetaModelElementCollection("alternativeUseCaseDescriptions");
					if (ecl != null) {
						Iterator it = ecl.metaModelElementIterator();
						while (it != null && it.hasNext()) {
							ModelElement2 usecase2 = (ModelElement2) it.next();
							copyFile(sourceFiles, targetFiles, UseCaseDescriptionFile.getFileName(usecase2.getId()));
						}
					}
				}
				else if ("Stereotype".equals(type)) {
					String iconPath = element.getModelPropertyAsString("iconPath");
					if (iconPath != null && iconPath.length() > 0) {
						copyFile(sourceFiles, targetFiles, iconPath);
					}
				} else if ("RDImage".equals(type)) {
					RDImage imageElement = (RDImage) element;
					String extension = imageElement.getExtension();
					if (extension != null) {
						copyFile(sourceFiles, targetFiles, RDImage.getImageFileName(imageElement.getId(), extension));
					}
				}
				else if ("RDCImage".equals(type)) {
					RDCImage rdImage = (RDCImage) element;
					String extension = rdImage.getExtension();
					if (extension != null) {
						copyFile(sourceFiles, targetFiles, RDImage.getImageFileName(rdImage.getId(), extension));
					}
				}
			}
		}
		
		collectModelShapes(element, targetFiles, sourceFiles);
		
		if (sourceElement == null) {
			// add html files
			copyFile(sourceFiles, targetFiles, HtmlText.getFileName(element.getId(), "documentation"));
	
			String type = element.getModelType();
			if ("Stereotype".equals(type)) {
				copyFile(sourceFiles, targetFiles, StereotypeFormats.calFormatsTempFilePath(element));
			}
		}
	}

	/**
	 * For a VisioModel with id "abc", this copies "abc.emf", "abc.png" and "abc.vsd". Returning
	 * true skips the other type-specific file copying.
	 */
	private boolean addVisioModelFiles(ModelElement2 element, ProjectFiles targetConfig, ProjectFiles sourceConfig) {
		boolean handled = false;
		String type = element.getModelType();
		if ("VisioModel".equals(type)) {
			String id = element.getId();
			
			StringBuffer emfPath = new StringBuffer(id);
			emfPath.append(".emf");
			copyFile(sourceConfig, targetConfig, emfPath.toString());

			StringBuffer pngPath = new StringBuffer(id);
			pngPath.append(".png");
			copyFile(sourceConfig, targetConfig, pngPath.toString());

			StringBuffer filePath = new StringBuffer(id);
			filePath.append(".vsd");
			copyFile(sourceConfig, targetConfig, filePath.toString());
			
			handled = true;
		}
		
		return handled;
	}
	
}
