/*
 * Base for an edit part that lives inside a host shape and may wrap an inner figure. Its public
 * entry points call abstract subclass hooks and also update the figure, skipping the figure
 * whenever none is set. Layout stacks a status bar at the top of the host and gives the figure the
 * remaining height, and the sizing code grows the host to fit the status bar plus the figure
 * content. Mouse releases inside the figure go to the figure and make the host the only selection.
 * The command named by getCommand resizes the host and records an undoable resize edit.
 */
package app.diagram.edit;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.canvas.CanvasItem;
import app.view.Owner;
import app.canvas.SelectionManager;
import app.canvas.StatusBar;
import app.edits.ResizeEdit;
import app.figures.Figure;
import app.context.ApplicationContext;
import app.keys.ModifierUtil;
import app.util.Logger2;
import app.workitem.transit.ModelElement2;
import app.shapes.DrawerKind;
import app.priromex.SelectedShape;
import app.diagram.ChildElement;
import app.diagram.DiagramElement2;

public abstract class EditPartBase<ShapeComponent extends Figure<?, ?, ?>> {

	/**
	 * Shape hosting this part; layout, sizing, selection and undo recording all act on it.
	 */
	private final SelectedShape host;

	public EditPartBase(final SelectedShape host) {
		this.host = host;
	}

	/**
	 * Inner figure, possibly null; every figure step in this class checks for null first.
	 */
	private ShapeComponent shape;

	public void setShape(final ShapeComponent shape) {
		this.shape = shape;
	}

	public ShapeComponent getShape() {
		return shape;
	}

	abstract public String getTitle();

	public abstract String getName();

	abstract public String getCommand();

	/**
	 * 返回本控件的快捷键.
	 */
	abstract public int getEventType();

	abstract protected void onMouseDown(final MouseEvent e);

	abstract protected void onMouseUp(final MouseEvent e);

	abstract protected void onKeyDown(KeyEvent e);

	abstract protected void onActivate();

	abstract protected void onDeactivate();

	abstract protected void executeCommand(
			DiagramElement2 commandSetTargetElement, String name);

	abstract protected JPopupMenu createPopupMenu(int x, int y);

	abstract protected Rectangle computeBounds(boolean forced);

	abstract protected void beforeLayout();

	abstract protected void afterLayout();

	/**
	 * Modifies the model.
	 */
	abstract protected void applyModel(ModelElement2 flyweightModelElement);

	abstract protected void applySelection(boolean selected);

	/**
	 * Modifies the style.
	 */
	abstract protected void applyStyle(ChildElement style,
			boolean applyToPresentation);

	abstract protected void paintContent(Graphics2D graphics2d, boolean forModel);

	abstract protected void applyValue(Object value, String command);

	abstract protected void attachListener(MouseListener mouselistener);

	/**
	 * 控件从Diagram中移除.
	 */
	abstract protected void onRemove();

	/**
	 * Only the command named by getCommand is handled here, by resizing to fit. A ResizeEdit is
	 * recorded first when the context is recording and no undo or redo is running, so replaying
	 * history adds no new edits. Any other name goes to executeCommand.
	 */
	public void dispatchCommand(final DiagramElement2 commandSetTargetElement, final String commandName) {
		// getCommand must not return null, since equals is called on its result.
		final String myCommand = getCommand();
		if (myCommand.equals(commandName)) {
			final ApplicationContext ctx = ApplicationContext.getInstance();
			if (ctx != null && ctx.isRecording()) {
				if (!ctx.isUndoRedoRunning()) {
					ctx.addEdit(new ResizeEdit(host));
				}
			}
			resizeToFit();
		} else {
			executeCommand(commandSetTargetElement, commandName);
		}
	}

	public void relayoutOwner() {
		host.doLayout();
	}

	public void refreshLayout() {
		host.doLayout();
	}

	public void handleMousePress(final MouseEvent e) {
		onMouseDown(e);
	}

	/**
	 * A release inside the figure is forwarded to it and followed by host.afterShapeEvent;
	 * otherwise onMouseUp handles it.
	 */
	public void handleMouseRelease(final MouseEvent e) {
		if (!dispatchToShape(e)) {
			onMouseUp(e);
		} else {
			host.afterShapeEvent();
		}
	}

	/**
	 * 把事件发给内部的真正的Shape
	 *
	 * @return true:事件被处理; false:事件未被处理
	 */
	private boolean dispatchToShape(final MouseEvent e) {
		boolean b = false;
		final Figure editPart = getShape();
		if (editPart != null) {
			final Rectangle bounds = editPart.getBounds();
			// Locked hosts never forward, and the event point is tested against the figure bounds
			// in this part's coordinates.
			if (!host.isLocked() && bounds.contains(e.getPoint())) {
				final SelectionManager dispatcher = host.getOwner().getSelectionManager();
				// Clearing before selecting leaves the host as the only selected item.
				dispatcher.clearSelection();
				dispatcher.select((CanvasItem) host);
				dispatcher.setRefreshNeeded(true);
				// The event is converted into the figure's coordinate space before redispatch, and
				// the original is consumed.
				final MouseEvent mouseEvent2 = SwingUtilities.convertMouseEvent(e.getComponent(), e, editPart);
				editPart.dispatchEvent(mouseEvent2);
				e.consume();
				b = true;
			}
		}

		return b;
	}

	/**
	 * A key matching getEventType runs the command named by getName through the host controller,
	 * but only if the model can be modified. The event is consumed in either case, so onKeyDown
	 * never sees the shortcut.
	 */
	public void handleKeyEvent(final KeyEvent e) {
		final ModifierUtil spModUtil = new ModifierUtil();
		final int iKeyID = getEventType();
		final boolean bIsPress = spModUtil.matches(iKeyID, e);
		if (bIsPress) {
			if (host.getModelElement().canModify())
				host.getController().runCommand(getName());
			e.consume();
		} else {
			onKeyDown(e);
		}
	}

	public void activate() {
		onActivate();
		final Figure editPart = getShape();
		if (editPart != null) {
			// Marking the paint cache stale makes the repaint redraw instead of reusing cached
			// output.
			editPart.getPaintCache().setStale(true);
			editPart.repaint();
		}
	}

	public void deactivate() {
		onDeactivate();
		final Figure editPart = getShape();
		if (editPart != null) {
			editPart.deactivate();
		}
	}

	public JPopupMenu getPopupMenu(final int x, final int y) {
		final Figure shape = getShape();
		if (shape != null) {
			// The figure prepares its popup before the subclass builds the menu.
			shape.preparePopup();
		}
		return createPopupMenu(x, y);
	}

	/**
	 * Grows the host but never shrinks it, because each dimension takes the larger of the
	 * preferred content size and the current size. For example, content 120x80 on a 100x100 host
	 * gives 120x100. Layout, dirty marking and an owner refresh happen only when the size changes.
	 * Nothing happens without a status bar, and exceptions are logged rather than thrown.
	 */
	protected final void resizeToFit() {
		try {
			if (host.getStatusBar() != null) {
				final Dimension dimension = getPreferredContentSize();
				int j = dimension.height;
				int k = Math.max(dimension.width, host.getWidth());
				j = Math.max(j, host.getHeight());
				if ((host.getHeight() != j) || (host.getWidth() != k)) {
					host.setSize(k, j);
					host.doLayout();
					host.updateBounds();
					host.setDirty(true);
					// Shapes implementing ResizeAwareShape are notified once the new size and
					// layout are in place.
					if (host instanceof ResizeAwareShape) {
						((ResizeAwareShape) host).sizeChanged();
					}
					final Owner owner = host.getOwner();
					owner.getSelectionManager().setRefreshNeeded(true);
					owner.refresh();
				}
			}
		} catch (Exception e) {
			Logger2.error(e);
		}

	}

	/**
	 * Width is the largest of the figure content width, the host preferred width and the status
	 * bar preferred width. Height is the content height plus the status bar height, but at least
	 * the host preferred height. For example, content 100x50, status bar 80x20 and host preferred
	 * 90x60 give 100x70. Without a status bar or a figure, or on error, the host's current size is
	 * returned.
	 */
	protected Dimension getPreferredContentSize() {
		try {
			final Figure shape = getShape();
			if (host.getStatusBar() != null && shape != null) {
				final Dimension dimension = shape.getContentSize();

				dimension.width = Math.max(dimension.width, host.getPreferredSize().width);

				// Index 0 holds the height and index 1 the width, so the Dimension below takes
				// them back in swapped order.
				final int[] ai = { dimension.height, dimension.width };

				ai[0] += host.getStatusBar().getPreferredSize().height;
				ai[1] = Math.max(ai[1], host.getStatusBar().getPreferredSize().width);
				ai[0] = Math.max(ai[0], host.getPreferredSize().height);
				final Dimension result = new Dimension(ai[1], ai[0]);

				return result;
			}
		} catch (final Exception exception) {
			Logger2.error(exception);
		}
		return host.getSize();
	}

	/**
	 * Starts from computeBounds and widens it to cover the figure's right edge, and the status bar
	 * height plus the content height. Model updates use the status bar's stored size, while
	 * on-screen use takes its preferred size. For example, bounds 100x50, a figure at x 10 with
	 * content 120x40, and a status height of 20 give 130x60.
	 */
	public Rectangle getTotalBounds(final boolean forApplyingToModelElement) {
		Rectangle result = computeBounds(forApplyingToModelElement);

		final Figure shape = getShape();
		if (shape != null) {

			final Dimension dimension = shape.getContentSize();

			int j = 0;
			final StatusBar statusBar2 = host.getStatusBar();
			if (statusBar2 != null) {
				Dimension d;
				if (forApplyingToModelElement)
					d = statusBar2.getStoredSize();
				else
					d = statusBar2.getPreferredSize();

				j = (int) d.getHeight();
			}

			result.width = Math.max(result.width, shape.getX() + dimension.width);
			result.height = Math.max(result.height, j + dimension.height);
		}

		return result;
	}

	public void refreshShape() {
		beforeLayout();

		final Figure shape = getShape();
		if (shape != null) {
			// The figure receives the owner's hosts after the beforeLayout hook has run.
			shape.setHosts(host.getOwner().getHosts());
		}
	}

	/**
	 * The status bar takes the top strip at its preferred height, capped at the host height, and
	 * the figure takes the rest. For example, a 200x150 host with a status bar preferring 30 puts
	 * the figure at y 30 with height 120. Without a figure the status bar fills the host, and
	 * without a status bar nothing is placed.
	 */
	public void layoutChildren() {
		afterLayout();

		final StatusBar statusBar = host.getStatusBar();
		if (statusBar != null) {
			final int parentWidth = host.getWidth();
			final int parentHeight = host.getHeight();

			final Figure shape = getShape();
			if (shape != null) {
				final int statusHt = measureHeight(statusBar, parentWidth, parentHeight);
				statusBar.setBounds(0, 0, parentWidth, statusHt);
				shape.setBounds(0, statusHt, parentWidth, parentHeight - statusHt);
			} else {
				statusBar.setBounds(0, 0, parentWidth, parentHeight);
			}
		}
	}

	/**
	 * The preferred height is measured with the status bar temporarily sized to the parent,
	 * because it may depend on width. The finally block restores the old size even if measuring
	 * throws.
	 */
	protected int measureHeight(final StatusBar statusBar, final int parentWidth, final int parentHeight) {

		final int oldSW = statusBar.getWidth();
		final int oldSH = statusBar.getHeight();

		try {
			statusBar.setSize(parentWidth, parentHeight);

			final Dimension dimension = statusBar.getPreferredSize();

			final int height = Math.min(parentHeight, dimension.height);

			return height;
		} finally {
			statusBar.setSize(oldSW, oldSH);
		}
	}

	public void changeModel(final ModelElement2 flyweight) {
		applyModel(flyweight);
		// The host is laid out again after the hook so the new model shows up in layout.
		host.doLayout();
	}

	public void setSelected(final boolean selected) {
		applySelection(selected);

		final Figure shape = getShape();
		if (shape != null) {
			shape.setSelected(selected);
		}
	}

	public void changeStyle(final ChildElement style, final boolean forModel) {
		applyStyle(style, forModel);
		final Figure shape = getShape();
		if (shape != null) {
			shape.applyStyle(style);
		}
	}

	// 把自己画到g2d上面去.
	public void paint(final Graphics2D gh1, final boolean forModel) {
		// Figure beginPaint and endPaint bracket paintContent, so the hook draws inside that paint
		// pass.
		final Figure shape = getShape();
		if (shape != null) {
			shape.beginPaint();
		}

		paintContent(gh1, forModel);

		if (shape != null) {
			shape.endPaint();
		}
	}

	///
	/// Property Manipulation
	///

	public void setValue(final DrawerKind drawerKind, final Object args) {
		// The title serves as the command name, and drawerKind is not passed on.
		applyValue(args, getTitle());
	}

	public void addListener(final MouseListener mouselistener) {
		attachListener(mouselistener);
		final Figure editPart = getShape();
		if (editPart != null) {
			// After the subclass attaches the listener, the figure reattaches its own listeners.
			editPart.reattachListeners();
		}
	}

	public void detach() {
		onRemove();
		final Figure shape = getShape();
		if (shape != null) {
			// Hosts are cleared before the figure is disposed.
			shape.setHosts(null);
			shape.dispose();
		}
	}

}
