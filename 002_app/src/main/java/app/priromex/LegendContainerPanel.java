/*
 * Panel that holds the legend panel's buttons and hands its scale to a ScaleHelper; setScale and
 * getScale only forward to that helper.
 */
package app.priromex;

import javax.swing.JPanel;

class LegendContainerPanel extends JPanel implements Scalable {
	
	private final ScaleHelper<LegendContainerPanel> delegate = new ScaleHelper<>(this);

	final PriroMexPanel panel;

	LegendContainerPanel(PriroMexPanel priroMexPanel) {
		super();
		panel = priroMexPanel;
	}
	
	public final void setScale(double scale) {
		this.delegate.setScale(scale);
	}
	
	public final double getScale() {
		return this.delegate.getScale();
	}
}
