package app.raci;

import javax.swing.JComponent;

/** What a diagram's popup menu is built for: the component it is shown over (the diagram's surface). */
public class DiagramPropertiesInfo {
	private final JComponent component;

	public DiagramPropertiesInfo(JComponent component) {
		this.component = component;
	}

	public JComponent getComponent() {
		return component;
	}
}
