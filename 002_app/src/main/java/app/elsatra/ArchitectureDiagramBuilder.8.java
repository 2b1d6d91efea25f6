package app.elsatra;

import app.archive.ArchiveSupport;
import app.archive.EnvironmentFlags;
import app.diagram.DeleteHandler;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.AssociationConnector;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.EAPhaseModel;
import app.workitem.transit.GatewayElement;
import java.awt.Point;

/**
 * Builds ELSATRA phase process diagrams: pools and lanes with tasks, gateways, events, data objects and connectors,
 * together with the work items and deliverable documents attached to them.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements gridHelper {

    /**
     * Builds the Phase D pool with lanes L1 and L2, the flows between their nodes, and the work
     * items and documents attached to those nodes. activityNode holds the first AND gateway
     * created, the one both description artifacts flow into.
     */
    private static void populatePhaseD(BuildContext ctx, ModelContext mc) {
        ModelElementPair connectorPair;
        ModelElementBase activityNode;

        // Main pool: Phase D - Technology Architecture
        ModelElementBase pool = createElement("BPPool", "BPPool", "Phase D - Technology Architecture", ctx.diagram, ctx.rootElement, mc);
        setBounds3(pool, 21, 22, 967, 422, 28);
        setBounds2(pool, 0, 0, 16, 422, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(pool, 9);
        setColor(pool, 223, 226, 209);
        setStrokeStyle(pool, 4.0F, 255, 255, 255, 0);

        // L1: Develop Architecture Definition Document
        ActivityNode l1 = createActivity("Develop \nArchitecture Definition Document", "L1", ctx.diagram, ctx.process, pool.element, mc);
        addActivity(pool, l1);
        // The lanes fill the pool beside its 16-wide header: x 37 = 21 + 16 and width 951 = 967 -
        // 16. L1 spans y 22 to 260 and L2 spans 260 to 444, which equals the pool's 22 + 422.
        setActivityBounds(l1, 37, 22, 951, 238, 26);
        setActivityGeometry(l1, 0, 0, 31, 238, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(l1, 9);
        setActivityColor(l1, 237, 236, 236);
        setActivityStroke(l1, 4.0F, 255, 255, 255, 0);

        // L2: Develop Architecture Requirements Specification
        ActivityNode l2 = createActivity("Develop \nArchitecture Requirements \nSpecification", "L2", ctx.diagram, ctx.process, pool.element, mc);
        addActivity(pool, l2);
        setActivityBounds(l2, 37, 260, 951, 184, 24);
        setActivityGeometry(l2, 0, 0, 46, 184, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(l2, 9);
        setActivityColor(l2, 237, 236, 236);
        setActivityStroke(l2, 4.0F, 255, 255, 255, 0);

        // End event in L2
        ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "", ctx.diagram, l2.element, mc);
        setBounds3(endEvent, 715, 342, 20, 20, 2);
        setStyleIndex(endEvent, 9);
        setColor(endEvent, 245, 122, 122);
        setStrokeStyle(endEvent, 3.0F, 0, 0, 0, 0);

        // Artifacts in L2: Develop Architecture Requirements Specification
        ArtifactNode art1 = createArtifactNode("Develop \nArchitecture Requirements Specification", ctx.diagram, l2.laneModel, l2.element, mc);
        addArtifactNode(l2, art1);
        setArtifactGeometry(art1, 531, 350, 164, 47, 164, 47);
        setArtifactBounds(art1, 588, 310, 50, 40, 4);
        setArtifactStyle(art1, 9);
        setArtifactColor(art1, 238, 245, 122);
        setArtifactStroke(art1, 1.0F, 0, 0, 0, 0);

        // Artifacts in L1: Mapping to Architecture Repository, Perform Gap Analysis, etc.
        ArtifactNode art2 = createArtifactNode("Mapping to Architecture Repository", ctx.diagram, l1.laneModel, l1.element, mc);
        addArtifactNode(l1, art2);
        setArtifactGeometry(art2, 543, 112, 140, 35, 140, 35);
        setArtifactBounds(art2, 588, 72, 50, 40, 6);
        setArtifactStyle(art2, 9);
        setArtifactColor(art2, 238, 245, 122);
        setArtifactStroke(art2, 1.0F, 0, 0, 0, 0);

        ArtifactNode art3 = createArtifactNode("Perform Gap Analysis ", ctx.diagram, l1.laneModel, l1.element, mc);
        addArtifactNode(l1, art3);
        setArtifactGeometry(art3, 406, 110, 142, 23, 142, 23);
        setArtifactBounds(art3, 452, 70, 50, 40, 8);
        setArtifactStyle(art3, 9);
        setArtifactColor(art3, 238, 245, 122);
        setArtifactStroke(art3, 1.0F, 0, 0, 0, 0);

        // Gateway in L1 (AND gateway)
        activityNode = createElement("BPGateway", "BPGateway", "", ctx.diagram, l1.element, mc);
        ((GatewayElement) activityNode.element).setType(activityNode.element.getModelRepository().findType("BPGatewayAND"));
        setBounds3(activityNode, 353, 72, 40, 40, 10);
        setStyleIndex(activityNode, 9);
        setColor(activityNode, 255, 153, 46);
        setStrokeStyle(activityNode, 1.0F, 0, 0, 0, 0);

        // Artifacts in L1: Develop Target Technology Architecture, Develop Baseline Technology Architecture
        ArtifactNode art4 = createArtifactNode("Develop Target Technology \nArchitecture Description", ctx.diagram, l1.laneModel, l1.element, mc);
        addArtifactNode(l1, art4);
        setArtifactGeometry(art4, 199, 198, 164, 49, 164, 49);
        setArtifactBounds(art4, 256, 158, 50, 40, 12);
        setArtifactStyle(art4, 9);
        setArtifactColor(art4, 238, 245, 122);
        setArtifactStroke(art4, 1.0F, 0, 0, 0, 0);

        // Gateway in L1 (AND gateway)
        ModelElementBase gateway2 = createElement("BPGateway", "BPGateway", "", ctx.diagram, l1.element, mc);
        ((GatewayElement) gateway2.element).setType(gateway2.element.getModelRepository().findType("BPGatewayAND"));
        setBounds3(gateway2, 169, 70, 40, 40, 14);
        setStyleIndex(gateway2, 9);
        setColor(gateway2, 255, 153, 46);
        setStrokeStyle(gateway2, 1.0F, 0, 0, 0, 0);

        ArtifactNode art5 = createArtifactNode("Develop Baseline Technology \nArchitecture Description", ctx.diagram, l1.laneModel, l1.element, mc);
        addArtifactNode(l1, art5);
        setArtifactGeometry(art5, 204, 110, 154, 47, 154, 47);
        setArtifactBounds(art5, 256, 70, 50, 40, 16);
        setArtifactStyle(art5, 9);
        setArtifactColor(art5, 238, 245, 122);
        setArtifactStroke(art5, 1.0F, 0, 0, 0, 0);

        // Start event in L1
        ModelElementBase startEvent = createElement("BPStartEvent", "BPStartEvent", "", ctx.diagram, l1.element, mc);
        setBounds3(startEvent, 102, 80, 20, 20, 18);
        setStyleIndex(startEvent, 9);
        setColor(startEvent, 195, 245, 122);
        setStrokeStyle(startEvent, 1.0F, 0, 0, 0, 0);

        // Data objects: Architecture Requirements Specification, Architecture Definition Document
        ModelElementBase dataObj1 = createElement("BPDataObject", "BPDataObject", "Architecture Requirements \nSpecification", ctx.diagram, pool.element, mc);
        setBounds2(dataObj1, 715, 355, 170, 40, 170, 40);
        setBounds3(dataObj1, 780, 305, 40, 50, 20);
        setStyleIndex(dataObj1, 9);
        setColor(dataObj1, 147, 193, 218);
        setStrokeStyle(dataObj1, 1.0F, 147, 193, 218, 0);

        ModelElementBase dataObj2 = createElement("BPDataObject", "BPDataObject", "Architecture Definition \nDocument", ctx.diagram, pool.element, mc);
        setBounds2(dataObj2, 724, 112, 152, 39, 152, 39);
        setBounds3(dataObj2, 780, 62, 40, 50, 22);
        setStyleIndex(dataObj2, 9);
        setColor(dataObj2, 147, 193, 218);
        setStrokeStyle(dataObj2, 1.0F, 147, 193, 218, 0);

        // Sequence flows
        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        connectEnds(connectorPair, gateway2, art5);
        setPoints(connectorPair, 3, 159, 40, 146, 100, new Point[]{new Point(50, 50), new Point(96, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        connectEnds(connectorPair, gateway2, art4);
        setPoints(connectorPair, 3, 138, 60, 167, 168, new Point[]{new Point(50, 50), new Point(50, 118), new Point(117, 118)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        connectEnds(connectorPair, art5, activityNode);
        setPoints(connectorPair, 3, 256, 40, 148, 100, new Point[]{new Point(50, 50), new Point(98, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        connectEnds(connectorPair, art4, activityNode);
        setPoints(connectorPair, 3, 256, 61, 165, 167, new Point[]{new Point(50, 117), new Point(115, 117), new Point(115, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        connectEnds(connectorPair, activityNode, art3);
        setPoints(connectorPair, 3, 343, 42, 158, 100, new Point[]{new Point(50, 50), new Point(108, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        // This flow crosses from L1 into L2, from the repository mapping down to the requirements
        // artifact.
        connectEnds(connectorPair, art2, art1);
        setPoints(connectorPair, 3, 562, 62, 100, 297, new Point[]{new Point(50, 50), new Point(50, 247)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        connectEnds(connectorPair, art1, endEvent);
        setPoints(connectorPair, 3, 588, 286, 177, 116, new Point[]{new Point(50, 50), new Point(110, 50), new Point(110, 66), new Point(127, 66)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 64, 64, 64);

        // Associations
        connectorPair = createRelationship("BPAssociation", "BPAssociation", "", ctx.diagram, mc.getConnectorContext());
        ((AssociationConnector) connectorPair.element).setDirection(1);
        connectEnds(connectorPair, art2, dataObj2);
        setPoints(connectorPair, 3, 588, 42, 241, 100, new Point[]{new Point(50, 50), new Point(191, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 0, 0, 0);

        connectorPair = createRelationship("BPAssociation", "BPAssociation", "", ctx.diagram, mc.getConnectorContext());
        ((AssociationConnector) connectorPair.element).setDirection(1);
        connectEnds(connectorPair, art1, dataObj1);
        setPoints(connectorPair, 3, 588, 280, 241, 100, new Point[]{new Point(50, 50), new Point(191, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 0, 0, 0);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        connectEnds(connectorPair, art3, art2);
        setPoints(connectorPair, 3, 452, 42, 185, 100, new Point[]{new Point(50, 50), new Point(135, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 0, 0, 0);

        connectorPair = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", ctx.diagram, mc.getConnectorContext());
        connectEnds(connectorPair, startEvent, gateway2);
        setPoints(connectorPair, 3, 72, 40, 146, 100, new Point[]{new Point(50, 50), new Point(96, 50)});
        setDashStroke(connectorPair, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(connectorPair, 0, 0, 0);
        // All L1 work items below are filed under this document name.
        String docName = "Architecture Definition Document";

        // Work Item 1: Architecture Definition Document (D1)
        // The node's model element and figure are deleted again; only the node is kept to carry the work items
        ArtifactNode tempArt1 = createArtifactNode("", ctx.diagram, l1.laneModel, l1.element, mc);
        // track and untrack bracket the delete and detach, and untrack sits in finally so the
        // element is untracked even when delete or detach throws.
        try { EnvironmentFlags.getInstance().track(tempArt1.element); tempArt1.element.delete(null); tempArt1.figure.detach((DeleteHandler) null); }
        finally { EnvironmentFlags.getInstance().untrack(tempArt1.element); }
        // This deleted node carries code D1 only to hold the L1 work items; art1 in L2 also gets
        // D1 below, so codes repeat across lanes and are not unique per diagram.
        tempArt1.properties.setCode("D1");
        Scenario tempAct1 = createDetailStep(tempArt1, "S1", false);
        // Only the first D1 scenario is marked as the default.
        tempAct1.settings.setDefault(true);
        WorkPackage tempStep1 = createWorkItem(tempAct1, "D1.S1.W1", docName, "Scope", mc);
        ViewGroup stepGroup1 = createWorkItemRevisions(tempStep1);

        ArchitectureElement tempTask1 = ctx.process.getArchitecture();
        // The L1 work item is linked to an existing definition addressed by these four keys; each
        // copyArtifactDefinition below repeats the same keys.
        linkWorkItemToDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", tempStep1, mc);
        ViewDiagram av1 = createWorkItemArtifactPair(stepGroup1, "Scope (Impacted Units)", null, "AlvoTorDiagram", null, "ELSATRA - Organization Impacted", true, true, mc);
        // Each artifact pair has a primary and a secondary half, and the definition is copied into
        // each half separately.
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Scope (Impacted Units)", av1.primary.artifact, av1.primary.content, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Scope (Impacted Units)", av1.secondary.artifact, av1.secondary.content, mc);

        ViewDiagram av2 = createWorkItemArtifactPair(stepGroup1, "Goals & Drivers", null, "AlvoTorDiagram", null, "ELSATRA - Business Goals and Drivers Viewpoint", true, true, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Goals & Drivers", av2.primary.artifact, av2.primary.content, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Goals & Drivers", av2.secondary.artifact, av2.secondary.content, mc);

        ElementView av3 = createDiagramWithDetailPair(stepGroup1, "Constraints", "AlvoTorDiagram", null, "ELSATRA - Constraints (with Details) Viewpoint", new String[]{"AlvoTorConstraint"}, 20, 1, null, null, null, true, true, mc);
        createRowPairWithIndex(av3, "Description", "Description", true, mc);
        createRowPairWithIndex(av3, "Risk", "Risk", true, mc);
        createRowPairWithIndex(av3, "Mitigation Strategy", "Mitigation Strategy", true, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Constraints", av3.primary.artifact, av3.primary.content, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Constraints", av3.secondary.artifact, av3.secondary.content, mc);

        ElementView av4 = createDiagramWithDetailPair(stepGroup1, "Architecture Principles", "AlvoTorDiagram", null, "ELSATRA - Principle Catalog", new String[]{"AlvoTorPrinciple"}, 20, 1, "AlvoTorGrouping", principleGroupFilter, principleGroupLayout, true, true, mc);
        // Name and Reference map to the fixed keys name and eaId; the remaining rows use the same
        // text as label and key.
        createRowPair(av4, "Name", "name", false, mc);
        createRowPair(av4, "Reference", "eaId", true, mc);
        createRowPairWithIndex(av4, "Statement", "Statement", true, mc);
        createRowPairWithIndex(av4, "Rationale", "Rationale", true, mc);
        createRowPairWithIndex(av4, "Implications", "Implications", true, mc);
        createRowPairWithIndex(av4, "Mandatory / Advisory", "Mandatory / Advisory", true, mc);
        createRowPairWithIndex(av4, "Review Reason", "Review Reason", true, mc);
        createRowPairWithIndex(av4, "Review Date", "Review Date", true, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Architecture Principles", av4.primary.artifact, av4.primary.content, mc);
        copyArtifactDefinition(tempTask1, "PC", "L1", "C1", "C1.S1.W1", "Architecture Principles", av4.secondary.artifact, av4.secondary.content, mc);

        // Work Item 2: Baseline Technology Architecture (D2)
        ArtifactNode tempArt2 = art5;
        tempArt2.properties.setCode("D2");
        Scenario tempAct2 = createDetailStep(tempArt2, "S1", true);
        WorkPackage tempStep2 = createWorkItem(tempAct2, "D2.S1.W1", docName, "Baseline Technology Architecture", mc);
        ViewGroup stepGroup2 = createWorkItemRevisions(tempStep2);

        // No definitions are copied for D2, D3 or D4; only the artifact pair is created, and its
        // return value is not kept.
        createWorkItemArtifactPair(stepGroup2, "Baseline Technology Architecture", null, "AlvoTorDiagram", null, "ELSATRA - Technology Viewpoint", true, true, mc);

        // Work Item 3: Target Technology Architecture (D3)
        ArtifactNode tempArt3 = art4;
        tempArt3.properties.setCode("D3");
        Scenario tempAct3 = createDetailStep(tempArt3, "S1", true);
        WorkPackage tempStep3 = createWorkItem(tempAct3, "D3.S1.W1", docName, "Target Technology Architecture", mc);
        ViewGroup stepGroup3 = createWorkItemRevisions(tempStep3);

        createWorkItemArtifactPair(stepGroup3, "Target Technology Architecture", null, "AlvoTorDiagram", null, "ELSATRA - Technology Viewpoint", true, true, mc);

        // Work Item 4: Gap Analysis (D4)
        ArtifactNode tempArt4 = art3;
        tempArt4.properties.setCode("D4");
        // D4 has two scenarios, S1 and S2, each with its own work item and revisions. Both work
        // items share the title Gap Analysis and differ only in the artifact they hold.
        Scenario tempAct4a = createDetailStep(tempArt4, "S1", true);
        WorkPackage tempStep4a = createWorkItem(tempAct4a, "D4.S1.W1", docName, "Gap Analysis", mc);
        ViewGroup stepGroup4a = createWorkItemRevisions(tempStep4a);
        createWorkItemArtifactPair(stepGroup4a, "Gap Analysis (Application Architecture)", null, "AlvoTorDiagram", null, "ELSATRA - Gap Application Analysis", true, true, mc);

        Scenario tempAct4b = createDetailStep(tempArt4, "S2", true);
        WorkPackage tempStep4b = createWorkItem(tempAct4b, "D4.S2.W1", docName, "Gap Analysis", mc);
        ViewGroup stepGroup4b = createWorkItemRevisions(tempStep4b);
        createWorkItemArtifactPair(stepGroup4b, "Gap Analysis (Technology Architecture)", null, "AlvoTorDiagram", null, "ELSATRA - Technology Gap Analysis", true, true, mc);

        // Work Item 5: Mapping to Architecture Repository (D5)
        ArtifactNode tempArt5 = art2;
        tempArt5.properties.setCode("D5");
        // D5 and the L2 work item pass false here like D1, while D2 to D4 pass true.
        Scenario tempAct5 = createDetailStep(tempArt5, "S1", false);
        WorkPackage tempStep5 = createWorkItem(tempAct5, "D5.S1.W1", docName, "Mapping to Architecture Repository", mc);
        ViewGroup stepGroup5 = createWorkItemRevisions(tempStep5);

        // This pair has no viewpoint, unlike the diagram pairs above.
        ViewDiagram av7 = createWorkItemArtifactPair(stepGroup5, "Architecture Repository", null, "DocumentationCabinet", null, null, true, true, mc);
        // Points the repository artifact at the architecture element of this process.
        av7.primary.content.setTargetId(ctx.process.getArchitecture().getId());

        // Link the Architecture Definition Document to its data object and lane
        ActivityElement ws1 = (ActivityElement) dataObj2.element;
        // The document is looked up by docName, so this must run before docName is reassigned for
        // L2; a changed name here would fetch a different document or none.
        ArtifactDocument eaModel2 = (ArtifactDocument) mc.getDocumentStore(ctx.process).getDocument(docName);
        // The link is made in both directions, document to data object and data object back to
        // document, and the same for the lane below; setting only one side leaves them unpaired.
        eaModel2.linkDataObject(ws1);
        ws1.setDocument(eaModel2);
        // The lane is found by its code, so it must match the code given to l1 when it was
        // created.
        ConnectorRef group = findNamedLane(ctx.process, "L1");
        eaModel2.linkLane(group);
        group.addDocument(eaModel2);

        // Work Item 1 for L2: Architecture Requirements Specification (D1)
        docName = "Architecture Requirements Specification";
        ArtifactNode tempArt6 = art1;
        tempArt6.properties.setCode("D1");
        Scenario tempAct6 = createDetailStep(tempArt6, "S1", false);
        WorkPackage tempStep6 = createWorkItem(tempAct6, "D1.S1.W1", docName, "Architecture Requirements", mc);
        ViewGroup stepGroup6 = createWorkItemRevisions(tempStep6);

        // This fetches the same architecture element as tempTask1 did.
        ArchitectureElement tempTask2 = ctx.process.getArchitecture();
        FormView av8 = createFormArtifactPair(stepGroup6, "Architecture Requirements Specification", null, null, "ELSATRA - Form - Architecture Work", true, true, mc);
        // The same work item is linked to two definitions, PA here and P0 below, with copies of
        // each into the form's two halves.
        linkWorkItemToDefinition(tempTask2, "PA", "L5", "A1", "A1.S1.W1", tempStep6, mc);
        ActorNode c2 = copyArtifactDefinition(tempTask2, "PA", "L5", "A1", "A1.S1.W1", "Statement of Architecture Work", av8.primary.artifact, av8.primary.content, mc);
        // c2 is reused for every copy, so the types must be set right after each copy, on primary
        // and secondary alike.
        c2.definition.setPrimaryTypes(new String[]{"ArchitectureWork", "KPI"});
        c2 = copyArtifactDefinition(tempTask2, "PA", "L5", "A1", "A1.S1.W1", "Statement of Architecture Work", av8.secondary.artifact, av8.secondary.content, mc);
        c2.definition.setPrimaryTypes(new String[]{"ArchitectureWork", "KPI"});

        linkWorkItemToDefinition(tempTask2, "P0", "L5", "A1", "A1.S1.W1", tempStep6, mc);
        c2 = copyArtifactDefinition(tempTask2, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", av8.primary.artifact, av8.primary.content, mc);
        // The P0 copies get secondary types only, while the PA copies above get primary types
        // only.
        c2.definition.setSecondaryTypes(new String[]{"AlvoTorConstraint"});
        c2 = copyArtifactDefinition(tempTask2, "P0", "L5", "A1", "A1.S1.W1", "Request for Architecture Work", av8.secondary.artifact, av8.secondary.content, mc);
        c2.definition.setSecondaryTypes(new String[]{"AlvoTorConstraint"});

        // Link the Architecture Requirements Specification to its data object and lane
        ActivityElement ws2 = (ActivityElement) dataObj1.element;
        ArtifactDocument eaModel4 = (ArtifactDocument) mc.getDocumentStore(ctx.process).getDocument(docName);
        eaModel4.linkDataObject(ws2);
        ws2.setDocument(eaModel4);
        // L2 must match the code given to l2 when it was created.
        ConnectorRef group2 = findNamedLane(ctx.process, "L2");
        eaModel4.linkLane(group2);
        group2.addDocument(eaModel4);
    }

    /**
     * Adds the Architecture Roadmap deliverable from its template file, creating its sections in
     * this order.
     */
    private static void addArchitectureRoadmap(ArchitectureElement ctx, EAPhaseModel ws, ModelContext mc) {
        DocumentArtifact doc = createDeliverable(ctx, ws, "Architecture Roadmap", "elsatra/phase_e/Architecture Roadmap.docx", mc);
        createDeliverableSection(doc, "Implementation Factor Assessment & Deduction Matrix", mc);
        createDeliverableSection(doc, "Gaps and Solutions", mc);
        createDeliverableSection(doc, "Work Package Portfolio", mc);
        createDeliverableSection(doc, "Transition Architectures", mc);
        createDeliverableSection(doc, "Implementation Recommendations", mc);
    }

    /**
     * Adds the Implementation and Migration Plan deliverable from its template file, creating its
     * sections in this order.
     */
    private static void addImplementationMigrationPlan(ArchitectureElement ctx, EAPhaseModel ws, ModelContext mc) {
        DocumentArtifact doc = createDeliverable(ctx, ws, "Implementation and Migration Plan", "elsatra/phase_e/Implementation and Migration Plan.docx", mc);
        createDeliverableSection(doc, "Determine Business Constraints for Implementation", mc);
        createDeliverableSection(doc, "Confirm Readiness and Risk for Business Transformation", mc);
        createDeliverableSection(doc, "Refine and Validate Dependencies", mc);
        createDeliverableSection(doc, "Formulate Implementation and Migration Strategy", mc);
        createDeliverableSection(doc, "Create the Architecture Roadmap & Implementation and Migration Plan", mc);
    }

    /**
     * Adds the Architecture Requirements Specification deliverable, with the same name as the
     * document linked in populatePhaseD, creating its sections in this order.
     */
    private static void addArchitectureRequirementsSpecification(ArchitectureElement ctx, EAPhaseModel ws, ModelContext mc) {
        DocumentArtifact doc = createDeliverable(ctx, ws, "Architecture Requirements Specification",
                "elsatra/phase_e/Architecture Requirements Specification.docx", mc);
        createDeliverableSection(doc, "Architecture Requirements", mc);
        createDeliverableSection(doc, "Service Contracts", mc);
        createDeliverableSection(doc, "Implementation", mc);
        createDeliverableSection(doc, "Key Constraints & Assumptions", mc);
    }
}
