/*
 * Hosts the account-change steps in one fragment container. The step is chosen by an integer code
 * carried on MineViewModel's change-person-info LiveData. initViews posts the intent's "tag" extra
 * to that LiveData. The observer set in initViewObservers maps 101, 102, 103, 104 and 300 to
 * ChangeMailConfirmFragment, ChangePhoneConfirmFragment, ChangePwdFragment, DestroyAccountFragment
 * and BindThirdAccountFragment. The same observer handles result codes 201 to 204 with a toast.
 * The public on… methods show further steps in the same container.
 */
package com.tellevan.stellarhome.mine.activity;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ToastUtils;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.mine.fragment.AddNewCellPhoneFragment;
import com.tellevan.stellarhome.mine.fragment.AddNewEmailFragment;
import com.tellevan.stellarhome.mine.fragment.BindThirdAccountFragment;
import com.tellevan.stellarhome.mine.fragment.ChangeMailConfirmFragment;
import com.tellevan.stellarhome.mine.fragment.ChangePhoneConfirmFragment;
import com.tellevan.stellarhome.mine.fragment.ChangePwdFragment;
import com.tellevan.stellarhome.mine.fragment.DestroyAccountFragment;
import com.tellevan.stellarhome.mine.fragment.TypeNewCellPhoneFragment;
import com.tellevan.stellarhome.mine.fragment.TypeNewEmailFragment;
import com.tellevan.stellarhome.mine.viewmodel.MineViewModel;

@ViewInject(rootLayoutId = R.layout.activity_common_layout)
public class ChangeInfoActivity extends BaseActivity {

    MineViewModel mineViewModel;

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setFragmentContainerViewId(R.id.cl_create_stream);
        // A missing extra yields -1, which the observer reports as a failure.
        int tag = getIntent().getIntExtra("tag",-1);
        initWidget(tag);
    }

    private void initWidget(int tag) {
        // postValue delivers on the main thread later, and LiveData gives its latest value to an
        // observer when it starts observing. The code therefore arrives whether this runs before
        // or after initViewObservers.
        mineViewModel.getChangePersonInfoObserver().postValue(tag);
    }

    @Override
    protected void initViewObservers() {
        mineViewModel.getChangePersonInfoObserver().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Null is ignored. Both -1 (no tag) and 406 show the retry toast and stop.
                if (integer == null) {
                    return;
                }
                if (integer == -1 || integer == 406) {
                    ToastUtils.showShort("操作失败，请重试");
                    return;
                }
                switch (integer) {
                    case 101: {
                        showFragment(ChangeMailConfirmFragment.class, true);
                        break;
                    }
                    case 102: {
                        showFragment(ChangePhoneConfirmFragment.class, true);
                        break;
                    }
                    case 104: {
                        showFragment(DestroyAccountFragment.class, true);
                        break;
                    }
                    case 103: {
                        showFragment(ChangePwdFragment.class, true);
                        break;
                    }
                    // Codes 201 to 203 show a toast and then close the activity.
                    case 201: {
                        ToastUtils.showShort("邮箱操作成功");
                        finish();
                        break;
                    }
                    case 202: {
                        ToastUtils.showShort("手机号操作成功");
                        finish();
                        break;
                    }
                    case 203: {
                        ToastUtils.showShort("密码修改成功");
                        finish();
                        break;
                    }
                    // 204 shows a toast but leaves the activity open, unlike 201 to 203.
                    case 204: {
                        ToastUtils.showShort("账户成功销毁");
                        break;
                    }
                    case 300: {
                        showFragment(BindThirdAccountFragment.class, true);
                    }
                }
            }
        });
    }

    /**
     * 显示TypeNewEmailFragment
     */
    public void onTypeNewEmailFragment() {
        // Each on… method shows the named fragment through the same showFragment call the observer
        // uses.
        showFragment(TypeNewEmailFragment.class, true);
    }

    /**
     * 显示AddNewEmailFragment
     */
    public void onAddNewEmailFragment() {
        showFragment(AddNewEmailFragment.class, true);
    }

    /**
     * 显示TypeNewCellPhoneFragment
     */
    public void onTypeNewCellPhoneFragment() {
        showFragment(TypeNewCellPhoneFragment.class, true);
    }

    /**
     * 显示AddNewCellPhoneFragment
     */
    public void onAddNewCellPhoneFragment() {
        showFragment(AddNewCellPhoneFragment.class, true);
    }

}
