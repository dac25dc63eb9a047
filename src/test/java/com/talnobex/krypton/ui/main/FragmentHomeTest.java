/*
 * Drives the home tab of MainActivity under Robolectric and checks the goods-list requests it
 * sends and the rows it shows. Each test logs in through Harness, starts request recording in
 * Market, launches MainActivity and waits until exactly one visible fragment holding the game grid
 * lists ten rows. The helpers then read rows, prices and the refresh footer from that fragment's
 * root view. Tests act through clicks, grid item clicks and popups, then compare the parameters of
 * the latest recorded goods-list request (read through sent) with the rows that follow.
 * WebUrl.GOODS_LIST is a static field, so the paging test points it elsewhere for one pull and
 * then puts it back.
 */
package com.talnobex.krypton.ui.main;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.idleFor;
import static com.talnobex.krypton.Harness.next;
import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.texts;
import static com.talnobex.krypton.Harness.waitFor;
import static com.talnobex.krypton.ui.goods.Market.page;
import static com.talnobex.krypton.ui.goods.Market.sent;
import static com.talnobex.krypton.ui.goods.Market.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.goods.GoodsListSearchActivity;
import com.talnobex.krypton.ui.goods.Market;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home market, its paging, filters and sort, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FragmentHomeTest {
    private Harness h;
    /**
     * Token returned by loginAs; detail pages opened from the home tab must carry it as their
     * token query parameter.
     */
    private String token;
    private MainActivity main;
    /**
     * Root view of the shown home fragment, assigned inside the setUp wait and read by every
     * helper below.
     */
    private View home;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        token = h.loginAs("13800000001");
        // Recording starts before launch so the first goods request, made as the home tab opens,
        // is captured; homeMarket reads its game_id.
        Market.recordRequests();
        main = Harness.launch(MainActivity.class, null);
        // The assignment inside the condition keeps home pointing at the latest found view, and
        // the && order means rows() only runs once home is non-null.
        waitFor(() -> (home = shownHome()) != null && rows() == 10);
        // Settling and then idling a second lets the screen come to rest before any test reads it.
        Harness.settle();
        idleFor(1000);
    }

    @After
    public void tearDown() {
        // Recording stops before the harness does.
        Market.stopRecording();
        h.stop();
    }

    /**
     * Returns the root of the single visible fragment that has a view, but only if it contains the
     * game grid; otherwise null, so the setUp wait keeps polling while another tab or no view is
     * shown. Two visible fragments fail the test at once through the assertEquals.
     */
    private View shownHome() {
        View shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isHidden() || f.getView() == null) continue;
            assertEquals("one tab shown", null, shown);
            shown = f.getView();
        }
        return shown != null && shown.findViewById(R.id.gv_category) != null ? shown : null;
    }

    /**
     * Counts adapter items, not laid-out children, so rows below the fold count too.
     */
    private int rows() {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        return list.getAdapter().getItemCount();
    }

    /** The rows' prices, in order. */
    private String prices() {
        RecyclerView list = home.findViewById(R.id.recyclerView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows(); i++) {
            // A holder is null when its position is off screen in the 360 by 640 dp window;
            // scrolling there and forcing a measure and layout at the list's current size binds it
            // so its price can be read.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row == null) {
                list.scrollToPosition(i);
                Harness.idle();
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                row = list.findViewHolderForAdapterPosition(i);
            }
            out.append(((TextView) row.itemView.findViewById(R.id.tv_price)).getText()).append(' ');
        }
        // Trim drops the trailing space; an empty list gives an empty string.
        return out.toString().trim();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given string; a
     * partial match does not count, and null comes back when nothing matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String footer() {
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // The footer's own text, trimmed, so the paging test can tell the load-more label from the
        // no-more-data label.
        return texts(refresh.getRefreshFooter().getView()).trim();
    }

    /**
     * Runs a refresh gesture, then polls every 100 ms until the latest recorded goods request
     * carries the given page, and settles and idles a second so its response is applied before the
     * caller counts rows. The condition looks only at the page parameter, so it holds whether that
     * request succeeded or not.
     */
    private void pull(Runnable gesture, String page) {
        gesture.run();
        waitFor(() -> {
            idleFor(100);
            return page.equals(sent(WebUrl.GOODS_LIST).get("page"));
        });
        Harness.settle();
        idleFor(1000);
    }

    @Test
    public void homeMarket() throws Exception {
        // The grid shows four games followed by the more entry.
        GridView games = home.findViewById(R.id.gv_category);
        assertEquals("星海争霸\n幻境传说\n剑影江湖\n荣耀战场\n更多\n", texts(games));
        // The list loaded at startup is for the first game, id 1.
        assertEquals("1", sent(WebUrl.GOODS_LIST).get("game_id"));
        // Base URL of the harness API server, the prefix of every page the home tab opens.
        String base = h.api.baseUrl();
        click(home.findViewById(R.id.ll_search));
        assertEquals(GoodsListSearchActivity.class, next().getClass());

        // Row index 1 opens the detail page of goods 100002 with the token.
        tapRow(home.findViewById(R.id.recyclerView), 1);
        assertEquals(base + "m/#/goods/detail/100002?token=" + token, page());

        ViewGroup banner = home.findViewById(R.id.mZBannerView);
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Banner pages are clicked through the pager child that is actually on screen; an activity
        // banner's page string ends with its title in brackets.
        click(shownPage(pager));
        assertEquals(base + "app/activity?token=" + token + " [新人专享]", page());
        // Passing false moves to the next page at once, so shownPage finds it without waiting for
        // a scroll animation.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        click(shownPage(pager));
        assertEquals(base + "m/#/goods/detail/100005?token=" + token, page());

        // Position 4 is the more entry, which opens a popup listing all games.
        games.performItemClick(games.getChildAt(4), 4, 4);
        Harness.idle();
        // The parent of the matching label is clicked, not the label itself.
        click((View) withText(popup(), "极速飞车").getParent());
        // Game 5 has no goods, so the list empties and the empty view shows.
        waitFor(() -> rows() == 0);
        assertEquals("5", sent(WebUrl.GOODS_LIST).get("game_id"));
        // The chosen game moves to the front of the grid, the former fourth game drops out and
        // more stays last.
        assertEquals("极速飞车\n星海争霸\n幻境传说\n剑影江湖\n更多\n", texts(games));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_empty_view).getVisibility());

        // Position 1 is now the game that led before, which has goods, so ten rows return and the
        // empty view hides.
        games.performItemClick(games.getChildAt(1), 1, 1);
        waitFor(() -> rows() == 10);
        assertEquals(View.GONE, home.findViewById(R.id.ll_empty_view).getVisibility());
    }

    /**
     * A child is the shown page when its left edge equals the pager's horizontal scroll offset; an
     * AssertionError follows when none lines up.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no banner page shown");
    }

    /** ViewUtils.setListData: the first page replaces, the next appends, an empty one ends paging; a refresh starts over. */
    @Test
    public void pagingLoadsMoreUntilAnEmptyPageAndRefreshStartsOver() {
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // Ten rows of page 1 leave the footer offering more.
        assertEquals("上拉加载更多", footer());
        // A page the server refuses is asked for again.
        Harness.staleSign(true);
        pull(refresh::autoLoadMore, "2");
        assertEquals("签名错误", Harness.toast());
        assertEquals(10, rows());
        Harness.staleSign(false);
        // So is a page whose request gets no answer: nothing listens on port 9 here.
        String url = WebUrl.GOODS_LIST;
        // Only this pull goes to the dead port; the URL is put back right after, before later
        // pulls.
        WebUrl.GOODS_LIST = url.replace(h.api.baseUrl(), "http://127.0.0.1:9/");
        pull(refresh::autoLoadMore, "2");
        WebUrl.GOODS_LIST = url;
        assertEquals("网络异常,请检查您的网络连接!", Harness.toast());
        assertEquals(10, rows());
        // With the server reachable again, page 2 appends ten rows for twenty.
        pull(refresh::autoLoadMore, "2");
        assertEquals(20, rows());
        assertEquals("上拉加载更多", footer());
        // Page 3 comes back empty: the rows stay at twenty and the footer switches to its
        // no-more-data text.
        pull(refresh::autoLoadMore, "3");
        assertEquals(20, rows());
        assertEquals("没有更多数据了", footer());
        // A refresh asks for page 1 and replaces the list with its ten rows, re-enabling
        // load-more.
        pull(refresh::autoRefresh, "1");
        assertEquals(10, rows());
        assertEquals("上拉加载更多", footer());
    }

    @Test
    public void filtersAndSortNarrowAndOrderTheList() throws Exception {
        click(home.findViewById(R.id.ll_filter_server));
        Activity servers = next();
        idleFor(100);
        // Area row 1 and server row 0 map to area 101 and server 10101, which narrows the list to
        // five rows.
        tapRow(servers.findViewById(R.id.rv_area), 1);
        tapRow(servers.findViewById(R.id.rv_server), 0);
        click(servers.findViewById(R.id.btn_confirm));
        waitFor(() -> rows() == 5);
        Map<String, String> params = sent(WebUrl.GOODS_LIST);
        assertEquals("101 10101", params.get("area_id") + " " + params.get("server_id"));
        // Before any sort the prices come in the server's order.
        assertEquals("¥1288.00 ¥15800.00 ¥8800.00 ¥4500.00 ¥2750.00", prices());

        // Tapping the game already chosen keeps its filters and sends no new goods request.
        GridView games = home.findViewById(R.id.gv_category);
        Harness.settle();
        games.performItemClick(games.getChildAt(0), 0, 0);
        Harness.settle();
        // assertSame proves the latest recorded request is still the same map object, so the
        // repeat tap sent no new goods request.
        assertSame(params, sent(WebUrl.GOODS_LIST));
        assertEquals(5, rows());

        click(home.findViewById(R.id.ll_filter_order));
        click(popup().findViewById(R.id.tv_price_asc));
        // The first wait sees the order parameter sent; the second waits for the rows to be
        // rebound with the sorted response.
        waitFor(() -> "price_asc".equals(sent(WebUrl.GOODS_LIST).get("order")));
        waitFor(() -> prices().startsWith("¥1288.00 ¥2750.00"));
        assertEquals("¥1288.00 ¥2750.00 ¥4500.00 ¥8800.00 ¥15800.00", prices());
        // The sort label shows the chosen order.
        assertEquals("价格最低", ((TextView) home.findViewById(R.id.tv_order)).getText());

        click(home.findViewById(R.id.ll_filter_detail));
        Activity detail = next();
        idleFor(100);
        RecyclerView groups = detail.findViewById(R.id.rv_detail);
        // Each filter group row holds its own nested list of values; group 0 is the one whose
        // values carry id 1.
        RecyclerView rank = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_child);
        click(rank.getChildAt(0));
        // Price preset row 2 sets the range 1000 to 3000.
        tapRow(detail.findViewById(R.id.rv_price), 2);
        click(detail.findViewById(R.id.btn_confirm));
        waitFor(() -> rows() == 1);
        params = sent(WebUrl.GOODS_LIST);
        // Parsing both sides compares the property JSON regardless of spacing or key order.
        assertEquals(JSON.parse("[{\"id\":1,\"val\":[11]}]"), JSON.parse(params.get("property")));
        // Area and order set by the earlier filters are still sent along with the new price range.
        assertEquals("1000-3000 101 price_asc", params.get("price_start") + "-" + params.get("price_end")
                + " " + params.get("area_id") + " " + params.get("order"));
        assertEquals("¥1288.00", prices());
    }

    /**
     * AdapterFilterDetailChild flips is_select per tap, several values of a group count, the choice
     * comes back on reopening; typed bounds win over a preset; another game drops area, server and
     * properties but keeps the price.
     */
    @Test
    public void propertyChoiceAndFilterParameters() throws Exception {
        click(home.findViewById(R.id.ll_filter_detail));
        Activity detail = next();
        idleFor(100);
        RecyclerView groups = detail.findViewById(R.id.rv_detail);
        RecyclerView rank = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_child);
        RecyclerView skins = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rv_child);
        // Two values of the same group both count, giving val [11,12].
        click(rank.getChildAt(0));
        click(rank.getChildAt(1));
        // Tapping the same value twice selects and then clears it, so that group is absent from
        // property.
        click(skins.getChildAt(2));
        click(skins.getChildAt(2));
        // A preset is chosen first, then the typed end bound of 800 takes over: start is sent
        // empty and end as 800.
        tapRow(detail.findViewById(R.id.rv_price), 0);
        ((EditText) detail.findViewById(R.id.ed_price_end)).setText("800");
        click(detail.findViewById(R.id.btn_confirm));
        waitFor(() -> rows() == 3);
        Map<String, String> params = sent(WebUrl.GOODS_LIST);
        assertEquals(JSON.parse("[{\"id\":1,\"val\":[11,12]}]"), JSON.parse(params.get("property")));
        // An empty start gives "" + "-" + "800", that is "-800".
        assertEquals("-800", params.get("price_start") + "-" + params.get("price_end"));
        assertEquals("¥560.00 ¥760.00 ¥300.00", prices());

        click(home.findViewById(R.id.ll_filter_detail));
        detail = next();
        idleFor(100);
        groups = detail.findViewById(R.id.rv_detail);
        rank = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_child);
        // Reopening the filter screen shows the earlier choice and the typed bound again.
        assertTrue(rank.getChildAt(1).findViewById(R.id.tv_title).isSelected());
        assertEquals("800", ((EditText) detail.findViewById(R.id.ed_price_end)).getText().toString());
        // Leaving with back applies nothing new.
        detail.onBackPressed();

        GridView games = home.findViewById(R.id.gv_category);
        games.performItemClick(games.getChildAt(1), 1, 1);
        waitFor(() -> "2".equals(sent(WebUrl.GOODS_LIST).get("game_id")));
        waitFor(() -> rows() == 1);
        params = sent(WebUrl.GOODS_LIST);
        // After switching to game 2, property and area_id are sent as empty strings while the
        // price bounds stay, giving " -800".
        assertEquals(" -800", params.get("property") + params.get("area_id") + " " + params.get("price_start") + "-" + params.get("price_end"));
        assertEquals("¥450.00", prices());
    }
}
