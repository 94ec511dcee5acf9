/*
 * Static front end for the app's HTTP API: each public method fills a string parameter map (or a
 * file map) for one endpoint path and starts an ApiTask. The task calls OkHttpUtil off the main
 * thread, parses the JSON with Gson into the given response class, and on the UI thread hands the
 * object to the caller's TaskFinish. Every RespBase result first passes through autoLoginOrLogout.
 * Status "0097" queues the request in requestModels, starts a single login through UserInfoUtils
 * and holds back the callback. A later successful "/user/login" or "/user/reg" replays the queued
 * requests through requestFromList. The isLogin flag and the queue are static, so all tasks share
 * them.
 */
package com.selravo.cgj.api.imp;

import com.selravo.cgj.BuildConfig;
import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.selravo.cgj.api.model.BankCard;
import com.selravo.cgj.api.model.BaseModel;
import com.selravo.cgj.api.model.FinanceListData;
import com.selravo.cgj.api.model.ReqFinanceAdd;
import com.selravo.cgj.api.model.ReqLogin;
import com.selravo.cgj.api.model.ReqRegister;
import com.selravo.cgj.api.model.RespAppVersion;
import com.selravo.cgj.api.model.RespBankCard;
import com.selravo.cgj.api.model.RespBankCards;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.api.model.RespCardToBankClass;
import com.selravo.cgj.api.model.RespCatalogList;
import com.selravo.cgj.api.model.RespFinanceAdd;
import com.selravo.cgj.api.model.RespFinanceDetailListData;
import com.selravo.cgj.api.model.RespHistoryBill;
import com.selravo.cgj.api.model.RespMessageList;
import com.selravo.cgj.api.model.RespTrand;
import com.selravo.cgj.api.model.RespUser;
import com.selravo.cgj.api.util.OkHttpUtil;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.utils.Security;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApiClientV1Async extends ApiInterface {
    /**
     * True while a login started by a "0097" reply is pending, so many rejected requests start
     * only one login; reset when "/user/login" or "/user/reg" succeeds or "/user/login" fails.
     */
    private static boolean isLogin = false;
    /**
     * Requests that got "0097" and wait to be replayed after login; RequestModels ignores a model
     * that is already queued.
     */
    private static List<RequestModel> requestModels = new RequestModels();
    private static final String TAG = "ApiClientV1Async";
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * objectToHashMap turns the declared fields of ReqLogin into string parameters and drops null
     * fields.
     */
    public static ApiTask login(ReqLogin reqLogin, TaskFinish<RespUser> taskFinish) {
        HashMap<String, String> paramHash = objectToHashMap(reqLogin);
        return new ApiTask("/user/login", paramHash, taskFinish, RespUser.class).start();
    }

    /**
     * No callback is given, so onPostExecute sends the RespBase straight to autoLoginOrLogout,
     * which clears cookies when the status is "0000" or any non-special code.
     */
    public static ApiTask logout() {
        return new ApiTask<RespUser>("/user/logout", new HashMap<String, String>(), null, RespUser.class).start();
    }

    public static ApiTask trend(int tendrange, TaskFinish<RespTrand> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("tendrange", String.valueOf(tendrange));
        return new ApiTask<RespTrand>("/report/trend", paramHash, taskFinish, RespTrand.class).start();
    }

    public static ApiTask checkValidcode(String account, String code, TaskFinish<RespBase> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("account", account);
        paramHash.put("code", code);
        return new ApiTask("/validcode/check", paramHash, taskFinish, RespBase.class).start();
    }

    /**
     * Always asks for a page of 10 rows, together with the given minId.
     */
    public static ApiTask historyBill(long minId, TaskFinish<RespHistoryBill> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("limit", "10");
        paramHash.put("minId", minId + "");
        return new ApiTask("/finance/myhistory", paramHash, taskFinish, RespHistoryBill.class).start();
    }

    public static ApiTask changePassword(String account, String newpasswd, String code, TaskFinish<RespBase> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("account", account);
        // Only the Security.MD5 digest of the new password is sent.
        paramHash.put("passwd", Security.MD5(newpasswd));
        paramHash.put("code", code);

        return new ApiTask("/user/change_passwd", paramHash, taskFinish, RespBase.class).start();
    }

    public static ApiTask updateHeadPic(File file, TaskFinish<RespBase> taskFinish) {
        HashMap<String, File> fileHash = new HashMap<>();
        fileHash.put("headfile", file);
        // A non-empty file map makes doInBackground use a multipart post; the parameter map is
        // null here.
        return new ApiTask<>("/user/head", fileHash, null, taskFinish, RespBase.class).start();
    }

    public static ApiTask checkUserExist(String accunt, TaskFinish<RespBase> taskFinish) {
        return sendAccount(accunt, "/user/exists", taskFinish);
    }

    public static ApiTask sendValidcode(String account, TaskFinish<RespBase> taskFinish) {
        return sendAccount(account, "/validcode/send", taskFinish);
    }

    /**
     * Shared by checkUserExist and sendValidcode; they differ only in the endpoint path.
     */
    private static ApiTask sendAccount(String account, String key, TaskFinish<RespBase> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("account", account);
        return new ApiTask<>(key, paramHash, taskFinish, RespBase.class).start();
    }

    public static ApiTask register(ReqRegister reqRegister, TaskFinish<RespUser> taskFinish) {
        HashMap<String, String> paramHash = objectToHashMap(reqRegister);
        return new ApiTask("/user/reg", paramHash, taskFinish, RespUser.class).start();
    }

    public static ApiTask feedBack(String account, String msg, TaskFinish<RespBase> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("contact", account);
        paramHash.put("content", msg);
        return new ApiTask("/user/feedback", paramHash, taskFinish, RespBase.class).start();
    }

    public static ApiTask getBankList(TaskFinish<RespBankCards> taskFinish) {
        // With a null map, start passes a single null argument, so OkHttpUtil.post receives a null
        // parameter map.
        return new ApiTask<RespBankCards>("/mine/bank_list", null, taskFinish, RespBankCards.class).start();
    }

    public static ApiTask addBankCard(BankCard bankCard, TaskFinish<RespBankCard> taskFinish) {
        HashMap<String, String> paramHash = objectToHashMap(bankCard);
        return new ApiTask<RespBankCard>("/mine/addbankCard", paramHash, taskFinish, RespBankCard.class).start();
    }

    public static ApiTask deleteBankCard(long id, TaskFinish<RespBase> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("id", id + "");
        return new ApiTask<RespBase>("/mine/deleteBankCard", paramHash, taskFinish, RespBase.class).start();
    }

    public static ApiTask message(int overline, TaskFinish<RespMessageList> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("overline", overline + "");
         // The tag keeps overline so the caller can match the result to this request through
         // getTag.
         ApiTask<RespMessageList> apiTask = new ApiTask("/mine/message", paramHash, taskFinish, RespMessageList.class).setTag(overline);
        apiTask.start();
        return apiTask;
    }

    public static ApiTask catalog_list(TaskFinish<RespCatalogList> taskFinish) {
        return new ApiTask<RespCatalogList>("/base/catalog_list", null, taskFinish, RespCatalogList.class).start();
    }

    public static ApiTask finance_list(TaskFinish<FinanceListData> taskFinish) {
        return new ApiTask<FinanceListData>("/finance/list", null, taskFinish, FinanceListData.class).start();
    }

    public static ApiTask finance_add(ReqFinanceAdd financeAdd, TaskFinish<RespFinanceAdd> taskFinish) {
        HashMap<String, String> paramHash = objectToHashMap(financeAdd);
        return new ApiTask<RespFinanceAdd>("/finance/add", paramHash, taskFinish, RespFinanceAdd.class).start();
    }

    public static ApiTask finance_detail_list(long catalogId, TaskFinish<RespFinanceDetailListData> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        // A catalogId of zero or less leaves out the category parameter.
        if (catalogId > 0) {
            paramHash.put("category", String.valueOf(catalogId));
        }
        return new ApiTask<RespFinanceDetailListData>("/finance/detaillist", paramHash, taskFinish, RespFinanceDetailListData.class).start();
    }

    public static ApiTask finance_history(Long id, long catalogId, TaskFinish<RespFinanceDetailListData> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        if (catalogId > 0) {
            paramHash.put("category", String.valueOf(catalogId));
        }
        // A null id, or an id of zero or less, is left out of the request.
        if (id != null && id > 0) {
            paramHash.put("id", id + "");
        }
        return new ApiTask<RespFinanceDetailListData>("/finance/history", paramHash, taskFinish, RespFinanceDetailListData.class).start();
    }

    public static ApiTask finance_edithistory(String remark, long id, TaskFinish<RespBase> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        // An id of zero or less and an empty remark are both left out of the request.
        if (id > 0) {
            paramHash.put("id", String.valueOf(id));
        }
        if (StringUtil.isNotEmpty(remark)) {
            paramHash.put("remark", remark);
        }
        return new ApiTask<RespBase>("/finance/editHistory", paramHash, taskFinish, RespBase.class).start();
    }


    public static ApiTask finance_delete(long id, TaskFinish<RespBase> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        if (id > 0) {
            paramHash.put("id", String.valueOf(id));
        }
        return new ApiTask<RespBase>("/finance/deleteFB", paramHash, taskFinish, RespBase.class).start();
    }

    public static ApiTask finance_card_tobank(String cardNumber, TaskFinish<RespCardToBankClass> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        // An empty card number sends the request with no parameters.
        if (StringUtil.isNotEmpty(cardNumber)) {
            paramHash.put("card_number", String.valueOf(cardNumber));
        }
        return new ApiTask<RespCardToBankClass>("/finance/card_tobank", paramHash, taskFinish, RespCardToBankClass.class).start();
    }


    public static ApiTask update(TaskFinish<RespAppVersion> taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("client", "android");
        return new ApiTask<RespAppVersion>("/base/update", paramHash, taskFinish, RespAppVersion.class).start();
    }

    /**
     * Unlike the other endpoints this is an instance method.
     */
    public ApiTask share(String type, TaskFinish taskFinish) {
        HashMap<String, String> paramHash = new HashMap<>();
        paramHash.put("type", type);
        return new ApiTask<RespBase>("/user/share", paramHash, taskFinish, RespBase.class).start();
    }

    /**
     * Returns true only for "0097", which tells onPostExecute to skip the callback because the
     * request will be replayed. Example: three requests get "0097". The first sets isLogin and
     * starts a login, and all three are queued. A successful login then calls requestSuccess,
     * which clears isLogin and replays the three requests with their original callbacks. "0099"
     * posts a forced-exit event, but the callback still runs.
     */
    private static boolean autoLoginOrLogout(RespBase respBase, RequestModel model) {
        boolean catchOut = false;
        switch (respBase.getStatus()) {
            case "0000":
                requestSuccess(model);
                break;
            case "0097":
                if (!isLogin) {
                    isLogin = true;
                    UserInfoUtils.getIns().login();//首次登陆
                }
                requestModels.add(model);
                catchOut = true;
                break;
            case "0099":
                EventBus.getDefault().post(new EventCenter<Integer>(Cons.EB_FORCE_EXIT, UserInfoUtils.EXIT_WITHOUT_TOKEN));
                break;
            default:
                // Any other status ends the request: it leaves the queue and its callback receives
                // the error object.
                requestModels.remove(model);
                switch (model.key) {
                    case "/user/login":
                        isLogin = false;
                        // For a failed login whose auto parameter is "1", the app is told to exit
                        // with the auto-login-failed reason.
                        if (model.paramHash.get("auto").equals("1"))
                            EventBus.getDefault().post(new EventCenter<Integer>(Cons.EB_FORCE_EXIT, UserInfoUtils.EXIT_AUTO_LOGIN_FAIL));
                        break;
                    case "/user/logout":
                        OkHttpUtil.clearCookies();
                        break;
                }

                break;
        }

        return catchOut;
    }

    /**
     * On "0000": a login or registration re-sends everything queued, a logout clears cookies, and
     * any other request is dropped from the queue.
     */
    private static void requestSuccess(RequestModel model) {
        switch (model.key) {
            case "/user/login":
            case "/user/reg":
                isLogin = false;
                requestFromList();
                break;
            case "/user/logout":
                OkHttpUtil.clearCookies();
                break;
            default:
                requestModels.remove(model);
                break;
        }
    }

    /**
     * Builds a GET path: keys in alphabetical order joined as key=value with &, plus a sign
     * computed over that string. Example: "/a" with {b=2, a=1} gives "/a?a=1&b=2&sign=" followed
     * by signEncode of "/a?a=1&b=2". A null or empty map returns the key unchanged and unsigned.
     * The result goes to OkHttpUtil.get as is, without the DOMAIN_API prefix that POST URLs get.
     */
    private static String getGetUrl(String key, HashMap<String, String> sortHash, boolean isNeedSign) {
        StringBuffer stringBuffer = null;
        if (sortHash != null && sortHash.size() > 0) {
            List<String> keys = new ArrayList(sortHash.keySet());
            Collections.sort(keys);
            stringBuffer = new StringBuffer(key);
            stringBuffer.append("?");
            int size = keys.size();
            for (int i = 0; i < size; i++) {
                String key1 = keys.get(i);
                if (i != 0) {
                    stringBuffer.append("&");
                }
                stringBuffer.append(key1).append("=").append(sortHash.get(key1));
            }
            if (isNeedSign) {
                String keyCode = ApiInterface.signEncode(stringBuffer.toString());
                stringBuffer.append("&").append("sign").append("=").append(keyCode);
            }
            key = stringBuffer.toString();
        }
        return key;
    }

    /**
     * Reads every field BaseModel.declaredFields() lists, private ones included through
     * setAccessible, and keeps the raw values; a null model gives null.
     */
    private static Map<String, Object> objectToMap(BaseModel obj) throws Exception {
        if (obj == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        Field[] declaredFields = obj.declaredFields();
        for (Field field : declaredFields) {
            field.setAccessible(true);
            map.put(field.getName(), field.get(obj));
        }
        return map;
    }

    /**
     * Converts each value with toString and leaves out null fields; reflection errors are only
     * printed.
     */
    private static HashMap<String, String> objectToHashMap(BaseModel obj) {
        Map<String, Object> map = null;
        try {
            map = objectToMap(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap hashMap = new HashMap<String, String>();
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next().toString();
            Object value = map.get(key);
            if (value != null)
                hashMap.put(key, value.toString());
        }
        return hashMap;
    }

    /**
     * Each new task reuses the queued RequestModel, so the original parameters and callback are
     * used. The model stays in the queue until that replay resolves with "0000" or a non-special
     * status.
     */
    private static void requestFromList() {
        for (RequestModel model : requestModels) {
            ApiTask apiTask = new ApiTask(model.key, model.fileHashMap, model.paramHash, model.taskFinish, model.respClazz, model);
            apiTask.start();
        }
    }

    public static void clear() {
        requestModels.clear();
    }

    /**
     * Holds everything needed to rebuild a request for replay. requestType GET (1) selects the
     * signed query-string path; any other value posts.
     */
    private static class RequestModel<T> {
        String key;
        HashMap<String, File> fileHashMap;
        HashMap<String, String> paramHash;
        Class respClazz;
        TaskFinish<T> taskFinish;
        int requestType;
        boolean sign;
    }

    /**
     * Neither class overrides equals, so contains compares by identity: a replayed model that gets
     * "0097" again is not queued twice.
     */
    private static class RequestModels extends ArrayList<RequestModel> {
        @Override
        public boolean add(RequestModel object) {
            if (!this.contains(object))
                return super.add(object);
            return false;
        }
    }

    /**
     * The parameter map given to execute by start arrives as params[0] in doInBackground.
     */
    public static class ApiTask<T> extends AsyncTask<HashMap<String, String>, Integer, T> {
        private RequestModel<T> model;
        public static final int GET = 1;
        private int tag;

        /**
         * When a model is passed (replay), it is used as is and the other arguments are ignored.
         */
        public ApiTask(String key, HashMap<String, File> fileHashMap, HashMap<String, String> paramHash, TaskFinish<T> taskFinish, Class respClazz, RequestModel model) {
            if (model == null) {
                model = new RequestModel<T>();
                model.key = key;
                model.paramHash = paramHash;
                model.fileHashMap = fileHashMap;
                model.taskFinish = taskFinish;
                model.respClazz = respClazz;
            }
            this.model = model;
        }

        public ApiTask setTag(int tag) {
            this.tag = tag;
            return this;
        }

        public int getTag() {
            return tag;
        }

        public ApiTask(String key, HashMap<String, String> paramHash, TaskFinish<T> taskFinish, Class respClazz) {
            this(key, null, paramHash, taskFinish, respClazz);
        }

        public ApiTask(String key, HashMap<String, File> fileHashMap, HashMap<String, String> paramHash, TaskFinish taskFinish, Class respClazz) {
            this(key, fileHashMap, paramHash, taskFinish, respClazz, null);
        }

        /**
         * Only this constructor sets requestType and sign; the others leave requestType at 0,
         * which means POST.
         */
        public ApiTask(String key, HashMap<String, String> paramHash, TaskFinish taskFinish, Class respClazz, int requestType, boolean sign) {
            this(key, paramHash, taskFinish, respClazz);
            model.requestType = requestType;
            model.sign = sign;
        }

        @Override
        protected T doInBackground(HashMap<String, String>... params) {
            T sourceObject = null;
            try {
                String jsonString;


                // The file map decides between multipart and plain requests. Plain requests then
                // use GET only when requestType equals GET.
                if (model.fileHashMap == null || model.fileHashMap.size() == 0) {
                    if (model.requestType == GET) {
                        String url = getGetUrl(model.key, params[0], model.sign);
                        jsonString = OkHttpUtil.get(url);
                    } else {
                        String url = BuildConfig.DOMAIN_API + model.key;
                        jsonString = OkHttpUtil.post(url, params[0]);
                    }
                } else {
                    String url = BuildConfig.DOMAIN_API + model.key;
                    jsonString = OkHttpUtil.postMulti(url, model.paramHash, model.fileHashMap);
                }
                Logger.t(TAG).json(jsonString);
                // If the task was cancelled after the network call, the callback is dropped, so a
                // late reply is never delivered.
                if (!isCancelled()) {
                    sourceObject = (T) new Gson().fromJson(jsonString, model.respClazz);
                } else {
                    Logger.t(TAG).d("key:" + BuildConfig.DOMAIN_API + model.key + " 被取消了，不回调！！！");
                    model.taskFinish = null;
                }
            } catch (Exception e) {
                // Network or parse errors leave sourceObject null, which onPostExecute turns into
                // a "fail_network" result.
                e.printStackTrace();
            }
            return sourceObject;
        }

        @Override
        protected void onPostExecute(T base) {
            // A null result is replaced by a new instance of respClazz made with its no-arg
            // constructor, carrying "fail_network". That object skips autoLoginOrLogout and goes
            // straight to the callback.
            if (model.taskFinish != null) {
                if (base == null) {
                    try {
                        base = (T) model.respClazz.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (base != null && base instanceof RespBase) {
                        ((RespBase) base).setStatusMessage("fail_network", "网络不给力");
                    }
                } else {
                    if (base instanceof RespBase && ApiClientV1Async.autoLoginOrLogout((RespBase) base, model)) {
                        return;
                    }
                }
                model.taskFinish.finish(base);
            } else if (base instanceof RespBase) {
                ApiClientV1Async.autoLoginOrLogout((RespBase) base, model);
            }
        }

        /**
         * model.paramHash becomes params[0]; the multipart path reads model.paramHash directly
         * instead.
         */
        public ApiTask start() {
            execute(model.paramHash);
            return this;
        }

        /**
         * cancel(true) may interrupt the worker; the isCancelled check in doInBackground then
         * discards the callback.
         */
        public void onCancel() {
            this.cancel(true);
        }
    }

}
