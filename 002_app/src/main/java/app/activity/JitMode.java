package app.activity;

/**
 * The overview card of the activity panel: the step list of a process read from its template
 * (NonJit), or the editor of the step's own detail steps (Jit); the label names the card.
 */
enum JitMode {
    NonJit("Non JIT"),
    Jit("JIT");

    final String label;

    JitMode(String _label) {
        label = _label;
    }
}
