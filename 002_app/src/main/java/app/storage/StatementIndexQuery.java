package app.storage;

/** Loads all use case statements for list index handling. */
class StatementIndexQuery
extends BuildContext {
	
	final UseCaseStatementDao dao;

	StatementIndexQuery(UseCaseStatementDao dao) {
		super(dao);
		this.dao = dao;
	}
	
	/** Loads all use case statements. */
	public UseCaseStatement[] loadStatements() {
		// Every statement is loaded, since the statement list is not split up; paramValues is not
		// used.
		return this.dao.findAll();
	}
	
// ====== Callback methods ======

	@Override
	public Record[] load() {
		return this.loadStatements();
	}
}
