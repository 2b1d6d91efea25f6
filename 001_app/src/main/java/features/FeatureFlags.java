package features;

import app.platform.Platform;

/**
 * Literal flags are compile-time constants that Java copies into every caller, so changing one
 * needs those callers rebuilt; the three platform-dependent flags are read once when this
 * interface initializes.
 */
public interface FeatureFlags {
	public static final boolean featureA = true;
	public static final boolean featureB = !Platform.isMac();
	public static final boolean featureC = true;
	public static final boolean featureD = true;
	public static final boolean featureE = false;
	public static final boolean featureF = !Platform.isMac();
	public static final boolean featureG = true;
	public static final boolean featureH = true;
	public static final boolean featureI = true;
	public static final boolean featureJ = true;
	public static final boolean featureK = true;
	public static final boolean featureL = true;
	public static final boolean featureM = true;
	public static final boolean featureN = !Platform.isMac();
	public static final boolean featureO = true;
	public static final boolean featureP = true;
	public static final boolean featureQ = true;
	public static final boolean featureR = true;
	public static final boolean featureS = true;
	public static final boolean featureT = true;
	public static final boolean featureU = true;
	public static final boolean featureV = true;
}
