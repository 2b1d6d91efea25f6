package app.priromex;

import java.util.Hashtable;

/**
 * What a paste on a diagram editor hands on once the copied shapes are pasted: which pasted shape
 * each copied shape became.
 */
public interface CopyPasteContext {

    /** The copied shapes as keys, the shapes pasted from them as values. */
    Hashtable getMapping();
}
