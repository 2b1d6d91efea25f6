package app.license;

/**
 * A licence the program keeps between sessions: the day it was issued, the holder's information,
 * its index among the program's licences, its key in ciphered form and the time it was stored.
 * Where it is kept (a properties file, say) is up to the subclass, which saves it.
 */
public abstract class StoredLicense {

    private final String date;
    private final String information;
    private final int index;
    private final String key;
    private final String time;
    private final boolean checked;

    /**
     * @param checked whether the key is checked against its issue date when the program starts
     *                (every licence but the first kind is)
     */
    protected StoredLicense(String date, String information, int index, String key, String time, boolean checked) {
        this.date = date;
        this.information = information;
        this.index = index;
        this.key = key;
        this.time = time;
        this.checked = checked;
    }

    /** The licence key as it was entered (ciphered), without formatting. */
    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return "licence " + index + " of " + date + " " + time + (checked ? "" : " (unchecked)") + ": " + information;
    }
}
