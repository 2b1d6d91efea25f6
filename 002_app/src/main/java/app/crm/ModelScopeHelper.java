/*
 * Works out which model types a matrix-style view shows and how they are grouped, sorted and
 * found. Lists of TypeSpec values are folded into or expanded out of the registered type services.
 * Type names are classified as built-in or stereotyped, which drives a sort combo box and the
 * choice of comparator. collectScopeTypes picks candidate types for each scope kind, checks them
 * against the model repositories through resolveTypes, and puts the services that handle any
 * result in front. The static helpers search repositories for holders of Attribute, Port,
 * SysMLFlowPort and Operation entries. They either answer yes or no (with a null entry list) or
 * fill an ElementEntryList.
 */
package app.crm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;

import app.MetaModel;
import app.chart.ChartHeaderSpec;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.ModelGrid;
import app.util.Logger2;
import app.lookup.ModelLookup;
import alvotor.metamodel.AttributeDefinition;
import alvotor.metamodel.ModelContext;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ConceptProxy;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.GenericModel;
import app.workitem.transit.LegendCollection;
import app.workitem.transit.LegendTypeRegistry;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.PriroMexModel;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitNode;
import app.workitem.transit.TransitionTarget;
import app.workitem.transit.Viewpoint;
import app.project.Project;
import app.properties.PropertySet;
import app.checktree.ScopeModel;
import app.service.AdditionalTypeService;
import app.service.PrimaryTypeService;
import app.service.SecondaryTypeService;
import app.service.TypeService;
import app.service.TypeServiceMatcher;
import app.sorting.BuiltInTypeComparator;
import app.sorting.DefaultProxyComparator;
import app.sorting.StereotypeComparator;
import app.sorting.TypeNameComparator;
import app.workitem.ArtifactElement;
import app.workitem.TypeRegistry;
import app.workitem.TypeRelationTable;

public class ModelScopeHelper {

	/**
	 * Type services keyed by their own getName(). A service name also serves as a type name, so
	 * containsKey(t.typeName) tells whether a list entry stands for a group of member types.
	 */
	protected final Map<String,TypeService> providers				= new HashMap<String,TypeService>();

	/**
	 * Names classifyTypes counts as built-in. A name list is built-in only when every one of its
	 * names is in this set.
	 */
	private final Collection<String>	builtInTypes			= new HashSet<String>();

	/**
	 * Project passed to the built-in and stereotype comparators that createComparator builds.
	 */
	private final Project context;

	public ModelScopeHelper(final Project ctx) {

		this.context			= ctx;

		TypeService[] pss = new TypeService[] {

				new PrimaryTypeService(),
				new SecondaryTypeService(),
				new AdditionalTypeService()
		};
		
		// Services are keyed by name, so a later service with an equal name would replace an
		// earlier one.
		for(TypeService p:pss)
			this.providers.put(p.getName(), p);
		
		builtInTypes.add("Requirement");
		builtInTypes.add("UseCase");
		builtInTypes.add("Actor");
		builtInTypes.add("BusinessRule");
		builtInTypes.add("BPCallActivity");
		builtInTypes.add("BPCallChoreographyActivity");
		builtInTypes.add("BPChoreographySubProcess");
		builtInTypes.add("BPChoreographyTask");
		builtInTypes.add("BPAssociation");
		builtInTypes.add("BPDataAssociation");
		builtInTypes.add("BPEndEvent");
		builtInTypes.add("BPGateway");
		builtInTypes.add("BPIntermediateEvent");
		builtInTypes.add("BPSubProcess");
		builtInTypes.add("BPTask");
		builtInTypes.add("BPStartEvent");
		builtInTypes.add("BPGroup");
		builtInTypes.add("BPDataInput");
		builtInTypes.add("BPDataObject");
		builtInTypes.add("BPDataOutput");
		builtInTypes.add("BPDataStore");
		builtInTypes.add("BPLane");
		builtInTypes.add("BPMessageFlow");
		builtInTypes.add("BPPool");
		builtInTypes.add("BPSequenceFlow");
		builtInTypes.add("BPTextAnnotation");
		builtInTypes.add("BPProcess");
		builtInTypes.add("CallConversation");
		builtInTypes.add("ConversationCommunication");
		builtInTypes.add("SubConversation");
	}

	/*
	 * Service providers
	 */

	public TypeSpec[] expandTypes(final TypeSpec[] ts) {

		// Folds member types into their services. A non-generic spec that some matcher accepts is
		// replaced by one spec for that service when the matcher is active, and is dropped when it
		// is not. Generic and unmatched specs pass through unchanged. Next, each service not
		// chosen adds its accepted member types as plain specs. Finally, a chosen service that
		// includes another chosen service removes it. A null ts skips the first pass, so the
		// result holds only the accepted member types of every service.
		TypeService[] fs 		=  this.providers.values().toArray(new TypeService[this.providers.values().size()]);
		// A new matcher is made for each service on every call, indexed in the same order as fs.
		TypeServiceMatcher[] gs		= new TypeServiceMatcher[fs.length];
		for(int i = 0; i < fs.length; i++)
			gs[i] 			= fs[i].createMatcher();

		final Collection<TypeSpec> typeSpecs 	= new ArrayList<TypeSpec>();
		final Collection<String> types			= new HashSet<String>();
		// Member types of services already added, so the second pass does not list them again on
		// their own.
		final Collection<String> relatedTypes	= new HashSet<String>();

		if(ts != null) {

			for(TypeSpec t:ts) {

				boolean provided = false;
				if(!t.generic) {

					for(TypeServiceMatcher g:gs) {

						if(g.matches(t.typeName)) {

							provided = true;
							// Several specs can match one service, but the types check adds the
							// service spec once. For example, two member types of one active
							// service give a single service entry.
							if(g.isActive() && !types.contains(g.getService().getName())) {

								typeSpecs.add(new TypeSpec(g.getService().getName(), false));

								types.add(g.getService().getName());
								String[] rs = g.getService().getMemberTypes();
								for(String r:rs)
									relatedTypes.add(r);
							}
						}
					}
				}
				// Also reached for generic specs, which are never matched against services.
				if(!provided) {

					typeSpecs.add(t);
					types.add(t.typeName);
				}
			}
		}

		/* add related */

		for(TypeServiceMatcher g:gs) {

			// A service not chosen adds each member type its matcher accepts, unless a chosen
			// service already owns that name or it is already listed.
			if(!types.contains(g.getService().getName())) {

				String[] rels = g.getService().getMemberTypes();

				for(String r:rels) {

					if(g.acceptsMember(r) && !relatedTypes.contains(r) && !types.contains(r)) {

						typeSpecs.add(new TypeSpec(r, false));
						types.add(r);
					}
				}
			}
		}

		/* remove services included by another selected service */

		for(TypeServiceMatcher g:gs) {

			// When a chosen service includes another service, the included one is removed from
			// both typeSpecs and types, so a nested group does not appear twice.
			TypeService pp = g.getService();
			if(types.contains(pp.getName())) {

				for(TypeServiceMatcher f:gs) {

					TypeService pc = f.getService();
					if(pp != pc && pp.includes(pc)) {

						for(Iterator<TypeSpec> it = typeSpecs.iterator(); it.hasNext(); ) {
							if(pc.getName().equals(it.next().typeName))
								it.remove();
						}
						types.remove(pc.getName());
					}
				}
			}
		}

		return typeSpecs.toArray(new TypeSpec[typeSpecs.size()]);
	}

	/**
	 * Reads the list model in order and keeps the entries that are TypeSpec values or
	 * ChartHeaderSpec items with a type spec. When addServiceMembers is set, an entry that names a
	 * service is replaced by that service's member type names. These names are appended after all
	 * the directly listed specs, and any name already present is skipped.
	 */
	public TypeSpec[] collectListTypes(final JList l, final boolean addServiceMembers) {

		final Collection<TypeSpec> typeSpecs 	= new ArrayList<TypeSpec>();
		final Collection<String> types			= new HashSet<String>();

		/* extract */

		final Collection<String> typeNames		= new ArrayList<String>();

		final ListModel m = l.getModel();
		final int n		= m.getSize();
		for(int i = 0; i < n; i++) {

			final Object o = m.getElementAt(i);
			// Entries of any other class, and header items without a type spec, give null and are
			// skipped.
			final TypeSpec t = o instanceof TypeSpec ? (TypeSpec)o : o instanceof ChartHeaderSpec ? ((ChartHeaderSpec)o).getTypeSpec() : null;
			if(t != null) {

				if(addServiceMembers && this.providers.containsKey(t.typeName)) {

					for(String ts : expandTypeNames(t.typeName))
						typeNames.add(ts);

				} else {

					typeSpecs.add(t);
					types.add(t.typeName);
				}
			}
		}

		// Because member names come last, a spec given directly in the list wins over a member
		// with the same name.
		for(String t:typeNames) {

			if(!types.contains(t)) {

				// A member name with no schema class in the metamodel gets true as the second
				// TypeSpec argument, the same flag set for generic sub types elsewhere in this
				// class.
				boolean treatAsMetamodelType = MetaModel.instance.getSchemaClassByModelType(t) != null;
				typeSpecs.add(new TypeSpec(t, !treatAsMetamodelType));

				types.add(t);
			}
		}

		return typeSpecs.toArray(new TypeSpec[typeSpecs.size()]);
	}

	/**
	 * A null input returns null. Each service name is replaced by its member types and other names
	 * are kept, in first-seen order with duplicates dropped. Example: for ("A", S) where S has
	 * members {"A","B"}, the result is ["A","B"].
	 */
	public String[] expandTypeNames(final String... tns) {

		if(tns == null)
			return null;

		final Collection<String> l = new ArrayList<String>();

		for(String tn:tns) {

			if(this.providers.containsKey(tn)) {

				final TypeService sp = this.providers.get(tn);
				for(String n : sp.getMemberTypes()) {

					if(!l.contains(n))
						l.add(n);
				}

			} else if(!l.contains(tn)) {

				l.add(tn);
			}
		}

		return l.toArray(new String[l.size()]);
	}

	/**
	 * Order follows HashMap iteration, not the order of registration.
	 */
	public TypeService[] getProviders() {

		return this.providers.values().toArray(new TypeService[this.providers.size()]);
	}

	/*
	 * Content
	 */

	/** The types a list of a matrix's axis holds; expanded, a type group stands for its members. */
	public TypeSpec[] getPrimaryTypes(final JList l, final boolean expand) {
		return collectListTypes(l, expand);
	}

	/**
	 * The list must hold a DefaultListModel, or the cast fails. Its contents are replaced with the
	 * output of expandTypes, so service members show up as their services.
	 */
	public void fillList(final TypeSpec[] ts, final JList l) {

		final DefaultListModel m = (DefaultListModel)l.getModel();
		m.removeAllElements();

		for(TypeSpec t : this.expandTypes(ts))
			m.addElement(t);
	}

	/*
	 * Attributes, presentation
	 */

	public boolean hasSpecialTypes(final TypeSpec[] ts) {

		// True when the whole list is built-in or the whole list is stereotyped. A mix of the two
		// gives false.
		BooleanPair b = this.classifyTypes(toNames(ts));
		return b.first || b.second;
	}

	public boolean hasSpecialTypes(final String[] ts) {

		BooleanPair b = this.classifyTypes(ts);
		return b.first || b.second;
	}

	/**
	 * first is true when every name is in builtInTypes. second is true when every name has a
	 * ModelContext whose "stereotypes" attribute has type code 8. A null or empty array gives
	 * false for both rather than an empty truth. The loop stops as soon as both are false.
	 * Example: ["Actor","Foo"] turns first false at "Foo".
	 */
	private BooleanPair classifyTypes(final String[] ts) {

		if(ts ==  null || ts.length == 0)
			return new BooleanPair(false, false);

		boolean	isBuiltIn		= true;
		boolean isStereotyped	= true;

		for(String t:ts) {

			if(isBuiltIn && !this.builtInTypes.contains(t))
				isBuiltIn	= false;

			if(isStereotyped) {

				ModelContext m = ModelRegistry.getInstance().getContext(t);
				if(m == null) {

					isStereotyped = false;

				} else {

					AttributeDefinition stereotypes = m.getAttribute("stereotypes");
					if(stereotypes == null)
						isStereotyped = false;
					else if(stereotypes.getType() != 8)
						isStereotyped = false;
				}
			}

			if(!isBuiltIn && !isStereotyped)
				break;
		}

		return new BooleanPair(isBuiltIn, isStereotyped);
	}

	/*
	 * Attributes, attributes controller
	 */

	public void updateComboItems(	final String[] ts, final String[] builtInTypeNames,
			final DefaultComboBoxModel m, final JPanel attrControl) {

		// Hides the control when neither name list is wholly built-in or wholly stereotyped.
		// Otherwise Integer item 1 is kept for built-in and item 2 for stereotyped. getIndexOf
		// compares with equals, so new Integer values find existing items. Inserting at index 1
		// needs at least one item already in m.
		BooleanPair b1 = this.classifyTypes(ts);
		BooleanPair b2 = this.classifyTypes(builtInTypeNames);

		if(!(b1.first || b1.second || b2.first || b2.second))
			attrControl.setVisible(false);
		else {

			Integer o 	= new Integer(1);
			if(b1.first || b2.first) {
				if(m.getIndexOf(o) < 0)
					m.insertElementAt(o, 1);
			} else
				m.removeElement(o);
			// Math.min keeps the index in range when item 1 is absent. For example, a model
			// holding only [0] gets 2 at index 1.
			Integer o2 = new Integer(2);
			if(b1.second || b2.second) {
				if(m.getIndexOf(o2) < 0)
					m.insertElementAt(o2, Math.min(2, m.getSize()));
			} else
				m.removeElement(o2);

			attrControl.setVisible(true);
		}
	}

	/*
	 * Ordering
	 */

	public Comparator<MetaModelProxy> createComparator(final String[] types, final int cbSelIndex) {

		// Indexes 1 and 2 match the Integer combo items. If the selection does not fit the types,
		// the default comparator is used.
		if(cbSelIndex == 1 && this.classifyTypes(types).first)
			return new BuiltInTypeComparator(this.context);
		else if (cbSelIndex == 2 && this.classifyTypes(types).second)
			return new StereotypeComparator(this.context);
		else
			return new DefaultProxyComparator();
	}

	/**
	 * Maps selected indexes to element ids in selection order. A null idx gives an empty list, and
	 * every index must lie within fd.
	 */
	public Collection<String> selectedIds(final MetaModelProxy[] fd, final int[] idx) {

		final Collection<String> ids = new ArrayList<String>();

		if(idx != null)
			for(int i:idx)
				ids.add(fd[i].getId());

		return ids;
	}

	/**
	 * Reverse of selectedIds: ids missing from fd are skipped and the order follows ids. If fd
	 * holds duplicate ids, the later index wins. An empty result gives null, not an empty array.
	 */
	public int[] indexesOf(final Collection<String> ids, final MetaModelProxy[] fd) {

		final Map<String,Integer> idxs 	= new HashMap<String,Integer>();
		if(fd != null) {
			for(int i = 0, ii = fd.length; i < ii; i++)
				idxs.put(fd[i].getId(), new Integer(i));
		}

		final Collection<Integer> tmp	= new ArrayList<Integer>();
		for(String id:ids.toArray(new String[ids.size()])) {

			Integer i = idxs.get(id);
			if(i != null)
				tmp.add(i);
		}

		if(tmp.size() > 0)
			return ArrayUtil.toIntArray(tmp);
		else
			return null;
	}

	/*
	 * Scope support
	 */

	public final Collection<TypeSpec> collectScopeTypes(

			final ModelRepository mrep, final ScopeModel scopeModel, final boolean isNonProjectScope) {

		/* derive types to serve */

		final ModelRepository[] reps = isNonProjectScope ?

				app.workitem.GridDiagramUtil.getReferencedProjects(mrep, true, false) :
					new ModelRepository[] { mrep };

				// Each scope case sets three values. filterTypes holds the candidate types, where
				// null means every type found in the repositories. addFilter becomes resolveTypes'
				// validate flag: true keeps candidates without checking for records. filter holds
				// the exclusions, where null means none.
				final TypeSpec[] filterTypes;
				final boolean	addFilter;
				final ExcludedTypeFilter	filter;

				switch(scopeModel.getScope()) {

				// Project scope leaves the candidates null, so resolveTypes scans the repositories
				// itself and ignores addFilter.
				case Project : {

						filterTypes	= null;
						addFilter	= false;
						filter		= new ExcludedTypeFilter();

					} break;

				// Candidates are the model types of each ModelGrid plus the model type behind
				// every diagram element.
				case Diagrams : {
	
						final Collection<TypeSpec> typeSpecs 	= new HashSet<TypeSpec>();
	
						Diagram[] diagrams = scopeModel.getDiagrams();
						if(diagrams != null) {
	
							for(Diagram d:diagrams) {
	
								if(d instanceof ModelGrid) {
	
									String[] types = ((ModelGrid)d).getModelTypes();
	
									if(types != null) {
	
										for(String t:types) {
	
											if(!typeSpecs.contains(t))
												typeSpecs.add(new TypeSpec(t, false));
										}
									}
								}
	
								DiagramElement2[] des = d.getDiagramElements();
								if(des != null) {
	
									for(DiagramElement2 de:des) {
	
										ModelElement2 me = de.getModelElement();
										if(me != null && !typeSpecs.contains(me.getModelType()))
											typeSpecs.add(new TypeSpec(me.getModelType(), false));
									}
								}
							}
						}
	
						filterTypes = typeSpecs.toArray(new TypeSpec[typeSpecs.size()]);
						addFilter	= true;
						filter		= new ExcludedTypeFilter();
	
					} break;
	
						case ModelPackages : {
	
							filterTypes = scopeModel.deriveFilterTypes(scopeModel.getElements(), mrep);
	
							addFilter 	= true;
							filter 		= new ExcludedTypeFilter();
	
						} break;
	
						// Each root artifact gets a fresh visited set, while the type collections
						// are shared so names stay unique across roots. No exclusion filter
						// applies here.
						case EaProcessSteps : {

							Collection<TypeSpec> typeSpecs = new ArrayList<TypeSpec>();
							final Collection<String> typeNames		= new HashSet<String>();
	
							MetaModelProxy[] fd = scopeModel.getElements();
							if(fd != null) {
	
								for(MetaModelProxy f:fd) {
	
									final ModelElement2 me = f.getMetaModelElement();
									if(me instanceof ArtifactElement)
										collectRelatedTypes((ArtifactElement)me, typeSpecs, typeNames, new HashSet<ArtifactElement>());
								}
							}
	
							filterTypes = typeSpecs.toArray(new TypeSpec[typeSpecs.size()]);
	
							addFilter	= true;
							filter		= null;
	
						} break;

					default : {
	
							// An unknown scope gives empty candidates, so the whole result is
							// empty, services included.
							Logger2.error("Non handled ScopeModel.Scope: " + scopeModel.getScope());
	
							filterTypes = new TypeSpec[0];
	
							addFilter	= true;
							filter		= new ExcludedTypeFilter();
						}
				}

				/*
				 * Resolve plain types and generic sub type references
				 */

				TypeSpec[] typeSpecs = resolveTypes(filterTypes, addFilter, reps, filter);

				/*
				 * Prepend the services that handle any of the resolved types.
				 */

				int	typeCount = typeSpecs.length;

				// Each service is taken at most once: a matched slot is set to null. Once every
				// service is taken, both indexes jump to their limits and both loops end. Example:
				// with 3 services all matched by the first two types, the remaining types are not
				// examined.
				TypeService[] fs = getProviders();
				int serviceCount = fs.length;

				Collection<TypeService> t = new ArrayList<TypeService>();

				for(int i = 0; i < typeCount; i++) {

					TypeSpec tn = typeSpecs[i];

					for(int j = 0; j < serviceCount; j++) {

						if(fs[j] != null && fs[j].handlesType(tn.typeName)) {

							t.add(fs[j]);
							fs[j] = null;

							if(serviceCount == t.size()) {

								i = typeCount;
								j = serviceCount;
							}
						}
					}
				}

				fs = t.toArray(new TypeService[t.size()]);
				// Ordering relies on TypeService's natural ordering.
				if(fs.length > 1)
					Arrays.sort(fs);
				// Service specs fill the front and resolved types follow in their sorted order.
				// Example: 2 services and 5 types give 7 entries.
				TypeSpec[] allSpecs = new TypeSpec[typeCount + fs.length];
				for(int i = 0; i < fs.length; i++)
					allSpecs[i] = new TypeSpec(fs[i].getName(), false);

				System.arraycopy(typeSpecs, 0, allSpecs, fs.length, typeCount);

				Collection<TypeSpec> types = new ArrayList<TypeSpec>();

				types.addAll(Arrays.asList(allSpecs));

				return types;
	}

	/**
	 * Adds types reachable from an artifact into typeSpecs, using typeNames so each name is added
	 * once. Diagram nodes and transit nodes supply a diagram type and viewpoint. Transition
	 * targets also supply related plain and generic model types. The method then recurses into
	 * copyFrom sources.
	 */
	private static void collectRelatedTypes(final ArtifactElement a, final Collection<TypeSpec> typeSpecs,
										final Collection<String> typeNames, final Collection<ArtifactElement> cme) {

		// The visited set ends recursion when copyFrom links form a cycle. For example, if A
		// copies from B and B copies from A, the second visit to A returns at once.
		if(cme.contains(a))
			return ;

		cme.add(a);

		String dt = null;
		Viewpoint v = null;

		if(a instanceof DiagramNode) {

			dt = ((DiagramNode)a).getDiagramType();
			v  =  ((DiagramNode)a).getViewpoint();

		} else if(a instanceof TransitNode) {

			dt  = ((TransitNode)a).getDiagramType();
			v	= ((TransitNode)a).getViewpoint();

		} else if(a instanceof TransitionTarget) {

			// Related generic model types are added with the generic flag set, and related plain
			// types without it.
			dt  = "EAFormDiagram";
			v	= ((TransitionTarget)a).getViewpoint();

			String[] types = ((TransitionTarget)a).getRelatedModelTypes();
			if(types != null) {

				for(String s:types) {

					if(!typeNames.contains(s)) {

						typeNames.add(s);
						typeSpecs.add(new TypeSpec(s, false));
					}
				}
			}

			String[] subTypes = ((TransitionTarget)a).getRelatedGenericModelTypes();
			if(subTypes != null) {

				for(String s:subTypes) {

					if(!typeNames.contains(s)) {

						typeNames.add(s);
						typeSpecs.add(new TypeSpec(s, true));
					}
				}
			}
		}

		/* target type for template-based work packages */

		if("DiagramArtifact_WorkPackageTable_DiagramTemplate".equals(dt)) {

			for(String s:new String[]{"EAWorkProject", "AlvoTorWorkPackage"}) {

				if(!typeNames.contains(s)) {

					typeNames.add(s);
					typeSpecs.add(new TypeSpec(s, false));
				}
			}
		}

		/* collect types of the shape legends */

		if(v != null) {

			// Legend shape names are resolved through LegendTypeRegistry. Names it cannot resolve
			// are skipped.
			LegendCollection l = v.getShapeLegends(false);
			if(l != null) {

				PriroMexModel[] lms = l.getElements();
				for(PriroMexModel lm:lms) {

					String n = lm.getModelPropertyAsString("shapeType");
					if(n != null) {

						LegendTypeRegistry reg = LegendTypeRegistry.getInstance();

						String t = reg.resolveName(n);
						if(t != null && !typeNames.contains(t)) {

							typeNames.add(t);
							typeSpecs.add(new TypeSpec(t, false));
						}
					}
				}
			}
		}

		/* collect copyFrom-types */

		TransitMappingList m = a.getCopyFroms(false);
		// Recursion shares the same collections and visited set, so types from the whole copy
		// chain are merged.
		if(m != null) {

			TransitMapping[] ms = m.toTransitMappingArray();
			for(TransitMapping mm:ms) {

				ModelElement2 me = mm.getFromDefinition();
				if(me instanceof ArtifactElement)
					collectRelatedTypes((ArtifactElement)me, typeSpecs, typeNames, cme);
			}
		}
	}

	/*
	 * Specification resolving
	 */

	public static String[] filterTypesWithInstances(final String[] ts, final ModelRepository[] mr) {

		// Keeps each name that has at least one element in any repository, stopping at the first
		// repository with a hit. Duplicate names in ts are kept. The result is sorted with
		// TypeNameComparator.
		final Collection<String> types	= new ArrayList<String>();

		for(String n:ts) {

			for(ModelRepository m:mr) {

				if(m.countElementsByType(n) > 0) {

					types.add(n);
					break;
				}
			}
		}

		String[] names = types.toArray(new String[types.size()]);
		if(names.length > 1)
			Arrays.sort(names, new TypeNameComparator());

		return names;
	}

	/**
	 * Filters candidate types against the repositories. A spec is skipped when the filter excludes
	 * it, or when its type is not enabled and it is not generic. When validation is true, every
	 * remaining spec is kept. When it is false, a plain type needs an element in some repository
	 * and a generic type needs a GenericModel whose generic type equals its name. The four member
	 * types may also fall back to filterApplicable. The result is sorted by TypeSpec's natural
	 * ordering.
	 */
	private static TypeSpec[] resolveTypes(
			final TypeSpec[] types, final boolean validate, final ModelRepository[] mr, final ExcludedTypeFilter filter) {

		final Collection<TypeSpec> types2	= new ArrayList<TypeSpec>();

		TypeSpec[][] tss	= null;
		boolean[] validates	= null;

		if(types == null) {

			// A hash set gathers types across repositories. Its order does not matter because the
			// result is sorted at the end.
			final Collection<TypeSpec> sorted = new HashSet<TypeSpec>();
			for(ModelRepository m:mr) {

				String[] types_ = app.filter.ModelTypeQuery.find(m, null);
				for(String type:types_) {

					// GenericModel itself is not listed. Instead, each distinct generic type of
					// its instances becomes a generic spec.
					if(!"GenericModel".equals(type))
						sorted.add(new TypeSpec(type, false));
					else {

						/* unwrap generic elements on modeltype level */

						Collection<String> cs = new HashSet<String>();

						ModelElement2[] genericElements = m.getElementsByType(type);
						if(genericElements != null) {

							for(ModelElement2 g:genericElements) {

								if(g instanceof GenericModel) {

									{

										String t2 = ((GenericModel)g).getGenericType();

										if(t2 != null && !cs.contains(t2)) {

											cs.add(t2);
											sorted.add(new TypeSpec(t2, true));
										}
									}
								}
							}
						}
					}
				}
			}

			/* add member types */

			TypeSpec[] sortItems = new TypeSpec[] {

					new TypeSpec("Attribute",			false),
					new TypeSpec("Port",				false),
					new TypeSpec("SysMLFlowPort",		false),
					new TypeSpec("Operation",			false)
			};

			// The found types are kept without a record check, while the four member types form a
			// second group that must show records.
			tss 	= new TypeSpec[][] { sorted.toArray(new TypeSpec[sorted.size()]), sortItems };
			validates 	= new boolean [] { true, false };

		} else
			tss = new TypeSpec[][] { types, null };

		for(int i = 0; i < tss.length; i++) {

			TypeSpec[] ts 	= tss[i];
			boolean validation = validates == null ? validate : validates[i];

			if(ts != null) {

				for(TypeSpec t:ts) {

					if(filter != null && filter.isExcluded(t))
						continue;

					// Generic specs pass even when their type name is not enabled.
					if(!TypeRegistry.getInstance().isTypeEnabled(t.typeName) && !t.generic)
						continue ;

					if(!validation) {

						/* continue, check for records of type or extension value */

						boolean hasRecords = false;

						if(!t.generic) {

							for(ModelRepository m:mr) {

								if(m.countElementsByType(t.typeName) > 0) {

									types2.add(t);
									hasRecords = true;
									break;
								}
							}

						} else {

							final Collection<String> mtns = new HashSet<String>();

							/* generic sub types are matched against the genericModelType property */

							for(ModelRepository m:mr) {

								ModelElement2[] genericElements = m.getElementsByType("GenericModel");
								if(genericElements != null) {

									for(ModelElement2 g:genericElements) {

										if(g instanceof GenericModel) {

											{

												String mtn = ((GenericModel)g).getGenericType();

												// mtns makes a generic spec get added at most once
												// per repository even when several of that
												// repository's GenericModel elements share its
												// generic type.
												if(mtn != null && t.typeName.equals(mtn) && !mtns.contains(mtn)) {

													mtns.add(mtn);

													types2.add(t);
													hasRecords = true;
												}
											}
										}
									}
								}
							}
						}

						// When no records were found, the member types fall back to a search of
						// their holders with no package limit.
						if(!hasRecords) {

							if("Attribute".equals(t.typeName) ||
							   "Port".equals(t.typeName) 	   ||
							   "SysMLFlowPort".equals(t.typeName) ||
							   "Operation".equals(t.typeName) ) {

								if(filterApplicable(new String[] { t.typeName }, mr, null).size() > 0) {

									types2.add(t);
									hasRecords = true;
								}
							}
						}

					} else {

						/* just check for existing type schema */

						types2.add(t);
					}
				}
			}
		}

		TypeSpec[] typeSpecs = types2.toArray(new TypeSpec[types2.size()]);
		if(typeSpecs.length > 1)
			Arrays.sort(typeSpecs);

		return typeSpecs;
	}

	/**
	 * Handles only the four member type names and ignores any other name, skipping repeated names.
	 * Port and SysMLFlowPort also collect entries held inside attributes. All matches go into one
	 * entry list, whose collected elements form the result.
	 */
	public static Collection<ModelElement2> buildElements(
			final TypeSpec[] ts, final ModelRepository[] mrs, final Collection<String> packageIds) {

		final ElementEntryList eel = new ElementEntryList();
		final Collection<String> typeNames = new HashSet<String>();

		for(TypeSpec t:ts) {

			if(typeNames.contains(t.typeName))
				continue;
			typeNames.add(t.typeName);

			if("Attribute".equals(t.typeName))
				matchesInModels(t, attributeTypes(), mrs, packageIds, eel);

			else if("Port".equals(t.typeName)) {

				matchesInModels(t, portTypes(), mrs, packageIds, eel);

				/* collect attribute holders */

				matchesAttributes(t, mrs, packageIds, eel);

			} else if("SysMLFlowPort".equals(t.typeName)) {

				matchesInModels(t, flowPortTypes(), mrs, packageIds, eel);

				/* collect attribute holders */

				matchesAttributes(t, mrs, packageIds, eel);

			} else if("Operation".equals(t.typeName)) {

				matchesInModels(t, operationTypes(), mrs, packageIds, eel);
			}
		}

		return eel.collectElements();
	}

	/**
	 * A null ts checks all four member types. The result keeps each name that has at least one
	 * holder. Passing a null entry list makes the helpers return at the first hit, and null
	 * packageIds means no package limit.
	 */
	public static Collection<String> filterApplicable(final String[] ts, final ModelRepository[] mr, final Collection<String> packageIds) {

		if(ts == null)
			return filterApplicable(new String[]{"Attribute", "Port", "SysMLFlowPort", "Operation"}, mr, packageIds);

		final Collection<String> eel 		= new ArrayList<String>();
		final Collection<String> typeNames 	= new HashSet<String>();

		for(String t:ts) {

			if(typeNames.contains(t))
				continue;
			typeNames.add(t);

			TypeSpec spec = new TypeSpec(t, false);

			if("Attribute".equals(t)) {

				if(matchesInModels(spec, attributeTypes(), mr, packageIds, null))
					eel.add(t);

			} else if("Port".equals(t)) {

				if(matchesInModels(spec, portTypes(), mr, packageIds, null) ||
						matchesAttributes(spec, mr, packageIds, null))

					eel.add(t);

			} else if("SysMLFlowPort".equals(t)) {

				if(matchesInModels(spec, flowPortTypes(), mr, packageIds, null) ||
						matchesAttributes(spec, mr, packageIds, null))

							eel.add(t);

			} else if("Operation".equals(t) && matchesInModels(spec, operationTypes(), mr, packageIds, null)) {

				eel.add(t);
			}
		}

		return eel;
	}

	/**
	 * Iterates the elements of the filter types in each repository. A ConceptProxy matches when
	 * its property set holds a nested set of the wanted type. Any other element matches when it
	 * has children of that type. With a null eel, the method returns true at the first match.
	 * Otherwise entries go into c, and when the wanted type is itself among the filter types, the
	 * entries are searched again for deeper nesting.
	 */
	private static boolean matchesInModels(
			final TypeSpec type, final String[] typeFilter, final ModelRepository[] mrs, final Collection<String> packageIds, final ElementEntryList eel) {

		EntryCollector c = new EntryCollector();

		for(ModelRepository m:mrs) {

			ModelLookup l = new ModelLookup(m.getProject());

			for(Iterator<MetaModelProxy> i = m.iterateByType(typeFilter); i.hasNext(); ) {

				MetaModelProxy fd1 = i.next();

				/* evaluate package filter */

				if(packageIds != null) {

					MetaModelProxy fd2 = fd1;

					boolean matches = false;

					// Walks up from the element through its parents until an id in packageIds is
					// found or the chain ends. The element counts as in scope when it, or any
					// ancestor, is listed.
					while(fd2 != null) {

						if(packageIds.contains(fd2.getId())) {

							matches = true;
							fd2 = null;

						} else
							fd2	= fd2.getParentProxy();
					}

					if(!matches)
						continue;
				}

				if(fd1 instanceof ConceptProxy) {

					PropertySet ps2 = l.getPropertySet(fd1);
					Object[] o = ps2 == null ? null : ps2.getValues();
					if(o != null) {

						boolean validSub = false;
						for(Object os:o) {

							if(os instanceof PropertySet && type.typeName.equals(((PropertySet)os).getTypeName())) {

								validSub = true;
								break;
							}
						}

						if(validSub) {

							if(eel == null)
								return true;

							eel.collectCompositeEntries(ps2, fd1.getId(), fd1, type, c);
						}
					}

				} else {

					/* test children on hierarchical positions */

					ModelElement2 me = fd1.getMetaModelElement();
					if(me != null && ArrayUtil.findChildren(me, new String[] { type.typeName }, null).length > 0) {

						if(eel == null)
							return true;

						eel.collectChildEntries(me, type, c);
					}
				}
			}
		}

		if(eel == null)

			return false;

		else {

			if(c.getCount() > 0) {

				// Deeper nesting is searched only when the wanted type can hold itself, that is,
				// when it is among its own holder types.
				boolean addOriginType = false;
				for(String t:typeFilter) {

					if(type.typeName.equals(t)) {

						addOriginType = true;
						break;
					}
				}

				if(addOriginType)
					matchesEntries(type, c.getEntries(), eel, true);

				return true;
			}

			return false;
		}
	}

	/**
	 * Gathers every Attribute entry under the package filter, then looks for the type inside those
	 * entries. addOrigin is false, so only one level below the attributes is searched.
	 */
	private static boolean matchesAttributes(final TypeSpec type, final ModelRepository[] mrs, final Collection<String> packageIds, final ElementEntryList eel) {

		final ElementEntryList attrs 	= new ElementEntryList();
		matchesInModels(new TypeSpec("Attribute", false), attributeTypes(), mrs, packageIds, attrs);

		return matchesEntries(type, attrs.getEntries(), eel, false);
	}

	/**
	 * Searches each entry's composite property set, or else its child elements, for the type. With
	 * a null eel, it returns true at the first hit. With addOrigin set, the found entries are
	 * searched again, and recursion stops at the first level that adds nothing to col.
	 */
	private static boolean matchesEntries(final TypeSpec type, final Collection<ElementEntry> c, final ElementEntryList eel, final boolean addOrigin) {

		EntryCollector col = new EntryCollector();

		for(ElementEntry e:c) {

			if(e == null)
				continue ;

			if(e.compositeElement != null) {

				PropertySet ps2 = e.compositeElement;
				Object[] o 		= ps2.getValues();
				if(o != null) {

					boolean validSub = false;
					for(Object os:o) {

						if(os instanceof PropertySet && type.typeName.equals(((PropertySet)os).getTypeName())) {

							validSub = true;
							break;
						}
					}

					if(validSub) {

						if(eel == null)
							return true;

						eel.collectCompositeEntries(ps2, e.compositeName, e.diagramElement, type, col);
					}
				}

			} else {

				/* test children on hierarchical positions */

				ModelElement2 me = e.element;
				if(ArrayUtil.findChildren(me, new String[] { type.typeName }, null).length > 0) {

					if(eel == null)
						return true;

					eel.collectChildEntries(me, type, col);
				}
			}
		}

		if(eel == null)
			return false;

		else {

			if(col.getCount() > 0) {

				if(addOrigin)
					matchesEntries(type, col.getEntries(), eel, true);
				return true;
			}

			return false;
		}
	}

	/**
	 * Holder types that TypeRelationTable relates to Attribute. Null when the table gives none.
	 */
	private static String[] attributeTypes() {

		final Collection<String> typeNames = new TypeRelationTable().getRelated("Attribute");
		if(typeNames != null)
			return typeNames.toArray(new String[typeNames.size()]);
		else
			return null;
	}

	private static String[] portTypes() {

		final Collection<String> typeNames = new TypeRelationTable().getRelated("Port");
		if(typeNames != null) {

			// Attribute holders are reached through matchesAttributes in the Port branches, so
			// Attribute is left out of this filter.
			typeNames.remove("Attribute");
			return typeNames.toArray(new String[typeNames.size()]);

		} else
			return null;
	}

	private static String[] flowPortTypes() {

		final Collection<String> typeNames = new TypeRelationTable().getRelated("SysMLFlowPort");
		if(typeNames != null) {

			// Same as for ports: attributes are covered by matchesAttributes in the SysMLFlowPort
			// branches.
			typeNames.remove("Attribute");
			return typeNames.toArray(new String[typeNames.size()]);

		} else
			return null;
	}

	private static String[] operationTypes() {

		final Collection<String> typeNames = new TypeRelationTable().getRelated("Operation");
		if(typeNames != null)
			return typeNames.toArray(new String[typeNames.size()]);
		else
			return null;
	}

	/*
	 * Types
	 */

	public static String[] toNames(final TypeSpec[] ts) {

		// Keeps the order and any duplicates, so positions line up with ts.
		final Collection<String> typeNames = new ArrayList<String>();
		for(TypeSpec t:ts)
			typeNames.add(t.typeName);

		return typeNames.toArray(new String[typeNames.size()]);
	}

	/**
	 * Items without a type spec are skipped, so the result can be shorter than co.
	 */
	public static String[] toNamesFromItems(final ChartHeaderSpec[] co) {

		final Collection<String> typeNames = new ArrayList<String>();
		for(ChartHeaderSpec c:co) {

			TypeSpec t = c.getTypeSpec();
			if(t != null)
				typeNames.add(t.typeName);
		}

		return typeNames.toArray(new String[typeNames.size()]);
	}

	public static String[] toStereotypeNames(final TypeSpec[] ts) {

		// Null is kept for specs without a stereotype filter, so the positions stay aligned with
		// ts for zipToTypes.
		final Collection<String> sNames = new ArrayList<String>();
		for(TypeSpec t:ts) {

			StereotypeSpec s = t.getStereotypeFilter();
			if(s == null)
				sNames.add(null);
			else
				sNames.add(s.join());
		}

		return sNames.toArray(new String[sNames.size()]);
	}

	/**
	 * Stereotype strings are paired by index only when the two arrays have equal length. Otherwise
	 * they are ignored. A null tn gives an empty array. Example: ["A","B"] and [null,"x"] give A
	 * without a filter and B with the parse of "x".
	 */
	public static TypeSpec[] zipToTypes(final String[] tn, final String[] ts) {

		int n1 = tn == null ? 0 : tn.length;
		int n2 = ts == null ? 0 : ts.length;

		TypeSpec[] tt = new TypeSpec[n1];
		if(tn != null) {

			if(n1 == n2) {

				for(int i = 0; i < n1; i++) {

					TypeSpec t = new TypeSpec(tn[i], false);
					if(ts[i] != null)
						t.setStereotypeFilter(StereotypeSpec.parse(ts[i]));

					tt[i] = t;
				}

			} else {

				for(int i = 0; i < n1; i++)
					tt[i] = new TypeSpec(tn[i], false);
			}
		}

		return tt;
	}
}
