package com.galvalix.go2;

public class ApiUrls {

	/**
	 * Builds a backend URL for the specified path.
	 */
	public static String buildBackendUrl(final String path) {
		return System.getProperty("backend.url", "https://backend.streaming.example/") + path;
	}

}
