/*
 * Shows the signed-in user's nickname and avatar on a pull-to-refresh screen, and sends its rows
 * to the help, feedback, account and about screens. User info from MineViewModel's observer is
 * drawn by upDataView, which also keeps the shown name in mName for the rename dialog. A pull
 * refresh asks UserDataManager for user info again and uses the outcome only to end the refresh
 * animation. Renaming edits the UserInfo held in UserDataManager's live data and hands it to the
 * view model. Changing the avatar first asks for camera and storage permissions, then opens
 * GetHeadPhotoFragment and uploads the chosen file.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.mine.activity.AboutusActivity;
import com.tellevan.stellarhome.mine.activity.AccountInfoActivity;
import com.tellevan.stellarhome.mine.activity.OpinionFeedbackActivity;
import com.tellevan.stellarhome.mine.utils.AvatorUtil;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.AndPermissionUtil;
import com.tellevan.stellarhome.util.RegexPatternUtil;
import com.tellevan.stellarhome.util.StellarExceptionUtils;
import com.tellevan.stellarhome.util.dialog.EditableDialogView;
import com.tellevan.stellarhome.vo.UserInfoVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

@ViewInject(rootLayoutId = R.layout.fragment_mine)
public class MineFragment extends BaseFragment {
    @BindView(R.id.nickname)
    TextView tvNickName;//昵称
    @BindView(R.id.img_avator)
    ImageView ivAvator;//头像
    /**
     * Last name drawn by upDataView, passed to the rename dialog as its starting text.
     */
    private String mName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    MineViewModel mineViewModel;

    @Override
    protected void initViews() {
        // The returned user info is not used here. Results arrive on the main thread, success or
        // failure only decides how the refresh animation ends, and an error is also shown through
        // StellarExceptionUtils.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            UserDataManager.get().getUserInfo(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<UserInfoVo>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(UserInfoVo userInfo) {
                    refreshLayout.finishRefresh(true);
                }

                @Override
                public void onError(Throwable e) {
                    StellarExceptionUtils.showError(e);
                    refreshLayout.finishRefresh(false);//传入false表示刷新失败
                }
            });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(false);
    }

    @Override
    protected void initViewObservers() {
        // Every user info the view model emits is drawn by upDataView.
        mineViewModel.observerMainData(this, userInfo -> upDataView(userInfo));
    }

    @OnClick(R.id.nickname)
    void onNickNameClick() {
        String title = getResources().getString(R.string.set_user_name);
        EditableDialogView mEditableDialogView = new EditableDialogView(getContext(), new EditableDialogView.SelectClickListener() {
            @Override
            public void selectClick(String name) {
                // The UserInfo held by the live data is changed in place before it is sent to
                // modifyUserInfo, so that object carries the new nickname even before the request
                // finishes.
                UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
                userInfo.setNickName(name);
                mineViewModel.modifyUserInfo(userInfo);
            }
        }, title, "请设置昵称...", "", mName);
        // The dialog checks input with RegexPatternUtil.checkNickname and is given
        // nickname_error_hint as the message for a failed check.
        mEditableDialogView.setRegularkListener(s -> RegexPatternUtil.checkNickname(s), getString(R.string.nickname_error_hint)).show();
    }

    @OnClick(R.id.rl_feed_help)
    void onHelpClick() {
        // The help page address comes from a string resource and is opened by whatever app handles
        // ACTION_VIEW for it.
        Uri uri = Uri.parse(getResources().getString(R.string.help_conter));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.rl_feedback)
    void onFeedbackClick() {
        startActivity(new Intent(getActivity(), OpinionFeedbackActivity.class));
    }

    @OnClick(R.id.rl_account_info)
    void onAccountInfoClick() {
        startActivity(new Intent(getActivity(), AccountInfoActivity.class));
    }

    @OnClick(R.id.rl_about_us)
    void onAboutUsClick() {
        startActivity(new Intent(getActivity(), AboutusActivity.class));
    }

    @OnClick(R.id.img_avator)
    void onAvatorClick() {
        // One boolean covers all three permissions; only true goes on to open the photo picker,
        // and false does nothing.
        AndPermissionUtil.checkPermssion(getContext(), "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> showDigLog(granted));
    }

    private void showDigLog(Boolean aBoolean) {
        if (aBoolean) {
            GetHeadPhotoFragment getHeadPhotoFragment = new GetHeadPhotoFragment();
            getHeadPhotoFragment.setAvatorUriListener(new GetHeadPhotoFragment.AvatorUriListener() {
                @Override
                public void onUri(Uri uri) {
                    upDataAvator(uri);
                }
            });
            // The chosen Uri comes back through AvatorUriListener and is uploaded by upDataAvator.
            getHeadPhotoFragment.show(getFragmentManager(), "GetHeadPhotoFragment");
        }
    }

    /**
     * Uploads the file behind the picked Uri for the current user id. starLoadingView runs in
     * doOnSubscribe, when the upload starts, and the subscriber stops it again for both results. A false
     * result also shows a failure toast.
     */
    private void upDataAvator(Uri uri) {
        // UriUtils.uri2File turns the picked Uri into a File, and the user id is read from the
        // live data at the moment of the call.
        AvatorUtil.get().uploadAvator(getContext(), UriUtils.uri2File(uri),
                UserDataManager.get().getUserInfoLiveData().getValue().getUserid())
                .doOnSubscribe(disposable -> {
                    starLoadingView();
                }).subscribe(aBoolean -> {
            if (!aBoolean) {
                ToastUtils.showShort("修改头像失败");
            }
            stopLoadingView();
        });
    }


    private void upDataView(UserInfo userInfo) {
        String notSetNickName = getString(R.string.nickname_not_set);
        // A null userInfo skips both name and avatar, so the label shows whatever mName already
        // holds.
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.getNickName())) {
                mName = userInfo.getNickName();
            } else {
                // Without an own nickname, the first third-party entry's nickname is used; e.g. an
                // empty nickname with a third-party list of one entry named "abc" shows "abc".
                if (userInfo.getThirdPartInfo() != null) {
                    if (userInfo.getThirdPartInfo().size() != 0) {
                        mName = userInfo.getThirdPartInfo().get(0).getNickname();
                    }
                }
            }
            AvatorUtil.get().setAvator(getContext(),userInfo,ivAvator);
        }
        // A null or empty name falls back to the fixed not-set label.
        if(mName == null || mName.equals("")){
            tvNickName.setText("未设置昵称");
        }else{
            tvNickName.setText(mName);
        }

    }
}
