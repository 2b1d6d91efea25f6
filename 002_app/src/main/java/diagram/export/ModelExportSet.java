/*
 * Gathers the diagrams and model elements that one export will contain, starting from selected
 * diagram elements, from whole diagrams, or from seed model elements. Each constructor first
 * builds a ModelFilter from the elements of referenced projects. It then walks outward through
 * addDiagram, addView, addModel and addChildren, which share a diagram list, a model list and a
 * visited set, following parents, element-valued properties, diagram ids held in strings,
 * constraints, rule endpoints, sub-diagrams and relationship ends as ExportOptions allow.
 * Afterwards addRelationships adds relationships between collected elements, the project's
 * DataType elements are appended, diagrams are wrapped as ExportGroup entries, and models are
 * sorted when a project exists.
 */
package diagram.export;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import app.util.Logger2;
import app.project.Project;
import v.cew.ElementNames;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
import v.cew.ReferencedElements;
import app.workitem.transit.MappingRule;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.AttributeDefinition;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.CompositeContainer;
import app.workitem.transit.ContainerElement;
import app.workitem.transit.BaggageOwnerElement;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelItem;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelRule;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.ModelView;
import app.workitem.transit.ParentElement;
import app.workitem.transit.Questionnaire;
import app.workitem.transit.RelationshipEndModel2;
import app.workitem.transit.Stakeholder;
import app.workitem.transit.StakeholderCollection;
import app.workitem.transit.StringProperty;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.TransitNodeLink;
import app.workitem.transit.DiagramNodeLink;
import app.workitem.transit.ValueReferenceProperty;
import app.workitem.transit.Viewpoint;
import app.workitem.transit.LookupElement;
import app.workitem.transit.WorkItemDefinition;
import app.workitem.transit.WorkItemTransition;
import app.workitem.transit.ElementProperty;
import app.workitem.ArtifactDefinition;
import app.workitem.GridDiagramUtil;
import app.workitem.SubDiagramUtil;
import app.viewpoint.ViewpointCatalog;
import app.diagram.ChartDiagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.diagram.DiagramPart;
import app.diagram.Diagram;
import app.diagram.MaturityAnalysis;
import app.diagram.ModelDiagram;
import app.diagram.ModelGrid;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.SubDiagram;

public class ModelExportSet {
    
    /**
     * Builds the set from selected diagram elements. The array must hold at least one element,
     * because the project is read from the first element's diagram. Every diagram that holds a
     * selected element gets a group containing only its selected elements, and every diagram
     * reached during the walk gets a group with all of its elements.
     */
    public ModelExportSet(DiagramElement2[] elements, ExportSettings settings, ExportContext context) {
        project = elements[0].getDiagram().getDiagramHolder().getProject();
        
        this.context = context;

        // The negated repository-enabled setting goes into the filter. Filled with referenced
        // elements, the filter is consulted during the walk through isExcludedFromAutoDiscovery
        // and isRestricted.
        ModelFilter filter = new ModelFilter(! settings.getRepositoryOptions().isEnabled());
        if((project != null)) {
            // Referenced elements are resolved only when the project links to at least one other
            // project; otherwise the filter stays empty.
            ProjectReferences project_refs = project.getLinkProjectsInfo(false);
            if((project_refs != null)) {
                ProjectReference[] refs = project_refs.getReferences();
        
                if((refs != null) && (refs.length > 0)) {
                    ElementNames name_mapping = new ElementNames();
                    ReferencedElements referenced = name_mapping.resolve(project);
                    
                    ModelElement2[] models = referenced.getModels();
        
                    if((models != null)) {
                        // Each referenced model is registered with the filter directly.
                        for(ModelElement2 model : models) {
                            filter.add(model);
                        }
                    }
                    
                    DiagramElement2[] diagram_elements = referenced.getElements();
                    
                    if((diagram_elements != null)) {
                        // For referenced diagram elements it is the model behind each element that
                        // is registered; elements without a model are skipped.
                        for(DiagramElement2 element: diagram_elements) {
                            ModelElement2 model = element.getModelElement();
        
                            if((model != null)) {
                                filter.add(model);
                            }
                        }
                    }
                }
            }
        }

        
        Collection<Diagram> diagram_collection = new ArrayList<Diagram>();
        
        Collection<ModelElement2> model_collection = new ArrayList<ModelElement2>();
        
        // Shared by every recursive call, so an element is expanded at most once and cycles
        // through parents, properties or relationships end.
        HashSet<ModelElement2> visited = new HashSet<ModelElement2>();
        
        // The show-all diagram setting is passed in the last position, the same position
        // addDiagram fills from includeRelationships when it builds its reduced options.
        ExportOptions options = new ExportOptions(false, true, false, true, settings.getDiagramOptions().isShowAll());
        
        for(DiagramElement2 element: elements) {
            Diagram diagram = element.getDiagram();
            
            // Non-exportable diagrams are skipped, and so are their elements. Each element is
            // walked against the model repository of its own diagram's project, which may differ
            // from the project taken from the first element.
            if(DiagramFilter.isExportable(diagram)) {
                addView(element, diagram_collection, model_collection, diagram.getDiagramHolder().getProject().getProjectModel(), options, visited, filter);
            }
        }
        
        // This runs after the walk, so relationships are added only between elements that the walk
        // has already collected.
        addRelationships(model_collection);
        
        if((project != null)) {
            // Every DataType element of the project is appended whether or not it was reached. The
            // contains check keeps the list free of duplicates.
            Iterator< ? > query = project.getProjectModel().getElementsOfType("DataType");
            
            while(query.hasNext()) {
                ModelElement2 model = (ModelElement2)query.next();
                
                if(model_collection.contains(model) == false) {
                    model_collection.add(model);
                }
            }
        }
        
        Collection<Diagram> diagram_array = new ArrayList<Diagram>();
        
        // Selected elements are grouped per diagram, and diagram_array records each diagram in
        // first-seen order. Example: elements A on d1, B on d2 and C on d1 give diagram_array [d1,
        // d2] with d1 mapped to [A, C] and d2 to [B]. A repeated element is stored once.
        Map<Diagram, Collection<DiagramElement2>> element_mapping = new HashMap<Diagram, Collection<DiagramElement2>>();

        for(DiagramElement2 element: elements) {
            Diagram diagram = element.getDiagram();
            Collection<DiagramElement2> collection = element_mapping.get(diagram);
            
            if((collection == null)) {
                collection = new ArrayList<DiagramElement2>();
                
                element_mapping.put(diagram, collection);
                diagram_array.add(diagram);
            }
            
            if(collection.contains(element) == false) {
                collection.add(element);
            }
        }

        Diagram[] diagrams = new Diagram[diagram_collection.size()];
        
        diagram_collection.toArray(diagrams);
        
        // diagrams reached only through references are exported with all of their elements
        for(int i=0; i<diagrams.length; i++) {
            Diagram diagram = diagrams[i];
            Collection<DiagramElement2> collection = element_mapping.get(diagram);
            
            // A diagram that the walk reached and that also holds a selected element already has a
            // mapping, so it keeps only its selected elements.
            if((collection == null)) {
                diagram_array.add(diagram);
                
                collection = new ArrayList<DiagramElement2>();
                
                element_mapping.put(diagram, collection);
                
                DiagramElement2[] diagram_elements = diagram.getElements();
                
                if((diagram_elements != null)) {
                    for(DiagramElement2 element: diagram_elements) {
                        collection.add(element);
                    }
                }
            }
        }
        
        Diagram[] array = new Diagram[diagram_array.size()];
        
        diagram_array.toArray(array);
        
        // Groups follow diagram_array order: diagrams that hold selected elements come first, then
        // diagrams reached only through the walk, in discovery order.
        ExportGroup[] holder = new ExportGroup[array.length];
        
        for(int i=0; i<holder.length; i++) {
            Diagram diagram = array[i];
            Collection<DiagramElement2> collection = element_mapping.get(diagram);
            DiagramElement2[] diagram_elements = new DiagramElement2[collection.size()];
            
            collection.toArray(diagram_elements);
            
            holder[i] = new ExportGroup(diagram, diagram_elements);
        }

        groups = holder;

        ModelElement2[] model_elements = new ModelElement2[model_collection.size()];
        
        model_collection.toArray(model_elements);
        
        if((project != null)) {
            // Sorting needs the project's model repository; without a project the models stay in
            // the order they were collected.
            Arrays.sort(model_elements, new ModelOrderComparator(project.getProjectModel()));
        }
        
        models = model_elements;
    }
    
    /**
     * Exports the given diagrams with deep set to true.
     */
    public ModelExportSet(Diagram[] diagrams, ExportSettings settings) {
        this(diagrams, settings, true);
    }
    
    /**
     * Builds the set from whole diagrams. There is no export context, and the project is null when
     * the array is null or empty.
     */
    public ModelExportSet(Diagram[] diagrams, ExportSettings settings, boolean deep) {
        context = null;
        
        if((diagrams != null) && (diagrams.length > 0)) {
            project = diagrams[0].getDiagramHolder().getProject();
        } else {
            project = null;
        }
        
        // The deep flag goes in the second position. The first and third positions are set to true
        // here, while the selected-elements constructor passes false for both.
        ExportOptions options = new ExportOptions(true, deep, true, false, settings.getDiagramOptions().isShowAll());
        
        // buildResult performs the filter setup, the walk and the DataType append, and it returns
        // groups that hold every element of each diagram.
        ExportResult result = buildResult(diagrams, project, settings.getRepositoryOptions().isEnabled(), options);
        
        Collection<ModelElement2> collection = new ArrayList<ModelElement2>();
        
        // The result's models are copied into a growable list so that addRelationships can append
        // to it.
        if((result.models != null)) {
            ModelElement2[] array = result.models;
    
            for(ModelElement2 model: array) {
                collection.add(model);
            }
        }
        
        addRelationships(collection);
        
        // The groups are taken unchanged from buildResult; relationships affect only the model
        // list.
        groups = result.groups;
        
        ModelElement2[] model_array = new ModelElement2[collection.size()];
        
        collection.toArray(model_array);
        
        models = model_array;

        if((project != null)) {
            // The array is sorted in place after it has already been stored in models, so the
            // field ends up holding the sorted order.
            Arrays.sort(models, new ModelOrderComparator(project.getProjectModel()));
        }
    }
    
    /**
     * Builds the set from seed model elements. The other and deep flags go straight into the
     * options, and each string in types is registered as a model-type filter. Each diagram reached
     * during the walk gets a group with all of its elements.
     */
    public ModelExportSet(Project project, ModelElement2[] seeds, ExportSettings settings, boolean other, boolean deep, Collection<String> types) {
        context = null;
        
        this.project = project;

        // The filter is set up exactly as in the other constructors and in buildResult.
        ModelFilter filter = new ModelFilter(! settings.getRepositoryOptions().isEnabled());
        if((this.project != null)) {
            ProjectReferences project_refs = this.project.getLinkProjectsInfo(false);
            if((project_refs != null)) {
                ProjectReference[] refs = project_refs.getReferences();
        
                if((refs != null) && (refs.length > 0)) {
                    ElementNames name_mapping = new ElementNames();
                    ReferencedElements referenced = name_mapping.resolve(this.project);
                    
                    ModelElement2[] models = referenced.getModels();
        
                    if((models != null)) {
                        for(ModelElement2 model : models) {
                            filter.add(model);
                        }
                    }
                    
                    DiagramElement2[] diagram_elements = referenced.getElements();
                    
                    if((diagram_elements != null)) {
                        for(DiagramElement2 element: diagram_elements) {
                            ModelElement2 model = element.getModelElement();
        
                            if((model != null)) {
                                filter.add(model);
                            }
                        }
                    }
                }
            }
        }
        
        Collection<Diagram> diagram_collection = new ArrayList<Diagram>();
        
        Collection<ModelElement2> model_collection = new ArrayList<ModelElement2>();
        
        HashSet<ModelElement2> visited = new HashSet<ModelElement2>();
        
        ExportOptions options = new ExportOptions(other, deep, true, false, settings.getDiagramOptions().isShowAll());
        
        // A null types collection registers no filter.
        if((types != null)) {
            for(String type : types) {
                options.addModelTypeFilter(type);
            }
        }
        
        ModelRepository repository = this.project.getProjectModel();
        
        // Each seed is expanded by itself and through its children, against the project's
        // repository.
        for(ModelElement2 model: seeds) {
            addModel(model, diagram_collection, model_collection, repository, options, visited, filter);
            
            addChildren(model, diagram_collection, model_collection, repository, options, visited, filter);
        }
        
        // As in the other constructors, this runs before the DataType elements are appended, so no
        // relationships are added starting from those elements.
        addRelationships(model_collection);
        
        if((this.project != null)) {
            Iterator< ? > query = this.project.getProjectModel().getElementsOfType("DataType");
            
            while(query.hasNext()) {
                ModelElement2 model = (ModelElement2)query.next();
                
                if(model_collection.contains(model) == false) {
                    model_collection.add(model);
                }
            }
        }
        
        ExportGroup[] export_groups = new ExportGroup[diagram_collection.size()];
        // Starts at -1 because it is pre-incremented, so the first group lands at index 0 and the
        // groups follow discovery order.
        int i = -1;
        
        for(Diagram diagram: diagram_collection) {
            export_groups[++i] = new ExportGroup(diagram, diagram.getElements());
        }
        
        this.groups = export_groups;
        
        ModelElement2[] model_elements = new ModelElement2[model_collection.size()];
        
        model_collection.toArray(model_elements);
        
        if((this.project != null)) {
            Arrays.sort(model_elements, new ModelOrderComparator(this.project.getProjectModel()));
        }
        
        models = model_elements;
    }
    
    /**
     * Adds a diagram and everything it shows. A diagram already in the list, or one without a
     * project, is ignored. The diagram is listed before any recursion, so when an element inside
     * it points back to the same diagram, the walk stops at the contains check.
     */
    private static void addDiagram(Diagram diagram, Collection<Diagram> diagram_collection, Collection<ModelElement2> model_collection, ExportOptions options, Set<ModelElement2> visited, ModelFilter filter) {
        if(diagram_collection.contains(diagram) == false) {
            Project project = diagram.getProject();
        
            if((project != null)) {
                diagram_collection.add(diagram);
            
                // The root element is listed directly, not through addModel, so none of its
                // properties or children are walked from here.
                ModelElement2 root = diagram.getRootElement(true);
                
                if((root != null)) {
                    ModelElement2 model = root;
                    
                    if((model != null)) {
                        if(model_collection.contains(model) == false) {
                            model_collection.add(model);
                        }
                    }
                }
                
                ViewpointCatalog catalog = new ViewpointCatalog();
                // The viewpoint found for the diagram is listed together with its parent (when
                // that parent is a LookupElement) and its stakeholders. None of them pass through
                // addModel, so their own references are not followed.
                Viewpoint view = catalog.findViewpointFor(diagram);
                
                if((view != null)) {
                    if((view.getParent() instanceof LookupElement) && (model_collection.contains(view.getParent()) == false)) {
                        model_collection.add(view.getParent());
                    }
                    if(model_collection.contains(view) == false) {
                        model_collection.add(view);
                    }

                    StakeholderCollection list = view.getStakeholders(false);
                
                    if((list != null)) {
                        // This reads the stakeholder items only when a collection exists; the
                        // false argument is passed to getStakeholders as it stands.
                        Stakeholder[] stakeholders = list.getItems();
                        
                        for(Stakeholder stakeholder : stakeholders) {
                            if(model_collection.contains(stakeholder) == false) {
                                model_collection.add(stakeholder);
                            }
                        }
                    }
                }
                    
                if((diagram instanceof SubDiagram)) {
                    // The sub-diagram's container is exported as its owner. When the container
                    // sits inside a CompositeContainer, that composite is listed in its place.
                    ContainerElement container = SubDiagramUtil.findParentElement((SubDiagram)diagram, false);
                
                    if((container != null)) {
                        ModelElement2 parent;
                        
                        if((container.getParent() instanceof CompositeContainer)) {
                            parent = container.getParent();
                        } else {
                            parent = container;
                        }
            
                        if(model_collection.contains(parent) == false) {
                            model_collection.add(parent);
                        }
                    }
                } else if((diagram instanceof ModelGrid)) {
                    // Each grid column definition passes through addModel with the caller's full
                    // options, so column definitions are expanded like any other element.
                    AttributeDefinition[] columns = GridDiagramUtil.resolveColumns((ModelGrid)diagram, project);
                
                    if((columns != null)) {
                        for(AttributeDefinition definition : columns) {
                            addModel(definition, diagram_collection, model_collection, project.getProjectModel(), options, visited, filter);
                        }
                    }
                }else if((diagram instanceof ChartDiagram)) {
                    ChartDiagram chart = (ChartDiagram)diagram;
                    // Reduced options for chart content: the first four flags are fixed, and only
                    // includeRelationships is carried over from the caller's options.
                    ExportOptions containment = new ExportOptions(true, false, false, false, options.includeRelationships);
                    // The chart's own model stands first; the row and column headers and items
                    // are resolved as element addresses.
                    ModelElement2 primary = chart.getModelElement(true);
                    // Addresses are gathered in a fixed order: row headers, column headers, row
                    // items, then column items. Any of these arrays may be null and is then
                    // skipped.
                    Collection<String> keys = new ArrayList<String>();
                    
                    
                    if((chart.getRowsAddress() != null)) {
                        String[] array = chart.getRowsAddress();
                        
                        for(String name: array) {
                            keys.add(name);
                        }
                    }
                    
                    if((chart.getColumnsAddress() != null)) {
                        String[] array = chart.getColumnsAddress();
                        
                        for(String name: array) {
                            keys.add(name);
                        }
                    }
                    
                    if((chart.getRowItemIds() != null)) {
                        String[] array = chart.getRowItemIds();
                        
                        for(String name: array) {
                            keys.add(name);
                        }
                    }
                    
                    if((chart.getColumnItemIds() != null)) {
                        String[] array = chart.getColumnItemIds();
                        
                        for(String name: array) {
                            keys.add(name);
                        }
                    }

                    Collection<ModelElement2> models = new ArrayList<ModelElement2>(); 
                    
                    if((primary != null)) {
                        models.add(primary);
                    }
                    
                    for(String key: keys) {
                        // An address that does not resolve in the project model is dropped
                        // silently.
                        ModelElement2 model = project.getProjectModel().findByAddress(key);
                        
                        if((model != null)) {
                            models.add(model);
                        }
                    }
                    
                    // Each chart model gets the reduced options. Its chart relationships in both
                    // directions are scanned even when the model itself was already collected, and
                    // each relationship not yet collected is added through addModel.
                    for(ModelElement2 model: models) {
                        if(model_collection.contains(model) == false) {
                            addModel(model, diagram_collection, model_collection, project.getProjectModel(), containment, visited, filter);
                        }
                        
                        ChartRelationship[] from_charts = model.toFromChartRelationshipArray();
                            
                        if((from_charts != null)) {
                            for(ChartRelationship i : from_charts) {
                                if(model_collection.contains(i) == false) {
                                    addModel(i, diagram_collection, model_collection, project.getProjectModel(), containment, visited, filter);
                                }
                            }
                        }
                        
                        ChartRelationship[] to_charts = model.toToChartRelationshipArray();
                            
                        if((to_charts != null)) {
                            for(ChartRelationship i : to_charts) {
                                if(model_collection.contains(i) == false) {
                                    addModel(i, diagram_collection, model_collection, project.getProjectModel(), containment, visited, filter);
                                }
                            }
                        }
                    }
                }
                
                // How the diagram's own model is expanded depends on the diagram type. SubDiagram
                // is tested first, so it wins over the other checks. ModelDiagram gets the reduced
                // containment options. MaturityAnalysis and DiagramPart also pull in their
                // children. Any other type only produces a log line.
                ModelElement2 model = diagram.getModelElement(true);
                
                if((model != null)) {
                    if(model_collection.contains(model) == false) {
                        if((diagram instanceof SubDiagram)) {
                            addModel(model, diagram_collection, model_collection, project.getProjectModel(), options, visited, filter);
                        } else if((diagram instanceof ModelDiagram)) {
                            ExportOptions containment = new ExportOptions(true, false, false, false, options.includeRelationships);
                            
                            addModel(model, diagram_collection, model_collection, project.getProjectModel(), containment, visited, filter);
                        } else if((diagram instanceof MaturityAnalysis) || (diagram instanceof DiagramPart)) {
                            addModel(model, diagram_collection, model_collection, project.getProjectModel(), options, visited, filter);
                            
                            addChildren(model, diagram_collection, model_collection, project.getProjectModel(), options, visited, filter);
                        } else {
                            Logger2.e("Missing export diagram's model: " + diagram.getName() + ", " + model.getModelType());
                        }
                    }
                }
                
                ModelRepository repo = project.getProjectModel();
                
                // Every element of the added diagram is walked, so one added diagram brings in the
                // models behind all of its shapes.
                for(DiagramElement2 element : diagram.getElements()) {
                    addView(element, diagram_collection, model_collection, repo, options, visited, filter);
                }
            }
        }
    }
    
    /**
     * Walks one diagram element. When includeDiagramModels is set, the model of the element's
     * diagram is added first, without its children. The element's own model is then expanded
     * together with its children, unless it is already collected or the filter excludes it from
     * auto discovery.
     */
    private static void addView(DiagramElement2 element, Collection<Diagram> diagram_collection, Collection<ModelElement2> model_collection, ModelRepository repository, ExportOptions options, Set<ModelElement2> visited, ModelFilter filter) {
        if(options.includeDiagramModels) {
            Diagram diagram = element.getDiagram();
            
            ModelElement2 model = diagram.getModelElement(false);
                
            if((model != null)) {
                addModel(model, diagram_collection, model_collection, repository, options, visited, filter);
            }
        }
        
        ModelElement2 model = element.getModelElement();
        
        if((model != null)) {
            if(model_collection.contains(model) == false) {
                if(filter.isExcludedFromAutoDiscovery(model) == false) {
                    addModel(model, diagram_collection, model_collection, repository, options, visited, filter);
                    
                    addChildren(model, diagram_collection, model_collection, repository, options, visited, filter);
                }
            }
        }
        
        if((element instanceof DeployedObject)) {
            DeployedObject listener = (DeployedObject)element;
            // The connector's end shapes give the endpoints, added without their children.
            ModelElement2 from = listener.getFrom() == null ? null : listener.getFrom().getModelElement();
            
            if((from != null)) {
                addModel(from, diagram_collection, model_collection, repository, options, visited, filter);
            }
            
            ModelElement2 to = listener.getTo() == null ? null : listener.getTo().getModelElement();
            
            if((to != null)) {
                addModel(to, diagram_collection, model_collection, repository, options, visited, filter);
            }
        }
        
        // Only a shape holds other shapes.
        if((element instanceof ChildElement)) {
            for(ChildElement child : ((ChildElement)element).getChildren()) {
                addView(child, diagram_collection, model_collection, repository, options, visited, filter);
            }
        }
    }
    
    /**
     * Central recursive step. An element that is already visited or already collected is ignored,
     * and any other element is marked visited before anything else so that recursion back to it
     * stops. The order is parent first, then the element itself, then its properties, constraints,
     * rule ends, sub-diagrams, linked diagram and relationship ends. All results go into the
     * shared lists.
     */
    private static void addModel(ModelElement2 model, Collection<Diagram> diagram_collection, Collection<ModelElement2> model_collection, ModelRepository repository, ExportOptions options, Set<ModelElement2> visited, ModelFilter filter) {
        if(visited.contains(model) == false) {
            if(model_collection.contains(model) == false) {
                visited.add(model);
                
                if((model.getParent() != null)) {
                    // The parent is followed when includeOthers is set, when this element's
                    // add-to-repository flag is 1, or when the element has one of the listed
                    // types.
                    boolean include = options.includeOthers || (model.getAddToRepository() == 1);
                    
                    if(! include) {
                        String type = model.getModelType();
                        
                        // lookup-style elements always bring their owner along
                        if("PMStatus".equals(type) ||
                           "PMDifficulty".equals(type) ||
                           "PMPriority".equals(type) ||
                           "PMVersion".equals(type) ||
                           "PMIteration".equals(type) ||
                           "PMPhase".equals(type) ||
                           "PMDiscipline".equals(type) ||
                           "BrainstormNoteTag".equals(type) ||
                           "BMMOrganizationUnitCategory".equals(type) ||
                           "BMMAssetCategory".equals(type) ||
                           "BMMAssessmentCategory".equals(type) ||
                           "BMMInfluencingOrganizationCategory".equals(type) ||
                           "BMMInfluencerCategory".equals(type) ||
                           "BMMBusinessRuleEnforcementLevel".equals(type) ||
                           "BusinessRuleType".equals(type) ||
                           "BRKeyword".equals(type) ||
                           "DBSchemaLookup".equals(type) ||
                           "DBTablespaceLookup".equals(type) ||
                           ("Viewpoint".equals(type) && (model.getParent() instanceof LookupElement))) {
                            include = true;
                        }
                    }
                    
                    if(include) {
                        // The parent is handled before the element is listed, so in the unsorted
                        // list a parent comes before the elements that pulled it in.
                        addModel(model.getParent(), diagram_collection, model_collection, repository, options, visited, filter);
                    }
                }
                
                // An element whose add-to-repository flag is 1 is still walked but is not listed
                // itself. Elements with any other flag value are listed.
                if((model.getAddToRepository() != 1)) {
                    if(model_collection.contains(model) == false) {
                        model_collection.add(model);
                    }
                }
                
                ModelProperty[] properties = model.toModelPropertyArray();
                
                if((properties != null)) {
                    for(ModelProperty property : properties) {
                        if((property instanceof ElementProperty)) {
                            // Element-valued properties are followed only when the options export
                            // that property name for this model type; each value is expanded
                            // together with its children.
                            if(options.isPropertyExported(model.getModelType(), property.getName())) {
                                ModelElement2 value = ((ElementProperty)property).getValue();
                                
                                if((value != null)) {
                                    addModel(value, diagram_collection, model_collection, repository, options, visited, filter);
                                    
                                    addChildren(value, diagram_collection, model_collection, repository, options, visited, filter);
                                }
                                
                                // For a ModelItem's refersTo property, every diagram whose model
                                // is the very same object as the value is added. Matching uses
                                // identity, not equals.
                                if((model instanceof ModelItem) && property.getName().equals("refersTo") && (filter.isRestricted(model) == false)) {
                                    Diagram[] diagrams = repository.getDiagramHolder().getAllDiagrams();
                                    
                                    if((diagrams != null)) {
                                        for(Diagram diagram: diagrams) {
                                            if((diagram.getModelElement(false) == value)) {
                                                addDiagram(diagram, diagram_collection, model_collection, options, visited, filter);
                                            }
                                        }
                                    }
                                }
                            }
                        } else if((property instanceof ElementCollectionProperty)) {
                            if(options.isPropertyExported(model.getModelType(), property.getName())) {
                                // An element that never had the collection holds none.
                                ElementCollection collection = ((ElementCollectionProperty)property).getValue();
                                ModelElement2[] models = (collection == null) ? null : collection.toMetaModelElementArray();
                                
                                if((models != null) && (models.length > 0)) {
                                    for(ModelElement2 value : models) {
                                        addModel(value, diagram_collection, model_collection, repository, options, visited, filter);
                                        
                                        addChildren(value, diagram_collection, model_collection, repository, options, visited, filter);
                                    }
                                }
                            }
                        } else if((property instanceof ValueReferenceProperty)) {
                            // Value references are decided per model and property, and only values
                            // that are model elements are expanded.
                            if(options.isValuePropertyExported(model, property)) {
                                Object value = ((ValueReferenceProperty)property).getValue();
                            
                                if((value instanceof ModelElement2)) {
                                    ModelElement2 element = (ModelElement2)value;
                                    
                                    addModel(element, diagram_collection, model_collection, repository, options, visited, filter);
                                    
                                    addChildren(element, diagram_collection, model_collection, repository, options, visited, filter);
                                }
                            }
                        } else if((property instanceof StringProperty)) {
                            // A diagramId held by an unrestricted BaggageOwnerElement is resolved
                            // in the repository's diagram holder. The value must be non-null
                            // before lookup.
                            if((property.getName().equals("diagramId") && (property.getValueAsString() != null) && (model instanceof BaggageOwnerElement) && (filter.isRestricted(model) == false))) {
                                Diagram diagram = repository.getDiagramHolder().findDiagram(property.getValueAsString());
                            
                                if((diagram != null)) {
                                    addDiagram(diagram, diagram_collection, model_collection, options, visited, filter);
                                }
                            } else if((property.getName().equals("viewEditorDiagramId") && (model instanceof ModelItem))) {
                                Diagram diagram = repository.getDiagramHolder().findDiagram(property.getValueAsString());
                            
                                if((diagram != null)) {
                                    addDiagram(diagram, diagram_collection, model_collection, options, visited, filter);
                                }
                            } else if(("value".equals(property.getName()) && (model instanceof MetaModelLink))) {
                                // For a MetaModelLink, the value property triggers a lookup of the
                                // link's target name as an element address. The target is added
                                // without its children.
                                ModelElement2 value = repository.findByAddress(((MetaModelLink)model).getTargetName());
                            
                                if((value != null)) {
                                    addModel(value, diagram_collection, model_collection, repository, options, visited, filter);
                                }
                            } else if((((property.getName().equals("diagramId") || property.getName().equals("architectureRepositoryDiagramId")) && (model instanceof ArchitectureElement)) || 
                                       (property.getName().equals("diagramId") && (model instanceof EAPhaseModel)) ||
                                       (property.getName().equals("diagramId") && (model instanceof EAProcessStepModel)) ||
                                       (property.getName().equals("diagramId") && (model instanceof TransitNodeLink)) ||
                                       (property.getName().equals("diagramId") && (model instanceof DiagramNodeLink)) ||
                                       (property.getName().equals("diagramId") && (model instanceof Questionnaire)) ||
                                       (property.getName().equals("diagramId") && (model instanceof WorkItemTransition)) ||
                                       (property.getName().equals("diagramId") && (model instanceof WorkItemDefinition)) ||
                                       (property.getName().equals("reportDiagramId") && (model instanceof ArtifactDocument)))) {
                                // These listed element types store their diagram link in
                                // diagramId, in architectureRepositoryDiagramId, or, for
                                // ArtifactDocument, in reportDiagramId. The first branch above is
                                // tested before this one.
                                Diagram diagram = repository.getDiagramHolder().findDiagram(property.getValueAsString());
                            
                                if((diagram != null)) {
                                    addDiagram(diagram, diagram_collection, model_collection, options, visited, filter);
                                }
                            }
                        }
                    }
                }
                
                // The cast requires every element that reaches this point to implement
                // TicketedElement. Each constraint it yields is expanded together with its
                // children.
                TicketedElement si_model = (TicketedElement)model;
                Iterator< ? > query = si_model.constraintsIterator(repository);
            
                while(query.hasNext()) {
                    ModelElement2 assertion = (ModelElement2)query.next();
                    
                    addModel(assertion, diagram_collection, model_collection, repository, options, visited, filter);
                    
                    addChildren(assertion, diagram_collection, model_collection, repository, options, visited, filter);
                }
                
                // For both rule kinds, the two ends are added without their children, and a null
                // end is skipped.
                if((model instanceof ModelRule)) {
                    ModelRule rule = (ModelRule)model;
                    
                    if((rule.getFromModelElement() != null)) {
                        addModel(rule.getFromModelElement(), diagram_collection, model_collection, repository, options, visited, filter);
                    }
                    
                    if((rule.getToModelElement() != null)) {
                        addModel(rule.getToModelElement(), diagram_collection, model_collection, repository, options, visited, filter);
                    }
                } else if((model instanceof MappingRule)) {
                    MappingRule rule = (MappingRule)model;
                    
                    if((rule.getSource() != null)) {
                        addModel(rule.getSource(), diagram_collection, model_collection, repository, options, visited, filter);
                    }
                    
                    if((rule.getTarget() != null)) {
                        addModel(rule.getTarget(), diagram_collection, model_collection, repository, options, visited, filter);
                    }
                }
                
                if(filter.isRestricted(model) == false) {
                    boolean add_diagrams;
                    
                    // With sub-diagrams off, sub-diagrams are pulled in only if the diagram of at
                    // least one view whose element resolves is already collected. A view with no
                    // element keeps the previous value.
                    if(options.includeSubDiagrams == false) {
                        add_diagrams = false;
                        
                        ModelView[] views = model.toModelViewArray();
                    
                        if((views != null)) {
                            for(ModelView view: views) {
                                DiagramElement2 element = view.getDiagramElement();
                            
                                if((element != null)) {
                                    // Example: views in d1 (not collected) and d2 (collected) give
                                    // true. Once true, the value stays true for the remaining
                                    // views.
                                    add_diagrams = add_diagrams || diagram_collection.contains(element.getDiagram());
                                } else {
                                    Logger2.e("model's view not found: " + model.getName());
                                }
                            }
                        }
                    } else {
                        // With sub-diagrams on, every unrestricted element brings in all of its
                        // sub-diagrams.
                        add_diagrams = options.includeSubDiagrams;
                    }
                    
                    if(add_diagrams) {
                        Diagram[] diagrams = model.toSubDiagramArray();
                    
                        if((diagrams != null)) {
                            for(Diagram diagram: diagrams) {
                                addDiagram(diagram, diagram_collection, model_collection, options, visited, filter);
                            }
                        }
                    }
                }
               
                if((model instanceof ElementInfo) && (filter.isRestricted(model) == false)) {
                    ElementInfo info = (ElementInfo)model;
                    // The diagram id is looked up in the diagram set of the project that owns the
                    // info's own repository, which may differ from the repository being walked. A
                    // null at any step in that chain skips the lookup.
                    String diagram_id = info.getDiagramId();
                    
                    if((diagram_id != null)) {
                        ModelRepository holder = info.getModelRepository();
                
                        if((holder != null)) {
                            Project merge_project = holder.getProject();
            
                            if((merge_project != null)) {
                                DiagramHolder diagram_holder = merge_project.getDiagramSet();
            
                                if((diagram_holder != null)) {
                                    Diagram diagram = diagram_holder.findDiagram(diagram_id);
            
                                    if((diagram != null)) {
                                        addDiagram(diagram, diagram_collection, model_collection, options, visited, filter);
                                    }
                                }
                            }
                        }
                    }
                }
                
                // Only the far ends are collected here: the owner behind each relationship end in
                // both directions, and the source of each incoming ModelRule. The relationships
                // themselves are added later by addRelationships.
                if(options.includeRelationships) {
                    ModelElement2 owner = model;
                    RelationshipEndModel2[][] array = new RelationshipEndModel2[][] {
                        owner.toFromRelationshipEndArray(),
                        owner.toToRelationshipEndArray()
                    };
                    
                    for(RelationshipEndModel2[] list : array) {
                        if((list != null)) {
                            for(RelationshipEndModel2 relationship : list) {
                                if((relationship instanceof RelationshipEndModel2)) {
                                    RelationshipEndModel2 end = relationship;
                                    ModelElement2 from_model = end.getReferencedOwner();
                
                                    if((from_model != null)) {
                                        addModel(from_model, diagram_collection, model_collection, repository, options, visited, filter);
                                    }
                                }
                            }
                        }
                    }
                    
                    ModelRelationship[] relationships = owner.toToRelationshipArray();
                    
                    if((relationships != null)) {
                        for(ModelRelationship relationship : relationships) {
                            if((relationship instanceof ModelRule)) {
                                ModelElement2 source_model = relationship.getFromModelElement();
                
                                if((source_model != null)) {
                                    addModel(source_model, diagram_collection, model_collection, repository, options, visited, filter);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Expands the direct children of a model, and recursively their children. A child is taken
     * when it is not yet collected and either its add-to-repository flag is 1 or the model has a
     * qualifying ancestor.
     */
    private static void addChildren(ModelElement2 model, Collection<Diagram> diagram_collection, Collection<ModelElement2> model_collection, ModelRepository repository, ExportOptions options, Set<ModelElement2> visited, ModelFilter filter) {
        ModelElement2[] children = model.toChildrenArray();
                
        if((children != null) && (children.length > 0)) {
            // children below report details or artifact definitions are exported regardless of their repository flag
            boolean parent_node = false;
            ModelElement2 parent = model;
            
            // The ancestor search starts at the model itself and stops at the first match.
            // Example: for a child under an ArtifactDefinition two levels up, parent_node becomes
            // true, so children with any flag value are taken.
            while((parent != null)) {
                if("ReportDiagramDetails".equals(parent.getModelType()) || (parent instanceof ArtifactDefinition)) {
                    parent_node = true;
                    break;
                }
                
                parent = parent.getParent();
            }
            
            for(ModelElement2 child: children) {
                if((model_collection.contains(child) == false) && ((child.getAddToRepository() == 1) || parent_node)) {
                    addModel(child, diagram_collection, model_collection, repository, options, visited, filter);
                    
                    addChildren(child, diagram_collection, model_collection, repository, options, visited, filter);
                }
            }
        }
    }
    
    /**
     * Adds every relationship that leaves a collected element and ends at a collected element.
     * Only the target needs checking, because the source is the element being scanned.
     */
    private static void addRelationships(Collection<ModelElement2> collection) {
        ModelElement2[] array = new ModelElement2[collection.size()];
            
        // The scan runs over a snapshot of the collection, so relationships appended during the
        // scan are not scanned themselves. Example: with A and B collected, A→B is added while A→C
        // is skipped when C is absent.
        collection.toArray(array);
        
        for(ModelElement2 model: array) {
            {
                ModelRelationship[] v = model.toFromRelationshipArray();
                int width = (v == null) ? 0 : v.length;
            
                for(int i=0; i<width; i++) {
                    if(collection.contains(v[i]) == false) {
                        if(collection.contains(v[i].getToModelElement())) {
                            collection.add(v[i]);
                        }
                    }
                }
                
                // Relationships reached through outgoing relationship ends are tested the same
                // way, and each is added only once thanks to the contains check.
                RelationshipEndModel2[] array1 = model.toFromRelationshipEndArray();
                width = (array1 == null) ? 0 : array1.length;

                for(int i=0; i<width; i++) {
                    if(collection.contains(array1[i].getRelationship()) == false) {
                        if(collection.contains(array1[i].getRelationship().getToModelElement())) {
                            collection.add(array1[i].getRelationship());
                        }
                    }
                }
            }
        }
    }
    
    public Project getProject() {
        return project;
    }

    /**
     * The export context is null when the set was built by either constructor that takes no
     * ExportContext.
     */
    public ExportContext getContext() {
        return context;
    }
    
    public ExportGroup[] getGroups() {
        return groups;
    }
    
    public ModelElement2[] getModels() {
        return models;
    }

    /**
     * Performs the shared diagram walk without sorting and without adding relationships, both of
     * which are left to the caller. limit_external is negated into the filter, the same way the
     * constructors negate the repository setting. Each exportable diagram is expanded through
     * addDiagram, the project's DataType elements are appended, and each collected diagram becomes
     * a group with all of its elements. The diagrams array must not be null.
     */
    public static ExportResult buildResult(Diagram[] diagrams, Project project, boolean limit_external, ExportOptions export_options) {
        ModelFilter filter = new ModelFilter(! limit_external);
        
        if((project != null)) {
            ProjectReferences project_refs = project.getLinkProjectsInfo(false);
            if((project_refs != null)) {
                ProjectReference[] refs = project_refs.getReferences();
    
                if((refs != null) && (refs.length > 0)) {
                    ElementNames name_mapping = new ElementNames();
                    ReferencedElements referenced = name_mapping.resolve(project);
                    
                    ModelElement2[] models = referenced.getModels();

                    // A null models array counts as length zero, so the loop does nothing.
                    int width = (models == null) ? 0 : models.length;
                    
                    for(int i=0; i<width; i++) {
                        filter.add(models[i]);
                    }
                    
                    DiagramElement2[] elements = referenced.getElements();
                    
                    width = (elements == null) ? 0 : elements.length;
                    
                    for(int i=0; i<width; i++) {
                        ModelElement2 model = elements[i].getModelElement();
                        
                        if((model != null)) {
                            filter.add(model);
                        }
                    }
                }
            }
        }
        
        Collection<Diagram> diagram_collection = new ArrayList<Diagram>();
        
        Collection<ModelElement2> model_collection = new ArrayList<ModelElement2>();
        
        HashSet<ModelElement2> visited = new HashSet<ModelElement2>();
        
        for(int i=0; i<diagrams.length; i++) {
            if(DiagramFilter.isExportable(diagrams[i])) {
                addDiagram(diagrams[i], diagram_collection, model_collection, export_options, visited, filter);
            }
        }
        
        if((project != null)) {
            Iterator< ? > query = project.getProjectModel().getElementsOfType("DataType");
            
            while(query.hasNext()) {
                ModelElement2 model = (ModelElement2)query.next();
                
                if(model_collection.contains(model) == false) {
                    model_collection.add(model);
                }
            }
        }
        
        Diagram[] diagram_array = new Diagram[diagram_collection.size()];
        
        diagram_collection.toArray(diagram_array);
        
        ExportGroup[] groups = new ExportGroup[(diagram_array == null) ? 0 : diagram_array.length];
        
        for(int i=0; i<groups.length; i++) {
            // Groups follow discovery order: the given diagrams first, with diagrams reached
            // during the walk interleaved as addDiagram finds them.
            groups[i] = new ExportGroup(diagram_array[i], diagram_array[i].getElements());
        }
        
        ModelElement2[] model_array = new ModelElement2[model_collection.size()];
        
        model_collection.toArray(model_array);
        
        return new ExportResult(groups, model_array);
    }
    
    /**
     * The project is null only when the diagram constructor receives no diagrams or the seed
     * constructor receives a null project.
     */
    private final Project project;
    private final ExportGroup[] groups;
    /**
     * Sorted by ModelOrderComparator when a project exists; otherwise the models stay in
     * collection order.
     */
    private final ModelElement2[] models;
    private final ExportContext context;
}
