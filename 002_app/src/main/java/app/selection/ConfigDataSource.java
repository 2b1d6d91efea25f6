/*
 * Contract through which the artifact configuration dialog gets all its data, fills its tree and
 * lists, and commits the result.
 */
package app.selection;

import java.util.Collection;

import javax.swing.DefaultListModel;

import app.checktree.CheckableTree;
import app.project.Project;
import app.transform.BaseTransformer;
import app.workitem.transit.ArchitectureElement;
import app.workitem.transit.ModelRule;

public interface ConfigDataSource
{
	public Project getDefinitionSet ();
	public ArchitectureElement getSourceSet ();
	public boolean isFixedArtifact ();
	public boolean canEdit (CheckableTree selector);
	public Integer getModelWeight (CheckableTree selector);
	public Integer getGenericWeight (CheckableTree selector);
	public BaseTransformer getEditor ();

	public void loadModelLists (CheckableTree selector, DefaultListModel modelItems, DefaultListModel genericItems);
	/**
	 * Must add its ArtifactSelection results to the collection, and returning false keeps the
	 * dialog open. Both type arrays arrive null when canEdit was false.
	 */
	public boolean commitSelection (CheckableTree selector,
									String[] allowedModelTypes, String[] allowedGenericTypes,
									Integer modelWeight, Integer genericWeight, ModelRule transform,
									Collection<ArtifactSelection> results);
}
