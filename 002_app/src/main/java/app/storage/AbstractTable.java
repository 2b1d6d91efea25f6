package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.ColumnWriter;
import app.util.Logger2;

/**
 * A table of the user-story database: reads its rows into records, inserts and updates them, and
 * keeps the list indices of the rows that stand in lists. A table names its SQL and binds and reads
 * its columns; its rows are keyed by VpId ({@link AbstractLinkTable} for the tables keyed by a
 * pair). Some tables name their parts under the second name of each pair below (createEntityArray,
 * buildColumnIndexes, readEntity, bindInsert, bindUpdate, getSearchColumns); each pair is one part,
 * and a table gives one of its two names.
 */
public abstract class AbstractTable<T extends Entity2> {
    /** The gap left between the list indices of neighbouring rows. */
    public static final int indexStep = 10;

    protected final Database db;
    protected final Database database;

    protected AbstractTable(Database database) {
        this.db = database;
        this.database = database;
    }

    protected abstract String getTableName();

    protected abstract String getInsertSql();

    protected abstract String getUpdateSql();

    /** Reads the row the result set stands on. */
    protected abstract T readRow(RowColumns rc, ResultSet resultSet) throws SQLException;

    /** Writes the columns of the row the result set stands on, with or without its keys. */
    protected abstract void writeColumns(RowColumns rc, ResultSet resultSet, ColumnWriter cw, boolean writeKeys)
            throws SQLException;

    @SuppressWarnings("unchecked")
    protected T[] newArray(int size) {
        return (T[]) createEntityArray(size);
    }

    protected Record[] createEntityArray(int size) {
        return newArray(size);
    }

    protected RowColumns readColumnIndexes(ResultSet resultSet) throws SQLException {
        return buildColumnIndexes(resultSet);
    }

    protected RowColumns buildColumnIndexes(ResultSet resultSet) throws SQLException {
        return readColumnIndexes(resultSet);
    }

    protected Entity2 readEntity(RowColumns rc, ResultSet resultSet) throws SQLException {
        return readRow(rc, resultSet);
    }

    protected void setInsertParams(T entity, PreparedStatement pstmt) throws SQLException {
        bindInsert(entity, pstmt);
    }

    @SuppressWarnings("unchecked")
    protected void bindInsert(Entity2 entity, PreparedStatement pstmt) throws SQLException {
        setInsertParams((T) entity, pstmt);
    }

    protected void setUpdateParams(T entity, PreparedStatement pstmt) throws SQLException {
        bindUpdate(entity, pstmt);
    }

    @SuppressWarnings("unchecked")
    protected void bindUpdate(Entity2 entity, PreparedStatement pstmt) throws SQLException {
        setUpdateParams((T) entity, pstmt);
    }

    /** The text columns a search looks in. */
    protected String[] getStringColumns() {
        return getSearchColumns();
    }

    protected String[] getSearchColumns() {
        return getStringColumns();
    }

    /** The columns that key a row. */
    protected String[] getKeyColumns() {
        return new String[] { "VpId" };
    }

// Querying

    /**
     * The rows that the condition picks (all rows without one), sorted on the order column (case
     * blind with ignoreCase) or in table order without one.
     */
    public T[] query(String where, String orderBy, boolean ignoreCase) {
        StringBuilder sql = new StringBuilder("select * from ").append(getTableName());
        if (where != null) {
            sql.append(" where ").append(where);
        }
        if (orderBy != null) {
            sql.append(" order by ").append(orderBy);
            if (ignoreCase) {
                sql.append(" collate nocase");
            }
        }
        return queryRaw(sql.toString());
    }

    /** The rows that the condition picks, in the order column's order (as {@link #query}). */
    protected T[] findRows(String where, String orderBy, boolean ignoreCase) {
        return query(where, orderBy, ignoreCase);
    }

    /** The rows a whole select statement returns; an empty array after a database error. */
    public T[] queryRaw(String sql) {
        DatabaseGuard.check(db);
        synchronized (db) {
            try (Statement s = db.getConnection().createStatement(); ResultSet rs = s.executeQuery(sql)) {
                return readAll(rs);
            } catch (SQLException e) {
                Logger2.error(e);
                return newArray(0);
            }
        }
    }

    /** The rows a whole select statement returns, its placeholders bound to the values in order. */
    protected T[] queryWith(String sql, Integer[] values) {
        DatabaseGuard.check(db);
        synchronized (db) {
            try (PreparedStatement ps = db.getConnection().prepareStatement(sql)) {
                for (int i = 0; i < values.length; i++) {
                    bindValue(ps, i + 1, values[i]);
                }
                try (ResultSet rs = ps.executeQuery()) {
                    return readAll(rs);
                }
            } catch (SQLException e) {
                Logger2.error(e);
                return newArray(0);
            }
        }
    }

    /** The rows a select statement with text parameters returns; an empty array after a database error. */
    protected T[] queryWithText(String sql, String[] values) {
        DatabaseGuard.check(db);
        synchronized (db) {
            try (PreparedStatement ps = db.getConnection().prepareStatement(sql)) {
                for (int i = 0; i < values.length; i++) {
                    ps.setString(i + 1, values[i]);
                }
                try (ResultSet rs = ps.executeQuery()) {
                    return readAll(rs);
                }
            } catch (SQLException e) {
                Logger2.error(e);
                return newArray(0);
            }
        }
    }

    /** The rows a condition picks. */
    protected Record[] findRowsWhere(String where) {
        return query(where, null, false);
    }

    /** The row whose Id is the value, or null. */
    protected T findById(Integer id) {
        return findOne("Id", id);
    }

    /** The row whose VpId is the value, or null. */
    public T findByVpId(Integer vpId) {
        return findOne("VpId", vpId);
    }

    private T findOne(String column, Integer value) {
        T[] found = queryWith("select * from " + getTableName() + " where " + column + " = ?", new Integer[] { value });
        return found.length > 0 ? found[0] : null;
    }

    @SuppressWarnings("unchecked")
    private T[] readAll(ResultSet rs) throws SQLException {
        RowColumns rc = readColumnIndexes(rs);
        List<T> rows = new ArrayList<>();
        while (rs.next()) {
            rows.add((T) readEntity(rc, rs));
        }
        return rows.toArray(newArray(rows.size()));
    }

    /** The number of rows. */
    public int size() {
        return queryCount();
    }

    private int queryCount() {
        DatabaseGuard.check(db);
        synchronized (db) {
            try (Statement s = db.getConnection().createStatement();
                    ResultSet rs = s.executeQuery("select count(*) from " + getTableName())) {
                return rs.next() ? rs.getInt(1) : 0;
            } catch (SQLException e) {
                Logger2.error(e);
                return 0;
            }
        }
    }

// Changing

    /** Inserts the row; a row keyed by VpId without one gets the VpId the database gives it. */
    public boolean insert(T entity) {
        DatabaseLock.lock(db);
        synchronized (db) {
            try {
                db.beginTransaction();
                insertRow(entity);
                db.commit();
                return true;
            } catch (SQLException e) {
                rollback(e);
                return false;
            }
        }
    }

    private void insertRow(T entity) throws SQLException {
        try (PreparedStatement ps = db.getConnection().prepareStatement(getInsertSql())) {
            setInsertParams(entity, ps);
            ps.executeUpdate();
        }
        if (isKeyedByVpId() && entity.getVpId() == null) {
            try (Statement s = db.getConnection().createStatement(); ResultSet rs = s.executeQuery("select last_insert_rowid()")) {
                if (rs.next()) {
                    entity.setVpId(rs.getInt(1));
                }
            }
        }
    }

    private boolean isKeyedByVpId() {
        String[] keys = getKeyColumns();
        return keys.length == 1 && "VpId".equals(keys[0]);
    }

    /**
     * Writes the row within the transaction its caller began (nothing is committed here): the row
     * of its VpId takes its values, or, where none stands, it is inserted.
     */
    public void write(T entity) throws SQLException {
        DatabaseGuard.check(db);
        synchronized (db) {
            if (entity.getVpId() != null && findByVpId(entity.getVpId()) != null) {
                try (PreparedStatement ps = db.getConnection().prepareStatement(getUpdateSql())) {
                    setUpdateParams(entity, ps);
                    ps.executeUpdate();
                }
            } else {
                insertRow(entity);
            }
        }
    }

    /** Replaces all rows of the table with the given ones, in one transaction. */
    public void setAll(T[] entities) {
        DatabaseLock.lock(db);
        synchronized (db) {
            try {
                db.beginTransaction();
                try (Statement s = db.getConnection().createStatement()) {
                    s.executeUpdate("delete from " + getTableName());
                }
                for (T entity : entities) {
                    insertRow(entity);
                }
                db.commit();
            } catch (SQLException e) {
                rollback(e);
            }
        }
    }

    private void rollback(SQLException cause) {
        try {
            db.rollback();
        } catch (SQLException e) {
            Logger2.error(e);
        }
        Logger2.error(cause);
    }

// List indices

    /**
     * Gives the rows list indices that put them, in their order, just above the row at the below
     * node (at the list's end without one), within the list the context loads. Where the gap is too
     * small the whole list is numbered again in steps of {@link #indexStep}, and the new indices of
     * the rows already stored are written. The rows' new indices are returned; the rows themselves
     * are not changed.
     */
    protected HashMap<T, Integer> assignIndices(T[] entities, String indexColumn, BuildContext context, JunctionNode below) {
        HashMap<T, Integer> result = new HashMap<>();
        List<Listed> list = otherRows(context.load(), entities);
        int at = positionOf(list, below);
        int before = at > 0 ? list.get(at - 1).getListIndex() : 0;
        int after = at < list.size() ? list.get(at).getListIndex() : before + indexStep * (entities.length + 1);
        int gap = (after - before) / (entities.length + 1);
        if (gap > 0) {
            for (int i = 0; i < entities.length; i++) {
                result.put(entities[i], before + gap * (i + 1));
            }
            return result;
        }
        DatabaseLock.lock(db);
        synchronized (db) {
            try {
                db.beginTransaction();
                try (PreparedStatement ps = db.getConnection().prepareStatement(
                        "update " + getTableName() + " set " + indexColumn + " = ? where VpId = ?")) {
                    int index = 0;
                    for (int i = 0; i <= list.size(); i++) {
                        if (i == at) {
                            for (T entity : entities) {
                                index += indexStep;
                                result.put(entity, index);
                            }
                        }
                        if (i < list.size()) {
                            index += indexStep;
                            bindValue(ps, 1, index);
                            bindValue(ps, 2, list.get(i).getVpId());
                            ps.executeUpdate();
                        }
                    }
                }
                db.commit();
            } catch (SQLException e) {
                rollback(e);
                result.clear();
            }
        }
        return result;
    }

    /**
     * Deletes the rows from the list the context loads, in one transaction; false when one of them
     * does not stand in that list (then none is deleted) or the database fails.
     */
    protected boolean deleteWhere(T[] entities, String indexColumn, BuildContext context, JunctionNode below) {
        List<Listed> list = new ArrayList<>();
        for (Record row : context.load()) {
            list.add((Listed) row);
        }
        for (T entity : entities) {
            if (indexOf(list, entity.getVpId()) < 0) {
                return false;
            }
        }
        DatabaseLock.lock(db);
        synchronized (db) {
            try {
                db.beginTransaction();
                try (PreparedStatement ps = db.getConnection().prepareStatement(
                        "delete from " + getTableName() + " where VpId = ?")) {
                    for (T entity : entities) {
                        bindValue(ps, 1, entity.getVpId());
                        ps.executeUpdate();
                    }
                }
                db.commit();
                return true;
            } catch (SQLException e) {
                rollback(e);
                return false;
            }
        }
    }

    private static List<Listed> otherRows(Record[] rows, Entity2[] entities) {
        List<Listed> list = new ArrayList<>();
        outer: for (Record row : rows) {
            Listed listed = (Listed) row;
            for (Entity2 entity : entities) {
                if (entity.getVpId() != null && entity.getVpId().equals(listed.getVpId())) {
                    continue outer;
                }
            }
            list.add(listed);
        }
        return list;
    }

    private static int positionOf(List<Listed> list, JunctionNode below) {
        if (below == null) {
            return list.size();
        }
        int i = indexOf(list, below.keys[0]);
        return i >= 0 ? i : list.size();
    }

    private static int indexOf(List<Listed> list, Integer vpId) {
        for (int i = 0; i < list.size(); i++) {
            if (vpId != null && vpId.equals(list.get(i).getVpId())) {
                return i;
            }
        }
        return -1;
    }

// Binding and reading values

    protected void bindValue(PreparedStatement ps, int index, Integer value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.INTEGER);
        } else {
            ps.setInt(index, value);
        }
    }

    protected void bindValue(PreparedStatement ps, int index, int value) throws SQLException {
        ps.setInt(index, value);
    }

    protected void bindValue(PreparedStatement ps, int index, String value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.VARCHAR);
        } else {
            ps.setString(index, value);
        }
    }

    /** Binds a text that may be absent: an empty text is stored as none. */
    protected void bindNullableValue(PreparedStatement ps, int index, String value) throws SQLException {
        bindValue(ps, index, value == null || value.isEmpty() ? null : value);
    }

    /** Binds a long text (a text column). */
    protected void bindTextValue(PreparedStatement ps, int index, String value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.CLOB);
        } else {
            ps.setString(index, value);
        }
    }

    protected void setValue(PreparedStatement ps, int index, Integer value) throws SQLException {
        bindValue(ps, index, value);
    }

    protected void setValue(PreparedStatement ps, int index, int value) throws SQLException {
        ps.setInt(index, value);
    }

    protected void setValue(PreparedStatement ps, int index, long value) throws SQLException {
        ps.setLong(index, value);
    }

    protected void setValue(PreparedStatement ps, int index, short value) throws SQLException {
        ps.setShort(index, value);
    }

    protected void setValue(PreparedStatement ps, int index, Short value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.SMALLINT);
        } else {
            ps.setShort(index, value);
        }
    }

    protected void setValue(PreparedStatement ps, int index, Float value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.FLOAT);
        } else {
            ps.setFloat(index, value);
        }
    }

    /** A flag is stored as 1 or 0. */
    protected void setValue(PreparedStatement ps, int index, Boolean value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.INTEGER);
        } else {
            ps.setInt(index, value ? 1 : 0);
        }
    }

    protected void setValue(PreparedStatement ps, int index, String value) throws SQLException {
        bindValue(ps, index, value);
    }

    protected void setText(PreparedStatement ps, int index, String value) throws SQLException {
        bindTextValue(ps, index, value);
    }

    protected Integer readInteger(ResultSet rs, int column) throws SQLException {
        int value = rs.getInt(column);
        return rs.wasNull() ? null : value;
    }

    protected Long readLong(ResultSet rs, int column) throws SQLException {
        long value = rs.getLong(column);
        return rs.wasNull() ? null : value;
    }

    /** Binds a value of any column type; none for null. */
    protected void setObject(PreparedStatement ps, int index, Object value) throws SQLException {
        if (value == null) {
            ps.setNull(index, Types.NULL);
        } else {
            ps.setObject(index, value);
        }
    }

    protected String readString(ResultSet rs, int column) throws SQLException {
        return rs.getString(column);
    }

    protected Short readShort(ResultSet rs, int column) throws SQLException {
        short value = rs.getShort(column);
        return rs.wasNull() ? null : value;
    }

    protected Float readDecimal(ResultSet rs, int column) throws SQLException {
        float value = rs.getFloat(column);
        return rs.wasNull() ? null : value;
    }

    protected Boolean readBoolean(ResultSet rs, int column) throws SQLException {
        int value = rs.getInt(column);
        return rs.wasNull() ? null : value != 0;
    }

    /** A column's value as the database holds it (null for none). */
    protected Object rawValue(ResultSet rs, int column) throws SQLException {
        return rs.getObject(column);
    }

    protected Object readKeyValue(ResultSet rs, int column) throws SQLException {
        return readInteger(rs, column);
    }

    protected Object readIntValue(ResultSet rs, int column) throws SQLException {
        return rs.getInt(column);
    }

    protected Object longValue(ResultSet rs, int column) throws SQLException {
        return rs.getLong(column);
    }

    protected Object shortValue(ResultSet rs, int column) throws SQLException {
        return rs.getShort(column);
    }

    protected Object decimalValue(ResultSet rs, int column) throws SQLException {
        return readDecimal(rs, column);
    }
}
