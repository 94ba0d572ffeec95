/*
 * Shows scene backgrounds in a two-column grid and returns the tapped one to the caller. initViews
 * builds the adapter, whose item click goes to finishAc, and then marks the preselected entry.
 * setCheckBg picks it by the "bg_url" extra when that is present and non-empty, and otherwise by
 * the "bg_id" extra. finishAc wraps the entity in a Bundle under "tag" and finishes with result
 * code 0.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.OnClick;
import com.tellevan.appframework.ViewInject;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.scene.entity.SceneBgEntity;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.activity_createscene_bg)
public class BgOfCreateSceneActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    SceneBgAdapter mAdapter;
    SceneViewModel sceneViewModel;
    /**
     * Shadows Activity.RESULT_OK. This 0 is the code AddSceneFragment.onActivityResult checks for.
     */
    int RESULT_OK = 0;

    @Override
    protected void initViews() {
        initRecyclerview();
        setCheckBg();
    }

    @Override
    protected void initViewObservers() {

    }

    private void initRecyclerview() {
        mAdapter = new SceneBgAdapter(getLayoutInflater(), (view, sceneBgEntity) -> {
            finishAc((SceneBgEntity) sceneBgEntity);
        });
        mRecyclerView.setAdapter(mAdapter);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // 30 is passed as the spacing between grid items.
        mRecyclerView.addItemDecoration(new SceneBgAdapter.SpaceItemDecoration(30));
    }

    @Override
    public void onResume() {
        super.onResume();
        setDarkTheme(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(2131296705)
    void back() {
        finish();
    }

    public void finishAc(SceneBgEntity sceneBgEntity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tag",sceneBgEntity);
        intent.putExtra("tag", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
    private void setCheckBg(){
        List<SceneBgEntity> list = sceneViewModel.getSceneBgListLiveData().getValue();
        // Ids are 1-based: bg_id 4 selects index 3. The default of 0 targets index -1, so no entry
        // gets selected that way.
        int selectedBgId=getIntent().getIntExtra("bg_id",0);//传回要选择的背景id
        String bgUrl= getIntent().getStringExtra("bg_url");
        // Every entry is set explicitly true or false, so selections left from earlier use of the
        // shared list are cleared.
        for (int i=0;i<list.size();i++){
            if (bgUrl!=null){
                // A non-empty bg_url wins: only an entry whose path equals it is selected, and the
                // id is ignored.
                if (!bgUrl.equals("")){
                    if (list.get(i).getPath().equals(bgUrl)){
                        list.get(i).setSelected(true);
                    }else {
                        list.get(i).setSelected(false);
                    }
                }else if (selectedBgId-1==i){
                    list.get(i).setSelected(true);
                }else {
                    list.get(i).setSelected(false);
                }
            }else if (selectedBgId-1==i){
                list.get(i).setSelected(true);
            }else {
                list.get(i).setSelected(false);
            }
        }
        mAdapter.setList(list);
    }
}
