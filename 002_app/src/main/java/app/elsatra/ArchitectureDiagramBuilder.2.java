package app.elsatra;

import app.archive.ArchiveSupport;
import app.diagram.DocumentationCabinetElement;
import app.diagram.element.ContainerElement;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.DiagramElement;
import java.awt.Point;

/**
 * Builds the fixed documentation cabinet diagram: one main cabinet holding six nested cabinets,
 * three free-standing cabinets in a column to its right, drawers inside the nested cabinets, and
 * twelve labelled links. Every coordinate is an absolute diagram position, not an offset from the
 * parent.
 */
public class ArchitectureDiagramBuilder extends ArchiveSupport implements ContentProvider {

    /**
     * Creates the diagram under archElement and fills it. Moving or resizing any cabinet means
     * updating its drawers and the points of every link that touches it, because nothing here is
     * computed.
     */
    private static void buildDocumentationCabinet(ArchitectureElement archElement, ArtifactRegistry registry) {
        // The cast assumes createDiagram returns a DocumentationCabinetElement for the
        // "DocumentationCabinet" type. Any other result throws ClassCastException before anything
        // is attached to archElement.
        DocumentationCabinetElement diagram = (DocumentationCabinetElement) createDiagram(registry.getRepository().getModel(), "DocumentationCabinet", "Architecture Repository");
        // The diagram and archElement are linked both ways: the diagram records its parent id, and
        // archElement records the diagram id and holds it as a sub-diagram.
        diagram.setParentId(archElement.getId());
        archElement.setDiagramId(diagram.getId());
        archElement.addSubDiagram(diagram);
        diagram.setDisplayMode(0);

        // Main cabinet
        ModelElementBase element13 = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture Repository", diagram, archElement, registry);
        // The main cabinet spans x 55..623 and y 18..909 (55+568, 18+891). All six nested cabinets
        // and their drawers must stay inside this box.
        setBounds3(element13, 55, 18, 568, 891, 58);
        // setBounds2 takes the full cabinet width but only a height of 21, as every nested cabinet
        // does. The three free-standing cabinets pass their full size here instead.
        setBounds2(element13, 0, 0, 568, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(element13, 1);
        setColor(element13, 209, 217, 218);
        setStrokeStyle(element13, 6.0f, 128, 128, 128, 0);
        // This cast assumes createElement puts a ContainerElement in repository for the
        // "DocumentationCabinetCabinet" type. The same assumption holds for every cabinet below.
        ContainerElement contElement = (ContainerElement) element13.repository;
        contElement.setLayoutMode(1);

        // "Architecture Board"
        ModelElementBase archBoardCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture Board", diagram, archElement, registry);
        // The free-standing cabinets sit at x 737, right of the main cabinet's right edge at 623.
        // They are never passed to connect, so they stay on the diagram itself rather than inside
        // element13.
        setBounds3(archBoardCabinet, 737, 634, 126, 258, 60);
        setBounds2(archBoardCabinet, 0, 0, 126, 258, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(archBoardCabinet, 9);
        setColor(archBoardCabinet, 200, 200, 200);
        setStrokeStyle(archBoardCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement2 = (ContainerElement) archBoardCabinet.repository;
        contElement2.setLayoutMode(1);

        // "External Reference Models"
        ModelElementBase elemExtRefModels = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "External Reference Models", diagram, archElement, registry);
        setBounds3(elemExtRefModels, 737, 203, 126, 119, 62);
        setBounds2(elemExtRefModels, 0, 0, 126, 119, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(elemExtRefModels, 9);
        setColor(elemExtRefModels, 200, 200, 200);
        setStrokeStyle(elemExtRefModels, 6.0f, 128, 128, 128, 0);
        ContainerElement elemExtRefModelsCont = (ContainerElement) elemExtRefModels.repository;
        elemExtRefModelsCont.setLayoutMode(1);

        // "External Standards"
        ModelElementBase elemExtStandards = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "External Standards", diagram, archElement, registry);
        setBounds3(elemExtStandards, 737, 459, 126, 119, 64);
        setBounds2(elemExtStandards, 0, 0, 126, 119, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(elemExtStandards, 9);
        setColor(elemExtStandards, 200, 200, 200);
        setStrokeStyle(elemExtStandards, 6.0f, 128, 128, 128, 0);
        ContainerElement elemExtStandardsCont = (ContainerElement) elemExtStandards.repository;
        elemExtStandardsCont.setLayoutMode(1);

        // "Architecture Capability" inside the main cabinet
        ModelElementBase archCapabilityCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture Capability", diagram, archElement, registry);
        // connect nests this cabinet in element13, but its bounds stay absolute. It spans x
        // 74..600 and y 808..892, which leaves 19 px on the left and 23 px on the right inside
        // 55..623.
        connect(element13, archCapabilityCabinet);
        setBounds3(archCapabilityCabinet, 74, 808, 526, 84, 8);
        setBounds2(archCapabilityCabinet, 0, 0, 526, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(archCapabilityCabinet, 9);
        setColor(archCapabilityCabinet, 170, 212, 161);
        setStrokeStyle(archCapabilityCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement9 = (ContainerElement) archCapabilityCabinet.repository;
        // Layout mode 3 is set only on the three 526-wide cabinets whose drawers sit side by side.
        // The narrower cabinets, whose drawers are stacked, use 1.
        contElement9.setLayoutMode(3);

        // "Governance Log" inside the main cabinet
        ModelElementBase genLogCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Governance Log", diagram, archElement, registry);
        connect(element13, genLogCabinet);
        setBounds3(genLogCabinet, 74, 652, 526, 135, 22);
        setBounds2(genLogCabinet, 0, 0, 526, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(genLogCabinet, 1);
        setColor(genLogCabinet, 199, 181, 224);
        setStrokeStyle(genLogCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement8 = (ContainerElement) genLogCabinet.repository;
        contElement8.setLayoutMode(3);

        // "Standards Information Base" inside the main cabinet
        ModelElementBase siseBaseCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Standards Information Base", diagram, archElement, registry);
        connect(element13, siseBaseCabinet);
        // The Standards Information Base spans x 397..600 and y 411..612. It shares its right edge
        // with the wide cabinets at 600.
        setBounds3(siseBaseCabinet, 397, 411, 203, 201, 32);
        setBounds2(siseBaseCabinet, 0, 0, 203, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(siseBaseCabinet, 1);
        setColor(siseBaseCabinet, 199, 181, 224);
        setStrokeStyle(siseBaseCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement7 = (ContainerElement) siseBaseCabinet.repository;
        contElement7.setLayoutMode(1);

        // "Reference Library" inside the main cabinet
        ModelElementBase refLibraryCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Reference Library", diagram, archElement, registry);
        connect(element13, refLibraryCabinet);
        // The Reference Library spans y 162..363, directly above the Standards Information Base
        // with a 48 px gap. Link 4 bridges that gap.
        setBounds3(refLibraryCabinet, 397, 162, 203, 201, 42);
        setBounds2(refLibraryCabinet, 0, 0, 203, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(refLibraryCabinet, 1);
        setColor(refLibraryCabinet, 199, 181, 224);
        setStrokeStyle(refLibraryCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement6 = (ContainerElement) refLibraryCabinet.repository;
        contElement6.setLayoutMode(1);

        // "Architecture Landscape" inside the main cabinet
        ModelElementBase archLandscapeCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture Landscape", diagram, archElement, registry);
        connect(element13, archLandscapeCabinet);
        // The Architecture Landscape spans x 74..277 and y 277..465. The gap of 120 px to the
        // right-hand column at 397 is where links 1, 3, 5 and 11 run.
        setBounds3(archLandscapeCabinet, 74, 277, 203, 188, 50);
        setBounds2(archLandscapeCabinet, 0, 0, 203, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(archLandscapeCabinet, 1);
        setColor(archLandscapeCabinet, 199, 181, 224);
        setStrokeStyle(archLandscapeCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement5 = (ContainerElement) archLandscapeCabinet.repository;
        contElement5.setLayoutMode(1);

        // "Architecture MetaModel" inside the main cabinet
        ModelElementBase archMetamodelCabinet = createElement("DocumentationCabinetCabinet", "DocumentationCabinetCabinet", "Architecture MetaModel", diagram, archElement, registry);
        connect(element13, archMetamodelCabinet);
        // The Architecture MetaModel spans y 57..138. Link 2 drops from its bottom edge to the
        // Landscape's top at 277.
        setBounds3(archMetamodelCabinet, 74, 57, 526, 81, 56);
        setBounds2(archMetamodelCabinet, 0, 0, 526, 21, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setStyleIndex(archMetamodelCabinet, 9);
        setColor(archMetamodelCabinet, 170, 212, 161);
        setStrokeStyle(archMetamodelCabinet, 6.0f, 128, 128, 128, 0);
        ContainerElement contElement4 = (ContainerElement) archMetamodelCabinet.repository;
        contElement4.setLayoutMode(3);

        // ---- Drawers ----

        // "Architecture Charter" - in Architecture Capability
        ModelElementBase elemDrawArchCharter = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Architecture Charter", diagram, archElement, registry);
        // Drawer positions are absolute. The three 162-wide drawers at x 84, 256 and 428 cover
        // 84..246, 256..418 and 428..590, leaving 10 px margins and gaps inside 74..600. The row
        // at y 839..879 fits inside 808..892.
        connect(archCapabilityCabinet, elemDrawArchCharter);
        // Drawers call setBounds2 before setBounds3, the reverse of the cabinets. Both calls
        // always receive the same width and height for a drawer.
        setBounds2(elemDrawArchCharter, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawArchCharter, 428, 839, 162, 40, 2);
        setStyleIndex(elemDrawArchCharter, 9);
        setColor(elemDrawArchCharter, 243, 243, 243);
        setStrokeStyle(elemDrawArchCharter, 1.0f, 0, 0, 0, 0);

        // "Organization Structure" - in Architecture Capability
        ModelElementBase elemDrawOrgStruct = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Organization Structure", diagram, archElement, registry);
        connect(archCapabilityCabinet, elemDrawOrgStruct);
        setBounds2(elemDrawOrgStruct, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawOrgStruct, 256, 839, 162, 40, 4);
        setStyleIndex(elemDrawOrgStruct, 9);
        setColor(elemDrawOrgStruct, 243, 243, 243);
        setStrokeStyle(elemDrawOrgStruct, 1.0f, 0, 0, 0, 0);

        // "Skills repository" - in Architecture Capability
        ModelElementBase elemDrawSkillsRepo = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Skills repository", diagram, archElement, registry);
        connect(archCapabilityCabinet, elemDrawSkillsRepo);
        setBounds2(elemDrawSkillsRepo, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawSkillsRepo, 84, 839, 162, 40, 6);
        setStyleIndex(elemDrawSkillsRepo, 9);
        setColor(elemDrawSkillsRepo, 243, 243, 243);
        setStrokeStyle(elemDrawSkillsRepo, 1.0f, 0, 0, 0, 0);

        // "Performance Measurement" - in Governance Log
        ModelElementBase elemDrawPerfMeasure = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Performance Measurement", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawPerfMeasure);
        // The Governance Log (y 652..787) holds two rows of three drawers. The row at y 733 runs
        // 733..773 and the row at y 683 runs 683..723.
        setBounds2(elemDrawPerfMeasure, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawPerfMeasure, 428, 733, 162, 40, 10);
        setStyleIndex(elemDrawPerfMeasure, 9);
        setColor(elemDrawPerfMeasure, 243, 243, 243);
        setStrokeStyle(elemDrawPerfMeasure, 1.0f, 0, 0, 0, 0);

        // "Project Portfolio" - in Governance Log
        ModelElementBase elemDrawProjPortfolio = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Project Portfolio", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawProjPortfolio);
        setBounds2(elemDrawProjPortfolio, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawProjPortfolio, 256, 733, 162, 40, 12);
        setStyleIndex(elemDrawProjPortfolio, 9);
        setColor(elemDrawProjPortfolio, 243, 243, 243);
        setStrokeStyle(elemDrawProjPortfolio, 1.0f, 0, 0, 0, 0);

        // "Calendar" - in Governance Log
        ModelElementBase elemDrawCalendar = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Calendar", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawCalendar);
        setBounds2(elemDrawCalendar, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawCalendar, 84, 733, 162, 40, 14);
        setStyleIndex(elemDrawCalendar, 9);
        setColor(elemDrawCalendar, 243, 243, 243);
        setStrokeStyle(elemDrawCalendar, 1.0f, 0, 0, 0, 0);

        // "Capability Assessments" - in Governance Log
        ModelElementBase elemDrawCapAssess = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Capability Assessments", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawCapAssess);
        setBounds2(elemDrawCapAssess, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawCapAssess, 428, 683, 162, 40, 16);
        setStyleIndex(elemDrawCapAssess, 9);
        setColor(elemDrawCapAssess, 243, 243, 243);
        setStrokeStyle(elemDrawCapAssess, 1.0f, 0, 0, 0, 0);

        // "Compliance Assessments" - in Governance Log
        ModelElementBase elemDrawCompAssess = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Compliance Assessments", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawCompAssess);
        setBounds2(elemDrawCompAssess, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawCompAssess, 256, 683, 162, 40, 18);
        setStyleIndex(elemDrawCompAssess, 9);
        setColor(elemDrawCompAssess, 243, 243, 243);
        setStrokeStyle(elemDrawCompAssess, 1.0f, 0, 0, 0, 0);

        // "Decision Log" - in Governance Log
        ModelElementBase elemDrawDecisionLog = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Decision Log", diagram, archElement, registry);
        connect(genLogCabinet, elemDrawDecisionLog);
        setBounds2(elemDrawDecisionLog, 0, 0, 162, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawDecisionLog, 84, 683, 162, 40, 20);
        setStyleIndex(elemDrawDecisionLog, 9);
        setColor(elemDrawDecisionLog, 243, 243, 243);
        setStrokeStyle(elemDrawDecisionLog, 1.0f, 0, 0, 0, 0);

        // "Technology Standards" - in Standards Information Base
        ModelElementBase elemDrawTechStandards = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Technology Standards", diagram, archElement, registry);
        connect(siseBaseCabinet, elemDrawTechStandards);
        // These drawers are 183 wide at x 407, which leaves 10 px on each side of 397..600. The
        // four drawers are stacked 40 apart with no gap, from 442 to 602, inside 411..612.
        setBounds2(elemDrawTechStandards, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawTechStandards, 407, 562, 183, 40, 24);
        setStyleIndex(elemDrawTechStandards, 9);
        setColor(elemDrawTechStandards, 243, 243, 243);
        setStrokeStyle(elemDrawTechStandards, 1.0f, 0, 0, 0, 0);

        // "Application Standards" - in Standards Information Base
        ModelElementBase elemDrawAppStandards = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Application Standards", diagram, archElement, registry);
        connect(siseBaseCabinet, elemDrawAppStandards);
        setBounds2(elemDrawAppStandards, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawAppStandards, 407, 522, 183, 40, 26);
        setStyleIndex(elemDrawAppStandards, 9);
        setColor(elemDrawAppStandards, 243, 243, 243);
        setStrokeStyle(elemDrawAppStandards, 1.0f, 0, 0, 0, 0);

        // "Data Standards" - in Standards Information Base
        ModelElementBase elemDrawDataStandards = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Data Standards", diagram, archElement, registry);
        connect(siseBaseCabinet, elemDrawDataStandards);
        setBounds2(elemDrawDataStandards, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawDataStandards, 407, 482, 183, 40, 28);
        setStyleIndex(elemDrawDataStandards, 9);
        setColor(elemDrawDataStandards, 243, 243, 243);
        setStrokeStyle(elemDrawDataStandards, 1.0f, 0, 0, 0, 0);

        // "Business Standards" - in Standards Information Base
        ModelElementBase elemDrawBizStandards = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Business Standards", diagram, archElement, registry);
        connect(siseBaseCabinet, elemDrawBizStandards);
        setBounds2(elemDrawBizStandards, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawBizStandards, 407, 442, 183, 40, 30);
        setStyleIndex(elemDrawBizStandards, 9);
        setColor(elemDrawBizStandards, 243, 243, 243);
        setStrokeStyle(elemDrawBizStandards, 1.0f, 0, 0, 0, 0);

        // "Organization-Specific Architectures" - in Reference Library
        ModelElementBase elemDrawOrgSpecificArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Organization-Specific Architectures", diagram, archElement, registry);
        connect(refLibraryCabinet, elemDrawOrgSpecificArch);
        setBounds2(elemDrawOrgSpecificArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The Reference Library drawers run from y 193 to 353 (313+40), inside the cabinet's
        // 162..363.
        setBounds3(elemDrawOrgSpecificArch, 407, 313, 183, 40, 34);
        setStyleIndex(elemDrawOrgSpecificArch, 9);
        setColor(elemDrawOrgSpecificArch, 243, 243, 243);
        setStrokeStyle(elemDrawOrgSpecificArch, 1.0f, 0, 0, 0, 0);

        // "Industry Architetures" - in Reference Library
        ModelElementBase elemDrawIndustryArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Industry Architetures", diagram, archElement, registry);
        connect(refLibraryCabinet, elemDrawIndustryArch);
        setBounds2(elemDrawIndustryArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawIndustryArch, 407, 273, 183, 40, 36);
        setStyleIndex(elemDrawIndustryArch, 9);
        setColor(elemDrawIndustryArch, 243, 243, 243);
        setStrokeStyle(elemDrawIndustryArch, 1.0f, 0, 0, 0, 0);

        // "Common Systems Architectures" - in Reference Library
        ModelElementBase elemDrawCommSystemsArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Common Systems Architectures", diagram, archElement, registry);
        connect(refLibraryCabinet, elemDrawCommSystemsArch);
        setBounds2(elemDrawCommSystemsArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawCommSystemsArch, 407, 233, 183, 40, 38);
        setStyleIndex(elemDrawCommSystemsArch, 9);
        setColor(elemDrawCommSystemsArch, 243, 243, 243);
        setStrokeStyle(elemDrawCommSystemsArch, 1.0f, 0, 0, 0, 0);

        // "Foundation Architectures" - in Reference Library
        ModelElementBase elemDrawFoundationArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Foundation Architectures", diagram, archElement, registry);
        connect(refLibraryCabinet, elemDrawFoundationArch);
        setBounds2(elemDrawFoundationArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawFoundationArch, 407, 193, 183, 40, 40);
        setStyleIndex(elemDrawFoundationArch, 9);
        setColor(elemDrawFoundationArch, 243, 243, 243);
        setStrokeStyle(elemDrawFoundationArch, 1.0f, 0, 0, 0, 0);

        // "Capability Architectures" - in Architecture Landscape
        ModelElementBase elemDrawCapabilityArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Capability Architectures", diagram, archElement, registry);
        connect(archLandscapeCabinet, elemDrawCapabilityArch);
        setBounds2(elemDrawCapabilityArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // The Landscape drawers run from y 308 to 428, inside 277..465, at x 84..267 within
        // 74..277.
        setBounds3(elemDrawCapabilityArch, 84, 388, 183, 40, 44);
        setStyleIndex(elemDrawCapabilityArch, 9);
        setColor(elemDrawCapabilityArch, 243, 243, 243);
        setStrokeStyle(elemDrawCapabilityArch, 1.0f, 0, 0, 0, 0);

        // "Segment Architectures" - in Architecture Landscape
        ModelElementBase elemDrawSegmentArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Segment Architectures", diagram, archElement, registry);
        connect(archLandscapeCabinet, elemDrawSegmentArch);
        setBounds2(elemDrawSegmentArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawSegmentArch, 84, 348, 183, 40, 46);
        setStyleIndex(elemDrawSegmentArch, 9);
        setColor(elemDrawSegmentArch, 243, 243, 243);
        setStrokeStyle(elemDrawSegmentArch, 1.0f, 0, 0, 0, 0);

        // "Strategic Architectures" - in Architecture Landscape
        ModelElementBase elemDrawStrategicArch = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Strategic Architectures", diagram, archElement, registry);
        connect(archLandscapeCabinet, elemDrawStrategicArch);
        setBounds2(elemDrawStrategicArch, 0, 0, 183, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawStrategicArch, 84, 308, 183, 40, 48);
        setStyleIndex(elemDrawStrategicArch, 9);
        setColor(elemDrawStrategicArch, 243, 243, 243);
        setStrokeStyle(elemDrawStrategicArch, 1.0f, 0, 0, 0, 0);

        // "Content Metamodel" - in Architecture MetaModel
        ModelElementBase elemDrawContentMetamodel = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Content Metamodel", diagram, archElement, registry);
        connect(archMetamodelCabinet, elemDrawContentMetamodel);
        // The two MetaModel drawers are 248 wide at x 84 and 342, covering 84..332 and 342..590.
        // That leaves a 10 px gap between them and 10 px margins inside 74..600.
        setBounds2(elemDrawContentMetamodel, 0, 0, 248, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawContentMetamodel, 342, 88, 248, 40, 52);
        setStyleIndex(elemDrawContentMetamodel, 9);
        setColor(elemDrawContentMetamodel, 243, 243, 243);
        setStrokeStyle(elemDrawContentMetamodel, 1.0f, 0, 0, 0, 0);

        // "Architecture Method" - in Architecture MetaModel
        ModelElementBase elemDrawMethod = createElement("DocumentationCabinetDrawer", "DocumentationCabinetDrawer", "Architecture Method", diagram, archElement, registry);
        connect(archMetamodelCabinet, elemDrawMethod);
        setBounds2(elemDrawMethod, 0, 0, 248, 40, Integer.MIN_VALUE, Integer.MIN_VALUE);
        setBounds3(elemDrawMethod, 84, 88, 248, 40, 54);
        setStyleIndex(elemDrawMethod, 9);
        setColor(elemDrawMethod, 243, 243, 243);
        setStrokeStyle(elemDrawMethod, 1.0f, 0, 0, 0, 0);

        // ---- Links ----
        // Link 1: landscape -> reference library
        ModelElementPair link1 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Best practice creates reference architecture", diagram, registry.getRepository());
        connectEnds(link1, archLandscapeCabinet, refLibraryCabinet);
        // The points are offsets from the (x, y) of the box, and the box is padded by 50. Here
        // (228+50, 250+50) = (278, 300) lies one pixel right of the Landscape's edge at 277, and
        // (228+168, 300) = (396, 300) lies one pixel left of the Reference Library at 397. The
        // width is 218 = 168 + 50.
        setPoints(link1, 3, 228, 250, 218, 100, new Point[]{new Point(50, 50), new Point(168, 50)});
        setBounds4(link1, 287, 236, 104, 68, 103, 67);
        setDashStroke(link1, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link1, 64, 64, 64);

        // Link 2: metamodel -> landscape
        ModelElementPair link2 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Artifacts in the landscape are structured according to the framework", diagram, registry.getRepository());
        connectEnds(link2, archMetamodelCabinet, archLandscapeCabinet);
        // This is a vertical case. The points land at (175, 139) and (175, 276), just below the
        // MetaModel's bottom edge at 138 and just above the Landscape's top at 277. The height is
        // 237 = 187 + 50.
        setPoints(link2, 3, 125, 89, 100, 237, new Point[]{new Point(50, 50), new Point(50, 187)});
        setBounds4(link2, 178, 190, 173, 46, 173, 46);
        setDashStroke(link2, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link2, 64, 64, 64);

        // Link 3: reference library -> landscape
        ModelElementPair link3 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Adopted by the enterprise", diagram, registry.getRepository());
        connectEnds(link3, refLibraryCabinet, archLandscapeCabinet);
        // This link reuses link 1's box at a different y, with the points swapped to match the
        // reversed ends.
        setPoints(link3, 3, 228, 299, 218, 100, new Point[]{new Point(168, 50), new Point(50, 50)});
        setBounds4(link3, 277, 310, 119, 40, 119, 39);
        setDashStroke(link3, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link3, 64, 64, 64);

        // Link 4: standards information base -> reference library
        ModelElementPair link4 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Standards have reference implementations", diagram, registry.getRepository());
        connectEnds(link4, siseBaseCabinet, refLibraryCabinet);
        // The first point (434, 410) lies just above the Standards Information Base at 411. The
        // second (434, 364) lies just below the Reference Library at 363, so the offsets list the
        // source end first.
        setPoints(link4, 3, 384, 314, 100, 146, new Point[]{new Point(50, 96), new Point(50, 50)});
        setBounds4(link4, 436, 374, 170, 31, 169, 30);
        setDashStroke(link4, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link4, 64, 64, 64);

        // Link 5: standards information base -> landscape
        ModelElementPair link5 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Standards are compiled with", diagram, registry.getRepository());
        connectEnds(link5, siseBaseCabinet, archLandscapeCabinet);
        setPoints(link5, 3, 228, 375, 218, 100, new Point[]{new Point(168, 50), new Point(50, 50)});
        setBounds4(link5, 288, 373, 103, 47, 103, 47);
        setDashStroke(link5, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link5, 64, 64, 64);

        // Link 6: landscape -> governance log
        ModelElementPair link6 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "The landscape is governed", diagram, registry.getRepository());
        connectEnds(link6, archLandscapeCabinet, genLogCabinet);
        // The line runs from (175, 466) below the Landscape to (175, 651) above the Governance
        // Log. It crosses the vertical gap between those two cabinets at x 175.
        setPoints(link6, 3, 125, 416, 100, 285, new Point[]{new Point(50, 50), new Point(50, 235)});
        setBounds4(link6, 176, 544, 100, 33, 99, 32);
        setDashStroke(link6, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link6, 64, 64, 64);

        // Link 7: external reference models -> reference library
        ModelElementPair link7 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Reference models adopted by the enterprise", diagram, registry.getRepository());
        connectEnds(link7, elemExtRefModels, refLibraryCabinet);
        // The line runs from (736, 262) at the left edge of External Reference Models to (601,
        // 262) at the Reference Library's right edge. It crosses the gap between the right-hand
        // column and the main cabinet.
        setPoints(link7, 3, 551, 212, 235, 100, new Point[]{new Point(185, 50), new Point(50, 50)});
        setBounds4(link7, 621, 210, 114, 52, 114, 51);
        setDashStroke(link7, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link7, 64, 64, 64);

        // Link 8: architecture board -> architecture capability
        ModelElementPair link8 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Architecture Board steers and manages the capability", diagram, registry.getRepository());
        connectEnds(link8, archBoardCabinet, archCapabilityCabinet);
        // The line is at y 850, which falls inside both the Architecture Board (634..892) and the
        // Architecture Capability (808..892), so it runs straight across.
        setPoints(link8, 3, 551, 800, 235, 100, new Point[]{new Point(185, 50), new Point(50, 50)});
        setBounds4(link8, 619, 785, 118, 77, 117, 76);
        setDashStroke(link8, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link8, 64, 64, 64);

        // Link 9: architecture board -> governance log
        ModelElementPair link9 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Visibility and escalation", diagram, registry.getRepository());
        connectEnds(link9, archBoardCabinet, genLogCabinet);
        setPoints(link9, 3, 551, 669, 235, 100, new Point[]{new Point(185, 50), new Point(50, 50)});
        setBounds4(link9, 625, 675, 105, 46, 105, 46);
        setDashStroke(link9, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link9, 64, 64, 64);

        // Link 10: external standards -> standards information base
        ModelElementPair link10 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Standards adopted by the enterprise", diagram, registry.getRepository());
        connectEnds(link10, elemExtStandards, siseBaseCabinet);
        setPoints(link10, 3, 551, 468, 235, 100, new Point[]{new Point(185, 50), new Point(50, 50)});
        setBounds4(link10, 628, 460, 101, 58, 101, 57);
        setDashStroke(link10, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link10, 64, 64, 64);

        // Link 11: landscape -> standards information base
        ModelElementPair link11 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "Best practice creates standards", diagram, registry.getRepository());
        connectEnds(link11, archLandscapeCabinet, siseBaseCabinet);
        setPoints(link11, 3, 228, 400, 218, 100, new Point[]{new Point(50, 50), new Point(168, 50)});
        setBounds4(link11, 281, 449, 111, 40, 110, 39);
        setDashStroke(link11, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link11, 64, 64, 64);

        // Link 12: standards information base -> governance log
        ModelElementPair link12 = createRelationship("DocumentationCabinetLink", "DocumentationCabinetLink", "", diagram, registry.getRepository());
        connectEnds(link12, siseBaseCabinet, genLogCabinet);
        // The line runs from (434, 613) below the Standards Information Base to (434, 651) above
        // the Governance Log.
        setPoints(link12, 3, 384, 563, 100, 138, new Point[]{new Point(50, 50), new Point(50, 88)});
        setDashStroke(link12, 1.0f, 0, 2, 0.0f, null, 0.0f);
        setLineColor2(link12, 64, 64, 64);

        // The "Organization-Specific Architectures" drawer is left as the current module. The cast
        // throws ClassCastException if its diagramElement is not a DiagramElement.
        registry.setCurrentModule((DiagramElement) elemDrawOrgSpecificArch.diagramElement);
    }
}
