/*
 * Tests paying a fine from FinesListActivity through ActivityChargeActivity against the fake
 * server. setUp logs in and waits for the two listed fines. pay taps the first row's pay button
 * and launches the charge screen from the intent that tap queued. unpaidFines opens a new list to
 * count what the server still reports. The wallet path must take 50.00 off the balance (1288.50 to
 * 1238.50) and leave one fine, while Alipay and WeChat change neither. PayTask's test answer is
 * static state, so tearDown sets it back to unpaid for the next test.
 */
package com.talnobex.krypton.ui.my;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.toast;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.dialog.ActivityChargeActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Fines listed and paid in ActivityChargeActivity; only the server's CHECK_PAY makes one paid. */
@RunWith(RobolectricTestRunner.class)
public class FinesListActivityTest {
    private Harness h;
    private FinesListActivity fines;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        h.loginAs("13800000001");
        fines = Harness.launch(FinesListActivity.class, null);
        list = fines.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        Harness.idleFor(100);
    }

    @After
    public void tearDown() {
        PayTask.answerPaidForTest(false);
        h.stop();
    }

    /** The first fine (F1001, 50.00) opened in the pay screen. */
    private Activity pay() throws Exception {
        click(list.getChildAt(0).findViewById(R.id.tv_pay));
        // The click only queues the intent and Robolectric does not start the screen, so the
        // charge screen is launched by hand with that same intent to keep its extras.
        Intent started = shadowOf(fines.getApplication()).getNextStartedActivity();
        Activity charge = Harness.launch(ActivityChargeActivity.class, started);
        assertEquals("¥50.00", ((TextView) charge.findViewById(R.id.tv_price)).getText().toString());
        return charge;
    }

    /** The unpaid fines the server lists now. */
    private int unpaidFines() {
        FinesListActivity again = Harness.launch(FinesListActivity.class, null);
        RecyclerView rows = again.findViewById(R.id.recyclerView);
        // The result of waitFor is ignored here; settle then lets any late rows arrive before the
        // count is read.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        Harness.settle();
        return rows.getAdapter().getItemCount();
    }

    @Test
    public void walletPayIsSettledByTheServer() throws Exception {
        Activity charge = pay();
        click(charge.findViewById(R.id.btn_sure));
        assertTrue(waitFor(charge::isFinishing));
        assertEquals("支付成功", toast());
        // 1288.50 minus the 50.00 fine gives 1238.50, read from the fake server's user record
        // rather than from the screen.
        assertEquals("1238.50", h.api.user("13800000001").getString("money"));
        // A wallet payment closes the fine list too, which is why unpaidFines opens a new list.
        assertTrue(fines.isFinishing());
        assertEquals(1, unpaidFines());
    }

    @Test
    public void alipayAndWechatStayUnpaid() throws Exception {
        Activity charge = pay();
        click(charge.findViewById(R.id.tv_ali));
        click(charge.findViewById(R.id.btn_sure));
        // PayTask answers unpaid by default, so the Alipay attempt ends in the failure toast.
        assertTrue(waitFor(() -> "支付失败".equals(toast())));
        // The SDK saying paid is not enough: CHECK_PAY asks the server, which has no payment.
        PayTask.answerPaidForTest(true);
        click(charge.findViewById(R.id.btn_sure));
        assertTrue(waitFor(() -> "订单未支付".equals(toast())));
        click(charge.findViewById(R.id.tv_wx));
        click(charge.findViewById(R.id.btn_sure));
        // The WeChat attempt gives no toast to wait for, so the test settles and then checks that
        // nothing moved: both screens stay open, the balance is still 1288.50 and both fines are
        // unpaid.
        Harness.settle();
        assertFalse(charge.isFinishing());
        assertFalse(fines.isFinishing());
        assertEquals("1288.50", h.api.user("13800000001").getString("money"));
        assertEquals(2, unpaidFines());
    }
}
