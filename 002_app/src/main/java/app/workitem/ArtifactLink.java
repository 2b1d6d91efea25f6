package app.workitem;

/**
 * A work item's artifact that stands for one artifact definition of its revision: the artifact
 * definition as the node link classes name it.
 */
public interface ArtifactLink extends ArtifactDefinition
{
}
