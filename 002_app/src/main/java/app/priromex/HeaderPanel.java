/*
 * ModelPanel places this header panel at its top. setScale goes to a plain ScaleHelper, which
 * passes the scale on to any Scalable child components and then lays the panel out.
 */
package app.priromex;

import javax.swing.JPanel;

public class HeaderPanel extends JPanel implements Scalable {
	
	private final ScaleHelper<HeaderPanel> scaler = new ScaleHelper<HeaderPanel>(this);
	
	final ModelPanel panel; 
	
	protected HeaderPanel(ModelPanel panel) {
		super();
        this.panel = panel;
    }
	
	public final void setScale(double scale) {
		scaler.setScale(scale);
	}
	
	public final double getScale() {
		return scaler.getScale();
	}
	
}
