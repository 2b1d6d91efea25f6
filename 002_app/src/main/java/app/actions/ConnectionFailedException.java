/*
 * Thrown when the check-support request cannot reach the server.
 */
package app.actions;

public final class ConnectionFailedException extends Exception {
}
