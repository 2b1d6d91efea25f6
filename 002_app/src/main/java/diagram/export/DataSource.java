package diagram.export;

/** Where the program's exports take their data from. */
public interface DataSource {
}
