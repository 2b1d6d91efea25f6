package v.variables;

/**
 * The variables of one template build. Every attribute reader of the build holds the same store,
 * handed from a reader to the readers of its child tags.
 */
public class VariableStore {
}
