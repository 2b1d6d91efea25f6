package app.priromex;

/** A row of a model's table (a record) as a model walk's visitor may be shown it. */
public interface ModelRecord {
}
