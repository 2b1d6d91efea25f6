package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import app.util.ColumnWriter;

/**
 * Table UxUseCase Data Access Object.
 */
final public class UseCaseDao
extends AbstractTable {
	/** Creates a UxUseCase Dao object for an open database. */
	public UseCaseDao(Database _db) {
		super(_db);
	}
	/** Retrieves all UxUseCase records. */
	public UseCase[] findAll() {
		// All use cases are returned, ordered by Name.
		return (UseCase[]) this.findRows(null, "Name", true);
	}
	/**
	 * Searches for a UxUseCase by an id/vpId reference.
	 * @return The UxUseCase, or <code>null</code> if not found.
	 */
	public UseCase findByReference(UseCaseReference reference) {
		// A null reference, or one whose id and vpId both fail to resolve, yields null.
		UseCase useCase = null;
		if (reference != null) {
			Integer id = reference.getId();
			// Id is tried first. VpId is consulted only when id is null or the id lookup found
			// nothing.
			if (id != null) {
				useCase = (UseCase) this.findById(id);
			}
			if (useCase == null) {
				Integer vpId = reference.getVpId();
				if (vpId != null) {
					useCase = (UseCase) this.findByVpId(vpId);
				}
			}
		}
		return useCase;
	}
	/** Retrieves all referenced UxUseCase records. */
	public UseCase[] findByReferences(UseCaseReference[] useCaseRefs) {
		// Unresolved or null references are skipped, so the result may be shorter than the input
		// and positions need not line up. A null array gives an empty result.
		ArrayList<UseCase> useCases = new ArrayList<UseCase>();
		if (useCaseRefs != null) {
			for (UseCaseReference useCaseRef: useCaseRefs) {
				UseCase useCase = this.findByReference(useCaseRef);
				if (useCase != null) {
					useCases.add(useCase);
				}
			}
		}
		return useCases.toArray(new UseCase[useCases.size()]);
	}
	/** Searches for UxUseCase records by name. */
	public UseCase[] findByName(String name) {
		// This is an exact match on the escaped name; several rows may share a name, hence an
		// array.
		return (UseCase[]) this.findRowsWhere("Name = '" + Database.escape(name) + "'");
	}
// Table meta data
	/** Returns the table name. */
	@Override
	protected String getTableName() {
		return "UxUseCase";
	}
	/** Creates an (empty) array of records (abstract method). */
	@Override
	protected Record[] createEntityArray(int size) {
		return this.createUseCaseArray(size);
	}
	/** Creates an (empty) array of use case records. */
	protected UseCase[] createUseCaseArray(int size) {
		return new UseCase[size];
	}
	/** Obtains column indices from the result set. */
	@Override
	protected RowColumns buildColumnIndexes(ResultSet rs) throws SQLException {
		// Columns are looked up by name once per result set, so readRow does not depend on select
		// order.
		UseCaseColumns ci = new UseCaseColumns(this);
		ci.idColumn = rs.findColumn("Id");
		ci.branchVpIdColumn = rs.findColumn("BranchVpId");
		ci.vpIdColumn = rs.findColumn("VpId");
		ci.modelIdColumn = rs.findColumn("ModelId");
		ci.nameColumn = rs.findColumn("Name");
		ci.descriptionColumn = rs.findColumn("Description");
	
		return ci;
	}
	/** Builds a UseCase from the result set. */
	@Override
	protected Entity2 readEntity(RowColumns ci, ResultSet rs) throws SQLException {
		return this.readRow(ci, rs);
	}
	/** Builds a UseCase from the result set. */
	protected UseCase readRow(RowColumns ci_, ResultSet rs) throws SQLException {
		UseCaseColumns ci = (UseCaseColumns) ci_;
		UseCase useCase = new UseCase();
		useCase.setId(this.readInteger(rs, ci.idColumn));
		useCase.setBranchVpId(this.readInteger(rs, ci.branchVpIdColumn));
		useCase.setVpId(this.readInteger(rs, ci.vpIdColumn));
		useCase.setModelId(this.readString(rs, ci.modelIdColumn));
		useCase.setName(this.readString(rs, ci.nameColumn));
		useCase.setDescription(this.readString(rs, ci.descriptionColumn));
	
		return useCase;
	}
// In-data modification
	/** Returns the Sql statement to INSERT a row. */
	@Override
	protected String getInsertSql() {
		return "insert into UxUseCase (Id, BranchVpId, VpId, ModelId, Name, Description) values (?, ?, ?, ?, ?, ?)";
	}
	/** Binds the parameters to insert a UseCase record. */
	@Override
	protected void bindInsert(Entity2 entity, PreparedStatement ps) throws SQLException {
		// The entity must be a UseCase, or the cast throws ClassCastException.
		this.bindInsert((UseCase) entity, ps);
	}
	/** Binds the parameters to insert a UseCase record. */
	protected void bindInsert(UseCase useCase, PreparedStatement ps) throws SQLException {
		this.bindValue(ps, 1, useCase.getId());
		this.bindValue(ps, 2, useCase.getBranchVpId());
		this.bindValue(ps, 3, useCase.getVpId());
		// ModelId is the only column bound through bindNullableValue, so it is the one expected to
		// be absent.
		this.bindNullableValue(ps, 4, useCase.getModelId());
		this.bindValue(ps, 5, useCase.getName());
		this.bindTextValue(ps, 6, useCase.getDescription());
	}
	/** Returns the Sql statement to UPDATE a row. */
	@Override
	protected String getUpdateSql() {
		// VpId is the row key and cannot be changed by an update, while Id can.
		return "update UxUseCase set Id = ?, BranchVpId = ?, ModelId = ?, Name = ?, Description = ? where VpId = ?";
	}
	/** Binds the parameters to update a UseCase record. */
	@Override
	protected void bindUpdate(Entity2 entity, PreparedStatement ps) throws SQLException {
		// The entity must be a UseCase, or the cast throws ClassCastException.
		this.bindUpdate((UseCase) entity, ps);
	}
	/** Binds the parameters to update a UseCase record. */
	protected void bindUpdate(UseCase useCase, PreparedStatement ps) throws SQLException {
		// Bind order follows the placeholders, with the VpId key last.
		this.bindValue(ps, 1, useCase.getId());
		this.bindValue(ps, 2, useCase.getBranchVpId());
		this.bindNullableValue(ps, 3, useCase.getModelId());
		this.bindValue(ps, 4, useCase.getName());
		this.bindTextValue(ps, 5, useCase.getDescription());
		this.bindValue(ps, 6, useCase.getVpId());
	}
// In-data querying
	/** Retrieves a list of field values into the column writer. */
	@Override
	protected void writeColumns(RowColumns ci_, ResultSet rs, ColumnWriter cols, boolean writeRights) throws SQLException {
		UseCaseColumns ci = (UseCaseColumns) ci_;
		// Id is always written. Branch and VpId keys are added only with writeRights, giving six
		// columns instead of four.
		cols.add(this.readKeyValue(rs, ci.idColumn));
		if (writeRights) {
			cols.add(this.readKeyValue(rs, ci.branchVpIdColumn));
			cols.add(this.readKeyValue(rs, ci.vpIdColumn));
		}
		cols.add(this.readString(rs, ci.modelIdColumn));
		cols.add(this.readString(rs, ci.nameColumn));
		cols.add(this.readString(rs, ci.descriptionColumn));
	}
	/** Returns the ordered list of search columns. */
	@Override
	protected String[] getSearchColumns() {
		// Name and Description are searched, in this order.
		return new String[] { "Name", "Description" };
	}
}
