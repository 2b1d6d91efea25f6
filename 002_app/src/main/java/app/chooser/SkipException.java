package app.chooser;

/** DiagramCompare: the element or diagram lies outside the compare's scope and is left out. */
class SkipException extends Exception {

    private static final long serialVersionUID = 1L;
}
