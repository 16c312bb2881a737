package com.cyvitia;

import java.io.IOException;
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
				return new URL("http://127.0.0.1:" + System.getProperty("cyvitia.socialPort") + path).openConnection();
			}
		} : null);
		System.setProperty("cyvitia.socialRouting", "installed");
	}
}
