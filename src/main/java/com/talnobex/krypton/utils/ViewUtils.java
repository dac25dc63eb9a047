package com.talnobex.krypton.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * The trimmed text of an input.
     */
    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * Merges one page of rows into the list an adapter holds. Callers advance their page counter
     * when they send a request, so page is the number of the page after the one in list: 2 (or
     * less) means a first page, which replaces the old rows. The empty view shows while the merged
     * list is empty. The pull-to-refresh and load-more indicators are stopped, and an empty page
     * marks the list as having no more data.
     */
    public static void setListData(JSONArray list, JSONArray list_data, int page, View emptyView, SmartRefreshLayout refreshLayout) {
        if (page <= 2) {
            list_data.clear();
        }
        boolean noMoreData = list == null || list.size() == 0;
        if (!noMoreData) {
            list_data.addAll(list);
        }
        if (emptyView != null) {
            emptyView.setVisibility(list_data.size() == 0 ? View.VISIBLE : View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(0, true, noMoreData);
            if (page <= 2) {
                refreshLayout.finishRefresh(0, true, noMoreData);
                // A first page that was not pulled (a new filter or search) must also lift an
                // earlier "no more".
                refreshLayout.setNoMoreData(noMoreData);
            }
        }
    }

    /**
     * Shows the clear icon only while the input holds text. The caller handles the icon's click.
     */
    public static void setMobileClear(EditText editText, final ImageView iv_clear) {
        iv_clear.setVisibility(editText.length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Splits the poster's base_info rows into two columns of about equal text length, measured
     * with the paint of the view that will show them. Each row goes to the shorter column, so
     * both keep the rows' order. The result is delivered at once on the caller's thread.
     */
    public static void getGoodsDataList(Context context, Paint paint, JSONArray list, OnGoodsDataListLister listener) {
        JSONArray listLeft = new JSONArray();
        JSONArray listRight = new JSONArray();
        float widthLeft = 0;
        float widthRight = 0;
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            float width = paint.measureText(getRowText(item));
            if (widthLeft <= widthRight) {
                listLeft.add(item);
                widthLeft += width;
            } else {
                listRight.add(item);
                widthRight += width;
            }
        }
        listener.onResult(listLeft, listRight);
    }

    private static String getRowText(Object item) {
        if (item instanceof JSONObject) {
            StringBuilder builder = new StringBuilder();
            for (Object value : ((JSONObject) item).values()) {
                builder.append(value);
            }
            return builder.toString();
        }
        return String.valueOf(item);
    }

    public interface OnGoodsDataListLister {
        void onResult(JSONArray listLeft, JSONArray listRight);
    }
}
