package com.ad4screen.sdk.service.modules.inapp.condition;

import android.text.TextUtils;

import com.ad4screen.sdk.service.modules.inapp.condition.composite.AllCompositeCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.composite.AnyCompositeCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.primitive.ConcreteEventCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.primitive.RegexEventCondition;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Event matcher to check if an incoming event matches the current user event state
 */
public class ConditionMatcher
{
    /**
     * Check if the user state (userEvents + incomingEvent) matches the event rule
     *
     * @param condition        event rule to check
     * @param userState        current user state (all the events of this user)
     * @param matchingCount    the current matching count of the rule (contains, for each trigger, the number of already matches)
     * @param updateMatchCount flag to indicate if the matching count should be updated
     * @return true if the rule is matching
     */
    public boolean matches2(Condition condition, List<ConcreteEventCondition> userState, HashMap<Long, Integer> matchingCount, boolean updateMatchCount)
    {
        // Any other type never matches, including a plain Condition returned by parse when no key
        // was found.
        boolean matching = false;
        // Primitive event
        if (condition instanceof ConcreteEventCondition)
        {
            matching = matchConcreteEvent((ConcreteEventCondition) condition, userState, matchingCount, updateMatchCount);
        }
        else if (condition instanceof RegexEventCondition)
        {
            matching = matchRegexEvent((RegexEventCondition) condition, userState, matchingCount, updateMatchCount);
        }

        // Composite event
        else if (condition instanceof AllCompositeCondition)
        {
            matching = matchAllComposite((AllCompositeCondition) condition, userState, matchingCount, updateMatchCount);
        }
        else if (condition instanceof AnyCompositeCondition)
        {
            matching = matchAnyComposite((AnyCompositeCondition) condition, userState, matchingCount, updateMatchCount);
        }

        return matching;
    }

    /**
     * Check if the primitive event matches the user state in term of raw equals
     *
     * @param condition        primitive event to check
     * @param userState        all the events of this user
     * @param matchingCount    the current matching count of all triggers
     * @param updateMatchCount flag to indicate if the matching count should be updated
     * @return true if the primitive event is matching)
     */
    protected boolean matchConcreteEvent(ConcreteEventCondition condition, List<ConcreteEventCondition> userState, HashMap<Long, Integer> matchingCount, boolean updateMatchCount)
    {
        if (userState != null)
        {
            for (ConcreteEventCondition userEvent : userState)
            {
                // Check event values
                Long eventId = userEvent.getCode();
                // Only the first user event carrying the condition's code decides the result.
                // Later events with the same code are never examined, whatever their value.
                if (eventId != null && eventId.equals(condition.getCode()))
                {
                    // If there is a value, test it too
                    if(condition.getValue() != null )
                    {
                        String eventValue = userEvent.getValue();
                        // Test the values
                        if(condition.getValue().equals(eventValue))
                        {
                            // Test the count within limit and output the response
                            return isWithinLimit(userState,matchingCount, updateMatchCount, userEvent, eventId);
                        }
                        // Only the first event with the same code is checked
                        return false;
                    }
                    else
                    {
                        // Test the count within limit
                        return isWithinLimit(userState,matchingCount, updateMatchCount, userEvent, eventId);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Check if the primitive event matches the user state in term of regex matching
     *
     * @param condition        primitive event to check
     * @param userState        all the events of this user
     * @param matchingCount    the current matching count of all triggers
     * @param updateMatchCount flag to indicate if the matching count should be updated
     * @return true if the primitive event is matching
     */
    protected boolean matchRegexEvent(RegexEventCondition condition, List<ConcreteEventCondition> userState, HashMap<Long, Integer> matchingCount, boolean updateMatchCount)
    {
        if (userState != null)
        {
            for (ConcreteEventCondition userEvent : userState)
            {
                // Check event values
                Long eventId = userEvent.getCode();
                if (eventId != null && eventId.equals(condition.getCode()))
                {
                    // An empty or null regex value means any value under this code matches.
                    if(!TextUtils.isEmpty(condition.getValue()))
                    {
                        String eventValue = userEvent.getValue();
                        // Test the value matching
                        if(eventValue != null && condition.getPattern().matcher(eventValue).matches())
                        {
                            // Test the count within limit and output the response
                            return isWithinLimit(userState,matchingCount, updateMatchCount, userEvent, eventId);
                        }
                        // Only the first event with the same code is checked
                        return false;
                    }
                    else
                    {
                        // Test the count within limit and output the response
                        return isWithinLimit(userState,matchingCount, updateMatchCount, userEvent, eventId);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Check if the composite event matches the user state
     *
     * @param condition        composite event to check
     * @param userState        all the events of this user
     * @param matchingCount    the current matching count of all triggers
     * @param updateMatchCount flag to indicate if the matching count should be updated
     * @return true if the composite event is matching
     */
    protected boolean matchAllComposite(AllCompositeCondition condition, List<ConcreteEventCondition> userState, HashMap<Long, Integer> matchingCount, boolean updateMatchCount)
    {

        // Check if there is no conditions
        if (condition.getConditions() == null || condition.getConditions().isEmpty())
        {
            return false;
        }

        // With no user state, nothing can match.
        if (userState != null)
        {
            // Count updates are kept aside until every condition matches
            HashMap<Long, Integer> pending = (matchingCount != null && updateMatchCount) ? new HashMap<Long, Integer>(matchingCount) : matchingCount;
            // Loop on all the events
            for (Condition old : condition.getConditions())
            {
                // If one event does not match the current state
                if (!matches2(old, userState, pending, updateMatchCount))
                {
                    return false;
                }
            }
            // Reference comparison: this is true only when a copy was made above, so counts are
            // copied back only after every child matched.
            if (pending != matchingCount)
            {
                matchingCount.putAll(pending);
            }
            return true;
        }

        return false;
    }

    /**
     * Check if one of the composite event conditions matches the user state
     *
     * @param condition        composite event to check
     * @param userState        all the events of this user
     * @param matchingCount    the current matching count of all triggers
     * @param updateMatchCount flag to indicate if the matching count should be updated
     * @return true if one of the composite event conditions matches
     */
    protected boolean matchAnyComposite(AnyCompositeCondition condition, List<ConcreteEventCondition> userState, HashMap<Long, Integer> matchingCount, boolean updateMatchCount)
    {
        // Check if there are conditions
        if (condition.getConditions() != null)
        {
            // Loop on all the events
            for (Condition event : condition.getConditions())
            {
                // Stops at the first matching child, so only that child's counts are updated and
                // later children are never evaluated. An empty or null list gives false.
                if (matches2(event, userState, matchingCount, updateMatchCount))
                {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Check if the user event has not been already displayed
     *
     * @param userState     all the events of this user
     * @param matchingCount number of used matching triggers
     * @param increment     flag to indicate if the matching count should be updated
     * @param event         event to check
     * @param eventId       code of the event
     */
    private boolean isWithinLimit(List<ConcreteEventCondition> userState,HashMap<Long, Integer> matchingCount, boolean increment, ConcreteEventCondition event, Long eventId)
    {
        //Retrieve the number of trigger for that person
        if(matchingCount != null)
        {
            // Counts user events equal to this one by class, code and value, not just by code.
            Integer count = Collections.frequency(userState,event);
            // The map is keyed by code alone. Conditions with the same code but different values
            // share one stored count.
            Integer userCount = matchingCount.get(eventId);

            //Test the matching
            if (userCount == null || !(userCount.intValue() >= count.intValue() ) )
            {
                if(increment)
                {
                    // Stores the current occurrence count, not stored count plus one.
                    matchingCount.put(eventId, count);
                }
                return true;
            }
        }
        else
        {
            // A null map disables the limit, so every match passes.
            return true;
        }

        return false;
    }
}
