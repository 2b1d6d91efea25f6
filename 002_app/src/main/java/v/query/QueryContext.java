/*
 * A Selector that also supplies query text, an optional group name and nesting depth.
 */
package v.query;

public interface QueryContext extends Selector {
	String getQueryText();

	String getGroupName();

	boolean isNested();

	int getDepth();
}
