package backend;

import com.galvalix.go2.model.EPGModel.Detail_Model;
import com.galvalix.go2.model.EPGParse;
import com.galvalix.go2.model.PlusModel;
import com.galvalix.go2.model.ResultModel;
import com.galvalix.go2.model.SearchParce;
import com.galvalix.go2.model.Stream_Parse;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The replies' rules, read into the app's models as the app's Http reads them.
 */
public class StandInBackendTest {
	private static String base;
	private int code;
	private String body;

	@BeforeClass
	public static void startBackend() {
		base = StandInBackend.start();
	}

	private <T> T get(String pathAndQuery, Class<T> model) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
		code = connection.getResponseCode();
		try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		return code == 200 && model != null ? new Gson().fromJson(body, model) : null;
	}

	private List<Detail_Model> schedule(int channel, String date) throws Exception {
		return get("api/live/getChannelEpg?channel_id=" + channel + "&date=" + date, EPGParse.class).result.details;
	}

	private static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
	}

	@Test
	public void theScheduleIsLaidOnTheAskedDateInOrderUntilMidnight() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		Set<Integer> ids = new HashSet<Integer>();
		int count = 0;
		for (String date : new String[] {"2024-03-30", "2024-03-31"}) {
			for (int channel : new int[] {1, 3}) {
				List<Detail_Model> details = schedule(channel, date);
				assertTrue(details.size() > 1);
				for (int i = 0; i < details.size(); i++) {
					Detail_Model detail = details.get(i);
					assertTrue(detail.start_time, detail.start_time.startsWith(date + " "));
					long end = format.parse(detail.start_time).getTime() + detail.duration * 1000L;
					String next = i + 1 < details.size() ? details.get(i + 1).start_time : day(date, 1) + " 00:00:00";
					assertEquals(detail.title, format.parse(next).getTime(), end);
					ids.add(detail.id);
					count++;
				}
			}
		}
		assertEquals(count, ids.size());
	}

	private static String day(String date, int offset) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(format.parse(date));
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return format.format(calendar.getTime());
	}

	@Test
	public void liveAndRecordingPlaylists() throws Exception {
		String live = get("api/live/getStreamingUrl?channel_id=3&protocol=2", Stream_Parse.class).result.get(0).stream_url;
		get(live.substring(base.length()), null);
		assertEquals(200, code);
		assertTrue(body.contains("#EXTINF:"));
		assertFalse(body.contains("#EXT-X-ENDLIST"));

		Detail_Model programme = schedule(3, day(-1)).get(1);
		String recording = get("api/live/getEpgStreamingUrl?protocol=2&epg_detail_id=" + programme.id, Stream_Parse.class)
				.result.get(0).stream_url;
		get(recording.substring(base.length()), null);
		assertTrue(body.trim().endsWith("#EXT-X-ENDLIST"));
		double seconds = 0;
		for (String line : body.split("\n")) {
			if (line.startsWith("#EXTINF:")) {
				seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
			}
		}
		assertEquals(programme.duration, seconds, 0.001);
	}

	@Test
	public void unknownChannelsAndProgrammesAndUpcomingProgrammesAre404() throws Exception {
		get("api/live/getChannelEpg?channel_id=99&date=" + day(0), null);
		assertEquals(404, code);
		get("api/live/getStreamingUrl?protocol=2&channel_id=99", null);
		assertEquals(404, code);
		get("api/live/getEpgStreamingUrl?protocol=2&epg_detail_id=" + schedule(3, day(1)).get(0).id, null);
		assertEquals(404, code);
		get("api/live/getEpgStreamingUrl?protocol=2&epg_detail_id=7", null);
		assertEquals(404, code);
		get("hls/epg/" + schedule(1, day(2)).get(0).id + ".m3u8", null);
		assertEquals(404, code);
	}

	@Test
	public void searchMatchesTitlesCaseInsensitivelyAndAnswers400WithoutMatch() throws Exception {
		SearchParce found = get("api/video/searchVideos?keyword=" + URLEncoder.encode("BÓNG", "UTF-8"), SearchParce.class);
		assertFalse(found.result.isEmpty());
		for (PlusModel video : found.result) {
			assertTrue(video.title, video.title.toLowerCase(Locale.ROOT).contains("bóng"));
		}

		ResultModel detail = get("api/video/getVideoDetail?video_id=" + found.result.get(0).id, ResultModel.class);
		assertEquals(found.result.get(0).vid, detail.result.vid);
		get("api/video/getVideoDetail?video_id=999999", null);
		assertEquals(404, code);

		get("api/video/searchVideos?keyword=zzzz", null);
		assertEquals(400, code);
		get("api/video/searchVideos?keyword=", null);
		assertEquals(400, code);
	}

	@Test
	public void pagesWalkTheCategoryFromItsFirstVideosAndEndEmpty() throws Exception {
		PlusModel category = get("api/video/getCategories", PlusModel.class).result.get(0);
		assertEquals(0, category.type);

		Set<Integer> seen = new HashSet<Integer>();
		int page = 1;
		List<PlusModel> videos = get("api/video/getVideosByCategory?category_id=" + category.id + "&page=1", PlusModel.class).result;
		assertEquals(category.result.size(), videos.size());
		for (int i = 0; i < videos.size(); i++) {
			assertEquals(category.result.get(i).id, videos.get(i).id);
		}
		while (!videos.isEmpty()) {
			for (PlusModel video : videos) {
				assertEquals(category.id, video.catid);
				assertTrue(seen.add(video.id));
			}
			page++;
			videos = get("api/video/getVideosByCategory?category_id=" + category.id + "&page=" + page, PlusModel.class).result;
		}
		assertTrue("more than one page", page > 2);
	}
}
