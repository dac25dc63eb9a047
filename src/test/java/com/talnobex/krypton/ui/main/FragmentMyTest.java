/*
 * Exercises the My tab of MainActivity: the profile shown, avatar change, nickname edit, links to
 * H5 pages and the wallet, and the customer-service account check popup. setUp logs in, starts
 * MainActivity through a controller, switches to the My tab and waits for the nickname loaded from
 * the server; my() then looks views up inside FragmentMy only. The avatar change is driven across
 * activities by hand: the picker result is handed back with receiveResult, the crop screen is
 * launched from its intent, and its result is handed back again, since Robolectric does not run
 * started activities on its own.
 */
package com.talnobex.krypton.ui.main;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.ui.my.WalletActivity;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.photo.ClipImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The My tab. */
@RunWith(RobolectricTestRunner.class)
public class FragmentMyTest {
    private Harness h;
    /**
     * The controller lets the nickname test pause and stop MainActivity and later restart it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        h.loginAs("13800000001");
        controller = Harness.controller(MainActivity.class, null);
        main = controller.get();
        Harness.settle();
        click(main.findViewById(R.id.ll_tab_my));
        // The nickname arriving marks the profile as loaded.
        waitFor(() -> "玩家小明".equals(text(R.id.tv_nickname)));
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /** A view of the My tab (other tabs share some ids). */
    private <T extends View> T my(int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMy) return f.getView().findViewById(id);
        }
        return null;
    }

    private String text(int id) {
        TextView view = my(id);
        // Null rather than an exception when the view is missing, so waitFor can keep polling.
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void profileAvatarNicknamePages() throws Exception {
        assertEquals("ID:10001", text(R.id.tv_id));
        // The avatar is checked by the URL Glide was asked to load, not by pixels.
        assertEquals(h.api.baseUrl() + "files/avatar1.png", shownImage(my(R.id.iv_avatar)));

        // Avatar: camera or gallery from PopupSelectPhoto, both through PictureSelector (result 188).
        click(my(R.id.iv_avatar));
        click(popup().findViewById(R.id.tv_camera));
        // The camera option starts PictureSelector for result with CHOOSE_REQUEST.
        assertEquals(PictureConfig.CHOOSE_REQUEST, shadowOf(main).getNextStartedActivityForResult().requestCode);
        Thread.sleep(800); // PictureSelector drops a second start within 800 ms (wall clock)
        // The gallery's choice, as PictureSelector hands it back, is cropped, uploaded and set.
        click(my(R.id.iv_avatar));
        click(popup().findViewById(R.id.tv_photo));
        IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        // A 300 by 200 PNG written to the cache serves as the picked image.
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(picked.getPath());
        // The pick is handed back as PictureSelector packs its result, which makes the tab start
        // ClipImageActivity for result.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Harness.idle();
        IntentForResult clipStart = shadowOf(main).getNextStartedActivityForResult();
        ClipImageActivity clip = Harness.launch(ClipImageActivity.class, clipStart.intent);
        click(clip.findViewById(R.id.tv_sure));
        // The crop screen's result code and intent are passed back to MainActivity as its result.
        shadowOf(main).receiveResult(clipStart.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(waitFor(() -> "修改成功".equals(Harness.toast())));
        BufferedImage uploaded = ImageIO.read(new URL(h.api.user("13800000001").getString("avatar")));
        // The test expects the 300 by 200 picture to be uploaded as 200 by 200 after cropping.
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
        // After the upload, the view shows the avatar URL the server now stores.
        assertEquals(h.api.user("13800000001").getString("avatar"), shownImage(my(R.id.iv_avatar)));

        // Nickname: edited in NicknameSetActivity, stored on the server, shown when the tab is back.
        click(my(R.id.iv_edit));
        // MainActivity goes to the background while the editor is in front, so restart can later
        // trigger a reload.
        controller.pause().stop();
        Activity edit = Harness.next();
        EditText ed = edit.findViewById(R.id.ed_nickname);
        assertEquals("玩家小明", ed.getText().toString());
        ed.setText("新昵称");
        click(edit.findViewById(R.id.btn_sure));
        // The editor finishes once the nickname is saved.
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("新昵称", h.api.user("13800000001").getString("nickname"));
        controller.restart().resume();
        // After restart and resume the tab shows the server's new nickname.
        assertTrue(waitFor(() -> "新昵称".equals(text(R.id.tv_nickname))));

        // My sells and my orders: their H5 pages with the token.
        String token = LxStorageUtils.getToken(main);
        click(my(R.id.ll_sell));
        // My sells and my orders open WebView pages whose URLs end with the login token; the order
        // list uses its buy subpath.
        assertEquals(WebUrl.H5_GOODS_SELL + "?token=" + token, loadedUrl());
        click(my(R.id.ll_order));
        assertEquals(WebUrl.H5_ORDER_LIST + "/buy?token=" + token, loadedUrl());
        click(my(R.id.ll_wallet));
        assertEquals(WalletActivity.class, Harness.next().getClass());
    }

    /** The image Glide was last asked to show in the view (its drawn pixels stay blank under Robolectric). */
    private static Object shownImage(View view) throws Exception {
        Object request = view.getTag(R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * URL most recently loaded by the WebView of the next started activity.
     */
    private static String loadedUrl() throws Exception {
        Activity web = Harness.next();
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /**
     * PopOperation -> PopKfCheck -> KF_CHECK: an empty number is not sent; an account that is not
     * official for the chosen kind is refused and the check stays open; the official one is accepted.
     */
    @Test
    public void kfCheckAcceptsOnlyOfficialAccounts() {
        // An empty number shows a prompt and is not sent.
        kfCheck(1, "");
        assertEquals("请输入客服微信账号", Harness.toast());
        ((EditText) popup().findViewById(R.id.ed_kf)).setText("800012345");
        click(popup().findViewById(R.id.tv_sure));
        assertTrue(waitFor(() -> "该账号不是官方客服账号，请谨防诈骗".equals(Harness.toast())));
        // A refused account leaves the check popup open.
        assertTrue(popup().findViewById(R.id.ed_kf) != null);

        // With option 0 the same number is accepted and the popup closes, so popup() returns null.
        kfCheck(0, "800012345");
        assertTrue(waitFor(() -> "该账号是官方客服账号，请放心沟通".equals(Harness.toast())));
        assertEquals(null, popup());
    }

    /**
     * Opens the check popup from the My tab; option 0 picks the first operation, any other value
     * the second, then types the number and submits.
     */
    private void kfCheck(int option, String number) {
        click(my(R.id.ll_check));
        click(popup().findViewById(option == 0 ? R.id.tv_operation_1 : R.id.tv_operation_2));
        ((EditText) popup().findViewById(R.id.ed_kf)).setText(number);
        click(popup().findViewById(R.id.tv_sure));
    }
}
