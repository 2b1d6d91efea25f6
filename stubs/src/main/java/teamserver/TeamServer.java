/*
 * Stand-in for the team server, which is not on these machines: a small working replacement that
 * runs on loopback (the JDK's com.sun.net.httpserver), serving just the paths that the workbench's
 * clients call (app.actions.ClientSession and app.diagram.loader.DiagramApi) and keeping in memory
 * what it is sent. Start it with `java -cp ... teamserver.TeamServer [port]`; it prints its address.
 */
package teamserver;

import com.vp.task.model.TWKAssignedTask;
import com.vp.task.model.TWKTaskManagerUploadFileResult;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.fasterxml.jackson.core.type.TypeReference;
import com.vp.vpserver.shared.admin.AdMemberPermissionDTO;
import com.vp.vpserver.shared.processmap.PmProcessMapCellDTO;
import com.vp.vpserver.shared.processmap.PmProcessMapDTO;
import com.vp.vpserver.shared.scrum.ScClientDTO;
import com.vp.vpserver.shared.scrum.ScProjectDetailDTO;
import com.vp.vpserver.shared.scrum.ScTagDTO;
import com.vp.vpserver.shared.scrum.ScUserStoryStatusDTO;
import com.vp.vpserver.shared.uexceler.UeXcelerClientDTO;
import com.vp.vpserver.shared.uexceler.UxMemberDTO;
import com.vp.vpserver.shared.uexceler.UxProjectDetailDTO;
import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;
import com.vp.vpserver.shared.webdiagram.WDDiagramDetailDTO;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The team server's projects (a number for each team-work project id), its sessions and the web
 * diagrams of each project, kept in memory while it runs.
 * <ul>
 * <li>POST /rest/uexceler/client/check-support?twProjectId=ID: the project's back end, 6 (Scrum).</li>
 * <li>GET /rest/scrum/client/init: a new session ({@link ScClientDTO}).</li>
 * <li>POST /rest/scrum/projects/ID/select-vp: the project's detail ({@link ScProjectDetailDTO}).</li>
 * <li>POST /rest/uexceler/client/init?twProjectId=ID: a session with the project's detail.</li>
 * <li>/rest/diagrams/projects/ID/initVp: the project's number; .../N/diagrams: GET lists, POST adds
 * a diagram ({"name", "type", "content"}) and answers its id; .../N/diagrams/D: GET its detail,
 * DELETE removes it (204); .../N/diagrams/thumbnail/D: its thumbnail text.</li>
 * </ul>
 * <li>/rest/scrum/process-map?type=1 and .../process-map/create?type=1: POST saves a process map under
 * a new id and answers it; .../process-map/M: GET answers it, DELETE removes it; PUT .../M/name
 * renames it; PUT .../M/process-step-id maps its cells' process step ids (old to new); PUT
 * .../M/complete-process-step?completed=B marks the step sent as completed or not;
 * .../process-map/activity/A: POST keeps an activity's file, GET answers it.</li>
 * <li>/rest/scrum/projects/ID/files?name=N&uploadId=U: POST keeps a file sent for the task board
 * (its body) and answers it ({@link TWKTaskManagerUploadFileResult}); GET lists the project's files;
 * .../files/U: GET the file. /tasifier/: the task page, /uexceler/: the user-story board (a title only).</li>
 * <li>/rest/scrum/projects/ID/export (and /rest/uexceler/...): POST keeps the project's user-story
 * data, GET gives it back. /rest/scrum/client/changes (and /rest/uexceler/...): POST keeps the changes
 * of action items and link types sent, GET lists them: those of the session's project (chosen by
 * select-vp, or by the uexceler init's twProjectId).</li>
 * <li>/rest/scrum/projects/ID/userstories (and /rest/uexceler/...): POST keeps a user story and answers
 * its id; .../userstories/detail lists them. /rest/scrum/client/diagram/open (and /rest/uexceler/...):
 * POST with user story ids answers the shapes of the stories kept.</li>
 * <li>/rest/scrum/projects/ID/tasks: POST adds a task assigned to the user ({"scheduleType"}) and
 * answers its id; .../tasks/assigned lists them; POST .../tasks/move?type=T[&position=P] with ids
 * moves those tasks to schedule T (first for -1, last without a position).</li>
 * <li>/rest/platform/elements/E: PUT keeps the A³ platform's record of model element E ({"type",
 * "name","description"}), GET answers it (404 for an element the platform has no record of).</li>
 * The diagram, process map, file, task and platform paths need the header X-VP-Session-Token of a session this server
 * gave out.
 */
public final class TeamServer {

    private static final Pattern SELECT = Pattern.compile("/rest/scrum/projects/([^/]+)/select-vp");
    private static final Pattern INIT_VP = Pattern.compile("/rest/diagrams/projects/([^/]+)/initVp");
    private static final Pattern PROCESS_MAP = Pattern.compile("/rest/scrum/process-map(?:/(create|activity/[^/]+|\\d+)(?:/(name|process-step-id|complete-process-step))?)?");
    private static final Pattern DOC_TEMPLATES = Pattern.compile("/rest/doc-templates(?:/(\\d+))?");
    private static final Pattern FILES = Pattern.compile("/rest/scrum/projects/([^/]+)/files(?:/([^/]+))?");
    private static final Pattern TASKS = Pattern.compile("/rest/scrum/projects/([^/]+)/tasks(?:/(assigned|move))?");
    private static final Pattern EXPORT = Pattern.compile("/rest/(?:scrum|uexceler)/projects/([^/]+)/export");
    private static final Pattern USER_STORIES = Pattern.compile("/rest/(?:scrum|uexceler)/projects/([^/]+)/userstories(/detail)?");
    private static final Pattern PLATFORM_ELEMENT = Pattern.compile("/rest/platform/elements/([^/]+)");
    private static final Pattern DIAGRAMS = Pattern.compile("/rest/diagrams/projects/(\\d+)/diagrams(?:/(thumbnail/)?(\\d+))?");

    private final HttpServer server;
    private final ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /** The sessions given out, each with the team-work id of the project it chose ("" until it chose one). */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    private final Map<String, Integer> projects = new HashMap<String, Integer>();
    private final Map<Integer, Map<Integer, Diagram>> diagrams = new HashMap<Integer, Map<Integer, Diagram>>();
    private int nextDiagramId = 1;
    private final Map<Integer, PmProcessMapDTO> processMaps = new LinkedHashMap<Integer, PmProcessMapDTO>();
    private final Map<Integer, Set<String>> completedSteps = new HashMap<Integer, Set<String>>();
    private final Map<String, byte[]> activityFiles = new HashMap<String, byte[]>();
    /** The doc templates' revisions (id, name, createdBy/At, modifiedBy/At), oldest first, and their files by id. */
    private final List<Map<String, Object>> docTemplates = new ArrayList<Map<String, Object>>();
    private final Map<String, byte[]> docTemplateFiles = new HashMap<String, byte[]>();
    /** The files sent for each team project id, by upload id, in the order they came. */
    private final Map<String, Map<String, TWKTaskManagerUploadFileResult>> files = new HashMap<String, Map<String, TWKTaskManagerUploadFileResult>>();
    private final Map<String, byte[]> fileBodies = new HashMap<String, byte[]>();
    /** The tasks assigned to the user in each team project, in their order. */
    private final Map<String, List<TWKAssignedTask>> tasks = new HashMap<String, List<TWKAssignedTask>>();
    private int nextTaskId = 1;
    private final List<com.vp.vpserver.shared.tasifier.TmTaskPoolDTO> taskPools = new ArrayList<com.vp.vpserver.shared.tasifier.TmTaskPoolDTO>();
    private int nextProcessMapId = 1;
    /** The user-story data kept for each team project id, as the last client sent it. */
    private final Map<String, byte[]> exports = new HashMap<String, byte[]>();
    /** The user stories of each team project id ({"id","name","description","status"}), in the order they came. */
    private final Map<String, List<Map<String, Object>>> userStories = new HashMap<String, List<Map<String, Object>>>();
    private int nextUserStoryId = 1;
    /** The A³ platform's records of model elements, by element id, as last sent. */
    private final Map<String, Object> platformRecords = new HashMap<String, Object>();
    /** The changes of action items and link types sent for each team project id, oldest first. */
    private final Map<String, List<Object>> changes = new HashMap<String, List<Object>>();

    /** A web diagram as it was posted. */
    static final class Diagram {
        public String name;
        public String type;
        public String content;
        public String thumbnail;
    }

    public TeamServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }

    public void stop() { server.stop(0); }

    public int getPort() { return server.getAddress().getPort(); }

    public static void main(String[] args) throws IOException {
        TeamServer s = new TeamServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.start();
        System.out.println("Team server stand-in on http://127.0.0.1:" + s.getPort());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI());
            Matcher m;
            if (path.equals("/rest/uexceler/client/check-support")) {
                project(query.get("twProjectId"));
                json(ex, 200, Byte.valueOf((byte) 6));
            } else if (path.equals("/rest/scrum/client/init")) {
                ScClientDTO dto = new ScClientDTO();
                dto.setSessionId(newSession());
                json(ex, 200, dto);
            } else if ((m = SELECT.matcher(path)).matches() && "POST".equals(method)) {
                if (!authorized(ex)) return;
                sessions.put(ex.getRequestHeaders().getFirst("X-VP-Session-Token"), m.group(1));
                ScProjectDetailDTO dto = new ScProjectDetailDTO();
                dto.setId(project(m.group(1)));
                dto.setTrunkTwId(m.group(1));
                dto.setUserStoryStatuses(new ScUserStoryStatusDTO[0]);
                dto.setTags(new ScTagDTO[0]);
                json(ex, 200, dto);
            } else if (path.equals("/rest/uexceler/client/permission")) {
                // The stand-in's one account administers it: a signed-in session may manage (LicenseCheck).
                if (!authorized(ex)) return;
                AdMemberPermissionDTO permission = new AdMemberPermissionDTO();
                permission.setProjectUpdate(true);
                json(ex, 200, permission);
            } else if (path.equals("/rest/uexceler/client/init")) {
                String twId = query.get("twProjectId");
                UxProjectDetailDTO detail = new UxProjectDetailDTO();
                detail.setTwId(twId);
                detail.setProjectId(project(twId));
                UxMemberDTO user = new UxMemberDTO();
                user.setUserInfoId(1);
                UeXcelerClientDTO dto = new UeXcelerClientDTO();
                dto.setSessionId(newSession());
                sessions.put(dto.getSessionId(), twId);
                dto.setProjectDetail(detail);
                dto.setCurrentUser(user);
                json(ex, 200, dto);
            } else if ((m = PROCESS_MAP.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                processMap(ex, method, query, m.group(1), m.group(2));
            } else if ((m = INIT_VP.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                json(ex, 200, Integer.valueOf(project(m.group(1))));
            } else if ((m = DOC_TEMPLATES.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                docTemplates(ex, method, query.get("name"), m.group(1));
            } else if ((m = FILES.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                files(ex, method, query, m.group(1), m.group(2));
            } else if ((m = TASKS.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                tasks(ex, method, query, m.group(1), m.group(2));
            } else if (path.equals("/rest/scrum/task-pools")) {
                if (!authorized(ex)) return;
                taskPools(ex, method);
            } else if ((m = EXPORT.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                export(ex, method, m.group(1));
            } else if (path.equals("/rest/scrum/client/changes") || path.equals("/rest/uexceler/client/changes")) {
                if (!authorized(ex)) return;
                synchronized (this) {
                    List<Object> kept = changes.computeIfAbsent(sessions.get(ex.getRequestHeaders().getFirst("X-VP-Session-Token")), k -> new ArrayList<Object>());
                    if ("POST".equals(method)) {
                        kept.add(mapper.readValue(ex.getRequestBody(), Object.class));
                        send(ex, 204, "");
                    } else {
                        json(ex, 200, kept);
                    }
                }
            } else if ((m = USER_STORIES.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                userStories(ex, method, m.group(1), m.group(2) != null);
            } else if (path.equals("/rest/scrum/client/diagram/open") || path.equals("/rest/uexceler/client/diagram/open")) {
                if (!authorized(ex)) return;
                diagramOpen(ex);
            } else if (path.equals("/tasifier/")) {
                send(ex, 200, "<html><body><h1>Tasks</h1></body></html>");
            } else if (path.equals("/uexceler/")) {
                send(ex, 200, "<html><body><h1>User stories</h1></body></html>");
            } else if ((m = PLATFORM_ELEMENT.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                synchronized (this) {
                    if ("PUT".equals(method)) {
                        platformRecords.put(m.group(1), mapper.readValue(ex.getRequestBody(), Object.class));
                        json(ex, 200, platformRecords.get(m.group(1)));
                    } else if (platformRecords.containsKey(m.group(1))) {
                        json(ex, 200, platformRecords.get(m.group(1)));
                    } else {
                        send(ex, 404, "no platform record of " + m.group(1));
                    }
                }
            } else if ((m = DIAGRAMS.matcher(path)).matches()) {
                if (!authorized(ex)) return;
                diagrams(ex, method, Integer.parseInt(m.group(1)), m.group(2) != null, m.group(3));
            } else {
                send(ex, 404, "no such path: " + path);
            }
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    /**
     * POST .../userstories keeps a user story sent ({"name","description","status"}) under a new id
     * and answers the id; GET .../userstories/detail lists the project's stories.
     */
    @SuppressWarnings("unchecked")
    private synchronized void userStories(HttpExchange ex, String method, String project, boolean detail) throws IOException {
        List<Map<String, Object>> stories = userStories.computeIfAbsent(project, k -> new ArrayList<Map<String, Object>>());
        if ("POST".equals(method) && !detail) {
            Map<String, Object> story = mapper.readValue(ex.getRequestBody(), Map.class);
            story.put("id", Integer.valueOf(nextUserStoryId++));
            stories.add(story);
            json(ex, 200, story.get("id"));
        } else if (detail) {
            json(ex, 200, stories);
        } else {
            send(ex, 405, "");
        }
    }

    /** POST with the ids of user stories answers a shape ({"userStoryId","name"}) for each story kept. */
    private synchronized void diagramOpen(HttpExchange ex) throws IOException {
        List<?> ids = mapper.readValue(ex.getRequestBody(), List.class);
        List<Map<String, Object>> shapes = new ArrayList<Map<String, Object>>();
        for (List<Map<String, Object>> stories : userStories.values()) {
            for (Map<String, Object> story : stories) {
                if (ids.contains(story.get("id"))) {
                    Map<String, Object> shape = new HashMap<String, Object>();
                    shape.put("userStoryId", story.get("id"));
                    shape.put("name", story.get("name"));
                    shapes.add(shape);
                }
            }
        }
        json(ex, 200, shapes);
    }

    /**
     * POST keeps the project's user-story data (a .vux file, as a client's commit sends it); GET gives
     * the data kept back, 404 while none is.
     */
    private synchronized void export(HttpExchange ex, String method, String project) throws IOException {
        if ("POST".equals(method)) {
            exports.put(project, ex.getRequestBody().readAllBytes());
            send(ex, 204, "");
        } else if (exports.containsKey(project)) {
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
            write(ex, 200, exports.get(project));
        } else {
            send(ex, 404, "no user-story data of project " + project);
        }
    }

    /**
     * POST ?name=N with a .docx as body keeps a new revision of the template N (made by the stand-in's
     * one account, "admin"); GET lists the revisions, GET of an id gives its file.
     */
    private synchronized void docTemplates(HttpExchange ex, String method, String name, String id) throws IOException {
        if (id != null) {
            byte[] file = docTemplateFiles.get(id);
            if (file == null) {
                send(ex, 404, "no doc template revision " + id);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                write(ex, 200, file);
            }
        } else if ("POST".equals(method)) {
            Map<String, Object> revision = new LinkedHashMap<String, Object>();
            revision.put("id", String.valueOf(docTemplates.size() + 1));
            revision.put("name", name);
            Long now = Long.valueOf(System.currentTimeMillis());
            for (Map<String, Object> earlier : docTemplates) {
                if (earlier.get("name").equals(name) && !revision.containsKey("createdBy")) {
                    revision.put("createdBy", earlier.get("createdBy"));
                    revision.put("createdAt", earlier.get("createdAt"));
                    revision.put("modifiedBy", "admin");
                    revision.put("modifiedAt", now);
                }
            }
            revision.putIfAbsent("createdBy", "admin");
            revision.putIfAbsent("createdAt", now);
            docTemplates.add(revision);
            docTemplateFiles.put((String) revision.get("id"), ex.getRequestBody().readAllBytes());
            json(ex, 200, revision.get("id"));
        } else {
            json(ex, 200, docTemplates);
        }
    }

    private void diagrams(HttpExchange ex, String method, int project, boolean thumbnail, String idText) throws IOException {
        synchronized (this) {
            Map<Integer, Diagram> list = diagrams.computeIfAbsent(project, k -> new LinkedHashMap<Integer, Diagram>());
            if (idText == null) {
                if ("POST".equals(method)) {
                    Diagram d = mapper.readValue(ex.getRequestBody(), Diagram.class);
                    int id = nextDiagramId++;
                    list.put(id, d);
                    json(ex, 200, Integer.valueOf(id));
                } else {
                    List<WDDiagramDTO> dtos = new ArrayList<WDDiagramDTO>();
                    for (Map.Entry<Integer, Diagram> e : list.entrySet()) {
                        WDDiagramDTO dto = new WDDiagramDTO();
                        dto.setId(e.getKey());
                        dto.setName(e.getValue().name);
                        dto.setType(e.getValue().type);
                        dtos.add(dto);
                    }
                    json(ex, 200, dtos);
                }
                return;
            }
            int id = Integer.parseInt(idText);
            Diagram d = list.get(id);
            if (d == null) {
                send(ex, 404, "no diagram " + id);
            } else if (thumbnail) {
                send(ex, 200, d.thumbnail == null ? "" : d.thumbnail);
            } else if ("DELETE".equals(method)) {
                list.remove(id);
                ex.sendResponseHeaders(204, -1);
            } else {
                WDDiagramDetailDTO dto = new WDDiagramDetailDTO();
                dto.setId(id);
                dto.setName(d.name);
                dto.setType(d.type);
                dto.setContent(d.content);
                json(ex, 200, dto);
            }
        }
    }

    private synchronized void processMap(HttpExchange ex, String method, Map<String, String> query, String target, String part) throws IOException {
        if (target != null && target.startsWith("activity/")) {
            String activity = target.substring(9);
            if ("POST".equals(method)) {
                activityFiles.put(activity, ex.getRequestBody().readAllBytes());
                ex.sendResponseHeaders(204, -1);
            } else if (activityFiles.containsKey(activity)) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                write(ex, 200, activityFiles.get(activity));
            } else {
                send(ex, 404, "no activity " + activity);
            }
            return;
        }
        if (target == null || target.equals("create")) {
            if (!"POST".equals(method)) {
                send(ex, 405, method);
                return;
            }
            PmProcessMapDTO map = mapper.readValue(ex.getRequestBody(), PmProcessMapDTO.class);
            map.setId(nextProcessMapId++);
            processMaps.put(map.getId(), map);
            json(ex, 200, map);
            return;
        }
        int id = Integer.parseInt(target);
        PmProcessMapDTO map = processMaps.get(id);
        if (map == null) {
            send(ex, 404, "no process map " + id);
        } else if (part == null && "DELETE".equals(method)) {
            processMaps.remove(id);
            completedSteps.remove(id);
            ex.sendResponseHeaders(204, -1);
        } else if (part == null) {
            json(ex, 200, map);
        } else if (part.equals("name")) {
            map.setName(mapper.readValue(ex.getRequestBody(), String.class));
            ex.sendResponseHeaders(204, -1);
        } else if (part.equals("process-step-id")) {
            Map<String, String> ids = mapper.readValue(ex.getRequestBody(), new TypeReference<Map<String, String>>() { });
            if (map.getCells() != null) {
                for (PmProcessMapCellDTO cell : map.getCells()) {
                    String renamed = ids.get(cell.getEaProcessStepVpId());
                    if (renamed != null) cell.setEaProcessStepVpId(renamed);
                }
            }
            ex.sendResponseHeaders(204, -1);
        } else {
            String step = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Set<String> done = completedSteps.computeIfAbsent(id, k -> new java.util.LinkedHashSet<String>());
            if (Boolean.parseBoolean(query.get("completed"))) done.add(step); else done.remove(step);
            ex.sendResponseHeaders(204, -1);
        }
    }

    /**
     * A project's files: POST keeps the body under the upload id and name of the query and answers
     * them with its type and length; GET lists them; GET .../files/U answers the body kept.
     */
    private synchronized void files(HttpExchange ex, String method, Map<String, String> query, String twId, String uploadId) throws IOException {
        Map<String, TWKTaskManagerUploadFileResult> kept = files.computeIfAbsent(twId, k -> new LinkedHashMap<String, TWKTaskManagerUploadFileResult>());
        if (uploadId != null) {
            byte[] body = kept.containsKey(uploadId) ? fileBodies.get(twId + "/" + uploadId) : null;
            if (body == null) send(ex, 404, "no file " + uploadId); else write(ex, 200, body);
        } else if ("POST".equals(method)) {
            byte[] body = ex.getRequestBody().readAllBytes();
            TWKTaskManagerUploadFileResult file = new TWKTaskManagerUploadFileResult();
            file.setUploadId(query.get("uploadId"));
            file.setName(query.get("name"));
            file.setMimeType(ex.getRequestHeaders().getFirst("Content-Type"));
            file.setLength(body.length);
            if (file.getUploadId() == null || file.getName() == null) throw new IllegalArgumentException("no name or upload id");
            kept.put(file.getUploadId(), file);
            fileBodies.put(twId + "/" + file.getUploadId(), body);
            json(ex, 200, file);
        } else {
            json(ex, 200, new ArrayList<TWKTaskManagerUploadFileResult>(kept.values()));
        }
    }

    /**
     * A project's tasks assigned to the user: POST .../tasks adds one ({"scheduleType"}) last and
     * answers its id; GET .../tasks/assigned lists them in order; POST .../tasks/move?type=T moves
     * the tasks of the ids sent to schedule T, first (position -1), at a position, or last.
     */
    private synchronized void tasks(HttpExchange ex, String method, Map<String, String> query, String twId, String part) throws IOException {
        List<TWKAssignedTask> list = tasks.computeIfAbsent(twId, k -> new ArrayList<TWKAssignedTask>());
        if (part == null && "POST".equals(method)) {
            TWKAssignedTask task = mapper.readValue(ex.getRequestBody(), TWKAssignedTask.class);
            task.setId(nextTaskId++);
            list.add(task);
            json(ex, 200, Integer.valueOf(task.getId()));
        } else if ("assigned".equals(part)) {
            json(ex, 200, list);
        } else if ("move".equals(part) && "POST".equals(method)) {
            short type = Short.parseShort(query.get("type"));
            String position = query.get("position");
            int at = position == null ? -2 : Integer.parseInt(position);
            int[] ids = mapper.readValue(ex.getRequestBody(), int[].class);
            for (int n = 0; n < ids.length; n++) {
                int id = ids[at == -2 ? n : ids.length - 1 - n];
                for (TWKAssignedTask task : new ArrayList<TWKAssignedTask>(list)) {
                    if (task.getId() == id) {
                        list.remove(task);
                        task.setScheduleType(type);
                        list.add(at == -2 ? list.size() : at == -1 ? 0 : Math.min(at, list.size()), task);
                    }
                }
            }
            ex.sendResponseHeaders(204, -1);
        } else {
            send(ex, 404, "no such task path");
        }
    }

    /** POST {"name","description"} keeps a new task pool and answers its id; GET lists the pools (id and name). */
    private synchronized void taskPools(HttpExchange ex, String method) throws IOException {
        if ("POST".equals(method)) {
            com.vp.vpserver.shared.tasifier.TmTaskPoolDTO pool = mapper.readValue(ex.getRequestBody(), com.vp.vpserver.shared.tasifier.TmTaskPoolDTO.class);
            pool.setTaskPoolId(taskPools.size() + 1);
            taskPools.add(pool);
            json(ex, 200, Integer.valueOf(pool.getTaskPoolId()));
        } else {
            List<com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO> rows = new ArrayList<com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO>();
            for (com.vp.vpserver.shared.tasifier.TmTaskPoolDTO pool : taskPools) {
                com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO row = new com.vp.vpserver.shared.tasifier.TmTaskPoolBasicDTO();
                row.setTaskPoolId(pool.getTaskPoolId());
                row.setName(pool.getName());
                rows.add(row);
            }
            json(ex, 200, rows);
        }
    }

    private synchronized int project(String twId) {
        if (twId == null || twId.isEmpty()) throw new IllegalArgumentException("no project id");
        return projects.computeIfAbsent(twId, k -> projects.size() + 1);
    }

    private String newSession() {
        String id = UUID.randomUUID().toString();
        sessions.put(id, "");
        return id;
    }

    private boolean authorized(HttpExchange ex) throws IOException {
        String token = ex.getRequestHeaders().getFirst("X-VP-Session-Token");
        if (token != null && sessions.containsKey(token)) return true;
        send(ex, 401, "not signed in");
        return false;
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> map = new HashMap<String, String>();
        String q = uri.getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
        return map;
    }

    private static String decode(String s) { return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private void json(HttpExchange ex, int status, Object value) throws IOException {
        byte[] body = mapper.writeValueAsBytes(value);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        write(ex, status, body);
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        write(ex, status, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void write(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
    }
}
