/*
 * Maps UxUserStory rows to ChildItem objects for AbstractTable and adds list queries on top of it.
 * Each finder selects rows ordered by one list-index column and loads them through queryWith. It
 * then copies that column's value into each item's listIndex, so a caller sees the position in the
 * list it asked for. The member query joins UxSprintMemberUserStory and adds one column, which
 * readRow detects by counting columns. assignUseCaseListIndices gives AbstractTable.assignIndices
 * a BuildContext naming the use case's list and a JunctionNode for the story the new ones go
 * above.
 */
package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import app.util.ColumnWriter;

/**
 * Table UxUserStory: the user stories, each in the list of its sprint, of its use case, of its
 * use-case statement and of its state on the board, and in the lists of the sprint's members
 * (UxSprintMemberUserStory). The list loads of the *ChildListQuery classes go
 * through it.
 */
public class ChildListDao extends AbstractTable<ChildItem> {
    public ChildListDao(Database database) {
        super(database);
    }

    /** The story of the id the team server gives it (its row's Id), or null. */
    public ChildItem findByStoryId(Integer id) {
        return findById(id);
    }

    /** The story that stands for the model element of the id (its ModelId), or null. */
    public UserStory findByModelId(String modelId) {
        // modelId is bound as a text parameter. If several rows share it, the first row returned
        // is used, and the query sets no order.
        ChildItem[] found = queryWithText("select * from UxUserStory where ModelId = ?", new String[] { modelId });
        return found.length > 0 ? (UserStory) found[0] : null;
    }

    /** The stories of a sprint, in the sprint's order. */
    public ChildItem[] findChildren(Integer sprintVpId) {
        return list("SprintVpId", sprintVpId, "SprintListIndex");
    }

    /** The stories of a use case, in the use case's order. */
    public ChildItem[] findChildrenByRole(Integer useCaseVpId) {
        return list("UseCaseVpId", useCaseVpId, "UseCaseListIndex");
    }

    /** The stories in a state, in the order of the state's column on the board. */
    public ChildItem[] findChildrenByKind(Integer statusVpId) {
        return list("UserStoryStatusVpId", statusVpId, "KanbanStatusListIndex");
    }

    /** The stories of a member in a sprint, in the member's order. */
    public ChildItem[] findChildrenInRange(Integer sprintVpId, Integer memberVpId) {
        // The join gives one row for each membership of the sprint and member. readRow treats a
        // result with more than 19 columns (the 19 the insert writes) as carrying
        // SprintMemberListIndex. Passing that name as the index column sends listIndexOf to its
        // default case, which returns the member index.
        return queryWhere("select s.*, m.SprintMemberListIndex from UxUserStory s join UxSprintMemberUserStory m on m.UserStoryVpId = s.VpId"
                + " where m.SprintMemberSprintVpId = ? and m.SprintMemberMemberVpId = ? order by m.SprintMemberListIndex",
                new Integer[] { sprintVpId, memberVpId }, "SprintMemberListIndex");
    }

    /** Gives the stories list indices in the use case's list, above the story below (at its end without one). */
    public HashMap<ChildItem, Integer> assignUseCaseListIndices(ChildItem[] stories, Integer useCaseVpId, ChildItem belowStory) {
        // The context names the list being renumbered: the rows whose UseCaseVpId equals the given
        // use case.
        BuildContext indexCache = new UseCaseChildListQuery(this);
        indexCache.columnNames = new String[] { "UseCaseVpId" };
        indexCache.paramValues = new Integer[] { useCaseVpId };
        JunctionNode belowNode = null;
        if (belowStory != null) {
            belowNode = new JunctionNode(this);
            // The anchor is given by its VpId and the use-case index held in the object passed in,
            // not by a fresh read of its row.
            belowNode.keys = new Integer[] { belowStory.getVpId() };
            belowNode.listIndex = belowStory.getUseCaseListIndex();
        }
        // The result maps each story to the index assignIndices chose for it in the
        // UseCaseListIndex column.
        return assignIndices(stories, "UseCaseListIndex", indexCache, belowNode);
    }

    private ChildItem[] list(String column, Integer parent, String indexColumn) {
        // A null parent selects rows where the column is null, because SQL's = never matches null.
        // The parameter array is then empty to match the missing placeholder. Column names are
        // pasted into the SQL text, so callers pass only the fixed names of this class.
        String where = parent != null ? column + " = ?" : column + " is null";
        return queryWhere("select * from UxUserStory where " + where + " order by " + indexColumn,
                parent != null ? new Integer[] { parent } : new Integer[0], indexColumn);
    }

    private ChildItem[] queryWhere(String sql, Integer[] values, String indexColumn) {
        ChildItem[] items = queryWith(sql, values);
        // Example: in findChildren, a story stored with SprintListIndex 3 reports getListIndex()
        // 3, and one with a null SprintListIndex reports 0.
        for (ChildItem item : items) {
            item.setListIndex(listIndexOf(item, indexColumn));
        }
        return items;
    }

    private static Integer listIndexOf(ChildItem item, String indexColumn) {
        // Any name besides the three listed falls to the member index. Only rows from the member
        // join fill that index; for other rows it is null, so their list index becomes 0.
        switch (indexColumn) {
            case "SprintListIndex": return item.getSprintListIndex();
            case "UseCaseListIndex": return item.getUseCaseListIndex();
            case "KanbanStatusListIndex": return item.getKanbanStatusListIndex();
            default: return item.memberListIndex;
        }
    }

    @Override
    protected String getTableName() {
        return "UxUserStory";
    }

    @Override
    protected ChildItem[] newArray(int size) {
        return new ChildItem[size];
    }

    @Override
    protected RowColumns readColumnIndexes(ResultSet resultSet) {
        // The RowColumns holds no positions from the result set; readRow looks up each column by
        // name with findColumn for every row instead.
        return new RowColumns(this);
    }

    @Override
    protected ChildItem readRow(RowColumns rc, ResultSet rs) throws SQLException {
        // Every row is built as a UserStory, which the cast in findByModelId relies on.
        ChildItem entity = new UserStory();
        entity.setId(readInteger(rs, rs.findColumn("Id")));
        entity.setBranchVpId(readInteger(rs, rs.findColumn("BranchVpId")));
        entity.setSprintVpId(readInteger(rs, rs.findColumn("SprintVpId")));
        entity.setUseCaseVpId(readInteger(rs, rs.findColumn("UseCaseVpId")));
        entity.setUseCaseStatementVpId(readInteger(rs, rs.findColumn("UseCaseStatementVpId")));
        entity.setVpId(readInteger(rs, rs.findColumn("VpId")));
        entity.setModelId(readString(rs, rs.findColumn("ModelId")));
        entity.setName(readString(rs, rs.findColumn("Name")));
        entity.setDescription(readString(rs, rs.findColumn("Description")));
        entity.setUserId(readString(rs, rs.findColumn("UserId")));
        entity.setTaskPoolId(readInteger(rs, rs.findColumn("TaskPoolId")));
        entity.setTaskPoolName(readString(rs, rs.findColumn("TaskPoolName")));
        entity.setStatus(readShort(rs, rs.findColumn("Status")));
        entity.setCompletedAt(readLong(rs, rs.findColumn("CompletedAt")));
        entity.setSprintListIndex(readInteger(rs, rs.findColumn("SprintListIndex")));
        entity.setUseCaseListIndex(readInteger(rs, rs.findColumn("UseCaseListIndex")));
        entity.setUseCaseStatementListIndex(readInteger(rs, rs.findColumn("UseCaseStatementListIndex")));
        entity.setKanbanStatusListIndex(readInteger(rs, rs.findColumn("KanbanStatusListIndex")));
        entity.setUserStoryStatusVpId(readInteger(rs, rs.findColumn("UserStoryStatusVpId")));
        // Among this class's queries, only the member join returns more than 19 columns. Without
        // this test, findColumn would throw an SQLException on a plain select * that has no
        // SprintMemberListIndex.
        if (rs.getMetaData().getColumnCount() > 19) {
            entity.memberListIndex = readInteger(rs, rs.findColumn("SprintMemberListIndex"));
        }
        return entity;
    }

    @Override
    protected String getInsertSql() {
        // Lists the columns in the order setInsertParams binds them, with VpId as the sixth
        // parameter.
        return "insert into UxUserStory (Id, BranchVpId, SprintVpId, UseCaseVpId, UseCaseStatementVpId, VpId, ModelId, Name, Description, UserId, TaskPoolId, TaskPoolName, Status, CompletedAt, SprintListIndex, UseCaseListIndex, UseCaseStatementListIndex, KanbanStatusListIndex, UserStoryStatusVpId) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    protected String getUpdateSql() {
        // Sets every column except VpId, which the where clause matches. A row is therefore found
        // by its VpId and may change its team-server Id; setUpdateParams binds VpId last, as
        // parameter 19.
        return "update UxUserStory set Id = ?, BranchVpId = ?, SprintVpId = ?, UseCaseVpId = ?, UseCaseStatementVpId = ?, ModelId = ?, Name = ?, Description = ?, UserId = ?, TaskPoolId = ?, TaskPoolName = ?, Status = ?, CompletedAt = ?, SprintListIndex = ?, UseCaseListIndex = ?, UseCaseStatementListIndex = ?, KanbanStatusListIndex = ?, UserStoryStatusVpId = ? where VpId = ?";
    }

    @Override
    protected void setInsertParams(ChildItem entity, PreparedStatement ps) throws SQLException {
        setObject(ps, 1, entity.getId());
        setObject(ps, 2, entity.getBranchVpId());
        setObject(ps, 3, entity.getSprintVpId());
        setObject(ps, 4, entity.getUseCaseVpId());
        setObject(ps, 5, entity.getUseCaseStatementVpId());
        setObject(ps, 6, entity.getVpId());
        setObject(ps, 7, entity.getModelId());
        setObject(ps, 8, entity.getName());
        setObject(ps, 9, entity.getDescription());
        setObject(ps, 10, entity.getUserId());
        setObject(ps, 11, entity.getTaskPoolId());
        setObject(ps, 12, entity.getTaskPoolName());
        setObject(ps, 13, entity.getStatus());
        setObject(ps, 14, entity.getCompletedAt());
        setObject(ps, 15, entity.getSprintListIndex());
        setObject(ps, 16, entity.getUseCaseListIndex());
        setObject(ps, 17, entity.getUseCaseStatementListIndex());
        setObject(ps, 18, entity.getKanbanStatusListIndex());
        setObject(ps, 19, entity.getUserStoryStatusVpId());
    }

    @Override
    protected void setUpdateParams(ChildItem entity, PreparedStatement ps) throws SQLException {
        setObject(ps, 1, entity.getId());
        setObject(ps, 2, entity.getBranchVpId());
        setObject(ps, 3, entity.getSprintVpId());
        setObject(ps, 4, entity.getUseCaseVpId());
        setObject(ps, 5, entity.getUseCaseStatementVpId());
        setObject(ps, 6, entity.getModelId());
        setObject(ps, 7, entity.getName());
        setObject(ps, 8, entity.getDescription());
        setObject(ps, 9, entity.getUserId());
        setObject(ps, 10, entity.getTaskPoolId());
        setObject(ps, 11, entity.getTaskPoolName());
        setObject(ps, 12, entity.getStatus());
        setObject(ps, 13, entity.getCompletedAt());
        setObject(ps, 14, entity.getSprintListIndex());
        setObject(ps, 15, entity.getUseCaseListIndex());
        setObject(ps, 16, entity.getUseCaseStatementListIndex());
        setObject(ps, 17, entity.getKanbanStatusListIndex());
        setObject(ps, 18, entity.getUserStoryStatusVpId());
        setObject(ps, 19, entity.getVpId());
    }

    @Override
    protected void writeColumns(RowColumns rc, ResultSet rs, ColumnWriter cw, boolean writeKeys) throws SQLException {
        for (String column : new String[] { "Id", "BranchVpId", "SprintVpId", "UseCaseVpId", "UseCaseStatementVpId", "VpId", "ModelId", "Name", "Description", "UserId", "TaskPoolId", "TaskPoolName", "Status", "CompletedAt", "SprintListIndex", "UseCaseListIndex", "UseCaseStatementListIndex", "KanbanStatusListIndex", "UserStoryStatusVpId" }) {
            // Six names end in VpId, UserStoryStatusVpId among them. With writeKeys false those
            // six are skipped and the other 13 are written.
            boolean key = column.endsWith("VpId");
            if (writeKeys || !key) {
                // Values go out raw, in this array's order, which is the same as the insert's
                // column order.
                cw.write(rawValue(rs, rs.findColumn(column)));
            }
        }
    }

    @Override
    protected String[] getStringColumns() {
        // Lists the three free-text columns for AbstractTable. ModelId and UserId, also read with
        // readString, are not included.
        return new String[] { "Name", "Description", "TaskPoolName" };
    }
}
