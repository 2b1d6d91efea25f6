package app.naming;

import java.util.concurrent.atomic.AtomicInteger;

/** Gives each project of the session its own base name: project1, project2 ... */
public final class BaseNameGenerator {
    private static final AtomicInteger COUNT = new AtomicInteger();

    private BaseNameGenerator() {
    }

    public static String generate() {
        return "project" + COUNT.incrementAndGet();
    }
}
