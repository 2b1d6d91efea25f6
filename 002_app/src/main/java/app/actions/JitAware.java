package app.actions;

/** Marks a task that works with the just-in-time process server rather than the user story one. */
public interface JitAware {
}
