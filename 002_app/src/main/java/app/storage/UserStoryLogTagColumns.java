/*
 * Stores column positions of a log entry's VpId and tag id, with their UserStoryLogTagTable.
 */
package app.storage;

class UserStoryLogTagColumns extends RowColumns {
	final UserStoryLogTagTable owner;

	public int logVpIdColumn;
	public int tagIdColumn;

	UserStoryLogTagColumns(UserStoryLogTagTable owner) {
		super(owner);
		this.owner = owner;
	}
}
