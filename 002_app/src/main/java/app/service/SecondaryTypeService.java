/*
 * Makes one type-list entry named "BPMN Elements" whose members are the BPMN type names below,
 * matched exactly, so choosing it stands for every one of them.
 */
package app.service;

/**
 * The business process (BPMN) element types.
 */
public class SecondaryTypeService extends TypeService {

    public SecondaryTypeService() {
        super("BPMN Elements", "BPCallActivity", "BPCallChoreographyActivity", "BPChoreographySubProcess",
                "BPChoreographyTask", "BPAssociation", "BPDataAssociation", "BPEndEvent", "BPGateway",
                "BPIntermediateEvent", "BPSubProcess", "BPTask", "BPStartEvent", "BPGroup", "BPDataInput",
                "BPDataObject", "BPDataOutput", "BPDataStore", "BPLane", "BPMessageFlow", "BPPool",
                "BPSequenceFlow", "BPTextAnnotation", "BPProcess");
    }
}
