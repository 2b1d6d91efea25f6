/*
 * Holds column indexes for reading statement rows. Each field is 0 until the owner sets it, and
 * vpIdColumn serves the VpId that UseCaseStatement inherits from Entity2.
 */
package app.storage;

/** Holds result-set column indexes filled by UseCaseStatementDao. */
class UseCaseStatementColumns extends RowColumns {
    final UseCaseStatementDao owner;

    public int idColumn;
    public int vpIdColumn;
    public int modelIdColumn;
    public int actorColumn;
    public int functionColumn;
    public int businessValueColumn;
    public int useCaseVpIdColumn;
    public int listIndexColumn;

    UseCaseStatementColumns(UseCaseStatementDao owner) {
        super(owner);
        this.owner = owner;
    }
}
