/*
 * Builds a poster card from a goods number typed in. btn_sure sends POSTER_INFO, and the handler
 * passes the data to setData. setData fills the texts, the status, a two-column info list built by
 * ViewUtils and one of two image layouts. The three status options change what the card shows,
 * before or after loading. tv_save draws the card on ThreadPool, rounds its corners and stores it
 * in the gallery. The avatar and nickname come from stored user info rather than from the reply.
 */
package com.talnobex.krypton.ui.goods;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterPosterData;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.PicUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ThreadPool;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXListView;
import com.talnobex.krypton.widget.LXRoundImageView;

/**
 * Test tool: loads the poster of a goods number typed in, lets the tester pick the status shown on
 * the card and saves the card as an image, as GoodsPosterActivity does.
 */
public class CreateGoodsPosterActivity extends BaseActivity {
    @BindView(R.id.cv_poster)
    CardView cv_poster;
    @BindView(R.id.iv_image_xxl)
    ImageView iv_image_xxl;
    @BindView(R.id.iv_image_xxl1)
    ImageView iv_image_xxl1;
    @BindView(R.id.ll_image_xl)
    LinearLayout ll_image_xl;
    @BindView(R.id.iv_image_xl_1)
    LXRoundImageView iv_image_xl_1;
    @BindView(R.id.iv_image_xl_2)
    LXRoundImageView iv_image_xl_2;
    @BindView(R.id.iv_image_xl_3)
    LXRoundImageView iv_image_xl_3;
    @BindView(R.id.iv_image_xl_4)
    LXRoundImageView iv_image_xl_4;
    @BindView(R.id.iv_image_xl_5)
    LXRoundImageView iv_image_xl_5;
    @BindView(R.id.iv_image_xl_6)
    LXRoundImageView iv_image_xl_6;
    @BindView(R.id.iv_image_xl_7)
    LXRoundImageView iv_image_xl_7;
    @BindView(R.id.iv_image_xl_8)
    LXRoundImageView iv_image_xl_8;
    @BindView(R.id.rl_listView)
    RelativeLayout rl_listView;
    @BindView(R.id.tv_measure)
    TextView tv_measure;
    @BindView(R.id.listView_left)
    LXListView listView_left;
    @BindView(R.id.listView_right)
    LXListView listView_right;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    @BindView(R.id.iv_game)
    ImageView iv_game;
    @BindView(R.id.tv_server)
    TextView tv_server;
    @BindView(R.id.tv_game_name)
    TextView tv_game_name;
    @BindView(R.id.tv_sub_title)
    TextView tv_sub_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ed_goods_id)
    EditText ed_goods_id;
    @BindView(R.id.tv_goods_exsit)
    TextView tv_goods_exsit;
    @BindView(R.id.tv_goods_success)
    TextView tv_goods_success;
    @BindView(R.id.tv_goods_fail)
    TextView tv_goods_fail;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;

    /**
     * These arrays are owned here and given to the two adapters, so setData refills them instead
     * of replacing them.
     */
    private JSONArray list_left = new JSONArray();
    private JSONArray list_right = new JSONArray();
    private AdapterPosterData adapter_left;
    private AdapterPosterData adapter_right;
    //选中的状态文字, 为空时显示接口的 status_desc
    private String input_status = "";

    /**
     * Only the POSTER_INFO reply is handled. Status 0 fills the card, and anything else shows the
     * server message.
     */
    private Handler handler = new UiHandler<CreateGoodsPosterActivity>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            if (msg.what == Constants.WHAT_LOAD_SUCCESS) {
                JSONObject obj = (JSONObject) msg.obj;
                if (JsonUtils.getJsonInteger(obj, "status") == 0) {
                    setData(JsonUtils.getJsonObject(obj, "data"));
                } else {
                    ToastUtils.toastShort(JsonUtils.getJsonString(obj, "message"));
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goods_poster);
        setTitle("生成海报");
        // The app name on the card comes from resources, with "APP" appended.
        tv_app_name.setText(getString(R.string.app_name) + "APP");
        adapter_left = new AdapterPosterData(list_left, mContext);
        listView_left.setAdapter(adapter_left);
        adapter_right = new AdapterPosterData(list_right, mContext);
        listView_right.setAdapter(adapter_right);
        LxUtils.setImageCircle(mContext, LxStorageUtils.getUserInfo(mContext, "avatar"), iv_avatar);
        tv_nickname.setText(LxStorageUtils.getUserInfo(mContext, "nickname"));
    }

    @OnClick({R.id.ed_goods_id, R.id.tv_goods_exsit, R.id.tv_goods_success, R.id.tv_goods_fail,
            R.id.btn_left, R.id.btn_sure, R.id.tv_save, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goods_exsit:
            case R.id.tv_goods_success:
            case R.id.tv_goods_fail:
                // The three status texts share one handler, which highlights the tapped one.
                setStatus((TextView) view);
                break;
            case R.id.btn_sure:
                // An empty number is rejected before any request is sent.
                String goods_id = ViewUtils.getText(ed_goods_id);
                if (StringUtil.isNull(goods_id)) {
                    ToastUtils.toastShort("请输入商品编号");
                    return;
                }
                JSONObject object = new JSONObject();
                object.put("id", goods_id);
                // No loading dialog is asked for, because the last argument is false.
                LxRequest.getInstance().request(weak.get(), WebUrl.POSTER_INFO, object, handler, 1, false);
                break;
            case R.id.tv_save:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Without write permission, this tap only asks for it and returns. Saving happens
                // on a later tap made once the permission is held.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    return;
                }
                // The card is drawn and saved off the main thread, and only the success toast
                // comes back to it through runOnUiThread.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = PicUtils.createBitmap2(cv_poster);
                        // A null bitmap ends the task silently, with no toast.
                        if (bitmap != null) {
                            // Corners are rounded by 6dp converted to pixels for this screen.
                            Bitmap round_bitmap = PicUtils.toRoundCorner(bitmap, ViewUtils.dp2px(weak.get(), 6.0F));
                            PicUtils.saveBmp2Gallery(weak.get(), round_bitmap, new PicUtils.Callback() {
                                @Override
                                public void onCallback(Object object) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.toastShort("保存成功");
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
                break;
            case R.id.btn_left:
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    //三个状态选项, 选中的文字显示在海报上
    private void setStatus(TextView textView) {
        // The choice is stored as well as shown, so a poster loaded afterwards keeps it instead of
        // status_desc.
        input_status = textView.getText().toString();
        tv_status.setText(input_status);
        tv_goods_exsit.setTextColor(getResources().getColor(textView == tv_goods_exsit ? R.color.app_color : R.color.color1));
        tv_goods_success.setTextColor(getResources().getColor(textView == tv_goods_success ? R.color.app_color : R.color.color1));
        tv_goods_fail.setTextColor(getResources().getColor(textView == tv_goods_fail ? R.color.app_color : R.color.color1));
    }

    /**
     * Fills the card as GoodsPosterActivity.setData does; this layout has no "l" image block.
     */
    private void setData(JSONObject object) {
        LxUtils.setImage(mContext, JsonUtils.getJsonString(object, "image"), iv_game);
        // The QR image is read from stored system info under that key rather than from the poster
        // reply.
        LxUtils.setImage(mContext, LxStorageUtils.getSystemInfo(mContext, "app_download_unify_ewm", null, 1), iv_qr);
        tv_server.setText(JsonUtils.getJsonString(object, "title"));
        tv_game_name.setText(JsonUtils.getJsonString(object, "game_nickname"));
        String sub_title = JsonUtils.getJsonString(object, "sub_title");
        tv_sub_title.setText(sub_title);
        // An empty sub title is removed from the layout instead of leaving a blank line.
        tv_sub_title.setVisibility(StringUtil.isNull(sub_title) ? View.GONE : View.VISIBLE);
        // The tester's choice wins. status_desc is used only while none has been picked.
        tv_status.setText(StringUtil.isNull(input_status) ? JsonUtils.getJsonString(object, "status_desc") : input_status);
        tv_price.setText("¥" + JsonUtils.getJsonString(object, "price"));

        final JSONArray base_info = JsonUtils.getJsonArray(object, "base_info");
        // tv_measure's paint is passed so the helper can measure the text when splitting base_info
        // into the left and right lists.
        ViewUtils.getGoodsDataList(mContext, tv_measure.getPaint(), base_info, new ViewUtils.OnGoodsDataListLister() {
            @Override
            public void onResult(JSONArray listLeft, JSONArray listRight) {
                // An empty base_info hides the whole list area.
                rl_listView.setVisibility(base_info.size() == 0 ? View.GONE : View.VISIBLE);
                list_left.clear();
                list_left.addAll(listLeft);
                list_right.clear();
                list_right.addAll(listRight);
                adapter_left.notifyDataSetChanged();
                adapter_right.notifyDataSetChanged();
            }
        });

        String image_type = JsonUtils.getJsonString(object, "image_type");
        JSONArray images = JsonUtils.getJsonArray(object, "images");
        // A poster loaded before may have left either block showing.
        iv_image_xxl.setVisibility(View.GONE);
        iv_image_xxl1.setVisibility(View.GONE);
        ll_image_xl.setVisibility(View.GONE);
        // With no images both blocks stay hidden, whatever image_type says.
        if (images.size() == 0) {
            return;
        }
        // The xl block has eight slots in two rows of four. Missing slots in the first row stay
        // INVISIBLE to keep its spacing, and the second row collapses when there are fewer than
        // five images. For example, 3 images fill slots 1 to 3, leave slot 4 invisible and hide
        // slots 5 to 8. With 6 images, slots 7 and 8 are invisible.
        if ("xl".equals(image_type)) {
            ll_image_xl.setVisibility(View.VISIBLE);
            ImageView[] views = {iv_image_xl_1, iv_image_xl_2, iv_image_xl_3, iv_image_xl_4,
                    iv_image_xl_5, iv_image_xl_6, iv_image_xl_7, iv_image_xl_8};
            for (int i = 0; i < views.length; i++) {
                if (images.size() > i) {
                    views[i].setVisibility(View.VISIBLE);
                    LxUtils.setImage(mContext, JsonUtils.getJsonString(images, i), views[i]);
                } else {
                    views[i].setVisibility(i >= 4 && images.size() < 5 ? View.GONE : View.INVISIBLE);
                }
            }
        } else if ("xxl".equals(image_type)) {
            // xxl shows up to two large images, and a missing second one stays hidden from the
            // reset above.
            setImageXXL(images, 0, iv_image_xxl);
            setImageXXL(images, 1, iv_image_xxl1);
        }
    }

    private void setImageXXL(JSONArray images, int position, ImageView imageView) {
        if (images.size() > position) {
            imageView.setVisibility(View.VISIBLE);
            LxUtils.setImage(mContext, JsonUtils.getJsonString(images, position), imageView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending replies are dropped so setData never runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }
}
