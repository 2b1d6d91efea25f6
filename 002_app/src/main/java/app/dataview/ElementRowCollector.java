/*
 * Collects one ElementRow per distinct element id as row holders are rendered. It then answers sum
 * and formula requests over the values of all collected rows. ElementSummaryGenerator installs a
 * new collector as the list context for each summary. Results therefore depend on which rows were
 * created before a sum or formula field is rendered.
 */
package app.dataview;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import docx.generate.FieldCode;
import docx.generate.DocxGenerator;
import docx.generate.RenderBuilder;
import v.formula.FormulaEvaluator;
import v.formula.Values;
import app.project.Project;
import app.settings.VariableSettings;
import app.workitem.transit.ModelElement2;
import app.workitem.transit.Viewpoint;

public class ElementRowCollector implements ListContext {

    /**
     * Lookup by element id, so a repeated element reuses its first row.
     */
    private Map<String, ElementRow> rowsById;
    /**
     * The same rows in creation order, used when gathering values.
     */
    private Collection<ElementRow> rows;
    
    private Viewpoint context;
    private VariableSettings queryOptions;

    public ElementRowCollector(Viewpoint context, VariableSettings queryOptions) {
        rowsById = new HashMap<String, ElementRow>();
        rows = new ArrayList<ElementRow>();
        this.context = context;
        this.queryOptions = queryOptions;
    }

    /**
     * Returns the row for the holder's element, creating it on first request.
     */
    @Override
    public ElementRow create(RowHolder rh) {
    	
        ModelElement2 element = rh.getElement();
        // A second holder for an element id already seen gets the existing row, so that element's
        // values are counted once. The holder index is only used when a row is first created.
        if ( rowsById.containsKey(element.getId()) ) {
            return rowsById.get(element.getId());
        }
        
        ElementRow row = new ElementRow(element, rh.getSpec(), String.valueOf(rh.getIndex()), queryOptions, true, false, true);
        rowsById.put(element.getId(), row);
        rows.add(row);
        return row;
    }

    /**
     * Gathers each row's values in creation order. The result is an empty array when no rows exist
     * yet.
     */
    private Values[] collectCharts(){

        Collection<Values> list = new ArrayList<>();
        for( ElementRow row : rows ) {
            list.add( row.getValues() );
        }

        Values[] arr = new Values[list.size()];
        return list.toArray( arr );
    }


    @Override
    public RenderResult sumValues(String columnProp, FieldCode dataNames, int dataLevel, int tableLevel, Project ct, DocxGenerator cx2) {

        // When a table cursor is active, its current element chooses the per-element value to sum.
        ModelElement2 cursorItem = cx2.getTableContext() == null ? null : cx2.getTableContext().getCurrent();
        
        double sum = 0;

        Values[] pivots = collectCharts();
        if ( pivots.length != 0 ) {
	        // Three modes, tried in order. With a current element, add each row's value for that
	        // element id. Otherwise, with a column property, add each row's value for that column.
	        // Otherwise add each row's total. Null lookups are skipped, so two rows holding 2 and
	        // null give 2.
	        if( cursorItem != null ){
	            for( Values value : pivots ){
	                Double _row = value.findRowValue(cursorItem.getId(), null);
	                if ( _row != null ) {
	                    sum += _row;
	                }
	            }
	        }
	        else if( columnProp != null ){
	            for( Values value : pivots ){
	                Double _col = value.getValue(columnProp);
	                if ( _col != null ) {
	                    sum += _col;
	                }
	            }
	        }
	        else {
	            for( Values value : pivots ){
	                sum += value.total();
	            }
	        }
        }

        // With no rows the sum stays 0, and that 0 is still formatted and written.
        RenderBuilder result = new RenderBuilder(dataNames, dataLevel, tableLevel, cx2.getStylesPart());
        result.appendText(SumElement.formatNumber(sum), null, false);
        return result.toResult();
    }

    @Override
    public RenderResult findValue(String formula, FieldCode dataNames, int dataLevel, int tableLevel, Project ct, DocxGenerator cx2) {

        ModelElement2 cursorItem = cx2.getTableContext() == null ? null : cx2.getTableContext().getCurrent();
        Values[] pivots = collectCharts();
        
        // With no rows the formula is not evaluated. Both that case and a null result write no
        // text.
        Double val = (pivots.length == 0) ? null   :   FormulaEvaluator.evaluate(formula, cursorItem, pivots);
        
        RenderBuilder result = new RenderBuilder(dataNames, dataLevel, tableLevel, cx2.getStylesPart());
        if ( val != null ) {
            result.appendText(SumElement.formatNumber(val.doubleValue()), null, false);
        }
        return result.toResult();
    }

   
}
