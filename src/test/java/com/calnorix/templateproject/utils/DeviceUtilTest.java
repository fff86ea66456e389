/*
 * Robolectric tests of the utility classes that touch the device, graphics and network. They cover
 * PhoneUtils' intents, FontManager's typefaces, the Roberts edge detector and its crop, and
 * ImageUtils fitting. They also cover reading text, bytes, files and bitmaps over HTTP. The HTTP
 * tests run a local JDK HttpServer on a free port and stop it in finally, so each test is
 * self-contained. Started intents are read back from the shadow activity in the order they were
 * started.
 */
package com.calnorix.templateproject.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.calnorix.templateproject.common.FontManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtilTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void phoneUtilsStartsCallSmsAndMailIntents() {
		ShadowActivity shadow = shadowOf(activity);
		// Telephony is declared present, so call starts an intent instead of showing the toast.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		PhoneUtils.call(activity, "0912345678");
		Intent call = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0912345678", call.getDataString());

		PhoneUtils.sendSms(activity, "hello");
		Intent sms = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("hello", sms.getStringExtra("sms_body"));

		PhoneUtils.sendEmail(activity, "Subject", null, "a@b.vn");
		Intent mail = shadow.getNextStartedActivity();
		assertEquals("message/rfc822", mail.getType());
		// The single recipient arrives as a one-element array in EXTRA_EMAIL.
		assertArrayEquals(new String[]{"a@b.vn"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		// Without telephony no activity starts, and a toast explains why.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		PhoneUtils.call(activity, "0912345678");
		assertNull(shadow.getNextStartedActivity());
		assertEquals("Your device does not support call function", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fontManagerGivesViewsTheFontOfTheirDescription() {
		// Robolectric only checks that the asset exists; this one ships with the framework.
		String font = "images/clock_font.png";
		// Two views share a font description and the third has none.
		TextView first = new TextView(activity), second = new TextView(activity), plain = new TextView(activity);
		first.setContentDescription(font);
		second.setContentDescription(font);
		Typeface before = plain.getTypeface();
		// A null entry among the views is passed too and must not stop the others.
		FontManager.getInstance(activity).setTypefaceByView(first, second, plain, null);
		assertEquals(font, shadowOf(first.getTypeface()).getFontDescription().getFamilyName());
		// Both views get the very same Typeface object, not two equal ones.
		assertSame(first.getTypeface(), second.getTypeface());
		// A view without a description keeps the typeface it had.
		assertSame(before, plain.getTypeface());
	}

	@Test
	public void robertsEdgeDetectorMarksEdgesAndCropCentresTheSource() {
		Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 4; y++) {
			for (int x = 0; x < 4; x++) {
				// The left half is black and the right half white, so the only edge runs between
				// columns 1 and 2.
				source.setPixel(x, y, x < 2 ? Color.BLACK : Color.WHITE);
			}
		}
		RobertsEdgeDectector detector = new RobertsEdgeDectector();
		detector.setSourceImage(source);
		detector.process();
		// Pixel (1,1) is black and its diagonal neighbour (2,2) white, so it is marked as an edge;
		// (2,2) and (3,3) are both white, so (2,2) is not.
		assertEquals(Color.WHITE, detector.getEdgesImage().getPixel(1, 1));
		assertEquals(Color.BLACK, detector.getEdgesImage().getPixel(2, 2));

		Bitmap wide = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		Bitmap cropped = RobertsEdgeDectector.crop(wide, 1f, 2);
		// A 4x2 source gives a square 2x2 result.
		assertEquals(2, cropped.getWidth());
		assertEquals(2, cropped.getHeight());
		// The 4x2 source is drawn one pixel to the left, so its middle shows.
		assertTrue(shadowOf(cropped).getDescription().contains("at (-1,0)"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageUtilsFitKeepsASourceOfTheFittedSize() {
		// The source is already 4x2, the requested size, so fitting must not recycle it.
		Bitmap source = Bitmap.createBitmap(new int[8], 4, 2, Bitmap.Config.ARGB_8888);
		Bitmap fitted = ImageUtils.fitImage(source, 4, 2, null, false);
		assertFalse(source.isRecycled());
		assertEquals(4, fitted.getWidth());
	}

	@Test
	public void urlTextIsReadAsUtf8() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The body is sent as UTF-8 bytes with no charset header, so both readers have to
			// decode it as UTF-8 on their own.
			byte[] body = "Hà Nội".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			assertEquals("Hà Nội", StringUtil.getStringFromUrl(base + "/page"));
			assertEquals("Hà Nội", HTTPClientUtil.getString(base + "/page"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void httpClientUtilReadsAndDownloadsFromALocalServer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getRawPath();
			byte[] body;
			if (path.endsWith(".png")) {
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
				body = png.toByteArray();
			} else {
				// Other paths echo the raw path and query back, or "plain" when there is no query,
				// so the test can see how the URL was encoded.
				body = exchange.getRequestURI().getRawQuery() == null ? "plain".getBytes() : (path + "?" + exchange.getRequestURI().getRawQuery()).getBytes();
			}
			// Paths under /missing get a 404 with the same body.
			exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// The spaces in path and query arrive as %20, so getBytes encodes the URL before
			// sending.
			assertEquals("/a%20b.txt?q=x%20y", new String(HTTPClientUtil.getBytes(base + "/a b.txt?q=x y")));
			assertEquals("plain", HTTPClientUtil.getString(base + "/page"));
			// A 404 yields null from getString.
			assertNull(HTTPClientUtil.getString(base + "/missing"));

			// The sub directory does not exist yet, so download must create parent directories.
			File target = new File(Files.createTempDirectory("lib").toFile(), "sub/out.txt");
			HTTPClientUtil.download(base + "/file", target);
			assertEquals("plain", new String(Files.readAllBytes(target.toPath())));
			try {
				HTTPClientUtil.download(base + "/missing", target);
				fail();
			} catch (Exception expected) {
				// A 404 download surfaces as FileNotFoundException rather than writing the body to
				// the file.
				assertTrue(expected instanceof FileNotFoundException);
			}

			Bitmap image = HTTPClientUtil.loadBitmapfromURL(base + "/image.png");
			assertEquals(3, image.getWidth());
			assertEquals(2, image.getHeight());
			// Nothing answers on port 1, and the loader returns null instead of throwing.
			assertNull(HTTPClientUtil.loadBitmapfromURL("http://127.0.0.1:1/none.png"));
		} finally {
			server.stop(0);
		}
	}
}
