package app.workitem.transit;

import alvotor.metamodel.ModelContext;

/**
 * The generated base of a deliverable document ("EADeliverable"): its process, lane, data object,
 * file, label, sections and approval lane. Its properties are those its descriptor declares, kept
 * by DescribedElement.
 */
public abstract class ArtifactBase extends DescribedElement {

    public static final String OWNER = "owner";
    public static final String CONNECTOR = "connector";
    public static final String ACTIVITY = "activity";
    public static final String FILE_NAME = "fileName";
    public static final String LABEL = "label";
    public static final String MODULE = "module";
    public static final String SECTIONS = "sections";
    public static final String APPROVAL = "approval";
    public static final String REQUEST_APPROVAL_WHEN = "requestApprovalWhen";
    public static final String SATISFIED = "satisfied";
    public static final String READ_ONLY = "readOnly";

    protected ArtifactBase(ModelContext context) {
        super(context);
    }

    /** The process the deliverable belongs to. */
    public ArchitectureElement getOwner() {
        return (ArchitectureElement) getModelPropertyAsMetaModelElement(OWNER);
    }

    public void setOwner(ArchitectureElement owner) {
        setModelPropertyAsMetaModelElement(OWNER, owner);
    }

    public ArchitectureElement getArchitectureElement() {
        return getOwner();
    }

    public ArchitectureElement getDocumentArchitecture() {
        return getOwner();
    }

    /** The lane that produces the deliverable. */
    public ConnectorRef getConnectorRef() {
        return (ConnectorRef) getModelPropertyAsMetaModelElement(CONNECTOR);
    }

    public ConnectorRef getConnector() {
        return getConnectorRef();
    }

    public void setConnector(ConnectorRef connector) {
        setModelPropertyAsMetaModelElement(CONNECTOR, connector);
    }

    /** The data object of the process diagram that stands for the deliverable. */
    public ActivityElement getActivity() {
        return (ActivityElement) getModelPropertyAsMetaModelElement(ACTIVITY);
    }

    public void setActivity(ActivityElement activity) {
        setModelPropertyAsMetaModelElement(ACTIVITY, activity);
    }

    /** The data object a delete of the deliverable takes with it. */
    public ActivityElement getRequestElement() {
        return getActivity();
    }

    /** The path of the deliverable's file, relative to the folder its category keeps files in. */
    public String getFileName() {
        return getModelPropertyAsString(FILE_NAME);
    }

    public void setFile(String fileName) {
        setModelPropertyAsString(FILE_NAME, fileName);
    }

    /** The name shown for the deliverable, beside the generated name it is looked up by. */
    public String getLabel() {
        return getModelPropertyAsString(LABEL);
    }

    public void setLabel(String label) {
        setModelPropertyAsString(LABEL, label);
    }

    /** The cabinet drawer the deliverable is filed in. */
    public DiagramElement getDiagramElement() {
        return (DiagramElement) getModelPropertyAsMetaModelElement(MODULE);
    }

    /** Files the deliverable in the cabinet drawer. */
    public void setModule(DiagramElement module) {
        setModelPropertyAsMetaModelElement(MODULE, module);
    }

    /** The deliverable's sections; null when there are none and create is false. */
    public ClassifierList getSectionList(boolean create) {
        return (ClassifierList) getModelPropertyAsMetaModelElementCollection(SECTIONS, create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        return SECTIONS.equals(name) ? new ClassifierList(list) : super.r_typedList(name, list);
    }

    public ClassifierList getClassifierList(boolean create) {
        return getSectionList(create);
    }

    public ClassifierList getClassifiers(boolean create) {
        return getSectionList(create);
    }

    /** The lane whose approval state the deliverable's requests follow. */
    public ConnectorRef getApprovalRef() {
        return (ConnectorRef) getModelPropertyAsMetaModelElement(APPROVAL);
    }

    /** When the deliverable's approval is requested: the choice the approval menu offers. */
    public int getRequestApprovalWhen() {
        return getModelPropertyAsInt(REQUEST_APPROVAL_WHEN);
    }

    public void setRequestApprovalWhen(int when) {
        setModelPropertyAsInt(REQUEST_APPROVAL_WHEN, when);
    }

    /** Whether the deliverable has been met as a whole. */
    public boolean isSatisfied() {
        return getModelPropertyAsBoolean(SATISFIED);
    }

    /** Omits the deliverable (met as a whole) or re-opens it. */
    public void setSatisfied(boolean satisfied) {
        setModelPropertyAsBoolean(SATISFIED, satisfied);
    }

    /** Whether the deliverable is kept from changes by the process runs. */
    public boolean isReadOnly() {
        return getModelPropertyAsBoolean(READ_ONLY);
    }

    /** The element a delete names the deliverable by: its data object when it has one. */
    public TicketedElement getTicketedElement() {
        return getActivity();
    }
}
