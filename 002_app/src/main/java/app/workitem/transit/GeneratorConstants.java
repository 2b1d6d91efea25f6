package app.workitem.transit;

/** The ID generators a primary key column may name, as an ORM mapping writes them. */
public final class GeneratorConstants {

    public static final String[] GENERATOR_NAMES = {"native", "identity", "sequence", "hilo", "seqhilo", "increment", "uuid",
        "guid", "assigned", "select", "foreign"};

    private GeneratorConstants() {
    }
}
