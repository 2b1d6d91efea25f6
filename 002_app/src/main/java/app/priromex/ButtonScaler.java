/*
 * When the scale changes, rebuilds the button's font from its unscaled label font at the new
 * scale.
 */
package app.priromex;

class ButtonScaler extends ScaleHelper<HighlightButton> {

	final HighlightButton owner;

	ButtonScaler(HighlightButton owner, HighlightButton component) {
		super(component);
		this.owner = owner;
	}

	@Override
	protected void onScaleChanged(HighlightButton component) {
		owner.setFont(owner.scaler.scaleFont(owner.labelFont));
	}

}
