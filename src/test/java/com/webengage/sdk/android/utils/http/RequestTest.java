/*
 * Runs Request against a local HTTP server whose /config returns the current body with an ETag
 * made from it. When the request's If-None-Match equals that ETag, it returns a bodiless 304
 * instead. Tests change the body and status between calls and read, through ifNoneMatch, which
 * calls reached the server and with what condition.
 */
package com.webengage.sdk.android.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One entry per request that reached the server: its If-None-Match header, or null when it
     * sent none.
     */
    private final List<String> ifNoneMatch = new ArrayList<String>();
    /**
     * Volatile because the handler reads body and status on the server's thread while the test
     * writes them.
     */
    private volatile String body = "v1";
    private volatile int status = 200;
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws IOException
    {
        // Port 0 lets the system pick a free port, and the URL is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", new HttpHandler()
        {
            @Override
            public void handle(HttpExchange exchange) throws IOException
            {
                String etag = "\"" + body + "\"";
                String condition = exchange.getRequestHeaders().getFirst("If-None-Match");
                ifNoneMatch.add(condition);
                if(etag.equals(condition))
                {
                    // A length of -1 sends the 304 with no body, so any body the client then
                    // returns comes from its own store.
                    exchange.sendResponseHeaders(304, -1);
                }
                else
                {
                    byte[] bytes = body.getBytes("UTF-8");
                    exchange.getResponseHeaders().add("ETag", etag);
                    // The status may be set to 500, yet the body and ETag are still sent.
                    exchange.sendResponseHeaders(status, bytes.length);
                    exchange.getResponseBody().write(bytes);
                }
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    @After
    public void tearDown()
    {
        server.stop(0);
        // The interceptor list is static, so clearing it stops a listener from one test reaching
        // the next.
        NetworkTask.listeners.clear();
    }

    private Response get(int cachePolicy)
    {
        return new Request.RequestBuilder(url, HttpMethod.GET, context).setCachePolicy(cachePolicy).build().execute();
    }

    private static String read(Response response) throws IOException
    {
        InputStream in = response.getBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for(int b = in.read(); b != -1; b = in.read()) { out.write(b); }
        return out.toString("UTF-8");
    }

    @Test
    public void networkOnlyFetchesEveryTimeAndCachesNothing() throws IOException
    {
        assertEquals("v1", read(get(3)));
        body = "v2";
        Response response = get(3);

        assertEquals(200, response.getStatusCode());
        assertEquals("v2", read(response));
        assertEquals(2, ifNoneMatch.size());
        // Policy 4, asked after the two policy-3 fetches, gets an invalid response.
        assertFalse(get(4).isValid());
    }

    @Test
    public void cacheFirstServesTheCachedResponseAndNetworkFirstFallsBackToIt() throws IOException
    {
        assertEquals("v1", read(get(6)));
        body = "v2";
        assertEquals("v1", read(get(6)));
        // The second call never reached the server and returned the stored v1, even though the
        // body is now v2.
        assertEquals(1, ifNoneMatch.size());

        status = 500;
        Response fallback = get(1);
        assertEquals(500, fallback.getStatusCode());
        // Policy 1 keeps the server's 500 status but hands back the stored v1 body.
        assertEquals("v1", read(fallback));
    }

    @Test
    public void validatedCacheSendsAConditionalGetAndKeepsTheBodyOn304() throws IOException
    {
        assertEquals("v1", read(get(2)));
        Response revalidated = get(2);

        assertEquals(304, revalidated.getStatusCode());
        assertEquals("v1", read(revalidated));
        assertNull(ifNoneMatch.get(0));
        // The first call sent no condition. The second sent the stored ETag, got a 304 and still
        // read v1.
        assertEquals("\"v1\"", ifNoneMatch.get(1));

        body = "v2";
        // A new body changes the ETag, so the condition no longer matches and v2 comes back in
        // full.
        assertEquals("v2", read(get(2)));
    }

    @Test
    public void anInterceptorCanVetoTheRequest()
    {
        NetworkTask.addListener(new ResponseInterceptor()
        {
            @Override public boolean accept(Request request, Context context) { return false; }

            @Override public Response intercept(Response response, Context context) { return response; }
        });

        assertFalse(get(3).isValid());
        // An interceptor whose accept returns false stops the request before it is sent: the
        // response is invalid and the server saw nothing.
        assertTrue(ifNoneMatch.isEmpty());
    }
}
