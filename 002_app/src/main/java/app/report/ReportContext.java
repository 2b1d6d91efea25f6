/*
 * Holds the per-export state that handlers share through one context: lazily created style,
 * numbering and settings definitions, collected bookmark and hyperlink labels, note counters,
 * flags and the template name. When archives are set, it also answers style-name and heading-size
 * lookups from them, caching each result map at its first use. setArchives should therefore come
 * before the first lookup, because a cached map is never rebuilt.
 */
package app.report;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipFile;

import app.docx.DocumentSettings;
import app.docx.NumberingDefinitions;
import app.docx.StyleDefinitions;
import app.docx.StylesReader;
import app.export.ExportContext;

public class ReportContext extends ExportContext {

    private StyleDefinitions styles = null;
    private NumberingDefinitions numbering = null;
    private Collection<String> bookmarks = new ArrayList<>();
    private Collection<String> hyperlinks = new ArrayList<>();
    private boolean compactMode = false;
    private int footnoteCount = 0;
    private int endnoteCount;
    private DocumentSettings settings = null;
    private StylesReader theme = null;
    private String templateName;

    // DOCX reading fields
    private ZipFile documentArchive;
    private ZipFile stylesArchive;
    private Map<String, String> styleNameMap;
    private Map<String, Integer> headingSizes;
    private boolean suppressOutput = false;
    private boolean forceSplit = false;

    /* Styles */

    public StyleDefinitions getStyles() {
        return getStyles(true);
    }

    /**
     * With false, this returns null until some caller has created the definitions; the no-argument
     * form always creates them. Numbering and settings follow the same pattern.
     */
    public StyleDefinitions getStyles(boolean create) {
        if (styles == null && create) {
            styles = new StyleDefinitions();
        }
        return styles;
    }

    /* Numbering */

    public NumberingDefinitions getNumbering() {
        return getNumbering(true);
    }

    public NumberingDefinitions getNumbering(boolean create) {
        if (numbering == null && create) {
            numbering = new NumberingDefinitions();
        }
        return numbering;
    }

    /* Bookmarks */

    public void addBookmark(String label) {
        // Labels are kept in insertion order, duplicates included, and the getters return a new
        // array on each call.
        bookmarks.add(label);
    }

    public String[] getBookmarks() {
        return bookmarks.toArray(new String[bookmarks.size()]);
    }

    /* HyperLinks */

    public void addHyperlink(String label) {
        hyperlinks.add(label);
    }

    public String[] getHyperlinks() {
        return hyperlinks.toArray(new String[hyperlinks.size()]);
    }

    /* CompactMode */

    public void setCompactMode(boolean flag) {
        compactMode = flag;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    /* Footnote */

    public int nextFootnote() {
        // Returns the current count and then increments it, so the first call yields 0 and the
        // next yields 1.
        return footnoteCount++;
    }

    /* Endnote */

    public int nextEndnote() {
        // Starts at 0 like the footnote counter, since that is an int field's default.
        return endnoteCount++;
    }

    /* Settings */

    public DocumentSettings getSettings() {
        return getSettings(true);
    }

    public DocumentSettings getSettings(boolean create) {
        if (settings == null && create) {
            settings = new DocumentSettings();
        }
        return settings;
    }

    /* Theme */

    public void setTheme(StylesReader theme) {
        this.theme = theme;
    }

    public StylesReader getTheme() {
        return theme;
    }

    /* Template */

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String name) {
        this.templateName = name;
    }

    /* Document reading - archive and style map access */

    public void setArchives(ZipFile document, ZipFile styles) {
        this.documentArchive = document;
        this.stylesArchive = styles;
    }

    public String resolveStyleName(String name) {
        if (stylesArchive != null && name != null) {
            // The name map is read once from the styles archive and looked up by the lower-cased
            // name. A name with no entry, or any lookup made without a styles archive, returns the
            // name unchanged.
            if (styleNameMap == null) {
                styleNameMap = new StylesReader().readStyleNames(stylesArchive);
            }
            String mapped = styleNameMap.get(name.toLowerCase());
            if (mapped != null) {
                return mapped;
            }
        }
        return name;
    }

    public int getHeadingSize(int level, int defaultValue) {
        // Loaded on the first call and then kept: from the styles archive if one is set, otherwise
        // from the document archive. With neither archive, fixed sizes for levels 1 to 6 are used,
        // so getHeadingSize(7, 30) finds no "heading 7" key and returns 30.
        if (headingSizes == null) {
            headingSizes = new HashMap<>();
            if (documentArchive != null || stylesArchive != null) {
                ZipFile archive = stylesArchive != null ? stylesArchive : documentArchive;
                new StylesReader().readHeadingSizes(archive, headingSizes);
            } else {
                headingSizes.put("heading 1", 48);
                headingSizes.put("heading 2", 44);
                headingSizes.put("heading 3", 36);
                headingSizes.put("heading 4", 28);
                headingSizes.put("heading 5", 24);
                headingSizes.put("heading 6", 20);
            }
        }
        String key = "heading " + level;
        if (headingSizes.containsKey(key)) {
            return headingSizes.get(key);
        }
        return defaultValue;
    }

    public boolean hasStylesArchive() {
        return stylesArchive != null;
    }

    public boolean hasStyleName(String targetName) {
        // Returns false until resolveStyleName has loaded the map from a styles archive.
        if (styleNameMap != null) {
            return styleNameMap.containsValue(targetName);
        }
        return false;
    }

    public void setSuppressOutput(boolean suppress) {
        suppressOutput = suppress;
    }

    public boolean isSuppressOutput() {
        return suppressOutput;
    }

    public void setForceSplit(boolean force) {
        forceSplit = force;
    }

    public boolean isForceSplit() {
        return forceSplit;
    }

}
