/*
 * Connects a Project to its team server for two views, ViewDiagram.UeXceler and ViewDiagram.JIT,
 * and carries out the work-item, export and publish calls that need that connection. A login runs
 * through attemptLogin: ensureConnected answers at once when a session is live, isConnectedState
 * decides whether a connection is possible, the ProjectService may log in, and performSync calls
 * connect, stores a numeric outcome in the ProjectConfig and hands the session to ActionManager.
 * Config writes happen under project.lock, while connect itself runs under the static lock. The
 * export and refresh paths clear ActionManager's suspended flag and restore it afterwards.
 */
package app.sync.login;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import app.actions.ActionItemUpdate;
import app.actions.ActionManager;
import app.actions.CancelledException;
import app.actions.ClientSession;
import app.actions.ConnectionFailedException;
import app.actions.LinkTypeUpdate;
import app.actions.NodeKind;
import app.actions.ProjectNotSupportedException;
import app.actions.ServerErrorException;
import app.actions.ServerStateException;
import app.actions.StaleProjectException;
import app.actions.ViewDiagram;
import app.export.ChangePublisher;
import app.export.ExportConfig;
import app.export.ExportResult;
import app.export.ExportStatus;
import app.export.Exporter;
import app.dialogs.DialogType;
import app.dialogs.HistoryManager;
import app.i18n.Messages;
import app.preferences.DiagramPreferences;
import app.processmap.task.CompleteProcessStepTask;
import app.project.JitOnlineMode;
import app.project.OnlineMode;
import app.project.Project;
import app.project.ProjectConfig;
import app.project.ProjectEvent;
import app.remote.ProjectRoot;
import app.remote.RemoteAccount;
import app.repo.LoginDialog;
import app.repo.ProjectEntry;
import app.server.ServerSettings;
import app.service.ProjectService;
import app.storage.Database;
import app.storage.DatabaseInfo;
import app.storage.StoredItem;
import app.upgrade.steps.LegacyUpgrade;
import app.util.Logger2;
import app.util.ProxySettings;
import app.workitem.command.CreateWorkItemCommand;
import app.workitem.command.DeleteWorkItemCommand;
import app.workitem.command.WorkItemLookup;
import app.workitem.transit.TaggedValueContainerImpl;

/**
 * Static helpers that connect, log in, synchronise and export a
 * {@link Project} for the UeXceler and JIT sessions.
 */
public final class SyncManager {

   /**
    * Both views follow the same rule and differ only in the fallback flag: a UM project never
    * connects, a project with file support connects only when its registry entry exists and has a
    * ProjectRoot root, and any other project follows the view's DiagramPreferences flag.
    */
   public static boolean isConnectedState(ViewDiagram viewDiagram, ProjectService apc, Project project) {
      boolean connected = false;
      if (ViewDiagram.UeXceler == viewDiagram) {
         if (project.isUM()) {
            connected = false;
         } else if (project.hasFileSupport()) {
            ProjectEntry pe = apc.findEntry(apc.getRegistry().getIdentifier(project));
            connected = pe != null ? pe.getRoot() instanceof ProjectRoot : false;
         } else {
            connected = DiagramPreferences.uexcelerAvailable;
         }
      } else {
         if (project.isUM()) {
            connected = false;
         } else if (project.hasFileSupport()) {
            ProjectEntry pe = apc.findEntry(apc.getRegistry().getIdentifier(project));
            connected = pe != null ? pe.getRoot() instanceof ProjectRoot : false;
         } else {
            connected = DiagramPreferences.jitAvailable;
         }
      }

      return connected;
   }

   /**
    * Signs in with the default mode, automatic login with the dialog on failure, and with prompt
    * set to true.
    */
   public static boolean tryLogin(ViewDiagram viewDiagram, ProjectService apc, Project project, Component comp) {
      return attemptLogin(viewDiagram, apc, project, comp, AutoLoginMode.AUTO_LOGIN_WITH_PROMPT, true);
   }

   /**
    * Like tryLogin, but with a caller-chosen AutoLoginMode.
    */
   public static boolean tryLoginMode(ViewDiagram viewDiagram, ProjectService apc, Project project, Component comp,
         AutoLoginMode mode) {
      return attemptLogin(viewDiagram, apc, project, comp, mode,  true);
   }

   /**
    * Like tryLogin, but with a caller-chosen prompt flag, which is passed on to connect.
    */
   public static boolean tryLoginPrompt(ViewDiagram viewDiagram, ProjectService apc,Project project, Component comp, boolean prompt) {
      return attemptLogin(viewDiagram, apc,project, comp, AutoLoginMode.AUTO_LOGIN_WITH_PROMPT, prompt);
   }

   /**
    * Steps run in this order: a live session returns true at once; a state that cannot connect
    * returns false; a project without file support succeeds exactly when openProjectForEdit gives
    * non-null, with no sync. Otherwise a logged-out service is logged in under either automatic
    * mode, and under AUTO_LOGIN_WITH_PROMPT a failed login opens the LoginDialog; NO_AUTO_LOGIN
    * tries nothing. performSync then runs whatever the login outcome, and the answer is
    * ensureConnected after it.
    */
   private static boolean attemptLogin(ViewDiagram viewDiagram, ProjectService apc,Project project, Component comp,
         AutoLoginMode mode, boolean prompt) {
      if ( ensureConnected(viewDiagram, project) ) {
         return true;
      }

      if ( !isConnectedState(viewDiagram, apc, project) ) {
         return false;
      }

      if ( !project.hasFileSupport() ) {
         return null != project.openProjectForEdit();
      }

      if ( !apc.isLoggedIn() ) {
         if ( (AutoLoginMode.AUTO_LOGIN_WITH_PROMPT == mode || AutoLoginMode.AUTO_LOGIN_WITHOUT_PROMPT == mode)
               && !apc.login(comp).isSuccess() ) {
            if ( AutoLoginMode.AUTO_LOGIN_WITH_PROMPT == mode ) {
               LoginDialog loginDialog = new LoginDialog(apc);
               loginDialog.open(comp);
            }

         }
      }

      performSync(viewDiagram,apc, project, prompt);

      return ensureConnected(viewDiagram, project);
   }

   /**
    * For each view the project's online flag is read; if it is set but ActionManager has no
    * connection for the view, a Connecting mode change is fired with false. The flag is then read
    * again rather than reused from jit, so the answer reflects the state after that event and is
    * true only when the flag holds and ActionManager reports a connection.
    */
   private static boolean ensureConnected(ViewDiagram viewDiagram,Project project) {
      final boolean jit;
      final boolean online;
      if ( ViewDiagram.UeXceler == viewDiagram ) {
         jit = project.isOnline2();
         if ( jit && !ActionManager.getInstance().isConnected(viewDiagram) ) {
            project.runOnlineModeChange(OnlineMode.Connecting, false);
         }
         if ( project.isOnline2() && ActionManager.getInstance().isConnected(viewDiagram) ) {
            online = true;
         }
         else {
            online = false;
         }
      }
      else {
         jit = project.isOnline();
         if (  jit && !ActionManager.getInstance().isConnected(viewDiagram) ) {
            project.fireJitOnlineModeChanged(JitOnlineMode.Connecting,false);
         }
         if ( project.isOnline() && ActionManager.getInstance().isConnected(viewDiagram) ) {
            online = true;
         }
         else {
            online = false;
         }
      }
      return online;
   }

   /**
    * Public form of performSync that always passes prompt as true.
    */
   public static void runSync(ViewDiagram viewDiagram, ProjectService apc,Project project) {
      performSync(viewDiagram, apc, project, true);
   }

   /**
    * For ViewDiagram.UeXceler the session or error picks the state code traced below, and
    * ActionManager switches to the session even when it is null; for the other view the status is
    * 0 with a session and -1 without.
    */
   private static void performSync(ViewDiagram viewDiagram, ProjectService apc,Project project, boolean prompt) {
      if ( ViewDiagram.UeXceler == viewDiagram ) {
         ConnectResult connectResult = connect(viewDiagram, apc,project, true, prompt);
         ClientSession clientSession = connectResult.session;
         // status code stored in the project config
         int state = -1;
         // With no session the error's class picks the code: ConnectionFailedException gives 3,
         // StaleProjectException 4, ServerErrorException 6 and ServerStateException 7; any other
         // error, or none when no attempt ran, leaves -1.
         if ( null == clientSession ) {
            if ( connectResult.error instanceof ConnectionFailedException ) {
               state = 3;
            }
            else if ( connectResult.error instanceof StaleProjectException ) {
               state = 4;
            }
            else if ( connectResult.error instanceof ServerErrorException ) {
               state = 6;
            }
            else if ( connectResult.error instanceof ServerStateException ) {
               state = 7;
            }
         }
         else if ( clientSession.isLegacy() ) {
            state = 1;
         }
         else if ( ProjectEvent.Scrum == clientSession.getServerType() ) {
            state = 5;
         }
         else {
            state = 0;
         }

         ActionManager.getInstance().switchSource(ViewDiagram.UeXceler,clientSession);
         if ( null != clientSession ) {
            // the user-story work is writable in a session (going offline makes it read-only again)
            project.setReadonly(false);
         }

         ProjectConfig r = project.getConfigHolder();
         // Written under project.lock, the same monitor connect holds when it sets the in-progress
         // code 2, so this final code replaces it.
         synchronized (project.lock) {
            r.setState(state);
         }

         // ActionManager's callbacks are ticked later on the Swing event thread through
         // RefreshTask, not on the calling thread.
         SwingUtilities.invokeLater(new RefreshTask());
      }
      else {
         ConnectResult connectResult = connect(viewDiagram,apc, project,  true, prompt);
         int state = -1;
         ClientSession clientSession = connectResult.session;
         if ( null == clientSession ) {
            state = -1;
         } else {
            state = 0;
         }

         ActionManager.getInstance().switchSource(ViewDiagram.JIT, clientSession);

         ProjectConfig r = project.getConfigHolder();
         // The JIT branch writes setStatus, a field separate from the UeXceler state; connect set
         // it to 1 while connecting.
         synchronized (project.lock) {
            r.setStatus(state);
         }
      }
   }

   /**
    * Asks the server which ProjectEvent type serves the model id, using fresh connection settings
    * and the account token; no login or session is involved.
    */
   public static ProjectEvent createRequest(ProjectService apc, String modelId) {

       ConnectionInfo info = buildConnectionInfo(apc);
       return ClientSession.checkServerType(info.targets, modelId, info.token);
   }

   // serialises connection attempts
   private static Object lock = new Object();

    /**
     * Sets the in-progress code first, state 2 or status 1, under project.lock, then builds the
     * session under the static lock so that only one attempt runs at a time across all projects.
     * No session is attempted unless the project has file support and the service reports an
     * available server; in that case both session and error stay null. Construction errors are
     * recorded in the result rather than thrown, unlike exceptions raised in the legacy conversion
     * step.
     */
    private static ConnectResult connect(ViewDiagram viewDiagram,ProjectService apc, Project project, boolean runSync, boolean prompt) {

        ProjectConfig r = project.getConfigHolder();

        synchronized (project.lock) {
            if ( ViewDiagram.UeXceler == viewDiagram ) {
                r.setState(2);
            }
            else {
                r.setStatus(1);
            }

        }

        final ConnectResult connectResult;
        synchronized (lock) {

            connectResult = new ConnectResult();
            ClientSession clientSession = null;

            if ( project.hasFileSupport() && apc.isServerAvailable() ) {
                apc.refreshServer();

                String _urlBase = ServerSettings.getBaseUrl(apc);
                final RemoteAccount account = apc.getAccount();
                final String restPath = "/rest/scrum/";
                final String uexcPath = "/rest/uexceler/";
                // Both REST endpoints share the base URL and differ only in their path suffix.
                final String scrumUrl = _urlBase + restPath;
                final String uexcUrl = _urlBase + uexcPath;
                final ProxySettings proxyConfig = ProxySettings.getInstance();
                final boolean usingProxy = proxyConfig.isEnabled();
                String proxyServer;
                final String proxyUsername;
                final String proxyPassword;
                // The port is appended only when positive, so a port of 8080 turns host into
                // host:8080 while 0 or a negative port leaves the bare host; without a proxy all
                // three proxy values stay null.
                if (usingProxy) {
                    proxyServer = proxyConfig.getHost();
                    final int proxyPort = proxyConfig.getPort();
                    if (proxyPort > 0) {
                        proxyServer = proxyServer + ":" + proxyPort;
                    }
                    proxyUsername = proxyConfig.getUser();
                    proxyPassword = proxyConfig.getPassword();
                } else {
                    proxyServer = null;
                    proxyUsername = null;
                    proxyPassword = null;
                }
                try {
                    final String token = account.getCredentials().getToken();
                    final boolean useHttps = ServerSettings.isHttps(apc);
                    final String server = ServerSettings.getServer(apc, false);
                    clientSession = new LocalSession(viewDiagram,useHttps,server,scrumUrl,uexcUrl,usingProxy,proxyServer,proxyUsername, proxyPassword, project, token, prompt,apc);

                }
                catch (StaleProjectException e) {
                    project.deleteProjectFile();
                    connectResult.error = e;
                }
                catch (ServerErrorException e) {
                   connectResult.error = e;
                }
                catch (ServerStateException e) {
                   connectResult.error = e;
                }
                catch (ConnectionFailedException e) {
                    connectResult.error = e;
                }
                catch (ProjectNotSupportedException e) {
                    connectResult.error = e;
                }
                catch (CancelledException e) {
                    connectResult.error = e;
                }
                catch (Throwable t) {
                    Logger2.error(t);
                    connectResult.error = t;
                }
            }
            // Legacy conversion is checked only for ViewDiagram.UeXceler with a session and
            // runSync set; the nested connect below passes runSync false, so the check does not
            // repeat.
            if ( null != clientSession && runSync && ViewDiagram.UeXceler == viewDiagram ) {
                String localVuxVersion = null;

                // The local format version comes from the project's open database if it has one;
                // otherwise the database file derived from the project file is opened just to read
                // it and then closed, and soda2 is reset to null so that the release below only
                // happens for a database the project holds.
                Database soda2 = project.getUxProject();
                if ( null == soda2 ) {
                   File f = Project.toVuxFile(project.getProjectFile());
                   if ( f != null && f.exists() ) {
                     soda2 = Database.open(f);
                     final DatabaseInfo pi = soda2 != null ? soda2.getInfo() : null;
                      if ( null != pi ) {
                         localVuxVersion = pi.getFormatVersion();
                      }
                      else {
                         Logger2.info(Messages.getInstance().versionUnreadable.format(new String[]{f.getAbsolutePath()}));
                      }
                       if ( null != soda2 ) {
                          soda2.close();
                       }
                       soda2 = null;
                   }
                }
                else {
                   final DatabaseInfo pi = soda2.getInfo();
                   if ( null != pi ) {
                      localVuxVersion = pi.getFormatVersion();
                   }
                }

                // Conversion runs only for a non-empty version that LegacyUpgrade.VERSION compares
                // as greater than or equal to; a missing or unreadable version skips it and keeps
                // the session.
                if ( null != localVuxVersion && localVuxVersion.length() > 0 && LegacyUpgrade.VERSION.compareTo(localVuxVersion) >= 0 ) {

                    if ( null != soda2 ) {
                        project.releaseProject();
                    }

                    boolean worked = false;
                    try {
                        // The session is connected, the server model for the config id is exported
                        // in Legacy form to a file, and the project is saved from that file with
                        // false; the file is deleted whether or not saving succeeds, and
                        // releaseProject runs even if any of this throws.
                        clientSession.connect();

                        final String modelId = project.getConfigHolder().getId();

                        final ExportResult export2 = Exporter.export(new ExportConfig(clientSession, (Database) null, modelId), ProjectEvent.Legacy);

                        final File f = export2.getFile();
                        if ( null != f ) {
                            try {
                                worked = project.saveProjectAs(f, false);
                            }
                            finally {
                                f.delete();
                            }
                        }

                    }
                    finally {
                        project.releaseProject();
                    }

                    // After a successful save the project is connected again with runSync false;
                    // the nested call takes the static lock again, which Java monitors allow for
                    // the same thread, and its session and error replace this attempt's.
                    if ( worked ) {
                        final ConnectResult ur = SyncManager.connect(viewDiagram,apc, project,  false, prompt);
                        clientSession = ur.session;
                        connectResult.error = ur.error;
                    }
                    else {
                        // When no file came back or saving failed, the session is dropped and the
                        // error keeps whatever the first attempt recorded.
                        Logger2.info(Messages.getInstance().conversionFailed.format(new String[0]));
                        clientSession = null;
                    }

                }
            }

            connectResult.session = clientSession;
        }

        return connectResult;
    }

    /**
     * Computes the same endpoints and proxy settings as connect, but only builds a NodeKind target
     * factory and reads the account token; it neither checks server availability nor opens a
     * session.
     */
    static ConnectionInfo buildConnectionInfo(ProjectService apc) {

        ConnectionInfo info = new ConnectionInfo();

        String _urlBase = ServerSettings.getBaseUrl(apc);
        RemoteAccount account = apc.getAccount();

        final String restPath = "/rest/scrum/";
        final String uexcPath = "/rest/uexceler/";
        final String scrumUrl = _urlBase + restPath;
        final String uexcUrl = _urlBase + uexcPath;
        final ProxySettings proxyConfig = ProxySettings.getInstance();
        final boolean usingProxy = proxyConfig.isEnabled();
        String proxyServer;
        final String proxyUsername;
        final String proxyPassword;
        if (usingProxy) {
            proxyServer = proxyConfig.getHost();
            final int proxyPort = proxyConfig.getPort();
            if (proxyPort > 0) {
                proxyServer = proxyServer + ":" + proxyPort;
            }
            proxyUsername = proxyConfig.getUser();
            proxyPassword = proxyConfig.getPassword();
        } else {
            proxyServer = null;
            proxyUsername = null;
            proxyPassword = null;
        }
        String token = null;

        final boolean useHttps = ServerSettings.isHttps(apc);
        final String server = ServerSettings.getServer(apc, false);

        NodeKind targets = new NodeKind(useHttps,server,scrumUrl,uexcUrl,usingProxy,proxyServer,proxyUsername, proxyPassword);
        token = account.getCredentials().getToken();

        info.targets = targets;
        info.token = token;

        return info;
    }

    /**
     * Succeeds only through tryLoginMode with AUTO_LOGIN_WITH_PROMPT; on failure a message asking
     * for login is shown and false returned.
     */
    public static boolean tryOpenProject(TaggedValueContainerImpl incident, ProjectService apc,Project project, Component comp) {
        if ( !tryLoginMode(ViewDiagram.UeXceler, apc, project, comp, AutoLoginMode.AUTO_LOGIN_WITH_PROMPT) ) {
           HistoryManager.getInstance().show(DialogType.ERROR, null, Messages.getInstance().loginRequired.format(new String[0]), true);
           return false;
        }
        return true;
    }

    /**
     * After login the project is opened for edit and the incident's stored item is looked up, then
     * resolved again by key; only when either step yields nothing is a CreateWorkItemCommand
     * submitted with the incident's name and id, and its result returned. An existing item returns
     * true.
     */
    public static boolean tryLoadProject(TaggedValueContainerImpl incident, ProjectService apc,Project project, Component comp) {
        if ( !tryLoginMode(ViewDiagram.UeXceler, apc, project, comp, AutoLoginMode.AUTO_LOGIN_WITH_PROMPT) ) {
           HistoryManager.getInstance().show(DialogType.ERROR, null, Messages.getInstance().loginRequired.format(new String[0]), true);
            return false;
        }
        boolean worked = true;
        final Database s = project.openProjectForEdit();
        StoredItem ast = incident.findStoredItem(s);
        if ( null != ast ) {
            ast = WorkItemLookup.find(project, s, ast.getKey());
        }
        if ( null == ast ) {

           CreateWorkItemCommand command = new CreateWorkItemCommand(incident.getName(),null, null, null, null, null, null, incident.getId());
           worked = command.submit(project);

        }
        return worked;
    }

    /**
     * After login, for a Scrum project version the delete command is applied to the incident and
     * the incident is deleted too, with true returned whatever apply gives. Otherwise an incident
     * with a stored item is deleted by item id, returning apply's result, and one without has only
     * the incident itself deleted.
     */
    public static boolean tryDeleteProject(TaggedValueContainerImpl incident, ProjectService apc,Project project, Component comp) {
        if ( !tryLoginMode(ViewDiagram.UeXceler, apc, project, comp, AutoLoginMode.AUTO_LOGIN_WITH_PROMPT) ) {
           HistoryManager.getInstance().show(DialogType.ERROR, null, Messages.getInstance().deleteLoginRequired.format(new String[0]), true);
            return false;
        }
        boolean worked = true;
        final Database s = project.openProjectForEdit();
        final ProjectEvent ev = project.getUxVersion();
        if (ProjectEvent.Scrum == ev) {
            DeleteWorkItemCommand command = new DeleteWorkItemCommand(incident);
            command.apply(project);
            incident.delete(null);
        }
        else {
            StoredItem ast = incident.findStoredItem(s);
            if ( null != ast ) {
                DeleteWorkItemCommand command = new DeleteWorkItemCommand(new Integer[]{ast.getId()});
                worked = command.apply(project);
            }
            else {
                incident.delete(null);
            }
        }
        return worked;
    }

   /**
    * Refreshes with AUTO_LOGIN_WITH_PROMPT.
    */
   public static boolean tryRefresh(ProjectService projectService, Project project, Component comp) {
      return refreshLocked(projectService, project, comp,AutoLoginMode.AUTO_LOGIN_WITH_PROMPT);
   }

    /**
     * ActionManager's suspended flag is cleared for the duration and restored in finally on every
     * return path. The project must be able to connect, and then either already be connected or
     * log in with the given mode; only then does a pause followed by a resume run and true come
     * back.
     */
    private static boolean refreshLocked(ProjectService projectService,final Project project, Component comp, AutoLoginMode mode) {

       boolean suspended = ActionManager.getInstance().isSuspended();
       try {
          ActionManager.getInstance().setSuspended(false);

          if ( !isConnectedState(ViewDiagram.UeXceler,projectService, project) ) {
             return false;
          }

          if ( !ensureConnected(ViewDiagram.UeXceler, project) && !tryLoginMode(ViewDiagram.UeXceler, projectService, project, comp, mode) )
          {
             return false;
          }

          ActionManager.getInstance().pause();
          ActionManager.getInstance().resume();

          return true;
       }
       finally {
          ActionManager.getInstance().setSuspended(suspended);
       }
    }

   /**
    * Uses the same save-and-restore of the suspended flag as refreshLocked, and the two nest: if
    * the flag started true, this method sets it false, refreshLocked saves false and restores
    * false, and the outer finally puts true back.
    */
   public static ExportResult exportWithMode(ProjectService apc,final Project project, Component comp, AutoLoginMode mode) {
      boolean suspended = ActionManager.getInstance().isSuspended();
      try {
         ActionManager.getInstance().setSuspended(false);

         if ( !refreshLocked(apc,project, comp, mode) ) {
            return new ExportResult(ExportStatus.Failed,null);
         }

         final Exporter exporter = new Exporter();
         final ExportResult export2;

         // A failed prepare yields a Failed result with no file; otherwise ActionManager is paused
         // and resumed before the exporter's result is taken.
         boolean exported = exporter.prepare(project);
         if ( !exported ) {
            export2 = new ExportResult(ExportStatus.Failed,null);
         } else {
            ActionManager.getInstance().pause();
            ActionManager.getInstance().resume();

            export2 = exporter.getResult();
            File exportedFile = export2.getFile();
            // A result without a file is returned as it is; a file is saved into the project with
            // true and deleted in any case, and a failed save turns the outcome into Failed.
            if ( null == exportedFile ) {
               return export2;
            }
            try {
               final boolean worked = project.saveProjectAs(exportedFile, true);
               if ( !worked ) {
                  return new ExportResult(ExportStatus.Failed,null);
               }
            } finally {
               exportedFile.delete();
            }
         }

         return export2;
      } finally {
         ActionManager.getInstance().setSuspended(suspended);
      }
   }


   /**
    * Exports the model with the given id and event type straight from the server with the account
    * token, without login, refresh or any project.
    */
   public static ExportResult exportReport(ProjectService apc, ProjectEvent targetProjectEvent, String modelGuid) {
       ConnectionInfo info = buildConnectionInfo(apc);
       final NodeKind targets = info.targets;
       final String token = info.token;

       return Exporter.export(new ExportConfig(targets, null, token, modelGuid), targetProjectEvent);
    }

    public static ExportResult exportDefault(ProjectService apc,Project localProject, Component comp) {
       return exportWithMode(apc,localProject,comp,AutoLoginMode.AUTO_LOGIN_WITH_PROMPT);
    }

    /**
     * Nothing is sent when both lists are empty. A ViewDiagram.UeXceler session id is requested
     * through ScrumTargets; a null id skips publishing, and the publish config carries that id in
     * place of the token. Any exception is logged as a warning and not rethrown.
     */
    public static void publishChanges(ProjectService apc,ProjectEvent targetProjectEvent, String modelId, List<ActionItemUpdate> actionItemUpdateItems, List<LinkTypeUpdate> linkTypeUpdateItems) {
        if ( !actionItemUpdateItems.isEmpty() || !linkTypeUpdateItems.isEmpty() ) {
            try {
                ConnectionInfo info = buildConnectionInfo(apc);
                final NodeKind targets = info.targets;
               final String token = info.token;

               final String id = ClientSession.requestSessionId(ViewDiagram.UeXceler, new ScrumTargets(targets), targetProjectEvent, modelId, token);
               if ( null != id ) {
                  ExportConfig exportConfiguration = new ExportConfig(targets, id,null,null);
                  ChangePublisher.publish(exportConfiguration, targetProjectEvent, actionItemUpdateItems, linkTypeUpdateItems);
               }
            }
            catch (Exception ee) {
               Logger2.warn(ee);
            }
       }
    }
    /**
     * Nothing happens for an empty array. A JIT session id is requested with ProjectEvent.Scrum
     * through JitTargets, then each task completes its step in array order with the same config;
     * an exception stops the remaining tasks and is only logged as a warning.
     */
    public static void publishToListeners(ProjectService apc,String modelId,  CompleteProcessStepTask[] items) {
        if ( items.length > 0 ) {
            try {
                ConnectionInfo info = buildConnectionInfo(apc);
                final NodeKind targets = info.targets;
               final String token = info.token;
               final JitTargets jt = new JitTargets(targets);

               final String id = ClientSession.requestSessionId(ViewDiagram.JIT, jt, ProjectEvent.Scrum, modelId, token);
               if ( null != id ) {
                  ExportConfig exportConfiguration = new ExportConfig(targets,id,null,null);

                    for ( CompleteProcessStepTask locusTaskEntry : items ) {
                        locusTaskEntry.completeProcessStep(exportConfiguration);
                    }
               }

            }
            catch (Exception ee) {
               Logger2.warn(ee);
            }
        }
    }

    /**
     * For ViewDiagram.UeXceler the project goes offline, ActionManager is paused and resumed, and
     * the project is released before tryLogin runs; for the other view only the JIT mode is set
     * offline before tryLogin. tryLogin's result is not returned.
     */
    public static void goOffline(ViewDiagram viewDiagram,ProjectService projectService, Project project, Component comp) {
       if ( ViewDiagram.UeXceler == viewDiagram ) {
            project.setOnlineMode(OnlineMode.Offline);

            ActionManager.getInstance().pause();
            ActionManager.getInstance().resume();

            project.releaseProject();

            tryLogin(viewDiagram, projectService,project, comp);
        } else {
           project.setJitOnlineMode(JitOnlineMode.Offline);

           tryLogin(viewDiagram, projectService, project, comp);
        }
    }

    /**
     * Links the project to the team-work project with the id on the workspace's team server (the
     * start page's Checkout Project): the project's settings name the server's address, the
     * project's id and name there, so that the sign-in (tryLogin) connects its work to it (the
     * sessions of another project linked before end). False, and nothing linked, where no team
     * server is set.
     */
    public static boolean checkout(ProjectService apc, Project project, String twId) {
        // The server is refreshed before availability is checked; when it is unavailable the
        // config is left unchanged.
        apc.refreshServer();
        if (!apc.isServerAvailable()) {
            return false;
        }
        ProjectConfig r = project.getConfigHolder();
        if ( !twId.equals(r.getId()) ) {
            // the sessions of the project linked before end, so that the sign-in selects this one
            ActionManager.getInstance().switchSource(ViewDiagram.UeXceler, null);
            ActionManager.getInstance().switchSource(ViewDiagram.JIT, null);
        }
        // Location, id and name are written together under project.lock; the name is set to the id
        // itself and the location to the service's base URL.
        synchronized (project.lock) {
            r.setLocation(ServerSettings.getBaseUrl(apc));
            r.setId(twId);
            r.setName(twId);
        }
        return true;
    }
}
