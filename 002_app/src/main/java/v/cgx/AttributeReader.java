package v.cgx;

/**
 * What an element handler reads an element's relations' attributes from, beside the
 * AttributeWriter it writes them with.
 */
public class AttributeReader {
}
