/*
 * Shows goods, each a JSON object, in a RecyclerView row with a title, an optional subtitle, a
 * price with a currency sign and one of three picture layouts chosen by the item's image_type: one
 * large picture, or a row of up to four pictures in one of two sizes. Two lists of URL fragments
 * decide whether the large picture's URL gets a store-specific suffix carrying a computed height.
 * The constructor fills those lists from an image-store JSON string, and setImageStore can replace
 * them later and redraw. View sizes come from the screen width in dp kept by LxApplication.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterGoodsList extends RecyclerView.Adapter<AdapterGoodsList.ViewHolder> {
    private Context context;
    private JSONArray lists;
    private OnBtnClickListener listener;
    /**
     * Starting values only; the constructor replaces both from the screen width.
     */
    private int xxImgViewHeight = 170;
    private int xxImgViewWeight = 300;
    /**
     * Height sent in large-image URLs: 55 percent of Constants.OSS_PIC_WIDTH in integer
     * arithmetic, so a width of 1000 would give 550.
     */
    private int xxImgHeight = Constants.OSS_PIC_WIDTH * 55 / 100;
    /**
     * URL fragments of each image store; a large picture whose URL contains one of them gets that
     * store's suffix in onBindViewHolder.
     */
    private JSONArray list_ali = new JSONArray();
    private JSONArray list_qiniu = new JSONArray();

    public AdapterGoodsList(Context context, JSONArray lists, String img_store) {
        this.context = context;
        this.lists = lists;
        // For a screen 360 dp wide this gives 165 (360 * 46 / 100 = 165.6, truncated) and 300 (360
        // - 60).
        this.xxImgViewHeight = LxApplication.getInstance().width_dp * 46 / 100;
        this.xxImgViewWeight = LxApplication.getInstance().width_dp - 60;
        setImgType(img_store);
    }

    public void setImageStore(JSONObject jsonObject) {
        Logs.tag("setImageStore = " + jsonObject);
        // The lists are cleared before adding, so each call replaces the fragments instead of
        // appending to them. notifyDataSetChanged then rebinds every row, so large pictures
        // already shown pick up the new rule.
        list_ali.clear();
        list_qiniu.clear();
        list_ali.addAll(JsonUtils.getJsonArray(jsonObject, "ali_oss"));
        list_qiniu.addAll(JsonUtils.getJsonArray(jsonObject, "qiniu"));
        notifyDataSetChanged();
    }

    private void setImgType(String img_store) {
        // When StringUtil.isNull accepts the string or it is "system_null", the lists keep their
        // empty starting state. Every large picture then loads with its URL unchanged.
        if (!StringUtil.isNull(img_store) && !"system_null".equals(img_store)) {
            JSONObject jsonObject = JsonUtils.parseJsonObject(img_store);
            list_ali.clear();
            list_qiniu.clear();
            list_ali.addAll(JsonUtils.getJsonArray(jsonObject, "ali_oss"));
            list_qiniu.addAll(JsonUtils.getJsonArray(jsonObject, "qiniu"));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        JSONObject jsonObject = JsonUtils.getJsonObject(lists, position);

        holder.tv_title.setText(JsonUtils.getJsonString(jsonObject, "title"));
        String subTitle = JsonUtils.getJsonString(jsonObject, "sub_title");
        // The subtitle is set back to VISIBLE in the else branch because a recycled holder may
        // come from a row that hid it.
        if (StringUtil.isNull(subTitle))
            holder.tv_sub_title.setVisibility(View.GONE);
        else {
            holder.tv_sub_title.setVisibility(View.VISIBLE);
            holder.tv_sub_title.setText(subTitle);
        }
        // The price string is shown as given, with the currency sign in front: "12.50" becomes
        // ¥12.50.
        holder.tv_price.setText("\u00a5" + JsonUtils.getJsonString(jsonObject, "price"));

        // 如果图片布局为空
        String image_type = JsonUtils.getJsonString(jsonObject, "image_type");
        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, "images");
        // With no images, all three picture containers are hidden, whatever image_type says.
        if (jsonArray.size() == 0) {
            holder.iv_image_xxl.setVisibility(View.GONE);
            holder.ll_image_xl.setVisibility(View.GONE);
            holder.ll_image_l.setVisibility(View.GONE);
        }
        // 设置 超大图
        else if ("xxl".equals(image_type)) {
            holder.iv_image_xxl.setVisibility(View.VISIBLE);
            holder.ll_image_xl.setVisibility(View.GONE);
            holder.ll_image_l.setVisibility(View.GONE);
            ParamsUtils.get().setAbsoluteDp(holder.iv_image_xxl, xxImgViewHeight, xxImgViewWeight);
            // Only the first image is shown in the large layout.
            String image_url = JsonUtils.getJsonString(jsonArray, 0);
            String store = "";
            // Each fragment is trimmed and tested with contains. A later match only sets the same
            // value again. Qiniu is tested only when no ali fragment matched, so ali wins when
            // both would match.
            for (int i = 0; i < list_ali.size(); i++) {
                if (image_url.contains(JsonUtils.getJsonString(list_ali, i).trim()))
                    store = "ali";
            }
            if (StringUtil.isNull(store)) {
                for (int i = 0; i < list_qiniu.size(); i++) {
                    if (image_url.contains(JsonUtils.getJsonString(list_qiniu, i).trim()))
                        store = "qiniu";
                }
            }
            // An unmatched URL loads unchanged. A matched URL gets its store's suffix constant
            // followed by xxImgHeight; qiniu URLs also get a fixed trailing string.
            if (StringUtil.isNull(store))
                LxUtils.setImage(context, image_url, holder.iv_image_xxl);
            else if (store.equals("ali")) {
                image_url += Constants.OSS_ALI_PIC_XXL + xxImgHeight;
                LxUtils.setImage(context, image_url, holder.iv_image_xxl);
            } else if (store.equals("qiniu")) {
                image_url += Constants.OSS_QINIU_PIC_XXL + xxImgHeight + "a0a0";
                LxUtils.setImage(context, image_url, holder.iv_image_xxl);
            }
        }
        // 设置中等图
        else if ("xl".equals(image_type)) {
            holder.iv_image_xxl.setVisibility(View.GONE);
            holder.ll_image_xl.setVisibility(View.VISIBLE);
            holder.ll_image_l.setVisibility(View.GONE);
            // The xl cells keep their layout sizes; setSmallImage fills or blanks each of the
            // four.
            this.setSmallImage(jsonArray, 0, holder.iv_image_xl_1);
            this.setSmallImage(jsonArray, 1, holder.iv_image_xl_2);
            this.setSmallImage(jsonArray, 2, holder.iv_image_xl_3);
            this.setSmallImage(jsonArray, 3, holder.iv_image_xl_4);
        }
        // 设置超小图
        else if ("l".equals(image_type)) {
            holder.iv_image_xxl.setVisibility(View.GONE);
            holder.ll_image_xl.setVisibility(View.GONE);
            holder.ll_image_l.setVisibility(View.VISIBLE);
            // Each l cell is square: on a 360 dp screen, (360 - 110) / 4 = 62 dp (62.5,
            // truncated), used for both dimensions.
            int itemWidth = (LxApplication.getInstance().width_dp - 110) / 4;
            ParamsUtils.get().setAbsoluteDp(holder.iv_image_l_1, itemWidth, itemWidth);
            ParamsUtils.get().setAbsoluteDp(holder.iv_image_l_2, itemWidth, itemWidth);
            ParamsUtils.get().setAbsoluteDp(holder.iv_image_l_3, itemWidth, itemWidth);
            ParamsUtils.get().setAbsoluteDp(holder.iv_image_l_4, itemWidth, itemWidth);
            this.setSmallImage(jsonArray, 0, holder.iv_image_l_1);
            this.setSmallImage(jsonArray, 1, holder.iv_image_l_2);
            this.setSmallImage(jsonArray, 2, holder.iv_image_l_3);
            this.setSmallImage(jsonArray, 3, holder.iv_image_l_4);
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Slots past the end of the array become INVISIBLE rather than GONE, so they keep their space
     * in the row. With two images, cells 3 and 4 are blank but still take room.
     */
    public void setSmallImage(JSONArray jsonArray, int index, ImageView imageView) {
        if (jsonArray.size() > index) {
            String image_url = JsonUtils.getJsonString(jsonArray, index);
            imageView.setVisibility(View.VISIBLE);
            LxUtils.setImage(context, image_url, imageView);
        } else
            imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through the binding class, which
     * assigns them directly, so they must not be private.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image_xxl)
        ImageView iv_image_xxl;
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
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_sub_title)
        TextView tv_sub_title;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnBtnClickListener {
        void onReceive(JSONObject jsonObject);
    }
}
