/*
 * For each notification it builds a map with the upload events URL and action data, then passes it
 * to a new p. When no data is given, the action data is read from g instead.
 */
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import com.webengage.sdk.android.u;
import com.webengage.sdk.android.utils.WebEngageConstant;
import com.webengage.sdk.android.w;

import java.util.HashMap;
import java.util.Map;

class SyncActionController implements u
{

    private Context a = null;

    private SyncActionController(Context context)
    {
        a = context.getApplicationContext();
    }

    @Override
    public void a(w topic, Object data)
    {
        p job = new p(a);
        Map<String, Object> params = b(topic, data);
        job.b(params);
    }

    public Map<String, Object> b(w topic, Object data)
    {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("server_url", WebEngageConstant.d.UPLOAD_EVENTS_URL.toString());
        if (data == null) {
            g database = g.a(a);
            // With null data, action_data is filled from g's a(5) call on the application context;
            // any non-null data is stored unchanged.
            params.put("action_data", database.a(5));
        } else {
            params.put("action_data", data);
        }
        return params;
    }
}
