package app.merge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import app.workitem.transit.BrainstormNote;
import app.workitem.transit.BrainstormNoteTagContainer;
import app.workitem.transit.BrainstormNoteTag;
import app.workitem.transit.BrainstormNoteTagCollection;
import app.workitem.transit.BusinessRule;
import app.workitem.transit.BusinessRuleType;
import app.workitem.transit.MetaModelAttribute;
import app.workitem.transit.ChartRelationship;
import app.workitem.transit.ElementContainer;
import app.workitem.transit.ReferenceOwner;
import app.workitem.transit.ReferenceOwnerAlt;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.ElementInfoContainer;
import app.workitem.transit.ModelRepository;
import app.workitem.transit.ReferencedByList;
import app.workitem.transit.TagValue;
import app.workitem.transit.AbstractElementImpl;
import app.workitem.transit.ProjectFileSet;
import app.workitem.transit.ProjectDiagramState;
import app.workitem.transit.ElementInfo;
import app.workitem.transit.ElementInfoList;
import app.workitem.transit.ProfileResolver;
import app.diagram.DeployedObject;
import app.diagram.DiagramElement2;
import app.diagram.Diagram;
import app.diagram.DiagramContext;
import app.diagram.DiagramHolder;
import app.project.Project;
import app.events.EventBus;
import app.events.LogEvent;
import app.i18n.Messages;
import app.util.Logger2;
import app.metamodel.ElementInfoLookup;
import app.reference.ReferenceEntry;
import app.reference.ReferenceFinder;
import app.reference.factory.CopyFromReferenceFactory;
import app.reference.factory.RevisionReferenceFactory;
import app.storage.UseCaseEntry;
import app.usecase.model.ElementId;
import app.usecase.model.PropertyValue;
import app.usecase.parse.LoadException;
import app.usecase.parse.PropertyReader;

public class ModelMerger {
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
        final String[] names = ProfileResolver.getNames();
        for (final String profileName : names) {
            // Each profile's diagrams are read separately; null or empty arrays are skipped.
            final Diagram[] diagrams = holder.ofType(profileName).getDiagrams();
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
            final DiagramElement2[] userStories = diagram.getElementsOfType("UserStory");
            if (userStories != null) {
                for (final DiagramElement2 userStorie : userStories) {
                    DeployedObject[] deployedObjectList = userStorie.getDeployedObjects();
                    if (deployedObjectList != null) {
                        for (final DeployedObject deployedObject : deployedObjectList) {
                            final ModelElement2 element = deployedObject.getElement();
                            if (element != null && !setUS.contains(element))
                                setUS.add(element);
                            deployedObject.detach(tracker);
                        }
                    }
                    deployedObjectList = userStorie.getLinkedObjects();
                    if (deployedObjectList != null) {
                        for (final DeployedObject deployedObject : deployedObjectList) {
                            final ModelElement2 element = deployedObject.getElement();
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
        final ModelElement2[] infoElements = model.findElements("UeXcelerInfo");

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
            result = (String[]) temp.toArray(result);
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
        if ((ElementInfoContainer) modelToMergeInto.getElementById(infoContainer.getId()) != null)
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
                        final ElementInfo target = (ElementInfo) modelToMergeInto.getElementById(info.getId());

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
        Iterator<BrainstormNoteTagContainer> itr = repoToMerge.iterateElements("BrainstormNoteTagContainer");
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
        itr = repoToMergeInto.iterateElements("BrainstormNoteTagContainer");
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
                final ModelElement2[] bsElements = repoToMerge.findElements("BrainstormNote");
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

        // Every imported tag container is deleted here, whether or not the tags inside it found a
        // match.
        if (!overwrite) {
            while (!toKill.isEmpty()) {
                final BrainstormNoteTagContainer container = toKill.remove(0);
                container.delete(null);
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
        final ModelElement2[] categoryContainers = repoToMerge.findElementsOfType(containerType);
        if ((categoryContainers == null) || (categoryContainers.length == 0))
            return;


        // 2. Find all categories in a project to merge into.
        final ModelElement2[] target = repoToMergeInto.findElementsOfType(containerType);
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
                    final Iterator<BusinessRule> itr = elemToMerge.getModelRepository().iterateElements("BusinessRule");

                    if (itr != null) {
                        while (itr.hasNext()) {
                            final BusinessRule brulle = itr.next();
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

                    final UseCaseEntry[] useCaseEntries = model.getProject().getDbProject().getStorage().findEntries("UseCase");
                    if (useCaseEntries != null) {
                        for (final UseCaseEntry useCaseEntry : useCaseEntries) {
                            final String localName = useCaseEntry.getName();
                            // The name check is only a quick filter; the humanResources ids read
                            // from the name decide whether the use case refers to the file set.
                            if (localName.contains(oldFileSetId)) {
                                try {
                                    final PropertyValue value = PropertyReader.read(localName).getProperty(
                                            "humanResources");
                                    if ((value != null) && (value.isValid())) {
                                        final ElementId[] ids = value.getIds();
                                        for (final ElementId id : ids) {
                                            if (oldFileSetId.equals(id.getValue())) {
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
                            if (entry instanceof CopyFromReferenceFactory) {
                                final CopyFromReferenceFactory ref = (CopyFromReferenceFactory) entry;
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
        final ModelElement2[] containersPanel = model.findElementsOfType(containerType);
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

    private void redirectReferences(final ModelElement2 oldOne, final ModelElement2 newOne) {
        // Redirect any references
        final ReferencedByList[] refs = oldOne.toReferencedByArray();
        if (refs != null) {
            // Only revision references are moved to newOne; other references and oldOne itself are
            // left as they are.
            for (final ReferencedByList ref : refs) {
                if (ref instanceof RevisionReferenceFactory) {
                    final RevisionReferenceFactory factory = (RevisionReferenceFactory) ref;
                    final ModelElement2 element = factory.getOwner();
                    element.setModelPropertyAsMetaModelElement(factory.getPropertyName(), newOne);
                }
            }
        }
    }
}
