package app.model.impl;

import com.vp.plugin.model.IMaturityAnalysisStage;

import app.workitem.transit.ModelElement2;

/** Hands a plug-in a stage of a maturity analysis ("MaturityAnalysisStage"). */
public class MaturityAnalysisStageImpl extends PlainElementWrapper implements IMaturityAnalysisStage {

	public MaturityAnalysisStageImpl(ModelElement2 element) {
		super(element);
	}
}
