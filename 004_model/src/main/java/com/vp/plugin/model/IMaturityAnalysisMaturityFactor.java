package com.vp.plugin.model;

/**
 * A maturity factor of a maturity analysis.
 */
public interface IMaturityAnalysisMaturityFactor extends IModelElement {
}
