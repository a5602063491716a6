// Replacement for the app's backend (not here): a JDK HttpServer on 127.0.0.1:80 and an HttpsServer on :443
// (key target/stub.p12) that route /expressServer/NAME/ to the endpoints of the area classes, read form and
// multipart bodies, answer JSON, keep all data in memory (Store) and serve uploaded images at /images/NAME.
// It sends no SMS: it prints each text and keeps the last one per phone. Started once per JVM.
package stubserver;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class ExpressServer {

	/** One endpoint: computes its answer from the request and the store. */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	/** What a client sent: the form fields, and the files of a multipart body. */
	public static class Request {
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> fileNames = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	static final Map<String, Endpoint> ENDPOINTS = new HashMap<String, Endpoint>();
	private static boolean started;

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		Reports.register();
		Accounts.register();
		AddressBook.register();
		Sending.register();
		Couriers.register();
		Shipments.register();
		Deliveries.register();
		Points.register();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", new Dispatcher());
		http.start();
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		char[] pass = "changeit".toCharArray();
		ks.load(new FileInputStream("target/stub.p12"), pass);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", new Dispatcher());
		https.start();
		started = true;
	}

	static void register(String name, Endpoint endpoint) {
		ENDPOINTS.put(name, endpoint);
	}

	/** Answers {success: true, code: "0", data: DATA}. */
	static JSONObject ok(Object data) {
		JSONObject o = new JSONObject(true);
		o.put("success", true);
		o.put("code", "0");
		o.put("data", data);
		return o;
	}

	/** Answers {success: false, code: CODE, data: {}}. */
	static JSONObject fail(String code) {
		JSONObject o = new JSONObject(true);
		o.put("success", false);
		o.put("code", code);
		o.put("data", new JSONObject());
		return o;
	}

	/**
	 * Test's call: NAME answers with this endpoint from now on (null: HTTP 404, as a server that fails); returns the
	 * one it had, to be given back the same way.
	 */
	public static Endpoint replace(String name, Endpoint endpoint) {
		synchronized (Store.class) {
			return ENDPOINTS.put(name, endpoint);
		}
	}

	/** Prints the text that would go by SMS and keeps it as the phone's last one. */
	static void sms(String phone, String text) {
		System.out.println("SMS to " + phone + ": " + text);
		Store.sms.put(phone, text);
	}

	/** Test's call: the last SMS text sent to a phone. */
	public static String lastSms(String phone) {
		synchronized (Store.class) {
			return Store.sms.get(phone);
		}
	}

	static class Dispatcher implements HttpHandler {
		public void handle(HttpExchange ex) {
			try {
				String path = ex.getRequestURI().getPath();
				byte[] body = ex.getRequestBody().readAllBytes();
				if (path.startsWith("/images/")) {
					byte[] image;
					synchronized (Store.class) {
						image = Store.images.get(path.substring("/images/".length()));
					}
					answer(ex, image == null ? 404 : 200, image == null ? new byte[0] : image, "image/jpeg");
					return;
				}
				String name = path.replaceFirst("^/expressServer/", "").replaceAll("/$", "");
				Endpoint e;
				synchronized (Store.class) {
					e = ENDPOINTS.get(name);
				}
				if (!path.startsWith("/expressServer/") || e == null) {
					answer(ex, 404, "{}".getBytes("UTF-8"), "application/json");
					return;
				}
				Request r = parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
				Object result;
				synchronized (Store.class) {
					result = e.handle(r);
				}
				answer(ex, 200, JSON.toJSONString(result).getBytes("UTF-8"), "application/json;charset=UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
				try {
					answer(ex, 500, String.valueOf(e).getBytes("UTF-8"), "text/plain");
				} catch (Exception ignored) {
				}
			}
		}
	}

	static void answer(HttpExchange ex, int status, byte[] body, String type) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static Request parse(String type, byte[] body) throws Exception {
		Request r = new Request();
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			String text = new String(body, "ISO-8859-1");
			for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd < 0) {
					continue;
				}
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4, part.length() - 2);
				String name = attribute(head, "name");
				String fileName = attribute(head, "filename");
				if (fileName != null) {
					r.fileNames.put(name, fileName);
					r.files.put(name, content.getBytes("ISO-8859-1"));
				} else {
					r.params.put(name, new String(content.getBytes("ISO-8859-1"), "UTF-8"));
				}
			}
		} else {
			for (String pair : new String(body, "UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					r.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return r;
	}

	private static String attribute(String head, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
