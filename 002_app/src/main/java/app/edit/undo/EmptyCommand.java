/*
 * Declares a package-private class with no fields, methods or explicit supertype.
 */
package app.edit.undo;

class EmptyCommand
{
}
