/*
 * Orders DiagramElement2 objects by where their model element names appear in a given list.
 */
package app.dataview;

import java.util.ArrayList;
import java.util.Comparator;

import app.diagram.DiagramElement2;

final class NameOrderComparator implements Comparator {
	final ArrayList order;

	NameOrderComparator(final ArrayList order) {
		this.order = order;
	}

	public int compareByName(DiagramElement2 d1, DiagramElement2 d2) {
		String name1 = d1.getModelElement().getName();
		String name2 = d2.getModelElement().getName();
		// A name missing from the list gets indexOf -1, so it sorts before every listed name.
		// Example: with order [A, B], A against B gives 0 - 1 = -1.
		return this.order.indexOf(name1) - this.order.indexOf(name2);
	}

	public int compare(Object o1, Object o2) {
		return compareByName((DiagramElement2) o1, (DiagramElement2) o2);
	}
}
