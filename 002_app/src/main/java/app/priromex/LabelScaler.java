/*
 * On a scale change, sets the label's font to its unscaled base font scaled by the new value.
 */
package app.priromex;

class LabelScaler extends ScaleHelper<ScalableLabel> {
	
	final ScalableLabel label;

	LabelScaler(ScalableLabel label, ScalableLabel component) {
		super(component);
		this.label = label;
	}
	
	@Override
	protected void onScaleChanged(ScalableLabel component) {
		label.setFont(label.scaler.scaleFont(label.baseFont));
	}

}
