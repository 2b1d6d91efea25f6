/*
 * Element list value that also holds the search record it belongs to; its text comes straight from
 * ElementListValue.
 */
package app.filter;

class DefaultValueCell extends ElementListValue {
    final SearchRecord owner;

    DefaultValueCell(final SearchRecord owner, final String source, final String s, final ElementEntry[] array) {
        super(source, s, array);
        this.owner = owner;
    }

    @Override
    public String text() {
        return super.text();
    }
}
