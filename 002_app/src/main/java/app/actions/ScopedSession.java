/*
 * Binds a ClientSession, a SessionChannel and an ActionHandler to an action context for one server
 * type. Most members delegate straight to the session. The target and withSessionHeader overloads
 * without a service type fall back to the context's mode, so requests go to that server unless a
 * caller names another. Incoming notifications are handed to the listener together with this
 * scope. The transaction calls wrap the configuration's SQL errors in IllegalStateException.
 */
package app.actions;

import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;

import app.project.Project;
import app.project.ProjectEvent;
import app.storage.Database;

public abstract class ScopedSession extends ActionContext {

	private final ClientSession session;
	private final SessionChannel connection;
	private final ActionHandler listener;
	
	public ScopedSession(
		ClientSession session,
		SessionChannel connection,
		Project project,
		Database connector,
		ProjectEvent serverType,
		ActionHandler listener
	) {
		super(project, connector, serverType);
		
		this.session = session;
		this.connection = connection;
		this.listener = listener;
	}

	/** The server type this scope talks to: the mode of its context. */
	public final ProjectEvent getServerType() {
		return getMode();
	}

	public final boolean isSessionReady() {
		return this.session.isSessionReady();
	}

	public final boolean isFailed() {
		return this.session.isFailed();
	}

	public final tableModel connect() {
		// Returns null when the session already has an id for the project's version or its
		// connection is used up; transport errors propagate from ClientSession.connect.
		return this.session.connect();
	}

	public final void setTasifier(boolean tasifier) {
		// Always asks the session to notify listeners, but they run only when the flag actually
		// changes.
		this.session.setTasifier(tasifier, true);
	}

	public final void notifyRefresh() {
		this.session.notifyStart();
	}

	public final void notifyClosed() {
		this.session.notifyClosed();
	}

	public final boolean isCheckPassed() {
		return this.session.isCheckPassed();
	}

	public abstract void setEnabled(boolean enabled);
	
	public final SessionChannel getConnection() {
		return this.connection;
	}
	
	public final ActionHandler getListener() {
		return this.listener;
	}

	public abstract void activate();
	
	public abstract void deactivate();

	public final void handle(BrowserManager notification) {
		// The handler receives this scope as its second argument, which gives it the same session,
		// targets and header helpers.
		getListener().handle(notification, this);
	}

	public final String getProjectId() {
		return this.session.getProjectId();
	}
	
	public final String getTrunkTwId() {
		return this.session.getTrunkTwId();
	}
	
	/**
	 * Overloads without a service type use getServerType(), so target(op, 5) becomes
	 * session.target(getMode(), op, 5).
	 */
	public final WebTarget target(String operationId, int parameter1) {
		return target( getServerType(), operationId, parameter1 );
	}
	
	public final WebTarget target(ProjectEvent serviceType, String operationId, int parameter1) {
		return this.session.target(serviceType, operationId, parameter1);
	}
	
	public final WebTarget target(String operationId, String parameter1) {
		return target( getServerType(), operationId, parameter1 );
	}
	
	public final WebTarget target(ProjectEvent serviceType, String operationId, String parameter1) {
		return this.session.target(serviceType, operationId, parameter1);
	}
	
	public final WebTarget target(String operationId, Object[] parameters) {
		return target( getServerType(), operationId, parameters );
	}
	
	public final WebTarget target(ProjectEvent serviceType, String operationId, Object[] parameters) {
		return this.session.target(serviceType, operationId, parameters);
	}
	
	public final WebTarget target(String operationId) {
		return target( getServerType(), operationId );
	}
	
	public final WebTarget target(ProjectEvent serviceType, String operationId) {
		return this.session.target(serviceType, operationId);
	}
	
	public final Invocation.Builder withSessionHeader(Invocation.Builder requestBuilder) {
		return withSessionHeader( getServerType(), requestBuilder );
	}
	
	public final Invocation.Builder withSessionHeader(ProjectEvent serviceType, Invocation.Builder requestBuilder) {
		return this.session.withSessionHeader(serviceType, requestBuilder);
	}

	/**
	 * Begins a transaction on the project's user-story database: what a sync writes waits for
	 * {@link #endTransaction()}.
	 */
	public final void beginTransaction() {
		try {
			getConfig().beginTransaction();
		} catch (java.sql.SQLException e) {
			// The SQLException is kept as the cause, so callers can still see the database error.
			throw new IllegalStateException("The user-story database cannot begin a transaction", e);
		}
	}

	/** Commits what was written since {@link #beginTransaction()}. */
	public final void endTransaction() {
		try {
			getConfig().commit();
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException("The user-story database cannot commit", e);
		}
	}

}
