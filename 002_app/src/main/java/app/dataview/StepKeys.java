/*
 * Argument key naming the step for customized artifacts.
 */
package app.dataview;

public class StepKeys {
	public static final String STEP_PREFIX = "STEP=";
}
