package app.bpmn.handler.element;

import app.xml.XmlElement;
import app.bpmn.handler.DefaultHandler;
import app.workitem.transit.ModelElement2;
import app.model.TextAnnotation;

/**
 * Handles loading/resetting of properties related to the {@link TextAnnotation} class.
 */

public class TextAnnotationHandler extends DefaultHandler {

	/**
	 * Resets a TextAnnotation and takes its nickname as its text.
	 * 
	 * @param resultElement  {@link TextAnnotation}.
	 * @param object
	 */
	public void loadTextAnnotation(final TextAnnotation resultElement, final XmlElement object) {
		super.reset(resultElement, object);
		// Reset copies the element's current nickname into the text, not the label from the user
		// object.
		resultElement.setText(resultElement.getNickname());
		resultElement.setNameForCreate(null);
	}

	protected void applyNicknameFrom(final TextAnnotation resultElement, final XmlElement object) {
		resultElement.setText(nicknameOf(object));
	}

	

	@Override
	public void reset(final ModelElement2 textAnnotationElement, final XmlElement object) {
		loadTextAnnotation((TextAnnotation)textAnnotationElement, object);
	}

	@Override
	protected void applyNickname(final ModelElement2 textAnnotationElement, final XmlElement object) {
		// DefaultHandler.load calls this, so on load the label goes into the text and the nickname
		// is not set.
		applyNicknameFrom((TextAnnotation)textAnnotationElement, object);
	}
}
