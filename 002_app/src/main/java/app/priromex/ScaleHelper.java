/*
 * Holds a scale factor for one component, starting at UiScale's default, and converts sizes and
 * fonts through UiScale at that factor. setScale reaches only the direct Scalable children, and
 * each of them passes the value further down itself. It then calls onScaleChanged and lays the
 * component out.
 */
package app.priromex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;

import app.util.UiScale;

public class ScaleHelper<MainComponent extends Component> implements Scalable {
	
	private final MainComponent component;
	private double scale = UiScale.getInstance().getDefaultScale();

	public ScaleHelper(MainComponent main) {
		this.component = main;
	}

	private MainComponent getComponent() {
		return component;
	}
	
	public final void setScale(double scale) {
		// Setting the same value again does nothing, so there is no child update, no hook call and
		// no layout.
		if( this.scale != scale ) {
			this.scale = scale;
			final MainComponent main = getComponent();
			if( main instanceof Container ) {
				for( Component component : ((Container)main).getComponents() ) {
					if( component instanceof Scalable ) {
						((Scalable)component).setScale(scale);
					}
				}
			}
			onScaleChanged(main);
			main.doLayout();
		}
	}
	
	protected void onScaleChanged(MainComponent component) {}
	
	public final double getScale() {
		return scale;
	}
	
	public int scaleInt(int value) {
		Float scale = (float) getScale(); 
		return UiScale.getInstance().scale(value, scale);
	}
	
	public Font scaleFont(Font font) {
		Float scale = (float) getScale(); 
		return UiScale.getInstance().scale(font, scale); 
	}

}
