/*
 * Shows the tags a project holds for one tag source as chip buttons, with an optional label placed
 * last. rebuild queries the tags again and recreates every chip whenever the source or the enabled
 * state changes. Clicking an enabled chip removes that tag inside an undo transaction, rebuilds
 * the panel and notifies the listener. Hovering shows the label and highlights the chips, and
 * mouse events nobody consumed are passed on to the parent.
 */
package app.tags.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import app.commands.DeleteTagCommand;
import app.context.ApplicationContext;
import app.checktree.WrapLayout;
import app.storage.Database;
import app.model.Tag;
import app.model.TagSource;
import app.project.Project;
import app.util.UiScale;
import app.tagging.TagUtil;
import app.undo.UndoTransaction;
import app.widgets.ChipButton;
import app.widgets.ChipModel;

public class TagPanel extends JComponent {


	private TagPanelListener listener;

	private TagSource tagSource;

	private JLabel label;

	private MouseAdapter hoverListener;

	private String toolTipText;

	/**
	 * Set only when wrap is false; with WrapLayout it stays null and getToolTipText always returns
	 * null.
	 */
	private TagRowLayout layout;

	/**
	 * When false, chips get no click action and the label stays hidden.
	 */
	private boolean enabled = true;

	private final Project context;

	/**
	 * Kept so that rebuild can reapply the hover look to newly made chips.
	 */
	private boolean hovered = false;

	private final MouseListener mouseListener = new TagPanelMouseListener(this);

	private final MouseMotionListener mouseMotionListener = new TagPanelMouseMotionListener(this);

	public TagPanel(Project project, TagPanelListener listener, TagSource tagSource,
			JLabel label, boolean wrap, boolean hoverable) {
		this.context = project;

		if (wrap) {
			setLayout(new WrapLayout());
		} else {
			setLayout(layout = new TagRowLayout(UiScale.getInstance().scale(10)));

		}

		setOpaque(false);

		this.listener = listener;
		this.tagSource = tagSource;
		this.label = label;
		if (hoverable) {
			hoverListener = new TagPanelHoverListener(this);
			if (this.label != null) {
				this.label.addMouseListener(hoverListener);
			}
			addMouseListener(hoverListener);
		}

		addMouseListener(mouseListener);
		addMouseMotionListener(mouseMotionListener);

		rebuild();

		setHovered(false);

		// A non-null text registers the panel for tooltips, so the getToolTipText override gets
		// consulted.
		setToolTipText("");

	}

	public void setTagsEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			rebuild();
		}
	}

	/**
	 * Tag names appear only while the row layout has chips it cannot show.
	 */
	@Override
	public String getToolTipText() {
		if (layout != null) {
			return layout.isAllVisible() ? null : this.toolTipText;
		} else {
			return null;
		}
	}

	public void setTagSource(TagSource tagSource) {
		this.tagSource = tagSource;
		rebuild();
	}

	/**
	 * Returns null when tagSource is null or no editable database opens; rebuild then adds no
	 * chips.
	 */
	private Tag[] findTags() {
		Database database = context.openProjectForEdit();

		Tag[] tags = null;
		if ((database != null) && (tagSource != null)) {
			tags = TagQueries.findTags(tagSource, database);
		}
		return tags;
	}

	/**
	 * Clears and recreates all children, with chips in query order and the label last. With no tag
	 * source the panel stays empty and the stored tooltip text is left unchanged.
	 */
	public void rebuild() {
		removeAll();

		if (tagSource != null) {
			StringBuilder tooltip = new StringBuilder();

			Tag[] set = findTags();
			if ((set != null) && (set.length > 0)) {
				for (Tag tag : set) {
					addTagItem(tooltip, tag);
				}
			}

			if (label != null) {
				this.add(label);
			}

			updateToolTip(tooltip);
		}

		revalidate();
		repaint();

		setHovered(this.hovered);

	}

	/**
	 * For example "Red, Blue, " becomes "Red, Blue"; when no tags were added the tooltip becomes
	 * null.
	 */
	private void updateToolTip(StringBuilder tooltip) {
		if (tooltip.length() > 0) {
			// drop the trailing ", "
			tooltip.delete(tooltip.length() - 2, tooltip.length());
			this.toolTipText = tooltip.toString();
		} else {
			this.toolTipText = null;
		}
	}

	private void addTagItem(StringBuilder tooltipSb, Tag tag) {
		final ChipButton button = new TagItemButton(this,
				buildTagModel(tag),
				!enabled ? null : new TagItemAction(this, tag));

		button.setHovered(false);

		// Chips also carry the hover listener, so moving from the panel onto a chip sets hovered
		// again.
		if (hoverListener != null) {
			button.addMouseListener(hoverListener);
		}

		// Registers the chip for tooltips; TagItemButton answers with the panel's text.
		button.setToolTipText("");

		add(button);

		tooltipSb.append(TagUtil.displayName(tag)).append(", ");

		// These forward chip events to the panel, whose own listener forwards them again to its
		// parent.
		button.addMouseListener(mouseListener);
		button.addMouseMotionListener(mouseMotionListener);
	}

	/**
	 * Only the low 24 bits of each colour are kept, so 0xFF112233 gives "#112233" and a null
	 * colour gives "#000000".
	 */
	public static ChipModel buildTagModel(Tag tag) {
		ChipModel model = new ChipModel();
		model.setText(TagUtil.displayName(tag));
		model.setBackgroundColor(String.format("#%06x", 0xFFFFFF & nullToZero(TagUtil.backgroundColor(tag))));
		model.setTextColor(String.format("#%06x", 0xFFFFFF & nullToZero(TagUtil.textColor(tag))));
		return model;
	}

	private static Integer nullToZero(Integer i) {
		return (i != null) ? i : 0;
	}

	/**
	 * Always runs DeleteTagCommand, so a click removes the tag from the project. The delete, the
	 * rebuild and the listener call all sit between tx.start and tx.finish, with
	 * ContextSupport.apply called with the same context before and after.
	 */
	void toggleTag(Tag tag) {
		UndoTransaction tx = new UndoTransaction();
		tx.start(0);

		ApplicationContext ctx = ApplicationContext.current();
		ContextSupport.apply(ctx);
		new DeleteTagCommand(
				getTagSetId(), tag.getId()).execute(context);

		rebuild();

		if (this.listener != null) {
			this.listener.onTagsChanged();
		}

		ContextSupport.apply(ctx);
		tx.finish();
	}

	private Integer getTagSetId() {
		return this.tagSource.getId();
	}

	/**
	 * The label shows only when the panel is both enabled and hovered; every chip gets the same
	 * hover flag.
	 */
	public void setHovered(boolean hovered) {
		this.hovered = hovered;

		if (this.label != null) {
			this.label.setVisible(enabled && hovered);
		}

		Component[] components = getComponents();

		if (components != null) {
			for (Component component : components) {
				if (component instanceof ChipButton) {
					ChipButton button = (ChipButton) component;
					button.setHovered(hovered);
				}
			}
		}

		repaint();
	}

	// Passes mouse events that were not consumed on to the parent component.
	void forwardMouseEvent(MouseEvent mouseEvent) {
		if (!mouseEvent.isConsumed()) {
			Component component = mouseEvent.getComponent();
			Container parent = component.getParent();

			// Coordinates are converted into the parent's space so that the parent sees the event
			// at the right point.
			MouseEvent parentEvent = SwingUtilities.
					convertMouseEvent(component, mouseEvent, parent);

			parent.dispatchEvent(parentEvent);
		}
	}

	/**
	 * Returns true once any child is a ChipButton; the label alone does not count.
	 */
	public boolean hasTagItem() {
		boolean result = false;
		int count = getComponentCount();
		if (count > 0) {
			int i = 0;
			while (!result && (i < count)) {
				Component comp = this.getComponent(i);
				if (comp instanceof ChipButton) {
					result = true;
				}
				i++;
			}
		}
		return result;
	}

	public void clearTagSource() {
		tagSource = null;
		rebuild();
	}

	/**
	 * Unlike setTagSource it skips rebuild, so the current chips stay until the next rebuild.
	 */
	public void setTagSourceQuietly(TagSource tagSource) {
		this.tagSource = tagSource;
	}

}
