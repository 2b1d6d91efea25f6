package app.archive;

/**
 * The RevisionCloseMode enumeration lists the ways to close a revision.
 */

public enum RevisionCloseMode
{
    /**
     * The only constant, so values() has length one.
     */
    CloseForNewRevision;
}
