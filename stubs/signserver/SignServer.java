/*
 * Stand-in for the web service that draws signatures, which can't be had here. JDK only.
 * Run it with: java stubs/signserver/SignServer.java 8080
 * POST /sign takes the app's form (text, style, size, font, bg), draws the text into a JPEG, keeps
 * it and answers an HTML page holding the image's path; a GET of that path answers the JPEG.
 */
package signserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * sign decodes the URL-encoded form, draws the image and keeps it in the shared images map under a
 * path numbered by count, the first being /img/1.jpg; image looks up the request path in that same
 * map, so a path answers only from the instance that drew it, and a form that fails to parse or
 * draw answers 400.
 */
public class SignServer {

	private final HttpServer server;
	private final Map<String, byte[]> images = new ConcurrentHashMap<>();
	private final AtomicInteger count = new AtomicInteger();

	/** Listens on 127.0.0.1; port 0 takes a free one. */
	public SignServer(int port) throws IOException {
		System.setProperty("java.awt.headless", "true");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/sign", this::sign);
		server.createContext("/img/", this::image);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void sign(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(pair.substring(0, eq),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		byte[] jpeg;
		try {
			jpeg = draw(form.get("text"), Integer.parseInt(form.get("style")),
					Integer.parseInt(form.get("size")), Color.decode(form.get("font")),
					Color.decode(form.get("bg")));
		} catch (RuntimeException e) {
			send(exchange, 400, "text/plain", ("bad form: " + body).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String path = "/img/" + count.incrementAndGet() + ".jpg";
		images.put(path, jpeg);
		send(exchange, 200, "text/html; charset=utf-8",
				("<html><body><img src=\"" + path + "\"></body></html>").getBytes(StandardCharsets.UTF_8));
	}

	private void image(HttpExchange exchange) throws IOException {
		byte[] jpeg = images.get(exchange.getRequestURI().getPath());
		if (jpeg == null)
			send(exchange, 404, "text/plain", new byte[0]);
		else
			send(exchange, 200, "image/jpeg", jpeg);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	/**
	 * The text in the font colour on the background, height pixels high; style picks one of the
	 * machine's font families.
	 */
	static byte[] draw(String text, int style, int height, Color font, Color background) {
		String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getAvailableFontFamilyNames();
		Font face = new Font(families[style % families.length], Font.PLAIN, height * 3 / 4);
		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)
				.createGraphics().getFontMetrics(face);
		int width = metrics.stringWidth(text) + height / 2;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(font);
		g.setFont(face);
		g.drawString(text, height / 4, (height - metrics.getHeight()) / 2 + metrics.getAscent());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		SignServer server = new SignServer(Integer.parseInt(args[0]));
		System.out.println("sign server on 127.0.0.1:" + server.port());
	}
}
