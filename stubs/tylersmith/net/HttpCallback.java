// Stand-in for the tylersmith.net HTTP client library's callback (not served by any registry).
package tylersmith.net;

public interface HttpCallback {

	void onHttpError(Response response);

	void onHttpSuccess(Object result);

	/**
	 * A failed request: code is the HTTP status, or 0 when no reply could be read.
	 */
	class Response {
		public int code;
		public String message;

		public Response(int code, String message) {
			this.code = code;
			this.message = message;
		}
	}
}
