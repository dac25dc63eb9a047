// Stand-in for the Aliyun push SDK's AndroidPopupActivity (com.alibaba.sdk.android.push): the
// screen a vendor channel opens when its notice is tapped. onCreate hands the notice in its
// intent to onSysNoticeOpened. Intent extras (all String):
//   "title", "summary", "extraMap" (a JSON object of string values, e.g.
//   {"operation":"system_notice"}; missing or bad text gives an empty map).
// An intent with none of these extras calls nothing.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.hasExtra("title") || intent.hasExtra("summary") || intent.hasExtra("extraMap")) {
            onSysNoticeOpened(intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    MessageReceiver.toMap(intent.getStringExtra("extraMap")));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String content, Map<String, String> extraMap);
}
