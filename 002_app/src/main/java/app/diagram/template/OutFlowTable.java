/*
 * Builds the mirror image of the in-flow table, for models that FlowLookup classifies as out-flow.
 * For each flow entry it lists the relationships first, one full-width row each. It then closes
 * the group with a row for the entry's element. The finished grid is rendered into the parent node
 * at the end.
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

public class OutFlowTable extends BaseRenderer {
	public OutFlowTable() {
	}
	@Override
	protected void render(Node parent, ModelTarget target,
			VariableSettings settings, Context context, RenderOptions options) {
		// A missing target or model, or any model type other than out-flow, renders nothing; a
		// null entry array likewise renders nothing.
		if (target==null||target.model==null||FlowLookup.typeOf(target.model.getModelType())!=FlowType.OUT_FLOW) return;
		
		FlowEntry[] entries = FlowLookup.entriesOf(target.model);
		if (entries==null) return;
		
		TableElement table = new TableElement();
		table.setTableStyle("TableGrid");
		table.setColumnWidths(new  int[]{10, 90});
		
		for (FlowEntry fe: entries) {
			
			SimpleRelationshipModel[] relationships = fe.getRelationships();
			for (int i = 0; i < relationships.length; i++) {

				SimpleRelationshipModel rs = relationships[i];

				TableRow row = new TableRow();
				table.addChild(row);

				TableCell cell = new TableCell();
				// Only the first relationship row of a group opens it with a top border. None of
				// these rows gets a bottom border, since the element row below closes the group.
				if (i==0) cell.setTopBorderEnable(true);
				else cell.setTopBorderEnable(false);
				cell.setBottomBorderEnable(false);
				cell.setLeftBorderEnable(true);

				cell.setRightBorderEnable(true);
				cell.setColspanFromCount(2);
				row.addChild(cell);

				IconStyle ic = new IconStyle();
				ic.setIconPath(new NameResolver(context.getRepository()).resolve(rs));
				cell.addChild(ic);

				LabelNode c = new LabelNode();
				c.setTextSource(Expression.create("Table Contents"));
				c.setText(rs.getNickname());
				cell.addChild(c);
			}
			
			TableRow row = new TableRow();
			table.addChild(row);

			// When relationships exist, the element row starts with an empty narrow left cell, so
			// the element's icon and name sit in the right column under the relationship rows.
			if (relationships.length > 0) {
				TableCell cell = new TableCell();
				if (relationships.length==0) cell.setTopBorderEnable(true);
				else cell.setTopBorderEnable(false);
				cell.setBottomBorderEnable(true);
				cell.setLeftBorderEnable(true);
				cell.setRightBorderEnable(false);
				row.addChild(cell);
			}

			TableCell cell = new TableCell();
			// With no relationships the element row is the whole group, so it is one full-width
			// cell with all four borders. For example, an entry with two relationships gives three
			// rows, and an entry with none gives one.
			if (relationships.length==0) {
				cell.setTopBorderEnable(true);
				cell.setBottomBorderEnable(true);
				cell.setLeftBorderEnable(true);
				cell.setRightBorderEnable(true);
				cell.setColspanFromCount(2);
			} else {
				cell.setTopBorderEnable(false);
				cell.setBottomBorderEnable(true);
				cell.setLeftBorderEnable(false);
				cell.setRightBorderEnable(true);
			}
			row.addChild(cell);

			IconStyle ic = new IconStyle();
			ic.setIconPath(new NameResolver(context.getRepository()).resolve(fe.getElement()));
			cell.addChild(ic);
			
			LabelNode c = new LabelNode();
			c.setTextSource(Expression.create("Table Contents"));
			c.setText(fe.getElement().getNickname());
			cell.addChild(c);

		}
		table.render(parent, (ModelElement)target, settings, context, options);
	}
	
}
