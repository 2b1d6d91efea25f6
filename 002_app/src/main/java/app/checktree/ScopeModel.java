/*
 * Holds a scope choice: the whole project, chosen diagrams, or chosen packages. It gathers the
 * model elements inside that scope that match given type specs. Callers set the scope, feed the
 * chosen diagrams or packages through updateDiagrams or updateElements, and can test isValid
 * before calling collect or collectElements. These dispatch on the scope to a project-wide,
 * diagram-based or package-subtree search. Each search advances a shared JProgressBar by the
 * partition it is given. deriveFilterTypes works the other way, building type specs from the types
 * found below chosen packages. The static stereotype matchers test a proxy or element against a
 * StereotypeSpec.
 */
package app.checktree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JProgressBar;

import app.diagram.ChartDiagram;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.MatrixDiagram;
import app.diagram.ModelGrid;
import app.workitem.GridDiagramUtil;
import app.crm.ModelScopeHelper;
import app.crm.StereotypeSpec;
import app.crm.TypeSpec;
import app.util.Logger2;
import app.lookup.ModelLookup;
import app.project.Project;
import app.id.ElementId;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.scope.ElementEntry;
import app.scope.ElementFinder;
import app.workitem.ArtifactDefinition;
import app.workitem.ArtifactElement;
import app.workitem.transit.GenericModel;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRepository;

/**
 * Scope related temporary objects
 *
 */
public class ScopeModel {
	/**
	 * Maps the matrix's stored index 0, 1 or 2 to Project, Diagrams or ModelPackages. Any other
	 * value is logged and treated as Project; for example, 3 yields Project.
	 */
	public static Scope scopeFromMatrix(MatrixDiagram m) {
		switch (m.getScope()) {
		case 0:
			return Scope.Project;
		case 1:
			return Scope.Diagrams;
		case 2:
			return Scope.ModelPackages;
		default:
			Logger2.error("Unknown MatrixDiagram.scope: " + m.getScope());
			return Scope.Project;
		}
	}

	/**
	 * Inverse of scopeFromMatrix. Project and EaProcessSteps both fall to 0, so EaProcessSteps
	 * reads back as Project after a round trip.
	 */
	public static int scopeToMatrixIndex(Scope scope) {
		switch (scope) {
		case Diagrams:
			return 1;
		case ModelPackages:
			return 2;
		default:
			return 0;
		}
	}

	/**
	 * Same index mapping as scopeFromMatrix, read from the chart's scope kind instead.
	 */
	public static Scope scopeFromChart(ChartDiagram c) {
		switch (c.getScopeKind()) {
		case 0:
			return Scope.Project;
		case 1:
			return Scope.Diagrams;
		case 2:
			return Scope.ModelPackages;
		default:
			Logger2.error("Unknown ChartDiagram.scope: " + c.getScopeKind());
			return Scope.Project;
		}
	}

	/**
	 * Same encoding as scopeToMatrixIndex, so EaProcessSteps is stored as 0 here too.
	 */
	public static int scopeToChartIndex(Scope scope) {
		switch (scope) {
		case Diagrams:
			return 1;
		case ModelPackages:
			return 2;
		default:
			return 0;
		}
	}

	/**
	 * When true, project and package collection spans every repository from
	 * GridDiagramUtil.getReferencedProjects (the repository, then its linked projects). When
	 * false, it uses only the given repository or the
	 * diagram's own project.
	 */
	private boolean includeChildren = true;
	private boolean strictMode = false;

	public void setStrictMode(boolean strictMode) {
		this.strictMode = strictMode;
	}

	public boolean getStrictMode() {
		return strictMode;
	}

	/**
	 * Changing the scope keeps the stored diagrams and elements, so they apply again if the scope
	 * is switched back.
	 */
	public void setScope(Scope scope) {
		this.scope = scope;
	}
	/**
	 * May be null, which isValid reports as invalid. collectElements needs it non-null, because a
	 * switch on a null enum throws NullPointerException.
	 */
	private Scope scope;



	public Scope getScope() {
		return scope;
	}

	/**
	 * Also governs the diagram search: when false, only elements belonging to the diagram
	 * project's own model, compared by identity, are kept.
	 */
	public void setIncludeChildren(boolean include) {
		this.includeChildren = include;
	}



	/**
	 * Diagrams and elements start null, so isValid is false for every scope but Project until they
	 * are set.
	 */
	public ScopeModel(Scope scope) {
		this.scope = scope;
	}

	/**
	 * Set scope intermediate {@link Diagram}s. Used if {@link #scope} is {@link Scope#Diagrams}
	 * @param diagrams - Array of {@link Diagram}
	 * @return true if content of the array changed
	 */
	public boolean updateDiagrams(Diagram[] diagrams) {
		boolean dirty = false;
		int newLen = 0;
		int oldLen = 0;

		Diagram[] oldDiagrams = this.diagrams;
		// Null and an empty array both count as length 0, so replacing null with an empty array
		// reports no change.
		oldLen = (oldDiagrams==null ? 0 : oldDiagrams.length);
		newLen = (diagrams==null ? 0 : diagrams.length);
		// Stored by reference before the comparison, so later changes to the caller's array show
		// through getDiagrams.
		this.diagrams = diagrams;
		if (oldLen != newLen) {
			dirty = true;
		} else {
			for (int i=0; i<oldLen; i++) {
				// Compares pairwise in order, so the same diagrams reordered count as a change:
				// [A,B] replaced by [B,A] is dirty. The old entries must be non-null.
				if (!oldDiagrams[i].equals(diagrams[i])) {
					dirty = true;
					break;
				}
			}
		}

		return dirty;

	}

	/**
	 * Same change test as updateDiagrams, here for the packages used by the ModelPackages and
	 * EaProcessSteps scopes.
	 */
	public boolean updateElements(MetaModelProxy[] elements) {
		boolean dirty = false;
		int newLen = 0;
		int oldLen = 0;

		MetaModelProxy[] oldElements = this.elements;
		oldLen = (oldElements==null ? 0 : oldElements.length);
		newLen = (elements==null ? 0 : elements.length);
		this.elements = elements;
		if (oldLen != newLen) {
			dirty = true;
		} else {
			for (int i=0; i<oldLen; i++) {
				if (!oldElements[i].equals(elements[i])) {
					dirty = true;
					break;
				}
			}
		}

		return dirty;
	}

	/**
	 * List of selected {@link Diagram}s, used for {@link #scope} {@link Scope#Diagrams}
	 * @return Diagram[]
	 */
	public Diagram[] getDiagrams() {
		return diagrams;
	}

	/**
	 * List of selected {@link MetaModelProxy}s, used for
	 * {@link #scope} {@link Scope#ModelPackages}
	 * @return MetaModelProxy[]
	 */
	public MetaModelProxy[] getElements() {
		return elements;
	}

	private Diagram[] diagrams;
	private MetaModelProxy[] elements;

	/**
	 * Collect intermediate element list
	 * @param filter {@link TypeSpec} which have to match element
	 * @param modelRepository {@link ModelRepository} which may contain matched elements.
	 *  Used for fetching intermediate items for checking if element
	 *  comply to {@link #scope} or to collect all objects for {@link Scope#Project}
	 *  scope.
	 * @param progressBar {@link JProgressBar} used for scope collecting progress visualization
	 * @param progressPartition progress amount added to the bar
	 * @return Collected elements which have to match criteria
	 */
	/**
	 * Whether the scope can be used: a project scope always, a diagram or package scope once
	 * diagrams or packages are chosen for it.
	 */
	public boolean isValid() {
		if (scope == null)
			return false;
		switch (scope) {
		case Diagrams:
			return diagrams != null && diagrams.length > 0;
		case ModelPackages:
		case EaProcessSteps:
			return elements != null && elements.length > 0;
		default:
			// Only Project reaches this branch, and scope is known non-null here, so Project is
			// always valid.
			return scope != null;
		}
	}

	/**
	 * The elements of a chart axis' headers: those of the scope of each header's model type, and
	 * the elements the element headers name themselves, each once, in header order.
	 */
	public MetaModelProxy[] collect(ModelRepository modelRepository, app.chart.ChartHeaderSpec[] headers,
			JProgressBar progressBar, int progressPartition) {
		Collection<TypeSpec> types = new ArrayList<TypeSpec>();
		Collection<MetaModelProxy> instances = new ArrayList<MetaModelProxy>();
		// Headers must be non-null. Instance headers contribute their own element directly, while
		// every other kind contributes a type spec searched through the scope.
		for (app.chart.ChartHeaderSpec header : headers) {
			if (header.getKind() == app.chart.ChartHeaderSpec.Kind.Instance) {
				instances.add(header.getElement().getMetaModelProxy());
			} else {
				types.add(header.getTypeSpec());
			}
		}
		// Insertion-ordered set: scope results come first, then instance elements. Duplicates by
		// equals are dropped, so an instance also found by type keeps its earlier position.
		Set<MetaModelProxy> found = new java.util.LinkedHashSet<MetaModelProxy>();
		// With only instance headers, no scope search runs and the progress bar is not advanced.
		if (!types.isEmpty()) {
			MetaModelProxy[] typed = collectElements(modelRepository, types.toArray(new TypeSpec[types.size()]),
					progressBar, progressPartition);
			// Null comes from the default branch of collectElements.
			if (typed != null) {
				found.addAll(java.util.Arrays.asList(typed));
			}
		}
		found.addAll(instances);
		return found.toArray(new MetaModelProxy[found.size()]);
	}

	public MetaModelProxy[] collectElements(ModelRepository modelRepository, TypeSpec[] filter, JProgressBar progressBar, int progressPartition) {
		switch(scope) {
		case Diagrams:
			return collectFromDiagrams(getDiagrams(), modelRepository.getProject(), filter, progressBar, progressPartition);
		case ModelPackages:
		case EaProcessSteps:
			// This is the stored elements array itself, so the definition proxies written into it
			// below remain after this call returns.
			MetaModelProxy[] refs = getElements();
			boolean hasArtifactType = false;
			if (refs != null) {
				for (int i=0;i<refs.length;i++) {
					MetaModelProxy ref = refs[i];
					String modelType = ref.getModelType();

					// Refs of an artifact-definition model type whose object is really an
					// ArtifactElement are replaced by their definition's proxy. This switches the
					// package search to typed fetching.
					if ("EAWorkItemDiagramArtifactDefinition".equals(modelType) ||
						"EAWorkItemDiagramWithDetailArtifactDefinition".equals(modelType) ||
						"EAWorkItemFormArtifactDefinition".equals(modelType) ||
						"EAWorkItemTextArtifactDefinition".equals(modelType) ||
						"EAWorkItemHtmlTextArtifactDefinition".equals(modelType) ||
						"EAWorkItemFileArtifactDefinition".equals(modelType)) {

						if (ref.getMetaModelElement() instanceof ArtifactElement) {
							refs[i] = ((ArtifactElement) ref.getMetaModelElement()).getDefinition().getMetaModelProxy();
							hasArtifactType = true;
						}
					} else if ("EAWorkItemDiagramArtifact".equals(modelType) ||
							"EAWorkItemDiagramWithDetailArtifact".equals(modelType) ||
							"EAWorkItemFormArtifact".equals(modelType) ||
							"EAWorkItemTextArtifact".equals(modelType) ||
							"EAWorkItemHtmlTextArtifact".equals(modelType) ||
							"EAWorkItemFileArtifact".equals(modelType)) {

						// An artifact-typed ref that is an ArtifactDefinition only switches on
						// typed fetching; the ref itself is kept.
						if (ref.getMetaModelElement() instanceof ArtifactDefinition)
							hasArtifactType = true;
					}
				}
			}
			// hasArtifactType becomes true if any ref qualified in either group above, and stays
			// false when refs is null.
			return collectFromModelPackages(refs, modelRepository, filter, hasArtifactType, progressBar, progressPartition);
		case Project:
			return collectFromProject(modelRepository, filter, progressBar, progressPartition);
		default:
			Logger2.error("Non handled ScopeModel.Scope: " + scope);
			return null;
		}
	}

	/**
	 * Collect elements matching scope and filter
	 */
	private MetaModelProxy[] collectFromProject(ModelRepository modelRepository, TypeSpec[] filter, JProgressBar progressBar, int progressPartition) {
		// Remembered so the bar ends exactly at start plus partition, whatever truncation happened
		// in the per-spec steps.
		int progressStart = progressBar.getValue();
		Collection<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
		if (filter != null && filter.length > 0) {

			// Prepare model collections and lookups to reflect project scope
			ModelRepository[] modelRepositories;
			ModelLookup[] modelLookups;
			// One ModelLookup is built per repository, index-aligned with modelRepositories, so
			// the pair at the same index is used together.
			if (includeChildren) {
				// Resolve all related project repositories of the current project
				modelRepositories = GridDiagramUtil.getReferencedProjects(modelRepository, true, false);
				modelLookups = new ModelLookup[modelRepositories.length];
				for (int ix=0;ix<modelLookups.length;ix++) {
					modelLookups[ix] = new ModelLookup(modelRepositories[ix].getProject());
				}
			} else {
				// Check current repository only
				modelRepositories = new ModelRepository[]{modelRepository};
				modelLookups = new ModelLookup[]{new ModelLookup(modelRepository.getProject())};
			}

			// Each spec's share of the partition. For example, 100 over 3 specs gives 33.33 per
			// spec.
			float progressForSpecItem = (float)progressPartition/(float)filter.length;
			for (TypeSpec typeSpec: filter) {
				for (int ix=0;ix<modelRepositories.length;ix++) {
					ModelRepository mr = modelRepositories[ix];
					ModelLookup ml = modelLookups[ix];
					// Generic specs iterate all GenericModel items and leave the finer distinction
					// to matchesElement.
					String modelType = typeSpec.generic ? "GenericModel" : typeSpec.typeName;
					Iterator<MetaModelProxy> it = mr.iterateByType(new String[] { modelType });
					while (it.hasNext()) {
						MetaModelProxy item = it.next();
						// Results are not de-duplicated here. An item matched by several specs, or
						// also returned by buildElements, appears more than once.
						if (typeSpec.matchesElement(item, mr, ml))
							result.add(item);
					}
				}
				// Check typed ModelElement2
				Collection<ModelElement2> elementsToCheckHierarchy = ModelScopeHelper.buildElements(new TypeSpec[]{typeSpec}, modelRepositories, null);
				// Elements that ModelScopeHelper.buildElements returns for this single spec, with
				// no parent ids passed, are appended as well.
				if (elementsToCheckHierarchy.size() > 0) {
					for (ModelElement2 element: elementsToCheckHierarchy) {
						result.add(element.getMetaModelProxy());
					}
				}

				// getValue is an int, so each step truncates. With 33.33 per spec starting at 0,
				// the bar reads 33, 66, 99, and the final set below brings it to 100.
				progressBar.setValue((int)(progressBar.getValue()+progressForSpecItem));
			}
		}
		// Also runs when the filter is null or empty, so the partition is always consumed.
		progressBar.setValue(progressStart+progressPartition);
		return result.toArray(new MetaModelProxy[result.size()]);
	}

	/**
	 * Get all elements involved in selected {@link Diagram}s
	 * @param diagrams - Currently selected scope diagrams.
	 * @param project - Project holding the diagrams
	 */
	private MetaModelProxy[] collectFromDiagrams(Diagram[] diagrams, Project project, TypeSpec[] specs, JProgressBar progressBar, int progressPartition) {
		// Works spec by spec. For each spec it scans diagram shapes, then grid contents, then the
		// project model. contains, a linear search, keeps each proxy once.
		Collection<MetaModelProxy> result = new ArrayList<>();

		// A null specs array yields an empty result, but the bar still advances by the partition.
		if (specs != null) {
			for (TypeSpec spec: specs) {

				// Diagram elements
				if (diagrams != null) {
					for (Diagram d: diagrams) {
						DiagramElement2[] els = d.getDiagramElements();
						if (els != null)
							for (DiagramElement2 el: els) {
							ModelElement2 modelElement = el.getModelElement();
							if (modelElement != null) {
								// The spec must match the shape's model element. Without
								// includeChildren, the element's repository must also be the
								// project model itself, compared by identity.
								if (spec.matches(modelElement) &&
										!result.contains(modelElement.getMetaModelProxy()) &&
										(includeChildren || modelElement.getModelRepository()==project.getProjectModel())) {
									result.add(modelElement.getMetaModelProxy());
								}
							}
						}
						// Grids also contribute what ElementFinder finds for them, but only for a
						// non-generic spec whose type name is among the grid's model types.
						if (d instanceof ModelGrid) {
							boolean supported = false;
							String[] types = ((ModelGrid)d).getModelTypes();
							if (types != null) {
								for (String type: types) {
									if (!spec.generic) {
										if (spec.typeName.equals(type)) {
											supported = true;
											break;
										}
									}
								}
							}
							if (supported) {
								ElementFinder ef = new ElementFinder();
								ElementEntry[] finds = ef.findElementsForGrid((ModelGrid)d, project);
								if (finds != null) {
									// Prepare lookups for repositories
									Map<Project, ModelLookup> contextModelLookups = new HashMap<>();
									// Lookups are created lazily, one per context project, and
									// reused across the finds of this grid. Null elements are
									// skipped.
									for (ElementEntry find: finds) {
										if (find.element != null) {
											// Lazy lookups
											ModelLookup lookup = contextModelLookups.get(find.context);
											if (lookup == null) {
												lookup = new ModelLookup(find.context);
												contextModelLookups.put(find.context, lookup);
											}
											// Each find is matched against its own context's model
											// and lookup. Without includeChildren, the context
											// must be the diagram project itself.
											if (spec.matchesElement(find.element, find.context.getProjectModel(), lookup) &&
													!result.contains(find.element) &&
													(includeChildren || find.context==project)) {
												result.add(find.element);
											}
										}
									}
								}
							}
						}
					}

					// Metamodel elements
					{
						// Collect metaModelElement references of all selected diagrams
						// The meta-model ids are gathered again for every spec. The set keeps each
						// id string once.
						Collection<String> metaModelElementIds = new HashSet<>();
						for (Diagram d: diagrams) {
							DiagramElement2[] shapes = d.getDiagramElements();
							if (shapes != null)
							for (DiagramElement2 shape : shapes) {
								if (shape.getModelElement() != null)
									metaModelElementIds.add(shape.getModelElement().getId());
							}
						}

						// Only the diagram project's own model is iterated here, whatever
						// includeChildren says. An item qualifies when some selected diagram shows
						// an element with its id and the spec matches.
						if (metaModelElementIds.size()>0) {
							ModelRepository projectModel = project.getProjectModel();
							ModelLookup modelLookup = new ModelLookup(project);
							String modelType = spec.generic ? "GenericModel" : spec.typeName;
							Iterator<MetaModelProxy> it = projectModel.iterateByType(new String[] { modelType });
							while (it.hasNext()) {
								MetaModelProxy item = it.next();
								if (metaModelElementIds.contains(item.getId()) &&
										spec.matchesElement(item, projectModel, modelLookup) &&
										!result.contains(item)) {
									result.add(item);
								}
							}
						}
					}
				}
			}
		}
		// The whole partition is added once after all specs, with no per-spec steps.
		progressBar.setValue(progressBar.getValue()+progressPartition);
		return result.toArray(new MetaModelProxy[result.size()]);
	}

	/**
	 * Collect elements below the selected model packages which match the specs
	 * @param refs selected packages
	 * @param hasArtifactTypes if repository elements are fetched as typed elements
	 */
	private MetaModelProxy[] collectFromModelPackages(MetaModelProxy[] refs, ModelRepository modelRepository, TypeSpec[] specs, boolean hasArtifactTypes, JProgressBar progressBar, int progressPartition) {
		Collection<MetaModelProxy> result = new ArrayList<MetaModelProxy>();
		if (specs != null && specs.length > 0) {
			Collection<String> parentNames = null;
			ModelRepository[] modelRepositories;
			ModelLookup[] modelLookups;
			// Same repository and lookup setup as collectFromProject, with the two arrays
			// index-aligned.
			if (includeChildren) {
				modelRepositories = GridDiagramUtil.getReferencedProjects(modelRepository, true, false);
				modelLookups = new ModelLookup[modelRepositories.length];
				for (int ix=0;ix<modelLookups.length;ix++) {
					modelLookups[ix] = new ModelLookup(modelRepositories[ix].getProject());
				}
			} else {
				modelRepositories = new ModelRepository[]{modelRepository};
				modelLookups = new ModelLookup[]{new ModelLookup(modelRepository.getProject())};
			}

			// Ids of the chosen packages. An item is in scope if it, or any of its ancestors,
			// carries one of these ids.
			parentNames = new HashSet<String>();
			if (refs != null) {
				for (int i=0;i<refs.length;i++) {
					parentNames.add(refs[i].getId());
				}
			}
			for (TypeSpec spec: specs) {
				spec.getStereotypeFilter();
				for (int ix=0;ix<modelRepositories.length;ix++) {
					ModelRepository mr = modelRepositories[ix];
					ModelLookup ml = modelLookups[ix];
					String modelType = spec.generic ? "GenericModel" : spec.typeName;
					Iterator<MetaModelProxy> it;
					// With artifact types, items come from getModelElements as typed elements and
					// are wrapped into a proxy list; otherwise the type iterator is used.
					if (hasArtifactTypes) {
						Collection<MetaModelProxy> modelElements = new ArrayList<MetaModelProxy>();
						ModelElement2[] foundElements = mr.getModelElements(new String[]{modelType});
						if (foundElements != null) {
							for (ModelElement2 element: foundElements) {
								modelElements.add(element.getMetaModelProxy());
							}
						}
						it = modelElements.iterator();
					} else {
						it = mr.iterateByType(new String[] { modelType });
					}
					while (it.hasNext()) {
						MetaModelProxy item = it.next();
						MetaModelProxy itemToCheck = item;
						// Walks up through getParentProxy until a chosen id is met or the top is
						// passed. For example, item C under B under chosen A checks C, then B,
						// then A, and is taken if matchesElement holds. A chosen package counts as
						// inside its own scope.
						while (itemToCheck != null) {
							if (parentNames.contains(itemToCheck.getId())) {
								if (spec.matchesElement(item, mr, ml)) {
									result.add(item);
								}
								// Stops at the nearest chosen ancestor whether or not the spec
								// matched, so a failed match is not retried higher up.
								break;
							} else {
								itemToCheck = itemToCheck.getParentProxy();
							}
						}
					}
				}
			}

			// Runs once for all specs after the loop, restricted to the chosen ids. Its elements
			// are appended without de-duplication.
			Collection<ModelElement2> elementsToCheckHierarchy = ModelScopeHelper.buildElements(specs, modelRepositories, parentNames);
			if (elementsToCheckHierarchy.size() > 0) {
				for (ModelElement2 element: elementsToCheckHierarchy) {
					result.add(element.getMetaModelProxy());
				}
			}
		}
		// The bar advances by the whole partition even when specs is null or empty.
		progressBar.setValue(progressBar.getValue()+progressPartition);
		return result.toArray(new MetaModelProxy[result.size()]);
	}

	/**
	 * Builds type specs for what lies below the given packages. Each descendant's distinct model
	 * type becomes a plain spec, each GenericModel's generic type becomes a generic spec, and the
	 * types from filterApplicable are added too.
	 */
	public TypeSpec[] deriveFilterTypes(MetaModelProxy[] proxies, ModelRepository modelRepository) {
		Collection<TypeSpec> result = new HashSet<TypeSpec>();
		Collection<String> parentNames = new HashSet<String>();
		if (proxies != null) {
			for (MetaModelProxy proxy: proxies) {
				parentNames.add(proxy.getId());
			}
		}
		// Always spans every referenced project, independent of includeChildren.
		ModelRepository[] modelRepositories = GridDiagramUtil.getReferencedProjects(modelRepository, true, false);
		if (parentNames.size()>0) {
			// Shared across all repositories, so a type name found in several repositories yields
			// a single spec.
			Collection<String> processedNames = new HashSet<String>();
			for (ModelRepository mr: modelRepositories) {
				collectTypeNames(result, processedNames, mr, parentNames);
			}

			// Collect model types of elements to check in the hierarchy
			Collection<String> modelTypes = ModelScopeHelper.filterApplicable((String[]) null, modelRepositories, parentNames);
			if (modelTypes.size() > 0) {
				for (Iterator<String> iterator = modelTypes.iterator();iterator.hasNext();) {
					String modelType = iterator.next();
					// These types are added as non-generic specs without consulting
					// processedNames.
					result.add(new TypeSpec(modelType, false));
				}
			}
		}
		// Taken from a HashSet, so the array order is undefined. Null or empty proxies give an
		// empty array.
		return result.toArray(new TypeSpec[result.size()]);
	}

	/**
	 * Walks the repository's elements down from the given parent ids, one recursion per level. The
	 * parent relation must not contain cycles, or this never ends.
	 */
	private static void collectTypeNames(Collection<TypeSpec> result, Collection<String> processedNames,
			ModelRepository modelRepository, Collection<String> parentNames) {
		for (String parentName: parentNames) {
			// Ids not found in this repository are skipped; each repository is searched by its own
			// call from deriveFilterTypes.
			ModelElement2 parent = modelRepository.findById(parentName);
			ModelElement2[] ees = parent == null ? null : parent.toChildrenArray();
			if (ees != null && ees.length > 0) {
				// The children's ids become the parents of the next level. Recursion happens per
				// parent, so the walk goes depth-first.
				Collection<String> nextParents = new ArrayList<String>();
				for (ModelElement2 ee: ees) {
					nextParents.add(ee.getId());
					// Plain type names and generic type names share processedNames, so a generic
					// type spelled like an already seen plain type is not added.
					if (!"GenericModel".equals(ee.getModelType())) {
						if (!processedNames.contains(ee.getModelType())) {
							processedNames.add(ee.getModelType());
							result.add(new TypeSpec(ee.getModelType(), false));
						}
					} else {
						if (ee instanceof GenericModel) {
							{
								String genericModelType = ((GenericModel) ee).getGenericType();
								// A GenericModel with a null generic type contributes nothing.
								if (genericModelType != null && !processedNames.contains(genericModelType)) {
									processedNames.add(genericModelType);
									result.add(new TypeSpec(genericModelType, true));
								}
							}
						}
					}
				}
				// Recurses only when the parent has children, so leaves end the descent.
				collectTypeNames(result, processedNames, modelRepository, nextParents);
			}
		}
	}

	/**
	 * A null spec accepts everything. ModelElement2 instances are tested through their stereotypes
	 * property with matchesProfile. Other proxies read stereotype ids from the lookup's property
	 * set, resolve them to names in modelRepository, and test that name set with matchesSet.
	 */
	public static boolean matchesStereotypes(MetaModelProxy meta, StereotypeSpec shapeSpec, ModelRepository modelRepository, ModelLookup modelLookup) {
		if (shapeSpec == null) {
			return true;
		} else {
			if (meta instanceof ModelElement2) {
				ModelProperty2 stereotypes = (ModelProperty2)((ModelElement2)meta).getModelPropertyByName("stereotypes");
				if (stereotypes != null && shapeSpec.matchesProfile(stereotypes)) {
					return true;
				}
			} else {
				PropertySet ps = modelLookup.getPropertySet(meta);
				if (ps != null) {
					PropertyValue stereotypesPv = ps.getValue("stereotypes");
					if (stereotypesPv != null && stereotypesPv.hasValue()) {
						ElementId[] stIds = stereotypesPv.getElementIds();
						if (stIds != null) {
							Set<String> st = new HashSet<String>();
							for (ElementId stId: stIds) {
								ModelElement2 stereotype = modelRepository.findElement(stId.getId());
								// Ids not found in the repository are dropped, so an element whose
								// stereotypes are all unresolved is tested with an empty set.
								if (stereotype != null) {
									st.add(stereotype.getName());
								}
							}
							return shapeSpec.matchesSet(st);
						}
					}
				}
			}
		}
		// Reached when the property or property set is missing, holds no value or no ids, or
		// matchesProfile fails.
		return false;
	}

	/**
	 * Same as the ModelElement2 branch of matchesStereotypes; a null spec accepts everything and a
	 * missing property rejects.
	 */
	public static boolean matchesElementStereotypes(ModelElement2 element, StereotypeSpec typeSpec) {
		if (typeSpec == null) {
			return true;
		} else {
			ModelProperty2 stereotypes = (ModelProperty2)element.getModelPropertyByName("stereotypes");
			if (stereotypes != null && typeSpec.matchesProfile(stereotypes)) {
				return true;
			}
		}
		return false;
	}
}
