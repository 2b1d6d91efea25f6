/*
 * A filterable popup menu with one check item per tag, checked when the project already carries
 * that tag. Inactive tags that the project lacks are left out, but their names are recorded.
 * Toggles made while the menu is open are collected, and the bottom item then applies them all in
 * one step. If nothing has been toggled, that bottom item instead offers to create a tag named by
 * the filter text. Results are reported through the callback.
 */
package app.tags.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import app.browser.FilterPopupMenu;
import app.browser.ItemGroup;
import app.browser.ItemGroupMember;
import app.commands.AddTagCommand;
import app.commands.AddTagSetCommand;
import app.commands.DeleteTagCommand;
import app.box.Dialogs;
import app.i18n.Messages;
import app.storage.Database;
import app.model.Tag;
import app.model.TagSource;
import app.project.Project;
import app.util.UiScale;
import app.tagging.TagFactory;
import app.tagging.TagUtil;
import app.text.TextInputs;

public class TagMenu extends FilterPopupMenu {
	/**
	 * Width floor in pixels, scaled for the display; getPreferredSize raises any smaller width,
	 * such as 150, to this value.
	 */
	private static final int minWidth = UiScale.getInstance().scale(200);

	/**
	 * Holds one menu item for each shown tag; getSelectedTags and getFilterItems read its keys and
	 * check states.
	 */
	private Map<Tag, JMenuItem> tagItems = new HashMap<Tag, JMenuItem>();

	/**
	 * TagItemToggleListener sets this on the first toggle made while the menu is open. From then
	 * on the bottom item means Apply, and filterChanged no longer relabels it.
	 */
	boolean changed = false;

	private TagSource tagSource;

	private final ItemGroup model = new ItemGroup();

	private final Project item;

	/**
	 * Names of tags that have items; filterChanged disables Create New for these names.
	 */
	private final Set<String> existingNames = new HashSet<String>();

	/**
	 * Names of hidden inactive tags; createTagFromFilter refuses these names with an error.
	 */
	private final Set<String> inactiveNames = new HashSet<String>();

	private TagMenuCallback callback;

	JMenuItem cancelItem;

	public TagMenu(TagSource tagSource, TagMenuCallback callback,
			Project item) {
		super("<html><b>Tags</b></html>");
		this.tagSource = tagSource;
		this.callback = callback;
		this.item = item;

		// All tags are passed first and the project's own tags second, so each item's check state
		// is known as the item is added.
		this.addTagItems(getTagsOf(), getItemTags());
		this.addSeparator();

		addCancelButton();

		this.addPopupMenuListener(this);
		TextInputs.install(this.repository.getTextField(),
				true,
				255);
	}

	private void addCancelButton() {
		this.add(this.cancelItem = this.createMenuItem(Messages.get("Cancel")));
		this.cancelItem.addActionListener(new TagMenuActionListener(this));
	}

	/**
	 * Shows a tag when it is active or on the project; an inactive tag that is on the project
	 * stays visible but grey. A null list of all tags adds no items.
	 */
	private void addTagItems(Tag[] tagsAll, Tag[] tagsItem) {
		if (tagsAll != null) {
			Collection<?> tagNamesOfItem = TagUtil.ids(tagsItem);

			for (Tag tag : tagsAll) {
				boolean isItemTag = tagNamesOfItem.contains(tag.getId());
				boolean isDeletedTag = tag.isInactive();

				if (isDeletedTag && !isItemTag) {

					inactiveNames.add(tag.getName());
				} else {
					JMenuItem item = this.createTagMenuItem(tag, isItemTag);
					tagItems.put(tag, item);
					this.add(item);

					if (isDeletedTag) {
						item.setForeground(Color.gray);
					}

					existingNames.add(tag.getName());
				}
			}
		}
	}

	/**
	 * Never returns null: with no editable database or a null query result it returns an empty
	 * array, so no item starts checked.
	 */
	private Tag[] getItemTags() {
		Tag[] result = null;
		Database database = item.openProjectForEdit();
		if (database != null) {
			result = TagQueries.findTags(tagSource, database);
		}

		if (result == null) {
			result = new Tag[0];
		}
		return result;
	}

	/**
	 * The filter text is trimmed first, so "  Urgent " becomes "Urgent". Blank text does nothing,
	 * and an inactive tag's name shows an error. Any other name gets the next background colour
	 * and a text colour derived from it, and only a non-null created tag reaches the callback.
	 */
	protected void createTagFromFilter() {
		String newTagName = this.repository.getTextField().getText().trim();
		if (newTagName.length() > 0) {
			if (this.inactiveNames.contains(newTagName)) {
				Dialogs.showMessage(this.getInvoker(), Messages
						.get("The name has been used by an existing inactive tag. Please consider re-activating the inactive tag or give another name."),
						Messages.get("Create Tag"),
						JOptionPane.ERROR_MESSAGE);
			} else {
				int colorBackground = TagColors.getInstance().nextBackground();
				int colorText = TagColors.textColorFor(colorBackground);
				Tag tag = TagFactory.create(getTagSetId(), newTagName, null, colorBackground, colorText, item);

				if (tag != null) {
					this.callback.updateTag(tag);
				}
			}
		}
	}

	private Integer getTagSetId() {
		return this.tagSource.getId();
	}

	/**
	 * Sends the ids of all checked items as one set command; the callback receives the same tags
	 * only when the command reports success.
	 */
	protected final void applySelection() {
		Tag[] tags = this.getSelectedTags();

		AddTagSetCommand command = new AddTagSetCommand(getTagSetId(), TagUtil.idList(tags));
		boolean success = command.execute(this.item);
		if (success) {
			this.callback.updateTags(tags);
		}
	}

	/**
	 * A checkbox has already switched by the time its action fires, so the snapshot taken first
	 * already includes this tag's new state.
	 */
	protected final void applyTagState(boolean isActivated, Tag tag) {
		Tag[] tags = this.getSelectedTags();

		boolean success;
		if (isActivated) {
			AddTagCommand command = new AddTagCommand(getTagSetId(), tag.getId());
			success = command.execute(this.item);
		} else {
			DeleteTagCommand command = new DeleteTagCommand(getTagSetId(), tag.getId());
			success = command.execute(this.item);
		}

		if (success) {
			this.callback.updateTags(tags);
		}
	}

	/**
	 * The order follows HashMap iteration, not menu order; with no items the result is an empty
	 * array.
	 */
	private Tag[] getSelectedTags() {
		if (!this.tagItems.isEmpty()) {
			Collection<Tag> selectedTags = new ArrayList<Tag>(20);
			for (Map.Entry<Tag, JMenuItem> entry : this.tagItems.entrySet()) {
				if (entry.getValue().isSelected()) {
					selectedTags.add(entry.getKey());
				}
			}

			return selectedTags.toArray(new Tag[selectedTags.size()]);
		} else {
			return new Tag[0];
		}
	}

	/**
	 * Each item is registered with a member of the shared ItemGroup and gets its own toggle
	 * listener bound to this menu and tag.
	 */
	private JMenuItem createTagMenuItem(Tag tag, boolean isOn) {
		JCheckBoxMenuItem argh = new JCheckBoxMenuItem(tag.getName(), isOn);
		register(argh, new ItemGroupMember(this.model));

		argh.addActionListener(new TagItemToggleListener(this, argh, tag));

		return argh;
	}

	/**
	 * Until a check changes, the bottom item mirrors the filter. The text "Work" gives "\"Work\"
	 * <Create New>", which is disabled if a shown tag is already named Work. Empty text restores
	 * an enabled Cancel.
	 */
	@Override
	protected void filterChanged() {
		String newTagName = this.repository.getTextField().getText().trim();

		if (!this.changed) {
			if (newTagName.length() > 0) {
				this.cancelItem.setText("\"" + newTagName + "\" <Create New>");
				this.cancelItem.setEnabled(!this.existingNames.contains(newTagName));
			} else {
				this.cancelItem.setText("Cancel");
				this.cancelItem.setEnabled(true);
			}
		}

		super.filterChanged();
	}

	@Override
	protected JComponent[] getFilterItems() {
		return this.tagItems.values().toArray(new JMenuItem[this.tagItems.values().size()]);
	}

	@Override
	protected boolean hasFilter() {
		return true;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension result = super.getPreferredSize();
		if (result.width < minWidth) {
			result.width = minWidth;
		}
		return result;
	}

	/**
	 * Afterwards tagItems is null, so getSelectedTags and getFilterItems must not be called on a
	 * released menu.
	 */
	@Override
	protected void release() {
		super.release();

		this.tagSource = null;
		this.tagItems = null;
		this.callback = null;
	}

	private Tag[] getTagsOf() {
		return TagQueries.allTags(this.item);
	}

}
