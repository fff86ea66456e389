package tylersmith.net;

import android.app.Application;
import android.os.Looper;

import com.galvalix.go2.model.SearchParce;
import com.galvalix.go2.model.Stream_Parse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpTest {

	static class Reply implements HttpCallback {
		Object result;
		Response error;
		boolean done;
		boolean onMainThread;

		@Override
		public void onHttpError(Response response) {
			error = response;
			finish();
		}

		@Override
		public void onHttpSuccess(Object result) {
			this.result = result;
			finish();
		}

		private void finish() {
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			done = true;
		}
	}

	@BeforeClass
	public static void startBackend() {
		StandInBackend.start();
	}

	private Reply request(String path, Class<?> resultClass, String... params) throws InterruptedException {
		Reply reply = new Reply();
		Http http = new Http(RuntimeEnvironment.getApplication(), path, resultClass, reply);
		for (int i = 0; i < params.length; i += 2) {
			http.addParam(params[i], params[i + 1]);
		}
		http.setShowLog(true);
		http.runRequest();
		for (int i = 0; i < 1000 && !reply.done; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("no reply", reply.done);
		assertTrue(reply.onMainThread);
		return reply;
	}

	@Test
	public void encodedParametersReachTheBackendAndTheReplyIsParsedIntoItsModel() throws Exception {
		Reply reply = request("api/video/searchVideos", SearchParce.class, "keyword", "bóng chuyền");

		assertNull(reply.error);
		SearchParce parsed = (SearchParce) reply.result;
		assertFalse(parsed.result.isEmpty());
		assertTrue(parsed.result.get(0).getTitle().toLowerCase().contains("bóng chuyền"));
		assertEquals(1, parsed.result.get(0).type);
	}

	@Test
	public void failuresReachOnHttpErrorWithTheirCodes() throws Exception {
		// a status other than 2xx keeps its code
		assertEquals(404, request("api/live/getStreamingUrl", Stream_Parse.class, "channel_id", "99").error.code);
		// a 2xx body that is not JSON of the model
		assertEquals(0, request("hls/live/3.m3u8", Stream_Parse.class).error.code);

		int deadPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			deadPort = socket.getLocalPort();
		}
		String backendUrl = System.getProperty("backend.url");
		try {
			System.setProperty("backend.url", "http://127.0.0.1:" + deadPort + "/");
			Reply reply = request("api/live/getChannels", Stream_Parse.class);
			assertEquals(0, reply.error.code);
			assertNull(reply.result);
		} finally {
			System.setProperty("backend.url", backendUrl);
		}
	}
}
