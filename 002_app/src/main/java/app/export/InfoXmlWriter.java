/*
 * Writes a process step's metadata as an XML info document and reads back the activity version
 * stored in one. writeInfo adds an Info element under the root, stamps it with the format version
 * and adds one text child per field in a fixed order. readActivityVersion parses the given text
 * and looks for the ActivityVersion child.
 */
package app.export;

import java.io.OutputStream;

import app.util.Logger2;
import app.workitem.transit.EAProcessStepModel;
import app.product.ProductInfo;
import app.xml.XmlDocument;
import app.xml.XmlElement;
import app.activation.LicenseManager;

public class InfoXmlWriter {
    private static final String INFO_VERSION = "20170101";

    public static void writeInfo(EAProcessStepModel workItem, OutputStream os) {
        XmlDocument doc = new XmlDocument();
        XmlElement parent = doc.getRoot();
        XmlElement info = parent.addChild(InfoElementNames.INFO);
        info.addAttribute(InfoVersionKeys.INFO_VERSION_ATTRIBUTE, INFO_VERSION);
        String activityId = workItem.getId();
        // Kind 2 is written as "Form"; every other kind is written as "WorkItem".
        String activityType = workItem.getProcessStepKind() == 2 ? "Form" : "WorkItem";
        String name = workItem.getNickname();
        String description = workItem.getBriefDescription();
        String category = workItem.getCategory();
        String author = workItem.getAuthor();
        // The current time in milliseconds becomes the version, so a later write of the same item
        // records a larger number.
        String activityVersion = String.valueOf(System.currentTimeMillis());
        String vpVersion = ProductInfo.version;
        // IsEval is "true" only when the license edition is 2.
        boolean eval = LicenseManager.getInstance().getEdition() == 2;
        String isEval = eval ? "true" : "false";
        addInfoElement(info, InfoElementNames.ACTIVITY_ID, activityId);
        addInfoElement(info, InfoElementNames.ACTIVITY_TYPE, activityType);
        addInfoElement(info, InfoElementNames.NAME, name);
        addInfoElement(info, InfoElementNames.DESCRIPTION, description);
        addInfoElement(info, InfoElementNames.CATEGORY, category);
        addInfoElement(info, InfoElementNames.AUTHOR, author);
        addInfoElement(info, InfoElementNames.ACTIVITY_VERSION, activityVersion);
        addInfoElement(info, InfoElementNames.VP_VERSION, vpVersion);
        addInfoElement(info, InfoElementNames.IS_EVAL, isEval);
        doc.write(os, true);
    }

    private static void addInfoElement(XmlElement info, String key, String value) {
        XmlElement e = info.addChild(key);
        e.setText(value);
    }

    /**
     * Returns the ActivityVersion child of the parsed document element as a Long, trimming
     * whitespace first, so " 42 " gives 42. Returns null when the element is absent; when its text
     * is not a number, logs the error and returns null.
     */
    public static Long readActivityVersion(String content) {
        XmlElement versionElement = new XmlDocument().parse(content).getDocumentElement()
                .findChild(InfoElementNames.ACTIVITY_VERSION, 0);
        if (versionElement != null) {
            try {
                return Long.parseLong(versionElement.getText().trim());
            } catch (Exception ex) {
                Logger2.error(ex);
                return null;
            }
        }
        return null;
    }
}
