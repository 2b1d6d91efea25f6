package app.sample;

/** What a block of a process template holds: a step's sample, its instruction, or a default block. */
public enum SampleKind {
    sample, instruction, $default
}
