package app.transform;

import app.modeleditor.ModelContext;

/**
 * Implements <code>ModelContext</code> with the names taken from the base
 * editor of a <code>BaggageDialog</code>.
 */
class EndpointNames implements ModelContext {

	/**
	 * Names are read from the base editor on every call, so they follow its current source and
	 * baggage.
	 */
	final BaggageDialog page;

	EndpointNames(BaggageDialog page) {
		this.page = page;
	}

	public String getDiagramType() {
		return page.baseEditor.getSource().getName();
	}

	public String getElementType() {
		return page.baseEditor.getBaggage().getType();
	}

}
