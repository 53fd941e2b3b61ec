/*
 * Base activity that wraps each subclass screen in a shared layout: a title bar with a back image,
 * title text and right-side text, above a frame that receives the subclass layout from layoutId().
 * onCreate builds that layout and styles the title bar from AppBusinessConfig. It then calls the
 * overridable hooks in a fixed order: getIntentWord, initDialog, initView, initViewListener,
 * doOtherThing and initWithSavedInstanceState. All prompt and progress methods share the single
 * pDialog field, and each new dialog first dismisses the one that is showing. Fragments are
 * swapped into the container id set by setFragmentContentId, either by back-stack replace or by
 * the show/hide switching that cutFragment tracks.
 */
package com.seldetia.dsguaranteelibrary.views.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldetia.dsguaranteelibrary.R;
import com.seldetia.dsguaranteelibrary.appbussiness.config.AppBusinessConfig;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity基类
 */
@SuppressWarnings("deprecation")
public abstract class DSGBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Counts back presses within the two-second window; a count of 2 finishes the activity, and
     * ExitTask resets it to 0.
     */
    protected int BackKeyCount = 0; // 当用户按下"后退键"的"次数"
    /**
     * When false, onKeyDown hands every key straight to the superclass and the press-twice-to-exit
     * behaviour is off.
     */
    protected boolean needBack = false;

    /**
     * Read only by initDialog, so a subclass must change it before super.onCreate reaches that
     * hook.
     */
    protected boolean initDialog = true;
    private boolean isUpdate = true;

    protected Context context;

    /**
     * Holds the most recently created dialog; every show method replaces it, so
     * getSweetAlertDialog and dismissProgressBar act only on the latest one.
     */
    public SweetAlertDialog pDialog; // 提示对话框（内置显示进度条）
    public boolean mProgressBarShow = true;
    /**
     * Title-bar views are looked up in onCreate and are null until then, so setTitle and the other
     * title setters must not run before super.onCreate.
     */
    ImageView img_back;
    TextView txt_right;
    TextView txt_title;
    FrameLayout frame_headcontent;
    /**
     * Frame inside the shared layout that setFrameContentView inflates into.
     */
    FrameLayout content;

    /**
     * Fragment容器
     */
    private int fragmnetContentId = 0;
    /**
     * 当前显示的Fragment
     */
    private Fragment cutFragment = new Fragment();


    /**
     * 真正View的体现
     *
     * @return layoutId
     */
    protected abstract int layoutId();

    /**
     * UI更新回调，子类按需实现
     */
    protected void onNotifiUI(boolean isUpdate) {

    }

    /**
     * Hook called from onCreate right after getIntentWord, receiving the same saved-state bundle.
     */
    protected void initDialog(Bundle savedInstanceState) {
        if (initDialog) {
        }
    }

    /**
     * Called last in onCreate, after doOtherThing, so views and listeners already exist when state
     * is restored here; the bundle is null on a fresh start.
     */
    protected void initWithSavedInstanceState(Bundle savedInstanceState) {
    }

    /**
     * 初始化View
     */
    protected void initView() {
    }

    /**
     * First hook to run; onCreate swallows any exception it throws, so a bad or missing extra does
     * not stop the rest of setup.
     */
    protected void getIntentWord() {
    }

    /**
     * 设置数据
     */
    protected void doOtherThing() {
    }

    /**
     * 监听
     */
    protected void initViewListener() {
    }

    /**
     * A config value of -1 keeps the layout default. Other values are color or drawable resource
     * ids, except titleTextSize, which goes to setTextSize as scaled pixels.
     */
    private void barUIOper() {

        if (AppBusinessConfig.titleBarColor != -1)
            frame_headcontent.setBackgroundColor(ContextCompat.getColor(this, AppBusinessConfig.titleBarColor));
        if (AppBusinessConfig.titleTextColor != -1)
            txt_title.setTextColor(ContextCompat.getColor(this, AppBusinessConfig.titleTextColor));
        if (AppBusinessConfig.titleTextSize != -1)
            txt_title.setTextSize(AppBusinessConfig.titleTextSize);
        if (AppBusinessConfig.backIconRes != -1)
            img_back.setImageResource(AppBusinessConfig.backIconRes);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.setContentView installs the shared shell layout; the subclass layout is added
        // inside its content frame instead of replacing it.
        super.setContentView(R.layout.dsg_baseactivity_content);

        // These lookups depend on the shell layout just set, and barUIOper below needs the
        // references.
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        txt_right = (TextView) findViewById(R.id.txt_right);
        txt_title = (TextView) findViewById(R.id.txt_title);
        content = (FrameLayout) findViewById(R.id.content);
        frame_headcontent = (FrameLayout) findViewById(R.id.frame_headcontent);

        barUIOper();

        // The subclass layout is inflated only after the title bar is styled and found.
        setFrameContentView(layoutId());
        // The first child of the window content root is the shell layout. Letting it fit system
        // windows pads it clear of the status bar, which the layout-fullscreen flag set below
        // would otherwise let it draw under.
        ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
        mContentView.getChildAt(0).setFitsSystemWindows(true);


        // Forces the title bar height to the txt_tabtitle_h_n dimension and clears its padding,
        // overriding whatever the layout declared.
        ViewGroup.LayoutParams layoutParams = frame_headcontent.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.txt_tabtitle_h_n); // title的高度
        frame_headcontent.setLayoutParams(layoutParams);

        frame_headcontent.setPadding(0, 0, 0, 0);

        // From API 20 on, translucent status is turned off and the layout may extend behind the
        // status bar; setSystemUiVisibility replaces all earlier visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        try {
            getIntentWord();
        } catch (Exception e) {

        }

        // The remaining hooks run in this order, so initViewListener can rely on views found in
        // initView.
        initDialog(savedInstanceState);

        initView();

        initViewListener();

        doOtherThing();

        initWithSavedInstanceState(savedInstanceState);
    }


    /**
     * 清除所有Cookie
     */
    public void exit() {
        // Clears every cookie in the process-wide WebView cookie store.
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * 监听返回 按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (!needBack)
            return super.onKeyDown(keyCode, event);

        // Only the first event of a held key counts. Example: a press at t=0 gives count 1 and
        // shows the toast. A second press before t=2s gives count 2, clears cookies and finishes.
        // After 2s the timer resets the count to 0 and the next press starts over.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            BackKeyCount += 1;
            if (BackKeyCount >= 2) {
                CookieManager.getInstance().removeAllCookie();
                finish();
                exit();
            } else {
                // 提示再按一次返回键退出应用
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                // 开启一个线程来计时，时间到时将BackKeyCount的值重置为0
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The 2000 ms delay is the window for the second press; the timer is
                        // started from a separate short-lived thread.
                        new Timer().schedule(new ExitTask(), 2000);
                    }
                }).start();
            }
        }
        // Returns false without calling super, so while needBack is true no key, back included,
        // gets the superclass handling.
        return false;
    }

    /**
     * Runs on the Timer's own thread two seconds after a first back press and resets the shared
     * counter from there.
     */
    class ExitTask extends TimerTask {
        @Override
        public void run() {
            BackKeyCount = 0;// 重置按键次数
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removing the support library's saved fragment state means the fragment manager restores
        // no fragments on recreation, so subclasses must add them again.
        outState.remove("android:support:fragments");
    }

    /**
     * Replaces the container contents and pushes the change onto the back stack under the class
     * simple name. Does nothing for null or while no container id is set. commitAllowingStateLoss
     * lets it run after state is saved, at the cost of the change not surviving a restore.
     */
    protected void addFragment(DSGBaseFragment fragment) {
        if (fragment != null && fragmnetContentId != 0) {
            getSupportFragmentManager().beginTransaction().replace(fragmnetContentId, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /**
     * Adds no back stack entry, so the back key does not undo this replace.
     */
    protected void addOneFragment(int contentId, DSGBaseFragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(contentId, fragment).commitAllowingStateLoss();
    }

    /**
     * activity跳转
     */
    public void activitySkipIntent(Class<?> cls) {
        // Starts cls with a plain explicit intent carrying no extras or flags.
        Intent intent = new Intent();
        intent.setClass(this, cls);
        this.startActivity(intent);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Setting a title also makes the title bar visible, whatever visibility the layout gave
        // it.
        frame_headcontent.setVisibility(View.VISIBLE);
        txt_title.setText(title);
    }

    @Override
    public void setTitleColor(int textColor) {
        txt_title.setTextColor(textColor);
    }

    public void setRightText(String title) {
        txt_right.setText(title);
    }

    public void setRightImageResId(int resId) {
        // Puts the drawable right of the text at its intrinsic size; 0 removes it.
        txt_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setRightTextVisibility(boolean visibility) {
        txt_right.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void setLeftVisible(boolean visibility) {
        img_back.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 公共方法
     */
    @Override
    public void onClick(View v) {
        // Only the back image is handled, so subclasses that route other views here must override
        // and call super to keep back working.
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }


    /**
     * Shows a message dialog of the given type in place of any showing one; an empty message
     * becomes "确定". With button text the dialog waits for a confirm tap.
     */
    public void promptDiaolog(String message, String btnMessage, int type) {

        if (isActivityInanimation())
            return;

        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();

        pDialog = new SweetAlertDialog(this, type);
        if (pDialog.isShowing()) return;

        if (TextUtils.isEmpty(message)) {
            message = "确定";
        }
        pDialog.setTitleText("");
        pDialog.setContentText(message);
        pDialog.changeAlertType(type);
        if (!TextUtils.isEmpty(btnMessage)) {
            pDialog.setConfirmText(btnMessage);
        } else {
            pDialog.setCancelable(true);
            Handler handler = new Handler();
            // Without button text the dialog is cancelable and closes itself after 1000 ms. The
            // runnable dismisses only the dialog created here, if it is still showing and the
            // activity is alive.
            final SweetAlertDialog autoDialog = pDialog;
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isActivityInanimation() && autoDialog.isShowing())
                        autoDialog.dismissWithAnimation();
                }
            }, 1000);
        }

        pDialog.show();
    }

    /**
     * Not cancelable, so it stays until dismissProgressBar or another dialog method replaces it;
     * an empty message gets the default loading text.
     */
    public void showProgressBar(String message) {

        if (isActivityInanimation())
            return;

        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        if (TextUtils.isEmpty(message)) {
            message = "正在加载...";
        }
        pDialog.setTitleText("");
        pDialog.setContentText(message);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, com.seldetia.dsguaranteelibrary.R.color.colorPrimary));
        pDialog.setCancelable(false);
        pDialog.show();

    }

    /**
     * Same as showProgressBar, except that the back key or an outside tap may cancel it.
     */
    public void showCancelProgressBar(String message) {

        if (isActivityInanimation())
            return;
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);

        if (TextUtils.isEmpty(message)) {
            message = "正在加载...";
        }
        pDialog.setTitleText("");
        pDialog.setContentText(message);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, com.seldetia.dsguaranteelibrary.R.color.colorPrimary));
        pDialog.setCancelable(true);
        pDialog.show();

    }

    /**
     * Built as PROGRESS_TYPE and then switched to type, with an optional confirm listener and
     * cancel button. Without btnMessage it closes itself after one second, like promptDiaolog.
     */
    public void changeProgressBar(String message, String btnMessage,String cancelText, int type, final SweetAlertDialog.OnSweetClickListener lis) {

        if (isActivityInanimation())
            return;

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        if (lis != null)
            pDialog.setConfirmClickListener(lis);
        if(!TextUtils.isEmpty(cancelText))
            pDialog.setCancelText(cancelText);

        if (TextUtils.isEmpty(message)) {
            message = "确定";
        }
        pDialog.setTitleText("");
        pDialog.setContentText(message);
        pDialog.changeAlertType(type);
        if (!TextUtils.isEmpty(btnMessage)) {
            pDialog.setConfirmText(btnMessage);
        } else {
            pDialog.setCancelable(true);
            Handler handler = new Handler();
            // Captures this dialog so the delayed task never closes a later replacement stored in
            // pDialog.
            final SweetAlertDialog autoDialog = pDialog;
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isActivityInanimation() && autoDialog.isShowing())
                        autoDialog.dismissWithAnimation();
                }
            }, 1000);
        }

        pDialog.show();
    }

    /**
     * Does nothing if no dialog is showing or the activity is finishing or destroyed, so repeated
     * calls have no further effect.
     */
    public void dismissProgressBar() {

        if (isActivityInanimation())
            return;

        //标准判断框是否消失的语句
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismissWithAnimation();
        }

    }

    /**
     * Returns the current dialog only while it is showing, otherwise null.
     */
    public SweetAlertDialog getSweetAlertDialog() {

        SweetAlertDialog tempDialog = null;

        if (pDialog != null && pDialog.isShowing())
            tempDialog = pDialog;

        return tempDialog;
    }

    /**
     * Adds the inflated view as another child of the frame, so calling this again stacks a second
     * layout rather than replacing the first.
     */
    public void setFrameContentView(int layoutResID) {
        View mContent = View.inflate(this, layoutResID, null);
        content.addView(mContent);
    }

    /**
     * Must be called before addFragment or cutFragment, because until then the id is 0.
     */
    public void setFragmentContentId(int fragmnetContentId) {
        this.fragmnetContentId = fragmnetContentId;
    }

    /**
     * Switches the visible fragment by hide/show, keeping earlier ones alive in the container.
     * Sameness is judged by simple class name, so another instance of the same class is ignored.
     * Example: A hides the initial placeholder and adds A; B then hides A and adds B; A again
     * shows A and hides B.
     */
    protected void cutFragment(Fragment fragment) {
        //1.判断相同Fragment
        if (fragment.getClass().getSimpleName().equals(cutFragment.getClass().getSimpleName())) {
            return;
        }
        //2.开启事务
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        //3.如果未被添加
        if (!fragment.isAdded()) {
            //3.1 隐藏当前显示的Fragment
            ft.hide(cutFragment);
            //3.2 添加新的Fragment
            ft.add(fragmnetContentId, fragment, fragment.getClass().getSimpleName());
        } else {//4.已被添加
            //4.1 显示新的要显示的fragment
            ft.show(fragment);
            //4.2 隐藏要隐藏的Fragment
            ft.hide(cutFragment);
        }
        //5.提交事务
        ft.commitAllowingStateLoss();
        //6.更改标识符
        cutFragment = fragment;
    }

    /**
     * isDestroyed exists only from API 17, so older devices always report the activity as open.
     */
    public Boolean isActivityClose() {
        if (android.os.Build.VERSION.SDK_INT < 17) {
            return false;
        } else {
            return isDestroyed();
        }
    }

    /**
     * Starts from the framework's config_showNavigationBar resource, then lets the
     * qemu.hw.mainkeys system property override it: "1" means no bar and "0" forces one. The
     * property is read by reflection, and any failure keeps the resource value.
     */
    public boolean checkDeviceHasNavigationBar() {
        boolean hasNavigationBar = false;
        Resources rs = getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    /**
     * True once the activity is finishing or destroyed; the dialog methods return early then,
     * because showing a dialog on a dead window throws.
     */
    private boolean isActivityInanimation() {
        return isFinishing() || isActivityClose();
    }

    /**
     * Pops while more than one entry remains; with one or none it finishes the activity, so the
     * first added fragment is never popped by itself.
     */
    protected void removeFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
