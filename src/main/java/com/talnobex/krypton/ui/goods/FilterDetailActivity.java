/*
 * Shows a right-side drawer for filtering goods of one game by price and by property options, then
 * sends the chosen filter back through EventBus. The property groups, the game id and the previous
 * filter arrive as intent extras; price presets come from a JSON constant. A preset can be picked
 * from a three-column grid, or a range can be typed into two fields, and a typed value always
 * cancels the preset. Confirm builds a JSON object with the property list and the price choice,
 * logs which filters were used, posts event_filter_detail and finishes. Reset clears both parts;
 * closing the drawer finishes without posting anything.
 */
package com.talnobex.krypton.ui.goods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterFilterDetail;
import com.talnobex.krypton.adapter.AdapterFilterNormal;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：筛选详情
 */

public class FilterDetailActivity extends BaseActivity {
    /**
     * These five views are assigned by FilterDetailActivity_ViewBinding; they are looked up once,
     * and methods here assume they are non-null.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawer_layout;
    @BindView(R.id.rv_price)
    RecyclerView rv_price;
    @BindView(R.id.rv_detail)
    RecyclerView rv_detail;
    @BindView(R.id.ed_price_start)
    EditText ed_price_start;
    @BindView(R.id.ed_price_end)
    EditText ed_price_end;

    /**
     * Price presets, each an object with price_start and price_end, indexed by grid position.
     */
    private JSONArray list_price = new JSONArray();
    private AdapterFilterNormal adapter_price;
    /**
     * Property groups, each with an id and a val array of option objects holding is_select; the
     * same array backs adapter_detail and is posted as is on confirm.
     */
    private JSONArray list_data = new JSONArray();
    private AdapterFilterDetail adapter_detail;
    private String game_id = "";
    private JSONObject object_filter = new JSONObject();
    /**
     * Range of the chosen preset; filled only while index_price points at a preset.
     */
    private String input_price_start = "";
    private String input_price_end = "";
    /**
     * Range typed by the user; on confirm a non-empty typed value outranks any preset.
     */
    private String input_price_start_input = "";//edittext里面输入的值
    private String input_price_end_input = "";
    /**
     * Position of the chosen preset in list_price, or -1 when none is chosen.
     */
    private int index_price = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filrter_detail);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setBarTextColor(this, true, true);
        initView();
    }

    private void initView() {
        // Missing extras are read through LxUtils and JsonUtils, so a fresh open with no previous
        // filter simply starts with nothing selected.
        game_id = LxUtils.getIntentString(getIntent(), "game_id");
        String init_data = LxUtils.getIntentString(getIntent(), "init_data");
        list_data = JsonUtils.parseJsonArray(init_data);
        //初始化
        initPrice();
        initDetail();
        //设置已选的参数
        String str_filter = LxUtils.getIntentString(getIntent(), "object_filter");
        object_filter = JsonUtils.parseJsonObject(str_filter);
        // A saved preset index is restored through setPrice; otherwise the saved typed range is
        // put back into the edit fields.
        index_price = JsonUtils.getJsonInteger(object_filter, "index_price", -1);
        if (index_price != -1) {
            setPrice(index_price);
        } else {
            input_price_start_input = JsonUtils.getJsonString(object_filter, "price_start");
            input_price_end_input = JsonUtils.getJsonString(object_filter, "price_end");
            // setText fires the text watchers, which copy the text back into the _input fields
            // and, for non-empty text, clear any preset.
            ed_price_start.setText(input_price_start_input);
            ed_price_end.setText(input_price_end_input);
        }
        initDrawLayout();
    }

    /**
     * One handler for both buttons, told apart by view id.
     */
    @OnClick({R.id.btn_reset, R.id.btn_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_reset:
                // ClickUtils.isFastClick rejects a tap that follows the previous one too quickly,
                // so a double tap cannot confirm or reset twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                clearPrice();
                clearDetail();
                break;
            case R.id.btn_confirm:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                JSONObject item = new JSONObject();
                JSONObject item_price = new JSONObject();
                Map eventMap = new HashMap();
                // Typed values win over a preset: for example, typing 100 as the start and leaving
                // the end empty gives price_start "100", price_end "" and index_price -1 even if a
                // preset had been chosen.
                if (StringUtil.isNotNull(input_price_start_input) || StringUtil.isNotNull(input_price_end_input)) {
                    //优先级最高
                    item_price.put("price_start", input_price_start_input);
                    item_price.put("price_end", input_price_end_input);
                    item_price.put("index_price", -1);
                    eventMap.put(game_id + "_price", 1);
                } else if (index_price != -1) {
                    item_price.put("price_start", input_price_start);
                    item_price.put("price_end", input_price_end);
                    item_price.put("index_price", index_price);
                    eventMap.put(game_id + "_price", 1);
                } else {
                    item_price.put("price_start", "");
                    item_price.put("price_end", "");
                    item_price.put("index_price", -1);
                }
                // The posted object has the shape {property: list_data, price: {price_start,
                // price_end, index_price}}.
                item.put("property", list_data);
                item.put("price", item_price);
                //判定哪些属性被选中了
                for (int i = 0; i < list_data.size(); i++) {
                    JSONObject obj = JsonUtils.getJsonObject(list_data, i);
                    JSONArray val = JsonUtils.getJsonArray(obj, "val");
                    for (int j = 0; j < val.size(); j++) {
                        if (JsonUtils.getJsonBoolean(JsonUtils.getJsonObject(val, j), "is_select", false)) {
                            int id_detail = JsonUtils.getJsonInteger(obj,"id");
                            eventMap.put(game_id+"_"+id_detail,1);
                            break;
                        }
                    }
                }
                // The analytics call, the event post and finish run in this order, so the receiver
                // gets the event while this activity is closing.
                LxUtils.setEventClick(mContext, "app_filter_property", eventMap);
                EventBus.getDefault().post(new IEvent("event_filter_detail", item));
                finish();
                break;
        }
    }

    /**
     * 重置详情筛选
     */
    private void clearDetail() {
        // Clears is_select on every option in place, then redraws the list, since the adapter
        // reads the same objects.
        for (int i = 0; i < list_data.size(); i++) {
            JSONObject obj = JsonUtils.getJsonObject(list_data, i);
            JSONArray val = JsonUtils.getJsonArray(obj, "val");
            for (int j = 0; j < val.size(); j++) {
                JsonUtils.getJsonObject(val, j).put("is_select", false);
            }
        }
        adapter_detail.notifyDataSetChanged();
    }

    /**
     * 重置价格筛选
     */
    private void clearPrice() {
        // Clears the preset and both typed values; setting empty text on the fields does not bring
        // a preset back.
        index_price = -1;
        adapter_price.setSelection(index_price);
        input_price_start = "";
        input_price_end = "";
        input_price_start_input = "";
        input_price_end_input = "";
        ed_price_start.setText("");
        ed_price_end.setText("");
    }

    /**
     * 设置价格筛选
     */
    private void setPrice(int index) {
        // Picking a preset copies its range and empties the typed fields: for example, setPrice(2)
        // reads price_start and price_end from list_price item 2. The typed values are reset
        // before setText so the watchers see empty text.
        index_price = index;
        adapter_price.setSelection(index_price);
        if (index_price != -1) {
            JSONObject obj = JsonUtils.getJsonObject(list_price, index_price);
            input_price_start = JsonUtils.getJsonString(obj, "price_start");
            input_price_end = JsonUtils.getJsonString(obj, "price_end");
            input_price_start_input = "";
            input_price_end_input = "";
            ed_price_start.setText("");
            ed_price_end.setText("");
        } else {
            input_price_start = "";
            input_price_end = "";
        }
    }

    /**
     * 价格筛选
     */
    private void initPrice() {
        // Presets are laid out three per row, so grid position equals the index into list_price.
        list_price = JsonUtils.parseJsonArray(JsonConstants.PRICE_FILTER);
        adapter_price = new AdapterFilterNormal(mContext, list_price);
        rv_price.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_price.setAdapter(adapter_price);
        // The touched position is passed straight to setPrice; tapping the current preset again
        // keeps it selected.
        rv_price.addOnItemTouchListener(new RecyclerItemClickListener(this, new
                RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        setPrice(position);
                    }
                }));
        //editext输入监听
        ed_price_start.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing any non-empty start value drops the preset, so the preset range and the
                // typed range are never both active.
                input_price_start_input = s.toString();
                if (StringUtil.isNotNull(input_price_start_input)) {
                    index_price = -1;
                    adapter_price.setSelection(index_price);
                    input_price_start = "";
                    input_price_end = "";
                }
            }
        });
        ed_price_end.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the end value: any non-empty text cancels the preset.
                input_price_end_input = s.toString();
                if (StringUtil.isNotNull(input_price_end_input)) {
                    index_price = -1;
                    adapter_price.setSelection(index_price);
                    input_price_start = "";
                    input_price_end = "";
                }
            }
        });
    }

    /**
     * 属性条目筛选
     */
    private void initDetail() {
        // XLinearLayoutManager lays out the property groups vertically; each group's options are
        // drawn by AdapterFilterDetail.
        adapter_detail = new AdapterFilterDetail(mContext, list_data);
        rv_detail.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_detail.setAdapter(adapter_detail);
    }

    /**
     * 初始化DrawLayout
     */
    private void initDrawLayout() {
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open or closed; it is
        // opened only from code below.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            // Any close, for example tapping outside the drawer, ends the activity without posting
            // a filter, so unconfirmed changes are discarded.
            @Override
            public void onDrawerClosed(View drawerView) {
                finish();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Opening is delayed 50 ms to let the drawer slide in after layout; handler is a field
        // initialised at construction, so it already exists here.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawer_layout.openDrawer(Gravity.RIGHT);
            }
        }, 50);
    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
                case Constants.WHAT_LOAD_SUCCESS:
                    JSONObject info = (JSONObject) msg.obj;
                    JsonUtils.getJsonInteger(info, "status");
                    break;
            }
        }
    });

    /**
     * Every exit path, confirm or drawer close, goes through here and uses the same slide-out
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.animal_activity_bottom_silent, R.anim.out_to_right);
    }

    /**
     * Page start and end use the same name so the analytics tool pairs this page's visits;
     * onResume and onPause must stay matched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("page_filter_property");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_filter_property");
        MobclickAgent.onPause(this);
    }
}
