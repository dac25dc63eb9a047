/*
 * Taps each system-notice row against the Harness fake server and checks what it opens. setUp logs
 * in, launches MessageSystemActivity and waits until the adapter holds 10 rows; open taps one row
 * and returns the intent the tap queued. assertPage checks a web-page intent by its url, title and
 * is_show_actionbar extras. The single test walks rows 0 to 5 in order, with each row's jump kind
 * noted beside it.
 */
package com.talnobex.krypton.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.goods.GoodsPosterActivity;
import com.talnobex.krypton.ui.my.FinesListActivity;
import com.talnobex.krypton.widget.webViewUtils.fadada.WebViewFaDaDaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each system notice row opens what its jump names. */
@RunWith(RobolectricTestRunner.class)
public class MessageSystemActivityTest {
    private Harness h;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        h.loginAs("13800000001");
        MessageSystemActivity activity = Harness.launch(MessageSystemActivity.class, null);
        list = activity.findViewById(R.id.recyclerView);
        // The rows arrive from the server after launch, so the test blocks on the count; the extra
        // idle lets layout run so view holders exist for the taps.
        assertTrue(Harness.waitFor(() -> list.getAdapter().getItemCount() == 10));
        Harness.idleFor(100);
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /** Taps row i (newest first) and returns the screen it started. */
    private Intent open(int i) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled into view and layout is let run before the tap.
        list.scrollToPosition(i);
        Harness.idleFor(100);
        Harness.click(list.findViewHolderForAdapterPosition(i).itemView);
        assertTrue(Harness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // Consuming the intent empties the queue, so the next open waits for its own start rather
        // than seeing this one again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void assertPage(Intent intent, String url, String title, boolean actionBar) {
        assertEquals(WebViewFaDaDaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        assertEquals(title, intent.getStringExtra("title"));
        // The default is the opposite of the expected value, so a missing extra fails instead of
        // passing by default.
        assertEquals(actionBar, intent.getBooleanExtra("is_show_actionbar", !actionBar));
    }

    @Test
    public void rowsRouteByJump() {
        assertPage(open(0), h.api.baseUrl() + "app/activity", "平台活动上线", true);           // h5
        assertEquals(FinesListActivity.class.getName(), open(1).getComponent().getClassName()); // fines
        assertPage(open(2), WebUrl.H5_GOODS_SELL, "", false);                                  // my_goods
        assertPage(open(3), WebUrl.H5_BID_DETAIL + "/401", "", false);                         // bid_detail
        Intent poster = open(4);                                                               // goods_picture
        assertEquals(GoodsPosterActivity.class.getName(), poster.getComponent().getClassName());
        assertEquals("100003", poster.getStringExtra("goods_id"));
        // The poster screen gets both a bare goods_id and the whole goods record as JSON, and both
        // must name goods 100003.
        assertEquals("100003", JSONObject.parseObject(poster.getStringExtra("goods_info")).getString("id"));
        assertPage(open(5), WebUrl.H5_ESTIMATE_DETAIL + "/301", "", false);                    // estimate_detail
    }
}
