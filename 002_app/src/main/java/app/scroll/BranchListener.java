package app.scroll;

import java.util.ArrayList;
import java.util.List;

/** The overlays placed over a diagram's scroll pane, in the order they were placed. */
class BranchListener {
	private final List<EnterKeyAction> overlays = new ArrayList<>();

	void add(final EnterKeyAction overlay)
	{
		if (overlay != null && !this.overlays.contains(overlay))
			this.overlays.add(overlay);
	}

	void clear()
	{ this.overlays.clear(); }

	EnterKeyAction[] toArray()
	{ return this.overlays.toArray(new EnterKeyAction[0]); }

	/** The overlays are these from now on. */
	void setAll(final EnterKeyAction[] overlays)
	{
		clear();
		for (EnterKeyAction overlay : overlays)
			add(overlay);
	}
}
