/*
 * Checks the in-app upgrade path end to end against local servers. The server's version answer
 * brings up DialogUpgrade, its button downloads the package through DownloadService, and the
 * finished file starts the package installer. Each test starts a fresh harness and stops it
 * afterwards, so servers, permissions and started screens do not carry over. The three cases are
 * an optional upgrade with progress, a forced upgrade held back until storage is granted, and a
 * download from a port with no listener.
 */
package com.talnobex.krypton.dialog;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.download.DownloadService;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;

import java.io.File;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Version check -> DialogUpgrade (forced or optional) -> DownloadService -> install intent. */
@RunWith(RobolectricTestRunner.class)
public class DialogUpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Harness h;

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        // The server reports 1.0.2 as its latest version, and every test expects the app to offer
        // it as an upgrade.
        h.api.version().put("version", "1.0.2");
        // The dialog binds DownloadService; Robolectric hands the bound service's binder on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(null));
        // Drops activities started during setup, so later checks see only the installer intent, or
        // nothing.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /**
     * Returns the first shown DialogUpgrade that is still on screen, or null; dialogs dismissed
     * earlier stay in the shown list and are skipped by the isShowing check.
     */
    private static DialogUpgrade upgradeDialog() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DialogUpgrade && d.isShowing()) return (DialogUpgrade) d;
        }
        return null;
    }

    private DialogUpgrade mainOffersUpgrade() {
        // A stored token lets MainActivity start already logged in, and from there it checks the
        // version.
        h.loginAs("13800000001");
        Harness.launch(MainActivity.class, null);
        assertTrue(waitFor(() -> upgradeDialog() != null));
        return upgradeDialog();
    }

    @Test
    public void optionalUpgradeDownloadsWithProgressAndStartsInstaller() throws Exception {
        DialogUpgrade dialog = mainOffersUpgrade();
        // Texts are read from the root of the dialog's window, not only from layout_content.
        View content = dialog.findViewById(R.id.layout_content).getRootView();
        assertTrue(Harness.texts(content).contains("V1.0.2"));
        assertTrue(Harness.texts(content).contains("新增商品海报分享"));
        // A visible im_force and a cancelable dialog mark the optional case; the forced test
        // expects im_force to be GONE and back to leave the dialog open.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.im_force).getVisibility());
        assertTrue(shadowOf(dialog).isCancelable());

        // Tapped without Harness.click's idle, so each message of the download is seen in turn.
        Thread.sleep(600);
        dialog.findViewById(R.id.btn_sure).performClick();
        ProgressBar bar = dialog.findViewById(R.id.progressBar);
        TextView percent = dialog.findViewById(R.id.tvProgress);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Holds the highest progress seen while both the bar and the text are visible; each such
        // state must show the bar's value as a percent, for example 42 as "42%".
        int shown = 0;
        long end = System.currentTimeMillis() + 10_000;
        // Runs main-thread tasks one at a time until the installer intent appears or ten seconds
        // pass; sleeping only when the looper is idle lets the download thread post its next
        // update.
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            if (looper.isIdle()) Thread.sleep(5);
            else looper.runOneTask();
            if (bar.getVisibility() == View.VISIBLE && percent.getVisibility() == View.VISIBLE) {
                assertEquals(bar.getProgress() + "%", percent.getText().toString());
                shown = Math.max(shown, bar.getProgress());
            }
        }
        // Reaching exactly 100 means the final progress update was shown before the installer
        // started.
        assertEquals(100, shown);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.haowanme.app.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File apk = new File(app.getExternalFilesDir(null), "krypton-1.0.2.apk");
        // The local server serves a 256 KiB file, and the saved file's size shows it was written
        // in full under the version-named file name.
        assertEquals(256 * 1024, apk.length());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_sure).getVisibility());

        click(dialog.findViewById(R.id.im_force));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpgradeAfterConsentWaitsForStorageAndCannotBeClosed() throws Exception {
        // Raising the minimum version to the offered version makes this upgrade a forced one.
        h.api.version().put("min_version", "1.0.2");
        // With storage denied, the login screen asks for that permission after consent instead of
        // showing the dialog.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<LoginActivity> controller = Harness.controller(LoginActivity.class, null);
        click(popup().findViewById(R.id.tv_sure));
        LoginActivity login = controller.get();
        assertTrue(waitFor(() -> shadowOf(login).getLastRequestedPermission() != null));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(upgradeDialog());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Pausing and resuming makes the screen check the permission again, and this time the
        // dialog appears.
        controller.pause().resume();
        DialogUpgrade dialog = upgradeDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.im_force).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void downloadFromServerThatIsDownRetriesThenShowsError() throws Exception {
        // Binding port 0 picks a free port, and closing the socket leaves it with no listener, so
        // connections to it are refused.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        h.api.version().put("download_url", "http://127.0.0.1:" + closed + "/files/krypton-1.0.2.apk");
        DialogUpgrade dialog = mainOffersUpgrade();
        TextView status = dialog.findViewById(R.id.tv_download_status);
        click(dialog.findViewById(R.id.btn_sure));
        // Gives the download thread time for its first refused attempt before the main looper
        // runs.
        Thread.sleep(100);
        Harness.idle();
        // The first failure is retried a second later, not shown.
        assertEquals(View.GONE, status.getVisibility());
        // Each retry is refused before the main thread runs again (as on a busy phone).
        for (int i = 0; i < 20 && status.getVisibility() != View.VISIBLE; i++) {
            // Moves the looper clock to the next scheduled task, the retry one second later,
            // without waiting that long in real time.
            shadowOf(Looper.getMainLooper()).runToNextTask();
            Thread.sleep(100);
            Harness.idle();
        }
        assertEquals("下载失败，请检查网络后重试", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_sure).getVisibility());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
