/*
 * Groups an entry, the table cell of its field and the panel showing it into one value, which
 * focus handling passes along.
 */
package app.anim;

import app.table.TableCell;

public class ElementBinding {

	final ModelElementEntry entry;
	final TableCell kind;
	final ArtifactPanel view;

	public ElementBinding(ModelElementEntry entry, TableCell kind, ArtifactPanel view) {

		this.entry = entry;
		this.kind = kind;
		this.view = view;
	}
}
