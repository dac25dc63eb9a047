/*
 * Opens the goods poster two ways, from the poster row in MessageSystemActivity and from
 * CreateGoodsPosterActivity, and checks the card's texts. It then saves the card and decodes the
 * stored PNG. Media is registered under MediaStore's authority so the image insert and write land
 * in cache files, kept in a static list that setUp clears before each test. Native graphics mode
 * makes the card really drawn, so the saved bitmap has real dimensions.
 */
package com.talnobex.krypton.ui.goods;

import static com.talnobex.krypton.Harness.click;
import static com.talnobex.krypton.Harness.texts;
import static com.talnobex.krypton.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnobex.krypton.Harness;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.message.MessageSystemActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The goods poster, from a system notice and from the test tool, filled from POSTER_INFO and saved as an image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsPosterActivityTest {
    private Harness h;

    /** The phone's picture store, which Robolectric lacks: an inserted image's bytes go to a file. */
    public static class Media extends ContentProvider {
        /**
         * Files in insert order. An inserted row's id is its 1-based position in this list, which
         * openFile maps back to the file.
         */
        static final List<File> saved = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file takes the DISPLAY_NAME the app supplies and sits in the cache directory.
            // Two inserts with the same name therefore share one file.
            File file = new File(getContext().getCacheDir(), values.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
            saved.add(file);
            // The first insert gets id 1, which is why openFile subtracts 1 to index the list.
            return ContentUris.withAppendedId(uri, saved.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns the caller's mode string into open flags. For example, "w" includes
            // create and truncate, so the app's write creates the file.
            return ParcelFileDescriptor.open(saved.get((int) ContentUris.parseId(uri) - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Only insert and openFile store anything; query returns null, and update and delete
         * change nothing.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        h = Harness.start();
        h.loginAs("13800000001");
        Media.saved.clear();
        // Registers Media under MediaStore.AUTHORITY, so resolver calls to the image store reach
        // it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /** Taps save and returns the image stored, checked to be the poster card's size. */
    private static void save(Activity poster) throws Exception {
        // Advances time so the card has been laid out, since its size is read next.
        Harness.idleFor(500);
        View card = poster.findViewById(R.id.cv_poster);
        String size = card.getWidth() + "x" + card.getHeight();
        // Clears earlier toasts so the wait below matches only this save's toast.
        ShadowToast.reset();
        click(poster.findViewById(R.id.tv_save));
        assertTrue("保存成功 shown", waitFor(() -> "保存成功".equals(Harness.toast())));
        // The newest file is this save's output. Matching its decoded size to the card shows that
        // the whole card was captured at its on-screen size.
        byte[] png = Files.readAllBytes(Media.saved.get(Media.saved.size() - 1).toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(size, image.getWidth() + "x" + image.getHeight());
    }

    @Test
    public void posterFromSystemNotice() throws Exception {
        MessageSystemActivity notices = Harness.launch(MessageSystemActivity.class, null);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        View row = null;
        // Scans the laid-out rows and stops at the first one whose texts contain 海报.
        for (int i = 0; row == null; i++) {
            if (texts(list.getChildAt(i)).contains("海报")) row = list.getChildAt(i);
        }
        click(row);
        // The row click starts the poster screen, so the test waits until that start is queued
        // before building it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity poster = Harness.next();
        String shown = texts(poster.findViewById(R.id.cv_poster));
        assertTrue(shown, shown.startsWith("在售中\n钻石段位 皮肤120款\n北风\n¥3200.00\n") && shown.contains("区服：\nQQ区 二区\n"));
        save(poster);
    }

    @Test
    public void posterFromTheTestTool() throws Exception {
        Activity tool = Harness.launch(CreateGoodsPosterActivity.class, null);
        ((EditText) tool.findViewById(R.id.ed_goods_id)).setText("100002");
        // Selects the state whose card label is expected to read 已售出, before confirming.
        click(tool.findViewById(R.id.tv_goods_success));
        click(tool.findViewById(R.id.btn_sure));
        TextView title = tool.findViewById(R.id.tv_server);
        // The server field fills once the goods data arrives, which marks the card as filled.
        waitFor(() -> title.length() > 0);
        String shown = texts(tool.findViewById(R.id.cv_poster));
        assertTrue(shown, shown.startsWith("已售出\n星耀段位 皮肤120款\n夜行者\n¥560.00\n可二次实名\n"));
        save(tool);
    }
}
