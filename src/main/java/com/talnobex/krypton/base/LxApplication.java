/*
 * Bootstraps the app process: a static initializer registers the default pull-to-refresh header
 * and footer factories, and onCreate runs initApp only when the current process name passes
 * isInMyProcess. initApp publishes the singleton, installs the crash handler, clears per-launch
 * preferences and socket subscriptions, and measures the screen. It then starts push, the vendor
 * channels, the HTTP client and crash reporting through initSdk, but only once the
 * "is_first_in_app1" preference holds false. Analytics is pre-initialized on every launch and
 * fully initialized under the same preference. The screen size fields and the two UI flags are
 * public mutable state, read through getInstance.
 */
package com.talnobex.krypton.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.talnobex.krypton.R;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.listHeader.MyRefreshFooterAnim;
import com.talnobex.krypton.widget.listHeader.MyRefreshHeadAnim;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class LxApplication extends Application {
    /**
     * Full display size in pixels from getRealMetrics, set by initScreenSize; it stays zero until
     * initApp runs.
     */
    public int width;
    public int height;
    /**
     * The same size converted to dp through ViewUtils.px2dp.
     */
    public int width_dp;
    public int height_dp;
    public float screen_width_rate = 0.0f; // 屏幕宽度(dp)相对375的百分比

    /**
     * Both flags are set back to true by initConstants on every launch of an accepted process.
     */
    public boolean is_webView_clear = true;
    public boolean is_show_home_toast = true;

    /**
     * Assigned only in initApp, so getInstance returns null before onCreate and in any process
     * that isInMyProcess rejects.
     */
    private static LxApplication mInstance;

    
    
    public String info = "";

    public static LxApplication getInstance() {
        return mInstance;
    }

    static {
        //设置全局默认配置（优先级最低，会被其他设置覆盖）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called each time a refresh layout needs a header it was not given; the static block
            // registers both factories when the class loads, ahead of onCreate.
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new MyRefreshHeadAnim(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new MyRefreshFooterAnim(context);
            }
        });

    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Application.onCreate runs once in every process of the app, so this check confines SDK
        // setup and preference resets to the accepted process names.
        if(isInMyProcess()){
            initApp();
        }
    }


    private void initApp(){
        // Set first, so getInstance already returns this object during every step below.
        mInstance = this;
        CrashHandler.getInstance().initCrashHandler(this);

        initConstants();
        initScreenSize();

        // The preference defaults to true when absent, so on a fresh install push, HTTP setup and
        // crash reporting are skipped here; initSdk is public so it can be run later.
        if (!SharedPreferencesUtil.getPrefBoolean(LxApplication.this, "is_first_in_app1", true)) {
            initSdk(false);
        }

        // initUmeng reads the same preference itself to choose between pre-init only and full
        // init.
        initUmeng();
    }

    /**
     * Each call repeats cloud push registration, vendor channel registration, OkGo setup and crash
     * report init, with the cloud push service set up before the vendor channels register.
     */
    public void initSdk(boolean is_re_init){
        initPush();
        initHelpChannel();
        initOkGo();
        // 调试时，将第三个参数改为true
        CrashReport.initCrashReport(getApplicationContext(), Constants.BUGLY_APP_ID, false);
    }


    /**
     * The channel name is read through LxUtils.getApplicationPlaceholders and the key comes from
     * Constants.getUmAppKey, so the two app variants report under separate keys.
     */
    private void initUmeng() {

        String app_channel = LxUtils.getApplicationPlaceholders(this, "app_channel");
        UMConfigure.preInit(this, Constants.getUmAppKey(), app_channel);
        // preInit always runs above; full init and manual page mode follow only once the first-run
        // flag is false.
        if (!SharedPreferencesUtil.getPrefBoolean(LxApplication.this, "is_first_in_app1", true)) {
            UMConfigure.init(this, Constants.getUmAppKey(), app_channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            //选用MANUAL后，你需要手动的调用onPageStart()以及onPageEnd()进行自定义页面采集
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
        // by the time initApp runs.
        MultiDex.install(this);
    }


    /**
     * Clears three stored values, the saved system info and both socket subscription sets on every
     * start, so nothing from a previous run carries over; ali_push_deviceId is written again in
     * initPush only when initSdk runs.
     */
    private void initConstants() {
        //这些东西每次启动重置
        SharedPreferencesUtil.setPrefString(getApplicationContext(), "my_phone_info", "");
        SharedPreferencesUtil.setPrefString(getApplicationContext(), "ali_push_deviceId", "");//阿里推送DeviceId
        SharedPreferencesUtil.setPrefString(getApplicationContext(), "android_version_name", "");

        LxStorageUtils.saveSystemInfo(getApplicationContext(), null);

        SocketIoUtils.getInstance().clearRoomSub();
        SocketIoUtils.getInstance().clearSub();

        is_webView_clear = true;
        is_show_home_toast = true;

    }

    private void initScreenSize() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // getRealMetrics reports the whole display, including the areas used by system bars,
        // unlike getMetrics.
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);

        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;

        width_dp = ViewUtils.px2dp(getApplicationContext(), width);
        height_dp = ViewUtils.px2dp(getApplicationContext(), height);

        int densityDpi = displayMetrics.densityDpi;

        // The division is done in integers before the float store: a 411 dp wide screen gives
        // 41100 / 375 = 109, stored as 109.0, while 375 dp gives exactly 100.0.
        screen_width_rate = width_dp * 100 / 375;

    }

    /**
     * Registration finishes asynchronously: success posts an EVENT_ALI_PUSH_SUCCESS IEvent
     * carrying the device id on the default EventBus, and failure records an ALI_PUSH_INIT_FAIL
     * analytics event through LxUtils with the code and message joined.
     */
    private void initPush() {
        //初始化推送服务
        PushServiceFactory.init(getApplicationContext());
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(getApplicationContext(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logs.tag("初始化云推送通道成功=" + response);
                EventBus.getDefault().post(new IEvent("EVENT_ALI_PUSH_SUCCESS",pushService.getDeviceId()));
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

                Map params = new HashMap<>();
                params.put("error-1.16.0",errorCode+errorMessage);
                LxUtils.setEventClick(getApplicationContext(),"ALI_PUSH_INIT_FAIL",params);

                Logs.tag("初始化云推送通道失败 - errorcode=" + errorCode + "） - （errorMessage=" + errorMessage + "）");
            }
        });
        //获取deviceID定义并传值
        String deviceId = pushService.getDeviceId();
        // The id is read straight after register without waiting for the callback, so the stored
        // value is whatever the service holds at that moment; the success event carries it again.
        SharedPreferencesUtil.setPrefString(LxApplication.this, "ali_push_deviceId", deviceId);//阿里推送DeviceId


        // Channel creation follows push setup, so it happens only on the initSdk path.
        initNotificationChannel();

    }

    /**
     * Registers the vendor push channels beside the cloud push service, with ids and keys taken
     * from Constants; the last two calls pass no credentials.
     */
    private void initHelpChannel() {
        /* *******************  小米  ********************** */
        // 初始化push推送服务 //需要替换
        MiPushRegister.register(getApplicationContext(), Constants.XIAOMI_APP_ID, Constants.XIAOMI_APP_KEY);
        /* *******************  OPPO  ********************** */
        // 初始化push推送服务 //需要替换
        OppoRegister.register(getApplicationContext(), Constants.OPPO_APP_KEY, Constants.OPPO_APP_SECRET);
        /* *******************  华为 ********************** */
        HuaWeiRegister.register(this);
        /* *******************  VIVO  ********************** */
        VivoRegister.register(getApplicationContext());

    }

    private void initNotificationChannel() {
        // NotificationChannel exists from API 26; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Importance, lights and vibration take effect only when this id is first created;
            // later calls with the same id leave the user's settings for the channel in place.
            NotificationChannel mChannel = new NotificationChannel("talnobex", "系统通知", NotificationManager.IMPORTANCE_HIGH);

            mChannel.setDescription("talnobex-system");

            mChannel.enableLights(true);

            mChannel.setLightColor(Color.RED);

            mChannel.enableVibration(true);

            // Under the platform's pattern convention, the first value is the wait before
            // vibrating and the rest alternate on and off durations in milliseconds.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            mNotificationManager.createNotificationChannel(mChannel);
        }
    }


    private void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超时时间设置，60秒
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);

        // Cookies are kept in SharedPreferences through SPCookieStore, so sessions survive a
        // process restart.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));

        // The client built above, with its 60 s limits and persistent cookie jar, replaces OkGo's
        // default client for all requests made through it.
        OkGo.getInstance()
                .init(this)                              //必须调用初始化
                .setOkHttpClient(builder.build())        //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)        //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)      //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3);               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
    }


    //判断是否在我们自己的进程中
    private boolean isInMyProcess() {
        // Returns true for the two listed process names, and also when StringUtil.isNotNull
        // rejects the name, so a failed lookup still lets initApp run; any other name, such as a
        // separate service process, returns false.
        String processName = getProcessName(LxApplication.this, android.os.Process.myPid());
        if (StringUtil.isNotNull(processName)) {
            if (processName.equals("com.talnobex.krypton")) {
                return true;
            } else if (processName.equals("com.haowanme.app")) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Walks the running processes looking for a matching pid: null when the system returns no
     * list, and an empty string when no entry matches or a call throws.
     */
    public String getProcessName(Context cxt, int pid) {
        try {
            ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
