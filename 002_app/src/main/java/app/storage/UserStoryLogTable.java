/*
 * Maps rows of the UxUserStoryLog table to UserStoryLog objects. Each row is tied to a user story
 * by UserStoryVpId and carries who logged it, when, from- and to-content, and many optional
 * reference and estimation fields. readColumnIndexes records each column's position by name, and
 * readRow and writeColumns read through those positions. Inserts bind all 26 columns including
 * VpId, while updates find the row by VpId and rewrite the other 25. findByUserStoryVpId lists a
 * story's entries by LogAt, and log builds and inserts a new entry stamped with the current user
 * name and time.
 */
package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import app.util.ColumnWriter;

public final class UserStoryLogTable extends AbstractTable<UserStoryLog> {
	public UserStoryLogTable(Database database) {
		super(database);
	}

	@Override
	protected UserStoryLog readRow(RowColumns rc, ResultSet resultSet) throws SQLException {
		UserStoryLogColumns c = (UserStoryLogColumns) rc;
		UserStoryLog entity = new UserStoryLog();
		entity.setId(readInteger(resultSet, c.idColumn));
		entity.setUserStoryVpId(readInteger(resultSet, c.userStoryVpIdColumn));
		entity.setVpId(readInteger(resultSet, c.vpIdColumn));
		entity.setLogBy(readInteger(resultSet, c.logByColumn));
		entity.setLogByName(readString(resultSet, c.logByNameColumn));
		// LogAt uses ResultSet.getLong directly, so a NULL LogAt arrives as 0 rather than null;
		// Type below is read the same way with getShort.
		entity.setLogAt(resultSet.getLong(c.logAtColumn));
		entity.setFromContent(readString(resultSet, c.fromContentColumn));
		entity.setContent(readString(resultSet, c.contentColumn));
		entity.setType(resultSet.getShort(c.typeColumn));
		entity.setUseCaseStatementId(readInteger(resultSet, c.useCaseStatementIdColumn));
		entity.setFromUseCaseId(readInteger(resultSet, c.fromUseCaseIdColumn));
		entity.setUseCaseId(readInteger(resultSet, c.useCaseIdColumn));
		entity.setSprintId(readInteger(resultSet, c.sprintIdColumn));
		entity.setReferenceId(readInteger(resultSet, c.referenceIdColumn));
		// RefType and, further down, TaggedValueType use readShort, unlike Type, which is read
		// with the raw getShort.
		entity.setRefType(readShort(resultSet, c.refTypeColumn));
		entity.setEstimationMemberId(readInteger(resultSet, c.estimationMemberIdColumn));
		entity.setEstimationMemberName(readString(resultSet, c.estimationMemberNameColumn));
		entity.setEstimationFromMemberId(readInteger(resultSet, c.estimationFromMemberIdColumn));
		entity.setEstimationFromMemberName(readString(resultSet, c.estimationFromMemberNameColumn));
		// The two estimation day counts are read as decimals through readDecimal.
		entity.setEstimationDays(readDecimal(resultSet, c.estimationDaysColumn));
		entity.setEstimationOriginalDays(readDecimal(resultSet, c.estimationOriginalDaysColumn));
		entity.setRefContent(readString(resultSet, c.refContentColumn));
		entity.setTaggedValueType(readShort(resultSet, c.taggedValueTypeColumn));
		entity.setFromContentId(readInteger(resultSet, c.fromContentIdColumn));
		entity.setContentId(readInteger(resultSet, c.contentIdColumn));
		entity.setRefContentId(readInteger(resultSet, c.refContentIdColumn));
		return entity;
	}

	public final UserStoryLog[] findByUserStoryVpId(Integer userStoryVpId) {
		// A null id becomes "UserStoryVpId is null", since "= null" never matches in SQL; results
		// are ordered by the LogAt column.
		String where = userStoryVpId != null ? "UserStoryVpId = " + userStoryVpId : "UserStoryVpId is null";
		return query(where, "LogAt", false);
	}

	/** Writes an entry of the story's log, by this workbench's user now: its content went from one text (none for a new story) to another; the entry written, or null after a database error. */
	public UserStoryLog log(Integer userStoryVpId, String fromContent, String content) {
		// Only the story id, user name, time and both contents are set; Id, VpId, LogBy, Type and
		// the reference and estimation fields keep whatever a new UserStoryLog holds.
		UserStoryLog entry = new UserStoryLog();
		entry.setUserStoryVpId(userStoryVpId);
		// The name comes from the AccountManager singleton at call time; the numeric LogBy id is
		// not filled in.
		entry.setLogByName(app.account.AccountManager.getInstance().getUserName());
		// Milliseconds since the epoch, the same long that readRow reads back with getLong.
		entry.setLogAt(System.currentTimeMillis());
		entry.setFromContent(fromContent);
		entry.setContent(content);
		// The boolean from insert decides the result: the filled entry when true, null when false.
		return insert(entry) ? entry : null;
	}

	@Override
	protected UserStoryLog[] newArray(int size) {
		return new UserStoryLog[size];
	}

	@Override
	protected String getTableName() {
		return "UxUserStoryLog";
	}

	@Override
	protected RowColumns readColumnIndexes(ResultSet resultSet) throws SQLException {
		UserStoryLogColumns c = new UserStoryLogColumns(this);
		// findColumn throws SQLException for a name the result set lacks, so a query missing any
		// of these 26 columns fails here rather than later while reading.
		c.idColumn = resultSet.findColumn("Id");
		c.userStoryVpIdColumn = resultSet.findColumn("UserStoryVpId");
		c.vpIdColumn = resultSet.findColumn("VpId");
		c.logByColumn = resultSet.findColumn("LogBy");
		c.logByNameColumn = resultSet.findColumn("LogByName");
		c.logAtColumn = resultSet.findColumn("LogAt");
		c.fromContentColumn = resultSet.findColumn("FromContent");
		c.contentColumn = resultSet.findColumn("Content");
		c.typeColumn = resultSet.findColumn("Type");
		c.useCaseStatementIdColumn = resultSet.findColumn("UseCaseStatementId");
		c.fromUseCaseIdColumn = resultSet.findColumn("FromUseCaseId");
		c.useCaseIdColumn = resultSet.findColumn("UseCaseId");
		c.sprintIdColumn = resultSet.findColumn("SprintId");
		c.referenceIdColumn = resultSet.findColumn("ReferenceId");
		c.refTypeColumn = resultSet.findColumn("RefType");
		c.estimationMemberIdColumn = resultSet.findColumn("EstimationMemberId");
		c.estimationMemberNameColumn = resultSet.findColumn("EstimationMemberName");
		c.estimationFromMemberIdColumn = resultSet.findColumn("EstimationFromMemberId");
		c.estimationFromMemberNameColumn = resultSet.findColumn("EstimationFromMemberName");
		c.estimationDaysColumn = resultSet.findColumn("EstimationDays");
		c.estimationOriginalDaysColumn = resultSet.findColumn("EstimationOriginalDays");
		c.refContentColumn = resultSet.findColumn("RefContent");
		c.taggedValueTypeColumn = resultSet.findColumn("TaggedValueType");
		c.fromContentIdColumn = resultSet.findColumn("FromContentId");
		c.contentIdColumn = resultSet.findColumn("ContentId");
		c.refContentIdColumn = resultSet.findColumn("RefContentId");
		return c;
	}

	@Override
	protected String getInsertSql() {
		// Column order here must match the parameter numbers in setInsertParams: 26 placeholders,
		// with VpId third.
		return "insert into UxUserStoryLog (Id, UserStoryVpId, VpId, LogBy, LogByName, LogAt, FromContent, Content, Type, UseCaseStatementId, FromUseCaseId, UseCaseId, SprintId, ReferenceId, RefType, EstimationMemberId, EstimationMemberName, EstimationFromMemberId, EstimationFromMemberName, EstimationDays, EstimationOriginalDays, RefContent, TaggedValueType, FromContentId, ContentId, RefContentId) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	}

	@Override
	protected String getUpdateSql() {
		// VpId is the row key: it appears only in the where clause and is bound last, as parameter
		// 26, while Id is rewritten like any other column.
		return "update UxUserStoryLog set Id = ?, UserStoryVpId = ?, LogBy = ?, LogByName = ?, LogAt = ?, FromContent = ?, Content = ?, Type = ?, UseCaseStatementId = ?, FromUseCaseId = ?, UseCaseId = ?, SprintId = ?, ReferenceId = ?, RefType = ?, EstimationMemberId = ?, EstimationMemberName = ?, EstimationFromMemberId = ?, EstimationFromMemberName = ?, EstimationDays = ?, EstimationOriginalDays = ?, RefContent = ?, TaggedValueType = ?, FromContentId = ?, ContentId = ?, RefContentId = ? where VpId = ?";
	}

	@Override
	protected void setInsertParams(UserStoryLog entity, PreparedStatement pstmt) throws SQLException {
		// Parameter n binds the nth column of getInsertSql; the text columns FromContent, Content
		// and RefContent go through setText, the rest through setValue.
		setValue(pstmt, 1, entity.getId());
		setValue(pstmt, 2, entity.getUserStoryVpId());
		setValue(pstmt, 3, entity.getVpId());
		setValue(pstmt, 4, entity.getLogBy());
		setValue(pstmt, 5, entity.getLogByName());
		// LogAt goes in as the long timestamp set by log or read with getLong.
		setValue(pstmt, 6, entity.getLogAt());
		setText(pstmt, 7, entity.getFromContent());
		setText(pstmt, 8, entity.getContent());
		setValue(pstmt, 9, entity.getType());
		setValue(pstmt, 10, entity.getUseCaseStatementId());
		setValue(pstmt, 11, entity.getFromUseCaseId());
		setValue(pstmt, 12, entity.getUseCaseId());
		setValue(pstmt, 13, entity.getSprintId());
		setValue(pstmt, 14, entity.getReferenceId());
		setValue(pstmt, 15, entity.getRefType());
		setValue(pstmt, 16, entity.getEstimationMemberId());
		setValue(pstmt, 17, entity.getEstimationMemberName());
		setValue(pstmt, 18, entity.getEstimationFromMemberId());
		setValue(pstmt, 19, entity.getEstimationFromMemberName());
		setValue(pstmt, 20, entity.getEstimationDays());
		setValue(pstmt, 21, entity.getEstimationOriginalDays());
		setText(pstmt, 22, entity.getRefContent());
		setValue(pstmt, 23, entity.getTaggedValueType());
		setValue(pstmt, 24, entity.getFromContentId());
		setValue(pstmt, 25, entity.getContentId());
		setValue(pstmt, 26, entity.getRefContentId());
	}

	@Override
	protected void setUpdateParams(UserStoryLog entity, PreparedStatement pstmt) throws SQLException {
		// Numbering is shifted against setInsertParams because VpId is absent from the set list:
		// LogBy is 3 here but 4 on insert, and VpId closes at 26 for the where clause.
		setValue(pstmt, 1, entity.getId());
		setValue(pstmt, 2, entity.getUserStoryVpId());
		setValue(pstmt, 3, entity.getLogBy());
		setValue(pstmt, 4, entity.getLogByName());
		setValue(pstmt, 5, entity.getLogAt());
		setText(pstmt, 6, entity.getFromContent());
		setText(pstmt, 7, entity.getContent());
		setValue(pstmt, 8, entity.getType());
		setValue(pstmt, 9, entity.getUseCaseStatementId());
		setValue(pstmt, 10, entity.getFromUseCaseId());
		setValue(pstmt, 11, entity.getUseCaseId());
		setValue(pstmt, 12, entity.getSprintId());
		setValue(pstmt, 13, entity.getReferenceId());
		setValue(pstmt, 14, entity.getRefType());
		setValue(pstmt, 15, entity.getEstimationMemberId());
		setValue(pstmt, 16, entity.getEstimationMemberName());
		setValue(pstmt, 17, entity.getEstimationFromMemberId());
		setValue(pstmt, 18, entity.getEstimationFromMemberName());
		setValue(pstmt, 19, entity.getEstimationDays());
		setValue(pstmt, 20, entity.getEstimationOriginalDays());
		setText(pstmt, 21, entity.getRefContent());
		setValue(pstmt, 22, entity.getTaggedValueType());
		setValue(pstmt, 23, entity.getFromContentId());
		setValue(pstmt, 24, entity.getContentId());
		setValue(pstmt, 25, entity.getRefContentId());
		setValue(pstmt, 26, entity.getVpId());
	}

	@Override
	protected void writeColumns(RowColumns rc, ResultSet resultSet, ColumnWriter cw, boolean writeKeys)
			throws SQLException {
		UserStoryLogColumns c = (UserStoryLogColumns) rc;
		// Values go out in insert column order; Id is always first, and UserStoryVpId and VpId are
		// written only when writeKeys is set.
		cw.write(rawValue(resultSet, c.idColumn));
		if (writeKeys) {
			cw.write(rawValue(resultSet, c.userStoryVpIdColumn));
			cw.write(rawValue(resultSet, c.vpIdColumn));
		}
		cw.write(rawValue(resultSet, c.logByColumn));
		cw.write(readString(resultSet, c.logByNameColumn));
		// LogAt, Type, RefType, TaggedValueType and the two day counts go through the typed
		// helpers longValue, shortValue and decimalValue; ids are written via rawValue and text
		// via readString.
		cw.write(longValue(resultSet, c.logAtColumn));
		cw.write(readString(resultSet, c.fromContentColumn));
		cw.write(readString(resultSet, c.contentColumn));
		cw.write(shortValue(resultSet, c.typeColumn));
		cw.write(rawValue(resultSet, c.useCaseStatementIdColumn));
		cw.write(rawValue(resultSet, c.fromUseCaseIdColumn));
		cw.write(rawValue(resultSet, c.useCaseIdColumn));
		cw.write(rawValue(resultSet, c.sprintIdColumn));
		cw.write(rawValue(resultSet, c.referenceIdColumn));
		cw.write(shortValue(resultSet, c.refTypeColumn));
		cw.write(rawValue(resultSet, c.estimationMemberIdColumn));
		cw.write(readString(resultSet, c.estimationMemberNameColumn));
		cw.write(rawValue(resultSet, c.estimationFromMemberIdColumn));
		cw.write(readString(resultSet, c.estimationFromMemberNameColumn));
		cw.write(decimalValue(resultSet, c.estimationDaysColumn));
		cw.write(decimalValue(resultSet, c.estimationOriginalDaysColumn));
		cw.write(readString(resultSet, c.refContentColumn));
		cw.write(shortValue(resultSet, c.taggedValueTypeColumn));
		cw.write(rawValue(resultSet, c.fromContentIdColumn));
		cw.write(rawValue(resultSet, c.contentIdColumn));
		cw.write(rawValue(resultSet, c.refContentIdColumn));
	}

	@Override
	protected String[] getStringColumns() {
		// Lists the text columns of the table, the same six that readRow fills with readString.
		return new String[] { "LogByName", "FromContent", "Content", "EstimationMemberName",
				"EstimationFromMemberName", "RefContent" };
	}
}
