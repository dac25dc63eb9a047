/*
 * Bottom popup offering four sort orders; tapping one passes its sort key to the registered
 * listener and closes the popup. ButterKnife binds the click handler once the content view is
 * created. The show and dismiss animations slide the panel in from the bottom and back out over
 * 300 ms.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopHomeOrder extends BasePopupWindow {

    private OnOrderListener listener;

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_home_order);
    }
    public PopHomeOrder(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this,contentView);
    }

    @OnClick({R.id.tv_default, R.id.tv_upper_at_desc, R.id.tv_price_asc, R.id.tv_price_desc})
    public void OnClick(View view){
        switch (view.getId()){
            // The default option sends an empty string rather than a key, so the listener has to
            // treat "" as no explicit order.
            case R.id.tv_default: if(ClickUtils.isFastClick())return;setOrder("");break;
            case R.id.tv_upper_at_desc: if(ClickUtils.isFastClick())return;setOrder("upper_at_desc");break;
            case R.id.tv_price_asc: if(ClickUtils.isFastClick())return;setOrder("price_asc");break;
            case R.id.tv_price_desc: if(ClickUtils.isFastClick())return;setOrder("price_desc");break;
        }
    }
    /**
     * The listener is optional; the popup closes whether or not one is set.
     */
    private void setOrder(String o){
        if(listener!=null){
            listener.onOrder(o);
        }
        dismiss();
    }
    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Starts a full popup height below its resting place and slides up into position.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        // The reverse of the show animation: it slides down by the popup's full height.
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


    /**
     * Receives the sort key chosen in OnClick.
     */
    public interface OnOrderListener{
        void onOrder(String o);
    }

}
