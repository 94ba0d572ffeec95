/*
 * Shows which account is about to be destroyed and sends the destroy request after a confirmation
 * dialog. The label observes the user info from the view model and shows the cellphone, or the
 * email when the cellphone is empty. The dialog is built once in initViews and opened by the
 * verify button. Its confirm action reads an access code and calls requestDestroyAccount. A
 * success unbinds the smart-home account through DcaManager and logs out through UserDataManager;
 * an error shows a toast with the message mapped by ErrorMessageUtil.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.data.UserInfo;
import com.tellevan.stellarhome.http.response.DataNetResponse;
import com.tellevan.stellarhome.http.responsedata.SuccessData;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.user.UserDataManager;
import com.tellevan.stellarhome.util.BeanManager;
import com.tellevan.stellarhome.util.ErrorMessageUtil;
import com.tellevan.stellarhome.util.dialog.DestroyAccountDialogView;

@ViewInject(rootLayoutId = R.layout.fragment_destroy_account_notify)
public class DestroyAccountFragment extends BaseFragment {

    @BindView(R.id.tv_destroy_cellphone)
    TextView tvDestroyCellphone;
    MineViewModel mineViewModel;
    DestroyAccountDialogView destroyAccountDialogView;

    @Override
    protected void initViews() {
        initDelPopup();
    }

    @Override
    protected void initViewObservers() {
        mineViewModel.observerMainData(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // A null emission leaves the label showing its previous text.
                if (userInfo != null) {
                    String cellPhone = userInfo.getCellphone();
                    // StringUtils.isEmpty counts both null and "" as empty. For example, a user
                    // with no cellphone but an email set sees the email here.
                    String strAccount = StringUtils.isEmpty(cellPhone) ? userInfo.getEmail() : cellPhone;
                    // The chosen account string is the argument filled into the
                    // destroy_account_cellphone format resource.
                    tvDestroyCellphone.setText(String.format(getResources().getString(R.string.destroy_account_cellphone), strAccount));
                }
            }
        });
    }

    @OnClick(R.id.iv_activity_back)
    void back() {
        getActivity().finish();
    }

    @OnClick(R.id.btn_verify_cellphone)
    void verifyCellphone() {
        // This uses the dialog built by initDelPopup during initViews. Because that method builds
        // only when the field is null, every click reuses the same dialog.
        destroyAccountDialogView.show();
    }

    private void initDelPopup(){
        if (destroyAccountDialogView == null) {
            destroyAccountDialogView = new DestroyAccountDialogView(getActivity(), new DestroyAccountDialogView.SelectClickListener() {
                @Override
                public void executeClick() {
                    // Without the access code the identity check stored, the request is never sent;
                    // the user only gets a toast.
                    if(BeanManager.getInstance().getAccessCodeManager().getAccessCode()==null) {
                        ToastUtils.showShort("暂时无法销毁，请稍后重试\"");
                        return;
                    }
                    String accessCode = BeanManager.getInstance().getAccessCodeManager().getAccessCode();
                    mineViewModel.requestDestroyAccount(accessCode,new DataNetResponse<SuccessData>() {
                        @Override
                        public void errorResponse(int errorCode, String errorMsg) {
                            ToastUtils.showShort(ErrorMessageUtil.get().getErrorMessage(errorMsg));
                        }

                        @Override
                        public void dataResponse(int status, SuccessData data) {
                            // Local state changes only on a successful response: the smart-home
                            // binding is removed first, then the user is logged out with this
                            // fragment's context.
                            DcaManager.get().unbindSmartHomeAccount();
                            UserDataManager.get().loginOut(DestroyAccountFragment.this.getContext());
                        }
                    });
                }
                // Cancel does nothing beyond what the dialog itself does when closing.
                @Override
                public void cancelClick() {
                }
            },"确定要永久销毁这个账户吗？销毁后将无法找回，请谨慎操作！","取消","确定销毁");
        }
    }
}
