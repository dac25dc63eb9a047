/*
 * Receives the parsed JSON body of a 200 response from LxRequest.request.
 */
package com.talnobex.krypton.network;

import com.alibaba.fastjson.JSONObject;

public  interface InterfaceLxResultBack {
    void onSuccess(JSONObject jsonObject);
}
