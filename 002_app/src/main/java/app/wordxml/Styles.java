package app.wordxml;

import java.io.File;

import app.style.TableStyleCatalog;

/** The styles of a Word document being read: the catalog read from its styles part. */
public class Styles {
    private final TableStyleCatalog catalog;

    public Styles(File stylesFile, TableStyleCatalog catalog) {
        this.catalog = catalog;
    }

    public TableStyleCatalog catalog() {
        return catalog;
    }
}
