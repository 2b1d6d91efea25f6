package app.revision;

/**
 * One revision of a team project as the team server lists it: its number, the comment it was
 * committed with, and when (milliseconds since 1970).
 */
public class Revision {

    private final int number;
    private final String comment;
    private final long date;

    public Revision(int number, String comment, long date) {
        this.number = number;
        this.comment = comment;
        this.date = date;
    }

    public int getNumber() {
        return number;
    }

    public String getComment() {
        return comment;
    }

    public long getDate() {
        return date;
    }
}
