/*
 * Single-method callback that maps one Integer to another Integer.
 */
package app.actions;

public interface IntegerConverter {

	Integer convert(Integer value);
}
