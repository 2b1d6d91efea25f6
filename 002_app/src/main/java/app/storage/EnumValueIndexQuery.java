package app.storage;

/** Loads the enum values of an enum type for list index handling. */
class EnumValueIndexQuery
extends BuildContext {
	
	final TaggedValueEnumValueDao dao;

	EnumValueIndexQuery(TaggedValueEnumValueDao dao) {
		super(dao);
		this.dao = dao;
	}
	
	/** Loads the enum values of the enum type given in the parameters. */
	public TaggedValueEnumValue[] loadEnumValues() {
		// paramValues must be an Integer[] whose first entry is the enum type id; null selects
		// values without a type.
		return this.dao.findByEnumType(((Integer[]) this.paramValues)[0]);
	}
	
// ====== Callback methods ======

	@Override
	public Record[] load() {
		return this.loadEnumValues();
	}
}
