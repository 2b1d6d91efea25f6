/*
 * Evaluates a formula against several Values tables, one per row, plus an optional model element
 * whose id selects that element's entry in a row. Row aggregates (sumrows, minrows, maxrows,
 * avgrows) push each row index on rowStack, evaluate their argument once per row and pop it again.
 * Nested function calls and property lookups find the active row through currentRow. Any other
 * function goes to the active row's ColumnFormulaEvaluator, which lets column aggregates run
 * inside a row aggregate; outside one, such a call fails. The static evaluate returns null on null
 * or empty text and on any parse, token or evaluation error.
 */
package v.formula;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Stack;

import app.workitem.transit.ModelElement2;
import app.util.Logger2;
import v.expression.Argument;
import v.expression.EvaluationException;
import v.expression.ExpressionEvaluator;
import v.expression.FormulaContext;
import v.parser.FormulaParser;
import v.parser.ParseException;
import v.parser.SyntaxNode;
import v.parser.TokenException;

public class FormulaEvaluator implements FormulaContext {
	public static Double evaluate(String formula, ModelElement2 provider, Values[] columns) {
		if (formula != null && formula.length() != 0)
			try {
				FormulaParser parser = new FormulaParser(new StringReader(formula));
				SyntaxNode root = parser.parse();
				ExpressionEvaluator evaluator = new ExpressionEvaluator(new FormulaEvaluator(provider, columns));
				return (Double) evaluator.evaluate(root, null);
			} catch (ParseException e) {
				Logger2.error(e);
			} catch (TokenException e) {
				Logger2.error(e);
			} catch (EvaluationException e) {
				// Ignore
			}

		return null;
	}

	private final ModelElement2 root;
	private final ColumnFormulaEvaluator[] rowEvaluators;
	/**
	 * Indices into rowEvaluators; the top is the row being evaluated, and nested row aggregates
	 * push on top of it.
	 */
	private final Stack<Integer> rowStack = new Stack<>();

	private FormulaEvaluator(ModelElement2 root, Values[] columns) {
		this.root = root;

		Collection<ColumnFormulaEvaluator> evaluators = new ArrayList<>();

		for (Values values : columns)
			evaluators.add(new ColumnFormulaEvaluator(values));

		// One evaluator per entry of columns, in the same order, so a row index also indexes
		// columns.
		this.rowEvaluators = evaluators.toArray(new ColumnFormulaEvaluator[evaluators.size()]);
	}

	private ColumnFormulaEvaluator currentRow() {
		return rowStack.isEmpty() ? null : rowEvaluators[rowStack.peek()];
	}

	@Override
	public double callFunction(String name, Argument... arguments) {
		if ("sumrows".equals(name) || "minrows".equals(name) || "maxrows".equals(name) || "avgrows".equals(name)) {
			Argument argument = arguments[0];
			double result = 0;

			boolean first = true;

			for (int row = 0, count = rowEvaluators.length; row < count; row++) {
				rowStack.push(row);

				try {
					double value = (Double) argument.evaluate();

					if ("sumrows".equals(name)) {
						result += value;
					} else if ("minrows".equals(name)) {
						if (first)
							result = value;
						else
							result = Math.min(value, result);
					} else if ("maxrows".equals(name)) {
						result = first ? value : Math.max(value, result);
					} else { // avgrows
						// Divides each value by the row count, so with rows 2 and 6 avgrows gives
						// 1 + 3 = 4; with no rows every aggregate returns 0.
						result += value / count;
					}
				} finally {
					// Popping in finally keeps the stack balanced when the argument throws, so no
					// stale row stays current.
					rowStack.pop();
				}

				first = false;
			}

			return result;
		} else {
			// Non-row functions need an active row; the row evaluator decides whether the name is
			// known.
			ColumnFormulaEvaluator row = currentRow();
			if (row != null)
				return row.callFunction(name, arguments);
			else
				throw new EvaluationException("Unknown function \"" + name + "\" defined without any 'for-each row', e.g. sumrows(...), minrows(...), etc...");
		}
	}

	@Override
	public Object getProperty(String name, String subscripts) throws EvaluationException {
		// Inside a row aggregate, the lookup order is: the value for root's id, then the row at a
		// numeric subscript, else an error. Without a subscript, or inside a column aggregate that
		// needs every row's value, the lookup goes to the row evaluator.
		ColumnFormulaEvaluator row = currentRow();
		if (row != null) {
			if (row.aggregating)
				return row.getProperty(name, subscripts);

			if (root != null) {
				Double value = row.table.findRowValue(root.getId(), name);
				if (value != null)
					return value;
			}

			// With a subscript inside a row aggregate, a miss ends in an error rather than falling
			// back to the row evaluator.
			if (subscripts != null) {
				try {
					int index = Integer.parseInt(subscripts);

					Double value = row.table.getRowValue(index, name);
					if (value != null)
						return value;
				} catch (Exception e) {
					// Ignore exception, fallthrough
				}

				String a = name;
				if (subscripts != null)
					a += "[" + subscripts + "]";

				throw new EvaluationException("Unknown property \"" + a + "\"");
			}

			return row.getProperty(name, subscripts);
		}

		// Outside any row aggregate the subscript picks the row table by index. For example, x[1]
		// checks rowEvaluators[1] for root's entry x, then for its plain value x. A null or
		// non-integer subscript, or an index out of range, throws here and ends in the error
		// below.
		try {
			int index = Integer.parseInt(subscripts);

			ColumnFormulaEvaluator e = rowEvaluators[index];

			if (root != null) {
				Double value = e.table.findRowValue(root.getId(), name);
				if (value != null)
					return value;
			}

			Double value = e.table.getValue(name);
			if (value != null)
				return value;
		} catch (Exception e) {
			// Ignore exception, fallthrough
		}

		String a = name;
		if (subscripts != null)
			a += "[" + subscripts + "]";

		throw new EvaluationException("Unknown property \"" + a + "\" defined without any 'for-each row', e.g. sumrows(...), minrows(...), etc...");
	}
}
