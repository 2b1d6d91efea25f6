package app.repository;

/** How a file of the repository is asked for: to read only, or to edit (locked to the user). */
public class AccessOptions {

    private final boolean exclusive;

    public AccessOptions(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public boolean isExclusive() {
        return exclusive;
    }
}
