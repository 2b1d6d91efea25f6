/*
 * Holds the pair of sources and the rule that a wizard run produced. For showTransformInto the
 * chosen artifact is in source and the given artifact is in target.
 */
package app.transform;

import app.baggage.BaggageSource;
import app.workitem.transit.ModelRule;

public class TransformResult {

	public final BaggageSource source;

	public final BaggageSource target;

	public final ModelRule transformation;

	public TransformResult(BaggageSource source, BaggageSource target,
			ModelRule transformation) {
		super();
		this.source = source;
		this.target = target;
		this.transformation = transformation;
	}

}
