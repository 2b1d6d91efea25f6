/*
 * Lets a component's scale factor be set and read; ScaleHelper passes it down.
 */
package app.priromex;

public interface Scalable {
	public void setScale(double scale);
	public double getScale();
}
