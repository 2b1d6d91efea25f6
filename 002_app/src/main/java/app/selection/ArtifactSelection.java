/*
 * Mutable record of one chosen artifact together with its model types, generic model types,
 * weights and transform rule. Every field but the artifact starts null. The setters store the
 * given references directly, so any array passed in stays shared with the caller.
 */
package app.selection;

import app.workitem.transit.ModelRule;
import app.workitem.ArtifactElement;

public class ArtifactSelection
{
	/**
	 * Fixed at construction; only the other fields can change.
	 */
	public final ArtifactElement artifact;
	private String[] modelTypes;
	private String[] genericModelTypes;
	private Integer modelWeight;
	private Integer genericWeight;
	private ModelRule transform;

	public ArtifactSelection (final ArtifactElement artifact)
	{
		this.artifact = artifact;
	}

	public void setModelTypes (final String[] data)
	{
		this.modelTypes = data;
	}

	public String[] getModelTypes ()
	{
		return this.modelTypes;
	}

	public void setGenericModelTypes (final String[] types)
	{
		this.genericModelTypes = types;
	}

	public String[] getGenericModelTypes ()
	{
		return this.genericModelTypes;
	}

	public void setModelWeight (final Integer weight)
	{
		this.modelWeight = weight;
	}

	public Integer getModelWeight ()
	{
		return this.modelWeight;
	}

	public void setGenericWeight (final Integer weight)
	{
		this.genericWeight = weight;
	}

	public Integer getGenericWeight ()
	{
		return this.genericWeight;
	}

	public void setTransform (final ModelRule rule)
	{
		this.transform = rule;
	}

	public ModelRule getTransform ()
	{
		return this.transform;
	}
}
