package app.elsatra;

/**
 * Pairs two document reference holders.
 */
class DocumentPair {
    /**
     * Both holders start as null until a caller assigns them.
     */
    DocumentRefs first;
    DocumentRefs second;
}
