/*
 * Picks model elements for an ArtifactContext and returns them as a SelectionResult.
 */
package v.query;

import app.anim.ArtifactContext;

public interface Selector {
	SelectionResult select(ArtifactContext context);
}
