package com.zalronor.app.util;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Plain HTTP calls made outside the app's request protocol: a GET whose response is handed back,
 * and a POST of a text body whose response text is handed back.
 */
public final class HttpRequestUtil {

    /** GETs the address and returns the response; throws when the host can't be reached. */
    public static HttpResponse execute(String url) throws IOException {
        return new DefaultHttpClient().execute(new HttpGet(url));
    }

    /** POSTs the body as UTF-8 text and returns the response text, or null when the call fails. */
    public static String httpPost(String url, String entity) {
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(new StringEntity(entity, "UTF-8"));
            HttpResponse response = new DefaultHttpClient().execute(post);
            if (response.getStatusLine().getStatusCode() != 200) {
                return null;
            }
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            Logger.error("HttpRequestUtil", "httpPost: " + e);
            return null;
        }
    }
}
