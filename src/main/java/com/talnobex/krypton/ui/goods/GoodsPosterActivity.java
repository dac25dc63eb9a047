/*
 * Builds a goods poster on one screen and saves it as an image. The goods data comes from the
 * "goods_info" intent extra. When that extra is absent, it comes from a request keyed by
 * "goods_id", whose reply reaches the handler and then setData. setData fills the text views,
 * splits "base_info" into two list columns through refreshList, and picks one of three image
 * layouts by "image_type". Tapping save renders the poster card to a bitmap on a worker thread,
 * rounds its corners and stores it in the gallery; onDestroy drops the handler's pending messages.
 */
package com.talnobex.krypton.ui.goods;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.PicUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ThreadPool;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXListView;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.umeng.analytics.MobclickAgent;

public class GoodsPosterActivity extends BaseActivity {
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
    @BindView(R.id.ll_image_l)
    LinearLayout ll_image_l;
    @BindView(R.id.iv_image_l_1)
    LXRoundImageView iv_image_l_1;
    @BindView(R.id.iv_image_l_2)
    LXRoundImageView iv_image_l_2;
    @BindView(R.id.iv_image_l_3)
    LXRoundImageView iv_image_l_3;
    @BindView(R.id.iv_image_l_4)
    LXRoundImageView iv_image_l_4;
    @BindView(R.id.iv_image_l_5)
    LXRoundImageView iv_image_l_5;
    @BindView(R.id.iv_image_l_6)
    LXRoundImageView iv_image_l_6;
    @BindView(R.id.iv_image_l_7)
    LXRoundImageView iv_image_l_7;
    @BindView(R.id.iv_image_l_8)
    LXRoundImageView iv_image_l_8;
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
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;

    /**
     * Backing rows for the two poster columns; these same instances are handed to the adapters in
     * initView and are later refilled in place by refreshList.
     */
    private JSONArray list_left = new JSONArray();
    private JSONArray list_right = new JSONArray();
    /**
     * Goods id from the intent; only getRequest reads it, so it stays empty when no "goods_id"
     * extra was passed.
     */
    private String input_goods_id = "";

    private AdapterPosterData adapter_left;
    private AdapterPosterData adapter_right;

    /**
     * Only messages whose what is WHAT_LOAD_SUCCESS are handled; all others are ignored. A status of 0 fills
     * the poster from "data". Any other status shows the server message and closes the screen.
     */
    private Handler handler = new UiHandler<GoodsPosterActivity>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            if (msg.what == Constants.WHAT_LOAD_SUCCESS){
                JSONObject obj = (JSONObject) msg.obj;
                if(obj.getInteger("status") == 0){
                    JSONObject jsonObject = JsonUtils.getJsonObject(obj,"data");
                    setData(jsonObject);
                }else{
                    ToastUtils.toastShort(obj.getString("message"));
                    finish();
                }
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_poster);
        StatusBarUtil.transparencyBar(this);
        initView();
    }

    /**
     * Both adapters are attached before setData can run here, because setData reaches refreshList,
     * which notifies both adapters.
     */
    private void initView(){
        tv_app_name.setText(getString(R.string.app_name)+"APP");
        adapter_left = new AdapterPosterData(list_left,mContext);
        listView_left.setAdapter(adapter_left);
        adapter_right = new AdapterPosterData(list_right,mContext);
        listView_right.setAdapter(adapter_right);

        input_goods_id = LxUtils.getIntentString(getIntent(),"goods_id");
        JSONObject object = JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(),"goods_info"));
        // On the network path the poster is filled later through the handler, so the views keep
        // their layout defaults until the reply arrives.
        if (JsonUtils.isObjectNull(object)) {//未传递 商品信息数据
            //请求接口
            getRequest();
        }else{
            setData(object);
        }

        // Avatar and nickname come from locally stored user info rather than from the goods data,
        // so they are set on both paths.
        LxUtils.setImageCircle(mContext, LxStorageUtils.getUserInfo(mContext,"avatar"),iv_avatar);
        tv_nickname.setText(LxStorageUtils.getUserInfo(mContext,"nickname"));

    }

    /**
     * Passes the measuring text view's paint so ViewUtils can divide the rows between the two
     * columns; the split arrives in onResult.
     */
    private void refreshList(final JSONArray list_data){
        ViewUtils.getGoodsDataList(mContext, tv_measure.getPaint(), list_data, new ViewUtils.OnGoodsDataListLister() {
            @Override
            public void onResult(JSONArray listLeft, JSONArray listRight) {
                // Visibility follows the input list, not the split result: an empty "base_info"
                // hides the whole two-column block.
                if(list_data.size() == 0){
                    rl_listView.setVisibility(View.GONE);
                }else{
                    rl_listView.setVisibility(View.VISIBLE);
                }

                // Clearing before addAll replaces the earlier rows instead of appending to them,
                // which matters if setData runs more than once.
                list_left.clear();
                list_left.addAll(listLeft);
                list_right.clear();
                list_right.addAll(listRight);
                adapter_left.notifyDataSetChanged();
                adapter_right.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Taps that isFastClick reports as too quick are dropped, so a single poster is
                // not rendered and saved twice.
                if(ClickUtils.isFastClick()){
                    return;
                }
                // Without write permission the request dialog is shown and the method returns;
                // saving does not resume by itself, so the user taps save again after granting.
                if (ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    return;
                }
                // Rendering and saving run on the thread pool; the success toast is posted back
                // with runOnUiThread because the save callback may arrive off the main thread.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = PicUtils.createBitmap2(cv_poster);
                        // A null bitmap ends the task with no toast and nothing saved.
                        if(bitmap != null){
                            // Corner radius is 6 dp converted to pixels for the screen density; at
                            // a density of 3 that is 18 px.
                            Bitmap round_bitmap = PicUtils.toRoundCorner(bitmap, ViewUtils.dp2px(weak.get(),6.0F));
                            PicUtils.saveBmp2Gallery(weak.get(),round_bitmap, new PicUtils.Callback() {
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
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps a late network reply from calling setData or finish on a
        // destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Sends the goods id as "id" to the poster endpoint; the reply comes back as a message to
     * handler, where status 0 leads to setData.
     */
    public void getRequest() {
        JSONObject object = new JSONObject();
        object.put("id", input_goods_id);
        LxRequest.getInstance().request(weak.get(), WebUrl.POSTER_INFO, object, handler, 1, false);
    }

    private void setData(JSONObject object){
        LxUtils.setImage(mContext,JsonUtils.getJsonString(object,"image"),iv_game);
        // The QR image is the app download code from stored system info, so it is the same for
        // every goods item.
        LxUtils.setImage(mContext,LxStorageUtils.getSystemInfo(mContext,"app_download_unify_ewm",null,1),iv_qr);

        tv_server.setText(JsonUtils.getJsonString(object,"title"));
        tv_game_name.setText(JsonUtils.getJsonString(object,"game_nickname"));
        String jsonString = JsonUtils.getJsonString(object,"sub_title");

        // A blank sub title hides its view so it takes no space; a non-blank one is set and made
        // visible again.
        if (StringUtil.isNull(jsonString)) {
            tv_sub_title.setVisibility(View.GONE);
        } else {
            tv_sub_title.setText(jsonString);
            tv_sub_title.setVisibility(View.VISIBLE);
        }
        tv_status.setText(JsonUtils.getJsonString(object,"status_desc"));
        // The price text is shown as received, with a yuan sign in front.
        tv_price.setText("¥" + JsonUtils.getJsonString(object,"price"));

        refreshList(JsonUtils.getJsonArray(object,"base_info"));
        // No images hides all three containers; otherwise "xl", "xxl" and "l" each show exactly
        // one container, and any other type leaves visibility as it was.
        String imageType = JsonUtils.getJsonString(object,"image_type");
        JSONArray jsonArray = JsonUtils.getJsonArray(object,"images");
        if(jsonArray.size() == 0){
            iv_image_xxl.setVisibility(View.GONE);
            ll_image_xl.setVisibility(View.GONE);
            ll_image_l.setVisibility(View.GONE);
        }else if("xl".equals(imageType)){
            iv_image_xxl.setVisibility(View.GONE);
            ll_image_l.setVisibility(View.GONE);
            ll_image_xl.setVisibility(View.VISIBLE);
            setImage(jsonArray,0,iv_image_xl_1);
            setImage(jsonArray,1,iv_image_xl_2);
            setImage(jsonArray,2,iv_image_xl_3);
            setImage(jsonArray,3,iv_image_xl_4);
            setImage(jsonArray,4,iv_image_xl_5);
            setImage(jsonArray,5,iv_image_xl_6);
            setImage(jsonArray,6,iv_image_xl_7);
            setImage(jsonArray,7,iv_image_xl_8);
        }else if("xxl".equals(imageType)){
            iv_image_xxl.setVisibility(View.VISIBLE);
            ll_image_xl.setVisibility(View.GONE);
            ll_image_l.setVisibility(View.GONE);
            // Shows up to two large images; each missing one is removed with GONE.
            setImageXXL(jsonArray,0,iv_image_xxl);
            setImageXXL(jsonArray,1,iv_image_xxl1);
        }else if("l".equals(imageType)){
            iv_image_xxl.setVisibility(View.GONE);
            ll_image_xl.setVisibility(View.GONE);
            ll_image_l.setVisibility(View.VISIBLE);
            // Integer division gives each square cell a quarter of the width left after 138 dp;
            // with width_dp 360, (360 - 138) / 4 = 55 dp.
            int imageSize = (LxApplication.getInstance().width_dp - 138)/4;
            ParamsUtils.get().setAbsoluteDp(iv_image_l_1,imageSize,imageSize);
            ParamsUtils.get().setAbsoluteDp(iv_image_l_2,imageSize,imageSize);
            ParamsUtils.get().setAbsoluteDp(iv_image_l_3,imageSize,imageSize);
            ParamsUtils.get().setAbsoluteDp(iv_image_l_4,imageSize,imageSize);
            ParamsUtils.get().setAbsoluteDp(iv_image_l_5,imageSize,imageSize);
            ParamsUtils.get().setAbsoluteDp(iv_image_l_6,imageSize,imageSize);
            ParamsUtils.get().setAbsoluteDp(iv_image_l_7,imageSize,imageSize);
            ParamsUtils.get().setAbsoluteDp(iv_image_l_8,imageSize,imageSize);
            setImage(jsonArray,0,iv_image_l_1);
            setImage(jsonArray,1,iv_image_l_2);
            setImage(jsonArray,2,iv_image_l_3);
            setImage(jsonArray,3,iv_image_l_4);
            setImage(jsonArray,4,iv_image_l_5);
            setImage(jsonArray,5,iv_image_l_6);
            setImage(jsonArray,6,iv_image_l_7);
            setImage(jsonArray,7,iv_image_l_8);
        }
    }


    /**
     * Fills one of eight grid slots: a slot with an entry is shown and its URL loaded. An empty
     * slot at index 4 or above becomes GONE when there are fewer than 5 images; any other empty
     * slot is INVISIBLE. With 3 images, slot 3 stays INVISIBLE and keeps the first row's width
     * while slots 4 to 7 collapse; with 6 images, slots 6 and 7 are INVISIBLE.
     */
    public void setImage(JSONArray lists,int position,ImageView imageView){
        if(lists.size() > position){
            String jsonString = JsonUtils.getJsonString(lists,position);
            imageView.setVisibility(View.VISIBLE);
            LxUtils.setImage(mContext,jsonString,imageView);
        }else{
            if(position >= 4 && lists.size() < 5){
                imageView.setVisibility(View.GONE);
            }else{
                imageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Unlike setImage, an empty slot here is always GONE, so with one image only the first large
     * view takes space.
     */
    public void setImageXXL(JSONArray lists,int position,ImageView imageView){
        if(lists.size() > position){
            String jsonString = JsonUtils.getJsonString(lists,position);
            imageView.setVisibility(View.VISIBLE);
            LxUtils.setImage(mContext,jsonString,imageView);
        }else{
            imageView.setVisibility(View.GONE);
        }
    }

    public void setImageL(JSONArray lists,int position,ImageView imageView,TextView textView){
        if(lists.size() > position){
            JSONObject jsonObject = JsonUtils.getJsonObject(lists,position);
            String jsonString = JsonUtils.getJsonString(jsonObject,"image");
            String title = JsonUtils.getJsonString(jsonObject,"title");
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            LxUtils.setImage(mContext,jsonString,imageView);
            textView.setText(title);
        }else{
            imageView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end use the same "page_poster" name in onResume and onPause, so the
        // tracked page time spans the period the screen is in the foreground.
        MobclickAgent.onPageStart("page_poster");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("page_poster");
        MobclickAgent.onPause(this);
    }

}
