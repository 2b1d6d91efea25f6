package app.storage;

/** A tagged-value enumeration type (a row of UxTaggedValueEnumType), whose values form a list. */
public class EnumType extends Entity2 {
}
