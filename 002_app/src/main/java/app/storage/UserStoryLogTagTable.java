/*
 * Maps the UxUserStoryLogTag link table, which pairs a log entry's VpId with a tag id, to
 * UserStoryLogTag objects for the base link table class. Both columns form the key, so rows can be
 * inserted, but the update hooks and getStringColumns throw UnsupportedOperationException. The
 * finders build where clauses from the ids and call the inherited query.
 */
package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import app.util.ColumnWriter;

public final class UserStoryLogTagTable extends AbstractLinkTable<UserStoryLogTag> {
	public UserStoryLogTagTable(Database database) {
		super(database);
	}

	@Override
	protected UserStoryLogTag readRow(RowColumns rc, ResultSet resultSet) throws SQLException {
		UserStoryLogTagColumns c = (UserStoryLogTagColumns) rc;
		UserStoryLogTag entity = new UserStoryLogTag();
		entity.setUserStoryLogVpId(readInteger(resultSet, c.logVpIdColumn));
		entity.setTagId(readInteger(resultSet, c.tagIdColumn));
		return entity;
	}

	public final UserStoryLogTag findByLogVpIdAndTagId(Integer logVpId, Integer tagId) {
		// Null ids turn into "is null" tests; for example (3, 12) gives "(UserStoryLogVpId = 3 and
		// TagId = 12)" and (3, null) gives "(UserStoryLogVpId = 3 and TagId is null)".
		String where = "(" + ((logVpId != null) ? "UserStoryLogVpId = " + logVpId : "UserStoryLogVpId is null");
		where += " and " + ((tagId != null) ? "TagId = " + tagId + ")" : "TagId is null)");
		UserStoryLogTag[] found = query(where, null, false);
		// The first matching row, or null if the query found none.
		return found.length > 0 ? found[0] : null;
	}

	public final UserStoryLogTag[] findByLogVpId(Integer logVpId) {
		String where = logVpId != null ? "UserStoryLogVpId = " + logVpId : "UserStoryLogVpId is null";
		return query(where, null, false);
	}

	@Override
	protected UserStoryLogTag[] newArray(int size) {
		return new UserStoryLogTag[size];
	}

	@Override
	protected String getTableName() {
		return "UxUserStoryLogTag";
	}

	@Override
	protected RowColumns readColumnIndexes(ResultSet resultSet) throws SQLException {
		UserStoryLogTagColumns c = new UserStoryLogTagColumns(this);
		c.logVpIdColumn = resultSet.findColumn("UserStoryLogVpId");
		c.tagIdColumn = resultSet.findColumn("TagId");
		return c;
	}

	@Override
	protected String[] getKeyColumns() {
		return new String[] { "UserStoryLogVpId", "TagId" };
	}

	@Override
	protected String getInsertSql() {
		return "insert into UxUserStoryLogTag (UserStoryLogVpId, TagId) values (?, ?)";
	}

	@Override
	protected String getUpdateSql() {
		// Every column is part of the key, so there is nothing to set, and any update attempt
		// through this class throws.
		throw new UnsupportedOperationException();
	}

	@Override
	protected void setInsertParams(UserStoryLogTag entity, PreparedStatement pstmt) throws SQLException {
		setValue(pstmt, 1, entity.getUserStoryLogVpId());
		setValue(pstmt, 2, entity.getTagId());
	}

	@Override
	protected void setUpdateParams(UserStoryLogTag entity, PreparedStatement pstmt) throws SQLException {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void writeColumns(RowColumns rc, ResultSet resultSet, ColumnWriter cw, boolean writeKeys)
			throws SQLException {
		UserStoryLogTagColumns c = (UserStoryLogTagColumns) rc;
		// The log VpId is written only with writeKeys; TagId always follows.
		if (writeKeys)
			cw.write(rawValue(resultSet, c.logVpIdColumn));
		cw.write(rawValue(resultSet, c.tagIdColumn));
	}

	@Override
	protected String[] getStringColumns() {
		throw new UnsupportedOperationException();
	}
}
