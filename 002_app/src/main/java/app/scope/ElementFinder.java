/*
 * Collects the model elements a grid should list, each wrapped as an ElementEntry paired with the
 * project it came from. findElementsForGridMode dispatches: explicit grid items win, otherwise an
 * integer mode picks one static search strategy. Most strategies walk elements of the grid's model
 * types across every repository that GridDiagramUtil.getProjectsInScope returns, then filter by
 * diagram presence, DiagramPart contents, the "labels" references of glossary concepts, parent
 * chains or named diagrams. Each search builds its own LabelCache so a ModelLookup is created once
 * per project base name. The class also queues the three scope dialogs on the Swing event thread,
 * raising a BusyState flag that each task lowers when its dialog returns.
 */
package app.scope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import app.diagram.Diagram;
import app.diagram.DiagramElement2;
import app.diagram.DiagramHolder;
import app.diagram.DiagramPart;
import app.diagram.GridContract;
import app.filter.GridPanel;
import app.lookup.ModelLookup;
import app.naming.NameUtil;
import app.project.Project;
import app.id.ElementId;
import app.properties.PropertySet;
import app.property.PropertyValue;
import app.workitem.GridDiagramUtil;
import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ColorizedProxy;
import app.workitem.transit.ConceptProxy;
import app.workitem.transit.ContainerModel;
import app.workitem.transit.DataTable;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.MetaModelProxy;
import app.workitem.transit.MetaModelReference;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

public class ElementFinder  {
    /**
     * Takes the grid and project from the panel; mode, scope and argument come from the caller
     * unchanged.
     */
    public ElementEntry[] findElementsForView(GridPanel gp, int mode, boolean scope, String[] argument) {
        return findElementsForGridMode(gp.getGrid(), gp.getProject(), mode, scope, argument);
    }

    /**
     * Passes the grid's row count as the mode, its filtered flag as scope and its scope values as
     * argument; for example a row count of 2 selects the relation search, and any count outside 0
     * to 8 ends in the name search.
     */
    public ElementEntry[] findElementsForGrid(GridContract grid, Project context) {
        return findElementsForGridMode(grid, context, grid.getRowCount(), grid.isFiltered(), grid.getScopeValues());
    }

    // Explicit items on the grid take precedence; otherwise the mode selects the search strategy.
    public ElementEntry[] findElementsForGridMode(GridContract grid, Project context, int mode, boolean scope, String[] argument) {
        // A non-null explicit array, even an empty one, is returned as entries and the mode is
        // ignored; an empty array gives an empty result.
        ModelElement2[] explicits = grid.getBnqItems();
        if (explicits != null) {
            int count = explicits.length;
            ElementEntry[] result = new ElementEntry[count];
            for (int i = 0; i < count; i++) {
                result[i] = new ElementEntry(explicits[i], context);
            }
            return result;
        }
        String[] elementTypes = grid.getModelTypes();
        switch (mode) {
            case 0:
                return findElementsByName(elementTypes, context, scope);
            case 1:
                // Modes 1 and 3 break out to the name search at the end when the argument is null
                // or empty or the strategy returns null.
                if (argument != null && argument.length > 0) {
                    ElementEntry[] result = findDescendantElements(elementTypes, context, argument, scope);
                    if (result != null) {
                        return result;
                    }
                }
                break;
            case 2:
                return findElementsWithRelations(elementTypes, context, scope);
            case 3:
                if (argument != null && argument.length > 0) {
                    ElementEntry[] result = findElementsByRelationTypes(elementTypes, context, argument, scope);
                    if (result != null) {
                        return result;
                    }
                }
                break;
            case 4:
                return findElementsMatchingGlossary(elementTypes, context, scope);
            case 5:
                // Mode 5 returns the strategy's result directly, so it yields null when no label
                // names resolve for glossary-only types.
                if (argument != null && argument.length > 0) {
                    return findElementsWithLabels(elementTypes, context, argument, scope);
                }
                break;
            case 6:
                return findElementsUnfiltered(elementTypes, context, scope);
            case 7:
                return findElementsExcludingGlossary(elementTypes, context, scope);
            case 8:
                return findElementsNotGlossary(elementTypes, context, scope);
        }
        // Reached by modes 1, 3 and 5 after a break and by any unknown mode value.
        return findElementsByName(elementTypes, context, scope);
    }

    /**
     * Takes every element of the given types from each scoped repository with no further filter,
     * in repository order and then iterator order; findElementsUnfiltered gathers the same list.
     */
    public static ElementEntry[] findElementsByName(String[] types, Project context, boolean scope) {
        Collection results = new ArrayList();
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        int index = 0;
        Iterator elements;
        for (index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            scopeContext = scopeProject.getProject();
            elements = scopeProject.iterateByType(types);
            while (elements.hasNext()) {
                MetaModelProxy element = (MetaModelProxy) elements.next();
                results.add(new ElementEntry(element, scopeContext));
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * Lists elements that appear on some diagram of any scoped project, then adds type-matching
     * contents of this repository's DiagramParts that were not already listed.
     */
    public static ElementEntry[] findElementsWithRelations(String[] types, Project context, boolean scope) {
        Collection results = new ArrayList();
        Collection coveredIds = new ArrayList();
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        Diagram[] diagrams = null;
        DiagramPart partView = null;
        LabelCache cache = new LabelCache();
        for (int index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            scopeContext = scopeProject.getProject();
            diagrams = scopeContext.getDiagramSet().getDiagrams();
            // A repository with no diagrams is skipped entirely, so none of its elements are
            // listed even if diagrams elsewhere show them.
            if (diagrams == null || diagrams.length == 0) {
                continue;
            }
            Iterator elements = scopeProject.iterateByType(types);
            while (elements.hasNext()) {
                MetaModelProxy element = (MetaModelProxy) elements.next();
                // isInScope scans every diagram of every scoped project for each element, so the
                // cost grows with elements times diagrams.
                if (isInScope(element, context, scope, cache)) {
                    results.add(new ElementEntry(element, scopeContext));
                    // coveredIds keeps the added elements so part contents already listed are not
                    // added a second time; the check relies on the elements' equals.
                    coveredIds.add(element);
                }
            }
            for (int ii = 0; ii < diagrams.length; ++ii) {
                if (diagrams[ii] instanceof DiagramPart) {
                    partView = (DiagramPart) diagrams[ii];
                    // Only parts whose findPart(false, repository) returns a table contribute
                    // contents; the others are skipped.
                    if (partView.findPart(false, diagrams[ii].getModelRepository()) == null) {
                        continue;
                    }
                    // filterByTypes keeps the part contents of the grid's types; a null result
                    // means none contribute.
                    ModelElement2[] relations = ArrayUtil.filterByTypes(partView.getContents(), types, null);
                    if (relations != null) {
                        int count = relations.length;
                        for (int relationIndex = 0; relationIndex < count; ++relationIndex) {
                            if (!coveredIds.contains(relations[relationIndex])) {
                                results.add(new ElementEntry(relations[relationIndex], scopeContext));
                                coveredIds.add(relations[relationIndex]);
                            }
                        }
                    }
                }
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * Lists elements that are neither among this repository's DiagramPart contents nor found on
     * any diagram by isInScope, which is roughly the complement of findElementsWithRelations.
     * Unlike that method, a repository with no diagrams still contributes all its elements of the
     * types.
     */
    public static ElementEntry[] findElementsExcludingGlossary(String[] types, Project context, boolean scope) {
        Collection results = new ArrayList();
        LabelCache cache = new LabelCache();
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        Diagram[] diagrams = null;
        DiagramPart partView = null;
        Collection filterElements = null;
        ModelElement2[] relations = null;
        for (int index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            scopeContext = scopeProject.getProject();
            // Rebuilt for each repository, so part contents only exclude elements during their own
            // repository's pass.
            filterElements = new ArrayList();
            diagrams = scopeContext.getDiagramSet().getDiagrams();
            if (diagrams != null) {
                for (int ii = 0; ii < diagrams.length; ++ii) {
                    if (diagrams[ii] instanceof DiagramPart) {
                        partView = (DiagramPart) diagrams[ii];
                        if (partView.findPart(false, diagrams[ii].getModelRepository()) == null) {
                            continue;
                        }
                        relations = ArrayUtil.filterByTypes(partView.getContents(), types, null);
                        if (relations == null) {
                            continue;
                        }
                        int count = relations.length;
                        for (int relationIndex = 0; relationIndex < count; ++relationIndex) {
                            filterElements.add(relations[relationIndex]);
                        }
                    }
                }
            }
            Iterator elements = scopeProject.iterateByType(types);
            while (elements.hasNext()) {
                MetaModelProxy element = (MetaModelProxy) elements.next();
                if (filterElements.contains(element) || isInScope(element, context, scope, cache)) {
                    continue;
                }
                results.add(new ElementEntry(element, scopeContext));
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * Returns elements of the given types that have any ancestor whose id is among the root ids;
     * null only when no roots are given. Roots are normalized with NameUtil before matching.
     */
    public static ElementEntry[] findDescendantElements(String[] types, Project context, String[] rootIds, boolean scope) {
        if (rootIds == null || rootIds.length == 0) {
            return null;
        }
        Collection targets = new HashSet();
        for (int index = 0; index < rootIds.length; ++index) {
            targets.add(NameUtil.normalizeId(rootIds[index]));
        }
        Collection irrelevant = new HashSet();
        Collection results = new ArrayList();
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        Iterator elements = null;
        MetaModelProxy element = null;
        MetaModelProxy parent = null;
        for (int index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            scopeContext = scopeProject.getProject();
            elements = scopeProject.iterateByType(types);
            while (elements.hasNext()) {
                element = (MetaModelProxy) elements.next();
                // Walk up the parent chain; a matched element becomes a target for later descendants.
                for (parent = element.getParentProxy(); parent != null; parent = parent.getParentProxy()) {
                    String parentId = parent.getId();
                    // The walk stops at the nearest ancestor found in targets, so each element is
                    // added at most once per pass.
                    if (targets.contains(parentId)) {
                        // Adding the matched element as a target lets its descendants stop one
                        // step sooner: with roots {R}, A under R is added, and B under A then
                        // matches at A without walking up to R.
                        targets.add(element.getId());
                        results.add(new ElementEntry(element, scopeContext));
                        break;
                    } else if (irrelevant.contains(parentId)) {
                        irrelevant.add(element.getId());
                        break;
                    }
                }
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * For types that GridDiagramUtil does not report as glossary-only, this returns the plain name
     * search; otherwise it keeps elements that pass isGlossaryMatch against their own repository.
     */
    public static ElementEntry[] findElementsMatchingGlossary(String[] types, Project context, boolean scope) {
        if (!GridDiagramUtil.isGlossaryOnly(types)) {
            return findElementsByName(types, context, scope);
        }
        Collection results = new ArrayList();
        LabelCache cache = new LabelCache();
        ModelLookup labelModel = null;
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        Iterator elements = null;
        MetaModelProxy element = null;
        for (int index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            scopeContext = scopeProject.getProject();
            elements = scopeProject.iterateByType(types);
            while (elements.hasNext()) {
                element = (MetaModelProxy) elements.next();
                // The cache returns the same lookup for every element of a project, so only the
                // first request per project base name builds one.
                labelModel = cache.getLabelModel(scopeContext);
                if (isGlossaryMatch(element, labelModel, scopeProject)) {
                    results.add(new ElementEntry(element, scopeContext));
                }
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * Uses the same glossary-only guard and name-search fallback, then keeps exactly the elements
     * that isGlossaryMatch rejects.
     */
    public static ElementEntry[] findElementsNotGlossary(String[] types, Project context, boolean scope) {
        if (!GridDiagramUtil.isGlossaryOnly(types)) {
            return findElementsByName(types, context, scope);
        }
        Collection results = new ArrayList();
        LabelCache cache = new LabelCache();
        ModelLookup labelModel = null;
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        Iterator elements = null;
        MetaModelProxy element = null;
        for (int index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            scopeContext = scopeProject.getProject();
            elements = scopeProject.iterateByType(types);
            while (elements.hasNext()) {
                element = (MetaModelProxy) elements.next();
                labelModel = cache.getLabelModel(scopeContext);
                if (!isGlossaryMatch(element, labelModel, scopeProject)) {
                    results.add(new ElementEntry(element, scopeContext));
                }
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * No filter at all: every element of the types from each scoped repository, paired with that
     * repository's project.
     */
    public static ElementEntry[] findElementsUnfiltered(String[] types, Project context, boolean scope) {
        Collection results = new ArrayList();
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        Iterator elements = null;
        MetaModelProxy element = null;
        for (int index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            scopeContext = scopeProject.getProject();
            elements = scopeProject.iterateByType(types);
            while (elements.hasNext()) {
                element = (MetaModelProxy) elements.next();
                results.add(new ElementEntry(element, scopeContext));
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * Runs in two passes: first the label names are resolved to classifier ids in every scoped
     * repository and merged into one set, then elements whose label references hit any id in that
     * set are kept.
     */
    public static ElementEntry[] findElementsWithLabels(String[] types, Project context, String[] labels, boolean scope) {
        if (!GridDiagramUtil.isGlossaryOnly(types)) {
            return findElementsByName(types, context, scope);
        }
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        ColorizedProxy[] labelTypes = null;
        Collection labelIds = new HashSet();
        int index = 0;
        int ii = 0;
        int count = 0;
        for (index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            labelTypes = GridDiagramUtil.resolveClassifiers(labels, scopeProject);
            if (labelTypes == null) {
                continue;
            }
            count = labelTypes.length;
            for (ii = 0; ii < count; ++ii) {
                labelIds.add(labelTypes[ii].getId());
            }
        }
        // Returns null rather than an empty array when no label name resolves anywhere, and the
        // mode dispatcher passes that null on.
        if (labelIds.size() == 0) {
            return null;
        }
        Collection results = new ArrayList();
        LabelCache cache = new LabelCache();
        ModelLookup labelModel = null;
        Iterator elements = null;
        MetaModelProxy element = null;
        for (index = 0; index < projects.length; ++index) {
            scopeProject = projects[index];
            scopeContext = scopeProject.getProject();
            elements = scopeProject.iterateByType(types);
            while (elements.hasNext()) {
                element = (MetaModelProxy) elements.next();
                labelModel = cache.getLabelModel(scopeContext);
                if (matchesAnyId(labelIds, element, labelModel)) {
                    results.add(new ElementEntry(element, scopeContext));
                }
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * The argument holds diagram references resolved in the context's project model; null when
     * none resolve, which sends the dispatcher to the name search. DiagramParts with a table
     * contribute all their type-matching contents, while other diagrams contribute the drawn model
     * elements of exactly those types.
     */
    public static ElementEntry[] findElementsByRelationTypes(String[] types, Project context, String[] filterDiagrams, boolean filterScope) {
        Diagram[] diagrams = GridDiagramUtil.resolveDiagrams(filterDiagrams, context.getProjectModel());
        if (diagrams == null || diagrams.length == 0) {
            return null;
        }
        ModelElement2 element = null;
        Collection typeNames = new HashSet();
        // A null type array leaves typeNames empty, so plain diagrams then contribute nothing.
        if (types != null) {
            for (int index = 0; index < types.length; ++index) {
                typeNames.add(types[index]);
            }
        }
        Collection coveredIds = new ArrayList();
        Collection results = new ArrayList();
        DiagramPart partView = null;
        Project scopeContext = null;
        DataTable hidden = null;
        ModelElement2[] relations = null;
        int index = 0;
        for (int ii = 0; ii < diagrams.length; ++ii) {
            if (diagrams[ii] instanceof DiagramPart) {
                partView = (DiagramPart) diagrams[ii];
                hidden = partView.findPart(false, diagrams[ii].getModelRepository());
                if (hidden == null) {
                    continue;
                }
                relations = ArrayUtil.filterByTypes(partView.getContents(), types, null);
                if (relations != null) {
                    // Entries from a part take the project of the table's repository.
                    scopeContext = hidden.getModelRepository().getProject();
                    for (index = 0; index < relations.length; ++index) {
                        results.add(new ElementEntry(relations[index], scopeContext));
                    }
                }
            } else {
                DiagramElement2[] drawables = diagrams[ii].getDiagramElements();
                int count2 = drawables.length;
                for (index = 0; index < count2; ++index) {
                    DiagramElement2 drawable = drawables[index];
                    element = drawable.getModelElement();
                    // Skips shapes without a model element, elements whose model type is not
                    // listed, and ids already seen on an earlier diagram.
                    if (element == null || !typeNames.contains(element.getModelType()) || coveredIds.contains(element.getId())) {
                        continue;
                    }
                    // The id is recorded before the scope test below, so an element rejected once
                    // is not reconsidered on a later diagram.
                    coveredIds.add(element.getId());
                    // When filterScope is false, only elements that the context project model
                    // resolves to this very instance (==) are kept; when true, elements of any
                    // project pass.
                    if (filterScope || context.getProjectModel().findElement(element.getId()) == element) {
                        scopeContext = null;
                        // The project comes from the element's repository and falls back to the
                        // context project when the repository or its project is null.
                        if (element.getModelRepository() != null) {
                            scopeContext = element.getModelRepository().getProject();
                        }
                        if (scopeContext == null) {
                            scopeContext = context;
                        }
                        results.add(new ElementEntry(element, scopeContext));
                    }
                }
            }
        }
        return (ElementEntry[]) results.toArray(new ElementEntry[results.size()]);
    }

    /**
     * True as soon as GridDiagramUtil.hasMatchingElement finds the id on any diagram of any scoped
     * project; false when no diagram matches or none exist.
     */
    private static boolean isInScope(MetaModelProxy prototype, Project context, boolean scope, LabelCache cache) {
        String prototypeId = prototype.getId();
        ModelRepository[] projects = getScopedRepositories(context.getProjectModel(), scope);
        ModelRepository scopeProject = null;
        Project scopeContext = null;
        DiagramHolder diagramSet = null;
        ModelLookup labelModel = null;
        Diagram[] diagrams = null;
        for (int scopeIndex = 0; scopeIndex < projects.length; ++scopeIndex) {
            scopeProject = projects[scopeIndex];
            scopeContext = scopeProject.getProject();
            diagramSet = scopeContext.getDiagramSet();
            // The lookup is built or reused per project before the diagram null check, so a
            // project without diagrams still gets one cached.
            labelModel = cache.getLabelModel(scopeContext);
            diagrams = diagramSet.getDiagrams();
            if (diagrams == null) {
                continue;
            }
            for (int diagramIndex = 0; diagramIndex < diagrams.length; ++diagramIndex) {
                if (GridDiagramUtil.hasMatchingElement(diagrams[diagramIndex], prototypeId, labelModel)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The flag is raised before the task is queued and stays true until the dialog on the event
     * thread returns, when the task's finally block clears it.
     */
    public static void openFeatureDialog(ScopeHost host, BusyState busyFlag) {
        busyFlag.setBusy(true);
        SwingUtilities.invokeLater(new FeatureDialogTask(host, busyFlag));
    }

    /**
     * Same order as the feature dialog: raise the flag, then queue a ScopeDialogTask that clears
     * it once its dialog is closed or fails.
     */
    public static void openScopeDialog(GridPanel owner, BusyState busyFlag) {
        busyFlag.setBusy(true);
        SwingUtilities.invokeLater(new ScopeDialogTask(owner, busyFlag));
    }

    /**
     * Same order again for the element scope dialog, with an ElementDialogTask clearing the flag.
     */
    public static void openElementDialog(GridPanel owner, BusyState busyFlag) {
        busyFlag.setBusy(true);
        SwingUtilities.invokeLater(new ElementDialogTask(owner, busyFlag));
    }

    /**
     * Every search uses this to get the repositories in scope for the context project model.
     */
    private static ModelRepository[] getScopedRepositories(ModelRepository owner, boolean scope) {
        return GridDiagramUtil.getProjectsInScope(owner, scope);
    }

    /**
     * Only elements whose model type is exactly "Glossary" can match. A ConceptProxy matches when
     * any id in its "labels" property resolves in the given repository. Any other element is cast
     * to ContainerModel and matches when its element model counts at least one meta model element.
     */
    private static boolean isGlossaryMatch(MetaModelProxy element, ModelLookup labelModel, ModelRepository owner) {
        if (!"Glossary".equals(element.getModelType())) {
            return false;
        }
        if (element instanceof ConceptProxy) {
            PropertySet properties = labelModel.getConceptProperties((ConceptProxy) element);
            PropertyValue value = properties == null ? null : properties.getValue("labels");
            if (value == null || !value.hasValue()) {
                return false;
            }
            ElementId[] referenceList = value.getElementIds();
            int count = (referenceList == null ? 0 : referenceList.length);
            String id = null;
            for (int index = 0; index < count; ++index) {
                id = referenceList[index].getId();
                // Example: labels referencing ids x and y match when the repository finds y, even
                // if x is absent.
                if (owner.findElement(id) != null) {
                    return true;
                }
            }
            return false;
        }
        // A glossary element that is neither a ConceptProxy nor a ContainerModel throws
        // ClassCastException here.
        ContainerModel container = (ContainerModel) element;
        int count = container.getElementModel().metaModelElementCount();
        return count > 0;
    }

    /**
     * Concepts match when any id in their "labels" property is in the set; containers match when
     * any reference in their element model is in the set. A missing property set, property or
     * element model gives false.
     */
    private static boolean matchesAnyId(Collection<String> idSet, MetaModelProxy element, ModelLookup labelModel) {
        if (element instanceof ConceptProxy) {
            PropertySet values = labelModel.getConceptProperties((ConceptProxy) element);
            PropertyValue value = values == null ? null : values.getValue("labels");
            if (value == null || !value.hasValue()) {
                return false;
            }
            ElementId[] references = value.getElementIds();
            int count = (references == null ? 0 : references.length);
            ElementId reference = null;
            for (int index = 0; index < count; ++index) {
                reference = references[index];
                if (idSet.contains(reference.getId())) {
                    return true;
                }
            }
            return false;
        }
        // Every element that is not a ConceptProxy is assumed to be a ContainerModel.
        ContainerModel container = (ContainerModel) element;
        ElementCollection itemCollection = container.getElementModel();
        if (itemCollection != null) {
            MetaModelReference[] empty = itemCollection.toMetaModelIDArray();
            if (empty != null) {
                int count = empty.length;
                for (int index = 0; index < count; ++index) {
                    if (idSet.contains(empty[index].getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
