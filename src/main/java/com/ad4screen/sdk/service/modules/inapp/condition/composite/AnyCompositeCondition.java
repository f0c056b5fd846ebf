/*
 * Composite condition that ConditionMatcher treats as satisfied when at least one child matches.
 * It adds only its class key and inherits list handling from CompositeCondition.
 */
package com.ad4screen.sdk.service.modules.inapp.condition.composite;

import com.ad4screen.sdk.service.modules.inapp.condition.Condition;

import java.util.List;

/**
 * Representation of a event which is "composed" of several event
 */
public class AnyCompositeCondition extends CompositeCondition
{
    public AnyCompositeCondition()
    {
        super();
    }


    public AnyCompositeCondition(List<Condition> conditions)
    {
        super(conditions);
    }

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.common.serialization.CustomSerializable#getClassKey()
     */
    @Override
    public String getClassKey()
    {
        // CompositeCondition reads and writes the child array under this key.
        return "com.ad4screen.sdk.service.modules.inapp.model.events.AnyCompositeEvent";
    }
}
