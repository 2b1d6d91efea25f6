/*
 * Builds one shared lookup keyed by diagram-type strings, holding a small icon, a larger paper
 * icon and a human-readable display name for each type. getInstance creates the single instance on
 * first use. Its constructor loads every paper icon, then every small icon while recording each
 * small icon's resource path, and finally takes its own copy of the display-name table. After
 * construction the maps are only read: callers look up an icon, a paper icon, a path or a name by
 * type key, or go from a display name back to the keys that carry it. The static diagramTypes
 * array and getDisplayNames can be used without an instance.
 */
package app.diagram;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.icons.IconLoader;

/**
 * Every image is loaded eagerly in the constructor, so the first getInstance call reads all icon
 * resources at once and later lookups touch no files.
 */
public class DiagramIcons {

    /**
     * Stays null until the first getInstance call; nothing else assigns it.
     */
    private static DiagramIcons instance = null;
    /**
     * Raw table from type key to paper image. It is created inside loadPaperIcons rather than at
     * declaration, so it does not exist until the constructor has run that method. getPaperIcon
     * casts its values back to ImageIcon.
     */
    private Hashtable paperIcons;
    /**
     * Small icon per type key, backed by a Hashtable, so it accepts neither a null key nor a null
     * value.
     */
    private final Map<String, Icon> icons;
    /**
     * Resource path handed to the loader for each small icon, kept in step with icons by putIcon.
     * It is initialised at declaration, so it already exists when the constructor body starts
     * calling putIcon. Being a HashMap, a null lookup key simply finds nothing.
     */
    private final Map<String, String> iconPaths = new java.util.HashMap<>();
    /**
     * This instance's table from type key to display name, built once by getDisplayNames at the
     * end of the constructor; later calls to that static method produce separate tables that do
     * not affect this one.
     */
    private final Map<String, String> displayNames;

    /**
     * Creates the instance on the first call, which loads every icon, and returns that same object
     * on each later call.
     */
    public static DiagramIcons getInstance(){
        if (instance == null){
            instance = new DiagramIcons();
        }
        return instance;
    }

    /**
     * Fills a new paper-icon table with one entry per diagram type. A key repeated here would keep
     * only its last image, since Hashtable.put replaces the earlier value.
     */
    private void loadPaperIcons(){
        paperIcons = new Hashtable();
        putPaperIcon("ZachmanDiagram", 	"icons/VPUML/diagram/zachmanframework/NewZachmanFrameworkPaper.png");
        putPaperIcon("ArchitectureRoadmap", 	"icons/VPUML/diagram/architectureroadmap/NewArchitectureRoadmapPaper.png");
        putPaperIcon("MigrationRoadmap", 	"icons/VPUML/diagram/migrationroadmap/NewMigrationRoadmapPaper.png");
        putPaperIcon("JITProcess", 			"icons/VPUML/diagram/jitprocess/NewJITProcessPaper.png");
        putPaperIcon("MaturityAnalysis", 	"icons/VPUML/diagram/maturityanalysis/NewMaturityAnalysisPaper.png");
        putPaperIcon("FishboneDiagram", 	"icons/VPUML/diagram/fishbonediagram/NewFishboneDiagramPaper.png");
        putPaperIcon("DataTableDiagram", 	"icons/VPUML/diagram/datatablediagram/NewDataTableDiagramPaper.png");
        putPaperIcon("ActivityDiagram", 	"icons/VPUML/diagram/activitydiagram/NewActivityPaper.png");
        putPaperIcon("MindMapDiagram", 		"icons/VPUML/diagram/mindmapdiagram/NewMindMapPaper.png");
        putPaperIcon("WSDLDiagram", 		"icons/VPUML/diagram/wsdldiagram/NewWSDLPaper.png");
        putPaperIcon("ReportDiagram", 		"icons/VPUML/diagram/reportdiagram/NewReportPaper.png");
        putPaperIcon("ClassDiagram", 		"icons/VPUML/diagram/classdiagram/NewClassPaper.png");
        putPaperIcon("InteractionDiagram", 	"icons/VPUML/diagram/sequencediagram/NewSequencePaper.png");
        putPaperIcon("ComponentDiagram", 	"icons/VPUML/diagram/componentdiagram/NewComponentPaper.png");
        putPaperIcon("DeploymentDiagram", 	"icons/VPUML/diagram/deploymentdiagram/NewDeploymentPaper.png");
        putPaperIcon("DataFlowDiagram", 	"icons/VPUML/diagram/dfdiagram/NewDFDPaper.png");
        putPaperIcon("EPCDiagram", 			"icons/VPUML/diagram/epcdiagram/NewEPCDiagramPaper.png");
        putPaperIcon("ConversationDiagram",         "icons/VPUML/diagram/conversationdiagram/NewConversationPaper.png");

        putPaperIcon("OrganizationChart",           "icons/VPUML/diagram/organizationchart/NewOrganizationChartPaper.png");
        putPaperIcon("BreakdownStructure", 		"icons/VPUML/diagram/breakdownstructure/NewBreakdownStructurePaper.png");
        putPaperIcon("AlvoTorDiagram", 		"icons/VPUML/diagram/archimatediagram/NewAlvotorPaper.png");
        putPaperIcon("Brainstorm", 			"icons/VPUML/diagram/corkboard/NewCorkBoardPaper.png");
        putPaperIcon("SoaMLServiceInterfaceDiagram",	"icons/VPUML/diagram/serviceinterfacediagram/NewServiceInterfacePaper.png");
        putPaperIcon("SoaMLServiceParticipantDiagram",	"icons/VPUML/diagram/participantdiagram/NewParticipantPaper.png");
        putPaperIcon("SoaMLServiceContractDiagram",	"icons/VPUML/diagram/servicecontractdiagram/NewServiceContractPaper.png");
        putPaperIcon("SoaMLServicesArchitectureDiagram","icons/VPUML/diagram/servicesarchitecturediagram/NewServicesArchitecturePaper.png");
        putPaperIcon("SoaMLServiceCategorizationDiagram","icons/VPUML/diagram/categorizationdiagram/NewCategorizationPaper.png");
        putPaperIcon("BusinessMotivationModelDiagram",  "icons/VPUML/diagram/bmm/NewBMMPaper.png");

        putPaperIcon("CMMNDiagram",                 "icons/VPUML/diagram/cmmn/NewCMMNPaper.png");
        putPaperIcon("PERTChart",            "icons/VPUML/diagram/pertchart/NewPERTChartPaper.png");
        putPaperIcon("DocumentationCabinet",            "icons/VPUML/diagram/documentationcabinet/NewDocumentationCabinetPaper.png");
        putPaperIcon("DecisionModelDiagram","icons/VPUML/diagram/decisionmodeldiagram/NewDecisionModelPaper.png");
        putPaperIcon("DTBDecisionTableEditorDiagram","icons/VPUML/diagram/decisiontablediagram/NewDecisionTablePaper.png");
        putPaperIcon("BlockDefinitionDiagram",	"icons/VPUML/diagram/blockdefinitiondiagram/NewBlockDefinitionPaper.png");
        putPaperIcon("InternalBlockDiagram", 	"icons/VPUML/diagram/internalblockdiagram/NewInternalBlockPaper.png");
        putPaperIcon("ParametricDiagram", 	"icons/VPUML/diagram/parametricdiagram/NewParametricPaper.png");
        putPaperIcon("GridDiagram",        "icons/VPUML/diagram/elementgrid/NewGridDiagramPaper.png");
        putPaperIcon("MatrixDiagram", 		"icons/VPUML/diagram/matrixdiagram/NewMatrixPaper.png");
        putPaperIcon("ChartDiagram", 		"icons/VPUML/diagram/chartdiagram/NewChartPaper.png");
        putPaperIcon("AnalysisDiagram", 	"icons/VPUML/diagram/analysisdiagram/NewAnalysisPaper.png");
        putPaperIcon("ProfileDiagram",      	"icons/VPUML/diagram/profilediagram/NewProfileDiagram.png");
        putPaperIcon("ProcessMapDiagram",  	"icons/VPUML/diagram/processmapdiagram/NewProcessMapPaper.png");
        putPaperIcon("FactDiagram", 		"icons/VPUML/diagram/factdiagram/NewFactPaper.png");
        putPaperIcon("UserInterfaceDiagram", "icons/VPUML/diagram/userinterface/NewUserInterfacePaper.png");

        putPaperIcon("RequirementDiagram",	"icons/VPUML/diagram/requirementdiagram/NewRequirementPaper.png");

        // Wireframe types have one key per target device, each with its own image under a platform
        // subfolder; the small icons in the constructor follow the same split.
        putPaperIcon("WFWebDiagram", 		"icons/VPUML/diagram/wireframediagram/web/NewWireframeDiagramWeb.png");
        putPaperIcon("WFAndroidPhoneDiagram", 		"icons/VPUML/diagram/wireframediagram/android/NewWireframeDiagramAndroidPhone.png");
        putPaperIcon("WFAndroidTabletDiagram", 		"icons/VPUML/diagram/wireframediagram/android/NewWireframeDiagramAndroidTablet.png");
        putPaperIcon("WFIPhoneDiagram", 		"icons/VPUML/diagram/wireframediagram/iOS/NewWireframeDiagramiPhone.png");
        putPaperIcon("WFIPadDiagram", 		"icons/VPUML/diagram/wireframediagram/iOS/NewWireframeDiagramiPad.png");
        putPaperIcon("WFDesktopDiagram", 		"icons/VPUML/diagram/wireframediagram/desktop/NewWireframeDiagramDesktop.png");
        putPaperIcon("BusinessProcessDiagram", 	"icons/VPUML/diagram/bpmn/NewBPMNPaper.png");
        putPaperIcon("ORMDiagram", 		"icons/VPUML/diagram/ormdiagram/NewORMPaper.png");

        putPaperIcon("ObjectDiagram","icons/VPUML/diagram/objectdiagram/NewObjectPaper.png");
        putPaperIcon("PackageDiagram", 		"icons/VPUML/diagram/packagediagram/NewPackagePaper.png");
        putPaperIcon("EJBDiagram", 		"icons/VPUML/diagram/ejbdiagram/NewEJBPaper.png");
        putPaperIcon("CommunicationDiagram", 	"icons/VPUML/diagram/communicationdiagram/NewCommunicationPaper.png");
        putPaperIcon("InteractionOverviewDiagram", 	"icons/VPUML/diagram/interactionoverviewdiagram/NewInteractionOverviewPaper.png");
        putPaperIcon("OverviewDiagram", 	"icons/VPUML/diagram/overviewdiagram/NewOverviewPaper.png");
        putPaperIcon("ERDiagram", 		"icons/VPUML/diagram/erdiagram/NewEntityRelationshipPaper.png");
        putPaperIcon("StateDiagram", 		"icons/VPUML/diagram/statediagram/NewStatePaper.png");
        putPaperIcon("UseCaseDiagram", 		"icons/VPUML/diagram/usecasediagram/NewUseCasePaper.png");
        putPaperIcon("TimingDiagram", 	"icons/VPUML/diagram/timingdiagram/NewTimingPaper.png");
        putPaperIcon("CompositeStructureDiagram", 	"icons/VPUML/diagram/compositestructure/NewCompositeStructurePaper.png");
        // TextualAnalysis takes its image from the toolbar folder rather than a diagram folder,
        // and its small icon in the constructor does the same.
        putPaperIcon("TextualAnalysis", 	"icons/VPUML/toolbar/NewTextualAnalysis.png");
        putPaperIcon("CRCCardDiagram", 	"icons/VPUML/diagram/crccarddiagram/NewCRCCardPaper.png");
        putPaperIcon("FreehandDiagram", "icons/VPUML/diagram/businessworkflow/NewBusinessWorkflowPaper.png");
        putPaperIcon("FreehandDiagram2", "icons/VPUML/diagram/freehand2/NewFreehand2Paper.png");
    }

    /**
     * Returns the paper image registered for diagramType, or null when the type is null or has no
     * entry; the null check is needed because Hashtable.get throws on a null key. For example,
     * getPaperIcon("ClassDiagram") gives the image loaded from the classdiagram paper path, while
     * getPaperIcon("UseCaseDescriptionDiagram") gives null because that key has a display name but
     * no paper icon.
     */
    public ImageIcon getPaperIcon(String diagramType) {
        ImageIcon icon = null;
        if (diagramType != null){
            icon = (ImageIcon) paperIcons.get(diagramType);
        }
        return icon;
    }

    /**
     * Order matters here: loadPaperIcons must create and fill paperIcons, and icons must be
     * assigned before the first putIcon call, or that call would write into a null map. Both final
     * fields, icons and displayNames, are assigned exactly once in this body, and iconPaths is
     * already set by its initialiser when the body begins.
     */
    private DiagramIcons(){
        // Runs first and only touches paperIcons, so it does not depend on icons or iconPaths.
        loadPaperIcons();
        // Assigned here rather than at declaration; the putIcon calls that follow write into it.
        icons = new Hashtable();
        // Each call loads the image immediately and records its path under the same key. A key
        // registered twice would keep only the second image and path.
        putIcon("ZachmanDiagram", 	"icons/VPUML/diagram/zachmanframework/ZachmanFramework.png");
        putIcon("MaturityAnalysis", 	"icons/VPUML/diagram/maturityanalysis/MaturityAnalysis.png");
        putIcon("FishboneDiagram", 	"icons/VPUML/diagram/fishbonediagram/FishboneDiagram.png");
        putIcon("DataTableDiagram", 	"icons/VPUML/diagram/datatablediagram/DataTableDiagram.png");
        putIcon("ArchitectureRoadmap", 	"icons/VPUML/diagram/architectureroadmap/ArchitectureRoadmap.png");
        putIcon("MigrationRoadmap", 	"icons/VPUML/diagram/migrationroadmap/MigrationRoadmap.png");
        putIcon("JITProcess", 		"icons/VPUML/diagram/jitprocess/JITProcess.png");
        putIcon("ActivityDiagram", 	"icons/VPUML/diagram/activitydiagram/ActivityDiagram.png");
        putIcon("MindMapDiagram", 	"icons/VPUML/diagram/mindmapdiagram/MindMapDiagram.png");
        putIcon("WSDLDiagram", 		"icons/VPUML/diagram/wsdldiagram/WSDLDiagram.png");
        putIcon("ReportDiagram", 	"icons/VPUML/diagram/reportdiagram/ReportDiagram.png");
        putIcon("ClassDiagram", 	"icons/VPUML/diagram/classdiagram/ClassDiagram.png");
        putIcon("ComponentDiagram", 	"icons/VPUML/diagram/componentdiagram/ComponentDiagram.png");
        putIcon("DeploymentDiagram", 	"icons/VPUML/diagram/deploymentdiagram/DeploymentDiagram.png");
        putIcon("DataFlowDiagram", 	"icons/VPUML/diagram/dfdiagram/DFDiagram.png");
        putIcon("EPCDiagram", 		"icons/VPUML/diagram/epcdiagram/EPCDiagram.png");
        putIcon("ConversationDiagram", 	"icons/VPUML/diagram/conversationdiagram/ConversationDiagram.png");
        putIcon("OrganizationChart", 	"icons/VPUML/diagram/organizationchart/OrganizationChart.png");
        putIcon("BreakdownStructure", 	"icons/VPUML/diagram/breakdownstructure/BreakdownStructure.png");
        putIcon("AlvoTorDiagram", 	"icons/VPUML/diagram/archimatediagram/AlvotorDiagram.png");
        putIcon("Brainstorm", 		"icons/VPUML/diagram/corkboard/CorkBoard.png");
        putIcon("SoaMLServiceInterfaceDiagram","icons/VPUML/diagram/serviceinterfacediagram/ServiceInterfaceDiagram.png");
        putIcon("SoaMLServiceParticipantDiagram","icons/VPUML/diagram/participantdiagram/ParticipantDiagram.png");
        putIcon("SoaMLServiceContractDiagram","icons/VPUML/diagram/servicecontractdiagram/ServiceContractDiagram.png");
        putIcon("SoaMLServicesArchitectureDiagram","icons/VPUML/diagram/servicesarchitecturediagram/ServicesArchitectureDiagram.png");
        putIcon("SoaMLServiceCategorizationDiagram","icons/VPUML/diagram/categorizationdiagram/CategorizationDiagram.png");
        putIcon("BusinessMotivationModelDiagram","icons/VPUML/diagram/bmm/BMMDiagram.png");
        putIcon("CMMNDiagram",      "icons/VPUML/diagram/cmmn/CMMNDiagram.png");
        putIcon("PERTChart",      "icons/VPUML/diagram/pertchart/PERTChart.png");
        putIcon("DocumentationCabinet","icons/VPUML/diagram/documentationcabinet/DocumentationCabinet.png");
        putIcon("DecisionModelDiagram","icons/VPUML/diagram/decisionmodeldiagram/DecisionModelDiagram.png");
        putIcon("DTBDecisionTableEditorDiagram","icons/VPUML/diagram/decisiontablediagram/DecisionTableDiagram.png");
        putIcon("BlockDefinitionDiagram","icons/VPUML/diagram/blockdefinitiondiagram/BlockDefinitionDiagram.png");
        putIcon("InternalBlockDiagram", 	"icons/VPUML/diagram/internalblockdiagram/InternalBlockDiagram.png");
        putIcon("ParametricDiagram", 	"icons/VPUML/diagram/parametricdiagram/ParametricDiagram.png");
        putIcon("GridDiagram",     "icons/VPUML/diagram/elementgrid/GridDiagram.png");
        putIcon("MatrixDiagram", 	"icons/VPUML/diagram/matrixdiagram/MatrixDiagram.png");
        putIcon("ChartDiagram", 	"icons/VPUML/diagram/chartdiagram/ChartDiagram.png");
        putIcon("AnalysisDiagram", 	"icons/VPUML/diagram/analysisdiagram/AnalysisDiagram.png");
        putIcon("ProfileDiagram", 	"icons/VPUML/diagram/profilediagram/ProfileDiagram.png");
        putIcon("ProcessMapDiagram", 	"icons/VPUML/diagram/processmapdiagram/ProcessMapDiagram.png");
        putIcon("FactDiagram", 		"icons/VPUML/diagram/factdiagram/FactDiagram.png");
        putIcon("UserInterfaceDiagram", "icons/VPUML/diagram/userinterface/UserInterface.png");
        putIcon("RequirementDiagram",	"icons/VPUML/diagram/requirementdiagram/RequirementDiagram.png");
        putIcon("WFWebDiagram", 	"icons/VPUML/diagram/wireframediagram/web/WireframeDiagramWeb.png");
        putIcon("WFAndroidPhoneDiagram", 		"icons/VPUML/diagram/wireframediagram/android/WireframeDiagramAndroidPhone.png");
        putIcon("WFAndroidTabletDiagram", 		"icons/VPUML/diagram/wireframediagram/android/WireframeDiagramAndroidTablet.png");
        putIcon("WFIPhoneDiagram", 	"icons/VPUML/diagram/wireframediagram/iOS/WireframeDiagramiPhone.png");
        putIcon("WFIPadDiagram", 	"icons/VPUML/diagram/wireframediagram/iOS/WireframeDiagramiPad.png");
        putIcon("WFDesktopDiagram", 	"icons/VPUML/diagram/wireframediagram/desktop/WireframeDiagramDesktop.png");
        putIcon("BusinessProcessDiagram","icons/VPUML/diagram/bpmn/BPMNDiagram.png");

        putIcon("PackageDiagram", 	"icons/VPUML/diagram/packagediagram/PackageDiagram.png");
        putIcon("ObjectDiagram", 	"icons/VPUML/diagram/objectdiagram/ObjectDiagram.png");
        putIcon("EJBDiagram", 		"icons/VPUML/diagram/ejbdiagram/EJBDiagram.png");
        putIcon("CommunicationDiagram", "icons/VPUML/diagram/communicationdiagram/CommunicationDiagram.png");
        putIcon("InteractionOverviewDiagram", "icons/VPUML/diagram/interactionoverviewdiagram/InteractionOverviewDiagram.png");
        putIcon("FreehandDiagram", "icons/VPUML/diagram/businessworkflow/BusinessWorkflowDiagram.png");
        putIcon("FreehandDiagram2", "icons/VPUML/diagram/freehand2/FreehandDiagram2.png");
        // The key InteractionDiagram is backed by the sequence diagram image, matching its paper
        // icon and its display name, Sequence Diagram.
        putIcon("InteractionDiagram", 	"icons/VPUML/diagram/sequencediagram/SequenceDiagram.png");
        putIcon("OverviewDiagram", 	"icons/VPUML/diagram/overviewdiagram/OverviewDiagram.png");
        putIcon("ERDiagram", 		"icons/VPUML/diagram/erdiagram/EntityRelationshipDiagram.png");
        putIcon("StateDiagram", 	"icons/VPUML/diagram/statediagram/StateDiagram.png");
        putIcon("UseCaseDiagram", 	"icons/VPUML/diagram/usecasediagram/UseCaseDiagram.png");
        putIcon("TextualAnalysis", 	"icons/VPUML/toolbar/TextualAnalysis.png");
        putIcon("CompositeStructureDiagram", 	"icons/VPUML/diagram/compositestructure/CompositeStructureDiagram.png");
        putIcon("TimingDiagram", 	"icons/VPUML/diagram/timingdiagram/TimingDiagram.png");
        putIcon("ORMDiagram",           "icons/VPUML/diagram/ormdiagram/ORMDiagram.png");


        putIcon("CRCCardDiagram", 	"icons/VPUML/diagram/crccarddiagram/CRCCardDiagram.png");

        // Takes a freshly built table from the static builder, so a table that getDisplayNames
        // returns to any other caller is a different object and changing it cannot alter this
        // instance's names.
        displayNames = getDisplayNames();
    }

    /**
     * Builds and returns a new raw Hashtable on each call, so a caller may modify the result
     * without touching the singleton's copy. The extra names go in first, so any later put for the
     * same key would replace them. Keys here need not have icons: RACIDiagram and
     * ViewEditorDiagram appear only in this table.
     */
    public static Map<String, String> getDisplayNames() {
        Map theNames = new Hashtable();
        addExtraDisplayNames(theNames);
        theNames.put("ZachmanDiagram", "Zachman Framework");
        theNames.put("MaturityAnalysis", "Maturity Analysis");
        theNames.put("FishboneDiagram", "Cause and Effect Diagram");
        theNames.put("DataTableDiagram", "Data Table");
        theNames.put("ArchitectureRoadmap", "Implementation Plan Diagram");
        theNames.put("MigrationRoadmap", "Migration Roadmap");
        theNames.put("JITProcess", "JIT Process Composer");
        theNames.put("RACIDiagram","RACI Diagram");
        theNames.put("ActivityDiagram", "Activity Diagram");
        theNames.put("ClassDiagram", "Class Diagram");
        // UseCaseDescriptionDiagram is also listed in diagramTypes, but it has no small or paper
        // icon, so getIcon and getPaperIcon return null for it.
        theNames.put("UseCaseDescriptionDiagram","Use Case Details");
        theNames.put("ComponentDiagram", "Component Diagram");
        theNames.put("DeploymentDiagram", "Deployment Diagram");
        theNames.put("DataFlowDiagram", "Data Flow Diagram");
        theNames.put("UserInterfaceDiagram", "User Interface");
        theNames.put("EPCDiagram", "EPC Diagram");
        theNames.put("ConversationDiagram", "Conversation Diagram");
        theNames.put("TermEditorDiagram", "Term Editor");
        theNames.put("FactTypeEditorDiagram", "Fact Type Editor");
        theNames.put("BusinessRuleEditorDiagram", "Business Rule");
        theNames.put("EAProcessStepDiagram","Process Step");
        theNames.put("EAFormDiagram","Form");
        theNames.put("OrganizationChart","Organization Chart");
        theNames.put("BreakdownStructure", "Break Down Structure Diagram");
        theNames.put("AlvoTorDiagram", "AlvoTor Diagram");
        theNames.put("Brainstorm", "Brainstorm");
        theNames.put("SoaMLServiceInterfaceDiagram","Service Interface Diagram");
        theNames.put("SoaMLServiceParticipantDiagram","Service Participant Diagram");
        theNames.put("SoaMLServiceContractDiagram","Service Contract Diagram");
        theNames.put("SoaMLServicesArchitectureDiagram","Services Architecture Diagram");
        theNames.put("SoaMLServiceCategorizationDiagram","Service Categorization Diagram");
        theNames.put("BusinessMotivationModelDiagram", "Business Motivation Model Diagram");
        theNames.put("CMMNDiagram",         "CMMN Diagram");
        theNames.put("DocumentationCabinet","Documentation Cabinet");
        theNames.put("PERTChart", "Enhanced PERT Chart");
        theNames.put("DecisionModelDiagram","Decision Model Diagram");
        theNames.put("DTBDecisionTableEditorDiagram","Decision Table");
        theNames.put("BlockDefinitionDiagram","Block Definition Diagram");
        theNames.put("InternalBlockDiagram", 	"Internal Block Diagram");
        theNames.put("ParametricDiagram", 	"Parametric Diagram");
        theNames.put("AnalysisDiagram", 	    "Analysis Diagram");
        theNames.put("ProfileDiagram", 	    "Profile Diagram");
        theNames.put("ProcessMapDiagram", 	"Process Map Diagram");
        theNames.put("FactDiagram", 	    "Fact Diagram");
        theNames.put("MatrixDiagram", 	"Matrix Diagram");
        theNames.put("ChartDiagram",    "Chart Diagram");
        theNames.put("MindMapDiagram", "Mind Mapping Diagram");
        theNames.put("WSDLDiagram",    "WSDL Diagram");
        // ReportDiagram already maps to Document here, so getDisplayLabel gives the same text
        // whether it takes its special case or the lookup.
        theNames.put("ReportDiagram", "Document");
        theNames.put("RequirementDiagram", "Requirement Diagram");
        theNames.put("WFWebDiagram", "Web Wireframe");
        theNames.put("WFAndroidPhoneDiagram", 	"Android Phone Wireframe");
        theNames.put("WFAndroidTabletDiagram", 		"Android Tablet Wireframe");
        theNames.put("WFIPhoneDiagram", "iPhone Wireframe");
        theNames.put("WFIPadDiagram", 	"iPad Wireframe");
        theNames.put("WFDesktopDiagram", 	"Desktop Wireframe");
        theNames.put("BusinessProcessDiagram","Business Process Diagram");

        theNames.put("ObjectDiagram","Object Diagram");
        theNames.put("PackageDiagram", 	"Package Diagram");
        theNames.put("EJBDiagram","EJB Diagram");
        theNames.put("CommunicationDiagram", "Communication Diagram");
        theNames.put("InteractionOverviewDiagram", "Interaction Overview Diagram");
        theNames.put("OverviewDiagram", "Overview Diagram");
        theNames.put("ERDiagram",    "Entity Relationship Diagram");
        theNames.put("InteractionDiagram","Sequence Diagram");
        theNames.put("StateDiagram", "State Machine Diagram");
        theNames.put("UseCaseDiagram",    "Use Case Diagram");
        theNames.put("TextualAnalysis",    "Textual Analysis");
        theNames.put("FreehandDiagram","Basic Diagram");
        // This is the same text BasicDiagram gets from addExtraDisplayNames, so a reverse lookup
        // of Business Concept Diagram yields two keys.
        theNames.put("FreehandDiagram2","Business Concept Diagram");
        theNames.put("CompositeStructureDiagram","Composite Structure Diagram");
        theNames.put("TimingDiagram","Timing Diagram");
        theNames.put("ORMDiagram","ORM Diagram");

        theNames.put("GridDiagram","Grid");
        theNames.put("BusinessRuleGridDiagram","Business Rule Grid");
        theNames.put("GlossaryGridDiagram","Glossary Grid");
        theNames.put("ViewEditorDiagram","View Editor");


        theNames.put("CRCCardDiagram","CRC Card Diagram");

        return theNames;
    }

    /**
     * Adds names for types that have no small or paper icon registered in this class.
     * getDisplayNames calls it before its main list, so that list wins for any key both would set.
     */
    private static void addExtraDisplayNames(Map<String, String> map) {
        map.put("AWSDiagram","AWS Diagram");
        map.put("AzureDiagram","Azure Diagram");
        map.put("Flowchart", "Flowchart");
        map.put("BasicDiagram", "Business Concept Diagram");
    }

    /**
     * Returns the small icon for key, or null for a key with no entry, such as RACIDiagram. The
     * key must not be null, because the backing Hashtable throws NullPointerException on a null
     * lookup, and the cast requires the stored value to be an ImageIcon.
     */
    public ImageIcon getIcon(String key) {
        return (ImageIcon) icons.get(key);
    }

    /**
     * Reads this instance's name table, which includes the extra names, so
     * getDisplayName("AWSDiagram") returns "AWS Diagram" even though that type has no icon. An
     * unknown type gives null; like getIcon, it needs a non-null type because the table is a
     * Hashtable.
     */
    public String getDisplayName(String type){
        return displayNames.get(type);
    }

    // Report diagrams are always labelled "Document"
    public String getDisplayLabel(String diagramType) {
        // The constant is returned without touching the table. Every other value, null included,
        // goes to getDisplayName and follows its rules.
        if ("ReportDiagram".equals(diagramType)) {
            return "Document";
        } else {
            return getDisplayName(diagramType);
        }
    }

    /**
     * Reverse lookup by an exact, case-sensitive match of the whole display name, scanning every
     * entry in the instance's table. It returns an empty array, never null, when displayName is
     * null or matches nothing. For example, "Business Concept Diagram" yields both
     * FreehandDiagram2 and BasicDiagram, in whatever order the Hashtable iterates its keys.
     */
    public String[] getKeysForDisplayName(String displayName){
        Vector keys = new Vector();
        if (displayName != null){
            // Several keys may share one display name, so the loop collects every match instead of
            // stopping at the first.
            for (String key : displayNames.keySet()){
                if (displayName.equals(displayNames.get(key)))
                    keys.add(key);
            }
        }
        // Sizing the array to the match count lets toArray fill it in place rather than allocate a
        // new one, so ret holds exactly the keys found.
        String[] ret = new String[keys.size()];
        keys.toArray(ret);
        return ret;
    }

    /**
     * Public ordered list of type keys, usable without an instance. It is kept apart from the
     * three maps: UseCaseDescriptionDiagram is listed but has no icon, and keys such as
     * RACIDiagram or the extra names have a display name yet are not listed.
     */
    public static final String[] diagramTypes = new String[]{
        "UseCaseDiagram",
        "ClassDiagram",
        "InteractionDiagram",
        "CommunicationDiagram",
        "StateDiagram",
        "ActivityDiagram",
        "ComponentDiagram",
        "DeploymentDiagram",
        "PackageDiagram",
        "ObjectDiagram",
        "CompositeStructureDiagram",
        "TimingDiagram",
        "InteractionOverviewDiagram",
        "TextualAnalysis",
        "FreehandDiagram",
        "FreehandDiagram2",
        "CRCCardDiagram",
        "ERDiagram",
        "ORMDiagram",
        "BusinessProcessDiagram",
        "EPCDiagram",
        "ConversationDiagram",
        "ProcessMapDiagram",
        "FactDiagram",
        "DataFlowDiagram",
        "EJBDiagram",
        "OverviewDiagram",
        "RequirementDiagram",
        "WFWebDiagram",
        "WFAndroidPhoneDiagram",
        "WFAndroidTabletDiagram",
        "WFIPhoneDiagram",
        "WFIPadDiagram",
        "WFDesktopDiagram",
        "UserInterfaceDiagram",
        "MindMapDiagram",
        "WSDLDiagram",
        "ReportDiagram",
        "OrganizationChart",
        "BreakdownStructure",
        "AlvoTorDiagram",
        "Brainstorm",
        "SoaMLServiceInterfaceDiagram",
        "SoaMLServiceParticipantDiagram",
        "SoaMLServiceContractDiagram",
        "SoaMLServicesArchitectureDiagram",
        "SoaMLServiceCategorizationDiagram",
        "BusinessMotivationModelDiagram",
        "CMMNDiagram",
        "PERTChart",
        "DocumentationCabinet",
        "GridDiagram",
        "MatrixDiagram",
        "ChartDiagram",
        "ProfileDiagram",
        "AnalysisDiagram",

        "ZachmanDiagram",
        "MaturityAnalysis",
        "FishboneDiagram",
        "DataTableDiagram",
        "ArchitectureRoadmap",
        "MigrationRoadmap",
        "JITProcess",
        "DecisionModelDiagram",
        "DTBDecisionTableEditorDiagram",
        "BlockDefinitionDiagram",
        "InternalBlockDiagram", 	"ParametricDiagram",
        "UseCaseDescriptionDiagram"
    };

    /**
     * Loads the image at once and stores it and its path under the same key. icons.put runs first,
     * so if it throws (Hashtable rejects a null value), the path is not recorded either.
     */
    private void putIcon(String key, String name){
        icons.put(key, IconLoader.load(name));
        iconPaths.put(key, name);
    }

    /** The resource path of the icon of the diagram type; null for a type without one. */
    public String getIconPath(String diagramType) {
        // A HashMap lookup, so unlike getIcon a null type returns null instead of throwing. For
        // example, getIconPath("ClassDiagram") returns the same string that putIcon passed to the
        // loader for that key.
        return iconPaths.get(diagramType);
    }
    /**
     * Works like putIcon but for the paper table, and records no path, so there is no path lookup
     * for paper images. paperIcons must already exist, which loadPaperIcons ensures by creating it
     * before its first call here.
     */
    private void putPaperIcon(String key, String name){
        paperIcons.put(key, IconLoader.load(name));
    }


}
