package com.ad4screen.sdk.service.modules.inapp.condition.primitive;

/**
 * Representation of a trigger which is "concrete"
 */
public class ConcreteEventCondition extends PrimitiveCondition
{
    /**
     * Create an empty {@link ConcreteEventCondition}
     */
    public ConcreteEventCondition()
    {
        super();
    }

    /**
     * Create a {@link ConcreteEventCondition}
     *
     * @param code  event code
     * @param value event value
     */
    public ConcreteEventCondition(Long code, String value)
    {
        super(code, value);
    }

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.common.serialization.CustomSerializable#getClassKey()
     */
    @Override
    public String getClassKey()
    {
        // JSON key that Condition.parse looks for and under which parseJson and toJSON nest the
        // code and value.
        return "com.ad4screen.sdk.service.modules.inapp.model.events.ConcreteEvent";
    }
}
