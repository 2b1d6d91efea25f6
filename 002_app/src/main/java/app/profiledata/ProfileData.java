package app.profiledata;

/** A stored profile: its key and its data. */
public class ProfileData {

    private final String key;

    private final String data;

    public ProfileData(String key, String data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public String getData() {
        return data;
    }
}
