package app.storage;

/** Loads a list of child items for list index handling. */
class StatusChildListQuery
extends BuildContext {
	
	final ChildListDao dao;

	StatusChildListQuery(ChildListDao dao) {
		super(dao);
		this.dao = dao;
	}
	
	/** Loads the child items for the parameter value. */
	public ChildItem[] loadChildren() {
		// paramValues must be an Integer[] with at least one entry; only the first is passed on.
		return this.dao.findChildrenByKind(((Integer[]) this.paramValues)[0]);
	}
	
// ====== Callback methods ======

	@Override
	public Record[] load() {
		return this.loadChildren();
	}
}
