/*
 * Runs the account settings screen: it adds a change-password row and a logout bar, routes their
 * clicks and avatar taps to password reset, logout or an avatar change, and handles the avatar
 * round trip. Picking camera or gallery, after any permission request, starts an activity whose
 * result reaches onActivityResult, which saves or copies the image and starts a square crop; the
 * crop result is saved as a JPEG and uploaded. mPhotoUri and mUrl carry the image between these
 * asynchronous steps, and a failed upload offers a retry dialog.
 */
package com.selravo.cgj.presenter.presenter.mine;

import com.selravo.cgj.BuildConfig;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selravo.cgj.R;
import com.selravo.cgj.activity.BaseActivity;
import com.selravo.cgj.activity.GeneralActivity;
import com.selravo.cgj.api.imp.ApiClientV1Async;
import com.selravo.cgj.api.model.RespBase;
import com.selravo.cgj.common.Cons;
import com.selravo.cgj.common.EventCenter;
import com.selravo.cgj.common.ViewManager;
import com.selravo.cgj.custom_interface.TaskFinish;
import com.selravo.cgj.fragment.AccountFragment;
import com.selravo.cgj.fragment.BaseFragment;
import com.selravo.cgj.presenter.model.mine.AccountFragmentModel;
import com.selravo.cgj.presenter.model.mine.ForgetPasswordModel;
import com.selravo.cgj.presenter.view.mine.AccountFragmentView;
import com.selravo.cgj.ui.CustomActionSheetDialog;
import com.selravo.cgj.ui.CustomPositionDialog;
import com.selravo.cgj.ui.NavigationBar;
import com.selravo.cgj.ui.view.LeftTextRightImageLayout;
import com.selravo.cgj.utils.FileUtils;
import com.selravo.cgj.utils.HardwareUtil;
import com.selravo.cgj.utils.ImageUtil;
import com.selravo.cgj.utils.PathUtils;
import com.selravo.cgj.utils.RPermissionUril;
import com.selravo.cgj.utils.StringUtil;
import com.selravo.cgj.utils.UserInfoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

public class AccountSettingPresenter extends ItemCommonPresenter<AccountFragmentView, AccountFragmentModel> {
    private final String TAG = "AccountSettingPresenter";
    /**
     * Avatar source picker, built on first use and nulled by itemClick.onDismiss so the next tap
     * builds a new one.
     */
    private CustomActionSheetDialog mSheetDialog;
    /**
     * Logout confirmation; it stays non-null while open, so showExitDialog does nothing on further
     * taps until it is dismissed.
     */
    private CustomPositionDialog mDialog;
    private BaseActivity mActivity;
    /**
     * URI of the file the camera or the gallery copy wrote; the crop is pointed at it, and the
     * upload callback clears it on either outcome.
     */
    private Uri mPhotoUri;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on the same values.
     */
    private final int OPEN_CAMARE = 1;
    public static final int OPEN_MAP_DEPOT = 2;
    private final int ACTIVITY_RESULT_CUT_IMAGE = 3;
    /**
     * Path of the image in flight: first the gallery copy, then the saved cropped JPEG that is
     * uploaded, deleted on success, and removed in onDestory if still present.
     */
    private String mUrl;
    private CustomPositionDialog mUploadDialog;

    /**
     * Positions follow the addItem order in changeAvator: 0 is the photograph item, 1 the gallery
     * item. Each runs at once when its permission is held; otherwise the permission is requested
     * with code 9 or 64 and onRequestPermissionsResult resumes it.
     */
    CustomActionSheetDialog.OnItemClick itemClick = new CustomActionSheetDialog.OnItemClick() {
        @Override
        public void onItemClick(int postion) {
            switch (postion) {
                case 0:
                    if (RPermissionUril.checkCamarePermission(mActivity))
                        toCamera();
                    else
                        RPermissionUril.requestCameraPermission(mActivity, 9);
                    break;
                case 1:
                    if (RPermissionUril.checkSDCardPermission(mActivity))
                        toPicture();
                    else RPermissionUril.requestSDCardPermission(mActivity, 64);
                    break;
            }
        }

        @Override
        public void onDismiss() {
            mSheetDialog = null;
        }
    };

    public AccountSettingPresenter(AccountFragmentView view) {
        super(view);
        // The model is set before setLoginStyle, which reads the nick and avatar URL from it.
        setModel(new AccountFragmentModel());
        // The cast requires the view to be an AccountFragment; its activity hosts the dialogs,
        // toasts and resource lookups below.
        mActivity = (BaseActivity) ((AccountFragment)view).getActivity();
        setLoginStyle();
    }

    @Override
    public void initView() {
        LeftTextRightImageLayout layout = new LeftTextRightImageLayout(mActivity);
        layout.setText(R.string.update_password);
        layout.setTextColor(R.color.black_text_color);
        // R.id.content is the id that action maps to toUpdatePassword.
        layout.setId(R.id.content);
        layout.setLayoutHeight(R.dimen.fifty_five_dp);
        // If sv_content is missing or the ScrollView already holds a child, the exception is
        // printed and the logout bar is still added.
        try {
            ScrollView sv_content = getActiveView().getView(R.id.sv_content);
            sv_content.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int height = mActivity.getResources().getDimensionPixelSize(R.dimen.forty_eight_dp);
        int margin = mActivity.getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        // The logout bar goes into the window's decor view rather than the fragment layout, so it
        // stays fixed at the bottom of the window instead of scrolling with the content.
        FrameLayout frameLayout = (FrameLayout) mActivity.getWindow().getDecorView();

        // With an on-screen navigation bar its height is added to the bottom margin so the logout
        // bar sits above it; for example 48px of margin plus a 126px bar gives a 174px margin.
        if (HardwareUtil.checkDeviceHasNavigationBar(mActivity))
            margin += HardwareUtil.getNavigationBarHeight(mActivity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.setMargins(0, 0, 0, margin);
        params.gravity = Gravity.BOTTOM;
        // The inflated layout's root must be a TextView, and action opens the logout dialog for
        // the id tv_content, so that layout has to give the root that id for the bar to respond.
        TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.textview, null);
        textView.setText(R.string.login_out);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setTextColor(ContextCompat.getColor(mActivity,R.color.theme_blue));
        textView.setBackgroundResource(R.drawable.ripple_click_bg_white);

        frameLayout.addView(textView);
        // The fragment is the click listener for the password row, the logout bar and the avatar;
        // action handles their ids.
        AccountFragment fragment = (AccountFragment)getActiveView();
        layout.setOnClickListener(fragment);
        textView.setOnClickListener(fragment);

        getActiveView().getView(R.id.civ_avator).setOnClickListener(fragment);
    }

    /**
     * Shows the model's nickname, or the please_login string when it is empty, and loads the
     * model's avatar URL.
     */
    private void setLoginStyle() {
        String content = getModel().getNick();
        if (StringUtil.isEmpty(content)) {
            content = mActivity.getString(R.string.please_login);
        }
        getActiveView().setText(R.id.tv_name, content);
        getActiveView().loadAvator(getModel().getAvatorUrl());
    }

    @Override
    public boolean onItemSelectListener(int viewId) {
        switch (viewId) {
            // The back item finishes the screen. True is returned for every id, handled or not.
            case View.NO_ID:
                getActiveView().finishActivity();
                break;
        }
        return true;
    }

    @Override
    public void action(View v) {
        switch (v.getId()) {
            case R.id.content:
                toUpdatePassword();
                break;
            case R.id.civ_avator:
                changeAvator();
                break;
            case R.id.tv_content:
                showExitDialog();
                break;
        }
    }

    /**
     * Reuses the picker while it exists. The addItem order fixes the positions that itemClick
     * switches on, so reordering the items swaps the camera and gallery actions.
     */
    private void changeAvator() {
        if (mSheetDialog == null) {
            mSheetDialog = new CustomActionSheetDialog(mActivity);
            mSheetDialog.addItem(R.string.photograph);
            mSheetDialog.addItem(R.string.select_from_map_depot);
            mSheetDialog.setOnClickListener(itemClick);
            mSheetDialog.setDialogPosition(CustomPositionDialog.POSTION_BOTTOM);
            mSheetDialog.setCanCancelByOut(true);
        }
        mSheetDialog.show();
    }



    /**
     * Builds and shows the dialog only when none is open. The positive button clears the stored
     * user and pops back to the main activity; other buttons trigger nothing here.
     */
    private void showExitDialog() {
        if (mDialog == null) {
            mDialog = new CustomPositionDialog(mActivity, R.string.login_out_the_account, R.string.login_out_prompt, R.string.cancle, R.string.exit, new CustomPositionDialog.OnPositiveClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            UserInfoUtils.getIns().setUser(null);
                            ViewManager.getIns().popToMainActivity();
                            break;
                    }
                }
            });

            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mDialog = null;
                }
            });
            mDialog.setCanCancelByOut(true);
            mDialog.show();
        }
    }

    /**
     * Starts GeneralActivity with fragment type 1, the reset-password mode and the forget-password
     * presenter constant as extras.
     */
    private void toUpdatePassword() {
        Intent intent = new Intent(mActivity, GeneralActivity.class);
        intent.putExtra("fragment_type", 1);
        intent.putExtra("get_password", ForgetPasswordModel.RESET_PASSWORD);
        intent.putExtra("presenter",PRESENTER_FORGET_PASSWORD);
        mActivity.startActivity(intent);
    }

    @Override
    public void updateNavigationBarStyle(NavigationBar navigationBar, int life_cycle) {
        navigationBar.setLeftIcon(R.drawable.ic_back_white);
        navigationBar.setTitle(R.string.account_setting);
    }

    /**
     * Opens the system picker over external images, started from the fragment so the fragment gets
     * the result under OPEN_MAP_DEPOT.
     */
    private void toPicture() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Intent i = new Intent(Intent.ACTION_PICK, uri);
        ((BaseFragment) getActiveView()).startActivityForResult(i,OPEN_MAP_DEPOT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The codes are the ones issued in itemClick. Only the first grant result is read; an
        // interrupted request has none and counts as refused.
        switch (requestCode) {
            case 9:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toCamera();
                } else {
                    mActivity.showToast("没有授予相机权限！！！");
                }
                break;
            case 64:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toPicture();
                } else {
                    mActivity.showToast("没有授予SD卡权限！！！");
                }
                break;
        }
    }

    /**
     * Creates a new output file URI and asks the camera app to write the full picture there;
     * mPhotoUri keeps it for the crop once the result returns.
     */
    private void toCamera() {
        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mPhotoUri = FileUtils.getIns().getOutputMediaFileUri(FileUtils.MEDIA_TYPE_IMAGE);
        mIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        ((BaseFragment) getActiveView()).startActivityForResult(mIntent,OPEN_CAMARE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A canceled or failed result is dropped for every request code, leaving mPhotoUri and
        // mUrl unchanged.
        if (resultCode != mActivity.RESULT_OK) return;
        String strImage = null;
        Uri uri = null;
        Bitmap bitmap = null;
        switch (requestCode) {
            case OPEN_CAMARE:
                // Saves the thumbnail bitmap from the result extras under a timestamp name; if the
                // extras are missing the exception is only printed, and the crop runs on mPhotoUri
                // either way.
                try {
                    Bundle bundle = data.getExtras();
                    bitmap = bundle.getParcelable("data");
                    String saveUrl = System.currentTimeMillis() + ".jpg";
                    saveFile(bitmap, saveUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startPhotoZoom(mPhotoUri);
                break;

            // The picked image is copied into a new output file and the copy is cropped, so the
            // crop output goes to that copy rather than the gallery original; a non-zero copy
            // result skips the crop.
            case OPEN_MAP_DEPOT:
                strImage = getImagePath(data);
                mPhotoUri = FileUtils.getIns().getOutputMediaFileUri(FileUtils.MEDIA_TYPE_IMAGE);
                mUrl = mPhotoUri.getPath();
                int result = FileUtils.getIns().copy(strImage,mUrl);
                if (result == 0)
                    startPhotoZoom(mPhotoUri);
                break;

            // The crop hands back either a bitmap in its extras or a URI whose file is loaded
            // through ImageLoader and then deleted. Either way the bitmap is saved as a new
            // timestamped JPEG under picture/, mUrl becomes that path, and the upload starts.
            case ACTIVITY_RESULT_CUT_IMAGE:
                Bundle b = data.getExtras();
                if (b != null) {
                    mUrl = mPhotoUri.getPath();
                    bitmap = b.getParcelable("data");
                } else {
                    uri = data.getData();
                    if (uri != null) {
                        mUrl = uri.getPath();
                    }
                    if (StringUtil.isNotEmpty(mUrl)) {
                        String url = null;
                        if (!mUrl.startsWith("file://")) {
                            url = "file://" + mUrl;
                        }
                        bitmap = ImageLoader.getInstance().loadImageSync(url);
                        FileUtils.getIns().deleteFile(mUrl);
                    }
                }

                // If saving throws an IOException the upload is skipped and mUrl keeps the bare
                // file name.
                try {
                    mUrl =  System.currentTimeMillis() + ".jpg";
                    mUrl = saveFile(bitmap, mUrl);
                    doUploadHeadPic();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Looks up the DATA column for the picked URI and returns the file path in the first row.
     */
    private String getImagePath(Intent data) {
        ContentResolver resolver = mActivity.getContentResolver();
        String imagePath = null;
        String[] orderImages = new String[]{
                MediaStore.Images.Media.DATA
        };
        Cursor cursor = resolver.query(data.getData(), orderImages, null, null, null);
        int imagePathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        imagePath = cursor.getString(imagePathColumn);
        cursor.close();
        return imagePath;
    }

    /**
     * Makes sure the picture/ folder and the target file exist, then has ImageUtil write the
     * bitmap there and returns the full path; for fileUrl a.jpg the result is the folder path
     * followed directly by a.jpg.
     */
    public String saveFile(Bitmap bm, String fileUrl) throws IOException {
        String saveUrl = PathUtils.getIns().getFile("picture/").toString();
        FileUtils.getIns().createFile(saveUrl);
        saveUrl += fileUrl;
        File file = new File(saveUrl);
        if (!file.exists())
            file.createNewFile();
        ImageUtil.saveAvatar(bm, saveUrl);
        return saveUrl;
    }

    /**
     * Requests the system crop activity with a 1:1 aspect ratio scaled to 200x200 pixels,
     * returning the bitmap in the result extras and also naming the given URI as output; the
     * result arrives under ACTIVITY_RESULT_CUT_IMAGE.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("noFaceDetection", true);
        ((BaseFragment) getActiveView()).startActivityForResult(intent, ACTIVITY_RESULT_CUT_IMAGE);
    }

    /**
     * Uploads the file at mUrl behind a loading indicator. On status 0000 the local file is saved
     * into the ImageLoader disk cache under the returned head URL before display, so the avatar
     * can show without downloading it; then the file is deleted, the new head is stored in the
     * saved user, and EB_SCALE_PICTURE_FINISH is posted. Any other status shows the server message
     * and offers a retry of the same mUrl.
     */
    private void doUploadHeadPic() {
        getActiveView().showLoading(true);
        File headFile = new File(mUrl);
        ApiClientV1Async.updateHeadPic(headFile, new TaskFinish<RespBase>() {
            @Override
            public void finish(RespBase respBase) {
                getActiveView().hideLoading(false);
                mPhotoUri = null;
                if (respBase.getStatus().equals("0000")) {
                    ImageView imageView = getActiveView().getView(R.id.civ_avator);
                    try {
                        InputStream is = new FileInputStream(mUrl);
                        ImageLoader.getInstance().getDiskCache().save(BuildConfig.URL_PHOTO+respBase.getHead(),is, null);
                        is.close();
                        ImageLoader.getInstance().
                                displayImage(BuildConfig.URL_PHOTO+respBase.getHead(),imageView, ImageUtil.getAvatarOptions(mActivity));
                        // Deleted only after its bytes are in the cache.
                        FileUtils.getIns().deleteFile(mUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    UserInfoUtils.getIns().getUserInfo().getUser().setHead(respBase.getHead());
                    UserInfoUtils.getIns().saveUser(UserInfoUtils.getIns().getUserInfo());

                    EventBus.getDefault().post(new EventCenter(Cons.EB_SCALE_PICTURE_FINISH));
                } else {
                    mActivity.showToast(respBase.getMessage());
                    showAgainUploadDialog();
                }
            }
        });
    }

    /**
     * Also removes any local image mUrl still names, such as a saved crop whose upload failed and
     * was not retried.
     */
    @Override
    public void onDestory() {
        super.onDestory();
        FileUtils.getIns().deleteFile(mUrl);
    }

    /**
     * Built and shown only when no retry dialog is open; the positive button uploads the same file
     * again, and dismissing clears the field.
     */
    private void showAgainUploadDialog() {
        if (mUploadDialog == null) {
            mUploadDialog = new CustomPositionDialog(mActivity, R.string.upload_head_pic, R.string.is_upload_head_pic, R.string.cancle, R.string.sure, new CustomPositionDialog.OnPositiveClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            doUploadHeadPic();
                            break;
                    }
                }
            });

            mUploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mUploadDialog = null;
                }
            });
            mUploadDialog.setCanCancelByOut(true);
            mUploadDialog.show();
        }
    }
}
