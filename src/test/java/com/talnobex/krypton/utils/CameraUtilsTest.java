/*
 * Checks CameraUtils.showBigPic from a launched EnvironmentActivity in two steps. An empty list
 * must show the failure toast and start nothing. A list of two URLs must start
 * PictureExternalPreviewActivity with those URLs as LocalMedia paths in the same order, starting
 * at index 0. A Harness is started before each test and stopped after it, and its h.api base URL
 * builds the picture addresses.
 */
package com.talnobex.krypton.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.talnobex.krypton.Harness;
import com.talnobex.krypton.ui.my.setup.EnvironmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** showBigPic opens PictureSelector's preview on the given pictures, and refuses none. */
@RunWith(RobolectricTestRunner.class)
public class CameraUtilsTest {
    private Harness h;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    @Test
    public void showBigPicOpensThePreviewOrRefusesAnEmptyList() throws Exception {
        // showBigPic has no caller yet: one of the app's screens (whose toasts ToastUtils can show) hosts it.
        Activity activity = Harness.launch(EnvironmentActivity.class, null);
        CameraUtils.getInstance().showBigPic(activity, Collections.<String>emptyList());
        assertEquals("查看图片失败!", Harness.toast());
        // peekNextStartedActivity leaves any intent queued, so null here shows that the empty list
        // started nothing. It also means the later peek can only see the preview intent.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Order matters: paths is compared to this list with equals, element by element.
        List<String> urls = Arrays.asList(h.api.baseUrl() + "files/a.png", h.api.baseUrl() + "files/b.png");
        CameraUtils.getInstance().showBigPic(activity, urls);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(PictureExternalPreviewActivity.class.getName(), intent.getComponent().getClassName());
        List<String> paths = new ArrayList<>();
        // Each parcelable must be a LocalMedia, or the cast throws. Collecting getPath() rebuilds
        // the URL list in intent order, for example [base+"files/a.png", base+"files/b.png"].
        for (Object m : intent.getParcelableArrayListExtra(PictureConfig.EXTRA_PREVIEW_SELECT_LIST)) paths.add(((LocalMedia) m).getPath());
        assertEquals(urls, paths);
        // A default of -1 tells a missing extra apart from the expected start index 0.
        assertEquals(0, intent.getIntExtra(PictureConfig.EXTRA_POSITION, -1));
        Activity preview = Harness.next();
        // The index indicator counts from 1, so start index 0 of two pictures reads 1/2.
        assertTrue(Harness.texts(preview.getWindow().getDecorView()).contains("1/2"));
    }
}
