/*
 * Holds column indexes for reading state rows. Each stays 0 until UserStoryStatusTable sets it,
 * and vpIdColumn serves the VpId that UserStoryStatus inherits from Entity2.
 */
package app.storage;

/** Holds result-set column indexes filled by UserStoryStatusTable. */
class UserStoryStatusColumns extends RowColumns {
    final UserStoryStatusTable owner;

    public int idColumn;
    public int vpIdColumn;
    public int nameColumn;
    public int descriptionColumn;
    public int bgColorColumn;
    public int fgColorColumn;
    public int allConfirmationsCompletedColumn;
    public int readOnlyExceptConfirmationsColumn;
    public int readOnlyColumn;
    public int listIndexColumn;

    UserStoryStatusColumns(UserStoryStatusTable owner) {
        super(owner);
        this.owner = owner;
    }
}
