package com.ad4screen.sdk.service.modules.inapp.condition.primitive;

import java.util.regex.Pattern;

/**
 * Representation of a trigger which is "regex"
 */
public class RegexEventCondition extends PrimitiveCondition
{
    /**
     * Pattern for the regex
     */
    private Pattern pattern;

    /**
     * Create an empty {@link RegexEventCondition}
     */
    public RegexEventCondition()
    {
        super();
    }

    /**
     * Create a {@link RegexEventCondition}
     *
     * @param code  event code
     * @param value regex to match event values with
     */
    public RegexEventCondition(Long code, String value)
    {
        super(code, value);
    }

    /* (non-Javadoc)
     * @see com.ad4screen.sdk.common.serialization.CustomSerializable#getClassKey()
     */
    @Override
    public String getClassKey()
    {
        return "com.ad4screen.sdk.service.modules.inapp.model.events.RegexEvent";
    }

    /**
     * Hold pattern to match with
     *
     * @return the case-insensitive pattern compiled from the value
     */
    public Pattern getPattern()
    {
        // Compiled once and cached. A later change to value, for example by parseJson, is not
        // reflected. A null value cannot be compiled, and an invalid regex throws
        // PatternSyntaxException on first use.
        if (pattern == null)
        {
            pattern = Pattern.compile(value, Pattern.CASE_INSENSITIVE);
        }
        return pattern;
    }


}
