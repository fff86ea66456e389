// Stand-in for the app's streaming backend (a server that can't be had): the API, HLS playlists and images on 127.0.0.1, computed from backend-data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInBackend {
	static final int PAGE_SIZE = 4;
	static final int SEGMENT_SECONDS = 10;
	static final DateTimeFormatter START_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private static String url;
	private static JsonObject data;

	/**
	 * Starts the server once on a free port of 127.0.0.1 and points backend.url at it.
	 */
	public static synchronized String start() {
		if (url == null) {
			try {
				data = JsonParser.parseReader(new InputStreamReader(
						StandInBackend.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
				HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", StandInBackend::handle);
				server.start();
				url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty("backend.url", url);
		return url;
	}

	public static void main(String[] args) {
		System.out.println("Stand-in backend on " + start());
	}

	/** A reply other than 200. */
	static class Failure extends RuntimeException {
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;
		try {
			Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
			if (path.startsWith("hls/") && path.endsWith(".m3u8")) {
				type = "application/vnd.apple.mpegurl";
				body = playlist(path.substring(4, path.length() - 5)).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("images/") && path.endsWith(".png")) {
				type = "image/png";
				body = image(path);
			} else {
				JsonObject reply = new JsonObject();
				reply.add("result", reply(path, query));
				body = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Failure e) {
			code = e.code;
			body = error(e.getMessage());
		} catch (NumberFormatException | DateTimeParseException e) {
			code = 400;
			body = error(e.getMessage());
		} catch (RuntimeException e) {
			code = 500;
			body = error(String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static JsonElement reply(String path, Map<String, String> query) {
		switch (path) {
			case "api/live/getChannels": {
				JsonArray records = new JsonArray();
				for (JsonElement channel : data.getAsJsonArray("channels")) {
					JsonObject record = new JsonObject();
					record.add("id", channel.getAsJsonObject().get("id"));
					record.add("display_name", channel.getAsJsonObject().get("display_name"));
					record.addProperty("screenshot", url + channel.getAsJsonObject().get("screenshot").getAsString());
					records.add(record);
				}
				JsonObject result = new JsonObject();
				result.add("records", records);
				return result;
			}
			case "api/live/getChannelEpg": {
				JsonObject channel = channel(query.get("channel_id"));
				JsonObject result = new JsonObject();
				result.add("details", schedule(channel, LocalDate.parse(String.valueOf(query.get("date")))));
				return result;
			}
			case "api/live/getStreamingUrl":
				return streams("hls/live/" + channel(query.get("channel_id")).get("id").getAsInt() + ".m3u8");
			case "api/live/getEpgStreamingUrl":
				return streams("hls/epg/" + startedProgramme(Integer.parseInt(query.get("epg_detail_id"))).get("id").getAsInt() + ".m3u8");
			case "api/video/searchVideos": {
				String keyword = query.get("keyword") == null ? "" : query.get("keyword").trim().toLowerCase(Locale.ROOT);
				JsonArray found = new JsonArray();
				for (JsonObject video : videos(null)) {
					if (!keyword.isEmpty() && video.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
						found.add(video);
					}
				}
				if (found.size() == 0) {
					throw new Failure(400, "no video matches '" + keyword + "'");
				}
				return found;
			}
			case "api/video/getVideoDetail": {
				int id = Integer.parseInt(query.get("video_id"));
				for (JsonObject video : videos(null)) {
					if (video.get("id").getAsInt() == id) {
						return video;
					}
				}
				throw new Failure(404, "unknown video " + id);
			}
			case "api/video/getVideosByCategory": {
				List<JsonObject> videos = videos(category(query.get("category_id")));
				int page = Integer.parseInt(query.get("page"));
				if (page < 1) {
					throw new Failure(400, "pages start at 1");
				}
				JsonArray result = new JsonArray();
				for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, videos.size()); i++) {
					result.add(videos.get(i));
				}
				return result;
			}
			case "api/video/getCategories": {
				JsonArray result = new JsonArray();
				for (JsonElement element : data.getAsJsonArray("categories")) {
					JsonObject category = element.getAsJsonObject();
					JsonObject group = new JsonObject();
					group.add("id", category.get("id"));
					group.add("title", category.get("title"));
					group.addProperty("type", 0);
					group.addProperty("image", url + category.get("image").getAsString());
					JsonArray first = new JsonArray();
					List<JsonObject> videos = videos(category);
					for (int i = 0; i < Math.min(PAGE_SIZE, videos.size()); i++) {
						first.add(videos.get(i));
					}
					group.add("result", first);
					result.add(group);
				}
				return result;
			}
			case "api/app/getHelpPage": {
				JsonObject result = new JsonObject();
				result.add("help", data.get("help"));
				return result;
			}
			case "api/app/getOtherApps": {
				JsonArray result = new JsonArray();
				for (JsonElement element : data.getAsJsonArray("otherApps")) {
					JsonObject app = element.getAsJsonObject().deepCopy();
					app.addProperty("image", url + app.get("image").getAsString());
					result.add(app);
				}
				return result;
			}
			default:
				throw new Failure(404, "no such path " + path);
		}
	}

	static JsonObject channel(String channelId) {
		int id = Integer.parseInt(String.valueOf(channelId));
		for (JsonElement channel : data.getAsJsonArray("channels")) {
			if (channel.getAsJsonObject().get("id").getAsInt() == id) {
				return channel.getAsJsonObject();
			}
		}
		throw new Failure(404, "unknown channel " + id);
	}

	/**
	 * The channel's daily schedule laid on a date, sorted by start time; each programme lasts
	 * until the next one starts, the last one until midnight. The id holds the day, the channel
	 * and the position: day * 10000 + channel * 100 + position.
	 */
	static JsonArray schedule(JsonObject channel, LocalDate date) {
		List<JsonObject> slots = new ArrayList<JsonObject>();
		for (JsonElement slot : channel.getAsJsonArray("schedule")) {
			slots.add(slot.getAsJsonObject());
		}
		slots.sort(Comparator.comparing(slot -> LocalTime.parse(slot.get("time").getAsString())));
		ZoneId zone = ZoneId.systemDefault();
		JsonArray details = new JsonArray();
		for (int i = 0; i < slots.size(); i++) {
			ZonedDateTime start = date.atTime(LocalTime.parse(slots.get(i).get("time").getAsString())).atZone(zone);
			ZonedDateTime end = i + 1 < slots.size()
					? date.atTime(LocalTime.parse(slots.get(i + 1).get("time").getAsString())).atZone(zone)
					: date.plusDays(1).atStartOfDay(zone);
			JsonObject detail = new JsonObject();
			detail.addProperty("id", date.toEpochDay() * 10000 + channel.get("id").getAsInt() * 100 + i);
			detail.add("title", slots.get(i).get("title"));
			detail.add("detail", slots.get(i).get("detail"));
			detail.addProperty("start_time", start.format(START_TIME));
			detail.addProperty("duration", end.toEpochSecond() - start.toEpochSecond());
			details.add(detail);
		}
		return details;
	}

	/** The programme with this id, if it has started; else 404. */
	static JsonObject startedProgramme(int id) {
		JsonArray details = schedule(channel(String.valueOf(id / 100 % 100)), LocalDate.ofEpochDay(id / 10000));
		if (id % 100 >= details.size()) {
			throw new Failure(404, "unknown programme " + id);
		}
		JsonObject programme = details.get(id % 100).getAsJsonObject();
		ZonedDateTime start = java.time.LocalDateTime.parse(programme.get("start_time").getAsString(), START_TIME)
				.atZone(ZoneId.systemDefault());
		if (start.isAfter(ZonedDateTime.now())) {
			throw new Failure(404, "programme " + id + " has not started");
		}
		return programme;
	}

	static JsonArray streams(String playlistPath) {
		JsonObject stream = new JsonObject();
		stream.addProperty("stream_url", url + playlistPath);
		JsonArray result = new JsonArray();
		result.add(stream);
		return result;
	}

	/**
	 * "live/<channel id>": a sliding window of segments with no end; "epg/<programme id>": the
	 * recording, its segments adding up to the programme's duration, then #EXT-X-ENDLIST.
	 */
	static String playlist(String name) {
		StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n");
		if (name.startsWith("live/")) {
			int channelId = channel(name.substring(5)).get("id").getAsInt();
			long sequence = System.currentTimeMillis() / 1000 / SEGMENT_SECONDS;
			m3u8.append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
			for (long i = sequence; i < sequence + 3; i++) {
				m3u8.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n").append(channelId).append('/').append(i).append(".ts\n");
			}
		} else if (name.startsWith("epg/")) {
			JsonObject programme = startedProgramme(Integer.parseInt(name.substring(4)));
			long left = programme.get("duration").getAsLong();
			m3u8.append("#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-MEDIA-SEQUENCE:0\n");
			for (int i = 0; left > 0; i++, left -= SEGMENT_SECONDS) {
				m3u8.append("#EXTINF:").append(Math.min(left, SEGMENT_SECONDS)).append(".0,\n")
						.append(programme.get("id").getAsInt()).append('/').append(i).append(".ts\n");
			}
			m3u8.append("#EXT-X-ENDLIST\n");
		} else {
			throw new Failure(404, "no playlist " + name);
		}
		return m3u8.toString();
	}

	static JsonObject category(String categoryId) {
		int id = Integer.parseInt(String.valueOf(categoryId));
		for (JsonElement category : data.getAsJsonArray("categories")) {
			if (category.getAsJsonObject().get("id").getAsInt() == id) {
				return category.getAsJsonObject();
			}
		}
		throw new Failure(404, "unknown category " + id);
	}

	/** The videos of one category, or of all when category is null, as the app's video model. */
	static List<JsonObject> videos(JsonObject category) {
		List<JsonObject> videos = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray("categories")) {
			JsonObject owner = element.getAsJsonObject();
			if (category != null && category != owner) {
				continue;
			}
			for (JsonElement source : owner.getAsJsonArray("videos")) {
				JsonObject video = source.getAsJsonObject().deepCopy();
				video.addProperty("type", 1);
				video.add("catid", owner.get("id"));
				video.add("catTitle", owner.get("title"));
				video.add("catalog", owner.get("title"));
				video.addProperty("image", url + video.get("image").getAsString());
				videos.add(video);
			}
		}
		return videos;
	}

	/** A solid 16x9 PNG whose colour follows the image's name. */
	static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		int colour = path.hashCode() | 0x404040;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, colour);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	static byte[] error(String message) {
		JsonObject error = new JsonObject();
		error.addProperty("error", message);
		return error.toString().getBytes(StandardCharsets.UTF_8);
	}
}
