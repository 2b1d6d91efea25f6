package app.storage;

/** A row that stands at a place in a list of rows: its key and its list index. */
interface Listed {
    Integer getVpId();

    int getListIndex();
}
