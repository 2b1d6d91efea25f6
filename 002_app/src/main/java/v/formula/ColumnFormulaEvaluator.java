/*
 * Evaluates a formula text against one Values table and returns its number, or null when the text
 * is null or empty, or fails to parse or evaluate. The static evaluate parses the text, wraps the
 * table in a new instance as the FormulaContext, and lets ExpressionEvaluator call back into
 * callFunction and getProperty. The aggregating flag is state that these two methods share. While
 * a column aggregate evaluates its argument, callFunction sets the flag, and getProperty then
 * returns every row's value for a property as a double array instead of a single number.
 */
package v.formula;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;

import app.workitem.transit.ArrayUtil;
import app.util.Logger2;
import v.expression.Argument;
import v.expression.EvaluationException;
import v.expression.ExpressionEvaluator;
import v.expression.FormulaContext;
import v.parser.FormulaParser;
import v.parser.ParseException;
import v.parser.SyntaxNode;
import v.parser.TokenException;

public class ColumnFormulaEvaluator implements FormulaContext {
	public static Double evaluate(String formula, Values provider) {
		if (formula != null && formula.length() != 0)
			try {
				FormulaParser parser = new FormulaParser(new StringReader(formula));
				SyntaxNode root = parser.parse();
				ExpressionEvaluator evaluator = new ExpressionEvaluator(new ColumnFormulaEvaluator(provider));
				return (Double) evaluator.evaluate(root, null);
			} catch (ParseException e) {
				Logger2.error(e);
			} catch (TokenException e) {
				Logger2.error(e);
			} catch (EvaluationException e) {
				// Ignore
			}

		// Reached for null or empty text and after any parse, token or evaluation error; only
		// parse and token errors are logged.
		return null;
	}

	final Values table;
	boolean aggregating = false;

	ColumnFormulaEvaluator(Values table) {
		this.table = table;
	}

	@Override
	public double callFunction(String name, Argument... arguments) {
		if ("sumcols".equals(name) || "mincols".equals(name) || "maxcols".equals(name) || "avgcols".equals(name)) {
			Argument argument = arguments[0];

			double result = 0;

			// Set before the argument is evaluated, so property lookups inside it yield arrays;
			// the finally block clears it even when evaluation throws.
			aggregating = true;

			try {
				double[] value = (double[]) argument.evaluate();

				boolean first = true;

				for (double v : value) {
					if ("sumcols".equals(name)) {
						result += v;
					} else if ("mincols".equals(name)) {
						// On the first element the value is taken as is, so min and max of an
						// empty array stay 0.
						if (first)
							result = v;
						else
							result = Math.min(v, result);
					} else if ("maxcols".equals(name)) {
						result = first ? v : Math.max(v, result);
					} else { // avgcols
						// Each value is divided by the count before it is added, so avgcols over
						// {2, 4} gives 1 + 2 = 3.
						result += v / value.length;
					}

					first = false;
				}
			} finally {
				aggregating = false;
			}

			return result;
		} else if ("sum".equals(name) || "min".equals(name) || "max".equals(name) || "avg".equals(name)) {
			double result = 0;

			boolean first = true;

			for (Argument argument : arguments) {
				double v = (Double) argument.evaluate();

				if ("sum".equals(name)) {
					result += v;
				} else if ("min".equals(name)) {
					if (first)
						result = v;
					else
						result = Math.min(v, result);
				} else if ("max".equals(name)) {
					result = first ? v : Math.max(v, result);
				} else {
					// Same per-term division as avgcols: avg(3, 5) adds 1.5 and 2.5 for 4.
					result += v / arguments.length;
				}

				first = false;
			}

			return result;
		} else
			throw new EvaluationException("Unknown function \"" + name + "\".");
	}

	@Override
	public Object getProperty(String property, String subscripts) throws EvaluationException {
		if (aggregating) {
			Collection<Double> result = new ArrayList<>();
			// Row ids come from entries whose column equals the property; a missing value is
			// counted as 0 and still counts toward the average.
			for (String rowId : table.getRowIds(property)) {
				Double value = table.findRowValue(rowId, property);
				if (value == null)
					value = 0.;

				result.add(value);
			}

			return ArrayUtil.toDoubleArray(result);
		}

		// Outside aggregation a plain value set with setValue wins over a row value; a null or
		// non-integer subscript makes parseInt throw and leads to the error.
		Double value = table.getValue(property);
		if (value != null)
			return value;

		try {
			int index = Integer.parseInt(subscripts);

			value = table.getRowValue(index, property);
			if (value != null)
				return value;
		} catch (Exception e) {
			// Ignore exception, fallthrough
		}

		String a = property;
		if (subscripts != null)
			a += "[" + subscripts + "]";

		throw new EvaluationException("Unknown property \"" + a + "\".");
	}
}
