// Stand-in for the WebEngage SDK's ResponseCache (SDK not served by any registry): the HTTP responses kept
// on the device (status, timestamp, lower-case headers, body), one file per cache key in the app cache dir.
package com.webengage.sdk.android.utils.http;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ResponseCache
{
    private static ResponseCache instance = null;

    private final Context context;
    private final File directory;

    private ResponseCache(Context context)
    {
        this.context = context;
        this.directory = new File(context.getCacheDir(), "webengage-http");
    }

    static synchronized ResponseCache getInstance(Context context)
    {
        Context appContext = context.getApplicationContext();
        if(instance == null || instance.context != appContext) { instance = new ResponseCache(appContext); }
        return instance;
    }

    /**
     * @return the cached response of the key, or an empty (not valid) response if none is cached
     */
    synchronized Response get(String key)
    {
        File file = fileOf(key);
        if(!file.exists()) { return new Response.ResponseBuilder().build(); }
        DataInputStream in = null;
        try
        {
            in = new DataInputStream(new FileInputStream(file));
            Response.ResponseBuilder builder = new Response.ResponseBuilder().setCacheKey(key);
            builder.setStatusCode(in.readInt()).setTimestamp(in.readLong());
            Map<String, List<String>> headers = new HashMap<String, List<String>>();
            for(int i = in.readInt(); i > 0; i--)
            {
                String name = in.readUTF();
                List<String> values = new ArrayList<String>();
                for(int j = in.readInt(); j > 0; j--) { values.add(in.readUTF()); }
                headers.put(name, values);
            }
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            return builder.setHeaders(headers).setBody(new ByteArrayInputStream(body)).build();
        }
        catch(IOException e)
        {
            return new Response.ResponseBuilder().setError(e).build();
        }
        finally
        {
            close(in);
        }
    }

    /**
     * Reads the response body and stores the response under its key.
     *
     * @return the body bytes
     */
    synchronized byte[] serialize(Response response)
    {
        DataOutputStream out = null;
        try
        {
            byte[] body = readAll(response.getBody());
            directory.mkdirs();
            out = new DataOutputStream(new FileOutputStream(fileOf(response.getKey())));
            out.writeInt(response.getStatusCode());
            out.writeLong(response.getTimestamp());
            Map<String, List<String>> headers = response.getHeaders() == null
                    ? new HashMap<String, List<String>>() : response.getHeaders();
            out.writeInt(headers.size());
            for(Map.Entry<String, List<String>> header : headers.entrySet())
            {
                out.writeUTF(header.getKey());
                out.writeInt(header.getValue().size());
                for(String value : header.getValue()) { out.writeUTF(value); }
            }
            out.writeInt(body.length);
            out.write(body);
            return body;
        }
        catch(IOException e)
        {
            throw new IllegalStateException(e);
        }
        finally
        {
            close(out);
        }
    }

    private File fileOf(String key)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for(byte b : digest) { name.append(String.format("%02x", b)); }
            return new File(directory, name.toString());
        }
        catch(Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for(int read = in.read(buffer); read != -1; read = in.read(buffer)) { bytes.write(buffer, 0, read); }
        in.close();
        return bytes.toByteArray();
    }

    private static void close(java.io.Closeable closeable)
    {
        if(closeable == null) { return; }
        try { closeable.close(); } catch(IOException ignored) { }
    }
}
