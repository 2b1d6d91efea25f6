/*
 * Tests SaveProcessMapTask and FetchProcessMapTask against an in-process JSON server on 127.0.0.1.
 * A POST to "/scrum/process-map" with query exactly "type=1" reads the JSON body, gives it the
 * next id starting at 1, stores it in saved and echoes it back. A GET whose last path segment is a
 * stored id returns that map. Every other request gets 404. The test saves a named map, expects id
 * 1 back, then fetches by that id and expects the same name.
 */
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

import app.actions.ScopedSession;
import app.processmap.LoopbackScope;
import app.project.ProjectEvent;

/** A process map saved to a loopback team server under a new id and fetched back by that id. */
class ProcessMapTaskTest {

	private final ObjectMapper json = new ObjectMapper();
	/**
	 * Maps each assigned id to its stored JSON object. Ids are the store's size plus one, so they
	 * run 1, 2, 3 while nothing is removed. The map is a field of the test instance, so each test
	 * starts empty.
	 */
	private final Map<Integer, ObjectNode> saved = new HashMap<>();
	private HttpServer server;

	@BeforeEach
	void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/scrum/process-map", exchange -> {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			// Any other query, or none, falls through to the 404 branch.
			if ("POST".equals(method) && path.endsWith("/process-map")
					&& "type=1".equals(exchange.getRequestURI().getQuery())) {
				ObjectNode map = (ObjectNode) json.readTree(exchange.getRequestBody());
				// Both the body's id and the map key use size() + 1 before the put, so they agree:
				// with an empty store both are 1.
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

	/**
	 * Takes the last path segment as an int: "/scrum/process-map/12" gives 12, while
	 * "/scrum/process-map" gives "process-map" and so -1.
	 */
	private static int idOf(String path) {
		String last = path.replaceFirst(".*/", "");
		return last.matches("\\d+") ? Integer.parseInt(last) : -1;
	}

	/**
	 * Sends the header and exact length before writing, then closes the exchange. The JSON content
	 * type is set even for the plain 404 text.
	 */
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
		return LoopbackScope.scope(server.getAddress().getPort());
	}

	@Test
	void savesAProcessMapAndFetchesItBackById() throws Exception {
		ScopedSession scope = scope();
		PmProcessMapDTO map = new PmProcessMapDTO();
		map.setName("Release plan");

		SaveProcessMapTask save = new SaveProcessMapTask(map);
		save.execute(scope);
		PmProcessMapDTO stored = save.getSavedProcessMap();
		// The first save into an empty store is numbered 1.
		assertEquals(1, stored.getId());
		assertEquals("Release plan", stored.getName());

		FetchProcessMapTask fetch = new FetchProcessMapTask(stored.getId());
		fetch.execute(scope);
		assertEquals("Release plan", fetch.getResult().getName());
		assertEquals(1, fetch.getResult().getId());
	}
}
