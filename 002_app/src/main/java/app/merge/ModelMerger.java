package app.merge;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import app.batch.UpdateBatch;
import app.config.AppConfig;
import app.definitions.Definition;
import app.definitions.TypeDefinition;
import app.diagram.ChartDiagram;
import app.diagram.DecisionTableEditor;
import app.diagram.Diagram;
import app.diagram.DiagramContainerListener;
import app.diagram.DiagramStore;
import app.diagram.ElementCopyListener;
import app.diagram.HomeView;
import app.diagram.MainDiagram;
import app.diagram.StartPage;
import app.files.ProjectFiles;
import app.box.Dialogs;
import app.hooks.ProjectMergeHooks;
import app.i18n.Messages;
import app.i18n.Translator;
import app.index.ElementIndex;
import app.reference.ElementNames;
import app.reference.ProjectReference;
import app.reference.ProjectReferences;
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
import app.format.ModelNameFormatter;
import app.options.ProjectOptions;
import app.preferences.DiagramPreferences;
import app.project.FileProject;
import app.project.Project;
import app.project.ProjectProperties;
import app.storage.ModelContext;
import app.storage.SessionUtil;
import v.style.StyleResolver;
import app.viewpoint.ViewpointCatalog;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import app.workitem.transit.BrainstormNote;
import app.workitem.transit.BrainstormNoteTagContainer;
import app.workitem.transit.BrainstormNoteTag;
import app.workitem.transit.BrainstormNoteTagCollection;
import app.model.BusinessRuleElement;
import app.workitem.transit.BusinessRuleType;
import app.workitem.transit.ElementContainer;
import app.workitem.transit.ReferenceOwner;
import app.workitem.transit.ReferenceOwnerAlt;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementInfoContainer;
import app.workitem.transit.ReferencedByList;
import app.workitem.transit.TagValue;
import app.workitem.transit.AbstractElementImpl;
import app.workitem.transit.ProjectFileSet;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ElementInfoList;
import app.workitem.transit.ProfileResolver;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement2;
import app.diagram.DiagramContext;
import app.diagram.DiagramHolder;
import app.events.EventBus;
import app.events.LogEvent;
import app.metamodel.ElementInfoLookup;
import app.reference.ReferenceEntry;
import app.reference.ReferenceFinder;
import app.reference.CopyFromReferenceFactory;
import app.storage.ModelElement;
import app.id.ElementId;
import app.property.PropertyValue;
import app.loading.LoadException;
import app.persistence.PropertyParser;
import java.util.Arrays;
import java.util.Set;
import app.workitem.transit.CollectionModelProperty;
import app.workitem.transit.DataTableCalProperty;
import app.workitem.transit.EAViewpointPropertyModel;
import app.workitem.transit.ElementCollectionProperty;
import app.workitem.transit.ElementProperty;
import app.workitem.transit.RelationshipEndModel2;
import app.workitem.transit.PriroMexModel;
import app.workitem.transit.Stakeholder;
import app.workitem.transit.TicketedElement;
import app.workitem.transit.ValueReferenceProperty;
import app.workitem.transit.Viewpoint;
import app.viewpoint.ElementType;
import app.viewpoint.RelationType;
import app.viewpoint.ViewpointAttribute;
import app.diagram.ChildElement;
import app.diagram.DeleteHandler;
import app.diagram.DiagramFolder;
import app.diagram.DiagramGroup;
import app.diagram.DiagramUtils;
import app.diagram.FolderChild;
import app.diagram.ResourceElement;
import app.diagram.ResultHolder;
import app.diagram.element.DiagramReference;
import app.diagram.element.LinkShape;
import app.regex.PatternCompiler;
import app.paths.IconPaths;
import app.paths.StencilPaths;
import app.paths.StylePaths;
import app.workitem.transit.DiagramOptions;
import app.workitem.transit.Environment;
import app.workitem.transit.HtmlText;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.ModelView;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import app.project.ElementHolder;
import app.project.RelationUtil;
import app.reference.CollectionReferenceFactory;
import app.reference.ElementReferenceFactory;
import app.reference.RevisionReferenceFactory;
import app.reference.TextReferenceFactory;
import app.registry.TrackedTypes;
import app.workitem.transit.Action;
import app.workitem.transit.ActionList;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.Condition;
import app.workitem.transit.ConditionList;
import app.workitem.transit.HtmlStringModelProperty;
import app.workitem.transit.LinkedModelElement;
import app.workitem.transit.ModelNode;
import app.workitem.transit.RDCImage;
import app.workitem.transit.RDImage;
import app.workitem.transit.Rule;
import app.workitem.transit.RuleActionValue;
import app.workitem.transit.RuleConditionValue;
import app.workitem.transit.RuleList;
import app.workitem.transit.TaggedValue;
import app.workitem.transit.TaggedValueContainerImpl;
import app.workitem.transit.TaggedValueContainerModel;
import app.workitem.transit.TaggedValueHolder;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import app.workitem.DiagramSettings;
import app.workitem.DiagramSettingsUtil;
import app.workitem.transit.DeleteContext;
import app.model.DiagramReferenceModel;
import app.workitem.transit.ModelLink;
import app.workitem.transit.RelationEndpoint;
import app.diagram.DiagramLink;
import app.diagram.DiagramLinkList;
import app.shape.DiagramOverviewShape;
import app.diagram.element.HtmlShape;
import app.shape.LinkedDiagramShape;
import app.diagram.element.StencilShape;
import app.shape.SubProcessShape;
import app.diagram.element.SymbolShape;
import app.files.ProjectFile;
import app.logicalview.LogicalViewContainer;
import app.logicalview.LogicalViewElement;
import app.logicalview.LogicalViewParent;
import app.logicalview.LogicalViewRoot;
import app.model.TableDomain;
import app.workitem.transit.ArchitectureElement;
import app.model.RelatedElement;
import app.workitem.transit.ProfileElement;
import app.workitem.transit.StereotypeContainer;
import app.model.FormatFileUtil;
import app.diagram.LinkedDiagram;
import app.diagram.PartnerDiagram;
import app.workitem.transit.DataTable;
import app.workitem.transit.DataTableCalModel;
import app.workitem.transit.MaturityModelElement;
import app.workitem.transit.MetaModelLink;
import app.workitem.transit.ModelGroup;
import app.workitem.transit.ModelRegistry;
import app.workitem.transit.ReportDefinition;
import app.workitem.transit.RoadmapContainer;
import app.workitem.transit.StructureModel;
import app.workitem.transit.SubDiagramModel;
import app.diagram.ChildDiagram;
import app.diagram.DataReportDiagram;
import app.diagram.DiagramPart;
import app.diagram.ImageDiagram;
import app.diagram.ModelDiagram;
import app.diagram.ProjectTypeRef;
import app.diagram.ModelGrid;
import app.diagram.MaturityAnalysis;
import app.diagram.ReferenceDiagram;
import app.diagram.ReportDiagram;
import app.diagram.RoadmapDiagram;
import app.diagram.StructureDiagram;
import app.diagram.SubDiagram;
import app.diagram.UseCaseDiagram;
import app.workitem.SubDiagramHelper;
import app.paths.DiagramPaths;
import app.paths.FilePaths;
import app.paths.KeyPaths;
import app.views.LogicalView;
import app.workitem.ShapeModelSupport;
import app.workitem.transit.AbstractRelationshipEndBase;
import app.model.CompositeElement;
import app.model.DiagramOwner;
import app.model.Item;
import app.model.ItemList;
import app.model.ModelReference;
import app.workitem.transit.ParentElement;
import app.model.Pin;
import app.model.Port;
import app.model.PortList;
import app.model.RelationshipEndList;
import app.model.Section;
import app.model.SectionList;
import app.model.Slot;
import app.model.SlotList;
import app.model.SourceModel;
import app.model.StateElement;
import app.model.TargetModel;
import app.diagram.ChildContainer;
import app.diagram.DiagramModel;
import app.diagram.Lane;
import app.link.LinkParser;
import app.link.TextLink;
import app.text.TextFormatter;
import app.naming.NameUtil;
import app.filter.ProjectListener;
import app.view.UserView;
import app.view.ProjectView;


/**
 * Imports another project file into an open project. Elements, diagrams, definitions, links and
 * project files are merged, and duplicates are folded into what the project already holds.
 */
public class ModelMerger {
   /**
     * Set once any diagram element has been added to a target diagram.
     */
   private boolean copiedAny;
   //-----------------------------------------------------------------------
   private ChartTypeContainer chartTypeContainer = null;

   /**
    * Returns false when the project is unsaved or null, when the path is null, or when the file
    * cannot be read as a project (the user is told). Other errors are logged and told, not thrown.
    */
   public boolean importProject(Project project, String path, MergeProgressListener listener, Component parent) {
      // The project must have been saved to a file. Otherwise the user is told so and false is
      // returned.
      if(project != null && project.getProjectFile() == null) {
         Dialogs.showMessage(parent, Messages.translate("You must save project before import project."), Messages.translate("Import Project"), JOptionPane.ERROR_MESSAGE);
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

            // what the load could not read (a file that is no project) is told, as Project > Open... tells it
            app.load.LoadTracker tracker = new app.load.LoadTracker(source, null);
            ProjectLoadContext loadContext = new ProjectLoadContext(source, tracker);
            loadContext.setProjectLookup(lookup);
            (new FileProject(false, source, new File(path), loadContext, null, false, false)).finish();
            if(tracker.hasErrors()) {
               tracker.showErrors();
               return false;
            }
            // The imported project's formatter is never resumed, because the project is disposed
            // at the end.
            source.getNameFormatter().setSuspended(true);
            boolean proceed = true;
            if(source.getBaseName().equals(project.getBaseName())) {
               Translator translator = Translator.getInstance();
               // Any answer other than the first option cancels the import.
               if(Dialogs.showConfirm(parent, translator.translate("The id of imported project is the same as those of current project.\nAre you sure you want to import it?"), translator.translate("Import Same Id Project"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                  proceed = false;
               }
            }

            // The version check runs after the id confirmation, so a confirmed import can still be
            // refused here.
            if(proceed && !project.getVersion().equals(source.getVersion())) {
               proceed = false;
               Translator translator = Translator.getInstance();
               Dialogs.showMessage(SwingUtilities.getRoot(parent), translator.translate("Merge failed. The UML version of the project to merge is different from that of the current project."), translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
            }

            if(proceed) {
               // The shapes' element nodes are taken before the merge changes the elements' children
               // and the linked projects, and follow the replaced children after it (app.mirror).
               Map<DiagramElement2, app.mirror.MirrorSynchronizer> mirrors = new HashMap<>();
               for(Diagram diagram : project.getDiagramSet().getDiagrams()) {
                  for(DiagramElement2 shape : diagram.getDiagramElements()) {
                     mirrors.computeIfAbsent(shape, key -> new app.mirror.MirrorSynchronizer()).capture(shape);
                  }
               }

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
                              reference.setPath(names.toRelative(linked.getProjectFile().getPath(), project.getProjectFile()));
                              reference.setName(name);
                              project.getLinkProjectsInfo(true).addReference(reference, project, loadContext);
                           }
                        }
                     }
                  }
               }

               ModelContext targetContext = project.getDbProject();
               ModelContext sourceContext = source.getDbProject();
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
               SessionUtil.register(new ModelContext[]{sourceContext, targetContext});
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
                           targetContext.begin();
                        } catch(Exception e) {
                           Logger2.log(e);
                        }

                        try {
                           sourceContext.begin();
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
                        ProjectDiagramState diagramState = app.offline.OfflineDiagrams.getDiagramState(project, false);
                        // Drop imported chart relationships that duplicate an existing one by name and ends.
                        if(targetModel.countElementsByType("ChartRelationship") > 0 && sourceModel.countElementsByType("ChartRelationship") > 0) {
                           ModelElement2[] relationships = sourceModel.getElementsByType("ChartRelationship");
                           if(relationships != null) {
                              int count = relationships.length;

                              for(int i = 0; i < count; ++i) {
                                 ChartRelationship relationship = (ChartRelationship)relationships[i];
                                 Iterator existing = targetModel.getElementsOfType("ChartRelationship");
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
                                             this.redirectReferences(relationship, other);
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
                           ModelElement2[] sourceKeywords = sourceModel.getRootElements("BRKeywords");
                           Iterator keywordIterator = targetModel.rootIterator("BRKeywords");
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
                           Iterator chartTypeContainers = targetModel.getElementsOfType("ChartTypeContainer");
                           // Only the first chart type container of each model takes part.
                           // Imported chart types are matched by nickname, and nothing is reused
                           // unless both models have a container.
                           if(chartTypeContainers != null && chartTypeContainers.hasNext()) {
                              ChartTypeContainer targetChartTypes = (ChartTypeContainer)chartTypeContainers.next();
                              Iterator sourceChartTypeContainers = sourceModel.getElementsOfType("ChartTypeContainer");
                              boolean chartTypesMerged = false;
                              if(sourceChartTypeContainers != null && sourceChartTypeContainers.hasNext()) {
                                 ModelElement2[] chartTypes = ((ChartTypeContainer)sourceChartTypeContainers.next()).toChildrenArray("ChartType");
                                 if(chartTypes != null) {
                                    sourceModel.getElementsByType("ChartRelationship");
                                    int count = chartTypes.length;

                                    for(int i = 0; i < count; ++i) {
                                       ChartRelationshipSet chartType = (ChartRelationshipSet)chartTypes[i];
                                       ChartRelationshipSet existingType = (ChartRelationshipSet)targetChartTypes.getChildByName("ChartType", chartType.getNickname());
                                       if(existingType != null) {
                                          ChartRelationshipList sourceAttributes = chartType.getRelationshipList(false);
                                          ChartRelationshipList targetAttributes = existingType.getRelationshipList(false);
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
                                                Iterator attributes = targetAttributes.metaModelElementIterator();

                                                while(matching && attributes.hasNext()) {
                                                   MetaModelAttribute attribute = (MetaModelAttribute)attributes.next();
                                                   MetaModelAttribute counterpart = this.findNamedElement(sourceAttributes, attribute.getKey());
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
                                                Iterator chartDiagrams = source.getDiagramSet().getGroup("ChartDiagram").diagramIterator();
                                                if(chartDiagrams != null) {
                                                   while(chartDiagrams.hasNext()) {
                                                      ChartDiagram diagram = (ChartDiagram)chartDiagrams.next();
                                                      String chartTypeId = diagram.getType();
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
                                                   Iterator sourceIterator = sourceAttributes.metaModelElementIterator();
                                                   if(sourceIterator != null) {
                                                      while(sourceIterator.hasNext()) {
                                                         MetaModelAttribute attribute = (MetaModelAttribute)sourceIterator.next();
                                                         this.redirectReferences(attribute, this.findNamedElement(targetAttributes, attribute.getKey()));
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
                           this.indexModelElements(targetElements, targetModel);
                           Hashtable sourceElements = mapping.getIndex().sourceElements;
                           this.indexModelElements(sourceElements, source.getProjectModel());

                           // Copied elements, and those paired with a counterpart of the target
                           // (matchModelElements), are filed under their source id only if the target
                           // has no element with that id. An existing target element always wins.
                           java.util.Set<ModelElement2> counterparts = new java.util.LinkedHashSet<>(mapping.getCopiedElements());
                           counterparts.addAll(mapping.getPairs().keySet());
                           for(ModelElement2 copied : counterparts) {
                              ModelElement2 mapped = mapping.getMappedElement(copied);
                              String id = copied.getId();
                              if(!targetElements.containsKey(id)) {
                                 targetElements.put(id, mapped);
                              }
                           }

                           Hashtable targetDiagrams = mapping.getIndex().targetDiagrams;
                           Hashtable targetDiagramModels = mapping.getIndex().targetDiagramModels;
                           Hashtable targetDiagramParts = mapping.getIndex().targetDiagramParts;
                           this.indexDiagrams(targetDiagrams, targetDiagramModels, targetDiagramParts, project.getDiagramSet());
                           // the project's diagrams are the result's: a merged diagram of the same id is merged into its own
                           mapping.getIndex().diagramsById.putAll(targetDiagrams);
                           Hashtable sourceDiagrams = mapping.getIndex().sourceDiagrams;
                           Hashtable sourceDiagramModels = mapping.getIndex().sourceDiagramModels;
                           this.indexDiagrams(sourceDiagrams, sourceDiagramModels, mapping.getIndex().sourceDiagramParts, source.getDiagramSet());
                           Hashtable targetLinks = mapping.getIndex().targetLinks;
                           this.collectDiagramLinks(targetLinks, project.getDiagramSet(), null);
                           Hashtable sourceLinks = mapping.getIndex().sourceLinks;
                           ArrayList sourceLinkList = new ArrayList<>(10);
                           this.collectDiagramLinks(sourceLinks, source.getDiagramSet(), sourceLinkList);
                           ProjectFiles sourceFiles = source.getProjectFiles();
                           Diagram[] diagrams = this.collectNewElements(sourceFiles, targetDiagramModels, sourceDiagramModels, targetDiagrams, project, source);
                           String[] trashedModels = readTrashIds(sourceFiles, "poModels.trash", 20);
                           String[] trashedElements = readTrashIds(sourceFiles, "modelElements.trash", 50);
                           String[] trashedComments = readTrashIds(sourceFiles, "diagramComments.trash", 40);
                           String[] trashedLayers = readTrashIds(sourceFiles, "diagramLayers.trash", 40);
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
                                       Iterator zachmanIterator = targetModel.getElementsOfType("ZachmanContainer");
                                       if(zachmanIterator != null && zachmanIterator.hasNext()) {
                                          zachmanContainer = (ModelElement2)zachmanIterator.next();
                                       }

                                       ModelElement2 domainContainer = null;
                                       Iterator domainIterator = targetModel.getElementsOfType("DomainContainer");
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

                                       this.mergeBranches(targetModel, containerMerger, checker, copiedElements, project, source, mapping);
                                       this.resolveNameClashes(copiedElements, targetModel, sourceElements);
                                       this.relinkDataTypeReferences(targetModel, targetElements);
                                       this.mergeGraphElements(project, source, new TrashFilter(trashedComments, trashedLayers, mapping), project.getProjectFiles(), sourceFiles, diagramNodes);
                                       this.mergeFileEntries(project.getProjectFiles(), sourceFiles, (ElementCopyListener)handler, mapping);
                                       this.mergeDiagramLinks(project, source, targetLinks, sourceLinks, sourceLinkList);
                                       // Options are taken from the imported project only when the
                                       // configuration is not managed.
                                       if(!AppConfig.getInstance().isManaged()) {
                                          project.getProjectModel().getSettings().getProperties().copyFrom(source.getProjectModel().getSettings().getProperties());
                                       }

                                       DiagramStore sourceStore = source.getDiagramStore();
                                       DiagramStore targetStore = project.getDiagramStore();
                                       MainDiagram mainDiagram = sourceStore.getMainDiagram();
                                       if(mainDiagram != null) {
                                          // The diagram is looked up by the imported diagram's
                                          // id among the merged ones: the project's own and those
                                          // the import brought in (so too the start page and home
                                          // view below).
                                          targetStore.setMainDiagram((MainDiagram)mapping.getIndex().diagramsById.get(mainDiagram.getId()));
                                       }

                                       StartPage startPage = sourceStore.getStartPage();
                                       if(startPage != null) {
                                          targetStore.setStartPage((StartPage)mapping.getIndex().diagramsById.get(startPage.getId()));
                                       }

                                       HomeView homeView = sourceStore.getHomeView();
                                       if(homeView != null) {
                                          targetStore.setHomeView((HomeView)mapping.getIndex().diagramsById.get(homeView.getId()));
                                       }

                                       StyleResolver.refresh(project.getProjectModel());
                                       // Keep a single Zachman container, preferring the one the project already had.
                                       ModelElement2[] zachmanContainers = project.getProjectModel().getElementsByType("ZachmanContainer");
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
                                       ModelElement2[] taggedValueContainers = project.getProjectModel().getElementsByType("DefaultTaggedValueContainer");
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
                                       ModelElement2[] relationshipContainers = targetModel.getElementsByType("ModelRelationshipContainer");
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
                                       ModelElement2[] domainContainers = project.getProjectModel().getElementsByType("DomainContainer");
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

                                       DiagramGroup processDiagrams = project.getDiagramSet().getGroup("BusinessProcessDiagram");
                                       if(processDiagrams != null) {
                                          Iterator iterator = processDiagrams.diagramIterator();
                                          if(iterator != null) {
                                             ModelRepository targetRepository = project.getProjectModel();

                                             while(iterator.hasNext()) {
                                                Object next = iterator.next();
                                                if(next instanceof SubDiagram) {
                                                   SubDiagram processDiagram = (SubDiagram)next;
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
                                       DiagramGroup decisionTables = project.getDiagramSet().getGroup("DTBDecisionTableEditorDiagram");
                                       if(decisionTables != null) {
                                          Iterator iterator = decisionTables.diagramIterator();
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
                                                                  ((TicketedElement)owner).removeSubDiagram(editor);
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

                                       this.mergeInfoElements(project, diagramState);
                                       this.mergeTasifierMembers(source, project, false, mapping);

                                       for(Object value : sourceDiagrams.values()) {
                                          if(value instanceof Diagram) {
                                             Diagram diagram = (Diagram)value;
                                             String address = diagram.getReferenceAddress();
                                             // This applies only to imported diagrams that now
                                             // belong to the project. Their reference address is
                                             // switched to the address of the element they were
                                             // mapped to.
                                             if(address != null && diagram.getDiagramHolder().getProject() == project) {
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
                                             if(!this.isEquivalent(sourceFiles, targetFiles, fileName) && (this.isSharedResource(fileName) || !hasReports && fileName.startsWith(reportPrefix))) {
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

                                       project.refreshViews(false, false);

                                       for(ResultHolder node : (ArrayList<ResultHolder>)diagramNodes) {
                                          node.setSkipped((Boolean)null);
                                       }

                                       ViewpointCatalog.mergeLookups(project);
                                       ProjectOptions.of(source).copyTo(ProjectOptions.of(project));
                                       project.getProjectModel().markModified();
                                       this.flattenAllDiagrams(project);
                                    } finally {
                                       project.setMerging(wasMerging);
                                    }
                                 } finally {
                                    project.setUndoEnabled(undoEnabled);
                                 }
                              } finally {
                                 ChangeEvents.setSilent(wasSilent);
                              }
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
                           targetContext.end();
                        } catch(Exception e) {
                           Logger2.log(e);
                        }

                        try {
                           sourceContext.end();
                        } catch(Exception e) {
                           Logger2.log(e);
                        }
                     }
                  }
               }
               mirrors.forEach((shape, mirror) -> mirror.apply(shape));
               imported = true;
            }
         } catch(Throwable t) {
            // Failures while loading or merging are logged and told, not rethrown.
            Logger2.logError(t);
            Dialogs.showError(SwingUtilities.getRoot(parent), Messages.translate("Cannot import project") + ": " + path);
         } finally {
            source.closeProject();
         }

         return imported;
      }

      return imported;
   }

    // The merger instance cache
    private MergeState cache = new MergeState();

    /**
     * Warns a ELSATRA model merge skip.
     *
     * @param project a project where is ELSATRA data is warned to be skipped.
     */
    private static void warnElsatraSkipped(final Project project) {
        // The warning is posted only when removeStaleElements returns true.
        if (removeStaleElements(project)) {
            final LogEvent event = LogEvent.create(
                    2,
                    Messages.get("The ELSATRA model element together with its" +
                            " child elements and sub-diagrams in all levels are skipped when import project."));

            EventBus.getInstance().post(event);
        }

    }

    /**
     * Removes <em>WFDState</em> elements.
     *
     * @param project a project to remove <em>WFDStates</em> from.
     */
    private static void removeWfdStates(final Project project) {
        // 1. delete WFDStateContainer containers.
        deleteElementsOfType(project, "WFDStateContainer");

        // 2. delete WFDState elements.
        deleteElementsOfType(project, "WFDState");

        // 3. clear context for all diagrams.
        clearElementRefs(project);
    }

    /**
     * Clears context for all diagrams.
     *
     * @param project a project to clear element references from.
     */
    private static void clearElementRefs(final Project project) {
        final DiagramHolder holder = project.getDiagramSet();
        final String[] names = ProfileResolver.profileNames;
        for (final String profileName : names) {
            // Each profile's diagrams are read separately; null or empty arrays are skipped.
            final Diagram[] diagrams = holder.getDiagramsOfType(profileName);
            if ((diagrams != null) && (diagrams.length > 0)) {
                // The cast selects the DiagramContext overload of setContext for the null value.
                for (final Diagram diagram : diagrams)
                    diagram.setContext((DiagramContext) null);
            }

        }
    }

    /**
     * Removes use case statements and user stories.
     *
     * @param project a project to remove use case statements from.
     */
    private void removeUseCaseStatements(final Project project) {
        deleteElementsOfType(project, "UseCaseStatement");
        deleteElementsOfType(project, "UserStory");
    }

    /**
     * Remove all user stories and their deployed objects from diagrams and
     * tree.
     *
     * @param project a project to remove user stories from.
     */
    private void removeUserStories(final Project project) {
        // Find user stories on diagrams:
        final DiagramHolder dset = project.getDiagramSet();
        final Diagram[] diagrams = dset.getDiagrams();

        // There is no diagrams to remove elements from.
        if (diagrams == null)
            return;

        // One tracker records every detach and deletion of this pass.
        final DeleteTracker tracker = new DeleteTracker(this);
        // Model elements behind the removed diagram objects, kept without duplicates so an element
        // shown more than once is deleted once.
        final ArrayList<ModelElement2> setUS = new ArrayList<>();

        for (final Diagram diagram : diagrams) {
            final DiagramElement2[] userStories = diagram.findElementsByType("UserStory");
            if (userStories != null) {
                for (final DiagramElement2 userStorie : userStories) {
                    DeployedObject[] deployedObjectList = userStorie.getDeployedObjects();
                    if (deployedObjectList != null) {
                        for (final DeployedObject deployedObject : deployedObjectList) {
                            final ModelElement2 element = deployedObject.getModelElement();
                            if (element != null && !setUS.contains(element))
                                setUS.add(element);
                            deployedObject.detach(tracker);
                        }
                    }
                    deployedObjectList = userStorie.getLinkedObjects();
                    if (deployedObjectList != null) {
                        for (final DeployedObject deployedObject : deployedObjectList) {
                            final ModelElement2 element = deployedObject.getModelElement();
                            if (element != null && !setUS.contains(element))
                                setUS.add(element);
                            deployedObject.detach(tracker);
                        }
                    }


                    // The user story shape is detached after its deployed and linked objects.
                    userStorie.detach(tracker);
                }
            }

        }
        // Model elements are deleted only after every diagram has been cleared of the user-story
        // objects that showed them.
        for (final ModelElement2 element : setUS) {
            element.delete(tracker);
        }


    }

    /**
     * Merges UeXcelerInfo elements into one.
     *
     * @param toBeDeleted    preferred info element to merge into, if present in the project
     * @param projectToMerge a project to merge.
     */
    private void mergeInfoElements(final Project projectToMerge, final ProjectDiagramState toBeDeleted) {
        final ModelRepository model = projectToMerge.getProjectModel();

        // 1. Search for info elements:
        final ModelElement2[] infoElements = model.getElementsByType("UeXcelerInfo");

        // 2. Merge into one info element.
        if ((infoElements != null) && (infoElements.length > 1)) {
            final int count = infoElements.length;

            // Reached only with two or more info elements. toBeDeleted becomes the merge target
            // only when it is one of the found elements, compared by identity; otherwise the first
            // found element is the target.
            boolean keepInfo = false;
            if (toBeDeleted != null) {
                int index = 0;
                while ((!keepInfo) && (index < count)) {
                    keepInfo = (toBeDeleted == infoElements[index]);
                    index++;
                }
            }
            ProjectDiagramState info;
            if (keepInfo)
                info = toBeDeleted;
            else
                info = (ProjectDiagramState) infoElements[0];

            for (int ii = 0; ii < count; ii++) {
                // Every found element is cast to ProjectDiagramState; an element of another class
                // throws ClassCastException here.
                final ProjectDiagramState infoToMerge = (ProjectDiagramState) infoElements[ii];
                if (infoToMerge != info) {
                    final ModelElement2[] children = infoToMerge.toChildrenArray();
                    if ((children != null) && (children.length > 0)) {
                        for (final ModelElement2 child : children)
                            info.addChild(child);
                    }
                    final String[] toMergeViewNames = infoToMerge.getViewNames();
                    final String[] targetViewNames = info.getViewNames();
                    // Target names come first and duplicates are dropped: ["A","B"] merged with
                    // ["B","C"] gives ["A","B","C"].
                    info.setViewNames(unionStrings(targetViewNames, toMergeViewNames));

                    // Deleted only after its children and view names have been moved to the
                    // target.
                    infoToMerge.delete(null);
                }
            }
        }
    }

    /**
     * Returns a union of two lists as a list.
     *
     * @param list1 a first list.
     * @param list2 a second list.
     * @return the union of two lists as a list.
     */
    private static String[] unionStrings(final String[] list1, final String[] list2) {
        String[] result = null;

        final int count1 = (list1 == null) ? 0 : list1.length;
        final int count2 = (list2 == null) ? 0 : list2.length;
        final int total = count1 + count2;

        // When both lists are null or empty the result is null, not an empty array.
        if (total > 0) {
            final List<String> temp = new ArrayList<>(total);
            // Duplicates inside a single list are dropped as well, so ["A","A"] with null gives
            // ["A"].
            addMissingStrings(list1, count1, temp);
            addMissingStrings(list2, count2, temp);

            result = new String[temp.size()];
            result = temp.toArray(result);
        }

        return result;
    }

    /**
     * Adds missing strings to a list.
     *
     * @param list    an original list.
     * @param size    a size of an original list.
     * @param missing a list of missing strings.
     */
    private static void addMissingStrings(final String[] list, final int size, final List<String> missing) {
        // The size check keeps a null list from being iterated; callers pass 0 for a null list.
        if (size > 0) {
            for (final String str : list)
                if (!missing.contains(str))
                    missing.add(str);
        }
    }

    /**
     * Merges meta-model element categories from one project into another.
     *
     * @param projectToMerge export project.
     * @param mergeInto      import project.
     */
    private void mergeMetaModelElements(final Project projectToMerge, final Project mergeInto,
                                        final ElementMapping map) {
        final ModelRepository model = projectToMerge.getProjectModel();
        final ModelRepository modelToMergeInto = mergeInto.getProjectModel();

        // 1. Find Metamodel Elements of the project to be merged.
        final ElementInfoContainer infoContainer = ElementInfoLookup.find(model, false);

        // Export not a Meta model.
        if (infoContainer == null)
            return;

        // Container exists with the same id - import only once.
        if ((ElementInfoContainer) modelToMergeInto.findById(infoContainer.getId()) != null)
            return;

        // Get meta-model container from the target project.
        final ElementInfoContainer containerToMergeInto =
                ElementInfoLookup.find(modelToMergeInto, false);


        // Import Target is not a Metamodel
        if (containerToMergeInto == null)
            return;

        // 2. Merge ElementInfoContainer from one repository into another.
        if (containerToMergeInto != null) {
            // The exported container is deleted after this block even when its list is empty; the
            // early returns above leave it in place.
            final ElementInfoList lst = infoContainer.getInfoList(false);
            if ((lst != null) && (!lst.isMetaModelElementEmpty())) {
                // Ids already listed in the target container, so no info is listed twice.
                final HashSet<String> ids = new HashSet<>();
                final ElementInfoList mergedElements = containerToMergeInto.getInfoList(true);
                final Iterator<ElementInfo> idItr = mergedElements.iterator();
                while (idItr.hasNext())
                    ids.add(idItr.next().getId());

                final Iterator<ElementInfo> itr = lst.iterator();
                while (itr.hasNext()) {
                    final ElementInfo info = itr.next();
                    if (!ids.contains(info.getId())) {
                        // An element with the same id already in the target repository is listed
                        // instead of the imported one; only unknown infos are adopted into the
                        // target repository.
                        final ElementInfo target = (ElementInfo) modelToMergeInto.findById(info.getId());

                        if (target != null)
                            mergedElements.add(target);
                        else {
                            adoptElement(modelToMergeInto, info, map);
                            mergedElements.add(info);
                        }
                    }

                }
            }

            // Remove control info elements
            infoContainer.delete(null);
        }

    }

    /**
     * Merges brainstorm note tags from a project to merge into a project to
     * merge into.
     *
     * @param projectToMerge a project to merge from.
     * @param mergeInto      a project to merge into.
     * @param overwrite      specifies if exisiting elements are to be overwritten.
     */
    private void mergeBrainstormNoteTags(final Project projectToMerge, final Project mergeInto,
                                         final boolean overwrite, final ElementMapping map) {

        final ModelRepository repoToMerge = projectToMerge.getProjectModel();
        final ModelRepository repoToMergeInto = mergeInto.getProjectModel();

        final Hashtable<BrainstormNoteTag, BrainstormNoteTag> tags = new Hashtable<>();
        final List<BrainstormNoteTagContainer> toKill = new ArrayList<>();
        final Vector<BrainstormNoteTag> edit = new Vector<>();
        final Vector<BrainstormNoteTag> editDups = new Vector<>();


        // 1. Extract a list of tag values from elements - for merge from case.
        Iterator<BrainstormNoteTagContainer> itr = repoToMerge.getElementsOfType("BrainstormNoteTagContainer");
        if (itr != null) {
            while (itr.hasNext()) {
                final BrainstormNoteTagContainer tagContainer = itr.next();
                // Collected now but deleted only at the end, after its tags have been matched.
                toKill.add(tagContainer);
                final Iterator<BrainstormNoteTag> itr2 = tagContainer.childIterator("BrainstormNoteTag");
                if (itr2 != null) {
                    while (itr2.hasNext())
                        editDups.add(itr2.next());
                }
            }
        }

        // 2. Extract tags container to merge into.
        itr = repoToMergeInto.getElementsOfType("BrainstormNoteTagContainer");
        if (itr != null) {
            while (itr.hasNext()) {
                final BrainstormNoteTagContainer tagContainer = itr.next();
                final Iterator<BrainstormNoteTag> itr2 = tagContainer.childIterator("BrainstormNoteTag");
                if (itr2 != null) {
                    while (itr2.hasNext())
                        edit.add(itr2.next());
                }
            }
        }


        // 3. Merge into.
        if (!edit.isEmpty() && !editDups.isEmpty()) {

            final BrainstormNoteTag[] fromTags = new BrainstormNoteTag[editDups.size()];
            editDups.toArray(fromTags);
            final BrainstormNoteTag[] intoTags = new BrainstormNoteTag[edit.size()];
            edit.toArray(intoTags);


            // 4. Identify tags.
            for (int ii = 0; ii < fromTags.length; ii++) {
                final BrainstormNoteTag fromTag = fromTags[ii];
                // Values of the imported tag, sorted so both sides are held in the same order; a
                // tag without an implementation or without values yields an empty list.
                final Vector<String> fromValues = new Vector<>();

                // cache names
                AbstractElementImpl impl = fromTag.getImpl();
                if (impl != null) {
                    TagValue[] values = impl.getTagValues();
                    if (values != null) {
                        for (int ff = 0; ff < values.length; ff++)
                            fromValues.add(values[ff].getValue());
                        if (fromValues.size() > 1)
                            Collections.sort(fromValues);
                    }
                }

                // Value lists of target tags, filled on first use. The table is created anew for
                // each imported tag, so target values are read again on every outer pass.
                final Hashtable<BrainstormNoteTag, List<String>> intoStrings = new Hashtable<>();

                // match is never assigned, so every target tag is checked and the last match wins
                Object match = null;
                for (int jj = 0; (match == null) && (jj < intoTags.length); jj++) {
                    final BrainstormNoteTag intoTag = intoTags[jj];

                    List<String> intoValues = intoStrings.get(intoTag);
                    if (intoValues == null) {
                        intoValues = new Vector<>();
                        intoStrings.put(intoTag, intoValues);

                        // cache names
                        impl = intoTag.getImpl();
                        if (impl != null) {
                            final TagValue[] values = impl.getTagValues();
                            if (values != null) {
                                for (int ff = 0; ff < values.length; ff++)
                                    intoValues.add(values[ff].getValue());
                                if (intoValues.size() > 1)
                                    Collections.sort(intoValues);
                            }
                        }
                    }

                    // Two tags match when they hold the same number of values and every imported
                    // value is also a target value, regardless of order. For example, imported
                    // {"b","a"} matches target {"a","b"} but not {"a","b","c"}. When several
                    // target tags match, put keeps the last one.
                    if (intoValues.size() == fromValues.size()) {
                        if (intoValues.containsAll(fromValues))
                            tags.put(fromTag, intoTag);
                    }
                }
            }
        }


        if (!tags.isEmpty()) {
            final BrainstormNoteTag[] taglist = new BrainstormNoteTag[tags.size()];
            tags.keySet().toArray(taglist);

            // 5. Merge tags.
            if (overwrite) {
                for (int ii = 0; ii < taglist.length; ii++) {
                    final BrainstormNoteTag fromTag = taglist[ii];
                    final BrainstormNoteTag intoTag = tags.get(fromTag);

                    map.getTagMap().put(fromTag, intoTag);

                }
            } else {
                final ModelElement2[] bsElements = repoToMerge.getElementsByType("BrainstormNote");
                for (int ii = 0; ii < taglist.length; ii++) {
                    final BrainstormNoteTag fromTag = taglist[ii];
                    final BrainstormNoteTag intoTag = tags.get(fromTag);

                    if (bsElements != null) {
                        for (int jj = 0; jj < bsElements.length; jj++) {
                            final BrainstormNote bsNote = (BrainstormNote) bsElements[jj];
                            final BrainstormNoteTagCollection tagCollection = bsNote.getTagCollection();

                            if (tagCollection != null) {
                                // Each occurrence is replaced at its own position and the search
                                // is repeated until none is left, so a note listing the same tag
                                // twice has both replaced. Example: [A, from, B] becomes [A, into,
                                // B].
                                int index = tagCollection.indexOfTag(fromTag);
                                while (index >= 0) {
                                    tagCollection.removeMetaModelElementAt(index);
                                    tagCollection.addMetaModelElement(intoTag, index);
                                    index = tagCollection.indexOfTag(fromTag);
                                }
                            }
                        }
                    }

                    // Deleted only after every imported note has been switched to the matching
                    // target tag.
                    fromTag.delete(null);
                }

            }
        }

        // Imported tag containers are deleted here. Tags that found no match are first moved into
        // the project's container, or the container is adopted whole when the project has none.
        if (!overwrite) {
            final Iterator<BrainstormNoteTagContainer> intoItr = repoToMergeInto.getElementsOfType("BrainstormNoteTagContainer");
            BrainstormNoteTagContainer into = (intoItr != null && intoItr.hasNext()) ? intoItr.next() : null;
            while (!toKill.isEmpty()) {
                final BrainstormNoteTagContainer container = toKill.remove(0);
                if (into == null) {
                    adoptElement(repoToMergeInto, container, map);
                    into = container;
                } else {
                    final ModelElement2[] rest = container.toChildrenArray("BrainstormNoteTag");
                    if (rest != null) {
                        for (final ModelElement2 tag : rest) {
                            container.removeChild(tag);
                            adoptElement(repoToMergeInto, tag, map);
                            into.addChild(tag);
                        }
                    }
                    container.delete(null);
                }
            }
        }

    }


    /**
     * Merges BMM categories from one project into another.
     *
     * @param projectToMerge export project.
     * @param mergeInto      import project.
     * @param overwrite      overwrite elements.
     */
    private void mergeBmmCategories(final Project projectToMerge, final Project mergeInto, final boolean overwrite, final ElementMapping map) {
        // One key resolver instance serves all BMM category types.
        final KeyResolver handler = new BmmCategoryKeys(this);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "BMMOrganizationUnitCategoryContainer", "BMMOrganizationUnitCategory", handler, map);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "BMMAssetCategoryContainer", "BMMAssetCategory", handler, map);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "BMMAssessmentCategoryContainer", "BMMAssessmentCategory", handler, map);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "BMMInfluencingOrganizationCategoryContainer", "BMMInfluencingOrganizationCategory", handler, map);
        // Influencer categories also carry their place in the internal or external influencer list
        // over to the target container.
        mergeContainersWithProps(
                projectToMerge, mergeInto, overwrite,
                "BMMInfluencerCategoryContainer", "BMMInfluencerCategory",
                new String[]{"internalInfluencerCategories", "externalInfluencerCategories"}, handler, map);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "BMMBusinessRuleEnforcementLevelContainer", "BMMBusinessRuleEnforcementLevel", handler, map);

    }


    /**
     * Merges tasifier members.
     *
     * @param projectToMerge export project.
     * @param mergeInto      import project.
     * @param overwrite      overwrite elements.
     */
    private void mergeTasifierMembers(final Project projectToMerge, final Project mergeInto, final boolean overwrite, final ElementMapping map) {
        final KeyResolver handler = new TasifierMemberKeys(this);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "TasifierMemberContainer", "TasifierMember", handler, map);
    }

    /**
     * Merges business rule types.
     *
     * @param projectToMerge export project.
     * @param mergeInto      import project.
     * @param overwrite      overwrite elements.
     */
    private void mergeBusinessRuleTypes(final Project projectToMerge, final Project mergeInto, final boolean overwrite, final ElementMapping map) {
        final KeyResolver handler = new BusinessRuleTypeKeys(this);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "BusinessRuleTypeContainer", "BusinessRuleType", handler, map);
    }

    /**
     * Merges DbSchemaLookup and DBTablespaceLookup elements.
     *
     * @param projectToMerge export project.
     * @param mergeInto      import project.
     * @param overwrite      overwrite elements.
     */
    private void mergeDbLookups(final Project projectToMerge, final Project mergeInto, final boolean overwrite, final ElementMapping map) {
        KeyResolver handler = new DBSchemaKeys(this);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "DBLookupContainer", "DBSchemaLookup", handler, map);

        // Both passes use DBLookupContainer, so the second pass sees only the exported containers
        // the first pass left in place.
        handler = new DBTablespaceKeys(this);
        mergeContainers(
                projectToMerge, mergeInto, overwrite,
                "DBLookupContainer", "DBTablespaceLookup", handler, map);
    }

    /**
     * Merge elements from containers from one repository into another.
     *
     * @param projectToMerge    export project.
     * @param mergeInto         import project.
     * @param overwrite         overwrite elements.
     * @param containerType     container type
     * @param entityType        entity type
     * @param elementKeyHandler key resolver.
     */
    private void mergeContainers(final Project projectToMerge, final Project mergeInto, final boolean overwrite,
                                 final String containerType, final String entityType, final KeyResolver elementKeyHandler, final ElementMapping map) {
        mergeContainersWithProps(projectToMerge, mergeInto, overwrite,
                containerType, entityType, null, elementKeyHandler, map);
    }

    /**
     * Merge elements from containers from one repository into another.
     *
     * @param projectToMerge    export project.
     * @param mergeInto         import project.
     * @param overwrite         overwrite elements.
     * @param containerType     container type
     * @param entityType        entity type
     * @param propNames         property names
     * @param elementKeyHandler key resolver.
     */
    private void mergeContainersWithProps(final Project projectToMerge, final Project mergeInto, final boolean overwrite,
                                          final String containerType, final String entityType, final String[] propNames, final KeyResolver elementKeyHandler, final ElementMapping map) {
        final ModelRepository repoToMerge = projectToMerge.getProjectModel();
        final ModelRepository repoToMergeInto = mergeInto.getProjectModel();


        // 1. Find all containers in the exported project.
        final ModelElement2[] categoryContainers = repoToMerge.getElementsByType(containerType);
        if ((categoryContainers == null) || (categoryContainers.length == 0))
            return;


        // 2. Find all categories in a project to merge into.
        final ModelElement2[] target = repoToMergeInto.getElementsByType(containerType);
        // With no target container, whole exported containers are adopted unchanged when not
        // overwriting; with overwrite nothing is imported.
        if ((target == null) || (target.length == 0)) {
            for (final ModelElement2 categoryContainer : categoryContainers) {
                if (!overwrite) {
                    adoptElement(repoToMergeInto, categoryContainer, map);
                }
            }

            return;
        }

        // Iterate over target to find a mapping table for existing entries.
        final Map<String, ModelElement2> categoryMap = new HashMap<>();
        final Map<String, ModelElement2> nameMap = new HashMap<>();

        // Target children are indexed by id and by resolved key across all target containers. When
        // two children share a key, the one seen last wins; null or blank keys are not indexed.
        for (final ModelElement2 element : target) {
            final ModelElement2[] children = element.toChildrenArray(entityType);
            if (children != null) {
                for (final ModelElement2 child : children) {
                    categoryMap.put(child.getId(), child);
                    final String name = elementKeyHandler.resolveKey(child);
                    if ((name != null) && (name.trim().length() > 0))
                        nameMap.put(name, child);
                }
            }

        }

        // Merge elements.
        final ModelElement2 mergeTo = target[0];

        for (final ModelElement2 project : categoryContainers) {
            final ModelElement2[] children = project.toChildrenArray(entityType);
            if (children != null) {
                for (final ModelElement2 child : children) {
                    // 3. Merge into if category exists.
                    ModelElement2 cat = categoryMap.get(child.getId());
                    // An id match takes precedence; the key is tried only when no target child has
                    // the same id.
                    if (cat == null) {
                        final String name = elementKeyHandler.resolveKey(child);
                        if ((name != null) && (name.trim().length() > 0))
                            cat = nameMap.get(name);
                    }

                    // With overwrite, unmatched children stay in the exported container and no
                    // identity is adopted.
                    if (cat != null) {
                        mergeElement(child, cat, overwrite, map);
                    } else {
                        // 3.1 Import as is
                        if (!overwrite) {
                            // 4. Adopt idenities if not overwritten.
                            adoptElement(repoToMergeInto, child, map);

                            // Unmatched children all go into the first target container, even when
                            // the target project holds several.
                            mergeTo.addChild(child);

                            if (propNames != null) {

                                // Pick up if linked in importing container
                                for (final String propName : propNames) {
                                    // Membership is copied only for the first listed property
                                    // whose exported collection holds the child; the break stops a
                                    // second property from being checked.
                                    final ElementCollection collection = project.getModelPropertyAsMetaModelElementCollection(
                                            propName, false);
                                    if ((collection != null) && (collection.containsMetaModelElement(child))) {
                                        final ElementCollection targetCollection =
                                                mergeTo.getModelPropertyAsMetaModelElementCollection(propName);
                                        if (targetCollection != null)
                                            targetCollection.addMetaModelElement(child);

                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Remove exported category container
            if (!overwrite) {
                // Don't delete the parent node while it still holds children.

                if (project instanceof ElementContainer) {
                    if (project.childrenCount() == 0) {
                        project.delete(null);
                    }
                } else {
                    // Containers that are not ElementContainer instances are deleted regardless of
                    // what they still hold.
                    project.delete(null);

                }
            }
        }
    }

    /**
     * Merges element idenities onto existing element.
     *
     * @param elemToMerge     element to merge.
     * @param elemToMergeInto element to merge onto.
     * @param overwrite       overwrite elements.
     */
    private void mergeElement(final ModelElement2 elemToMerge, final ModelElement2 elemToMergeInto, final boolean overwrite,
                              final ElementMapping map) {
        // With overwrite only the mapping is recorded; the imported element is neither redirected
        // nor deleted.
        if (overwrite) {
            map.addMapping(elemToMerge, elemToMergeInto);
        } else {

            final String type = elemToMerge.getModelType();
            // 1. Everything but BMM categories is redirected and deleted:
            if ((!"BMMOrganizationUnitCategory".equals(type)) &&
                    (!"BMMAssetCategory".equals(type)) &&
                    (!"BMMAssessmentCategory".equals(type)) &&
                    (!"BMMInfluencingOrganizationCategory".equals(type)) &&
                    (!"BMMInfluencerCategory".equals(type)) &&
                    (!"BMMBusinessRuleEnforcementLevel".equals(type))) {


                if (elemToMerge instanceof BusinessRuleType) {
                    // 2. Point business rules at the merged type before deleting this one
                    final BusinessRuleType rt = (BusinessRuleType) elemToMerge;
                    final Iterator<BusinessRuleElement> itr = elemToMerge.getModelRepository().getElementsOfType("BusinessRule");

                    if (itr != null) {
                        while (itr.hasNext()) {
                            final BusinessRuleElement brulle = itr.next();
                            // Compared by identity: only rules whose source is this very instance
                            // are moved to the merged type.
                            if (brulle.getSource() == rt) {
                                brulle.setSource(((BusinessRuleType) elemToMergeInto));
                            }
                        }
                    }
                    elemToMerge.delete(null);
                } else if (elemToMerge instanceof ReferenceOwner) {
                    final ReferenceOwner rt = (ReferenceOwner) elemToMerge;
                    final List<ReferenceEntry> refs = ReferenceFinder.find(elemToMerge.getModelRepository(), rt, false);
                    // Every property that points at the imported element is switched to the
                    // existing one before the element is deleted.
                    for (final ReferenceEntry ref : refs) {
                        final ModelElement2 owner = ref.element;
                        owner.setModelPropertyAsMetaModelElement(ref.property, elemToMergeInto);
                    }

                    // 2. Delete element
                    elemToMerge.delete(null);

                } else if (elemToMerge instanceof ReferenceOwnerAlt) {
                    final ReferenceOwnerAlt rt = (ReferenceOwnerAlt) elemToMerge;
                    final List<ReferenceEntry> refs = ReferenceFinder.find(elemToMerge.getModelRepository(), rt, false);
                    for (final ReferenceEntry ref : refs) {
                        final ModelElement2 owner = ref.element;
                        owner.setModelPropertyAsMetaModelElement(ref.property, elemToMergeInto);
                    }

                    // 2. Delete element
                    elemToMerge.delete(null);
                } else if (elemToMerge instanceof ProjectFileSet) {
                    // first remove use cases referencing the file set
                    final String oldFileSetId = elemToMerge.getId();
                    final ModelRepository model = elemToMerge.getModelRepository();

                    final ModelElement[] useCaseEntries = model.getProject().getDbProject().getElements().findByType("UseCase");
                    if (useCaseEntries != null) {
                        for (final ModelElement useCaseEntry : useCaseEntries) {
                            final String localName = useCaseEntry.getPropertyString();
                            // The name check is only a quick filter; the humanResources ids read
                            // from the name decide whether the use case refers to the file set.
                            if (localName.contains(oldFileSetId)) {
                                try {
                                    final PropertyValue value = PropertyParser.parse(localName).getValue(
                                            "humanResources");
                                    if ((value != null) && (value.hasValue())) {
                                        final ElementId[] ids = value.getElementIds();
                                        for (final ElementId id : ids) {
                                            if (oldFileSetId.equals(id.getId())) {
                                                // The break removes each use case at most once, on
                                                // the first id equal to the old file set id.
                                                model.removeElementById(useCaseEntry.getId());
                                                break;
                                            }
                                        }
                                    }
                                } catch (final LoadException error) {
                                    // A use case whose properties cannot be read is logged and
                                    // kept.
                                    Logger2.error(error);
                                }
                            }
                        }
                    }

                    // Only copy-from references are redirected here; other referencing lists are
                    // left as they are.
                    final ReferencedByList[] referencedByLists = elemToMerge.toReferencedByArray();
                    if (referencedByLists != null) {
                        for (final ReferencedByList entry : referencedByLists) {
                            if (entry.isCollection()) {
                                final ReferencedByList ref = entry;
                                final ModelElement2 owner = ref.getOwner();
                                final String property = ref.getPropertyName();
                                final ElementCollection collection = owner.getModelPropertyAsMetaModelElementCollection(
                                        property, false);
                                final int index = collection.indexOfMetaModelElement(elemToMerge);
                                // Inserting before removing keeps the position: [X, old, Y]
                                // becomes [X, new, old, Y] and then [X, new, Y].
                                collection.addMetaModelElement(elemToMergeInto, index);
                                collection.removeMetaModelElement(elemToMerge);
                            }
                        }
                    }

                    elemToMerge.delete(null);
                }
            } else {
                // Map the imported category onto the existing one and detach it.
                map.addMapping(elemToMerge, elemToMergeInto);
                elemToMerge.getParent().removeChild(elemToMerge);
            }
        }

    }

    /**
     * Moves the children of every container of a type but the first into the
     * first one and deletes the containers that were emptied.
     *
     * @param project       a project to consolidate containers in.
     * @param containerType the type of the containers.
     * @param childType     the type of the children to move.
     */
    private void consolidateContainers(final Project project, final String containerType, final String childType) {
        final ModelRepository model = project.getProjectModel();

        // 1. Get a list of all containers of the type.
        final ModelElement2[] containersPanel = model.getElementsByType(containerType);
        if ((containersPanel == null) || (containersPanel.length == 0))
            return;
        // Nothing to do if there is just one container.
        if (containersPanel.length == 1)
            return;

        // 2. Move the children of every other container into the container to keep.
        final ModelElement2 mergeTo = containersPanel[0];

        // Only children of childType move; a container still holding children of other types is
        // kept.
        for (int ii = 1; ii < containersPanel.length; ii++) {
            final ModelElement2 toDelete = containersPanel[ii];
            final ModelElement2[] processes = toDelete.toChildrenArray(childType);
            if (processes != null) {
                for (final ModelElement2 process : processes)
                    mergeTo.addChild(process);

            }

            // delete container if no children were left within
            if (toDelete.childrenCount() == 0) {
                toDelete.delete(null);
            }

        }

    }

    /**
     * Returns whether both elements are null or have equal ids.
     */
    private boolean isSameId(ModelElement2 elem1, final ModelElement2 elem2) {
        boolean res = false;

        if (elem1 == null) {
            if (elem2 == null)
                res = true;

        } else {
            // Two non-null elements compare by id, so distinct instances with the same id count as
            // the same.
            if (elem2 != null)
                res = elem1.getId().equals(elem2.getId());

        }

        return res;
    }

    private String getNameOf(final ChartRelationship chart) {
        final MetaModelAttribute name = chart.getAttribute();
        // A relationship without an attribute yields null as its name.
        return ((name == null) ? null : name.getValue());
    }

    void redirectReferences(final ModelElement2 oldOne, final ModelElement2 newOne) {
        // Redirect any references
        final ReferencedByList[] refs = oldOne.toReferencedByArray();
        if (refs != null) {
            // Only revision references are moved to newOne; other references and oldOne itself are
            // left as they are.
            for (final ReferencedByList ref : refs) {
                if (!ref.isCollection()) {
                    final ReferencedByList factory = ref;
                    final ModelElement2 element = factory.getOwner();
                    element.setModelPropertyAsMetaModelElement(factory.getPropertyName(), newOne);
                }
            }
        }
    }

	/**
	 * Merges model elements from a source project into a target project.
	 */
	
	/**
	 * Find an element with the specified name.
	 */
	private MetaModelAttribute findNamedElement(ChartRelationshipList elements, String name)
	{
		MetaModelAttribute match = null;
		Iterator it = elements.metaModelElementIterator();
		// The search stops at the first element whose name matches and returns null if none does.
		// A null or empty name matches the first element with a null or empty name.
		while (match == null && it.hasNext())
		{
			MetaModelAttribute element = (MetaModelAttribute)it.next();
			if (namesEqual(name, element.getAttributeName()))
				match = element;
		}
		
		return match;
	}
	
	/**
	 * Test for equality between two (possibly null) names.
	 */
	public static final boolean namesEqual(String name1, String name2)
	{
		// Null and empty names count as equal. For example, namesEqual(null, "") is true while
		// namesEqual("", "a") is false.
		if (name1 == null || name1.length() == 0)
			return name2 == null || name2.length() == 0;

		if (name2 == null || name2.length() == 0)
			return false;

		return name1.equals(name2);
	}
	
	/**
	 * Merge the known project management containers.
	 */
	private void mergePmContainers(app.project.Project source,
								   app.project.Project target,
								   ElementMapping mapping)
	{
		// Each container kind is merged separately, and all of them add their pairs to the same
		// mapping.
		mergeContainerChildren(source, target, "PMStatusContainer",
							   "PMStatus", mapping);
		mergeContainerChildren(source, target, "PMDifficultyContainer",
							   "PMDifficulty", mapping);
		mergeContainerChildren(source, target, "PMPriorityContainer",
							   "PMPriority", mapping);
		// The author container holds ValueSpecification elements rather than an element of its own
		// PM stereotype.
		mergeContainerChildren(source, target, "PMAuthorContainer",
							   "ValueSpecification", mapping);
		mergeContainerChildren(source, target, "PMVersionContainer",
							   "PMVersion", mapping);
		mergeContainerChildren(source, target, "PMIterationContainer",
							   "PMIteration", mapping);
		mergeContainerChildren(source, target, "PMPhaseContainer",
							   "PMPhase", mapping);
		mergeContainerChildren(source, target, "PMDisciplineContainer",
							   "PMDiscipline", mapping);
	}
	
	/**
	 * Merge a project management container.
	 */
	private void mergeContainerChildren(app.project.Project source,
										app.project.Project target,
										String containerStereotype,
										String elementStereotype,
										ElementMapping mapping)
	{
		ModelElement2[] sourceContainers =
			source.getProjectModel().getElementsByType(containerStereotype);
		// Without source containers there is nothing to merge.
		if (sourceContainers == null || sourceContainers.length == 0)
			return;
	
		ModelElement2[] targetContainers =
			target.getProjectModel().getElementsByType(containerStereotype);
		// Without a target container, unmatched elements have nowhere to go, so nothing is moved,
		// paired or deleted.
		if (targetContainers == null || targetContainers.length == 0)
			return;
	
		// Make a list of the child elements in the source containers.
		List<ModelElement2> sourceElements = new ArrayList<>();
		for (ModelElement2 container : sourceContainers)
		{
			ModelElement2[] children = container.toChildrenArray(elementStereotype);
			if (children != null && children.length > 0)
				sourceElements.addAll(Arrays.asList(children));
		}
	
		if (sourceElements.isEmpty())
			return;
	
		// Map the IDs and the names of the target elements to the elements.
		HashMap targetIDs = new HashMap();
		HashMap targetNames = new HashMap();
		for (ModelElement2 container : targetContainers)
		{
			ModelElement2[] children = container.toChildrenArray(elementStereotype);
			if (children != null && children.length > 0)
			{
				for (ModelElement2 element : children)
				{
					targetIDs.put(element.getId(), element);
					// If names or IDs repeat, the last target element seen wins that lookup.
					targetNames.put(element.getName(), element);
				}
			}
		}
	
		ModelRepository targetRepository = target.getProjectModel();
		// All unmatched source elements go into this first container, and the source containers
		// that are kept are paired with it.
		ModelElement2 targetContainer = targetContainers[0];
		for (ModelElement2 sourceEle : sourceElements)
		{
			// A match by ID takes priority, and the name is only tried when no ID matches.
			ModelElement2 targetEle = (ModelElement2)targetIDs.get(sourceEle.getId());
			if (targetEle != null)
			{
				// Pair the element with its counterpart of the same ID.
				mapping.getPairs().put(sourceEle, targetEle);
			}
			else
			{
				// Look to see if the element exists by name.
				targetEle = (ModelElement2)targetNames.get(sourceEle.getName());
				if (targetEle != null)
				{
					// Pair the element with its counterpart of the same name.
					mapping.getPairs().put(sourceEle, targetEle);
				}
				else
				{
					// Since the target doesn't contain this element move it to
					// the first container of the target project.
					sourceEle.getParent().removeChild(sourceEle);
					adoptElement(targetRepository, sourceEle, mapping);
					targetContainer.addChild(sourceEle);
				}
			}
		}
	
		// Now delete the empty containers.
		for (ModelElement2 container : sourceContainers)
		{
			// Only children of elementStereotype are counted. A container that still holds an
			// element paired by ID or name is kept and paired instead of deleted.
			if (container.toChildrenArray(elementStereotype).length == 0)
			{
				container.delete(null);
			}
			else
			{
				// Pair the remaining container with the target container.
				mapping.getPairs().put(container, targetContainer);
			}
		}
	}
	
	/**
	 * Match the stakeholders and viewpoints found in the source project, and the
	 * element types, relation types and attributes of matched viewpoints, with
	 * their counterparts in the target project, first by ID and then by name.
	 */
	private void matchModelElements(Project sourceProject, Project targetProject, ElementMapping mapping)
	{
		// Load the viewpoint structure of each project.
		ViewpointCatalog vc = new ViewpointCatalog();
		List<app.viewpoint.ModelRepository> sMList = vc.loadViewpoints(sourceProject);
		List<app.viewpoint.Stakeholder> sStakeholders = new ArrayList<>();
		List<app.viewpoint.Viewpoint> sViewpoints = new ArrayList<>();
		for (app.viewpoint.ModelRepository mRep : sMList)
		{
			for (Iterator shIt = mRep.getStakeholders(false); shIt.hasNext();)
			{
				app.viewpoint.Stakeholder sh = (app.viewpoint.Stakeholder)shIt.next();
				sStakeholders.add(sh);
			}
			for (Iterator vpIt = mRep.getViewpoints(false); vpIt.hasNext();)
			{
				app.viewpoint.Viewpoint vp = (app.viewpoint.Viewpoint)vpIt.next();
				sViewpoints.add(vp);
			}
		}
		List<app.viewpoint.ModelRepository> tMList = vc.loadViewpoints(targetProject);
		List<app.viewpoint.Stakeholder> tStakeholders = new ArrayList<>();
		List<app.viewpoint.Viewpoint> tViewpoints = new ArrayList<>();
		for (app.viewpoint.ModelRepository mRep : tMList)
		{
			for (Iterator shIt = mRep.getStakeholders(false); shIt.hasNext();)
			{
				app.viewpoint.Stakeholder sh = (app.viewpoint.Stakeholder)shIt.next();
				tStakeholders.add(sh);
			}
			for (Iterator vpIt = mRep.getViewpoints(false); vpIt.hasNext();)
			{
				app.viewpoint.Viewpoint vp = (app.viewpoint.Viewpoint)vpIt.next();
				tViewpoints.add(vp);
			}
		}
		
		// Match the Stakeholder ModelElements by ID.
		if(!sStakeholders.isEmpty() && !tStakeholders.isEmpty())
		{
			// The loops run over copies because matched entries are removed from the originals.
			// The break pairs each source with at most one target, and removing the target stops
			// it from being paired twice.
			for (app.viewpoint.Stakeholder sNode : new ArrayList<>(sStakeholders))
			{
				Stakeholder sSt = sNode.getElement();
				for (app.viewpoint.Stakeholder tNode : new ArrayList<>(tStakeholders))
				{
					Stakeholder tSt = tNode.getElement();
					if(sSt.getId().equals(tSt.getId()))
					{
						mapping.getPairs().put(sSt, tSt);
						sStakeholders.remove(sNode);
						tStakeholders.remove(tNode);
						break;
					}
				}
			}
			
			// Match the remaining Stakeholder ModelElements by name
			for (app.viewpoint.Stakeholder sNode : new ArrayList<>(sStakeholders))
			{
				Stakeholder sSt = sNode.getElement();
				for (app.viewpoint.Stakeholder tNode : new ArrayList<>(tStakeholders))
				{
					Stakeholder tSt = tNode.getElement();
					if(sSt.getName().equals(tSt.getName()))
					{
						mapping.getPairs().put(sSt, tSt);
						sStakeholders.remove(sNode);
						tStakeholders.remove(tNode);
						break;
					}
				}
			}
		}
		
		// Match the Viewpoint ModelElements by ID.
		if(!sViewpoints.isEmpty() && !tViewpoints.isEmpty())
		{
			// Holds the viewpoint pairs from both passes. Only these pairs get their element
			// types, relation types and attributes matched.
			Map<app.viewpoint.Viewpoint, app.viewpoint.Viewpoint> vpPairs = new HashMap<>();
			for (app.viewpoint.Viewpoint sNode : new ArrayList<>(sViewpoints))
			{
				Viewpoint sVp = sNode.getElement();
				for (app.viewpoint.Viewpoint tNode : new ArrayList<>(tViewpoints))
				{
					Viewpoint tVp = tNode.getElement();
					
					if(sVp.getId().equals(tVp.getId()))
					{
						mapping.getPairs().put(sVp, tVp);
						sViewpoints.remove(sNode);
						tViewpoints.remove(tNode);
						vpPairs.put(sNode, tNode);
						break;
					}
				}
			}
			 
			// Match the Viewpoint ModelElements by name.
			for (app.viewpoint.Viewpoint sNode : new ArrayList<>(sViewpoints))
			{
				Viewpoint sVp = sNode.getElement();
				for (app.viewpoint.Viewpoint tNode : new ArrayList<>(tViewpoints))
				{
					Viewpoint tVp = tNode.getElement();
					
					if(sVp.getName().equals(tVp.getName()))
					{
						mapping.getPairs().put(sVp, tVp);
						sViewpoints.remove(sNode);
						tViewpoints.remove(tNode);
						vpPairs.put(sNode, tNode);
						break;
					}
				}
			}
			
			// Match the element types (shape legends), relation types (colour legends) and attributes of
			// each matched viewpoint pair; the legends are read from the viewpoint's element, as a
			// viewpoint loaded from the project lists them nowhere else.
			for (app.viewpoint.Viewpoint sVp : vpPairs.keySet())
			{
				app.viewpoint.Viewpoint tVp = vpPairs.get(sVp);
				List<ElementType> sETL = new ArrayList<>();
				List<ElementType> tETL = new ArrayList<>();
				for (ModelElement2 legend : legends(sVp.getElement().getShapeLegends(false)))
				{
					sETL.add(new ElementType(legend));
				}
				for (ModelElement2 legend : legends(tVp.getElement().getShapeLegends(false)))
				{
					tETL.add(new ElementType(legend));
				}
				for (ElementType sType : new ArrayList<>(sETL))
				{
					ModelElement2 sET = sType.getElement();
					for (ElementType tType : new ArrayList<>(tETL))
					{
						ModelElement2 tET = tType.getElement();
						if(sET.getId().equals(tET.getId()))
						{
							mapping.getPairs().put(sET, tET);
							sETL.remove(sType);
							tETL.remove(tType);
							break;
						}
					}
				}
					
				// Match the remaining element types by name.
				for (ElementType sType : new ArrayList<>(sETL))
				{
					ModelElement2 sET = sType.getElement();
					for (ElementType tType : new ArrayList<>(tETL))
					{
						ModelElement2 tET = tType.getElement();
						if(sET.getName().equals(tET.getName()))
						{
							mapping.getPairs().put(sET, tET);
							sETL.remove(sType);
							tETL.remove(tType);
							break;
						}
					}
				}
				
				List<RelationType> sRTL = new ArrayList<>();
				List<RelationType> tRTL = new ArrayList<>();
				for (ModelElement2 legend : legends(sVp.getElement().getColorLegends(false)))
				{
					sRTL.add(new RelationType(legend));
				}
				for (ModelElement2 legend : legends(tVp.getElement().getColorLegends(false)))
				{
					tRTL.add(new RelationType(legend));
				}
				
				for (RelationType sType : new ArrayList<>(sRTL))
				{
					ModelElement2 sET = sType.getElement();
					for (RelationType tType : new ArrayList<>(tRTL))
					{
						ModelElement2 tET = tType.getElement();
						
						if(sET.getId().equals(tET.getId()))
						{
							mapping.getPairs().put(sET, tET);
							sRTL.remove(sType);
							tRTL.remove(tType);
							break;
						}
					}
				}
				// Match the remaining relation types by name.
				for (RelationType sType : new ArrayList<>(sRTL))
				{
					ModelElement2 sET = sType.getElement();
					for (RelationType tType : new ArrayList<>(tRTL))
					{
						ModelElement2 tET = tType.getElement();
						if(sET.getName().equals(tET.getName()))
						{
							mapping.getPairs().put(sET, tET);
							sRTL.remove(sType);
							tRTL.remove(tType);
							break;
						}
					}
				}
				
				List<ViewpointAttribute> sVAL = new ArrayList<>();
				List<ViewpointAttribute> tVAL = new ArrayList<>();
				for (Iterator eIt = sVp.getAttributes(false); eIt.hasNext();)
				{
					ViewpointAttribute va = (ViewpointAttribute)eIt.next();
					sVAL.add(va);
				}
				for (Iterator eIt = tVp.getAttributes(false); eIt.hasNext();)
				{
					ViewpointAttribute va = (ViewpointAttribute)eIt.next();
					tVAL.add(va);
				}
				
				for (ViewpointAttribute sAttr : new ArrayList<>(sVAL))
				{
					ModelElement2 sET = sAttr.getElement();
					for (ViewpointAttribute tAttr : new ArrayList<>(tVAL))
					{
						ModelElement2 tET = tAttr.getElement();
						
						if(sET.getId().equals(tET.getId()))
						{
							mapping.getPairs().put(sET, tET);
							sVAL.remove(sAttr);
							tVAL.remove(tAttr);
							break;
						}
					}
				}
				// Match the remaining attributes by name.
				for (ViewpointAttribute sAttr : new ArrayList<>(sVAL))
				{
					ModelElement2 sET = sAttr.getElement();
					for (ViewpointAttribute tAttr : new ArrayList<>(tVAL))
					{
						ModelElement2 tET = tAttr.getElement();
						if(sET.getName().equals(tET.getName()))
						{
							mapping.getPairs().put(sET, tET);
							sVAL.remove(sAttr);
							tVAL.remove(tAttr);
							break;
						}
					}
				}
			}
		}
	}
	
	/** The legends of a viewpoint's collection, none where it has no collection. */
	private static ModelElement2[] legends(ElementCollection collection)
	{
		return collection == null ? new ModelElement2[0] : collection.toMetaModelElementArray();
	}

	/**
	 * Move a model element over to the target repository.
	 */
	private void adoptElement(ModelRepository repository, ModelElement2 element, ElementMapping mapping)
	{
		// Remember the element as added to the target.
		mapping.addAdopted(element);
		
		repository.addModelElement(element);
		remapSubDiagrams(element, element, mapping);
		
		// Remap the element's references once the ID maps are available.
		if (mapping.getIdMaps() != null)
			remapReferences(element, mapping);
	}
	
	/**
	 * Replace the references within this element by their mapped counterparts.
	 */
	private void remapReferences(ModelElement2 element, ElementMapping mapping)
	{
		for (ModelProperty property : element.toModelPropertyArray())
		{
			if (property instanceof DataTableCalProperty)
			{
				// Values held by this property and by collection properties are walked recursively
				// rather than replaced, so only the references inside them are remapped.
				DataTableCalProperty dataTableCallProperty =
					(DataTableCalProperty)property;
				ModelElement2 value = dataTableCallProperty.getValue();
				if (value != null)
					remapReferences(value, mapping);
			}
			else if (property instanceof CollectionModelProperty)
			{
				CollectionModelProperty collectionProperty =
					(CollectionModelProperty)property;
				ElementCollection collection =
					collectionProperty.getValue(false);
				if (collection != null)
				{
					ModelElement2[] collectionElements =
						collection.toMetaModelElementArray();
					if (collectionElements != null)
					{
						for (ModelElement2 collectionElement : collectionElements)
							remapReferences(collectionElement, mapping);
					}
				}
			}
			else if (property instanceof ValueReferenceProperty)
			{
				ValueReferenceProperty valueProperty =
					(ValueReferenceProperty)property;
				ModelElement2 value = valueProperty.getMetaModelElementValue();
				if (value != null)
				{
					Object mappedValue = findMappedElement(mapping, value);
					// A null result, or an element that maps to itself, leaves the reference
					// unchanged.
					if (mappedValue instanceof ModelElement2 && mappedValue != value)
					{
						// The value is cleared before the mapped one is set, the same order used
						// for the other references here.
						valueProperty.setValue((ModelElement2)null);
						valueProperty.setValue((ModelElement2)mappedValue);
					}
				}
			}
			else if (property instanceof ElementProperty)
			{
				ElementProperty elementProperty =
					(ElementProperty)property;
				ModelElement2 value = elementProperty.getValue();
				if (value != null)
				{
					Object mappedValue = findMappedElement(mapping, value);
					if (mappedValue instanceof ModelElement2 && mappedValue != value)
					{
						elementProperty.setValue((ModelElement2)null);
						elementProperty.setValue((ModelElement2)mappedValue);
					}
				}
			}
			else if (property instanceof ElementCollectionProperty)
			{
				ElementCollectionProperty collectionProperty =
					(ElementCollectionProperty)property;
				ElementCollection collection =
					collectionProperty.getValue(false);
				if (collection != null)
				{
					ModelElement2[] collectionElements =
						collection.toMetaModelElementArray();
					if (collectionElements != null)
					{
						// The loop walks an array taken before any change, so replacing entries in
						// the collection does not disturb it.
						for (ModelElement2 collectionElement : collectionElements)
						{
							Object mappedValue = findMappedElement(mapping, collectionElement);
							if (mappedValue instanceof ModelElement2 && mappedValue != collectionElement)
							{
								// Replace the element at the same position.
								int length = collection.indexOfMetaModelElement(collectionElement);
								collection.removeMetaModelElement(collectionElement);
								collection.addMetaModelElement((ModelElement2)mappedValue, length);
							}	
						}
					}
				}
			}
		}
		
		// Remap the association target.
		if (element instanceof RelationshipEndModel2)
		{	
			RelationshipEndModel2 assoc = (RelationshipEndModel2)element;
			ModelElement2 target = assoc.getReferencedOwner();
			if (target != null)
			{
				// The target is looked up only in the ID map, without the linked-project fallback
				// of findMappedElement. A target with no mapping stays in place.
				Object mappedTarget = mapping.getIdMaps().elementsById.get(target.getId());
				if (mappedTarget instanceof ModelElement2 && mappedTarget != target)
				{
					// The old target is cleared before the mapped one is set. Keep this order when
					// changing the assignment.
					assoc.setModelPropertyAsMetaModelElement(ModelRelationship.TO, null);
					assoc.setModelPropertyAsMetaModelElement(ModelRelationship.TO, (ModelElement2)mappedTarget);
				}
			}
		}
		
		// Remap this element's children.
		ModelElement2[] children = element.toChildrenArray();
		if (children != null)
		{
			for (ModelElement2 childElement : children)
			{
				// Only children added to the repository are remapped.
				if (1 == childElement.getAddToRepository())
					remapReferences(childElement, mapping);
			}
		}
		
		// Remap sub-diagrams.
		remapSubDiagrams(element, element, mapping);
	}
	
	/**
	 * Synchronize the sub-diagrams of the target element with the source element
	 * and replace them by their mapped counterparts.
	 */
	private void remapSubDiagrams(ModelElement2 sourceElement, ModelElement2 targetElement, ElementMapping mapping)
	{
		// Synchronization runs only between two different elements. When the same element is
		// passed twice, only the mapping pass below runs.
		if (sourceElement != targetElement)
		{
			Project sourceProject = mapping.getSource();
			Project targetProject = mapping.getTarget();
			DiagramHolder sourceDiagramHolder =
				sourceProject.getDiagramSet();
			DiagramHolder targetDiagramHolder =
				targetProject.getDiagramSet();
			
			Diagram[] sourceSubDiagrams = sourceElement.toSubDiagramArray();
			Diagram[] targetSubDiagrams = targetElement.toSubDiagramArray();
			
			// Add sub-diagrams that exist in the sourceElement that are not found in the targetElement.
			Set sourceDiagramsUnique = new HashSet();
			if (sourceSubDiagrams != null) for (Diagram d:sourceSubDiagrams) sourceDiagramsUnique.add(d.getId());
			
			Set targetDiagramsUnique = new HashSet();
			if (targetSubDiagrams != null) for (Diagram d:targetSubDiagrams) targetDiagramsUnique.add(d.getId());
			
			Set checkSource = new HashSet(sourceDiagramsUnique);
			checkSource.removeAll(targetDiagramsUnique);
			
			if (!checkSource.isEmpty())
			{	
				// Assume that sourceSubDiagrams is not null.
				for (Diagram sourceSubDiagram : sourceSubDiagrams)
				{
					if (checkSource.contains(sourceSubDiagram.getId()))
						((TicketedElement)targetElement).addSubDiagram(sourceSubDiagram);
				}
			}
			
			// Remove sub-diagrams missing from the sourceElement that still exist in the source project.
			Set checkTarget = new HashSet(targetDiagramsUnique);
			checkTarget.removeAll(sourceDiagramsUnique);
			
			if (!checkTarget.isEmpty())
			{
				// Assume that targetSubDiagrams is not null.
				for (Diagram targetSubDiagram : targetSubDiagrams)
				{
					String id = targetSubDiagram.getId();
					// A target sub-diagram is dropped only while the source project still holds a
					// diagram with that ID. For example, with source {d1, d2} and target {d2, d3},
					// d1 is added, and d3 is removed only if the source project has a diagram d3.
					if (checkTarget.contains(id) && sourceDiagramHolder.getDiagram(id) != null)
					{
						((TicketedElement)targetElement).removeSubDiagram(targetSubDiagram);
					}
						
				}
			}
		}
		
		// Replace the sub-diagrams by their mapped counterparts, keeping their order.
		boolean getToAdd = false;
		List correspondingSubDiagrams = new ArrayList();
		
		// The array is read again because the synchronization above may have added or removed
		// sub-diagrams.
		Diagram[] targetSubDiagrams = targetElement.toSubDiagramArray();
		if (targetSubDiagrams != null)
		{
			for (Diagram targetSubDiagram : targetSubDiagrams)
			{
				Object mappedDiagram = findMappedDiagram(mapping, targetSubDiagram);
				if (mappedDiagram instanceof Diagram && mappedDiagram != targetSubDiagram)
				{
					Diagram corresponding = (Diagram)mappedDiagram;
					correspondingSubDiagrams.add(corresponding);
					
					((TicketedElement)targetElement).removeSubDiagram(targetSubDiagram);
					((TicketedElement)targetElement).addSubDiagram(corresponding);
					
					getToAdd = true;
				}
				else
				{
					correspondingSubDiagrams.add(targetSubDiagram);
				}
			}
		}
		
		int length = correspondingSubDiagrams.size();
		// Reordering is only needed if something was replaced, and a single sub-diagram cannot be
		// out of order.
		if (getToAdd && length >= 2)
		{
			// Restore the original order of the sub-diagrams.
			Diagram[] correspondingDiagramsArray = (Diagram[])correspondingSubDiagrams.toArray(new Diagram[length]);
			((TicketedElement)targetElement).reorderSubDiagrams(correspondingDiagramsArray);
		}
	}
	
	/**
	 * Find the element that the given element maps to. A non-modifiable element
	 * without a mapping is looked up by address in the linked project it comes from.
	 */
	private Object findMappedElement(ElementMapping mapping, ModelElement2 element)
	{
		// The ID map is checked first. Linked projects are consulted only for elements that cannot
		// be modified and have no mapping.
		Object value = mapping.getIdMaps().elementsById.get(element.getId());
		if (value == null && !element.canModify())
		{
			ModelRepository startRepository = element.getModelRepository();
			if (startRepository != null)
			{
				Project startProject = startRepository.getProject();
				if (startProject != null)
				{
					Project targetProject = mapping.getTarget();
					
					// Find the reference to the foreign project among the target project's linked projects.
					ProjectReferences projectRefs = targetProject.getLinkProjectsInfo(false);
					if (projectRefs != null)
					{
						// The foreign project is found through the alias the target project uses
						// for the element's own project base name. If any link in the chain is
						// missing, the result is null and callers keep the original element.
						String alias = projectRefs.findAlias(startProject.getBaseName());
						if (alias != null)
						{
							ProjectReference projectRef = projectRefs.getReference(alias);
							if (projectRef != null)
							{
								Project foreignProject = projectRef.resolve(targetProject);
								if (foreignProject != null)
								{
									// The foreign element is looked up by address rather than by
									// ID.
									value = foreignProject.getProjectModel().findByAddress(element.getAddress());
								}
							}
						}
					}
				}
			}
		}
		
		return value;
	}
	
	/**
	 * Find the diagram that the given diagram maps to. A non-modifiable diagram
	 * without a mapping is looked up by ID in the linked project it comes from.
	 */
	private Object findMappedDiagram(ElementMapping mapping, Diagram diagram)
	{
		Object value = mapping.getIdMaps().diagramsById.get(diagram.getId());
		if (value == null && !diagram.isEditable())
		{
			DiagramHolder startDiagramHolder = diagram.getDiagramHolder();
			if (startDiagramHolder != null)
			{
				Project startProject = startDiagramHolder.getProject();
				if (startProject != null)
				{
					Project targetProject = mapping.getTarget();
					
					// Find the reference to the foreign project among the target project's linked projects.
					ProjectReferences projectRefs = targetProject.getLinkProjectsInfo(false);
					if (projectRefs != null)
					{
						String alias = projectRefs.findAlias(startProject.getBaseName());
						if (alias != null)
						{
							ProjectReference projectRef = projectRefs.getReference(alias);
							if (projectRef != null)
							{
								Project foreignProject = projectRef.resolve(targetProject);
								if (foreignProject != null)
								{
									// The diagram is looked up by the same ID in the foreign
									// project's diagram set.
									value = foreignProject.getDiagramSet().getDiagram(diagram.getId());
								}
							}
						}
					}
				}
			}
		}
		
		return value;
	}
	
	private boolean isEquivalent(ProjectFiles sources, ProjectFiles targets, String projectName)
	{
		boolean match = cache.filesMatch(sources, targets, projectName);
		// mergeReportTemplateConfig is called only when the cached file comparison fails, and its
		// result then decides.
		return match || mergeReportTemplateConfig(sources, targets, projectName); 
	}
    private MergeState mergeState = new MergeState();

    //
    // Internal methods...
    //
    private boolean mergeReportTemplateConfig(ProjectFiles sourceProjectFiles,
                                              ProjectFiles targetProjectFiles,
                                              String pathName) {
        // Only reportTemplate/reportTemplateConfig.xml is handled here; every other path returns
        // false. The result is true only when the target file was created or rewritten. Any
        // exception is logged and also gives false, so a false result cannot tell "nothing to
        // merge" apart from "merge failed".
        boolean result = false;
        try {
            if (!"reportTemplate/reportTemplateConfig.xml".equals(pathName)) {
                result = false;
            } else {
                ProjectFile sourceFile = sourceProjectFiles.getFile(pathName);
                ProjectFile targetFile = targetProjectFiles.getFile(pathName);
                // When the target lacks the file, it is copied byte for byte in 1024-byte chunks
                // instead of merged. When only the target has it, the next branch returns false.
                if (sourceFile != null && targetFile == null) {
                    ProjectFile copyTargetFile = targetProjectFiles.create(pathName);
                    try (InputStream is = sourceFile.openInputStream();
                         OutputStream os = copyTargetFile.openOutputStream()) {
                        byte[] buffer = new byte[1024];
                        int n = is.read(buffer);
                        while (n > 0) {
                            os.write(buffer, 0, n);
                            n = is.read(buffer);
                        }
                    }
                    result = true;
                } else if (sourceFile == null || targetFile == null) {
                    result = false;
                } else {
                    boolean modified = false;
                    XmlDocument parser2 = new XmlDocument();
                    XmlDocument targetParser2 = new XmlDocument();
                    XmlDocument sourceDoc = parser2.parse(sourceFile.openInputStream());
                    XmlDocument targetDoc = targetParser2.parse(targetFile.openInputStream());
                    XmlElement sourceRoot = sourceDoc.getChild("ReportTemplateConfig", 0);
                    XmlElement targetRoot = targetDoc.getChild("ReportTemplateConfig",
                                                               0);
                    String sourceDisplay = sourceRoot.getAttribute("selectedComboItemDisplayName");
                    String targetDisplay = targetRoot.getAttribute("selectedComboItemDisplayName");
                    // The source display name wins only when it is a real choice and the target
                    // has none. A choice means non-blank and not "<Default>" after trimming. The
                    // target has none when its value is null, blank or "<Default>". A real choice
                    // already set in the target is never overwritten.
                    if (sourceDisplay != null && sourceDisplay.trim().length() > 0 &&
                        !"<Default>".equals(sourceDisplay.trim()) &&
                        (targetDisplay == null || targetDisplay.trim().length() == 0 ||
                         "<Default>".equals(targetDisplay.trim()))) {
                        targetRoot.setAttribute("selectedComboItemDisplayName", sourceDisplay); // replace selectedComboItemDisplayName attribute
                        modified = true;
                    }
                    XmlElement vprItems = sourceRoot.getChild("VprItems", 0);
                    if (vprItems != null) {
                        XmlElement tVprItems = targetRoot.getChild("VprItems", 0);
                        if (tVprItems == null) {
                            tVprItems = targetRoot.addChild("VprItems");
                        }
                        // The set is seeded with the target's paths, so any item whose path the
                        // target already has is skipped. A path that appears twice in the source
                        // is also added only once, because each added path goes into the same set.
                        Vector paths = new Vector();
                        Iterator vpIt =
                            Arrays.asList(tVprItems.getChildren("VprItem")).iterator();
                        while (vpIt.hasNext()) {
                            XmlElement vprItem = (XmlElement)vpIt.next();
                            String path = vprItem.getAttribute("path");
                            paths.add(path);
                        }
                        vpIt =
                                Arrays.asList(vprItems.getChildren("VprItem")).iterator();
                        while (vpIt.hasNext()) {
                            XmlElement vprItem = (XmlElement)vpIt.next();
                            String embedded = vprItem.getAttribute("embedded");
                            String path = vprItem.getAttribute("path");
                            // Items are matched by path only. When the target already has a path,
                            // its embedded value is kept even if the source's differs.
                            if (!paths.contains(path)) {
                                paths.add(path);
                                XmlElement nVprItems = tVprItems.addChild("VprItem");
                                nVprItems.setAttribute("embedded", embedded);
                                nVprItems.setAttribute("path", path);
                                modified = true;
                            }
                        }
                    }
                    // The file is rewritten only when an attribute or item was actually added, so
                    // an unchanged target keeps its bytes.
                    if (modified == false) {
                        result = false;
                    } else {
                        // The edits were made in place on the tree that targetParser2 produced, so
                        // that parser is the one that writes the target back.
                        OutputStream os = targetFile.openOutputStream();
                        targetDoc.write(os, false);
                        os.close();
                        result = true;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            Logger2.error(e);
        }
        result = false;
        return result;
    }


    /**
     * reportTemplateConfig.xml is excluded from the reportTemplate/ prefix because it is merged by
     * content, not treated as a shared file.
     */
    private boolean isSharedResource(String pathName) {
        boolean handled = false;
        if (pathName.startsWith("reportTemplate/") &&
            !pathName.startsWith("reportTemplate/reportTemplateConfig.xml")) {
            handled = true;
        } else if (pathName.startsWith("Documentation/")) {
            handled = true;
        } else if (pathName.startsWith("Screen/")) {
            handled = true;
        } else if (pathName.startsWith(new StringBuffer("nickname").append('/').toString())) {
            handled = true;
        } else if (pathName.startsWith("mindmapIcons/")) {
            handled = true;
        } else if ("ersyn.xml".equals(pathName)) {
            handled = true;
        }
        return handled;
    }

    public static void flattenAllDiagrams(Project target) {
        Iterator groups = target.getDiagramSet().groupIterator();
        while (groups.hasNext()) {
            DiagramGroup dg = (DiagramGroup)groups.next();
            Iterator diagrams = dg.diagramIterator();
            if (diagrams != null) {
                while (diagrams.hasNext()) {
                    Diagram d = (Diagram)diagrams.next();
                    DiagramFolder[] folders = d.getFolders();
                    if (folders != null) {
                        for (DiagramFolder folder : folders) {
                            // Root folders, which have no parent, are never flattened.
                            if (folder.getParent() != null) {
                                if (canFlatten(folder)) {
                                    flattenChildren(folder);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Children are visited from last to first, so removing one does not shift the ones still to
     * visit. Nested folders are recursed into, not removed.
     */
    private static void flattenChildren(DiagramFolder folder) {
        FolderChild[] folderChildren = folder.getChildren();
        if (folderChildren != null) {
            for (int m = folderChildren.length - 1; m >= 0; m--) {
                FolderChild fc = folderChildren[m];
                if (fc instanceof DiagramFolder) {
                    DiagramFolder nested = (DiagramFolder)fc;
                    flattenChildren(nested);
                } else {
                    folder.removeChild(fc, true);
                }
            }
        }
    }

    // a folder can be flattened when it holds nothing but folders that can be flattened
    private static boolean canFlatten(DiagramFolder folder) {
        // A folder with no children, or a null child array, can be flattened. The loop stops at
        // the first child that fails.
        boolean result = true;
        FolderChild[] folderChildren = folder.getChildren();
        if (folderChildren != null) {
            int c = folderChildren.length;
            for (int i = 0; result && i < c; i++) {
                FolderChild fc = folderChildren[i];
                if (fc instanceof DiagramFolder) {
                    DiagramFolder nested = (DiagramFolder)fc;
                    if (canFlatten(nested)) {
                        continue;
                    }

                    result = false;
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Returns each affected diagram once, in this order. First come diagrams holding trashed
     * incoming elements, then diagrams of pending elements, then every TextualAnalysis diagram.
     * Every pendingDiagrams value must be a Diagram, or the final toArray fails.
     */
    private Diagram[] collectNewElements(ProjectFiles sourceProjectFiles,
                                         Hashtable incomingElements,
                                         Hashtable pendingElements,
                                         Hashtable pendingDiagrams, Project target,
                                         Project source) {
        ArrayList touched = new ArrayList(20);
        // Ids that are not incoming elements, or whose diagram has no pending entry, are skipped.
        String[] trashed = readTrashIds(sourceProjectFiles, "diagramElements.trash", 50);
        if (trashed != null) {
            for (String id : trashed) {
                DiagramElement2 e = (DiagramElement2)incomingElements.get(id);
                if (e != null) {
                    Diagram d = e.getDiagram();
                    if (d != null) {
                        Object result = pendingDiagrams.get(d.getId());
                        if (result != null && !touched.contains(result)) {
                            touched.add(result);
                        }
                    }
                }
            }
        }
        Collection incoming = pendingElements.values();
        for (DiagramElement2 element : (Collection<DiagramElement2>)incoming) {
            Diagram diagram = element.getDiagram();
            if (diagram != null) {
                Object result = pendingDiagrams.get(diagram.getId());
                if (result != null) {
                    if (!touched.contains(result)) {
                        touched.add(result);
                    }
                }
            }
        }
        // add the diagrams of the textual analysis group.
        Iterator textualAnalysisDiagrams =
            target.getDiagramSet().getGroup("TextualAnalysis").diagramIterator();
        if (textualAnalysisDiagrams != null) {
            while (textualAnalysisDiagrams.hasNext()) {
                // These are added without the contains check, so a TextualAnalysis diagram already
                // collected above appears twice. The target must have a TextualAnalysis group.
                touched.add(textualAnalysisDiagrams.next());
            }
        }
        return (Diagram[])touched.toArray(new Diagram[touched.size()]);
    }

    /**
     * Incoming references to data types are pointed at the target's DataType with the same name.
     * Incoming DataType elements themselves are not changed.
     */
    private void relinkDataTypeReferences(ModelRepository target,
                                          Hashtable incomingByTarget) {
        Iterator dataTypes = target.getElementsOfType("DataType");
        if (dataTypes != null) {
            Hashtable byName = new Hashtable(20);
            while (dataTypes.hasNext()) {
                ModelElement2 e2 = (ModelElement2)dataTypes.next();
                String name = e2.getName();
                if (name != null) {
                    // DataTypes with a null name are left out. When two share a name, the one
                    // iterated last wins.
                    byName.put(name, e2);
                }
            }
            Enumeration enumeration = incomingByTarget.keys();
            if (enumeration != null) {
                while (enumeration.hasMoreElements()) {
                    Object key = enumeration.nextElement();
                    ModelElement2 e2 = (ModelElement2)incomingByTarget.get(key);
                    if (!"DataType".equals(e2.getModelType())) {
                        relinkDataTypeValues(e2, byName);
                    }
                }
            }
        }
    }

    private void relinkDataTypeValues(ModelElement2 e2, Hashtable map) {
        ModelProperty[] mp = e2.toModelPropertyArray();
        if (mp != null) {
            for (ModelProperty property : mp) {
                Class propertyClass = property.getClass();
                // This is an exact class match, so subclasses of ValueReferenceProperty are not
                // relinked.
                if (ValueReferenceProperty.class.equals(propertyClass)) {
                    ValueReferenceProperty vrp = (ValueReferenceProperty)property;
                    ModelElement2 value = vrp.getMetaModelElementValue();
                    if (value != null) {
                        if ("DataType".equals(value.getModelType())) {
                            String name = value.getName();
                            if (name != null) {
                                ModelElement2 relinkTo = (ModelElement2)map.get(name);
                                // The reference is set only when the lookup gives a different
                                // object, so one already pointing at that instance is left alone.
                                // A name with no data type here keeps its reference.
                                if (relinkTo != null && value != relinkTo) {
                                    vrp.setValue(relinkTo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Nickname clashes are resolved first, then names. Only elements already in the target
     * repository that have a non-empty nickname type and nickname are checked.
     */
    private void resolveNameClashes(Hashtable pendingElements, ModelRepository target,
                                    Hashtable elementsByLabel) {
        // handle nickname clashes first
        Enumeration enumeration = elementsByLabel.keys();
        while (enumeration.hasMoreElements()) {
            Object nickname = elementsByLabel.get(enumeration.nextElement());
            if (nickname instanceof ModelElement3) {
                ModelElement3 formal = (ModelElement3)nickname;
                ModelRepository nicknameRepository = formal.getModelRepository();
                if (nicknameRepository == target) {
                    String nicknameType = formal.getBaseType();
                    if (nicknameType != null && nicknameType.length() > 0) {
                        String nick = formal.getNickname();
                        if (nick != null && nick.length() > 0) {
                            ModelElement3 existingNickname =
                                findNicknamedElement(target, nicknameType, nick);
                            if (existingNickname != null && existingNickname != formal) {
                                // New nicknames are drawn from PatternCompiler until none is found
                                // or the match is this element itself. The result is stored only
                                // when the first nickname clashed.
                                do {
                                    PatternCompiler compiler =
                                        PatternCompiler.getInstance();
                                    nick = compiler.nextNickname(nick);
                                } while ((existingNickname =
                                          findNicknamedElement(target, nicknameType,
                                                               nick)) != null &&
                                         existingNickname != formal);
                                formal.setNickname(nick);
                            }
                        }
                    }
                }
            }
        }
        Enumeration fqn = pendingElements.keys();
        if (fqn != null) {
            while (fqn.hasMoreElements()) {
                // The keys of pendingElements are the elements themselves, not their ids.
                ModelElement2 e2 = (ModelElement2)fqn.nextElement();
                boolean resolve = false;
                // 1 means the name must be unique in the whole repository. 2 means unique among
                // the parent's children, or repository-scoped when there is no parent. Any other
                // value leaves the name as it is.
                // a nameless element (a shape's, named by its nickname) clashes with none, as findScopedElement
                int nameScope = e2.getName() == null ? 0 : e2.getAllowDuplicateName();
                if (nameScope == 1) {
                    resolve = true;
                } else if (nameScope == 2) {
                    // names are unique among the children of the parent
                    ModelElement2 parent = e2.getParent();
                    if (parent != null) {
                        String type = e2.getModelType();
                        String name = e2.getName();
                        String next = name;
                        int counter = 2;
                        boolean match = false;
                        ModelElement2 found = parent.getChildByName(type, next);
                        while (found != null) {
                            if (e2 == found) {
                                break;
                            }
                            match = true;
                            // The counter is always appended to the original name, never to the
                            // last candidate. For "Order" the candidates are "Order2", "Order3"
                            // and so on, and the first free one, or the one held by this element,
                            // is kept.
                            StringBuffer sb = new StringBuffer(name);
                            sb.append(counter++);
                            next = sb.toString();
                            found = parent.getChildByName(type, next);
                        }
                        if (match) {
                            e2.setName(next);
                        }
                    } else {
                        resolve = true;
                    }
                }
                // Repository-wide renaming applies only when getAddToRepository() returns 0. For
                // scope 2 with a parent, resolve stays false, so only the sibling check above
                // applies.
                if (resolve && e2.getAddToRepository() == 0) {
                    String type = e2.getModelType();
                    String name = e2.getName();
                    String next = name;
                    int counter = 2;
                    boolean match = false;
                    ModelElement2 found;
                    if (nameScope == 1) {
                        found = target.findChild(type, next);
                    } else {
                        found = findScopedElement(target, type, next);
                    }
                    while (found != null) {
                        if (e2 == found) {
                            break;
                        }
                        match = true;
                        StringBuffer sb = new StringBuffer(name);
                        sb.append(counter++);
                        next = sb.toString();
                        if (nameScope == 1) {
                            found = target.findChild(type, next);
                        } else {
                            found = findScopedElement(target, type, next);
                        }
                    }
                    if (match) {
                        e2.setName(next);
                    }
                }
            }
        }
    }

    /** The first element of the type and name anywhere in the repository, or null (none for no name). */
    private ModelElement2 findScopedElement(ModelRepository target, String type, String name) {
        for (Iterator it = target.getElementsOfType(type); name != null && it.hasNext();) {
            ModelElement2 element = (ModelElement2) it.next();
            if (name.equals(element.getName())) {
                return element;
            }
        }
        return null;
    }

    /** The stereotype of the repository with the name and base type, or null. */
    private static ModelElement2 findStereotype(ModelRepository repository, String name, String baseType) {
        for (Iterator it = repository.getElementsOfType("Stereotype"); it.hasNext();) {
            Object element = it.next();
            if (element instanceof ModelElement3 && java.util.Objects.equals(name, ((ModelElement3)element).getName())
                    && java.util.Objects.equals(baseType, ((ModelElement3)element).getBaseType())) {
                return (ModelElement2)element;
            }
        }
        return null;
    }

    /** The element of the type with the nickname, or null. */
    private static ModelElement2 findNicknamed(ModelRepository repository, String nickname, String type) {
        for (Iterator it = repository.getElementsOfType(type); it.hasNext();) {
            ModelElement2 element = (ModelElement2)it.next();
            if (nickname.equals(element.getNickname())) {
                return element;
            }
        }
        return null;
    }

    private ModelElement3 findNicknamedElement(ModelRepository target, String nicknameType,
                                               String nick) {
        ModelElement3 result = null;
        ModelElement2 found = findNicknamed(target, nick, nicknameType);
        // A match that is not a ModelElement3 counts as no match.
        if (found instanceof ModelElement3) {
            result = (ModelElement3)found;
        }
        return result;
    }

    private void mergeDiagramElements(ProjectFiles sourceProjectFiles,
                                      ProjectFiles targetProjectFiles,
                                      DeleteHandler deleteHandler, ElementMapping mapping) {
        Enumeration enumeration = mapping.getIndex().incoming.keys();
        if (enumeration != null) {
            DeleteTracker deleteTracker = new DeleteTracker(deleteHandler, mapping);
            ItemBinder binder = ItemBinder.getInstance();
            while (enumeration.hasMoreElements()) {
                String id = (String)enumeration.nextElement();
                // A null result means the element is new to the target. sourceElement is never
                // null, because a Hashtable cannot hold null values.
                DiagramElement2 targetElement =
                    (DiagramElement2)mapping.getIndex().existing.get(id);
                DiagramElement2 sourceElement =
                    (DiagramElement2)mapping.getIndex().incoming.get(id);
                // Elements of diagrams that are not editable are ignored completely, including
                // their file references. An existing target element is merged only when it is not
                // read-only and its diagram allows changes while locked.
                if (sourceElement.getDiagram().isEditable()) {
                    if (targetElement == null) {
                        addNewDiagramElement(sourceElement, deleteHandler, mapping);
                    } else {
                        if (!(targetElement.getModelElement() != null && !targetElement.getModelElement().canModify()) &&
                            targetElement.getDiagram().isAllowModifyForLocked()) {
                            binder.merge(targetElement, sourceElement, deleteTracker, this);
                        }
                    }
                    // References are copied for every editable element, whether it was added,
                    // merged or left unchanged.
                    collectElementReferences(sourceElement, sourceProjectFiles,
                                             targetProjectFiles);
                    collectTextReferences(sourceElement, sourceProjectFiles, targetProjectFiles);
                }
            }
        }
    }

    public void addNewDiagramElement(DiagramElement2 child, DeleteHandler deleteHandler,
                                     ElementMapping mapping) {
        String id = child.getId();
        DiagramElement2 existing = (DiagramElement2)mapping.getIndex().existing.get(id);
        // Only an id not yet in the index is added. A diagram id without a target diagram only
        // logs a warning, and the element is not indexed.
        if (existing == null) {
            Diagram referencing = child.getDiagram();
            Diagram toDiagram =
                (Diagram)mapping.getIndex().diagramsById.get(referencing.getId());
            if (toDiagram == null) {
                // the referencing diagram does not exist therefore ignore this child element.
                Logger2.warn("Parent diagram null in new diagram for merge");
            } else {
                // The element is indexed under its id before its owner, children and deployment
                // ends are resolved. Lookups through existing then return this instance, and a
                // repeat call for the same id does nothing.
                mapping.getIndex().existing.put(id, child);
                ModelElement2 forElement = child.getModelElement();
                if (forElement != null) {
                    String modelId = forElement.getId();
                    ModelElement2 targetModelElement =
                        (ModelElement2)mapping.getIndex().modelElementsById.get(modelId);
                    if (targetModelElement != null) {
                        // check if master view and set mastermodelview
                        if (child.isMasterView()) {
                            // The master view id is moved only when every view of the target model
                            // element is among the incoming ids. With no views the check passes.
                            boolean verified = true;
                            Iterator modelViewIterator =
                                Arrays.asList(targetModelElement.toModelViewArray()).iterator();
                            if (modelViewIterator != null) {
                                while (verified && modelViewIterator.hasNext()) {
                                    ModelView view =
                                        (ModelView)modelViewIterator.next();
                                    String viewId = view.getDiagramElement().getId();
                                    verified =
                                            mapping.getIndex().incoming.containsKey(viewId);
                                }
                            }
                            if (verified) {
                                // all model view ids must be in incoming.
                                targetModelElement.setMasterModelViewId(id);
                            }
                        }
                        child.setModelElement(targetModelElement);
                    }
                }
                mapping.register(child);
                toDiagram.addElement(child);
                copiedAny = true;
                if (child instanceof ChildElement) {
                    ChildElement childChild = (ChildElement)child;
                    DiagramElement2 owner = childChild.getParent();
                    if (owner != null) {
                        DiagramElement2 targetOwner =
                            (DiagramElement2)mapping.getIndex().existing.get(owner.getId());
                        if (targetOwner instanceof ChildElement) {
                            // Suppression is switched off only around the child wiring and is
                            // restored in finally, even when addChild throws.
                            boolean b = Environment.isSuppressed();
                            Environment.setSuppressed(false);
                            try {
                                ((ChildElement)targetOwner).addChild(childChild);
                            } finally {
                                Environment.setSuppressed(b);
                            }
                        }
                    }
                }
                ChildElement[] children = child instanceof ChildElement ? ((ChildElement)child).getChildren() : null;
                if (children != null) {
                    for (ChildElement ce : children) {
                        Object targetChild = mapping.getIndex().existing.get(ce.getId());
                        // Skipped when the id maps back to this same child, since there is no
                        // separate target instance to link.
                        if (targetChild != null && targetChild != ce) {
                            boolean b = Environment.isSuppressed();
                            Environment.setSuppressed(false);
                            try {
                                child.attachChild(ce);
                                child.getDiagram().registerChild(ce);
                                ((ChildElement)child).addChild((ChildElement)targetChild);
                            } finally {
                                Environment.setSuppressed(b);
                            }

                        }
                    }
                }
                // The source and target ends are replaced by the target-project instances with the
                // same ids. An end with no match keeps the incoming object.
                if (child instanceof DeployedObject) {
                    // replace source and target children.
                    DeployedObject deployed = (DeployedObject)child;
                    ChildElement sourceChild = deployed.getFromElement();
                    if (sourceChild != null) {
                        ChildElement targetSource =
                            (ChildElement)mapping.getIndex().existing.get(sourceChild.getId());
                        if (targetSource != null) {
                            deployed.setFromElement(targetSource);
                        }
                    }
                    ChildElement targetChild = deployed.getToElement();
                    if (targetChild != null) {
                        ChildElement deployedTo =
                            (ChildElement)mapping.getIndex().existing.get(targetChild.getId());
                        if (deployedTo != null) {
                            deployed.setToElement(deployedTo);
                        }
                    }
                    // delete the element when the source end has a relationship coming from the target end
                    ModelElement2 deployedElement = deployed.getModelElement();
                    if (deployedElement instanceof ModelRelationship) {
                        ModelRelationship mr = (ModelRelationship)deployedElement;
                        ModelElement2 sourceEnd = mr.getFromModelElement();
                        ModelElement2 targetEnd = mr.getToModelElement();
                        // The element is deleted when the source end has a relationship whose
                        // source is this relationship's target end. By then it is already in the
                        // diagram and copiedAny is set. Validation is off only during the delete
                        // and is restored in finally.
                        if (sourceEnd != null && targetEnd != null) {
                            boolean match = false;
                            Iterator relationships = sourceEnd.toRelationshipIterator();
                            while (!match && relationships.hasNext()) {
                                Object o = relationships.next();
                                if (o instanceof ModelRelationship) {
                                    ModelRelationship mr2 = (ModelRelationship)o;
                                    if (mr2.getFromModelElement() == targetEnd) {
                                        match = true;
                                        boolean before2 = DiagramOptions.isSkipValidation();
                                        DiagramOptions.setSkipValidation(true);
                                        try {
                                            child.detach(null);
                                        } finally {
                                            DiagramOptions.setSkipValidation(before2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This runs even when the id already existed, so a link shape passed in again still
            // has its layout updated.
            if (child instanceof LinkShape) {
                LinkShape linkShape = (LinkShape)child;
                linkShape.updateLayout();
            }
        }
    }

    /**
     * Only source groups whose kind passes DiagramUtils.matches are merged. Diagrams absent from
     * the target are moved in as the same source objects. Diagrams present in the target are
     * merged through the TransformHandler.
     */
    private void mergeGraphElements(Project target, Project source, TrashFilter deleteDiagrams,
                                    ProjectFiles sourceFiles, ProjectFiles targetFiles,
                                    ArrayList<ResultHolder> skipped) {
        Iterator groups = source.getDiagramSet().groupIterator();
        if (groups != null) {
            TransformHandler mergeEngine = TransformHandler.getInstance();
            DiagramHolder diagrams = target.getDiagramSet();
            while (groups.hasNext()) {
                DiagramGroup dg = (DiagramGroup)groups.next();
                String key = dg.getDiagramType();
                if (DiagramUtils.matches(key, false)) {
                    Iterator nested = dg.diagramIterator();
                    if (nested != null) {
                        while (nested.hasNext()) {
                            Diagram diagram = (Diagram)nested.next();
                            String diagramId = diagram.getId();
                            Diagram target_d =
                                (Diagram)deleteDiagrams.getMapping().getIndex().diagramsById.get(diagramId);
                            if (target_d == null) {
                                // add source diagram to target project
                                deleteDiagrams.getMapping().getIndex().diagramsById.put(diagramId, diagram);
                                // The label is replaced only when resolveName returns a value,
                                // checked against the target group of the diagram's owner key.
                                String name =
                                    Diagram.resolveName(diagram.getName(), diagrams.getGroup(diagram.getDiagramType()));
                                if (name != null) {
                                    diagram.setName(name);
                                }
                                deleteDiagrams.getMapping().register(diagram);

                                // hook diagram into target project

                                diagrams.addDiagram(diagram);

                                target.getChangeListeners().record(diagram);

                                // A new diagram brings its documentation, stencil, icon and style
                                // files, its reference folder and its shape files. An existing
                                // diagram brings none of these.
                                copyFile(targetFiles, sourceFiles,
                                         HtmlText.getFilePath(diagram.getId(), "documentation"));
                                copyFile(targetFiles, sourceFiles,
                                         StencilPaths.getPath(diagram));
                                copyFile(targetFiles, sourceFiles,
                                         IconPaths.getPath(diagram));
                                copyFile(targetFiles, sourceFiles,
                                         StylePaths.getPath(diagram));
                                copyFolder(targetFiles, sourceFiles,
                                           DiagramReference.getDiagramFolder(diagramId));
                                collectDiagramShapes(diagram, sourceFiles, targetFiles);
                                // A skipped holder is reset to not skipped and reported back
                                // through the caller's list.
                                if (diagram instanceof ResultHolder) {
                                    ResultHolder rh = (ResultHolder)diagram;
                                    if (rh.isSkipped()) {
                                        rh.setSkipped(Boolean.FALSE);
                                        skipped.add(rh);
                                    }
                                }
                            } else {
                                mergeExistingElement(target_d, diagram, mergeEngine,
                                                     deleteDiagrams);
                                target.getChangeListeners().record(target_d);
                            }
                            // if element is a resourceElement then copy related files.
                            if (diagram instanceof ResourceElement) {
                                // Report files of resource elements are copied for both new and
                                // existing diagrams.
                                ProjectFile[] files =
                                    source.getConfig().listFiles(getReportDiagramPath(diagram));
                                if (files != null) {
                                    for (ProjectFile file : files) {
                                        copyFile(targetFiles, sourceFiles, file.getPath());
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    private void mergeExistingElement(Diagram diagram, Diagram diagram0,
                                      TransformHandler mergeEngine,
                                      TrashFilter deleteDiagrams) {
        mergeEngine.merge(diagram, diagram0, deleteDiagrams);
    }

    private void mergeBranches(ModelRepository target, ElementMerger merger,
                               DuplicateFilter dupFilter, Hashtable repositoryChangeCount,
                               Project project, Project newProject, ElementMapping mapping) {
        // Every source element is merged once, by its id; the ids are read before any is merged.
        for (Object id : new ArrayList(mapping.getIndex().sourceElements.keySet())) {
            mergeBranch(target, merger, dupFilter, repositoryChangeCount, project,
                        newProject, mapping, (String)id);
        }
    }

	/**
	 * Functions for merging referenced elements.
	 */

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
			tgte = findStereotype(repository, mee.getName(), mee.getModelPropertyAsString("baseType"));

			// correct all factories referencing this element
			if (tgte != null) {
				ReferencedByList[] refArray = mee.toReferencedByArray();
				if (refArray != null) {
					int rll = refArray.length;
					for (int j = 0; j < rll; j++) {
						refArray[j].moved(tgte);
						
						ReferencedByList rl = refArray[j];
						if (!rl.isCollection()) {
							ReferencedByList rrf = rl;
							
							// A ChartRelationship end is re-pointed only if the found stereotype
							// does not already list that relationship on the same end. Otherwise
							// it would be linked twice.
							boolean set = true;
							ModelElement2 mee2 = rrf.getOwner();
							if (mee2 instanceof ChartRelationship) {
								String id2 = mee2.getId();
								
								if ("from".equals(rrf.getPropertyName())) {
									Iterator tcri = Arrays.asList(tgte.toFromChartRelationshipArray()).iterator();
									if (tcri != null) {
										while (set && tcri.hasNext()) {
											set = !id2.equals(((ChartRelationship) tcri.next()).getId());
										}
									}
								}
								else if ("to".equals(rrf.getPropertyName())) {
									Iterator tcri = Arrays.asList(tgte.toToChartRelationshipArray()).iterator();
									if (tcri != null) {
										while (set && tcri.hasNext()) {
											set = !id2.equals(((ChartRelationship) tcri.next()).getId());
										}
									}
								}
							}

							if (set) {
								rrf.getOwner().setModelPropertyAsMetaModelElement(rrf.getPropertyName(), tgte);
							}
						}
						else if (rl instanceof TextReferenceFactory) {
							TextReferenceFactory trf = (TextReferenceFactory) rl;
							trf.getElement().setModelPropertyAsTextMetaModelElementForObject(trf.getPropertyName(), tgte);
						}
						else if (rl.isCollection()) {
							ReferencedByList cfrf = rl;
							ModelElement2 tgte2 = cfrf.getOwner();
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
									if (tgte == tv.getElement()) {
										ModelNode mn = ((ModelElement3) tgte).getModelNode();
										if (mn != null) {
											ModelElement2 tmee = mn.getElement().getChildByName(tv.getNickname());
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
				target.getChangeListeners().record(tgte);
			}
		}
		else {
			/*
			 * A data type that the repository already holds under the same type and name
			 * is not added again.
			 */
			if (!"DataType".equals(mee.getModelType()) || repository.findChild(mee.getModelType(), mee.getName()) == null) {
				addElement(repository, mee, visited, target, source, mapping);
			}
			
			if (TrackedTypes.getInstance().isTracked(mee)) {
				target.getChangeListeners().record(mee);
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
				if (o instanceof ReferencedByList && ((ReferencedByList) o).isCollection()) {
					ReferencedByList acrf = (ReferencedByList) o;
					if (propertyName.equals(acrf.getPropertyName())) {
						set = true;
						
						ModelElement2 me = acrf.getOwner();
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
					int count = newParentElement.toChildrenArray("Operation").length;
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

		// merge relevant properties; an element the source names otherwise takes that name, so its
		// name is checked for clashes with the project's own as an added element's is (resolveNameClashes)
		if (!java.util.Objects.equals(targetElement.getName(), sourceElement.getName())) {
			visited.put(targetElement, this);
		}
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
				targetElement.setModelPropertyAsString("documentation", sourceElement.getModelPropertyAsHTMLString("documentation", false));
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
			ModelElement3 tvp1 = ((TaggedValue) targetElement).getElement();
			ModelElement3 tvp2 = ((TaggedValue) sourceElement).getElement();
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
			if (Arrays.asList(ProfileResolver.profileNames).contains(element.getModelType())) {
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
						copyFile(sourceFiles, targetFiles, UseCaseDiagram.createLink(usecase.getId()));
					}
					
					ElementCollection ecl = element.getModelPropertyAsCompositeMetaModelElementCollection("alternativeUseCaseDescriptions", false);
					if (ecl != null) {
						Iterator it = ecl.metaModelElementIterator();
						while (it != null && it.hasNext()) {
							ModelElement2 usecase2 = (ModelElement2) it.next();
							copyFile(sourceFiles, targetFiles, UseCaseDiagram.createLink(usecase2.getId()));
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
			copyFile(sourceFiles, targetFiles, HtmlText.getFilePath(element.getId(), "documentation"));
	
			String type = element.getModelType();
			if ("Stereotype".equals(type)) {
				copyFile(sourceFiles, targetFiles, FormatFileUtil.calFormatsTempFilePath(element));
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

   /**
    * Merges delta models into a base model.
    */


   //-----------------------------------------------------------------------
   // --- Copying of files referenced by model elements and diagrams :

   private boolean linkDiagramReference(ModelElement2 me, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      // DiagramOverview counts as linked even without a diagramId. BPSubProcess counts only when
      // it has one, and every other type returns false.
      String type = me.getModelType();
      String referencedId = null;
      boolean linkSucceeded = false;
      if ("DiagramOverview".equals(type)) {
         referencedId = me.getModelPropertyAsString("diagramId");
         linkSucceeded = true;
      }
      else if ("BPSubProcess".equals(type))
      {
         referencedId = me.getModelPropertyAsString("diagramId");
      }

      // The whole folder of the referenced diagram is copied from delta to base.
      if (referencedId != null)
      {
         copyFolder(deltaFiles, baseFiles, DiagramReference.getDiagramFolder(referencedId));
         linkSucceeded = true;
      }
      return linkSucceeded;
   }

   private void collectElementReferences(DiagramElement2 element, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      // The checks are ordered, so an element matching several of these types is handled only by
      // the first one that matches.
      if (element instanceof StencilShape)
      {
         StencilShape stencil = (StencilShape)element;
         String stencilFileName = stencil.getStencilFile();
         if (stencilFileName != null) {
            copyFile(deltaFiles, baseFiles, StencilShape.getStencilFilePath(stencilFileName));
            String path = getStencilPath(stencil);
            if (path != null)
            {
               copyFolder(deltaFiles, baseFiles, path);
            }
         }
      }
      else if (element instanceof LinkShape)
      {
         LinkShape link = (LinkShape)element;
         // Only link type 0 carries an image file to copy.
         if (link.getLinkType() == 0) {
            copyFile(deltaFiles, baseFiles, link.getImagePath());
         }

      }
      else if (element instanceof HtmlShape)
      {
         copyFile(deltaFiles, baseFiles, HtmlText.getFilePath(element.getId(), "htmlText"));
      }
      else if (element instanceof SymbolShape)
      {
         copyFile(deltaFiles, baseFiles, SymbolShape.getSymbolPath(element.getId()));
      }
   }

   /**
    * Returns null when the stencil has no folder. Example: folder "abc" gives
    * "genericshape/stencil/abc".
    */
   private String getStencilPath(StencilShape s)
   {
      String pathStencil = s.getStencilFolder();
      if (pathStencil != null)
      {
         pathStencil = new StringBuffer("genericshape/stencil/").append(pathStencil).toString();
      }
      return pathStencil;
   }

   private void collectTextReferences(DiagramElement2 element, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      ChildElement ce;
      if (element instanceof ChildElement) {
         ce = (ChildElement)element;
         if (ce.getImageName() != null) {
            String path = ce.getImageName();
            // Child elements with a null or empty file path copy nothing.
            if (path != null && path.length() > 0) {
               copyFile(deltaFiles, baseFiles, path);
            }
         }
      }
   }

   private void collectDiagramShapes(Diagram diagram, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      DiagramSettings[] ds = DiagramSettingsUtil.getDiagramSettings(diagram);
      for (int i = 0; i < ds.length; i++) {
         // Only settings of type 0 name a file to copy. The same holds in collectModelShapes.
         if (0 == ds[i].getKind()) {
            copyFile(deltaFiles, baseFiles, ds[i].getLabel());
         }
      }
   }

   private void collectModelShapes(ModelElement2 obj, ProjectFiles baseFiles, ProjectFiles deltaFiles)
   {
      DiagramSettings[] cds =  DiagramSettingsUtil.getElementSettings(obj);
      for (int i = 0; i < cds.length; i++) {
         if (0 == cds[i].getKind()) {
            copyFile(deltaFiles, baseFiles, cds[i].getLabel());
         }
      }
   }

   //-----------------------------------------------------------------------
   private void mergeLogicalView(Project baseProject, Project deltaProject, Hashtable baseElementIndex, Hashtable deltaElementIndex, ArrayList deltaIdList)
   {
      // ---- Build the Logical View inside the BASE model :

      Iterator iter = deltaIdList.iterator();
      if (iter != null)
      {
         // the very root item (Logical View Root) :
         LogicalViewRoot baseRoot = baseProject.getDiagramHolder().getLogicalViewRoot();
         LogicalViewRoot deltaRoot = deltaProject.getDiagramHolder().getLogicalViewRoot();

         // traverse and merge both trees :
         mergeLogicalElement(baseRoot, deltaRoot, baseElementIndex, baseProject);

         // deltaIdList is filled in pre-order by collectLogicalIdsOf, so a parent id always comes
         // before its children. A new container is therefore put into baseElementIndex before its
         // children look it up as their parent.
         while (iter.hasNext())
         {
            Object o = iter.next();
            LogicalViewElement origViewElem = (LogicalViewElement)baseElementIndex.get(o);
            LogicalViewElement overViewElem = (LogicalViewElement)deltaElementIndex.get(o);
            if (origViewElem != null)
            {
               // same element already exists in the base model :
               mergeLogicalElement(origViewElem, overViewElem, baseElementIndex, baseProject);
            }
            else
            {
               // new element to be copied from delta to base :
               baseElementIndex.put(o, overViewElem);

               // <newProjectElementContainer> may be <null> !!
               LogicalViewParent[] newProjectElementContainer = overViewElem.getLogicalViewElementParents();
               // A null parent array is treated as having no parents, so the new element is
               // indexed but attached nowhere.
               int anzNewPECont = newProjectElementContainer==null ? 0 : newProjectElementContainer.length;
               if (anzNewPECont>0)
               {
                  for (int x=0; x<anzNewPECont; x++)
                  {
                     LogicalViewParent newPEC = newProjectElementContainer[x];
                     if (newPEC instanceof LogicalViewContainer)
                     {
                        LogicalViewContainer deltaContainer = (LogicalViewContainer)newPEC;
                        String pecId = deltaContainer.getId();
                        Object newContainer = baseElementIndex.get(pecId);
                        // The delta parent is looked up by id in the base index. It must already
                        // be there as a container, or an error is logged and the child is left
                        // unattached.
                        if (newContainer!=null && newContainer instanceof LogicalViewContainer)
                        {
                           // existing Container has been found
                           ((LogicalViewContainer)newContainer).addElement(overViewElem);
                           if (overViewElem instanceof LogicalViewContainer)
                           {
                              LogicalViewContainer newSubElement = (LogicalViewContainer)overViewElem;
                              // The description is read before setProject and written back after
                              // it, so the text in place before the reassign is kept whatever
                              // setProject does to it.
                              String bakText = newSubElement.getDescription();
                              newSubElement.setProject(((LogicalViewContainer)newContainer).getProject());
                              newSubElement.setDescription(bakText);                         // restore the saved description
                           }
                        }
                        else
                        {
                           Logger2.error("Unknown parent of a new LogicalViewElement: parent: "+newContainer+", child: "+overViewElem);
                        }
                     }
                     else if (newPEC instanceof LogicalViewRoot)
                     {
                        // root-Level of Logical View
                        baseRoot.addElement(overViewElem);
                        if (overViewElem instanceof LogicalViewContainer)
                        {
                           // backup current description while re-assigning the project :
                           LogicalViewContainer newSubElement = (LogicalViewContainer)overViewElem;
                           String bakText = newSubElement.getDescription();
                           newSubElement.setProject(baseRoot.getProject());
                           newSubElement.setDescription(bakText);                         // restore the saved description
                        }
                     }
                     else
                     {
                        // --- Found LogicalViewElement with unknown type of Parent !
                        Logger2.error("Unknown parent of a new LogicalViewElement: parent: "+newPEC+", child: "+overViewElem);
                     }
                  }
               }
            }
         }
      }
   }

   private void mergeLogicalElement(Object origViewElem, Object overViewElem, Hashtable baseElementIndex, Project baseProjectHandle)
   {
      // Only parents are merged. Any other element is left as it is, and overViewElem is assumed
      // to be a parent too.
      if (origViewElem instanceof LogicalViewParent)
      {
         LogicalViewParent origViewParent = (LogicalViewParent)origViewElem;
         LogicalViewParent overViewParent = (LogicalViewParent)overViewElem;

         // ---- first write all children of overViewParent into origViewParent :
         Iterator iter = overViewParent.iterateChildren();
         if (iter != null) {
            while (iter.hasNext()) {
               LogicalViewElement ve = (LogicalViewElement)iter.next();
               LogicalViewElement indexedElement = (LogicalViewElement)baseElementIndex.get(ve.getId());
               // A child whose id is unknown to the base is moved over as is. A known child is
               // linked by its base instance, and only if that instance is not already there.
               if (indexedElement == null)
               {
                  // element does not exist in BASE model -> add it
                  origViewParent.addElement(ve);
                  if (ve instanceof LogicalViewContainer) {
                     // backup current description while re-assigning the project :
                     LogicalViewContainer newSubElement = (LogicalViewContainer)ve;
                     // Same bracketing as in mergeLogicalView: the description is saved around
                     // setProject and restored after it.
                     String bakText = newSubElement.getDescription();
                     newSubElement.setProject(baseProjectHandle);
                     newSubElement.setDescription(bakText);            // restore the saved description
                  }
               }
               else
               {
                  // element exists in BASE model -> add it here if missing
                  if (!origViewParent.containsElement(indexedElement))
                  {
                     origViewParent.addElement(indexedElement);
                  }
               }
            }
         }

         // ---- reorder the children of origViewParent according to overViewParent :
         LogicalViewElement[] neworder = origViewParent.getElements();
         int sizeNeworder = neworder==null ? 0 : neworder.length;
         if (sizeNeworder > 0)
         {
            iter = overViewParent.iterateChildren();
            if (iter != null)
            {
               while (iter.hasNext())
               {
                  LogicalViewElement ve = (LogicalViewElement)iter.next();

                  // find index of ve inside overViewParent :
                  int curPos = overViewParent.indexOf(ve);
                  // Aligns the base children with the delta order by swapping. The delta position
                  // curPos is taken by element, but the match is made by id. Example: base [A,B,C]
                  // and delta [C,A]. C at 0 swaps with slot 2, giving [C,A,B]; A at 1 swaps with
                  // slot 2, giving [C,A,B]. Children found only in the base end up after the delta
                  // ones.
                  if (!neworder[curPos].getId().equals(ve.getId() ))
                  {
                     // revise order of elements in OP :
                     for (int x=0; x<sizeNeworder; x++) {
                        LogicalViewElement lve = neworder[x];
                        if (lve.getId().equals(ve.getId() )) {
                           // swapping ViewElements inside OP's array
                           neworder[x] = neworder[curPos];
                           neworder[curPos] = lve;
                           // Setting x past the bound ends the search after the first id match, so
                           // at most one swap is made per delta child.
                           x = sizeNeworder + 1;
                        }
                     }
                  }
               }
            }
            // The reordered array is written back slot by slot. The parent's own child order
            // changes only here, not during the swaps.
            for (int i=0; i<sizeNeworder; i++)
            {
               origViewParent.setElementAt(i, neworder[i]);
            }
         }


         // ---- take over name and description of the delta container :
         if (origViewParent instanceof LogicalViewContainer)
         {
            ((LogicalViewContainer)origViewParent).setName(((LogicalViewContainer)overViewParent).getName());
            ((LogicalViewContainer)origViewParent).setDescription(((LogicalViewContainer)overViewParent).getDescription());
         }
      }
   }


   //-----------------------------------------------------------------------
   /** Something was copied into (or taken out of) the project: it is marked changed at the end. */
   void markCopied()
   {
      this.copiedAny = true;
   }

   /**
    * Takes out of the project what the merged project threw away since (its trashed models,
    * elements and diagram comments, by id); the handler is told of each diagram taken out and the
    * copy listener of each element.
    */
   private void mergeModel(Project target, Project source, Hashtable targetElements, Hashtable targetDiagrams,
         Hashtable targetDiagramElements, Hashtable targetDiagramLinks, Hashtable targetLinks, String[] trashedModels,
         String[] trashedElements, String[] trashedComments, Hashtable sourceDiagramElements,
         DiagramContainerListener containerListener, MergeHandler handler, ElementCopyListener copyListener)
   {
      String[][] trashedIds = {trashedModels, trashedElements};
      for (String[] ids : trashedIds)
      {
         for (int i = 0; ids != null && i < ids.length; i++)
         {
            Object diagram = targetDiagrams.remove(ids[i]);
            if (diagram instanceof Diagram)
            {
               target.getDiagramSet().removeDiagram((Diagram)diagram);
               containerListener.diagramRemoved((Diagram)diagram);
            }
            Object element = targetElements.get(ids[i]);
            if (element instanceof ModelElement2 && ((ModelElement2)element).canModify() && !sourceDiagramElements.containsKey(ids[i]))
            {
               ((ModelElement2)element).delete(null);
               targetElements.remove(ids[i]);
               copyListener.elementCopied(element, null);
            }
         }
      }
      for (int i = 0; trashedComments != null && i < trashedComments.length; i++)
      {
         Object comment = targetDiagramElements.remove(trashedComments[i]);
         if (comment instanceof DiagramElement2 && ((DiagramElement2)comment).getDiagram() instanceof app.diagram.DiagramElement)
         {
            ((app.diagram.DiagramElement)((DiagramElement2)comment).getDiagram()).removeShape((DiagramElement2)comment);
            handler.elementCopied(comment, null);
         }
      }
   }

   /**
    * The project files of the elements and diagrams the merge brought in (their HTML texts and
    * the files in their folders) come over where the project lacks them; the listener is told of
    * each.
    */
   private void mergeFileEntries(ProjectFiles targetFiles, ProjectFiles sourceFiles, ElementCopyListener listener, ElementMapping mapping)
   {
      ArrayList prefixes = new ArrayList();
      for (ModelElement2 element : mapping.getCopiedElements())
      {
         prefixes.add("htmltext/" + element.getId() + "/");
      }
      for (Iterator it = mapping.getCopiedDiagrams().iterator(); it.hasNext();)
      {
         prefixes.add(DiagramReference.getDiagramFolder(((Diagram)it.next()).getId()));
      }
      for (Iterator names = sourceFiles.fileNames(); names.hasNext();)
      {
         String name = (String)names.next();
         for (int i = 0; i < prefixes.size(); i++)
         {
            if (name.startsWith((String)prefixes.get(i)) && targetFiles.find(name) == null)
            {
               copyFile(sourceFiles, targetFiles, name);
               listener.elementCopied(sourceFiles.find(name), targetFiles.find(name));
               break;
            }
         }
      }
   }

   /** Files each diagram's links by link id, and lists them where a list is given. */
   private void collectDiagramLinks(Hashtable links, DiagramHolder holder, ArrayList list)
   {
      Diagram[] diagrams = holder.getAllDiagrams();
      for (int i = 0; diagrams != null && i < diagrams.length; i++)
      {
         DiagramLinkList diagramLinks = diagrams[i].getLinks(false);
         if (diagramLinks != null)
         {
            for (Iterator it = diagramLinks.iterator(); it.hasNext();)
            {
               DiagramLink link = (DiagramLink)it.next();
               links.put(link.getLinkId(), link);
               if (list != null)
               {
                  list.add(link);
               }
            }
         }
      }
   }

   /**
    * The imported diagrams' links go to the project's diagrams of the same ids: a link the
    * project's diagram lacks, or holds with another target, takes the imported target.
    */
   private void mergeDiagramLinks(Project target, Project source, Hashtable targetLinks, Hashtable sourceLinks, ArrayList sourceLinkList)
   {
      for (int i = 0; i < sourceLinkList.size(); i++)
      {
         DiagramLink link = (DiagramLink)sourceLinkList.get(i);
         Diagram diagram = target.getDiagramSet().getDiagram(link.getOwner().getId());
         if (diagram instanceof app.diagram.DiagramElement && diagram != link.getOwner())
         {
            DiagramLink existing = (DiagramLink)targetLinks.get(link.getLinkId());
            if (existing == null || !java.util.Objects.equals(existing.getTarget(), link.getTarget()))
            {
               ((app.diagram.DiagramElement)diagram).putLink(link.getName(), link.getTarget());
               this.copiedAny = true;
            }
         }
      }
   }

   private void indexDiagrams(Hashtable baseDiagramIndex, Hashtable baseDiagElemIndex, Hashtable baseLinkIndex, DiagramHolder deltaDiagramHolder)
   {
      // The tables are named base, but they are filled from the holder passed in here.
      Iterator iter = deltaDiagramHolder.groupIterator();
      if (iter != null)
      {

         // ---- In the diagramHolder, schedule every diagram into a hashtable:
         while (iter.hasNext())
         {
            Object o = iter.next();
            DiagramGroup group = (DiagramGroup)o;
            Diagram[] diagList = group.getDiagrams();
            if (diagList != null)
            {
               for (int j = 0; j < diagList.length; ++j)
               {
                  indexDiagram(diagList[j], baseDiagramIndex, baseDiagElemIndex, baseLinkIndex);
               }
            }
         }
      }
   }

   private void indexDiagram(Diagram curDiagram, Hashtable baseDiagramIndex, Hashtable baseDiagElemIndex, Hashtable baseLinkIndex)
   {
      String idStr = curDiagram.getId();
      // The first diagram with a given id wins and later ones are ignored. The same holds for
      // elements below.
      if (!baseDiagramIndex.containsKey(idStr)) {
         baseDiagramIndex.put(idStr, curDiagram);
      }

      // Index of all diagram elements :
      DiagramElement2[] currentChildren = curDiagram.getElements();
      if (currentChildren != null)
      {
         for (int i2 = 0; i2 < currentChildren.length; ++i2)
         {
            DiagramElement2 docCE = currentChildren[i2];
            String ceId = docCE.getId();
            if (!baseDiagElemIndex.containsKey(ceId)) {
               baseDiagElemIndex.put(ceId, docCE);
            }
         }
      }

      DiagramLinkList links = curDiagram.getLinks(false);
      if (links != null)
      {
         Iterator iterLinks = links.iterator();
         while (iterLinks.hasNext())
         {
            DiagramLink dl = (DiagramLink)iterLinks.next();
            // Unlike diagrams and elements, a later link with the same id replaces the earlier
            // entry.
            baseLinkIndex.put(dl.getLinkId(), dl);
         }
      }
   }

   private void indexModelElements(Hashtable baseElementIndex, ModelRepository modelRep)
   {
      ArrayList allElements = new ArrayList();
      for (Iterator it = modelRep.elementIterator(); it.hasNext();) {
         allElements.add(it.next());
      }
      ModelElement2[] itt = (ModelElement2[])allElements.toArray(new ModelElement2[allElements.size()]);
      if (itt != null)
      {
         for (int i=0; i<itt.length; i++)
         {
            ModelElement2 me = itt[i];
            String key = me.getId();
            if (!baseElementIndex.containsKey(key)) {
               baseElementIndex.put(key, me);
            }

            indexChildren(me, baseElementIndex);
         }
      }
   }

   private void indexModelElement(ModelElement2 me, Hashtable baseElementIndex)
   {
      // The first element with a given id wins. Its children are still walked even if the id was
      // already indexed.
      String key = me.getId();
      if (!baseElementIndex.containsKey(key)) {
         baseElementIndex.put(key, me);
      }
      indexChildren(me, baseElementIndex);
   }

   /**
    * Indexing walks child elements, the element held by a data table property, the elements of
    * collection properties, and both ends of a link.
    */
   private void indexChildren(ModelElement2 me, Hashtable baseElementIndex)
   {
      ModelElement2[] children = me.toChildrenArray();
      if (children != null)
      {
         for (int x=0; x<children.length; x++)
         {
            ModelElement2 mc = children[x];
            indexModelElement(mc, baseElementIndex);
         }
      }

      ModelProperty[] properties = me.toModelPropertyArray();
      if (properties != null)
      {
         for (int k=0; k<properties.length; k++)
         {
            ModelProperty mp = properties[k];
            if (mp instanceof DataTableCalProperty) {
               DataTableCalProperty dtmp = (DataTableCalProperty)mp;
               ModelElement2 me1 = dtmp.getValue();
               if (me1 != null) {
                  indexModelElement(me1, baseElementIndex);
               }
            }
            else if (mp instanceof CollectionModelProperty) {
               CollectionModelProperty mpc = (CollectionModelProperty)mp;
               ElementCollection ec = mpc.getValue();
               if (ec != null)
               {
                  ModelElement2[] collElem = ec.toMetaModelElementArray();
                  if (collElem != null)
                  {
                     for (int i1=0; i1<collElem.length; i1++)
                     {
                        indexModelElement(collElem[i1], baseElementIndex);
                     }
                  }

               }
            }
         }
      }

      if (me instanceof ModelLink)
      {
         ModelLink ml = (ModelLink)me;
         // Every end on both sides is indexed.
         for (RelationEndpoint rem1 : ml.getFrom()) {
            indexModelElement(rem1, baseElementIndex);
         }
         for (RelationEndpoint rem2 : ml.getTo()) {
            indexModelElement(rem2, baseElementIndex);
         }
      }
   }

   private void collectLogicalIds(Hashtable idIndex, DiagramHolder holder, ArrayList logicalViewIdArray)
   {
      LogicalViewParent logicalViewRoot = holder.getLogicalViewRoot();
      collectLogicalIdsOf(idIndex, logicalViewRoot, logicalViewIdArray);
   }

   private void collectLogicalIdsOf(Hashtable idIndex, LogicalViewParent logicalViewRoot, ArrayList logicalViewIdArray)
   {
      Iterator iter = logicalViewRoot.iterateChildren();
      if (iter != null) {
         while (iter.hasNext()) {
            LogicalViewElement ve = (LogicalViewElement)iter.next();
            // A later element with the same id replaces the earlier one in idIndex, while the list
            // keeps every occurrence in pre-order.
            idIndex.put(ve.getId(), ve);
            // The id list is optional; passing null fills only the index.
            if (logicalViewIdArray != null)
            {
               logicalViewIdArray.add(ve.getId());
            }
            if (ve instanceof LogicalViewParent) {
               collectLogicalIdsOf(idIndex, (LogicalViewParent)ve, logicalViewIdArray);
            }
         }
      }
   }

   //-----------------------------------------------------------------------
   private void removeTrashed
      (Project BASEProject, Project DELTAProject,
       Hashtable baseElementIndex,
       Hashtable baseDiagramIndex,
       Hashtable baseDiagElemIndex,
       Hashtable baseLinkIndex,
       Hashtable baseLogicalViewIndex,
       String[] diagramsToDelete,
       String[] elementsToDelete,
       String[] linksToDelete,
       Hashtable deltaIndex,
       DiagramContext diagramContext,
       DeleteContext deleteContext,
       DeleteHandler deleteHandler)
   {
      // Every trash file is read from the DELTA project, but deletions are applied to the BASE
      // indexes.
      ProjectFiles deltaFiles = DELTAProject.getProjectFiles();

      // Steps run in a fixed order: resources, model elements, diagrams, diagram elements with
      // their links, listed links, and logical view entries.
      if (diagramsToDelete != null)
      {
         // delete the listed entries of the BASE project :
         for (int i = 0; i < diagramsToDelete.length; i++)
         {
            ProjectFile f = BASEProject.getProjectFiles().find(diagramsToDelete[i]);
            if (f != null) {
               BASEProject.getProjectFiles().removeFile(f.getPath());
            }
         }
      }

      // remove model elements :
      if (elementsToDelete != null)
      {
         // The return value is not used.
         BASEProject.getProjectFiles();
         for (int i=0; i<elementsToDelete.length; i++)
         {
            ModelElement2 me = (ModelElement2)baseElementIndex.get(elementsToDelete[i]);
            if (me != null)
            {
               if (me != chartTypeContainer)
               {
                  // the held container is never deleted, even if listed
                  baseElementIndex.remove(elementsToDelete[i]);
                  me.delete(deleteContext);
               }
            }
         }
      }

      // read & remove loose diagrams :
      String[] diagramsTrash = readTrashIds(deltaFiles, "diagrams.trash", 10);
      if (diagramsTrash != null)
      {
         for (int i = 0; i < diagramsTrash.length; i++) {
            // find diagram in base model :
            Diagram d = (Diagram)baseDiagramIndex.get(diagramsTrash[i]);
            if (d != null)
            {
               // The diagram is dropped from the index first, so later lookups in this merge no
               // longer see it.
               baseDiagramIndex.remove(diagramsTrash[i]);
               d.getDiagramHolder().removeDiagram(d);
            }
         }
      }

      // read & remove loose diagramElements :

      // ---- schedule additional elements linked to the trashed ones :
      String[] trash = readTrashIds(deltaFiles, "diagramElements.trash", 50);

      if (trash != null)
      {
         int countTrash = trash.length;
         ArrayList extraTrash = null;
         for (int i=0; i<countTrash; i++)
         {
            DiagramElement2 de = (DiagramElement2)baseDiagElemIndex.get(trash[i]);
            if (de!=null)
            {
               // Links attached to each trashed element are gathered in a first pass, before
               // anything is deleted. Ids already in the file or already gathered are skipped.
               extraTrash = collectNewIds(trash, extraTrash, Arrays.asList(de.getDeployedObjects()).iterator());
               extraTrash = collectNewIds(trash, extraTrash, Arrays.asList(de.getLinkedObjects()).iterator());
            }
         }
         if (extraTrash != null) {
            // The file ids come first and the gathered link ids are appended. Example: 2 ids from
            // the file and 3 new link ids give an array of 5 with the link ids at 2..4.
            String[] extra = new String[extraTrash.size()+countTrash];
            System.arraycopy(trash, 0, extra, 0, countTrash);
            String nextId;
            for (int k=countTrash, j=0, ls=extra.length; k<ls; k++,j++)
            {
               nextId = (String)extraTrash.get(j);
               extra[k] = nextId;
            }
            trash = extra;
            countTrash = trash.length;
         }

         // ---- perform removal :
         for (int i=0; i<countTrash; i++) {
            // find element in base model :
            final String key = trash[i];
            // The index entry is removed before delete, so a duplicate id later in the list finds
            // nothing and is not deleted twice.
            DiagramElement2 de = (DiagramElement2)baseDiagElemIndex.get(key);
            if (de != null)
            {
               baseDiagElemIndex.remove(key);
               de.detach(null);
            }
         }
      }

      // remove loose links :
      String[] aftertrash = linksToDelete;
      if (aftertrash != null) {
         for (int i=0; i<aftertrash.length; i++) {
            DiagramLink dl = (DiagramLink)baseLinkIndex.get(aftertrash[i]);
            if (dl != null)
            {
               // The link is dropped from the index before its owner removes it.
               baseLinkIndex.remove(aftertrash[i]);

               (dl.getOwner()).removeLink(dl, false);
            }
         }
      }

      // remove logical view entries (trash) :
      ProjectModel[] elementsToRemove = readTrashEntries(deltaFiles, "logicalView.trash");
      if (elementsToRemove != null)
      {
         DiagramHolder BASEProjectHdl = BASEProject.getDiagramHolder();
         for (int i=0, countTrash=elementsToRemove.length; i<countTrash; i++)
         {
            LogicalViewContainer parent = null;
            final String parentId = elementsToRemove[i].getParentId();
            if (parentId != null)
            {
               Object oo = baseLogicalViewIndex.get(parentId);
               if (oo instanceof LogicalViewContainer)
               {
                  parent = (LogicalViewContainer)oo;
               }
            }

            LogicalViewElement child = (LogicalViewElement)baseLogicalViewIndex.get(elementsToRemove[i].getChildId());
            // If the parent id is missing, unknown or not a container, the child is removed from
            // the logical view root instead.
            if (parent != null)
            {
               parent.removeElement(child);
            }
            else
            {
               // no parent container : remove the node from the root
               BASEProjectHdl.getLogicalViewRoot().removeElement(child);
            }
         }
      }
   }

   private void removeChildren(ModelElement2 me)
   {
      ModelElement2[] children = me.toChildrenArray();
      if (children != null)
      {
         for (int z=0; z<children.length; z++)
         {
            me.removeChild(children[z]);
         }
      }
   }

   /**
    * The list is created only when the first new id turns up, so the result stays null if nothing
    * is added. The caller must keep the returned list.
    */
   private ArrayList collectNewIds(String[] extra, ArrayList extraList, Iterator newILLIter)
   {
      if (newILLIter != null)
      {
         while (newILLIter.hasNext()) {
            DeployedObject condo = (DeployedObject)newILLIter.next();
            String nextId = condo.getId();
            if (!containsId(nextId, extra, extraList)) {
               if (extraList == null) {
                  extraList = new ArrayList(20);
               }
               extraList.add(nextId);
            }
         }
      }
      return extraList;
   }

   /**
    * A linear scan of both the array and the list. The array must not be null.
    */
   private boolean containsId(String check, String[] extra, ArrayList extraList)
   {
      boolean found = false;
      for (int u = 0, p = extra.length; !found && u<p; u++) {
         found = check.equals(extra[u]);
      }
      if (!found && extraList != null) {
         found = extraList.contains(check);
      }
      return found;
   }

   /**
    * Returns null when the file or stream is missing, when the file has no lines, or when reading
    * fails. A partial list is never returned, because the array is built only after the whole file
    * is read. initialCapacity only sizes the list.
    */
   public static String[] readTrashIds(ProjectFiles modelFiles, String logicalFileId, int initialCapacity)
   {
      String[] trash = null;
      ProjectFile f = modelFiles.getFile(logicalFileId);
      if (f != null)
      {
         try
         {
            InputStream is = f.openStream();
            if (is != null)
            {
               try
               {
                  InputStreamReader isr = new InputStreamReader(is);
                  try
                  {
                     BufferedReader br = new BufferedReader(isr);
                     try
                     {
                        // ---- open the text stream and get the content, which should be a sequence of ids
                        ArrayList trashList = new ArrayList(initialCapacity);
                        String line = br.readLine();
                        while (line != null) {
                           // Each line is trimmed and kept, so a blank line becomes an empty id.
                           String st = line.trim();
                           trashList.add(st);
                           line = br.readLine();
                        }
                        int x = trashList.size();
                        if (x > 0) {
                           trash = new String[x];
                           trashList.toArray(trash);
                        }
                     }
                     catch (Throwable t) {
                        Logger2.logException(t);
                     }
                     finally {
                        // Reader, stream reader and stream are closed in turn, each in its own
                        // finally, so a failure in one close does not skip the others.
                        br.close();
                     }
                  }
                  catch (Throwable t) {
                     Logger2.logException(t);
                  }
                  finally {
                     isr.close();
                  }
               }
               catch (Throwable t)
               {
                  Logger2.logException(t);
               }
               finally
               {
                  is.close();
               }
            }
         }
         catch (Throwable t) {
            Logger2.logException(t);
         }
      }
      return trash;
   }

   /**
    * Same null rules as readTrashIds. Each trimmed line is turned into one entry by
    * ProjectModel.parse.
    */
   private ProjectModel[] readTrashEntries(ProjectFiles modelFiles, String logicalFileId)
   {
      ProjectModel[] trash = null;
      ProjectFile f = modelFiles.getFile(logicalFileId);
      if (f != null)
      {
         try
         {
            InputStream is = f.openStream();
            if (is != null) {
               try
               {
                  InputStreamReader isr = new InputStreamReader(is);
                  try
                  {
                     BufferedReader br = new BufferedReader(isr);
                     try
                     {
                        // ---- open the text stream and get the content, which should be a sequence of entries
                        ArrayList trashList = new ArrayList(10);
                        String line = br.readLine();
                        while (line != null)
                        {
                           String st = line.trim();
                           // A parse failure is caught by the handlers below, and the whole result
                           // is then null.
                           ProjectModel id = ProjectModel.parse(st);
                           trashList.add(id);
                           line = br.readLine();
                        }
                        int x = trashList.size();
                        if (x > 0) {
                           trash = new ProjectModel[x];
                           trashList.toArray(trash);
                        }
                     }
                     catch (Throwable t)
                     {
                        Logger2.logException(t);
                     }
                     finally
                     {
                        br.close();
                     }
                  }
                  catch (Throwable t)
                  {
                     Logger2.logException(t);
                  }
                  finally
                  {
                     isr.close();
                  }
               }
               catch (Throwable t)
               {
                  Logger2.logException(t);
               }
               finally
               {
                  is.close();
               }
            }
         }
         catch (Throwable t)
         {
            Logger2.logException(t);
         }
      }
      return trash;
   }


   //-----------------------------------------------------------------------
   // --- Reports :

   public ReportResult createDiagramReport(Diagram[] diagrams, String title)
   {
      // The array must hold at least one diagram, because the project is taken from the first one.
      return createProjectDiagramReport(diagrams[0].getDiagramHolder().getProject(), diagrams, title);
   }

   public ReportResult createElementReport(Project project, ModelElement2[] elements, String title)
   {
      return createReport(project, new ElementReportSource(this, elements), title);
   }

   /** The report of the source's entries under the title, for the project. */
   private ReportResult createReport(Project project, ReportSource source, String title)
   {
      return new ReportResult(project, title, source.getEntries());
   }

   private String getReportDiagramPath(Diagram diagram)
   {
      // Example: diagram id "d1" gives "/ReportDiagram/d1/".
      return new StringBuffer("/ReportDiagram/").append(diagram.getId()).append('/').toString();
   }

   public ReportResult createProjectDiagramReport(Project project, Diagram[] diagrams, String title)
   {
      if (diagrams != null)
      {
         int count = diagrams.length;
         if (count > 0)
         {
            // ---- collect the diagrams referenced by shapes of the given diagrams :
            ArrayList referenced = null;
            for (int i = 0; i < count; i++)
            {
               Iterator iter = Arrays.asList(diagrams[i].getElements()).iterator();
               if (iter != null)
               {
                  while (iter.hasNext())
                  {
                     Object o = iter.next();
                     String diagramId = null;
                     // Reference, overview and sub-process shapes carry the target in their
                     // "diagramId" property, while linked diagram shapes get it from their model
                     // element.
                     if (!(o instanceof DiagramReference) && !(o instanceof DiagramOverviewShape) && !(o instanceof SubProcessShape))
                     {
                        if (o instanceof LinkedDiagramShape)
                        {
                           diagramId = ((DiagramReferenceModel)((LinkedDiagramShape)o).getModelElement()).getDiagramId();
                        }
                     }
                     else
                     {
                        diagramId = ((DiagramElement2)o).getModelElement().getModelPropertyAsString("diagramId");
                     }
                     if (diagramId != null && diagramId.length() > 0)
                     {
                        Diagram d = project.getDiagramHolder().getDiagram(diagramId);
                        if (d != null)
                        {
                           boolean found = false;
                           // A referenced diagram already in the given array is not added again.
                           for (int k = 0; !found && k < count; k++)
                           {
                              found = d == diagrams[k];
                           }
                           if (!found)
                           {
                              if (referenced == null)
                              {
                                 referenced = new ArrayList(10);
                              }
                              referenced.add(d);
                           }
                        }
                     }
                  }
               }
            }
            // Only diagrams referenced directly by the given ones are added. Diagrams they
            // reference in turn are not followed.
            if (referenced != null)
            {
               Collection all = new ArrayList();
               for (int i = 0; i < diagrams.length; i++)
               {
                  all.add(diagrams[i]);
               }
               for (int i = 0; i < referenced.size(); i++)
               {
                  Object d = referenced.get(i);
                  // The list may hold the same diagram more than once, so each one is added to the
                  // result only once.
                  if (!all.contains(d))
                  {
                     all.add(d);
                  }
               }
               count = all.size();
               diagrams = (Diagram[])all.toArray(new Diagram[count]);
            }
            // When nothing was added, the caller's own array is sorted in place. A single diagram
            // is not sorted.
            if (count > 1)
            {
               Arrays.sort(diagrams, new DiagramOrderComparator(this));
            }
         }
      }
      return createReport(project, new DiagramReportSource(this, diagrams), title);
   }

	/**
	 * Copies a project into a new project and writes the result to a named file.
	 */
	/**
	 * The merger worker method. Copies the project into a separate
	 * project and saves the merged model to the fileName.
	 * 
	 * @param project
	 *            The project to be copied
	 * @param config
	 *            The build context used for the copy
	 * @param fileName
	 *            The name of the merged model
	 */
	private MergeResult mergeProject(final app.project.Project project, BuildContext config, final String fileName)
	{
		// Stays null when fileName is null, so callers must handle a null result.
		MergeResult result = null;
		if(fileName != null)
		{
			Hashtable taggedValues = null;
			final Hashtable stereotypes;
			// The merged project
			app.project.Project mergedProject = null;
			// Create new model for this
			mergedProject = new app.project.Project(true, false);
			mergedProject.getProjectModel().getSettings().getProperties().copyFrom(project.getProjectModel().getSettings().getProperties());
			// Disable backup mechanism for merged model
			mergedProject.getDbProject().disableBackup();
			// Remove any attached info objects from merged model
			final ModelElement2[] infoModels = mergedProject.getProjectModel().getRootElements("UeXcelerInfo");
			if(infoModels != null && infoModels.length > 0)
			{
				for(int l = 0, n = infoModels.length; l < n; ++l)
				{
					final ModelElement2 m = infoModels[l];
					// Info objects are removed so the merged model does not carry them over.
					m.delete(null);
				}
			}
			
			// Disable quality check in merged model
			mergedProject.suspendQualityCheck();
			// Suspend the model element cache
			app.model.ModelCache.getInstance().hold();
			
			// The compare list
			final MergeContext mergeContext = new MergeContext(this);
			
			// Create the mapping context
			ElementMapping elementMapping = new ElementMapping(this, project, mergedProject, mergeContext, project);
			
			// Get the result bean
			result = elementMapping.getResult();
			// Holds the stereotypes of the new model, collected before any copying and keyed by
			// stereotypeKey. After the build it decides which duplicates are deleted.
			stereotypes = new Hashtable(70);
			
			// Make sure this process works safely even in MT environment
			final app.storage.ModelContext old = project.getDbProject();
			final app.storage.ModelContext merged = mergedProject.getDbProject();
			
			// The finally block always ends both sessions and resumes the model cache, even if
			// copying fails.
			try
			{
				// Initialize session's
				app.storage.SessionUtil.register(new app.storage.ModelContext [] {old, merged} );
				// Synchronize with others that may also try to do the same
				synchronized(old)
				{
					// Locks are always taken source first, then merged. Code that holds both
					// should use the same order, or the two can deadlock.
					synchronized(merged)
					{
						try
						{
							// A failure to start a session is logged only, and the merge still
							// goes on.
							old.begin();
						}
						catch(Exception x1)
						{
							Logger2.warn(x1);
						}
						try
						{
							merged.begin();
						}
						catch(Exception x1)
						{
							Logger2.warn(x1);
						}
						
						// Get the underlying model 
						final ModelRepository otherModel = mergedProject.getProjectModel();
						// For all stereotypes
						Iterator i = otherModel.getElementsOfType("Stereotype");
						// Are there any"
						if(i != null)
						{
							// Yes, for all of'em
							while(i.hasNext())
							{
								// Get the next one
								final ModelElement3 s = (ModelElement3) i.next();
								// Hash it by the type name and nickname
								stereotypes.put(stereotypeKey(s), s);
							}
						}
						
						// The id mapper
						IdMap idMap = new MergeIdMap(this, project, mergedProject, elementMapping);
						// Swap id's for copy operation
						idMap.setSwapIds(true);
						// The element registry
						final ModelRepository mergedModel = otherModel;
						final ElementRegistry elementRegistry = ElementRegistry.create();
						final Map idStringMapping = new HashMap();
						// The files to be copied at the final stage of the merge		
						final ArrayList files = new ArrayList(120);
						// The folders to be copied at the final stage of the merge		
						final ArrayList folders = new ArrayList(120);
						// The merge context
						mergeContext.sourceIndex = elementMapping.sourceIndex;
						mergeContext.targetIndex = elementMapping.targetIndex;
						mergeContext.registry = elementRegistry;
						mergeContext.files = files;
						mergeContext.folders = folders;
						mergeContext.idMap = idMap;
						mergeContext.idStringMapping = idStringMapping;
						mergeContext.elementMapping = elementMapping;
						// Clear old business rule keyword's
						final ModelElement2[] mdlObjects = mergedModel.getRootElements("BRKeywords");
						// Existing keywords are removed first, so the merged model ends up holding
						// only the source project's keywords.
						for(int h = 0, it2 = mdlObjects.length; h < it2; ++h)
							removeElement(mergedModel, mdlObjects[h]);
						// Copy business rule keyword's in the merged model
						Iterator it = project.getProjectModel().rootIterator("BRKeywords");
						if(it != null)
							while(it.hasNext())
								cloneModelElement((ModelElement2) it.next(), mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
						// Copying the custom containers
						copyElements(elementRegistry, idMap, project.getProjectModel(), mergedModel, 
								new String [] {"PMStatusContainer", "PMDifficultyContainer", "PMPriorityContainer", "PMAuthorContainer",
								"PMVersionContainer", "PMIterationContainer", "PMPhaseContainer", "PMDisciplineContainer"
								}, idStringMapping, elementMapping);
						mergeBrainstormNoteTags(project, mergedProject, true, elementMapping);
						mergeTasifierMembers(project, mergedProject, true, elementMapping);
						mergeBusinessRuleTypes(project, mergedProject, true, elementMapping);
						mergeDbLookups(project, mergedProject, true, elementMapping);
						// Copying the viewpoints
						final app.viewpoint.ViewpointCatalog catalog = new app.viewpoint.ViewpointCatalog();
						// For all viewpoints of merged project
						java.util.List<app.viewpoint.ModelRepository> ven = catalog.loadViewpoints(mergedProject);
						// Delete 'em
						for(int vq = 0, gggg = ven.size(); vq < gggg; ++vq)
						{
							// The current one
							final app.viewpoint.ModelRepository current = ven.get(vq);
							// Viewpoints of the new project are deleted before the source ones are
							// copied, so only the source viewpoints remain.
							current.getElement().delete(null);
						}
						// For all viewpoints of project
						ven = catalog.loadViewpoints(project);
						for(int opd = 0, vEl = ven.size(); opd < vEl; ++opd)
						{
							// The root
							final ModelElement2 root = ven.get(opd).getElement();
							cloneModelElement(root, mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
						}
						
						// Copy element locks
						final Iterator op = project.getProjectModel().rootIterator("LockContainer");
						// Did we have a container?
						if(op != null && op.hasNext())
						{
							// Yes, get the top level object
							final ModelElement2 locks = (ModelElement2) op.next();
							// Get locks
							final Iterator kp = locks.childIterator("Lock");
							// If locks exist
							if(kp != null && kp.hasNext())
							{
								// Get the container to put new values to
								ModelElement2 lc = app.workitem.searchLabel.findFirst(otherModel, "LockContainer", true);
								// A do-while is used because hasNext was already checked above.
								do
								{
									final Object o2 = kp.next();
									// Locks are copied with the flag false and attached to the
									// lock container here, unlike the other copies.
									lc.addChild(cloneModelElement((ModelElement2) o2, mergedProject, elementRegistry, false, idMap, idStringMapping, elementMapping));
								}
								while(kp.hasNext());
							}
						}
						
						// These calls only register folder pairs that exist in both models, so
						// later copies reuse the existing folder. "Context" folders are looked up
						// with the "UseCase" element name.
						copyNamedElement(project, mergedModel, idMap, elementRegistry, "UseCase", "UseCase");
						copyNamedElement(project, mergedModel, idMap, elementRegistry, "Context", "UseCase");
						copyNamedElement(project, mergedModel, idMap, elementRegistry, "requirement", "Requirement");
						
						// Mark merged project as loaded
						mergedProject.setLoaded(true);						
						// Copy version of project
						mergedProject.setVersion(project.getVersion());
						
						// Copy filter cache
						final app.project.FilterCache fc = project.getFilterCache(false);
						// Is there "
						if(fc != null)
						{
							// Create copy cache
							final app.project.FilterCache copy = mergedProject.getFilterCache(true);
							// Copy families
							copy.setFamilies(fc.getFamilies());
							// Copy layouts
							copy.setLayouts(fc.getLayouts());
						}
						
						// Delete data types
						final ModelElement2[] types = mergedModel.getRootElements("DataType");
						// Data types are removed before the build, and the array is kept. After
						// the build each one is adopted back only if no DataType of the same name
						// exists by then. For example, if the build creates "int", the old "int"
						// is not restored.
						for(int ll = 0, mm = types.length; ll < mm; ++ll)
						{
							final ModelElement2 el = types[ll];
							removeElement(mergedModel, el);
						}
						
						// Create the view file
						final app.view.ElementView vf = app.viewfile.ViewFileManager.getInstance().createViewFile(fileName, mergedProject.getBaseName());				
						// Share files and folders with the view file
						vf.setSharedFiles(project.getProjectModel().getSharedFiles());
						vf.save();
						
						// Add object map entries into the ID map
						final Collection pending = elementMapping.getPendingElements();
						// Pending elements are entered into the id map before the build, so the
						// build can resolve them to their copies.
						for(final Iterator loc = pending.iterator(); loc.hasNext(); )
						{
							final ModelElement2 element = (ModelElement2) loc.next();
							idMap.put(element, (ModelElement2) elementMapping.getCopy(element));
						}
						
						// Switch to batch mode, remember the previous state
						final boolean previous = Environment.setBatchMode(true);
						// Start processing
						try
						{
							// Disable paint
							Environment.setPaintEnabled(false);
							// Paint is re-enabled even when the build throws. A throwable from
							// anywhere in this block is only logged at the catch below, and the
							// remaining steps are skipped.
							try
							{
								// Perform the build
								config.build(mergedProject, elementRegistry, files, folders, idMap, project, idStringMapping, elementMapping);
							}
							finally
							{
								// Reenable paint
								Environment.setPaintEnabled(true);
							}
							// The old diagram
							final DiagramHolder copyFrom = project.getDiagramSet();
							// The new one
							final DiagramHolder copyTo = mergedProject.getDiagramSet();
							// Restoring the connection between the diagram objects
							final Iterator f4 = copyTo.groupIterator();
							// For all diagram groups
							while(f4.hasNext())
							{
								// Get the current one
								final DiagramGroup group = (DiagramGroup) f4.next();
								// Get the iterator
								final Iterator g4 = group.diagramIterator();
								// For all diagrams
								if(g4 != null)
									while(g4.hasNext())
									{
										// Get the diagram
										final Diagram diagram = (Diagram) g4.next();
										// Partner links are rebuilt by id. Each copied diagram
										// looks up its original in the source set under its own
										// id, so copying must keep diagram ids unchanged.
										if(diagram instanceof LinkedDiagram)
										{
											// Cast it
											final LinkedDiagram cd = (LinkedDiagram) diagram;
											// Get the original one
											final LinkedDiagram ddnn = (LinkedDiagram) copyFrom.getDiagram(cd.getId());
											// Get its partner
											final PartnerDiagram dn = ddnn.getPartner();
											// Link to the copied partner
											cd.setPartner(dn == null ? null : (PartnerDiagram) copyTo.getDiagram(dn.getId()));
										}
										else if(diagram instanceof PartnerDiagram)
										{
											// Cast it
											final PartnerDiagram sd = (PartnerDiagram) diagram;
											// Get the owner of the original one
											final LinkedDiagram ip = ((PartnerDiagram) copyFrom.getDiagram(sd.getId())).getOwner();
											// Link to the copied owner
											sd.setOwner(ip == null ? null : (LinkedDiagram) copyTo.getDiagram(ip.getId()));
										}
									}
							}
							// Collect the files of the stereotypes
							final Iterator r4 = mergedModel.getElementsOfType("Stereotype");
							// The icon path is added only when it is non-empty, but the formats
							// temp path is added for every stereotype.
							if(r4 != null)
								for(; r4.hasNext(); )
								{
									final ModelElement2 current = (ModelElement2) r4.next();
									final String ip = current.getModelPropertyAsString("iconPath");
									if(ip != null && ip.length() > 0)
										files.add(ip);
									files.add(FormatFileUtil.calFormatsTempFilePath(current));
								}
							
							// Configuration files to be copied
							files.add("hibernate.xml");
							files.add("dboptions.xml");
							files.add("csharpdboptions.xml");
							files.add("phpdboptions.xml");
							files.add("ersyn.xml");
							
							// Try adding the report engine config files
							final Iterator sadic = project.getConfig().fileNames();
							if(sadic != null)
							{
								// Get the prefix
								final String RENGINE_FOLDER = "reportengine/";
								while(sadic.hasNext())
								{
									final String f = (String) sadic.next();
									// If this file is a shared resource, then include it
									if(isSharedResource(f) || f.startsWith(RENGINE_FOLDER))
										files.add(f);
								}
							}
													
							// Copy the files
							int s = files.size();
							// The list may hold the same path more than once; each entry is copied
							// in turn.
							if(s > 0)
							{
								final String [] filesToBeCopied = new String [s];
								files.toArray(filesToBeCopied);
								// The source configuration tree
								final ProjectFiles fromConfig = project.getConfig();
								// The target configuration tree
								final ProjectFiles toConfig = mergedProject.getConfig();
								// For all files
								for(int ffff = 0; ffff < s; ++ffff)
									copyFile(fromConfig, toConfig, filesToBeCopied[ffff]);
							}
							// Copy the folders
							s = folders.size();
							if(s > 0)
							{
								final String [] folderArray = new String [s];
								folders.toArray(folderArray);
								// The source configuration tree
								final ProjectFiles fromConfig = project.getConfig();
								// The target configuration tree
								final ProjectFiles toConfig = mergedProject.getConfig();
								// For all folders
								for(int xx1z = 0; xx1z < s; ++xx1z)
									copyFolder(fromConfig, toConfig, folderArray[xx1z]);
							}
							
							// Copy the layout boxes
							final app.layout.LayoutBox [] box = project.getDiagramSet().getLayoutTable().getBoxes();
							// Are there any boxes?
							final int numOfBoxes = box == null ? 0 : box.length;
							if(numOfBoxes > 0)
							{
								// Do we have a target project?
								if(mergedProject == null)
								{
									// No, then get a temporary project
									mergedProject = new app.project.Project(true, false);
									// Make it valid
									mergedProject.setLoaded(true);
								}
								// Start copying box table
								for(int zxz = 0; zxz < numOfBoxes; ++zxz)
									exportLogicalView(mergedProject, box[zxz], mergedProject.getDiagramSet().getLayoutTable());
							}
							
							// If we have a merged project
							if(mergedProject != null)
							{
								// Restore data types			
								if(types != null)
								{
									final ModelRepository model = mergedModel;
									for(int rttt = 0, c = types.length; rttt < c; ++rttt)
									{
										// Get exiting type
										final ModelElement2 current = types[rttt];									
										// Does it already present?
										if(model.findChild("DataType", current.getName()) == null)
											adoptElement(model, current, elementMapping);
									}
								}
								
								// Delete the stereotypes that have another one under the same key
								final ModelElement2[] ss = mergedModel.getElementsByType("Stereotype");
								// If we have some stereotypes at all
								if(ss != null)
								{
									// A stereotype in the table that differs from the current one
									// under the same key is the one present before copying, so it
									// is deleted and the copied stereotype stays. Each
									// pre-existing stereotype matches itself and is skipped.
									for(int yt = 0, yed4 = ss.length; yt < yed4; ++yt)
									{
										// Get current stereotype
										final ModelElement3 zz = (ModelElement3) ss[yt];
										// Get its equivalent one from the table
										final Object nm = stereotypes.get(stereotypeKey(zz));
										// Is it another one"
										if(nm != null && nm != zz)
											// Yes, delete it
											((ModelElement2) nm).delete(null);
									}
								}
								
								// Copy default tagged value tables
								it = project.getProjectModel().rootIterator("DefaultTaggedValueContainer");
								// Each copy is registered in the mapping before it is added as a
								// root.
								if(it != null && it.hasNext())
								{
									do
									{
										// Get current object
										final Object dtv = it.next();
										// Copy it
										final ModelElement2 mdl = cloneModelElement((ModelElement2) dtv, mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
										// Don't forget to update the obj map
										elementMapping.register(mdl);
										// Add it to the repository
										mergedModel.addModelElement(mdl);
									}
									while(it.hasNext());
								}
								
								// Copy the domain container
								it = project.getProjectModel().rootIterator("DomainContainer");
								// Only the first DomainContainer is copied. Every grandchild must
								// be a RelatedElement, or the cast below fails.
								if(it != null && it.hasNext())
								{
									// Get Domain container
									final ModelElement2 dc = (ModelElement2) it.next();
									final ModelElement2 copy = cloneModelElement(dc, mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
									// Add it to the repository
									mergedModel.addModelElement(copy);
									
									// Update the ele map
									elementMapping.register(copy);
									final Iterator Dom = dc.childIterator();
									if(Dom != null)
									{
										while(Dom.hasNext())
										{
											final Object domain = Dom.next();
											final Iterator rel2 = ((ModelElement2) domain).childIterator();
											if(rel2 != null)
											{
												while(rel2.hasNext())
												{
													final RelatedElement relM2 = (RelatedElement) rel2.next();
													copyRelationships(mergedProject, mergedModel, idMap, elementRegistry, relM2, idStringMapping, elementMapping);
													if(relM2 instanceof TableDomain)
													{
														// The iterator variable is reused here; the outer
														// loops use their own iterators.
														it = relM2.childIterator("DBColumnDomain");
														if(it != null)
															while(it.hasNext())
																copyRelationships(mergedProject, mergedModel, idMap, elementRegistry, (RelatedElement) it.next(), idStringMapping, elementMapping);
													}
												}
											}
										}
									}
								}
								
								// Copy the properties to the merged project
								app.project.ProjectProperties.of(project).copyTo(app.project.ProjectProperties.of(mergedProject));
								// Close all editor states of the merged project
								app.editorstate.EditorState [] gvn = app.editor.EditorHandlerManager.getEditorStates(mergedProject);
								// The merged project's editor states are closed and the manager
								// cleared before the source states are replayed into the merged
								// editor view.
								for(int ii = 0, vmm = gvn.length; ii < vmm; ++ii)
									gvn[ii].close();
								
								// Clear EHM
								app.editor.EditorHandlerManager.clear();
								// Copy all known editor states from original project to merged one
								gvn = app.editor.EditorHandlerManager.getEditorStates(project);
								for(int ii = 0, vmm = gvn.length; ii < vmm; ++ii)
								{
									final app.editorstate.EditorState current = gvn[ii];
									mergedProject.getEditorView().restoreState(current.getEditorId(), current.getType(), current.getX(), current.getY(), current.getWidth(), current.getHeight(), current.getZoom(), current.isOpen());
								}
								
								// Copy lost relations
								Collection deleted = idStringMapping.values();
								// ProfileElement values are skipped; every other value must be a
								// ModelElement2.
								for(Iterator rep = deleted.iterator(); rep.hasNext(); )
								{
									final Object obj = rep.next();
									if(!(obj instanceof ProfileElement))
										app.relation.RelationCopier.copyRelations(project, mergedProject, (ModelElement2) obj);
								}
								// Copy lost relations for dropped elements
								deleted = elementMapping.getDroppedElements();
								// Dropped elements get both their relations and their links
								// copied.
								for(Iterator rep = deleted.iterator(); rep.hasNext(); )
								{
									final DiagramElement2 x = (DiagramElement2) rep.next();
									app.relation.RelationCopier.copyRelations(project, mergedProject, x);
									ArrayUtil.copyLinks(project, mergedProject,  x);
								}
								// Copy lost relations for dropped diagrams
								deleted = elementMapping.getDroppedDiagrams();
								for(Iterator rep = deleted.iterator(); rep.hasNext(); )
								{
									final Diagram x = (Diagram) rep.next();
									app.relation.RelationCopier.copyRelations(project, mergedProject, x);
									ArrayUtil.copyLinks(project, mergedProject,  x);
								}
							}
							
							// Does the merged project has a diagram state"
							ProjectDiagramState mergedState = app.offline.OfflineDiagrams.getDiagramState(mergedProject, false);
							// No that's not
							if(mergedState == null)
							{
								// Copy the state from master
								final ProjectDiagramState masterState = app.offline.OfflineDiagrams.getDiagramState(project, false);
								// Did the master have state"
								if(masterState != null)
									// Yes
									// Was there any of master "
									if(hasAnyElement(masterState, mergedProject))
										// Yes, copy it
										cloneModelElement(masterState, mergedProject, elementRegistry, true, idMap, idStringMapping, elementMapping);
							}
							
							// The diagram state copy
							if(mergedState != null)
							{
								// Did we really have any diagram state"
								String [] st;
								// Did we have "
								if((st = mergedState.getDiagramIds()) != null && st.length > 0)
								{
									// Yes, iterate through all the diagram names
									for(int kp = 0, l4 = st.length; kp < l4; ++kp)
									{
										// Get the current diagram's name
										final String dname = st[kp];
										// Does this diagram already present"
										Diagram diagram2;
										// An existing result holder in the merged project is never
										// overwritten. Otherwise the source diagram is exported
										// only when it is a result holder.
										if((diagram2 = mergedProject.getDiagramSet().getDiagram(dname)) instanceof ResultHolder)
											// It does, don't overwrite it
											continue;
										// Get the current's equivalent if any
										diagram2 = project.getDiagramSet().getDiagram(dname);
										// Is it a result holder "
										if(diagram2 instanceof ResultHolder)
											exportDiagram(diagram2, mergedProject, elementRegistry, files, folders, idMap, project, idStringMapping, elementMapping);
									}
								}
							}
							
							// DBLookupContainer is merged twice, once for each lookup child type.
							consolidateContainers(mergedProject, "WFScenarioContainer", "WFScenario");
							consolidateContainers(mergedProject, "BrainstormNoteTagContainer", "BrainstormNoteTag");
							consolidateContainers(mergedProject, "BusinessRuleTypeContainer", "BusinessRuleType");
							consolidateContainers(mergedProject, "DBLookupContainer", "DBSchemaLookup");
							consolidateContainers(mergedProject, "DBLookupContainer", "DBTablespaceLookup");
							// Clean requirements data
							cleanRequirementsData(mergedProject);
							removeUserStories(mergedProject);
							removeStaleElements(mergedProject);
							// Release the copy container
							elementMapping.getCopyContainer().release();
							// Clear the preferences of the merged project
							mergedProject.getPrefs().clear();
							
						}
						catch(Throwable x)
						{
							// Logged only. Success is decided later from the mapping result's
							// errors, not from this throwable.
							Logger2.error(x);
						}
						finally
						{
							// Always set to prev state
							Environment.setBatchMode(previous);
						}
					}
				}
			}
			finally
			{
				// Each endSession has its own try, so a failure in one does not skip the other or
				// the cache resume.
				try
				{
					old.end();
				}
				catch(Exception x1)
				{
					Logger2.warn(x1);
				}
				try
				{
					merged.end();
				}
				catch(Exception x1)
				{
					Logger2.warn(x1);
				}
				// Resume the model element cache
				app.model.ModelCache.getInstance().release();
			}
			
			// Check there was an error during merge"
			if(elementMapping.getResult().hasErrors())
				// Yes
				result.setSuccess(false);
			else
			// No
			try
			{
				// Trim the filename
				String trimmed = fileName.trim();
				// Does it ends with '.vpp'"
				if(!trimmed.toLowerCase().endsWith(".vpp"))
					// No, add it
					trimmed = new StringBuffer(trimmed).append(".vpp").toString();
				
				// The result's success comes from this call's return value. If it throws, success
				// is not set here, and the error is only logged.
				result.setSuccess(mergedProject.saveProjectAs(new File(trimmed)));
				// Close the merged project
				mergedProject.closeProject();
			}
			catch(Throwable x)
			{
				Logger2.error(x);
			}
		}
		
		// Return the result
		return result;
	}
	
	// remove stale elements, from dead elements
	private static boolean removeStaleElements(final app.project.Project mergedProject)
	{
		// Returns true only when a process element exists. The batch and silent delete flags are
		// restored in finally, even if removal throws.
		boolean result = false;
		final ArchitectureElement process = app.archive.ArchiveSupport.getElsatraProcess(null, mergedProject, false);
		if(process != null)
		{		
			final boolean e = DiagramOptions.isBatchDelete();
			final boolean d = DiagramOptions.isSilentDelete();
			try
			{
				removeElementsUnder(mergedProject, process);
			}
			finally
			{
				DiagramOptions.setBatchDelete(e);
				DiagramOptions.setSilentDelete(d);
			}
			result = true;
		}
		return result;
	}
	
	//collect elements under top up folder and remove 
	private static void removeElementsUnder(app.project.Project mergedProject,
			ArchitectureElement log) {
		// These flags are left on when this method returns; the caller must restore them.
		DiagramOptions.setBatchDelete(true);
		DiagramOptions.setSilentDelete(true);
		detachElementsUnder(mergedProject, log);
		log.delete(null);
	}
	//remove elements from diagrams
	private static void detachElementsUnder(
			app.project.Project mergedProject,
			ArchitectureElement container) {
		// A null result means the project has no diagrams.
		final Collection<Diagram> elements = collectElementsUnder(mergedProject, container);
		if(elements != null && !elements.isEmpty())
			for(final Iterator riter = elements.iterator(); riter.hasNext();)
				((Diagram)riter.next()).setContext((DiagramContext)null);
	}
	
	//collect the elements from the diagram set
	private static Collection<Diagram> collectElementsUnder(app.project.Project mergedProject, ArchitectureElement top)
	{
		ArrayList<Diagram> result = null;
		final Diagram [] diagrams = mergedProject.getDiagramSet().getDiagrams();
		if(diagrams != null && diagrams.length > 0)
		{
			result = new ArrayList<Diagram>(100);
			collectMatchingElements(top, result, diagrams);
		}
		return result;
	}
	
	private static void collectMatchingElements(final ArchitectureElement top, final Collection<Diagram> result, final Diagram [] diagrams)
	{
		for(int h = 0, l = diagrams.length; h < l; ++h)
			collectIfInside(top, result, diagrams[h]);
	}
	/**
	 * Adds diagrams whose model element is top or lies under it. Diagrams without a model element
	 * are ignored.
	 */
	private static void collectIfInside(ArchitectureElement top, Collection<Diagram> result, Diagram diagram)
	{
		final ModelElement2 e = diagram.getModelElement(false);
		if(e != null)
		{
			if (e == top)
			{
				result.add(diagram);
				return;
			}
			if(top.isAncesterOf(e))
				result.add(diagram);
		}
	}
	
	/**
	 * Stops at the first diagram id found in the other project, and is false for null or empty id
	 * lists.
	 */
	private static boolean hasAnyElement(ProjectDiagramState mergedState, app.project.Project other)
	{
		boolean result = false;
		final String [] melements = mergedState.getDiagramIds();
		if(melements != null && melements.length > 0)
			for(int m = 0, k = melements.length; !result && m < k; ++m)
				// Do we have such a diagram"
				if(other.getDiagramSet().getDiagram(melements[m]) != null)
				{
					// Yes, then we got our answer
					result = true;
				}
		
		// Return the result
		return result;
	}
	
	private void cleanRequirementsData(app.project.Project target)
	{
		deleteElementsOfType(target, "UseCaseStatement");
		deleteElementsOfType(target, "UserStory");
		removeCaseStoryStereotypes(target);
		removeContextStereotypes(target);
		clearImportLinks(target);		
	}
	
	private void clearImportLinks(final app.project.Project project)
	{
		final ProjectDiagramState state = app.offline.OfflineDiagrams.getDiagramState(project, false);
		// Clearing the ids also makes the diagram state hold no import links.
		if(state != null)
			state.setDiagramIds(null);
	}
	
	private static void deleteElementsOfType(app.project.Project target, String type)
	{
		final ModelElement2[] stories = target.getProjectModel().getElementsByType(type);
		if(stories != null && stories.length > 0)
			for(int z = 0, clk = stories.length; z < clk; ++z)
			{
				final ModelElement2 current = stories[z];
				current.delete(null);
			}
	}
	
	private static void removeCaseStoryStereotypes(final app.project.Project target)
	{
		final Iterator option = target.getProjectModel().getElementsOfType("UseCase");
		final String stereotypeName = "Case Story";
		if(option != null && option.hasNext())
			do
			{
				final Object cur = option.next();
				// Only ElementInfo elements carry stereotypes here; other types are skipped.
				if(!(cur instanceof ElementInfo))
					continue;
				
				final StereotypeContainer stereotypes = ((ElementInfo)cur).getStereotypeContainer(false);
				
				if(stereotypes != null)
					if(stereotypes.hasStereotype(stereotypeName))
						stereotypes.removeStereotype(stereotypeName);
			}
			while(option.hasNext());
	}	
	
	private static void removeContextStereotypes(final app.project.Project target)
	{
		final Iterator option = target.getProjectModel().getElementsOfType("UseCase");
		final String stereotypeName = "Context";
		if(option != null && option.hasNext())
			do
			{
				final Object cur = option.next();
				// Only ElementInfo elements carry stereotypes here; other types are skipped.
				if(!(cur instanceof ElementInfo))
					continue;
				
				final StereotypeContainer stereotypes = ((ElementInfo)cur).getStereotypeContainer(false);
				
				if(stereotypes != null)
					if(stereotypes.hasStereotype(stereotypeName))
						stereotypes.removeStereotype(stereotypeName);
			}
			while(option.hasNext());
	}


	/**
	 * Copies the relations starting at the element and then those ending at it.
	 */
	private void copyRelationships(final app.project.Project project, final ModelRepository mergedModel, final IdMap idMap, final ElementRegistry elementRegistry, final RelatedElement relM2, final Map<String, ModelElement2> idStringMapping, final ElementMapping elementMapping)
	{
		// Copy the relations starting at the element
		copyRelationshipList(project, mergedModel, idMap, elementRegistry, 
				relM2.fromRelationshipIterator(), idStringMapping, elementMapping);
		// Copy the relations ending at the element
		copyRelationshipList(project, mergedModel, idMap, elementRegistry, 
				relM2.toRelationshipIterator(), idStringMapping, elementMapping);
	}
	
	
	/**
	 * Each copy is registered in the mapping before it is added as a root, so later lookups find
	 * it.
	 */
	private void copyRelationshipList(final app.project.Project project, final ModelRepository mergedModel, final IdMap idMap, final ElementRegistry elementRegistry, final Iterator ii, final Map<String, ModelElement2> idStringMapping, final ElementMapping elementMapping)
	{
		// Does the iterator remain valid"
		if(ii != null)
			// It does, for all of'em
			while(ii.hasNext())
			{
				// Copy the current on
				final ModelElement2 copy = cloneModelElement((ModelElement2) ii.next(), project, elementRegistry, true, idMap, idStringMapping, elementMapping);
				// Update the ele map
				elementMapping.register(copy);
				// Add it to the repository
				mergedModel.addModelElement(copy);
			}
	}
	
	/**
	 * Registers the pair only when the folder exists in both models.
	 */
	private void copyNamedElement(final app.project.Project project, final ModelRepository mergedModel, final IdMap idMap, final ElementRegistry elementRegistry, final String folderName, final String elementName)
	{
		// Get the folder of the source project
		final ModelElement2 caseFolder = findStereotype(project.getProjectModel(), folderName, elementName);
		// Do we have a folder at all?
		if(caseFolder != null)
		{
			// Yes, get the copy one from the copy
			final ModelElement2 copy = findStereotype(mergedModel, folderName, elementName);
			// Did the copy operation got a valid result"
			if(copy != null)
			{	
				// Yes, register it to make the future copies to use it
				elementRegistry.register(caseFolder, copy, idMap);
			}	
		}
	}	
	
	private String stereotypeKey(final ModelElement3 s)
	{
		// The newline keeps the parts apart, so ("ab","c") gives "ab\nc" and ("a","bc") gives
		// "a\nbc". Names containing a newline could still collide.
		return new StringBuffer(s.getBaseType()).append('\n').append(s.getNickname()).toString();
	}

	/**
	 * Copies model elements, diagrams, attached files and logical views from a source project or
	 * repository into a target one, recording each copy in an ElementMapping.
	 */

	/**
	 * Replaces elements with the names from the specified array in toRepository
	 * by copies of the elements with the same names from fromRepository.
	 */
	private void copyElements(ElementRegistry ownerWorkspace, IdMap idMap, ModelRepository fromRepository, ModelRepository toRepository, String[] elementIds, Map<String,ModelElement2> referenceMap, ElementMapping map) {
		
		// Each name is handled in two steps, and all target elements with that name are removed
		// before the source elements are copied in. A name missing from fromRepository therefore
		// only deletes it from toRepository. Removing after copying would also delete the fresh
		// copies.
		for (int i = 0; i < elementIds.length; i++) {
			ModelElement2[] elements = toRepository.getElementsByType(elementIds[i]);
			if (elements != null) {
				for (int j = 0; j < elements.length; j++) {
					removeElement(toRepository, elements[j]);
				}
			}
			Iterator elementsIterator = fromRepository.getElementsOfType(elementIds[i]);
			if (elementsIterator != null) {
				Project targetProject = toRepository.getProject();
				while (elementsIterator.hasNext()) {
					ModelElement2 element = cloneModelElement((ModelElement2)elementsIterator.next(), targetProject, ownerWorkspace, true, idMap, referenceMap, map);
					// The copy is recorded in the mapping before it joins the target repository,
					// so later lookups through the mapping can resolve it.
					map.recordElement(element);
					toRepository.addModelElement(element);
				}
			}
		}
	}

	/**
	 * Deletes specified model element and detaches it and all attached elements
	 * (children elements, elements held in properties) from their model repository.
	 */
	private void removeElement(ModelRepository ownerWorkspace, ModelElement2 element) {

		// Passing a null repository and a null mapping detaches the element's whole subtree, and
		// nothing is recorded in any mapping.
		element.delete(null);
		setRepository(element, (ModelRepository) null, (ElementMapping) null);
	}
	
	/**
	 * Recursively moves the element's children and the elements held in its properties into the
	 * given repository. A null repository detaches them. Elements are recorded only when both
	 * repository and mapping are non-null, so a detach leaves the mapping untouched.
	 */
	private void setRepository(ModelElement2 element, ModelRepository repository, ElementMapping mapping) {
		
		// Cycle through children.
		for (Iterator it = element.childIterator(); it != null && it.hasNext(); ) {
			Object child = it.next();
			if (child instanceof ModelElement2) {
				ModelElement2 childElement = (ModelElement2)child;
				// Only children flagged with getAddToRepository() == 1 are moved. The inequality
				// check skips elements already in the repository, which stops the recursion from
				// walking the same subtree twice.
				if (childElement.getAddToRepository() == 1 && childElement.getModelRepository() != repository) {
					if (repository != null && mapping != null) {
						mapping.recordElement(childElement); 
					}
					childElement.r_setModelRepository(repository);
					setRepository(childElement, repository, mapping);
				}
			}
		}
		
		// Cycle through properties.
		for (Iterator it = Arrays.asList(element.toModelPropertyArray()).iterator(); it.hasNext(); ) {
			Object property = it.next();
			if (property instanceof DataTableCalProperty) {
				ModelElement2 value = ((DataTableCalProperty)property).getValue();
				if (value != null) {
					if (repository != null && mapping != null && value.getModelRepository() != repository) {
						mapping.recordElement(value); 
					}
					value.r_setModelRepository(repository);
					setRepository(value, repository, mapping);
				}
			} else
			if (property instanceof CollectionModelProperty) {
				ElementCollection collection = ((CollectionModelProperty)property).getValue();
				if (collection != null) {
					for (Iterator it2 = collection.metaModelElementIterator(); it2 != null && it2.hasNext(); ) {
						ModelElement2 memberElement = (ModelElement2)it2.next();
						// Collection members already in the repository are skipped, so they are
						// neither recorded again nor walked again.
						if (memberElement.getModelRepository() != repository) {
							if (repository != null && mapping != null) {
								mapping.recordElement(memberElement); 
							}
							memberElement.r_setModelRepository(repository);
							setRepository(memberElement, repository, mapping);
						}
					}
				} 
			}
		}
	}
	
	/**
	 * Mirrors a folder: the target folder is emptied first and then refilled from the source.
	 * Target files with no source counterpart are lost. If the path names an existing file, that
	 * file is copied on its own with a warning.
	 */
	private void copyFolder(ProjectFiles fromAttachments, ProjectFiles toAttachments, String folder) {
		
		ProjectFile isFile = fromAttachments.getFile(folder);
		if (isFile != null) {
			Logger2.warn("\"" + folder + "\" is not folder");
			copyFile(fromAttachments, toAttachments, folder);
		} else {
			String folderName = folder;
			// A trailing "/" is added so the name is listed as a folder, e.g. "images" becomes
			// "images/".
			if (!folderName.endsWith("/")) {
				folderName += "/";
			}
			ProjectFile[] files = toAttachments.listFiles(folderName);
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					toAttachments.removeFile(files[i].getPath());
				}
			}
			files = fromAttachments.listFiles(folderName);
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					copyFile(fromAttachments, toAttachments, files[i].getPath());
				}
			}
		}
	}
	
	/**
	 * Overwrites the target file, creating it if absent. A missing source file does nothing. Copy
	 * errors are only traced, never thrown, so a failed copy can leave a partial target file.
	 */
	private void copyFile(ProjectFiles fromAttachments, ProjectFiles toAttachments, String fileName) {
		ProjectFile fromFile = fromAttachments.getFile(fileName);
		if (fromFile != null) {
			ProjectFile toFile = toAttachments.getFile(fileName);
			if (toFile == null) {
				toFile = toAttachments.create(fileName);
			}
			try {
				InputStream input = fromFile.openInputStream();
				if (input != null) {
					try {
						OutputStream output = toFile.openOutputStream();
						if (output != null) {
							try {
								byte buffer[] = new byte[1024];
								int count = input.read(buffer);
								// The loop stops when read returns 0 or -1. Data moves in chunks
								// of up to 1024 bytes.
								while (count > 0) {
									output.write(buffer, 0, count);
									count = input.read(buffer);
								}
							} catch (Throwable e) {
								Logger2.trace(e);
							} finally {
								output.close();
							}
						}
					} catch (Throwable e) {
						Logger2.trace(e);
					} finally { 
						input.close();
					}
				} 
			} catch (Throwable e) {
				Logger2.trace(e);
			}
		}
	}
	
	/**
	 * Exports a copy of specified diagram with its model elements into target project
	 * and collects paths of the files which belong to the diagram.
	 */
	private void exportDiagram(Diagram sourceDiagram, Project targetProject, ElementRegistry sourceRegistry, ArrayList decisionTableList, ArrayList attachmentsList, IdMap idMap, Project sourceProject, Map<String,ModelElement2> referenceMap, ElementMapping map) {

		// Every failure is logged and swallowed, so one bad diagram does not stop the export of
		// the others.
		try {
			// Copy diagram info via new instance of diagram.
			Diagram copyDiagram = ModelRegistry.getInstance().createDiagram(sourceDiagram.getDiagramType());
			if (copyDiagram != null) {
				copyDiagram.setSourceId(sourceDiagram.getId()); // Associate origin of copy diagram via source ID.
				Project copyProject = copyDiagram.getProject();
				// The copy is attached to the target project only while copyTo runs. The finally
				// restores its own project even if copyTo throws.
				try {
					copyDiagram.setProject(targetProject);
					sourceDiagram.copyTo(copyDiagram);
				} finally {
					copyDiagram.setProject(copyProject);
				}
				// Add link to documentation.
				decisionTableList.add(HtmlText.getFilePath(sourceDiagram.getId(), "documentation"));
				decisionTableList.add(DiagramPaths.getPath(sourceDiagram));
				decisionTableList.add(FilePaths.getPath(sourceDiagram));
				decisionTableList.add(KeyPaths.getPath(sourceDiagram));
				// Add diagram's files from "Animacian/" folders.
				for (Iterator it = sourceDiagram.getDiagramHolder().getProject().getProjectFiles().fileNames(); it != null && it.hasNext(); ) {
					String fileName = (String)it.next();
					// Matches files such as "Animacian/x/D1.xml" for a diagram whose id is "D1".
					if (fileName.startsWith("Animacian/") && fileName.endsWith("/" + sourceDiagram.getId() + ".xml")) {
						decisionTableList.add(fileName);
					}
				}
				if (sourceDiagram instanceof ReportDiagram) {
					// Add report files (if present)
					ProjectFile[] files = sourceProject.getProjectFiles().listFiles(getReportDiagramPath(sourceDiagram));
					if (files != null) {
						for (int i = 0; i < files.length; i++) {
							decisionTableList.add(files[i].getPath());
						}
					}
				}
				// Add labels of diagram settings of kind 0.
				DiagramSettings [] settings = DiagramSettingsUtil.getDiagramSettings(copyDiagram);
				for (int i = 0; i < settings.length; i ++) {
					// Only settings of kind 0 contribute their labels.
					if (0 == settings[i].getKind()) {
						decisionTableList.add(settings[i].getLabel());
					}
				}
				// Add links to external diagrams.
				DiagramLinkList links = sourceDiagram.getLinks(false);
				if (links != null) {
					for (Iterator it = links.iterator(); it.hasNext(); ) {
						decisionTableList.add(HtmlText.getFilePath(((DiagramLink)it.next()).getName(), "content"));
					}
				}
				DiagramHolder diagramSet = targetProject.getDiagramSet();
				if (sourceDiagram instanceof ImageDiagram) {
					ModelElement2 image = ((ImageDiagram)sourceDiagram).getElement(false);
					if (image != null) {
						ModelElement2 imageCopy = cloneModelElement(image, targetProject, sourceRegistry, false, idMap, referenceMap, map);
						((ImageDiagram)copyDiagram).setElement(imageCopy);
					}
				} else
				if (sourceDiagram instanceof UseCaseDiagram) {
					ModelElement2 usecase = ((UseCaseDiagram)sourceDiagram).getUseCase();
					if (usecase != null) {
						// Add links to description pages...
						ModelElement2 description = usecase.getModelPropertyAsCompositeMetaModelElement("UseCaseDescription");
						if (description != null) {
							decisionTableList.add(UseCaseDiagram.createLink(description.getId()));
						}
						ElementCollection alternativeDescriptions = usecase.getModelPropertyAsCompositeMetaModelElementCollection("alternativeUseCaseDescriptions", false);
						if (alternativeDescriptions != null) {
							for (Iterator it = alternativeDescriptions.metaModelElementIterator(); it != null && it.hasNext(); ) {
								decisionTableList.add(UseCaseDiagram.createLink(((ModelElement2)it.next()).getId()));
							}
						}
					}
				} else	
				if (sourceDiagram instanceof ChildDiagram) {
					// The copy becomes the set's first diagram only when the source was first in
					// its own container. The second and third slots below follow the same rule.
					if (sourceDiagram.getDiagramHolder().getFirstDiagram() == sourceDiagram) {
						// Register as first diagram of the diagram set.
						diagramSet.setFirstDiagram((ChildDiagram)copyDiagram);
					}
				} else
				if (sourceDiagram instanceof ProjectOptions) {
					if (sourceDiagram.getDiagramHolder().getSecondDiagram() == sourceDiagram) {
						diagramSet.setSecondDiagram((ProjectOptions)copyDiagram);
					}
				} else
				if (sourceDiagram instanceof ProjectTypeRef) {
					if (sourceDiagram.getDiagramHolder().getThirdDiagram() == sourceDiagram) {
						diagramSet.setThirdDiagram((ProjectTypeRef)copyDiagram);
					}
				} else
				if (sourceDiagram instanceof ReferenceDiagram) {
					ModelElement2 reference = ((ReferenceDiagram)sourceDiagram).getReference();
					if (reference != null) {
						ModelElement2 referenceCopy = cloneModelElement(reference, targetProject, sourceRegistry, false, idMap, referenceMap, map);
						((ReferenceDiagram)copyDiagram).setElement(referenceCopy);
					}
				} else
				if (sourceDiagram instanceof SubDiagram && copyDiagram instanceof SubDiagram) {
					SubDiagram subDiagram = (SubDiagram)sourceDiagram;
					SubDiagram copySubDiagram = (SubDiagram)copyDiagram;
					SubDiagramModel subModel = SubDiagramHelper.getSubModel(subDiagram, false);
					if (subModel != null) {
						SubDiagramHelper.setSubModel(copySubDiagram, (SubDiagramModel)cloneModelElement(subModel, targetProject, sourceRegistry, true, idMap, referenceMap, map));
					}	
				} else
				if (sourceDiagram instanceof ChartDiagram && copyDiagram instanceof ChartDiagram) {
					ChartDiagram chartDiagram = (ChartDiagram)sourceDiagram;
					ChartDiagram copyChartDiagram = (ChartDiagram)copyDiagram;
					String sourceId = chartDiagram.getDataSourceId();
					ModelElement2 dataColumn = sourceProject.getElementRegistry().findElement(sourceId);
					if (dataColumn != null) {
						// The data source id is cleared when the id cannot be found in the source
						// registry. It never keeps the source project's id.
						copyChartDiagram.setDataSourceId(cloneModelElement(dataColumn, targetProject, sourceRegistry, true, idMap, referenceMap, map).getId());
					} else {
						copyChartDiagram.setDataSourceId((String)null);
					}
					String [] seriesIds = chartDiagram.getRowsAddress();
					if (seriesIds != null) {
						// Each series id is replaced by the address of the copied element. Ids not
						// found in the source are dropped, so the new array can be shorter than
						// the old one.
						Vector _elements = new Vector();
						ModelRepository modelRepo = sourceProject.getElementRegistry();
						for (int i = 0; i < seriesIds.length; i ++) {
							ModelElement2 element = modelRepo.findByAddress(seriesIds[i]);
							if (element != null) {
								element = cloneModelElement(element, targetProject, sourceRegistry, true, idMap, referenceMap, map);
								_elements.add(element.getAddress());
								if (element instanceof MetaModelLink) {
									MetaModelLink link = (MetaModelLink)element;
									// For links of kind 1, the target name is recomputed from the
									// copied target in the target registry, because the name was
									// bound by the source target id.
									if (1 == link.getKind()) {
										// recalculate target name because its was bound by target ID.
										ModelElement2 target = modelRepo.findElement(link.getTargetName());
										if (target != null) {
											target = cloneModelElement(target, targetProject, sourceRegistry, true, idMap, referenceMap, map);
											if (target != null) {
												link.setTargetName(target.getId());
											}
										}
									}
								}
							}
						}
						seriesIds = new String [_elements.size()];
						_elements.toArray(seriesIds);
						copyChartDiagram.setRowsAddress(seriesIds);
					} 
					seriesIds = chartDiagram.getColumnsAddress();
					if (seriesIds != null) {
						Vector _elements = new Vector();
						ModelRepository modelRepo = sourceProject.getElementRegistry();
						for (int i = 0; i < seriesIds.length; i ++) {
							ModelElement2 element = modelRepo.findByAddress(seriesIds[i]);
							if (element != null) {
								element = cloneModelElement(element, targetProject, sourceRegistry, true, idMap, referenceMap, map);
								_elements.add(element.getAddress());
								if (element instanceof MetaModelLink) {
									MetaModelLink link = (MetaModelLink)element;
									if (1 == link.getKind()) {
										// recalculate target name because its was bound by target ID.
										ModelElement2 target = modelRepo.findElement(link.getTargetName());
										if (target != null) {
											target = cloneModelElement(target, targetProject, sourceRegistry, true, idMap, referenceMap, map);
											if (target != null) {
												link.setTargetName(target.getId());
											}
										}
									}
								}
							}
						}
						seriesIds = new String [_elements.size()];
						_elements.toArray(seriesIds);
						copyChartDiagram.setColumnsAddress(seriesIds);
					} 
				} else
				if (sourceDiagram instanceof ModelGrid && copyDiagram instanceof ModelGrid) {
					ModelGrid gridDiagram = (ModelGrid)sourceDiagram;
					ModelGrid copyGridDiagram = (ModelGrid)copyDiagram;
					// Model types and row ids follow the series pattern: they become addresses of
					// the copies, and unknown ids are dropped.
					String [] modelIds = gridDiagram.getModelTypes();
					if (modelIds != null) {
						Vector _elements = new Vector();
						ModelRepository modelRepo = sourceProject.getElementRegistry();
						for (int i = 0; i < modelIds.length; i ++) {
							ModelElement2 element = modelRepo.findElement(modelIds[i]);
							if (element != null) {
								element = cloneModelElement(element, targetProject, sourceRegistry, true, idMap, referenceMap, map);
								_elements.add(element.getAddress());
							}
						}
						modelIds = new String [_elements.size()];
						_elements.toArray(modelIds);
						copyGridDiagram.setModelTypes(modelIds);
					} 
					modelIds = gridDiagram.getRowsAddress();
					if (modelIds != null) {
						Vector _elements = new Vector();
						ModelRepository modelRepo = sourceProject.getElementRegistry();
						for (int i = 0; i < modelIds.length; i ++) {
							ModelElement2 element = modelRepo.findByAddress(modelIds[i]);
							if (element != null) {
								element = cloneModelElement(element, targetProject, sourceRegistry, true, idMap, referenceMap, map);
								_elements.add(element.getAddress());
							}
						}
						modelIds = new String [_elements.size()];
						_elements.toArray(modelIds);
						copyGridDiagram.setRowsAddress(modelIds);
					} 
				}
				// Setup profile.
				String profileName = sourceDiagram.getProfileName();
				if (profileName != null && profileName.length() > 0) {
					// The profile is looked up by name in the source project, and the copy is then
					// referenced by its new id.
					ProfileElement profile = (ProfileElement)sourceDiagram.getDiagramHolder().getProject().getElementRegistry().findElementByName(profileName);
					if (profile != null) {
						ModelElement2 profileCopy = cloneModelElement(profile, targetProject, sourceRegistry, false, idMap, referenceMap, map);
						copyDiagram.setProfileId(profileCopy.getId());
					}
				}
				// The diagram is registered and added to the set before its child elements are
				// cloned. The clones can therefore find their diagram.
				map.addDiagram(copyDiagram);
				// Add diagram into target diagrams set.
				diagramSet.addDiagram(copyDiagram);
				// Process children elements.
				DiagramElement2 [] children = sourceDiagram.getChildElements();
				if (children != null) {
					ModelRepository ownerWorkspace = targetProject.getElementRegistry();
					int count = children.length;
					for (int i = 0; i < count; i ++) {
						// Each child is cloned in its own try, so a failing child is logged and
						// the rest are still cloned.
						try {
							copyDiagramElement(children[i], sourceProject, targetProject, sourceRegistry, copyDiagram,
								decisionTableList, attachmentsList, ownerWorkspace, idMap, referenceMap, map);
						} catch (Throwable e) {
							Logger2.log(e);
						}
					}
				}
				// Add reference for root element.
				ModelElement2 root = sourceDiagram.getRootElement(false);
				if (root != null) {
					// Collect chain of parents up to the topmost element.
					ArrayList parents = new ArrayList(10); 
					ModelElement2 parent = null;
					ModelElement2 element = root;
					do {
						parents.add(parent = element);
						element = element.getParent();
					} while (element != null);
					ModelElement2 copiedElement = cloneModelElement(parent, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					if (parents.size() > 1) {
						ModelElement2 [] items = (ModelElement2 [])parents.toArray(new ModelElement2 [parents.size()]);
						// Correct sub-elements
						for (int i = items.length - 2; i >= 0; i --) {
							ModelElement2 item = items[i];
							copiedElement = copiedElement.getChildById(item.getId()); 
							// A missing intermediate link is copied on its own. A missing root (i
							// == 0) is not copied, so copiedElement stays null and no sub-diagram
							// is registered.
							if (copiedElement == null && i - 1 >= 0) {
								// Copy missing element of the chain
								copiedElement = cloneModelElement(item, targetProject, sourceRegistry, false, idMap, referenceMap, map);
							}
						}
					}
					// Only a TicketedElement copy records the diagram as its sub-diagram.
					if (copiedElement instanceof TicketedElement) {
						((TicketedElement)copiedElement).addSubDiagram(copyDiagram);
					}
				}
				if (sourceDiagram instanceof ReportDiagram) {
					String reportId = ((ReportDiagram)sourceDiagram).getScopeId();
					if (reportId != null) {
						ModelElement2 element = sourceDiagram.getDiagramHolder().getProject().getElementRegistry().findElement(reportId);
						if (element != null) {
							// Copy scope model element.
							cloneModelElement(element, targetProject, sourceRegistry, false, idMap, referenceMap, map); 
						}
					}
					// Add files from "ReportDiagram/" folder
					String prefix = "ReportDiagram/";
					for (Iterator it = sourceDiagram.getDiagramHolder().getProject().getProjectFiles().fileNames(); it != null && it.hasNext(); ) {
						String fileName = (String)it.next();
						if (fileName.startsWith(prefix)) {
							decisionTableList.add(fileName);
						}
					}
				} else
				if (sourceDiagram instanceof DataReportDiagram) {
					ReportDefinition reportDefinition = ((DataReportDiagram)sourceDiagram).getReport();
					if (reportDefinition != null) {
						cloneModelElement(reportDefinition, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}	
				} else
				if (sourceDiagram instanceof DecisionTableEditor) {
					DataTableCalModel calModel = ((DecisionTableEditor)sourceDiagram).getCalModel();
					if (calModel != null) {
						cloneModelElement(calModel, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}	
				} else
				if (sourceDiagram instanceof ModelDiagram) {
					ModelGroup modelGroup = ((ModelDiagram)sourceDiagram).getGroup(false, sourceDiagram.getModelRepository());
					if (modelGroup != null) {
						cloneModelElement(modelGroup, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}
				} else
				if (sourceDiagram instanceof RoadmapDiagram) {
					RoadmapContainer roadmap = ((RoadmapDiagram)sourceDiagram).getRoadmap(false, sourceDiagram.getModelRepository());
					if (roadmap != null) {
						cloneModelElement(roadmap, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}	
				} else
				if (sourceDiagram instanceof MaturityAnalysis) {
					MaturityModelElement maturity = ((MaturityAnalysis)sourceDiagram).getMaturityElement(false, sourceDiagram.getModelRepository());
					if (maturity != null) {
						cloneModelElement(maturity, targetProject, sourceRegistry, true, idMap, referenceMap, map);
					}
				} else
				if (sourceDiagram instanceof StructureDiagram) {
					exportStructureDiagram(sourceDiagram, targetProject, sourceRegistry, idMap, referenceMap, map);
				} else
				if (sourceDiagram instanceof DiagramPart) {
					exportDataTableDiagram(sourceDiagram, targetProject, sourceRegistry, idMap, referenceMap, map);
				}
			} else {
				Logger2.error("Failed to export diagram \"" + sourceDiagram.getName() + "\" to project."); 
			}
		} catch (Throwable e) {
			Logger2.log(e);
		} 
	}

	private void exportStructureDiagram(Diagram sourceDiagram, Project targetProject, ElementRegistry sourceRegistry, IdMap idMap, Map<String,ModelElement2> referenceMap, ElementMapping map) {
		StructureModel model = ((StructureDiagram)sourceDiagram).getStructure(false, sourceDiagram.getModelRepository());
		if (model != null) {
			cloneModelElement(model, targetProject, sourceRegistry, true, idMap, referenceMap, map);
		}
	}
	
	/**
	 * Copies the data table model of a diagram part.
	 */
	private void exportDataTableDiagram(Diagram sourceDiagram, Project targetProject, ElementRegistry sourceRegistry, IdMap idMap, Map<String,ModelElement2> referenceMap, ElementMapping map) {
		DataTable table = ((DiagramPart)sourceDiagram).findPart(false, sourceDiagram.getModelRepository());
		if (table != null) {
			cloneModelElement(table, targetProject, sourceRegistry, true, idMap, referenceMap, map);
		}
	}
	
	/**
	 * Recursively copies a logical view under the given parent in the target project. A null child
	 * array counts as no children. When the view cannot be copied, a warning is logged and its
	 * whole subtree is skipped.
	 */
	/**
	 * A copy of the view for the project, of its kind (a container, a layout box or a view), with
	 * its id, name and a container's description; null for no view.
	 */
	private LogicalView copyLogicalView(LogicalView view, Project project) {
		if (view == null) {
			return null;
		}
		LogicalView copy;
		if (view instanceof LogicalViewContainer) {
			LogicalViewContainer container = new LogicalViewContainer(project);
			container.setDescription(((LogicalViewContainer) view).getDescription());
			copy = container;
		} else if (view instanceof app.layout.LayoutBox) {
			copy = new app.layout.LayoutBox(project);
		} else {
			copy = new LogicalView(project);
		}
		copy.setId(view.getId());
		copy.setName(view.getName());
		return copy;
	}

	private void exportLogicalView(Project project, LogicalView logicalView, LogicalViewContainer parent) {
		LogicalView logicalViewCopy = copyLogicalView(logicalView, project);
		if (logicalViewCopy != null) {
			parent.addChild(logicalViewCopy);
			if (logicalView instanceof LogicalViewContainer) {
				// The copy of a container is cast to a container, so copyLogicalView must return
				// one for container views.
				LogicalViewContainer container = (LogicalViewContainer)logicalViewCopy; 
				LogicalView[] children = ((LogicalViewContainer)logicalView).getChildren();
				int length = (children == null) ? 0 : children.length;
				for (int i = 0; i < length; i++) {
					exportLogicalView(project, children[i], container); 
				}
			}
		} else {
			Logger2.warn("Logical View Not Found : " + logicalView);
		}
	}

    // Copies diagram elements and model elements into a target project and walks their
    // related model pieces, collecting the references and files they need.

    /**
     * Set once any new diagram element is copied. Nothing shown here resets it.
     */
    private boolean elementsCopied;

    /**
     * Copies one diagram element, with its model element, documentation, sub-elements, children,
     * folder and connector ends, into the given diagram. Resource names go to referenceIdList and
     * file paths to vector. idMap, map and elementMapping must be shared across the whole merge so
     * that shared elements are cloned once.
     */
    private DiagramElement2 copyDiagramElement(DiagramElement2 diagramElement2, Project sourceProject, Project targetProject,
                              ElementRegistry elementRegistry, Diagram diagram, ArrayList referenceIdList,
                              ArrayList vector, ModelRepository modelRepository, IdMap idMap, Map<String, ModelElement2> map,
                              ElementMapping elementMapping) {
        String elementId = diagramElement2.getId();
        // An element already in the target diagram under the same id is returned unchanged.
        // Nothing is copied and nothing is added to the reference lists, so calling this twice for
        // the same element is harmless.
        DiagramElement2 clonedDiagramElement = diagram.getElementById(elementId);
        // The registry is suspended for the whole copy. Its earlier state is restored in the
        // finally block, so nested calls and exceptions leave it as the caller had it.
        boolean wasSuspended = elementRegistry.isSuspended();
        elementRegistry.setSuspended(true);
        try {
            if (clonedDiagramElement == null) {
                clonedDiagramElement = diagramElement2.copy(idMap, modelRepository);
                if (diagramElement2.getLayoutName() != null) clonedDiagramElement.setLayoutName(diagramElement2.getLayoutName());
                String newId = clonedDiagramElement.getId();
                // The copy comes back with a fresh id, but it is given the source id so that later
                // lookups in this diagram by source id find it. Any master view id that pointed at
                // the fresh id is redirected to match.
                clonedDiagramElement.setId(elementId);
                ModelElement2 clonedModelElement = clonedDiagramElement.getModelElement();
                if (null != clonedModelElement &&
                        newId.equals(clonedModelElement.getMasterModelViewId())) {
                    clonedModelElement.setMasterModelViewIdWithoutCheck(elementId);
                }
                // The clone is registered and added to the diagram before anything below recurses.
                // A cycle through connector ends or children then meets it at the diagram lookup
                // above and reuses it, so the recursion stops.
                elementMapping.register(clonedDiagramElement);
                diagram.addElement(clonedDiagramElement);
                // The lane is matched by lane id in the target diagram. If no lane there has that
                // id, the clone stays out of every lane.
                Lane lane = diagramElement2.getLane();
                if (lane != null) {
                    lane = diagram.getLanes().findLane(lane.getLaneId());
                    if (null != lane) {
                        lane.addElement(clonedDiagramElement);
                    }
                }
                elementsCopied = true;
                ModelElement2 modelElement = diagramElement2.getModelElement();
                if (diagramElement2 instanceof ChildElement) {
                    ChildElement childElement = (ChildElement)diagramElement2;
                    if (childElement.isExported()) {
                        String exportNamespace = childElement.getExportNamespace();
                        if (null != exportNamespace && exportNamespace.length() > 0) {
                            referenceIdList.add(exportNamespace);
                        }
                    }
                    if (diagramElement2 instanceof StencilShape) {
                        String stencilType = ((StencilShape)diagramElement2).getStencilType();
                        if (null != stencilType) {
                            referenceIdList.add(StencilShape.toResourceName(stencilType));
                            stencilType = getStencilPath(
                                    (StencilShape)diagramElement2);
                            if (null != stencilType) {
                                vector.add(stencilType);
                            }
                        }
                    } else if (diagramElement2 instanceof LinkShape) {
                        LinkShape linkShape = (LinkShape)diagramElement2;
                        // Only links of type 0 add their target to the reference list.
                        if (linkShape.getLinkType() == 0) {
                            referenceIdList.add(linkShape.getTarget());
                        }
                    } else if (diagramElement2 instanceof HtmlShape) {
                        referenceIdList.add(
                                HtmlText.getFilePath(diagramElement2.getId(),
                                        "htmlText"));
                    } else if (diagramElement2 instanceof ChildElement && clonedDiagramElement instanceof ChildElement) {
                        ChildElement childElement2 = (ChildElement)diagramElement2;
                        ChildElement childElement1 = (ChildElement)clonedDiagramElement;
                        String shapeType = childElement2.getShapeType();
                        if (shapeType != null) {
                            boolean matched = false;
                            // Source shape types are checked first. A match on either list sets
                            // matched and stops both loops, so a type listed in both gets only a
                            // source model.
                            for (int i = 0; !matched && i < ShapeModelSupport.SOURCE_SHAPE_TYPES.length; i++) {
                                if (shapeType.equals(ShapeModelSupport.SOURCE_SHAPE_TYPES[i])) {
                                    SourceModel source = ShapeModelSupport.getSourceModel(childElement2, false);
                                    if (null != source) {
                                        ShapeModelSupport.setSourceModel(childElement1, (SourceModel) cloneModelElement(source, sourceProject, elementRegistry, true, idMap, map, elementMapping));
                                    }
                                    matched = true;
                                }
                            }
                            for (int i = 0; !matched && i < ShapeModelSupport.TARGET_SHAPE_TYPES.length; i++) {
                                if (shapeType.equals(ShapeModelSupport.TARGET_SHAPE_TYPES[i])) {
                                    TargetModel target = ShapeModelSupport.getTargetModel(childElement2, false);
                                    if (target != null) {
                                        ShapeModelSupport.setTargetModel(childElement1, (TargetModel) cloneModelElement(target, sourceProject, elementRegistry, true, idMap, map, elementMapping));
                                    }
                                    matched = true;
                                }
                            }
                        }
                    }
                }
                if (null != modelElement) {
                    modelElement = cloneModelElement(sourceProject, targetProject, elementRegistry, referenceIdList, vector, idMap, modelElement, true, map, elementMapping);
                } else if (diagramElement2 instanceof ProjectListener) {
                    ProjectListener filterDiagramElement = (ProjectListener)diagramElement2;
                    String referencedId = filterDiagramElement.getSourceId();
                    cloneModelElement(sourceProject, targetProject, elementRegistry, referenceIdList, vector, idMap,
                            idMap.getProject().getProjectModel().findById(referencedId), true, map, elementMapping);
                    referencedId = filterDiagramElement.getTargetId();
                    cloneModelElement(sourceProject, targetProject, elementRegistry, referenceIdList, vector, idMap,
                            idMap.getProject().getProjectModel().findById(referencedId), true, map, elementMapping);
                }
                // modelElement is still null here when the source had no model element. That
                // includes the ProjectListener branch, so the clone is left without a model
                // element in that case.
                clonedDiagramElement.setModelElement(modelElement);
                // modelElement is reused to hold the documentation. The resource name below is
                // built from the cloned documentation's id.
                modelElement = diagramElement2.getDocumentation();
                if (null != modelElement) {
                    modelElement = cloneModelElement(modelElement, sourceProject, elementRegistry, true, idMap, map, elementMapping);
                    referenceIdList.add(HtmlText.getFilePath(modelElement.getId(),
                            "documentation"));
                }
                clonedDiagramElement.setDocumentation(modelElement);
                ChildElement[] arrayOfChildren = diagramElement2.getSubElements();
                if (null != arrayOfChildren) {
                    for (int i = 0; i < arrayOfChildren.length; i++) {
                        clonedDiagramElement.addSubElement(
                                (ChildElement)copyDiagramElement(
                                        arrayOfChildren[i],
                                        sourceProject, targetProject,
                                        elementRegistry,
                                        diagram,
                                        referenceIdList, vector,
                                        modelRepository,
                                        idMap, map,
                                        elementMapping));
                    }
                }
                if (diagramElement2 instanceof ChildContainer) {
                    ChildContainer container2 = (ChildContainer)diagramElement2;
                    ChildContainer childContainer1 = (ChildContainer)clonedDiagramElement;
                    for (Iterator childIterator = container2.iterator();
                         childIterator.hasNext();) {
                        DiagramElement2 child = (DiagramElement2)childIterator.next();
                        childContainer1.addChild(
                                (ChildElement)copyDiagramElement(child,
                                        sourceProject, targetProject, elementRegistry, diagram, referenceIdList, vector, modelRepository, idMap, map, elementMapping));
                    }
                }
                if (diagramElement2 instanceof ChildElement) {
                    ChildElement childElement = (ChildElement)diagramElement2;
                    DiagramFolder folder = childElement.getFolder();
                    if (null != folder) {
                        // Folders are matched by name, so two source folders with the same name
                        // end up as one folder in the target.
                        folder = getOrCreateFolder(folder, diagram);
                        folder.addMember(clonedDiagramElement);
                    }
                } else if (diagramElement2 instanceof DeployedObject) {
                    DeployedObject deployedObject = (DeployedObject)diagramElement2;
                    DeployedObject deployedObjectRight = (DeployedObject)clonedDiagramElement;
                    // Each end and connector goes through the same copy, so one that is already in
                    // the diagram is reused. A null end stays null.
                    ChildElement endLeft = deployedObject.getFromElement();
                    if (null != endLeft) {
                        endLeft = (ChildElement)copyDiagramElement(endLeft,
                                sourceProject, targetProject, elementRegistry, diagram, referenceIdList, vector, modelRepository, idMap, map, elementMapping);
                    }
                    deployedObjectRight.setFromElement(endLeft);
                    ChildElement endRight = deployedObject.getToElement();
                    if (null != endRight) {
                        endRight = (ChildElement)copyDiagramElement(endRight,
                                sourceProject, targetProject, elementRegistry, diagram, referenceIdList, vector, modelRepository, idMap, map, elementMapping);
                    }
                    deployedObjectRight.setToElement(endRight);
                    DeployedObject connector = deployedObject.getFromConnector();
                    if (connector != null) {
                        connector = (DeployedObject)copyDiagramElement(connector,
                                sourceProject, targetProject, elementRegistry, diagram, referenceIdList, vector, modelRepository, idMap, map, elementMapping);
                    }
                    deployedObjectRight.setFromConnector(connector);
                    connector = deployedObject.getToConnector();
                    if (connector != null) {
                        connector = (DeployedObject)copyDiagramElement(connector,
                                sourceProject, targetProject, elementRegistry, diagram, referenceIdList, vector, modelRepository, idMap, map, elementMapping);
                    }
                    deployedObjectRight.setToConnector(connector);
                }
            }
        } finally {
            elementRegistry.setSuspended(wasSuspended);
        }
        return clonedDiagramElement;
    }

    /**
     * Copies a model element into the target and collects the names of the
     * files and resources it refers to.
     */
    final ModelElement2 cloneModelElement(Project sourceProject,
                          Project targetProject, ElementRegistry elementRegistry, ArrayList newObjectIds, ArrayList vector, IdMap idMap, ModelElement2 model, boolean override, Map<String, ModelElement2> map, ElementMapping elementMapping) {
        // The owned diagram is copied before the owner is cloned.
        if (model instanceof DiagramOwner) {
            DiagramModel sequenceModel = ((DiagramOwner)model).getDiagramModel(false);
            if (null != sequenceModel) {
                exportDiagram(sequenceModel, sourceProject, elementRegistry,
                        newObjectIds, vector, idMap, targetProject, map, elementMapping);
            }
        }
        // From here on model is the clone, so every name below uses the clone's id.
        model = cloneModelElement(model, sourceProject, elementRegistry, override, idMap, map, elementMapping);
        String modelId = model.getId();
        String modelType = model.getModelType();
        if ("VisioModel".equals(modelType)) {
            // For example, an id "m1" adds "m1.emf", "m1.png" and "m1.vsd".
            newObjectIds.add((new StringBuffer(modelId)).append(".emf").toString());
            newObjectIds.add((new StringBuffer(modelId)).append(".png").toString());
            newObjectIds.add((new StringBuffer(modelId)).append(".vsd").toString());
        } else if ("DiagramOverview".equals(modelType)) {
            String diagramId = model.getModelPropertyAsString("diagramId");
            if (null != diagramId) {
                diagramId = DiagramReference.getDiagramFolder(diagramId);
                vector.add(diagramId);
            }
        } else if ("BPSubProcess".equals(modelType)) {
            String diagramId = model.getModelPropertyAsString("diagramId");
            if (null != diagramId) {
                diagramId = DiagramReference.getDiagramFolder(diagramId);
                vector.add(diagramId);
            }
        } else if ("UseCase".equals(modelType)) {
            ModelElement2 useCaseDescription =
                    model.getModelPropertyAsCompositeMetaModelElement(
                            "UseCaseDescription");
            if (useCaseDescription != null) {
                newObjectIds.add(UseCaseDiagram.createLink(useCaseDescription.getId()));
            }
            ElementCollection alternativeUseCases =
                    model.getModelPropertyAsCompositeMetaModelElementCollection(
                            "alternativeUseCaseDescriptions", false);
            // Each alternative description adds its own document name, in addition to the main
            // description.
            if (alternativeUseCases != null &&
                    alternativeUseCases.metaModelElementCount() > 0) {
                for (Iterator ucIterator =
                     alternativeUseCases.metaModelElementIterator();
                     ucIterator.hasNext();) {
                    useCaseDescription =
                            (ModelElement2)ucIterator.next();
                    newObjectIds.add(UseCaseDiagram.createLink(useCaseDescription.getId()));
                }
            }
        }
        DiagramSettings[] intSettings = DiagramSettingsUtil.getElementSettings(model);
        for (int i = 0; i < intSettings.length; i++) {
            // Only settings of kind 0 contribute their value as a reference.
            if (0 == intSettings[i].getKind()) {
                newObjectIds.add(intSettings[i].getLabel());
            }
        }
        // Added for every element, whether or not it has documentation.
        newObjectIds.add(HtmlText.getFilePath(modelId, "documentation"));
        return model;
    }

    /**
     * Rebuilds the folder chain by name in the target diagram. Parents are created only when a new
     * folder is made. A folder that already exists is returned without checking its parents.
     */
    private DiagramFolder getOrCreateFolder(DiagramFolder sourceFolder, Diagram diagram) {
        String name = sourceFolder.getName();
        DiagramFolder folder = diagram.getFolder(name);
        if (null == folder) {
            folder = new DiagramFolder();
            folder.setName(name);
            diagram.addFolder(folder);
            sourceFolder = sourceFolder.getParentFolder();
            if (null != sourceFolder) {
                sourceFolder = getOrCreateFolder(sourceFolder, diagram);
                sourceFolder.addMember(folder);
            }
        }
        return folder;
    }

    /**
     * Clones a model element into the project at most once per merge, keyed by source id. The
     * parent, the constraints and the elements linked from texts are cloned as well.
     */
    private ModelElement2 cloneModelElement(ModelElement2 modelElement2Parent, Project project, ElementRegistry elementRegistry, boolean recursive, IdMap idMap, Map<String, ModelElement2> map, ElementMapping elementMapping) {
        // This lookup happens before the registry is suspended, so a repeated element costs
        // nothing else.
        ModelElement2 result = map.get(modelElement2Parent.getId());
        if (result != null) {
            return result;
        }

        Object objectParent = null;
        ModelElement2 parentElement;
        ModelElement2 clonedElement;
        // As in copyDiagramElement, the registry's earlier suspended state is restored even if
        // cloning throws.
        boolean registered = elementRegistry.isSuspended();
        elementRegistry.setSuspended(true);
        try {
            // An element the target project already holds under the same id is reused as it is.
            // Its references are not cleared, and the id mapping is not consulted.
            clonedElement = project.getProjectModel().findById(modelElement2Parent.getId());
            if (clonedElement == null) {
                idMap.mapElement(modelElement2Parent);
                clonedElement = idMap.getMappedElement(modelElement2Parent);
                // The id mapping is tried first. The registry makes a new copy only when no mapped
                // element exists.
                if (null == clonedElement) {
                    clonedElement = elementRegistry.createCopy(modelElement2Parent, project, recursive, idMap);
                }
                // detach the references held by the copied sections' items and relationship ends
                if (clonedElement instanceof ElementInfo) {
                    ElementInfo informationObjectCopy = (ElementInfo) clonedElement;
                    SectionList sectionList = informationObjectCopy.getSectionList(false);
                    if (null != sectionList) {
                        Section[] sections = sectionList.toArray();
                        if (sections != null) {
                            for (Section section : sections) {
                                clearItemListReferences(section.getItemList(false));
                                ModelElement2[] children = section.toChildrenArray();
                                if (children != null) {
                                    for (ModelElement2 child : children) {
                                        if (child instanceof AbstractRelationshipEndBase) {
                                            AbstractRelationshipEndBase end1 = (AbstractRelationshipEndBase) child;
                                            end1.setReference((ModelReference) null);
                                            clearRelationshipEndReferences(end1.getSubEnds(false));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The source id is recorded before the parent, the constraints and the related
            // elements are walked. A cycle that leads back here returns this clone from the lookup
            // at the top instead of recursing again.
            map.put(
                    modelElement2Parent.getId(),
                    clonedElement);

            parentElement = modelElement2Parent.getParent();
            if (null != parentElement) {
                // The parent is cloned non-recursively, and this clone is added to it as a child.
                // This happens each time the element is not yet in the map, including when the
                // clone came from the target project.
                cloneModelElement(parentElement, project, elementRegistry,
                        false, idMap,
                        map, elementMapping).addChild(clonedElement);
            }

            // Constraints are cloned with the caller's recursive flag, unlike the parent.
            if (modelElement2Parent instanceof TicketedElement) {
                TicketedElement ticketedElement1 = (TicketedElement)modelElement2Parent;
                Iterator iterator = ticketedElement1.constraintsIterator(idMap.getProject().getProjectModel());
                if (null != iterator) {
                    ModelElement2 constraint;
                    while (iterator.hasNext()) {
                        constraint = (ModelElement2)iterator.next();
                        cloneModelElement(constraint, project, elementRegistry,
                                recursive, idMap, map,
                                elementMapping);
                    }
                }
            }
            // The walk goes over the source element, not the clone, because the links to follow
            // are read from the source texts.
            cloneRelatedElements(modelElement2Parent, project, elementRegistry,
                    recursive, idMap, map, elementMapping);
        } finally {
            elementRegistry.setSuspended(registered);
        }
        return clonedElement;
    }

    /**
     * Recurses through sub-item lists; a null list or array ends that branch.
     */
    private void clearItemListReferences(ItemList itemList) {
        if (itemList != null) {
            Item[] items = itemList.toArray();
            if (items != null) {
                for (Item item : items) {
                    item.setReference((ModelReference) null);
                    clearItemListReferences(item.getSubItemList(false));
                }
            }
        }
    }

    /**
     * Recurses through sub-ends; a null list or array ends that branch.
     */
    private void clearRelationshipEndReferences(RelationshipEndList endList) {
        if (endList != null) {
            AbstractRelationshipEndBase[] relationshipEndList =
                    endList.toArray();
            if (relationshipEndList != null) {
                for (AbstractRelationshipEndBase aRelationshipEndList : relationshipEndList) {
                    aRelationshipEndList.setReference((ModelReference) null);
                    clearRelationshipEndReferences(aRelationshipEndList.getSubEnds(false));
                }
            }
        }
    }

    /**
     * Walks the structure below an element by type and clones every modifiable element named in a
     * model link in its texts. The branches are exclusive, so only the first matching type
     * applies.
     */
    private void cloneRelatedElements(ModelElement2 modelElement, Project project, ElementRegistry elementRegistry, boolean recursive, IdMap idMap, Map<String, ModelElement2> elementIdMap, ElementMapping elementMapping) {
        boolean process = false;
        if (modelElement instanceof ElementInfo) {
            SectionList sectionList = ((ElementInfo) modelElement).getSections();
            if (null != sectionList) {
                Section[] sections = sectionList.toArray();
                if (sections != null) {
                    for (Section section : sections) {
                        cloneRelatedElements(section, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                }
            }
            process = true;
        } else if (modelElement instanceof Section) {
            Section section = (Section) modelElement;
            ItemList itemList = section.getItems();
            if (itemList != null) {
                Item[] items = itemList.toArray();
                if (items != null) {
                    for (Item value : items) {
                        cloneRelatedElements(value, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                }
            }
            SlotList slotList = section.getSlots();
            if (slotList != null) {
                Slot[] slots = slotList.toArray();
                if (slots != null) {
                    for (Slot value : slots) {
                        cloneRelatedElements(value, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                }
            }
            process = true;
        } else if (modelElement instanceof Item) {
            Item item = (Item) modelElement;
            ItemList itemList = item.getSubItems();
            if (itemList != null) {
                Item[] items = itemList.toArray();
                if (items != null) {
                    for (Item subItem : items) {
                        cloneRelatedElements(subItem, project, elementRegistry, recursive, idMap,
                                elementIdMap, elementMapping);
                    }
                }
            }
            PortList portList = item.getPorts();
            if (portList != null) {
                Port[] ports = portList.toArray();
                if (ports != null) {
                    for (Port port : ports) {
                        cloneRelatedElements(port, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                }
            }
            RelationshipEndList endList = item.getIncomingEnds();
            if (endList != null) {
                AbstractRelationshipEndBase[] relationshipEndList = endList.toArray();
                if (relationshipEndList != null) {
                    for (AbstractRelationshipEndBase aRelationshipEndList : relationshipEndList) {
                        cloneRelatedElements(aRelationshipEndList, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                }
            }
            endList = item.getOutgoingEnds();
            if (endList != null) {
                AbstractRelationshipEndBase[] relationshipEndList = endList.toArray();
                if (relationshipEndList != null) {
                    for (AbstractRelationshipEndBase aRelationshipEndList : relationshipEndList) {
                        cloneRelatedElements(aRelationshipEndList, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                }
            }
            cloneLinkedElements(item.getName(), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
            cloneLinkedElements(item.getNickname(), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
            process = true;
        } else if (modelElement instanceof Slot) {
            process = true;
        } else if (modelElement instanceof Port) {
            Port port = (Port) modelElement;
            cloneLinkedElements(port.getProvidedText(), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
            cloneLinkedElements(port.getRequiredText(), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
            process = true;
        } else if (modelElement instanceof AbstractRelationshipEndBase) {
            AbstractRelationshipEndBase relationshipEnd = (AbstractRelationshipEndBase) modelElement;
            PortList portList = relationshipEnd.getPorts();
            if (portList != null) {
                Port[] ports = portList.toArray();
                if (ports != null) {
                    for (Port port : ports) {
                        cloneRelatedElements(port, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                }
            }
            ItemList itemList = relationshipEnd.getItems();
            if (itemList != null) {
                Item[] items = itemList.toArray();
                if (items != null) {
                    for (Item value : items) {
                        cloneRelatedElements(value, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                }
            }
            cloneLinkedElements(relationshipEnd.getName(), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
            cloneLinkedElements(relationshipEnd.getNickname(), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
            process = true;
        } else if (modelElement instanceof StateElement) {
            StateElement state = (StateElement) modelElement;
            cloneLinkedElements(state.getEntryText(false), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
            cloneLinkedElements(state.getExitText(false), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
        } else if (modelElement instanceof CompositeElement) {
            process = true;
        } else if (modelElement instanceof Pin) {
            Pin pin = (Pin) modelElement;
            cloneLinkedElements(pin.getValueText(false), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
            cloneLinkedElements(pin.getTypeText(false), project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
        }

        // The children are walked only when a branch set process. A StateElement or a Pin has its
        // texts scanned, but its children are not walked.
        if (process) {
            ModelElement2[] children =
                    modelElement.toChildrenArray();
            if (children != null) {
                for (ModelElement2 child : children) {
                    cloneRelatedElements(child, project, elementRegistry, recursive, idMap,
                            elementIdMap, elementMapping);
                }
            }
        }
        String value;
        // Every element, of any type or none of the listed ones, has its text and documentation
        // scanned for links.
        value = TextFormatter.getText(modelElement, false);
        cloneLinkedElements(value, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
        value = modelElement.getModelPropertyAsHTMLString("documentation", false);
        cloneLinkedElements(value, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
    }

    private void cloneLinkedElements(String text, Project project, ElementRegistry elementRegistry, boolean recursive, IdMap idMap, Map<String, ModelElement2> elementIdMap, ElementMapping elementMapping) {
        // Null text and text of whitespace only are skipped before parsing.
        if (text == null || text.trim().length() <= 0) {
            return;
        }
        TextLink[] linkArr = LinkParser.parseLinks(text);
        if (linkArr == null) {
            return;
        }
        ModelRepository modelRepository = idMap.getProject().getProjectModel();
        for (TextLink aLinkArr : linkArr) {
            // Only model links are followed; other links are ignored.
            if (aLinkArr.modelLink) {
                ModelElement2 linkedElement;
                String linkedName = "";
                try {
                    app.link.ModelLink link = app.link.ModelLink.parse(aLinkArr.target);
                    linkedName = link.getPath();
                    // Trailing name parts equal to "$" are dropped one at a time until the last
                    // part is something else, so the element itself is looked up.
                    while ("$".equals(NameUtil.getLastPart(linkedName))) {
                        linkedName = NameUtil.removeLastPart(linkedName);
                    }
                    linkedElement = modelRepository.findElement(linkedName);
                    // Elements that cannot be modified are left out of the clone.
                    if (null != linkedElement && linkedElement.canModify()) {
                        cloneModelElement(linkedElement, project, elementRegistry, recursive, idMap, elementIdMap, elementMapping);
                    }
                } catch (Exception ex) {
                    Logger2.error("unable to locate " + aLinkArr.target);
                }
            }
        }
    }

    /**
     * Returns a copy of a user view for the target project, or else the target's
     * diagram that has the same id as the given view.
     */
    private ProjectView findOrCloneView(ProjectView view, Project target) {
        if (view instanceof UserView) {
            // The copy belongs to the target project and keeps the source view's id, content and
            // options.
            UserView copy = new UserView(target);
            copy.setId(view.getId());
            copy.setContent(((UserView) view).getContent());
            copy.setOptions(((UserView) view).getOptions());
            return copy;
        } else {
            // Other views are matched by id against every diagram in every group of the target.
            // The first match is returned, and null comes back when none matches.
            Iterator dgIterator = target.getDiagramSet().groupIterator();
            if (null != dgIterator) {
                while (dgIterator.hasNext()) {
                    DiagramGroup diagramGroup = (DiagramGroup)dgIterator.next();
                    Iterator diagramIterator = diagramGroup.diagramIterator();
                    if (null == diagramIterator) {
                        continue;
                    }
                    while (diagramIterator.hasNext()) {
                        Diagram diagram = (Diagram)diagramIterator.next();
                        if (diagram.getId().equals(view.getId())) {
                            return diagram;
                        }
                    }
                }
            }
        }
        return null;
    }
}
