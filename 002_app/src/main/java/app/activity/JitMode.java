package app.activity;

/**
 * Each mode carries the display text held in label.
 */
enum JitMode {
    NonJit("Non JIT"),
    Jit("JIT");

    final String label;

    JitMode(String _label) {
        label = _label;
    }
}
