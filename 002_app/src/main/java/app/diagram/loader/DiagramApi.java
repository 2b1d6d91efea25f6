/*
 * Static client for a diagram REST service located under the current session's server URL. Each
 * public method checks its arguments and the server URL, builds a path under
 * /rest/diagrams/projects/, and passes a request object to sendRequest. sendRequest sets that
 * object's HTTP method and the session token header, reads the response body only for a status the
 * object accepts, and hands the body to it. The caller then reads the parsed result back from the
 * request object. openDiagrams makes no REST call; it builds page URLs and passes them to
 * UrlOpener.
 */
package app.diagram.loader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vp.vpserver.shared.webdiagram.WDDiagramDTO;
import com.vp.vpserver.shared.webdiagram.WDDiagramDetailDTO;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;

import app.util.Logger2;
import app.project.Project;
import app.revision.RevisionServiceLocator;
import app.web.UrlOpener;

public class DiagramApi
{
	/**
	 * Sent with the session token on every REST request; applyHeaders is the only place it is set.
	 */
	private static final String	SESSION_TOKEN_HEADER	= "X-VP-Session-Token";
	private static final String	REST_PATH				= "/rest/";
	private static final String	DIAGRAMS_PATH			= REST_PATH + "diagrams/";
	private static final String	PROJECTS_PATH			= DIAGRAMS_PATH + "projects/";

	/**
	 * Unknown JSON properties are ignored, so a response carrying extra fields still deserializes
	 * instead of throwing.
	 */
	static ObjectMapper createMapper()
	{
		final ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		return mapper;
	}

	/**
	 * Returns 0 without contacting the server when the project is null, its id is empty, or no
	 * server URL is set; otherwise returns whatever the IntRequest holds after sendRequest, even
	 * if the request failed.
	 */
	public static int initProject(Project project)
	{
		int value = 0;

		if (project != null)
		{
			final String projectId = project.getProjectId();
			if (projectId != null && projectId.length() > 0)
			{
				final String serverUrl = getServerUrl();
				if (serverUrl != null && serverUrl.length() > 0)
				{
					final IntRequest request = new IntRequest();
					sendRequest(buildInitVpUrl(projectId, serverUrl), request);
					value = request.getValue();
				}
			}
		}

		return value;
	}

	/**
	 * Read from the revision session on every call, not cached, so each request uses the session's
	 * current server.
	 */
	private static String getServerUrl()
	{
		return RevisionServiceLocator.getInstance().getSession().getServerUrl();
	}

	/**
	 * For project id abc this yields the server URL followed by
	 * /rest/diagrams/projects/abc/initVp; the server URL is appended unchanged.
	 */
	private static String buildInitVpUrl(String projectId, String serverUrl)
	{
		final StringBuilder builder = new StringBuilder();
		builder.append(serverUrl);
		builder.append(PROJECTS_PATH);
		builder.append(projectId);
		builder.append("/initVp");

		return builder.toString();
	}

	/**
	 * Every REST call goes through here, and all failures end here: the call object is left as it
	 * was and nothing is thrown to the caller.
	 */
	private static void sendRequest(String urlString, HttpCall call)
	{
		final String sessionToken = getSessionToken();
		// With no session token no connection is opened at all.
		if (sessionToken != null && sessionToken.length() > 0)
		{
			try
			{
				final URL url = new URL(urlString);
				final URLConnection connection = url.openConnection();
				// A URL whose scheme does not give an HttpURLConnection is silently skipped.
				if (connection instanceof HttpURLConnection)
				{
					final HttpURLConnection http = (HttpURLConnection) connection;
					try
					{
						execute(call, http, sessionToken);
					}
					finally
					{
						// Disconnecting in finally releases the connection even when execute
						// throws.
						http.disconnect();
					}
				}
			}
			catch (IOException e)
			{
				// This catches malformed URLs, protocol errors, and the IOException that
				// HttpURLConnection.getInputStream throws for error statuses.
				Logger2.error(e);
			}
		}
	}

	private static String getSessionToken()
	{
		return RevisionServiceLocator.getInstance().getSession().getSessionToken();
	}

	/**
	 * Sets the method and header, then reads the response. The body reaches the call object only
	 * when isExpectedStatus accepts the response code.
	 */
	private static void execute(HttpCall call, final HttpURLConnection http, String sessionToken) throws ProtocolException, IOException
	{
		// This must come before getInputStream, because the method and request properties can no
		// longer be set once the connection is made.
		applyHeaders(call, http, sessionToken);

		// getInputStream sends the request, so the response code read just below is already
		// available.
		final InputStream stream = http.getInputStream();
		if (stream != null)
		{
			try
			{
				// For an unexpected status the body is left unread, but the stream is still closed
				// by the finally block.
				if (call.isExpectedStatus(http.getResponseCode()))
				{
					readStream(stream, call);
				}
			}
			finally
			{
				stream.close();
			}
		}
	}

	private static void applyHeaders(HttpCall call, final HttpURLConnection http, String sessionToken) throws ProtocolException
	{
		http.setRequestMethod(call.getMethod());
		http.setRequestProperty(SESSION_TOKEN_HEADER, sessionToken);
	}

	private static void readStream(InputStream stream, HttpCall call) throws IOException
	{
		final InputStreamReader streamReader = new InputStreamReader(stream);
		try
		{
			readReader(streamReader, call);
		}
		finally
		{
			streamReader.close();
		}
	}

	private static void readReader(InputStreamReader streamReader, HttpCall call) throws IOException
	{
		final BufferedReader bufferedReader = new BufferedReader(streamReader);
		try
		{
			readBody(call, bufferedReader);
		}
		finally
		{
			bufferedReader.close();
		}
	}

	/**
	 * An empty response produces no first line, so handleBody is never called. A body that joins
	 * to empty text is not passed on either.
	 */
	private static void readBody(HttpCall call, final BufferedReader bufferedReader) throws IOException
	{
		final String firstLine = bufferedReader.readLine();
		if (firstLine != null)
		{
			final String body = readAllLines(bufferedReader, firstLine);
			if (body != null && body.length() > 0)
			{
				call.handleBody(body);
			}
		}
	}

	/**
	 * The caller has already read the first line, which is why the loop appends before it reads.
	 */
	private static String readAllLines(BufferedReader bufferedReader, String line) throws IOException
	{
		final StringBuilder builder = new StringBuilder();
		do
		{
			line = appendLine(bufferedReader, line, builder);
		}
		while (line != null);

		return builder.toString();
	}

	private static String appendLine(BufferedReader bufferedReader, String line, final StringBuilder builder) throws IOException
	{
		// A separator goes in only once the builder holds text. Lines a and b give "a\nb", and a
		// leading empty line adds nothing. readLine strips line terminators, so CRLF input comes
		// out joined with LF.
		if (builder.length() > 0)
		{
			builder.append('\n');
		}
		builder.append(line);

		return bufferedReader.readLine();
	}

	/**
	 * Returns null for a project id of 0 or below, or with no server URL. Otherwise it returns the
	 * DiagramListRequest's result.
	 */
	public static WDDiagramDTO[] listDiagrams(int projectId)
	{
		WDDiagramDTO[] dtos = null;

		if (projectId > 0)
		{
			final String serverUrl = getServerUrl();
			if (serverUrl != null && serverUrl.length() > 0)
			{
				final DiagramListRequest request = new DiagramListRequest();

				final String urlString = buildDiagramsUrl(projectId, serverUrl);
				sendRequest(urlString, request);

				dtos = request.getDtos();
			}
		}

		return dtos;
	}

	/**
	 * For project 7 and id 3 this is the server URL plus /rest/diagrams/projects/7/diagrams/3,
	 * which deleteDiagram and getDiagramDetail both use.
	 */
	private static String buildDiagramUrl(int projectId, String serverUrl, int id)
	{
		final StringBuilder builder = new StringBuilder();
		builder.append(buildDiagramsUrl(projectId, serverUrl));
		builder.append("/");
		builder.append(id);
		return builder.toString();
	}

	private static String buildDiagramsUrl(int projectId, String serverUrl)
	{
		final StringBuilder builder = new StringBuilder();
		builder.append(serverUrl);
		builder.append(PROJECTS_PATH);
		builder.append(projectId);
		builder.append("/diagrams");
		return builder.toString();
	}

	/**
	 * For project 7 and id 3 this is the server URL plus
	 * /rest/diagrams/projects/7/diagrams/thumbnail/3.
	 */
	private static String buildThumbnailUrl(int projectId, String serverUrl, int id)
	{
		final StringBuilder builder = new StringBuilder();
		builder.append(serverUrl);
		builder.append(PROJECTS_PATH);
		builder.append(projectId);
		builder.append("/diagrams/thumbnail/");
		builder.append(id);
		return builder.toString();
	}

	/**
	 * Uses the same URL as getDiagramDetail. Which action the server performs depends on the HTTP
	 * method that the DeleteRequest reports through getMethod. Returns false when either id is 0
	 * or below.
	 */
	public static boolean deleteDiagram(int projectId, int id)
	{
		boolean value = false;

		if (projectId > 0 && id > 0)
		{
			final String serverUrl = getServerUrl();
			if (serverUrl != null && serverUrl.length() > 0)
			{
				final DeleteRequest deleteRequest = new DeleteRequest();
				sendRequest(buildDiagramUrl(projectId, serverUrl, id), deleteRequest);
				value = deleteRequest.isDeleted();
			}
		}

		return value;
	}

	public static WDDiagramDetailDTO getDiagramDetail(int projectId, int id)
	{
		WDDiagramDetailDTO dto = null;

		if (projectId > 0 && id > 0)
		{
			final String serverUrl = getServerUrl();
			if (serverUrl != null && serverUrl.length() > 0)
			{
				final DiagramDetailRequest diagramDetailRequest = new DiagramDetailRequest();

				final String urlString = buildDiagramUrl(projectId, serverUrl, id);
				sendRequest(urlString, diagramDetailRequest);

				dto = diagramDetailRequest.getDetail();
			}
		}

		return dto;
	}

	/**
	 * Returns the raw response body as text, or null when an id is 0 or below or no server URL is
	 * set.
	 */
	public static String getThumbnail(int projectId, int id)
	{
		String value = null;

		if (projectId > 0 && id > 0)
		{
			final String serverUrl = getServerUrl();
			if (serverUrl != null && serverUrl.length() > 0)
			{
				final TextRequest deleteRequest = new TextRequest();
				sendRequest(buildThumbnailUrl(projectId, serverUrl, id), deleteRequest);

				value = deleteRequest.getText();
			}
		}

		return value;
	}

	/**
	 * Opens one page per id in order, using the component passed to UrlOpener. The individual ids
	 * are not range-checked here.
	 */
	public static void openDiagrams(int projectId, int[] ids, Component component)
	{
		if (projectId > 0 && ids != null && ids.length > 0)
		{
			final String serverUrl = getServerUrl();
			if (serverUrl != null && serverUrl.length() > 0)
			{
				for (final int id : ids)
				{
					openDiagram(projectId, component, serverUrl, id);
				}
			}
		}
	}

	private static void openDiagram(int projectId, Component component, final String serverUrl, int id)
	{
		UrlOpener.open(buildDiagramPageUrl(projectId, serverUrl, id), component);
	}

	/**
	 * The project and id go into the fragment after #, outside the /rest/ path. For project 7 and
	 * id 3 this is the server URL plus /diagrams.jsp#diagram:proj=7&id=3.
	 */
	private static String buildDiagramPageUrl(int projectId, String serverUrl, int id)
	{
		final StringBuilder builder = new StringBuilder(serverUrl);
		builder.append("/diagrams.jsp#diagram:proj=");
		builder.append(projectId);
		builder.append("&id=");
		builder.append(id);

		return builder.toString();
	}

}
