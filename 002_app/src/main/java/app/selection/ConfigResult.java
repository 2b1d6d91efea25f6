/*
 * Dialog outcome: the close status and, only for status 0, the artifact selections.
 */
package app.selection;

public class ConfigResult
{
	public final int status;
	public ArtifactSelection[] artifacts;

	public ConfigResult (int status, ArtifactSelection[] artifacts)
	{
		this.status = status;
		this.artifacts = artifacts;
	}
}
