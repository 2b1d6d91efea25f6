/*
 * Holds the numbers a formula reads: plain values by property name, and row values keyed by row id
 * and property joined with a semicolon. Both setters store null as 0, so lookups return null only
 * for entries never set. Lookups by row index, by column, or with a null property scan every row
 * value, while a lookup by row id and property uses the key directly.
 */
package v.formula;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.workitem.transit.ModelElement2;

public class Values {
	private Map<String, Double> values = new HashMap<>();
	private Map<String, RowValue> rowValues = new HashMap<>();

	public void setValue(String property, Double value) {
		if (value != null)
			values.put(property, value);
		else
			values.put(property, 0d);
	}

	public void setRowValue(int index, ModelElement2 element, String property, Double value) {
		String rowId = element.getId();

		if (value != null) {
			RowValue rowValue = new RowValue(index, rowId, property, value);
			// A later call with the same row id and property replaces the earlier entry, row index
			// included.
			rowValues.put(rowId + ";" + property, rowValue);
		} else {
			RowValue rowValue = new RowValue(index, rowId, property, 0d);
			rowValues.put(rowId + ";" + property, rowValue);
		}
	}

	public Double getValue(String property) {
		return values.get(property);
	}

	public Double getRowValue(int index, String property) {
		// Linear scan that needs both the column and the row index to match.
		for (RowValue rowValue : rowValues.values())
			if (property.equals(rowValue.column))
				if (index == rowValue.row) {
					return rowValue.value;
				}

		return null;
	}

	public Double findRowValue(String rowId, String property) {
		// With a null property, returns the value of the first key that starts with the row id, in
		// HashMap iteration order.
		if (property == null)
			for (String key : rowValues.keySet()) {
				if (key.startsWith(rowId + ";")) {
					RowValue r = rowValues.get(key);
					if (r != null)
						return r.value;
				}
			}

		RowValue r = rowValues.get(rowId + ";" + property);
		if (r != null)
			return r.value;

		return null;
	}

	String[] getRowIds(String property) {
		Collection<String> result = new ArrayList<>();
		for (RowValue r : rowValues.values())
			if (r.column.equals(property))
				result.add(r.rowId);

		return result.toArray(new String[result.size()]);
	}

	/**
	 * Adds every plain value and every row value, regardless of property.
	 */
	public double total() {
		double result = 0;

		for (Double v : values.values())
			result += v;

		for (RowValue rowValue : rowValues.values())
			result += rowValue.value;

		return result;
	}
}
