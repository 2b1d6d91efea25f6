package app.util;

import java.util.UUID;

/** New unique ids, in the form the model's elements use. */
public final class IdGenerator {

    private IdGenerator() {
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    public static String nextId() {
        return newId();
    }

    public static String generate() {
        return newId();
    }
}
