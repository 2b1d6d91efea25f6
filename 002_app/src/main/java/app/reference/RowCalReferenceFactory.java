package app.reference;

/**
 * The single-reference factory under the name the table-row classes use.
 */
public class RowCalReferenceFactory extends PropertyReferenceFactory {
}
