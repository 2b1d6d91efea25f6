package app.processmap.download;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import app.actions.ScopedSession;
import app.processmap.LoopbackScope;
import app.project.ProjectEvent;

/** The activity download against a loopback server: a 200 body lands in a file, a 204 means no update. */
class ActivityFileDownloadTest {

	private HttpServer server;

	@BeforeEach
	void start() throws Exception {
		// Port 0 lets the system pick a free port, which scope() reads back from the server's
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/scrum/process-map/activity/", exchange -> {
			// The greedy pattern strips everything up to the last slash, so
			// "/scrum/process-map/activity/act-1" yields "act-1".
			String id = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
			if ("act-1".equals(id) || "7".equals(id)) {
				byte[] body = "activity file".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			else {
				// A length of -1 tells HttpServer that the response has no body.
				exchange.sendResponseHeaders(204, -1);
			}
			exchange.close();
		});
		server.start();
	}

	@AfterEach
	void stop() {
		// A delay of 0 stops at once without waiting for open exchanges.
		server.stop(0);
	}

	private ScopedSession scope() throws Exception {
		return LoopbackScope.scope(server.getAddress().getPort());
	}

	@Test
	void downloadsTheActivityFileOrReportsNoUpdate() throws Exception {
		ScopedSession scope = scope();
		ActivityFileDownload download = new ActivityFileDownload("act-1");
		assertTrue(download.supportsEvent(ProjectEvent.Scrum));
		assertFalse(download.supportsEvent(ProjectEvent.Legacy));
		download.execute(scope);
		DownloadResult result = download.getResult();
		assertEquals(UpdateStatus.HasUpdate, result.getStatus());
		assertEquals("activity file", Files.readString(result.getFile().toPath()));
		result.getFile().delete();

		// "act-2" gets a 204. The test expects NoUpdate with no file, and still expects
		// isUpdateAvailable to be true.
		ActivityFileDownload none = new ActivityFileDownload("act-2");
		none.execute(scope);
		assertEquals(UpdateStatus.NoUpdate, none.getResult().getStatus());
		assertNull(none.getResult().getFile());
		assertTrue(none.getResult().isUpdateAvailable());
	}

	@Test
	void downloadsTheFileOfAnActivityWithAShortId() throws Exception {
		// A one-character id must still arrive as the last path segment to match the server's "7"
		// case.
		ActivityFileDownload download = new ActivityFileDownload("7");
		download.execute(scope());
		assertEquals(UpdateStatus.HasUpdate, download.getResult().getStatus());
		assertEquals("activity file", Files.readString(download.getResult().getFile().toPath()));
		download.getResult().getFile().delete();
	}
}
