/*
 * Direction, left or right, in which a cause arrow extends.
 */
package app.arrow;

public enum Side {
    LEFT,
    RIGHT
}
