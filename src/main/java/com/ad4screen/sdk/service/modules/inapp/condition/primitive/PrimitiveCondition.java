/*
 * Base for event conditions that carry an event code and an optional text value, stored as
 * {classKey: {"code": n, "value": s}}. parse and fromJSON both go to parseJson, which fills the
 * fields of this instance from the object under the subclass's key and returns it. hashCode and
 * equals compare code and value, plus the exact class. This is what lets ConditionMatcher count
 * equal user events with Collections.frequency.
 */
package com.ad4screen.sdk.service.modules.inapp.condition.primitive;

import com.ad4screen.sdk.service.modules.inapp.condition.Condition;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Set of primitive events
 */
public abstract class PrimitiveCondition extends Condition
{
    /**
     * Code (The type of event)
     */
    protected Long code;

    /**
     * Value (Format depends on the implementation)
     */
    protected String value;

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.service.modules.inapp.condition.Condition#parse(java.lang.String)
     */
    @Override
    public Condition parse(String json) throws JSONException
    {
        return parseJson(json);
    }

    /**
     * Create a new {@link PrimitiveCondition}
     */
    protected PrimitiveCondition()
    {
    }

    /**
     * Create a {@link PrimitiveCondition}
     */
    protected PrimitiveCondition(Long code, String value)
    {
        this.code = code;
        this.value = value;
    }

    /* (non-Javadoc)
    * @see com.ad4screen.sdk.common.serialization.CustomSerializable#fromJSON(java.lang.String)
    */
    @Override
    public Object fromJSON(String json) throws JSONException
    {
        return parseJson(json);
    }

    /**
     * Process json object to build up the primitive event
     *
     * @param conditionString json source
     * @throws JSONException
     */
    public PrimitiveCondition parseJson(String conditionString) throws JSONException
    {
        JSONObject json = JSONObjectInstrumentation.init(conditionString);
        // The subclass key must be present: getJSONObject throws JSONException if it is missing or
        // not an object, and getLong throws if "code" is missing or not numeric.
        JSONObject conditionObject = json.getJSONObject(getClassKey());
        code = conditionObject.getLong("code");

        // Deserialize the value which might not be set
        if (!conditionObject.isNull("value"))
        {
            // An absent or null value leaves the field untouched, so a fresh instance keeps null.
            // ConditionMatcher then skips the value test and matches on the code alone.
            value = conditionObject.getString("value");
        }
        return this;
    }

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.common.serialization.JSONSerializable#toJSON()
     */
    @Override
    public JSONObject toJSON() throws JSONException
    {
        JSONObject json = new JSONObject();

        JSONObject conditionObject = new JSONObject();
        conditionObject.put("code", code);
        // JSONObject.put with null removes the key, so a null value is left out, which parseJson
        // accepts. A null code is likewise left out, and parseJson would then throw on getLong.
        conditionObject.put("value", value);

        json.put(getClassKey(), conditionObject);

        return json;


    }

    @Override
    public Long getCode()
    {
        return code;
    }

    @Override
    public String getValue()
    {
        return value;
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Example: code 5 with a null value gives 31*1+5 = 36, then 36*31+0 = 1116.
        result = prime * result + ((code == null) ? 0 : code.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requiring the exact class means a ConcreteEventCondition and a RegexEventCondition with
        // the same code and value are never equal.
        if (getClass() != obj.getClass())
            return false;
        PrimitiveCondition other = (PrimitiveCondition) obj;
        if (code == null)
        {
            if (other.code != null)
                return false;
        }
        else if (!code.equals(other.code))
            return false;
        if (value == null)
        {
            if (other.value != null)
                return false;
        }
        else if (!value.equals(other.value))
            return false;
        return true;
    }

}
