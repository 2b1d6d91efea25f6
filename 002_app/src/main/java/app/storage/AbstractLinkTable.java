package app.storage;

/** A table whose rows are keyed by a pair of columns, linking two other rows. */
public abstract class AbstractLinkTable<T extends Entity2> extends AbstractTable<T> {
    protected AbstractLinkTable(Database database) {
        super(database);
    }

    @Override
    protected abstract String[] getKeyColumns();
}
