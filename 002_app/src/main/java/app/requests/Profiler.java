package app.requests;

import java.util.concurrent.atomic.AtomicLong;

/** Counts the actions queued for the team server. */
public final class Profiler {
    private static final AtomicLong QUEUED = new AtomicLong();

    private Profiler() {
    }

    public static void touch() {
        QUEUED.incrementAndGet();
    }
}
