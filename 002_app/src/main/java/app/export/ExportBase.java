/*
 * Base for exporters; its static map keeps the last export file path chosen for each project base
 * name.
 */
package app.export;

import java.util.HashMap;
import java.util.Map;

import v.chooser.ChooserBase;
import app.archive.EaTypeNames;

public abstract class ExportBase extends ChooserBase implements EaTypeNames {
    protected static Map<String, String> exportPaths = new HashMap<String, String>(10);
}
