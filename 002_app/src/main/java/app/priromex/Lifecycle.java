/*
 * Declares begin, end and dispose calls for implementing classes to provide.
 */
package app.priromex;

public interface Lifecycle {
	
	public void begin();
	public void end();
	public void dispose();

}
