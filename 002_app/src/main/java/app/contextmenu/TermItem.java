/*
 * Wraps a SearchRecord for the merge table so that each cell shows the record's name through
 * toString.
 */
package app.contextmenu;

import app.filter.SearchRecord;

//uniquely for Merge Dialog class

class TermItem
{
    SearchRecord term;

    public TermItem(SearchRecord term)
    {
        super();
        this.term = term;
    }

    @Override
    public String toString()
    {
        return term.getName();
    }
}
