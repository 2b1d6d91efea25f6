/*
 * Renders a rule model as a table: a rule definition is built from the target, two grey header
 * rows and one row per rule are added, and the table is rendered for the target. Leading
 * SubCondition entries form the sub-condition group and the rest the condition group. A target
 * that is not a RuleModel, or for which no definition is built, renders nothing.
 */
package app.diagram.template;

import java.awt.Color;

import app.diagram.document.Node;
import app.diagram.runtime.Context;
import app.render.RenderOptions;
import app.rules.Condition;
import app.rules.Rule;
import app.rules.RuleCell;
import app.rules.RuleDefinition;
import app.rules.SubCondition;
import app.rules.TableBuilder;
import app.settings.VariableSettings;
import app.workitem.transit.RuleModel;

public class TableRuleNode extends BaseRenderer {
    @Override
    protected void render(Node bkt, ModelTarget elr, VariableSettings variableSettings, Context options, RenderOptions renderState) {
        if (elr.element instanceof RuleModel) {
            TableBuilder builder = new TableBuilder();

            // The builder gets the owner of the diagram object when there is one; a model-only
            // target builds with no context.
            if (elr.diagramObject != null) {
                builder.setContext(elr.diagramObject.getOwner());
            }

            RuleDefinition rd = builder.build(elr.element);
            if (rd != null) {
                Condition[] conditions = rd.getConditions();
                int n = conditions == null ? 0 : conditions.length;
                int sub = 0;

                if (n > 0) {
                    // Only SubCondition entries at the start are counted: [Sub, Sub, Cond, Sub]
                    // gives sub 2 and main 2, the last Sub counting as a main condition.
                    for (int i = 0; i < n; i++) {
                        if (conditions[i] instanceof SubCondition) {
                            sub++;
                        } else {
                            break;
                        }
                    }
                }
                int main = n - sub;

                TableElement table = new TableElement();
                table.setTableStyle("TableGrid");
                table.setColumnWidths(new int[] {
                        30, 30, 30 });

                // Line 1
                {
                    // Empty corner cell, then each group spans count*2-1 columns: with sub 2 and
                    // main 1, "Sub-Conditions" spans 3 and "Conditions" spans 1, and a group with
                    // count zero is left out.
                    TableRow row = new TableRow();
                    row.setBackgroundColor(new Color(230, 230, 230).getRGB());

                    table.addRow(row);
                    {
                        TableCell cell = new TableCell();
                        row.addCell(cell);
                    }
                    if (sub > 0) {
                        addCell(row, sub * 2 - 1, "Sub-Conditions", true);
                    }
                    if (main > 0) {
                        addCell(row, main * 2 - 1, "Conditions", true);
                    }
                    addCell(row, 1, "Conclusion", true);
                }

                // Line 2
                {
                    TableRow row = new TableRow();
                    row.setBackgroundColor(new Color(230, 230, 230).getRGB());

                    table.addRow(row);
                    // Colspan 0 leaves the cell's default span, since addCell sets a span only for
                    // values of at least 1.
                    addCell(row, 0, "Rule Pattern", true);

                    if (n > 0) {
                        for (int i = 0; i < n; i++) {
                            addCell(row, 1, conditions[i].getName(), true);
                        }
                    }

                    addCell(row, 1, rd.getConclusion(), true);
                }

                // Rules
                {
                    Rule[] rules = rd.getRules();
                    if (rules != null) {
                        for (Rule rule : rules) {
                            String pattern = rule.getPattern();
                            String conclusion = rule.getConclusion();
                            String note = rule.getNote();

                            TableRow row = new TableRow();
                            table.addRow(row);

                            addRow(row, pattern);
                            if (n > 0) {
                                RuleCell[] rc = rule.getCells();
                                // Each rule must supply at least n cells, as cell i is read for
                                // every condition; each condition fills two cells, value1 then
                                // value2.
                                for (int i = 0; i < n; i++) {
                                    // add sub condition/condition value
                                    RuleCell ruleCell = rc[i];
                                    addRow(row, ruleCell.getValue1());
                                    addRow(row, ruleCell.getValue2());
                                }
                            }
                            addRow(row, conclusion);
                            // A null pattern, value, conclusion or note still adds its cell, left
                            // empty.
                            addRow(row, note);
                        }
                    }
                }

                table.render(bkt, (ModelElement) elr, variableSettings, options, renderState);
            }
        }
    }

    private void addRow(TableRow row, String text) {
        addCell(row, 0, text, false);
    }

    /**
     * Adds a cell to the row, spans it when colspan is at least 1, and puts a label with the text
     * inside unless the text is null; header callers pass highlighted true.
     */
    private TableCell addCell(TableRow row, int colspan, String text, boolean highlighted) {
        TableCell cell = new TableCell();
        if (colspan >= 1) {
            cell.setColspan(colspan);
        }
        row.addCell(cell);

        if (text != null) {
            LabelNode ln = new LabelNode();
            if (highlighted) {
                ln.setHighlighted(Boolean.TRUE);
            }
            ln.setText(text);

            cell.add(ln);
        }

        return cell;
    }
}
