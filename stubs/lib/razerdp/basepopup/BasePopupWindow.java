// Stand-in for razerdp BasePopupWindow v2 (razerdp.basepopup), which no registry serves: the
// life cycle the app's Pop* dialogs are written for, on android.widget.PopupWindow.
// The constructor calls onCreateContentView() and then onViewCreated(view). showPopupWindow()
// shows a full-screen, focusable PopupWindow over the context's activity: a dimmed layer with the
// content view at its layout_gravity (centre when none), with the show animation. A tap on the
// dimmed layer or the back key dismisses it, unless onDispatchKeyEvent consumes the back key.
// dismiss() runs the dismiss animation and removes the window when it ends; isShowing() is false
// from the dismiss() call on. Under Robolectric the window is
// shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); its getContentView() is
// the dimmed layer, which takes key events (dispatchKeyEvent) and the outside tap (performClick).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private static final int DIM_COLOR = 0x99000000;

    private final Activity context;
    private final FrameLayout root;
    private final View contentView;
    private final PopupWindow window;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissing;

    private final Runnable removeWindow = new Runnable() {
        public void run() {
            window.dismiss();
            contentView.clearAnimation();
        }
    };

    public BasePopupWindow(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("BasePopupWindow needs an Activity context");
        }
        this.context = (Activity) context;
        root = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                return onDispatchKeyEvent(event) || super.dispatchKeyEvent(event);
            }
        };
        root.setBackgroundColor(DIM_COLOR);
        root.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = onCreateContentView();
        // Taps on the content stay in it instead of reaching the dimmed layer.
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = contentView.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) contentView.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) params.gravity = Gravity.CENTER;
        root.addView(contentView, params);
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true) {
            // The window itself dismisses only on the back key (it covers the whole screen), so
            // that key goes to onDispatchKeyEvent first.
            @Override
            public void dismiss() {
                if (dismissing) super.dismiss();
                else if (!onDispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))) {
                    BasePopupWindow.this.dismiss();
                }
            }
        };
        onViewCreated(contentView);
    }

    public abstract View onCreateContentView();

    public void onViewCreated(View contentView) {
    }

    /** Inflates a layout as the content view, keeping its layout_gravity. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    public Activity getContext() {
        return context;
    }

    protected Animation onCreateShowAnimation() {
        return null;
    }

    /** width and height are the content view's measured size. */
    protected Animation onCreateShowAnimation(int width, int height) {
        return onCreateShowAnimation();
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation(int width, int height) {
        return onCreateDismissAnimation();
    }

    /** Returns true to consume the event; the default dismisses on the back key. */
    public boolean onDispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismiss();
            return true;
        }
        return false;
    }

    public void showPopupWindow() {
        final View decor = context.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            // The activity's window is not attached yet: show once it is.
            decor.post(new Runnable() {
                public void run() {
                    showPopupWindow();
                }
            });
            return;
        }
        if (isShowing()) return;
        handler.removeCallbacks(removeWindow);
        contentView.clearAnimation();
        dismissing = false;
        if (!window.isShowing()) window.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        int width = decor.getWidth() > 0 ? decor.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        contentView.measure(
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0, params.width),
                ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY), 0, params.height));
        Animation animation = onCreateShowAnimation(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        if (animation != null) contentView.startAnimation(animation);
    }

    public void dismiss() {
        if (!isShowing()) return;
        dismissing = true;
        Animation animation = onCreateDismissAnimation(contentView.getWidth(), contentView.getHeight());
        if (animation == null) {
            removeWindow.run();
            return;
        }
        animation.setFillAfter(true);
        contentView.startAnimation(animation);
        handler.postDelayed(removeWindow, animation.getDuration());
    }

    public boolean isShowing() {
        return window.isShowing() && !dismissing;
    }
}
