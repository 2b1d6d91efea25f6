/*
 * Opens and tracks a client's session with a project server that speaks one of two protocols,
 * Scrum or Legacy. The constructor can ask the server which protocol a project supports, then
 * prepares a ProjectConnection of request builders. connect() later fires those requests in order,
 * stores session ids, project number, trunk id and user data, and fills the project's Scrum cache.
 * Each failing step sets the failed flag, calls onFailure and shows an error dialog. Listener
 * notifications are queued on the Swing event thread, where the notifier classes read the shared
 * listeners list.
 */
package app.actions;

import com.vp.vpserver.shared.scrum.ScClientDTO;
import com.vp.vpserver.shared.scrum.ScProjectDetailDTO;
import com.vp.vpserver.shared.scrum.ScTagDTO;
import com.vp.vpserver.shared.scrum.ScUserStoryStatusDTO;
import com.vp.vpserver.shared.uexceler.UeXcelerClientDTO;
import com.vp.vpserver.shared.uexceler.UxMemberDTO;
import com.vp.vpserver.shared.uexceler.UxProjectDetailDTO;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.websocket.Session;
import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import app.dialogs.DialogType;
import app.dialogs.HistoryManager;
import app.util.Logger2;
import app.project.Project;
import app.project.ProjectEvent;
import app.i18n.Messages;
import app.storage.Database;
import app.storage.Record;
import app.storage.ScrumCache;

public abstract class ClientSession extends NodeKind {

	/**
	 * Read directly by the notifier classes in this package. It is assigned last in the
	 * constructor, after the connection has been created.
	 */
	final ArrayList<SessionListener> listeners;

	private String trunkTwId;
	
	/**
	 * Set by connectScrum and connectLegacy. A null id means there is no session for that server
	 * type, and hasSession and connect rely on that.
	 */
	private String scrumSessionId;
	private String legacySessionId;
	
	private int projectNumber;
	
	private Integer currentUserId;
	private boolean tasifier;
	
	private final Project project;
	private final String projectId;
	
	private final boolean legacy;
	private final ProjectEvent serverType;
	
	/**
	 * Holds the builders prepared in the constructor until a successful connect for the session's
	 * own server type sets it to null; from then on connect returns null without sending requests.
	 */
	private ProjectConnection connection;
	
	private boolean failed;
	private boolean initialized;
	
	public ClientSession(
		ViewDiagram editionType, 
		boolean forServer,
		String serverHost,
		String serverPort,
		String serverPath,
		boolean https,
		String userName,
		String ticket,
		String secret,
		Project project,
		String userId,
		boolean skipOnException
	)
		throws 
		ConnectionFailedException, ProjectNotSupportedException, CancelledException {
		
		super(forServer, serverHost, serverPort, serverPath, https, userName, ticket, secret);
		
		// Rejection here happens before any request is sent.
		if (!Record.isSupported(project)) {
			throw new ProjectNotSupportedException();
		}
		
		this.project = project;
		this.projectId = project.getConfigHolder().getId();
		
		// Editions other than UeXceler skip the server check and keep these defaults: Scrum, with
		// legacy false.
		ProjectEvent serverType = ProjectEvent.Scrum;
		boolean legacy = false;
		
		if (ViewDiagram.UeXceler == editionType) {
			try {
				// POSTs to the Legacy service's check-support endpoint with the project id as the
				// twProjectId query and the user id as the X-VP-Session-Id header.
				Invocation.Builder post = BrowserManager
					
					.withQuery(target(ProjectEvent.Legacy, "/client/check-support"), "twProjectId", projectId)
					
					.request( new MediaType[] { MediaType.APPLICATION_JSON_TYPE } );
				
				post.header("X-VP-Session-Id", userId);
				
				// Closing is checked before and after the blocking post, so a project closed while
				// waiting aborts with CancelledException instead of continuing.
				if (project.isClosing()) {
					throw new CancelledException();
				}
				
				Response response = 
					
					post.post(null);
				
				if (project.isClosing()) {
					throw new CancelledException();
				}
				
				// The server answers with a support code for the project.
				Byte result = response.readEntity(Byte.class);
				if (null == result) {
					throw new ProjectNotSupportedException();
				}
				
				int check = result.byteValue();
				
				// Codes 1 and 5 select the Legacy server, and 5 also sets legacy. Code 6 selects
				// Scrum. Codes 2, 7 and 8 throw their own exceptions, and every other code, 3 and
				// 4 included, counts as unsupported.
				if (3 == check) {
					throw new ProjectNotSupportedException();
				}
				else if (4 == check) {
					throw new ProjectNotSupportedException();
				}
				else if (1 == check) {
					legacy = false;
					serverType = ProjectEvent.Legacy;
				}
				else if (5 == check) {
					legacy = true;
					serverType = ProjectEvent.Legacy;
				}
				else if (2 == check) {
					throw new Repository();
				}
				else if (6 == check) {
					legacy = false;
					serverType = ProjectEvent.Scrum;
				}
				else if (7 == check) {
					throw new scrollPane();
				}
				else if (8 == check) {
					throw new ProjectLockedException();
				}
				else {
					throw new ProjectNotSupportedException();
				}
			}
			
			catch (ProcessingException exception){
				// Only a refused connection becomes ConnectionFailedException, with an error
				// dialog shown first when skipOnException is true. Other processing errors
				// propagate unchanged.
				if (exception.getCause() instanceof ConnectException) {
					if (skipOnException) {
						HistoryManager.getInstance().show(
							DialogType.ERROR, null, 
							Messages.getInstance().connectionFailed.format(new String[0]), true
						);
					}
					
					throw new ConnectionFailedException();
				}
				
				throw exception;
			}
			
			catch (UnsupportedClassVersionError exception) {
				// A class that the running Java version cannot load shows an error dialog and is
				// reported as an unsupported project.
				HistoryManager.getInstance().show(
					DialogType.ERROR, null, 
					Messages.getInstance().unsupportedJavaVersion.format(new String[0]), true
				);
				
				throw new ProjectNotSupportedException();
			}
		}
		
		this.legacy = legacy;
		this.serverType = serverType;
		
		try {
			// For any type other than Scrum, building the connection reads the local sync
			// timestamp through SessionContext. That read throws CancelledException itself if the
			// project is closing.
			setConnection(
				createConnection(editionType, new SessionContext(this, project), serverType, projectId, userId)
			);
		}
		
		catch (RuntimeException exception) {
			// A runtime failure while the project is closing is reported as cancellation rather
			// than as an error.
			if (project.isClosing()) {
				throw new CancelledException();
			}
			
			throw exception;
		}
		
		listeners = new ArrayList<SessionListener>();
	}

	/**
	 * Sends the same check-support request as the constructor, without cancellation checks or
	 * dialogs. Codes 1 and 5 map to Legacy and 6 to Scrum. It returns null for any other code, for
	 * a null body, and for a processing or class-version error. The third argument is sent as the
	 * X-VP-Session-Id header.
	 */
	public static ProjectEvent checkServerType(NodeKind node, String projectId, String authenticationServer) {
				
		try {
			Invocation.Builder builder = BrowserManager.withQuery(node.target(ProjectEvent.Legacy, "/client/check-support"), "twProjectId", projectId)
					
					.request(new MediaType[] { MediaType.APPLICATION_JSON_TYPE });
			
			builder.header("X-VP-Session-Id", authenticationServer);
			
			Response response = builder.post(null);
			
			Byte result = response.readEntity(Byte.class);
			if (null == result) {
				return null;
			}
			
			int check = result.byteValue();
			
			if (3 == check) {
				return null;
			}
			else if (4 == check) {
				return null;
			}
			else if (1 == check) {
				return ProjectEvent.Legacy;
			}
			else if (5 == check) {
				return ProjectEvent.Legacy;
			}
			else if (2 == check) {
				return null;
			}
			else if (6 == check) {
				return ProjectEvent.Scrum;
			}
		}
		
		catch (ProcessingException exception){
		}
		
		catch (UnsupportedClassVersionError exception) {
		}
		
		return null;
	}

	/**
	 * Builds a fresh connection and performs only its handshake, returning the session id, or null
	 * on any non-OK status; nothing is stored on a session. Scrum uses builders 0 and 1: GET init,
	 * then POST select-vp carrying the token. Other types use builder 2, the Legacy init, which
	 * follows the two Scrum builders in createConnection's array.
	 */
	public static String requestSessionId(
		ViewDiagram editionType, 
		RequestTargets targets,
		ProjectEvent serverType, 
		String projectId, 
		String organization
	) throws CancelledException {
		
		ProjectConnection connection = 
				
				createConnection(editionType, targets, serverType, projectId, organization)
		;
		
		if (ProjectEvent.Scrum == serverType) {
			Invocation.Builder post = connection.getBuilders()[0];
			Invocation.Builder session = connection.getBuilders()[1];
			
			Response response = post.get();
			if (Response.Status.OK.getStatusCode() == response.getStatus()) {
				String sessionId = response.readEntity(ScClientDTO.class).getSessionId();

				response = session.header( "X-VP-Session-Token", sessionId ).post(null);
				int attachStatus = response.getStatus();
				// Only the status of the attach response is used, so its entity is never read and
				// the response is closed here.
				response.close();
				
				if (Response.Status.OK.getStatusCode() == attachStatus) {
					return sessionId;
				}
			}
		}
		else {
			Invocation.Builder initialization = connection.getBuilders()[2];
			
			Response response = initialization.post(null);
			if (Response.Status.OK.getStatusCode() == response.getStatus()) {
				return response.readEntity(UeXcelerClientDTO.class).getSessionId();
			}
		}
		
		return null;
	}

	/**
	 * Builder order is fixed and relied on by index. Scrum yields [Scrum init, select-vp]; any
	 * other type yields [Scrum init, select-vp, Legacy init]. connectScrum and connectLegacy take
	 * them from the front in that order.
	 */
	private static ProjectConnection createConnection(
		ViewDiagram editionType,
		RequestTargets targets,
		ProjectEvent connectionType,
		String projectId, 
		String userId
	) throws CancelledException {
						
		if (ProjectEvent.Scrum == connectionType) {
			ArrayList<Invocation.Builder> connectionBuilders = new ArrayList<Invocation.Builder>();
			
			Invocation.Builder[] attachmentBuilders = 
					
					createScrumBuilders(editionType, targets, connectionType, projectId, userId);
			
			connectionBuilders.addAll(Arrays.asList(attachmentBuilders));
			
			return new ProjectConnection(
				connectionType, 
				connectionBuilders.toArray(new Invocation.Builder[connectionBuilders.size()])
			);
		}
		else {
			ArrayList<Invocation.Builder> builders = new ArrayList<Invocation.Builder>();
			
			Invocation.Builder[] initializationBuilders = 
					
					createScrumBuilders(editionType, targets, connectionType, projectId, userId)
			;
			
			builders.addAll( Arrays.asList(initializationBuilders) );
			
			Invocation.Builder[] v7Builders = 
					
					createLegacyBuilders(editionType, targets, connectionType, projectId, userId)
			;
			
			builders.addAll( Arrays.asList(v7Builders) );
			
			return new ProjectConnection(
				connectionType, 
				builders.toArray( new Invocation.Builder[builders.size()] )
			);
		}
	}
		
	private static Invocation.Builder[] createScrumBuilders(
		ViewDiagram editionType,
		RequestTargets targets,
		ProjectEvent connectionType,
		String projectId, 
		String userId
	) throws CancelledException {
				
		// Always targets the Scrum service, whatever connectionType is. The offset is in
		// milliseconds east of UTC: at UTC+2 getTimezoneOffset returns -120, giving -120 * 60 *
		// 1000 * -1 = 7200000.
		WebTarget initialization = BrowserManager
				
				.withQuery(targets.target(ProjectEvent.Scrum, "/client/init"), "timezoneoffset", new Date().getTimezoneOffset() * 60 * 1000 * -1);
		
		// JIT editions add jit=true to the init query.
		if ( ViewDiagram.JIT == editionType ) {
			initialization = BrowserManager.withQuery(initialization, "jit", true);
		}
		
		Invocation.Builder detailBuilder = initialization
				
				.request( new MediaType[] { MediaType.APPLICATION_JSON_TYPE } );
		
		detailBuilder.header("X-VP-Session-Id", userId);
		
		// No session token is set here; callers add it later through withSessionHeader or
		// requestSessionId, once init has returned an id.
		Invocation.Builder attachBuilder = targets.target(ProjectEvent.Scrum, "/projects/{0}/select-vp", projectId)
				
				.request( new MediaType[] { MediaType.APPLICATION_JSON_TYPE } );
		
		return new Invocation.Builder[]{ detailBuilder, attachBuilder };
	}

	private static Invocation.Builder[] createLegacyBuilders(
		ViewDiagram editionType,
		RequestTargets targets,
		ProjectEvent connectionType,
		String projectId, 
		String userId
		) throws CancelledException {
		
		// Adds twProjectId, the same timezone offset and the locally stored timestamp as
		// uexcelerModifiedAt. The timestamp is 0 when none is stored.
		WebTarget initTarget = BrowserManager
				
				.withQuery(targets.target(ProjectEvent.Legacy, "/client/init"), "twProjectId", projectId);
		
		initTarget = BrowserManager
				
				.withQuery(initTarget, "timezoneoffset", new Date().getTimezoneOffset() * 60 * 1000 * -1);
		
		initTarget = BrowserManager
				
				.withQuery(initTarget, "uexcelerModifiedAt", targets.getSessionTimestamp());
		
		Invocation.Builder initBuilder = initTarget
				
				.request( new MediaType[] { MediaType.APPLICATION_JSON_TYPE } );
		
		initBuilder.header("X-VP-Session-Id", userId);
		
		return new Invocation.Builder[]{ initBuilder };
	}

	public static void sendSetup(
		Session socket, ClientSession session
	) throws IOException {
		// With no Scrum session yet, string concatenation makes the text setup:null.
		socket.getBasicRemote().sendText( "setup:" + session.getSessionId2(ProjectEvent.Scrum) );
	}
	
	public final Project getProject() {
		return project;
	}

	public final String getProjectId() {
		return projectId;
	}

	public final boolean isLegacy() {
		return legacy;
	}

	public final ProjectEvent getServerType() {
		return serverType;
	}

	public final void addListener(SessionListener listener) {
		listeners.add(listener);
	}

	public final void removeListener(SessionListener listener) {
		listeners.remove(listener);
	}

	private final void setTrunkTwId(String trunkTwId) {
		this.trunkTwId = trunkTwId;
	}

	public final String getTrunkTwId() {
		return trunkTwId;
	}

	private final void setConnection(ProjectConnection connection) {
		this.connection = connection;
	}
	
	private final ProjectConnection getConnection() {
		return connection;
	}
	
	private void setScrumSessionId(String sessionId) {
		this.scrumSessionId = sessionId;
	}
	
	private String getScrumSessionId() {
		return scrumSessionId;
	}
	
	private void setLegacySessionId(String sessionId) {
		this.legacySessionId = sessionId;
	}
	
	private String getLegacySessionId() {
		return legacySessionId;
	}

	/**
	 * Any type other than Scrum maps to the Legacy id.
	 */
	private final String getSessionId2(ProjectEvent serverType) {
		if (ProjectEvent.Scrum == serverType) {
			return getScrumSessionId();
		}
		else {
			return getLegacySessionId();
		}
	}

	private final void setProjectNumber(int projectNumber) {
		this.projectNumber = projectNumber;
	}
	
	public final int getProjectNumber() {
		return projectNumber;
	}
	
	private final void setCurrentUserId(Integer userId) {
		this.currentUserId = userId;
	}

	public final Integer getCurrentUserId() {
		return currentUserId;
	}

	/**
	 * Listeners are notified, later on the Swing thread, only when the value changes and
	 * notifyListeners is true; connectLegacy passes false.
	 */
	public final void setTasifier(boolean tasifier, boolean notifyListeners) {
		if (this.tasifier != tasifier) {
			this.tasifier = tasifier;
			
			if (notifyListeners) {
				notifyRefresh();
			}
		}
	}

	public final boolean isTasifier() {
		return tasifier;
	}
	
	public final void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	public final boolean isInitialized() {
		return initialized;
	}

	/**
	 * Retrieve session state from current root edition.
	 * 
	 * @return <code>true</code>, if a session exists (has been established) for the root version, <code>false</code> otherwise.
	 * */
	public final boolean isSessionReady() {
		return hasSession( getProject().getUxVersion() );
	}

	/**
	 * Retrieve session state for an edition.
	 * 
	 * @param serverType Server version.
	 * 
	 * @return <code>true</code>, if the current session is operating for the specified edition, <code>false</code> otherwise.
	 * */
	public final boolean hasSession(ProjectEvent serverType) {
		return getSessionId2(serverType) != null;
	}

	private void setFailed(boolean failed) {
		this.failed = failed;
	}
	
	public boolean isFailed() {
		return failed;
	}

	public final tableModel connect() {
		// Returns null without any request when an id already exists for the project's UxVersion
		// or the connection was already consumed.
		if (getSessionId2( getProject().getUxVersion() ) == null) {
			try {
				ProjectConnection connection = getConnection();
				if (null == connection) {
					return null;
				}
				
				ProjectEvent connectionType = connection.getType();
				
				// Copied into a new list, so removing builders while connecting leaves the
				// connection's own array intact.
				ArrayList<Invocation.Builder> attachmentBuilders = new ArrayList<Invocation.Builder>(
				
						Arrays.asList(
							connection.getBuilders()
						)
					);
				
				if (ProjectEvent.Scrum == connectionType) {					
					return connectScrum(connectionType, attachmentBuilders);
				}
				
				else {
					// For a Legacy connection the Scrum handshake runs first and its result is
					// discarded; only the Scrum session id is kept from it. The Legacy init still
					// runs even if this step fails.
					connectScrum(connectionType, attachmentBuilders);
					
					return connectLegacy(connectionType, attachmentBuilders);
				}
			}

			catch (ProcessingException exception){
				// A transport error is logged, marks the session failed and shows a dialog, then
				// propagates to the caller.
				Logger2.debug((Object) exception);
				
				Logger2.error(Messages.getInstance().requestFailed.format(new String[0]));
				
				setFailed(true);

				// onFailure is skipped when spinnerLabel's instance reports silent; the dialog is
				// shown either way.
				if (!spinnerLabel.getInstance().isSilent()) {
					this.onFailure();
				}
				
				HistoryManager.getInstance().show(
					DialogType.ERROR, null, 
					Messages.getInstance().requestFailed.format(new String[0]), false
				);
				
				throw exception;
			}
		}
		
		return null;
	}

	/**
	 * @return <code>tableModel</code> with the initial session data.
	 * */
	private tableModel connectScrum(
		ProjectEvent connectionType,
		ArrayList<Invocation.Builder> builders
	) {
		// Takes the first two builders from the shared list, leaving the Legacy init for
		// connectLegacy. The method GETs init for the session id, then POSTs select-vp with that
		// id as token. Each failing step logs its own message, marks failure and returns null.
		Invocation.Builder initializationBuilder = builders.remove(0);
		
		Invocation.Builder attachBuilder = builders.remove(0);
		
		Response response = initializationBuilder.get();
		
		if (Response.Status.OK.getStatusCode() == response.getStatus()) {
			ScClientDTO initializationScrum = response.readEntity(ScClientDTO.class);
			if (null != initializationScrum) {
				setScrumSessionId( initializationScrum.getSessionId() );
				
				// The attach request depends on the id stored just above, so these two steps
				// cannot be swapped.
				response = withSessionHeader(ProjectEvent.Scrum, attachBuilder).post(null);
				
				if (Response.Status.OK.getStatusCode() == response.getStatus()) {
					if (ProjectEvent.Scrum == connectionType) {
						// The connection is cleared only when Scrum is the session's own type; a
						// Legacy session keeps it for connectLegacy to clear.
						setConnection(null);
					}
					
					ScProjectDetailDTO detailScrum = response.readEntity(ScProjectDetailDTO.class);
					if (null != detailScrum) {
						ScUserStoryStatusDTO[] userStories = detailScrum.getUserStoryStatuses();
						ScTagDTO[] tags = detailScrum.getTags();
						
						Database reading = this.getProject().openProjectForEdit();
						if (null != reading) {
							ScrumCache buffer = reading.getScrumCache();
							if (ProjectEvent.Scrum == connectionType) {
								// The cache is rebuilt from scratch: it is cleared, then filled
								// with every user-story status followed by every tag.
								buffer.clear();
								
								for (ScUserStoryStatusDTO userStory : userStories) {
									buffer.add(userStory);
								}
								
								for (ScTagDTO tag : tags) {
									buffer.add(tag);
								}
							}
						}
						
						String twId = detailScrum.getTrunkTwId();
						
						int projectId = detailScrum.getId();
						
						// Trunk id and project number come from here only for a Scrum session; a
						// Legacy session takes them from its own init.
						if (ProjectEvent.Scrum == connectionType) {
							setTrunkTwId(twId);

							setProjectNumber(projectId);
						}
						
						return new tableModel(ProjectEvent.Scrum, Boolean.TRUE);
					}
					
					Logger2.error( Messages.getInstance().projectDetailMissing.format(new String[0]) );
					
					setFailed(true);
	
					if (!spinnerLabel.getInstance().isSilent()) {
						this.onFailure();
					}
					
					HistoryManager.getInstance().show(
						DialogType.ERROR, null, 
						Messages.getInstance().projectDetailMissing.format(new String[0]), false
					);
				}
				else {
					// The id from init is dropped when attaching fails, so hasSession(Scrum)
					// reports false again.
					setScrumSessionId(null);
					
					Logger2.error( Messages.getInstance().projectSelectFailed.format(new String[0]) );
					
					setFailed(true);
					
					if (!spinnerLabel.getInstance().isSilent()) {
						this.onFailure();
					}
					
					HistoryManager.getInstance().show(
						DialogType.ERROR, null, 
						Messages.getInstance().projectSelectFailed.format(new String[0]), false
					);
				}
			}
			else {
				Logger2.error( Messages.getInstance().scrumClientMissing.format(new String[0]) );
				
				setFailed(true);
				
				if (!spinnerLabel.getInstance().isSilent()) {
					this.onFailure();
				}
				
				HistoryManager.getInstance().show(
					DialogType.ERROR, null, 
					Messages.getInstance().scrumClientMissing.format(new String[0]), false
				);
			}
		}
		else {
			Logger2.error( Messages.getInstance().scrumInitFailed.format(new String[0]) );
			
			setFailed(true);
			
			if (!spinnerLabel.getInstance().isSilent()) {
				this.onFailure();
			}
			
			HistoryManager.getInstance().show(
				DialogType.ERROR, null, 
				Messages.getInstance().scrumInitFailed.format(new String[0]), false
			);
		}
		
		return null;
	}
	
	private tableModel connectLegacy(
		ProjectEvent connectionType,
		ArrayList<Invocation.Builder> builders
	) {
		// Consumes the next builder, the Legacy init POST. On success it records trunk id, project
		// number, current user and tasifier flag, without notifying listeners and only for a
		// Legacy session. It then stores the Legacy session id and returns the whole client DTO in
		// the tableModel.
		Invocation.Builder initBuilder = builders.remove(0);
		
		Response response = initBuilder.post(null);
		
		if (Response.Status.OK.getStatusCode() == response.getStatus()) {
			UeXcelerClientDTO initialization = response.readEntity(UeXcelerClientDTO.class);
			
			UxProjectDetailDTO detail = initialization.getProjectDetail();
			if (null != detail) {
				if (ProjectEvent.Legacy == connectionType) {
					setTrunkTwId( detail.getTwId() );
					
					setProjectNumber( detail.getProjectId() );
				}
				
				UxMemberDTO owner = initialization.getCurrentUser();
					
				if (ProjectEvent.Legacy == connectionType) {
					setCurrentUserId(Integer.valueOf(owner.getUserInfoId()));
					
					setTasifier(detail.isTasifier(), false);
				}
				
				setLegacySessionId( initialization.getSessionId() );

				if (ProjectEvent.Legacy == connectionType) {
					setConnection(null);
				}
				
				return new tableModel(ProjectEvent.Legacy, initialization);
			}

			Logger2.error( Messages.getInstance().uxProjectDetailMissing.format(new String[0]) );
			
			setFailed(true);
			
			if (!spinnerLabel.getInstance().isSilent()) {
				this.onFailure();
			}
			
			HistoryManager.getInstance().show(
				DialogType.ERROR, null, 
				Messages.getInstance().uxProjectDetailMissing.format(new String[0]), false
			);
		}
		else {
			Logger2.error( Messages.getInstance().uxInitFailed.format(new String[0]) );
			
			setFailed(true);
			
			if (!spinnerLabel.getInstance().isSilent()) {
				this.onFailure();
			}
			
			HistoryManager.getInstance().show(
				DialogType.ERROR, null, 
				Messages.getInstance().uxInitFailed.format(new String[0]), false
			);
		}
		
		return null;
	}
	
	/**
	 * Launch a session attempt failure operation.
	 * */
	protected abstract void onFailure();
	
	public final void notifyStart() {
        // Returns at once; StartNotifier calls each listener later on the Swing event thread. The
        // close and refresh notifiers below work the same way.
        SwingUtilities.invokeLater(
        	new StartNotifier(this)
        );
	}
	
	public final void notifyClosed() {
        SwingUtilities.invokeLater(
        	new ClosedNotifier(this)
        );
	}

	public final void notifyRefresh() {
        SwingUtilities.invokeLater(
        	new RefreshNotifier(this)
        );
	}

	public abstract boolean isCheckPassed();
	
	/**
	 * Both server types use the X-VP-Session-Token header, filled with the id stored for the
	 * requested type.
	 */
	public final Invocation.Builder withSessionHeader(ProjectEvent serverType, Invocation.Builder builder) {
		if (ProjectEvent.Scrum == serverType) {
			return builder.header("X-VP-Session-Token", getSessionId2(serverType) );
		}
		
		else {
			return builder.header("X-VP-Session-Token", getSessionId2(serverType) );
		}
	}

}
