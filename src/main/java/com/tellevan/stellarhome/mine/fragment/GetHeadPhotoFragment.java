/*
 * Dialog that lets the user take or pick a photo, crop it, and receive the cropped image's Uri. A
 * gallery pick or a camera shot returns through onActivityResult, which starts a crop intent from
 * AvatorUtil that writes to tempFileUri. When the crop returns, the listener gets tempFileUri and
 * the dialog closes. The camera output Uri is kept in the saved instance state, so it survives if
 * the fragment is recreated while the camera app is in front. Any result other than RESULT_OK ends
 * the flow with no callback.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellevan.appframework.util.SizeUtil;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.mine.utils.AvatorUtil;
import com.tellevan.stellarhome.util.DeviceUtil;
import com.tellevan.stellarhome.util.FilesPath;

import java.io.File;

public class GetHeadPhotoFragment extends DialogFragment {

    /**
     * The three request codes only need to differ from each other so onActivityResult can tell
     * which stage returned.
     */
    private static final int REQUEST_CODE_CAMERA = 6;
    public static final int REQUEST_CODE_IMAGE = 3;
    private static final int RESULT_REQUEST_CODE = 7;


    /**
     * tempFileUri is rebuilt in onActivityCreated; iPhotoSaveUri is set on each camera launch and
     * restored in onCreate.
     */
    Uri tempFileUri, iPhotoSaveUri;
    /**
     * Not in the saved state, so after recreation it is null until set again; with no listener, a
     * finished crop only dismisses the dialog.
     */
    AvatorUriListener mAvatorUriListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            iPhotoSaveUri = savedInstanceState.getParcelable("iPhotoSaveUri");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("iPhotoSaveUri", iPhotoSaveUri);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_heard_phone, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // For a DialogFragment, super.onActivityCreated sets the dialog's content view, and
        // requestFeature must come before that or the platform throws; that is why this line runs
        // before the super call.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setDialogStyle();
        // Every crop writes to this same file path, so each new crop overwrites the previous
        // output.
        tempFileUri = Uri.parse("file:///" + FilesPath.tempAvatarPath + File.separator + "tempAvatar.png");

        //判断文件夹是否存在,如果不存在则创建文件夹
        File file = new File(FilesPath.tempAvatarPath);
        // mkdirs also creates any missing parent folders; the folder must exist before the crop
        // writes its output there.
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    private void setDialogStyle() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is the second value from getAndroiodScreenProperty minus 16, in dip, converted to
        // pixels. For example, a value of 360 gives dipToPx(344).
        int[] p = DeviceUtil.getAndroiodScreenProperty(getActivity());
        lp.width = SizeUtil.dipToPx(getContext(), p[1] - 16);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        // Touching outside the dialog cancels it with no callback to the listener.
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Returns the default dialog unchanged; title, background and size are adjusted later in
        // onActivityCreated.
        return super.onCreateDialog(savedInstanceState);
    }

    @OnClick({R.id.tv_photo, R.id.tv_album, R.id.cancel})
    void onItemClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_photo:
                goToPhoto();
                break;
            case R.id.tv_album:
                getPhotoAlbum();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    // 打开系统相册
    public void getPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    // 开启相机
    public void goToPhoto() {
        String packageName = TellevanApplication.get().getPackageName();
        // The current time in milliseconds names the file, so each shot gets a new file. The
        // authority is the package name plus ".fileprovider" and must match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        File outFile = new File(FilesPath.PhotoPathSys, System.currentTimeMillis() + ".png");
        //通过包名+.fileprovider获取FileProvider的Uri
        iPhotoSaveUri = FileProvider.getUriForFile(getContext(), packageName + ".fileprovider", outFile);
        //然后调用系统的拍照功能
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent2.putExtra(MediaStore.EXTRA_OUTPUT, iPhotoSaveUri);

        Intent intent3 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent3.setData(iPhotoSaveUri);
        getContext().sendBroadcast(intent3);//通知媒体库扫描该文件

        // The camera writes into EXTRA_OUTPUT, so its result Intent may carry no image data; the
        // image is read back from iPhotoSaveUri.
        startActivityForResult(intent2, REQUEST_CODE_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling at any stage (picker, camera or crop) ends the flow here, with no callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                Uri uri = data.getData();
                // The picked content Uri is the crop source and tempFileUri is the crop
                // destination.
                Intent intentS = AvatorUtil.startImageAction(tempFileUri, uri, 100, 100);
                startActivityForResult(intentS, RESULT_REQUEST_CODE);
                break;
            case REQUEST_CODE_CAMERA:
                // iPhotoSaveUri was set by goToPhoto and is kept across recreation in the saved state.
                Intent intent4 = AvatorUtil.startImageAction(tempFileUri, iPhotoSaveUri, 100, 100);
                startActivityForResult(intent4, RESULT_REQUEST_CODE);
                break;
            case RESULT_REQUEST_CODE:
                // The crop has written to tempFileUri, so that Uri, not the result Intent, is
                // handed on.
                saveBitmapToAws(tempFileUri);
                break;
            default:
                break;
        }
    }

    //将裁剪后的头像Uri回调给监听者，然后关闭对话框
    private void saveBitmapToAws(Uri uri) {
        if (mAvatorUriListener != null) {
            mAvatorUriListener.onUri(uri);
        }
        // Dismisses even without a listener, so the dialog always closes after a finished crop.
        this.dismiss();
    }


    /**
     * Returns this so the call can be chained, for example new
     * GetHeadPhotoFragment().setAvatorUriListener(l) followed by show.
     */
    public GetHeadPhotoFragment setAvatorUriListener(AvatorUriListener avatorUriListener) {
        mAvatorUriListener = avatorUriListener;
        return this;
    }

    /**
     * onUri receives tempFileUri, the file Uri of the cropped image.
     */
    public interface AvatorUriListener {
        void onUri(Uri uri);
    }


}
