package app.profile;

/** A profile as the plug-in side sees it: its key and data. */
public class Profile {

    private String key;

    private String data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
