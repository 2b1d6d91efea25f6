/*
 * Hiding levels getScope returns: a proxy with its subtree, the proxy alone, or nothing.
 */
package app.checktree;

public enum ProcessScope {
	thisAndChildren, thisOnly, no;
}
