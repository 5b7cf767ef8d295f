/*
 * Stand-in for android.net.http.AndroidHttpClient, which SDK 35 no longer has (it was removed in
 * API 23). Only the members that the app calls (update/UpdateVersion) are here: newInstance(String),
 * execute(HttpUriRequest) and close(). They hand on to Apache HttpClient 4.5
 * (org.apache.httpcomponents:httpclient), with the given user agent.
 *
 * The client speaks plain http only (the app's update URLs are http). Its connection manager is
 * given here so that HttpClient 4.5 never loads its SSLConnectionSocketFactory: the Android jar
 * carries older org.apache.http.conn.ssl classes of the same names, which break that class.
 */
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * An HTTP client with the given user agent, backed by Apache HttpClient 4.5.
 */
public final class AndroidHttpClient {

	private final CloseableHttpClient delegate;

	private AndroidHttpClient(CloseableHttpClient delegate) {
		this.delegate = delegate;
	}

	/**
	 * Creates a client that sends the given User-Agent header.
	 */
	public static AndroidHttpClient newInstance(String userAgent) {
		PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory())
						.build());
		// Unlike the platform class, this client follows redirects and adds no check that rejects
		// requests made on the main thread, because HttpClients.custom() does neither by default.
		return new AndroidHttpClient(HttpClients.custom()
				.setConnectionManager(connectionManager)
				.setUserAgent(userAgent)
				.build());
	}

	/**
	 * Executes the request and returns its response; the entity stays readable until close().
	 */
	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return delegate.execute(request);
	}

	/**
	 * Releases the connections of this client.
	 */
	public void close() {
		try {
			delegate.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
