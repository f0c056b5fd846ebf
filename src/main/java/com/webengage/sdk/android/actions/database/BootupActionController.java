/*
 * On any notification it builds an a_2 from the stored application context and calls its b with a
 * null map, ignoring both topic and data.
 */
package com.webengage.sdk.android.actions.database;

import android.content.Context;

import com.webengage.sdk.android.u;
import com.webengage.sdk.android.w;

import java.util.Map;

class BootupActionController implements u
{
	private static volatile BootupActionController a = null;

	private Context                                b  = null;

	private BootupActionController(Context context)
	{
		// It keeps the application context rather than the one passed in, so the controller does
		// not hold a shorter-lived context such as an Activity.
		b = context.getApplicationContext();
	}

	@Override
	public void a(w topic, Object data)
	{
		new a_2(b).b((Map) null);
	}

}
