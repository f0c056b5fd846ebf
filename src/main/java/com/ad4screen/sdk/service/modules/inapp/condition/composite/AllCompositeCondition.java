package com.ad4screen.sdk.service.modules.inapp.condition.composite;

import com.ad4screen.sdk.service.modules.inapp.condition.Condition;

import java.util.List;

/**
 * Representation of a event which is "composed" of several events all together
 */
public class AllCompositeCondition extends CompositeCondition
{
    public AllCompositeCondition()
    {
        super();
    }


    public AllCompositeCondition(List<Condition> conditions)
    {
        super(conditions);
    }

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.common.serialization.CustomSerializable#getClassKey()
     */
    @Override
    public String getClassKey()
    {
        // Key holding the child array. Condition.parse and CompositeCondition.parseConditions both
        // look it up, and toJSON writes it.
        return "com.ad4screen.sdk.service.modules.inapp.model.events.AllCompositeEvent";
    }
}
