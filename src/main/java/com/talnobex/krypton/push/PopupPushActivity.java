/*
 * Shows the popup the push SDK opens for a notification delivered through the auxiliary channel.
 * On its open callback it sends the user to MainActivity's message tab, passes extraMap to
 * PushUtils.saveNotification, then closes itself.
 */
package com.talnobex.krypton.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.utils.Logs;

import java.util.Map;

/**
 *	辅助通道弹窗
 */
public class PopupPushActivity extends AndroidPopupActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_push);
    }

    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extraMap) {
        Logs.tag("辅助通道点击 : title: " + title + ", content: " + content + ", extraMap: " + extraMap);

        // Opened from the auxiliary channel. An Activity context starts MainActivity directly,
        // without NEW_TASK, on the message tab as a normal-channel click does.
        Intent intent = new Intent(PopupPushActivity.this, MainActivity.class);
        intent.putExtra("go_type", "message");
        startActivity(intent);
        // Runs after the start request, so a system notice opened this way still reaches EventBus
        // subscribers.
        PushUtils.saveNotification(this, extraMap);

        // The popup is finished half a second later, posted to the main looper, rather than
        // immediately.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500L);
    }

}
