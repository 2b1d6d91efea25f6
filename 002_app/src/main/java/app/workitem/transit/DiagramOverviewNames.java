/*
 * Holds the string names of the overview kinds, one per diagram type, plus three other keys, as
 * constants that other code compares or looks up by value. Each value is an exact identifier, so
 * renaming a constant is harmless, but changing its string changes every match that uses it.
 */
package app.workitem.transit;

/**
 * Fields declared in an interface are implicitly public, static and final, so each constant here
 * is public even without the modifier. Any class that implements the interface can use the names
 * unqualified.
 */
public interface DiagramOverviewNames {

  /**
   * Has the same value as DIAGRAM_OVERVIEW_ALIAS, so code that compares strings cannot tell which
   * of the two constants produced a value.
   */
  static final String DIAGRAM_OVERVIEW = "DiagramOverview";

  /**
   * Unlike the type names below, this value and DIAGRAM_ID start with a lowercase letter, so a
   * case-sensitive match against any of the type names never hits them.
   */
  static final String DIAGRAM_CONTAINMENT = "diagramContainment";
  static final String DIAGRAM_OVERVIEW_ALIAS = "DiagramOverview";
  static final String DIAGRAM_ID = "diagramId";

  /**
   * The values follow the constant names only loosely, and acronyms are not treated alike: SOAML
   * becomes SoaML while EJB, CRC and PERT stay uppercase. Look up the literal rather than deriving
   * it from the constant name.
   */
  static final String CLASS_DIAGRAM_OVERVIEW = "ClassDiagramOverview";
  static final String USE_CASE_DIAGRAM_OVERVIEW = "UseCaseDiagramOverview";
  /**
   * A different string from CRC_CARD_DIAGRAM_OVERVIEW, so the two are separate kinds as far as
   * string matching goes.
   */
  static final String CRC_DIAGRAM_OVERVIEW = "CRCDiagramOverview";
  static final String SEQUENCE_DIAGRAM_OVERVIEW = "SequenceDiagramOverview";
  static final String COMMUNICATION_DIAGRAM_OVERVIEW = "CommunicationDiagramOverview";
  static final String STATE_DIAGRAM_OVERVIEW = "StateDiagramOverview";
  static final String ACTIVITY_DIAGRAM_OVERVIEW = "ActivityDiagramOverview";
  static final String COMPONENT_DIAGRAM_OVERVIEW = "ComponentDiagramOverview";
  static final String DEPLOYMENT_DIAGRAM_OVERVIEW = "DeploymentDiagramOverview";
  static final String REQUIREMENT_DIAGRAM_OVERVIEW = "RequirementDiagramOverview";
  static final String CRC_CARD_DIAGRAM_OVERVIEW = "CRCCardDiagramOverview";
  static final String PACKAGE_DIAGRAM_OVERVIEW = "PackageDiagramOverview";
  static final String OBJECT_DIAGRAM_OVERVIEW = "ObjectDiagramOverview";
  static final String EJB_DIAGRAM_OVERVIEW = "EJBDiagramOverview";
  static final String COMPOSITE_STRUCTURE_DIAGRAM_OVERVIEW = "CompositeStructureDiagramOverview";
  static final String TIMING_DIAGRAM_OVERVIEW = "TimingDiagramOverview";
  static final String ORM_DIAGRAM_OVERVIEW = "ORMDiagramOverview";
  static final String ENTITY_RELATIONSHIP_DIAGRAM_OVERVIEW = "EntityRelationshipDiagramOverview";
  static final String INTERACTION_OVERVIEW_DIAGRAM_OVERVIEW = "InteractionOverviewDiagramOverview";
  static final String TEXTUAL_ANALYSIS_OVERVIEW = "TextualAnalysisOverview";
  static final String OVERVIEW_DIAGRAM_OVERVIEW = "OverviewDiagramOverview";
  static final String USER_INTERFACE_OVERVIEW = "UserInterfaceOverview";
  static final String MIND_MAP_DIAGRAM_OVERVIEW = "MindMapDiagramOverview";
  static final String BUSINESS_PROCESS_DIAGRAM_OVERVIEW = "BusinessProcessDiagramOverview";
  static final String BUSINESS_MOTIVATION_MODEL_DIAGRAM_OVERVIEW = "BusinessMotivationModelDiagramOverview";
  static final String DATA_FLOW_DIAGRAM_OVERVIEW = "DataFlowDiagramOverview";
  static final String EPC_DIAGRAM_OVERVIEW = "EPCDiagramOverview";
  static final String CONVERSATION_DIAGRAM_OVERVIEW = "ConversationDiagramOverview";
  static final String ORGANIZATION_CHART_OVERVIEW = "OrganizationChartOverview";
  static final String BREAKDOWN_STRUCTURE_OVERVIEW = "BreakdownStructureOverview";
  static final String ALVOTOR_DIAGRAM_OVERVIEW = "AlvoTorDiagramOverview";
  static final String BRAINSTORM_OVERVIEW = "BrainstormOverview";
  static final String SOAML_SERVICE_INTERFACE_DIAGRAM_OVERVIEW = "SoaMLServiceInterfaceDiagramOverview";
  static final String SOAML_SERVICE_PARTICIPANT_DIAGRAM_OVERVIEW = "SoaMLServiceParticipantDiagramOverview";
  static final String SOAML_SERVICE_CONTRACT_DIAGRAM_OVERVIEW = "SoaMLServiceContractDiagramOverview";
  static final String SOAML_SERVICES_ARCHITECTURE_DIAGRAM_OVERVIEW = "SoaMLServicesArchitectureDiagramOverview";
  static final String SOAML_SERVICE_CATEGORIZATION_DIAGRAM_OVERVIEW = "SoaMLServiceCategorizationDiagramOverview";
  static final String ZACHMAN_DIAGRAM_OVERVIEW = "ZachmanDiagramOverview";
  static final String ARCHITECTURE_ROADMAP_OVERVIEW = "ArchitectureRoadmapOverview";
  static final String MIGRATION_ROADMAP_OVERVIEW = "MigrationRoadmapOverview";
  static final String ANALYSIS_DIAGRAM_OVERVIEW = "AnalysisDiagramOverview";
  static final String PROCESS_MAP_DIAGRAM_OVERVIEW = "ProcessMapDiagramOverview";
  static final String FACT_DIAGRAM_OVERVIEW = "FactDiagramOverview";
  static final String WSDL_DIAGRAM_OVERVIEW = "WSDLDiagramOverview";
  static final String BLOCK_DEFINITION_DIAGRAM_OVERVIEW = "BlockDefinitionDiagramOverview";
  static final String INTERNAL_BLOCK_DIAGRAM_OVERVIEW = "InternalBlockDiagramOverview";
  static final String PARAMETRIC_DIAGRAM_OVERVIEW = "ParametricDiagramOverview";
  static final String DECISION_MODEL_DIAGRAM_OVERVIEW = "DecisionModelDiagramOverview";
  static final String DTB_DECISION_TABLE_OVERVIEW = "DTBDecisionTableOverview";
  static final String BUSINESS_WORKFLOW_DIAGRAM_OVERVIEW = "BusinessWorkflowDiagramOverview";
  /**
   * The digit is part of the value, so the same text without it would not match.
   */
  static final String FREEHAND_DIAGRAM2_OVERVIEW = "FreehandDiagram2Overview";
  static final String MATRIX_DIAGRAM_OVERVIEW = "MatrixDiagramOverview";
  static final String CHART_DIAGRAM_OVERVIEW = "ChartDiagramOverview";
  static final String CMMN_DIAGRAM_OVERVIEW = "CMMNDiagramOverview";
  static final String MATURITY_ANALYSIS_OVERVIEW = "MaturityAnalysisOverview";
  static final String FISHBONE_DIAGRAM_OVERVIEW = "FishboneDiagramOverview";
  static final String PERT_CHART_OVERVIEW = "PERTChartOverview";
  static final String DOCUMENTATION_CABINET_OVERVIEW = "DocumentationCabinetOverview";
}
