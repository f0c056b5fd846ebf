/*
 * Holds an ordered list of child conditions and converts it to and from JSON of the form
 * {classKey: [child, ...]}. Both parse and fromJSON go to parseConditions, which replaces the list
 * on this instance and returns the instance itself, so the same object is filled rather than a new
 * one built. Each child is handed to the serializer with a plain Condition, whose parse selects a
 * subtype from the child's own key. Composites report null code and value, and matching reads only
 * the child list.
 */
package com.ad4screen.sdk.service.modules.inapp.condition.composite;

import com.ad4screen.sdk.common.serialization.ObjectSerializer;
import com.ad4screen.sdk.service.modules.inapp.condition.Condition;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Representation of event condition which contains multiple events
 */
public abstract class CompositeCondition extends Condition
{
    /**
     * List of events to filter
     */
    protected List<Condition> conditions;

    public CompositeCondition()
    {

    }

    public CompositeCondition(List<Condition> conditions)
    {
        this.conditions = conditions;
    }

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.service.modules.inapp.condition.Condition#parse(java.lang.String)
     */
    @Override
    public Condition parse(String json) throws JSONException
    {
        return parseConditions(json);
    }

    /* (non-Javadoc)
    * @see com.ad4screen.sdk.common.serialization.CustomSerializable#fromJSON(java.lang.String)
    */
    @Override
    public Object fromJSON(String json) throws JSONException
    {
        return parseConditions(json);
    }

    /**
     * Process json object to build up the composite event
     *
     * @param conditionStrings json source
     * @throws JSONException
     */
    public CompositeCondition parseConditions(String conditionStrings) throws JSONException
    {

        ObjectSerializer serializer = new ObjectSerializer();
        CompositeCondition[] conditions = new CompositeCondition[]{
                new AllCompositeCondition(),
                new AnyCompositeCondition()

        };
        JSONObject json = JSONObjectInstrumentation.init(conditionStrings);

        // Deserialize events
        this.conditions = new ArrayList<Condition>();
        for (int i = 0; i < conditions.length; i++)
        {
            // Both the All and Any keys are checked, not only this instance's own, so an array
            // under either is read. If both are present, their children are appended in
            // All-then-Any order. A missing or JSON-null key is skipped.
            if(!json.isNull(conditions[i].getClassKey()))
            {
                // getJSONArray throws JSONException when the value under the key is not an array.
                JSONArray events = json.getJSONArray(conditions[i].getClassKey());
                for (int j = 0; j < events.length(); j++)
                {
                    // getJSONObject throws JSONException when an array element is not an object.
                    JSONObject jsoni = events.getJSONObject(j);
                    this.conditions.add(serializer.deserialize(jsoni instanceof JSONObject ? JSONObjectInstrumentation.toString(jsoni) : jsoni.toString(), new Condition()));

                }
            }
        }

        // Returning this lets parse and fromJSON hand back the object they were called on.
        return this;
    }

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.common.serialization.JSONSerializable#toJSON()
     */
    @Override
    public JSONObject toJSON() throws JSONException
    {
        ObjectSerializer serializer = new ObjectSerializer();
        JSONObject eventObject = new JSONObject();
        JSONArray eventArray = new JSONArray();
        for (Condition condition : conditions)
        {
            eventArray.put(serializer.serialize(condition));
        }
        // Writing under this object's own key keeps its kind on a round trip: an Any holding one
        // child becomes {AnyCompositeEvent key: [child]}, and parseConditions reads that back into
        // a one-element list.
        eventObject.put(getClassKey(), eventArray);
        return eventObject;
    }

    @Override
    public Long getCode()
    {
        return null;
    }

    @Override
    public String getValue()
    {
        return null;
    }

    public List<Condition> getConditions()
    {
        return conditions;
    }
}
