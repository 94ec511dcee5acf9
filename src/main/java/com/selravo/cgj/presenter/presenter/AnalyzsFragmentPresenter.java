/*
 * Drives the analysis screen: a bare cubic line chart of balance trends, a row of date labels in a
 * separately inflated top view, and two entries that open web pages or the login flow. setValue
 * shifts balances so none plot below zero, pads the Y axis, installs one dataset and rebuilds the
 * date row. The login, logout, lock and unlock callbacks choose between default trends without
 * dates and fetched or cached trends with them. getTopView and initView must run before any
 * setValue, which uses both views. getPoints fills paths with control-point deltas that
 * startAnimation turns into animators.
 */
package com.selravo.cgj.presenter.presenter;

import com.selravo.cgj.BuildConfig;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.RespTrand;
import com.selravo.cgj.api.model.Trend;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.AnalyzsFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.AnalyzsFragmentModel;
import com.selravo.cgj.presenter.presenter.mine.BaseCommonChildPresenter;
import com.selravo.cgj.presenter.view.AnalyzsFragmentView;
import com.selravo.cgj.utils.DateHelper;
import com.selravo.cgj.utils.NumberUtils;
import com.selravo.cgj.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalyzsFragmentPresenter extends BasePresenter<AnalyzsFragmentView, AnalyzsFragmentModel> {
    /**
     * Taken from the fragment at construction; it inflates the top view, resolves resources, and
     * requestTrend casts it to BaseActivity to show errors.
     */
    private Context mContext;
    /**
     * Bound in initLineChart; setValue, requestTrend and the callbacks all draw into it, so
     * initLineChart must run before any of them.
     */
    private LineChart mChart ;
    /**
     * Lazily inflated by getTopView; initText and getDateView look up the date row inside it, so
     * it must exist before setValue runs.
     */
    private View mPointView;
    /**
     * One Point array per dataset index, written by getPoints and read by startAnimation.
     */
    private List<Point[]> paths  = new ArrayList<>();
    public AnalyzsFragmentPresenter(AnalyzsFragmentView view) {
        super(view);
        setModel(new AnalyzsFragmentModel());
        // The view passed in must be an AnalyzsFragment, since it is cast to one here.
        mContext = ((AnalyzsFragment)getActiveView()).getContext();
    }

    public void initView(){

        // The chart is set up first because initLineChart may already call setValue, which also
        // needs the top view from getTopView.
        initLineChart();
        initPoint();
        AnalyzsFragment fragment = (AnalyzsFragment) getActiveView();
        getActiveView().getView(R.id.tv_assets_matchimg).setOnClickListener(fragment);
        getActiveView().getView(R.id.tv_flowability).setOnClickListener(fragment);
        startAnimation();
        List<Trend> trendList = getModel().getDefaultTrends();
        // Shows the default trends with no date labels; fetched data arrives later through login
        // or unLock.
        setValue(trendList, false);
    }


    public View getTopView(){
        // Inflated once with no parent and kept, so every call returns the same view.
        if (mPointView == null)
            mPointView =LayoutInflater.from(mContext).inflate(R.layout.layout_analyzs_map,null);
        return mPointView;
    }
    private void  initPoint(){

        mContext.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
    }

    /**
     * Each stored point gets an X and a Y animator running from its cur to its prev deltas for 20
     * ms, with the X one delayed so points play in sequence: with arrays of 4 points, array 1
     * point 2 is delayed (4*1+2)*20 = 120 ms.
     */
    private void startAnimation(){

        int PointMoveTime = 20;
        int len = paths.size();
        for(int i = 0 ; i< len; i++){
            Point[]  ponits = paths.get(i);
            for (int j= 0 ;j< ponits.length ; j++){
                Point point = ponits[i];
                ObjectAnimator animX = ObjectAnimator.ofFloat(mPointView, "translationX", new float[]{point.curDx, point.prevDx});
                ObjectAnimator animY = ObjectAnimator.ofFloat(mPointView, "translationY", new float[]{point.curDy, point.prevDy});
                animX.setDuration(PointMoveTime);
                animY.setDuration(PointMoveTime);
                animX.setStartDelay((ponits.length * i + j) * PointMoveTime);
            }
        }

    }

    /**
     * Strips the chart to a bare line: no dragging, scaling or tap highlight, no legend, grid,
     * axis lines or labels, and both Y axes disabled with zero width so the plot fills the view.
     */
    private void initLineChart() {

        mChart = getActiveView().getView(R.id.lc_chart);
        mChart.setDescription("");
        mChart.setTouchEnabled(true);

        mChart.setDragEnabled(false);// 是否可以拖拽
        mChart.setScaleEnabled(false);// 是否可以缩放
        mChart.setPinchZoom(false);

        mChart.setMinOffset(0);
        mChart.setClickable(false);
        mChart.setMaxVisibleValueCount(2000);
        mChart.setHighlightPerTapEnabled(false);
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setZeroLineWidth(0f);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.enableGridDashedLine(0f, 0f, 0f);
        leftAxis.setDrawZeroLine(false);
        mChart.getAxisLeft().setEnabled(false);
        mChart.getAxisLeft().setMaxWidth(0f);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisRight().setMaxWidth(0f);
        mChart.getAxisRight().setDrawGridLines(false);
        mChart.getAxisLeft().setDrawGridLines(false);
        mChart.getLegend().setEnabled(false);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.getXAxis().setDrawAxisLine(false);
        mChart.getXAxis().setDrawLabels(false);
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // Logged-out users see the default trends straight away.
        if (!isLogin()){
            setValue(getModel().getDefaultTrends(), false);
        }
        mChart.invalidate();
    }



    /**
     * Logged-in users get the asset ratio page in the web view; others are sent to login or
     * registration.
     */
    public void onClickAssetsMatching(){

        if (isLogin()){
            toWebViewFragment(BuildConfig.DOMAIN_API + "/html/assetratio.html");
        }else {
            goLogin();
        }
    }

    public void onClickFlowability(){
        if (isLogin()){
            toWebViewFragment(BuildConfig.DOMAIN_API + "/html/ldx.html");
        }else {
            goLogin();
        }
    }

    private void goLogin() {
        int presenter;
        // A stored "have_account" flag picks the login screen; without it, registration is opened.
        if (isToLogin()){
            presenter = BaseCommonChildPresenter.PRESENTER_LOGIN;
        }else {
            presenter = BaseCommonChildPresenter.PRESENTER_REGISTER;
        }
        Intent intent = new Intent(mContext, GeneralActivity.class);
        intent.putExtra("fragment_type", 1);
        intent.putExtra("presenter", BaseCommonChildPresenter.PRESENTER_LOGIN);
        // Both extras use the key "presenter", so the later one, the value chosen above, is what
        // the activity receives.
        intent.putExtra("presenter", presenter);
        mContext.startActivity(intent);
    }
    private boolean isToLogin(){
        // The flag is read with false as the default, so a missing entry counts as no account.
        SPUtils spUtils = new SPUtils(mContext);
        return spUtils.getValue("have_account", false);
    }
    private void toWebViewFragment(String url) {
        // The URL and current lock state go with fragment_type 5 to GeneralActivity; needPicHold
        // is always false here.
        Intent intent = new Intent(mContext, GeneralActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("islock", isLocked());
        intent.putExtra("needPicHold", false);
        intent.putExtra("fragment_type", 5);
        mContext.startActivity(intent);
    }

    /**
     * Builds one filled cubic line, white with no circles or values, and installs it as the
     * chart's only dataset with xvals as labels, replacing any earlier data.
     */
    private LineDataSet initLineDataSet(final ArrayList<String> xvals, final ArrayList<Entry> yVals) {
        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.enableDashedLine(10f, 0f, 0f);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setColor(Color.WHITE);
        set1.setCircleColor(Color.WHITE);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        set1.setDrawCubic(true);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        Drawable drawable;
        // Fill drawables are used from API 18 on; earlier versions get a plain white fill instead.
        if (Utils.getSDKInt()>=Build.VERSION_CODES.JELLY_BEAN_MR2){
            drawable = ContextCompat.getDrawable(mContext,R.drawable.shape_white_alpha);
            set1.setFillDrawable(drawable);
        }else{
            set1.setFillColor(Color.WHITE);
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xvals, dataSets);
        mChart.setData(data);
        return set1;
    }


    /**
     * Turns trends into entries at consecutive x indexes, sizes the Y axis from 0 to 1.2 times the
     * top plotted value, and rebuilds the date row; isHaveData decides whether labels are filled
     * or left invisible. An empty list yields an empty dataset with a maximum of 0.
     */
    private void setValue(List<Trend> trendList ,boolean isHaveData){
        float min = 0 ;
        float max = 0 ;
        float val ;
        int len = trendList.size();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        // The date row is rebuilt each time so its slot count fits len before any label is
        // written.
        initText(len);
        if (isHaveData){
            setDateValue(trendList);
        }

        // A single point is drawn as a flat line over two x positions at its absolute value; a
        // balance of -50 plots at 50 with max 60 here, which the padding below lifts to 72.
        if (len ==  1 ){
            Trend trend = trendList.get(0);
            float v = trend.getBalance().floatValue();
            xVals.add("0");
            xVals.add("1");
            max = v > 0 ? v * 1.2f : -v * 1.2f;
            v = v > 0 ? v : -v;
            yVals.add(new Entry(v, 0));
            yVals.add(new Entry(v, 1));

        }else {

            for (int i = 0; i <len ; i++) {
                Trend trend = trendList.get(i);
                float val1 = NumberUtils.getFloatValue(trend.getBalance());
                val = val1;
                // The first balance seeds both bounds and later ones widen them, e.g. 10, 30, 20
                // gives min 10 and max 30.
                if (i == 0) {
                    max = val1;
                    min = val1;
                } else {
                    max = max > val1 ? max : val1;
                    min = min < val1 ? min : val1;
                }

            }

            for (int i = 0; i <len ; i++) {
                Trend trend = trendList.get(i);
                float val1 = NumberUtils.getFloatValue(trend.getBalance());
                xVals.add(i + "");

                // If any balance is negative, every point is shifted up by -min so the lowest sits
                // at 0, matching the fixed axis minimum of 0; e.g. balances -20, 10, 30 plot as 0,
                // 30, 50, and the axis max moves up with them.
                if (min < 0) {
                    val = val1 - min;
                } else {
                    val = val1;
                }
                yVals.add(new Entry(val, i));
            }
            // The maximum is shifted by the same -min so it still matches the top point.
            if (min < 0) {
                max = max - min;
            }
        }

        YAxis leftYAxis = mChart.getAxisLeft();
        // Adds 20% headroom above the top point, e.g. 30 becomes 36; a maximum of 0 or less is
        // kept as is.
        max = max > 0 ? max * 1.2f : max;
        leftYAxis.setAxisMaxValue(max);
        leftYAxis.setAxisMinValue(0f);


        initLineDataSet(xVals, yVals);

        // Tells the chart its data changed; logout and requestTrend also invalidate to redraw at
        // once.
        mChart.notifyDataSetChanged();
    }






    /**
     * Writes dates into the slots initText made: for 1 trend its date in the first and last slots,
     * for 2 the first and last dates there, for 3 or 4 one date per trend, and for more than 4
     * four evenly spaced dates across the range.
     */
    private void setDateValue(List<Trend> trendList){
        int len = trendList.size();
        boolean isLongDate = false;
        // Past 17 trends the evenly spaced labels switch to the year-month format instead of
        // month-day.
        if (len >17)
            isLongDate = true;
        if (len == 1){
            Trend trend = trendList.get(0);
            String s = DateHelper.getMMMonthddDay(trend.getSnapshot_time()*1000L);
            TextView textView = getDateView(0);
            setText(textView, s);
            textView = getDateView(3);
            setText(textView,s);
        }else if (len == 2){
            Trend trend = trendList.get(0);
            String s = DateHelper.getMMMonthddDay(trend.getSnapshot_time()*1000L);
            TextView textView = getDateView(0);
            setText(textView, s);
            trend = trendList.get(1);
            s = DateHelper.getMMMonthddDay(trend.getSnapshot_time() * 1000L);
            textView = getDateView(3);
            setText(textView,s);
        }else if (len>4){
            Trend trend = trendList.get(0);
            long startTime = trend.getSnapshot_time() * 1000L;
            trend = trendList.get(len -1);
            long endtime = trend.getSnapshot_time() * 1000L;

            // The span is cut into thirds, so a range of 0 to 90 days gives labels at 0, 30, 60
            // and 90 days; the middle two are rounded to 0 decimals.
            double unit = (endtime -startTime)/3d;
            long stime = startTime;
            long secondtime = (long) NumberUtils.getRetainDecimals(startTime + unit,0);
            long thiredtime = (long) NumberUtils.getRetainDecimals(startTime + 2 * unit,0);
            long endTime = endtime;

            TextView textView = getDateView(0);
            String time = isLongDate ? DateHelper.getYearMonth(stime):DateHelper.getMMMonthddDay(stime);
            setText(textView,time);
            textView = getDateView(1);
            time = isLongDate ? DateHelper.getYearMonth(secondtime):DateHelper.getMMMonthddDay(secondtime);
            setText(textView,time);
            textView = getDateView(2);
            time = isLongDate ? DateHelper.getYearMonth(thiredtime):DateHelper.getMMMonthddDay(thiredtime);
            setText(textView,time);
            textView = getDateView(3);
            time = isLongDate ? DateHelper.getYearMonth(endTime):DateHelper.getMMMonthddDay(endTime);
            setText(textView,time);
        }else {
            for (int i = 0; i < len ; i++) {
                Trend trend = trendList.get(i);
                String s = DateHelper.getMMMonthddDay(trend.getSnapshot_time()*1000L);
                TextView textView = getDateView(i);
                setText(textView, s);
            }
        }
    }

    private void setText(TextView textView ,String text){
        // Slots start invisible in initText, so writing text is what makes a label show.
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * idx must be below the number of slots initText created; every index setDateValue passes
     * stays within that count.
     */
    private TextView getDateView(int idx){
        LinearLayout ll_month = ((LinearLayout) mPointView.findViewById(R.id.ll_month));
        return (TextView) ll_month.getChildAt(idx);

    }

    /**
     * Recreates the date row: no slots for an empty list, four for 1, 2 or more than 4 trends, and
     * one per trend for 3 or 4, all invisible and equally weighted.
     */
    private void initText(int len){

        LinearLayout ll_month = ((LinearLayout) mPointView.findViewById(R.id.ll_month));
        ll_month.removeAllViews();
        if (len == 0)
            return;
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_month ;
        Drawable drawable = ContextCompat.getDrawable(mContext,R.drawable.ic_month_line);
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set once and
        // the same drawable is shared by every slot.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int dPadding= mContext.getResources().getDimensionPixelOffset(R.dimen.four_dp);
        textLayoutParams.weight =1.0f;

        if (len==1 || len ==2)
            len = 4  ;
        else if (len>4){
            len = 4;
        }
        for (int i = 0; i < len ; i++) {
            tv_month = new TextView(mContext);
            tv_month.setTextColor(ContextCompat.getColor(mContext,R.color.white_128alpha));
            tv_month.setTextSize(14);
            tv_month.setGravity(Gravity.CENTER);
            tv_month.setCompoundDrawablePadding(dPadding);
            tv_month.setVisibility(View.INVISIBLE);
            tv_month.setLayoutParams(textLayoutParams);
            tv_month.setCompoundDrawables(null,drawable,null,null);
            ll_month.addView(tv_month);
        }

    }

    /**
     * Requests trends with a count of 50; status "0000" redraws the chart, any other status shows
     * the server message as a toast, which needs mContext to be a BaseActivity.
     */
    private void requestTrend(){
        ApiClientV1Async.trend(50, new TaskFinish<RespTrand>() {
            @Override
            public void finish(RespTrand respTrand) {

                if (respTrand.getStatus().equals("0000")) {
                    List<Trend> trendList = respTrand.getData();
                    // An empty result, or one that comes while locked, falls back to the default
                    // trends without date labels.
                    if (trendList.size()>0 && !isLocked()) {
                        setValue(trendList, true);
                    }else {
                        setValue(getModel().getDefaultTrends(), false);
                    }
                    mChart.invalidate();
                } else {
                    ((BaseActivity) mContext).showToast(respTrand.getMessage());
                }
            }
        });
    }

    /**
     * Holds the two control-point offsets for one curve point, as deltas in x index and value.
     */
    private class Point{

        float prevDx;
        float prevDy;
        float curDx;
        float curDy;
    }

    /**
     * Finds the visible x range widened to multiples of the axis label modulus, then for each
     * visible non-empty dataset computes control-point deltas for entries in that range and stores
     * them in paths at the dataset's index.
     */
    private void getPoints(){

        int mX = mChart.getLowestVisibleXIndex();

        int nX = mChart.getHighestVisibleXIndex();
        int mModulus = mChart.getXAxis().mAxisLabelModulus;
        // A start already on a multiple steps back one more modulus: with modulus 5, mX 10 gives 5
        // and mX 12 gives 10; the end is rounded down and stepped up one, so nX 23 gives 25,
        // capped at the chart's max x.
        int offset = mX % mModulus == 0 ? mModulus: 0;
        int mMinX = mX/mModulus * mModulus- offset ;
        mMinX = Math.max(mMinX,0);
        int mMaxX = nX /mModulus *mModulus+mModulus;
        mMaxX = Math.min(mMaxX, (int)mChart.getXChartMax());

        int len = mChart.getData().getDataSets().size();

        for (int i = 0; i < len; i++) {
            ILineDataSet dataSet = mChart.getData().getDataSets().get(i);
            if (dataSet.isVisible() && dataSet.getEntryCount()>0){
                mChart.getTransformer(dataSet.getAxisDependency());

                    int valueCount = dataSet.getEntryCount();
                    Entry min = dataSet.getEntryForXIndex(mMinX>=0 ? mMinX:0, DataSet.Rounding.DOWN);
                    Entry max = dataSet.getEntryForXIndex(mMaxX, DataSet.Rounding.UP);


                    // get the starting point
                    int minx = Math.max(dataSet.getEntryIndex(min) - (min == max ? 1 : 0), 0);
                    // The range covers at least two entries where the dataset has them, and never
                    // runs past its end.
                    int maxx = Math.min(Math.max(minx + 2, dataSet.getEntryIndex(max) + 1), valueCount);

                    // get the cubic spline paths
                    final float phaseX = 1;
                    float curIntensity = dataSet.getCubicIntensity();
                    // phaseX is fixed at 1, so max1 equals maxx.
                    int max1 = (int) Math.ceil(minx + (((maxx - minx) * phaseX)));
                    if ((max1 - minx) >= 2) {
                        dataSet.getEntryForIndex(minx);
                        dataSet.getEntryForIndex(minx + 1);
                        // Capping at valueCount - 1 keeps next, at j + 1, inside the dataset; e.g.
                        // minx 0 with 5 entries gives mNext 4, so j runs 1 to 3 and fills
                        // points[0] to points[2].
                        int mNext = Math.min(max1, valueCount -1);
                        Point[] points = new Point[mNext];
                        for (int j = minx + 1; j < mNext; j++) {
                            Point point = new Point();
                            // The first pair has no entry two back, so index 0 is used for
                            // prevPrev.
                            Entry prevPrev = dataSet.getEntryForIndex(j == 1 ? 0 : j - 2);
                            Entry prev = dataSet.getEntryForIndex(j - 1);
                            Entry cur = dataSet.getEntryForIndex(j);
                            Entry next = dataSet.getEntryForIndex(j + 1);
                            // control points

                            point.prevDx = ((cur.getXIndex() - prevPrev.getXIndex()) * curIntensity) ;
                            point.prevDy = ((cur.getVal() - prevPrev.getVal()) * curIntensity);

                            // prevDx and prevDy run from the entry two back to cur, curDx and
                            // curDy from prev to next, each scaled by the dataset's cubic
                            // intensity.
                            point.curDx = ((next.getXIndex() - prev.getXIndex()) * curIntensity);
                            point.curDy = ((next.getVal() - prev.getVal()) * curIntensity);
                            points[j - 1] = point;
                        }
                        // List.add with an index inserts at i, shifting any arrays already stored
                        // there.
                        paths.add(i, points);
                    }

            }
        }
    }


    @Override
    protected boolean  registerLogin(){
        return true;
    }
    @Override
    protected boolean  registerLock(){
        return true;
    }
    @Override
    public void login() {
        // After the base handling, fresh trends are fetched for the logged-in user.
        super.login();
        requestTrend();
    }

    @Override
    public void logout() {
        super.logout();
        // Logging out drops back to the default trends and redraws at once.
        List<Trend> trendList = getModel().getDefaultTrends();
        setValue(trendList, false);
        mChart.invalidate();
    }

    @Override
    public void lock() {
        super.lock();
        // The top view may not be inflated yet and setValue needs it, so defaults are drawn only
        // once it exists.
        if (mPointView != null){
            List<Trend> trendList = getModel().getDefaultTrends();
            setValue(trendList, false);
        }
    }

    @Override
    public void unLock() {
        super.unLock();
        if (isLogin()){
            // Trends the model already holds are reused with date labels; a request is made only
            // when there are none.
            if (getModel().getTrends()!=null){
                setValue(getModel().getTrends(),true);
            }else {
                requestTrend();
            }
        }else {
            setValue(getModel().getDefaultTrends(), false);
        }
    }
}
