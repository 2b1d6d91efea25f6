/*
 * Declares an empty package-private class with no members.
 */
package model.accessor;

class ReservedHolder {
}
