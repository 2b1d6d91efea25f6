/*
 * Selects the model elements described by the queries of a data table, for a given artifact
 * context. With no queries the result holds only the source artifact. With one query, its SQL text
 * is run through ElementSelector and that result is returned unchanged. With several, each is run
 * in turn and their nodes are merged in first-seen order without duplicates, keeping the first
 * query's parsed form.
 */
package app.anim;

import java.util.ArrayList;
import java.util.Collection;

import datatable.model.ColumnLayout;
import app.workitem.transit.DataTable;
import app.workitem.transit.ElementRefList;
import app.workitem.transit.ElementRefProperties;
import app.workitem.transit.ModelElement2;
import v.query.ElementSelector;
import v.query.ParsedQuery;
import v.query.SelectionResult;
import v.query.Selector;

/**
 * A Selector which finds metamodel elements corresponding to a
 * data table. Elements referenced in each heading are concatenated.
 * 
 */
final class MetaModelResolver implements Selector {


	final DataTable metaModelSource;
	
	/**
	 * Creates a Selector based on the table contents
	 * 
	 * @param metaModelSource
	 */
	MetaModelResolver(DataTable metaModelSource) {
		
		this.metaModelSource = metaModelSource;
	}

	public SelectionResult select(
			ArtifactContext context) {
		
		ModelElement2 sourceArtifact = context.sourceArtifact;
		
		
		ElementRefList metaModelDatabaseList =
			metaModelSource.getOrCreateQueries(false);
		
		SelectionResult selection;
		
		// A null list and a zero count both give a result with no nodes and no query, only the
		// source artifact.
		if (metaModelDatabaseList == null || metaModelDatabaseList.metaModelElementCount() <= 0) {

            selection = new SelectionResult(null, context.sourceArtifact, null);
		}
		else if (metaModelDatabaseList.metaModelElementCount() == 1) {
			
			
			ElementRefProperties modelRef = metaModelDatabaseList.getElementAt(0);
			String metaModelElementQuery = ColumnLayout.toSqlFromTable(modelRef);
		
			selection = ElementSelector.selectByGroupName(metaModelElementQuery,
					null,
					context.sourceArtifact,
					context.layoutManager,
					context.renderer);
		}
		else {
			
            Collection<ModelElement2> output =
                    new ArrayList<ModelElement2>();
			
			
			ParsedQuery parsedQueryHolder = null;
			
			ElementRefProperties[] consituentElements = metaModelDatabaseList.getElements();
			
			for (int i = 0; i < consituentElements.length; i++) {
				
				ElementRefProperties modelRef = consituentElements[i];
				String metaModelElementQuery = ColumnLayout.toSqlFromTable(modelRef);
			
				selection = ElementSelector.selectByGroupName(metaModelElementQuery,
						null,
						context.sourceArtifact,
						context.layoutManager,
						context.renderer);
				
				
				// Only the first query's parsed form is kept for the merged result.
				if (parsedQueryHolder == null)
					parsedQueryHolder = selection.query;
				
				// A query whose result has no node array adds nothing.
				if (selection.nodes != null) {
				
					for (int j = 0; j < selection.nodes.length; j++) {
						
						ModelElement2 added = selection.nodes[j];
						
						// Duplicates are dropped across queries. Example: query 1 gives [X] and
						// query 2 gives [X, Y], so the result is [X, Y].
						if (!output.contains(added))
							output.add(added);
					}
				}
			}
			
			ModelElement2[] selectedItems =
                    output.toArray(new ModelElement2[output.size()]);
			

	        selection = new SelectionResult(selectedItems, sourceArtifact, parsedQueryHolder);
		}
		
        return selection;
	}

}
