package com.vp.plugin.model;

/**
 * A process area of a maturity analysis.
 */
public interface IMaturityAnalysisProcessArea extends IModelElement {
}
