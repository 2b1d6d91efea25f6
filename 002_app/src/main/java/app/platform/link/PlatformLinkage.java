package app.platform.link;

import java.util.Map;

/**
 * The link between a model element of a project and its record on the A³ platform: the record as
 * the platform last gave it (type, name, description), and where the platform keeps it.
 */
public class PlatformLinkage {

    private final String address;
    private final Map<String, Object> record;

    PlatformLinkage(String address, Map<String, Object> record) {
        this.address = address;
        this.record = record;
    }

    /** The address of the element's record on the platform. */
    public String getAddress() {
        return address;
    }

    /** A value of the platform's record ("type", "name", "description"); null for a record not written yet. */
    public String getValue(String key) {
        Object value = record == null ? null : record.get(key);
        return value == null ? null : value.toString();
    }
}
