/*
 * Empty class with only a no-argument constructor and no state.
 */
package app.anim;

public class Placeholder {

    public Placeholder() {
    }
}
