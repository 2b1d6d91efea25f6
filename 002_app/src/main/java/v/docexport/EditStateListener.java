package v.docexport;

/**
 * Told when a template's text is changed from what its file holds, changed back, or saved.
 */
interface EditStateListener {

    void onModified();

    void onReverted();

    void onSaved();
}
