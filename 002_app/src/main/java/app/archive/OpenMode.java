/*
 * Two modes passed to ModelCopyHandler.openDialog.
 */
package app.archive;

public enum OpenMode {
  OpenForNewRevision,
  OpenForArchive;
}
