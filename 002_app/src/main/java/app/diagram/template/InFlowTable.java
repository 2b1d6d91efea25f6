/*
 * Builds a two-column grid table for a model that FlowLookup classifies as an in-flow, then
 * renders that table into the parent node. For each flow entry, the table first shows the entry's
 * element and then its relationships. Each entry becomes a bordered group. The group opens with
 * one full-width row holding the element's icon and nickname. Then comes one row per relationship,
 * with an empty narrow left cell and the relationship's icon and nickname in the right cell.
 */
package app.diagram.template;

import app.diagram.document.Node;
import app.diagram.expression.Expression;
import app.render.RenderOptions;
import app.settings.VariableSettings;
import app.diagram.runtime.Context;
import app.workitem.NameResolver;
import app.workitem.flow.FlowEntry;
import app.workitem.flow.FlowLookup;
import app.workitem.flow.FlowType;
import app.workitem.transit.SimpleRelationshipModel;

public class InFlowTable extends BaseRenderer{
	@Override
	protected void render(Node parent, ModelTarget target,
			VariableSettings settings, Context context, RenderOptions options) {
		
		// A missing target or model, or any model type other than in-flow, renders nothing.
		if (target==null||target.model==null||FlowLookup.typeOf(target.model.getModelType())!=FlowType.IN_FLOW) return;
		
		FlowEntry[] inflows = FlowLookup.entriesOf(target.model);
		// A null entry array also renders nothing, while an empty array still renders a table with
		// no rows.
		if (inflows==null) return;
		
		TableElement table = new TableElement();
		table.setTableStyle("TableGrid");
		table.setColumnWidths(new  int[]{10, 90});
		
		for (FlowEntry fe: inflows) {
			TableRow row = new TableRow();
			table.addChild(row);
			
			TableCell cell = new TableCell();
			cell.setTopBorderEnable(true);
			// The group's opening row gets a bottom border only when no relationship rows follow
			// it.
			if (fe.getRelationships().length==0) cell.setBottomBorderEnable(true);
			else cell.setBottomBorderEnable(false);
			cell.setLeftBorderEnable(true);
			cell.setRightBorderEnable(true);
			cell.setColspanFromCount(2);
			row.addChild(cell);
			
			IconStyle ic = new IconStyle();
			ic.setIconPath(new NameResolver(context.getRepository()).resolve(fe.getElement()));
			cell.addChild(ic);
			
			LabelNode c = new LabelNode();
			c.setTextSource(Expression.create("Table Contents"));
			c.setText(fe.getElement().getNickname());
			cell.addChild(c);

			
			SimpleRelationshipModel[] rels = fe.getRelationships();
			for (int i = 0; i < rels.length; i++) {
				SimpleRelationshipModel rs = rels[i];
				row = new TableRow();
				table.addChild(row);

				cell = new TableCell();
				cell.setTopBorderEnable(false);
				// Borders are set cell by cell so that only the last relationship row closes the
				// group. For example, with three relationships only the row at i == 2 gets bottom
				// borders on both of its cells.
				if (i==rels.length-1) cell.setBottomBorderEnable(true);
				else cell.setBottomBorderEnable(false);
				cell.setLeftBorderEnable(true);
				cell.setRightBorderEnable(false);
				row.addChild(cell);


				cell = new TableCell();
				cell.setTopBorderEnable(false);
				if (i==rels.length-1) cell.setBottomBorderEnable(true);
				else cell.setBottomBorderEnable(false);
				cell.setLeftBorderEnable(false);
				cell.setRightBorderEnable(true);
				row.addChild(cell);

				ic = new IconStyle();
				ic.setIconPath(new NameResolver(context.getRepository()).resolve(rs));
				cell.addChild(ic);
				
				c = new LabelNode();
				c.setTextSource(Expression.create("Table Contents"));
				c.setText(rs.getNickname());
				cell.addChild(c);

			}
		}
		// The renderer tree built above becomes document nodes only through this call, which
		// passes the target on as a ModelElement.
		table.render(parent, (ModelElement)target, settings, context, options);
	}
}
