package app.archive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import javax.swing.JComponent;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.Classifier;
import app.workitem.transit.ClassifierList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.AspectList;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.ActivityList;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.Revision;
import app.workitem.transit.ArchitectureElement;

/**
 * Walks a model's aspects, connectors, process steps and child items. The apply methods drive a
 * ChangeTracker, and the collect methods fill a ModelCopier.
 */
public class ArchiveSupport extends BaseTransformer implements TransformHandler {

    /**
     * Shared static rule list. collectOperation tests every entry against each element, so the
     * order of entries here is the order in which matches are processed.
     */
    static final ArrayList<ModelLookup> rules = new ArrayList<ModelLookup>();

    /** This method applies the module unit by unit. */
    public static void applyModule(JComponent parent, EAPhaseModel model,
            ChangeTracker tracker)
    {
        // The model may have no aspects, so check this
        AspectList sublist = model.getAspects(false);

        // Null and empty aspect lists are both treated as "no aspects".
        if (sublist == null || sublist.isMetaModelElementEmpty()) {
            // no aspects
        }
        else {
            ConnectorRef[] substates = sublist.getConnectors();
            for (ConnectorRef sub : substates) {
                // Some connectors may contain no activities
                ActivityList subsublist = sub.getActivities(false);
                if (subsublist == null ||
                    subsublist.isMetaModelElementEmpty())
                {
                    // Nothing to do here - move on.
                }
                else {
                    EAProcessStepModel[] subsubstates = subsublist
                            .getProcessSteps();
                    for (EAProcessStepModel subsub : subsubstates) {
                        applyUnit(parent, subsub, tracker);
                    }
                }
            }
        }
        // Fires once for the whole module, in addition to the notifications from each unit, even
        // when there were no aspects.
        tracker.notifyChanges();
    }

    public static void applyUnit(JComponent parent, EAProcessStepModel unit,
        ChangeTracker tracker)
    {
        // EAProcessStepModel may have no activities. So check this
        ChildList activities = unit.getChildren(false);
        if (activities == null || activities.isMetaModelElementEmpty()) {
            // Nothing to do here - move on.
        }
        else {
            ChildItem[] items = activities.getItems();
            for (ChildItem e : items) {
            	// Only restricted elements are tracked and reattached. The tracker is given the
            	// element before setDetached changes it.
            	if (isElementRestricted(e)) {
            		tracker.trackElement(e);
            		e.setDetached(false);
            		visitOperation(parent, e, tracker);
            	}
            }
        }
        // Fires even when no element was restricted.
        tracker.notifyChanges();
    }
    
    /**
     * Only notifies the tracker. The element is not read.
     */
    public static void visitOperation(JComponent parent, ChildItem element, ChangeTracker tracker) {
    	tracker.notifyChanges();
    }

    /**
     * Only notifies the tracker. The element is not read.
     */
    public static void finishOperation(JComponent parent, ChildItem element, ChangeTracker tracker) {
    	tracker.notifyChanges();
    }

    /** This method collects the roots and children which will be added into the model later. */
    private static void collectModule(EAPhaseModel model, ModelCopier copier) {
        // The model may have no aspects, so check this
        AspectList sublist = model.getAspects(false);

        if (sublist == null || sublist.isMetaModelElementEmpty()) {
            // no aspects
        }
        else {
            ConnectorRef[] substates = sublist.getConnectors();
            for (ConnectorRef sub : substates) {
                // Some connectors may contain no activities
                ActivityList subsublist = sub.getActivities(false);
                if (subsublist == null ||
                    subsublist.isMetaModelElementEmpty())
                {
                    // Nothing to do here - move on.
                }
                else {
                    EAProcessStepModel[] subsubstates = subsublist
                            .getProcessSteps();
                    for (EAProcessStepModel subsub : subsubstates) {
                        collectUnit(subsub, copier);
                    }
                }
            }
        }
    }

    private static void collectUnit(EAProcessStepModel unit,
        ModelCopier copier)
    {
        // EAProcessStepModel may have no activities. So check this
        ChildList activities = unit.getChildren(false);
        if (activities == null || activities.isMetaModelElementEmpty()) {
            // Nothing to do here - move on.
        }
        else {
            ChildItem[] items = activities.getItems();
            for (ChildItem e : items) {
                collectOperation(e, copier);
            }
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // package level
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static boolean isSimpleFolder (ArtifactDocument group) {
        // Unlike isExportable, this does not check the association lock.
        if (isProtected(getParentGroup(group))) {
            return false;
        }
        // exclude possibly editable folders
        if (canModifyGroup(group)) {
            return false;
        }
        return true;
    }

    public static boolean isExportable (ArtifactDocument group) {
        // Same checks as isSimpleFolder, plus the association lock.
        if (isAssociationLocked(group)) {
            return false;
        }
        if (isProtected(getParentGroup(group))) {
            return false;
        }
        // exclude possibly editable folders
        if (canModifyGroup(group)) {
            return false;
        }
        return true;
    }

    /**
     * Same checks as isExportable, but read-only folders are also refused. isPackageLike accepts
     * only those.
     */
    public static boolean isCollapsible (ArtifactDocument group) {
        if (isAssociationLocked(group)) {
            return false;
        }
        if (isProtected(getParentGroup(group))) {
            return false;
        }
        // exclude possibly editable folders
        if (canModifyGroup(group)) {
            return false;
        }
        else if (group.isReadOnly()) {
            return false;
        }
        return true;
    }


    /**
     * Rejects root classifiers. isSimpleClassifier passes the same checks but accepts only roots.
     */
    public static boolean isDeletable (Classifier type) {
        if (isConnectorLocked(type)) {
            return false;
        }
        if (isProtected(getParentClassifier(type))) {
            return false;
        }
        // exclude possibly editable types
        if (canModifyLeaf(type)) {
            return false;
        }
        else if (type.isRoot()) {
            return false;
        }
        return true;
    }

    /**
     * Two passes, each with a fresh copier from the same tracker. The first copies only root
     * children. The second collects the folder again and copies with the folder's project as
     * context.
     */
    public static void applyFolder (JComponent parent, ArtifactDocument group, ChangeTracker tracker) {
    	ModelCopier change1 = createSyncAction(tracker);
    	collectFolder(group, change1);
    	change1.copyRootChildren();
    	ModelCopier change2 = createSyncAction(tracker);
    	collectFolder(group, change2);
    	change2.copyWithContext(parent, group.tryGetProject());
    }

    public static void applyClassifier (JComponent parent, Classifier type, ChangeTracker tracker) {
    	ModelCopier change1 = createSyncAction(tracker);
    	collectClassifier(type, change1);
    	change1.copyRootChildren();
    	ModelCopier change2 = createSyncAction(tracker);
    	collectClassifier(type, change2);
    	change2.copyWithContext(parent, type.tryGetProject());
		// Set only after both copy passes have run.
		DescriptionLabel.setDescription(parent, type);
    }

    /**
     * A folder without classifiers collects nothing.
     */
    private static void collectFolder (ArtifactDocument group, ModelCopier copier) {
        // The folder may have no classifiers, so check this
        ClassifierList classes = group.getClassifiers(false);
        if (classes == null || classes.isMetaModelElementEmpty()) {
            // Nothing to do here - move on.
        }
        else {
            Classifier[] array = classes.getItems();
            for (Classifier type :array) {
                collectClassifier(type, copier);
            }
        }
    }

    /**
     * Collects the child item behind each of the classifier's timer events.
     */
    private static void collectClassifier (Classifier type, ModelCopier copier) {
        // Classifier may have no timer events. So check this
        TimerEventRefList events = type.getTimerEvents(false);
        if (events == null || events.isMetaModelElementEmpty()) {
            // Nothing to do here - move on.
        }
        else {
            TimerEventRef[] refs = events.toRefArray();
            for (TimerEventRef ref : refs) {
                collectOperation(ref.getChildItem(), copier);
            }
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // protected level
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    public static boolean isPackageLike (ArtifactDocument group) {
        if (isAssociationLocked(group)) {
            return false;
        }
        if (isProtected(getParentGroup(group))) {
            return false;
        }
        // exclude possibly editable folders
        if (canModifyGroup(group)) {
            return false;
        }
        // include read-only folders
        if (group.isReadOnly()) {
            return true;
        }
        // other read-writable folders
        return false;
    }

    /**
     * Accepts only root classifiers that pass the lock, parent and edit checks.
     */
    public static boolean isSimpleClassifier (Classifier type) {
        if (isConnectorLocked(type)) {
            return false;
        }
        if (isProtected(getParentClassifier(type))) {
            return false;
        }
        // exclude possibly editable types
        if (canModifyLeaf(type)) {
            return false;
        }
        else if (type.isRoot()) {
            return true;
        }
        return false;
    }

    /**
     * Only notifies the tracker.
     */
    public static void visitFolder (JComponent parent, ArtifactDocument group, ChangeTracker tracker) {
        tracker.notifyChanges();
    }

    /**
     * Only notifies the tracker.
     */
    public static void visitClassifier (JComponent parent, Classifier type, ChangeTracker tracker) {
        tracker.notifyChanges();
    }

    /**
     * Collects the rules matching the specified element and records its
     * revisions, target revisions and connector pairs in the copier.
     *
     * @param element    The activity element.
     * @param copier     The copier keeping the copy action record.
     */
    private static void collectOperation(ChildItem element, ModelCopier copier) {
        // need to get all matching rules and keep for later use
        ParamRef paramRef = new ParamRef(element);

        // Collect the rules that match this element directly
        ArrayList <ModelLookup> directs = new ArrayList <ModelLookup> ();
        // A rule matches directly only when its ParamRef equals the element's ParamRef.
        for (ModelLookup past : rules) {
            if (paramRef.equals(past.getSettings().getParamRef())) {
                directs.add(past);
            }
        }

        // make sure the activity element has an event registered
        TimerEventRef supRef = element.getTimerEvent();
        // An element without a timer event adds no revisions or connectors, but it is still passed
        // to recordChild at the end.
        if (supRef != null) {
            // record as the source child item and find its event revision
            copier.children.add(supRef);
            Revision supRev = supRef.getRevision();
            // supRev is the key for childrenByParent and connectorsByParent, so everything below
            // groups under the element's event revision.
            copier.rootChildren.add(supRev);

            // prepare the target refs according to Event names
            ArrayList <TimerEventRef> targets = new ArrayList <TimerEventRef> ();
            HashMap <TimerEventRef, ArrayList<ModelLookup>> matches =
                new HashMap <TimerEventRef, ArrayList<ModelLookup>> ();

            // record other existing targets for connector matching
            TimerEventRefList subRefs = supRef.getLinkRefs(false);
            if (subRefs != null && !subRefs.isMetaModelElementEmpty()) {
                // Existing link refs are targets from the start, so they are checked even when no
                // rule resolves to them.
                targets.addAll(Arrays.asList(subRefs.toRefArray()));
            }

            // - process direct matches first
            for (ModelLookup match : directs) {
                // find this event ( these also exclude non-matching events )
                TimerEventRef direct;
                // A directly matching rule is used only if its name also equals the event's name.
                // Other rules are skipped for this element.
                if  (match.getSettings().getName().equals(supRef.getName())) {

                    ArchitectureElement architecture = element.getParentItem()
                        .getParentSection().getParentModel().getElement();

                    // A rule missing either the member ref or the parameter name resolves to no
                    // target. A PreProcess or PostProcess rule is still recorded, with a null
                    // target revision.
                    if (match.getSettings().getMemberRef() == null
                        || match.getSettings().getParamName() == null) {
                        // skip if member or parameter name is missing
                        direct = null;
                    }
                    else {
                        direct = ModelLookup.findParameter(architecture,
                            match.getSettings().getMemberRef(), match.getSettings().getParamName());
                    }

                    // comply with its phase
                    Phase phase = match.getPhase();
                    // PreProcess rules go to forwardConnectors and PostProcess rules go to
                    // backwardConnectors. Normal rules feed the target list instead.
                    if (Phase.PreProcess == phase
                            || Phase.PostProcess == phase)
                    {
                        ArrayList <ModelLookup> lookups = null;
                        if (Phase.PreProcess == phase) {
                            lookups = copier.forwardConnectors;
                        }
                        else if (Phase.PostProcess == phase) {
                            lookups = copier.backwardConnectors;
                        }
                        else {
                            continue;
                        }
                        lookups.add(match);

                        // always record connector pairs
                        Revision targetRev = null;
                        Revision targetAlt = null;
                        // Keeps the alternate revision only when the target is not linked or
                        // required, not special, editable for this event, and has refs for it.
                        // Otherwise it uses the main revision.
                        if (direct != null) {
                            targetRev = direct.getRevision();
                            targetAlt = direct.getAltRevision();
                            if (MappingUtil.isLinkedOrRequired(supRef, direct)) {
                                targetAlt = targetRev;
                            }
                            else if (isSpecial(direct.getChildItem())) {
                                targetAlt = targetRev;
                            }
                            else if (!isOperationEditableFor(targetRev, supRef)) {
                                targetAlt = targetRev;
                            }
                            else if (!hasRefsFor(targetRev, supRef)) {
                                // move on - no model refs at all
                                targetAlt = targetRev;
                            }
                        }
                        // Keyed by the rule, so a later element matching the same rule replaces
                        // this pair.
                        copier.connectorPairs.put(match,
                            new ConnectorPair(supRev, targetAlt));
                    }
                    else if (Phase.Normal == phase) {
                        // A Normal rule that resolves to no target event contributes nothing.
                        if (direct == null) {
                            // no target event found - ignore it
                        }
                        else {
                            // add this event to the target list
                            if (! targets.contains(direct)) {
                                targets.add(direct);
                            }

                            // record the connector to its event
                            ArrayList <ModelLookup> sets = matches.get(direct);
                            if (sets == null) {
                                sets = new ArrayList <ModelLookup> ();
                                matches.put(direct, sets);
                            }
                            sets.add(match);
                        }
                    }
                    else {
                        // ignore unknown state
                    }
                }
            }

            if (targets.isEmpty()) {
                // no event to check link - move on
            }
            else {
                for (TimerEventRef target : targets) {
                    // check if it's allowed to add this event
                    if (! MappingUtil.addLinkIfAllowed(supRef, target)) {
                        // ignore disallowed event
                    }
                    else if (!hasTimerRefs(target) && !matches.containsKey(target)) {
                        // ignore event with no references or connectors
                    }
                    else {
                        // this should be ok - determine the child revision
                        Revision subRev = null;
                        Revision targetRev = target.getRevision();
                        Revision targetAlt = target.getAltRevision();
                        // Same choice as for PreProcess and PostProcess pairs, except that the
                        // fallback is the alternate revision.
                        if (MappingUtil.isLinkedOrRequired(supRef, target)) {
                            subRev = targetRev;
                        }
                        else if (isSpecial(target.getChildItem())) {
                            subRev = targetRev;
                        }
                        else if (!isOperationEditableFor(targetRev, supRef)) {
                            subRev = targetRev;
                        }
                        else if (!hasRefsFor(targetRev, supRef)) {
                            // move on - no model refs at all
                            subRev = targetRev;
                        }
                        else {
                            subRev = targetAlt;
                        }

                        // record the target revision and add a connector pair
                        ArrayList <Revision> revs =
                            copier.childrenByParent.get(supRev);
                        if (revs == null) {
                            revs = new ArrayList <Revision> ();
                            copier.childrenByParent.put(supRev, revs);
                        }
                        // A child revision is stored once per parent and never as its own child.
                        // copyCount counts only real additions.
                        if (! revs.contains(subRev) && ! supRev.equals(subRev)) {
                            revs.add(subRev);
                            copier.copyCount++;
                        }

                        // add connector pairs if there's a target
                        ArrayList <ModelLookup> sets = matches.get(target);
                        if (sets != null) {
                            // ... for each connector in the same target event
                            for (ModelLookup match : sets) {
                                // Nested map from parent revision to child revision to the rules
                                // linking them. Both levels are created on first use.
                                HashMap <Revision, ArrayList<ModelLookup>> pairs =
                                    copier.connectorsByParent.get(supRev);
                                if (pairs == null) {
                                    pairs = new HashMap <Revision, ArrayList<ModelLookup>>();
                                    copier.connectorsByParent.put(supRev, pairs);
                                }
                                ArrayList <ModelLookup> list = pairs.get(subRev);
                                if (list == null) {
                                    list = new ArrayList <ModelLookup> ();
                                    pairs.put(subRev, list);
                                }
                                list.add(match);
                            }
                        }
                    }
                }
            }

        }
        // Every element visited is recorded, whether or not it had an event.
        copier.recordChild(element);
    }

    /**
     * Null and empty ref lists both count as no refs.
     */
    private static boolean hasTimerRefs (TimerEventRef target) {
        TimerEventRefList list = target.getRefs(false);
        if (list == null || list.isMetaModelElementEmpty()) {
            return false;
        }
        return true;
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // static helpers
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -

    private static boolean isSpecial (ChildItem item) {
        if (item.isMarked()) {
            return true;
        }
        TimerEventRef ref = item.getTimerEvent();

        if (ref != null ) {
            Classifier type = ref.getFirstTarget();
            if (type != null) {
                if (type.isRoot()) {
                    return true;
                }
                if (type.getOwnerGroup().isReadOnly()) {
                    return true;
                }
            }
        }
        return false;
    }

}
