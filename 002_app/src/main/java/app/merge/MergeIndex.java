package app.merge;

import java.util.Hashtable;

/**
 * The tables one merge fills and reads, by id: the elements, diagrams, diagram models and parts
 * and links of the project merged into (target) and of the project merged (source); the diagram
 * elements already there and those coming in, and the elements still pending a copy.
 */
class MergeIndex {
    final Hashtable targetElements = new Hashtable();
    final Hashtable sourceElements = new Hashtable();
    final Hashtable targetDiagrams = new Hashtable();
    final Hashtable targetDiagramModels = new Hashtable();
    final Hashtable targetDiagramParts = new Hashtable();
    final Hashtable sourceDiagrams = new Hashtable();
    final Hashtable sourceDiagramModels = new Hashtable();
    final Hashtable sourceDiagramParts = new Hashtable();
    final Hashtable targetLinks = new Hashtable();
    final Hashtable sourceLinks = new Hashtable();
    /** The diagram elements of the source by id, to be merged. */
    final Hashtable incoming = new Hashtable();
    /** The diagram elements of the target by id. */
    final Hashtable existing = new Hashtable();
    /** The diagrams of the result by id, source ids mapped to the diagrams they became. */
    final Hashtable diagramsById = new Hashtable();
    /** The model elements of the result by id, source ids mapped to the elements they became. */
    final Hashtable modelElementsById = new Hashtable();
    /** The model elements of the result by source id (the id maps' view). */
    final Hashtable elementsById = modelElementsById;
}
