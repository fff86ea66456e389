// Stand-in for the tylersmith.net HTTP client library (not served by any registry): a GET on a background thread, Gson parse, callbacks on the main thread.
package tylersmith.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galvalix.go2.ApiUrls;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A 2xx reply whose body parses to null is reported as an error with code 0. Any exception is also
 * reported with code 0, and its text becomes the message.
 */
public class Http {
	private static final String TAG = "Http";
	private final String path;
	private final Class<?> resultClass;
	private final HttpCallback callback;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private boolean showLog;

	public Http(Context context, String path, Class<?> resultClass, HttpCallback callback) {
		this.path = path;
		this.resultClass = resultClass;
		this.callback = callback;
	}

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public void setShowLog(boolean showLog) {
		this.showLog = showLog;
	}

	public void runRequest() {
		final String url = buildUrl();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final Object result;
				final HttpCallback.Response error;
				int code = 0;
				String body = null;
				Object parsed = null;
				HttpCallback.Response failure = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try {
						code = connection.getResponseCode();
						InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
						body = in == null ? "" : read(in);
					} finally {
						connection.disconnect();
					}
					if (code >= 200 && code < 300) {
						parsed = new Gson().fromJson(body, resultClass);
					}
					if (parsed == null) {
						failure = new HttpCallback.Response(code >= 200 && code < 300 ? 0 : code, body);
					}
				} catch (Exception e) {
					failure = new HttpCallback.Response(0, String.valueOf(e));
				}
				if (showLog) {
					Log.i(TAG, "GET " + url + " -> " + code + " " + (failure != null ? failure.message : body));
				}
				result = parsed;
				error = failure;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (error != null) {
							callback.onHttpError(error);
						} else {
							callback.onHttpSuccess(result);
						}
					}
				});
			}
		}, "Http " + path);
		thread.setDaemon(true);
		thread.start();
	}

	private String buildUrl() {
		StringBuilder url = new StringBuilder(ApiUrls.buildBackendUrl(path));
		String separator = "?";
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				url.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
				separator = "&";
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return url.toString();
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
