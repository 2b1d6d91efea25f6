package app.server;

import java.net.URI;

import app.i18n.Translator;
import app.service.ProjectService;

/** How the team server a workspace works with is named to the user: the host of its address. */
public final class ServerNames {

    private ServerNames() {
    }

    public static String getDisplayName(ProjectService service) {
        String url = service != null ? service.getServerUrl() : null;
        if (url == null || url.isEmpty()) {
            return Translator.getInstance().translate("the team server");
        }
        try {
            String host = URI.create(url).getHost();
            return host != null ? host : url;
        } catch (IllegalArgumentException e) {
            return url;
        }
    }
}
