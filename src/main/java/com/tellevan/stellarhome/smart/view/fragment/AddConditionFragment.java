/*
 * Lets the user pick a condition type for a smart entity. Its two items open the periods or
 * countdown condition activity, each given the entity id. The id is kept both in a field and in
 * the fragment arguments, and the setArguments override copies it back, so a fragment rebuilt
 * through the empty constructor still has it.
 */
package com.tellevan.stellarhome.smart.view.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseFragment;
import com.tellevan.stellarhome.smart.view.activity.AddConditionCountdownActivity;
import com.tellevan.stellarhome.smart.view.activity.AddConditionPeriodsActivity;

@ViewInject(rootLayoutId = R.layout.fragment_smart_add_condition)
public class AddConditionFragment extends BaseFragment {



    String smartId;

    public AddConditionFragment(String entityId) {
        this.smartId = entityId;
        Bundle args = new Bundle();
        args.putString("smartId", entityId);
        setArguments(args);
    }

    /**
     * Fragments need a public no-arg constructor for recreation, and smartId then comes from the
     * restored arguments.
     */
    public AddConditionFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Null arguments leave smartId unchanged.
        if (args != null) {
            this.smartId = args.getString("smartId");
        }
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @OnClick(2131296705)
    void img_back() {
        getActivity().finish();
    }

    @OnClick(R.id.itemLayout1)
    void itemLayout1() {
        Intent intent = new Intent(getActivity(), AddConditionPeriodsActivity.class);
        Bundle bundle = new Bundle();
        // The key changes here: the id read as "smartId" goes out under "EntityId".
        bundle.putString("EntityId", smartId);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.itemLayout2)
    void itemLayout2() {
        Intent intent = new Intent(getActivity(), AddConditionCountdownActivity.class);
        Bundle bundle = new Bundle();
        // Uses the same extra as itemLayout1; only the target activity differs.
        bundle.putString("EntityId", smartId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
