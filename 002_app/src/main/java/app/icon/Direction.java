/*
 * Directions an ArrowIcon can point; RightDown draws a corner triangle.
 */
package app.icon;

public enum Direction {
  Up,
  Left,
  Down,
  Right,
  RightDown,
}
