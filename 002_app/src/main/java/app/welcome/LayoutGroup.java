package app.welcome;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects the CardLayout2 of every card whose blocks should line up.
 */
public class LayoutGroup {
	Collection<CardLayout2> layouts = new ArrayList<CardLayout2>();

	public void addLayout(CardLayout2 layout) {
		this.layouts.add(layout);
	}
}
