package app.figure;

/**
 * A shape of a diagram whose caption (the name of the element it shows) can be hidden.
 */
public interface ElementFigure {

    boolean isHideCaption();

    void setHideCaption(boolean hideCaption);
}
