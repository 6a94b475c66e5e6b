/*
 * Performs blocking HTTP and HTTPS calls over HttpURLConnection: POSTs of JSON, form or raw
 * bodies, GETs returning text, bytes or a bitmap, and a single-hop redirect lookup, plus helpers
 * that build query strings and JSON. Every HTTPS path first calls initSslContext, which replaces
 * the process-wide default socket factory, and then sets the shared hostname verifier. Each
 * connection also gets the optional static userAgent. post and getBody fall back to the error
 * stream, so server error bodies come back as strings rather than exceptions.
 */
package app.http;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;

import com.quatatec.enter.http.threadpoll.ApiRequestHelper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient2 extends ApiRequestHelper {
	/**
	 * Used as both the connect and the read timeout, but only by post; the GET methods keep the
	 * connection defaults.
	 */
	private static final int TIMEOUT_MS = 20 * 1000;
	private static final int HTTP_FOUND = 302;
	/**
	 * Shared by every request; when it is null, applyUserAgent adds no header.
	 */
	public static String userAgent;

	/**
	 * Captured once at class load, so a default verifier installed later does not reach these
	 * connections.
	 */
	static final HostnameVerifier HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	private HttpClient2() {
	}

	@SuppressLint("TrulyRandom")
	private static void initSslContext() {
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			// default trust managers: server certificates are validated
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void applyUserAgent(HttpURLConnection conn) {
		if (userAgent != null)
			conn.setRequestProperty("User-Agent", userAgent);
	}

	@SuppressLint("DefaultLocale")
	public static URL resolveRedirect(URL url) throws IOException {
		HttpURLConnection conn;

		if (url.getProtocol().toLowerCase().equals("https")) {
			initSslContext();
			HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
			https.setHostnameVerifier(HOSTNAME_VERIFIER);
			conn = https;
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		applyUserAgent(conn);
		conn.setRequestMethod("GET");
		conn.setInstanceFollowRedirects(false);
		conn.setRequestProperty("connection", "close");
		int responseCode = conn.getResponseCode();
		if (responseCode != HTTP_FOUND) {
			throw new IOException("code " + responseCode + " '" + conn.getResponseMessage() + "'");
		}
		String location = conn.getHeaderField("Location");
		if (location == null) {
			throw new IOException("No 'Location' header found");
		}
		// A relative Location is resolved against the request URL.
		return new URL(url, location);
	}

	/**
	 * InputStream.read blocks until it has at least one byte or reaches end of stream, so with
	 * this buffer the loop ends only at end of stream (-1).
	 */
	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte b[] = new byte[512];
		int n = 1;
		while (n > 0) {
			n = is.read(b);
			if (n > 0)
				os.write(b, 0, n);
		}
	}

	/**
	 * Stops at maxLen bytes without error. Once total reaches maxLen the requested length is 0,
	 * read returns 0 and the loop ends. With maxLen 1000 the reads are 512, 488, then 0, giving
	 * 1000, and any further bytes stay unread.
	 */
	private static int copyStreamLimited(InputStream is, OutputStream os, int maxLen) throws IOException {
		byte b[] = new byte[512];
		int n = 1;
		int total = 0;
		while (n > 0) {
			n = is.read(b, 0, Math.min(b.length, maxLen - total));
			if (n > 0) {
				os.write(b, 0, n);
				total += n;
			}
		}
		return total;
	}

	/**
	 * getBytes() encodes with the platform default charset, and no extra headers are sent.
	 */
	public static String postJson(URL url, String json) throws IOException {
		InputStream is = new ByteArrayInputStream(json.getBytes());
		return post(url, is, "application/json", null);
	}

	public static String postJson(String signUrl, String json, Map<String, String> headers) throws IOException {
		URL url = new URL(signUrl);
		InputStream is = new ByteArrayInputStream(json.getBytes());

		return post(url, is, "application/json", headers);
	}

	public static String post(URL url, InputStream input) throws IOException {
		return post(url, input, null, null);
	}

	@SuppressLint("DefaultLocale")
	public static String post(URL url, InputStream input, String contentType, Map<String, String> headers) throws IOException {

		HttpURLConnection conn = null;

		if (url.getProtocol().toLowerCase().equals("https")) {
			initSslContext();
			HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
			https.setHostnameVerifier(HOSTNAME_VERIFIER);
			https.setDoOutput(true);
			https.setDoInput(true);
			https.setRequestProperty("accept", "*/*");
			https.setRequestProperty("connection", "Keep-Alive");
			https.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			https.setRequestMethod("POST");
			https.setUseCaches(false);
			conn = https;
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}

		applyUserAgent(conn);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("connection", "close");
		if (contentType != null) {
			conn.setRequestProperty("Content-Type", contentType);
		}
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
		} catch (Exception e) {
		}

		if (headers != null) {
			if (headers.size() > 0) {
				for (String key : headers.keySet()) {
					conn.setRequestProperty(key, headers.get(key));
				}
			}
		}

		// The whole body is written and the output stream closed before the response is read; the
		// input stream passed in is not closed here.
		OutputStream os = null;
		try {
			os = conn.getOutputStream();
			copyStream(input, os);
		} finally {
			if (os != null)
				os.close();
		}
		BufferedReader br = null;
		String returnStr = "";
		conn.connect();
		try {
			// getInputStream throws for error statuses such as 404 or 500, so the catch reads the
			// error stream and the server's error body is returned as a normal string. The empty
			// string comes back only when neither stream gives a reader.
			if (conn.getInputStream() != null) {
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()), 512);
			}
		} catch (IOException e) {
			if (conn.getErrorStream() != null) {
				br = new BufferedReader(new InputStreamReader(conn.getErrorStream()), 512);
			}
		} finally {
			if (br != null) {
				returnStr = readLines(br);
				br.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		return returnStr;
	}

	@SuppressLint("DefaultLocale")
	public static String getBody(URL url) throws IOException {
		HttpURLConnection conn;

		if (url.getProtocol().toLowerCase().equals("https")) {
			initSslContext();
			HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
			https.setHostnameVerifier(HOSTNAME_VERIFIER);
			conn = https;
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		applyUserAgent(conn);
		conn.setRequestMethod("GET");
		conn.setRequestProperty("connection", "close");
		BufferedReader br = null;
		String returnStr = "";
		conn.connect();
		try {
			if (conn.getInputStream() != null) {
				br = new BufferedReader(new InputStreamReader(conn.getInputStream()), 512);
			}
		} catch (IOException e) {
			if (conn.getErrorStream() != null) {
				br = new BufferedReader(new InputStreamReader(conn.getErrorStream()), 512);
			}
		}
		if (br != null) {
			returnStr = readLines(br);
			br.close();
		} else {
			returnStr = "";
		}
		return returnStr;
	}

	@SuppressLint("DefaultLocale")
	public static byte[] getBytes(URL url, int maxSize) throws IOException {
		HttpURLConnection conn;

		if (url.getProtocol().toLowerCase().equals("https")) {
			initSslContext();
			HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
			https.setHostnameVerifier(HOSTNAME_VERIFIER);
			conn = https;
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		applyUserAgent(conn);
		conn.setRequestMethod("GET");
		conn.setRequestProperty("connection", "close");
		InputStream is = null;
		try {
			int responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				is = new BufferedInputStream(conn.getInputStream(), 512);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				copyStreamLimited(is, baos, maxSize);
				return baos.toByteArray();
			}
			throw new IOException("code " + responseCode + " '" + conn.getResponseMessage() + "'");
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	private static String buildUrl(String url, Map<String, String> params) throws IOException {
		// Null or empty params return url unchanged; otherwise "?" and the encoded query are
		// appended, so "/p" with {a:"1"} gives "/p?a=1".
		return (params == null || params.isEmpty()) ? url : url + "?" + toQueryString(params);
	}

	/**
	 * A null or empty map gives "". Pairs follow the map's iteration order and each key and value
	 * is form-encoded as UTF-8, so {q:"a b", n:"1"} in that order becomes q=a+b&n=1.
	 */
	public static String toQueryString(Map<String, String> params) {
		if (params == null)
			return "";

		StringBuilder sb = null;

		for (String key : params.keySet()) {
			String value = params.get(key);
			if (sb == null) {
				sb = new StringBuilder();
				sb.append(urlEncode(key)).append('=').append(urlEncode(value));
			} else {
				sb.append("&").append(urlEncode(key)).append('=').append(urlEncode(value));
			}
		}
		return sb == null ? "" : sb.toString();
	}

	public static String getWithParams(String url, Map<String, String> params) throws IOException {
		return getBody(new URL(buildUrl(url, params)));
	}

	/**
	 * The encoded query string is the body, so a null map posts an empty body.
	 */
	public static String postForm(String url, Map<String, String> params) throws IOException {
		InputStream is = new ByteArrayInputStream(toQueryString(params).getBytes());
		return post(new URL(url), is, "application/x-www-form-urlencoded", null);
	}

	public static String postBody(String url, String body) throws IOException {
		return postJson(url, body, null);
	}

	/**
	 * Every Java platform must support UTF-8, so the fallback that returns the raw value should
	 * not be reached.
	 */
	private static String urlEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			return value;
		}
	}

	@SuppressLint("DefaultLocale")
	public static String getContent(URL url) throws IOException {
		HttpURLConnection conn;

		if (url.getProtocol().toLowerCase().equals("https")) {
			initSslContext();
			HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
			https.setHostnameVerifier(HOSTNAME_VERIFIER);
			conn = https;
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		applyUserAgent(conn);
		conn.setRequestProperty("connection", "close");
		conn.setRequestMethod("GET");

		BufferedReader br = null;

		try {
			br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			return readLines(br);
		} finally {
			if (br != null) {
				br.close();
			}
		}
	}

	@SuppressLint("DefaultLocale")
	public static Bitmap getBitmap(URL url) throws IOException {
		HttpURLConnection conn;

		if (url.getProtocol().toLowerCase().equals("https")) {
			initSslContext();
			HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
			https.setHostnameVerifier(HOSTNAME_VERIFIER);
			conn = https;
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		applyUserAgent(conn);
		conn.setRequestProperty("connection", "close");
		conn.setRequestMethod("GET");
		InputStream is = conn.getInputStream();
		try {
			return BitmapFactory.decodeStream(is);
		} finally {
			is.close();
			conn.disconnect();
		}
	}

	/**
	 * Every line, the last one included, gets a trailing newline, and original line endings are
	 * normalised, so "a\r\nb" comes back as "a\nb\n".
	 */
	private static String readLines(BufferedReader br) throws IOException {
		StringBuilder content = new StringBuilder();
		while (true) {
			String line = br.readLine();
			if (line == null)
				break;
			content.append(line).append('\n');
		}
		return content.toString();
	}

	/**
	 * Joins lines with no separator, so "a\nb" becomes "ab".
	 */
	private static String readText(BufferedReader br) throws IOException {
		StringBuilder content = new StringBuilder();
		while (true) {
			String line = br.readLine();
			if (line == null)
				break;
			content.append(line);
		}
		return content.toString();
	}

	/**
	 * Splits at the first '=' only, so "a=b=c" maps a to "b=c". Lines with no '=' or starting with
	 * '=' are skipped, and a repeated key keeps its last value.
	 */
	private static Map<String, String> readProperties(BufferedReader br) throws IOException {
		Map<String, String> result = new HashMap<String, String>();
		while (true) {
			String line = br.readLine();
			if (line == null)
				break;
			int p = line.indexOf('=');
			if (p > 0) {
				result.put(line.substring(0, p), line.substring(p + 1));
			}
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	public static String toJson(Pair<String, String>... pairs) {
		JSONObject json = new JSONObject();
		try {
			for (Pair<String, String> p : pairs) {
				json.put(p.first, p.second);
			}
		} catch (Exception ex) {
		}
		return json.toString();
	}

	/**
	 * Each put has its own try, so a failing key is printed and skipped while the rest are still
	 * added; a null map throws NullPointerException.
	 */
	public static String toJson(Map<String, String> map) {
		JSONObject json = new JSONObject();
		for (String key : map.keySet()) {
			try {
				json.put(key, map.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	/**
	 * Opens a connection with none of the class's settings: no timeouts, user agent or hostname
	 * verifier. The caller owns the returned stream and must close it. Failures are printed and
	 * rethrown as a bare IOException that has no message.
	 */
	public static InputStream openStream(String spec) throws IOException {
		try {
			URL url = new URL(spec);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false); // 忽略缓存
			return urlConnection.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new IOException();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IOException();
		}
	}
}
