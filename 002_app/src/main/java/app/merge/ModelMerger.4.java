package app.merge;

import app.diagram.ChildElement;
import app.diagram.DeleteHandler;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement2;
import app.diagram.DiagramFolder;
import app.diagram.DiagramGroup;
import app.diagram.DiagramHolder;
import app.diagram.DiagramUtils;
import app.diagram.Diagram;
import app.diagram.FolderChild;
import app.diagram.ResourceElement;
import app.diagram.ResultHolder;
import app.diagram.element.DiagramReference;
import app.diagram.element.LinkShape;
import app.util.Logger2;
import app.naming.PatternCompiler;
import app.paths.IconPaths;
import app.paths.StencilPaths;
import app.paths.StylePaths;
import app.project.Project;
import app.storage.ProjectFile;
import app.storage.ProjectFiles;
import app.workitem.transit.DiagramOptions;
import app.workitem.transit.Environment;
import app.workitem.transit.HtmlText;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelElement3;
import app.workitem.transit.ModelProperty;
import app.workitem.transit.ModelProperty2;
import app.workitem.transit.ModelRelationship;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ModelView;
import app.workitem.transit.RelationshipEnd;
import app.workitem.transit.ValueReferenceProperty;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import app.xml.XmlParser;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class ModelMerger {
    /**
     * Set once any diagram element has been added to a target diagram.
     */
    private boolean copiedAny;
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
                    ProjectFile copyTargetFile = targetProjectFiles.createFile(pathName);
                    InputStream is = sourceFile.openInputStream();
                    OutputStream os = copyTargetFile.openOutputStream();
                    byte[] buffer = new byte[1024];
                    int n = is.read(buffer);
                    while (n > 0) {
                        os.write(buffer, 0, n);
                        n = is.read(buffer);
                    }
                    os.close();
                    result = true;
                } else if (sourceFile == null || targetFile == null) {
                    result = false;
                } else {
                    boolean modified = false;
                    XmlParser parser2 = new XmlParser();
                    XmlParser targetParser2 = new XmlParser();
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
                            tVprItems.getChildren("VprItem");
                        while (vpIt.hasNext()) {
                            XmlElement vprItem = (XmlElement)vpIt.next();
                            String path = vprItem.getAttribute("path");
                            paths.add(path);
                        }
                        vpIt =
                                vprItems.getChildren("VprItem");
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
                        targetParser2.write(os);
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
        Iterator groups = target.getDiagramSet().groups();
        while (groups.hasNext()) {
            DiagramGroup dg = (DiagramGroup)groups.next();
            Iterator diagrams = dg.getDiagrams();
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
            target.getDiagramSet().getGroup("TextualAnalysis").getDiagrams();
        if (textualAnalysisDiagrams != null) {
            while (textualAnalysisDiagrams.hasNext()) {
                // These are added without the contains check, so a TextualAnalysis diagram already
                // collected above appears twice. The target must have a TextualAnalysis group.
                touched.add(textualAnalysisDiagrams.next());
            }
        }
        Diagram[] affected = (Diagram[])touched.toArray(new Diagram[touched.size()]);
        return affected;
    }

    /**
     * Incoming references to data types are pointed at the target's DataType with the same name.
     * Incoming DataType elements themselves are not changed.
     */
    private void relinkDataTypeReferences(ModelRepository target,
                                          Hashtable incomingByTarget) {
        Iterator dataTypes = target.findAllOfType("DataType");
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
                                if (value != relinkTo) {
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
                    String nicknameType = formal.getNicknameType();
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
                int nameScope = e2.getAllowDuplicateName();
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
                        found = target.findElement(type, next);
                    } else {
                        found = target.findScopedElement(type, next);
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
                            found = target.findElement(type, next);
                        } else {
                            found = target.findScopedElement(type, next);
                        }
                    }
                    if (match) {
                        e2.setName(next);
                    }
                }
            }
        }
    }

    private ModelElement3 findNicknamedElement(ModelRepository target, String nicknameType,
                                               String nick) {
        ModelElement3 result = null;
        ModelElement2 found = ModelProperty2.findNamed(target, nick, nicknameType);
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
                        if (!targetElement.isReadOnly() &&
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
                                targetModelElement.modelViewIterator();
                            if (modelViewIterator != null) {
                                while (verified && modelViewIterator.hasNext()) {
                                    ModelView view =
                                        (ModelView)modelViewIterator.next();
                                    String viewId = view.getViewId();
                                    verified =
                                            mapping.getIndex().incoming.containsKey(viewId);
                                }
                            }
                            if (verified) {
                                // all model view ids must be in incoming.
                                targetModelElement.setMasterModelViewId(id);
                            }
                        }
                        child.bindModelElement(targetModelElement);
                    }
                }
                mapping.register(child);
                toDiagram.addElement(child);
                copiedAny = true;
                if (child instanceof ChildElement) {
                    ChildElement childChild = (ChildElement)child;
                    DiagramElement2 owner = childChild.getOwnerElement();
                    if (owner != null) {
                        DiagramElement2 targetOwner =
                            (DiagramElement2)mapping.getIndex().existing.get(owner.getId());
                        if (targetOwner != null) {
                            // Suppression is switched off only around the child wiring and is
                            // restored in finally, even when addChild throws.
                            boolean b = Environment.isSuppressed();
                            Environment.setSuppressed(false);
                            try {
                                targetOwner.addChild(childChild);
                            } finally {
                                Environment.setSuppressed(b);
                            }
                        }
                    }
                }
                ChildElement[] children = child.getChildren();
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
                                child.addChild((ChildElement)targetChild);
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
                    ChildElement sourceChild = deployed.getSourceChild();
                    if (sourceChild != null) {
                        ChildElement targetSource =
                            (ChildElement)mapping.getIndex().existing.get(sourceChild.getId());
                        if (targetSource != null) {
                            deployed.setSourceChild(targetSource);
                        }
                    }
                    ChildElement targetChild = deployed.getTargetChild();
                    if (targetChild != null) {
                        ChildElement deployedTo =
                            (ChildElement)mapping.getIndex().existing.get(targetChild.getId());
                        if (deployedTo != null) {
                            deployed.setTargetChild(deployedTo);
                        }
                    }
                    // delete the element when the source end has a relationship coming from the target end
                    ModelElement2 deployedElement = deployed.getModelElement();
                    if (deployedElement instanceof ModelRelationship) {
                        ModelRelationship mr = (ModelRelationship)deployedElement;
                        RelationshipEnd sourceEnd = mr.getSource();
                        RelationshipEnd targetEnd = mr.getTarget();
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
                                    if (mr2.getSource() == targetEnd) {
                                        match = true;
                                        boolean before2 = DiagramOptions.isSkipValidation();
                                        DiagramOptions.setSkipValidation(true);
                                        try {
                                            child.applyDelete(deleteHandler);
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
        Iterator groups = source.getDiagramSet().groups();
        if (groups != null) {
            TransformHandler mergeEngine = TransformHandler.getInstance();
            DiagramHolder diagrams = target.getDiagramSet();
            while (groups.hasNext()) {
                DiagramGroup dg = (DiagramGroup)groups.next();
                String key = dg.getKind();
                if (DiagramUtils.matches(key, false)) {
                    Iterator nested = dg.getDiagrams();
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
                                    Diagram.resolveName(diagram.getLabel(), diagrams.getGroup(diagram.getOwnerKey()));
                                if (name != null) {
                                    diagram.setLabel(name);
                                }
                                deleteDiagrams.getMapping().register(diagram);

                                // hook diagram into target project

                                diagrams.addDiagram(diagram);

                                target.getChangeTracker().record(diagram);

                                // A new diagram brings its documentation, stencil, icon and style
                                // files, its reference folder and its shape files. An existing
                                // diagram brings none of these.
                                copyFile(targetFiles, sourceFiles,
                                         HtmlText.getDocumentPath(diagram.getId(), "documentation"));
                                copyFile(targetFiles, sourceFiles,
                                         StencilPaths.getPath(diagram));
                                copyFile(targetFiles, sourceFiles,
                                         IconPaths.getPath(diagram));
                                copyFile(targetFiles, sourceFiles,
                                         StylePaths.getPath(diagram));
                                copyFolder(targetFiles, sourceFiles,
                                           DiagramReference.forId(diagramId));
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
                                target.getChangeTracker().record(target_d);
                            }
                            // if element is a resourceElement then copy related files.
                            if (diagram instanceof ResourceElement) {
                                // Report files of resource elements are copied for both new and
                                // existing diagrams.
                                ProjectFile[] files =
                                    source.getConfig().getFilesFor(reportPath(diagram));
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
        Enumeration keys = mapping.getIndex().pending.keys();
        if (keys != null) {
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                // Every key of pending is an alias string, and mergeBranch runs once per alias.
                String alias = (String)key;
                mergeBranch(target, merger, dupFilter, repositoryChangeCount, project,
                            newProject, mapping, alias);
            }
        }
    }

}
