package app.merge;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import app.batch.UpdateBatch;
import app.config.AppConfig;
import app.definitions.Definition;
import app.definitions.TypeDefinition;
import app.diagram.ChartDiagram;
import app.diagram.DecisionTableEditor;
import app.diagram.Diagram;
import app.diagram.DiagramContainerListener;
import app.diagram.DiagramNode;
import app.diagram.DiagramStore;
import app.diagram.DiagramTypeList;
import app.diagram.ElementCopyListener;
import app.diagram.HomeView;
import app.diagram.MainDiagram;
import app.diagram.ProcessDiagram;
import app.diagram.StartPage;
import app.files.ProjectFiles;
import app.hooks.ProjectMergeHooks;
import app.i18n.Messages;
import app.i18n.Translator;
import app.index.ElementIndex;
import app.links.ElementNames;
import app.links.ProjectReference;
import app.links.ProjectReferences;
import app.loading.ProjectLoadContext;
import app.loading.ProjectLookup;
import app.util.Logger2;
import app.workitem.transit.BRKeywordElement;
import app.model.ChangeEvents;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ChartRelationshipList;
import app.workitem.transit.ChartRelationshipSet;
import app.workitem.transit.ChartTypeContainer;
import app.workitem.transit.ConditionModel;
import app.workitem.transit.DBColumnDomain;
import app.workitem.transit.DBTableDomain;
import app.workitem.transit.DefaultTaggedValue;
import app.workitem.transit.DefaultTaggedValueContainer;
import app.workitem.transit.ElementRegistry;
import app.workitem.transit.IdMap;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRelationshipContainer;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ProjectDiagramState;
import app.model.ReferenceTarget;
import app.model.SystemElement;
import app.naming.ModelNameFormatter;
import app.options.ProjectOptions;
import app.preferences.DiagramPreferences;
import app.project.FileProject;
import app.project.Project;
import app.project.ProjectProperties;
import app.refresh.ProjectRefresher;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import app.state.DiagramStates;
import app.style.StyleResolver;
import app.viewpoint.ViewpointCatalog;

/**
 * Imports another project file into an open project. Elements, diagrams, definitions, links and
 * project files are merged, and duplicates are folded into what the project already holds.
 */
public class ModelMerger {
   private boolean copiedAny;
   private ChartTypeContainer chartTypeContainer = null;
   private ElementCache cache = new ElementCache();

   /**
    * Returns false when the project is unsaved or null, or when the path is null. Errors are
    * logged rather than thrown.
    */
   public boolean importProject(Project project, String path, MergeProgressListener listener, Component parent) {
      // The project must have been saved to a file. Otherwise the user is told so and false is
      // returned.
      if(project != null && project.getProjectFile() == null) {
         Dialogs.showMessage(parent, Messages.translate("You must save project before import project."), Messages.translate("Import Project"), 0);
         return false;
      }

      boolean imported = false;
      if(project != null && path != null) {
         // This is a temporary project that receives the imported file. It is disposed in the
         // outer finally on every path once it has been created.
         Project source = new Project(false, true);

         try {
            // The projects the current project links to are registered under their files before
            // loading. The imported project is loaded with this lookup.
            ProjectLookup lookup = new ImportMappingListener(this);
            ProjectReferences references = project.getLinkProjectsInfo(false);
            if(references != null) {
               ProjectReference[] entries = references.getReferences();
               if(entries != null) {
                  for(ProjectReference entry : entries) {
                     Project linked = entry.resolveProject(project);
                     if(linked != null) {
                        lookup.register(linked.getProjectFile(), linked);
                     }
                  }
               }
            }

            ProjectLoadContext loadContext = new ProjectLoadContext(source, null);
            loadContext.setProjectLookup(lookup);
            (new FileProject(source, new File(path), loadContext, null, false)).load();
            // The imported project's formatter is never resumed, because the project is disposed
            // at the end.
            source.getNameFormatter().setSuspended(true);
            boolean proceed = true;
            if(source.getBaseName().equals(project.getBaseName())) {
               Translator translator = Translator.getInstance();
               // Any answer other than the first option cancels the import.
               if(Dialogs.showConfirm(parent, translator.translate("The id of imported project is the same as those of current project.\nAre you sure you want to import it?"), translator.translate("Import Same Id Project"), 0, 2) != 0) {
                  proceed = false;
               }
            }

            // The version check runs after the id confirmation, so a confirmed import can still be
            // refused here.
            if(proceed && !project.getVersion().equals(source.getVersion())) {
               proceed = false;
               Translator translator = Translator.getInstance();
               Dialogs.showMessage(SwingUtilities.getRoot(parent), translator.translate("Merge failed. The UML version of the project to merge is different from that of the current project."), translator.translate("Error"), 0);
            }

            if(proceed) {
               // Link the projects referenced by the imported project that the current project does not reference yet.
               ProjectReferences sourceReferences = source.getLinkProjectsInfo(false);
               if(sourceReferences != null) {
                  ProjectReference[] sourceEntries = sourceReferences.getReferences();
                  if(sourceEntries != null) {
                     ElementNames names = new ElementNames();
                     for(ProjectReference entry : sourceEntries) {
                        String name = entry.getName();
                        boolean alreadyLinked = false;
                        // The list is read again for every entry because this loop adds references
                        // to it. A name that appears twice in the imported list is therefore
                        // linked only once.
                        ProjectReferences targetReferences = project.getLinkProjectsInfo(false);
                        if(targetReferences != null) {
                           ProjectReference[] targetEntries = targetReferences.getReferences();
                           if(targetEntries != null) {
                              int count = targetEntries.length;

                              // A reference counts as already linked when the names match. Path
                              // and type are not compared.
                              for(int i = 0; !alreadyLinked && i < count; ++i) {
                                 alreadyLinked = name.equals(targetEntries[i].getName());
                              }
                           }
                        }

                        if(!alreadyLinked) {
                           Project linked = entry.resolveProject(project);
                           if(linked != null && names.confirmLink(project, linked, parent)) {
                              ProjectReference reference = new ProjectReference();
                              reference.setType(entry.getType());
                              // The new reference stores a path relative between the two primary
                              // files, and keeps the imported entry's type and name.
                              reference.setPath(names.relativePath(linked.getPrimaryFile(), project.getPrimaryFile()));
                              reference.setName(name);
                              project.getLinkProjectsInfo(true).addReference(reference, project, loadContext);
                           }
                        }
                     }
                  }
               }

               ModelContext targetContext = project.getModelContext();
               ModelContext sourceContext = source.getModelContext();
               MergeContext context = new MergeContext(this);
               ElementMapping mapping = new ElementMapping(this, source, project, context);
               ElementRegistry registry = ElementRegistry.getInstance();
               HashMap lookupMap = new HashMap<>();
               ArrayList pending = new ArrayList<>(120);
               ArrayList deferred = new ArrayList<>(120);
               IdMap idMap = new IdMap(mapping.source, mapping.target);
               context.source = mapping.source;
               context.target = mapping.target;
               context.registry = registry;
               context.pending = pending;
               context.deferred = deferred;
               context.idMap = idMap;
               context.lookup = lookupMap;
               context.mapping = mapping;
               // Both contexts stay locked for the whole merge. Any other code that locks both
               // must take the source first and then the target, or the two can deadlock.
               SessionUtil.prepare(new ModelContext[]{sourceContext, targetContext});
               synchronized(sourceContext) {
                  synchronized(targetContext) {
                     ModelNameFormatter formatter = project.getNameFormatter();
                     // The formatter's earlier state is restored in the finally, so a formatter
                     // that was already suspended stays suspended.
                     boolean wasSuspended = formatter.isSuspended();

                     try {
                        formatter.setSuspended(true);

                        // A failing beginUpdate is only logged and the merge goes on. endUpdate
                        // still runs in the finally below whether or not the begin succeeded.
                        try {
                           targetContext.beginUpdate();
                        } catch(Exception e) {
                           Logger2.log(e);
                        }

                        try {
                           sourceContext.beginUpdate();
                        } catch(Exception e) {
                           Logger2.log(e);
                        }

                        ModelRepository targetModel = project.getProjectModel();
                        ModelRepository sourceModel = source.getProjectModel();
                        // These steps prune only the imported project, which is thrown away
                        // afterwards. They run before any matching so that removed elements are
                        // never mapped or copied.
                        this.removeUseCaseStatements(source);
                        this.warnElsatraSkipped(source);
                        if(!DiagramPreferences.wfdEnabled) {
                           this.removeWfdStates(source);
                        }

                        this.removeUserStories(source);
                        // The diagram state is taken before anything is merged and is put back
                        // near the end.
                        ProjectDiagramState diagramState = DiagramStates.capture(project, false);
                        // Drop imported chart relationships that duplicate an existing one by name and ends.
                        if(targetModel.countOf("ChartRelationship") > 0 && sourceModel.countOf("ChartRelationship") > 0) {
                           ModelElement2[] relationships = sourceModel.allOfType("ChartRelationship");
                           if(relationships != null) {
                              int count = relationships.length;

                              for(int i = 0; i < count; ++i) {
                                 ChartRelationship relationship = (ChartRelationship)relationships[i];
                                 Iterator existing = targetModel.iterateOfType("ChartRelationship");
                                 if(existing != null) {
                                    boolean merged = false;

                                    while(!merged && existing.hasNext()) {
                                       ChartRelationship other = (ChartRelationship)existing.next();
                                       if(!relationship.getId().equals(other.getId()) && this.namesEqual(this.getNameOf(relationship), this.getNameOf(other))) {
                                          ModelElement2 from = relationship.getSource();
                                          ModelElement2 otherFrom = other.getSource();
                                          ModelElement2 to = relationship.getTarget();
                                          ModelElement2 otherTo = other.getTarget();
                                          if(this.isSameId(from, otherFrom) && this.isSameId(to, otherTo) || this.isSameId(from, otherTo) && this.isSameId(to, otherFrom)) {
                                             merged = true;
                                             // The imported relationship is deleted right after
                                             // this, so references that involve it must be
                                             // redirected first.
                                             this.redirectReferences(other, relationship);
                                             relationship.delete(null);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        // These merges and the element matching run before the update batch
                        // begins. Everything from the keyword merge on runs inside the batch.
                        this.mergeMetaModelElements(source, project, mapping);
                        this.mergeBrainstormNoteTags(source, project, false, mapping);
                        this.mergeBmmCategories(source, project, false, mapping);
                        this.mergePmContainers(source, project, mapping);
                        if(DiagramPreferences.wfdEnabled) {
                           // Workflow sync is paused here and resumed only near the end of the
                           // merge, after the final elements are merged.
                           mapping.getWorkflowSync().pause();
                        }

                        this.matchModelElements(source, project, mapping);
                        this.mergeBusinessRuleTypes(source, project, false, mapping);
                        this.mergeDbLookups(source, project, false, mapping);
                        // The batch is ended in the matching finally even when the merge throws.
                        UpdateBatch batch = targetModel.getUpdateBatch();
                        batch.begin();

                        try {
                           // The target keeps a single BR keyword container, the first one it
                           // already had. If it has none, the first imported container is adopted
                           // whole and later imported containers feed into it. Each later
                           // container adds only keywords whose names are not yet present, and is
                           // then deleted. Example: existing {A, B} and imported {B, C} gives {A,
                           // B, C}, with the imported B dropped.
                           ModelElement2[] sourceKeywords = sourceModel.topLevelOfType("BRKeywords");
                           Iterator keywordIterator = targetModel.iterateTopLevel("BRKeywords");
                           ModelElement2 keywords = null;
                           Hashtable keywordsByName = new Hashtable<>();
                           if(keywordIterator != null && keywordIterator.hasNext()) {
                              keywords = (BRKeywordElement)keywordIterator.next();
                              ModelElement2[] children = keywords.toChildrenArray("BRKeyword");
                              if(children != null && children.length > 0) {
                                 for(ModelElement2 child : children) {
                                    // Lookup is by name. If a container holds two keywords with
                                    // one name, the later one replaces the earlier one in this
                                    // table.
                                    keywordsByName.put(child.getName(), child);
                                 }
                              }
                           }

                           if(sourceKeywords != null && sourceKeywords.length > 0) {
                              for(ModelElement2 sourceKeyword : sourceKeywords) {
                                 if(keywords == null) {
                                    // The adopted container is not deleted, because it becomes the
                                    // target's container.
                                    keywords = sourceKeyword;
                                    this.adoptElement(targetModel, keywords, mapping);
                                    ModelElement2[] children = keywords.toChildrenArray("BRKeyword");
                                    if(children != null && children.length > 0) {
                                       for(ModelElement2 child : children) {
                                          keywordsByName.put(child.getName(), child);
                                       }
                                    }
                                 } else {
                                    ModelElement2[] children = sourceKeyword.toChildrenArray("BRKeyword");
                                    if(children != null && children.length > 0) {
                                       for(ModelElement2 child : children) {
                                          if((ModelElement2)keywordsByName.get(child.getName()) == null) {
                                             keywordsByName.put(child.getName(), child);
                                             this.adoptElement(targetModel, child, mapping);
                                             keywords.addChild(child);
                                          }
                                       }
                                    }

                                    sourceKeyword.delete(null);
                                 }
                              }
                           }

                           // Reuse existing chart types whose attributes match the imported ones.
                           Iterator chartTypeContainers = targetModel.iterateOfType("ChartTypeContainer");
                           // Only the first chart type container of each model takes part.
                           // Imported chart types are matched by nickname, and nothing is reused
                           // unless both models have a container.
                           if(chartTypeContainers != null && chartTypeContainers.hasNext()) {
                              ChartTypeContainer targetChartTypes = (ChartTypeContainer)chartTypeContainers.next();
                              Iterator sourceChartTypeContainers = sourceModel.iterateOfType("ChartTypeContainer");
                              boolean chartTypesMerged = false;
                              if(sourceChartTypeContainers != null && sourceChartTypeContainers.hasNext()) {
                                 ModelElement2[] chartTypes = ((ChartTypeContainer)sourceChartTypeContainers.next()).toChildrenArray("ChartType");
                                 if(chartTypes != null) {
                                    sourceModel.allOfType("ChartRelationship");
                                    int count = chartTypes.length;

                                    for(int i = 0; i < count; ++i) {
                                       ChartRelationshipSet chartType = (ChartRelationshipSet)chartTypes[i];
                                       ChartRelationshipSet existingType = (ChartRelationshipSet)targetChartTypes.getChildByName("ChartType", chartType.getNickname());
                                       if(existingType != null) {
                                          ChartRelationshipList sourceAttributes = chartType.getAttributeList();
                                          ChartRelationshipList targetAttributes = existingType.getAttributeList();
                                          int attributeCount = targetAttributes == null?0:targetAttributes.metaModelElementCount();
                                          // Attribute lists must be the same size, with a null
                                          // list counting as zero. Every target key must then
                                          // exist in the source with the same kind. Target {x:1,
                                          // y:2} against source {x:1, y:2} is reused. Against
                                          // source {x:1, z:2} the type stays separate. Two empty
                                          // lists always match.
                                          if(attributeCount == (sourceAttributes == null?0:sourceAttributes.metaModelElementCount())) {
                                             boolean matching = true;
                                             if(attributeCount > 0) {
                                                Iterator attributes = targetAttributes.attributes();

                                                while(matching && attributes.hasNext()) {
                                                   MetaModelAttribute attribute = (MetaModelAttribute)attributes.next();
                                                   MetaModelAttribute counterpart = this.findAttribute(sourceAttributes, attribute.getKey());
                                                   if(counterpart == null) {
                                                      matching = false;
                                                   } else {
                                                      matching = attribute.getKind() == counterpart.getKind();
                                                   }
                                                }
                                             }

                                             if(matching) {
                                                // Imported chart diagrams are moved to the existing
                                                // type's id before the imported type is deleted.
                                                // Otherwise they would keep an id that no longer
                                                // resolves.
                                                Iterator chartDiagrams = sourceModel.getDiagramStore().getByType("ChartDiagram").diagrams();
                                                if(chartDiagrams != null) {
                                                   while(chartDiagrams.hasNext()) {
                                                      ChartDiagram diagram = (ChartDiagram)chartDiagrams.next();
                                                      String chartTypeId = diagram.getChartTypeId();
                                                      if(chartType.getId().equals(chartTypeId)) {
                                                         diagram.setChartTypeId(existingType.getId());
                                                      }
                                                   }
                                                }

                                                this.redirectReferences(chartType, existingType);
                                                // Attribute references are redirected one by one by
                                                // key. The attributes go away with the deleted chart
                                                // type.
                                                if(attributeCount > 0) {
                                                   Iterator sourceIterator = sourceAttributes.attributes();
                                                   if(sourceIterator != null) {
                                                      while(sourceIterator.hasNext()) {
                                                         MetaModelAttribute attribute = (MetaModelAttribute)sourceIterator.next();
                                                         this.redirectReferences(attribute, this.findAttribute(targetAttributes, attribute.getKey()));
                                                      }
                                                   }
                                                }

                                                chartType.delete(null);
                                                chartTypesMerged = true;
                                             }
                                          }
                                       }
                                    }
                                 }
                              }

                              // The field is set only when at least one imported chart type was
                              // folded into an existing one.
                              if(chartTypesMerged) {
                                 this.chartTypeContainer = targetChartTypes;
                              }
                           }

                           mapping.addListener(new MappingCallback(this));
                           Hashtable targetElements = mapping.getIndex().targetElements;
                           this.indexElements(targetElements, targetModel);
                           Hashtable sourceElements = mapping.getIndex().sourceElements;
                           this.indexElements(sourceElements, source.getProjectModel());

                           // Copied elements are filed under their source id only if the target
                           // has no element with that id. An existing target element always wins.
                           for(ModelElement2 copied : mapping.getCopiedElements()) {
                              ModelElement2 mapped = mapping.getMappedElement(copied);
                              String id = copied.getId();
                              if(!targetElements.containsKey(id)) {
                                 targetElements.put(id, mapped);
                              }
                           }

                           Hashtable targetDiagrams = mapping.getIndex().targetDiagrams;
                           Hashtable targetDiagramModels = mapping.getIndex().targetDiagramModels;
                           Hashtable targetDiagramParts = mapping.getIndex().targetDiagramParts;
                           this.indexDiagrams(targetDiagrams, targetDiagramModels, targetDiagramParts, project.getDiagramStore());
                           Hashtable sourceDiagrams = mapping.getIndex().sourceDiagrams;
                           Hashtable sourceDiagramModels = mapping.getIndex().sourceDiagramModels;
                           this.indexDiagrams(sourceDiagrams, sourceDiagramModels, mapping.getIndex().sourceDiagramParts, source.getDiagramStore());
                           Hashtable targetLinks = mapping.getIndex().targetLinks;
                           this.collectDiagramLinks(targetLinks, project.getDiagramStore(), null);
                           Hashtable sourceLinks = mapping.getIndex().sourceLinks;
                           ArrayList sourceLinkList = new ArrayList<>(10);
                           this.collectDiagramLinks(sourceLinks, source.getDiagramStore(), sourceLinkList);
                           ProjectFiles sourceFiles = source.getProjectFiles();
                           Diagram[] diagrams = this.prepareDiagrams(sourceFiles, targetDiagramModels, sourceDiagramModels, targetDiagrams, project, source);
                           String[] trashedModels = this.readTrashEntries(sourceFiles, "poModels.trash", 20);
                           String[] trashedElements = this.readTrashEntries(sourceFiles, "modelElements.trash", 50);
                           String[] trashedComments = this.readTrashEntries(sourceFiles, "diagramComments.trash", 40);
                           String[] trashedLayers = this.readTrashEntries(sourceFiles, "diagramLayers.trash", 40);
                           // This flag is reset before merging. If it is set by the end, the
                           // project is marked modified in the finally, even when the merge
                           // failed.
                           this.copiedAny = false;
                           listener.mergeStarted(diagrams);

                           try {
                              // Change events, undo and the merging flag are each switched here.
                              // Each is restored in reverse order by its own finally, so an
                              // exception leaves the earlier values in place.
                              boolean wasSilent = ChangeEvents.setSilent(true);

                              try {
                                 boolean undoEnabled = project.isUndoEnabled();

                                 try {
                                    project.setUndoEnabled(false);
                                    boolean wasMerging = project.isMerging();

                                    try {
                                       project.setMerging(true);
                                       MergeHandler handler = new MergeHandler(this);
                                       this.mergeModel(project, source, targetElements, targetDiagrams, targetDiagramModels, targetDiagramParts, targetLinks, trashedModels, trashedElements, trashedComments, sourceDiagramModels, (DiagramContainerListener)handler, handler, (ElementCopyListener)handler);
                                       Hashtable copiedElements = new Hashtable<>(50);
                                       ContainerMerger containerMerger = new ContainerMerger(targetModel, this, mapping, copiedElements, project, source, trashedElements, source.getProjectModel());
                                       ArrayList diagramNodes = new ArrayList<>();
                                       ModelElement2 zachmanContainer = null;
                                       Iterator zachmanIterator = targetModel.iterateOfType("ZachmanContainer");
                                       if(zachmanIterator != null && zachmanIterator.hasNext()) {
                                          zachmanContainer = (ModelElement2)zachmanIterator.next();
                                       }

                                       ModelElement2 domainContainer = null;
                                       Iterator domainIterator = targetModel.iterateOfType("DomainContainer");
                                       if(domainIterator != null && domainIterator.hasNext()) {
                                          domainContainer = (ModelElement2)domainIterator.next();
                                       }

                                       DefinitionChecker checker = new DefinitionChecker(source, this);

                                       // A definition whose id is new to the project is always
                                       // included. When the id already exists, the checker
                                       // decides.
                                       for(Definition definition : source.getDefinitions().all()) {
                                          boolean include;
                                          if(project.getDefinitions().findById(definition.getId()) != null) {
                                             include = checker.shouldImport(definition.getId());
                                          } else {
                                             include = true;
                                          }

                                          if(include && definition instanceof TypeDefinition) {
                                             TypeDefinition sourceDefinition = (TypeDefinition)definition;
                                             TypeDefinition targetDefinition = project.getDefinitions().findById(sourceDefinition.getId());
                                             if(targetDefinition == null) {
                                                // When there is no match by id, a definition with
                                                // the same name is updated in place instead of a new
                                                // one being created.
                                                targetDefinition = project.getDefinitions().findByName(sourceDefinition.getName());
                                             } else {
                                                TypeDefinition sameName = project.getDefinitions().findByName(sourceDefinition.getName());
                                                // The id exists here, but a different definition
                                                // already uses the same name. The imported one is
                                                // skipped so that the name stays unique.
                                                if(sameName != null && !sameName.getId().equals(definition.getId())) {
                                                   include = false;
                                                }
                                             }

                                             if(include) {
                                                if(targetDefinition != null) {
                                                   targetDefinition.setLabel(sourceDefinition.getLabel());
                                                   targetDefinition.setIcon(sourceDefinition.getIcon());
                                                   targetDefinition.setDescription(sourceDefinition.getDescription());
                                                   // Revision keeps the higher of the two values, for
                                                   // example 3 and 5 gives 5. The other fields are
                                                   // overwritten from the imported definition.
                                                   targetDefinition.setRevision(Math.max(targetDefinition.getRevision(), sourceDefinition.getRevision()));
                                                   targetDefinition.setColor(sourceDefinition.getColor());
                                                } else {
                                                   project.getDefinitions().create(sourceDefinition.getId(), sourceDefinition.getName(), sourceDefinition.getLabel(), sourceDefinition.getDescription(), sourceDefinition.getIcon(), sourceDefinition.getColor(), sourceDefinition.getRevision(), 'c');
                                                }
                                             }
                                          }
                                       }

                                       this.mergeContainers(targetModel, containerMerger, checker, copiedElements, project, source, mapping);
                                       this.fixReferences(copiedElements, targetModel, sourceElements);
                                       this.relinkElements(targetModel, targetElements);
                                       this.mergeDiagrams(project, source, new TrashFilter(trashedComments, trashedLayers, mapping), project.getProjectFiles(), sourceFiles, diagramNodes);
                                       this.mergeFileEntries(project.getProjectFiles(), sourceFiles, (ElementCopyListener)handler, mapping);
                                       this.mergeDiagramLinks(project, source, targetLinks, sourceLinks, sourceLinkList);
                                       // Options are taken from the imported project only when the
                                       // configuration is not managed.
                                       if(!AppConfig.getInstance().isManaged()) {
                                          project.getProjectModel().setOptions(source.getProjectModel().getOptions());
                                       }

                                       DiagramStore sourceStore = source.getDiagramStore();
                                       DiagramStore targetStore = project.getDiagramStore();
                                       MainDiagram mainDiagram = sourceStore.getMainDiagram();
                                       if(mainDiagram != null) {
                                          // The target diagram is looked up by the imported
                                          // diagram's id. If that id is missing from the table,
                                          // get returns null and null is what gets set.
                                          targetStore.setMainDiagram((MainDiagram)targetDiagrams.get(mainDiagram.getId()));
                                       }

                                       StartPage startPage = sourceStore.getStartPage();
                                       if(startPage != null) {
                                          targetStore.setStartPage((StartPage)targetDiagrams.get(startPage.getId()));
                                       }

                                       HomeView homeView = sourceStore.getHomeView();
                                       if(homeView != null) {
                                          targetStore.setHomeView((HomeView)targetDiagrams.get(homeView.getId()));
                                       }

                                       StyleResolver.refresh(project.getProjectModel());
                                       // Keep a single Zachman container, preferring the one the project already had.
                                       ModelElement2[] zachmanContainers = project.getProjectModel().allOfType("ZachmanContainer");
                                       if(zachmanContainers != null) {
                                          int count = zachmanContainers.length;
                                          if(count > 1) {
                                             // The container the project held before the merge,
                                             // captured earlier, is preferred. If it is gone, the
                                             // first one found is kept.
                                             ModelElement2 keptContainer = null;
                                             if(zachmanContainer != null) {
                                                for(int i = 0; keptContainer == null && i < count; ++i) {
                                                   ModelElement2 candidate = zachmanContainers[i];
                                                   if(zachmanContainer == candidate) {
                                                      keptContainer = candidate;
                                                   }
                                                }
                                             }

                                             if(keptContainer == null) {
                                                keptContainer = zachmanContainers[0];
                                             }

                                             for(int i = 0; i < count; ++i) {
                                                ModelElement2 candidate = zachmanContainers[i];
                                                if(candidate != keptContainer) {
                                                   ModelElement2[] diagramContainers = candidate.toChildrenArray("ZachmanDiagramContainer");
                                                   if(diagramContainers != null) {
                                                      for(ModelElement2 diagramContainer : diagramContainers) {
                                                         // Only ZachmanDiagramContainer children are moved
                                                         // before each extra container is deleted.
                                                         keptContainer.addChild(diagramContainer);
                                                      }
                                                   }

                                                   candidate.delete(null);
                                                }
                                             }
                                          }
                                       }

                                       // Merge tagged value containers of the same category into one.
                                       ModelElement2[] taggedValueContainers = project.getProjectModel().allOfType("DefaultTaggedValueContainer");
                                       if(taggedValueContainers != null) {
                                          int count = taggedValueContainers.length;
                                          if(count > 1) {
                                             Hashtable containersByCategory = new Hashtable<>(count);

                                             for(int i = 0; i < count; ++i) {
                                                ModelElement2 element = taggedValueContainers[i];
                                                if(element instanceof DefaultTaggedValueContainer) {
                                                   DefaultTaggedValueContainer container = (DefaultTaggedValueContainer)element;
                                                   String category = container.getCategory();
                                                   // Containers with a null or empty category are never
                                                   // merged. The first container seen for a category is
                                                   // kept.
                                                   if(category != null && category.length() > 0) {
                                                      Object existing = containersByCategory.get(category);
                                                      if(existing instanceof DefaultTaggedValueContainer) {
                                                         DefaultTaggedValueContainer kept = (DefaultTaggedValueContainer)existing;
                                                         Iterator values = container.childIterator("DefaultTaggedValue");
                                                         if(values != null) {
                                                            while(values.hasNext()) {
                                                               ModelElement2 value = (ModelElement2)values.next();
                                                               ModelElement2 keptValue = kept.getChildByName("DefaultTaggedValue", value.getName());
                                                               // A value whose name is new is moved across. A value
                                                               // with the same name keeps the kept container's
                                                               // entry, but takes type, value and description from
                                                               // the later container. Example: kept "x=1" and later
                                                               // "x=2" gives "x=2".
                                                               if(keptValue == null) {
                                                                  kept.addChild(value);
                                                               } else if(keptValue instanceof DefaultTaggedValue && value instanceof DefaultTaggedValue) {
                                                                  DefaultTaggedValue target = (DefaultTaggedValue)keptValue;
                                                                  DefaultTaggedValue merged = (DefaultTaggedValue)value;
                                                                  target.setType(merged.getType());
                                                                  target.setValue(merged.getValue());
                                                                  target.setDescription(merged.getDescription());
                                                               }
                                                            }
                                                         }

                                                         container.delete(null);
                                                      } else {
                                                         containersByCategory.put(category, container);
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }

                                       // Move relationships of containers sharing a nickname into the first of them.
                                       ModelElement2[] relationshipContainers = targetModel.allOfType("ModelRelationshipContainer");
                                       if(relationshipContainers != null) {
                                          int count = relationshipContainers.length;
                                          if(count > 0) {
                                             Hashtable containersByNickname = new Hashtable<>(count);

                                             for(ModelElement2 element : relationshipContainers) {
                                                if(element instanceof ModelRelationshipContainer) {
                                                   ModelRelationshipContainer container = (ModelRelationshipContainer)element;
                                                   String nickname = container.getNickname();
                                                   if(nickname != null && nickname.length() > 0) {
                                                      Object existing = containersByNickname.get(nickname);
                                                      if(existing instanceof ModelRelationshipContainer) {
                                                         // A map entry holds a single container until a
                                                         // second one appears, and from then on an array that
                                                         // grows by one for each further container.
                                                         containersByNickname.put(nickname, new ModelRelationshipContainer[]{(ModelRelationshipContainer)existing, container});
                                                      } else if(existing instanceof ModelRelationshipContainer[]) {
                                                         ModelRelationshipContainer[] group = (ModelRelationshipContainer[])existing;
                                                         int groupSize = group.length;
                                                         ModelRelationshipContainer[] grown = new ModelRelationshipContainer[groupSize + 1];
                                                         System.arraycopy(group, 0, grown, 0, groupSize);
                                                         grown[groupSize] = container;
                                                         containersByNickname.put(nickname, grown);
                                                      } else {
                                                         containersByNickname.put(nickname, container);
                                                      }
                                                   }
                                                }
                                             }

                                             Enumeration nicknames = containersByNickname.keys();

                                             while(nicknames.hasMoreElements()) {
                                                Object entry = containersByNickname.get((String)nicknames.nextElement());
                                                if(entry instanceof ModelRelationshipContainer[]) {
                                                   ModelRelationshipContainer[] group = (ModelRelationshipContainer[])entry;
                                                   // The first container in allOfType order is kept,
                                                   // and the others are emptied into it and deleted.
                                                   ModelRelationshipContainer kept = group[0];
                                                   int groupSize = group.length;

                                                   for(int i = 1; i < groupSize; ++i) {
                                                      ModelRelationshipContainer duplicate = group[i];

                                                      for(ModelElement2 child : duplicate.toChildrenArray()) {
                                                         if(child instanceof ChartRelationship) {
                                                            ChartRelationship relationship = (ChartRelationship)child;
                                                            ModelElement2 from = relationship.getSource();
                                                            if(from != null) {
                                                               // Relationship ends are re-pointed to the target
                                                               // element registered under the same id. Ends that
                                                               // already point there are left alone.
                                                               Object replacement = targetElements.get(from.getId());
                                                               if(replacement instanceof ModelElement2 && replacement != from) {
                                                                  relationship.setSource((ModelElement2)replacement);
                                                               }
                                                            }

                                                            ModelElement2 to = relationship.getTarget();
                                                            if(to != null) {
                                                               Object replacement = targetElements.get(to.getId());
                                                               if(replacement instanceof ModelElement2 && replacement != to) {
                                                                  relationship.setTarget((ModelElement2)replacement);
                                                               }
                                                            }
                                                         }

                                                         // The child is removed from the duplicate before
                                                         // being added, so it never has two parents.
                                                         duplicate.removeChild(child);
                                                         kept.addChild(child);
                                                      }

                                                      duplicate.delete(null);
                                                   }
                                                }
                                             }
                                          }
                                       }

                                       // Keep a single domain container, moving table and column domains into it.
                                       ModelElement2[] domainContainers = project.getProjectModel().allOfType("DomainContainer");
                                       if(domainContainers != null) {
                                          int count = domainContainers.length;
                                          if(count > 1) {
                                             ModelElement2 keptContainer = null;
                                             if(domainContainer != null) {
                                                for(int i = 0; keptContainer == null && i < count; ++i) {
                                                   ModelElement2 candidate = domainContainers[i];
                                                   if(domainContainer == candidate) {
                                                      keptContainer = candidate;
                                                   }
                                                }
                                             }

                                             if(keptContainer == null) {
                                                keptContainer = domainContainers[0];
                                             }

                                             // For table and column domain groups, the domains are
                                             // moved into the kept container's group of the
                                             // matching type when it has one. Otherwise the whole
                                             // group is moved. Empty groups and groups of other
                                             // types are deleted along with their container.
                                             for(int i = 0; i < count; ++i) {
                                                ModelElement2 candidate = domainContainers[i];
                                                if(candidate != keptContainer) {
                                                   Iterator groups = candidate.childIterator();
                                                   if(groups != null) {
                                                      while(groups.hasNext()) {
                                                         ModelElement2 group = (ModelElement2)groups.next();
                                                         ModelElement2[] domains = group.toChildrenArray();
                                                         if(domains != null) {
                                                            int domainCount = domains.length;
                                                            if(domainCount > 0) {
                                                               String groupType = null;
                                                               if(group instanceof DBTableDomain) {
                                                                  groupType = "DBTableDomainContainer";
                                                               } else if(group instanceof DBColumnDomain) {
                                                                  groupType = "DBColumnDomainContainer";
                                                               }

                                                               if(groupType != null) {
                                                                  Iterator keptGroups = keptContainer.childIterator(groupType);
                                                                  if(keptGroups != null && keptGroups.hasNext()) {
                                                                     ModelElement2 keptGroup = (ModelElement2)keptGroups.next();

                                                                     for(int j = 0; j < domainCount; ++j) {
                                                                        keptGroup.addChild(domains[j]);
                                                                     }

                                                                     // The group has been emptied into the kept group, so
                                                                     // it is not moved itself.
                                                                     continue;
                                                                  }

                                                                  keptContainer.addChild(group);
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }

                                                   candidate.delete(null);
                                                }
                                             }
                                          }
                                       }

                                       DiagramTypeList processDiagrams = project.getDiagramStore().getByType("BusinessProcessDiagram");
                                       if(processDiagrams != null) {
                                          Iterator iterator = processDiagrams.diagrams();
                                          if(iterator != null) {
                                             ModelRepository targetRepository = project.getProjectModel();

                                             while(iterator.hasNext()) {
                                                Object next = iterator.next();
                                                if(next instanceof ProcessDiagram) {
                                                   ProcessDiagram processDiagram = (ProcessDiagram)next;
                                                   if(processDiagram.hasLinkedElement()) {
                                                      ModelElement2 linked = processDiagram.getLinkedElement();
                                                      // Only process diagrams still linked to an element
                                                      // of the imported project are re-pointed, by id, to
                                                      // the project's own element. The result is null if
                                                      // no element has that id.
                                                      if(linked != null && linked.getModelRepository().getProject() == source) {
                                                         processDiagram.setLinkedElement(targetRepository.findById(linked.getId()));
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }

                                       // A decision table keeps only its primary editor diagram.
                                       DiagramTypeList decisionTables = project.getDiagramStore().getByType("DTBDecisionTableEditorDiagram");
                                       if(decisionTables != null) {
                                          Iterator iterator = decisionTables.diagrams();
                                          if(iterator != null) {
                                             Hashtable editorsByModel = null;

                                             while(iterator.hasNext()) {
                                                Object next = iterator.next();
                                                if(next instanceof DecisionTableEditor) {
                                                   DecisionTableEditor editor = (DecisionTableEditor)next;
                                                   ConditionModel model = editor.getConditionModel();
                                                   if(model != null) {
                                                      // The table is created lazily, so nothing is
                                                      // allocated when no editor has a condition model.
                                                      if(editorsByModel == null) {
                                                         editorsByModel = new Hashtable<>(100);
                                                      }

                                                      DecisionTableEditor[] editors = (DecisionTableEditor[])editorsByModel.get(model);
                                                      DecisionTableEditor[] updated;
                                                      if(editors == null) {
                                                         updated = new DecisionTableEditor[]{editor};
                                                      } else {
                                                         int editorCount = editors.length;
                                                         DecisionTableEditor[] grown = new DecisionTableEditor[editorCount + 1];
                                                         System.arraycopy(editors, 0, grown, 0, editorCount);
                                                         grown[editorCount] = editor;
                                                         updated = grown;
                                                      }

                                                      editorsByModel.put(model, updated);
                                                   }
                                                }
                                             }

                                             if(editorsByModel != null) {
                                                Enumeration models = editorsByModel.keys();

                                                while(models.hasMoreElements()) {
                                                   ConditionModel model = (ConditionModel)models.nextElement();
                                                   DecisionTableEditor[] editors = (DecisionTableEditor[])editorsByModel.get(model);
                                                   // Editors other than the primary one are detached
                                                   // from their owner and their listener is cleared. If
                                                   // a model has no primary editor, all of its editors
                                                   // are kept.
                                                   if(editors.length > 1) {
                                                      DecisionTableEditor primary = model.getPrimaryEditor();
                                                      if(primary != null) {
                                                         for(DecisionTableEditor editor : editors) {
                                                            if(editor != primary) {
                                                               ModelElement2 owner = editor.getOwner();
                                                               if(owner != null) {
                                                                  owner.removeSubDiagram(editor);
                                                               }

                                                               editor.setContainerListener((DiagramContainerListener)null);
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }

                                       this.restoreDiagramState(project, diagramState);
                                       this.mergeFinalElements(source, project, false, mapping);

                                       for(Object value : sourceDiagrams.values()) {
                                          if(value instanceof Diagram) {
                                             Diagram diagram = (Diagram)value;
                                             String address = diagram.getReferenceAddress();
                                             // This applies only to imported diagrams that now
                                             // belong to the project. Their reference address is
                                             // switched to the address of the element they were
                                             // mapped to.
                                             if(address != null && diagram.getDiagramSet().getProject() == project) {
                                                ModelElement2 referenced = source.getProjectModel().findByAddress(address);
                                                if(referenced instanceof ReferenceTarget) {
                                                   ModelElement2 mapped = mapping.getMappedElement(referenced);
                                                   if(mapped instanceof ReferenceTarget) {
                                                      diagram.setReferenceAddress(mapped.getAddress());
                                                   }
                                                }
                                             }
                                          }
                                       }

                                       if(DiagramPreferences.wfdEnabled) {
                                          mapping.getWorkflowSync().resume();
                                       }

                                       ProjectProperties sourceProperties = source.getProperties(false);
                                       if(sourceProperties != null) {
                                          // Title and description are overwritten from the
                                          // imported project, but only if it has properties.
                                          ProjectProperties targetProperties = project.getProperties(true);
                                          targetProperties.setTitle(sourceProperties.getTitle());
                                          targetProperties.setDescription(sourceProperties.getDescription());
                                       }

                                       ProjectFiles targetFiles = project.getProjectFiles();
                                       // These four files are copied whether or not the target
                                       // already has them.
                                       this.copyFile(sourceFiles, targetFiles, "hibernate.xml");
                                       this.copyFile(sourceFiles, targetFiles, "dboptions.xml");
                                       this.copyFile(sourceFiles, targetFiles, "csharpdboptions.xml");
                                       this.copyFile(sourceFiles, targetFiles, "phpdboptions.xml");
                                       String reportPrefix = "reportengine/";
                                       boolean hasReports = false;
                                       Iterator targetNames = targetFiles.fileNames();
                                       if(targetNames != null) {
                                          while(!hasReports && targetNames.hasNext()) {
                                             if(((String)targetNames.next()).startsWith(reportPrefix)) {
                                                hasReports = true;
                                             }
                                          }
                                       }

                                       // Report engine files are copied only when the project has none of its own.
                                       Iterator sourceNames = sourceFiles.fileNames();
                                       if(sourceNames != null) {
                                          while(sourceNames.hasNext()) {
                                             String fileName = (String)sourceNames.next();
                                             // Other files are copied only when the target lacks
                                             // them, and only if they are mergeable or are report
                                             // engine files for a project that has none.
                                             if(!this.containsFile(sourceFiles, targetFiles, fileName) && (this.isMergeableFile(fileName) || !hasReports && fileName.startsWith(reportPrefix))) {
                                                this.copyFile(sourceFiles, targetFiles, fileName);
                                             }
                                          }
                                       }

                                       this.cache.saveTo(targetFiles);
                                       ProjectMergeHooks.afterMerge(project, source);

                                       // The keys are copied to an array before the loop. System
                                       // elements are skipped.
                                       for(Object key : copiedElements.keySet().toArray()) {
                                          if(key instanceof ModelElement2 && !(key instanceof SystemElement)) {
                                             ElementIndex.update((ModelElement2)key);
                                          }
                                       }

                                       for(Iterator iterator = mapping.getCopiedDiagrams().iterator(); iterator.hasNext();) {
                                          Diagram diagram = (Diagram)iterator.next();
                                          ElementIndex.update(diagram);
                                       }

                                       ProjectRefresher.refresh(project);

                                       for(DiagramNode node : (ArrayList<DiagramNode>)diagramNodes) {
                                          node.setExpanded((Boolean)null);
                                       }

                                       ViewpointCatalog.reload(project);
                                       ProjectOptions.of(source).copyTo(ProjectOptions.of(project));
                                       project.getProjectModel().fireModelChanged();
                                       this.afterImport(project);
                                    } finally {
                                       project.setMerging(wasMerging);
                                    }
                                 } finally {
                                    project.setUndoEnabled(undoEnabled);
                                 }
                              } finally {
                                 ChangeEvents.setSilent(wasSilent);
                              }
                           } catch(Throwable t) {
                              Logger2.log(t);
                           } finally {
                              if(this.copiedAny) {
                                 this.copiedAny = false;
                                 if(!project.isModified()) {
                                    project.markModified();
                                 }
                              }

                              listener.mergeFinished();
                           }
                        } finally {
                           batch.end();
                        }
                     } finally {
                        formatter.setSuspended(wasSuspended);

                        try {
                           targetContext.endUpdate();
                        } catch(Exception e) {
                           Logger2.log(e);
                        }

                        try {
                           sourceContext.endUpdate();
                        } catch(Exception e) {
                           Logger2.log(e);
                        }
                     }
                  }
               }
            }
         } catch(Throwable t) {
            // Failures while loading, or anywhere outside the inner merge, are logged and not
            // rethrown.
            Logger2.logError(t);
         } finally {
            source.dispose();
         }

         return imported;
      }

      return imported;
   }
}
