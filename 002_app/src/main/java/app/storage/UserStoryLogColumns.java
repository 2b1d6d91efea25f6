/*
 * Holds column indexes for reading log rows, one int per column. Each is 0 until UserStoryLogTable
 * sets it, and since JDBC numbers columns from 1, an index left at 0 names no column.
 */
package app.storage;

/** Holds result-set column indexes filled by UserStoryLogTable. */
class UserStoryLogColumns extends RowColumns {
    final UserStoryLogTable owner;

    public int idColumn;
    public int userStoryVpIdColumn;
    /**
     * Index of the VpId column; its value goes to the VpId inherited from Entity2, not to a field
     * of UserStoryLog.
     */
    public int vpIdColumn;
    public int logByColumn;
    public int logByNameColumn;
    public int logAtColumn;
    public int fromContentColumn;
    public int contentColumn;
    public int typeColumn;
    public int useCaseStatementIdColumn;
    public int fromUseCaseIdColumn;
    public int useCaseIdColumn;
    public int sprintIdColumn;
    public int referenceIdColumn;
    public int refTypeColumn;
    public int estimationMemberIdColumn;
    public int estimationMemberNameColumn;
    public int estimationFromMemberIdColumn;
    public int estimationFromMemberNameColumn;
    public int estimationDaysColumn;
    public int estimationOriginalDaysColumn;
    public int refContentColumn;
    public int taggedValueTypeColumn;
    public int fromContentIdColumn;
    public int contentIdColumn;
    public int refContentIdColumn;

    UserStoryLogColumns(UserStoryLogTable owner) {
        super(owner);
        this.owner = owner;
    }
}
