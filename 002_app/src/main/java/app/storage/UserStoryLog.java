/*
 * Holds one log row, with a field and an accessor pair for each column. Several changes are kept
 * as a before value prefixed "from" and an after value: content, content id, use case and
 * estimation member. Only logAt and type are primitives, so they read 0 when unset; every other
 * field reads null.
 */
package app.storage;

/** An entry of a user story's log: who changed what when, from which content to which (a row of UxUserStoryLog). */
public class UserStoryLog extends Entity2 {
    private Integer id;
    /**
     * The story is referenced by its VpId; the entry's own VpId comes from Entity2, and its Id is
     * kept in id.
     */
    private Integer userStoryVpId;
    /**
     * Who made the change is kept twice, as an id here and as a name in logByName; nothing in this
     * class keeps the two in step.
     */
    private Integer logBy;
    private String logByName;
    /**
     * A primitive long, unlike the Integer fields, so an entry never filled from a row reports 0
     * here.
     */
    private long logAt;
    /**
     * Before value of a pair: fromContent holds the text before the change and content the text
     * after it.
     */
    private String fromContent;
    private String content;
    /**
     * The kind of change as a primitive short, so getType never returns null and an unset entry
     * reads 0.
     */
    private short type;
    private Integer useCaseStatementId;
    /**
     * fromUseCaseId and useCaseId form a before and after pair, like the content fields.
     */
    private Integer fromUseCaseId;
    private Integer useCaseId;
    private Integer sprintId;
    private Integer referenceId;
    /**
     * A boxed Short, so it can be null where no reference type is kept, unlike the primitive type.
     */
    private Short refType;
    /**
     * The estimation member is kept as an id and a name for the after value, with an
     * estimationFrom id and name for the before value.
     */
    private Integer estimationMemberId;
    private String estimationMemberName;
    private Integer estimationFromMemberId;
    private String estimationFromMemberName;
    /**
     * Float rather than float, so an entry without an estimation keeps null instead of 0.0; the
     * same holds for estimationOriginalDays.
     */
    private Float estimationDays;
    private Float estimationOriginalDays;
    private String refContent;
    /**
     * A nullable Short, like refType and unlike the primitive type.
     */
    private Short taggedValueType;
    /**
     * Id counterparts of fromContent, content and refContent, in the same order: fromContentId,
     * contentId and refContentId.
     */
    private Integer fromContentId;
    private Integer contentId;
    private Integer refContentId;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserStoryVpId() {
        return userStoryVpId;
    }

    public void setUserStoryVpId(Integer userStoryVpId) {
        this.userStoryVpId = userStoryVpId;
    }

    public Integer getLogBy() {
        return logBy;
    }

    public void setLogBy(Integer logBy) {
        this.logBy = logBy;
    }

    public String getLogByName() {
        return logByName;
    }

    public void setLogByName(String logByName) {
        this.logByName = logByName;
    }

    public long getLogAt() {
        return logAt;
    }

    public void setLogAt(long logAt) {
        this.logAt = logAt;
    }

    public String getFromContent() {
        return fromContent;
    }

    public void setFromContent(String fromContent) {
        this.fromContent = fromContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public short getType() {
        return type;
    }

    public void setType(short type) {
        this.type = type;
    }

    public Integer getUseCaseStatementId() {
        return useCaseStatementId;
    }

    public void setUseCaseStatementId(Integer useCaseStatementId) {
        this.useCaseStatementId = useCaseStatementId;
    }

    public Integer getFromUseCaseId() {
        return fromUseCaseId;
    }

    public void setFromUseCaseId(Integer fromUseCaseId) {
        this.fromUseCaseId = fromUseCaseId;
    }

    public Integer getUseCaseId() {
        return useCaseId;
    }

    public void setUseCaseId(Integer useCaseId) {
        this.useCaseId = useCaseId;
    }

    public Integer getSprintId() {
        return sprintId;
    }

    public void setSprintId(Integer sprintId) {
        this.sprintId = sprintId;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public Short getRefType() {
        return refType;
    }

    public void setRefType(Short refType) {
        this.refType = refType;
    }

    public Integer getEstimationMemberId() {
        return estimationMemberId;
    }

    public void setEstimationMemberId(Integer estimationMemberId) {
        this.estimationMemberId = estimationMemberId;
    }

    public String getEstimationMemberName() {
        return estimationMemberName;
    }

    public void setEstimationMemberName(String estimationMemberName) {
        this.estimationMemberName = estimationMemberName;
    }

    public Integer getEstimationFromMemberId() {
        return estimationFromMemberId;
    }

    public void setEstimationFromMemberId(Integer estimationFromMemberId) {
        this.estimationFromMemberId = estimationFromMemberId;
    }

    public String getEstimationFromMemberName() {
        return estimationFromMemberName;
    }

    public void setEstimationFromMemberName(String estimationFromMemberName) {
        this.estimationFromMemberName = estimationFromMemberName;
    }

    public Float getEstimationDays() {
        return estimationDays;
    }

    public void setEstimationDays(Float estimationDays) {
        this.estimationDays = estimationDays;
    }

    public Float getEstimationOriginalDays() {
        return estimationOriginalDays;
    }

    public void setEstimationOriginalDays(Float estimationOriginalDays) {
        this.estimationOriginalDays = estimationOriginalDays;
    }

    public String getRefContent() {
        return refContent;
    }

    public void setRefContent(String refContent) {
        this.refContent = refContent;
    }

    public Short getTaggedValueType() {
        return taggedValueType;
    }

    public void setTaggedValueType(Short taggedValueType) {
        this.taggedValueType = taggedValueType;
    }

    public Integer getFromContentId() {
        return fromContentId;
    }

    public void setFromContentId(Integer fromContentId) {
        this.fromContentId = fromContentId;
    }

    public Integer getContentId() {
        return contentId;
    }

    public void setContentId(Integer contentId) {
        this.contentId = contentId;
    }

    public Integer getRefContentId() {
        return refContentId;
    }

    public void setRefContentId(Integer refContentId) {
        this.refContentId = refContentId;
    }
}
