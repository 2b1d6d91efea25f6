/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package app.crm;

class Marker
{
}
