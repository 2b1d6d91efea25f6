/*
 * Shows one color legend entry as a highlight button with a painted swatch and a label. A left
 * click selects the element's address holder in the editor, and a popup trigger opens a menu to
 * edit or delete the element. Text and style are set at construction and then kept current by the
 * property listener. The style binding follows the current holder, the highlight state adds a
 * corner mark, and dispose detaches both the binding and the listener.
 */
package app.priromex;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.binding.BaseBinding;
import app.i18n.Messages;
import app.icons.HighlightMarkIcon;
import app.icon.SvgIconUtils;
import app.workitem.transit.ColorLegend;
import app.workitem.transit.DiagramAddressHolder;

/**
 * Legend button for one ColorLegend. A property listener keeps its text and style in step with
 * the element until dispose is called.
 */
public class ColorElementView extends HighlightButton {

	static final int ICON_WIDTH = 30;
	static final int ICON_HEIGHT = 30;

	DiagramEditor editor;
	private ColorLegend colorElement;
	private PropertyChangeListener propertyListener;

	private BaseBinding styleBinding;

	private boolean highlighted;
	private boolean enabled;

	public ColorElementView (DiagramEditor editor, ColorLegend colorElement){
		this.editor = editor;
		this.colorElement = colorElement;
		this.propertyListener = new ColorElementPropertyListener(this);
		// Computed once at construction; when it is false, every click and popup on this button is
		// ignored.
		this.enabled = ModelPanel.isShownFor(this.editor, false);
		setOpaque(false);
		// Text and style are set before the listener is attached, so the first display does not
		// wait for any property event.
		updateText();
		updateStyle();
		this.colorElement.addPropertyChangeListener(this.propertyListener);
		setIcon(new ColorElementIcon(this), null, null);
	}

	@Override
	public void onClick (MouseEvent event){
		if (this.enabled && MouseEvent.BUTTON1 == event.getButton()){
			DiagramAddressHolder holder = this.colorElement.getAddressHolder();
			if (null != holder){
				// A single click selects the holder with false and a double click selects it with
				// true; both clear the previous selection first, and any higher click count does
				// nothing.
				if (event.getClickCount() == 1){
					this.editor.clearSelection();
					this.editor.selectElement(holder, false);
				}else if (event.getClickCount() == 2){
					this.editor.clearSelection();
					this.editor.selectElement(holder, true);
				}
			}
		}
	}

	@Override
	public void onPress (MouseEvent event){
		if (this.enabled){
			showPopupMenu(event);
		}
	}
	
	/**
	 * The popup check runs on both press and release because Swing reports isPopupTrigger on press
	 * on some platforms and on release on others.
	 */
	@Override
	public void onRelease (MouseEvent event){
		if (this.enabled){
			showPopupMenu(event);
		}
	}

	private void showPopupMenu(MouseEvent event){
		if (event.isPopupTrigger()){
			ColorLegend colorElement = getColorElement();
			// An element with no container gets no menu.
			if (colorElement.getContainer() != null){
				JPopupMenu menu = new JPopupMenu();
				
				JMenuItem editItem = new JMenuItem(Messages.getMessage("Edit Color Element"));
				menu.add(editItem);
				editItem.addActionListener(new EditColorElementListener(this, colorElement));
	
				JMenuItem deleteItem = new JMenuItem(Messages.getMessage("Delete Color Element"));
				menu.add(deleteItem);
				deleteItem.addActionListener(new DeleteColorElementListener(this, colorElement));
		
				menu.show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}
	
	public DiagramEditor getEditor (){
		return this.editor;
	}

	public ColorLegend getColorElement (){
		return this.colorElement;
	}

	final void updateText (){
		int id = this.colorElement.getKind();
		String text = this.colorElement.getLabel();
		// A kind of -1 or a missing label falls back to the nickname.
		if (id == -1 || null == text){
			setText(this.colorElement.getNickname());
		}else{
			setText(text);
		}
	}

	final void updateStyle (){
		setStyle(this.colorElement.getAddressHolder());
	}

	/**
	 * Creates the binding for the first non-null holder and rebinds it only when the holder is a
	 * different object. A null holder unbinds and drops the binding. Each change triggers one
	 * refresh, and passing the same holder again does nothing.
	 */
	private void setStyle (DiagramAddressHolder holder){
		if (null != holder){
			if (null == this.styleBinding){
				this.styleBinding = new StyleBinding(this, holder);
				refresh();
			}else{
				if (this.styleBinding.getHolder() != holder){
					this.styleBinding.setHolder(holder, true);
					refresh();
				}
			}
		}else{
			if (null != this.styleBinding){
				this.styleBinding.unbind();
				this.styleBinding = null;
				refresh();
			}
		}
	}

	public void setHighlighted (boolean flag){
		// Refreshes only when the flag actually changes.
		if (this.highlighted != flag){
			this.highlighted = flag;
			refresh();
		}
	}

	public boolean isHighlighted (){
		return this.highlighted;
	}
	
	@Override
	protected void drawIcon(Graphics2D g, Icon icon, int x, int y, int width, int height) {
		super.drawIcon(g, icon, x, y, width, height);
		if(isHighlighted()) {
			// The mark is 18 scaled units square and is drawn 2 pixels in from the button's right
			// edge and 2 below the icon's top.
			Icon highlightIcon = SvgIconUtils.applyDimension(new HighlightMarkIcon(), scaler.scaleInt(18), scaler.scaleInt(18));
			highlightIcon.paintIcon(this, g, getWidth() - highlightIcon.getIconWidth() - 2, y + 2);
		}
	}

	public void dispose (){
		// The cast picks the holder overload, and passing null releases the binding. Listener
		// removal runs only once, because both fields are cleared afterwards.
		setStyle((DiagramAddressHolder) null);
		if (this.colorElement != null && this.propertyListener != null){
			this.colorElement.removePropertyChangeListener(this.propertyListener);
			this.colorElement = null;
			this.propertyListener = null;
		}
	}

}
