/*
 * Binds a list of BalanceClass rows to a RecyclerView, drawing the last list element as an
 * add-button footer. Rows of category 4 can open an inline sub-list built from listTouzi, and on
 * rebind only row 3 keeps it open. Amounts are hidden when there is no user info or when islock is
 * set. islock is computed from UserInfoUtils in the constructor and again in setLockupdate. Taps
 * go through the holder's onClick and initTouzi, which either toggle the sub-list or hand off to
 * UtilZichanRedirect for login or a detail screen.
 */
package com.selravo.cgj.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.api.model.BalanceClass;
import com.selravo.cgj.utils.UserInfoUtils;
import com.selravo.cgj.utils.UtilZichanRedirect;

import java.util.List;

public class AdapterZichan extends RecyclerView.Adapter<AdapterZichan.ZichanViewHolder> {
    private List<BalanceClass> listes;
    /**
     * Entries drawn in the expanded sub-list; its first entry is also passed as firstBalance to
     * the detail redirects.
     */
    private List<BalanceClass> listTouzi;
    private Activity context;
    /**
     * Set by setLockupdate and cleared only by updateAll; while true, every bind of row 3
     * collapses its sub-list.
     */
    private boolean needTouziGone;
    /**
     * True only when assets are not visible and the gesture lock is on; it hides amounts and
     * blocks detail redirects.
     */
    private boolean islock;

    public AdapterZichan(List<BalanceClass> listes, List<BalanceClass> listTouzi, Activity context) {

        this.listes = listes;
        this.listTouzi = listTouzi;
        this.context = context;
        needTouziGone = false;
        islock = !UserInfoUtils.getIns().isAssetsVisible() && UserInfoUtils.getIns().isGestureLocked();
        //如果有数据，则在末尾添加一个空的ItemClass用作显示，类似Footerview的东西
        if (listes != null) {
            // The footer goes into the list object the caller passed, so the caller and getListes
            // both see one extra element, and getItemCount counts it.
            listes.add(new BalanceClass());
        }
    }

    /**
     * Swaps both lists without appending a footer and without recomputing islock, so the last
     * element of the new listes is drawn as the add button.
     */
    public void updateAll(List<BalanceClass> listes, List<BalanceClass> listTouzi) {

        this.listes = listes;
        this.listTouzi = listTouzi;
        needTouziGone = false;
        notifyDataSetChanged();
    }

    /**
     * Re-reads the lock state and asks the following binds to close row 3's sub-list, which was
     * built under the old islock value.
     */
    public void setLockupdate() {
        islock = !UserInfoUtils.getIns().isAssetsVisible() && UserInfoUtils.getIns().isGestureLocked();
        needTouziGone = true;
        notifyDataSetChanged();
    }

    @Override
    public ZichanViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_zichan_recycle_item, viewGroup, false);
        return new ZichanViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ZichanViewHolder viewHolder, int position) {
        BalanceClass zichanClass = listes.get(position);
        // The last element is the footer, so only the add button shows and the row body and
        // sub-list are hidden.
        if (position == getItemCount() - 1) {
            viewHolder.linearLayout.setVisibility(View.GONE);
            viewHolder.btn_add.setVisibility(View.VISIBLE);
            viewHolder.lilay_item_touzi.setVisibility(View.GONE);
        } else {
            // Without user info the amount views are hidden whatever islock says.
            if (UserInfoUtils.getIns().getUserInfo() == null) {
                viewHolder.tv_gold.setVisibility(View.GONE);
                viewHolder.tv_right.setVisibility(View.GONE);
            } else {
                if (islock) {
                    viewHolder.tv_gold.setVisibility(View.GONE);
                    viewHolder.tv_right.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_gold.setVisibility(View.VISIBLE);
                    // Uses the absolute value so negative balances still show: -200 shows its
                    // amount and tv_right, while 0 gets empty text and hides tv_right. The
                    // sub-list below tests balance > 0 instead, so a -200 entry there shows no
                    // amount.
                    if (Math.abs(zichanClass.getBalance()) > 0) {
                        viewHolder.tv_gold.setText(zichanClass.getFriendNumberShow() + "");
                        viewHolder.tv_right.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_gold.setText("");
                        viewHolder.tv_right.setVisibility(View.GONE);
                    }

                }
            }
            viewHolder.tv_left.setText(zichanClass.getFname() + "");

            viewHolder.iv_icon.setImageResource(zichanClass.getClient_selfuse_Icon());
            viewHolder.linearLayout.setVisibility(View.VISIBLE);
            viewHolder.btn_add.setVisibility(View.GONE);
            // Only row 3 keeps an expanded sub-list across rebinds, rebuilt with the current
            // figures, unless a lock refresh asked to collapse it. Every other row and the footer
            // are forced collapsed, which also clears state left in recycled holders.
            if (position == 3) {
                if (needTouziGone) {
                    viewHolder.lilay_item_touzi.setVisibility(View.GONE);
                } else if (viewHolder.lilay_item_touzi.getVisibility() == View.VISIBLE) {
                    // Hidden first so that initTouzi's isShown check takes its expanding branch
                    // and rebuilds the children from the current listTouzi and islock, instead of
                    // collapsing the row.
                    viewHolder.lilay_item_touzi.setVisibility(View.GONE);
                    initTouzi(zichanClass, viewHolder.lilay_item_touzi, viewHolder.iv_arrow);
                }
            } else {
                viewHolder.lilay_item_touzi.setVisibility(View.GONE);
            }

            if (position == 3) {
                // initTouzi uses -90 for open and 90 for closed.
                viewHolder.iv_arrow.setRotation(viewHolder.lilay_item_touzi.getVisibility() == View.VISIBLE ? -90 : 90);
            } else {
                viewHolder.iv_arrow.setRotation(0);
            }
        }
    }

    /**
     * Handles a tap on a row, either toggling the sub-list in place or redirecting; with no user
     * info it only sends the user to login or registration.
     */
    private void initTouzi(final BalanceClass zichanClass, LinearLayout lilay_item_touzi, ImageView ivarrow) {
        if (UserInfoUtils.getIns().getUserInfo() == null) {
            UtilZichanRedirect.redictLoginOrRegist(context);
        } else {
            final long TOUZI_CATEGORY = 4L;
            // Only a category 4 row with a non-empty listTouzi toggles a sub-list; any other row,
            // or category 4 with no entries, takes the redirect branch.
            if (TOUZI_CATEGORY == zichanClass.getCategory() && listTouzi != null && listTouzi.size() > 0) {
                // isShown is also false when an ancestor is hidden, in which case this branch
                // expands rather than collapses.
                if (lilay_item_touzi.isShown()) {
                    ivarrow.setRotation(90);
                    lilay_item_touzi.setVisibility(View.GONE);
                } else {
                    lilay_item_touzi.setVisibility(View.VISIBLE);
                    ivarrow.setRotation(-90);
                    // Clearing before re-adding keeps repeated expansions from stacking duplicate
                    // child rows.
                    lilay_item_touzi.removeAllViews();
                    for (int i = 0; i < listTouzi.size(); i++) {
                        View viewtz = LayoutInflater.from(context).inflate(R.layout.adapter_zichan_touzi_item, null);

                        TextView itemLeft = (TextView) viewtz.findViewById(R.id.tv_ed_info_item_title);
                        TextView item_gold = (TextView) viewtz.findViewById(R.id.tv_ed_info_item_title_mid);
                        TextView item_right_yuan = (TextView) viewtz.findViewById(R.id.tv_layout_info_textright);
                        itemLeft.setText(listTouzi.get(i).getFname() + "");
                        if (islock) {
                            item_gold.setVisibility(View.GONE);
                            item_right_yuan.setVisibility(View.GONE);
                        } else {
                            if (listTouzi.get(i).getBalance() > 0) {
                                item_gold.setText(listTouzi.get(i).getFriendNumberShow());
                                item_right_yuan.setVisibility(View.VISIBLE);
                            } else {
                                item_gold.setText("");
                                item_right_yuan.setVisibility(View.GONE);
                            }

                        }


                        lilay_item_touzi.addView(viewtz);
                        // Copied into a final local so each anonymous listener keeps its own index
                        // and opens its own entry.
                        final int finalI = i;
                        viewtz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserInfoUtils.getIns().getUserInfo() == null) {
                                    UtilZichanRedirect.redictLoginOrRegist(context);
                                } else {
                                    if (!islock) {
                                        // firstBalance is always listTouzi's first entry,
                                        // whichever child was tapped.
                                        BalanceClass firstBalance = listTouzi.get(0);
                                        UtilZichanRedirect.redictWhickFragment(context, listTouzi.get(finalI), firstBalance);
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                // Any sub-list on this holder is closed before the detail screen for this row
                // opens; firstBalance is null when listTouzi is empty or null.
                lilay_item_touzi.setVisibility(View.GONE);
                if (UserInfoUtils.getIns().getUserInfo() == null) {
                    UtilZichanRedirect.redictLoginOrRegist(context);
                } else {
                    if (!islock) {
                        BalanceClass firstBalance = listTouzi != null && listTouzi.size() > 0 ? listTouzi.get(0) : null;
                        UtilZichanRedirect.redictWhickFragment(context, zichanClass, firstBalance);
                    }
                }
            }

        }

    }

    public List<BalanceClass> getListes() {
        return listes;
    }

    @Override
    public int getItemCount() {
        return listes.size();
    }

    /**
     * One listener serves both the row body and the footer's add button, told apart by view id.
     */
    class ZichanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_left;
        TextView tv_gold;
        TextView tv_right;
        ImageView iv_icon;
        ImageView iv_arrow;
        Button btn_add;

        RelativeLayout linearLayout;
        LinearLayout lilay_item_touzi;

        public ZichanViewHolder(View itemView) {
            super(itemView);
            tv_left = (TextView) itemView.findViewById(R.id.tv_ed_info_item_title);
            tv_gold = (TextView) itemView.findViewById(R.id.tv_ed_info_item_title_mid);
            tv_right = (TextView) itemView.findViewById(R.id.tv_layout_info_textright);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon_zichan);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            btn_add = (Button) itemView.findViewById(R.id.btn_add);

            linearLayout = (RelativeLayout) itemView.findViewById(R.id.lilay_view);
            lilay_item_touzi = (LinearLayout) itemView.findViewById(R.id.lilay_item_touzi);
            linearLayout.setOnClickListener(this);
            btn_add.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the element matches the holder's current
            // binding; for the add button it is the empty footer element.
            BalanceClass zichanClass = listes.get(getAdapterPosition());
            if (R.id.lilay_view == v.getId()) {
                initTouzi(zichanClass, lilay_item_touzi, iv_arrow);
            } else if (R.id.btn_add == v.getId()) {
                if (UserInfoUtils.getIns().getUserInfo() == null) {
                    UtilZichanRedirect.redictLoginOrRegist(context);
                } else {
                    if (!islock) {
                        // The first element of listes is passed as firstBalance together with the
                        // empty footer element.
                        BalanceClass firstBalance = listes.get(0);
                        UtilZichanRedirect.redictWhickFragment(context, zichanClass, firstBalance);
                    }
                }
            }
        }
    }


}
