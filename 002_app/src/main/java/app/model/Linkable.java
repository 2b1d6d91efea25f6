package app.model;

/** An end that a maturity sync maps elements between: a diagram node link or a transit node link. */
public interface Linkable {
}
