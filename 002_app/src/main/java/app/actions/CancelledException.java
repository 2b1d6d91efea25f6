/*
 * Signals that session setup stopped because the project began closing.
 */
package app.actions;

public final class CancelledException extends Exception {
}
