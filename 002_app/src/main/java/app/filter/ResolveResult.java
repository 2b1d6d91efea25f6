/*
 * Non-null wrapper whose presence tells ResolverChain to stop; its value may itself be null.
 */
package app.filter;

public final class ResolveResult {
    public final Object value;

    public ResolveResult(final Object value) {
        this.value = value;
    }
}
