/*
 * Static helpers for an Android app: they load images with Glide, read Intent extras with
 * fallbacks, send analytics events through MobclickAgent, build a request signature and set up a
 * banner carousel. The image methods go through the singleton from get(). Each one registers the
 * target ImageView in that instance's cache under the view's id, then reads it back as the Glide
 * target. The version name, the push device id and the phone info are computed once and stored in
 * SharedPreferences, and later calls return the stored value. getSign and isCheckVersion both
 * depend on getCurrentVersionName, so the signature changes whenever the stored version name
 * changes.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talnobex.krypton.base.ActivityContainer;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.jiami.EncryptUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhouwei.mzbanner.BannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 【重点】不要用Context mContext做属性会导致内存泄漏
 */
public class LxUtils {

    private static Context match_context;
    private String match_type = "";
    /**
     * Cache keyed by ImageView id. Every image method puts the view here and immediately reads it
     * back with the same id, so two views with the same id replace each other's entry.
     */
    private SoftReferenceCache<Integer, ImageView> mImageCache;

    /**
     * Lazily created by get(). It owns mImageCache, so every static image helper shares one cache.
     */
    private static LxUtils instance;

    private LxUtils() {
        mImageCache = new SoftReferenceCache<>();
    }

    /**
     * Returns the single shared instance. The second null check inside the synchronized block
     * stops two threads that both passed the first check from each building an instance.
     */
    public static LxUtils get() {
        if (instance == null) {
            synchronized (JsonUtils.class) {
                if (instance == null) {
                    instance = new LxUtils();
                }
            }
        }
        return instance;
    }

    public static boolean isHwmApp() {
        // Tests whether LxKeys.FLAVOR_HWM occurs anywhere inside the fixed literal. Any substring
        // of the literal returns true, not only an exact match.
        if ("haowanme_yingyongbao".contains(LxKeys.FLAVOR_HWM)) {
            return true;
        }
        return false;
    }

    /**
     * 是否处于审核展示状态,并且要当前版本提审
     */
    public static boolean isCheckVersion(Context mContext) {
        // The review-mode check runs only for the flavor matching the literal or in the test
        // environment. Every other build returns false at once.
        if ("haowanme_yingyongbao".equals(LxKeys.FLAVOR_KJS_YYB) || LxUtils.isTestEnvironment()) {
            String examine = LxStorageUtils.getSystemInfo(mContext, "android_examine", null, 100);
            // The "system_null" value means no review config is stored, and that case counts as in
            // review.
            if ("system_null".equals(examine)) {
                return true;
            }
            // Returns true only when is_open is "Y" and the version field equals the installed
            // version name. For example, {"is_open":"Y","version":"2.1.0"} with 2.1.0 installed
            // gives true, and with 2.0.9 installed gives false.
            JSONObject examine_json = JsonUtils.parseJsonObject(examine);
            if ("Y".equals(JsonUtils.getJsonString(examine_json, "is_open"))) {
                String versionName = getCurrentVersionName(mContext);
                if (versionName.equals(JsonUtils.getJsonString(examine_json, "version"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 生成随机的数字和字母
     */
    public static String getRandomString(int Length) {
        // The alphabet has 62 characters, and each position draws an index with nextInt(62). A
        // Length of zero or less skips the loop and returns an empty string.
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < Length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    //打电话
    public static void callPhone(Context mContext, String mobile) {
        // A null or empty number shows a toast and starts no activity.
        if (StringUtil.isNull(mobile)) {
            ToastUtils.toastShort("暂时没有客服电话");
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // place the call.
        Intent intent_phone = new Intent(Intent.ACTION_DIAL);
        intent_phone.setData(Uri.parse("tel:" + mobile));
        mContext.startActivity(intent_phone);
    }

    /**
     * 关闭整个app
     */
    public static void killApp(Context mContext) {
        // Analytics is told first, then the tracked activities are finished, and last the process
        // ends. Nothing placed after System.exit would run.
        MobclickAgent.onKillProcess(mContext);
        ActivityContainer.getInstance().exit();
        System.exit(0);
    }

    /**
     * 获取版本号
     */
    public static String getCurrentVersionName(Context mContext) {
        if (mContext == null) {
            return "";
        }
        // The version name is stored under "android_version_name" after the first successful
        // lookup, so later calls skip the PackageManager.
        String version_name = SharedPreferencesUtil.getPrefString(mContext, "android_version_name", "");
        if (StringUtil.isNotNull(version_name)) {
            return version_name;
        }
        try {
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            version_name = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtil.isNotNull(version_name)) {
            SharedPreferencesUtil.setPrefString(mContext, "android_version_name", version_name);
            return version_name;
        }
        return "";
    }

    //判断是不是模拟器(没有光线传感器或不能拨号则视为模拟器)
    public static Boolean isAndroidSimulator(Context mContext) {
        try {
            // Returns false only when a light sensor exists and some activity can handle a dial
            // intent. A missing sensor, no dialer, or any exception (such as a null context) gives
            // true.
            SensorManager sensorManager = ((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE));
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            Intent intent = new Intent();
            // The number only builds a dial intent that is tested with resolveActivity. Nothing is
            // started.
            intent.setData(Uri.parse("tel:" + "123456"));
            intent.setAction(Intent.ACTION_DIAL);
            boolean canCallPhone = intent.resolveActivity(mContext.getPackageManager()) != null;
            if (sensor != null && canCallPhone) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void setImage(Context mContext, Object imgUrl, ImageView imgView) {
        // A null context returns before the view is cached or any load begins.
        if (mContext == null) {
            return;
        }
        get().mImageCache.put(imgView.getId(), imgView);
        try {
            // Exceptions thrown by Glide, such as a load started for a destroyed Activity, are
            // logged and the view is left unchanged.
            Glide.with(mContext).load(imgUrl).into(get().mImageCache.get(imgView.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageBlur(Context mContext, Object imgUrl, ImageView imgView) {
        if (mContext == null) {
            return;
        }
        get().mImageCache.put(imgView.getId(), imgView);
        //模糊度
        int radius = 24;
        //图片缩放倍数
        int sampling = 1;
        try {
            // A radius of 24 sets the blur strength. A sampling of 1 blurs the bitmap at full size
            // instead of scaling it down first. centerCrop runs before the blur transform.
            Glide.with(mContext).load(imgUrl).centerCrop().apply(RequestOptions.bitmapTransform(new BlurTransformation(radius, sampling))).into(get().mImageCache.get(imgView.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageCircle(Context mContext, Object imgUrl, ImageView imgView) {
        get().mImageCache.put(imgView.getId(), imgView);
        // CircleCrop clips the loaded image to a circle. This variant sets no placeholder.
        RequestOptions options = new RequestOptions().transform(new CircleCrop());
        try {
            Glide.with(mContext).load(imgUrl).apply(options).into(get().mImageCache.get(imgView.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片作为布局背景
     */
    public static void setImage(Context mContext, Object imgUrl, int placeholder, FrameLayout layout) {
        // Nothing is loaded for a null context.
        if (mContext == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholder).error(placeholder);
        try {
            // The target is an anonymous SimpleTarget rather than a view, so only the finished
            // drawable reaches the layout, as its background in onResourceReady.
            Glide.with(mContext).asDrawable().load(imgUrl).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    layout.setBackground(resource);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * placeholder为-1时不设置占位图
     */
    public static void setImage(Context mContext, Object imgUrl, int placeholder, ImageView imgView) {
        if (mContext == null) {
            return;
        }
        get().mImageCache.put(imgView.getId(), imgView);
        RequestOptions options = new RequestOptions();
        // A placeholder of -1 leaves both the placeholder and the error image unset. Any other id
        // is used for both.
        if (placeholder != -1) {
            options.placeholder(placeholder).error(placeholder);
        }
        try {
            Glide.with(mContext).load(imgUrl).apply(options).into(get().mImageCache.get(imgView.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImage(Context mContext, Object imgUrl, int placeholder, int error, ImageView imgView) {
        if (mContext == null) {
            return;
        }
        get().mImageCache.put(imgView.getId(), imgView);
        RequestOptions options = new RequestOptions();
        // Loading and failure can show different resources here, unlike the single-placeholder
        // overloads.
        options.placeholder(placeholder).error(error);
        try {
            Glide.with(mContext).load(imgUrl).apply(options).into(get().mImageCache.get(imgView.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageCircle(Context mContext, Object imgUrl, int placeholder, ImageView imgView) {
        get().mImageCache.put(imgView.getId(), imgView);
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholder).error(placeholder);
        // The placeholder also serves as the error image, and the circle transform applies to the
        // loaded image.
        options.transform(new CircleCrop());
        try {
            Glide.with(mContext).load(imgUrl).apply(options).into(get().mImageCache.get(imgView.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageLocal(Context mContext, Object imgUrl, ImageView imgView) {
        get().mImageCache.put(imgView.getId(), imgView);
        try {
            Glide.with(mContext).load(imgUrl).into(get().mImageCache.get(imgView.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageAs(Context mContext, Object imgUrl, ImageView imgView) {
        get().mImageCache.put(imgView.getId(), imgView);
        new RequestOptions();
        try {
            Glide.with(mContext).asDrawable().load(imgUrl).into(get().mImageCache.get(imgView.getId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17, so on older devices only null and isFinishing
        // decide the result.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取Activity占位符号
     */
    public static String getActivityPlaceholders(Context mContext, String placeholders_name) {
        String value = "";
        try {
            // mContext must be an Activity. Any other context fails the cast, and only
            // NameNotFoundException is caught, so a ClassCastException reaches the caller.
            ActivityInfo info = mContext.getPackageManager().getActivityInfo(((Activity) mContext).getComponentName(), PackageManager.GET_META_DATA);
            if (info == null) {
                return "";
            }
            Bundle mBundle = info.metaData;
            if (mBundle == null) {
                return "";
            }
            // Bundle.getString returns null for a missing key, so the caller can receive null
            // instead of "".
            value = mBundle.getString(placeholders_name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取Application占位符号
     */
    public static String getApplicationPlaceholders(Context mContext, String placeholders_name) {
        String value = "";
        try {
            // Reads meta-data from the application element of this package. A missing key yields
            // null, as in the Activity variant.
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }
            Bundle mBundle = appInfo.metaData;
            if (mBundle == null) {
                return "";
            }
            value = mBundle.getString(placeholders_name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 复制内容到粘贴板
     */
    public static void copyContent(Context mContext, String content, String message) {
        // Non-empty content is copied and the caller's message is toasted. Empty content leaves
        // the clipboard untouched and shows a fixed toast.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (StringUtil.isNotNull(content)) {
            cmb.setText(content);
            ToastUtils.toastShort(message);
        } else {
            ToastUtils.toastShort("复制内容为空");
        }
    }

    /**
     * 轮播
     */
    public static void setBannerAd(Context mContext, BannerView mZBannerView, JSONArray bannerArray, MZViewHolder<JSONObject> mzViewHolder) {
        // A null banner does nothing. A null or empty list hides the banner and sets no pages.
        if (mZBannerView == null) {
            return;
        }
        if (bannerArray == null || bannerArray.size() == 0) {
            mZBannerView.setVisibility(View.GONE);
            return;
        }
        mZBannerView.setVisibility(View.VISIBLE);
        mZBannerView.setIndicatorVisible(true);
        // Auto-scrolling with a 3000 ms delay is turned on only when there are two or more items.
        // A single item stays still.
        if (bannerArray.size() > 1) {
            mZBannerView.setCanLoop(true);
            mZBannerView.setDelayedTime(3000);
        } else {
            mZBannerView.setCanLoop(false);
        }
        mZBannerView.setBannerPageClickListener(new BannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Clicks that come too close together are dropped before any navigation or
                // analytics.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // "h5" opens jump_value as a page with the item's title. "shop-detail" appends
                // jump_value as an id to the goods detail URL. Any other jump type only records
                // the click event.
                JSONObject object = bannerArray.getJSONObject(position);
                //跳转方式
                String band_type = JsonUtils.getJsonString(object, "jump");
                String band_type_id = JsonUtils.getJsonString(object, "jump_value");
                if ("h5".equals(band_type)) {
                    String title = JsonUtils.getJsonString(object, "title");
                    WebJumpUtils.goH5(mContext, band_type_id, title, true);
                } else if ("shop-detail".equals(band_type)) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_GOODS_DETAIL + "/" + band_type_id);
                }
                LxUtils.setEventClick(mContext, "app_home_banner");
            }
        });
        // The creator returns the caller's single holder object for every page request.
        mZBannerView.setPages(bannerArray, new MZHolderCreator<MZViewHolder>() {
            @Override
            public MZViewHolder createViewHolder() {
                return mzViewHolder;
            }
        });
        //开始轮播
        mZBannerView.start();
    }


    /**
     * 设置颜色
     */
    public static void setTextColor(Context context, TextView textView, int color_id) {
        // A null TextView is ignored. The color id is resolved through the given context's
        // resources.
        if (textView == null) {
            return;
        }
        textView.setTextColor(context.getResources().getColor(color_id));
    }

    /**
     * 获取Intent
     */
    public static JSONObject getIntentObject(Intent intent, String name) {
        return JsonUtils.parseJsonObject(getIntentString(intent, name));
    }

    /**
     * 获取Intent
     */
    public static String getIntentString(Intent intent, String name) {
        // A null intent throws inside the try and is logged. A missing extra comes back as null.
        // In both cases the method returns "".
        String text = "";
        try {
            text = intent.getStringExtra(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtil.isNull(text)) {
            return text;
        }
        return "";
    }

    public static String getIntentString(Intent intent, String name, String default_value) {
        String text = "";
        try {
            text = intent.getStringExtra(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The default is returned when the extra is missing, null or empty. An empty string
        // therefore never overrides the default.
        if (!StringUtil.isNull(text)) {
            return text;
        }
        return default_value;
    }

    public static int getIntentInteger(Intent intent, String name) {
        int number = 0;
        try {
            // A missing key or a null intent gives 0.
            number = intent.getIntExtra(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public static long getIntentLong(Intent intent, String name) {
        long number = 0;
        try {
            number = intent.getLongExtra(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return number;
    }

    public static boolean getIntentBoolean(Intent intent, String name) {
        boolean value = false;
        try {
            value = intent.getBooleanExtra(name, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static boolean getIntentBoolean(Intent intent, String name, boolean value) {
        // The parameter is both the default passed to getBooleanExtra and the fallback result when
        // the call throws.
        try {
            value = intent.getBooleanExtra(name, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取父级对象
     */
    public static Activity getParent(Activity mActivity) {
        Activity parent = mActivity;
        // Walks up the getParent chain to the outermost Activity. For a top-level Activity the
        // same object comes back. A null argument throws on the first call.
        while (parent.getParent() != null) {
            parent = parent.getParent();
        }
        return parent;
    }

    /**
     * 统计事件
     */
    public static void setEventClick(Context mContext, String eventId) {
        MobclickAgent.onEvent(mContext, eventId);
    }

    public static void setEventClick(Context mContext, String eventId, String key, String value) {
        // The single key and value are wrapped in a one-entry map and sent through the map
        // overload.
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        setEventClick(mContext, eventId, map);
    }

    public static void setEventClick(Context mContext, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(mContext, eventId, map);
    }

    /**
     * 给一个图片设置灰色
     */
    public static void setGrayScale(ImageView iv_thumb) {
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 removes all color, so the view shows its image in grayscale.
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        iv_thumb.setColorFilter(filter);
    }

    /**
     * 获取签名
     */
    public static String getSign(JSONObject param, String token, Context context) {
        // The signature is MD5(MD5(MD5(sorted params) + token) + "android" + versionName). It
        // depends on the token, the parameters and the stored version name.
        String sign = EncryptUtils.encrypt("MD5", EncryptUtils.encrypt("MD5", EncryptUtils.encrypt("MD5", StringSort.sort(param)) + token) + "android" + getCurrentVersionName(context));
        String start = "";
        // start is the first digit in the digest, read from the left.
        for (int i = 0; i < sign.length(); i++) {
            if ((sign.charAt(i) >= '0' && sign.charAt(i) <= '9')) {
                start = String.valueOf(sign.charAt(i));
                break;
            }
        }
        String end = "";
        // end is the last ASCII letter in the digest, read from the right.
        for (int i = sign.length() - 1; i >= 0; i--) {
            if ((sign.charAt(i) >= 'A' && sign.charAt(i) <= 'Z') || (sign.charAt(i) >= 'a' && sign.charAt(i) <= 'z')) {
                end = String.valueOf(sign.charAt(i));
                break;
            }
        }
        // Fixed fallbacks are used when the digest has no digit or no letter.
        if (StringUtil.isNull(start)) {
            start = "8";
        }
        if (StringUtil.isNull(end)) {
            end = "b";
        }
        try {
            // For a digest d of at least 32 characters, the result is 7 characters: start, d[1],
            // d[3], d[7], d[15], end, d[31]. A shorter digest makes substring throw, and the
            // signature becomes "".
            sign = start + sign.substring(1, 2) + sign.substring(3, 4) + sign.substring(7, 8) + sign.substring(15, 16) + end + sign.substring(31, 32);
        } catch (Exception e) {
            sign = "";
            e.printStackTrace();
        }
        return sign == null ? "" : sign;
    }

    /**
     * 是否是测试环境
     */
    public static boolean isTestEnvironment() {
        // True only when LxKeys.FLAVOR_TEST equals the literal exactly.
        if ("haowanme_yingyongbao".equals(LxKeys.FLAVOR_TEST)) {
            return true;
        }
        return false;
    }

    /**
     * 获取阿里推送id
     */
    public static String getAliPushDeviceId(Context mContext) {
        // The id is cached under "ali_push_deviceId". When the stored value is empty, it is read
        // from the push service and saved. An id that is still empty is fetched again on the next
        // call.
        String DeviceId = SharedPreferencesUtil.getPrefString(mContext, "ali_push_deviceId", "");
        Logs.tag("DeviceId=registerAlipush取出===" + DeviceId);
        if ("".equals(DeviceId)) {
            DeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
            Logs.tag("DeviceId=2次获取=" + DeviceId);
            SharedPreferencesUtil.setPrefString(mContext, "ali_push_deviceId", DeviceId);
        }
        return DeviceId;
    }

    /**
     * 获取手机信息
     */
    public static String getPhoneInfo(Context mContext, String key) {
        // All five fields are stored as one JSON string under "my_phone_info" on the first call.
        // Every later call returns fields from that stored JSON, whatever the key.
        String save = SharedPreferencesUtil.getPrefString(mContext, "my_phone_info", "");
        if (StringUtil.isNotNull(save)) {
            JSONObject saveobj = JsonUtils.parseJsonObject(save);
            return JsonUtils.getJsonString(saveobj, key);
        }
        JSONObject object = new JSONObject();
        String androidID = "";
        String androidVersion = "";
        String phoneModel = "";
        String phoneCPU = "";
        String phoneNet = "";
        try {
            // A failed lookup leaves android_id as "".
            androidID = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        object.put("android_id", androidID);

        androidVersion = LxPhoneInfoUtils.get().getPhoneRelease();
        // The release string gets a prefix, so "10" is stored as "Android 10".
        object.put("android_version", "Android " + androidVersion);

        // The model is stored as "brand/model".
        phoneModel = LxPhoneInfoUtils.get().getPhoneBrand() + "/" + LxPhoneInfoUtils.get().getPhoneModel();
        object.put("android_model", phoneModel);

        phoneCPU = LxPhoneInfoUtils.get().getCpuName();
        object.put("android_cpu", phoneCPU);

        phoneNet = LxPhoneInfoUtils.get().getAPNType(mContext);
        object.put("android_network", phoneNet);

        SharedPreferencesUtil.setPrefString(mContext, "my_phone_info", object.toString());
        // An unknown key is looked up in the new object just like in the cached one.
        return JsonUtils.getJsonString(object, key);
    }

    private void handler(Message msg) {
        if (msg.what == Constants.WHAT_LOAD_SUCCESS) {
            JSONObject object = (JSONObject) msg.obj;
            int status = object.getInteger("status");
        }
    }

    /**
     * Runs messages on the given Looper and forwards each one to LxUtils.handler. It holds the
     * instance weakly, and messages are dropped once that instance has been collected.
     */
    private static class UIHandler extends Handler {

        WeakReference<LxUtils> weak;

        public UIHandler(LxUtils utils, Looper looper) {
            super(looper);
            weak = new WeakReference<>(utils);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LxUtils utils = weak.get();
            if (utils != null) {
                utils.handler(msg);
            }
        }
    }
}
