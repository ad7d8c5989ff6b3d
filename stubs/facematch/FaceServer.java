// Stand-in for the face server m1.facematch.example: a loopback HTTP server (JDK only) that finds skin-coloured patches as faces.
package facematch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Endpoints: GET getXMLFile.json, POST search?typeIndex=&category=&gender= (image body), POST beauty,
 * POST matchtwo, POST share?title=&fileName=&sharedFileName= (optional image body), POST helpus
 * (form suggest, email, ua), GET thumb/&lt;id&gt;.jpg, GET shared/&lt;name&gt;.
 */
public class FaceServer {
	private static final double MAX_DIST = Math.sqrt(3) * 255;
	private final HttpServer server;
	private final List<String[]> people = new ArrayList<>(); // name, sex, category id, gender id, colour
	private final Map<String, byte[]> uploads = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, byte[]> sharedImages = Collections.synchronizedMap(new HashMap<>());
	private final Map<String, String> shares = Collections.synchronizedMap(new LinkedHashMap<>());
	private final List<Map<String, String>> suggestions = Collections.synchronizedList(new ArrayList<>());

	private FaceServer() throws IOException {
		for (String line : new String(resource("people.tsv"), StandardCharsets.UTF_8).split("\n")) {
			if (!line.startsWith("#") && line.trim().length() > 0) {
				people.add(line.trim().split("\t"));
			}
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static FaceServer start() {
		try {
			return new FaceServer();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Shared picture names (as in the share URL) to the title sent with them. */
	public Map<String, String> shares() {
		return new LinkedHashMap<>(shares);
	}

	/** Suggestions received, each with keys suggest, email and ua. */
	public List<Map<String, String>> suggestions() {
		return new ArrayList<>(suggestions);
	}

	private static byte[] resource(String name) throws IOException {
		try (InputStream in = FaceServer.class.getResourceAsStream(name)) {
			return in.readAllBytes();
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		try {
			if (path.equals("getXMLFile.json")) {
				reply(ex, 200, "application/json", ascii(new String(resource(path), StandardCharsets.UTF_8)));
			} else if (path.startsWith("thumb/") || path.startsWith("shared/")) {
				String id = path.substring(path.indexOf('/') + 1);
				byte[] img = path.startsWith("shared/") ? sharedImages.get(id) : uploads.get(id);
				if (img == null && id.matches("p\\d+\\.jpg")) {
					int k = Integer.parseInt(id.substring(1, id.length() - 4));
					img = k >= 1 && k <= people.size() ? jpeg(block(96, 96, colour(people.get(k - 1)))) : null;
				}
				send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? new byte[0] : img);
			} else if (path.equals("helpus")) {
				suggestions.add(form(new String(body, StandardCharsets.UTF_8)));
				reply(ex, 200, "application/json", "{\"result\":\"ok\",\"count\":" + suggestions.size() + "}");
			} else if (path.equals("share")) {
				share(ex, q, body);
			} else if (path.equals("search") || path.equals("beauty") || path.equals("matchtwo")) {
				BufferedImage img = body.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(body));
				if (img == null) {
					reply(ex, 400, "application/json", "{\"error\":\"no picture\"}");
					return;
				}
				CRC32 crc = new CRC32();
				crc.update(body);
				String name = "f" + Long.toHexString(crc.getValue()) + ".jpg";
				uploads.put(name, body);
				if (path.equals("matchtwo")) {
					matchTwo(ex, img, name);
				} else {
					search(ex, img, name, path.equals("search"), q);
				}
			} else {
				reply(ex, 404, "application/json", "{\"error\":\"unknown\"}");
			}
		} catch (Exception e) {
			reply(ex, 500, "application/json", "{\"error\":" + quote(String.valueOf(e)) + "}");
		}
	}

	// 搜索与美丽指数：每个肤色块是一张脸，最大的那张脸用来比较和打分
	private void search(HttpExchange ex, BufferedImage img, String name, boolean match, Map<String, String> q)
			throws IOException {
		List<int[]> faces = faces(img, 0, 0, img.getWidth(), img.getHeight());
		int[] main = faces.stream().max(Comparator.comparingInt(f -> f[4])).orElse(null);
		int beauty = 0;
		if (main != null) {
			double d = dist(mean(main), new int[] { 230, 180, 150 }) / MAX_DIST;
			double size = (double) main[4] / (img.getWidth() * img.getHeight());
			beauty = (int) Math.round(100 * (0.75 * (1 - d) + 0.25 * Math.min(1, size * 3)));
		}
		StringBuilder sb = new StringBuilder("{\"srcImage\":").append(src(name, img, beauty));
		StringBuilder heads = new StringBuilder(), boxes = new StringBuilder();
		for (int[] f : faces) {
			int w = f[2] - f[0], h = f[3] - f[1], dw = (int) (w * 0.15), dh = (int) (h * 0.15);
			heads.append(heads.length() > 0 ? "," : "").append(rect(Math.max(0, f[0] - dw), Math.max(0, f[1] - dh),
					Math.min(img.getWidth(), f[2] + dw), Math.min(img.getHeight(), f[3] + dh)));
			boxes.append(boxes.length() > 0 ? "," : "").append(rect(f[0], f[1], f[2], f[3]));
		}
		sb.append(",\"heads\":[").append(heads).append("],\"faces\":[").append(boxes).append("],\"matchDatas\":[");
		if (match && main != null) {
			boolean star = "1".equals(q.get("typeIndex"));
			String cat = q.getOrDefault("category", ""), gender = q.getOrDefault("gender", "");
			List<double[]> ranked = new ArrayList<>(); // {score, person index}
			for (int i = 0; i < people.size(); i++) {
				String[] p = people.get(i);
				if (!star || ((cat.isEmpty() || cat.equals(p[2])) && (gender.isEmpty() || gender.equals(p[3])))) {
					ranked.add(new double[] { 1 - dist(mean(main), colour(p)) / MAX_DIST, i });
				}
			}
			ranked.sort((a, b) -> Double.compare(b[0], a[0]));
			for (int i = 0; i < Math.min(10, ranked.size()); i++) {
				int k = (int) ranked.get(i)[1];
				String id = "p" + (k + 1) + ".jpg";
				sb.append(i > 0 ? "," : "").append("{\"image\":{\"name\":").append(quote(id))
						.append(",\"thumbnailUrl\":").append(quote(url() + "thumb/" + id))
						.append("},\"person\":{\"name\":").append(quote(people.get(k)[0]))
						.append(",\"sex\":").append(quote(people.get(k)[1])).append("},\"score\":")
						.append(quote(fraction(ranked.get(i)[0]))).append("}");
			}
		}
		reply(ex, 200, "application/json", sb.append("]}").toString());
	}

	// 两张脸：最大的两个肤色块；只有一个比高还宽的块（两张脸连在一起）时左右两半各找一张脸
	private void matchTwo(HttpExchange ex, BufferedImage img, String name) throws IOException {
		List<int[]> faces = faces(img, 0, 0, img.getWidth(), img.getHeight());
		faces.sort((a, b) -> b[4] - a[4]);
		if (faces.size() == 1 && faces.get(0)[2] - faces.get(0)[0] > faces.get(0)[3] - faces.get(0)[1]) {
			int half = img.getWidth() / 2;
			List<int[]> left = faces(img, 0, 0, half, img.getHeight());
			List<int[]> right = faces(img, half, 0, img.getWidth(), img.getHeight());
			faces.clear();
			left.stream().max(Comparator.comparingInt(f -> f[4])).ifPresent(faces::add);
			right.stream().max(Comparator.comparingInt(f -> f[4])).ifPresent(faces::add);
		}
		if (faces.size() < 2) {
			reply(ex, 422, "application/json", "{\"error\":\"need two faces\"}");
			return;
		}
		double score = 1 - dist(mean(faces.get(0)), mean(faces.get(1))) / MAX_DIST;
		reply(ex, 200, "application/json",
				"{\"srcImage\":" + src(name, img, 0) + ",\"score\":" + quote(fraction(score)) + "}");
	}

	// 分享：图片是上传的文件或以前上传过的同名图片；分享名为 fileName 去掉扩展名再加上 sharedFileName
	private void share(HttpExchange ex, Map<String, String> q, byte[] body) throws IOException {
		String file = q.getOrDefault("fileName", ""), extra = q.getOrDefault("sharedFileName", "");
		file = file.substring(file.lastIndexOf('/') + 1);
		BufferedImage img = ImageIO.read(new ByteArrayInputStream(body.length > 0 ? body
				: uploads.getOrDefault(file, new byte[0])));
		if (img == null) {
			reply(ex, 404, "application/json", "{\"error\":\"no picture\"}");
			return;
		}
		String sfn = extra.isEmpty() ? file : file.substring(0, Math.max(0, file.lastIndexOf('.'))) + extra;
		if (extra.matches("p\\d+\\.jpg") && Integer.parseInt(extra.substring(1, extra.length() - 4)) <= people.size()) {
			// 与匹配到的人物并排：右边是人物颜色的方块
			int h = img.getHeight();
			BufferedImage both = block(img.getWidth() + h, h,
					colour(people.get(Integer.parseInt(extra.substring(1, extra.length() - 4)) - 1)));
			both.createGraphics().drawImage(img, 0, 0, null);
			img = both;
		}
		sharedImages.put(sfn, jpeg(img));
		shares.put(sfn, q.getOrDefault("title", ""));
		reply(ex, 200, "application/json",
				"{\"name\":" + quote(sfn) + ",\"url\":" + quote(url() + "shared/" + sfn) + "}");
	}

	private static boolean skin(int rgb) {
		int r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
		return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15;
	}

	// 在 [x0,x1)×[y0,y1) 中找肤色连通块，返回 {left, top, right, bottom, 像素数, r和, g和, b和}，从左到右排序
	private static List<int[]> faces(BufferedImage img, int x0, int y0, int x1, int y1) {
		int w = x1 - x0, h = y1 - y0, min = Math.max(64, w * h / 400);
		boolean[] seen = new boolean[w * h];
		List<int[]> faces = new ArrayList<>();
		int[] stack = new int[w * h];
		for (int start = 0; start < w * h; start++) {
			if (seen[start] || !skin(img.getRGB(x0 + start % w, y0 + start / w))) {
				continue;
			}
			int[] f = { w, h, 0, 0, 0, 0, 0, 0 };
			int top = 0;
			stack[top++] = start;
			seen[start] = true;
			while (top > 0) {
				int p = stack[--top], x = p % w, y = p / w, rgb = img.getRGB(x0 + x, y0 + y);
				f[0] = Math.min(f[0], x);
				f[1] = Math.min(f[1], y);
				f[2] = Math.max(f[2], x + 1);
				f[3] = Math.max(f[3], y + 1);
				f[4]++;
				f[5] += (rgb >> 16) & 255;
				f[6] += (rgb >> 8) & 255;
				f[7] += rgb & 255;
				int[] next = { x > 0 ? p - 1 : -1, x < w - 1 ? p + 1 : -1, y > 0 ? p - w : -1, y < h - 1 ? p + w : -1 };
				for (int n : next) {
					if (n >= 0 && !seen[n] && skin(img.getRGB(x0 + n % w, y0 + n / w))) {
						seen[n] = true;
						stack[top++] = n;
					}
				}
			}
			if (f[4] >= min) {
				f[0] += x0;
				f[2] += x0;
				f[1] += y0;
				f[3] += y0;
				faces.add(f);
			}
		}
		faces.sort(Comparator.comparingInt(f -> f[0]));
		return faces;
	}

	private static int[] mean(int[] f) {
		return new int[] { f[5] / f[4], f[6] / f[4], f[7] / f[4] };
	}

	private static int[] colour(String[] person) {
		int c = Integer.parseInt(person[4], 16);
		return new int[] { (c >> 16) & 255, (c >> 8) & 255, c & 255 };
	}

	private static double dist(int[] a, int[] b) {
		return Math.sqrt(Math.pow(a[0] - b[0], 2) + Math.pow(a[1] - b[1], 2) + Math.pow(a[2] - b[2], 2));
	}

	private static String fraction(double score) {
		return String.format(Locale.US, "%.3f", Math.max(0, Math.min(1, score)));
	}

	private String src(String name, BufferedImage img, int beauty) {
		return "{\"name\":" + quote(name) + ",\"width\":" + img.getWidth() + ",\"height\":" + img.getHeight()
				+ ",\"thumbnailUrl\":" + quote(url() + "thumb/" + name) + ",\"sharedUrlPrefix\":"
				+ quote(url() + "shared/") + ",\"beauty\":" + beauty + "}";
	}

	private static String rect(int l, int t, int r, int b) {
		return "{\"left\":" + l + ",\"top\":" + t + ",\"right\":" + r + ",\"bottom\":" + b + "}";
	}

	private static BufferedImage block(int w, int h, int[] c) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(c[0], c[1], c[2]));
		g.fillRect(0, 0, w, h);
		g.dispose();
		return img;
	}

	private static byte[] jpeg(BufferedImage img) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	private static Map<String, String> form(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	// JSON 字符串；非 ASCII 字符写成 \\uXXXX，客户端无论用什么字符集读都不会乱码
	private static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			sb.append(c == '"' || c == '\\' ? "\\" + c : c < 32 || c > 126 ? String.format("\\u%04x", (int) c) : "" + c);
		}
		return sb.append('"').toString();
	}

	private static String ascii(String json) {
		StringBuilder sb = new StringBuilder();
		for (char c : json.toCharArray()) {
			sb.append(c > 126 ? String.format("\\u%04x", (int) c) : "" + c);
		}
		return sb.toString();
	}

	private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type + "; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
