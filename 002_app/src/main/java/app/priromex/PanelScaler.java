/*
 * On a scale change, rebuilds the panel's padding border from 8 and 10 scaled by the new value,
 * then calls the panel's onScaleChanged hook.
 */
package app.priromex;

import javax.swing.border.EmptyBorder;

class PanelScaler extends ScaleHelper<ModelPanel> {

	final ModelPanel panel;

	PanelScaler(ModelPanel panel, ModelPanel component) {
		super(component);
		this.panel = panel;
	}
	
	@Override
	protected void onScaleChanged(ModelPanel component) {
		panel.setBorder(new EmptyBorder(panel.scaler.scaleInt(8), panel.scaler.scaleInt(10), panel.scaler.scaleInt(8), panel.scaler.scaleInt(10)));
		panel.onScaleChanged(component);
	}

}
