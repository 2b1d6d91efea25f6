package app.chooser;

import app.preferences.DiagramPreferences;
import app.revision.RevisionServiceLocator;
import app.revision.TeamSession;

/**
 * The workbench's session with the team server: connected while signed in; offline where no team
 * server is set (workbench.teamServer).
 */
final class TeamworkSession {

    static final TeamworkSession current = new TeamworkSession(RevisionServiceLocator.getInstance().getSession());

    private final TeamSession session;

    private TeamworkSession(TeamSession session) {
        this.session = session;
    }

    boolean isConnected() {
        return session.isConnected();
    }

    boolean isOffline() {
        return DiagramPreferences.teamServer == null || DiagramPreferences.teamServer.isEmpty();
    }
}
