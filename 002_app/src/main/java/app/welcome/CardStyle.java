/*
 * Card layouts: three stacked top-to-bottom variants and one side-by-side.
 */
package app.welcome;

public enum CardStyle {
	TopBottomSmall,
	TopBottomBig,
	TopBottomFree,
	LeftRight
}
