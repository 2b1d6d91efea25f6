/*
 * Empty public class that declares no fields, constructors or methods.
 */
package app.anim;

public class Placeholder2 {
}
