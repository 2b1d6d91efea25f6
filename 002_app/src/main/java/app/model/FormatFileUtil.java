package app.model;

import app.workitem.transit.ModelElement2;

/** The file of a project that keeps an element's formats (a stereotype's shape formats). */
public final class FormatFileUtil {

    private FormatFileUtil() {
    }

    public static String calFormatsTempFilePath(ModelElement2 element) {
        return "formats/" + element.getId() + ".xml";
    }
}
