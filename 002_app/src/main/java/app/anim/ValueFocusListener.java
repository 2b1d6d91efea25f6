/*
 * Writes the editor's text into an HTML text artifact when the editor loses focus permanently.
 */
package app.anim;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import app.workitem.transit.HtmlTextArtifact;
import v.bwb.ComponentWrapper;

/**
 * The listener to store the edited value in the property when the editor loses focus
 */
class ValueFocusListener implements FocusListener {

	private final ArtifactPanel editor;
	private final HtmlTextArtifact property;
	
	public ValueFocusListener(
			HtmlTextArtifact property,
			ArtifactPanel editor) {
		
		this.property = property;
		this.editor = editor;
	}

	public void focusGained(FocusEvent e) {

	}

	public void focusLost(FocusEvent e) {
		
		// Temporary focus loss, such as switching windows, is ignored.
		if (e.isTemporary())
			return;		
		
		String value;
		
		ComponentWrapper valueEditor = editor;
			
			// The text is read from a fresh wrapper with the editor's owner, style and a copy of
			// its document, not from the editor itself. An editor with no content stores null.
			if (valueEditor.hasContent()) {
				ComponentWrapper copy = new ComponentWrapper(valueEditor.getOwner(), valueEditor.getStyle());
				copy.setDocumentContent(valueEditor.getDocumentContent());
				value = copy.getText(true);
			}
			else
				value = null;
			
		property.storeText(value);
	}

}
