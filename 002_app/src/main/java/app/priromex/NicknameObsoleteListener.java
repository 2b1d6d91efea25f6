/*
 * Re-runs the handler's refresh when the element reports that its obsoleted state was cleared for
 * the name property; for an embedded view it then clears the editor's focus.
 */
package app.priromex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import app.element.FocusableElement;

class NicknameObsoleteListener implements PropertyChangeListener {
	final NicknameAlertHandler handler;

	NicknameObsoleteListener(NicknameAlertHandler nicknameAlertHandler) {
		handler = nicknameAlertHandler;
	}

	public void propertyChange(PropertyChangeEvent e) {
		String property = e.getPropertyName();
		if ("nickPropClearObsoleted".equals(property)){
			// Events for other properties, or a cleared state on anything but "name", are ignored.
			if (e.getNewValue() != null && "name".equals(e.getNewValue())){
				this.handler.refresh();
				if (this.handler.diagramView.isEmbedded()){
					((DiagramEditor)this.handler.diagramView.getEditor()).getFocusManager().setFocus((FocusableElement)null);
				}
			}
		}
	}
}
