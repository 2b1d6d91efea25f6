package app.statement;

/** What the Use Case Statement tab tells its window: the statements were loaded again. */
public interface StatementHandler {

    void statementsLoaded(int count);
}
