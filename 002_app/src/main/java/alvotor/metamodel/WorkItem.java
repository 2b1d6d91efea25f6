/*
 * Describes app.workitem.transit.TimerEventRef under the name EAWorkItem with the default name
 * "WorkItem". It ties a work item to its revisions through workingRevision and newRevision, both
 * targeting EAWorkItemRevision, whose own workItem reference targets EAWorkItem in return. It also
 * holds a detailStep reference and a sections list of EADeliverableSection. Three list references,
 * copyFromWorkItems, copyToWorkItems and copiedOnceToWorkItems, target EAWorkItem itself, linking
 * work items to one another.
 */
package alvotor.metamodel;

import app.workitem.transit.TimerEventRef;

public class WorkItem extends ModelClassDescriptor {

    /**
     * Unlike the artifact descriptors, which set an empty name, this constructor passes a
     * non-empty label to setName, as WorkItemRevision and WorkProject do.
     */
    public WorkItem() {
        // The fourth argument is 2 here, whereas every other descriptor in this set passes 0 in
        // that position.
        super(TimerEventRef.class, "EAWorkItem", true,
              2, new String[]{}, 0, false, new String[] {  },
              new String[] {}, false, false, false,
              false);
        // Name
        setName("WorkItem");
        // Transit From
        addAttribute(new AttributeDefinition("transitFrom", 14, "Transit From"));
        // Transit To
        addAttribute(new AttributeDefinition("transitTo", 14, "Transit To"));
        // Detail Step
        addAttribute(new ReferenceDefinition("detailStep", 9, "Detail Step",
                                             new String[] { "EADetailStep" }));
        // Copy From Work Items
        addAttribute(new ReferenceDefinition("copyFromWorkItems", 6, "Copy From Work Items",
                                             new String[] { "EAWorkItem" }));
        // Copy To Work Items
        addAttribute(new ReferenceDefinition("copyToWorkItems", 6, "Copy To Work Items",
                                             new String[] { "EAWorkItem" }));
        // Copied Once To Work Items
        addAttribute(new ReferenceDefinition("copiedOnceToWorkItems", 6, "Copied Once To Work Items",
                                             new String[] { "EAWorkItem" }));
        // Working Revision
        addAttribute(new ReferenceDefinition("workingRevision", 9, "Working Revision",
                                             new String[] { "EAWorkItemRevision" }));
        // New Revision
        addAttribute(new ReferenceDefinition("newRevision", 9, "New Revision",
                                             new String[] { "EAWorkItemRevision" }));
        // Sections
        addAttribute(new ReferenceDefinition("sections", 6, "Sections",
                                             new String[] { "EADeliverableSection" }));
    }
}
