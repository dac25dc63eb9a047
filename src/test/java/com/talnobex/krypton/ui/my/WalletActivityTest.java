/*
 * Exercises WalletActivity and the screens it opens against the fake server. open logs in as a
 * phone, launches the wallet and waits until the shown balance matches; withdraw fills the amount
 * and account fields and taps the withdraw button. The tests cover a successful withdrawal, the
 * field and balance checks, paging of finance records past a refused and an unanswered page, and
 * the real-name detour for account 13800000002. Balances are read from both the screen and the
 * server's user record, so each assertion shows which side changed.
 */
package com.talnobex.krypton.ui.my;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.toast;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
    private Harness h;
    private WalletActivity wallet;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    private void open(String phone, String money) {
        h.loginAs(phone);
        wallet = Harness.launch(WalletActivity.class, null);
        // The balance arrives from the server after launch, so reading it at once would see the
        // layout's initial text.
        assertTrue(waitFor(() -> money.equals(text(R.id.tv_money))));
    }

    private String text(int id) {
        return ((TextView) wallet.findViewById(id)).getText().toString();
    }

    private void withdraw(String money, String account) {
        ((EditText) wallet.findViewById(R.id.ed_money)).setText(money);
        ((EditText) wallet.findViewById(R.id.ed_ali_no)).setText(account);
        click(wallet.findViewById(R.id.tv_case));
    }

    @Test
    public void withdrawMovesBalanceToWithdrawing() throws Exception {
        open("13800000001", "1288.50");
        // The withdrawing line is hidden while nothing is being withdrawn; it is shown once cash
        // is nonzero.
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_cash).getVisibility());
        withdraw("88.5", "alice@example.com");
        assertTrue(waitFor(() -> popup() != null));
        assertEquals("提现申请已提交，预计1-3个工作日到账", ((TextView) popup().findViewById(R.id.tv_desc)).getText().toString());
        // 88.5 moves from money to cash on the server: 1288.50 − 88.50 = 1200.00, and both values
        // are stored with two decimals.
        assertEquals("1200.00", h.api.user("13800000001").getString("money"));
        assertEquals("88.50", h.api.user("13800000001").getString("cash"));
        assertTrue(waitFor(() -> "1200.00".equals(text(R.id.tv_money))));
        assertEquals("提现中：88.50", text(R.id.tv_cash));

        ViewGroup bar = wallet.findViewById(R.id.actionbar);
        // The fines entry is taken as the last child of the action bar and identified only by its
        // text.
        TextView fines = (TextView) bar.getChildAt(bar.getChildCount() - 1);
        assertEquals("处理违规", fines.getText().toString());
        click(fines);
        assertEquals(FinesListActivity.class, Harness.next().getClass());
    }

    /** FinanceListActivity: 12 records in pages of 10, then no more. */
    @Test
    public void financeRecordsPage() throws Exception {
        open("13800000001", "1288.50");
        click(wallet.findViewById(R.id.tv_record));
        Activity finance = Harness.next();
        RecyclerView list = finance.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = finance.findViewById(R.id.refreshLayout);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 10));
        // A page the server refuses is asked for again.
        Harness.staleSign(true);
        refresh.autoLoadMore();
        Harness.settle();
        assertEquals(10, list.getAdapter().getItemCount());
        Harness.staleSign(false);
        // So is a page whose request gets no answer: nothing listens on port 9 here.
        String url = WebUrl.FINANCE_LIST;
        // WebUrl.FINANCE_LIST is a static field read when a request is built, so rewriting it
        // sends only this load to a dead port. It is restored right after the error toast so later
        // loads reach the fake server again.
        WebUrl.FINANCE_LIST = url.replace(h.api.baseUrl(), "http://127.0.0.1:9/");
        // Idling a second between loads lets the previous load finish before autoLoadMore is
        // called again.
        Harness.idleFor(1000);
        refresh.autoLoadMore();
        assertTrue(waitFor(() -> "网络异常,请检查您的网络连接!".equals(toast())));
        WebUrl.FINANCE_LIST = url;
        Harness.idleFor(1000);
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        // The retried page brings the last 2 of the 12 records; a further load adds nothing, so
        // the count stays at 12.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 12));
        Harness.idleFor(1000);
        refresh.autoLoadMore();
        Harness.settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** The fields are checked before anything is sent; the server refuses more than the balance. */
    @Test
    public void withdrawFieldChecks() {
        open("13800000001", "1288.50");
        withdraw("", "alice@example.com");
        // Empty fields are caught on the device before any request, so these toasts appear at once
        // without waitFor.
        assertEquals("请输入提现金额", toast());
        // An account of a single space counts as empty.
        withdraw("10", " ");
        assertEquals("请输入支付宝账号", toast());
        withdraw("2000", "alice@example.com");
        // 2000 is more than the 1288.50 balance and only the server rejects it, hence the wait;
        // neither money nor cash changes.
        assertTrue(waitFor(() -> "提现金额不能大于可提现余额".equals(toast())));
        assertEquals("1288.50", h.api.user("13800000001").getString("money"));
        assertEquals("0.00", h.api.user("13800000001").getString("cash"));
    }

    /** 100001: PopWarming -> PopRealName -> REAL_URL -> the face-verify page; nothing is withdrawn. */
    @Test
    public void unverifiedUserIsSentToRealName() throws Exception {
        open("13800000002", "50.00");
        withdraw("10", "bob@example.com");
        assertTrue(waitFor(() -> popup() != null));
        View warning = popup();
        assertEquals("实名认证", ((TextView) warning.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("提现前请先完成实名认证", ((TextView) warning.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("50.00", h.api.user("13800000002").getString("money"));
        // Confirming the warning replaces it with the real-name form popup, read next.
        click(warning.findViewById(R.id.tv_sure_only));
        View form = popup();
        ((EditText) form.findViewById(R.id.ed_name)).setText("李四");
        ((EditText) form.findViewById(R.id.ed_id)).setText("11010119900101123X");
        click(form.findViewById(R.id.tv_sure));
        assertTrue(waitFor(() -> shadowOf(wallet.getApplication()).peekNextStartedActivity() != null));
        Activity face = Harness.next();
        String url = shadowOf((WebView) face.findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the prefix is checked because the rest of the face-verify URL is chosen by the
        // server; the url doubles as the failure message.
        assertTrue(url, url.startsWith(h.api.baseUrl() + "face/verify/"));
    }
}
