package app.workitem.transit;

import alvotor.metamodel.ModelContext;
import alvotor.metamodel.ReferenceDefinition;

/**
 * The data every element of the model carries beside its own: its plain and HTML description,
 * its project management fields (status, difficulty, priority, version, iteration, phase and
 * discipline, each an element of its PM type, and author, creation and last change as text), its
 * user ID (with the parent it is numbered under and the last number given), the backlog activity
 * it belongs to, the diagrams and model elements noted as referring to it, and its lists of
 * comments, voices, references and generic values. The properties are declared on its type's
 * context by {@link #addAttributes}.
 */
public abstract class PmElementData extends DescribedElement {

    public static final String[] PM_TYPES = {"PMStatus", "PMDifficulty", "PMPriority", "PMVersion", "PMIteration", "PMPhase", "PMDiscipline"};
    private static final String[] TEXTS = {"description", "htmlDescription", "pmAuthor", "pmCreateDateTime", "pmLastModified", "userID",
        "userIDParent", "referencedByDiagramIds", "referencedByModelAddresses"};
    private static final String[] LISTS = {"comments", "voices", "references", "genericValues"};
    private static final String[] LIST_TYPES = {"Comment", "Voice", "Reference", "GenericValue"};

    protected PmElementData(ModelContext context) {
        super(context);
    }

    /** Declares the properties of this data on the context of a type whose elements carry it. */
    public static ModelContext addAttributes(ModelContext context) {
        for (String name : TEXTS) {
            context.addAttribute(new alvotor.metamodel.AttributeDefinition(name, 14, name));
        }
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("userIDLastNumericValue", 5, "userIDLastNumericValue"));
        context.addAttribute(new alvotor.metamodel.AttributeDefinition("backlogActivityId", 5, "backlogActivityId"));
        for (String type : PM_TYPES) {
            context.addAttribute(new ReferenceDefinition(pmName(type), 9, type, new String[] {type}));
        }
        for (int i = 0; i < LISTS.length; i++) {
            context.addAttribute(new ReferenceDefinition(LISTS[i], 6, LISTS[i], new String[] {LIST_TYPES[i]}));
        }
        return context;
    }

    /** The property a PM type is kept under: "PMStatus" under "pmStatus". */
    private static String pmName(String type) {
        return "pm" + type.substring(2);
    }

    public String getDescription() { return getModelPropertyAsString("description"); }
    public void setDescription(String description) { setModelPropertyAsString("description", description); }
    public String getHTMLDescription() { return getModelPropertyAsString("htmlDescription"); }
    public void setHTMLDescription(String html) { setModelPropertyAsString("htmlDescription", html); }

    /** The HTML description; with convert, where there is none, the plain description as HTML. */
    public String getHTMLDescription(boolean convert) {
        String html = getHTMLDescription();
        return html == null && convert ? HtmlText.toHtml(getDescription()) : html;
    }

    public String getPmAuthor() { return getModelPropertyAsString("pmAuthor"); }
    public void setPmAuthor(String author) { setModelPropertyAsString("pmAuthor", author); }
    public String getPmCreateDateTime() { return getModelPropertyAsString("pmCreateDateTime"); }
    public void setPmCreateDateTime(String dateTime) { setModelPropertyAsString("pmCreateDateTime", dateTime); }
    public String getPmLastModified() { return getModelPropertyAsString("pmLastModified"); }
    public void setPmLastModified(String dateTime) { setModelPropertyAsString("pmLastModified", dateTime); }
    public String getUserID() { return getModelPropertyAsString("userID"); }
    public void setUserID(String userID) { setModelPropertyAsString("userID", userID); }
    public String getUserIDParent() { return getModelPropertyAsString("userIDParent"); }
    public void setUserIDParent(String parent) { setModelPropertyAsString("userIDParent", parent); }
    public int getUserIDLastNumericValue() { return getModelPropertyAsInt("userIDLastNumericValue"); }
    public void setUserIDLastNumericValue(int value) { setModelPropertyAsInt("userIDLastNumericValue", value); }
    public int getBacklogActivityId() { return getModelPropertyAsInt("backlogActivityId"); }
    public void setBacklogActivityId(int id) { setModelPropertyAsInt("backlogActivityId", id); }

    /** The ids of the diagrams noted as referring to the element; kept one a line. */
    public String[] getReferencedByDiagramIds() { return lines("referencedByDiagramIds"); }
    public void setReferencedByDiagramIds(String[] ids) { setLines("referencedByDiagramIds", ids); }
    public String[] getReferencedByModelAddresses() { return lines("referencedByModelAddresses"); }
    public void setReferencedByModelAddresses(String[] addresses) { setLines("referencedByModelAddresses", addresses); }

    private String[] lines(String name) {
        String value = getModelPropertyAsString(name);
        return value == null ? null : value.isEmpty() ? new String[0] : value.split("\n", -1);
    }

    private void setLines(String name, String[] values) {
        setModelPropertyAsString(name, values == null ? null : String.join("\n", values));
    }

    public PMStatus getPmStatus() { return (PMStatus) getModelPropertyAsMetaModelElement("pmStatus"); }
    public void setPmStatus(PMStatus value) { setModelPropertyAsMetaModelElement("pmStatus", value); }
    public PMDifficulty getPmDifficulty() { return (PMDifficulty) getModelPropertyAsMetaModelElement("pmDifficulty"); }
    public void setPmDifficulty(PMDifficulty value) { setModelPropertyAsMetaModelElement("pmDifficulty", value); }
    public PMPriority getPmPriority() { return (PMPriority) getModelPropertyAsMetaModelElement("pmPriority"); }
    public void setPmPriority(PMPriority value) { setModelPropertyAsMetaModelElement("pmPriority", value); }
    public PMVersion getPmVersion() { return (PMVersion) getModelPropertyAsMetaModelElement("pmVersion"); }
    public void setPmVersion(PMVersion value) { setModelPropertyAsMetaModelElement("pmVersion", value); }
    public PMIteration getPmIteration() { return (PMIteration) getModelPropertyAsMetaModelElement("pmIteration"); }
    public void setPmIteration(PMIteration value) { setModelPropertyAsMetaModelElement("pmIteration", value); }
    public PMPhase getPmPhase() { return (PMPhase) getModelPropertyAsMetaModelElement("pmPhase"); }
    public void setPmPhase(PMPhase value) { setModelPropertyAsMetaModelElement("pmPhase", value); }
    public PMDiscipline getPmDiscipline() { return (PMDiscipline) getModelPropertyAsMetaModelElement("pmDiscipline"); }
    public void setPmDiscipline(PMDiscipline value) { setModelPropertyAsMetaModelElement("pmDiscipline", value); }

    /** The comments; null when there are none and create is false. */
    public CommentList getCommentList(boolean create) {
        return (CommentList) getModelPropertyAsMetaModelElementCollection("comments", create);
    }

    public VoiceList getVoiceList(boolean create) {
        return (VoiceList) getModelPropertyAsMetaModelElementCollection("voices", create);
    }

    public ReferenceList getReferenceList(boolean create) {
        return (ReferenceList) getModelPropertyAsMetaModelElementCollection("references", create);
    }

    public GenericValueContainer getGenericValueContainer(boolean create) {
        return (GenericValueContainer) getModelPropertyAsMetaModelElementCollection("genericValues", create);
    }

    @Override
    protected ModelElementList2 r_typedList(String name, ModelElementList2 list) {
        switch (name) {
            case "comments": return new CommentList(list);
            case "voices": return new VoiceList(list);
            case "references": return new ReferenceList(list);
            case "genericValues": return new GenericValueContainer(list);
            default: return super.r_typedList(name, list);
        }
    }
}
