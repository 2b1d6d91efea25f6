/*
 * Keeps a single, lazily created table from model type names to the ModelContext that describes
 * and instantiates each type, so that elements and diagrams can be built from a name alone. The
 * private constructor fills the table once, first from metamodel descriptors and then from
 * contexts assembled here with their attributes and references, grouped into the private register
 * helpers. Every entry goes through register, where a later context of the same name replaces an
 * earlier one, so the order of registration decides which definition wins. createElement and
 * createDiagram look a name up and ask its context for a new instance. Beside the table, the
 * registry holds template settings and a profile repository that load makes on demand, and the
 * repository currently active, all read and written under the instance's lock.
 */
package app.workitem.transit;

import java.util.HashMap;
import java.util.Map;

import alvotor.metamodel.ActivityParameterDescriptor;
import alvotor.metamodel.ProjectContainerDescriptor;
import alvotor.metamodel.StereotypeDescriptor;
import alvotor.metamodel.TaggedValueDefinitionDescriptor;
import alvotor.metamodel.AlvoTorAccessMetaclass;
import alvotor.metamodel.ArchiveDescriptor;
import alvotor.metamodel.PertTaskDescriptor;
import alvotor.metamodel.TaskDescriptor;
import alvotor.metamodel.CompleteResultDescriptor;
import alvotor.metamodel.ChartRelationshipDescriptor;
import alvotor.metamodel.ChartRelationshipSetDescriptor;
import alvotor.metamodel.WorkPackageDescriptor;
import alvotor.metamodel.FormTextDescriptor;
import alvotor.metamodel.FormTextFieldDescriptor;
import alvotor.metamodel.MigrationRoadmapDescriptor;
import alvotor.metamodel.MigrationRoadmapProgrammeDescriptor;
import alvotor.metamodel.MigrationRoadmapProjectDescriptor;
import alvotor.metamodel.MigrationRoadmapTransitionTargetDescriptor;
import alvotor.metamodel.EJBAssociationEndCodeDetail;
import alvotor.metamodel.EJBAttributeCodeDetail;
import alvotor.metamodel.EJBClassCodeDetail;
import alvotor.metamodel.EJBDeployDetail;
import alvotor.metamodel.EJBOperationCodeDetail;
import alvotor.metamodel.EPCAndOperator;
import alvotor.metamodel.FormPart;
import alvotor.metamodel.LaneDescriptor;
import alvotor.metamodel.ModelClassDescriptor;
import alvotor.metamodel.ModelContext;
import alvotor.metamodel.PhaseDescriptor;
import alvotor.metamodel.PrincipleDescriptor;
import alvotor.metamodel.SectionDescriptor;
import alvotor.metamodel.GroupingDescriptor;
import alvotor.metamodel.ReferenceDefinition;
import alvotor.metamodel.ProcessStepDescriptor;
import alvotor.metamodel.QuestionnaireCategoryDescriptor;
import alvotor.metamodel.QuestionnaireQuestionChoiceDescriptor;
import alvotor.metamodel.QuestionnaireQuestionDescriptor;
import alvotor.metamodel.ReadinessFactorDescriptor;
import alvotor.metamodel.RoleDescriptor;
import alvotor.metamodel.StakeholderDescriptor;
import alvotor.metamodel.ViewpointPropertyDescriptor;
import alvotor.metamodel.WorkItemArtifactDefinitionCopyDescriptor;
import alvotor.metamodel.WorkItemDiagramWithDetailRowDefinitionDescriptor;
import alvotor.metamodel.WorkItemFormArtifactValueDescriptor;
import alvotor.metamodel.WorkProject;

/**
 * The registered model types by name, each with its ModelContext, so that an element is created
 * from its type name.
 */
public class ModelRegistry {

    /**
     * The one registry getInstance hands out; it is made on the first call, and nothing in this
     * class resets it, so every later call returns the same object.
     */
    private static ModelRegistry instance;

    /**
     * Type name to context, keyed by each context's getModelType(); as a HashMap its iteration
     * order carries no meaning, which is why getModelTypes sorts the names.
     */
    private final Map<String, ModelContext> contexts = new HashMap<>();
    /**
     * Set once by load, after the template settings and profile model exist, and never set back to
     * false, so load does its work at most once.
     */
    private boolean loaded;
    /**
     * Null until load runs; getTemplateSettings calls load first, so callers going through it
     * never see null.
     */
    private ModelSettings templateSettings;
    /**
     * The repository stereotypes are kept in, made empty by load; like the template settings it is
     * one object shared by every caller of the registry.
     */
    private ModelRepository profileModel;
    /**
     * Changed only through setActiveRepository; it stays null until then, and passing null clears
     * it again.
     */
    private ModelRepository activeRepository;

    /**
     * Lazy creation under the class lock: the null check and the assignment happen while the lock
     * is held, so two threads calling at once still get one instance. The constructor, and so all
     * registration, runs inside this lock on the first call.
     */
    public static synchronized ModelRegistry getInstance() {
        if (instance == null) {
            instance = new ModelRegistry();
        }
        return instance;
    }

    /** Registers the descriptors of the metamodel. */
    private ModelRegistry() {
        // The metamodel's own descriptors, each registered under its own model type in array
        // order; should two share a name, the later one in the array wins. The three
        // ProjectContainerDescriptor entries register containers by name, the first also naming
        // ProjectDiagramState as its element class.
        ModelClassDescriptor[] descriptors = {
            new ActivityParameterDescriptor(), new AlvoTorAccessMetaclass(), new ArchiveDescriptor(), new alvotor.metamodel.GenericModelDescriptor(), new alvotor.metamodel.ClassDescriptor(), new alvotor.metamodel.AttributeDescriptor(), new alvotor.metamodel.OperationDescriptor(), new alvotor.metamodel.ParameterDescriptor(), new alvotor.metamodel.TemplateTypeDescriptor(), new alvotor.metamodel.TemplateArgumentDescriptor(), new PertTaskDescriptor(),
            new ChartRelationshipDescriptor(), new ChartRelationshipSetDescriptor(), new WorkPackageDescriptor(), new FormTextDescriptor(), new FormTextFieldDescriptor(),
            new MigrationRoadmapDescriptor(), new MigrationRoadmapProgrammeDescriptor(), new MigrationRoadmapProjectDescriptor(), new MigrationRoadmapTransitionTargetDescriptor(), new alvotor.metamodel.ArchitectureRoadmapDescriptor(), new TaskDescriptor(), new CompleteResultDescriptor(),
            new EJBAssociationEndCodeDetail(), new EJBAttributeCodeDetail(), new EJBClassCodeDetail(),
            new EJBDeployDetail(), new EJBOperationCodeDetail(), new EPCAndOperator(), new FormPart(),
            new LaneDescriptor(), new PhaseDescriptor(), new ProcessStepDescriptor(),
            new QuestionnaireCategoryDescriptor(), new QuestionnaireQuestionChoiceDescriptor(),
            new QuestionnaireQuestionDescriptor(), new ReadinessFactorDescriptor(), new RoleDescriptor(),
            new StakeholderDescriptor(), new alvotor.metamodel.CommunicationDescriptor(), new ViewpointPropertyDescriptor(),
            new WorkItemArtifactDefinitionCopyDescriptor(),
            new WorkItemDiagramWithDetailRowDefinitionDescriptor(), new WorkItemFormArtifactValueDescriptor(),
            new WorkProject(), new PrincipleDescriptor(), new GroupingDescriptor(), new SectionDescriptor(),
            new StereotypeDescriptor(), new TaggedValueDefinitionDescriptor(),
            new ProjectContainerDescriptor("UeXcelerInfo", ProjectDiagramState.class), new ProjectContainerDescriptor("DBLookupContainer"),
            new ProjectContainerDescriptor("WFScenarioContainer"),
            new alvotor.metamodel.WorkItem(), new alvotor.metamodel.WorkItemRevision(), new alvotor.metamodel.HtmlTextArtifact(),
            new alvotor.metamodel.HtmlTextArtifactDefinition(), new alvotor.metamodel.TextArtifact(), new alvotor.metamodel.TextArtifactDefinition(),
            new alvotor.metamodel.FormArtifact(), new alvotor.metamodel.FormArtifactDefinition(), new alvotor.metamodel.FormArtifactFormDiagram(),
            new alvotor.metamodel.WorkItemDiagramArtifactDescriptor(), new alvotor.metamodel.WorkItemDiagramArtifactDefinitionDescriptor(),
            new alvotor.metamodel.WorkItemDiagramWithDetailArtifactDescriptor(), new alvotor.metamodel.WorkItemDiagramWithDetailArtifactDefinitionDescriptor(),
            new alvotor.metamodel.WorkItemDiagramWithDetailColumnDefinitionDescriptor(), new alvotor.metamodel.WorkItemFileArtifactDescriptor(),
            new alvotor.metamodel.WorkItemFileArtifactDefinitionDescriptor(), new alvotor.metamodel.DeliverableDescriptor(),
        };
        // Descriptors go in first, so the containsKey tests and getContext lookups made by the
        // code below already see them.
        for (ModelClassDescriptor descriptor : descriptors) {
            register(descriptor);
        }
        // An element definition built by hand for InfluenceModel under "AlvoTorInfluence", which
        // gets one extra attribute, "strength", before it is registered.
        alvotor.metamodel.ElementDefinition influence = new alvotor.metamodel.ElementDefinition(InfluenceModel.class, "AlvoTorInfluence",
                false, 0, new String[] {}, 0, false, new String[] {}, new String[] {}, false, true, false, true);
        influence.addAttribute(new alvotor.metamodel.AttributeDefinition("strength", 14, "Strength"));
        register(influence);
        // the elements the architecture diagram's palette creates with their shapes
        java.util.stream.Stream.concat(java.util.stream.Stream.of(app.priromex.AlvoTorDiagram.MIGRATION_ELEMENTS),
                java.util.Arrays.stream(app.priromex.AlvoTorDiagram.LAYER_TYPES).flatMap(java.util.Arrays::stream))
                .forEach(name -> register(new ModelContext(AlvoTorElement.class, "AlvoTor" + name)));
        // the motivation layer's other elements (stakeholder, driver, goal ...), whose shapes
        // app.figure.stakeholder draws (the principle has its own descriptor), and the business and
        // application layers' passive ones (business object, contract, data object ...), which a
        // web diagram brings with their shapes
        java.util.stream.Stream.of("Business", "Application", "Motivation").flatMap(layer -> app.viewpoint.ElementTypeGroups.getTypesOfLayer(layer).stream())
                .filter(type -> !contexts.containsKey(type)).forEach(type -> register(new ModelContext(AlvoTorElement.class, type)));
        // The generic diagram element's type is registered before the diagram classes, so the
        // containsKey test just below already sees it. A diagram type whose name is already a key,
        // from this or any earlier entry, is registered under its class's simple name instead of
        // overwriting that entry; the earlier context keeps the name.
        register(new ModelContext(app.diagram.DiagramElement.class, app.diagram.DiagramElement.MODEL_TYPE));
        app.diagram.DiagramElement.DIAGRAM_CLASSES.forEach((diagramType, diagramClass) ->
                register(new ModelContext(diagramClass, contexts.containsKey(diagramType) ? diagramClass.getSimpleName() : diagramType)));
        // Unqualified, AttributeDefinition is this package's class, not the
        // alvotor.metamodel.AttributeDefinition used for attributes throughout this file; its
        // createContext supplies the whole context.
        register(AttributeDefinition.createContext());
        // Several types reuse a general class under a name of their own: the class decides how the
        // element behaves, the name is the key createElement looks up.
        register(new ModelContext(LookupElement.class, "ViewpointLookup"));
        register(new ModelContext(GenericModel.class, "EADocumentation"));
        register(new ModelContext(app.model.ModelNode.class, app.model.ModelNode.MODEL_TYPE));
        register(new ModelContext(Viewpoint.class, "Viewpoint"));
        register(new ModelContext(TaggedValueContainerImpl.class, "UserStory"));
        register(new ModelContext(StoryboardItem.class, StoryboardItem.MODEL_TYPE));
        register(new ModelContext(Stakeholder.class, "ViewpointStakeholder"));
        register(ChildItem.createContext());
        // A database table and sequence (of a catalog) and a table's column with its key generation settings.
        for (String type : new String[] {"DBTable", "DBSequence"}) {
            // A fresh context for each name, so the table and sequence types keep separate
            // attribute lists, each with its own catalog attribute.
            ModelContext table = new ModelContext(DbTable.class, type);
            table.addAttribute(new alvotor.metamodel.AttributeDefinition(PropertyNames.CATALOG, 5, "Catalog"));
            register(table);
        }
        // The column context carries flags for primary key and nullability, then the key
        // generation settings, whose property names double as their labels.
        ModelContext column = new ModelContext(DBColumn.class, "DBColumn");
        column.addAttribute(new alvotor.metamodel.AttributeDefinition("primaryKey", 1, "Primary Key"));
        column.addAttribute(new alvotor.metamodel.AttributeDefinition("nullable", 1, "Nullable"));
        for (String name : new String[] {"idGenerator", "idGeneratorKey", "identitySeed", "identityIncrement", "sequenceAllocationSize"}) {
            column.addAttribute(new alvotor.metamodel.AttributeDefinition(name, 5, name));
        }
        register(column);
        register(new ModelContext(RoadmapLane.class, "ArchitectureRoadmapLane"));
        register(new ModelContext(RoadmapTimeFrame.class, "ArchitectureRoadmapTimeFrame"));
        register(new ModelContext(EditingRestriction.class, "EditingRestriction"));
        register(ArchitectureElement.createContext());
        register(new ModelContext(MaturityFactor.class, MaturityFactorContainer.MODEL_TYPE));
        register(new ModelContext(MaturityStage.class, MaturityStageContainer.MODEL_TYPE));
        register(new ModelContext(MaturityGroup.class, MaturityGroupList.MODEL_TYPE));
        // A maturity factor value refers to an element of the factor type registered a few lines
        // above under MaturityFactorContainer.MODEL_TYPE (class MaturityFactor), and holds the
        // value given to it.
        ModelContext factorValue = new ModelContext(MaturityFactorValue.class, MaturityFactorValueList.MODEL_TYPE);
        factorValue.addAttribute(new ReferenceDefinition(MaturityFactorValue.MATURITY_FACTOR, 9, "Maturity Factor",
                new String[] {MaturityFactorContainer.MODEL_TYPE}));
        factorValue.addAttribute(new alvotor.metamodel.AttributeDefinition(MaturityFactorValue.VALUE, 14, "Value"));
        register(factorValue);
        // registerValueTypes also registers the transformation rule types, since it calls
        // registerBaggageTypes as its last step.
        registerValueTypes();
        // Both legend types get the same attribute set from legendContext and differ only in class
        // and name; the style contexts registered next refer to them by exactly these names.
        register(legendContext(PriroMexModel.class, "PriroMex"));
        register(legendContext(ColorLegend.class, "ColorLegend"));
        registerStyleTypes();
        registerProcessTypes();
        // registerCodeDetails adds references to the "Attribute", "Operation" and "Parameter"
        // contexts, so it has to run after those types are in the table.
        registerCodeDetails();
        registerColumnEntries();
        registerPertChartTypes();
        registerRoadmapAndFishboneTypes();
        registerDataTableTypes();
        registerMaturityType();
        registerPmTypes();
    }

    /**
     * The parts of a migration roadmap beside its programmes, projects and transition targets:
     * check points, investment points, project bars with their deliverables, dependencies between
     * deliverables and the timeline (times and widths are numbers kept as text); and the
     * categories and causes of a fishbone diagram.
     */
    private void registerRoadmapAndFishboneTypes() {
        // Check points, investment points and deliverables each have a "time" attribute; of the
        // three, only the check point adds a colour.
        ModelContext checkPoint = new ModelContext(MigrationRoadmapCheckPointModel.class, "MigrationRoadmapCheckPoint");
        checkPoint.addAttribute(new alvotor.metamodel.AttributeDefinition("time", 14, "Time"));
        checkPoint.addAttribute(new alvotor.metamodel.AttributeDefinition("color", 5, "Color"));
        register(checkPoint);
        ModelContext investmentPoint = new ModelContext(MigrationRoadmapInvestmentPointModel.class, "MigrationRoadmapInvestmentPoint");
        investmentPoint.addAttribute(new alvotor.metamodel.AttributeDefinition("time", 14, "Time"));
        register(investmentPoint);
        ModelContext deliverable = new ModelContext(MigrationRoadmapDeliverableModel.class, "MigrationRoadmapDeliverable");
        deliverable.addAttribute(new alvotor.metamodel.AttributeDefinition("time", 14, "Time"));
        register(deliverable);
        // A dependency points from one deliverable to another; both references accept only the
        // deliverable type registered just above.
        ModelContext dependency = new ModelContext(MigrationRoadmapDeliverableDependencyModel.class, "MigrationRoadmapDeliverableDependency");
        dependency.addAttribute(new ReferenceDefinition("fromDeliverable", 9, "From", new String[] {"MigrationRoadmapDeliverable"}));
        dependency.addAttribute(new ReferenceDefinition("toDeliverable", 9, "To", new String[] {"MigrationRoadmapDeliverable"}));
        register(dependency);
        // A project bar has a start, an end, an index, a colour with a flag for using its own
        // colour, and a reference to the deliverables it carries.
        ModelContext bar = new ModelContext(ProjectBarModel.class, "MigrationRoadmapProjectBar");
        bar.addAttribute(new alvotor.metamodel.AttributeDefinition("startTime", 14, "Start Time"));
        bar.addAttribute(new alvotor.metamodel.AttributeDefinition("endTime", 14, "End Time"));
        bar.addAttribute(new alvotor.metamodel.AttributeDefinition("index", 14, "Index"));
        bar.addAttribute(new alvotor.metamodel.AttributeDefinition("color", 5, "Color"));
        bar.addAttribute(new alvotor.metamodel.AttributeDefinition("ownColor", 1, "Own Color"));
        bar.addAttribute(new ReferenceDefinition("deliverables", 6, "Deliverables", new String[] {"MigrationRoadmapDeliverable"}));
        register(bar);
        ModelContext timeline = new ModelContext(TimelineModel.class, "MigrationRoadmapTimeline");
        // The four unit settings of the timeline use their property names as labels.
        for (String unit : new String[] {"durationUnit", "durationUnitCount", "intervalUnit", "intervalUnitCount"}) {
            timeline.addAttribute(new alvotor.metamodel.AttributeDefinition(unit, 5, unit));
        }
        timeline.addAttribute(new alvotor.metamodel.AttributeDefinition("startDate", 14, "Start Date"));
        timeline.addAttribute(new alvotor.metamodel.AttributeDefinition("timeUnitWidth", 14, "Time Unit Width"));
        register(timeline);
        // Categories refer to FishboneCause elements, and a cause refers to sub-causes of that
        // same type, so causes can be nested under causes through subCauses.
        ModelContext category = new ModelContext(FishboneCategoryModel.class, "FishboneCategory");
        category.addAttribute(new ReferenceDefinition("causes", 6, "Causes", new String[] {"FishboneCause"}));
        category.addAttribute(new alvotor.metamodel.AttributeDefinition("position", 5, "Position"));
        register(category);
        ModelContext cause = new ModelContext(FishboneCauseModel.class, "FishboneCause");
        cause.addAttribute(new ReferenceDefinition("subCauses", 6, "Sub-causes", new String[] {"FishboneCause"}));
        cause.addAttribute(new alvotor.metamodel.AttributeDefinition("position", 5, "Position"));
        register(cause);
    }

    /**
     * The model types of a business process diagram: its nodes (a data object names the
     * deliverable it stands for, a gateway holds its kind as a part), the kinds of gateway, the
     * relationships between nodes and the folders that hold the relationships.
     */
    private void registerProcessTypes() {
        // The gateway kinds serve twice: as the allowed targets of a gateway's kind reference,
        // and, in the loop further down, as type names of their own with the GatewayKind class.
        String[] gatewayKinds = {"BPGatewayAND", "BPGatewayOR", "BPGatewayDataBasedXOR", "BPGatewayEventBasedXOR", "BPGatewayComplex"};
        // "Oval" and "Package" share the ConnectableElement class, each under its own name.
        for (String type : new String[] {"Oval", "Package"}) {
            register(new ModelContext(ConnectableElement.class, type));
        }
        register(new ModelContext(LaneElement.class, "BPPool"));
        register(new ModelContext(CabinetElement.class, CabinetElement.MODEL_TYPE));
        registerEventTypes();
        // Unqualified, DiagramElement is this package's class, distinct from the
        // app.diagram.DiagramElement the constructor uses for diagrams; its createContext builds a
        // context from the type name.
        register(DiagramElement.createContext("BPGroup"));
        register(DiagramElement.createContext("DocumentationCabinetDrawer"));
        // ModelItem.createContext makes the "Reference" type with its url, description and type
        // attributes.
        register(ModelItem.createContext());
        register(GlossaryTerm.createContext());
        register(Actor.createContext());
        register(app.model.BusinessRuleElement.createContext());
        register(ActorGoal.createContext());
        register(ElementInfo.createContext());
        registerSimulationTypes();
        register(GlossaryLabel.createContext());
        register(app.model.FolderElement.createContext());
        // A state of a state machine, the container of the events it defers and an event.
        register(app.model.StateModel.createContext());
        register(FinalStateModel.createContext());
        register(app.model.TransitionModel.createContext());
        register(ActivityModel.createContext());
        register(MindConnectorModel.createContext());
        // The deferrable event container and the event reuse ConnectableElement, distinguished
        // only by name.
        register(new ModelContext(ConnectableElement.class, "DeferrableEventContainer"));
        register(new ModelContext(ConnectableElement.class, "Event"));
        register(app.model.BookmarkElement.createContext());
        register(new ModelContext(app.model.AliasElement.class, app.model.AliasElement.MODEL_TYPE));
        register(new ModelContext(ProcessElement.class, "BPLane"));
        // A data object is an ActivityElement whose artifact reference may point only at
        // "EADeliverable" elements.
        ModelContext dataObject = new ModelContext(ActivityElement.class, "BPDataObject");
        dataObject.addAttribute(new ReferenceDefinition(ActivityElement.ARTIFACT, 9, "Artifact", new String[] {"EADeliverable"}));
        register(dataObject);
        // A gateway keeps its kind as a reference restricted to the five gatewayKinds, each of
        // which the loop that follows registers as a type.
        ModelContext gateway = new ModelContext(ShapeProperties.class, "BPGateway");
        gateway.addAttribute(new ReferenceDefinition(ShapeProperties.GATEWAY_TYPE, 10, "Gateway Type", gatewayKinds));
        register(gateway);
        for (String type : gatewayKinds) {
            register(new ModelContext(GatewayKind.class, type));
        }
        // Six relationship types share one construction: the class is ConnectorStyle for
        // "BPAssociation", app.model.SequenceFlow for "BPSequenceFlow" and SimpleRelationshipModel
        // for the other four. Each gets the PmElementData attributes and From and To references
        // given null target types, then whatever extra attributes its kind has.
        for (String type : new String[] {"BPSequenceFlow", "BPAssociation", "DocumentationCabinetLink", "GenericConnector", "Dependency", "PERTDependency"}) {
            ModelContext relationship = PmElementData.addAttributes(new ModelContext("BPAssociation".equals(type) ? ConnectorStyle.class
                    : "BPSequenceFlow".equals(type) ? app.model.SequenceFlow.class : SimpleRelationshipModel.class, type));
            relationship.addAttribute(new ReferenceDefinition(SimpleRelationshipModel.FROM, 9, "From", null));
            relationship.addAttribute(new ReferenceDefinition(SimpleRelationshipModel.TO, 9, "To", null));
            // Only the sequence flow gets a condition type.
            if ("BPSequenceFlow".equals(type)) {
                relationship.addAttribute(new alvotor.metamodel.AttributeDefinition(app.model.SequenceFlow.CONDITION_TYPE, 5, "Condition Type"));
            }
            // Only the association gets direction, arrow type and line style, each labelled by its
            // property name.
            if ("BPAssociation".equals(type)) {
                for (String name : new String[] {"direction", "arrowType", "lineStyle"}) {
                    relationship.addAttribute(new alvotor.metamodel.AttributeDefinition(name, 5, name));
                }
            }
            register(relationship);
        }
        register(new ModelContext(ModelRelationshipContainer.class, "ModelRelationshipContainer"));
        // a generalization between classes, a member of at most one generalization set
        ModelContext generalization = PmElementData.addAttributes(new ModelContext(app.model.Generalization.class, "Generalization"));
        // A generalization has the same From and To references as the relationships above, plus a
        // reference to its generalization set; the set, registered next, refers back to
        // "Generalization", so the two types name each other.
        generalization.addAttribute(new ReferenceDefinition(SimpleRelationshipModel.FROM, 9, "From", null));
        generalization.addAttribute(new ReferenceDefinition(SimpleRelationshipModel.TO, 9, "To", null));
        generalization.addAttribute(new ReferenceDefinition(app.model.Generalization.GENERALIZATION_SET, 9, "Generalization Set",
                new String[] {"GeneralizationSet"}));
        register(generalization);
        ModelContext generalizationSet = new ModelContext(app.model.GeneralizationSet.class, "GeneralizationSet");
        generalizationSet.addAttribute(new ReferenceDefinition(app.model.GeneralizationSet.GENERALIZATIONS, 8, "Generalizations",
                new String[] {"Generalization"}));
        register(generalizationSet);
    }

    /** The kinds of trigger of a start or intermediate event. */
    public static final String[] TRIGGER_KINDS = {"BPMessageTrigger", "BPTimerTrigger", "BPErrorTrigger", "BPEscalationTrigger",
            "BPCompensationTrigger", "BPRuleTrigger", "BPSignalTrigger", "BPMultipleTrigger", "BPParallelMultipleTrigger", "BPLinkTrigger",
            "BPCancelTrigger"};
    /** The kinds of result of an end event. */
    public static final String[] RESULT_KINDS = {"BPMessageResult", "BPErrorResult", "BPEscalationResult", "BPCancelResult",
            "BPCompensationResult", "BPSignalResult", "BPTerminateResult", "BPMultipleResult"};
    /** The activity types of a task. */
    public static final String[] TASK_KINDS = {"BPServiceTask", "BPSendTask", "BPReceiveTask", "BPUserTask", "BPManualTask",
            "BPBusinessRuleTask", "BPScriptTask", "BPReferenceTask"};
    /** The activity types of a sub-process. */
    public static final String[] SUB_PROCESS_KINDS = {"BPEmbeddedSubProcess", "BPIndependentSubProcess", "BPReferenceSubProcess"};

    /**
     * The events, sub-processes and text annotations of a business process diagram, each event and
     * sub-process holding its kind (trigger, result, activity type) as a part, and the kinds.
     */
    private void registerEventTypes() {
        // Both events with triggers, the end event and the sub-process each get a kind reference
        // whose allowed targets are one of the public kind arrays. Every name in those arrays is
        // registered as a type by the loop below, so it is in the table once this method has run.
        registerWithKind(app.model.StartEvent.class, "BPStartEvent", app.model.StartEvent.TRIGGER_TYPE, "Trigger", TRIGGER_KINDS);
        registerWithKind(app.model.IntermediateEvent.class, "BPIntermediateEvent", app.model.IntermediateEvent.TRIGGER_TYPE, "Trigger", TRIGGER_KINDS);
        registerWithKind(app.model.EndEvent.class, "BPEndEvent", app.model.EndEvent.RESULT_TYPE, "Result", RESULT_KINDS);
        registerWithKind(app.model.SubProcess.class, "BPSubProcess", app.model.SubProcess.ACTIVITY_TYPE, "Activity Type", SUB_PROCESS_KINDS);
        // A text annotation is a plain context carrying its text attribute.
        ModelContext annotation = new ModelContext(app.model.TextAnnotation.class, "BPTextAnnotation");
        annotation.addAttribute(new alvotor.metamodel.AttributeDefinition(app.model.TextAnnotation.TEXT, 14, "Text"));
        register(annotation);
        // All four kind arrays become types, the task kinds included: the name equal to
        // MessageTrigger.MODEL_TYPE takes the context MessageTrigger.createContext builds, every
        // other name a bare GatewayKind context.
        for (String[] kinds : new String[][] {TRIGGER_KINDS, RESULT_KINDS, TASK_KINDS, SUB_PROCESS_KINDS}) {
            for (String type : kinds) {
                register(MessageTrigger.MODEL_TYPE.equals(type) ? MessageTrigger.createContext() : new ModelContext(GatewayKind.class, type));
            }
        }
    }

    /**
     * Builds a context of the class under the name, with one reference called kindProperty,
     * labelled by label and restricted to the kinds, and registers it. For example the start event
     * call yields "BPStartEvent" with a "Trigger" reference accepting the eleven TRIGGER_KINDS.
     */
    private void registerWithKind(Class<?> type, String name, String kindProperty, String label, String[] kinds) {
        ModelContext context = new ModelContext(type, name);
        context.addAttribute(new ReferenceDefinition(kindProperty, 10, label, kinds));
        register(context);
    }

    /**
     * The kinds of attribute values: an element's tagged values container and its tagged values,
     * a list-valued attribute, and the values a container has for a paired container.
     */
    private void registerValueTypes() {
        // A tagged value holds its value, value type and kind, and refers to an element through a
        // reference given null target types.
        register(new ModelContext(TaggedValueContainerModel.class, "TaggedValueContainer"));
        ModelContext taggedValue = new ModelContext(TaggedValueModel.class, "TaggedValue");
        taggedValue.addAttribute(new alvotor.metamodel.AttributeDefinition("value", 14, "Value"));
        taggedValue.addAttribute(new alvotor.metamodel.AttributeDefinition("valueType", 5, "Value Type"));
        taggedValue.addAttribute(new alvotor.metamodel.AttributeDefinition("kind", 5, "Kind"));
        taggedValue.addAttribute(new ReferenceDefinition("element", 9, "Element", null));
        register(taggedValue);
        register(GenericValue.createContext());
        // A generic reference value refers to a container, keeps its tagged values in a
        // TaggedValueContainer and refers to a GenericModel element; the context returned by
        // StereotypedElement.addAttributes is what gets registered.
        ModelContext refValue = new ModelContext(GenericRefValue.class, "GenericRefValue");
        refValue.addAttribute(new ReferenceDefinition(GenericRefValue.REFERENCED_CONTAINER, 9, "Referenced Container", null));
        refValue.addAttribute(new ReferenceDefinition(TaggedElement.TAGGED_VALUES, 10, "Tagged Values", new String[] {"TaggedValueContainer"}));
        refValue.addAttribute(new ReferenceDefinition(GenericRefValue.REF, 9, "Ref", new String[] {"GenericModel"}));
        register(StereotypedElement.addAttributes(refValue));
        register(new ModelContext(ChartTypeContainer.class, "ChartTypeContainer"));
        // Brainstorm notes and the tags they are marked with, each tag's values as its children.
        ModelContext note = new ModelContext(BrainstormNote.class, "BrainstormNote");
        // A note's tags refer to BrainstormNoteTag elements, the type registered on the next line.
        note.addAttribute(new ReferenceDefinition(BrainstormNote.TAGS, 6, "Tags", new String[] {"BrainstormNoteTag"}));
        register(note);
        register(new ModelContext(BrainstormNoteTag.class, "BrainstormNoteTag"));
        register(new ModelContext(BrainstormNoteTagContainer.class, "BrainstormNoteTagContainer"));
        // Default tagged values by category, domain groups and business rule keywords.
        ModelContext defaultsFolder = new ModelContext(DefaultTaggedValueContainer.class, "DefaultTaggedValueContainer");
        defaultsFolder.addAttribute(new alvotor.metamodel.AttributeDefinition("category", 14, "Category"));
        register(defaultsFolder);
        ModelContext defaultValue = new ModelContext(DefaultTaggedValue.class, "DefaultTaggedValue");
        defaultValue.addAttribute(new alvotor.metamodel.AttributeDefinition("type", 5, "Type"));
        defaultValue.addAttribute(new alvotor.metamodel.AttributeDefinition("value", 14, "Value"));
        defaultValue.addAttribute(new alvotor.metamodel.AttributeDefinition("description", 14, "Description"));
        register(defaultValue);
        register(new ModelContext(DBTableDomain.class, "DBTableDomainContainer"));
        register(new ModelContext(DBColumnDomain.class, "DBColumnDomainContainer"));
        register(new ModelContext(BRKeywordElement.class, "BRKeywords"));
        register(new ModelContext(BusinessRuleType.class, BusinessRuleType.MODEL_TYPE));
        register(ElementInfoContainer.createContext());
        // Each name in ReferenceOwner.MODEL_TYPES becomes a type of the single ReferenceOwner
        // class, and likewise for ReferenceOwnerAlt below; a name in both lists would end up with
        // ReferenceOwnerAlt, because it registers later.
        for (String type : ReferenceOwner.MODEL_TYPES) {
            register(new ModelContext(ReferenceOwner.class, type));
        }
        for (String type : ReferenceOwnerAlt.MODEL_TYPES) {
            register(new ModelContext(ReferenceOwnerAlt.class, type));
        }
        // The parts of a use case's details: sections, items, slots, ports, pins, states, composites.
        register(app.model.Section.createContext());
        register(app.model.Item.createContext());
        register(app.model.Slot.createContext());
        register(app.model.Port.createContext());
        register(app.model.Pin.createContext());
        register(app.model.StateElement.createContext());
        register(app.model.CompositeElement.createContext());
        // A tag value has only its value attribute.
        ModelContext tagValue = new ModelContext(TagValue.class, TagValue.MODEL_TYPE);
        tagValue.addAttribute(new alvotor.metamodel.AttributeDefinition("value", 14, "Value"));
        register(tagValue);
        // A chart setting of a chart artifact, and the row and column headers of charts (kind and
        // target name) with the project's folder of chart headers.
        register(new ModelContext(TransitChart.class, "EAChartSetting"));
        // A chart header keeps its kind and value on a MetaModelLink; ChartHeaderContainer then
        // reuses app.model.ModelNode, a second type of that class beside the one the constructor
        // registered.
        ModelContext chartHeader = new ModelContext(MetaModelLink.class, "ChartHeader");
        chartHeader.addAttribute(new alvotor.metamodel.AttributeDefinition("kind", 5, "Kind"));
        chartHeader.addAttribute(new alvotor.metamodel.AttributeDefinition("value", 14, "Value"));
        register(chartHeader);
        register(new ModelContext(app.model.ModelNode.class, "ChartHeaderContainer"));
        // ConditionModel and RuleModel each supply several contexts, registered in the order they
        // come back.
        for (ModelContext decisionTable : ConditionModel.createContexts()) {
            register(decisionTable);
        }
        for (ModelContext ruleTable : RuleModel.createContexts()) {
            register(ruleTable);
        }
        register(Message.createContext());
        register(new ModelContext(ChartItem.class, ChartItem.MODEL_TYPE));
        // A chart type has a code and a relationship types reference given null target types.
        ModelContext chartType = new ModelContext(ChartRelationshipSet.class, "ChartType");
        chartType.addAttribute(new alvotor.metamodel.AttributeDefinition("code", 14, "Code"));
        chartType.addAttribute(new ReferenceDefinition("relationshipTypes", 6, "Relationship Types", null));
        register(chartType);
        // The chart code's code, key and attribute name use their names as labels; kind is added
        // separately.
        ModelContext chartCode = new ModelContext(MetaModelAttribute.class, MetaModelAttribute.MODEL_TYPE);
        for (String name : new String[] {"code", "key", "attributeName"}) {
            chartCode.addAttribute(new alvotor.metamodel.AttributeDefinition(name, 14, name));
        }
        chartCode.addAttribute(new alvotor.metamodel.AttributeDefinition("kind", 5, "Kind"));
        register(chartCode);
        register(app.workitem.DiagramSettingsElement.createContext());
        register(new ModelContext(ColumnContainer.class, ColumnContainer.MODEL_TYPE));
        register(new ModelContext(SortColumnContainer.class, SortColumnContainer.MODEL_TYPE));
        register(SortColumnElement.createContext());
        // The transformation rule types are registered from here, after all the value types.
        registerBaggageTypes();
    }

    /**
     * The language code details of the class members (parts of attributes, operations and
     * parameters that the instant reverse sets) and the implementation an operation's detail names.
     */
    private void registerCodeDetails() {
        // Each row names a detail type first, then its attributes; classes holds the element class
        // of the row at the same index, so the two arrays have to stay the same length and in
        // step. The .NET and C++ operation details both use OperationCodeDetail. For example the
        // second row makes "DotNetAttributeCodeDetail" of DotNetAttributeCodeDetail.class with
        // attributes flag and kind.
        String[][] details = {
            {"JavaAttributeCodeDetail", "flag"}, {"DotNetAttributeCodeDetail", "flag", "kind"},
            {"JavaParameterCodeDetail", "flag", "option"}, {"DotNetParameterCodeDetail", "flag"},
            {"JavaOperationCodeDetail", "flag", "constructor", "destructor", "operator"},
            {"DotNetOperationCodeDetail", "flag", "kind", "abstract", "leaf", "virtual", "inline"},
            {"CPPOperationCodeDetail", "flag", "kind", "abstract", "leaf", "virtual", "inline"},
        };
        Class<?>[] classes = {JavaAttributeCodeDetail.class, DotNetAttributeCodeDetail.class, JavaParameterCodeDetail.class,
            DotNetParameterCodeDetail.class, JavaOperationCodeDetail.class, OperationCodeDetail.class, OperationCodeDetail.class};
        for (int i = 0; i < details.length; i++) {
            ModelContext detail = new ModelContext(classes[i], details[i][0]);
            // Starts at 1 because index 0 holds the type name; the attribute named "kind" is
            // declared with a different value type from the others, and each name is also its own
            // label.
            for (int j = 1; j < details[i].length; j++) {
                detail.addAttribute(new alvotor.metamodel.AttributeDefinition(details[i][j], "kind".equals(details[i][j]) ? 5 : 1, details[i][j]));
            }
            // The three operation rows (Java, .NET, C++) end in "OperationCodeDetail" and so also
            // get the implementation reference to ImplModel, the type registered right after the
            // loop.
            if (details[i][0].endsWith("OperationCodeDetail")) {
                detail.addAttribute(new ReferenceDefinition(CodeDetail.IMPL_MODEL, 10, "Implementation", new String[] {"ImplModel"}));
            }
            register(detail);
        }
        register(new ModelContext(ImplModel.class, "ImplModel"));
        // Each row names a member type, then the Java and the .NET detail type its detail
        // references may point at.
        String[][] members = {{"Attribute", "JavaAttributeCodeDetail", "DotNetAttributeCodeDetail"},
            {"Operation", "JavaOperationCodeDetail", "DotNetOperationCodeDetail"}, {"Parameter", "JavaParameterCodeDetail", "DotNetParameterCodeDetail"}};
        for (String[] member : members) {
            // These contexts are fetched, not created: a member type missing from the table makes
            // getContext return null, and addAttribute then throws a NullPointerException. The
            // table holds the same object getContext returns, so the attributes added here change
            // the registered context itself.
            ModelContext context = getContext(member[0]);
            context.addAttribute(new ReferenceDefinition(AttributeModel.JAVA_DETAIL, 10, "Java Detail", new String[] {member[1]}));
            context.addAttribute(new ReferenceDefinition(AttributeModel.DOT_NET_DETAIL, 10, ".NET Detail", new String[] {member[2]}));
        }
        // Only operations also get a C++ detail.
        getContext("Operation").addAttribute(new ReferenceDefinition(OperationModel.CPP_DETAIL, 10, "C++ Detail", new String[] {"CPPOperationCodeDetail"}));
    }

    /** The simulation details of a process, its profile group, and a resource's values per profile. */
    private void registerSimulationTypes() {
        // Simulation details refer to a ProfileGroup; the group holds profiles and profile
        // references, both given null target types, and a resource profile refers to its profile.
        ModelContext details = new ModelContext(SimulationDetails.class, SimulationDetails.MODEL_TYPE);
        details.addAttribute(new ReferenceDefinition(SimulationDetails.PROFILE_GROUP, 9, "Profile Group", new String[] {ProfileGroup.MODEL_TYPE}));
        register(details);
        ModelContext group = new ModelContext(ProfileGroup.class, ProfileGroup.MODEL_TYPE);
        group.addAttribute(new ReferenceDefinition("profiles", 6, "Profiles", null));
        group.addAttribute(new ReferenceDefinition(ProfileGroup.PROFILE_REFS, 6, "Profile References", null));
        register(group);
        ModelContext profile = new ModelContext(ResourceProfile.class, ResourceProfile.MODEL_TYPE);
        profile.addAttribute(new ReferenceDefinition(ResourceProfile.PROFILE, 9, "Profile", null));
        register(profile);
    }

    /** The entries of the composite database column holders: a column per association, per table, a foreign key per table. */
    private void registerColumnEntries() {
        // Each row is a type name and the property naming what that entry is tied to, a name that
        // doubles as its label; classes is matched by index, so rows and classes stay in the same
        // order. Every entry also refers to its column.
        String[][] entries = {{"CompositeAssociationDBColumn", AssociationColumnEntry.ASSOCIATION}, {"CompositeDBTableDBColumn", TableColumnEntry.TABLE},
            {"CompositeDBTableForeignKey", ForeignKeyColumnEntry.TABLE}};
        Class<?>[] classes = {AssociationColumnEntry.class, TableColumnEntry.class, ForeignKeyColumnEntry.class};
        for (int i = 0; i < entries.length; i++) {
            ModelContext entry = new ModelContext(classes[i], entries[i][0]);
            entry.addAttribute(new ReferenceDefinition(entries[i][1], 9, entries[i][1], null));
            entry.addAttribute(new ReferenceDefinition(TableColumnEntry.COLUMN, 9, "Column", null));
            register(entry);
        }
    }

    /** A PERT chart's model and its members, which may group other members. */
    private void registerPertChartTypes() {
        // A PERT chart's members and a member's children both accept only the member type, so
        // members can sit inside members; the GROUP flag marks a member that groups others.
        ModelContext chart = new ModelContext(PertChartContainer.class, PertChartNames.PERT_CHART_MODEL_TYPE);
        chart.addAttribute(new ReferenceDefinition(ChartContainerBase.MEMBERS, 6, "Members", new String[] {PertChartNames.PERT_CHART_MEMBER_TYPE}));
        register(chart);
        ModelContext member = new ModelContext(PertChartMember.class, PertChartNames.PERT_CHART_MEMBER_TYPE);
        member.addAttribute(new alvotor.metamodel.AttributeDefinition(ChartElementBase.MEMBER_ID, 5, "Id"));
        member.addAttribute(new alvotor.metamodel.AttributeDefinition(ChartElementBase.VALUE, 14, "Value"));
        member.addAttribute(new alvotor.metamodel.AttributeDefinition(ChartElementBase.GROUP, 1, "Group"));
        member.addAttribute(new ReferenceDefinition(ChartElementBase.CHILDREN, 6, "Members", new String[] {PertChartNames.PERT_CHART_MEMBER_TYPE}));
        register(member);
    }

    /** The parts of transformation rules: rule sides, their attributes and instances, and the rules. */
    private void registerBaggageTypes() {
        // The element type and condition attributes are labelled by their names; the source and
        // target references accept only other Baggage elements.
        ModelContext baggage = new ModelContext(BaggageModel.class, "Baggage");
        for (String name : new String[] {BaggageModel.ELEMENT_TYPE, BaggageModel.CONDITION}) {
            baggage.addAttribute(new alvotor.metamodel.AttributeDefinition(name, 14, name));
        }
        baggage.addAttribute(new alvotor.metamodel.AttributeDefinition(BaggageModel.MATCH_MODE, 5, "Match Mode"));
        baggage.addAttribute(new alvotor.metamodel.AttributeDefinition(BaggageModel.DIRECT, 1, "Direct"));
        baggage.addAttribute(new ReferenceDefinition(BaggageModel.SOURCE, 9, "Source", new String[] {"Baggage"}));
        baggage.addAttribute(new ReferenceDefinition(BaggageModel.TARGET, 9, "Target", new String[] {"Baggage"}));
        baggage.addAttribute(new ReferenceDefinition(BaggageModel.PROPERTIES, 6, "Properties", new String[] {"BaggageProperty"}));
        baggage.addAttribute(new ReferenceDefinition(BaggageModel.INSTANCES, 6, "Instances", new String[] {"BaggageInstance"}));
        register(baggage);
        ModelContext property = new ModelContext(BaggageProperty.class, "BaggageProperty");
        property.addAttribute(new alvotor.metamodel.AttributeDefinition(AttributeMapping.VALUE, 14, "Value"));
        register(property);
        // This local ModelContext named instance hides the static field of the same name for the
        // rest of this method.
        ModelContext instance = new ModelContext(BaggageInstanceElement.class, "BaggageInstance");
        instance.addAttribute(new alvotor.metamodel.AttributeDefinition("instanceId", 14, "Instance Id"));
        instance.addAttribute(new alvotor.metamodel.AttributeDefinition("code", 14, "Code"));
        register(instance);
        // A rule is registered under RuleSet.MODEL_TYPE with BaggageRelationship as its class,
        // joining a source and a target Baggage.
        ModelContext rule = new ModelContext(BaggageRelationship.class, RuleSet.MODEL_TYPE);
        rule.addAttribute(new ReferenceDefinition(MappingRule.SOURCE, 9, "Source", new String[] {"Baggage"}));
        rule.addAttribute(new ReferenceDefinition(MappingRule.TARGET, 9, "Target", new String[] {"Baggage"}));
        register(rule);
        // The element schema and the property schema share BaggageElementSchemaElement and the
        // tagged values reference from taggedContext; only the element schema gets a shape and its
        // property schemas.
        ModelContext elementSchema = taggedContext(BaggageElementSchemaElement.class, "BaggageElementSchema");
        elementSchema.addAttribute(new alvotor.metamodel.AttributeDefinition("shapeRefId", 14, "Shape"));
        elementSchema.addAttribute(new ReferenceDefinition("propertySchemas", 6, "Property Schemas", new String[] {"BaggagePropertySchema"}));
        register(elementSchema);
        register(taggedContext(BaggageElementSchemaElement.class, "BaggagePropertySchema"));
        // The two schema mappings and the schema transform are built in one array so that each
        // gets the same fromId and toId attributes before it is registered.
        for (ModelContext mapping : new ModelContext[] {taggedContext(BaggageElementSchemaMappingElement.class, "BaggageElementSchemaMapping"),
                taggedContext(BaggageElementSchemaMappingElement.class, "BaggagePropertySchemaMapping"),
                taggedContext(BaggageSchema.class, "BaggageSchemaTransform")}) {
            mapping.addAttribute(new alvotor.metamodel.AttributeDefinition("fromId", 14, "From"));
            mapping.addAttribute(new alvotor.metamodel.AttributeDefinition("toId", 14, "To"));
            register(mapping);
        }
        register(new ModelContext(BaggageOwnerContainerElement.class, "BaggageOwnerContainer"));
        // An owner records its kind, a diagram type and a diagram id kept as text, and refers to
        // an artifact definition.
        ModelContext owner = new ModelContext(BaggageOwnerElement.class, "BaggageOwner");
        owner.addAttribute(new alvotor.metamodel.AttributeDefinition("ownerKind", 5, "Owner Kind"));
        owner.addAttribute(new alvotor.metamodel.AttributeDefinition("diagramType", 14, "Diagram Type"));
        owner.addAttribute(new alvotor.metamodel.AttributeDefinition("diagramId", 14, "Diagram"));
        owner.addAttribute(new ReferenceDefinition("eaArtifactDefinition", 9, "Artifact Definition", null));
        register(owner);
        // Owner relationships join two BaggageOwner elements and carry the PmElementData
        // attributes like the other relationships.
        ModelContext transform = PmElementData.addAttributes(new ModelContext(ModelRule.class, "BaggageOwnerRelationship"));
        transform.addAttribute(new ReferenceDefinition(SimpleRelationshipModel.FROM, 9, "From", new String[] {"BaggageOwner"}));
        transform.addAttribute(new ReferenceDefinition(SimpleRelationshipModel.TO, 9, "To", new String[] {"BaggageOwner"}));
        register(transform);
    }

    /** The data tables: a table, its queries, columns, the properties a column shows and the calculations. */
    private void registerDataTableTypes() {
        // The query and property types reuse ElementRefProperties and AttributeProperties under
        // the data table names; only the calculation gets attributes of its own.
        register(new ModelContext(DataTable.class, "DataTable"));
        register(new ModelContext(ElementRefProperties.class, "DataTableQuery"));
        register(new ModelContext(DataTableColumn.class, "DataTableCol"));
        register(new ModelContext(AttributeProperties.class, "DataTableProperty"));
        ModelContext cal = new ModelContext(DataTableCal.class, "DataTableCal");
        cal.addAttribute(new alvotor.metamodel.AttributeDefinition("isExpression", 1, "Is Expression"));
        cal.addAttribute(new alvotor.metamodel.AttributeDefinition("expression", 14, "Expression"));
        cal.addAttribute(new alvotor.metamodel.AttributeDefinition("alignment", 5, "Alignment"));
        register(cal);
    }

    /** A maturity analysis's model, with its stereotypes, generic values and tagged values. */
    private void registerMaturityType() {
        // The maturity model adds stereotypes and generic values to the tagged values reference
        // taggedContext gives it.
        ModelContext maturity = taggedContext(MaturityModelElement.class, MaturityModelElement.MODEL_TYPE);
        maturity.addAttribute(new ReferenceDefinition("stereotypes", 6, "Stereotypes", new String[] {"Stereotype"}));
        maturity.addAttribute(new ReferenceDefinition("genericValues", 6, "Generic Values", new String[] {"GenericValue"}));
        register(maturity);
    }

    /** The project management values elements are given (status, difficulty, priority ...). */
    private void registerPmTypes() {
        // Matched by index with PmElementData.PM_TYPES: classes[i] is registered under
        // PM_TYPES[i], so PM_TYPES has to list the seven names in this class order and hold at
        // least seven entries, or the loop throws an ArrayIndexOutOfBoundsException.
        Class<?>[] classes = {PMStatus.class, PMDifficulty.class, PMPriority.class, PMVersion.class, PMIteration.class, PMPhase.class,
            PMDiscipline.class};
        for (int i = 0; i < classes.length; i++) {
            register(new ModelContext(classes[i], PmElementData.PM_TYPES[i]));
        }
    }

    /** The context of a type whose elements keep their tagged values ("taggedValues", a part). */
    private static ModelContext taggedContext(Class<? extends TaggedElement> elementClass, String type) {
        // The class bound requires a TaggedElement; the context gets the tagged values reference
        // restricted to TaggedValueContainer, and the caller adds further attributes and registers
        // it.
        ModelContext context = new ModelContext(elementClass, type);
        context.addAttribute(new ReferenceDefinition(TaggedElement.TAGGED_VALUES, 10, "Tagged Values", new String[] {"TaggedValueContainer"}));
        return context;
    }

    /**
     * The style set of a project as older versions kept it ("StyleSetContainer", the upgrade of
     * app.upgrade.steps.AlvoTor3ViewpointUpgrade makes one): its styles ("Style") as parts, each with
     * its font, colours and line and the legend it styles.
     */
    private void registerStyleTypes() {
        // The set's styles are a reference accepting only "Style", the type registered next; both
        // use ConnectableElement as their class.
        ModelContext container = new ModelContext(ConnectableElement.class, "StyleSetContainer");
        container.addAttribute(new ReferenceDefinition("styles", 7, "Styles", new String[] {"Style"}));
        register(container);
        // Every style value is kept under its own name as the label; the two legend references
        // accept only the "PriroMex" and "ColorLegend" types the constructor registers.
        ModelContext style = new ModelContext(ConnectableElement.class, "Style");
        for (String name : new String[] {"fontSize", "background", "foreground", "borderColor", "borderStrokeDashs", "background2",
                "borderWeight", "beginArrowSize", "endArrowSize", "customText"}) {
            style.addAttribute(new alvotor.metamodel.AttributeDefinition(name, 14, name));
        }
        style.addAttribute(new ReferenceDefinition("priroMex", 9, "Shape Legend", new String[] {"PriroMex"}));
        style.addAttribute(new ReferenceDefinition("colorLegend", 9, "Color Legend", new String[] {"ColorLegend"}));
        register(style);
    }

    /** A viewpoint legend type: the legend's full name, the shape type it shows and its style. */
    private static ModelContext legendContext(Class<? extends ViewpointLegend> legendClass, String type) {
        // Returns the context without registering it; the constructor does that.
        ModelContext context = new ModelContext(legendClass, type);
        // a legend is named by its full name; its own name may stay empty
        context.setNameOptional(true);
        // Eleven legend attributes, each labelled by its own name.
        for (String name : new String[] {"fullName", "shapeType", "fillColor", "outlineColor", "fontColor", "borderStroke", "iconPath", "kind", "description", "taskPoolId", "taskPoolName"}) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(name, 14, name));
        }
        // A legend refers to the viewpoint holding it.
        context.addAttribute(new ReferenceDefinition("diagramLegend", 9, "Legend Holder", new String[] {"Viewpoint"}));
        return context;
    }

    /**
     * Keyed by the context's model type; a second context of the same type replaces the first
     * without notice, because Map.put overwrites.
     */
    public void register(ModelContext descriptor) {
        contexts.put(descriptor.getModelType(), descriptor);
    }

    /**
     * Null for a name never registered; createElement tests for that.
     */
    public ModelContext getContext(String type) {
        return contexts.get(type);
    }

    /** The names of the registered types, sorted. */
    public String[] getModelTypes() {
        // Copies the keys and sorts them in String natural order, which puts upper case before
        // lower case: "Zeta" comes before "alpha".
        String[] types = contexts.keySet().toArray(new String[0]);
        java.util.Arrays.sort(types);
        return types;
    }

    /** A new diagram of the diagram type, in no project yet: of its own diagram class where it has one, else a plain diagram. */
    public app.diagram.Diagram createDiagram(String diagramType) {
        // The diagram type is turned into a model type by DiagramElement.modelTypeOf, and that
        // type is created; an unregistered type makes createElement return null, which is passed
        // on. The cast expects the registered class to be an app.diagram.DiagramElement.
        app.diagram.DiagramElement diagram = (app.diagram.DiagramElement) createElement(app.diagram.DiagramElement.modelTypeOf(diagramType));
        // Only a diagram that was made is given the diagram type it was asked for.
        if (diagram != null) {
            diagram.setDiagramType(diagramType);
        }
        return diagram;
    }

    /** A new element of the type, not yet in any repository. */
    public ModelElement2 createElement(String type) {
        // Null when the type was never registered; otherwise whatever the context's newInstance
        // makes, which the caller then places where it needs it.
        ModelContext context = getContext(type);
        return context == null ? null : context.newInstance();
    }

    /**
     * Tells whether load has run; it does not run it.
     */
    public synchronized boolean isLoaded() {
        return loaded;
    }

    /** Makes the settings new models start from, and the profile model the stereotypes are kept in. */
    public synchronized void load() {
        // Does its work once: the flag is read and set under the same lock, so concurrent first
        // callers cannot make two settings objects or two profile repositories.
        if (!loaded) {
            templateSettings = new ModelSettings();
            profileModel = new ModelRepository();
            loaded = true;
        }
    }

    /**
     * Calls load so the settings exist; every caller gets the same ModelSettings object.
     */
    public synchronized ModelSettings getTemplateSettings() {
        load();
        return templateSettings;
    }

    /**
     * Calls load so the repository exists; every caller shares the same profile repository.
     */
    public synchronized ModelRepository getProfileModel() {
        load();
        return profileModel;
    }

    /** The model the user works in now; null until a project's editor makes its model active. */
    public synchronized ModelRepository getActiveRepository() {
        return activeRepository;
    }

    /**
     * Replaces the active repository; after a null is passed, getActiveRepository returns null
     * again.
     */
    public synchronized void setActiveRepository(ModelRepository repository) {
        this.activeRepository = repository;
    }

    /** The registry as the factory of new elements (an element factory of its own kinds). */
    public ModelRegistry getElementFactory() {
        // Returns the registry itself, so callers using it as a factory work on the same table as
        // everyone else.
        return this;
    }
}
