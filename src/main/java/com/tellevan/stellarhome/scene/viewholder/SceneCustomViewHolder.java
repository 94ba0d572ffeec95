/*
 * Binds a scene card: the name, a background image, and a five-column grid of icons, one for each
 * distinct device or room in the scene's actions. The icon count sets the action button's state
 * through setBackground. "null" shows the text action instead of the button, "init" enables the
 * button, "start" disables it while loading, and "end" plays a success animation and returns to
 * "init" one second later. startLoading and stopLoading post their changes to the button's view,
 * so each state change and the button's own loader change run together on the UI thread.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavador.dca.DcaSdk;
import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.FwTypeUtil;
import com.tellevan.stellarhome.data.TellevanDevice;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.device.lightcontrol.DeviceDataManager;
import com.tellevan.stellarhome.scene.adapter.ScaneItemIconAdapter;
import com.tellevan.stellarhome.user.RoomManager;
import com.tellevan.stellarhome.util.LoadingTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SceneCustomViewHolder extends BaseRecyclerViewHolder<Scene> {
    /**
     * Inflater's context, used to build the icon grid's layout manager.
     */
    Context mContext;
    @ViewInject(viewId = R.id.txt_action, listenClick = true)
    TextView txt_action;

    @ViewInject(viewId = R.id.btn_action, listenClick = true)
    LoadingTextView btn_action;

    @ViewInject(viewId = R.id.iv_scene_bg, listenClick = false)
    ImageView iv_scene_bg;

    @ViewInject(viewId = R.id.icon_more, listenClick = false)
    ImageView icon_more;

    @ViewInject(viewId = R.id.icon_device_more, listenClick = false)
    ImageView icon_device_more;

    @ViewInject(viewId = R.id.tv_scene_type, listenClick = false)
    TextView scene_type;

    @ViewInject(viewId = R.id.scene_success, listenClick = false)
    ImageView scene_success;

    @ViewInject(viewId = R.id.layout_root, listenClick = true)
    ConstraintLayout layout_root;

    @ViewInject(viewId = R.id.recyclerview_icon, listenClick = false)
    RecyclerView mRecyclerView;
    /**
     * Kept in fields so the success animation's end listener can clear and release them.
     */
    ValueAnimator mLoadingAnimator1;
    ValueAnimator mLoadingAnimator2;
    /**
     * Pending one-shot timer that returns the card to "init" after a success; it is disposed at
     * the next bind.
     */
    Disposable mInitTimer;

    ScaneItemIconAdapter mScaneItemIconAdapter;

    public SceneCustomViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.fragment_scene_default_and_created_item);
        mContext = inflater.getContext();
    }

    @Override
    public void showData(Scene data) {
        // Holders are recycled, so a reset timer left from the previously bound scene must not
        // fire on the new one.
        if (mInitTimer != null) {
            mInitTimer.dispose();
            mInitTimer = null;
        }
        txt_action.setOnClickListener(viewClickListener);
        // The root, button and text action are all tagged with this holder so a click on any of
        // them leads back to this card.
        layout_root.setTag(this);

        btn_action.setTag(this);
        txt_action.setTag(this);
        scene_type.setText(data.getName());

        // Without an image URL the bundled background is chosen by id: 1 to 4 map to their own
        // drawable, and any other id, such as 0 or 7, falls back to the first.
        if (data.getBackImageUrl() == null || data.getBackImageUrl().equals("")) {
            switch (data.getBackImageId()) {
                case 1:
                    Glide.with(TellevanApplication.get()).load(R.drawable.scence_1).into(iv_scene_bg);
                    break;
                case 2:
                    Glide.with(TellevanApplication.get()).load(R.drawable.scence_2).into(iv_scene_bg);
                    break;
                case 3:
                    Glide.with(TellevanApplication.get()).load(R.drawable.scence_3).into(iv_scene_bg);
                    break;
                case 4:
                    Glide.with(TellevanApplication.get()).load(R.drawable.scence_4).into(iv_scene_bg);
                    break;
                default:
                    Glide.with(TellevanApplication.get()).load(R.drawable.scence_1).into(iv_scene_bg);
                    break;
            }
        } else {
            // The stored value is appended to a fixed base address, so it is a relative path, not
            // a full URL.
            String backImageUrl = "https://scene-assets.example/scenes" + data.getBackImageUrl();
            Glide.with(TellevanApplication.get()).load(backImageUrl).into(iv_scene_bg);
        }

        // A scene that is neither a room nor a device scene gets an empty grid, so the button
        // stays in the "null" state.
        if (data instanceof RoomScene) {
            showRoomAction(data);
        } else if (data instanceof DeviceScene) {

            showDeviceAction(data);
        } else {
            setBackground("null");
            setIcon(new ArrayList<>());
        }

    }


    private void showDeviceAction(Scene data) {
        List<DeviceAction> actions = ((DeviceScene) data).getActions();
        // Keying by device id removes duplicates: two actions on the same device give one icon.
        // Icons follow the ArrayMap's key-hash order, not the action order.
        Map<String, String> map = new ArrayMap<>();
        for (int i = 0; i < actions.size(); i++) {
            DeviceAction action = actions.get(i);
            // A device whose info is not loaded gets an empty, transparent icon cell.
            MutableLiveData<TellevanDevice> liveData = DeviceDataManager.get().getDeviceInfo(action.getDevice());
            map.put(action.getDevice(), liveData == null ? "" : FwTypeUtil.getNormalPngUrlByfwType(liveData.getValue().getFwType()));
        }
        setIcon(new ArrayList<>(map.values()));
    }

    private void setIcon(List<String> list) {
        // A fresh adapter and layout manager are built on every bind, replacing whatever the
        // recycled holder showed before.
        mScaneItemIconAdapter = new ScaneItemIconAdapter(LayoutInflater.from(DcaSdk.getContext()), list, null);
        GridLayoutManager manager = new GridLayoutManager(mContext, 5);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mScaneItemIconAdapter);

        // The grid has five columns, so the more-indicator shows only beyond one row: 7 icons make
        // it visible and 5 keep it INVISIBLE, which still holds its space.
        if (list.size() > 5) {
            icon_device_more.setVisibility(View.VISIBLE);
        } else {
            icon_device_more.setVisibility(View.INVISIBLE);
        }
        // Any non-empty grid resets the button to the enabled "init" state on bind, even if this
        // holder was loading or showing success for an earlier scene.
        setBackground(list.size() == 0 ? "null" : "init");
    }

    private void showRoomAction(Scene data) {
        List<RoomAction> actions = ((RoomScene) data).getActions();
        // Keyed by room id, so several actions on one room give a single icon.
        Map<Integer, String> map = new ArrayMap<>();
        for (int i = 0; i < actions.size(); i++) {
            RoomAction action = actions.get(i);
            map.put(action.getRoom(), RoomManager.get().getRoomIcon(action.getRoom()));
        }
        setIcon(new ArrayList<>(map.values()));
    }

    /**
     * 开始 loading
     */
    public void startLoading() {
        // Posting defers the work to the button's UI-thread queue, so callers need not be on the
        // main thread.
        btn_action.post(new Runnable() {
            @Override
            public void run() {
                setBackground("start");
                btn_action.startLoading();
            }
        });

    }

    /**
     * 停止 loading
     */
    public void stopLoading() {
        btn_action.post(new Runnable() {
            @Override
            public void run() {
                setBackground("end");
                btn_action.stopLoading();
            }
        });
    }

    /**
     * Unrecognised state strings are ignored and leave the views unchanged.
     */
    public void setBackground(String state) {
        switch (state) {
            case "null":
                setBackgrounNull();
                break;
            case "init":
                setBackgroundInit();
                break;
            case "start":
                setBackgrounStart();
                break;
            case "end":
                setBackgounEnd();
                break;
            default:
                break;
        }
    }

    /**
     * The success mark grows from 0.3 to 0.7 scale on both axes over 300 ms. The timer then waits
     * 1000 ms, so the mark is visible for about 1.3 s before "init" hides it again.
     */
    private void setBackgounEnd() {
        txt_action.setVisibility(View.GONE);
        scene_success.setVisibility(View.VISIBLE);
        btn_action.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_bg_white));
        mLoadingAnimator1 = ObjectAnimator.ofFloat(scene_success, "scaleX", 0.3f, 0.7f);
        mLoadingAnimator2 = ObjectAnimator.ofFloat(scene_success, "scaleY", 0.3f, 0.7f);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(300);
        mAnimatorSet.playTogether(mLoadingAnimator1, mLoadingAnimator2);
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Update listeners are removed and both fields are nulled, so the finished
                // animators are no longer held.
                if (mLoadingAnimator1 != null) {
                    mLoadingAnimator1.removeAllUpdateListeners();
                }
                if (mLoadingAnimator2 != null) {
                    mLoadingAnimator2.removeAllUpdateListeners();
                }
                if (mLoadingAnimator1.isRunning()) {
                    mLoadingAnimator1.cancel();
                }
                if (mLoadingAnimator2.isRunning()) {
                    mLoadingAnimator2.cancel();
                }
                mLoadingAnimator1 = null;
                mLoadingAnimator2 = null;
                // The timer emits once on an io thread, and observeOn moves the callback to the
                // main thread before it touches the views. It is stored so that a rebind can
                // dispose it.
                mInitTimer = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                setBackground("init");
                            }
                        });

            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimatorSet.start();
    }

    private void setBackgrounStart() {
        txtActionGone();
        // While loading, the button neither enables nor takes clicks until stopLoading moves it on
        // to "end".
        btn_action.setEnabled(false);
        btn_action.setClickable(false);
        btn_action.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_bg_white));

    }

    /**
     * Only this state enables the button and gives it the triangle background.
     */
    private void setBackgroundInit() {
        txtActionGone();
        btn_action.setEnabled(true);
        btn_action.setClickable(true);
        btn_action.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_bg_white_triangle));
    }

    /**
     * With no icons there is nothing for the button to run, so txtActionVisible disables it and
     * offers the text action instead.
     */
    private void setBackgrounNull() {
        txtActionVisible();
        btn_action.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_bg_white));
    }

    private void txtActionVisible() {
        txt_action.setVisibility(View.VISIBLE);
        scene_success.setVisibility(View.GONE);
        btn_action.setEnabled(false);
        btn_action.setClickable(false);
        txt_action.setEnabled(true);
        txt_action.setClickable(true);
    }

    /**
     * This also hides the success mark; it is how "init" ends the success display after the timer
     * fires.
     */
    private void txtActionGone() {
        txt_action.setVisibility(View.GONE);
        scene_success.setVisibility(View.GONE);
        txt_action.setEnabled(false);
        txt_action.setClickable(false);
    }
}
