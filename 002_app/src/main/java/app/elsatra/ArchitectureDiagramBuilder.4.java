package app.elsatra;

import app.archive.ArchiveSupport;
import app.workitem.transit.ActivityElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ArtifactDocument;
import app.workitem.transit.ConnectorRef;
import app.workitem.transit.ConnectorStyle;
import java.awt.Point;

/**
 * Builds the preliminary phase diagram of the template, together with the work items behind each
 * lane's document.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ProcessTemplate {

    /**
     * Lays out the preliminary phase as one pool of five lanes. Each lane has a task and a data
     * object, and the tasks form one chain. The method then builds the work items of each lane's
     * document and links that document to its data object and its lane. The pool, lanes, tasks and
     * data objects must exist before the flows and links that reference them. The business
     * principles block must also run before the request block, which reuses one of its work items.
     */
    private static void buildPreliminaryPhaseDiagram(BuildContext context, ModelContext modelContext) {
        // Pool holding the whole phase
        ModelElementBase pool =
            createElement(
                "BPPool",
                "BPPool",
                "Phase Preliminary",
                context.diagram,
                context.container,
                modelContext);

        // The pool height is the sum of the five lane heights below: 180 + 127 + 140 + 117 + 140 =
        // 704. Changing one lane height needs the pool height or another lane changed to match.
        setBounds(pool, 20, 18, 1157, 704, 42);
        setLabelBounds(pool, 0, 0, 16, 704, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(pool, 9);
        setColor(pool, 223, 226, 209);
        setStrokeStyle(pool, 4.0F, 255, 255, 255, 0);

        // Lanes
        ActivityNode activity1 =
            createActivity(
                "Develop \nOrganizational Model \nfor Enterprise Architecture",
                "L1",
                context.diagram,
                context.phase,
                pool.element,
                modelContext);

        addActivity(pool, activity1);

        // Lanes start 16 to the right of the pool, after its 16-wide label strip: x = 20 + 16 = 36
        // and width 1157 - 16 = 1141.
        setActivityBounds(activity1, 36, 18, 1141, 180, 40);
        setActivityLabelBounds(activity1, 0, 0, 46, 180, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(activity1, 9);
        setActivityColor(activity1, 237, 236, 236);
        setActivityStroke(activity1, 4.0F, 255, 255, 255, 0);

        ActivityNode activity2 =
            createActivity(
                "Develop \nArchitecture \nPrinciples",
                "L2",
                context.diagram,
                context.phase,
                pool.element,
                modelContext);

        addActivity(pool, activity2);

        // Each lane starts where the one above ends: 18 + 180 = 198 here, then 325, 465 and 582.
        setActivityBounds(activity2, 36, 198, 1141, 127, 38);
        setActivityLabelBounds(activity2, 0, 0, 46, 127, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(activity2, 9);
        setActivityColor(activity2, 237, 236, 236);
        setActivityStroke(activity2, 4.0F, 255, 255, 255, 0);

        ActivityNode activity3 =
            createActivity(
                "Develop \nBusiness Principles, \nGoals, Drivers",
                "L3",
                context.diagram,
                context.phase,
                pool.element,
                modelContext);

        addActivity(pool, activity3);

        setActivityBounds(activity3, 36, 325, 1141, 140, 20);
        setActivityLabelBounds(activity3, 0, 0, 46, 140, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(activity3, 9);
        setActivityColor(activity3, 237, 236, 236);
        setActivityStroke(activity3, 4.0F, 255, 255, 255, 0);

        ActivityNode activity4 =
            createActivity(
                "Develop \nArchitecture \nRepository",
                "L4",
                context.diagram,
                context.phase,
                pool.element,
                modelContext);

        addActivity(pool, activity4);

        setActivityBounds(activity4, 36, 465, 1141, 117, 36);
        setActivityLabelBounds(activity4, 0, 0, 46, 117, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(activity4, 9);
        setActivityColor(activity4, 237, 236, 236);
        setActivityStroke(activity4, 4.0F, 255, 255, 255, 0);

        ActivityNode activity5 =
            createActivity(
                "Develop \nRequest for \nArchitecture Work",
                "L5",
                context.diagram,
                context.phase,
                pool.element,
                modelContext);

        addActivity(pool, activity5);

        // The last lane ends at 582 + 140 = 722, the pool bottom, 18 + 704.
        setActivityBounds(activity5, 36, 582, 1141, 140, 34);
        setActivityLabelBounds(activity5, 0, 0, 46, 140, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setActivityStyle(activity5, 9);
        setActivityColor(activity5, 237, 236, 236);
        setActivityStroke(activity5, 4.0F, 255, 255, 255, 0);

        // Data objects
        ModelElementBase requestCData =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Request for Architecture Work",
                context.diagram,
                pool.element,
                modelContext);

        // Data object labels sit under the shape, centered on it. For x, 915 + 180 / 2 = 1005 =
        // 985 + 40 / 2, and the label top 670 = 620 + 50 is the shape's bottom. The other data
        // objects follow the same rule.
        setLabelBounds(requestCData, 915, 670, 180, 26, 180, 26);
        // All data objects share the column x = 985. In lanes 2 to 5 each one's y matches its task
        // (620, 494, 361, 230); in the first lane it is 68 against the task's 74.
        setBounds(requestCData, 985, 620, 40, 50, 2);
        setStyleIndex(requestCData, 9);
        setColor(requestCData, 147, 193, 218);
        setStrokeStyle(requestCData, 1.0F, 147, 193, 218, 0);

        ModelElementBase repositoryData =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Architecture Repository",
                context.diagram,
                pool.element,
                modelContext);

        setLabelBounds(repositoryData, 930, 544, 150, 23, 150, 24);
        setBounds(repositoryData, 985, 494, 40, 50, 4);
        setStyleIndex(repositoryData, 9);
        setColor(repositoryData, 147, 193, 218);
        setStrokeStyle(repositoryData, 1.0F, 147, 193, 218, 0);

        ModelElementBase businessData =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Business Principles, Goals, Drivers",
                context.diagram,
                pool.element,
                modelContext);

        setLabelBounds(businessData, 904, 411, 203, 30, 204, 31);
        setBounds(businessData, 985, 361, 40, 50, 6);
        setStyleIndex(businessData, 9);
        setColor(businessData, 147, 193, 218);
        setStrokeStyle(businessData, 1.0F, 147, 193, 218, 0);

        ModelElementBase principleData =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Architecture Principles",
                context.diagram,
                pool.element,
                modelContext);

        setLabelBounds(principleData, 935, 280, 141, 25, 142, 25);
        setBounds(principleData, 985, 230, 40, 50, 8);
        setStyleIndex(principleData, 9);
        setColor(principleData, 147, 193, 218);
        setStrokeStyle(principleData, 1.0F, 147, 193, 218, 0);

        ModelElementBase organizationModel =
            createElement(
                "BPDataObject",
                "BPDataObject",
                "Organizational Model for Enterprise Architecture",
                context.diagram,
                pool.element,
                modelContext);

        setLabelBounds(organizationModel, 929, 118, 153, 41, 154, 42);
        setBounds(organizationModel, 985, 68, 40, 50, 10);
        setStyleIndex(organizationModel, 9);
        setColor(organizationModel, 147, 193, 218);
        setStrokeStyle(organizationModel, 1.0F, 147, 193, 218, 0);

        // The start event is owned by the first lane's element rather than by the pool.
        ModelElementBase start =
            createElement(
                "BPStartEvent",
                "BPStartEvent",
                "",
                context.diagram,
                activity1.laneElement,
                modelContext);

        setBounds(start, 120, 83, 20, 20, 12);
        setStyleIndex(start, 9);
        setColor(start, 195, 245, 122);
        setStrokeStyle(start, 1.0F, 0, 0, 0, 0);

        // Tasks
        ArtifactNode produceRequest =
            createArtifact(
                "Produce Request for Architecture Work",
                context.diagram,
                activity5.lane,
                activity5.laneElement,
                modelContext);

        // Each task is created with one lane's lane and laneElement and then added to that same
        // ActivityNode, so both calls name the same lane.
        addArtifact(activity5, produceRequest);

        // Task labels follow the data object rule, centered under the 50 by 40 shape. For x, 714 +
        // 130 / 2 = 779 = 754 + 50 / 2, and the label top 660 = 620 + 40.
        setArtifactLabelBounds(produceRequest, 714, 660, 130, 40, 130, 40);
        setArtifactBounds(produceRequest, 754, 620, 50, 40, 14);
        setArtifactStyle(produceRequest, 9);
        setArtifactColor(produceRequest, 238, 245, 122);
        setArtifactStroke(produceRequest, 1.0F, 0, 0, 0, 0);

        ArtifactNode understandRepository =
            createArtifact(
                "Understand Architecture Repository",
                context.diagram,
                activity4.lane,
                activity4.laneElement,
                modelContext);

        addArtifact(activity4, understandRepository);

        setArtifactLabelBounds(understandRepository, 682, 534, 194, 20, 194, 20);
        setArtifactBounds(understandRepository, 754, 494, 50, 40, 16);
        setArtifactStyle(understandRepository, 9);
        setArtifactColor(understandRepository, 238, 245, 122);
        setArtifactStroke(understandRepository, 1.0F, 0, 0, 0, 0);

        ArtifactNode identifyGoals =
            createArtifact(
                "Identify Goals & Drivers Based on Architecture Principles",
                context.diagram,
                activity3.lane,
                activity3.laneElement,
                modelContext);

        addArtifact(activity3, identifyGoals);

        setArtifactLabelBounds(identifyGoals, 664, 401, 230, 45, 230, 45);
        setArtifactBounds(identifyGoals, 754, 361, 50, 40, 18);
        setArtifactStyle(identifyGoals, 9);
        setArtifactColor(identifyGoals, 238, 245, 122);
        setArtifactStroke(identifyGoals, 1.0F, 0, 0, 0, 0);

        ArtifactNode establishPrinciples =
            createArtifact(
                "Identify & Establish Architecture Principles",
                context.diagram,
                activity2.lane,
                activity2.laneElement,
                modelContext);

        addArtifact(activity2, establishPrinciples);

        setArtifactLabelBounds(establishPrinciples, 652, 270, 255, 23, 255, 23);
        setArtifactBounds(establishPrinciples, 754, 230, 50, 40, 22);
        setArtifactStyle(establishPrinciples, 9);
        setArtifactColor(establishPrinciples, 238, 245, 122);
        setArtifactStroke(establishPrinciples, 1.0F, 0, 0, 0, 0);

        ArtifactNode confirmGovernance =
            createArtifact(
                "Confirm Governance and Support Framework",
                context.diagram,
                activity1.lane,
                activity1.laneElement,
                modelContext);

        addArtifact(activity1, confirmGovernance);

        setArtifactLabelBounds(confirmGovernance, 702, 114, 154, 35, 154, 35);
        setArtifactBounds(confirmGovernance, 754, 74, 50, 40, 24);
        setArtifactStyle(confirmGovernance, 9);
        setArtifactColor(confirmGovernance, 238, 245, 122);
        setArtifactStroke(confirmGovernance, 1.0F, 0, 0, 0, 0);

        ArtifactNode determineBudget =
            createArtifact(
                "Determine Constraint and Budget",
                context.diagram,
                activity1.lane,
                activity1.laneElement,
                modelContext);

        addArtifact(activity1, determineBudget);

        setArtifactLabelBounds(determineBudget, 568, 113, 140, 39, 140, 39);
        // Tasks in the first lane step 141 apart in x: 190, 331, 472, 613, 754. The last one
        // shares x = 754 with the single task of every other lane, so the flows from there down
        // run in one column.
        setArtifactBounds(determineBudget, 613, 73, 50, 40, 26);
        setArtifactStyle(determineBudget, 9);
        setArtifactColor(determineBudget, 238, 245, 122);
        setArtifactStroke(determineBudget, 1.0F, 0, 0, 0, 0);

        ArtifactNode determineRoles =
            createArtifact(
                "Determine Role and \nResponsibilities Using RACI Chart",
                context.diagram,
                activity1.lane,
                activity1.laneElement,
                modelContext);

        addArtifact(activity1, determineRoles);

        setArtifactLabelBounds(determineRoles, 432, 114, 131, 49, 132, 49);
        setArtifactBounds(determineRoles, 472, 74, 50, 40, 28);
        setArtifactStyle(determineRoles, 9);
        setArtifactColor(determineRoles, 238, 245, 122);
        setArtifactStroke(determineRoles, 1.0F, 0, 0, 0, 0);

        ArtifactNode assessMaturity =
            createArtifact(
                "Maturity Assessment ",
                context.diagram,
                activity1.lane,
                activity1.laneElement,
                modelContext);

        addArtifact(activity1, assessMaturity);

        setArtifactLabelBounds(assessMaturity, 289, 114, 135, 21, 136, 21);
        setArtifactBounds(assessMaturity, 331, 74, 50, 40, 30);
        setArtifactStyle(assessMaturity, 9);
        setArtifactColor(assessMaturity, 238, 245, 122);
        setArtifactStroke(assessMaturity, 1.0F, 0, 0, 0, 0);

        ArtifactNode scopeOrganization =
            createArtifact(
                "Scope the Enterprise \nOrganization Impacted",
                context.diagram,
                activity1.lane,
                activity1.laneElement,
                modelContext);

        addArtifact(activity1, scopeOrganization);

        setArtifactLabelBounds(scopeOrganization, 142, 114, 146, 35, 146, 35);
        setArtifactBounds(scopeOrganization, 190, 74, 50, 40, 32);
        setArtifactStyle(scopeOrganization, 9);
        setArtifactColor(scopeOrganization, 238, 245, 122);
        setArtifactStroke(scopeOrganization, 1.0F, 0, 0, 0, 0);

        // Sequence flows between the tasks
        Connection line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        // The connect pairs set the flow, not the creation order. The chain runs start, scope,
        // maturity, roles, budget, governance, then down the 754 column through principles, goals
        // and repository to request. This first line is the last step of that chain.
        connect(line, understandRepository, produceRequest);
        setPath(line, 3, 727, 484, 100, 185,
            new Point[] {new Point(50, 50), new Point(50, 135)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        // The start event is a ModelElementBase rather than an ArtifactNode, so this flow uses
        // connectFromElement.
        connectFromElement(line, start, scopeOrganization);
        setPath(line, 3, 90, 42, 149, 100,
            new Point[] {new Point(50, 50), new Point(99, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        connect(line, scopeOrganization, assessMaturity);
        setPath(line, 3, 190, 42, 190, 100,
            new Point[] {new Point(50, 50), new Point(140, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        connect(line, assessMaturity, determineRoles);
        setPath(line, 3, 331, 42, 190, 100,
            new Point[] {new Point(50, 50), new Point(140, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        connect(line, determineRoles, determineBudget);
        setPath(line, 3, 472, 42, 190, 100,
            new Point[] {new Point(50, 50), new Point(140, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        connect(line, determineBudget, confirmGovernance);
        setPath(line, 3, 613, 42, 190, 100,
            new Point[] {new Point(50, 50), new Point(140, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        connect(line, confirmGovernance, establishPrinciples);
        // This flow leaves the first lane for the second. The next two each cross one more lane
        // boundary, down to the repository task.
        setPath(line, 3, 727, 64, 100, 215,
            new Point[] {new Point(50, 50), new Point(50, 165)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        connect(line, establishPrinciples, identifyGoals);
        setPath(line, 3, 727, 220, 100, 190,
            new Point[] {new Point(50, 50), new Point(50, 140)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        line =
            createRelationship(
                "BPSequenceFlow",
                "BPSequenceFlow",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        connect(line, identifyGoals, understandRepository);
        setPath(line, 3, 727, 351, 100, 192,
            new Point[] {new Point(50, 50), new Point(50, 142)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 64, 64, 64);

        // Associations from the tasks to their data objects
        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        ((ConnectorStyle) line.connector).setDirection(1);
        // Data objects are ModelElementBase, so associations use connectToElement. The direction
        // is set on the connector before it is attached. Associations are drawn black, while
        // sequence flows are dark grey, 64, 64, 64.
        connectToElement(line, confirmGovernance, organizationModel);
        setPath(line, 3, 754, 43, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 0, 0, 0);

        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        ((ConnectorStyle) line.connector).setDirection(1);
        connectToElement(line, establishPrinciples, principleData);
        setPath(line, 3, 754, 204, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 0, 0, 0);

        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        ((ConnectorStyle) line.connector).setDirection(1);
        connectToElement(line, identifyGoals, businessData);
        setPath(line, 3, 754, 336, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 0, 0, 0);

        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        ((ConnectorStyle) line.connector).setDirection(1);
        connectToElement(line, understandRepository, repositoryData);
        setPath(line, 3, 754, 464, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 0, 0, 0);

        line =
            createRelationship(
                "BPAssociation",
                "BPAssociation",
                "",
                context.diagram,
                modelContext.getConnectionOwner());

        ((ConnectorStyle) line.connector).setDirection(1);
        connectToElement(line, produceRequest, requestCData);
        setPath(line, 3, 754, 588, 280, 100,
            new Point[] {new Point(50, 50), new Point(230, 50)});
        setLineStyle(line, 1.0F, 0, 2, 0.0F, null, 0.0F);
        setLineColor(line, 0, 0, 0);

        // Organizational model: work items of the lane's tasks
        {
            String diagramName = "Organizational Model for Enterprise Architecture";

            // Task codes restart at "A1" in each document block. In this one they follow the flow
            // order, A1 to A5. Each work item id is built from the task code, the step id, then
            // W1, e.g. "A2.S3.W1" for step S3 of the A2 task.
            scopeOrganization.task.setCode("A1");

            Scenario s = createDetailStep(scopeOrganization, "S1", true);
            WorkPackage workPackage = createWorkItem(s, "A1.S1.W1", diagramName,
                "Scope of Organizations Impacted", modelContext);
            DiagramArtifact impactedUnits =
                createDiagramArtifact(
                    createWorkItemRevisions(workPackage),
                    "Impacted Units",
                    null,
                    "AlvoTorDiagram",
                    null,
                    "ELSATRA - Organization Impacted",
                    true,
                    true,
                    modelContext);

            s = createDetailStep(scopeOrganization, "S2", true);
            workPackage = createWorkItem(s, "A1.S2.W1", diagramName,
                "Scope of Organizations Impacted", modelContext);
            // This form is bound to the content of the Impacted Units diagram made in step S1, so
            // S1 has to be created before S2.
            createFormArtifactPair(
                createWorkItemRevisions(workPackage),
                "Description of Impacts",
                impactedUnits.artifact.content,
                null,
                "ELSATRA - Organization Impacted",
                true,
                true,
                modelContext);

            assessMaturity.task.setCode("A2");

            s = createDetailStep(assessMaturity, "S1", true);
            workPackage = createWorkItem(s, "A2.S1.W1", diagramName,
                "Maturity Assessment", modelContext);
            DiagramArtifact maturityAnalysis =
                createDiagramArtifact(
                    createWorkItemRevisions(workPackage),
                    "Maturity Analysis",
                    null,
                    "MaturityAnalysis",
                    null,
                    "ELSATRA - Gap Analysis",
                    true,
                    true,
                    modelContext);

            s = createDetailStep(assessMaturity, "S2", true);
            workPackage = createWorkItem(s, "A2.S2.W1", diagramName,
                "Maturity Assessment", modelContext);
            // The gaps table here and the resolution table in S3 both reuse the content of the
            // Maturity Analysis diagram from S1, so that diagram must be created first.
            createFormArtifactPair(
                createWorkItemRevisions(workPackage),
                "Gaps Table",
                maturityAnalysis.artifact.content,
                null,
                "ELSATRA - Gap Analysis",
                true,
                true,
                modelContext);

            s = createDetailStep(assessMaturity, "S3", true);
            workPackage = createWorkItem(s, "A2.S3.W1", diagramName,
                "Maturity Assessment", modelContext);
            createFormArtifactPair(
                createWorkItemRevisions(workPackage),
                "Gaps Resolution Table",
                maturityAnalysis.artifact.content,
                null,
                "ELSATRA - Gap Analysis",
                true,
                true,
                modelContext);

            determineRoles.task.setCode("A3");

            s = createDetailStep(determineRoles, "S1", true);
            workPackage = createWorkItem(s, "A3.S1.W1", diagramName,
                "Roles and Responsibilities", modelContext);
            createDiagramArtifact(
                createWorkItemRevisions(workPackage),
                "Architecture Mgmt. & Governance RACI",
                null,
                "RACIDiagram",
                "DiagramArtifact_RolesAndResponsibilitiesRACI_DiagramTemplate",
                null,
                true,
                true,
                modelContext);

            determineBudget.task.setCode("A4");

            s = createDetailStep(determineBudget, "S1", true);
            workPackage = createWorkItem(s, "A4.S1.W1", diagramName,
                "Constraints", modelContext);
            FormElement fd1 =
                createRowPairWithIndexFor(
                    createWorkItemRevisions(workPackage),
                    "Constraints",
                    "AlvoTorDiagram",
                    null,
                    "ELSATRA - Constraints (with Details) Viewpoint",
                    new String[] {"AlvoTorConstraint"},
                    20,
                    1,
                    null,
                    null,
                    null,
                    true,
                    true,
                    modelContext);

            createRowPairWithIndex(fd1, "Description", "Description", true, modelContext);
            createRowPairWithIndex(fd1, "Risk", "Risk", true, modelContext);
            createRowPairWithIndex(fd1, "Mitigation Strategy", "Mitigation Strategy", true, modelContext);

            s = createDetailStep(determineBudget, "S2", false);
            workPackage = createWorkItem(s, "A4.S2.W1", diagramName,
                "Budget Requirements", modelContext);
            createWorkItemRevisionsFileArtifact(
                createWorkItemRevisions(workPackage),
                "Budget Requirements Document",
                0,
                null,
                null,
                true,
                true);

            confirmGovernance.task.setCode("A5");

            s = createDetailStep(confirmGovernance, "S1", true);
            workPackage = createWorkItem(s, "A5.S1.W1", diagramName,
                "Governance and Support Strategy", modelContext);
            createDiagramArtifact(
                createWorkItemRevisions(workPackage),
                "Governance Structure",
                null,
                "AlvoTorDiagram",
                null,
                "ELSATRA - Governance Structure Viewpoint",
                true,
                true,
                modelContext);

            // Link the document with its data object and its lane
            ActivityElement process2 = (ActivityElement) organizationModel.element;
            // The document is looked up by diagramName, the same string passed to every
            // createWorkItem call in this block, so the lookup and the work items stay in step.
            // The data object's name above is a separate literal with the same text. If no
            // document of that name is found for the phase, artifact is null and linkElement
            // throws a NullPointerException. The cast above also requires the data object's
            // element to be an ActivityElement.
            ArtifactDocument artifact =
                (ArtifactDocument) modelContext.get(context.phase).findByName(diagramName);
            // The document and the data object are linked in both directions, and the lane
            // reference below is linked the same way. Dropping either call leaves a one-way link.
            artifact.linkElement(process2);
            process2.linkDocument(artifact);

            // "L1" is the code activity1 was created with, which ties this document to the first
            // lane. Each later block passes its own lane code, L2 to L5.
            ConnectorRef connectorRef = createConnectorRef(context.phase, "L1");
            artifact.linkConnector(connectorRef);
            connectorRef.attachDocument(artifact);
        }

        // Architecture principles
        {
            String diagramName = "Architecture Principles";

            establishPrinciples.task.setCode("A1");

            Scenario s = createDetailStep(establishPrinciples, "S1", true);
            WorkPackage workPackage = createWorkItem(s, "A1.S1.W1", diagramName,
                "Summary of Principles", modelContext);
            FormElement fd1 =
                createRowPairWithIndexFor(
                    createWorkItemRevisions(workPackage),
                    "Architecture Principles",
                    "AlvoTorDiagram",
                    null,
                    "ELSATRA - Principle Catalog",
                    new String[] {"AlvoTorPrinciple"},
                    20,
                    2,
                    "AlvoTorGrouping",
                    groupingKey,
                    groupingValue,
                    true,
                    true,
                    modelContext);

            // Name and Reference map to the properties name and eaId. The remaining rows use the
            // same text as label and key.
            createRowPair(fd1, "Name", "name", false, modelContext);
            createRowPair(fd1, "Reference", "eaId", true, modelContext);
            createRowPairWithIndex(fd1, "Statement", "Statement", true, modelContext);
            createRowPairWithIndex(fd1, "Rationale", "Rationale", true, modelContext);
            createRowPairWithIndex(fd1, "Implications", "Implications", true, modelContext);
            createRowPairWithIndex(fd1, "Mandatory / Advisory", "Mandatory / Advisory", true, modelContext);
            createRowPairWithIndex(fd1, "Review Reason", "Review Reason", true, modelContext);
            createRowPairWithIndex(fd1, "Review Date", "Review Date", true, modelContext);

            // Column widths of the catalog table
            createColumnPair(fd1, "Name", "name", 20, modelContext);
            // The widths add up to 20 + 15 + 65 = 100. Adding a column changes that total unless
            // the others are narrowed.
            createColumnPair(fd1, "Reference", "eaId", 15, modelContext);
            createColumnPair(fd1, "Statement", "Statement", 65, modelContext);

            ActivityElement process2 = (ActivityElement) principleData.element;
            ArtifactDocument artifact =
                (ArtifactDocument) modelContext.get(context.phase).findByName(diagramName);
            artifact.linkElement(process2);
            process2.linkDocument(artifact);

            ConnectorRef connectorRef = createConnectorRef(context.phase, "L2");
            artifact.linkConnector(connectorRef);
            connectorRef.attachDocument(artifact);
        }

        // Business principles, goals and drivers
        {
            String diagramName = "Business Principles, Goals, Drivers";

            identifyGoals.task.setCode("A1");

            Scenario s = createDetailStep(identifyGoals, "S1", true);
            WorkPackage workPackage = createWorkItem(s, "A1.S1.W1", diagramName,
                "Business Principles", modelContext);
            FormElement fd1 =
                createRowPairWithIndexFor(
                    createWorkItemRevisions(workPackage),
                    "Business Principles",
                    "AlvoTorDiagram",
                    null,
                    "ELSATRA - Principle Catalog",
                    new String[] {"AlvoTorPrinciple"},
                    20,
                    1,
                    null,
                    null,
                    null,
                    true,
                    true,
                    modelContext);

            createRowPair(fd1, "Reference", "eaId", true, modelContext);
            createRowPairWithIndex(fd1, "Statement", "Statement", true, modelContext);
            createRowPairWithIndex(fd1, "Rationale", "Rationale", true, modelContext);
            createRowPairWithIndex(fd1, "Implications", "Implications", true, modelContext);
            createRowPairWithIndex(fd1, "Mandatory / Advisory", "Mandatory / Advisory", true, modelContext);
            createRowPairWithIndex(fd1, "Review Reason", "Review Reason", true, modelContext);
            createRowPairWithIndex(fd1, "Review Date", "Review Date", true, modelContext);

            Scenario s2 = createDetailStep(identifyGoals, "S2", true);
            WorkPackage workPackage2 = createWorkItem(s2, "A1.S2.W1", diagramName,
                "Business Goals", modelContext);
            createFormArtifactPair(
                createWorkItemRevisions(workPackage2),
                "Business Goals",
                null,
                null,
                "ELSATRA - Form - Architecture Work",
                true,
                true,
                modelContext);

            ActivityElement process2 = (ActivityElement) businessData.element;
            ArtifactDocument artifact =
                (ArtifactDocument) modelContext.get(context.phase).findByName(diagramName);
            artifact.linkElement(process2);
            process2.linkDocument(artifact);

            ConnectorRef connectorRef = createConnectorRef(context.phase, "L3");
            artifact.linkConnector(connectorRef);
            connectorRef.attachDocument(artifact);
        }

        // Architecture repository
        {
            String diagramName = "Architecture Repository";

            // The archive object of the repository document is fetched once and passed to each
            // display-name call below.
            Object artifactObject =
                getObject((ArtifactDocument) modelContext.get(context.phase).findByName(diagramName));

            understandRepository.task.setCode("A1");

            // Each text document is named after its owner, task and step
            Scenario s1 = createDetailStep(understandRepository, "S1", true);
            TextArtifact fd1 =
                createHtmlTextArtifactPair(
                    createWorkItemRevisions(
                        createWorkItem(s1, "A1.S1.W1", diagramName, "Purpose of this Document", modelContext)),
                    "Description of Architecture Repository",
                    true,
                    true);
            // formatName reads the task code, so setCode("A1") above has to stay before these
            // three calls. Moved later, the display names would be built from whatever code the
            // task held at that point.
            fd1.artifact.definition.setDisplayName(
                formatName(
                    artifactObject,
                    understandRepository.task.getCode(),
                    s1.detail.getIdentifier(),
                    fd1.artifact.definition.getName()));

            Scenario s2 = createDetailStep(understandRepository, "S2", true);
            TextArtifact fd2 =
                createHtmlTextArtifactPair(
                    createWorkItemRevisions(
                        createWorkItem(s2, "A1.S2.W1", diagramName, "Architecture Repository", modelContext)),
                    "Description of the Classes of Information",
                    true,
                    true);
            fd2.artifact.definition.setDisplayName(
                formatName(
                    artifactObject,
                    understandRepository.task.getCode(),
                    s2.detail.getIdentifier(),
                    fd2.artifact.definition.getName()));

            Scenario s3 = createDetailStep(understandRepository, "S3", true);
            TextArtifact fd3 =
                createHtmlTextArtifactPair(
                    createWorkItemRevisions(
                        createWorkItem(s3, "A1.S3.W1", diagramName, "Structure of Architecture Repository", modelContext)),
                    "Description of Architecture Repository (Role in ELSATRA)",
                    true,
                    true);
            fd3.artifact.definition.setDisplayName(
                formatName(
                    artifactObject,
                    understandRepository.task.getCode(),
                    s3.detail.getIdentifier(),
                    fd3.artifact.definition.getName()));

            Scenario s4 = createDetailStep(understandRepository, "S4", false);
            WorkPackage workPackage = createWorkItem(s4, "A1.S4.W1", diagramName,
                "Structure of Architecture Repository", modelContext);
            // Unlike the three text documents, this diagram takes its display name from the
            // phase's architecture element label.
            createDiagramArtifact(
                createWorkItemRevisions(workPackage),
                "Architecture Repository",
                null,
                "DocumentationCabinet",
                null,
                null,
                true,
                true,
                modelContext).artifact.definition
                .setDisplayName(context.phase.getArchitectureElement().getLabel());

            ActivityElement process2 = (ActivityElement) repositoryData.element;
            ArtifactDocument artifact =
                (ArtifactDocument) modelContext.get(context.phase).findByName(diagramName);
            artifact.linkElement(process2);
            process2.linkDocument(artifact);

            ConnectorRef connectorRef = createConnectorRef(context.phase, "L4");
            artifact.linkConnector(connectorRef);
            connectorRef.attachDocument(artifact);
        }

        // Request for architecture work
        {
            String diagramName = "Request for Architecture Work";

            produceRequest.task.setCode("A1");

            WorkPackage workPackage =
                createWorkItem(
                    createDetailStep(produceRequest, "S1", false),
                    "A1.S1.W1",
                    diagramName,
                    "Request for Architecture Work",
                    modelContext);

            // One revision is made for the work package and passed to the form below.
            WorkItemRevision revision = createWorkItemRevisions(workPackage);

            ArchitectureElement model = context.phase.getArchitectureElement();

            // This points at the work item built in the business principles block: lane "L3", task
            // code "A1", work item "A1.S2.W1", which is the "Business Goals" step. That block runs
            // first, so the work item already exists here. If its lane, task or work item codes
            // change, these arguments and the two copyArtifactDefinition calls below must change
            // with them.
            linkWorkItemToDefinition(model, "P0", "L3", "A1", "A1.S2.W1", workPackage, modelContext);

            // The form is created with no content of its own. The copy calls below fill its main
            // and detail parts from the artifact named "Business Goals", the name given to the
            // form at A1.S2.W1 in the L3 block.
            FormArtifactPair fd1 =
                createFormArtifactPair(
                    revision,
                    "Request for Architecture Work",
                    null,
                    null,
                    "ELSATRA - Form - Architecture Work",
                    true,
                    true,
                    modelContext);

            // Both parts of the form take their content from the business goals
            copyArtifactDefinition(model, "P0", "L3", "A1", "A1.S2.W1", "Business Goals",
                fd1.artifact.content, fd1.artifact.definition, modelContext);
            copyArtifactDefinition(model, "P0", "L3", "A1", "A1.S2.W1", "Business Goals",
                fd1.detailArtifact.content, fd1.detailArtifact.definition, modelContext);

            ActivityElement process2 = (ActivityElement) requestCData.element;
            ArtifactDocument artifact =
                (ArtifactDocument) modelContext.get(context.phase).findByName(diagramName);
            artifact.linkElement(process2);
            process2.linkDocument(artifact);

            ConnectorRef connectorRef = createConnectorRef(context.phase, "L5");
            artifact.linkConnector(connectorRef);
            connectorRef.attachDocument(artifact);
        }
    }
}
