/*
 * Checks that WeChat responses reach the wxapi screens and are handled there. Each response is
 * packed into a Bundle, sent through the SDK's MMessageActV2 channel, resolved by the package
 * manager, and built with Robolectric. The test object subscribes to EventBus between setUp and
 * tearDown and records every IEvent, so each test asserts on the count and type of posted events.
 * A paid result must post the check event, a pay error must toast a failure, and a cancel must
 * post nothing. A mini program return must post its extMsg parsed as JSON. Every test also asserts
 * that the activity is finishing.
 */
package com.talnobex.krypton.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat's result intents reach the wxapi screens through the manifest aliases and are handled. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * onEvent fills this list. JUnit creates a new instance for each test method, so every test
     * starts with an empty list.
     */
    private final List<IEvent> events = new ArrayList<>();
    private Harness h;

    @Subscribe
    public void onEvent(IEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        // Registered after the harness starts and unregistered before it stops, so events are
        // recorded only during the test body.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        h.stop();
    }

    /** Sends the response through the SDK's own channel, as WeChat does, to <app id>.wxapi.<entry>. */
    private Activity deliver(String entry, BaseResp resp) throws Exception {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // This class name is the one WeChat addresses, under another package. The resolveActivity
        // check below proves that it reaches the real activity.
        args.targetClassName = "com.haowanme.app.wxapi." + entry;
        args.content = "weixin://sendresp?appid=" + Constants.getWxAppId();
        args.flags = MMessageActV2.Args.INVALID_FLAGS;
        args.bundle = bundle;
        // A false result fails here, before the started intent is read.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // targetActivity is set only for an activity-alias. A plain activity gives null, so the
        // assertEquals below fails. An unresolved intent throws a NullPointerException.
        String target = app.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity;
        assertEquals(WXEntryActivity.class.getPackage().getName() + "." + entry, target);
        // setup() runs the activity through create, start and resume with the delivered intent.
        // Idling afterwards lets queued work, such as posted events or toasts, run before the
        // caller asserts.
        Activity activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup().get();
        Harness.idle();
        return activity;
    }

    /**
     * Only errCode is set, so each test varies just the outcome code.
     */
    private static PayResp pay(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void paidResultPostsCheckAndCloses() throws Exception {
        Activity activity = deliver("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_OK));
        assertEquals(1, events.size());
        assertEquals("event_bus_pay_wx_check", events.get(0).getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payErrorShowsFailureAndCancelJustCloses() throws Exception {
        Activity failed = deliver("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_COMM));
        assertEquals("支付失败", Harness.toast());
        assertTrue(failed.isFinishing());

        Activity cancelled = deliver("WXPayEntryActivity", pay(BaseResp.ErrCode.ERR_USER_CANCEL));
        assertTrue(cancelled.isFinishing());
        // Both deliveries share one events list, so this single check covers both the error case
        // and the cancel case.
        assertTrue(events.isEmpty());
    }

    @Test
    public void miniProgramReturnPostsItsMessage() throws Exception {
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        // The test expects this JSON text to be posted as a parsed fastjson JSONObject, not as the
        // raw string.
        resp.extMsg = "{\"order_id\":\"O9001\",\"paid\":\"Y\"}";
        Activity activity = deliver("WXEntryActivity", resp);
        assertEquals(1, events.size());
        assertEquals("event_bus_pay_wx_check_zj", events.get(0).getType());
        assertEquals("O9001", ((JSONObject) events.get(0).getObject()).getString("order_id"));
        assertTrue(activity.isFinishing());
    }
}
