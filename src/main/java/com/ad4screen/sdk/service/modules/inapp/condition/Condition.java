/*
 * Base condition type and entry point for turning condition JSON into a concrete subtype. fromJSON
 * passes the text to parse, which looks for the first known class key in the object and
 * deserializes the same text again with a fresh instance of the matching type. The subclasses
 * shown override parse, so this dispatch runs for plain Condition instances. A plain Condition
 * answers null for code, value, class key and JSON, and ConditionMatcher matches it against
 * nothing.
 */
package com.ad4screen.sdk.service.modules.inapp.condition;

import com.ad4screen.sdk.common.serialization.CustomSerializable;
import com.ad4screen.sdk.common.serialization.JSONSerializable;
import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.service.modules.inapp.condition.composite.AllCompositeCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.composite.AnyCompositeCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.primitive.ConcreteEventCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.primitive.RegexEventCondition;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of a Condition
 */
public class Condition implements JSONSerializable, CustomSerializable
{
    /* (non-Javadoc)
     * @see com.ad4screen.sdk.common.serialization.CustomSerializable#fromJSON(java.lang.String)
     */
    @Override
    public Object fromJSON(String json) throws JSONException
    {
        return parse(json);
    }

    /**
     * Get the Condition from json source
     * @param conditionString json source
     * @return the parsed condition, or this one if no known key is found
     * @throws JSONException
     */
    public Condition parse(String conditionString)throws JSONException
    {
        // Falling back to this means text with none of the four keys returns the unchanged base
        // object instead of failing.
        Condition condition = this;
        ObjectSerializer serializer = new ObjectSerializer();
        // Order sets precedence: if several keys are present, the earliest in this array wins, so
        // a regex key beats a concrete one.
        Condition[] conditions = new Condition[]{
                new RegexEventCondition(),
                new ConcreteEventCondition(),
                new AllCompositeCondition(),
                new AnyCompositeCondition()
        };

        // Text that is not a JSON object makes this throw JSONException.
        Object object =  JSONObjectInstrumentation.init(conditionString);
        for (int i = 0; i < conditions.length; i++)
        {
            // isNull is true both for a missing key and for an explicit JSON null, so only a
            // present, non-null entry selects a type.
            if(!((JSONObject) object).isNull(conditions[i].getClassKey()))
            {
                condition = serializer.deserialize(object instanceof JSONObject ? JSONObjectInstrumentation.toString((JSONObject) object) : object.toString(), conditions[i]);
                break;
            }
        }

        return condition;
    }

    public Long getCode()
    {
        return null;
    }

    public String getValue()
    {
        return null;
    }

    @Override
    public String getClassKey()
    {
        return null;
    }

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.common.serialization.JSONSerializable#toJSON()
     */
    @Override
    public JSONObject toJSON() throws JSONException
    {
        return null;
    }

}
