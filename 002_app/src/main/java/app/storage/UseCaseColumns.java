package app.storage;

/** Cached column indices of a UseCase table. */
class UseCaseColumns
extends RowColumns {
// Data columns
	/** Column Id */
	public int idColumn;
	/** Column BranchVpId */
	public int branchVpIdColumn;
	/** Column VpId */
	public int vpIdColumn;

	/** Column ModelId */
	public int modelIdColumn;
	/** Column Name */
	public int nameColumn;
	/** Column Description */
	public int descriptionColumn;

	final UseCaseDao dao;

	/**
	 * Keeps the owning UseCaseDao with its concrete type, alongside the reference handed to
	 * RowColumns.
	 */
	UseCaseColumns(UseCaseDao dao) {
		super(dao);
		this.dao = dao;
	}
}
