package app.storage;

/** A value kept for a target in a user-story data file by an older version: a number or a text. */
public class StorageItem {
    private final String target;
    private Integer intValue;
    private String stringValue;

    public StorageItem(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public void setValue(Integer value) {
        this.intValue = value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setValue(String value) {
        this.stringValue = value;
    }

    /** The item as listed: its text value, or its target where it has none. */
    public String getDisplayName() {
        return stringValue != null ? stringValue : target;
    }
}
