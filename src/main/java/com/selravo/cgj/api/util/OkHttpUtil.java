/*
 * Sends the app's HTTP requests through one shared OkHttp client, signing form parameters and
 * attaching a stored session cookie list. post and get build an OkHttp request, add a Cookie
 * header from the jar and return the body text, throwing IOException on any non-200 code.
 * postMulti sends a signed multipart form over HttpURLConnection with the same cookies and returns
 * null on non-200. The static client, its builder and the cookie jar are shared by all calls; the
 * jar holds one cookie list, taken only from login and registration responses and refilled from
 * UserInfoCookies when empty.
 */
package com.selravo.cgj.api.util;

import com.selravo.cgj.BuildConfig;
import com.selravo.cgj.api.download.DownloadCallback;
import com.selravo.cgj.api.download.OkHttpDownloadTask;
import com.selravo.cgj.api.imp.ApiInterface;
import com.selravo.cgj.api.model.UserInfoCookies;
import com.selravo.cgj.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.squareup.mimecraft.Multipart;
import com.squareup.mimecraft.Part;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.ConnectionPool;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil {
    private final static String TAG = "OkHttpUtil";
    private final static String CHARSET_UTF8 = "UTF-8";
    /**
     * Sizes the connection pool below: with 4 processors, 4*2+1 = 9 idle connections are kept.
     */
    private static final int CPU_COUNT= Runtime.getRuntime().availableProcessors();
    /**
     * In seconds for OkHttp; postMulti multiplies it by 1000 because HttpURLConnection takes
     * milliseconds.
     */
    private static final int TIMEOUT = 30;
    /**
     * Kept after httpClient is built; buildRequset later sets an SSL socket factory on this
     * builder.
     */
    private static OkHttpClient.Builder builder;

    private static OkHttpClient httpClient;

    static {
        builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        // Idle connections beyond the limit, or older than 5 minutes, are evicted.
        builder.connectionPool(new ConnectionPool(CPU_COUNT*2+1, 5, TimeUnit.MINUTES));
        // Set before build(), so httpClient saves and loads cookies through MyCookieJar.
        builder.cookieJar(new MyCookieJar());
        httpClient = builder.build();
    }

    /**
     * Joins lines with their line breaks dropped, decoded with the platform default charset; an
     * empty stream gives "".
     */
    public static String readFully(InputStream in) throws IOException {
        InputStreamReader is = new InputStreamReader(in);
        StringBuilder sb=new StringBuilder();
        BufferedReader br = new BufferedReader(is);
        String read = br.readLine();

        while(read != null) {
            sb.append(read);
            read = br.readLine();
        }

        return sb.toString();
    }

    /**
     * post 请求
     * @param key
     * @param postdata   请求的数据
     * @return
     * @throws Exception
     */
    public static String post(String key, HashMap<String, String > postdata) throws Exception {
        // Yields the sorted parameters plus "sign"; a null or empty map gives an empty form with
        // no sign.
        FormBody.Builder builder = getParamsSign(postdata);

        if (postdata != null && postdata.size() > 0) {
            Logger.t(TAG).d("key：" + key + "；params：" + postdata.toString());
        }

        Request.Builder requestBuilder = new Request.Builder().url(key)
                .post(builder.build());

        // Rebuilds a TLS context before every post and get.
        initConfit();
        return request(requestBuilder);
    }

    public static String get(String key) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(key);
        initConfit();
        return request(requestBuilder);
    }

    /**
     * The task receives the URL first and the local path second, and runs on the shared client.
     */
    public static void download(String surl, String fileLocalPath, DownloadCallback callback){
           OkHttpDownloadTask downloadTask = new OkHttpDownloadTask(httpClient, callback);
            downloadTask.execute(new String[]{surl, fileLocalPath});
    }
    /**
     * post 请求含有文件的请求
     * @param key
     * @param postdata   请求的数据
     * @param multifile  上传的文件
     * @return
     * @throws Exception
     */
    public static  String postMulti(String key, HashMap<String, String >postdata, HashMap<String, File> multifile) throws Exception {
        Multipart.Builder  build = new Multipart.Builder();
        // Adds "sign" into postdata itself; returns null for a null or empty map, so no text parts
        // are written.
        HashMap<String, String> paramSign = getParamSign(postdata);
        if (paramSign != null) {
            Set<Map.Entry<String, String>> para = paramSign.entrySet();
            for (Map.Entry<String, String> pair : para) {
                // Each parameter, including "sign", becomes its own UTF-8 text part named after
                // its key.
                Part part = new Part.Builder().contentType("text/plain; charset=UTF-8").body(pair.getValue())
                        .contentDisposition("form-data; name=\"" + pair.getKey() + "\"")
                        .build();
                build.addPart(part);
            }
        }

        if (multifile != null) {
            Set<Map.Entry<String, File>> para = multifile.entrySet();
            for (Map.Entry<String, File> pair : para) {
                // The file part's filename is File.getName(), so only the last path segment is
                // sent.
                Part part = new Part.Builder().contentType("application/octet-stream").body(pair.getValue())
                        .contentDisposition("form-data; name=\"" + pair.getKey() + "\"; filename=\"" + pair.getValue().getName() + "\"")
                        .contentEncoding("binary")
                        .build();
                build.addPart(part);
            }
        }
        // FORM type makes the body multipart/form-data; its headers, which carry the boundary, are
        // copied onto the connection below.
        Multipart m = build.type(Multipart.Type.FORM).build();

        // This connection does not use httpClient, so cookies reach it only through
        // setRequestCookies.
        HttpURLConnection connection = (HttpURLConnection) new URL(key).openConnection();
        connection.setConnectTimeout(TIMEOUT*1000);
        connection.setReadTimeout(TIMEOUT*1000);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        OutputStream out = null;
        InputStream in = null;
        try {
            setRequestCookies(connection);
            connection.setRequestMethod("POST");
            Set<Map.Entry<String, String>> heads = m.getHeaders().entrySet();
            for (Map.Entry<String, String> head : heads) {
                connection.setRequestProperty(head.getKey(), head.getValue());
            }

            out = connection.getOutputStream();
            m.writeBodyTo(out);
            out.close();
            // Any non-200 status gives null here, while request() throws instead.
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }

            in = connection.getInputStream();
            return readFully(in);
        }finally {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Builds "name=value;" pairs, URL-encoded, skipping empty names or values and values equal to
     * "deleted" in any case, e.g. "sid=a%2Fb;uid=7;".
     */
    public  static String getCookies() throws UnsupportedEncodingException {
        List<Cookie> cookies = getCookieList();
        StringBuilder result = new StringBuilder();

        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (StringUtil.isNotEmpty(cookie.name()) && StringUtil.isNotEmpty(cookie.value())
                        && !cookie.value().equalsIgnoreCase("deleted")) {
                    result.append(URLEncoder.encode(cookie.name(), CHARSET_UTF8)).append("=").append(URLEncoder.encode(cookie.value(), CHARSET_UTF8)).append(";");
                }
            }
        }

        return result.toString();
    }

    /**
     * Unlike getCookies this keeps "deleted" values and does no encoding; for duplicate names the
     * later cookie wins.
     */
    public static Map<String,String> getCookiesMap() throws UnsupportedEncodingException{

        List<Cookie> cookies = getCookieList();
        Map<String, String> cookiesMap = new HashMap<>();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (StringUtil.isNotEmpty(cookie.name()) && StringUtil.isNotEmpty(cookie.value())) {
                    cookiesMap.put(cookie.name(), cookie.value());
                }
            }
        }

        return cookiesMap;
    }

    private  static List<Cookie> getCookieList(){
        // The null URL is accepted because MyCookieJar ignores the URL.
        return httpClient.cookieJar().loadForRequest(null);
    }

    /**
     * Both stores are cleared; loadForRequest would otherwise refill the memory list from
     * UserInfoCookies on the next request.
     */
    public static void clearCookies() {
        ((MyCookieJar)httpClient.cookieJar()).clear();
        UserInfoCookies.getIns().clearCookies();
    }

    private static void setRequestCookies(HttpURLConnection connection) throws UnsupportedEncodingException {
        String cookies = getCookies();
        // No Cookie header is sent when nothing passes getCookies' filters.
        if(cookies == null || cookies.length() == 0) {
            return ;
        }

        connection.setRequestProperty("Cookie", cookies);
    }

    private static  String request(Request.Builder requestBuilder) throws IOException {
            // Cookie values go in raw here, joined by "; ", unlike the encoded form in getCookies.
            requestBuilder.header("Cookie", getCookieHeader(getCookieList()));
            Request request = requestBuilder.build();

            long start = System.currentTimeMillis();
            Response response = httpClient.newCall(request).execute();

            // The body is read before the status check so the exception message can include it.
            String result = response.body().string();
            Logger.t(TAG).d(" 耗时：" + (System.currentTimeMillis() - start) + "毫秒；key：" + request.url() + "；result：" + result);

            // Only 200 counts as success; 201 or 204 also throw.
            if (response.code() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Unexpected HTTP response: "  + response.code() + ";\n " + result);
            }

            return result;
    }

    /**
     * For cookies a=1 and b=2 this gives "a=1; b=2"; a null or empty list gives "".
     */
    private static  String getCookieHeader(List<Cookie> cookies){
        StringBuffer buffer = new StringBuffer();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (buffer.length() > 0) {
                    buffer.append("; ");
                }
                buffer.append(cookie.name()).append("=").append(cookie.value());
                Logger.t(TAG).d("cookie: " + cookie.name());
            }
        }
        return buffer.toString();
    }

    /**
     * Exceptions are printed and swallowed, so the request goes ahead whether or not the TLS setup
     * succeeded.
     */
    private static void initConfit(){
        try {
            // Use the platform's default trust store for TLS connections
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            buildRequset(factory.getTrustManagers());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void buildRequset(TrustManager[] trustManagers){
        try {

            final SSLContext sc = SSLContext.getInstance("TLS");

            // No key managers are given, so no client certificate is offered.
            sc.init(null, trustManagers, new SecureRandom());

            builder.sslSocketFactory(sc.getSocketFactory());

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Adds a "sign" entry computed over the sorted non-empty key/value pairs
    private static HashMap<String, String> getParamSign(HashMap<String, String> params){
        // Returns null instead of an empty map, which postMulti checks before adding text parts.
        if (params == null || params.size() == 0) {
            return null;
        }

        // Sorting makes the signed string independent of HashMap order: {b:"2", a:"1", c:""} gives
        // "a1b2", since empty values are skipped.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        StringBuffer prestr = new StringBuffer();
        for (int i=0;i<keys.size();i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if(StringUtil.isNotEmpty(value)) {
                prestr.append(key).append(value);
            }
        }

        String sign = ApiInterface.signEncode(prestr.toString());
        // "sign" goes into the caller's map, so it is posted along with the other parameters.
        params.put("sign", sign);

        return params;
    }

    /**
     * Unlike getParamSign this skips only null values; empty strings are signed and sent, so
     * {a:"1", c:""} signs "a1c".
     */
    private static FormBody.Builder getParamsSign(HashMap<String, String> params){
        FormBody.Builder builder = new FormBody.Builder();
        if(params == null || params.size() == 0) {
            return builder;
        }

        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        StringBuffer prestr = new StringBuffer();
        for (int i=0;i<keys.size();i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if(value != null) {
                prestr.append(key).append(value);
                builder.add(key, value);
            }

        }

        String sign = ApiInterface.signEncode(prestr.toString());
        // Added after the sorted parameters, so "sign" is the last form field.
        builder.add("sign", sign);
        return builder;
    }

    /**
     * Keeps one cookie list under the fixed key "cookies", shared by every host.
     */
    private static class MyCookieJar implements CookieJar {
        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

            // A null URL is how loadForRequest caches persisted cookies in memory without writing
            // them back.
            if (url == null) {
                cookieStore.put("cookies", cookies);
            } else if (url.toString().equals(BuildConfig.DOMAIN_API + "/user/login")
                    || url.toString().equals(BuildConfig.DOMAIN_API + "/user/reg")) {
                // Only an exact match of the login or registration URL replaces and persists the
                // list; cookies from any other response are dropped.
                cookieStore.put("cookies", cookies);
                UserInfoCookies.getIns().write(cookies);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // The URL is ignored, so every request gets the same list.
            List<Cookie> cookies = cookieStore.get("cookies");
            if(cookies == null || cookies.size() == 0) {
                cookies = UserInfoCookies.getIns().getCookies();
                if (cookies != null && cookies.size() > 0) {
                    // Goes through httpClient's jar, which is this instance, using the null-URL
                    // branch.
                    httpClient.cookieJar().saveFromResponse(null, cookies);
                }
            }
            // May return null when neither store has cookies; the callers in this class check for
            // null.
            return cookies;
        }

        /**
         * Clears memory only; persisted cookies are cleared separately in clearCookies.
         */
        public void clear(){
            cookieStore.clear();
        }
    }
}
