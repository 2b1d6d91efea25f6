package app.workitem.transit;

/**
 * The kind of collection an association end maps to, saved by its one-character code and shown
 * by its name.
 */
public final class CollectionType {

    public static final CollectionType UNSPECIFIED = new CollectionType('U', "Unspecified");
    public static final CollectionType ARRAY = new CollectionType('A', "Array");
    public static final CollectionType SET = new CollectionType('S', "Set");
    public static final CollectionType BAG = new CollectionType('B', "Bag");
    public static final CollectionType LIST = new CollectionType('L', "List");
    public static final CollectionType MAP = new CollectionType('M', "Map");

    private static final CollectionType[] ALL = { UNSPECIFIED, ARRAY, SET, BAG, LIST, MAP };

    public final char code;
    private final String name;

    private CollectionType(char code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The type with that code; an unknown code gives UNSPECIFIED. */
    public static CollectionType fromCode(char code) {
        for (CollectionType type : ALL) {
            if (type.code == code) {
                return type;
            }
        }
        return UNSPECIFIED;
    }

    /** The type with that name; an unknown name gives UNSPECIFIED. */
    public static CollectionType fromName(String name) {
        for (CollectionType type : ALL) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return UNSPECIFIED;
    }
}
