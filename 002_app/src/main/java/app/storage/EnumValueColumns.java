package app.storage;

/** Cached column indices of a enum value table. */
class EnumValueColumns
extends RowColumns {
	/** Column EnumTypeVpId */
	public int enumTypeVpIdColumn;
	/** Column VpId */
	public int vpIdColumn;
	/** Column Value */
	public int valueColumn;
	/** Column EnumTypeListIndex */
	public int enumTypeListIndexColumn;

	final TaggedValueEnumValueDao dao;

	/**
	 * Keeps the owning DAO with its concrete type, alongside the reference handed to RowColumns.
	 */
	EnumValueColumns(TaggedValueEnumValueDao dao) {
		super(dao);
		this.dao = dao;
	}
}
