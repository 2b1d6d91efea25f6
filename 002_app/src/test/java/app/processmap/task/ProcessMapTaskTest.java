package app.processmap.task;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vp.vpserver.shared.processmap.PmProcessMapDTO;

import app.actions.BrowserState;
import app.actions.ChangeListener2;
import app.actions.ClientSession;
import app.actions.EnterKeyAction;
import app.actions.ScopedSession;
import app.actions.ViewDiagram;
import app.events.BindingListener;
import app.events.SelectionListener;
import app.project.Project;
import app.project.ProjectEvent;
import app.tabs.TabListener;

/** A process map saved to a loopback team server under a new id and fetched back by that id. */
class ProcessMapTaskTest {

	private final ObjectMapper json = new ObjectMapper();
	private final Map<Integer, ObjectNode> saved = new HashMap<>();
	private HttpServer server;

	@BeforeEach
	void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/scrum/process-map", exchange -> {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			if ("POST".equals(method) && path.endsWith("/process-map")
					&& "type=1".equals(exchange.getRequestURI().getQuery())) {
				ObjectNode map = (ObjectNode) json.readTree(exchange.getRequestBody());
				map.put("id", saved.size() + 1);
				saved.put(saved.size() + 1, map);
				reply(exchange, 200, json.writeValueAsBytes(map));
			}
			else if ("GET".equals(method) && saved.containsKey(idOf(path))) {
				reply(exchange, 200, json.writeValueAsBytes(saved.get(idOf(path))));
			}
			else {
				reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
	}

	private static int idOf(String path) {
		String last = path.replaceFirst(".*/", "");
		return last.matches("\\d+") ? Integer.parseInt(last) : -1;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().add("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
		exchange.close();
	}

	@AfterEach
	void stop() {
		server.stop(0);
	}

	private ScopedSession scope() throws Exception {
		Project project = new Project();
		project.getConfigHolder().setId("p1");
		ClientSession session = new ClientSession(ViewDiagram.JIT, false, "127.0.0.1",
				String.valueOf(server.getAddress().getPort()), "", false, null, null, null, project, "u1", false) {
			@Override protected void onFailure() { }
			@Override public boolean isCheckPassed() { return true; }
		};
		return new ScopedSession(session, null, project, null, ProjectEvent.Scrum, null) {
			@Override public void setEnabled(boolean enabled) { }
			@Override public void activate() { }
			@Override public void deactivate() { }
			@Override protected BindingListener[] createWidgets() { return new BindingListener[0]; }
			@Override protected TabListener[] createTabs() { return new TabListener[0]; }
			@Override protected SelectionListener[] createSelections() { return new SelectionListener[0]; }
			@Override protected EnterKeyAction<?, ?, ?, ?>[] createActionListeners() { return new EnterKeyAction<?, ?, ?, ?>[0]; }
			@Override protected BrowserState<?, ?, ?>[] createBatchListeners() { return new BrowserState<?, ?, ?>[0]; }
			@Override protected ChangeListener2[] createChangeListeners() { return new ChangeListener2[0]; }
		};
	}

	@Test
	void savesAProcessMapAndFetchesItBackById() throws Exception {
		ScopedSession scope = scope();
		PmProcessMapDTO map = new PmProcessMapDTO();
		map.setName("Release plan");

		SaveProcessMapTask save = new SaveProcessMapTask(map);
		save.execute(scope);
		PmProcessMapDTO stored = save.getSavedProcessMap();
		assertEquals(1, stored.getId());
		assertEquals("Release plan", stored.getName());

		FetchProcessMapTask fetch = new FetchProcessMapTask(stored.getId());
		fetch.execute(scope);
		assertEquals("Release plan", fetch.getResult().getName());
		assertEquals(1, fetch.getResult().getId());
	}
}
