/*
 * Screen fragment that applies a dark theme when its views are built and again on every resume. It
 * routes three clicks: the back control hands off to the host activity's back handling, and the
 * account-info and about-us controls each start their activity with a plain intent.
 */
package com.tellevan.stellarhome.mine.fragment;

import android.content.Intent;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.mine.activity.AboutusActivity;
import com.tellevan.stellarhome.mine.activity.AccountInfoActivity;

@ViewInject(rootLayoutId = R.layout.fragment_account_logoff)
public class AccountLogoffFragment extends BaseFragment{


    AccountInfoActivity context = null;
    public AccountLogoffFragment() {
    }

    /**
     * The hosting activity is passed in by callers; back() forwards to the onBackPressed of the
     * activity the fragment is currently attached to.
     */
    public AccountLogoffFragment(AccountInfoActivity accountInfoActivity) {
        context = accountInfoActivity;
    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is set again each time the fragment returns to the foreground, not only when
        // its views are first built.
        setDarkTheme(true);
    }

    @OnClick(R.id.back)
    void back() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.account_info)
    void account_info() {
        Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.about_us)
    void about_us() {
        Intent intent = new Intent(getActivity(), AboutusActivity.class);
        startActivity(intent);
    }


}
