/*
 * Only data of type i is handled. For it, a map is built holding the data, a priority of 1 or 2
 * and a strategy from the shared o, and the map is passed to a new l. Any other data is dropped
 * without error.
 */
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import com.webengage.sdk.android.i;
import com.webengage.sdk.android.u;
import com.webengage.sdk.android.w;

import java.util.HashMap;
import java.util.Map;

class ReportingController implements u
{

	/**
	 * Static, so one o is shared by every instance; the first constructor call creates it, and
	 * later ones reuse it.
	 */
	protected static o a = null;
  private Context                 b   = null;

	private ReportingController(Context context)
	{
		b = context.getApplicationContext();
		if(a==null){
			m cache = new m();
			a = new o(cache,b);
		}
	}

  @Override
  public void a(w topic, Object data) {
    // If a(data) is false the call does nothing at all.
    if (a(data)) {
      Map<String, Object> params = b(topic, data);
      new l(b).b(params);
    }
  }


	public boolean a(Object data)
	{
		if(data!=null && data instanceof i)
		{
			return true;
		}
		return false;
	}


    public Map<String, Object> b(w topic, Object data) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("action_data", data);

        i actionData = (i) data;
        String name = actionData.h();
        String mode = e.a().c();
        // Priority 2 is chosen when the mode is "background", or when f() is "system" and the name
        // starts with "push_" or is "geofence_transition". For example, name "push_open" with f()
        // "system" in another mode gives 2, while the same name with any other f() gives 1.
        if ("background".equals(mode) || (("system".equals(actionData.f())) && (name.startsWith("push_") || ("geofence_transition".equals(name))))) {
            params.put("priority", 2);
        } else {
            params.put("priority", 1);
        }
        // The cast unboxes the Integer stored just above, and that number picks the strategy from
        // the shared o.
        params.put("strategy", a.a((int) params.get("priority")));

        return params;
    }
}
