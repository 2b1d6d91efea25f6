package v.expression;

/**
 * What a formula's names mean: the values of its properties and the results of its functions.
 */
public interface FormulaContext {

    /** The function's result; each argument is computed only when the function asks for it. */
    double callFunction(String name, Argument... arguments);

    /** A property's value (a Double, or what the context's functions expect of their arguments). */
    Object getProperty(String name, String subscripts) throws EvaluationException;
}
