/*
 * Declares what a database table object offers: switching it on or off, naming its key, insert and
 * update columns, giving its metadata, managing a cache, importing from another database file, and
 * inserting, updating, detaching, deleting, locking, flagging, refreshing and loading entities.
 */
package app.storage;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import app.util.ColumnWriter;
import app.metadata.Metadata;

public interface DbTable {
	boolean setEnabled(boolean enabled);

	String[] getKeyColumns();

	String[] getInsertColumns();

	String[] getUpdateColumns();

	Metadata getMetadata();

	void clearCache();

	boolean isReady();

	boolean importFrom(File sourceDb);

	boolean isSaved(Entity entity);

	String buildSelectSql(Connection targetConn);

	void insertEntity(Entity entity);

	void updateEntity(Entity entity);

	void detachEntity(Entity entity);

	void deleteEntity(Entity entity);

	void insertAll(Entity[] entities);

	void flushCache();

	void lockEntity(Entity entity);

	void unlockEntity(Entity entity);

	void setEntityFlag(Entity entity, boolean flag) throws SQLException;

	void refreshEntity(Entity entity) throws SQLException;

	Entity loadEntity(Connection conn, Connection targetConn);

	Class<? extends Entity> getEntityClass();

	void writeColumns(Entity entity, ColumnWriter cw);
}
