/*
 * Lists the three ways a name can be displayed, each with a numeric code and a label that is
 * translated when shown.
 */
package app.docgen.columns;

import app.i18n.Messages;

enum NameDisplayMode {
	name(0, "Name"),
	id(1, "ID"),
	idName(2, "ID : Name");

	private int code;
	private String label;

	NameDisplayMode(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public int getCode() {
		return code;
	}

	public String toString() {
		return Messages.get(label);
	}

	/**
	 * Any code other than 1 or 2, including unknown values, maps to name.
	 */
	public static NameDisplayMode fromCode(int code) {
		switch(code) {
		case 1:
			return NameDisplayMode.id;
		case 2:
			return NameDisplayMode.idName;
		default:
			return NameDisplayMode.name;
		}
	}
}
