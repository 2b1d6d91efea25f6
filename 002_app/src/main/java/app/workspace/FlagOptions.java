package app.workspace;

/** Which state flags BitFlags.compute looks at: the open state, the file and the stored copy. */
public record FlagOptions(boolean checkLocks, boolean checkOpen, boolean checkModified) {
}
