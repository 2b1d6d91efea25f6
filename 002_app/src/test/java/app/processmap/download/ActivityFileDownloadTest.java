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

/** The activity download against a loopback server: a 200 body lands in a file, a 204 means no update. */
class ActivityFileDownloadTest {

	private HttpServer server;

	@BeforeEach
	void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/scrum/process-map/activity/", exchange -> {
			String id = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
			if ("act-1".equals(id)) {
				byte[] body = "activity file".getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			else {
				exchange.sendResponseHeaders(204, -1);
			}
			exchange.close();
		});
		server.start();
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

		ActivityFileDownload none = new ActivityFileDownload("act-2");
		none.execute(scope);
		assertEquals(UpdateStatus.NoUpdate, none.getResult().getStatus());
		assertNull(none.getResult().getFile());
		assertTrue(none.getResult().isUpdateAvailable());
	}
}
