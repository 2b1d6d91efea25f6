/*
 * Builds ChildPresenceFilter renderers and sets each one's hasStep from the template's optional
 * hasStep attribute.
 */
package app.diagram.template;

public class ChildPresenceFilterReader extends HandlerFactory {
	@Override
	protected BaseRenderer create() {
		return new ChildPresenceFilter();
	}

	@Override
	protected void configure(BaseRenderer renderer, AttributeReader reader) {
		((ChildPresenceFilter) renderer).setHasStep(reader.getOptionalBoolean("hasStep"));
	}
}
