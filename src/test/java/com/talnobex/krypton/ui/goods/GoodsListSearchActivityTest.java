/*
 * Checks GoodsListSearchActivity against the harness server. A search by goods number fills the
 * list or shows the empty view, and an empty query toasts a prompt. A tapped row opens the goods
 * page with the token, and the large list image's URL suffix depends on which image-store list
 * matches the image address. Each test logs in first, and setUp and tearDown pair
 * Market.recordRequests with stopRecording so OkGo gets its own client back.
 */
package com.talnobex.krypton.ui.goods;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.texts;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.LxStorageUtils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Goods found by their number; and the large image's size suffix by the image store. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListSearchActivityTest {
    private Harness h;
    private String token;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        token = h.loginAs("13800000001");
        Market.recordRequests();
    }

    @After
    public void tearDown() {
        Market.stopRecording();
        h.stop();
    }

    private GoodsListSearchActivity search(String number) {
        GoodsListSearchActivity screen = Harness.launch(GoodsListSearchActivity.class, null);
        EditText input = screen.findViewById(R.id.ed_search);
        input.setText(number);
        // Fires the keyboard's search action, the same path as pressing search on the input
        // method.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result of waitFor is ignored, so a search with no results returns once the wait
        // gives up.
        waitFor(() -> rows(screen) > 0);
        return screen;
    }

    private static int rows(GoodsListSearchActivity screen) {
        // Rows are counted from the adapter, not from laid-out children, so rows off screen count
        // too.
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void searchByGoodsNumber() throws Exception {
        GoodsListSearchActivity screen = search("100003");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("钻石段位 皮肤120款\n¥3200.00\n", texts(list));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty_view).getVisibility());
        Market.tapRow(list, 0);
        // The detail address carries the goods number and the login token.
        assertEquals(h.api.baseUrl() + "m/#/goods/detail/100003?token=" + token, Market.page());

        ((EditText) screen.findViewById(R.id.ed_search)).setText("999999");
        // The search icon is the other way to search, besides the keyboard action.
        click(screen.findViewById(R.id.iv_search));
        waitFor(() -> rows(screen) == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_empty_view).getVisibility());

        click(screen.findViewById(R.id.iv_clear));
        click(screen.findViewById(R.id.iv_search));
        // With the input cleared, a search should toast the prompt asking for a goods number.
        assertEquals("请输入商品编号", Harness.toast());
    }

    /** AdapterGoodsList: an Ali OSS image gets the OSS crop, a Qiniu one the Qiniu crop, any other none. */
    @Test
    public void largeImageSuffixFollowsTheStore() throws Exception {
        String image = h.api.baseUrl() + "files/g2_1.png";
        String[][] cases = {
                {"[\"127.0.0.1\"]", "[\"files\"]", image + "?x-oss-process=image/resize,w_1000,limit_0/crop,w_1000,h_550"},
                {"[\"oss.example\"]", "[\"files\"]", image + "?imageMogr2/thumbnail/1000x/crop/!1000x550a0a0"},
                {"[\"oss.example\"]", "[\"qiniu.example\"]", image}};
        for (String[] c : cases) {
            // The store lists come from saved system info, so each case saves its own before a
            // fresh search builds the rows.
            LxStorageUtils.saveSystemInfo(RuntimeEnvironment.getApplication(),
                    JSON.parseObject("{\"img_store\":{\"ali_oss\":" + c[0] + ",\"qiniu\":" + c[1] + "}}"));
            RecyclerView list = search("100002").findViewById(R.id.recyclerView);
            View xxl = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image_xxl);
            // Glide keeps its request on the target view under this tag, and the request's model
            // field holds the address Glide was asked to load.
            Object request = xxl.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            assertEquals(c[2], model.get(request));
        }
    }
}
