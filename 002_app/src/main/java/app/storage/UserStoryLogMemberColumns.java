/*
 * Holds the result-set column positions UserStoryLogMemberTable reads member rows by, and that
 * table.
 */
package app.storage;

class UserStoryLogMemberColumns extends RowColumns {
	final UserStoryLogMemberTable owner;

	public int logVpIdColumn;
	public int memberIdColumn;
	public int memberNameColumn;

	UserStoryLogMemberColumns(UserStoryLogMemberTable owner) {
		super(owner);
		this.owner = owner;
	}
}
