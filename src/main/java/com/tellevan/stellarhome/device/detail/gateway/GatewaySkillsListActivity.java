/*
 * Shows the gateway's list of voice skills. On setup it shows a waiting dialog and fetches the
 * skill list JSON through DcaManager on an IO thread, parses it, and asks GatewaySkillModel for
 * each skill's sample commands. Back on the main thread it waits one second, dismisses the dialog,
 * drops placeholder skills and three named skills, and hands the entity to the adapter. Tapping a
 * row opens GatewayVoliceItemDetailActivity with that skill item. The gateway serial from the
 * intent goes only to detailViewModel.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quavador.dca.DcaListener;
import com.google.gson.Gson;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataBinder;
import com.tellevan.appframework.mvvm.adapter.IOnItemClick;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.GatewayDUISkillEntity;
import com.tellevan.stellarhome.data.GatewayDUISkillItem;
import com.tellevan.stellarhome.device.detail.gateway.adapter.GatewayVoliceListAdapter;
import com.tellevan.stellarhome.user.DcaManager;
import com.tellevan.stellarhome.util.BeanManager;
import com.tellevan.stellarhome.widget.WaitingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.activity_gateway_volice_list)
public class GatewaySkillsListActivity extends BaseActivity {

    GatewayDetailViewModel detailViewModel;
    /**
     * Supplies each skill's command list to fixSkillEntity through an IDataBinder callback.
     */
    GatewaySkillModel gatewaySkillModel;


    @BindView(R.id.rv_gateway_volice_list)
    RecyclerView recyclerView;

    /**
     * Created once by initRecyclerView, and refilled by resetData after a successful query.
     */
    GatewayVoliceListAdapter mAdapter;
    /**
     * Taken from BeanManager on the first query and reused. Both the success path and the error
     * path dismiss it.
     */
    WaitingDialog mWaitingDialog;

    /**
     * initIntent reads the same "deviceSn" extra key, so the two must change together.
     */
    public static void entryActivity(Context context, String gatewayDeviceSn) {
        Intent intent = new Intent(context, GatewaySkillsListActivity.class);
        intent.putExtra("deviceSn", gatewayDeviceSn);
        context.startActivity(intent);
    }

    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // getStringExtra returns null when the extra is absent, for example when the screen is
        // started without entryActivity.
        String stringExtra = intent.getStringExtra("deviceSn");
        detailViewModel.initDeviceSn(stringExtra);
    }

    @Override
    protected void initViewObservers() {

    }

    @Override
    protected void initViews() {
        setDarkTheme(true);
        setActivityTopBgColor(getResources().getColor(R.color.white));
        setActivityTitleVisible(false);
        // The adapter must exist before querySkillList runs, because the result callback calls
        // mAdapter.resetData.
        initRecyclerView();
        querySkillList();
    }

    /**
     * Returns null only for null input. Otherwise Gson deserializes the JSON, and when the code is
     * "0" the first skill is removed. The code field must be non-null, and with code "0" the skill
     * list must be non-empty, since remove(0) throws on an empty list.
     */
    private GatewayDUISkillEntity parseSkillListByAliasKey(String data) {
        if (data == null) return null;
        Gson gson = new Gson();
        GatewayDUISkillEntity duiSkillEntity = gson.fromJson(data, GatewayDUISkillEntity.class);
        if (duiSkillEntity.getCode().equals("0")) {
            duiSkillEntity.getData().getSkills().remove(0);
        }
        return duiSkillEntity;
    }

    /**
     * Filters in place through the iterator, because removing inside a for-each would throw
     * ConcurrentModificationException. It returns the same entity object.
     */
    private GatewayDUISkillEntity removeEmptySkillByFilterOfUtterances(GatewayDUISkillEntity entity) {

        List<GatewayDUISkillItem> list = entity.getData().getSkills();
        Iterator<GatewayDUISkillItem> itemIterator = list.iterator();
        while (itemIterator.hasNext()) {
            GatewayDUISkillItem item = itemIterator.next();
            // Items whose command list is still null are kept.
            if (item == null || item.getCommand() == null)
                continue;
            // ["000","000"] is the placeholder fixSkillEntity writes when a skill has no sample
            // commands, and such skills are removed. A list like ["000"] or ["000","a","b"] stays.
            if (item.getCommand().size() == 2 && item.getCommand().get(0).equals("000")) {
                itemIterator.remove();
                continue;
            }
            if (item.getSkillName() == null) continue;
            String skillName = item.getSkillName();
            // Skills with any of these three exact names are hidden whatever their commands are.
            if (skillName.equals("播放控制") || skillName.equals("音乐") || skillName.equals("广播电台")) {
                itemIterator.remove();
            }

        }
        return entity;
    }

    /**
     * Passes the whole item, which the detail screen reads back as a Parcelable extra.
     */
    IOnItemClick<GatewayDUISkillItem> mOnItemClick = new IOnItemClick<GatewayDUISkillItem>() {
        @Override
        public void onViewClick(View v, GatewayDUISkillItem itemData) {
            GatewayVoliceItemDetailActivity.entryActivity(GatewaySkillsListActivity.this, itemData);
        }
    };

    public void initRecyclerView() {

        // The null check makes repeat calls no-ops. A one-column GridLayoutManager lays rows out
        // as a plain vertical list.
        if (mAdapter == null) {
            mAdapter = new GatewayVoliceListAdapter(LayoutInflater.from(this), mOnItemClick);
            recyclerView.setAdapter(mAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }


    private void querySkillList() {
        if (mWaitingDialog == null) {
            mWaitingDialog = BeanManager.getInstance().getWaitingDialog();
        }
        //showDialog
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show(getSupportFragmentManager(), "LoadingView");
        }
        Observable.
                create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The result string goes through map and doOnNext. An IOException from
                        // onFailure skips both and reaches the error consumer.
                        DcaManager.get().querySkillListByAliasKey(new DcaListener() {
                            @Override
                            public void onResult(int requestCode, String result) {
                                // Only onNext is emitted and onComplete never is, so the
                                // doOnComplete action never runs. onFailure emits an error, which
                                // the error consumer handles.
                                emitter.onNext(result);
                            }

                            @Override
                            public void onFailure(IOException e) {
                                emitter.onError(e);
                            }
                        });
                    }

                })
                .map(new Function<String, GatewayDUISkillEntity>() {
                    @Override
                    public GatewayDUISkillEntity apply(String s) throws Exception {
                        // If this returns null, RxJava 2 ends the stream with a
                        // NullPointerException, and the error consumer prints it and dismisses the dialog.
                        return parseSkillListByAliasKey(s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Consumer<GatewayDUISkillEntity>() {
                    @Override
                    public void accept(GatewayDUISkillEntity gatewayDUISkillEntity) throws Exception {
                        // Runs before observeOn switches threads. It mutates the entity's items in
                        // place, and its return value is ignored.
                        GatewaySkillsListActivity.this.fixSkillEntity(gatewayDUISkillEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<GatewayDUISkillEntity>() {
                               @Override
                               public void accept(GatewayDUISkillEntity gatewayDUISkillEntity) throws Exception {
                                   // new Handler() binds to the current thread's Looper, which is
                                   // the main thread here because of observeOn. Dismissing the
                                   // dialog and updating the list are deferred by 1000 ms.
                                   new Handler().postDelayed(new Runnable() {
                                                                 @Override
                                                                 public void run() {
                                                                     mWaitingDialog.dismiss();
                                                                     // Filtering runs at display time, so it sees
                                                                     // whatever commands have been written to the items
                                                                     // by then.
                                                                     GatewayDUISkillEntity entity = removeEmptySkillByFilterOfUtterances(gatewayDUISkillEntity);
                                                                     mAdapter.resetData(entity);
                                                                 }
                                                             }
                                           , 1000);

                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                // On failure the dialog closes and the list keeps its previous
                                // content.
                                mWaitingDialog.dismiss();
                            }
                        });

    }

    /**
     * Issues one querySkillDetails call per skill. Each callback writes the command list into the
     * item it captured: the returned list if non-empty, else the ["000","000"] placeholder. The
     * entity is returned unchanged as an object.
     */
    public GatewayDUISkillEntity fixSkillEntity(GatewayDUISkillEntity entity) {

        List<GatewayDUISkillItem> skillItems = entity.getData().getSkills();
        for (int i = 0; i < skillItems.size(); i++) {
            // Held in a local so the anonymous callback captures this specific item rather than
            // re-reading the list by index.
            GatewayDUISkillItem skillItem = skillItems.get(i);
            gatewaySkillModel.querySkillDetails(skillItems.get(i).getSkillId(), skillItems.get(i).getVersion(), new IDataBinder<List<String>>() {
                @Override
                public void showData(List<String> data) {
                    if (data.size() != 0) {
                        skillItem.setCommand(data);
                    } else {
                        List<String> defaultList = new ArrayList<>();
                        defaultList.add("000");
                        defaultList.add("000");
                        skillItem.setCommand(defaultList);
                    }
                }
            });
        }
        return entity;
    }
}
