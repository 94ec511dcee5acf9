/*
 * Binds a Recipe group header: its period string becomes a year label or a styled year-and-month
 * label, and an arrow icon shows the expanded state. setExpanded sets the arrow's rotation at
 * once, while onExpansionToggled plays a 200 ms rotation around the icon's center. Below
 * Honeycomb, where setRotation is not available, neither method touches the arrow.
 */
package com.selravo.cgj.adapter.expandadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.adapter.expandableadapterlib.ViewHolder.ParentViewHolder;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.TextViewUtil;

public class RecipeViewHolder extends ParentViewHolder {

    private TextView mRecipeTextView;
    private final ImageView mArrowExpandImageView;
    private Context mContext;

    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 90f;

    public RecipeViewHolder(View itemView) {
        super(itemView);

        mContext = itemView.getContext();
        mRecipeTextView = (TextView) itemView.findViewById(R.id.recipe_textview);

        mArrowExpandImageView = (ImageView) itemView.findViewById(R.id.arrow_expand_imageview);
    }

    public void bind(Recipe recipe) {
        try {
            // banlace_time is "yyyy" or "yyyy" followed by the month
            String yyyyM = recipe.getBanlace_time();
            // Exactly four characters means year only. Any other value takes the else branch: for
            // example, "20235" gives "2023年" and "5月", with the month in the big number style and
            // the year in the small one. A null value, or one shorter than four characters, makes
            // length or substring throw, and the catch leaves the recycled view's previous text in
            // place.
            if(StringUtil.isNotEmpty(yyyyM)&&yyyyM.length()==4){
                mRecipeTextView.setText(yyyyM + "年");
            }else {
                String yyyy = yyyyM.substring(0, 4) + "年";
                String m = yyyyM.substring(4) + "月";
                mRecipeTextView.setText(TextViewUtil.setStrStyle(mContext, m, R.style.txt_big_number_style, yyyy, R.style.txt_small_number_style));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean judgeMonthIfNowMonth( String getMonth, String NowMonth) {
        Log.d("test", "getMonth " + getMonth + "NowMonth " + NowMonth);
        // Plain string equality, so a null getMonth throws NullPointerException.
        return getMonth.equals(NowMonth);
    }


    @Override
    @SuppressLint("NewApi")
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (expanded) {
                mArrowExpandImageView.setRotation(ROTATED_POSITION);
            } else {
                mArrowExpandImageView.setRotation(INITIAL_POSITION);
            }
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotateAnimation;
            if (expanded) { // rotate counterclockwise
                rotateAnimation = new RotateAnimation(ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            } else { // rotate clockwise
                rotateAnimation = new RotateAnimation(-1 * ROTATED_POSITION,
                        INITIAL_POSITION,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }

            rotateAnimation.setDuration(200);
            // Keeps the end transform after the animation finishes, so the arrow is held at the
            // animation's final angle instead of snapping back.
            rotateAnimation.setFillAfter(true);
            mArrowExpandImageView.startAnimation(rotateAnimation);
        }
    }
}
