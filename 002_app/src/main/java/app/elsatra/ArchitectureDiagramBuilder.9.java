package app.elsatra;

import java.awt.Point;
import app.archive.ArchiveSupport;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.ConnectorStyle;
import app.workitem.transit.ShapeProperties;

/**
 * Creates generated AlvoTor views and detail forms for selected ELSATRA phases.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider {

    /**
     * Builds the Phase E (Opportunities & Solutions) process diagram and the work items,
     * artifacts and document links behind its steps.
     */
    private static void populateRoadmapView(ProcessRole role, ArtifactRegistry diagram) {
                // The pool is the container for the lanes and data objects. Its bounds, 17,17 by
                // 1321 by 434, are the frame the lane sizes below add up to.
                ModelElementBase pool = createElement("BPPool", "BPPool", "Phase E - Opportunities & Solutions", role.responsibility, role.element, diagram);
        setBounds3(pool, 17, 17, 1321, 434, 44);
        setBounds2(pool, 0, 0, 16, 434, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(pool, 9);
        setColor(pool, 223, 226, 209);
        setStrokeStyle(pool, 4f, 255, 255, 255, 0);

                // The three lanes tile the pool exactly. Vertically, 17+158=175, 175+148=323 and
                // 323+128=451=17+434. Horizontally, x 33 = 17+16 (pool header width) and 33+1305 =
                // 1338 = 17+1321. Resizing one lane means shifting the next one, the pool height
                // and every shape inside.
                ProcessStep poolActivity1 = createProcessStep("Develop \nArchitecture \nRoadmap", "L1", role.responsibility, role.role, pool.element, diagram);
        addActivity(pool, poolActivity1);
        setActivityBounds(poolActivity1, 33, 17, 1305, 158, 28);
        setActivityBounds2(poolActivity1, 0, 0, 46, 158, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(poolActivity1, 9);
        setActivityColor(poolActivity1, 237, 236, 236);
        setActivityStroke(poolActivity1, 4f, 255, 255, 255, 0);

                ProcessStep poolActivity2 = createProcessStep("Develop \nImplementation \nand Migration Plan", "L2", role.responsibility, role.role, pool.element, diagram);
        addActivity(pool, poolActivity2);
        setActivityBounds(poolActivity2, 33, 175, 1305, 148, 42);
        setActivityBounds2(poolActivity2, 0, 0, 46, 148, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(poolActivity2, 9);
        setActivityColor(poolActivity2, 237, 236, 236);
        setActivityStroke(poolActivity2, 4f, 255, 255, 255, 0);

                ProcessStep poolActivity3 = createProcessStep("Update \nArchitecture \nRequirements \nSpecification", "L3", role.responsibility, role.role, pool.element, diagram);
        addActivity(pool, poolActivity3);
        setActivityBounds(poolActivity3, 33, 323, 1305, 128, 34);
        setActivityBounds2(poolActivity3, 0, 0, 61, 128, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(poolActivity3, 9);
        setActivityColor(poolActivity3, 237, 236, 236);
        setActivityStroke(poolActivity3, 4f, 255, 255, 255, 0);

                // Data objects are parented to the pool, not to a lane. Their y still falls inside
                // the lane whose document they represent: 63 lies in lane L1 (17 to 175). The
                // label is centred under the 40 by 50 shape: 1152+148/2 = 1226 = 1206+40/2, and
                // 63+50 = 113.
                ModelElementBase roadmapDataObject = createElement("BPDataObject", "BPDataObject", "Architecture Roadmap", role.responsibility, pool.element, diagram);
        setBounds2(roadmapDataObject, 1152, 113, 148, 26, 148, 26);
        setBounds3(roadmapDataObject, 1206, 63, 40, 50, 2);
        setStyleIndex(roadmapDataObject, 9);
        setColor(roadmapDataObject, 147, 193, 218);
        setStrokeStyle(roadmapDataObject, 1f, 147, 193, 218, 0);

                // Gateways are created as plain BPGateway and retyped to BPGatewayAND right after.
                // gateway2 is the split: it feeds tool4 in lane L1, tool11 in lane L2 and tool7 in
                // lane L3. gateway1 joins tool1, tool8 and tool7 before tool10. Both are parented
                // to the middle lane even though their edges reach the other lanes.
                ModelElementBase gateway1 = createElement("BPGateway", "BPGateway", "", role.responsibility, poolActivity2.element, diagram);
        ((ShapeProperties)gateway1.element).setElementType(gateway1.element.getModelRepository().findMetaModelElement("BPGatewayAND"));
        setBounds3(gateway1, 585, 217, 40, 40, 4);
        setStyleIndex(gateway1, 9);
        setColor(gateway1, 255, 153, 46);
        setStrokeStyle(gateway1, 1f, 0, 0, 0, 0);

                // Tool labels sit directly under the 50 by 40 shape and are centred on it. Here
                // 873+164/2 = 955 = 930+50/2, and the label y is 62+40 = 102.
                ProcessTool tool1 = createProcessTool("Suggest Implementation Recommendations", role.responsibility, poolActivity1.tool, poolActivity1.element, diagram);
        addArtifact(poolActivity1, tool1);
        setArtifactBounds2(tool1, 873, 102, 164, 35, 164, 35);
        setArtifactBounds(tool1, 930, 62, 50, 40, 6);
        setArtifactStyle(tool1, 9);
        setArtifactColor(tool1, 238, 245, 122);
        setArtifactStroke(tool1, 1f, 0, 0, 0, 0);

                ModelElementBase gateway2 = createElement("BPGateway", "BPGateway", "", role.responsibility, poolActivity2.element, diagram);
        ((ShapeProperties)gateway2.element).setElementType(gateway2.element.getModelRepository().findMetaModelElement("BPGatewayAND"));
        setBounds3(gateway2, 164, 217, 40, 40, 8);
        setStyleIndex(gateway2, 9);
        setColor(gateway2, 255, 153, 46);
        setStrokeStyle(gateway2, 1f, 0, 0, 0, 0);

                ProcessTool tool2 = createProcessTool("Review and Consolidate Gap Analysis Results from Phases B to D", role.responsibility, poolActivity1.tool, poolActivity1.element, diagram);
        addArtifact(poolActivity1, tool2);
        setArtifactBounds2(tool2, 377, 103, 218, 31, 218, 31);
        setArtifactBounds(tool2, 461, 63, 50, 40, 10);
        setArtifactStyle(tool2, 9);
        setArtifactColor(tool2, 238, 245, 122);
        setArtifactStroke(tool2, 1f, 0, 0, 0, 0);

                ProcessTool tool3 = createProcessTool("Identify Transition Architectures", role.responsibility, poolActivity1.tool, poolActivity1.element, diagram);
        addArtifact(poolActivity1, tool3);
        setArtifactBounds2(tool3, 741, 102, 139, 32, 138, 32);
        setArtifactBounds(tool3, 785, 62, 50, 40, 12);
        setArtifactStyle(tool3, 9);
        setArtifactColor(tool3, 238, 245, 122);
        setArtifactStroke(tool3, 1f, 0, 0, 0, 0);

                ProcessTool tool4 = createProcessTool("Determine/Confirm Key Corporate Change Attributes", role.responsibility, poolActivity1.tool, poolActivity1.element, diagram);
        addArtifact(poolActivity1, tool4);
        setArtifactBounds2(tool4, 206, 102, 175, 31, 174, 31);
        setArtifactBounds(tool4, 268, 62, 50, 40, 14);
        setArtifactStyle(tool4, 9);
        setArtifactColor(tool4, 238, 245, 122);
        setArtifactStroke(tool4, 1f, 0, 0, 0, 0);

                // y 350 places this object in lane L3 (323 to 451). Its label is centred the same
                // way: 1142+168/2 = 1226, and 350+50 = 400.
                ModelElementBase requirementsDataObject = createElement("BPDataObject", "BPDataObject", "Architecture Requirements Specification", role.responsibility, pool.element, diagram);
        setBounds2(requirementsDataObject, 1142, 400, 168, 44, 168, 44);
        setBounds3(requirementsDataObject, 1206, 350, 40, 50, 16);
        setStyleIndex(requirementsDataObject, 9);
        setColor(requirementsDataObject, 147, 193, 218);
        setStrokeStyle(requirementsDataObject, 1f, 147, 193, 218, 0);

                // y 207 places this object in lane L2 (175 to 323). Its label is centred the same
                // way: 1159+134/2 = 1226, and 207+50 = 257.
                ModelElementBase planDataObject = createElement("BPDataObject", "BPDataObject", "Implementation and Migration Plan", role.responsibility, pool.element, diagram);
        setBounds2(planDataObject, 1159, 257, 134, 37, 134, 37);
        setBounds3(planDataObject, 1206, 207, 40, 50, 18);
        setStyleIndex(planDataObject, 9);
        setColor(planDataObject, 147, 193, 218);
        setStrokeStyle(planDataObject, 1f, 147, 193, 218, 0);

                ModelElementBase startEvent = createElement("BPStartEvent", "BPStartEvent", "", role.responsibility, poolActivity2.element, diagram);
        setBounds3(startEvent, 106, 227, 20, 20, 20);
        setStyleIndex(startEvent, 9);
        setColor(startEvent, 195, 245, 122);
        setStrokeStyle(startEvent, 1f, 0, 0, 0, 0);

                ProcessTool tool5 = createProcessTool("Formulate Implementation and Migration Strategy", role.responsibility, poolActivity2.tool, poolActivity2.element, diagram);
        addArtifact(poolActivity2, tool5);
        setArtifactBounds2(tool5, 792, 257, 170, 34, 170, 34);
        setArtifactBounds(tool5, 852, 217, 50, 40, 22);
        setArtifactStyle(tool5, 9);
        setArtifactColor(tool5, 238, 245, 122);
        setArtifactStroke(tool5, 1f, 0, 0, 0, 0);

                // Although listed among the lane L2 tools, tool6 is attached to lane L1 at y 62.
                // It sits between tool2 and tool3, which is why flows run tool2 → tool6 → tool3.
                ProcessTool tool6 = createProcessTool("Identify and Group Major Work Packages", role.responsibility, poolActivity1.tool, poolActivity1.element, diagram);
        addArtifact(poolActivity1, tool6);
        setArtifactBounds2(tool6, 599, 102, 150, 31, 150, 31);
        setArtifactBounds(tool6, 649, 62, 50, 40, 24);
        setArtifactStyle(tool6, 9);
        setArtifactColor(tool6, 238, 245, 122);
        setArtifactStroke(tool6, 1f, 0, 0, 0, 0);

                ModelElementBase endEvent = createElement("BPEndEvent", "BPEndEvent", "", role.responsibility, poolActivity2.element, diagram);
        setBounds3(endEvent, 1146, 247, 20, 20, 26);
        setStyleIndex(endEvent, 9);
        setColor(endEvent, 245, 122, 122);
        setStrokeStyle(endEvent, 3f, 0, 0, 0, 0);

                ProcessTool tool7 = createProcessTool("Consolidate and Reconcile Interoperability Requirements", role.responsibility, poolActivity3.tool, poolActivity3.element, diagram);
        addArtifact(poolActivity3, tool7);
        setArtifactBounds2(tool7, 195, 395, 196, 35, 196, 36);
        setArtifactBounds(tool7, 268, 355, 50, 40, 30);
        setArtifactStyle(tool7, 9);
        setArtifactColor(tool7, 238, 245, 122);
        setArtifactStroke(tool7, 1f, 0, 0, 0, 0);

                ProcessTool tool8 = createProcessTool("Confirm Readiness and Risk for Business Transformation", role.responsibility, poolActivity2.tool, poolActivity2.element, diagram);
        addArtifact(poolActivity2, tool8);
        setArtifactBounds2(tool8, 388, 257, 196, 34, 196, 34);
        setArtifactBounds(tool8, 461, 217, 50, 40, 32);
        setArtifactStyle(tool8, 9);
        setArtifactColor(tool8, 238, 245, 122);
        setArtifactStroke(tool8, 1f, 0, 0, 0, 0);

                ProcessTool tool9 = createProcessTool("Create the Implementation and Migration Plan", role.responsibility, poolActivity2.tool, poolActivity2.element, diagram);
        addArtifact(poolActivity2, tool9);
        setArtifactBounds2(tool9, 964, 257, 170, 35, 170, 35);
        setArtifactBounds(tool9, 1024, 217, 50, 40, 36);
        setArtifactStyle(tool9, 9);
        setArtifactColor(tool9, 238, 245, 122);
        setArtifactStroke(tool9, 1f, 0, 0, 0, 0);

                ProcessTool tool10 = createProcessTool("Refine and Validate Dependencies", role.responsibility, poolActivity2.tool, poolActivity2.element, diagram);
        addArtifact(poolActivity2, tool10);
        setArtifactBounds2(tool10, 663, 257, 122, 35, 122, 35);
        setArtifactBounds(tool10, 699, 217, 50, 40, 38);
        setArtifactStyle(tool10, 9);
        setArtifactColor(tool10, 238, 245, 122);
        setArtifactStroke(tool10, 1f, 0, 0, 0, 0);

                ProcessTool tool11 = createProcessTool("Determine Business Constraints for Implementation", role.responsibility, poolActivity2.tool, poolActivity2.element, diagram);
        addArtifact(poolActivity2, tool11);
        setArtifactBounds2(tool11, 201, 257, 184, 36, 184, 36);
        setArtifactBounds(tool11, 268, 217, 50, 40, 40);
        setArtifactStyle(tool11, 9);
        setArtifactColor(tool11, 238, 245, 122);
        setArtifactStroke(tool11, 1f, 0, 0, 0, 0);

                // Associations tie a step to the data object it produces. Sequence flows only
                // order steps and gateways, so changing one kind does not change the other.
                ModelElementPair association1 = createRelationship("BPAssociation", "BPAssociation", "", role.responsibility, diagram.getRepository());
        ((ConnectorStyle)association1.parentElement).setLineStyle(0);
                connectArtifactToNode(association1, tool7, requirementsDataObject);
        setPoints(association1, 3, 268, 327, 987, 100, new Point[] { new Point(50, 50), new Point(937, 50) });
        setDashStroke(association1, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(association1, 0, 0, 0);

                ModelElementPair flow1 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectEnds(flow1, startEvent, gateway2);
        // Connector points are offsets from the box origin given before them. The box spans the
        // path plus 50 on each side. Here origin (76,188) with point (50,50) gives (126,238), the
        // start event's right edge. Point (87,50) gives (163,238), next to gateway2 at x 164.
        // Width 137 = 87+50 and height 100 = 0+50+50.
        setPoints(flow1, 3, 76, 188, 137, 100, new Point[] { new Point(50, 50), new Point(87, 50) });
        setDashStroke(flow1, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow1, 0, 0, 0);

                ModelElementPair flow2 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectNodeToArtifact(flow2, gateway2, tool4);
        setPoints(flow2, 3, 134, 32, 183, 235, new Point[] { new Point(50, 185), new Point(50, 50), new Point(133, 50) });
        setDashStroke(flow2, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow2, 0, 0, 0);

                ModelElementPair flow3 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifactToNode(flow3, tool1, gateway1);
        // The route climbs from tool1 in lane L1 down into lane L2. It leaves at (955,102),
        // tool1's bottom centre, turns at y 165, and reaches gateway1's top at (605,217).
        setPoints(flow3, 3, 554, 52, 451, 215, new Point[] { new Point(401, 50), new Point(401, 113), new Point(50, 113), new Point(50, 165) });
        setDashStroke(flow3, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow3, 0, 0, 0);

                ModelElementPair flow4 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifacts(flow4, tool4, tool2);
        // Origin (268,32) with point (50,50) gives (318,82), tool4's right edge at its vertical
        // centre. Point (192,50) gives (460,82), next to tool2 at x 461.
        setPoints(flow4, 3, 268, 32, 242, 100, new Point[] { new Point(50, 50), new Point(192, 50) });
        setDashStroke(flow4, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow4, 64, 64, 64);

                ModelElementPair flow5 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifacts(flow5, tool2, tool6);
        setPoints(flow5, 3, 461, 32, 237, 100, new Point[] { new Point(50, 50), new Point(187, 50) });
        setDashStroke(flow5, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow5, 64, 64, 64);

                ModelElementPair flow6 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifacts(flow6, tool6, tool3);
        setPoints(flow6, 3, 649, 31, 185, 100, new Point[] { new Point(50, 50), new Point(135, 50) });
        setDashStroke(flow6, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow6, 64, 64, 64);

                ModelElementPair flow7 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifacts(flow7, tool3, tool1);
        setPoints(flow7, 3, 785, 31, 194, 100, new Point[] { new Point(50, 50), new Point(144, 50) });
        setDashStroke(flow7, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow7, 64, 64, 64);

                ModelElementPair flow8 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectNodeToArtifact(flow8, gateway2, tool11);
        setPoints(flow8, 3, 153, 186, 164, 100, new Point[] { new Point(50, 50), new Point(114, 50) });
        setDashStroke(flow8, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow8, 64, 64, 64);

                ModelElementPair flow9 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifacts(flow9, tool11, tool8);
        setPoints(flow9, 3, 268, 186, 242, 100, new Point[] { new Point(50, 50), new Point(192, 50) });
        setDashStroke(flow9, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow9, 64, 64, 64);

                ModelElementPair flow10 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifactToNode(flow10, tool8, gateway1);
        setPoints(flow10, 3, 461, 188, 174, 100, new Point[] { new Point(50, 50), new Point(124, 50) });
        setDashStroke(flow10, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow10, 64, 64, 64);

                ModelElementPair flow11 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectNodeToArtifact(flow11, gateway1, tool10);
        setPoints(flow11, 3, 575, 187, 173, 100, new Point[] { new Point(50, 50), new Point(123, 50) });
        setDashStroke(flow11, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow11, 64, 64, 64);

                ModelElementPair flow12 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifacts(flow12, tool10, tool5);
        setPoints(flow12, 3, 699, 187, 202, 100, new Point[] { new Point(50, 50), new Point(152, 50) });
        setDashStroke(flow12, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow12, 64, 64, 64);

                ModelElementPair flow13 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectNodeToArtifact(flow13, gateway2, tool7);
        // The route leaves gateway2 at (184,257), its bottom centre, runs down to (184,377) and
        // then right to (267,377), just left of tool7 at x 268.
        setPoints(flow13, 3, 134, 207, 183, 220, new Point[] { new Point(50, 50), new Point(50, 170), new Point(133, 170) });
        setDashStroke(flow13, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow13, 64, 64, 64);

                ModelElementPair flow14 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifacts(flow14, tool5, tool9);
        setPoints(flow14, 3, 852, 187, 221, 100, new Point[] { new Point(50, 50), new Point(171, 50) });
        setDashStroke(flow14, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow14, 64, 64, 64);

                ModelElementPair flow15 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifactToNode(flow15, tool9, endEvent);
        // The last two points jog down 13 so the line reaches the end event at its left edge:
        // (122,63) gives (1146,257).
        setPoints(flow15, 3, 1024, 194, 172, 113, new Point[] { new Point(50, 50), new Point(103, 50), new Point(103, 63), new Point(122, 63) });
        setDashStroke(flow15, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow15, 64, 64, 64);

                ModelElementPair association2 = createRelationship("BPAssociation", "BPAssociation", "", role.responsibility, diagram.getRepository());
        ((ConnectorStyle)association2.parentElement).setLineStyle(0);
                connectArtifactToNode(association2, tool9, planDataObject);
        setPoints(association2, 3, 1024, 186, 231, 100, new Point[] { new Point(50, 50), new Point(181, 50) });
        setDashStroke(association2, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(association2, 0, 0, 0);

                ModelElementPair association3 = createRelationship("BPAssociation", "BPAssociation", "", role.responsibility, diagram.getRepository());
        ((ConnectorStyle)association3.parentElement).setLineStyle(0);
                connectArtifactToNode(association3, tool1, roadmapDataObject);
        setPoints(association3, 3, 930, 39, 325, 100, new Point[] { new Point(50, 50), new Point(275, 50) });
        setDashStroke(association3, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(association3, 0, 0, 0);

                ModelElementPair flow16 = createRelationship("BPSequenceFlow", "BPSequenceFlow", "", role.responsibility, diagram.getRepository());
                connectArtifactToNode(flow16, tool7, gateway1);
        // The route runs from tool7's right edge at (318,374) across to (604,374), then up to
        // gateway1's bottom at (604,257). Moving tool7 or gateway1 means recomputing all three
        // points.
        setPoints(flow16, 3, 268, 207, 386, 217, new Point[] { new Point(50, 167), new Point(336, 167), new Point(336, 50) });
        setDashStroke(flow16, 1f, 0, 2, 0.0F, null, 0.0F);
        setLineColor2(flow16, 0, 0, 0);

                String phaseName = "Architecture Roadmap";
        // Codes restart at E1 in each lane and follow the sequence flows in that lane: tool4,
        // tool2, tool6, tool3, tool1 become E1 to E5. Each work item id starts with its tool's
        // code, so renumbering a code also means changing the id strings and every link key that
        // names it.
        tool4.tool.setCode("E1");
        ModelHolder elementRole = createWorkItem(createDetailStep(tool4, "S1", false), "E1.S1.W1", phaseName, "Implementation Factor Assessment & Deduction Matrix", diagram);
        WorkspacePair pair1 = toWorkspace(elementRole);
        createFormArtifactPair(pair1, "Implementation Factor Assessment and Deduction Matrix", null, null, "ELSATRA - Form - Architecture Work", true, true, diagram);

        tool2.tool.setCode("E2");
        ModelHolder definition = createWorkItem(createDetailStep(tool2, "S1", false), "E2.S1.W1", phaseName, "Gaps and Solutions", diagram);
        WorkspacePair pair3 = toWorkspace(definition);
        createFormArtifactPair(pair3, "Consolidated Gaps, Solutions, & Dependencies Matrix", null, null, "ELSATRA - Form - Architecture Work", true, true, diagram);

        tool6.tool.setCode("E3");
        ModelHolder definition2 = createWorkItem(createDetailStep(tool6, "S1", true), "E3.S1.W1", phaseName, "Work Package Portfolio", diagram);
        WorkspacePair pair5 = toWorkspace(definition2);
        createWorkItemArtifactPair(pair5, "Projects and Work Packages", null, null, "DiagramArtifact_WorkPackageTable_DiagramTemplate", null, true, true, diagram);

        ModelHolder definition2Detail = createWorkItem(createDetailStep(tool6, "S2", false), "E3.S2.W1", phaseName, "Work Package Portfolio", diagram);
        WorkspacePair pair5Detail2 = toWorkspace(definition2Detail);
        ArchitectureElement architectureDocument = role.role.getArchitectureElement();
        // S2 reads the output of E3.S1.W1, so this block has to stay after the S1 block. Each
        // later step in the E3 chain (S3, then Refine and Validate Dependencies) depends on the
        // one before in the same way.
        linkWorkItemToDefinition(architectureDocument, "PE", "L1", "E3", "E3.S1.W1", definition2Detail, diagram);
        TaskPair detailPair1 = createFormArtifactPair(pair5Detail2, "Work Packages", null, null, "ELSATRA - Form - Architecture Work", true, true, diagram);
        // The source artifact is found by phase, lane, code, work item id and artifact name.
        // "Projects and Work Packages" must match the name given to the E3.S1.W1 artifact above.
        // Both halves of the pair get the same source and template.
        copyArtifactDefinition(architectureDocument, "PE", "L1", "E3", "E3.S1.W1", "Projects and Work Packages", detailPair1.first.first, detailPair1.first.second, diagram).artifact.setFormTemplate("FormArtifact_WorkPackageTable_DiagramToFormTemplate");
        copyArtifactDefinition(architectureDocument, "PE", "L1", "E3", "E3.S1.W1", "Projects and Work Packages", detailPair1.second.first, detailPair1.second.second, diagram).artifact.setFormTemplate("FormArtifact_WorkPackageTable_DiagramToFormTemplate");

        ModelHolder definition2Detail3 = createWorkItem(createDetailStep(tool6, "S3", true), "E3.S3.W1", phaseName, "Work Package Portfolio", diagram);
        WorkspacePair pair5Detail4 = toWorkspace(definition2Detail3);
        ArchitectureElement architectureDocument2 = role.role.getArchitectureElement();
        linkWorkItemToDefinition(architectureDocument2, "PE", "L1", "E3", "E3.S2.W1", definition2Detail3, diagram);
        // The first row uses createRowPair with key "documentation"; the others use
        // createRowPairWithIndex with the label repeated as key.
        DetailDiagramPair detailPair5 = createDiagramWithDetailPair(pair5Detail4, "Use Case Diagram", "UseCaseDiagram", null, "ELSATRA - Architecture Roadmap Use Cases Realization", new String[] { "AlvoTorWorkPackage" }, 20, 0, null, null, null, true, true, diagram);
        createRowPair(detailPair5, "Description", "documentation", true, diagram);
        createRowPairWithIndex(detailPair5, "Business Value", "Business Value", true, diagram);
        createRowPairWithIndex(detailPair5, "Objectives and Approach", "Objectives and Approach", true, diagram);
        createRowPairWithIndex(detailPair5, "Functional Requirements", "Functional Requirements", true, diagram);
        createRowPairWithIndex(detailPair5, "Dependencies", "Dependencies", true, diagram);
        createRowPairWithIndex(detailPair5, "Outcome and Deliverables", "Outcome and Deliverables", true, diagram);
        // "Work Packages" must match the form pair name created for E3.S2.W1 above.
        copyArtifactDefinition(architectureDocument2, "PE", "L1", "E3", "E3.S2.W1", "Work Packages", detailPair5.first.first, detailPair5.first.second, diagram).artifact.setDiagramWithDetailTemplate("DiagramWithDetailArtifact_ArchitectureRoadmapUseCasesRealization_FormToDiagramWithDetailTemplate");
        copyArtifactDefinition(architectureDocument2, "PE", "L1", "E3", "E3.S2.W1", "Work Packages", detailPair5.second.first, detailPair5.second.second, diagram).artifact.setDiagramWithDetailTemplate("DiagramWithDetailArtifact_ArchitectureRoadmapUseCasesRealization_FormToDiagramWithDetailTemplate");

        tool3.tool.setCode("E4");
        ModelHolder definition4 = createWorkItem(createDetailStep(tool3, "S1", true), "E4.S1.W1", phaseName, "Transition Architectures", diagram);
        WorkspacePair pair7 = toWorkspace(definition4);
        createWorkItemArtifactPair(pair7, "Transition Architectures", null, "AlvoTorDiagram", null, "ELSATRA - Architecture Migration Viewpoint", true, true, diagram);

        ModelHolder definition4Detail5 = createWorkItem(createDetailStep(tool3, "S2", true), "E4.S2.W1", phaseName, "Transition Architectures", diagram);
        toWorkspace(definition4Detail5);

        ModelHolder definition4Detail6 = createWorkItem(createDetailStep(tool3, "S3", true), "E4.S3.W1", phaseName, "Transition Architectures", diagram);
        WorkspacePair pair7Detail6 = toWorkspace(definition4Detail6);
        createWorkItemArtifactPair(pair7Detail6, "Transition Architectures (With Gaps and Work Packages)", null, "AlvoTorDiagram", "DiagramArtifact_TransitionArchitecturesWithGapsAndWorkPackages_DiagramTemplate", "ELSATRA - Gap and Work Package Viewpoint", true, true, diagram);

        tool1.tool.setCode("E5");
        ModelHolder definition5 = createWorkItem(createDetailStep(tool1, "S1", false), "E5.S1.W1", phaseName, "Implementation Recommendations", diagram);
        WorkspacePair pair9 = toWorkspace(definition5);
        createFormArtifactPair(pair9, "Implementation Recommendations", null, null, "ELSATRA - Form - Architecture Work", true, true, diagram);
        ActivityElement documentElement = (ActivityElement)roadmapDataObject.element;
        // findByName must return a document whose name is exactly phaseName, the same text as the
        // Architecture Roadmap data object label. A null result fails at linkActivity with a
        // NullPointerException, and any other type fails the cast. Links are made in both
        // directions, and the document is also tied to the lane connector found by key "L1".
        ArtifactDocument generatedDocument = (ArtifactDocument)diagram.setCurrentModule(role.role).findByName(phaseName);
        generatedDocument.linkActivity(documentElement);
        documentElement.linkArtifact(generatedDocument);
        ConnectorRef connector = findConnector(role.role, "L1");
        generatedDocument.linkConnector(connector);
        connector.linkArtifact(generatedDocument);

                // This second document repeats the ids E1.S1.W1 to E5.S1.W1 of the first, under a
                // different phase name. Codes here follow lane L2 flow order: tool11, tool8,
                // tool10, tool5, tool9.
                String phaseName2 = "Implementation and Migration Plan";
        tool11.tool.setCode("E1");
        ModelHolder definition6 = createWorkItem(createDetailStep(tool11, "S1", true), "E1.S1.W1", phaseName2, "Determine Business Constraints for Implementation", diagram);
        WorkspacePair pair11 = toWorkspace(definition6);
        // The detail diagram and the form pair both hang off the same workspace, so this work item
        // carries two artifacts.
        DetailDiagramPair diagramPair = createDiagramWithDetailPair(pair11, "Constraints (Diagram)", "AlvoTorDiagram", "DiagramWithDetailArtifact_BusinessConstraintsForImplementation_DiagramTemplate", "ELSATRA - Business Constraints for Implementation", new String[] { "AlvoTorConstraint", "AlvoTorBusinessActor", "AlvoTorBusinessRole" }, 20, 1, null, null, null, true, true, diagram);
        createRowPairWithIndex(diagramPair, "Description", "Description", true, diagram);
        createRowPairWithIndex(diagramPair, "Risk", "Risk", true, diagram);
        createRowPairWithIndex(diagramPair, "Mitigation Strategy", "Mitigation Strategy", true, diagram);
        createFormArtifactPair(pair11, "Constraints (Form)", null, "FormArtifact_BusinessConstraintsForImplementation_FormTemplate", "ELSATRA - Form - Architecture Work", true, true, diagram);

        tool8.tool.setCode("E2");
        ModelHolder definition7 = createWorkItem(createDetailStep(tool8, "S1", true), "E2.S1.W1", phaseName2, "Confirm Readiness and Risk for Business Transformation", diagram);
        WorkspacePair pair12 = toWorkspace(definition7);
        createFormArtifactPair(pair12, "Business Factor Assessment", null, "FormArtifact_BusinessFactorAssessmentSummary_FormTemplate", "ELSATRA - Form - Architecture Work", true, true, diagram);

        tool10.tool.setCode("E3");
        ModelHolder definition8 = createWorkItem(createDetailStep(tool10, "S1", true), "E3.S1.W1", phaseName2, "Refine and Validate Dependencies", diagram);
        WorkspacePair pair13 = toWorkspace(definition8);
        ArchitectureElement architectureDocument3 = role.role.getArchitectureElement();
        linkWorkItemToDefinition(architectureDocument3, "PE", "L1", "E3", "E3.S3.W1", definition8, diagram);
        TransitionPair diagramPairDetail11 = createWorkItemArtifactPair(pair13, "Project Dependencies", null, "PERTChart", null, null, true, true, diagram);
        // The copied artifact is the Use Case Diagram built by the third Work Package Portfolio
        // step in lane L1. Its row pairs therefore feed this PERT chart, and that step has to be
        // created first.
        copyArtifactDefinition(architectureDocument3, "PE", "L1", "E3", "E3.S3.W1", "Use Case Diagram", diagramPairDetail11.first.first, diagramPairDetail11.first.second, diagram).artifact.setDetailToDiagramTemplate("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanPertChart_DiagramWithDetailToDiagramTemplate");
        copyArtifactDefinition(architectureDocument3, "PE", "L1", "E3", "E3.S3.W1", "Use Case Diagram", diagramPairDetail11.second.first, diagramPairDetail11.second.second, diagram).artifact.setDetailToDiagramTemplate("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanPertChart_DiagramWithDetailToDiagramTemplate");

        tool5.tool.setCode("E4");
        ModelHolder definition9 = createWorkItem(createDetailStep(tool5, "S1", true), "E4.S1.W1", phaseName2, "Formulate Implementation and Migration Strategy", diagram);
        WorkspacePair pair14 = toWorkspace(definition9);
        createWorkItemArtifactPair(pair14, "Project Context Diagram", null, "AlvoTorDiagram", null, "ELSATRA - Project Context Diagram", true, true, diagram);

        tool9.tool.setCode("E5");
        ModelHolder definition10 = createWorkItem(createDetailStep(tool9, "S1", true), "E5.S1.W1", phaseName2, "Create the Architecture Roadmap & Implementation and Migration Plan", diagram);
        WorkspacePair pair20 = toWorkspace(definition10);
        ArchitectureElement architectureDocument4 = role.role.getArchitectureElement();
        // The lane key is what tells the two E3.S1.W1 items apart. "L2" here selects the Refine
        // and Validate Dependencies item, whose Project Dependencies artifact is copied below.
        // "L1" in the Work Package Portfolio links selects the item with the same id under Develop
        // Architecture Roadmap.
        linkWorkItemToDefinition(architectureDocument4, "PE", "L2", "E3", "E3.S1.W1", definition10, diagram);
        TransitionPair diagramPairDetail13 = createWorkItemArtifactPair(pair20, "Implementation and Migration Plan", null, "MigrationRoadmap", null, null, true, true, diagram);
        // The source is the Project Dependencies chart built just above for lane L2 E3, which
        // makes this plan the last link in the chain Work Packages → Use Case Diagram → Project
        // Dependencies → migration roadmap.
        copyArtifactDefinition(architectureDocument4, "PE", "L2", "E3", "E3.S1.W1", "Project Dependencies", diagramPairDetail13.first.first, diagramPairDetail13.first.second, diagram).artifact.setDiagramToDiagramTemplate("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanMigrationRoadmap_DiagramToDiagramTemplate");
        copyArtifactDefinition(architectureDocument4, "PE", "L2", "E3", "E3.S1.W1", "Project Dependencies", diagramPairDetail13.second.first, diagramPairDetail13.second.second, diagram).artifact.setDiagramToDiagramTemplate("DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanMigrationRoadmap_DiagramToDiagramTemplate");

        ModelHolder definition10Detail14 = createWorkItem(createDetailStep(tool9, "S2", true), "E5.S2.W1", phaseName2, "Create the Architecture Roadmap & Implementation and Migration Plan", diagram);
        WorkspacePair pair20Detail14 = toWorkspace(definition10Detail14);
        getDiagramRoot(diagram);
        ArchitectureElement architectureDocument5 = role.role.getArchitectureElement();
        TransitionPair diagramPairDetail14 = createWorkItemArtifactPair(pair20Detail14, "Impacts on Business Functions and Existing Portfolio", null, "ChartDiagram", "DiagramArtifact_ArchitectureRoadmapAndImplementationAndMigrationPlanDirectoryMatrix_DiagramTemplate", "ELSATRA - Requirement Catalog", true, true, diagram);
        // Keys "PB" and "PD" name no work item built in this method. These links refer to items of
        // another phase, looked up by the same phase, lane, code and id scheme.
        linkWorkItemToDefinition(architectureDocument5, "PB", "L1", "B2", "B2.S2.W1", definition10Detail14, diagram);
        copyArtifactDefinition(architectureDocument5, "PB", "L1", "B2", "B2.S2.W1", "Business Functions (Baseline)", diagramPairDetail14.first.first, diagramPairDetail14.first.second, diagram).artifact.setDiagramToDiagramTemplate("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate");
        copyArtifactDefinition(architectureDocument5, "PB", "L1", "B2", "B2.S2.W1", "Business Functions (Baseline)", diagramPairDetail14.second.first, diagramPairDetail14.second.second, diagram).artifact.setDiagramToDiagramTemplate("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate");
        // A second source is linked to the same work item. Both copies target the same pair, so
        // each half ends up with both the baseline functions and the target business architecture.
        linkWorkItemToDefinition(architectureDocument5, "PB", "L1", "B3", "B3.S1.W1", definition10Detail14, diagram);
        copyArtifactDefinition(architectureDocument5, "PB", "L1", "B3", "B3.S1.W1", "Target Business Architecture", diagramPairDetail14.first.first, diagramPairDetail14.first.second, diagram).artifact.setDiagramToDiagramTemplate("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate");
        copyArtifactDefinition(architectureDocument5, "PB", "L1", "B3", "B3.S1.W1", "Target Business Architecture", diagramPairDetail14.second.first, diagramPairDetail14.second.second, diagram).artifact.setDiagramToDiagramTemplate("DiagramArtifact_DirectoryMatrix_DiagramToDiagramTemplate");
        ActivityElement documentElement2 = (ActivityElement)planDataObject.element;
        // The lookup must again find a document named exactly like the Implementation and
        // Migration Plan data object, or the following link calls fail.
        ArtifactDocument generatedDocument2 = (ArtifactDocument)diagram.setCurrentModule(role.role).findByName(phaseName2);
        generatedDocument2.linkActivity(documentElement2);
        documentElement2.linkArtifact(generatedDocument2);
        ConnectorRef connector2 = findConnector(role.role, "L2");
        generatedDocument2.linkConnector(connector2);
        connector2.linkArtifact(generatedDocument2);

                // Lane L3 holds only tool7, so its single step is E1.
                String phaseName3 = "Architecture Requirements Specification";
        tool7.tool.setCode("E1");
        ModelHolder definition11 = createWorkItem(createDetailStep(tool7, "S1", false), "E1.S1.W1", phaseName3, "Architecture Requirements", diagram);
        WorkspacePair pair22 = toWorkspace(definition11);
        ArchitectureElement architectureDocument6 = role.role.getArchitectureElement();
        TaskPair detailPair16 = createFormArtifactPair(pair22, "Architecture Requirements Specification", null, null, "ELSATRA - Form - Architecture Work", true, true, diagram);
        // The definition is linked before copying because the copies read from the D1.S1.W1 item
        // of phase PD, lane L2.
        linkWorkItemToDefinition(architectureDocument6, "PD", "L2", "D1", "D1.S1.W1", definition11, diagram);
        copyArtifactDefinition(architectureDocument6, "PD", "L2", "D1", "D1.S1.W1", "Architecture Requirements Specification", detailPair16.first.first, detailPair16.first.second, diagram);
        copyArtifactDefinition(architectureDocument6, "PD", "L2", "D1", "D1.S1.W1", "Architecture Requirements Specification", detailPair16.second.first, detailPair16.second.second, diagram);
        ActivityElement documentElement3 = (ActivityElement)requirementsDataObject.element;
        // As with the other two documents, the name must match the Architecture Requirements
        // Specification data object label. The document is also tied to the lane connector found
        // by key "L3".
        ArtifactDocument generatedDocument3 = (ArtifactDocument)diagram.setCurrentModule(role.role).findByName(phaseName3);
        generatedDocument3.linkActivity(documentElement3);
        documentElement3.linkArtifact(generatedDocument3);
        ConnectorRef connector3 = findConnector(role.role, "L3");
        generatedDocument3.linkConnector(connector3);
        connector3.linkArtifact(generatedDocument3);

    }
}
