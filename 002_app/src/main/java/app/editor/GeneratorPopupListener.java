/*
 * The first time the generator combo's popup opens, this fills it with the dot-qualified names of
 * model classes stereotyped as ORM ID generators. The listener removes itself before scanning, so
 * the scan runs once per editor. Matches are sorted without regard to case and appended after the
 * pre-canned names already in the owner's popup model, and then the popup is shown again.
 */
package app.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import app.workitem.transit.ArrayUtil;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelProperty2;

/**
 * Helper to append extra candidates to the list of supported, pre-canned generators.
 */
class GeneratorPopupListener implements PopupMenuListener {

	final IdGeneratorEditor owner;

	GeneratorPopupListener(final IdGeneratorEditor owner) {
		this.owner = owner;
	}

	public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
		// Removed first so that the showPopup call below, and any later opening, does not rescan
		// and add the names twice.
		owner.generatorCombo.removePopupMenuListener(this);

		final Iterator categories = owner.modelRepository.getElementsOfType("Class");

		if (categories != null && categories.hasNext()) {
			final ArrayList generators = new ArrayList(15);

			while (categories.hasNext()) {
				final ModelElement2 cat = (ModelElement2) categories.next();
				final ModelProperty2 stereotypes =
					(ModelProperty2) cat.getModelPropertyByName("stereotypes");

				if (stereotypes.hasValue("ORM ID Generator")) {
					generators.add(ArrayUtil.qualifiedName(cat, "."));
				}
			}

			final int count = generators.size();
			// When no class matches, nothing is added and the popup opens with only the pre-canned
			// names.
			if (count > 0) {
				// sort them
				if (count > 1) {
					Collections.sort(generators, new CaseInsensitiveStringComparator(this));
				}

				// display them
				Iterator it = generators.iterator();
				while (it.hasNext()) {
					owner.popupModel.addElement(it.next());
				}
				// Shown again after the model gained entries, so the open list includes the
				// appended names.
				owner.generatorCombo.showPopup();
			}
		}
	}

	/**
	 * Hiding and cancelling need no action, because the one-time fill happens only when the popup
	 * is shown.
	 */
	public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
	}

	public void popupMenuCanceled(final PopupMenuEvent e) {
	}
}
