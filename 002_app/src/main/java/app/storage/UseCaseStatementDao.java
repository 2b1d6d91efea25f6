package app.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import app.util.ColumnWriter;
import app.util.Logger2;

/**
 * Table UxUseCaseStatement Data Access Object.
 */
final public class UseCaseStatementDao
extends AbstractTable {
	/** Creates a UxUseCaseStatement Dao object for an open database. */
	public UseCaseStatementDao(Database _db) {
		super(_db);
	}
	/** Retrieves all UxUseCaseStatement records. */
	public UseCaseStatement[] findAll() {
		// Statements form one table-wide list ordered by list index, not one list per use case.
		return (UseCaseStatement[]) this.findRows(null, "UexcelerListIndex", false);
	}
	/** Retrieves the maximum UexcelerListIndex, or -1 on a database error. */
	public int getMaxListIndex() {
		DatabaseGuard.check(this.db);
		// Begin, query and commit run under the database monitor so other callers on the same
		// database cannot interleave.
		synchronized (this.db) {
			Statement s = null;
			ResultSet rs = null;
			try {
				this.db.beginTransaction();
				StringBuffer sql = new StringBuffer();
				sql.append("select max(UexcelerListIndex) from UxUseCaseStatement");
				s = this.db.getConnection().createStatement();
				rs = s.executeQuery(sql.toString());
				// Stays 0 when there is no row. max() over an empty table yields SQL NULL, which
				// getInt also turns into 0.
				int maxListIndex = 0;
				if (rs.next()) {
					maxListIndex = rs.getInt(1);
				}
				rs.close();
				s.close();
				this.db.commit();
				return maxListIndex;
			} catch (SQLException sqle) {
				try {
					this.db.rollback();
				} catch (SQLException rbe) { Logger2.logError(rbe); }
				Logger2.logError(sqle);
				// -1 tells a database error apart from an empty table, which reports 0.
				return -1;
			} finally {
				try { if (rs != null) rs.close(); } catch (SQLException ce) { Logger2.logError(ce); }
				try { if (s != null) s.close(); } catch (SQLException ce) { Logger2.logError(ce); }
			}
		}
	}
	/** Assigns list indices to the given statements. */
	public HashMap<UseCaseStatement, Integer> assignListIndices(UseCaseStatement[] statements, UseCaseStatement belowStatement) {
		BuildContext indexCache = new StatementIndexQuery(this);
		// No column or parameter restriction applies, because the list spans every statement in
		// the table.
		indexCache.columnNames = null;
		indexCache.paramValues = null;
		JunctionNode belowNode = null;
		if (belowStatement != null) {
			// The reference node carries the VpId and current list index of belowStatement;
			// without it no node is passed.
			belowNode = new JunctionNode(this);
			belowNode.keys = new Integer[] { belowStatement.getVpId() };
			belowNode.listIndex = belowStatement.getListIndex();
		}
		return this.assignIndices(statements, "UexcelerListIndex", indexCache, belowNode);
	}
	/** Handles the given statements in the statement list, relative to the statement below. */
	public boolean removeStatements(UseCaseStatement[] statements, UseCaseStatement belowStatement) {
		BuildContext statementCache = new StatementDeleteQuery(this);
		// Like assignListIndices, there is no restriction, so the whole table is one list.
		statementCache.columnNames = null;
		statementCache.paramValues = null;
		JunctionNode belowNode = null;
		if (belowStatement != null) {
			belowNode = new JunctionNode(this);
			belowNode.keys = new Integer[] { belowStatement.getVpId() };
			belowNode.listIndex = belowStatement.getListIndex();
		}
		return this.deleteWhere(statements, "UexcelerListIndex", statementCache, belowNode);
	}
// Table meta data
	/** Returns the table name. */
	@Override
	protected String getTableName() {
		return "UxUseCaseStatement";
	}
	/** Creates an (empty) array of records (abstract method). */
	@Override
	protected Record[] createEntityArray(int size) {
		return this.createStatementArray(size);
	}
	/** Creates an (empty) array of use case statement records. */
	protected UseCaseStatement[] createStatementArray(int size) {
		return new UseCaseStatement[size];
	}
	/** Obtains column indices from the result set. */
	@Override
	protected RowColumns buildColumnIndexes(ResultSet rs) throws SQLException {
		UseCaseStatementColumns ci = new UseCaseStatementColumns(this);
		ci.idColumn = rs.findColumn("Id");
		ci.vpIdColumn = rs.findColumn("VpId");
		ci.modelIdColumn = rs.findColumn("ModelId");
		ci.actorColumn = rs.findColumn("Actor");
		ci.functionColumn = rs.findColumn("Function");
		ci.businessValueColumn = rs.findColumn("BusinessValue");
		ci.useCaseVpIdColumn = rs.findColumn("UseCaseVpId");
		// The list index is stored in the UexcelerListIndex column.
		ci.listIndexColumn = rs.findColumn("UexcelerListIndex");
	
		return ci;
	}
	/** Builds a UseCaseStatement record from the result set. */
	@Override
	protected Entity2 readEntity(RowColumns ci, ResultSet rs) throws SQLException {
		return this.readRow(ci, rs);
	}
	/** Builds a UseCaseStatement record from the result set. */
	protected UseCaseStatement readRow(RowColumns ci_, ResultSet rs) throws SQLException {
		UseCaseStatementColumns ci = (UseCaseStatementColumns) ci_;
		UseCaseStatement statement = new UseCaseStatement();
		statement.setId(this.readInteger(rs, ci.idColumn));
		statement.setVpId(this.readInteger(rs, ci.vpIdColumn));
		statement.setModelId(this.readString(rs, ci.modelIdColumn));
		statement.setActor(this.readString(rs, ci.actorColumn));
		statement.setFunction(this.readString(rs, ci.functionColumn));
		statement.setBusinessValue(this.readString(rs, ci.businessValueColumn));
		statement.setUseCaseVpId(this.readInteger(rs, ci.useCaseVpIdColumn));
		// getInt reads the list index directly, so a SQL NULL becomes 0 instead of failing.
		statement.setListIndex(rs.getInt(ci.listIndexColumn));
	
		return statement;
	}
// In-data modification
	/** Returns the Sql statement to INSERT a row. */
	@Override
	protected String getInsertSql() {
		return "insert into UxUseCaseStatement (Id, VpId, ModelId, Actor, Function, BusinessValue, UseCaseVpId, UexcelerListIndex) values (?, ?, ?, ?, ?, ?, ?, ?)";
	}
	/** Binds the parameters to insert a UseCaseStatement record. */
	@Override
	protected void bindInsert(Entity2 entity, PreparedStatement ps) throws SQLException {
		// The entity must be a UseCaseStatement, or the cast throws ClassCastException.
		this.bindInsert((UseCaseStatement) entity, ps);
	}
	/** Binds the parameters to insert a UseCaseStatement record. */
	protected void bindInsert(UseCaseStatement statement, PreparedStatement ps) throws SQLException {
		this.bindValue(ps, 1, statement.getId());
		this.bindValue(ps, 2, statement.getVpId());
		// ModelId goes through bindNullableValue, so it may be absent while the other text columns
		// are bound normally.
		this.bindNullableValue(ps, 3, statement.getModelId());
		this.bindValue(ps, 4, statement.getActor());
		this.bindValue(ps, 5, statement.getFunction());
		this.bindValue(ps, 6, statement.getBusinessValue());
		this.bindValue(ps, 7, statement.getUseCaseVpId());
		this.bindValue(ps, 8, statement.getListIndex());
	}
	/** Returns the Sql statement to UPDATE a row. */
	@Override
	protected String getUpdateSql() {
		// VpId is the row key and cannot be changed by an update. UseCaseVpId and the list index
		// can, which moves a statement between use cases or positions.
		return "update UxUseCaseStatement set Id = ?, ModelId = ?, Actor = ?, Function = ?, BusinessValue = ?, UseCaseVpId = ?, UexcelerListIndex = ? where VpId = ?";
	}
	/** Binds the parameters to update a UseCaseStatement record. */
	@Override
	protected void bindUpdate(Entity2 entity, PreparedStatement ps) throws SQLException {
		// The entity must be a UseCaseStatement, or the cast throws ClassCastException.
		this.bindUpdate((UseCaseStatement) entity, ps);
	}
	/** Binds the parameters to update a UseCaseStatement record. */
	protected void bindUpdate(UseCaseStatement statement, PreparedStatement ps) throws SQLException {
		// Bind order follows the placeholders, with the VpId key last.
		this.bindValue(ps, 1, statement.getId());
		this.bindNullableValue(ps, 2, statement.getModelId());
		this.bindValue(ps, 3, statement.getActor());
		this.bindValue(ps, 4, statement.getFunction());
		this.bindValue(ps, 5, statement.getBusinessValue());
		this.bindValue(ps, 6, statement.getUseCaseVpId());
		this.bindValue(ps, 7, statement.getListIndex());
		this.bindValue(ps, 8, statement.getVpId());
	}
// In-data querying
	/** Retrieves a list of field values into the column writer. */
	@Override
	protected void writeColumns(RowColumns ci_, ResultSet rs, ColumnWriter cols, boolean writeRights) throws SQLException {
		UseCaseStatementColumns ci = (UseCaseStatementColumns) ci_;
		cols.add(this.readKeyValue(rs, ci.idColumn));
		// With writeRights eight columns are written; without it VpId and UseCaseVpId are left
		// out, giving six.
		if (writeRights) {
			cols.add(this.readKeyValue(rs, ci.vpIdColumn));
		}
		cols.add(this.readString(rs, ci.modelIdColumn));
		cols.add(this.readString(rs, ci.actorColumn));
		cols.add(this.readString(rs, ci.functionColumn));
		cols.add(this.readString(rs, ci.businessValueColumn));
		if (writeRights) {
			cols.add(this.readKeyValue(rs, ci.useCaseVpIdColumn));
		}
		cols.add(this.readKeyValue(rs, ci.listIndexColumn));
	}
	/** Returns the ordered list of search columns. */
	@Override
	protected String[] getSearchColumns() {
		// Actor, Function and BusinessValue are searched, in this order.
		return new String[] { "Actor", "Function", "BusinessValue" };
	}
}
