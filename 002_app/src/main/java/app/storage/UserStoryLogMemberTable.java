/*
 * Maps rows of the UxUserStoryLogMember link table to UserStoryLogMember objects for the shared
 * base link table class; each row is keyed by a log's VpId and a member id and stores a member
 * name. readColumnIndexes finds each column's position by name, and readRow and writeColumns then
 * read rows through those positions. The finders build a where clause from the two key ids and
 * pass it to the inherited query.
 */
package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import app.util.ColumnWriter;

public final class UserStoryLogMemberTable extends AbstractLinkTable<UserStoryLogMember> {
	public UserStoryLogMemberTable(Database database) {
		super(database);
	}

	@Override
	protected UserStoryLogMember readRow(RowColumns rc, ResultSet resultSet) throws SQLException {
		UserStoryLogMemberColumns c = (UserStoryLogMemberColumns) rc;
		UserStoryLogMember entity = new UserStoryLogMember();
		entity.setUserStoryLogVpId(readInteger(resultSet, c.logVpIdColumn));
		entity.setMemberId(readInteger(resultSet, c.memberIdColumn));
		entity.setMemberName(readString(resultSet, c.memberNameColumn));
		return entity;
	}

	public final UserStoryLogMember findByLogVpIdAndMemberId(Integer logVpId, Integer memberId) {
		// A null id becomes "is null" because "= null" matches no row in SQL; for example (7,
		// null) yields "(UserStoryLogVpId = 7 and MemberId is null)".
		String where = "(" + ((logVpId != null) ? "UserStoryLogVpId = " + logVpId : "UserStoryLogVpId is null");
		where += " and " + ((memberId != null) ? "MemberId = " + memberId + ")" : "MemberId is null)");
		UserStoryLogMember[] found = query(where, null, false);
		// Only the first match is returned, or null when the query found none.
		return found.length > 0 ? found[0] : null;
	}

	public final UserStoryLogMember[] findByLogVpId(Integer logVpId) {
		String where = logVpId != null ? "UserStoryLogVpId = " + logVpId : "UserStoryLogVpId is null";
		return query(where, null, false);
	}

	@Override
	protected UserStoryLogMember[] newArray(int size) {
		return new UserStoryLogMember[size];
	}

	@Override
	protected String getTableName() {
		return "UxUserStoryLogMember";
	}

	@Override
	protected RowColumns readColumnIndexes(ResultSet resultSet) throws SQLException {
		UserStoryLogMemberColumns c = new UserStoryLogMemberColumns(this);
		c.logVpIdColumn = resultSet.findColumn("UserStoryLogVpId");
		c.memberIdColumn = resultSet.findColumn("MemberId");
		c.memberNameColumn = resultSet.findColumn("MemberName");
		return c;
	}

	@Override
	protected String[] getKeyColumns() {
		return new String[] { "UserStoryLogVpId", "MemberId" };
	}

	@Override
	protected String getInsertSql() {
		return "insert into UxUserStoryLogMember (UserStoryLogVpId, MemberId, MemberName) values (?, ?, ?)";
	}

	@Override
	protected String getUpdateSql() {
		// Only MemberName is changed and the two key columns select the row, so setUpdateParams
		// binds the name first and the keys as parameters 2 and 3.
		return "update UxUserStoryLogMember set MemberName = ? where UserStoryLogVpId = ? and MemberId = ?";
	}

	@Override
	protected void setInsertParams(UserStoryLogMember entity, PreparedStatement pstmt) throws SQLException {
		setValue(pstmt, 1, entity.getUserStoryLogVpId());
		setValue(pstmt, 2, entity.getMemberId());
		setValue(pstmt, 3, entity.getMemberName());
	}

	@Override
	protected void setUpdateParams(UserStoryLogMember entity, PreparedStatement pstmt) throws SQLException {
		setValue(pstmt, 1, entity.getMemberName());
		setValue(pstmt, 2, entity.getUserStoryLogVpId());
		setValue(pstmt, 3, entity.getMemberId());
	}

	@Override
	protected void writeColumns(RowColumns rc, ResultSet resultSet, ColumnWriter cw, boolean writeKeys)
			throws SQLException {
		UserStoryLogMemberColumns c = (UserStoryLogMemberColumns) rc;
		// The log's VpId is written only when writeKeys is set, while MemberId and MemberName are
		// always written, in this order.
		if (writeKeys)
			cw.write(rawValue(resultSet, c.logVpIdColumn));
		cw.write(rawValue(resultSet, c.memberIdColumn));
		cw.write(readString(resultSet, c.memberNameColumn));
	}

	@Override
	protected String[] getStringColumns() {
		return new String[] { "MemberName" };
	}
}
