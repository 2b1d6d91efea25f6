/*
 * Declares one getter for a text label.
 */
package v.query;

public interface Labeled {
	public String getLabel();
}
