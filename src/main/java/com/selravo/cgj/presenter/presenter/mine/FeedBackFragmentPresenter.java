/*
 * Runs the feedback screen. It shows a live count of the characters left against a 200-character
 * limit, checks the text on submit, sends it through the feedback API and, on success, swaps the
 * input panel for a success panel. The constructor needs the view to be a BaseFragment, for its
 * context, and calls initView at once, so the view's widgets must already exist then. The text
 * watcher and action share the widget fields and limitNum.
 */
package com.selravo.cgj.presenter.presenter.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.common.Toast;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.fragment.mine.FeedBackFragment;
import com.selravo.cgj.presenter.BasePresenter;
import com.selravo.cgj.presenter.model.GeneralModel;
import com.selravo.cgj.presenter.view.mine.FeedBackFragmentView;

public class FeedBackFragmentPresenter extends BasePresenter<FeedBackFragmentView,GeneralModel> {

    /**
     * Maximum feedback length; leftNum is recomputed from it on every text change and can go
     * negative.
     */
    int limitNum=200;
    int leftNum=0;

    EditText et_input;
    TextView tv_action;
    TextView tv_number_left;

    private InputMethodManager mImm;
    /**
     * Both formats are loaded in initView, before the watcher is attached to the field, so they
     * are set before any text change reaches it.
     */
    String numberLimitFormat ;
    String initNumberLimitFormat ;

    private Context mContext;

    public FeedBackFragmentPresenter(FeedBackFragmentView activeView)
    {
        super(activeView);
        // The view passed in must be a BaseFragment or this cast throws; the context is used for
        // resources, the input service and toasts.
        mContext=((BaseFragment)activeView).getContext();
        setModel(new GeneralModel());

        mImm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs after mContext is set, because initView reads string resources through it.
        initView();
    }
    public void hideInput(){
        mImm.hideSoftInputFromWindow(et_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void initView() {
        et_input=getActiveView().getView(R.id.et_input);
        tv_number_left=getActiveView().getView(R.id.tv_number_left);
        tv_action=getActiveView().getView(R.id.tv_action);

        // The FeedBackFragment cast means the view must be that class, which is the click listener
        // for the background and the submit button.
        getActiveView().getView(R.id.rl_parent).setOnClickListener((FeedBackFragment)getActiveView());
        getActiveView().getView(R.id.tv_action).setOnClickListener((FeedBackFragment)getActiveView());

        et_input.addTextChangedListener(new EditChangedListener());

        // The screen starts on the input panel; the success panel only appears after a successful
        // request.
        getActiveView().getView(R.id.rl_input_advice).setVisibility(View.VISIBLE);
        getActiveView().getView(R.id.ll_advice_success).setVisibility(View.GONE);

        numberLimitFormat = mContext.getResources().getString(R.string.number_limit);
        initNumberLimitFormat = mContext.getResources().getString(R.string.init_number_limit);

        tv_number_left.setText(String.format(initNumberLimitFormat, limitNum));
    }

    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Examples: empty text gives 200 and the initial message; 150 characters gives 50 in
            // grey; 205 characters gives -5, so the red over-limit text shows. Only empty text
            // reaches the first branch.
            leftNum=limitNum-s.toString().length();

            if(leftNum>=limitNum)
            {
                tv_number_left.setText(String.format(initNumberLimitFormat, limitNum));
                tv_number_left.setTextColor(Color.parseColor("#bbbbbb"));
            }
            else if(leftNum>=0&&leftNum<limitNum)
            {
                tv_number_left.setText(String.format(numberLimitFormat, leftNum));
                tv_number_left.setTextColor(Color.parseColor("#bbbbbb"));
            }else
            {
                tv_number_left.setText(mContext.getString(R.string.over_limit));
                tv_number_left.setTextColor(Color.parseColor("#ff0000"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }

    public void action(View v) {

        switch (v.getId())
        {
            case R.id.rl_parent:
                hideInput();
                break;
            case R.id.tv_action:

                // Spaces are stripped only for these checks, so "   " counts as empty and "a b"
                // counts as 2. The request below still sends the text as typed.
                String content=et_input.getText().toString().replaceAll(" ","");//去除空格

                if(content.length()<=0)//输入内容为空
                {
                    Toast.showToast(mContext, mContext.getString(R.string.please_input_advice));
                }
                else if(content.length()>limitNum)//输入超过限制
                {
                    // Over the limit, nothing is sent; only the counter text is replaced.
                    tv_number_left.setText(mContext.getString(R.string.over_limit));
                }else
                {
                    HttpRequest(et_input.getText().toString());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // Hides the keyboard as the presenter is torn down.
        hideInput();
    }


    public void HttpRequest(String content)
    {
        ApiClientV1Async.feedBack("", content, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                // A null response is dropped without any message to the user.
                if(respBase==null){
                    return;
                }else if(respBase!=null&&respBase.getStatus().equals("0000"))//提交成功
                {
                    // Status "0000" is treated as success and hides the input panel. Other
                    // statuses show the server message, if there is one.
                    getActiveView().getView(R.id.rl_input_advice).setVisibility(View.GONE);
                    getActiveView().getView(R.id.ll_advice_success).setVisibility(View.VISIBLE);
                }else
                {
                    if(respBase.getMessage()!=null) {
                        Toast.showToast(mContext,respBase.getMessage());
                    }
                }
            }
        });
    }
}
