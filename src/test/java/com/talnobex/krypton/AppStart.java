/*
 * Drives the app from its launcher screen through login to the main tabs against local servers,
 * printing each screen's visible texts and saving a PNG of it. The harness starts the servers
 * first, and the finally block stops it even when a step fails. Replies come from server threads,
 * so each step waits on the main looper for the app's next activity or answer before acting.
 * Screenshot names begin with a step number so the files sort in order.
 */
package com.talnobex.krypton;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.next;
import static com.talnobex.krypton.Harness.popup;
import static com.talnobex.krypton.Harness.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.main.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its manifest as Android would (LxApplication, then the launcher
 * WelcomeActivity) against the stand-in servers, follows the screens it opens (consent, login,
 * the main tabs), prints each screen's visible texts and draws it to target/screens/.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Harness h = Harness.start();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            // Built directly rather than through Harness.launch, so it is not in the list that
            // stop() destroys.
            Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
            show("1-welcome", welcome, null);
            // Advances the main looper's clock two seconds, past any delay before the welcome
            // screen starts the next one.
            Harness.idleFor(2000);

            Activity login = next();
            // On a first start the consent popup sits over the login screen, and its texts are
            // printed under the screen's own.
            show("2-login-consent", login, popup());
            click(popup().findViewById(R.id.tv_sure));
            Harness.idleFor(500);

            click(login.findViewById(R.id.tv_switch_psw));
            ((EditText) login.findViewById(R.id.ed_mobile)).setText("13800000001");
            ((EditText) login.findViewById(R.id.ed_password)).setText("123456");
            click(login.findViewById(R.id.iv_read));
            show("3-login-typed", login, null);
            click(login.findViewById(R.id.btn_login));
            // waitFor gives up after ten seconds; if the login never finished, next() then fails
            // because no activity was started.
            waitFor(() -> login.isFinishing());
            System.out.println("toast: " + Harness.toast());

            MainActivity main = next();
            // The home list is filled from a server reply, so the screenshot waits until the
            // adapter holds at least one item.
            waitFor(() -> {
                RecyclerView list = main.findViewById(R.id.recyclerView);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            });
            show("4-main-home", main, null);
            // Each pair is a tab view id and the step number used in its file name; for example,
            // ll_tab_message with 5 gives 5-main-ll_tab_message.png.
            for (int[] tab : new int[][]{{R.id.ll_tab_message, 5}, {R.id.ll_tab_my, 6}}) {
                click(main.findViewById(tab[0]));
                // No single condition marks a tab as loaded, so settle just idles for a second
                // while answers arrive.
                Harness.settle();
                show(tab[1] + "-main-" + main.getResources().getResourceEntryName(tab[0]), main, null);
            }
        } finally {
            h.stop();
        }
    }

    /** Prints the screen's visible texts (and a popup's over it) and draws it to a PNG. */
    private static void show(String name, Activity activity, View popup) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.print(Harness.texts(root));
        if (popup != null) {
            System.out.println("---- popup");
            System.out.print(Harness.texts(popup));
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // A view not yet laid out has a width or height of 0, which createBitmap rejects; the
        // floor of 1 keeps the call valid.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (popup != null) {
            // Covers the screen with a roughly 60% opaque black wash, then draws the popup's
            // content on top at the canvas origin.
            canvas.drawColor(0x99000000);
            popup.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
