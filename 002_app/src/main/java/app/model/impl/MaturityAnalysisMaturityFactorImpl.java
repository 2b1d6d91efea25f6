package app.model.impl;

import com.vp.plugin.model.IMaturityAnalysisMaturityFactor;

import app.workitem.transit.ModelElement2;

/** Hands a plug-in a maturity factor of a maturity analysis ("MaturityAnalysisMaturityFactor"). */
public class MaturityAnalysisMaturityFactorImpl extends PlainElementWrapper implements IMaturityAnalysisMaturityFactor {

	public MaturityAnalysisMaturityFactorImpl(ModelElement2 element) {
		super(element);
	}
}
