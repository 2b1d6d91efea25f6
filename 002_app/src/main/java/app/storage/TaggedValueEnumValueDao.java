package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import app.util.ColumnWriter;
import app.util.Logger2;

/**
 * Table UxTaggedValueEnumValue Data Access Object.
 */
final public class TaggedValueEnumValueDao
extends AbstractTable {
	/** Creates a UxTaggedValueEnumValue Dao object for an open database. */
	public TaggedValueEnumValueDao(Database _db) {
		super(_db);
	}
	/** Retrieves the UxTaggedValueEnumValue records of an enum type, ordered by list index. */
	public TaggedValueEnumValue[] findByEnumType(Integer enumTypeVpId) {
		// SQL "= null" matches no row, so a null enum type id needs "is null"; it selects the
		// values not attached to any enum type.
		String whereCond = enumTypeVpId != null ? "EnumTypeVpId = " + enumTypeVpId : "EnumTypeVpId is null";
		// Rows come back in list index order, which is what the index handling in
		// assignListIndices and removeEnumValues loads through its context.
		return (TaggedValueEnumValue[]) this.findRows(whereCond, "EnumTypeListIndex", false);
	}
	/** Retrieves the maximum EnumTypeListIndex, or -1 on a database error. */
	public int getMaxListIndex(Integer enumTypeVpId) {
		DatabaseGuard.check(this.db);
		// Begin, query and commit run under the database monitor, so they cannot interleave with
		// other callers that synchronize on the same database object.
		synchronized (this.db) {
			try {
				this.db.beginTransaction();
				// The query runs inside this method's transaction; moveToEnumType reuses it inside
				// its own transaction instead of calling getMaxListIndex.
				int maxListIndex = this.queryMaxListIndex(enumTypeVpId);
				this.db.commit();
				return maxListIndex;
			} catch (SQLException sqle) {
				try {
					this.db.rollback();
				} catch (SQLException rbe) { Logger2.logError(rbe); }
				Logger2.logError(sqle);
				// -1 tells a database error apart from an empty list, which reports 0.
				return -1;
			}
		}
	}
	/** Retrieves the maximum EnumTypeListIndex. */
	private int queryMaxListIndex(Integer enumTypeVpId) throws SQLException {
		StringBuffer sql = new StringBuffer();
		sql.append("select max(EnumTypeListIndex) from UxTaggedValueEnumValue");
		if (enumTypeVpId != null) {
			sql.append(" where EnumTypeVpId = " + enumTypeVpId);
		} else {
			sql.append(" where EnumTypeVpId is null");
		}
		Statement s = this.db.getConnection().createStatement();
		try {
			ResultSet rs = s.executeQuery(sql.toString());
			// Stays 0 when there is no row. max() over no matching rows yields SQL NULL, which getInt
			// also turns into 0, so an empty list reports 0.
			int maxListIndex = 0;
			if (rs.next()) {
				maxListIndex = rs.getInt(1);
			}
			rs.close();
			return maxListIndex;
		} finally {
			s.close();
		}
	}
	/** Assigns list indices to the given enum values within the list of an enum type. */
	public HashMap<TaggedValueEnumValue, Integer> assignListIndices(TaggedValueEnumValue[] values, EnumType enumType, TaggedValueEnumValue belowValue) {
		// The context limits index handling to one enum type's list. A null enum type passes a
		// null parameter, so the values without a type form their own list.
		BuildContext indexCache = new EnumValueIndexQuery(this);
		indexCache.columnNames = new String[] { "EnumTypeVpId" };
		if (enumType != null) {
			indexCache.paramValues = new Integer[] { enumType.getVpId() };
		} else {
			indexCache.paramValues = new Integer[] { null };
		}
		JunctionNode belowNode = null;
		if (belowValue != null) {
			// The reference node carries the VpId and current list index of belowValue; without
			// belowValue no node is passed.
			belowNode = new JunctionNode(this);
			belowNode.keys = new Integer[] { belowValue.getVpId() };
			belowNode.listIndex = belowValue.getListIndex();
		}
		return this.assignIndices(values, "EnumTypeListIndex", indexCache, belowNode);
	}
	/** Handles the given enum values in the list of an enum type, relative to the value below. */
	public boolean removeEnumValues(TaggedValueEnumValue[] values, EnumType enumType, TaggedValueEnumValue belowValue) {
		// This uses the same per-enum-type scoping as assignListIndices, but with the delete
		// context.
		BuildContext enumCache = new EnumValueDeleteQuery(this);
		enumCache.columnNames = new String[] { "EnumTypeVpId" };
		if (enumType != null) {
			enumCache.paramValues = new Integer[] { enumType.getVpId() };
		} else {
			enumCache.paramValues = new Integer[] { null };
		}
		JunctionNode belowNode = null;
		if (belowValue != null) {
			belowNode = new JunctionNode(this);
			belowNode.keys = new Integer[] { belowValue.getVpId() };
			belowNode.listIndex = belowValue.getListIndex();
		}
		return this.deleteWhere(values, "EnumTypeListIndex", enumCache, belowNode);
	}
	/** Moves an enum value to the end of another enum type's list. */
	public boolean moveToEnumType(EnumType newEnumType, TaggedValueEnumValue enumValue) {
		DatabaseGuard.check(this.db);
		synchronized (this.db) {
			try {
				this.db.beginTransaction();
				// The moved value goes one step past the target list's current maximum. For
				// example, a maximum of 30 with an indexStep of 10 gives 40, and an empty list
				// gives indexStep. newEnumType must not be null.
				int newListIndex = this.queryMaxListIndex(newEnumType.getVpId()) + AbstractTable.indexStep;
				PreparedStatement updateEnumType = this.db.getConnection().prepareStatement(
					"update UxTaggedValueEnumValue set EnumTypeVpId = ?, EnumTypeListIndex = ? where VpId = ?");
				int rowCount;
				try {
					this.bindValue(updateEnumType, 1, newEnumType.getVpId());
					this.bindValue(updateEnumType, 2, newListIndex);
					this.bindValue(updateEnumType, 3, enumValue.getVpId());
					// A row count of 0 means no row has this VpId; the method then returns false, but
					// the commit still runs.
					rowCount = updateEnumType.executeUpdate();
				} finally {
					updateEnumType.close();
				}
				this.db.commit();
				// The in-memory record changes only after a successful commit, so a failed update
				// leaves it matching the database.
				enumValue.setEnumTypeVpId(newEnumType.getVpId());
				enumValue.setListIndex(newListIndex);
				return rowCount > 0;
			} catch (SQLException sqle) {
				try {
					this.db.rollback();
				} catch (SQLException rbe) { Logger2.logError(rbe); }
				Logger2.logError(sqle);
				return false;
			}
		}
	}
	/** Detaches an enum value from an enum type. */
	public boolean detachEnumValue(EnumType enumType, TaggedValueEnumValue enumValue) {
		DatabaseGuard.check(this.db);
		synchronized (this.db) {
			try {
				this.db.beginTransaction();
				// -1 marks a value that belongs to no list; the same values are mirrored into the
				// record after commit.
				String sql = "update UxTaggedValueEnumValue set EnumTypeVpId = null, EnumTypeListIndex = -1 where VpId = ?";
				PreparedStatement updateEnumValue = this.db.getConnection().prepareStatement(sql);
				int rowCount;
				try {
					// setInt unboxes the VpId, so the enum value must already have one.
					updateEnumValue.setInt(1, enumValue.getVpId());
					rowCount = updateEnumValue.executeUpdate();
				} finally {
					updateEnumValue.close();
				}
				this.db.commit();
				enumValue.setEnumTypeVpId((Integer) null);
				enumValue.setListIndex(-1);
				return rowCount > 0;
			} catch (SQLException sqle) {
				try {
					this.db.rollback();
				} catch (SQLException rbe) { Logger2.logError(rbe); }
				Logger2.logError(sqle);
				return false;
			}
		}
	}
// Table meta data
	/** Returns the table name. */
	@Override
	protected String getTableName() {
		return "UxTaggedValueEnumValue";
	}
	/** Creates an (empty) array of records (abstract method). */
	@Override
	protected Record[] createEntityArray(int size) {
		return this.createEnumValueArray(size);
	}
	/** Creates an (empty) array of enum value records. */
	protected TaggedValueEnumValue[] createEnumValueArray(int size) {
		return new TaggedValueEnumValue[size];
	}
	/** Obtains column indices from the result set. */
	@Override
	protected RowColumns buildColumnIndexes(ResultSet rs) throws SQLException {
		// Columns are looked up by name once per result set, so readRow does not depend on the
		// select column order.
		EnumValueColumns ci = new EnumValueColumns(this);
		ci.enumTypeVpIdColumn = rs.findColumn("EnumTypeVpId");
		ci.vpIdColumn = rs.findColumn("VpId");
		ci.valueColumn = rs.findColumn("Value");
		ci.enumTypeListIndexColumn = rs.findColumn("EnumTypeListIndex");
	
		return ci;
	}
	/** Builds a TaggedValueEnumValue record from the result set. */
	@Override
	protected Entity2 readEntity(RowColumns ci, ResultSet rs) throws SQLException {
		return this.readRow(ci, rs);
	}
	/** Builds a TaggedValueEnumValue record from the result set. */
	protected TaggedValueEnumValue readRow(RowColumns ci_, ResultSet rs) throws SQLException {
		EnumValueColumns ci = (EnumValueColumns) ci_;
		TaggedValueEnumValue enumValue = new TaggedValueEnumValue();
		enumValue.setEnumTypeVpId(this.readInteger(rs, ci.enumTypeVpIdColumn));
		enumValue.setVpId(this.readInteger(rs, ci.vpIdColumn));
		enumValue.setValue(this.readString(rs, ci.valueColumn));
		enumValue.setListIndex(this.readInteger(rs, ci.enumTypeListIndexColumn).intValue());
	
		return enumValue;
	}
// In-data modification
	/** Returns the Sql statement to INSERT a row. */
	@Override
	protected String getInsertSql() {
		return "insert into UxTaggedValueEnumValue (EnumTypeVpId, VpId, Value, EnumTypeListIndex) values (?, ?, ?, ?)";
	}
	/** Binds the parameters to insert a TaggedValueEnumValue record. */
	@Override
	protected void bindInsert(Entity2 entity, PreparedStatement ps) throws SQLException {
		// The entity must be a TaggedValueEnumValue, or the cast throws ClassCastException.
		this.bindInsert((TaggedValueEnumValue) entity, ps);
	}
	/** Binds the parameters to insert a TaggedValueEnumValue record. */
	protected void bindInsert(TaggedValueEnumValue enumValue, PreparedStatement ps) throws SQLException {
		this.bindValue(ps, 1, enumValue.getEnumTypeVpId());
		this.bindValue(ps, 2, enumValue.getVpId());
		this.bindValue(ps, 3, enumValue.getValue());
		this.bindValue(ps, 4, enumValue.getListIndex());
	}
	/** Returns the Sql statement to UPDATE a row. */
	@Override
	protected String getUpdateSql() {
		return "update UxTaggedValueEnumValue set EnumTypeVpId = ?, Value = ?, EnumTypeListIndex = ? where VpId = ?";
	}
	/** Binds the parameters to update a TaggedValueEnumValue record. */
	@Override
	protected void bindUpdate(Entity2 entity, PreparedStatement ps) throws SQLException {
		// The entity must be a TaggedValueEnumValue, or the cast throws ClassCastException.
		this.bindUpdate((TaggedValueEnumValue) entity, ps);
	}
	/** Binds the parameters to update a TaggedValueEnumValue record. */
	protected void bindUpdate(TaggedValueEnumValue enumValue, PreparedStatement ps) throws SQLException {
		// Bind order follows the placeholders. VpId is the where key, so it is bound last and is
		// never changed by an update.
		this.bindValue(ps, 1, enumValue.getEnumTypeVpId());
		this.bindTextValue(ps, 2, enumValue.getValue());
		this.bindValue(ps, 3, enumValue.getListIndex());
		this.bindValue(ps, 4, enumValue.getVpId());
	}
// In-data querying
	/** Retrieves a list of field values into the column writer. */
	@Override
	protected void writeColumns(RowColumns ci_, ResultSet rs, ColumnWriter cols, boolean writeRights) throws SQLException {
		EnumValueColumns ci = (EnumValueColumns) ci_;
		// With writeRights four columns are written, including both key columns; without it only
		// Value and the list index are written.
		if (writeRights) {
			cols.add(this.readKeyValue(rs, ci.enumTypeVpIdColumn));
			cols.add(this.readKeyValue(rs, ci.vpIdColumn));
		}
		cols.add(this.readString(rs, ci.valueColumn));
		cols.add(this.readIntValue(rs, ci.enumTypeListIndexColumn));
	}
	/** Returns the ordered list of search columns. */
	@Override
	protected String[] getSearchColumns() {
		// Search looks at Value only.
		return new String[] { "Value" };
	}
}
