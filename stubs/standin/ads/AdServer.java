// Stand-in for the ad service (an ad server can't be had): on loopback it answers each ad request with an ad
// computed from the request, serves the tracking URLs, the landing page and the APK that its ads name, and
// records every request it gets.
package standin.ads;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenrimex.android.sdk.ads.api.message.AdRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class AdServer {

	/** The events an ad tracks, each at BASE/track/EVENT?ad=ID. */
	public static final String[] EVENTS = { "prepare", "complete", "playtime", "close", "replay", "click",
			"displayingclick" };

	private final HttpServer server;
	private final byte[] apk;
	private final int videoSeconds;
	private final AtomicInteger adIds = new AtomicInteger();
	private final List<String> received = new ArrayList<String>();

	/** Advertises the given APK; its ads' videos last videoSeconds. */
	public AdServer(byte[] apk, int videoSeconds) throws IOException {
		this.apk = apk;
		this.videoSeconds = videoSeconds;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Every request so far, as "METHOD /path?query". */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	/** Waits up to timeoutMillis for a request starting with prefix; returns it, or null. */
	public String await(String prefix, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (received) {
			while (true) {
				for (String request : received) {
					if (request.startsWith(prefix)) {
						return request;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				received.wait(left);
			}
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		synchronized (received) {
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			received.notifyAll();
		}
		byte[] body;
		String type;
		if (path.equals("/ad") && exchange.getRequestMethod().equals("POST")) {
			AdRequest.Builder builder = AdRequest.newBuilder();
			builder.mergeFrom(CodedInputStream.newInstance(exchange.getRequestBody()), ExtensionRegistryLite.getEmptyRegistry());
			body = adResponse(builder.buildChecked());
			type = "application/x-protobuf";
		} else if (path.startsWith("/track/")) {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
			return;
		} else if (path.startsWith("/landing/")) {
			body = landingPage(path.substring("/landing/".length())).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else if (path.startsWith("/apk/")) {
			body = apk;
			type = "application/vnd.android.package-archive";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String apkUrl() {
		return baseUrl() + "/apk/app.apk";
	}

	private String landingPage(String adId) {
		return "<html><body><h1>Ad " + adId + "</h1><a href=\"" + apkUrl() + "\">Download</a></body></html>";
	}

	/**
	 * AdResponse {title: the requesting app, timestamp, items: [AdResponseInfo {name: ad id, detail: AdContent
	 * {type VIDEO, interaction DOWNLOAD, title, data: landing page, names/values: tracking events and URLs,
	 * duration, url: the APK, alt: the landing page URL}}]}.
	 */
	private byte[] adResponse(AdRequest request) throws IOException {
		String adId = String.valueOf(adIds.incrementAndGet());
		String app = request.hasApp() ? request.getApp().getName() : "";

		ByteArrayOutputStream content = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(content);
		out.writeEnum(1, 4);
		out.writeEnum(2, 2);
		out.writeString(4, "An app for " + app);
		out.writeBytes(5, ByteString.copyFrom(landingPage(adId).getBytes(StandardCharsets.UTF_8)));
		for (String event : EVENTS) {
			out.writeString(7, event);
		}
		for (String event : EVENTS) {
			out.writeString(8, baseUrl() + "/track/" + event + "?ad=" + adId);
		}
		out.writeInt32(15, videoSeconds);
		out.writeString(16, apkUrl());
		out.writeString(17, baseUrl() + "/landing/" + adId);
		out.flush();

		ByteArrayOutputStream info = new ByteArrayOutputStream();
		out = CodedOutputStream.newInstance(info);
		out.writeString(1, adId);
		out.writeBytes(3, ByteString.copyFrom(content.toByteArray()));
		out.flush();

		ByteArrayOutputStream response = new ByteArrayOutputStream();
		out = CodedOutputStream.newInstance(response);
		out.writeString(1, app);
		out.writeInt64(2, System.currentTimeMillis());
		out.writeBytes(3, ByteString.copyFrom(info.toByteArray()));
		out.flush();
		return response.toByteArray();
	}
}
