// Stand-in for the WebEngage SDK's WebEngageUtils (SDK not served by any registry): the two helpers the
// bundled HttpFetcher uses (form-encoded request body, gzip-encoded response).
package com.webengage.sdk.android.utils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

public final class WebEngageUtils
{
    private WebEngageUtils() { }

    /**
     * @return the map as an application/x-www-form-urlencoded body (UTF-8)
     */
    public static String encodeParams(Map<?, ?> params) throws UnsupportedEncodingException
    {
        StringBuilder body = new StringBuilder();
        for(Map.Entry<?, ?> entry : params.entrySet())
        {
            if(body.length() > 0) { body.append('&'); }
            body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return body.toString();
    }

    public static boolean isGzipped(HttpURLConnection connection)
    {
        return "gzip".equalsIgnoreCase(connection.getContentEncoding());
    }
}
