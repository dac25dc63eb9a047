/*
 * Callback type that receives a single fastjson JSONObject when invoked.
 */
package com.talnobex.krypton.interfaces;

import com.alibaba.fastjson.JSONObject;

public  interface OnMyCallbackListener {
    void onCallback(JSONObject jsonObject);
}
