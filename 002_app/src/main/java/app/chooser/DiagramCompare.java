/*
 * Compares a teamwork project's model between a chosen revision and the latest one and reports
 * what changed, per element and per diagram. compare downloads the base project file and the diff
 * files of later revisions, merges the diffs into one ChangeInfo, opens both project files and
 * converts the merged info into Change objects. collectElementChange records added and removed
 * diagrams, and collectChange records element changes and links each one into the diagrams that
 * hold it. resolveValue then makes the raw detail values readable, and buildPath supplies dotted
 * names and applies the Model-scope filter by throwing SkipException.
 */
package app.chooser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.compare.ChangeType;
import app.compare.CompareOptions;
import app.compare.CompareResult;
import app.compare.CompareScope;
import app.compare.DiagramChange;
import app.compare.ElementChange;
import app.compare.PropertyChange;
import app.diff.Change;
import app.diff.ChildDiff;
import app.diff.ChildrenChangeSet;
import app.diff.CollectionChangeSet;
import app.diff.CollectionValueChange;
import app.diff.DiagramAddition;
import app.diff.DiagramDiff;
import app.diff.DiagramRemoval;
import app.diff.ElementAddition;
import app.diff.ElementDiff;
import app.diff.ElementRemoval;
import app.diff.ElementUpdate;
import app.diff.ParentChange;
import app.diff.PropertyChangeSet;
import app.diff.PropertyValueChange;
import app.history.ChangeInfo;
import app.history.RevisionEntry;
import app.io.DiffFiles;
import app.io.ModelDataUtil;
import app.io.TempFiles;
import app.util.Logger2;
import app.meta.EnumLabels;
import app.id.ElementId;
import app.node.Node;
import app.node.NodeValue;
import app.parser.NodeParser;
import app.parser.ParseException;
import app.project.Project;
import app.remote.ModelLocator;
import app.repository.ChangeConverter;
import app.repository.ProjectService;
import app.store.DiagramRecord;
import app.store.ElementRecord;
import app.storage.ExtensionEntry;
import app.storage.ModelContext;

public class DiagramCompare {
    
    private ProjectService repository;
    private Project projectLocator;
    
    public DiagramCompare(final Project locator, final ProjectService archive) {
        this.projectLocator = locator;
        this.repository = archive;
    }
    
    /**
     * Returns null when the repository has no model for the project or the converter yields no
     * change list. The "from" side is downloaded. The "to" side is the working file ProjectService
     * finds for the model's path, or else the latest revision downloaded. Diagram scope keeps only
     * elements inside the listed diagrams, and Model scope keeps only elements whose parent chain
     * has a record with a listed model id.
     */
    public CompareResult compare(final CompareOptions options) {
        ModelLocator mainModel = repository.findModel(projectLocator);
        if (mainModel == null) {
            return null;
        }
        
        int fromVersion = options.getFromRevision();
        int toVersion = mainModel.getLatestRevision();

        List versions = new ArrayList();
        
        RevisionEntry[] entries = (RevisionEntry[]) repository.getRevisions(mainModel, 
                (Integer) null).getResult();
        
        // Keeps each revision from fromVersion to the latest inclusive, in the order the
        // repository returns them; with from 3 and latest 5, revisions 3, 4 and 5 are kept.
        for (RevisionEntry entry : entries) {
            int version = entry.getRevision();
            if (version >= fromVersion && version <= toVersion) {
                versions.add(Integer.valueOf(version));
            }
        }
        
        File folder = TempFiles.getFolder("twk_compare", true);
        
        // download "from" version
        File fromms = new File(folder, mainModel.getName() + ".v" + fromVersion + ".vpp");
        // File names combine the model name and the revision, so a model "Shop" at revision 3 is
        // fetched to "Shop.v3.vpp" in the temporary compare folder.
        repository.getFileTransfer().download(mainModel, fromms, "vpp", fromVersion);

        // use the local copy as "to" version, download it if missing
        File toms = ProjectService.getWorkingFile(new File(mainModel.getFilePath()));
        if (toms == null || !toms.exists()) {
            toms = new File(folder, mainModel.getName() + ".v" + toVersion + ".vpp");
            repository.getFileTransfer().download(mainModel, toms, "vpp", toVersion);
        }
        
        int msize = versions.size();
        List difs = new ArrayList();
        List mmhs = new ArrayList();
        // Index 0 is skipped: with kept revisions 3, 4 and 5 in that order, only the diffs of 4
        // and 5 are fetched.
        for (int i = 1; i < msize; i++) {
            Integer version = (Integer) versions.get(i);
            File dif = new File(folder, mainModel.getName() + ".v" + version + ".dif");
            repository.getFileTransfer().download(mainModel, dif, "dif", version);
            
            difs.add(dif);
            
            File mmh = null;
            // Both branches add exactly one entry to mmhs, null when the dif is complete, so difs
            // and mmhs stay index-aligned for the merge.
            if (dif.exists() && DiffFiles.isComplete(dif)) {
                // the dif needs no mmh
                mmhs.add(mmh);
            } else {
                mmh = new File(folder, mainModel.getName() + ".v" + version + ".mmh");
                repository.getFileTransfer().download(mainModel, mmh, "mmh", version);
                mmhs.add(mmh);
            }
        }

        // merge the diffs into 1, get the change list
        ChangeInfo info = new ChangeInfo();
        DiffFiles.merge((File[]) difs.toArray(new File[difs.size()]), 
                (File[]) mmhs.toArray(new File[mmhs.size()]),  
                info, false, null, null);

        // Each context is closed in its own finally block, so the from-model is closed even when
        // opening or using the to-model fails.
        final ModelContext fromms2 = ModelContext.open(fromms, true, false);

        try {
            final ModelContext toms2 = ModelContext.open(toms, true, false);

            try {
                // now we have entire change on project
                // first, get all "from" values of all the extensions 
                // for all objects that has changed
                String[] ids = info.getIds('U');
                // fromExs maps each element id to its extension value in the from-model. An id
                // absent there yields null below and is treated as having had no value.
                ExtensionEntry[] fromEntries = fromms2.getElements().findAll(ids);
                final Map fromExs = new HashMap();
                for (ExtensionEntry entry : fromEntries) {
                    fromExs.put(entry.getElementId(), entry.getValue());
                }
                ExtensionEntry[] toEntries = toms2.getElements().findAll(ids);

                // get all the object with name change - to know the "to" value of extension
                for (ExtensionEntry entry : toEntries) {
                    String newValue = entry.getValue();
                    String id = entry.getElementId();
                    String oldValue = (String) fromExs.get(id);

                    // Only ids that have an entry in the to-model are visited. An id gets an 'M'
                    // entry and its new value when the value differs: "A" to "B" is recorded, "A"
                    // to "A" is not, "A" to null is recorded with a null name, and null to null
                    // records nothing.
                    if (newValue == null) { // was removed
                        if (oldValue != null) {
                            info.addId('M', id);
                            info.putName(id, newValue);
                        }
                    } else if (!newValue.equals(oldValue)) {
                        info.addId('M', id);
                        info.putName(id, newValue);
                    }
                }

                
                // now we have both separated models with change info
                ChangeConverter converter = 
                    new ChangeConverter(repository);
                
                // A null list skips the whole collection step, and compare returns null after both
                // models are closed.
                List changes = converter.convert(info, fromms2, toms2, true);

                if (changes != null) {
                    final Map elements = new HashMap();
                    final Map changemap = new HashMap();

                    // Diagram additions and removals are gathered first, except in Diagram scope.
                    // With Model scope they are filtered by the option ids.
                    if (options.getScope() != CompareScope.Diagram) {
                        for (Change change : (List<Change>) changes) {
                            collectElementChange(change, changemap, toms2, (options.getScope() == CompareScope.Model) ? options.getIds() : null);
                        }
                    }

                    // Element changes are then gathered into elements, keyed by element id, and
                    // linked into the DiagramChange objects held in changemap.
                    for (Change change : (List<Change>) changes) {
                        collectChange(change, elements, changemap, fromms2, toms2, options);
                    }                        
                    
                    final ElementChange[] changeArray = 
                            (ElementChange[]) elements.values().toArray(new ElementChange[elements.values().size()]);
                    
                    // collect details after everything is collected
                    for (ElementChange change : changeArray) {
                        // Values are resolved only after both maps are complete, so an id that
                        // points at another changed element or diagram resolves to that same
                        // change object instead of a fresh NoChange entry.
                        List children = change.getDetails();
                        if (!children.isEmpty()) {
                            for (PropertyChange cd : (List<PropertyChange>) children) {
                                cd.setOldValue(
                                    resolveValue(change.getType(), cd.getName(), cd.getOldValue(), 
                                        elements, changemap, toms2));
                                cd.setNewValue(
                                    resolveValue(change.getType(), cd.getName(), cd.getNewValue(), 
                                        elements, changemap, toms2));
                            }
                        }
                    }

                    // In Diagram scope the element array is left null, and only diagram changes
                    // are returned.
                    return new CompareResult(
                            (options.getScope() != CompareScope.Diagram) ? changeArray : null,
                            (DiagramChange[]) changemap.values().toArray(new DiagramChange[changemap.values().size()]));
                    
                }
            } finally {
                toms2.close();
            }
        } finally {
            fromms2.close();
        }

        return null;
    }
    
    /**
     * Turns one ElementDiff into an ElementChange stored under its id in changes, which is the
     * element map, and adds it to each containing diagram in elements, which holds DiagramChange
     * objects keyed by diagram id. Any other kind of change is ignored. A SkipException from the
     * Model-scope path filter or from the Diagram-scope hit check drops the element before it is
     * stored.
     */
    private void collectChange(final Change change, 
            final Map<String, ElementChange> changes, final Map<String, DiagramChange> elements, 
            final ModelContext fromms2, 
            final ModelContext toms2, final CompareOptions options) {
        try {
            if (change instanceof ElementDiff) {
                final ElementDiff named = (ElementDiff) change;
                // An id already seen in an earlier change reuses its ElementChange, so several
                // changes to one element merge into one entry that holds all their details.
                ElementChange f = changes.get(named.getElementId());
                
                if (f == null) {
                    f = new ElementChange();
                    f.setId(named.getElementId());
                }
                
                // A removed element is looked up in the from-model for its path and diagrams;
                // every other change uses the to-model.
                final ModelContext bb = (change instanceof ElementRemoval) ?  fromms2 : toms2;
                f.setName(buildPath(named.getElementId(), 
                        bb, 
                        (options.getScope() == CompareScope.Model) ? options.getIds() : null));
                f.setType(named.getElementType());

                if (change instanceof ElementAddition) {
                    f.setChangeType(ChangeType.New);
                } else if (change instanceof ElementRemoval) {
                    f.setChangeType(ChangeType.Delete);
                } else if (change instanceof ElementUpdate) {
                    f.setChangeType(ChangeType.Update);
                    collectDetails((ElementUpdate) change, f, fromms2, toms2);
                } else if (change instanceof ParentChange) {
                    // A ParentChange sets no change type. It only adds a "Parent" detail, whose
                    // values resolveValue converts later.
                    PropertyChange cd = new PropertyChange();
                    cd.setName("Parent");
                    cd.setOldValue(((ParentChange) change).getOldParent());
                    cd.setNewValue(((ParentChange) change).getNewParent());
                    f.getDetails().add(cd);
                }

                // find diagrams containing the element
                int hit = 0;
                
                // Containing diagrams are read from the element record's parsed data. A
                // ParseException is logged and leaves the element with no hits.
                ElementRecord ul = bb.getElements().find(named.getElementId());
                if (ul != null) {
                    try {
                        String[] diagramIds = 
                            ModelDataUtil.getDiagramIds(NodeParser.parse(ul.getData()));
                        if (diagramIds != null) {
                            for (String diagramId : diagramIds) {
                                boolean isFound = false;
                                // In Diagram scope a diagram counts only when its id is one of the
                                // option ids; other scopes accept every containing diagram.
                                if (options.getScope() == CompareScope.Diagram) {
                                    String[] dids = options.getIds();
                                    for (String did : dids) {
                                        if (diagramId.equals(did)) {
                                            isFound = true;
                                            break;
                                        }
                                    }
                                } else {
                                    isFound = true;
                                }

                                if (isFound) {
                                    // A diagram already stored by collectElementChange, for
                                    // example as New, is reused and keeps its change type.
                                    // Otherwise an entry is built from the to-model's diagram
                                    // record. A diagram with no record there is neither stored nor
                                    // counted as a hit.
                                    DiagramChange ecx = elements.get(diagramId);
                                    if (ecx == null) {
                                        DiagramRecord ms = 
                                            toms2.getDiagrams().find(diagramId);

                                        if (ms != null) {
                                            ecx = new DiagramChange();
                                            ecx.setId(diagramId);
                                            ecx.setName(ms.getName());
                                            ecx.setType(ms.getType());

                                            // should show modelpath
                                            ecx.setPath(buildPath(ms.getParentId(), toms2, null));                        

                                            // the diagram counts as updated when one of its elements changes
                                            ecx.setChangeType(ChangeType.Update);

                                            elements.put(ecx.getId(), ecx);
                                        }
                                    }

                                    if (ecx != null) {
                                        // The contains check keeps an element from being listed
                                        // twice in one diagram when the diagram id occurs twice or
                                        // the element arrives through two changes.
                                        if (!ecx.getElements().contains(f)) {
                                            ecx.getElements().add(f);
                                        }
                                        hit++;
                                    } 
                                }
                            }
                        }
                    } catch (ParseException ex) {
                        Logger2.error(ex);
                    }
                }

                // In Diagram scope, an element found in none of the listed diagrams is dropped
                // here, before it reaches changes.
                if (options.getScope() == CompareScope.Diagram && hit == 0) {
                    throw new SkipException();
                }
                changes.put(f.getId(), f);
            }
        } catch (SkipException ex) {
            // ignore
        }
    }    

    /**
     * Adds detail entries to f for an updated element. The three checks are independent, so an
     * update that is at once a property, children and collection change set gets all three kinds
     * of details, in that order.
     */
    private void collectDetails(final Object obj, final ElementChange f, 
            final ModelContext fromms2, final ModelContext toms2) {
        // property value changes
        if (obj instanceof PropertyChangeSet) {
            final PropertyValueChange[] entries = 
                ((PropertyChangeSet) obj).getPropertyChanges();

            if (entries != null) {
                // Each changed property becomes one detail that carries the raw old and new
                // values; resolveValue makes them readable later.
                for (PropertyValueChange entry : entries) {
                    PropertyChange cd = new PropertyChange();

                    cd.setName(entry.getName());
                    cd.setOldValue(entry.getOldValue());
                    cd.setNewValue(entry.getNewValue());

                    f.getDetails().add(cd);
                }
            }
        }

        // diagram elements (contain all diagram elements)
        if (obj instanceof ChildrenChangeSet) {
            final ChildDiff[] children = 
                ((ChildrenChangeSet) obj).getChildChanges();

            // One "Children" detail holds the element's full child lists from both models, not
            // only the changed children, as ElementChange entries with id, name and type. A side
            // with no node children gets null.
            if (children != null && children.length > 0) {
                final PropertyChange details = new PropertyChange();
                details.setName("Children");
                f.getDetails().add(details);

                try {
                    final NodeValue de = NodeParser.parse(fromms2.getElements().find(f.getId()).getData()).getValue();

                    final NodeValue nee = NodeParser.parse(toms2.getElements()
                            .find(f.getId()).getData()).getValue();

                    List old = new ArrayList();
                    List nl = new ArrayList();

                    if (de != null && de.hasChildren()) {
                        for (Object child : de.getChildren()) {
                            if (child instanceof Node) {
                                final Node element = (Node) child;

                                final ElementChange cd = new ElementChange();

                                cd.setId(element.getId());
                                cd.setName(element.getName());
                                cd.setType(element.getType());

                                old.add(cd);
                            }
                        }
                    }

                    if (nee != null && nee.hasChildren()) {
                        for (Object child : nee.getChildren()) {
                            if (child instanceof Node) {
                                final Node element = (Node) child;

                                final Node cd = element;

                                final ElementChange nf = new ElementChange();
                                nf.setId(cd.getId());
                                nf.setName(cd.getName());
                                nf.setType(cd.getType());

                                nl.add(nf);
                            }
                        }
                    }

                    details.setOldValue(old.isEmpty() ? null : (ElementChange[]) old.toArray(new ElementChange[old.size()]));
                    details.setNewValue(nl.isEmpty() ? null : (ElementChange[]) nl.toArray(new ElementChange[nl.size()]));
                }
                catch (ParseException ex) {
                    Logger2.error(ex);
                }
            }
        }

        // collection values, including tagged values
        if (obj instanceof CollectionChangeSet) {
            final CollectionValueChange[] values = 
                    ((CollectionChangeSet) obj).getCollectionChanges();

            // Each collection change becomes a detail named after the collection. Only
            // "taggedValues" gets values filled in; any other collection is added with its name
            // alone and null old and new values.
            if (values != null && values.length > 0) {
                for (CollectionValueChange value : values) {
                    PropertyChange cd = new PropertyChange();
                    cd.setName(value.getName());

                    if ("taggedValues".equals(value.getName())) {
                        // The ChildDiff's id names the tagged-value node to read from each model's
                        // copy of the element. A side where that node is not found gives no
                        // entries.
                        final ChildDiff hn = (ChildDiff) value.getValue();

                        final Node ukb = 
                            ModelDataUtil.findNode(fromms2.getElements().find(f.getId()).getData(), hn.getId());

                        final NodeValue ukv = (ukb == null) ? null : ukb.getValue();

                        final Node lkb = ModelDataUtil.findNode(toms2.getElements().find(f.getId()).getData(), hn.getId());                    

                        final NodeValue lkv = (lkb == null) ? null : lkb.getValue();                    

                        List old = new ArrayList();
                        List nl = new ArrayList();

                        if (ukv != null && ukv.hasChildren()) {
                            for (Object child : ukv.getChildren()) {
                                if (child instanceof Node) {
                                    final Node nm = (Node) child;
                                    // Each tagged value is shown as its name plus ": " and the
                                    // text of its value_string child when that child exists: for
                                    // example "status: done", or just "status" without it.
                                    final NodeValue nde = nm.getChild("value_string");
                                    old.add(nm.getName() + (nde == null ? "" : (": " + nde.getText())));
                                }
                            }
                        }

                        if (lkv != null && lkv.hasChildren()) {
                            for (Object child : lkv.getChildren()) {
                                if (child instanceof Node) {
                                    final Node nm = (Node) child;
                                    final NodeValue nde = nm.getChild("value_string");
                                    nl.add(nm.getName() + (nde == null ? "" : (": " + nde.getText())));
                                }
                            }
                        }

                        cd.setOldValue(old.isEmpty() ? null : (String[]) old.toArray(new String[old.size()]));
                        cd.setNewValue(nl.isEmpty() ? null : (String[]) nl.toArray(new String[nl.size()]));
                    }
                    
                    f.getDetails().add(cd);
                }
            }
        }
    }
    
    /**
     * Makes a raw detail value readable. Arrays are resolved item by item into a new Object array.
     * Element ids, including string values of the "_subDiagrams" field, become the change already
     * collected for that id, or else a NoChange ElementChange or DiagramChange built from the
     * model, or null when the model knows neither. Nodes become their name or the translated
     * "<unnamed>", numbers become an enum label for the metaclass and field when one exists, and
     * anything else is returned unchanged.
     */
    private Object resolveValue(final String metaclass, final String fieldId, Object value, 
            final Map<String, ElementChange> changes, final Map<String, DiagramChange> elements, 
            final ModelContext model) {
        if (value == null) {
            return null;
        }
        
        if (value instanceof Object[]) {
            // resolve each item of the array
            
            Object[] newarr = null;
            Object[] oldarr = (Object[]) value;
            newarr = new Object[oldarr.length];
            for (int i = 0; i < newarr.length; i++) {
                newarr[i] = resolveValue(metaclass, fieldId, oldarr[i], changes, elements, model);
            }
            
            return newarr;
        }
        
        // typecast for subdiagram
        if ("_subDiagrams".equals(fieldId) && 
                value instanceof String) {
            value = new ElementId((String) value);
        }
            
        if (value instanceof ElementId) {
            final String id = ((ElementId) value).getId();
            
            // Changes already collected come first, the element map before the diagram map, so a
            // detail that points at a changed element shows that element's own change entry.
            ElementChange ret = changes.get(id);
            if (ret != null) {
                return ret;
            }
            
            // find in elements
            DiagramChange ret2 = elements.get(id);
            if (ret2 != null) {
                return ret2;
            }
            
            final ElementRecord ul = model.getElements().find(id);

            if (ul != null) {
                ElementChange ret3 = new ElementChange();
                ret3.setId(id);
                try {
                    ret3.setName(buildPath(id, model, null));
                } catch (SkipException s) {  // cannot happen without a filter
                    Logger2.error(s);
                }
                ret3.setType(ul.getType());
                ret3.setChangeType(ChangeType.NoChange);
                return ret3;
            }
            
            final DiagramRecord ms =
                    model.getDiagrams().find(id);
            
            if (ms != null) {
                ret2 = new DiagramChange();
                ret2.setId(ms.getId());
                ret2.setName(ms.getName());
                ret2.setType(ms.getType());
                
                try {
                    ret2.setPath(buildPath(ms.getParentId(), model, null));
                } catch (SkipException s) { // cannot happen without a filter
                    Logger2.error(s);
                }
                
                ret2.setChangeType(ChangeType.NoChange);
                
                return ret2;
            }
            
            return null;
        } else if (value instanceof Node) {
            String key = 
                ((Node) value).getName();
            
            if (key == null || key.length() == 0) {
                key = app.i18n.Messages.get("<unnamed>");
            }
            
            return key;
        } else if (value instanceof Number) {
            String ret = 
                EnumLabels.getLabel(metaclass, fieldId, 
                        ((Number) value).intValue());
            
            if (ret != null) {
                return ret;
            }
        }
        
        return value;
    }
    
    /**
     * Records each diagram addition or removal as a DiagramChange in elements, which holds
     * diagrams keyed by id; other changes are ignored. When did holds ids and the diagram's record
     * is found, a diagram with no parent id is skipped, and one whose parent chain matches none of
     * the ids is skipped through buildPath. A diagram with no record in the model gets no path and
     * is kept whatever the filter.
     */
    private void collectElementChange(final Change change, 
            final Map<String, DiagramChange> elements, final ModelContext model, 
            final String[] did) {
        try {
            if (change instanceof DiagramAddition || change instanceof DiagramRemoval) {
                final DiagramDiff named = (DiagramDiff) change;
                DiagramChange eml = new DiagramChange();
                eml.setId(named.getDiagramId());
                eml.setType(named.getDiagramType());
                eml.setName(named.getDiagramName());
                
                final DiagramRecord ms =
                        model.getDiagrams().find(named.getDiagramId());
                
                boolean canInclude = false;
                if (ms != null) {
                    // path should be from diagram as well
                    if (ms.getParentId() == null) {
                        if (did != null) {
                            // only diagram that's not under diagram tree
                            throw new SkipException();
                        }
                    } else {
                        canInclude = true;
                    }
                    
                    // pathname
                    if (canInclude) {
                        eml.setPath(
                            buildPath(ms.getParentId(), model, did));
                    }
                }
                
                if (change instanceof DiagramAddition) {
                    eml.setChangeType(ChangeType.New);
                } else if (change instanceof DiagramRemoval) {
                    eml.setChangeType(ChangeType.Delete);
                }
                
                // This line is reached only when no SkipException was thrown above, so skipped
                // diagrams never enter the map.
                elements.put(eml.getId(), eml);
            }
        } catch (SkipException ex) {
            // ignore
        }
    }
    
    /**
     * Builds a dotted path by walking from id up through parent ids and putting each record's name
     * in front, so "Order" under "Sales" under a root "Model" gives "Model.Sales.Order". The walk
     * stops at a record without a parent or at a parent id with no record. With did null it never
     * throws; otherwise it throws SkipException unless some record on the walk has its model id in
     * did. An id with no record gives an empty string, or SkipException when did is given.
     */
    private String buildPath(final String id, 
            final ModelContext model, final String[] did) throws SkipException {
        if (id == null) {
            return null;
        }
        
        final StringBuffer sb = 
                new StringBuffer();
        boolean include = did == null;
        
        String cid = id;
        
        // pathname
        ElementRecord ul = model.getElements().find(cid);
        while (ul != null) {
            if (!include) {
                if (did != null) {
                    for (String id2 : did) {
                        if (id2.equals(ul.getModelId())) {
                            include = true;
                            break;
                        }
                    }
                }
            }
            
            if (sb.length() > 0) {
                sb.insert(0, ".");
            }
            String str = ul.getName();
            
            // return meaningful name instead of null
            if (str == null || str.length() == 0) {
                str = app.i18n.Messages.get("<unnamed>");
            }
            
            sb.insert(0, str);
            
            if (ul.getParentId() == null) {
                break;
            }
            
            // get next (parent)
            cid = ul.getParentId();
            ul = model.getElements().find(cid);
        }
        
        if (!include) {
            throw new SkipException();
        }
        
        return sb.toString();
    }    
}
