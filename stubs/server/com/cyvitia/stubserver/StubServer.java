// Replacement of the app's REST backend (not available): start/stop, routing and the answer rules.
package com.cyvitia.stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory backend on 127.0.0.1. Tests: {@code StubServer s = StubServer.start(); ... s.store() ...; s.stop();}.
 * Each start loads a fresh copy of the seed data.
 */
public final class StubServer {
	public static final int DEFAULT_PORT = 8765;
	private static volatile int currentPort = DEFAULT_PORT;

	interface Handler {
		Object handle(Http.Req r) throws Exception;
	}

	private static final class Route {
		final String method;
		final Pattern pattern;
		final Handler handler;

		Route(String method, Pattern pattern, Handler handler) {
			this.method = method;
			this.pattern = pattern;
			this.handler = handler;
		}
	}

	private final List<Route> routes = new ArrayList<>();
	private final Store store = new Store();
	private final int port;
	private HttpServer http;
	private ExecutorService executor;

	private StubServer(int port) {
		this.port = port;
	}

	public static StubServer start() throws IOException {
		return start(DEFAULT_PORT);
	}

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(port);
		s.store.loadSeed();
		AccountHandlers.register(s);
		EventHandlers.register(s);
		PostHandlers.register(s);
		MiscHandlers.register(s);
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		s.http.setExecutor(s.executor);
		s.http.createContext("/", s::dispatch);
		s.http.start();
		currentPort = port;
		return s;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The server's data and the log of what it received. */
	public Store store() {
		return store;
	}

	public int port() {
		return port;
	}

	/** The address the app's application_settings_get_url should hold. */
	public String settingsUrl() {
		return origin() + "/settings";
	}

	String origin() {
		return "http://127.0.0.1:" + port;
	}

	static int currentPort() {
		return currentPort;
	}

	void route(String method, String regex, Handler h) {
		routes.add(new Route(method, Pattern.compile(regex), h));
	}

	private void dispatch(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.length() > 1 && path.endsWith("/"))
				path = path.substring(0, path.length() - 1);
			Http.Req r = Http.parse(ex, path, store);
			Object answer;
			synchronized (store) {
				if (!path.startsWith("/media/"))
					store.record(r);
				answer = handle(r);
			}
			if (answer == Http.EMPTY)
				Http.send(ex, 200, "application/json", null);
			else if (answer instanceof Http.Raw)
				Http.send(ex, ((Http.Raw) answer).status, ((Http.Raw) answer).contentType, ((Http.Raw) answer).body);
			else
				Http.send(ex, 200, "application/json;charset=UTF-8", ((JsonElement) answer).toString().getBytes(StandardCharsets.UTF_8));
		} catch (Http.ApiError e) {
			Http.send(ex, e.status, "application/json", Http.errorBody(e.code, e.getMessage()));
		} catch (Exception e) {
			e.printStackTrace();
			Http.send(ex, 500, "application/json", Http.errorBody("SERVER_ERROR", String.valueOf(e)));
		}
	}

	private Object handle(Http.Req r) throws Exception {
		boolean pathKnown = false;
		for (Route route : routes) {
			Matcher m = route.pattern.matcher(r.path);
			if (!m.matches())
				continue;
			pathKnown = true;
			if (!route.method.equals("*") && !route.method.equals(r.method))
				continue;
			r.match = m;
			return route.handler.handle(r);
		}
		if (pathKnown)
			throw new Http.ApiError(405, "METHOD_NOT_ALLOWED", r.method + " not allowed on " + r.path);
		throw new Http.ApiError(404, "NOT_FOUND", "No such endpoint: " + r.path);
	}

	public static void main(String[] args) throws Exception {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Stub backend on " + s.origin() + " (settings: " + s.settingsUrl() + ")");
		Thread.currentThread().join(); // the worker threads are daemons
	}
}
