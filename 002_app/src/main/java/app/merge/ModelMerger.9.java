package app.merge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import app.workitem.DiagramSettings;
import app.workitem.SettingsLookup;
import app.workitem.ShapeModelSupport;
import app.model.AbstractRelationshipEndBase;
import app.model.CompositeElement;
import app.model.DiagramOwner;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ElementRegistry;
import app.workitem.transit.HtmlText;
import app.workitem.transit.IdMap;
import app.model.Item;
import app.model.ItemList;
import app.workitem.transit.ModelElement2;
import app.model.ModelReference;
import app.workitem.transit.ModelRepository;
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
import app.workitem.transit.TicketedElement;
import app.project.Project;
import app.diagram.ChildContainer;
import app.diagram.ChildElement;
import app.diagram.DeployedObject;
import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramGroup;
import app.diagram.DiagramModel;
import app.diagram.Folder;
import app.diagram.FolderMember;
import app.diagram.Lane;
import app.diagram.UseCaseDocument;
import app.diagram.element.DiagramReference;
import app.diagram.element.HtmlShape;
import app.diagram.element.LinkShape;
import app.diagram.element.StencilShape;
import app.util.Logger2;
import app.link.LinkParser;
import app.link.ModelLink;
import app.link.TextLink;
import app.text.TextFormatter;
import app.naming.NameUtil;
import app.filter.ProjectListener;
import app.view.UserView;
import app.view.View;

// Copies diagram elements and model elements into a target project and walks their
// related model pieces, collecting the references and files they need.
public class ModelMerger {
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
        DiagramElement2 clonedDiagramElement = diagram.getElement(elementId);
        // The registry is suspended for the whole copy. Its earlier state is restored in the
        // finally block, so nested calls and exceptions leave it as the caller had it.
        boolean wasSuspended = elementRegistry.isSuspended();
        elementRegistry.setSuspended(true);
        try {
            if (clonedDiagramElement == null) {
                clonedDiagramElement = diagramElement2.copy(idMap, modelRepository);
                clonedDiagramElement.setLayout(diagramElement2.getLayout());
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
                                HtmlText.resourceName(diagramElement2.getId(),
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
                    modelElement = copyModelElement(sourceProject, targetProject, elementRegistry, referenceIdList, vector, idMap, modelElement, true, map, elementMapping);
                } else if (diagramElement2 instanceof ProjectListener) {
                    ProjectListener filterDiagramElement = (ProjectListener)diagramElement2;
                    String referencedId = filterDiagramElement.getSourceId();
                    copyModelElement(sourceProject, targetProject, elementRegistry, referenceIdList, vector, idMap,
                            idMap.getProject().getProjectModel().getElement(referencedId), true, map, elementMapping);
                    referencedId = filterDiagramElement.getTargetId();
                    copyModelElement(sourceProject, targetProject, elementRegistry, referenceIdList, vector, idMap,
                            idMap.getProject().getProjectModel().getElement(referencedId), true, map, elementMapping);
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
                    referenceIdList.add(HtmlText.resourceName(modelElement.getId(),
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
                    for (Iterator childIterator = container2.childIterator();
                         childIterator.hasNext();) {
                        DiagramElement2 child = (DiagramElement2)childIterator.next();
                        childContainer1.addChild(
                                (ChildElement)copyDiagramElement(child,
                                        sourceProject, targetProject, elementRegistry, diagram, referenceIdList, vector, modelRepository, idMap, map, elementMapping));
                    }
                }
                if (diagramElement2 instanceof ChildElement) {
                    ChildElement childElement = (ChildElement)diagramElement2;
                    Folder folder = childElement.getFolder();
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
    final ModelElement2 copyModelElement(Project sourceProject,
                          Project targetProject, ElementRegistry elementRegistry, ArrayList newObjectIds, ArrayList vector, IdMap idMap, ModelElement2 model, boolean override, Map<String, ModelElement2> map, ElementMapping elementMapping) {
        // The owned diagram is copied before the owner is cloned.
        if (model instanceof DiagramOwner) {
            DiagramModel sequenceModel = ((DiagramOwner)model).getDiagramModel(false);
            if (null != sequenceModel) {
                copyDiagram(sequenceModel, sourceProject, elementRegistry,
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
                diagramId = DiagramReference.toFileName(diagramId);
                vector.add(diagramId);
            }
        } else if ("BPSubProcess".equals(modelType)) {
            String diagramId = model.getModelPropertyAsString("diagramId");
            if (null != diagramId) {
                diagramId = DiagramReference.toFileName(diagramId);
                vector.add(diagramId);
            }
        } else if ("UseCase".equals(modelType)) {
            ModelElement2 useCaseDescription =
                    model.getModelPropertyAsCompositeMetaModelElement(
                            "UseCaseDescription");
            if (useCaseDescription != null) {
                newObjectIds.add(UseCaseDocument.fileNameFor(useCaseDescription.getId()));
            }
            ElementCollection alternativeUseCases =
                    model.getModelPropertyAsCompositeMetaModelElementCollection(
                            "alternativeUseCaseDescriptions");
            // Each alternative description adds its own document name, in addition to the main
            // description.
            if (alternativeUseCases != null &&
                    alternativeUseCases.metaModelElementCount() > 0) {
                for (Iterator ucIterator =
                     alternativeUseCases.metaModelElementIterator();
                     ucIterator.hasNext();) {
                    useCaseDescription =
                            (ModelElement2)ucIterator.next();
                    newObjectIds.add(UseCaseDocument.fileNameFor(useCaseDescription.getId()));
                }
            }
        }
        DiagramSettings[] intSettings = SettingsLookup.getSettings(model);
        for (int i = 0; i < intSettings.length; i++) {
            // Only settings of kind 0 contribute their value as a reference.
            if (0 == intSettings[i].getKind()) {
                newObjectIds.add(intSettings[i].getValue());
            }
        }
        // Added for every element, whether or not it has documentation.
        newObjectIds.add(HtmlText.resourceName(modelId, "documentation"));
        return model;
    }

    /**
     * Rebuilds the folder chain by name in the target diagram. Parents are created only when a new
     * folder is made. A folder that already exists is returned without checking its parents.
     */
    private Folder getOrCreateFolder(Folder sourceFolder, Diagram diagram) {
        String name = sourceFolder.getName();
        Folder folder = diagram.getFolder(name);
        if (null == folder) {
            folder = new Folder();
            folder.setName(name);
            diagram.addFolder(folder);
            sourceFolder = sourceFolder.getParentFolder();
            if (null != sourceFolder) {
                sourceFolder = getOrCreateFolder(sourceFolder, diagram);
                sourceFolder.addMember((FolderMember)folder);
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
        ParentElement parentElement;
        ModelElement2 clonedElement;
        // As in copyDiagramElement, the registry's earlier suspended state is restored even if
        // cloning throws.
        boolean registered = elementRegistry.isSuspended();
        elementRegistry.setSuspended(true);
        try {
            // An element the target project already holds under the same id is reused as it is.
            // Its references are not cleared, and the id mapping is not consulted.
            clonedElement = project.getProjectModel().getElementById(modelElement2Parent.getId());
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
                    ModelLink link = ModelLink.parse(aLinkArr.target);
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
    private View findOrCloneView(View view, Project target) {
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
