package app.styles.importer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.style.ParagraphStyle;
import app.style.StyleScope;

/** Handler for check box toggling. */
class ToggleActionListener implements ActionListener {

    /**
     * Constructor.
     * 
     * @param panel the owning panel
     */
	ToggleActionListener(StylePanel panel) {
    	this.panel = panel;
    }
    
    /**
     * Indicates that a check box has been toggled.
     * 
     * @param Event ignored
     */
	public void actionPerformed(ActionEvent Event) {
		// While suppressed, toggles are ignored entirely.
		if (panel.suppressed) return;

		StyleHandle Handle = panel.selectedHandle();
		if (Handle != null) {
			// The selected handle must hold a ParagraphStyle for this cast.
			ParagraphStyle Style = (ParagraphStyle)Handle.getStyle();

			// update the appropriate flag -- default is false
			boolean FlagValue = panel.isChecked();
			// A null flag counts as false. The style is written, marked modified and applied only
			// on a real change.
			boolean CurrentValue = Style.getFlag() == null ? false : Style.getFlag().booleanValue();
			if (FlagValue != CurrentValue) {
				Style.setFlag(FlagValue ? Boolean.TRUE : Boolean.FALSE);
				Handle.setModified(true);
				// Only document-scoped styles are applied immediately.
				if (panel.scope == StyleScope.Document)
					Style.applyDocumentScope();
				
				panel.perhapsNotifyMarkerPrefixObserver(Style);
			}
			// update the preview panel
			panel.previewPanel.repaint();
			// Both views repaint even when the flag did not change.
			panel.listPanel.repaint();
		} // end if there is a selected style
	} // end of action listener method

    final StylePanel panel;
}
