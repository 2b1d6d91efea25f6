/*
 * Walks a process model from an architecture element down through phases, lanes, activities,
 * detail steps, work items, revisions and artifact definitions. Along the way it re-attaches
 * children whose parent is not the container listing them, deletes elements and copy mappings that
 * break structural rules, and normalizes copy-mapping flags. Each repair method returns how many
 * problems it reported, and callers add these counts up the tree; the markReadOnly argument only
 * decides whether a problem is reported through ModelDeleter.reportInfo and counted, while the
 * repair is applied either way. A separate shift-click action offers author-only maintenance
 * behind confirmation dialogs, and clearCopies removes a definition's copy mappings while pruning
 * work-item copy links left without backing, recording undo for the link edits. Breadcrumb helpers
 * turn an element's place in the tree into readable text for the messages.
 */
package app.archive;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import app.context.ApplicationContext;
import app.diagram.Diagram;
import app.undo.ElementAddedEvent;
import app.workitem.transit.ActivityList;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.AspectList;
import app.workitem.transit.ChildItem;
import app.workitem.transit.ChildList;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.CommunicationDefinition;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.DeleteContext;
import app.workitem.transit.DiagramNode;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.EAProcessStepModel;
import app.workitem.transit.EAViewpointPropertyModel;
import app.workitem.transit.EditingRestriction;
import app.workitem.transit.EditingRestrictionCollection;
import app.workitem.transit.ElementCollection;
import app.workitem.transit.FormIndex;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Revision;
import app.workitem.transit.PriroMexModel;
import app.workitem.transit.TimerEventRef;
import app.workitem.transit.TimerEventRefList;
import app.workitem.transit.TransitMapping;
import app.workitem.transit.TransitMappingList;
import app.workitem.transit.TransitionTarget;
import app.util.StringUtils;
import app.viewpoint.ModelRepository;
import app.viewpoint.Viewpoint;
import app.viewpoint.ViewpointCatalog;
import app.workitem.ArtifactElement;

/**
 * Every member is static, so the class keeps no state between calls; results travel only as
 * returned counts and as edits made directly to the model elements passed in.
 */
public class ProcessAuthorChecks
    implements TransformHandler
{
    /**
     * Runs author-only maintenance on the architecture element selected in the diagram, but only
     * when the triggering mouse event has Shift held and the element's kind is 2; otherwise it
     * returns without showing any dialog. Four yes/no prompts follow in a fixed order, and each is
     * independent, so declining one still shows the next. Every dialog is parented to the event's
     * component and blocks until answered.
     */
    public static void runAuthorChecks(MouseEvent evt, Diagram diagram)
    {
        if (evt.isShiftDown())
        {
            // The selection is read from the diagram rather than from the event, so the element
            // acted on is whatever is selected when the click arrives; a null selection fails the
            // instanceof test and nothing happens.
            ModelElement2 element = diagram.getSelectedElement();
            if ((element instanceof ArchitectureElement))
            {
                ArchitectureElement architecture = (ArchitectureElement)element;
                if (2 == architecture.getKind())
                {
                    // prompt for a new version number
                    if (JOptionPane.showConfirmDialog(evt.getComponent(), "Set Version", "Author Process",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                    {
                        // The input prompt is prefilled with the current value from getVersion.
                        String input = JOptionPane.showInputDialog(evt.getComponent(), "Please Input Version", architecture.getVersion());
                        try
                        {
                            // Cancelling the dialog returns null, and text such as "v3" is not a
                            // number; in both cases Integer.parseInt throws NumberFormatException,
                            // which lands in the empty catch and leaves the version as it was.
                            // Input "7" sets version 7.
                            architecture.setVersion(Integer.parseInt(input));
                        }
                        catch (Exception ex)
                        {
                        }
                    }

                    // delete duplicated predefined viewpoints
                    if (JOptionPane.showConfirmDialog(evt.getComponent(), "Validate Predefine Viewpoint", "Author Process",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                    {
                        // Names are shared across every repository the catalog loads, so a
                        // predefined viewpoint is kept only the first time its name appears in
                        // iteration order. A later predefined viewpoint with the same name is
                        // deleted, even if it sits in another repository. Non-predefined
                        // viewpoints never enter the set, so they are never deleted and never
                        // claim a name.
                        HashSet names = new HashSet();

                        ViewpointCatalog catalog = new ViewpointCatalog();
                        for (ModelRepository repository : catalog.loadViewpoints(architecture.getModelRepository().getProject()))
                        {
                            Iterator iterator = repository.getViewpoints(true);
                            for (; iterator.hasNext(); )
                            {
                                Viewpoint viewpoint = (Viewpoint)iterator.next();
                                if (viewpoint.isPredefined())
                                {
                                    // HashSet.add returns false when the name is already present;
                                    // for example, the names "Process", "Data", "Process" delete
                                    // only the third. A null name is also a valid HashSet entry,
                                    // so two nameless predefined viewpoints collide as well.
                                    if (names.add(viewpoint.getName()) == false)
                                    {
                                        // The deletion is made on the viewpoint's underlying
                                        // element, not on the viewpoint object, and delete is
                                        // passed a null context.
                                        viewpoint.getElement().delete(null);
                                    }
                                }
                            }
                        }
                    }

                    if (JOptionPane.showConfirmDialog(evt.getComponent(), "Prepare Resource", "Author Process",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                    {
                        // Copies the shape images for the architecture's project through
                        // ModelDeleter; nothing here checks the outcome.
                        ModelDeleter.copyShapeImages(architecture.getModelRepository().getProject());
                    }

                    if (JOptionPane.showConfirmDialog(evt.getComponent(), "Maturity Analysis Restriction", "Author Process",
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
                    {
                        // Passing false to these getters only reads existing lists. A missing or
                        // empty list at any level skips that branch without creating anything,
                        // unlike the getRestrictions(true) call further down.
                        FormIndex index = architecture.getPhases(false);
                        if ((index != null) && (index.isMetaModelElementEmpty() == false))
                        {
                            EAPhaseModel[] phases = index.getItems();
                            for (EAPhaseModel phase : phases)
                            {
                                AspectList lanes = phase.getAspects(false);
                                if ((lanes != null) && lanes.isMetaModelElementEmpty() == false)
                                {
                                    ConnectorRef[] laneArray = lanes.getItems();
                                    for (ConnectorRef lane : laneArray)
                                    {
                                        ActivityList activities = lane.getActivities(false);
                                        if ((activities != null) && activities.isMetaModelElementEmpty() == false)
                                        {
                                            EAProcessStepModel[] activityArray = activities.getItems();
                                            for (EAProcessStepModel activity : activityArray)
                                            {
                                                ChildList steps = activity.getDetailStepsCreating(false);
                                                if ((steps != null) && steps.isMetaModelElementEmpty() == false)
                                                {
                                                    ChildItem[] stepArray = steps.getItems();
                                                    for (ChildItem step : stepArray)
                                                    {
                                                        // A step with no work item is skipped, and the walk
                                                        // moves on to the next step.
                                                        TimerEventRef work = step.getWorkItem();
                                                        if (work != null)
                                                        {
                                                            // The working revision is visited before the new
                                                            // revision. Either may be null and is then left out,
                                                            // so a work item yields zero, one or two revisions
                                                            // to scan.
                                                            ArrayList<Revision> revisions = new ArrayList<Revision>();
                                                            Revision working = work.getWorkingRevision();
                                                            if (working != null)
                                                                revisions.add(working);
                                                            Revision revision = work.getNewRevision();
                                                            if (revision != null)
                                                                revisions.add(revision);
                                                            Iterator revIterator = revisions.iterator();
                                                            for (; revIterator.hasNext(); )
                                                            {
                                                                Revision current = (Revision)revIterator.next();
                                                                // A revision whose definitions list is missing or
                                                                // empty contributes nothing.
                                                                ElementCollection definitions = current.getDefinitions(false);
                                                                if ((definitions == null) || definitions.isMetaModelElementEmpty())
                                                                    continue;

                                                                ModelElement2[] elements = definitions.toMetaModelElementArray();
                                                                for (ModelElement2 module : elements)
                                                                {
                                                                    if (!(module instanceof DiagramNode))
                                                                        continue;

                                                                    DiagramNode node = (DiagramNode)module;
                                                                    // Only DiagramNode definitions whose definition kind
                                                                    // is exactly "MaturityAnalysis" are changed; the
                                                                    // literal is on the left, so a null kind simply
                                                                    // fails the test.
                                                                    if (!"MaturityAnalysis".equals(node.getDefinitionKind()))
                                                                        continue;

                                                                    // The first restriction whose stage is
                                                                    // "MaturityAnalysisStage" is reused; any later ones
                                                                    // with the same stage are left untouched.
                                                                    EditingRestriction restriction = null;
                                                                    EditingRestrictionCollection restrictions = node.getRestrictions(false);
                                                                    if ((restrictions != null) && restrictions.isMetaModelElementEmpty() == false)
                                                                    {
                                                                        EditingRestriction[] restrictionArray = restrictions.toRestrictionArray();
                                                                        for (EditingRestriction entry : restrictionArray)
                                                                        {
                                                                            if ("MaturityAnalysisStage".equals(entry.getStage()))
                                                                            {
                                                                                restriction = entry;
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                    // When no matching restriction exists, one is built
                                                                    // through the diagram's model context factory under
                                                                    // the type name "EditingRestriction" and its stage
                                                                    // is set. It is then added through
                                                                    // getRestrictions(true), the only getter in this
                                                                    // walk called with true rather than the read-only
                                                                    // false.
                                                                    if (restriction == null)
                                                                    {
                                                                        restriction = (EditingRestriction)diagram.getModelContext().getModelFactory().getElementFactory().createElement("EditingRestriction");
                                                                        restriction.setStage("MaturityAnalysisStage");
                                                                        node.getRestrictions(true).addRestriction(restriction);
                                                                    }

                                                                    // Permissions are merged rather than replaced:
                                                                    // existing entries keep their order, and each of the
                                                                    // four required ones is appended only if absent.
                                                                    // Example: an existing {"renaming"} becomes
                                                                    // {"renaming", "adding", "deleting", "reorder"}. A
                                                                    // second run finds all four present and writes back
                                                                    // the same list.
                                                                    ArrayList<String> permissions = new ArrayList<String>();
                                                                    String[] acls = restriction.getPermissions();
                                                                    if (acls != null)
                                                                        permissions.addAll(Arrays.asList(acls));
                                                                    if (!permissions.contains("adding"))
                                                                        permissions.add("adding");
                                                                    if (!permissions.contains("deleting"))
                                                                        permissions.add("deleting");
                                                                    if (!permissions.contains("reorder"))
                                                                        permissions.add("reorder");
                                                                    if (!permissions.contains("renaming"))
                                                                        permissions.add("renaming");
                                                                    // The merged array is written back every time, even
                                                                    // when nothing was appended.
                                                                    restriction.setPermissions(permissions.toArray(new String[permissions.size()]));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Entry point for the repair pass over one architecture. It first re-attaches each phase whose
     * parent is not this architecture and descends through fixPhase, then sweeps the repository's
     * root elements and deletes those of known useless types. The returned count stays 0 when
     * markReadOnly is false, because every increment in this method and in the whole fix chain
     * sits behind a markReadOnly check; the repairs themselves still run.
     */
    public static int cleanProcess(ArchitectureElement architecture, boolean markReadOnly)
    {
        int count = 0;

        // process phases and their children
        FormIndex index = architecture.getPhases(false);
        if ((index != null) && (index.isMetaModelElementEmpty() == false))
        {
            EAPhaseModel[] phases = index.getItems();
            for (EAPhaseModel phase : phases)
            {
                // Parent checks here and in the fix methods compare by reference identity, not
                // equals.
                if (phase.getParent() != architecture)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto fix invalid parent-child of phase " + phase.getName());
                        ++count;
                    }
                    // addChild runs only on a mismatch, but fixPhase runs for every phase, whether
                    // or not the phase was moved, and its count is added in.
                    architecture.addChild(phase);
                }
                count += fixPhase(phase, markReadOnly);
            }
        }

        // process all other elements: the stray ones, outside every tree of the model
        Iterator iterator = architecture.getModelRepository().rootIterator();
        // The six definition types and six artifact types in these sets are deleted where they
        // stand with no parent in the repository, matched by exact model type name.
        if (iterator != null)
        {
            // The type sets are built only when the repository returns an iterator; a null
            // iterator skips the whole root sweep and leaves the count from the phase pass as the
            // result.
            HashSet abnormalDefinitionTypes = new HashSet();
            abnormalDefinitionTypes.add("EAWorkItemTextArtifactDefinition");
            abnormalDefinitionTypes.add("EAWorkItemDiagramArtifactDefinition");
            abnormalDefinitionTypes.add("EAWorkItemDiagramWithDetailArtifactDefinition");
            abnormalDefinitionTypes.add("EAWorkItemFileArtifactDefinition");
            abnormalDefinitionTypes.add("EAWorkItemHtmlTextArtifactDefinition");
            abnormalDefinitionTypes.add("EAWorkItemFormArtifactDefinition");
            HashSet abnormalArtifactTypes = new HashSet();
            abnormalArtifactTypes.add("EAWorkItemTextArtifact");
            abnormalArtifactTypes.add("EAWorkItemDiagramArtifact");
            abnormalArtifactTypes.add("EAWorkItemDiagramWithDetailArtifact");
            abnormalArtifactTypes.add("EAWorkItemFileArtifact");
            abnormalArtifactTypes.add("EAWorkItemHtmlTextArtifact");
            abnormalArtifactTypes.add("EAWorkItemFormArtifact");

            for (; iterator.hasNext(); )
            {
                // The tests run in a fixed order and each matching branch ends with continue, so
                // an element is reported and deleted at most once even if more than one test would
                // match. The last test needs no continue because nothing follows it.
                ModelElement2 element = (ModelElement2)iterator.next();

                // useless legend
                if (element instanceof PriroMexModel)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto delete useless shape legend " + element.getId());
                        ++count;
                    }
                    ModelDeleter.deleteSilently(element);
                    continue;
                }
                else if (element instanceof ColorLegend)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto delete useless color legend " + element.getId());
                        ++count;
                    }
                    ModelDeleter.deleteSilently(element);
                    continue;
                }

                // useless viewpoint property
                if (element instanceof EAViewpointPropertyModel)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto delete useless viewpoint property " + element.getId());
                        ++count;
                    }
                    ModelDeleter.deleteSilently(element);
                    continue;
                }

                // useless complete result
                if (element instanceof CommunicationDefinition)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto delete useless complete result " + element.getId());
                        ++count;
                    }
                    ModelDeleter.deleteSilently(element);
                    continue;
                }

                // useless definition
                if (abnormalDefinitionTypes.contains(element.getModelType()))
                {
                    if (markReadOnly)
                    {
                        // Only this branch appends describePath, giving the phase-to-definition
                        // breadcrumb as far as the definition's revision links resolve; the other
                        // branches log the bare id.
                        ModelDeleter.reportInfo("Auto delete useless definition " + element.getId() + " " + describePath(element));
                        ++count;
                    }
                    ModelDeleter.deleteSilently(element);
                    continue;
                }

                // useless artifact
                if (abnormalArtifactTypes.contains(element.getModelType()))
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto delete useless artifact " + element.getId());
                        ++count;
                    }
                    ModelDeleter.deleteSilently(element);
                }
            }
        }

        return count;
    }

    /**
     * Repairs one phase and everything under it. The result is the phase's own reported fixes plus
     * the sum returned by fixLane for each lane.
     */
    public static int fixPhase(EAPhaseModel phase, boolean markReadOnly)
    {
        int count = 0;

        ArchitectureElement architecture = phase.getArchitectureElement();
        if (architecture != null)
        {
            // The phase code must begin with the architecture id plus a hyphen. Example:
            // architecture id "ARCH7" and code "P2" give "ARCH7-P2", and a null code becomes ""
            // and is set to "ARCH7-". A code that already starts with the prefix is left alone, so
            // repeated runs never double it. When getArchitectureElement returns null, this check
            // is skipped but the lanes are still fixed.
            String prefix = architecture.getId() + "-";
            String customId = phase.getCode();
            if (customId == null)
                customId = "";
            if (!customId.startsWith(prefix))
            {
                String newId = prefix + customId;
                if (markReadOnly)
                {
                    ModelDeleter.reportInfo("Auto fix invalid phase id " + phase.getId());
                    ++count;
                }
                phase.setCode(newId);
            }
        }

        AspectList lanes = phase.getAspects(false);
        if ((lanes != null) && lanes.isMetaModelElementEmpty() == false)
        {
            ConnectorRef[] laneArray = lanes.getItems();
            for (ConnectorRef lane : laneArray)
            {
                // A lane listed under this phase but parented elsewhere is moved under the phase
                // with addChild; fixLane then runs on every lane regardless.
                if (lane.getParent() != phase)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto fix invalid parent-child of lane " + lane.getId() + " " + lane.getName());
                        ++count;
                    }
                    phase.addChild(lane);
                }
                count += fixLane(lane, markReadOnly);
            }
        }

        return count;
    }

    /**
     * Moves under the lane any activity listed there but parented elsewhere, then fixes each
     * activity through fixActivity. A missing or empty activity list returns 0.
     */
    public static int fixLane(ConnectorRef lane, boolean markReadOnly)
    {
        int count = 0;

        ActivityList activities = lane.getActivities(false);
        if ((activities != null) && (activities.isMetaModelElementEmpty() == false))
        {
            EAProcessStepModel[] activityArray = activities.getItems();
            for (EAProcessStepModel activity : activityArray)
            {
                if (activity.getParent() != lane)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto fix invalid parent-child of activity " + activity.getId() + " " + activity.getName());
                        ++count;
                    }
                    lane.addChild(activity);
                }
                count += fixActivity(activity, markReadOnly);
            }
        }

        return count;
    }

    /**
     * Does the same for an activity's detail steps, read through getDetailStepsCreating(false): a
     * mismatched parent is corrected, then fixStep runs on every step and its count is added.
     */
    public static int fixActivity(EAProcessStepModel activity, boolean markReadOnly)
    {
        int count = 0;

        ChildList steps = activity.getDetailStepsCreating(false);
        if ((steps != null) && steps.isMetaModelElementEmpty() == false)
        {
            ChildItem[] stepArray = steps.getItems();
            for (ChildItem step : stepArray)
            {
                if (step.getParent() != activity)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto fix invalid parent-child of step " + step.getId() + " " + step.getName());
                        ++count;
                    }
                    activity.addChild(step);
                }
                count += fixStep(step, markReadOnly);
            }
        }

        return count;
    }

    /**
     * Repairs one detail step around its work item. This covers the step's complete result, the
     * work item's name and parent, both revisions' contents, and the copy links to other work
     * items. A step with no work item gets only an "Invalid Step" report. A work item missing
     * either revision still gets the complete-result, name and parent fixes, then the same report,
     * with the revision and link work skipped.
     */
    public static int fixStep(ChildItem step, boolean markReadOnly)
    {
        int count = 0;

        TimerEventRef work = step.getWorkItem();
        if (work != null)
        {
            // useless complete result
            CommunicationDefinition result = step.getCompleteResult();
            // Children are taken as an array first, so deleting from the step during the loop does
            // not disturb the iteration. Every CommunicationDefinition child other than the one
            // the step points to is deleted; when the step points to none, all of them go.
            ModelElement2[] stepChildren = step.toChildrenArray();
            for (ModelElement2 element : stepChildren)
            {
                if (element instanceof CommunicationDefinition)
                {
                    CommunicationDefinition child = (CommunicationDefinition)element;
                    if (child != result)
                    {
                        if (markReadOnly)
                        {
                            ModelDeleter.reportInfo("Auto delete useless complete result " + child.getId());
                            ++count;
                        }
                        ModelDeleter.deleteSilently(child);
                    }
                }
            }

            // The result is read again after the deletions. When it is missing, a new
            // "EACompleteResult" child is created and linked both ways: the result to the step via
            // setStep, and the step to the result via setCompleteResult.
            result = step.getCompleteResult();
            if (result == null)
            {
                if (markReadOnly)
                {
                    ModelDeleter.reportInfo("Auto fix invalid detail step with no complete result " + step.getId());
                    ++count;
                }
                result = (CommunicationDefinition)step.createChild("EACompleteResult");
                result.setStep(step);
                step.setCompleteResult(result);
            }
            // A result held by the step but parented elsewhere is moved under the step, so after
            // this block the step owns its complete result.
            if (result.getParent() != step)
            {
                if (markReadOnly)
                {
                    ModelDeleter.reportInfo("Auto fix invalid parent-child of complete result " + result.getId() + " " + result.getName());
                    ++count;
                }
                step.addChild(result);
            }

            EAProcessStepModel activity = step.getProcessStep();
            if (activity != null)
            {
                String expectedName = null;
                String activityId = activity.getActivityId();
                String stepId = step.getStepId();
                // The expected work item name is activityId + "." + stepId + ".W1"; for example,
                // activity id "A4" and step id "3" give "A4.3.W1". When either id is null or
                // empty, the name is not checked at all.
                if ((activityId != null) && (0 < activityId.length()) && (stepId != null) && (0 < stepId.length()))
                {
                    expectedName = activityId + "." + stepId + ".W1";
                    if (!expectedName.equals(work.getName()))
                    {
                        if (markReadOnly)
                        {
                            ModelDeleter.reportInfo("Auto fix invalid detail step with wrong work item name " + step.getId());
                            ++count;
                        }
                        work.setName(expectedName);
                    }
                }
            }

            if (work.getParent() != step)
            {
                if (markReadOnly)
                {
                    ModelDeleter.reportInfo("Auto fix invalid parent-child of work item " + work.getId() + " " + work.getName());
                    ++count;
                }
                step.addChild(work);
            }

            Revision working = work.getWorkingRevision();
            Revision newer = work.getNewRevision();
            // The deeper repairs need both revisions. Each revision's definitions and values are
            // fixed first, so the copy-link checks below run against definitions and mappings as
            // they stand after those repairs and deletions.
            if ((working != null) && (newer != null))
            {
                count += fixRevisionContents(working, markReadOnly);
                count += fixRevisionContents(newer, markReadOnly);

                TimerEventRefList workItems = work.getCopyFromWorkItems(false);
                if ((workItems != null) && workItems.isMetaModelElementEmpty() == false)
                {
                    // A copy-from link is kept only while sharesDefinition finds a
                    // definition-level copy between the two work items' matching revisions.
                    // Removals are collected first and applied afterwards. Each removal also takes
                    // this work item out of the other side's copy-to list, so both directions
                    // change together.
                    TimerEventRef[] workArray = workItems.toRefArray();
                    ArrayList<TimerEventRef> toRemove = new ArrayList<TimerEventRef>();
                    for (TimerEventRef ref : workArray)
                    {
                        if (!sharesDefinition(ref, work))
                            toRemove.add(ref);
                    }
                    if (toRemove.isEmpty() == false)
                    {
                        workItems = work.getCopyFromWorkItems(false);
                        for (TimerEventRef ref : toRemove)
                        {
                            if (markReadOnly)
                            {
                                ModelDeleter.reportInfo("Auto delete invalid copy work item " + ref.getId() + " " + work.getId());
                                ++count;
                            }
                            TimerEventRefList reverse = ref.getCopyToWorkItems(false);
                            if ((reverse != null) && reverse.isMetaModelElementEmpty() == false)
                                reverse.removeMetaModelElement(work);
                            workItems.removeMetaModelElement(ref);
                        }
                    }
                }

                workItems = work.getCopyToWorkItems(false);
                if ((workItems != null) && workItems.isMetaModelElementEmpty() == false)
                {
                    // Mirrors the copy-from pass with the arguments swapped:
                    // sharesDefinition(work, ref) tests this work item as the source, and the
                    // reverse entry is removed from ref's copy-from list.
                    TimerEventRef[] workArray = workItems.toRefArray();
                    ArrayList<TimerEventRef> toRemove = new ArrayList<TimerEventRef>();
                    for (TimerEventRef ref : workArray)
                    {
                        if (!sharesDefinition(work, ref))
                            toRemove.add(ref);
                    }
                    if (toRemove.isEmpty() == false)
                    {
                        workItems = work.getCopyToWorkItems(false);
                        for (TimerEventRef ref : toRemove)
                        {
                            if (markReadOnly)
                            {
                                ModelDeleter.reportInfo("Auto delete invalid copy work item " + work.getId() + " " + ref.getId());
                                ++count;
                            }
                            TimerEventRefList reverse = ref.getCopyFromWorkItems(false);
                            if ((reverse != null) && reverse.isMetaModelElementEmpty() == false)
                                reverse.removeMetaModelElement(work);
                            workItems.removeMetaModelElement(ref);
                        }
                    }
                }

                // The CopyComparator check between the working and new revision is only reported,
                // never repaired; a mismatch changes nothing in the model.
                if (new CopyComparator().isSameContent(working, newer) == false && markReadOnly)
                {
                    ModelDeleter.reportInfo("Non-Match Working/New Revision " + step.getId());
                    ++count;
                }
            }
            else if (markReadOnly)
            {
                ModelDeleter.reportInfo("Invalid Step " + step.getId());
                ++count;
            }
        }
        else if (markReadOnly)
        {
            ModelDeleter.reportInfo("Invalid Step " + step.getId());
            ++count;
        }

        return count;
    }

    /**
     * Re-parents the definitions and values listed on a revision and runs fixDefinition on each
     * ArtifactElement definition. An entry in the definitions list that is not an ArtifactElement
     * is reported as "Invalid Definition" but neither moved nor deleted. Values are only
     * re-parented; nothing else about them is checked.
     */
    public static int fixRevisionContents(Revision revision, boolean markReadOnly)
    {
        int count = 0;

        ElementCollection definitions = revision.getDefinitions(false);
        if ((definitions != null) && definitions.isMetaModelElementEmpty() == false)
        {
            ModelElement2[] definitionArray = definitions.toMetaModelElementArray();
            for (ModelElement2 element : definitionArray)
            {
                if (element instanceof ArtifactElement)
                {
                    if (element.getParent() != revision)
                    {
                        if (markReadOnly)
                        {
                            ModelDeleter.reportInfo("Auto fix invalid parent-child of definition " + element.getId() + " " + describePath(element));
                            ++count;
                        }
                        revision.addChild(element);
                    }
                    count += fixDefinition((ArtifactElement)element, markReadOnly);
                }
                else if (markReadOnly)
                {
                    ModelDeleter.reportInfo("Invalid Definition " + element.getId());
                    ++count;
                }
            }
        }

        ElementCollection artifacts = revision.getValues(false);
        if ((artifacts != null) && artifacts.isMetaModelElementEmpty() == false)
        {
            ModelElement2[] artifactArray = artifacts.toMetaModelElementArray();
            for (ModelElement2 element : artifactArray)
            {
                if (element.getParent() != revision)
                {
                    if (markReadOnly)
                    {
                        ModelDeleter.reportInfo("Auto fix invalid parent-child of artifact " + element.getId() + " " + element.getName());
                        ++count;
                    }
                    revision.addChild(element);
                }
            }
        }

        return count;
    }

    /**
     * Checks each copy mapping in the definition's "copyFroms" and "copyTos" properties, then the
     * definition itself. For each mapping the first matching rule wins: a null end deletes the
     * mapping, and identical ends delete it too. A source without a "revision" deletes that source
     * definition and the mapping, and a target without one does the same to the target. Otherwise
     * fixCopy normalizes the mapping's flags. Rules that delete both a definition and a mapping
     * report 2.
     */
    public static int fixDefinition(ArtifactElement definition, boolean markReadOnly)
    {
        int count = 0;

        TransitMappingList copies = (TransitMappingList)definition.getModelPropertyAsMetaModelElementCollection("copyFroms", false);
        if ((copies != null) && copies.isMetaModelElementEmpty() == false)
        {
            TransitMapping[] mappingArray = copies.toTransitMappingArray();
            for (TransitMapping mapping : mappingArray)
            {
                if ((mapping.getFromDefinition() == null) || (mapping.getToDefinition() == null))
                    count += deleteCopy(mapping, markReadOnly);
                else if (mapping.getFromDefinition() == mapping.getToDefinition())
                    count += deleteCopy(mapping, markReadOnly);
                // a definition without a revision is invalid
                else if (mapping.getFromDefinition().getModelPropertyAsMetaModelElement("revision") == null)
                    count += deleteDefinition((ArtifactElement)mapping.getFromDefinition(), markReadOnly) + deleteCopy(mapping, markReadOnly);
                else if (mapping.getToDefinition().getModelPropertyAsMetaModelElement("revision") == null)
                    count += deleteDefinition((ArtifactElement)mapping.getToDefinition(), markReadOnly) + deleteCopy(mapping, markReadOnly);
                else
                    count += fixCopy(mapping, markReadOnly);
            }
        }

        // The copyTos list goes through the same rule chain as copyFroms.
        copies = (TransitMappingList)definition.getModelPropertyAsMetaModelElementCollection("copyTos", false);
        if ((copies != null) && copies.isMetaModelElementEmpty() == false)
        {
            TransitMapping[] mappingArray = copies.toTransitMappingArray();
            for (TransitMapping mapping : mappingArray)
            {
                if ((mapping.getFromDefinition() == null) || (mapping.getToDefinition() == null))
                    count += deleteCopy(mapping, markReadOnly);
                else if (mapping.getFromDefinition() == mapping.getToDefinition())
                    count += deleteCopy(mapping, markReadOnly);
                // a definition without a revision is invalid
                else if (mapping.getFromDefinition().getModelPropertyAsMetaModelElement("revision") == null)
                    count += deleteDefinition((ArtifactElement)mapping.getFromDefinition(), markReadOnly) + deleteCopy(mapping, markReadOnly);
                else if (mapping.getToDefinition().getModelPropertyAsMetaModelElement("revision") == null)
                    count += deleteDefinition((ArtifactElement)mapping.getToDefinition(), markReadOnly) + deleteCopy(mapping, markReadOnly);
                else
                    count += fixCopy(mapping, markReadOnly);
            }
        }

        // The definition's own "revision" check runs last, after its mappings have been handled,
        // and a definition without one is deleted. Otherwise a copy loop found by hasCopyLoop is
        // only reported; nothing breaks the loop.
        if (definition.getModelPropertyAsMetaModelElement("revision") == null)
            count += deleteDefinition(definition, markReadOnly);
        else if (hasCopyLoop(definition) && markReadOnly)
        {
            ModelDeleter.reportInfo("Definition with loop copy detected " + definition.getId() + " " + describePath(definition));
            ++count;
        }

        return count;
    }

    /**
     * Searches breadth-first from the definition along copy mappings in two passes: first through
     * "copyFroms", following each mapping's from-definition, then through "copyTos", following
     * each to-definition. It returns true as soon as the start definition is reached again. selves
     * records every queued element, so each is expanded at most once, and the walk ends even on
     * cycles that do not pass through the start. Example: a mapping in A's copyFroms from B, plus
     * one in B's copyFroms from A, returns true in the first pass.
     */
    private static boolean hasCopyLoop(ArtifactElement definition)
    {
        ArrayList<ArtifactElement> queue = new ArrayList<ArtifactElement>();
        ArrayList<ArtifactElement> selves = new ArrayList<ArtifactElement>();

        // follow copy sources
        queue.add(definition);
        selves.add(definition);
        for (; queue.isEmpty() == false; )
        {
            // remove(0) takes the oldest entry, which is what makes the walk breadth-first.
            ArtifactElement element = queue.remove(0);
            TransitMappingList copies = (TransitMappingList)element.getModelPropertyAsMetaModelElementCollection("copyFroms", false);
            if ((copies == null) || copies.isMetaModelElementEmpty())
                continue;

            TransitMapping[] mappingArray = copies.toTransitMappingArray();
            for (TransitMapping mapping : mappingArray)
            {
                ModelElement2 to = mapping.getFromDefinition();
                if (to == definition)
                    return true;
                if ((to instanceof ArtifactElement) && (selves.contains(to) == false))
                {
                    queue.add((ArtifactElement)to);
                    selves.add((ArtifactElement)to);
                }
            }
        }

        // follow copy targets
        queue = new ArrayList<ArtifactElement>();
        selves = new ArrayList<ArtifactElement>();
        queue.add(definition);
        selves.add(definition);
        for (; queue.isEmpty() == false; )
        {
            ArtifactElement element = queue.remove(0);
            TransitMappingList copies = (TransitMappingList)element.getModelPropertyAsMetaModelElementCollection("copyTos", false);
            if ((copies == null) || copies.isMetaModelElementEmpty())
                continue;

            TransitMapping[] mappingArray = copies.toTransitMappingArray();
            for (TransitMapping mapping : mappingArray)
            {
                ModelElement2 from = mapping.getToDefinition();
                if (from == definition)
                    return true;
                if ((from instanceof ArtifactElement) && (selves.contains(from) == false))
                {
                    queue.add((ArtifactElement)from);
                    selves.add((ArtifactElement)from);
                }
            }
        }

        return false;
    }

    /**
     * Reports the deletion with the definition's breadcrumb when markReadOnly is set, then deletes
     * it through ModelDeleter.deleteSilently whether or not it reported; returns 1 or 0.
     */
    private static int deleteDefinition(ArtifactElement definition, boolean markReadOnly)
    {
        int count = 0;

        if (markReadOnly)
        {
            ModelDeleter.reportInfo("Auto delete invalid definition " + definition.getId() + " " + describePath(definition));
            ++count;
        }
        ModelDeleter.deleteSilently(definition);

        return count;
    }

    /**
     * The message shows both ends' breadcrumbs, and describePath prints "NA" for a null end, so
     * the null-end rule in fixDefinition can still report. The mapping is deleted either way.
     */
    private static int deleteCopy(TransitMapping copy, boolean markReadOnly)
    {
        int count = 0;

        if (markReadOnly)
        {
            ModelDeleter.reportInfo("Auto delete invalid copy " + copy.getId() + " (" + describePath(copy.getFromDefinition()) + " => " + describePath(copy.getToDefinition()) + ")");
            ++count;
        }
        ModelDeleter.deleteSilently(copy);

        return count;
    }

    /**
     * Recomputes four type-dependent settings of a copy mapping from the kinds of its two ends and
     * overwrites any stored value that differs. With both ends TransitionTarget, the expected
     * model type arrays are the mapping's own; any other pairing compares the stored arrays
     * against null and writes null where they differ. A kind flag is 1 only in its own pairing
     * when the form side has exactly one artifact; all other cases expect 0.
     */
    public static int fixCopy(TransitMapping copy, boolean markReadOnly)
    {
        int count = 0;

        ModelElement2 from = copy.getFromDefinition();
        ModelElement2 to = copy.getToDefinition();

        String[] modelTypes = null;
        String[] genericModelTypes = null;
        int formToDiagramWithDetailKind = 0;
        int diagramWithDetailToFormKind = 0;
        if ((from instanceof TransitionTarget) && (to instanceof TransitionTarget))
        {
            // For form-to-form, the expected arrays are read from the mapping itself, so the two
            // array comparisons below compare the stored values with themselves.
            modelTypes = copy.getFormToFormModelTypes();
            genericModelTypes = copy.getFormToFormGenericModelTypes();
        }
        else if ((from instanceof TransitionTarget) && (to instanceof DiagramNode))
        {
            // Example: a form source with one artifact copied to a diagram gives kinds (1, 0);
            // with two artifacts it gives (0, 0), and any stored 1 is reset.
            if (ArchiveSupport.findArtifacts((TransitionTarget)from).size() == 1)
                formToDiagramWithDetailKind = 1;
        }
        else if ((from instanceof DiagramNode) && (to instanceof TransitionTarget))
        {
            if (ArchiveSupport.findArtifacts((TransitionTarget)to).size() == 1)
                diagramWithDetailToFormKind = 1;
        }

        if (StringUtils.stringsEqualsEmptyNotNull(copy.getFormToFormModelTypes(), modelTypes) == false)
        {
            if (markReadOnly)
            {
                ModelDeleter.reportInfo("Auto fix invalid copy form to form model types");
                ++count;
            }
            copy.setFormToFormModelTypes(modelTypes);
        }
        if (StringUtils.stringsEqualsEmptyNotNull(copy.getFormToFormGenericModelTypes(), genericModelTypes) == false)
        {
            if (markReadOnly)
            {
                ModelDeleter.reportInfo("Auto fix invalid copy form to form generic model types");
                ++count;
            }
            copy.setFormToFormGenericModelTypes(genericModelTypes);
        }
        if (copy.getFormToDiagramWithDetailKind() != formToDiagramWithDetailKind)
        {
            if (markReadOnly)
            {
                ModelDeleter.reportInfo("Auto fix invalid copy form to diagram with detail kind");
                ++count;
            }
            copy.setFormToDiagramWithDetailKind(formToDiagramWithDetailKind);
        }
        if (copy.getDiagramWithDetailToFormKind() != diagramWithDetailToFormKind)
        {
            if (markReadOnly)
            {
                ModelDeleter.reportInfo("Auto fix invalid copy diagram with detail to form kind");
                ++count;
            }
            copy.setDiagramWithDetailToFormKind(diagramWithDetailToFormKind);
        }

        return count;
    }

    /**
     * Builds a breadcrumb by prepending each ancestor reachable through the "revision" property:
     * revision, work item, detail step, activity, lane and phase, stopping at the first null link.
     * A full path reads like "Plan (P1) > Sales (L2) > Quote (A3) > Review (S1) > A3.S1.W1 > Rev >
     * Spec". A null element gives "NA", and line feeds are removed so each message stays on one
     * line.
     */
    private static String describePath(ModelElement2 element)
    {
        if (element != null)
        {
            String path = element.getName();

            Revision revision = (Revision)element.getModelPropertyAsMetaModelElement("revision");
            if (revision != null)
            {
                path = revision.getName() + " > " + path;
                TimerEventRef work = revision.getWorkItem();
                if (work != null)
                {
                    path = work.getName() + " > " + path;
                    // The step is reached from the work item via getDetailStep, and the activity
                    // from the step via getProcessStep, the same link fixStep uses to build the
                    // expected work item name.
                    ChildItem step = work.getDetailStep();
                    if (step != null)
                    {
                        path = step.getName() + " (" + step.getStepId() + ")" + " > " + path;
                        EAProcessStepModel activity = step.getProcessStep();
                        if (activity != null)
                        {
                            path = activity.getName() + " (" + activity.getActivityId() + ")" + " > " + path;
                            ConnectorRef lane = activity.getLane();
                            if (lane != null)
                            {
                                path = lane.getName() + " (" + lane.getCode() + ")" + " > " + path;
                                EAPhaseModel phase = lane.getPhase();
                                if (phase != null)
                                    path = phase.getName() + " (" + phase.getCode() + ")" + " > " + path;
                            }
                        }
                    }
                }
            }

            return path.replace("\n", "");
        }
        else
            return "NA";
    }

    /**
     * Uses the same "Name (code)" format for a lane alone, prefixed with its phase when there is
     * one, e.g. "Plan (P1) > Sales (L2)"; a null lane gives "NA".
     */
    public static String describeLane(ConnectorRef lane)
    {
        if (lane != null)
        {
            String path = lane.getName() + " (" + lane.getCode() + ")";

            EAPhaseModel phase = lane.getPhase();
            if (phase != null)
                path = phase.getName() + " (" + phase.getCode() + ")" + " > " + path;

            return path.replace("\n", "");
        }
        else
            return "NA";
    }

    /**
     * Deletes every copy mapping of a definition, then drops copy links between work items that no
     * longer have any definition-level copy behind them, recording undo for those link edits. It
     * returns at once when the EnvironmentFlags instance is not enabled, when the definition is
     * null, or when there is no ApplicationContext.
     */
    public static void clearCopies(ArtifactElement definition, DeleteContext deleteContext)
    {
        if (EnvironmentFlags.getInstance().isEnabled() == false)
            return;

        if (definition == null)
            return;

        ApplicationContext application = ApplicationContext.getInstance();
        if (application == null)
            return;

        TimerEventRef work = null;
        TimerEventRef[] workFroms = null;
        TimerEventRef[] workTos = null;

        // The work item and both of its link arrays are captured before any mapping is deleted,
        // while sharesDefinition is evaluated afterwards against the model as left by the
        // deletions. A link kept alive only by this definition's mappings is therefore removed.
        Revision revision = (Revision)definition.getModelPropertyAsMetaModelElement("revision");
        if (revision != null)
        {
            work = revision.getWorkItem();
            if (work != null)
            {
                TimerEventRefList workItems = work.getCopyFromWorkItems(false);
                if ((workItems != null) && workItems.isMetaModelElementEmpty() == false)
                    workFroms = workItems.toRefArray();
                workItems = work.getCopyToWorkItems(false);
                if ((workItems != null) && workItems.isMetaModelElementEmpty() == false)
                    workTos = workItems.toRefArray();
            }
        }

        TransitMappingList copies = (TransitMappingList)definition.getModelPropertyAsMetaModelElementCollection("copyFroms", false);
        if ((copies != null) && copies.isMetaModelElementEmpty() == false)
        {
            TransitMapping[] mappingArray = copies.toTransitMappingArray();
            for (TransitMapping mapping : mappingArray)
            {
                // For every mapping, an ElementAddedEvent built with false is published to the
                // application first, and only then is the mapping deleted with the caller's
                // DeleteContext.
                application.publish(new ElementAddedEvent(mapping, false));
                mapping.delete(deleteContext);
            }
        }

        copies = (TransitMappingList)definition.getModelPropertyAsMetaModelElementCollection("copyTos", false);
        if ((copies != null) && copies.isMetaModelElementEmpty() == false)
        {
            TransitMapping[] mappingArray = copies.toTransitMappingArray();
            for (TransitMapping mapping : mappingArray)
            {
                application.publish(new ElementAddedEvent(mapping, false));
                mapping.delete(deleteContext);
            }
        }

        if (work != null)
        {
            if (workFroms != null)
            {
                ArrayList<TimerEventRef> toRemove = new ArrayList<TimerEventRef>();
                for (TimerEventRef ref : workFroms)
                {
                    if (!sharesDefinition(ref, work))
                        toRemove.add(ref);
                }
                if (toRemove.isEmpty() == false)
                {
                    // The property is recorded for undo once before the first removal from this work
                    // item's copy-from list.
                    work.rememberUndoSetProperty("copyFromWorkItems");
                    TimerEventRefList workItems = work.getCopyFromWorkItems(false);
                    for (TimerEventRef ref : toRemove)
                    {
                        TimerEventRefList reverse = ref.getCopyToWorkItems(false);
                        if ((reverse != null) && reverse.isMetaModelElementEmpty() == false)
                        {
                            ref.rememberUndoSetProperty("copyToWorkItems");
                            reverse.removeMetaModelElement(work);
                        }
                        workItems.removeMetaModelElement(ref);
                    }
                }
            }
            if (workTos != null)
            {
                ArrayList<TimerEventRef> toRemove = new ArrayList<TimerEventRef>();
                for (TimerEventRef ref : workTos)
                {
                    if (!sharesDefinition(work, ref))
                        toRemove.add(ref);
                }
                if (toRemove.isEmpty() == false)
                {
                    // Mirrors the copy-from branch: undo is recorded once on this work item's
                    // copy-to list, and on each ref's copy-from list before this work item is
                    // removed from it.
                    work.rememberUndoSetProperty("copyToWorkItems");
                    TimerEventRefList workItems = work.getCopyToWorkItems(false);
                    for (TimerEventRef ref : toRemove)
                    {
                        TimerEventRefList reverse = ref.getCopyFromWorkItems(false);
                        if ((reverse != null) && reverse.isMetaModelElementEmpty() == false)
                        {
                            ref.rememberUndoSetProperty("copyFromWorkItems");
                            reverse.removeMetaModelElement(work);
                        }
                        workItems.removeMetaModelElement(ref);
                    }
                }
            }
        }
    }

    /**
     * Decides whether a copy link from one work item to another is still backed. It is false for
     * the same work item; otherwise it is true when the two working revisions, or failing that the
     * two new revisions, have a definition copy between them according to hasMatchingCopy. Working
     * and new revisions are never compared crosswise.
     */
    private static boolean sharesDefinition(TimerEventRef from, TimerEventRef to)
    {
        if (from == to)
            return false;
        else
            return hasMatchingCopy(from.getWorkingRevision(), to.getWorkingRevision()) || hasMatchingCopy(from.getNewRevision(), to.getNewRevision());
    }

    // true when a definition of one revision is copied to a definition of the other
    private static boolean hasMatchingCopy(Revision fromRevision, Revision toRevision)
    {
        // Returns false when either revision is null or either definitions list is missing or
        // empty, so a work item without a given revision can never back a link through it.
        if ((fromRevision != null) && (toRevision != null))
        {
            ElementCollection fromDefinitions = fromRevision.getDefinitions(false),
                              toDefinitions = toRevision.getDefinitions(false);
            if ((fromDefinitions != null) && fromDefinitions.isMetaModelElementEmpty() == false &&
                (toDefinitions != null) && toDefinitions.isMetaModelElementEmpty() == false)
            {
                ModelElement2[] fromElements = fromDefinitions.toMetaModelElementArray(),
                                toElements = toDefinitions.toMetaModelElementArray();
                // contains on these list views compares each end with equals, scanning the other
                // revision's definitions.
                List fromCollection = Arrays.asList(fromElements), toCollection = Arrays.asList(toElements);

                // The first scan looks for a source definition whose copyTos holds a mapping into
                // the target revision's definitions; one hit is enough to return true.
                for (ModelElement2 element : fromElements)
                {
                    TransitMappingList copies = (TransitMappingList)element.getModelPropertyAsMetaModelElementCollection("copyTos", false);
                    if ((copies != null) && copies.isMetaModelElementEmpty() == false)
                    {
                        TransitMapping[] mappingArray = copies.toTransitMappingArray();
                        for (TransitMapping mapping : mappingArray)
                        {
                            ModelElement2 to = mapping.getToDefinition();
                            if ((to != null) && toCollection.contains(to))
                                return true;
                        }
                    }
                }

                // The second scan checks the same relation from the target side, so a mapping
                // recorded only in a target definition's copyFroms is still found.
                for (ModelElement2 element : toElements)
                {
                    TransitMappingList copies = (TransitMappingList)element.getModelPropertyAsMetaModelElementCollection("copyFroms", false);
                    if ((copies != null) && copies.isMetaModelElementEmpty() == false)
                    {
                        TransitMapping[] mappingArray = copies.toTransitMappingArray();
                        for (TransitMapping mapping : mappingArray)
                        {
                            ModelElement2 from = mapping.getFromDefinition();
                            if ((from != null) && fromCollection.contains(from))
                                return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
