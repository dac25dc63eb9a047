/*
 * Bottom popup with up to four text options taken from a JSON array. Option i shows array element
 * i, and options past the end of the array are hidden. A tap reports the option's zero-based index
 * to the listener and closes the popup.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopOperation extends BasePopupWindow {

    private OnOrderListener listener;


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_normal_select);
    }
    public PopOperation(Context context, JSONArray list) {
        super(context);
        // With a two-element array, options 1 and 2 show and 3 and 4 are hidden; elements after
        // the fourth are never shown.
        setOperation(list,0,tv_operation_1);
        setOperation(list,1,tv_operation_2);
        setOperation(list,2,tv_operation_3);
        setOperation(list,3,tv_operation_4);
    }
    @BindView(R.id.tv_operation_1)
    TextView tv_operation_1;
    @BindView(R.id.tv_operation_2)
    TextView tv_operation_2;
    @BindView(R.id.tv_operation_3)
    TextView tv_operation_3;
    @BindView(R.id.tv_operation_4)
    TextView tv_operation_4;


    @OnClick({R.id.tv_operation_1, R.id.tv_operation_2, R.id.tv_operation_3, R.id.tv_operation_4})
    public void OnClick(View view){
        switch (view.getId()){
            // Positions 0 to 3 match the array indexes used for the texts, so the listener can
            // look up the chosen entry in its own array.
            case R.id.tv_operation_1: if(ClickUtils.isFastClick())return;setOrder(0);break;
            case R.id.tv_operation_2: if(ClickUtils.isFastClick())return;setOrder(1);break;
            case R.id.tv_operation_3: if(ClickUtils.isFastClick())return;setOrder(2);break;
            case R.id.tv_operation_4: if(ClickUtils.isFastClick())return;setOrder(3);break;
        }
    }
    /**
     * The listener is optional; the popup closes either way.
     */
    private void setOrder(int position){
        if(listener!=null){
            listener.onSelect(position);
        }
        dismiss();
    }
    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this,contentView);
    }
    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        return animation;
    }
    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);
        return animation;
    }
    public void show(){
        showPopupWindow();
    }
    public void setListener(OnOrderListener listener) {
        this.listener = listener;
    }
    private void setOperation(JSONArray list,int position, TextView textView){
        // An index is shown only when the array reaches it, so a short array never reads out of
        // range.
        if(list.size()>position){
            textView.setVisibility(View.VISIBLE);
            textView.setText(JsonUtils.getJsonString(list,position));
        }else {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Receives the zero-based index of the tapped option.
     */
    public interface OnOrderListener{
        void onSelect(int position);
    }

}
