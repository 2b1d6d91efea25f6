/*
 * Value kinds with localized display names. toString returns the name, which is looked up once,
 * when the enum constants are created.
 */
package app.grid;

import app.i18n.Messages;

enum ValueType {
	PlainText(Messages.text("Plain Text")), RichText(Messages.text("Rich Text")), Date(Messages.text("Date")),
	Time(Messages.text("Time")), Selections(Messages.text("Selections")), FreeSelections(Messages.text("Free Selections")), ElementRef(Messages.text("Element Ref"));

	private String s;

	ValueType(String string) {
		this.s = string;
	}

	@Override
	public String toString() {
		return s;
	}
}
