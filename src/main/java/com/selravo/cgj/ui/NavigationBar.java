/*
 * Wraps the activity's toolbar and its app bar layout in one helper. It sets the app bar height,
 * fills the centre title, the left and right text views and the menu, and sends clicks back to the
 * host. The constructor needs the context to be a Base activity whose layout already holds the
 * toolbar, the app bar and the tv_left/tv_right views, so it must run after the content view is
 * set. Clicks from those views, the navigation icon and the menu items reach onClick or
 * onMenuItemClick, which pass the view or item id to the NavigationBarStatus from
 * setNavigationBarStatus. App bar height changes start from mHeight and can be animated by one
 * shared ValueAnimator.
 */
package com.selravo.cgj.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.Base;
import com.selravo.cgj.custom_interface.NavigationBarStatus;
import com.selravo.cgj.utils.HardwareUtil;
import com.selravo.cgj.utils.StringUtil;

public class NavigationBar implements View.OnClickListener, MenuItem.OnMenuItemClickListener, Toolbar.OnMenuItemClickListener {
    /**
     * Used by both setTitleDrawable and setLeftOrRight, and it is the only direction value either
     * of them tests for.
     */
    public static final int SET_IMG_AT_RIGHT_OF_TEXT = 1;
    private Toolbar mToolbar;
    /**
     * Base app bar height in px: 56dp, plus the status bar height on KitKat and later. It is set
     * once in setLayoutParams, and addView adds extra view heights on top of it.
     */
    private int mHeight;
    private Context mContext;
    /**
     * Starts as the toolbar's own menu. setMenu replaces it, and setRightMenu and clearRight act
     * on whichever menu is current.
     */
    private Menu mMenu;
    private NavigationBarStatus mNavBarStates;
    private AppBarLayout mAppBarLayout;
    /**
     * Holds the last height animation so that a new startlayoutAnimation call can cancel one that
     * is still running.
     */
    private ValueAnimator mAnimator;

    public NavigationBar(Context context) {
        mContext = context;
        // Casts to Base, so passing any other kind of context throws ClassCastException.
        mToolbar = (Toolbar) ((Base) context).findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) ((Base) mContext).findViewById(R.id.abl_toolbar);

        mToolbar.setTitleTextColor(Color.WHITE);

        // Registered once here. Later setLeft/setRight calls only change text, drawables and
        // visibility, so clicks keep reaching onClick.
        getView(R.id.tv_left).setOnClickListener(this);
        getView(R.id.tv_right).setOnClickListener(this);
        mMenu = mToolbar.getMenu();
        // Must run after mAppBarLayout is found, because it writes that layout's height.
        setLayoutParams();
    }

    private void setLayoutParams() {
        // For example, at density 3 with a 72px status bar, mHeight becomes 168 + 72 = 240px.
        mHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.fifty_six_dp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // translucent status bar: the bar extends under it
            int stateBarHeight = HardwareUtil.getStatusBarHeight(mContext);
            mHeight = mHeight + stateBarHeight;
        }
        ViewGroup.LayoutParams params = mAppBarLayout.getLayoutParams();
        params.height = mHeight;

        mAppBarLayout.setLayoutParams(params);

    }

    /**
     * Reads the live layout height. This differs from getToolbarHeight once addView or an
     * animation has grown the bar.
     */
    public int getTotalHeight() {
        ViewGroup.LayoutParams params = mAppBarLayout.getLayoutParams();
        return params.height;
    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    public int getToolbarHeight() {
        return mHeight;
    }

    /**
     * Adopts a menu from the activity and routes each item's clicks to onMenuItemClick. Items
     * added to the menu afterwards get no listener.
     */
    public void setMenu(Menu menu) {
        mMenu = menu;
        int size = mMenu.size();
        for (int i = 0; i < size; i++) {
            MenuItem menuItem = mMenu.getItem(i);
            menuItem.setOnMenuItemClickListener(this);
        }
    }

    public Menu getMenu() {
        return mMenu;
    }

    public MenuItem getMenuItem(int itemId) {
        return mMenu.findItem(itemId);
    }

    public void setNavigationBarStatus(NavigationBarStatus status) {
        mNavBarStates = status;
    }

    public void setTitle(int resid) {
        setCenterTitle(resid, 0, 0);
    }

    public void setTitle(String title) {
        setCenterTitle(title, 0, 0);
    }

    public void setCenterTitle(int resid) {
        setCenterTitle(resid, 0, 0);
    }

    public void addView(View view) {
        mAppBarLayout.addView(view);
    }

    /**
     * Grows the app bar to the base height plus viewHeight. With isAnim it animates from the
     * current height. Without it, it writes the height into the existing params without calling
     * setLayoutParams, relying on the layout request made by addView.
     */
    public void addView(View view,int viewHeight,boolean isAnim) {
        mAppBarLayout.addView(view);
        if(isAnim){
            startlayoutAnimation(getTotalHeight(),getToolbarHeight()+viewHeight);
        }else{
            mAppBarLayout.getLayoutParams().height = mHeight + viewHeight;
        }

    }

    /**
     * A running animation is cancelled even when from equals to, so calling with equal values
     * stops the bar where it is.
     */
    public void startlayoutAnimation(int from, int to) {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }

        if (from != to) {
            mAnimator = ValueAnimator.ofInt(from, to);
            // duration scales with the height ratio, clamped to 300..500 ms
            long time = 100L;
            if (from > to) {
                // For example, 240 to 120 gives 100 × 2 = 200 ms, raised to 300. 100 to 700 gives
                // 700 ms, lowered to 500.
                time = (long) (time * ((float) from / to));
            } else {
                time = (long) (time * ((float) to / from));
            }
            mAnimator.setDuration(time > 300L ? (time > 500L ? 500L : time) : 300L);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame reassigns the params so the AppBarLayout lays out again at the
                    // new height.
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = mAppBarLayout.getLayoutParams();
                    params.height = value;
                    mAppBarLayout.setLayoutParams(params);
                }
            });
            mAnimator.start();
        }

    }

    public void setCenterTitle(String title) {
        setCenterTitle(title, 0, 0);
    }

    /**
     * @param direction 1 (SET_IMG_AT_RIGHT_OF_TEXT) puts the drawable right of the title, otherwise left of it
     */
    public void setCenterTitle(int resid, int drawId, int direction) {

        // A resid of 0 keeps the current text, while the String overload always overwrites it. So
        // setTitle("") clears the title but setTitle(0) does not.
        setTitleViewVisible();
        TextView tv_title = (TextView) mToolbar.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        if (resid != 0) {
            tv_title.setText(resid);
        }
        // A drawId of 0 leaves any earlier drawable in place; only clearTitle removes it.
        setTitleDrawable(tv_title, drawId, direction);

    }

    public void setCenterTitle(String text, int drawId, int direction) {

        setTitleViewVisible();
        TextView tv_title = (TextView) mToolbar.findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        // Always overwrites the text, including with an empty string.
        tv_title.setText(text);
        setTitleDrawable(tv_title, drawId, direction);
    }

    public void setLeftText(int stringId) {
        setLeft(stringId, 0, null, 0, 0);
    }

    public void setLeftText(String text) {
        setLeft(text, 0, 0, 0);
    }

    public void setLeftImg(int drawId) {
        setLeft(0, drawId, null, 0,0);
    }

    public void setLeft(int stringId, int drawId, int direction, int drawablePadding) {
        setLeft(stringId, drawId, null, direction, drawablePadding);
    }

    public void setLeft(String text, int drawId, int direction, int drawablePadding) {
        setLeft(0, drawId, text, direction, drawablePadding);
    }

    private void setLeft(int stringId, int drawId, String text, int direction, int drawablePadding) {
        setLeftOrRight(R.id.tv_left, stringId, text, drawId, direction, drawablePadding);
    }


    public void setRightText(int stringId) {
        setRight(stringId, 0, 0);
    }

    public void setRightText(String text) {
        setRight(text, 0, 0);
    }

    /**
     * Inflates into the current mMenu on top of any existing items, then sets the listener on all
     * of them again.
     */
    public void setRightMenu(int menuId){
        ((Base) mContext).getMenuInflater().inflate(menuId, mMenu);
        int size = mMenu.size();
        for (int i = 0; i < size; i++) {
            MenuItem menuItem = mMenu.getItem(i);
            menuItem.setOnMenuItemClickListener(this);
        }
    }

    /**
     * Inflates through the toolbar itself, so items land in the toolbar's menu and clicks arrive
     * through the Toolbar listener. A null or empty array does nothing.
     */
    public void inflateMenu(int[] menus) {
        if (menus != null && menus.length > 0) {
            for (int i = 0; i < menus.length; i++) {
                mToolbar.inflateMenu(menus[i]);
                mToolbar.setOnMenuItemClickListener(this);
            }
        }
    }

    /**
     * Clicks on the navigation icon reach onClick with the navigation button's view id, not
     * tv_left's.
     */
    public void setLeftIcon(int resid) {
        mToolbar.setNavigationIcon(resid);
        mToolbar.setNavigationOnClickListener(this);
    }

    public void setRightImg(int drawId) {
        setRight(0, drawId, 0);
    }

    public void setRight(int stringId, int drawId, int direction) {
        int drawablePadding = mContext.getResources().getDimensionPixelSize(R.dimen.five_dp);
        setLeftOrRight(R.id.tv_right, stringId, null, drawId, direction, drawablePadding);
    }

    public void setRight(String text, int drawId, int direction) {
        int drawablePadding = mContext.getResources().getDimensionPixelSize(R.dimen.five_dp);
        setLeftOrRight(R.id.tv_right, 0, text, drawId, direction, drawablePadding);
    }

    /**
     * Unchecked cast: the type the caller expects decides T, and a mismatch fails with
     * ClassCastException at the call site.
     */
    public <T extends View> T getView(int viewId) {
        return (T) ((Base) mContext).findViewById(viewId);
    }

    public void setCustomView(View view) {
        // Views added here stay inside the centre container. clearTitle only hides that container,
        // and clearCustomView does not touch it.
        LinearLayout ll_custom = setTitleViewVisible();
        ll_custom.addView(view);
    }

    /**
     * The right side also empties mMenu, and the custom-view step removes the app bar's second
     * child.
     */
    public void clear() {
        clearRight();
        clearTitle();
        clearLeft();
        clearCustomView();
    }

    private void clearCustomView() {
        // Index 1 is the first view that addView appended after the toolbar. Each call removes
        // only that one and leaves the app bar height as it is.
        View view = mAppBarLayout.getChildAt(1);
        if (view != null) {
            mAppBarLayout.removeView(view);
        }
    }

    public void clearRight() {
        TextView tv_right = (TextView) mToolbar.findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_right.setCompoundDrawables(null, null, null, null);
        tv_right.setVisibility(View.GONE);
        mMenu.clear();
    }

    public void clearTitle() {
        TextView tv_title = (TextView) mToolbar.findViewById(R.id.tv_title);
        tv_title.setText("");
        tv_title.setCompoundDrawables(null, null, null, null);
        // setTitle("") shows the centre container again through setTitleViewVisible, so the GONE
        // on the next line must come after it.
        setTitle("");
        mToolbar.findViewById(R.id.ll_center_title).setVisibility(View.GONE);
    }

    public void clearLeft() {
        TextView tv_left = (TextView) mToolbar.findViewById(R.id.tv_left);
        tv_left.setText("");
        tv_left.setCompoundDrawables(null, null, null, null);
        tv_left.setVisibility(View.GONE);
        // Also removes the navigation icon set by setLeftIcon.
        mToolbar.setNavigationIcon(null);
    }

    public void setVisible(int visibility) {
        mToolbar.setVisibility(visibility);
    }

    public void setTitleMaxWidth(int width) {
        mToolbar.findViewById(R.id.tv_title);
    }

    public void setSubtitle(int resid) {
        getSupportActionBar().setSubtitle(resid);
    }

    public Toolbar getToolBar(){
        return mToolbar;
    }
    /*
        direction: 1 places the drawable right of the text, otherwise left of it
    * */
    private void setLeftOrRight(int viewid, int stringId, String text, int drawId, int direction, int drawablePadding) {
        TextView tv_View = (TextView) ((Base) mContext).findViewById(viewid);
            if (viewid == R.id.tv_right) {
                // Each time the right view is set, it gets fresh Toolbar params that pin it to the
                // right edge, vertically centred.
                Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                tv_View.setLayoutParams(params);
            } else if (viewid == R.id.tv_left) {
                tv_View.setCompoundDrawablePadding(drawablePadding);
            }
            tv_View.setVisibility(View.VISIBLE);
            if (stringId != 0) {
                tv_View.setText(stringId);
            }
            // When both a string id and text are given, the text wins because it is written last.
            if (StringUtil.isNotEmpty(text)) {
                tv_View.setText(text);
            }
            if (drawId != 0) {
                Drawable drawable = mContext.getResources().getDrawable(drawId);
                // Side drawables are scaled to a 25dp square whatever their intrinsic size, unlike
                // title drawables, which keep their minimum size.
                int size = mContext.getResources().getDimensionPixelSize(R.dimen.twenty_five_dp);
                drawable.setBounds(0, 0, size, size);
                if (drawable != null) {
                    if (direction == SET_IMG_AT_RIGHT_OF_TEXT) {
                        tv_View.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        tv_View.setCompoundDrawables(drawable, null, null, null);
                    }
                }
            }
    }

    private LinearLayout setTitleViewVisible() {
        // Applies centred params and VISIBLE again on every call, which undoes the GONE left by
        // clearTitle.
        LinearLayout ll_center_title = (LinearLayout) mToolbar.findViewById(R.id.ll_center_title);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        ll_center_title.setLayoutParams(params);
        ll_center_title.setVisibility(View.VISIBLE);
        return ll_center_title;
    }

    private ActionBar getSupportActionBar() {
        return ((Base) mContext).getSupportActionBar();
    }

    private void setTitleDrawable(TextView tv_title, int drawId, int direction) {
        Drawable drawable = null;
        if (drawId != 0) {
            drawable = mContext.getResources().getDrawable(drawId);
            int width = drawable.getMinimumWidth();
            int height = drawable.getMinimumHeight();
            // Bounds are needed because setCompoundDrawables draws with whatever bounds the
            // drawable already has, unlike the intrinsic-bounds variant.
            drawable.setBounds(0, 0, width, height);
        }
        if (drawable != null) {
            if (direction == SET_IMG_AT_RIGHT_OF_TEXT) {
                tv_title.setCompoundDrawables(null, null, drawable, null);
            } else {
                tv_title.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mNavBarStates != null) {
            mNavBarStates.onItemSelectListener(v.getId());
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns the listener's answer as the handled flag. Without a listener it returns false,
        // so the menu system carries on.
        return mNavBarStates == null ? false : mNavBarStates.onItemSelectListener(item.getItemId());
    }
}
