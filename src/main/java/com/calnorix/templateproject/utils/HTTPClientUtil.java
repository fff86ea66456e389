/*
 * Static helpers that fetch a resource from a URL and either write it to a file, decode it into a
 * Bitmap, or return it as raw bytes or UTF-8 text, plus a connectivity probe. Streams are closed
 * through closeStream in finally blocks. Each method handles failure its own way: download
 * rethrows, loadBitmapfromURL logs and returns null, getString returns null silently, and getBytes
 * propagates its declared exceptions.
 */
package com.calnorix.templateproject.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;

public class HTTPClientUtil {

    /**
     * 4096 bytes; sizes the copy buffer and both buffered streams in loadBitmapfromURL, while
     * download uses its own 1024-byte buffer.
     */
    private static final int IO_BUFFER_SIZE = 4 * 1024;

    /**
     * Writes the resource at fileURL to {@code file}, the target file itself (not a folder). Only that file's
     * parent folder is created when missing.
     */
    public static void download(String fileURL, File file){
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            // A bare file name has no parent, so nothing is created; if mkdirs fails, the
            // FileOutputStream below throws instead.
            File outputFolder = file.getParentFile();
            if(outputFolder != null && !outputFolder.exists()){
                outputFolder.mkdirs();
            }
        URL url = new URL(fileURL);
        URLConnection connection;

            connection = url.openConnection();
            connection.connect();
            connection.getContentLength();

            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(file);

            byte data[] = new byte[1024];

            int count;
            // read returns -1 only at end of stream, and only the count bytes filled are written,
            // since the last read may leave the buffer partly stale.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            // rethrow always throws, so this throw never runs; it only tells the compiler the
            // block ends here, letting checked exceptions such as IOException leave undeclared.
            throw rethrow(e);
        } finally {
            closeStream(output);
            closeStream(input);
        }
    }

    /**
     * Rethrows the given throwable unchanged, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked, so any
        // throwable, checked or not, is thrown as is.
        throw (T) thrown;
    }


    /**
     * Copy the content of the input stream into the output stream, using a
     * temporary byte array buffer whose size is defined by
     * {@link #IO_BUFFER_SIZE}.
     *
     * @param in  The input stream to copy from.
     * @param out The output stream to copy to.
     * @throws IOException If any error occurs during the copy.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] b = new byte[IO_BUFFER_SIZE];
        int read;
        while ((read = in.read(b)) != -1) {
            out.write(b, 0, read);
        }
    }

    /**
     * Closes the specified stream.
     *
     * @param stream The stream to close.
     */
    private static void closeStream(Closeable stream) {
        // Accepting null lets finally blocks close streams that were never opened, and logging
        // keeps a close failure from replacing an exception already in flight.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                Log.e("", "Could not close stream", e);
            }
        }
    }

    /**
     * Downloads the whole body into memory, then decodes it; returns null if the download throws
     * or BitmapFactory cannot decode the bytes.
     */
    public static Bitmap loadBitmapfromURL(String url) {

        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        Bitmap b = null;

        try {
            in = new BufferedInputStream(new URL(url).openStream(),
                    IO_BUFFER_SIZE);

            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
            copy(in, out);
            // Moves the buffered tail into dataStream; without it toByteArray could miss up to
            // 4096 bytes.
            out.flush();

            final byte[] data = dataStream.toByteArray();
     b = BitmapFactory.decodeByteArray(data, 0, data.length);

        } catch (Exception e) {
            Log.e("", "Could not load photo: " + url, e);
        } finally {
            closeStream(in);
            closeStream(out);
        }

        return b;
    }

    public static final byte[] getBytes(String url)
            throws IOException, URISyntaxException {
        return getBytes(url, false);
    }

    public static final byte[] getBytes(String url, boolean post)
            throws IOException, URISyntaxException {
        URL url2 = new URL(url);
        // The multi-argument URI constructor quotes characters illegal in each component, so a
        // space in the path becomes %20 before connecting.
        HttpURLConnection connection = (HttpURLConnection) new URI(
                url2.getProtocol(), url2.getUserInfo(), url2.getHost(),
                url2.getPort(), url2.getPath(), url2.getQuery(), url2.getRef())
                .toURL().openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(post);
        connection.connect();
        InputStream input = connection.getInputStream();
        try {
            return IOUtil.getStreamContentAsBytes(input);
        } finally {
            input.close();
            connection.disconnect();
        }
    }

    public static String getString(String url) {
        return getString(url, false);
    }

    /**
     * Any exception while connecting or reading yields null; the finally block closes the reader
     * and disconnects either way.
     */
    public static String getString(String url, boolean post) {
        HttpURLConnection connection = null;
        InputStreamReader input = null;
        try {
            connection = (HttpURLConnection) new URL(
                    url).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(post);
            connection.connect();
            input = new InputStreamReader(connection.getInputStream(), "UTF-8");
            StringBuffer sb = new StringBuffer();
            int i = 0;
            // The body is read as UTF-8 text, one char at a time.
            while ((i = input.read()) != -1) {
                sb.append((char) i);
            }
            input.close();
            connection.disconnect();
            return sb.toString();
        } catch (Exception e) {

        } finally {
            closeStream(input);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * True only when a fixed public host answers 200 within the 2000 ms connect timeout; any other
     * status or exception gives false, and the call blocks its thread.
     */
    public static boolean isInternetConection() {
        try {
            HttpURLConnection urlc = (HttpURLConnection) (new URL(
                    "http://www.google.com/").openConnection());
            urlc.setConnectTimeout(2000);
            urlc.connect();
            if (urlc.getResponseCode() == 200) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
