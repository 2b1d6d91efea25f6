package app.workitem.transit;

/** A container that is kept while it holds children: a merge that empties it deletes it. */
public interface ElementContainer extends ModelElement2 {
}
