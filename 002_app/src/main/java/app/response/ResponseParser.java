package app.response;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * Reads the product id and the licence id out of a licence response's content ("product" and
 * "id" entries).
 */
public final class ResponseParser {

    private ResponseParser() {
    }

    public static void parse(String content, String[] productId, String[] licenseId) {
        Properties p = new Properties();
        try {
            p.load(new StringReader(content));
        }
        catch (IOException e) {
            // a StringReader does not fail
        }
        productId[0] = p.getProperty("product");
        licenseId[0] = p.getProperty("id");
    }
}
