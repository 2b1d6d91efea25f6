/*
 * Checks two formula evaluators on small Values tables: ColumnFormulaEvaluator works over one
 * table, and FormulaEvaluator works over an array of tables with an optional root element. The
 * table helper gives each table a scalar budget of 100 and a cost column of two rows, each keyed
 * by a new EARole element, so cost[0] and cost[1] address those two rows. Formulas that cannot be
 * evaluated are checked to give null.
 */
package v.formula;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.workitem.transit.ModelElement2;
import app.workitem.transit.ModelRepository;

class FormulaEvaluatorTest {

    /**
     * A new test instance is made for each test, so every test gets its own repository to create
     * row elements in.
     */
    private final ModelRepository model = new ModelRepository();

    private Values table(double a, double b) {
        ModelElement2 first = model.createElement("EARole");
        ModelElement2 second = model.createElement("EARole");
        Values values = new Values();
        values.setValue("budget", 100d);
        // Rows 0 and 1 get the values a and b; the same element never appears in two rows.
        values.setRowValue(0, first, "cost", a);
        values.setRowValue(1, second, "cost", b);
        return values;
    }

    @Test
    void columnFormulasComputeOverOneTable() {
        Values values = table(2, 6);
        assertEquals(8d, ColumnFormulaEvaluator.evaluate("sumcols(cost)", values));
        assertEquals(4d, ColumnFormulaEvaluator.evaluate("avgcols(cost)", values));
        assertEquals(2d, ColumnFormulaEvaluator.evaluate("mincols(cost)", values));
        // budget plus row 1's cost: 100 + 6 = 106.
        assertEquals(106d, ColumnFormulaEvaluator.evaluate("budget + cost[1]", values));
        // max(2, 3) is 3, plus 4 is 7, negated is -7, times 2 is -14: unary minus applies to the
        // whole bracket.
        assertEquals(-14d, ColumnFormulaEvaluator.evaluate("-(max(cost[0], 3) + 4) * 2", values));
        // A quoted name reads the same variable: 100 / 4 = 25.
        assertEquals(25d, ColumnFormulaEvaluator.evaluate("\"budget\" / 4", values));
        // With every value negative, maxcols gives -2 and not 0, so the maximum starts from the
        // values themselves.
        assertEquals(-2d, ColumnFormulaEvaluator.evaluate("maxcols(cost)", table(-2, -6)));
        assertEquals(-2d, ColumnFormulaEvaluator.evaluate("max(cost[0], cost[1])", table(-2, -6)));
    }

    @Test
    void rowFormulasComputeOverEveryTable() {
        Values[] tables = { table(2, 6), table(4, 6), table(6, 6) };
        // cost[0] of each table is 2, 4 and 6, which sums to 12; their average is 4.
        assertEquals(12d, FormulaEvaluator.evaluate("sumrows(cost[0])", null, tables));
        assertEquals(4d, FormulaEvaluator.evaluate("avgrows(cost[0])", null, tables));
        // sumcols gives 8, 10 and 12 for the three tables, and sumrows adds these to 30.
        assertEquals(30d, FormulaEvaluator.evaluate("sumrows(sumcols(cost))", null, tables));
        // budget[2] reads budget from the third table, which is 100.
        assertEquals(100d, FormulaEvaluator.evaluate("budget[2]", null, tables));
        assertEquals(-2d, FormulaEvaluator.evaluate("maxrows(cost[0])", null, new Values[] { table(-2, 6), table(-4, 6) }));
    }

    @Test
    void columnAggregateInsideRowAggregateSumsEveryRowOfARootTable() {
        ModelElement2 root = model.createElement("EARole");
        Values[] tables = { table(2, 6), table(4, 6) };
        tables[0].setRowValue(2, root, "cost", 1d);
        // With a root, tables[0] sums all three of its rows (2 + 6 + 1 = 9) and tables[1] sums to
        // 10, for 19.
        assertEquals(19d, FormulaEvaluator.evaluate("sumrows(sumcols(cost))", root, tables));
        // With a root given, a bare cost reads only the root's row, which holds 1.
        assertEquals(1d, FormulaEvaluator.evaluate("sumrows(cost)", root, new Values[] { tables[0] }));
    }

    @Test
    void faultyFormulasGiveNoValue() {
        Values values = table(2, 6);
        assertNull(ColumnFormulaEvaluator.evaluate("", values));
        assertNull(ColumnFormulaEvaluator.evaluate("unknown + 1", values));
        // Row 5 does not exist in a two-row table, so the result is null.
        assertNull(ColumnFormulaEvaluator.evaluate("cost[5]", values));
        assertNull(ColumnFormulaEvaluator.evaluate("median(cost[0])", values));
        assertNull(ColumnFormulaEvaluator.evaluate("budget +", values));
        assertNull(ColumnFormulaEvaluator.evaluate("budget # 2", values));
        assertNull(ColumnFormulaEvaluator.evaluate("(budget", values));
        // Row reference cost[0] without a row aggregate gives null in FormulaEvaluator, though
        // ColumnFormulaEvaluator would read it.
        assertNull(FormulaEvaluator.evaluate("cost[0]", null, new Values[] { values }));
    }
}
