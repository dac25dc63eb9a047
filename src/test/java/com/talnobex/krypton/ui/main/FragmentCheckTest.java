/*
 * Drives the estimate tab of MainActivity on a 360x640 dp screen. After the home fragment appears,
 * tapping the check tab shows FragmentCheck, whose tile list starts with 10 items and grows to 12
 * on load-more. WebUrl.VIDEO_LIST is pointed at an unreachable address to get a failed page and a
 * toast with the list unchanged, then restored before loading again. The harness is stopped in
 * finally, so a failed assertion still releases it.
 */
package com.talnobex.krypton.ui.main;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.idleFor;
import static com.talnobex.krypton.Harness.waitFor;
import static com.talnobex.krypton.ui.goods.Market.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.video.SimplePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The estimate tab's video tiles page in, a video plays, the top image opens the fast-estimate page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FragmentCheckTest {

    @Test
    public void estimateTab() throws Exception {
        Harness h = Harness.start();
        try {
            String token = h.loginAs("13800000001"), base = h.api.baseUrl();
            MainActivity main = Harness.launch(MainActivity.class, null);
            // Waits until the home fragment is attached before switching tabs.
            waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentHome));
            click(main.findViewById(R.id.ll_tab_check));
            View check = null;
            // More than one fragment can be attached at once, so the shown FragmentCheck is the
            // one that is not hidden.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentCheck && !f.isHidden()) check = f.getView();
            }
            RecyclerView tiles = check.findViewById(R.id.recyclerView);
            // The first page holds 10 tiles.
            waitFor(() -> tiles.getAdapter().getItemCount() == 10);
            // A page whose request gets no answer is asked for again: nothing listens on port 9 here.
            SmartRefreshLayout refresh = check.findViewById(R.id.refreshLayout);
            String url = WebUrl.VIDEO_LIST;
            WebUrl.VIDEO_LIST = url.replace(base, "http://127.0.0.1:9/");
            // Lets the first page's loading settle before asking for more.
            idleFor(1000);
            refresh.autoLoadMore();
            assertTrue(waitFor(() -> "网络异常,请检查您的网络连接!".equals(Harness.toast())));
            WebUrl.VIDEO_LIST = url;
            idleFor(1000);
            // The failed page added nothing.
            assertEquals(10, tiles.getAdapter().getItemCount());
            refresh.autoLoadMore();
            // Idles inside the poll so the load-more answer is applied; two more tiles make 12.
            assertTrue(waitFor(() -> {
                idleFor(100);
                return tiles.getAdapter().getItemCount() == 12;
            }));

            // The second tile plays its video in SimplePlayer, using the file address from the
            // server.
            click(tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_thumb));
            SimplePlayer player = Harness.next();
            assertEquals(base + "files/video2.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
            assertTrue(Harness.texts(player.getWindow().getDecorView()).contains("估价讲解第2期"));

            // The first tile opens a web page instead, with the login token appended.
            click(tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_thumb));
            assertEquals(base + "m/#/eval/dynamic/1?token=" + token, page());
            // The top image opens the fast-estimate web page, which also carries the token.
            click(check.findViewById(R.id.iv_top));
            assertEquals(base + "m/#/goods/games/fast?token=" + token, page());
        } finally {
            h.stop();
        }
    }
}
