/*
 * Holds one UxUserStory row as ChildListDao reads and writes it. Each column has a boxed field
 * that stays null for a SQL null. The four list-index columns record the story's place in four
 * orderings at once. The listIndex field is no column: ChildListDao's finders copy into it
 * whichever index their query ordered by, or the sprint member's index from the join, after the
 * row is loaded.
 */
package app.storage;

/**
 * A user story (a row of UxUserStory): it stands in several lists at once, those of its sprint, its
 * use case, its use-case statement and its state on the board, each with its own list index; the
 * list it was loaded for gives {@link #getListIndex()}.
 */
public class ChildItem extends Entity2 implements Listed {
    /**
     * The team server's id, the row's Id column; it differs from the inherited VpId, which the
     * update statement matches rows on.
     */
    private Integer id;
    private Integer branchVpId;
    private Integer sprintVpId;
    private Integer useCaseVpId;
    private Integer useCaseStatementVpId;
    private String modelId;
    private String name;
    private String description;
    private String userId;
    private Integer taskPoolId;
    private String taskPoolName;
    private Short status;
    private Long completedAt;
    /**
     * Place in the sprint's list, the SprintListIndex column; findChildren orders by it and copies
     * it into listIndex.
     */
    private Integer sprintListIndex;
    /**
     * Place in the use case's list; assignUseCaseListIndices reads it to place new stories above a
     * given one.
     */
    private Integer useCaseListIndex;
    private Integer useCaseStatementListIndex;
    /**
     * Place in the board column of the story's state; findChildrenByKind orders by it.
     */
    private Integer kanbanStatusListIndex;
    /**
     * The state the story is in; findChildrenByKind selects on it, and a null value selects
     * stories with no state.
     */
    private Integer userStoryStatusVpId;
    /**
     * A primitive, so it reads 0 until a finder sets it; no insert or update statement writes it.
     */
    private int listIndex;
    /** Its index in the list of a sprint member, when it was loaded for one. */
    Integer memberListIndex;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getBranchVpId() {
        return branchVpId;
    }

    public void setBranchVpId(Integer branchVpId) {
        this.branchVpId = branchVpId;
    }

    public Integer getSprintVpId() {
        return sprintVpId;
    }

    public void setSprintVpId(Integer sprintVpId) {
        this.sprintVpId = sprintVpId;
    }

    public Integer getUseCaseVpId() {
        return useCaseVpId;
    }

    public void setUseCaseVpId(Integer useCaseVpId) {
        this.useCaseVpId = useCaseVpId;
    }

    public Integer getUseCaseStatementVpId() {
        return useCaseStatementVpId;
    }

    public void setUseCaseStatementVpId(Integer useCaseStatementVpId) {
        this.useCaseStatementVpId = useCaseStatementVpId;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getTaskPoolId() {
        return taskPoolId;
    }

    public void setTaskPoolId(Integer taskPoolId) {
        this.taskPoolId = taskPoolId;
    }

    public String getTaskPoolName() {
        return taskPoolName;
    }

    public void setTaskPoolName(String taskPoolName) {
        this.taskPoolName = taskPoolName;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Long getCompletedAt() {
        return completedAt;
    }

    public void setCompletedAt(Long completedAt) {
        this.completedAt = completedAt;
    }

    public Integer getSprintListIndex() {
        return sprintListIndex;
    }

    public void setSprintListIndex(Integer sprintListIndex) {
        this.sprintListIndex = sprintListIndex;
    }

    public Integer getUseCaseListIndex() {
        return useCaseListIndex;
    }

    public void setUseCaseListIndex(Integer useCaseListIndex) {
        this.useCaseListIndex = useCaseListIndex;
    }

    public Integer getUseCaseStatementListIndex() {
        return useCaseStatementListIndex;
    }

    public void setUseCaseStatementListIndex(Integer useCaseStatementListIndex) {
        this.useCaseStatementListIndex = useCaseStatementListIndex;
    }

    public Integer getKanbanStatusListIndex() {
        return kanbanStatusListIndex;
    }

    public void setKanbanStatusListIndex(Integer kanbanStatusListIndex) {
        this.kanbanStatusListIndex = kanbanStatusListIndex;
    }

    public Integer getUserStoryStatusVpId() {
        return userStoryStatusVpId;
    }

    public void setUserStoryStatusVpId(Integer userStoryStatusVpId) {
        this.userStoryStatusVpId = userStoryStatusVpId;
    }

    /** The index in the list it was loaded for. */
    public int getListIndex() {
        return listIndex;
    }

    /**
     * Package-private so only the loading code sets it. A null index becomes 0, so a story with no
     * index in the queried list looks the same as one stored at index 0.
     */
    void setListIndex(Integer listIndex) {
        this.listIndex = listIndex == null ? 0 : listIndex;
    }
}
