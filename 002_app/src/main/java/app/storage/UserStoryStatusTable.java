/*
 * Maps rows of UxUserStoryStatus to UserStoryStatus objects; each row is a named status with
 * colors, three boolean flags and a ListIndex position. Every finder orders by ListIndex:
 * findFirst takes the lowest, findAllOrdered lists all, and the flag finders filter by any chosen
 * subset of the flags joined by and or or. getMaxListIndex reads the largest ListIndex inside its
 * own locked transaction. Updates find a row by VpId and rewrite the other nine columns.
 */
package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import app.util.ColumnWriter;
import app.util.Logger2;

public final class UserStoryStatusTable extends AbstractTable<UserStoryStatus> {
	public UserStoryStatusTable(Database database) {
		super(database);
	}

	@Override
	protected UserStoryStatus readRow(RowColumns rc, ResultSet resultSet) throws SQLException {
		UserStoryStatusColumns c = (UserStoryStatusColumns) rc;
		UserStoryStatus entity = new UserStoryStatus();
		entity.setId(readInteger(resultSet, c.idColumn));
		entity.setVpId(readInteger(resultSet, c.vpIdColumn));
		entity.setName(readString(resultSet, c.nameColumn));
		entity.setDescription(readString(resultSet, c.descriptionColumn));
		entity.setBgColor(readInteger(resultSet, c.bgColorColumn));
		entity.setFgColor(readInteger(resultSet, c.fgColorColumn));
		entity.setAllConfirmationsCompleted(readBoolean(resultSet, c.allConfirmationsCompletedColumn));
		entity.setReadOnlyExceptConfirmations(readBoolean(resultSet, c.readOnlyExceptConfirmationsColumn));
		entity.setReadOnly(readBoolean(resultSet, c.readOnlyColumn));
		// ListIndex is unboxed with intValue, so this line needs readInteger to return a non-null
		// value for every row.
		entity.setListIndex(readInteger(resultSet, c.listIndexColumn).intValue());
		return entity;
	}

	public final UserStoryStatus findFirst() {
		// The SQL goes as-is to queryRaw with limit 1, so only the lowest ListIndex row comes
		// back; a null or empty result gives null.
		UserStoryStatus[] found = queryRaw("select * from " + getTableName() + " order by ListIndex limit 1");
		return (found != null && found.length > 0) ? found[0] : null;
	}

	public final UserStoryStatus[] findAllOrdered() {
		return query(null, "ListIndex", false);
	}

	public final int getMaxListIndex() {
		// DatabaseLock is taken before synchronizing on the database object, and the query runs in
		// its own transaction, committed on success.
		DatabaseLock.lock(database);
		synchronized (database) {
			try {
				database.beginTransaction();
				int result = queryMaxListIndex();
				database.commit();
				return result;
			} catch (SQLException e1) {
				// A rollback failure is logged on its own, so the original error e1 is still
				// logged after it.
				try {
					database.rollback();
				} catch (SQLException e2) {
					Logger2.error(e2);
				}
				Logger2.error(e1);
				// -1 marks a failure; queryMaxListIndex returns 0 for an empty table, so the two
				// cases differ.
				return -1;
			}
		}
	}

	private int queryMaxListIndex() throws SQLException {
		StringBuffer sql = new StringBuffer();
		sql.append("select max(ListIndex) from UxUserStoryStatus");
		Statement stmt = this.database.getConnection().createStatement();
		ResultSet resultSet = null;
		// Stays 0 when no row comes back; max over an empty table gives SQL NULL, which getInt
		// also turns into 0.
		int result = 0;
		try {
			resultSet = stmt.executeQuery(sql.toString());
			if (resultSet.next()) {
				result = resultSet.getInt(1);
			}
		} finally {
			// The nested finally closes the statement even if closing the result set throws.
			try {
				if (resultSet != null)
					resultSet.close();
			} finally {
				stmt.close();
			}
		}
		return result;
	}

	public UserStoryStatus[] findByFlagsAnd(Boolean allConfirmationsCompleted, Boolean readOnlyExceptConfirmations,
			Boolean readOnly) {
		return buildFlagFilter(allConfirmationsCompleted, readOnlyExceptConfirmations, readOnly, "and");
	}

	public UserStoryStatus[] findByFlagsOr(Boolean allConfirmationsCompleted, Boolean readOnlyExceptConfirmations,
			Boolean readOnly) {
		return buildFlagFilter(allConfirmationsCompleted, readOnlyExceptConfirmations, readOnly, "or");
	}

	private UserStoryStatus[] buildFlagFilter(Boolean allConfirmationsCompleted, Boolean readOnlyExceptConfirmations,
			Boolean readOnly, String op) {
		// Each non-null flag adds one clause; the first opens the parenthesis and later ones are
		// prefixed by op. For (true, null, false, "or") this gives "(AllConfirmationsCompleted = 1
		// or ReadOnly = 0)", and with all three null, where stays null, so every status is
		// returned.
		String where = null;
		if (allConfirmationsCompleted != null)
			where = "(AllConfirmationsCompleted = " + (allConfirmationsCompleted ? "1" : "0");
		if (readOnlyExceptConfirmations != null) {
			where = ((where == null) ? "(" : (where + " " + op + " "))
					+ "ReadOnlyExceptConfirmations = " + (readOnlyExceptConfirmations ? "1" : "0");
		}
		if (readOnly != null) {
			where = ((where == null) ? "(" : (where + " " + op + " ")) + "ReadOnly = " + (readOnly ? "1" : "0");
		}
		// The closing parenthesis is added only when some clause was written.
		if (where != null)
			where = where + ")";
		return query(where, "ListIndex", false);
	}

	@Override
	protected UserStoryStatus[] newArray(int size) {
		return new UserStoryStatus[size];
	}

	@Override
	protected String getTableName() {
		return "UxUserStoryStatus";
	}

	@Override
	protected RowColumns readColumnIndexes(ResultSet resultSet) throws SQLException {
		UserStoryStatusColumns c = new UserStoryStatusColumns(this);
		c.idColumn = resultSet.findColumn("Id");
		c.vpIdColumn = resultSet.findColumn("VpId");
		c.nameColumn = resultSet.findColumn("Name");
		c.descriptionColumn = resultSet.findColumn("Description");
		c.bgColorColumn = resultSet.findColumn("BgColor");
		c.fgColorColumn = resultSet.findColumn("FgColor");
		c.allConfirmationsCompletedColumn = resultSet.findColumn("AllConfirmationsCompleted");
		c.readOnlyExceptConfirmationsColumn = resultSet.findColumn("ReadOnlyExceptConfirmations");
		c.readOnlyColumn = resultSet.findColumn("ReadOnly");
		c.listIndexColumn = resultSet.findColumn("ListIndex");
		return c;
	}

	@Override
	protected String getInsertSql() {
		return "insert into UxUserStoryStatus (Id, VpId, Name, Description, BgColor, FgColor, AllConfirmationsCompleted, ReadOnlyExceptConfirmations, ReadOnly, ListIndex) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	}

	@Override
	protected String getUpdateSql() {
		// VpId is the key: it is absent from the set list and bound last, as parameter 10, in
		// setUpdateParams.
		return "update UxUserStoryStatus set Id = ?, Name = ?, Description = ?, BgColor = ?, FgColor = ?, AllConfirmationsCompleted = ?, ReadOnlyExceptConfirmations = ?, ReadOnly = ?, ListIndex = ? where VpId = ?";
	}

	@Override
	protected void setInsertParams(UserStoryStatus entity, PreparedStatement pstmt) throws SQLException {
		setValue(pstmt, 1, entity.getId());
		setValue(pstmt, 2, entity.getVpId());
		setValue(pstmt, 3, entity.getName());
		setText(pstmt, 4, entity.getDescription());
		setValue(pstmt, 5, entity.getBgColor());
		setValue(pstmt, 6, entity.getFgColor());
		setValue(pstmt, 7, entity.getAllConfirmationsCompleted());
		setValue(pstmt, 8, entity.getReadOnlyExceptConfirmations());
		setValue(pstmt, 9, entity.getReadOnly());
		setValue(pstmt, 10, entity.getListIndex());
	}

	@Override
	protected void setUpdateParams(UserStoryStatus entity, PreparedStatement pstmt) throws SQLException {
		// From Name on, each number is one lower than in setInsertParams because VpId moved to the
		// end.
		setValue(pstmt, 1, entity.getId());
		setValue(pstmt, 2, entity.getName());
		setText(pstmt, 3, entity.getDescription());
		setValue(pstmt, 4, entity.getBgColor());
		setValue(pstmt, 5, entity.getFgColor());
		setValue(pstmt, 6, entity.getAllConfirmationsCompleted());
		setValue(pstmt, 7, entity.getReadOnlyExceptConfirmations());
		setValue(pstmt, 8, entity.getReadOnly());
		setValue(pstmt, 9, entity.getListIndex());
		setValue(pstmt, 10, entity.getVpId());
	}

	@Override
	protected void writeColumns(RowColumns rc, ResultSet resultSet, ColumnWriter cw, boolean writeKeys)
			throws SQLException {
		UserStoryStatusColumns c = (UserStoryStatusColumns) rc;
		// Id always comes first and VpId second only with writeKeys; the flags and ListIndex are
		// written raw.
		cw.write(rawValue(resultSet, c.idColumn));
		if (writeKeys)
			cw.write(rawValue(resultSet, c.vpIdColumn));
		cw.write(readString(resultSet, c.nameColumn));
		cw.write(readString(resultSet, c.descriptionColumn));
		cw.write(rawValue(resultSet, c.bgColorColumn));
		cw.write(rawValue(resultSet, c.fgColorColumn));
		cw.write(rawValue(resultSet, c.allConfirmationsCompletedColumn));
		cw.write(rawValue(resultSet, c.readOnlyExceptConfirmationsColumn));
		cw.write(rawValue(resultSet, c.readOnlyColumn));
		cw.write(rawValue(resultSet, c.listIndexColumn));
	}

	@Override
	protected String[] getStringColumns() {
		// The columns that readRow reads with readString.
		return new String[] { "Name", "Description" };
	}
}
