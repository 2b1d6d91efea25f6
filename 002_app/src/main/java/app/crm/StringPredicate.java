/*
 * Single-method name test that StereotypeSpec uses to match names.
 */
package app.crm;

interface StringPredicate {
    boolean test(String name);
}
