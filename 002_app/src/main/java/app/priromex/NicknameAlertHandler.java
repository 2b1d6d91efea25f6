/*
 * Shows or removes an alert icon on a diagram element's canvas, depending on whether the element's
 * nickname is marked obsoleted. The handler moves between two property listeners on the element.
 * While no alert is shown, the listener held in obsoleteListener waits on the element. When
 * refresh finds the alert conditions met, it swaps that listener for the one held in nameListener,
 * adds the icon to the canvas overlay and starts tracking mouse motion; the opposite path removes
 * all of this. dispose detaches whichever listener is left and clears the attachment set.
 */
package app.priromex;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import app.attachment.AttachmentSet;
import app.context.AppContext;
import app.diagram.AlertWidget;
import app.diagram.DiagramCanvas;
import app.diagram.DiagramElementView;
import app.element.FocusableElement;
import app.element.NicknamedElement;
import app.icons.IconLoader;
import app.workitem.transit.ModelElement2;

public class NicknameAlertHandler {
	private AttachmentSet attachments = new AttachmentSet();
	/**
	 * Alert position in unscaled units; positionAlert multiplies it by the view scale.
	 */
	int x, y;
	AlertWidget alertIcon = null;
	private MouseMotionListener mouseMotionListener = null;
	private PropertyChangeListener nameListener = null;
	private PropertyChangeListener obsoleteListener = null;
	DiagramElementView diagramView;
	/**
	 * The element the alert was raised for, kept so its listener can still be detached when the
	 * view no longer resolves an element.
	 */
	private ModelElement2 pendingLegend;
	Component target;
	
	NicknameAlertHandler(DiagramElementView diagramView){
		this.diagramView = diagramView;
	}
	
	public void refresh(){
		ModelElement2 element = getLegend((ElementHost) this.diagramView);
		DiagramCanvas canvas = this.diagramView.getCanvas();
		// The alert needs all of these: an element, an obsoleted nickname, a canvas that is not
		// busy and an unlocked view, plus either the global alert setting or an embedded view.
		if (element != null && element.isNicknameObsoleted() && !canvas.isBusy() && !this.diagramView.isLocked() && (AppContext.getInstance().getConfig().isNicknameAlertEnabled() || this.diagramView.isEmbedded())){
			// Only the first refresh that meets the conditions builds the alert; later ones do
			// nothing while it is shown.
			if (this.alertIcon == null){
				this.detachObsoleteListener(element);
				this.pendingLegend = element;
				((element)).addPropertyChangeListener(this.nameListener = new NicknameObsoleteListener(this));
				this.attachments.attach(this.nameListener, element);
				canvas.getOverlay().add(this.alertIcon = new NicknameAlertWidget(this, IconLoader.load("icons/VPUML/diagram/NicknameAlert.png")));
				// Mouse motion is tracked on the canvas when it is Swing-based and on the view
				// otherwise. target remembers which one, so the listener is later removed from the
				// same component.
				if (canvas.isSwing()) {
					target = canvas;
				}else {
					target = this.diagramView;
				}
				target.addMouseMotionListener(this.mouseMotionListener = new NicknameMouseMotionListener(this));
				canvas.repaintCanvas();
				// An embedded view is painted at once through the canvas graphics, with a
				// full-canvas clip if none is set, and the view is given focus.
				if (this.diagramView.isEmbedded()) {
					Graphics g = canvas.getGraphics();
					if (g != null) {
						if (g.getClipBounds() == null) {
							g.setClip(0, 0, canvas.getWidth(), canvas.getHeight());
						}
						canvas.paint(g);
						g.dispose();
					}
					((DiagramEditor)this.diagramView.getEditor()).getFocusManager().setFocus((FocusableElement)this.diagramView);
				}
			}
		}else {
			if (this.alertIcon != null) {
				if (element == null) {
					// If the view no longer resolves an element, the remembered one is used for
					// detaching, and the remembered reference is then cleared.
					element = this.pendingLegend;
					this.pendingLegend = null;
				}
				this.detachNameListener(element);
				this.alertIcon.getLayer().remove(this.alertIcon);
				canvas.repaintCanvas();
				this.alertIcon = null;
				this.target.removeMouseMotionListener(this.mouseMotionListener);
				this.mouseMotionListener = null;
				this.target = null;
				((DiagramEditor)this.diagramView.getEditor()).getFocusManager().setFocus((FocusableElement)null);
			}
			// Runs after the alert is removed, or when no alert was shown. The waiting listener is
			// attached only if none is held, so repeated refreshes do not stack listeners.
			if (this.obsoleteListener == null && element != null) {
				((element)).addPropertyChangeListener(this.obsoleteListener = new NicknameRenameListener(this));
				this.attachments.attach(this.obsoleteListener, element);
				return;
			}
		}
	}
	
	/**
	 * Elements that have a nickname element are watched through it; all others through their model
	 * element.
	 */
	private ModelElement2 getLegend(ElementHost diagramElement) {
		return diagramElement instanceof NicknamedElement ? ((NicknamedElement)diagramElement).getNicknameElement() : diagramElement.getModelElement();
	}
	
	private void detachObsoleteListener(ModelElement2 element){
		((element)).removePropertyChangeListener(this.obsoleteListener);
		this.attachments.detach(this.obsoleteListener, element);
		this.obsoleteListener = null;
	}
	private void detachNameListener(ModelElement2 element){
		((element)).removePropertyChangeListener(this.nameListener);
		this.attachments.detach(this.nameListener, element);
		this.nameListener = null;
	}
	
	public void positionAlert(Point point, int tw, int th){
		DiagramCanvas canvas = this.diagramView.getCanvas();
		double scale = this.diagramView.getScale();
		// Scales the stored x and y by the view scale, truncates them to int and converts them
		// from canvas to editor coordinates; the width and height are not used.
		point.setLocation(SwingUtilities.convertPoint(canvas, (int)(x*scale), (int)(y*scale), this.diagramView.getEditor()));	
	}
	
	/**
	 * Returns true when (px, py) lies inside the icon's box, whose top-left is the alert position
	 * shifted by (-x, -y). For example, with the alert at (100, 50), x = y = 0 and a 16x16 icon,
	 * (115, 65) hits and (116, 65) misses. pHome is overwritten, and the result is false while no
	 * alert is shown.
	 */
	public boolean hitTest(int x, int y, double px, double py, Point pHome){
		boolean hit = false;
		if (this.alertIcon != null){
			Icon tb = this.alertIcon.getIcon();
			int w = tb.getIconWidth();
			int h = tb.getIconHeight();
			this.positionAlert(pHome, w, h);
			pHome.translate(-x, -y);
			hit =  px >= pHome.x && px < pHome.x + w && py >= pHome.y && py < pHome.y + h;
		}
		return hit;
	}
	
	public void update(){
		this.refresh();
	}
	
	void dispose(){
		ModelElement2 element = null;
		// Any failure while resolving the element is swallowed, so disposal falls back to the
		// remembered element.
		try{
		element = this.getLegend((ElementHost) this.diagramView);
		}catch(Exception ex){}
		if (element == null){
			element = this.pendingLegend;
			this.pendingLegend = null;
		}
		
		if (element != null){
			// At most one listener is detached here, and the alert listener comes first.
			if (this.nameListener != null){
				this.detachNameListener(element);
			}
			else if (this.obsoleteListener != null){
				this.detachObsoleteListener(element);
			}
		}
		
		// The attachment set is cleared and then dropped, so refresh, which uses it, must not be
		// called after dispose.
		if (this.attachments != null){
			this.attachments.clear();
			this.attachments = null;
		}
	}
}
