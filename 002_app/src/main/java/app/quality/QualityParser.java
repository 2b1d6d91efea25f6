package app.quality;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the reasons of an element's quality score from its "qualityReason" text: a reason a line,
 * its code before the first colon and its description after it (a line without a colon is a code
 * alone). Blank lines are skipped; null gives no reasons.
 */
public final class QualityParser {

    private QualityParser() {
    }

    public static QualityReason[] parse(String text) {
        List<QualityReason> reasons = new ArrayList<QualityReason>();
        if (text != null) {
            for (String line : text.split("\\r?\\n")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                int colon = line.indexOf(':');
                if (colon < 0) {
                    reasons.add(new QualityReason(line.trim(), ""));
                } else {
                    reasons.add(new QualityReason(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
                }
            }
        }
        return reasons.toArray(new QualityReason[reasons.size()]);
    }
}
