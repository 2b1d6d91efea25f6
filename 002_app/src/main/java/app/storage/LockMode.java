package app.storage;

/** List of table lock modes. */
public enum LockMode {
	/** Locked. */
	LOCKED,
	/** Not locked. */
	NO_LOCK,
	/** Locking not supported. */
	NOT_SUPPORTED
}
