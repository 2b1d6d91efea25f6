package app.welcome;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Collects the AlignedCardLayout of every card whose blocks should line up.
 */
public class LayoutGroup {
	Collection<AlignedCardLayout> layouts = new ArrayList<AlignedCardLayout>();

	public void addLayout(AlignedCardLayout layout) {
		this.layouts.add(layout);
	}
}
