/*
 * Base fragment that keeps its context, launches other screens and loads data when it is shown.
 * Its launch shortcuts build explicit Intents from the host activity and attach string, boolean or
 * Serializable extras. onPause closes the progress dialog managed by ProgressDialogHelper. The
 * visible hint drives a load through lazyLoad, which calls the getData hook that subclasses
 * override.
 */
package com.talnobex.krypton.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talnobex.krypton.utils.ProgressDialogHelper;

import java.io.Serializable;

public class BaseFragment extends Fragment {

    /**
     * Refreshed from getContext() in onCreateView and onActivityCreated; getContext() is null
     * while the fragment is detached.
     */
    protected Context mContext;
    /**
     * True only between a visible hint and the lazyLoad call that consumes it.
     */
    private boolean isUIVisible;

    /**
     * Returns null, so the fragment has no view unless a subclass supplies one; overrides that
     * call super still get mContext set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mContext = getContext();
    }


    /**
     * Launch shortcuts: each builds an explicit Intent from the host activity, adds the key/value
     * pairs in order and starts it from this fragment. A repeated key overwrites the earlier
     * value.
     */
    protected void startActivity(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    protected void startActivity(Class clazz, String object) {
        Intent intent = new Intent(getActivity(), clazz);
        // The single-value overloads use the fixed key "object".
        intent.putExtra("object", object);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, String object3) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        startActivity(intent);
    }

    /**
     * The third extra is a boolean here and must be read with getBooleanExtra.
     */
    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, boolean object3) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        startActivity(intent);
    }


    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, String object3, String key4, String object4) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        intent.putExtra(key4, object4);
        startActivity(intent);
    }

    /**
     * Results come back to this fragment's onActivityResult with requestCode.
     */
    protected void startActivityForResult(Class clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class clazz, int requestCode, String object) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra("object", object);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class clazz, int requestCode, String key, String object) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        startActivityForResult(intent, requestCode);
    }

    protected void startActivity(Class clazz, int animationId) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, int animationId) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, Serializable object, int animationId) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2, int animationId) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, String object3, int animationId) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        startActivity(intent);
    }

    protected void startActivity(Class clazz, String key, String object, String key2, String object2, String key3, String object3, String key4, String object4, int animationId) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(key, object);
        intent.putExtra(key2, object2);
        intent.putExtra(key3, object3);
        intent.putExtra(key4, object4);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any progress dialog shown through ProgressDialogHelper whenever the fragment
        // pauses.
        ProgressDialogHelper.dismissDialog();
    }

    /**
     * Hook for subclasses to load their content; lazyLoad calls it each time the fragment is
     * reported visible. Empty by default.
     */
    protected void getData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each true hint triggers getData through lazyLoad; a false hint only clears the flag.
        if (isVisibleToUser) {
            isUIVisible = true;//可见
            lazyLoad();
        } else {
            isUIVisible = false;//不可见
        }
    }

    /**
     * The flag is set just before this call and cleared right after getData, so each visible hint
     * loads at most once.
     */
    private void lazyLoad() {
        if (isUIVisible) {
            getData();
            isUIVisible = false;
        }
    }

}
