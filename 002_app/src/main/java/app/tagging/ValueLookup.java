package app.tagging;

/**
 * Reads a named value of the element of a value context, as the form shows it.
 */
public interface ValueLookup {

	ValueResult resolve(ValueContext context, String name);
}
