package app.crm;

/** A template of a matrix diagram: the model type of its rows, of its columns, and its kind. */
interface MatrixOption {

    String getRowType();

    String getColumnType();

    Byte getByType();
}
