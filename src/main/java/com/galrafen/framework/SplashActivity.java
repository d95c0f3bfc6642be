/*
 * Launch screen that gates app startup. onCreate builds the splash animation, initializes Bmob and
 * fetches parameters through TaskMessage. onSuccess makes sure runtime permissions are held before
 * calling startSplashAnimation, requesting them on API 23 and above when some are missing.
 * onFailure shows a message and closes. startSplashAnimation can also close the app from the
 * stored "close" flag or version list; otherwise the animation runs and SplashAnimationListener
 * handles the database copy and navigation.
 */
package com.galrafen.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import cn.bmob.v3.Bmob;

import com.galrafen.framework.util.AppUtil;
import com.rainsponsor.android.gkbz.R;
import com.galrafen.framework.util.DebugLog;
import com.galrafen.framework.util.PermissionManager;
import com.galrafen.framework.util.SyncCallback;
import com.galrafen.framework.util.TaskMessage;
import com.galrafen.framework.util.ToastUtil;

public class SplashActivity extends Activity implements SyncCallback {

    /**
     * View the animation set runs on; set in onCreate.
     */
    private RelativeLayout splashLayout;
    /* 将动画添加到集合中 */
    private AnimationSet animationSet;

    /**
     * Package-private so DatabaseCopyTask can show it while the database is copied.
     */
    View loadingView;

    /**
     * Created in onSuccess; onActivityResult and onRequestPermissionsResult forward to it.
     */
    private PermissionManager permissionManager;

    /**
     * Start this app's animation.
     */
    final void startSplashAnimation() {
        // Only a stored value of exactly "1" stops startup: the stored close_message is shown and
        // the activity finishes without animating.
        if ("1".equals(TaskMessage.getPref(SplashActivity.this, "close"))) {
            ToastUtil.showToast(SplashActivity.this, TaskMessage.getPref(SplashActivity.this, "close_message"));
            finish();
            return;
        }

        // The AppUtil.getVersionCode(this) value must appear wrapped in commas, so the stored list needs leading and
        // trailing commas. For example, ",3,5," matches 5 but not 15.
        if (TaskMessage.getPref(SplashActivity.this, "close_versions").indexOf("," + AppUtil.getVersionCode(this) + ",") != -1) {
            ToastUtil.showToast(SplashActivity.this, TaskMessage.getPref(SplashActivity.this, "close_versions_message"));
            finish();
            return;
        }

        // Reached only when neither close check matched; when the animation ends,
        // SplashAnimationListener starts the copy or the launch.
        splashLayout.startAnimation(animationSet);
    }

    @Override
    public final void onSuccess() {
        // Built after parameters arrive, with the listener that calls startSplashAnimation once
        // the manager reports the permissions granted.
        permissionManager = new PermissionManager(this);
        permissionManager.setPermissionGrantedListener(new PermissionGrantedListener(this));

        // Below API 23 permissions are granted at install time, so no runtime request is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// low api level
            DebugLog.logError("The api level of system is lower than 23, so run app logic directly.");
            startSplashAnimation();
        } else if (permissionManager.hasAllPermissions()) {
            DebugLog.logError("All of requested permissions has been granted, so run app logic directly.");
            startSplashAnimation();
        } else {// Requesting permissions
            DebugLog.logDebug("Some of requested permissions hasn't been granted, so apply permissions first.");
            // Startup waits here; the results arrive in onRequestPermissionsResult and
            // onActivityResult, which pass them to the manager.
            permissionManager.requestPermissions();
        }
    }

    @Override
    public final void onFailure(String message) {
        // Any message containing "9016" or "UnknownHostException" is replaced by a fixed
        // no-network notice. Other messages, and null, are shown as given. For example,
        // "java.net.UnknownHostException: host" shows the notice.
        ToastUtil.showToast(this, message != null && (message.indexOf("9016") != -1 || message.indexOf("UnknownHostException") != -1) ? "无网络连接，请检查您的手机网络!" : message);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is passed on to the manager.
        permissionManager.handleActivityResult(requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        splashLayout = (RelativeLayout) findViewById(R.id.splashLayout);
        loadingView = findViewById(R.id.loading);
        // 渐变展示启动屏
        RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(1000L);
        rotateAnimation.setFillAfter(true);

        // Scales both axes from 0 to full size around the view's centre (pivot 0.5 of its own
        // size). fillAfter keeps the final size once it ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(1090L);
        scaleAnimation.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7F, 1.0F);
        alphaAnimation.setDuration(1500L);
        alphaAnimation.setFillAfter(true);
        // The set shares one interpolator and holds only the scale animation, so the splash grows
        // over 1090 ms.
        animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        // The listener's onAnimationEnd continues startup, so nothing goes on until this set
        // finishes.
        animationSet.setAnimationListener(new SplashAnimationListener(this));

        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        // This activity is passed as the callback, so its onSuccess or onFailure continues
        // startup.
        TaskMessage.fetchParams(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionManager.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
