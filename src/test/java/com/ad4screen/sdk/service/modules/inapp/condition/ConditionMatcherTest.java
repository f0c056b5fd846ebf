/*
 * Checks ConditionMatcher against a fixed user state of two stored events: code 1001 with value
 * "Paris" and code 1002 with no value. It covers single-event conditions, all/any composites,
 * per-code match counting, and a JSON round trip through Condition.parse. JUnit builds a new
 * instance for each test, so the event that the counting test adds to userState does not carry
 * into the other tests.
 */
package com.ad4screen.sdk.service.modules.inapp.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ad4screen.sdk.service.modules.inapp.condition.composite.AllCompositeCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.composite.AnyCompositeCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.primitive.ConcreteEventCondition;
import com.ad4screen.sdk.service.modules.inapp.condition.primitive.RegexEventCondition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConditionMatcherTest
{
    private final ConditionMatcher matcher = new ConditionMatcher();
    /**
     * Wrapped in an ArrayList because the counting test appends to it, and the fixed-size list
     * from Arrays.asList would throw on add.
     */
    private final List<ConcreteEventCondition> userState = new ArrayList<ConcreteEventCondition>(Arrays.asList(
            new ConcreteEventCondition(1001L, "Paris"),
            new ConcreteEventCondition(1002L, null)));

    private boolean matches(Condition condition)
    {
        // Passes no count map and false as the last argument, so these checks test matching alone.
        return matcher.matches2(condition, userState, null, false);
    }

    @Test
    public void primitiveConditionsMatchTheEventCodeAndValue()
    {
        assertTrue(matches(new ConcreteEventCondition(1001L, "Paris")));
        // A condition with a null value is expected to match the stored value under its code,
        // while the lower-case paris below is expected not to.
        assertTrue(matches(new ConcreteEventCondition(1001L, null)));
        assertFalse(matches(new ConcreteEventCondition(1001L, "paris")));
        assertFalse(matches(new ConcreteEventCondition(1003L, null)));

        // Unlike the concrete value above, the pattern pa.* is expected to match the stored Paris.
        assertTrue(matches(new RegexEventCondition(1001L, "pa.*")));
        assertFalse(matches(new RegexEventCondition(1001L, "lon.*")));
        // Code 1002 is stored without a value, so a pattern that needs a trailing x has nothing to
        // match.
        assertFalse(matches(new RegexEventCondition(1002L, ".*x")));
    }

    @Test
    public void compositeConditionsNeedAllOrAnyOfTheirConditions()
    {
        Condition paris = new ConcreteEventCondition(1001L, "Paris");
        Condition missing = new ConcreteEventCondition(1003L, null);

        // A regex condition with a null pattern is expected to match on the event code alone.
        assertTrue(matches(new AllCompositeCondition(Arrays.asList(paris, new RegexEventCondition(1002L, null)))));
        assertFalse(matches(new AllCompositeCondition(Arrays.asList(paris, missing))));
        // An All composite with no members does not match, rather than being vacuously true.
        assertFalse(matches(new AllCompositeCondition(Collections.<Condition>emptyList())));
        assertTrue(matches(new AnyCompositeCondition(Arrays.asList(missing, paris))));
        assertFalse(matches(new AnyCompositeCondition(Collections.singletonList(missing))));
    }

    @Test
    public void matchingCountLimitsAConditionToTheNumberOfMatchingEvents()
    {
        Condition paris = new ConcreteEventCondition(1001L, "Paris");
        HashMap<Long, Integer> matchingCount = new HashMap<Long, Integer>();

        // There is one stored 1001 Paris event. After a false call and then a true call, the count
        // for 1001 is 1, and a further true call fails because that event is already counted.
        assertTrue(matcher.matches2(paris, userState, matchingCount, false));
        assertTrue(matcher.matches2(paris, userState, matchingCount, true));
        assertEquals(Integer.valueOf(1), matchingCount.get(1001L));
        assertFalse(matcher.matches2(paris, userState, matchingCount, true));

        // A second matching event lets one more counted match succeed, which brings the count to
        // 2.
        userState.add(new ConcreteEventCondition(1001L, "Paris"));
        assertTrue(matcher.matches2(paris, userState, matchingCount, true));
        assertEquals(Integer.valueOf(2), matchingCount.get(1001L));
    }

    @Test
    public void conditionsRoundTripThroughTheirJsonForm() throws Exception
    {
        Condition condition = new AnyCompositeCondition(Arrays.<Condition>asList(
                new ConcreteEventCondition(1001L, "Paris"),
                new AllCompositeCondition(Arrays.<Condition>asList(new RegexEventCondition(1002L, "x.*")))));

        // parse is called on a plain Condition and must return the concrete composite, with the
        // All nested inside the Any kept intact.
        Condition parsed = new Condition().parse(condition.toJSON().toString());

        assertTrue(parsed instanceof AnyCompositeCondition);
        List<Condition> conditions = ((AnyCompositeCondition) parsed).getConditions();
        assertEquals(new ConcreteEventCondition(1001L, "Paris"), conditions.get(0));
        assertEquals(Collections.singletonList(new RegexEventCondition(1002L, "x.*")),
                ((AllCompositeCondition) conditions.get(1)).getConditions());
    }
}
