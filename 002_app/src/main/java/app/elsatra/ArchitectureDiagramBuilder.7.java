package app.elsatra;

import java.awt.Point;
import app.archive.ArchiveSupport;
import app.archive.UpdateLock;
import app.workitem.transit.ConnectorStyle;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ShapeProperties;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.ArchitectureElement;
import app.diagram.DeleteHandler;
import app.diagram.element.DiagramElement;

public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider {

    /**
     * Builds the Phase C pool in a fixed order. First come the two steps and the tools, gateways
     * and tasks inside them, then the connecting flows, then the work items, view definitions and
     * document links. Every shape must exist before connectEnds joins it and before the group
     * takes it as a child.
     */
    private static void buildInformationSystemsArchitecture(ProcessRole d_phase, ArtifactRegistry artifacts) {
        ShapeNode pool = createElement("BPPool", "BPPool", "Phase C - Information Systems Architectures", d_phase.diagram, d_phase.parent, artifacts);
        setBounds(pool, 19, 19, 1236, 427, 38);
        // The pool's caption strip is 16 wide and 427 high, the full pool height; each step's
        // caption strip likewise matches that step's height.
        setCaptionBounds(pool, 0, 0, 16, 427, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(pool, 9);
        setColor(pool, 223, 226, 209);
        setStrokeStyle(pool, 4.0F, 255, 255, 255, 0);

        // The code "L1" is what findProcessRef looks up at the end of this method to link the
        // document to this step, so the two strings must change together.
        ProcessStep step1 = createProcessStep("Develop \nArchitecture Definition Document", "L1", d_phase.diagram, d_phase.process, pool.model, artifacts);
        connect(pool, step1);
        // The two steps stack to fill the pool exactly. step1 spans y 19 to 257, and step2 starts
        // at 257 and ends at 446, which is the pool's 19 + 427. Both run from x 35 to 1255, the
        // pool's 19 + 1236, leaving the pool's 16-wide caption strip (19 + 16 = 35) free.
        setBounds(step1, 35, 19, 1220, 238, 36);
        setCaptionBounds(step1, 0, 0, 31, 238, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(step1, 9);
        setColor(step1, 237, 236, 236);
        setStrokeStyle(step1, 4.0F, 255, 255, 255, 0);

        ProcessStep step2 = createProcessStep("Develop \nArchitecture Requirements \nSpecification", null, d_phase.diagram, d_phase.process, pool.model, artifacts);
        connect(pool, step2);
        setBounds(step2, 35, 257, 1220, 189, 34);
        setCaptionBounds(step2, 0, 0, 46, 189, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(step2, 9);
        setColor(step2, 237, 236, 236);
        setStrokeStyle(step2, 4.0F, 255, 255, 255, 0);

        ShapeNode endEvent = createElement("BPEndEvent", "BPEndEvent", "", d_phase.diagram, step2.model, artifacts);
        setBounds(endEvent, 993, 342, 20, 20, 2);
        setStyleIndex(endEvent, 9);
        setColor(endEvent, 245, 122, 122);
        setStrokeStyle(endEvent, 3.0F, 0, 0, 0, 0);

        ProcessTool targetAppDescription = createProcessTool("Develop Target Application \nArchitecture Description", d_phase.diagram, step1.process, step1.model, artifacts);
        connect(step1, targetAppDescription);
        // Tool captions sit directly below the icon and are centred on it. The icon spans x 507 to
        // 557 and ends at y 195; the caption runs from 443 to 621, has the same centre 532, and
        // starts at y 195. Keep this pairing when moving a tool.
        setCaptionBounds(targetAppDescription, 443, 195, 178, 39, 178, 39);
        setBounds(targetAppDescription, 507, 155, 50, 40, 4);
        setStyleIndex(targetAppDescription, 9);
        setColor(targetAppDescription, 238, 245, 122);
        setStrokeStyle(targetAppDescription, 1.0F, 0, 0, 0, 0);

        ShapeNode gatewayB = createElement("BPGateway", "BPGateway", "", d_phase.diagram, step1.model, artifacts);
        ((ShapeProperties) gatewayB.model).setGatewayType(gatewayB.model.getModelRepository().lookup("BPGatewayAND"));
        setBounds(gatewayB, 613, 69, 40, 40, 6);
        setStyleIndex(gatewayB, 9);
        setColor(gatewayB, 255, 153, 46);
        setStrokeStyle(gatewayB, 1.0F, 0, 0, 0, 0);

        ProcessTool baselineAppDescription = createProcessTool("Develop Baseline Application \nArchitecture Description", d_phase.diagram, step1.process, step1.model, artifacts);
        connect(step1, baselineAppDescription);
        setCaptionBounds(baselineAppDescription, 441, 107, 182, 38, 182, 38);
        setBounds(baselineAppDescription, 507, 67, 50, 40, 8);
        setStyleIndex(baselineAppDescription, 9);
        setColor(baselineAppDescription, 238, 245, 122);
        setStrokeStyle(baselineAppDescription, 1.0F, 0, 0, 0, 0);

        ShapeNode gatewayA = createElement("BPGateway", "BPGateway", "", d_phase.diagram, step1.model, artifacts);
        ((ShapeProperties) gatewayA.model).setGatewayType(gatewayA.model.getModelRepository().lookup("BPGatewayAND"));
        setBounds(gatewayA, 411, 69, 40, 40, 10);
        setStyleIndex(gatewayA, 9);
        setColor(gatewayA, 255, 153, 46);
        setStrokeStyle(gatewayA, 1.0F, 0, 0, 0, 0);

        ShapeNode taskRequirements = createProcessStepTask("Develop \nArchitecture Requirements Specification", d_phase.diagram, step2.model, artifacts);
        connect(step2, taskRequirements);
        setCaptionBounds(taskRequirements, 799, 352, 166, 54, 166, 54);
        setBounds(taskRequirements, 857, 312, 50, 40, 12);
        setStyleIndex(taskRequirements, 9);
        setColor(taskRequirements, 238, 245, 122);
        setStrokeStyle(taskRequirements, 1.0F, 0, 0, 0, 0);

        ShapeNode taskMapping = createProcessStepTask("Mapping to Architecture Repository", d_phase.diagram, step1.model, artifacts);
        connect(step1, taskMapping);
        setCaptionBounds(taskMapping, 808, 109, 148, 40, 148, 40);
        setBounds(taskMapping, 857, 69, 50, 40, 14);
        setStyleIndex(taskMapping, 9);
        setColor(taskMapping, 238, 245, 122);
        setStrokeStyle(taskMapping, 1.0F, 0, 0, 0, 0);

        ShapeNode taskGap = createProcessStepTask("Perform Gap Analysis ", d_phase.diagram, step1.model, artifacts);
        connect(step1, taskGap);
        setCaptionBounds(taskGap, 666, 107, 140, 25, 140, 25);
        setBounds(taskGap, 711, 67, 50, 40, 16);
        setStyleIndex(taskGap, 9);
        setColor(taskGap, 238, 245, 122);
        setStrokeStyle(taskGap, 1.0F, 0, 0, 0, 0);

        ShapeNode gatewayC = createElement("BPGateway", "BPGateway", "", d_phase.diagram, step1.model, artifacts);
        ((ShapeProperties) gatewayC.model).setGatewayType(gatewayC.model.getModelRepository().lookup("BPGatewayAND"));
        setBounds(gatewayC, 351, 69, 40, 40, 18);
        setStyleIndex(gatewayC, 9);
        setColor(gatewayC, 255, 153, 46);
        setStrokeStyle(gatewayC, 1.0F, 0, 0, 0, 0);

        ProcessTool targetDataDescription = createProcessTool("Develop Target Data \nArchitecture Description", d_phase.diagram, step1.process, step1.model, artifacts);
        connect(step1, targetDataDescription);
        setCaptionBounds(targetDataDescription, 192, 195, 170, 39, 170, 39);
        setBounds(targetDataDescription, 252, 155, 50, 40, 20);
        setStyleIndex(targetDataDescription, 9);
        setColor(targetDataDescription, 238, 245, 122);
        setStrokeStyle(targetDataDescription, 1.0F, 0, 0, 0, 0);

        // The group belongs to the phase process rather than to a step, so it can span both steps.
        // Its box, from x 669 to 962 and y 34 to 434, encloses the gap, mapping and requirements
        // tasks, which are added as its children after all shapes exist.
        ShapeNode grp = createElement("BPGroup", "BPGroup", "To-be Performed in Phase D", d_phase.diagram, d_phase.process, artifacts);
        setCaptionBounds(grp, 730, 34, 192, 24, 192, 24);
        setBorder(grp, 255, 0, 0, 1, 11);
        setBounds(grp, 669, 34, 293, 400, 22);
        setStyleIndex(grp, 9);
        setColor(grp, 244, 244, 244);
        setStrokeStyle(grp, 1.0F, 0, 0, 0, 0);

        ShapeNode gatewayD = createElement("BPGateway", "BPGateway", "", d_phase.diagram, step1.model, artifacts);
        ((ShapeProperties) gatewayD.model).setGatewayType(gatewayD.model.getModelRepository().lookup("BPGatewayAND"));
        setBounds(gatewayD, 163, 67, 40, 40, 24);
        setStyleIndex(gatewayD, 9);
        setColor(gatewayD, 255, 153, 46);
        setStrokeStyle(gatewayD, 1.0F, 0, 0, 0, 0);

        ProcessTool baselineDataDescription = createProcessTool("Develop Baseline Data \nArchitecture Description", d_phase.diagram, step1.process, step1.model, artifacts);
        connect(step1, baselineDataDescription);
        setCaptionBounds(baselineDataDescription, 200, 107, 154, 38, 154, 38);
        setBounds(baselineDataDescription, 252, 67, 50, 40, 26);
        setStyleIndex(baselineDataDescription, 9);
        setColor(baselineDataDescription, 238, 245, 122);
        setStrokeStyle(baselineDataDescription, 1.0F, 0, 0, 0, 0);

        ShapeNode startEvent = createElement("BPStartEvent", "BPStartEvent", "", d_phase.diagram, step1.model, artifacts);
        setBounds(startEvent, 94, 77, 20, 20, 28);
        setStyleIndex(startEvent, 9);
        setColor(startEvent, 195, 245, 122);
        setStrokeStyle(startEvent, 1.0F, 0, 0, 0, 0);

        // Both data objects are children of the pool, not of a step, unlike the tasks. Only
        // dataDef is later linked to the document.
        ShapeNode dataReq = createElement("BPDataObject", "BPDataObject", "Architecture Requirements \nSpecification", d_phase.diagram, pool.model, artifacts);
        setCaptionBounds(dataReq, 1001, 362, 172, 42, 172, 42);
        setBounds(dataReq, 1067, 312, 40, 50, 30);
        setStyleIndex(dataReq, 9);
        setColor(dataReq, 192, 192, 192);
        setStrokeStyle(dataReq, 1.0F, 192, 192, 192, 0);

        ShapeNode dataDef = createElement("BPDataObject", "BPDataObject", "Architecture Definition \nDocument", d_phase.diagram, pool.model, artifacts);
        setCaptionBounds(dataDef, 1015, 112, 144, 40, 144, 40);
        setBounds(dataDef, 1067, 62, 40, 50, 32);
        setStyleIndex(dataDef, 9);
        setColor(dataDef, 147, 193, 218);
        setStrokeStyle(dataDef, 1.0F, 147, 193, 218, 0);

        ((DiagramElement) grp.shape).addChild(taskGap.shape);
        ((DiagramElement) grp.shape).addChild(taskMapping.shape);
        ((DiagramElement) grp.shape).addChild(taskRequirements.shape);

        // The sequence flows below form two parallel blocks. gatewayD splits into the baseline and
        // target data tools and gatewayC joins them. gatewayA then splits into the two application
        // tools and gatewayB joins them. After that come gap analysis, mapping, requirements and
        // the end event. All four gateways are AND gateways, so each split needs its matching
        // join.
        ModelElementPair pair1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair1, gatewayD, baselineDataDescription);
        // Connector points are relative to the box at (x, y) and sit 50 inside it, so the box size
        // is the largest point plus 50. Here 153 + 50 = 203 is gatewayD's right edge, and 153 + 98
        // = 251 meets baselineDataDescription at 252. The y value 37 + 50 = 87 is the centre line
        // both shapes share, and 98 + 50 gives the width 148. Moving a shape means recomputing
        // both the box and the points.
        setPoints(pair1, 3, 153, 37, 148, 100, new Point[]{new Point(50, 50), new Point(98, 50)});
        setDashStroke(pair1, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair1, 64, 64, 64);
        ModelElementPair pair2 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair2, gatewayD, targetDataDescription);
        setPoints(pair2, 3, 132, 57, 169, 168, new Point[]{new Point(50, 50), new Point(50, 118), new Point(119, 118)});
        setDashStroke(pair2, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair2, 64, 64, 64);
        ModelElementPair pair3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair3, baselineDataDescription, gatewayC);
        setPoints(pair3, 3, 252, 37, 150, 100, new Point[]{new Point(50, 50), new Point(100, 50)});
        setDashStroke(pair3, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair3, 64, 64, 64);
        ModelElementPair pair4 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair4, targetDataDescription, gatewayC);
        setPoints(pair4, 3, 252, 58, 167, 167, new Point[]{new Point(50, 117), new Point(117, 117), new Point(117, 50)});
        setDashStroke(pair4, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair4, 64, 64, 64);
        ModelElementPair pair5 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair5, gatewayC, gatewayA);
        setPoints(pair5, 3, 341, 39, 119, 100, new Point[]{new Point(50, 50), new Point(69, 50)});
        setDashStroke(pair5, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair5, 64, 64, 64);
        ModelElementPair pair6 = createRelationship("BPAssociation", "BPAssociation", "", d_phase.diagram, artifacts.context());
        ((ConnectorStyle) pair6.model).setDirection(1);
        connectEnds(pair6, taskRequirements, dataReq);
        setPoints(pair6, 3, 857, 282, 259, 100, new Point[]{new Point(50, 50), new Point(209, 50)});
        setDashStroke(pair6, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair6, 0, 0, 0);
        ModelElementPair pair7 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair7, taskMapping, taskRequirements);
        setPoints(pair7, 3, 831, 59, 100, 302, new Point[]{new Point(50, 50), new Point(50, 252)});
        setDashStroke(pair7, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair7, 64, 64, 64);
        ModelElementPair pair8 = createRelationship("BPAssociation", "BPAssociation", "", d_phase.diagram, artifacts.context());
        ((ConnectorStyle) pair8.model).setDirection(1);
        connectEnds(pair8, taskMapping, dataDef);
        setPoints(pair8, 3, 857, 39, 259, 100, new Point[]{new Point(50, 50), new Point(209, 50)});
        setDashStroke(pair8, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair8, 0, 0, 0);
        ModelElementPair pair9 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair9, gatewayA, baselineAppDescription);
        setPoints(pair9, 3, 401, 39, 155, 100, new Point[]{new Point(50, 50), new Point(105, 50)});
        setDashStroke(pair9, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair9, 64, 64, 64);
        ModelElementPair pair10 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair10, baselineAppDescription, gatewayB);
        setPoints(pair10, 3, 507, 39, 155, 100, new Point[]{new Point(50, 50), new Point(105, 50)});
        setDashStroke(pair10, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair10, 64, 64, 64);
        ModelElementPair pair11 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair11, gatewayB, taskGap);
        setPoints(pair11, 3, 603, 39, 157, 100, new Point[]{new Point(50, 50), new Point(107, 50)});
        setDashStroke(pair11, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair11, 64, 64, 64);
        ModelElementPair pair12 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair12, gatewayA, targetAppDescription);
        setPoints(pair12, 3, 380, 59, 176, 166, new Point[]{new Point(50, 50), new Point(50, 116), new Point(126, 116)});
        setDashStroke(pair12, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair12, 64, 64, 64);
        ModelElementPair pair13 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair13, targetAppDescription, gatewayB);
        setPoints(pair13, 3, 507, 59, 175, 166, new Point[]{new Point(50, 116), new Point(125, 116), new Point(125, 50)});
        setDashStroke(pair13, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair13, 64, 64, 64);
        ModelElementPair pair14 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair14, taskRequirements, endEvent);
        // The route bends down 13 to reach the end event's centre. It runs right to 857 + 117 =
        // 974, then down to y 289 + 63 = 352, which is 342 + 10 for the 20-high event. It ends at
        // 857 + 136 = 993, the event's left edge.
        setPoints(pair14, 3, 857, 289, 186, 113, new Point[]{new Point(50, 50), new Point(117, 50), new Point(117, 63), new Point(136, 63)});
        setDashStroke(pair14, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair14, 64, 64, 64);
        ModelElementPair pair15 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair15, taskGap, taskMapping);
        setPoints(pair15, 3, 711, 37, 195, 100, new Point[]{new Point(50, 50), new Point(145, 50)});
        setDashStroke(pair15, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair15, 64, 64, 64);
        ModelElementPair pair16 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", d_phase.diagram, artifacts.context());
        connectEnds(pair16, startEvent, gatewayD);
        setPoints(pair16, 3, 64, 36, 149, 100, new Point[]{new Point(50, 50), new Point(99, 50)});
        setDashStroke(pair16, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(pair16, 0, 0, 0);

        // Architecture Definition Document work items
        String docTitle = "Architecture Definition Document";

        ProcessTool stage1 = createProcessTool("", d_phase.diagram, step1.process, step1.model, artifacts);
        // Only the work item of this tool is used; its model and shape are removed
        try {
            // The model deletion and shape removal run under the update lock on the model; the
            // finally block releases it even when either call throws.
            UpdateLock.getInstance().lock(stage1.model);
            stage1.model.delete(null);
            stage1.shape.remove((DeleteHandler) null);
        } finally {
            UpdateLock.getInstance().unlock(stage1.model);
        }
        // Work item codes make up the holder codes below: "C1" with holder "S1" gives "C1.S1.W1".
        // The same pattern holds for C2 to C5, so a changed code has to be changed in both places.
        stage1.workItem.setCode("C1");

        ProcessHolder holder1 = createProcessHolder(stage1, "S1", false);
        // holder1 is created with false and then made active here; every other holder passes true
        // to createProcessHolder instead.
        holder1.process.setActive(true);

        ModelHolder holder = createModelHolder(holder1, "C1.S1.W1", docTitle, "Scope", artifacts);
        WorkspacePair scopePair = createWorkspacePair(holder);

        ArchitectureElement wf = d_phase.process.getWorkflow();

        // The workflow keys "PB", "L1", "B1" and "B1.S1.W1" are repeated in every
        // copyArtifactDefinition call below and must stay identical to these.
        linkWorkItemToDefinition(wf, "PB", "L1", "B1", "B1.S1.W1",
                holder,
                artifacts);

        TransitionPair orgPair = createViewDiagram(scopePair, "Scope (Impacted Units)",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Organization Impacted",
                true, true, artifacts);
        // Each view call returns a pair of pairs, and both halves receive the same definition, so
        // a new view needs both calls.
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Scope (Impacted Units)", orgPair.first.first, orgPair.first.second, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Scope (Impacted Units)", orgPair.second.first, orgPair.second.second, artifacts);

        TransitionPair goalsPair = createViewDiagram(scopePair, "Goals & Drivers",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Business Goals and Drivers Viewpoint",
                true, true, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Goals & Drivers", goalsPair.first.first, goalsPair.first.second, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Goals & Drivers", goalsPair.second.first, goalsPair.second.second, artifacts);

        NodePair constraintsNode = createElementView(scopePair, "Constraints", "AlvoTorDiagram", null,
                "ELSATRA - Constraints (with Details) Viewpoint",
                new String[]{"AlvoTorConstraint"}, 20, 1, null, null, null, true, true, artifacts);
        createDetailStep(constraintsNode, "Description", "Description", true, artifacts);
        createDetailStep(constraintsNode, "Risk", "Risk", true, artifacts);
        createDetailStep(constraintsNode, "Mitigation Strategy", "Mitigation Strategy", true, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Constraints", constraintsNode.first.first, constraintsNode.first.second, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Constraints", constraintsNode.second.first, constraintsNode.second.second, artifacts);

        NodePair principlesNode = createElementView(scopePair, "Architecture Principles", "AlvoTorDiagram", null,
                "ELSATRA - Principle Catalog",
                new String[]{"AlvoTorPrinciple"}, 20, 1, "AlvoTorGrouping", groupingProperty, groupingValue,
                true, true, artifacts);
        setCollectionMember(principlesNode, "Name", "name", false, artifacts);
        setCollectionMember(principlesNode, "Reference", "eaId", true, artifacts);
        createDetailStep(principlesNode, "Statement", "Statement", true, artifacts);
        createDetailStep(principlesNode, "Rationale", "Rationale", true, artifacts);
        createDetailStep(principlesNode, "Implications", "Implications", true, artifacts);
        createDetailStep(principlesNode, "Mandatory / Advisory", "Mandatory / Advisory", true, artifacts);
        createDetailStep(principlesNode, "Review Reason", "Review Reason", true, artifacts);
        createDetailStep(principlesNode, "Review Date", "Review Date", true, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Architecture Principles", principlesNode.first.first, principlesNode.first.second, artifacts);
        copyArtifactDefinition(wf, "PB", "L1", "B1", "B1.S1.W1", "Architecture Principles", principlesNode.second.first, principlesNode.second.second, artifacts);

        // Work items of the data and application architecture tools

        ProcessTool phaseC1 = baselineDataDescription;
        // Codes C2 to C5 go onto the work items of the tool shapes drawn above, in the order
        // baseline data, target data, baseline application, target application. C2 gets two
        // holders, S1 and S2, each with its own W1 model holder.
        phaseC1.workItem.setCode("C2");
        ProcessHolder h21 = createProcessHolder(phaseC1, "S1", true);
        ModelHolder wp21 = createModelHolder(h21, "C2.S1.W1", docTitle, "Baseline Data Architecture", artifacts);
        createViewDiagram(createWorkspacePair(wp21), "Conceptual Data Model",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Data Baseline Viewpoint",
                true, true, artifacts);
        ProcessHolder h22 = createProcessHolder(phaseC1, "S2", true);
        ModelHolder wp22 = createModelHolder(h22, "C2.S2.W1", docTitle, "Baseline Data Architecture", artifacts);
        createViewDiagram(createWorkspacePair(wp22), "Baseline Data Architecture",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Data Target Viewpoint",
                true, true, artifacts);

        ProcessTool phaseC2 = targetDataDescription;
        phaseC2.workItem.setCode("C3");
        ProcessHolder h31 = createProcessHolder(phaseC2, "S1", true);
        ModelHolder wp31 = createModelHolder(h31, "C3.S1.W1", docTitle, "Target Data Architecture", artifacts);
        createViewDiagram(createWorkspacePair(wp31), "Target Data Architecture",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Data Target Viewpoint",
                true, true, artifacts);

        ProcessTool phaseC3 = baselineAppDescription;
        phaseC3.workItem.setCode("C4");
        ProcessHolder h41 = createProcessHolder(phaseC3, "S1", true);
        ModelHolder wp41 = createModelHolder(h41, "C4.S1.W1", docTitle, "Baseline Application Architecture", artifacts);
        createViewDiagram(createWorkspacePair(wp41), "Baseline Application Architecture",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Application Component Viewpoint",
                true, true, artifacts);

        ProcessTool phaseC4 = targetAppDescription;
        phaseC4.workItem.setCode("C5");
        ProcessHolder h51 = createProcessHolder(phaseC4, "S1", true);
        ModelHolder wp51 = createModelHolder(h51, "C5.S1.W1", docTitle, "Target Application Architecture", artifacts);
        createViewDiagram(createWorkspacePair(wp51), "Target Application Architecture",
                null,
                "AlvoTorDiagram", null,
                "ELSATRA - Application Component Viewpoint",
                true, true, artifacts);

        // Link the data object with the document artifact, and the document with the L1 reference
        ActivityElement dataObject = (ActivityElement) dataDef.model;
        // The document is found by its exact title, which must equal the title given in
        // addDefinitionDocument. The cast requires the found object to be an ArtifactDocument.
        ArtifactDocument document = (ArtifactDocument) artifacts.documentsOf(d_phase.process).find(docTitle);
        // Each link is set from both sides, document to element and element to document, and the
        // same holds for the lane reference below; the calls belong together.
        document.linkElement(dataObject);
        dataObject.linkDocument(document);
        ConnectorRef laneRef = findProcessRef(d_phase.process, "L1");
        document.linkReference(laneRef);
        laneRef.linkDocument(document);
    }

    /**
     * Creates the definition deliverable with seven sections in the listed order. Its title must
     * match the docTitle that the diagram builder looks up by name.
     */
    private static void addDefinitionDocument(ArchitectureElement d_phase, EAPhaseModel artifacts, ArtifactRegistry registry) {
        DocumentArtifact document = createDeliverable(d_phase, artifacts,
                "Architecture Definition Document", "elsatra/phase_d/Architecture Definition Document.docx", registry);
        createDeliverableSection(document, "Scope", registry);
        createDeliverableSection(document, "Goals, Drivers and Constraints", registry);
        createDeliverableSection(document, "Compliance", registry);
        createDeliverableSection(document, "Baseline Technology Architecture", registry);
        createDeliverableSection(document, "Target Technology Architecture", registry);
        createDeliverableSection(document, "Gap Analysis", registry);
        createDeliverableSection(document, "Mapping to Architecture Repository", registry);
    }

    /**
     * Creates the requirements deliverable with four sections in the listed order.
     */
    private static void addRequirementsSpecification(ArchitectureElement d_phase, EAPhaseModel artifacts, ArtifactRegistry registry) {
        DocumentArtifact document = createDeliverable(d_phase, artifacts,
                "Architecture Requirements Specification", "elsatra/phase_d/Architecture Requirements Specification.docx", registry);
        createDeliverableSection(document, "Architecture Requirements", registry);
        createDeliverableSection(document, "Service Contracts", registry);
        createDeliverableSection(document, "Implementation", registry);
        createDeliverableSection(document, "Key Constraints & Assumptions", registry);
    }
}
