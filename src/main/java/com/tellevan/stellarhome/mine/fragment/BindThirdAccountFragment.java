/*
 * Shows whether the account is linked to a third-party login (WeChat or Facebook) and lets the
 * user bind or unbind it. On start it builds the unbind confirmation dialog, then loads the user's
 * info behind a loading overlay. It redraws the card whenever the user info LiveData changes. A
 * tap on the card reads the same LiveData to choose between the unbind dialog and the bind flow.
 * Binding goes through a ShareSDK platform and UserDataManager, and unbinding goes straight to the
 * user service. Both end by asking UserDataManager to sync user info from the server.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.data.login.ThirdPartInfo;
import com.tellevan.stellarhome.exception.ThirdPartAccountAlreadyBindException;
import com.tellevan.stellarhome.http.HttpClient;
import com.tellevan.stellarhome.login.ThirdPartLoginException;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.DeviceUtil;
import com.tellevan.stellarhome.util.LanguageUtils;
import com.tellevan.stellarhome.util.LoadingTextView;
import com.tellevan.stellarhome.util.ToastUtils;
import com.tellevan.stellarhome.util.dialog.UnbindThirdAccountDialogView;
import com.tellevan.stellarhome.util.loading.LoadingAnimFragment;
import com.tellevan.stellarhome.vo.ErrorInfoVo;
import com.tellevan.stellarhome.vo.SimpleThirdPartInfoVo;
import com.tellevan.stellarhome.vo.UserInfoVo;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.fragment_bind_third_account)
public class BindThirdAccountFragment extends BaseFragment {
    /**
     * Tappable card area, whose background carries the brand button drawable in both states.
     */
    @BindView(R.id.cl_execute)
    ConstraintLayout cl_execute;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_app_name)
    TextView tv_app_name;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.txt_action)
    TextView txt_action;
    /**
     * Overlay whose alpha marks the state: 0.2 when bound, 0 (invisible) when not.
     */
    @BindView(R.id.btn_action)
    LoadingTextView btn_action;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Confirmation dialog for unbinding, created once in initUnbindPopup; confirming it runs
     * onUnBindThirdPart.
     */
    UnbindThirdAccountDialogView unBindThirdAccount;
    /**
     * Set by loadUserInfo on success and handed to bindThirdPartAccount; it stays null until that
     * load succeeds.
     */
    UserInfoVo userInfoVo;
    @Override
    protected void initViews() {

        // The dialog must exist before a tap on a bound card calls show on it, so it is built
        // before anything else.
        initUnbindPopup();
        loadUserInfo();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The overlay is added before the request and removed in doFinally, so it goes away on
        // success and on error alike.
        showDialog();
        UserDataManager.get().getUserInfo().observeOn(AndroidSchedulers.mainThread()).doFinally(() -> dissmisDialog())
                .subscribe(new SingleObserver<UserInfoVo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(UserInfoVo userInfoVo) {
                        BindThirdAccountFragment.this.userInfoVo=userInfoVo;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without user info the screen closes instead of staying open with no data
                        // for binding.
                        ToastUtils.showToast("信息获取失败");
                        back();
                    }
                });
    }

    @Override
    protected void initViewObservers() {
        // Uses the activity as lifecycle owner, and every new UserInfo value redraws the card
        // through initLanguageType, so the card follows the syncs requested after bind or unbind.
        UserDataManager.get().getUserInfoLiveData().observe(getActivity(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                initLanguageType();
            }
        });
    }

    @OnClick(R.id.cl_execute)
    void btn_next() {
        // Requires the LiveData to hold a UserInfo at the moment of the tap.
        List<ThirdPartInfo> thirdPartInfo = UserDataManager.get().getUserInfoLiveData().getValue().getThirdPartInfo();
        // Counts as bound only if the list is non-null and non-empty and its first entry has an id
        // that is not blank after trimming; for example, an id of "  " counts as unbound and
        // starts the bind flow.
        boolean isBindThirdPart = thirdPartInfo != null && !thirdPartInfo.isEmpty()
                && thirdPartInfo.get(0).getThirdPartId() != null
                && !thirdPartInfo.get(0).getThirdPartId().trim().isEmpty();
        onBindOrUnBindThirdPart(isBindThirdPart);
    }

    @OnClick(R.id.back)
    void back() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    private void initLanguageType() {
        UserInfo userInfo = UserDataManager.get().getUserInfoLiveData().getValue();
        // Same bound test as btn_next, applied to the current LiveData value.
        boolean isBindThirdPart = userInfo.getThirdPartInfo() != null && userInfo.getThirdPartInfo().size() != 0 && userInfo.getThirdPartInfo().get(0).getThirdPartId() != null && !userInfo.getThirdPartInfo().get(0).getThirdPartId().trim().isEmpty();
        // The platform shown follows LanguageUtils.isChina(): WeChat when true, Facebook
        // otherwise.
        if (LanguageUtils.isChina()) {
            initWXAcccount(isBindThirdPart, userInfo);
        } else {
            initFBAcccount(isBindThirdPart, userInfo);
        }
    }

    private void onBindOrUnBindThirdPart(final boolean isBindThirdPart) {
        if (isBindThirdPart) {
            unBindThirdAccount.show();
        } else {
            onBindThirdPart();
        }

    }

    private void onBindThirdPart() {
        String language = DeviceUtil.getSystemLanguege(getActivity());
        // Here the platform follows the system language code instead: "en" binds Facebook, "zh"
        // binds WeChat, and any other code returns without doing anything. Each case first checks
        // that the app is installed, and shows a toast and stops if it is not.
        switch (language) {
            case "en":
                if (!DeviceUtil.isFBAvilible(getActivity())) {
                    ToastUtils.showToast(getActivity(), "Please download the facebook");
                    return;
                }
                bindThirdPartAccount(ShareSDK.getPlatform(Facebook.NAME));
                break;
            case "zh":
                if (!DeviceUtil.isWeixinAvilible(getActivity())) {
                    ToastUtils.showToast(getActivity(), "请先下载微信");
                    return;
                }
                bindThirdPartAccount(ShareSDK.getPlatform(Wechat.NAME));
                break;
        }
    }

    private void bindThirdPartAccount(Platform platform) {
        // A second install check, through ShareSDK's client validity; the toast text is chosen by
        // the platform's name.
        if (!platform.isClientValid()) {
            if (platform.getName().equals(Wechat.NAME))
                ToastUtils.showToast("微信未安装,请先安装");
            else {
                ToastUtils.showToast("Please download the facebook");
            }
            return;
        }
        showDialog();

        // Passes the userInfoVo loaded at start; doFinally removes the overlay whether the bind
        // succeeds or fails.
        UserDataManager.get().bindThirdPartAccount(platform, getActivity(),userInfoVo)
                .doFinally(() -> dissmisDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<ErrorInfoVo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ErrorInfoVo errorInfoVo) {
                        // Redraws at once from the current LiveData, then requests a server sync
                        // for fresh bind data.
                        initLanguageType();
                        UserDataManager.get().syncUserInfoFromServer();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ThirdPartLoginException shows no toast, whether cancelled or not,
                        // while an account already bound elsewhere and any other error each get
                        // their own failure toast.
                        if (e instanceof ThirdPartLoginException) {
                            boolean cancel = ((ThirdPartLoginException) e).isCancel();
                            if (cancel) {
                                return;
                            }
                        } else if (e instanceof ThirdPartAccountAlreadyBindException) {
                            ToastUtils.showToast("绑定失败，已被其他账号绑定");
                        } else {
                            ToastUtils.showToast("绑定失败，请稍后重试");
                        }

                    }
                });

    }

    private void dissmisDialog() {
        // Pops the child back-stack entry pushed by showDialog, which removes the loading overlay;
        // each showDialog needs exactly one matching call.
        getChildFragmentManager().popBackStack();
    }

    private void showDialog() {
        LoadingAnimFragment loadingAnimFragment = new LoadingAnimFragment();
        // Added with a tag into R.id.content and pushed on the child back stack, so dissmisDialog
        // can remove it with popBackStack.
        getChildFragmentManager().beginTransaction().add(R.id.content, loadingAnimFragment, LoadingAnimFragment.class.getSimpleName())
                .addToBackStack(null).commit();
    }

    private void onUnBindThirdPart() {
        // Runs only from the dialog, which is shown only when the first entry is bound, so get(0)
        // finds an entry. Sends that entry's id and type with no overlay; success requests a
        // server sync, and failure shows a toast.
        ThirdPartInfo thirdPartInfo = UserDataManager.get().getUserInfoLiveData().getValue().getThirdPartInfo().get(0);
        SimpleThirdPartInfoVo StpInfo = new SimpleThirdPartInfoVo();
        StpInfo.setThirdPartId(thirdPartInfo.getThirdPartId());
        StpInfo.setThirdPartType(thirdPartInfo.getThirdPartType());
        HttpClient.userService().unbindThirdPart(StpInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ErrorInfoVo>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ErrorInfoVo errorInfoVo) {
                UserDataManager.get().syncUserInfoFromServer();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("解绑失败，请稍后重试");
            }
        });
    }

    /**
     * Bound: green background, white WeChat icon, nickname shown at 70% opacity, unbind label and
     * a faint white overlay. Unbound: gray background, coloured icon, nickname hidden, bind label
     * and a fully transparent overlay. The green card background is the same in both states.
     */
    private void initWXAcccount(boolean isBindThirdPart, UserInfo userInfo) {
        if (isBindThirdPart) {
            iv_bg.setImageResource(R.color.green);
            icon.setImageResource(R.drawable.login_wechat_w);
            tv_app_name.setText(R.string.wx);
            tv_app_name.setTextColor(getResources().getColor(R.color.white));
            tv_user_name.setVisibility(View.VISIBLE);
            tv_user_name.setText(userInfo.getThirdPartInfo().get(0).getNickname());
            tv_user_name.setTextColor(getResources().getColor(R.color.white));
            tv_user_name.setAlpha(0.7f);
            txt_action.setText(R.string.unbind_zh);
            cl_execute.setBackground(getResources().getDrawable(R.drawable.btn_bg_green));
            btn_action.setBackground(getResources().getDrawable(R.drawable.btn_bg_white));
            btn_action.setAlpha(0.2f);
        } else {
            iv_bg.setImageResource(R.color.gray5);
            icon.setImageResource(R.drawable.login_wechat_c);
            tv_app_name.setText(R.string.wx);
            tv_app_name.setTextColor(getResources().getColor(R.color.black));
            tv_user_name.setVisibility(View.GONE);
            txt_action.setText(R.string.bind_zh);
            cl_execute.setBackground(getResources().getDrawable(R.drawable.btn_bg_green));
            btn_action.setBackground(getResources().getDrawable(R.drawable.btn_bg_white));
            btn_action.setAlpha(0f);
        }
    }

    /**
     * Same layout rules as initWXAcccount, with Facebook colours, icons and the English labels.
     */
    private void initFBAcccount(boolean isBindThirdPart, UserInfo userInfo) {
        if (isBindThirdPart) {
            iv_bg.setImageResource(R.color.facebook);
            icon.setImageResource(R.drawable.login_facebook_w);
            tv_app_name.setText(R.string.facebook);
            tv_app_name.setTextColor(getResources().getColor(R.color.white));
            tv_user_name.setVisibility(View.VISIBLE);
            tv_user_name.setText(userInfo.getThirdPartInfo().get(0).getNickname());
            tv_user_name.setTextColor(getResources().getColor(R.color.white));
            tv_user_name.setAlpha(0.7f);
            txt_action.setText(R.string.unbind_en);
            cl_execute.setBackground(getResources().getDrawable(R.drawable.btn_bg_facebook));
            btn_action.setBackground(getResources().getDrawable(R.drawable.btn_bg_white));
            btn_action.setAlpha(0.2f);
        } else {
            iv_bg.setImageResource(R.color.gray5);
            icon.setImageResource(R.drawable.login_facebook_c);
            tv_app_name.setText(R.string.facebook);
            tv_app_name.setTextColor(getResources().getColor(R.color.black));
            tv_user_name.setVisibility(View.GONE);
            txt_action.setText(R.string.bind_en);
            cl_execute.setBackground(getResources().getDrawable(R.drawable.btn_bg_facebook));
            btn_action.setBackground(getResources().getDrawable(R.drawable.btn_bg_white));
            btn_action.setAlpha(0f);
        }
    }

    private void initUnbindPopup() {
        // Built only once, so later calls keep the existing dialog; the cancel callback does
        // nothing.
        if (unBindThirdAccount == null) {
            unBindThirdAccount = new UnbindThirdAccountDialogView(getActivity(), new UnbindThirdAccountDialogView.OnSelectClickListener() {
                @Override
                public void selectClick() {
                    onUnBindThirdPart();
                }

                @Override
                public void cancelClick() {

                }
            });
        }
    }
}
