/*
 * Color slots a rule matches calls on and picks replacement colors from.
 */
package app.priromex;

enum ColorTarget
{
	BorderColor, Foreground, Background
}
