package app.workitem;

/**
 * Brackets a change of several steps: begin opens it, end closes it (and shows the result); the
 * subclass says what opening and closing take.
 */
public abstract class TransactionHandler {

    public abstract void begin();

    public abstract void end();

}
