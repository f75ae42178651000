/*
 * Posts URL-encoded forms over HttpURLConnection and turns the reply into a string. signIn builds
 * a two-field form, postForm encodes and sends it and maps the status code, and readFully decodes
 * the body as UTF-8.
 */
package com.selnozo.indepth.utils;

import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/** The app's one HTTP helper. */
public class HttpUtils
{
    @Inject
    public HttpUtils()
    {
    }

    /**
     * Posts a user name and password to a sign-in server.
     *
     * @return the server's answer (a token), or null when it refuses them
     */
    public String signIn(String url, String userName, String password) throws IOException
    {
        // A linked map keeps the fields in insertion order, so user is sent first.
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("user", userName);
        form.put("password", password);
        return postForm(url, form);
    }

    /**
     * Posts a form.
     *
     * @return the body of a 2xx answer, or null when the server refuses the request (4xx)
     */
    public String postForm(String url, Map<String, String> form) throws IOException
    {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> field : form.entrySet())
        {
            // The separator goes before every field but the first; an empty form posts an empty
            // body.
            if (body.length() > 0)
            {
                body.append('&');
            }
            // Keys and values are form-encoded: user "a b" and password "x&y" give
            // "user=a+b&password=x%26y".
            body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
        try
        {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // A 4xx code such as 401 returns null, while 503 gives 503/100 = 5 and throws below.
            if (code >= 400 && code < 500)
            {
                return null;
            }
            if (code / 100 != 2)
            {
                throw new IOException("HTTP " + code + " from " + url);
            }
            return readFully(connection.getInputStream());
        }
        finally
        {
            // Runs on every path, including the null return and thrown exceptions.
            connection.disconnect();
        }
    }

    public static String readFully(InputStream in) throws IOException
    {
        try
        {
            // The stream is read to its end and is closed in finally even when reading fails.
            return new String(ByteStreams.toByteArray(in), "UTF-8");
        }
        finally
        {
            in.close();
        }
    }
}
