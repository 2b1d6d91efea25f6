package app.diagram.template;

/**
 * The height of a template's table row as the row stores it: a height below zero is no height
 * (0, as the content needs).
 */
final class RowHeight {
    private RowHeight() {
    }

    static int normalize(int height) {
        return Math.max(0, height);
    }
}
