/*
 * An empty package-private class that declares no fields or methods.
 */
package app.workitem.transit;

class ElementMarker
{
}
