/*
 * Tests the in-app display checks, which all answer canDisplay(rule, campaign, state). A fake
 * clock reads now[0], so a test moves time by writing to that array. The session returns an
 * InAppManager that counts onStateChanged calls, which shows when a check changes a state. setUp
 * makes a new CappingStore on the application context and a new campaign for each test; the store
 * holds the past displays, by kind and tags, that the checks count.
 */
package com.ad4screen.sdk.service.modules.inapp.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ad4screen.sdk.A4SService;
import com.ad4screen.sdk.common.TimeSource;
import com.ad4screen.sdk.displayformats.FileDisplayFormat;
import com.ad4screen.sdk.provider.CappingStore;
import com.ad4screen.sdk.service.modules.alarm.model.AlertEvent;
import com.ad4screen.sdk.service.modules.alarm.model.InAppEvent;
import com.ad4screen.sdk.service.modules.inapp.InAppConfig;
import com.ad4screen.sdk.service.modules.inapp.InAppManager;
import com.ad4screen.sdk.service.modules.inapp.Tag;
import com.ad4screen.sdk.service.modules.inapp.model.CappingRule;
import com.ad4screen.sdk.service.modules.inapp.model.InAppCampaign;
import com.ad4screen.sdk.service.modules.inapp.model.InAppState;
import com.ad4screen.sdk.service.modules.inapp.model.windows.TimeWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CappingChecksTest
{
    /**
     * Time values in these tests are milliseconds.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * An array so the anonymous clock can read a value the tests keep changing.
     */
    private final long[] now = {1500000000000L};
    private final TimeSource clock = new TimeSource() { @Override public long now() { return now[0]; } };
    private final int[] stateChanges = {0};
    private final A4SService.SessionService session = new A4SService.SessionService()
    {
        @Override public InAppManager getInAppManager()
        {
            // A new manager is made on every call, but all of them add to the same stateChanges
            // counter.
            return new InAppManager() { @Override public void onStateChanged() { stateChanges[0]++; } };
        }
    };

    private Context context;
    private CappingStore store;
    private InAppCampaign campaign;

    @Before
    public void setUp()
    {
        context = RuntimeEnvironment.getApplication();
        store = new CappingStore(context);
        campaign = new InAppCampaign();
    }

    private InAppState state(com.ad4screen.sdk.displayformats.DisplayFormat format)
    {
        InAppState state = new InAppState();
        state.displayFormat = format;
        return state;
    }

    private AlertEvent alert(String id, long delay)
    {
        AlertEvent alert = new AlertEvent();
        alert.id = id;
        alert.delay = delay;
        return alert;
    }

    @Test
    public void globalCappingCountsTheDisplaysOfTheKindWithinThePeriod()
    {
        // Three ALERT displays, two of them within the last hour, and one INAPP display a minute
        // ago.
        store.addDisplay("ALERT", new Date(now[0] - 10 * MINUTE), null);
        store.addDisplay("ALERT", new Date(now[0] - 20 * MINUTE), null);
        store.addDisplay("ALERT", new Date(now[0] - 2 * HOUR), null);
        store.addDisplay("INAPP", new Date(now[0] - MINUTE), null);
        GlobalCappingCheck check = new GlobalCappingCheck(clock);
        check.init(context, new InAppConfig());
        CappingRule rule = new CappingRule();
        rule.alertPeriod = HOUR;
        rule.alertMaxCount = 2;
        rule.inAppPeriod = HOUR;
        rule.inAppMaxCount = 2;

        // The two alerts within HOUR already equal alertMaxCount 2, so a third is refused; the
        // 2-hour-old one is outside the period.
        assertFalse(check.canDisplay(rule, campaign, state(alert("a", 0))));
        // One in-app display is below inAppMaxCount 2.
        assertTrue(check.canDisplay(rule, campaign, state(new FileDisplayFormat())));
        rule.alertMaxCount = 3;
        assertTrue(check.canDisplay(rule, campaign, state(alert("a", 0))));
        rule.inAppMaxCount = 1;
        // With inAppMaxCount 1, the single recent in-app display is enough to refuse.
        assertFalse(check.canDisplay(rule, campaign, state(new FileDisplayFormat())));
        campaign.ignoreCapping = true;
        // ignoreCapping lets the campaign through although its count is at the limit.
        assertTrue(check.canDisplay(rule, campaign, state(new FileDisplayFormat())));
    }

    @Test
    public void pressureCheckWaitsTheDelaySinceTheLastDisplayOfTheKind()
    {
        InAppConfig config = new InAppConfig();
        config.lastAlertTime = now[0] - 10 * MINUTE;
        config.lastInAppTime = now[0] - 20 * MINUTE;
        PressureCheck check = new PressureCheck(clock);
        check.init(context, config);

        // With no pressureDelay set on the campaign, the alert is allowed.
        assertTrue(check.canDisplay(null, campaign, state(alert("a", 0))));
        campaign.pressureDelay = 15 * MINUTE;
        // The last alert was 10 minutes ago, less than the 15-minute delay.
        assertFalse(check.canDisplay(null, campaign, state(alert("a", 0))));
        // The last in-app display was 20 minutes ago, past the 15-minute delay.
        assertTrue(check.canDisplay(null, campaign, state(new FileDisplayFormat())));
        assertTrue(check.canDisplay(null, campaign, state(new InAppEvent())));
    }

    @Test
    public void sessionClickCheckAllowsFewerClicksThanTheMaximum()
    {
        SessionClickCappingCheck check = new SessionClickCappingCheck();
        InAppState state = state(new FileDisplayFormat());
        state.sessionClickCount = 2;

        // With maxSessionClicks not set, two clicks are allowed.
        assertTrue(check.canDisplay(null, campaign, state));
        campaign.maxSessionClicks = 3;
        assertTrue(check.canDisplay(null, campaign, state));
        campaign.maxSessionClicks = 2;
        // 2 clicks are not below a maximum of 2, so the display is refused.
        assertFalse(check.canDisplay(null, campaign, state));
    }

    @Test
    public void timersStartOnTheFirstCheckAndPassOnceElapsed()
    {
        TimerCheck timerCheck = new TimerCheck(clock, session);
        SessionTimerCheck sessionTimerCheck = new SessionTimerCheck(clock, session);
        campaign.timer = 5 * MINUTE;
        campaign.sessionTimer = 10 * MINUTE;
        InAppState state = state(new FileDisplayFormat());
        long start = now[0];

        // The first check of each timer records the start on the state, calls onStateChanged once,
        // and refuses.
        assertFalse(timerCheck.canDisplay(null, campaign, state));
        assertFalse(sessionTimerCheck.canDisplay(null, campaign, state));
        assertEquals(start, state.getTimerStart());
        assertEquals(start, state.getSessionTimerStart());
        // One state change per timer, so 2 in total.
        assertEquals(2, stateChanges[0]);

        now[0] = start + 5 * MINUTE;
        // Exactly 5 minutes have passed, equal to timer, which is enough to pass.
        assertTrue(timerCheck.canDisplay(null, campaign, state));
        // Only 5 of the 10 session minutes have passed.
        assertFalse(sessionTimerCheck.canDisplay(null, campaign, state));
        now[0] = start + 10 * MINUTE;
        assertTrue(sessionTimerCheck.canDisplay(null, campaign, state));
        // No further state changes once both timers have started.
        assertEquals(2, stateChanges[0]);
    }

    @Test
    public void tagCheckCapsTheDisplaysOfEachTriggeredTag()
    {
        Tag promo = new Tag();
        promo.name = "promo";
        // The same values as the rule in the global test, but here on a Tag saved to the store.
        promo.alertPeriod = 3600;
        promo.alertMaxCount = 3;
        promo.previousAlertCount = 1;
        promo.inAppPeriod = 3600;
        promo.inAppMaxCount = 2;
        store.putTag(promo);
        // Displays tagged promo: one PUSH, one ALERT (also tagged other) and one INAPP, all within
        // the last hour.
        store.addDisplay("PUSH", new Date(now[0] - 10 * MINUTE), Collections.singletonList("promo"));
        store.addDisplay("ALERT", new Date(now[0] - 20 * MINUTE), Arrays.asList("other", "promo"));
        store.addDisplay("INAPP", new Date(now[0] - 30 * MINUTE), Collections.singletonList("promo"));
        TagCheck check = new TagCheck(clock);
        check.init(context, new InAppConfig());

        campaign.tags = Collections.singletonList("promo");
        // An alert is refused for promo, whose alertMaxCount is 3, given previousAlertCount 1 and
        // the PUSH and ALERT displays tagged promo.
        assertFalse(check.canDisplay(null, campaign, state(alert("a", 0))));
        // One INAPP display tagged promo is below inAppMaxCount 2.
        assertTrue(check.canDisplay(null, campaign, state(new FileDisplayFormat())));
        store.addDisplay("INAPP", new Date(now[0] - 40 * MINUTE), Collections.singletonList("promo"));
        // The second INAPP display tagged promo reaches inAppMaxCount 2.
        assertFalse(check.canDisplay(null, campaign, state(new FileDisplayFormat())));

        campaign.tags = Collections.singletonList("never-shown");
        // A tag with no stored Tag and no displays does not cap the alert.
        assertTrue(check.canDisplay(null, campaign, state(alert("a", 0))));
    }

    @Test
    public void setAlarmCancelCheckRefusesAlertsNamedByACancelEvent()
    {
        InAppEvent cancel = new InAppEvent();
        cancel.tags = new String[]{"a1", "a3"};
        InAppConfig config = new InAppConfig();
        config.cancelEvents = Collections.singletonList(cancel);
        SetAlarmCancelCheck check = new SetAlarmCancelCheck();
        check.init(context, config);

        // a1 is named in the cancel event's tags; a2 is not, and a non-alert format is not
        // affected.
        assertFalse(check.canDisplay(null, campaign, state(alert("a1", 0))));
        assertTrue(check.canDisplay(null, campaign, state(alert("a2", 0))));
        assertTrue(check.canDisplay(null, campaign, state(new FileDisplayFormat())));
    }

    @Test
    public void setAlarmDateRangeCheckFitsTheAlarmIntoTheWindows()
    {
        SetAlarmDateRangeCheck check = new SetAlarmDateRangeCheck(clock);
        AlertEvent alert = alert("a", HOUR);

        // No windows: fires after its delay
        assertTrue(check.canDisplay(null, campaign, state(alert)));
        // The alarm date is now plus the alert's one-hour delay.
        assertEquals(new Date(now[0] + HOUR), alert.getAlarmDate());

        // Outside the included window: refused, or moved to the window start when it can be rescheduled
        campaign.includedWindows = Collections.singletonList(new TimeWindow(new Date(now[0] + 2 * HOUR), new Date(now[0] + 3 * HOUR)));
        // now+1h comes before the included window of 2h to 3h.
        assertFalse(check.canDisplay(null, campaign, state(alert)));
        campaign.reschedule = true;
        assertTrue(check.canDisplay(null, campaign, state(alert)));
        // With reschedule set, the alarm moves to the window start at now+2h.
        assertEquals(new Date(now[0] + 2 * HOUR), alert.getAlarmDate());

        // A future wake-up date inside an excluded window moves to the end of that window
        campaign.includedWindows = null;
        campaign.excludedWindows = Collections.singletonList(new TimeWindow(new Date(now[0] + 4 * HOUR), new Date(now[0] + 5 * HOUR)));
        // now+4h30 lies inside the excluded window of 4h to 5h, so the alarm moves to now+5h.
        alert.wakeUpDate = new Date(now[0] + 4 * HOUR + 30 * MINUTE);
        assertTrue(check.canDisplay(null, campaign, state(alert)));
        assertEquals(new Date(now[0] + 5 * HOUR), alert.getAlarmDate());

        // No valid date at all
        campaign.includedWindows = Collections.singletonList(new TimeWindow(new Date(now[0] + 4 * HOUR), new Date(now[0] + 5 * HOUR)));
        // excludedWindows is still set, so the only included window, 4h to 5h, is fully excluded
        // and no date fits.
        assertFalse(check.canDisplay(null, campaign, state(alert)));
    }
}
