package app.selection;

import java.util.Date;

/** One revision of a repository file: its number, the comment it was committed with and when. */
public class RevisionInfo extends app.history.RevisionEntry {

    private final int revision;

    private final String comment;

    private final Date date;

    public RevisionInfo(int revision, String comment, Date date) {
        this.revision = revision;
        this.comment = comment;
        this.date = date;
    }

    public int getRevision() {
        return revision;
    }

    public String getComment() {
        return comment;
    }

    public Date getDate() {
        return date;
    }

    /** As the revision lists show it: number, comment and date. */
    @Override
    public String toString() {
        return revision + " - " + comment + " (" + date + ")";
    }
}
