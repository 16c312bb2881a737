package com.cyvitia;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Routes the Facebook and Twitter SDKs' fixed hosts (https://graph.facebook.com, https://api.twitter.com)
 * to the stand-ins of the running stubs/server on 127.0.0.1 (/graph/..., /twitter/...). Other https hosts are
 * refused: nothing here leaves this machine.
 */
public final class SocialRouting {

	private SocialRouting() {
	}

	/** Installs the route (the URL handler factory once per JVM: URL takes only one). */
	public static synchronized void install(int port) {
		try {
			// Spring Social would pick Apache HttpClient, which bypasses URL handlers; make it use HttpURLConnection.
			java.lang.reflect.Field components = org.springframework.social.support.ClientHttpRequestFactorySelector.class
					.getDeclaredField("HTTP_COMPONENTS_AVAILABLE");
			components.setAccessible(true);
			components.setBoolean(null, false);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		System.setProperty("cyvitia.socialPort", String.valueOf(port));
		if (System.getProperty("cyvitia.socialRouting") != null) {
			return;
		}
		URL.setURLStreamHandlerFactory(protocol -> "https".equals(protocol) ? new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) throws IOException {
				String path;
				if ("graph.facebook.com".equals(u.getHost())) {
					path = "/graph" + u.getFile().replaceFirst("^/v\\d+\\.\\d+/", "/");
				} else if ("api.twitter.com".equals(u.getHost())) {
					path = "/twitter" + u.getFile();
				} else {
					throw new IOException("No route to " + u.getHost() + " here");
				}
				URLConnection http = new URL("http://127.0.0.1:" + System.getProperty("cyvitia.socialPort") + path).openConnection();
				return "graph.facebook.com".equals(u.getHost()) ? new GraphConnection(u, (HttpURLConnection) http) : http;
			}
		} : null);
		System.setProperty("cyvitia.socialRouting", "installed");
	}

	/**
	 * The JVM's connection, handed to the Facebook SDK. The SDK asks for chunked streaming on every request,
	 * GETs included; Android's connection uses it only for a body sent, the JVM's then refuses to read a GET.
	 * So the chunked mode reaches the JVM's connection only when a body is written.
	 */
	private static final class GraphConnection extends HttpURLConnection {
		private final HttpURLConnection http;
		private Integer chunk;

		GraphConnection(URL u, HttpURLConnection http) {
			super(u);
			this.http = http;
		}

		@Override
		public void setChunkedStreamingMode(int length) {
			chunk = length;
		}

		@Override
		public OutputStream getOutputStream() throws IOException {
			if (chunk != null) {
				http.setChunkedStreamingMode(chunk);
			}
			return http.getOutputStream();
		}

		@Override
		public void connect() throws IOException {
			http.connect();
		}

		@Override
		public void disconnect() {
			http.disconnect();
		}

		@Override
		public boolean usingProxy() {
			return http.usingProxy();
		}

		@Override
		public void setRequestMethod(String method) throws java.net.ProtocolException {
			http.setRequestMethod(method);
		}

		@Override
		public String getRequestMethod() {
			return http.getRequestMethod();
		}

		@Override
		public void setRequestProperty(String key, String value) {
			http.setRequestProperty(key, value);
		}

		@Override
		public void addRequestProperty(String key, String value) {
			http.addRequestProperty(key, value);
		}

		@Override
		public String getRequestProperty(String key) {
			return http.getRequestProperty(key);
		}

		@Override
		public void setDoOutput(boolean doOutput) {
			http.setDoOutput(doOutput);
		}

		@Override
		public boolean getDoOutput() {
			return http.getDoOutput();
		}

		@Override
		public void setConnectTimeout(int timeout) {
			http.setConnectTimeout(timeout);
		}

		@Override
		public void setReadTimeout(int timeout) {
			http.setReadTimeout(timeout);
		}

		@Override
		public void setInstanceFollowRedirects(boolean follow) {
			http.setInstanceFollowRedirects(follow);
		}

		@Override
		public int getResponseCode() throws IOException {
			return http.getResponseCode();
		}

		@Override
		public String getResponseMessage() throws IOException {
			return http.getResponseMessage();
		}

		@Override
		public String getHeaderField(String name) {
			return http.getHeaderField(name);
		}

		@Override
		public int getContentLength() {
			return http.getContentLength();
		}

		@Override
		public InputStream getInputStream() throws IOException {
			return http.getInputStream();
		}

		@Override
		public InputStream getErrorStream() {
			return http.getErrorStream();
		}
	}
}
