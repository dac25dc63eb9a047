/*
 * Shows an app-update prompt built from a JSON object and runs the download and install of the new
 * package through a bound DownloadService. The constructor fills in the version, description and
 * download URL, decides whether the dialog may be cancelled, then starts the service and binds to
 * it; the binder only arrives later in the ServiceConnection callback. Tapping the confirm button
 * calls update, which needs that binder and hands the service a listener. The listener's callbacks
 * switch the layout between the confirm button, the progress bar and an error banner. Start and
 * retry events are posted as handler messages rather than run inline.
 */
package com.talnobex.krypton.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.download.ApkUtil;
import com.talnobex.krypton.download.DownloadListener;
import com.talnobex.krypton.download.DownloadParamsBean;
import com.talnobex.krypton.download.DownloadService;
import com.talnobex.krypton.download.ImageUtil;
import com.talnobex.krypton.download.WeakHandler;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ParamsUtils;

public class DialogUpgrade extends Dialog {

    /**
     * Kept so the download callbacks can reach resources and start the install after the
     * constructor has returned.
     */
    private Context context;
    private Button btn_sure;
    private TextView tv_msg,tv_version,tv_download_status;
    private ImageView im_force;

    private ProgressBar progressBar;
    private TextView tvProgress;
    private FrameLayout layout_content;
    /**
     * Read from "download_url"; when it is empty, update does nothing at all.
     */
    private String apkUrl;
    /**
     * Message codes read by the handler below: START switches to the progress layout, and RESTART
     * asks the binder to retry.
     */
    private static final int MSG_WHAT_START = 101;
    private static final int MSG_WHAT_RESTART = 102;

    public DialogUpgrade(Context context,JSONObject child) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_upgrade, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        ParamsUtils.get().layoutParamsWindowMatch(getWindow());
        //设置键盘顶上去
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        btn_sure = view.findViewById(R.id.btn_sure);
        tv_msg = view.findViewById(R.id.tv_msg);
        im_force = view.findViewById(R.id.im_force);

        // Dialog.findViewById works here because setContentView has already attached the same
        // inflated view.
        progressBar= findViewById(R.id.progressBar);
        tvProgress= findViewById(R.id.tvProgress);

        tv_download_status= findViewById(R.id.tv_download_status);
        tv_version= findViewById(R.id.tv_version);
        layout_content= findViewById(R.id.layout_content);
        // Starting state: only the confirm button shows, and progress and error views stay hidden
        // until a download begins.
        tv_download_status.setVisibility(View.GONE);
        btn_sure.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);

        // The version string is shown with a "V" prefix, e.g. "1.2.0" becomes "V1.2.0".
        tv_version.setText("V"+JsonUtils.getJsonString(child,"version"));
        apkUrl = JsonUtils.getJsonString(child, "download_url");
        try {
            // "Y" marks a forced upgrade: the close icon is hidden and the back key can't cancel
            // the dialog. Any other value, or any exception while reading it, gives the optional
            // setup with the close icon shown.
            if(JsonUtils.getJsonString(child,"is_upgrade").equals("Y")){
                im_force.setVisibility(View.GONE);
                setCancelable(false);
            }else {
                im_force.setVisibility(View.VISIBLE);
                setCancelable(true);//是否可以按“取消键”消失
            }
        }catch (Exception e){
            e.printStackTrace();
            im_force.setVisibility(View.VISIBLE);
            setCancelable(true);//是否可以按“取消键”消失
        }

        btn_sure.setOnClickListener(v -> {
            // Quick repeated taps are dropped so one press doesn't start the download twice.
            if(ClickUtils.isFastClick())return;
            update();
        });

        im_force.setOnClickListener(v -> dismiss());

        tv_msg.setText(JsonUtils.getJsonString(child,"description"));
        //开启service
        Intent startIntent = new Intent(context, DownloadService.class);
        // From Android O on, a service started from the background has to go through
        // startForegroundService, and such a service must then call startForeground within the
        // platform's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(startIntent);
        } else {
            context.startService(startIntent);
        }
        // Binding is asynchronous, so downloadBinder stays null until onServiceConnected runs;
        // BIND_AUTO_CREATE creates the service if it isn't running yet.
        context.bindService(startIntent,connection,Service.BIND_AUTO_CREATE);
    }
    /**
     * Null until the service connects; update and the restart message both skip their work while
     * it is null.
     */
    private DownloadService.DownloadBinder downloadBinder;

    private ServiceConnection connection = new ServiceConnection() {
        /**
         * 服务绑定成功调用
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast relies on DownloadService returning its DownloadBinder from onBind.
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
        }

        /**
         * 服务断开时候调用
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    /**
     * Builds the download parameters (content length 0, breakpoint on), resets the binder with
     * init, then starts the download. A tap before the service has connected, or with an empty
     * URL, has no effect.
     */
    private void update() {
        if (!TextUtils.isEmpty(apkUrl)){
            DownloadParamsBean downloadParamsBean=new DownloadParamsBean();
            downloadParamsBean.setFileDownloadUrl(apkUrl);
            downloadParamsBean.setFileContentLength(0L);
            downloadParamsBean.setBreakpoint(true);
            if(downloadBinder!=null){
                downloadBinder.init();
                downloadBinder.startDownload(context, downloadParamsBean, new DownloadListener(){
                    @Override
                    public void onStart() {
                        handler.sendEmptyMessage(MSG_WHAT_START);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Progress only moves forward: at 40, a report of 35 or another 40 is
                        // ignored.
                        if(progress>progressBar.getProgress()) {
                            progressBar.setProgress(progress);
                            tvProgress.setText(progress+"%");
                        }
                    }
                    @Override
                    public void onSuccess(String filePath) {
                        // Restores the confirm button and resets the bar to 0 before the install
                        // starts, so a later attempt shows fresh progress.
                        btn_sure.setVisibility(View.VISIBLE);
                        tvProgress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        tvProgress.setText("0%");
                        progressBar.setProgress(0);
                        ApkUtil.installApp(context,filePath);
                    }

                    @Override
                    public void onFailed() {
                        // check decides whether the failure is final. If it is, the error text is
                        // shown on the banner; otherwise a RESTART is queued one second later.
                        // Each further failure comes back here, so retries repeat once a second
                        // until check returns true.
                        if(downloadBinder.check()){
                            btn_sure.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            tvProgress.setText("0%");
                            progressBar.setProgress(0);
                            // The banner's background is a blurred screenshot of the description
                            // text, sized to the content layout's current width and height.
                            tv_download_status.setBackground(new BitmapDrawable(context.getResources(), ImageUtil.blur(context,ImageUtil.screenShotView(tv_msg),layout_content.getWidth(),layout_content.getHeight())));
                            tv_download_status.setText(downloadBinder.error());
                            tv_download_status.setVisibility(View.VISIBLE);
                        }else {
                            handler.sendEmptyMessageDelayed(MSG_WHAT_RESTART, 1000);
                        }
                    }

                    @Override
                    public void onCanceled() {

                    }

                    @Override
                    public void onPaused() {

                    }
                });
            }
        }
    }

    private WeakHandler handler = new WeakHandler(msg -> {
        // START also hides any error banner left from an earlier failure.
        if(msg.what==MSG_WHAT_START){
            btn_sure.setVisibility(View.GONE);
            tvProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tv_download_status.setVisibility(View.GONE);
        }else if(msg.what==MSG_WHAT_RESTART){
            if(downloadBinder!=null){
                downloadBinder.restart();
            }
        }
        // Returning true marks every message as handled.
        return true;
    });


}
