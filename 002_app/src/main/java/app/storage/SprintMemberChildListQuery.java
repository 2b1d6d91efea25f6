package app.storage;

/** Loads a list of child items for list index handling. */
class SprintMemberChildListQuery
extends BuildContext {
	
	final ChildListDao dao;

	SprintMemberChildListQuery(ChildListDao dao) {
		super(dao);
		this.dao = dao;
	}
	
	/** Loads the child items for the two parameter values. */
	public ChildItem[] loadChildren() {
		// paramValues must be an Integer[] with at least two entries; they are passed on in array
		// order.
		return this.dao.findChildrenInRange(((Integer[]) this.paramValues)[0], ((Integer[]) this.paramValues)[1]);
	}
	
// ====== Callback methods ======

	@Override
	public Record[] load() {
		return this.loadChildren();
	}
}
