package com.vp.plugin.model;

/**
 * A stage of a maturity analysis.
 */
public interface IMaturityAnalysisStage extends IModelElement {
}
