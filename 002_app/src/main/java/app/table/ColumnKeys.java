package app.table;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import docx.generate.ItemFilter;

/**
 * Keeps the tables of a form document that stand under one of the given form names (their FORM
 * tag's name), leaving out the others (WordDocumentReader.readSamples).
 */
public class ColumnKeys implements ItemFilter {

    private final Set<String> keys;

    public ColumnKeys(String[] keys) {
        this.keys = new HashSet<String>(Arrays.asList(keys));
    }

    public boolean accept(TableSpec model) {
        return model.key == null || !keys.contains(model.key);
    }
}
