/*
 * Binds one scene card in a list: showData sets the name and one of four background images, then
 * fills up to five device icon slots and the action button from the scene's action list, choosing
 * by whether the scene is a room or a device scene. The action button moves through states set by
 * setBackground: "init" or "null" at bind, "start" through startLoading, and "end" through
 * stopLoading. The "end" state plays a short scale animation on the success mark and then
 * schedules a return to "init". That pending return is held in mResetDisposable so a rebind of the
 * recycled holder can cancel it.
 */
package com.tellevan.stellarhome.scene.viewholder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavador.dca.DcaSdk;
import com.bumptech.glide.Glide;
import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.action.DeviceAction;
import com.tellevan.stellarhome.data.action.RoomAction;
import com.tellevan.stellarhome.data.scene.DeviceScene;
import com.tellevan.stellarhome.data.scene.RoomScene;
import com.tellevan.stellarhome.data.scene.Scene;
import com.tellevan.stellarhome.util.LoadingTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SceneDefaultViewHolder extends BaseRecyclerViewHolder<Scene> {
    /**
     * The three views injected with listenClick = true are the card's click targets, and showData
     * tags each with this holder so a listener that receives only the view can reach the holder
     * through getTag.
     */
    @ViewInject(listenClick = true, viewId = R.id.layout_root)
    ConstraintLayout layout_root;
    @ViewInject(listenClick = true, viewId = R.id.btn_action)
    LoadingTextView btn_action;
    @ViewInject(listenClick = true, viewId = R.id.txt_action)
    TextView txt_action;
    @ViewInject(listenClick = false, viewId = R.id.tv_scene_type)
    TextView scene_type;
    @ViewInject(listenClick = false, viewId = R.id.iv_scene_bg)
    ImageView iv_scene_bg;
    @ViewInject(listenClick = false, viewId = R.id.scene_success)
    ImageView scene_success;
    @ViewInject(listenClick = false, viewId = R.id.icon_device_in_scene0)
    ImageView icon_device0;
    @ViewInject(listenClick = false, viewId = R.id.icon_device_in_scene1)
    ImageView icon_device1;
    @ViewInject(listenClick = false, viewId = R.id.icon_device_in_scene2)
    ImageView icon_device2;
    @ViewInject(listenClick = false, viewId = R.id.icon_device_in_scene3)
    ImageView icon_device3;
    @ViewInject(listenClick = false, viewId = R.id.icon_device_in_scene4)
    ImageView icon_device4;
    @ViewInject(listenClick = false, viewId = R.id.icon_more)
    ImageView icon_more;

    /**
     * Scale animators of the success mark for the current "end" run; onAnimationEnd sets both back
     * to null, so each "end" builds a fresh pair.
     */
    ValueAnimator mLoadingAnimator1;
    ValueAnimator mLoadingAnimator2;
    /**
     * Pending one-second reset scheduled when the success animation ends; it is kept so showData
     * can dispose it before the holder shows another scene, or the old timer would reset the new
     * card.
     */
    Disposable mResetDisposable;

    /**
     * The base class inflates the shared default-and-created scene item layout into parent.
     */
    public SceneDefaultViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, R.layout.fragment_scene_default_and_created_item);
    }

    @Override
    public void showData(Scene data) {
        // A live timer means the previous scene's success animation had finished but its reset had
        // not fired yet; disposing it stops it from touching the newly bound card, so the enable
        // it would have done is done here instead.
        if (mResetDisposable != null && !mResetDisposable.isDisposed()) {
            mResetDisposable.dispose();
            btn_action.setEnabled(true);
            btn_action.setClickable(true);
        }
        layout_root.setTag(this);
        btn_action.setTag(this);
        txt_action.setTag(this);
        scene_type.setText(data.getName());

        // Values 1 to 4 pick the matching drawable, e.g. 3 loads scence_3; any other value starts
        // no load, so the image view keeps whatever an earlier bind left. Glide is given the
        // application, so the load follows the application's lifecycle rather than a screen's.
        int backImageId = data.getBackImageId();
        switch (backImageId) {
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
        }

        // Room and device scenes each draw their own icon row; any other Scene subtype gets the
        // "null" state, with all icons gone and txt_action shown.
        if (data instanceof RoomScene) {
            //房间类型
            showRoomAction(((RoomScene) data).getActions());
        } else if (data instanceof DeviceScene) {
            showDeviceAction(((DeviceScene) data).getActions());
        } else {
            setBackground("null");
        }
    }

    /**
     * 设备类型的场景显示动作
     */
    private void showDeviceAction(List<DeviceAction> actions) {
        // A null list is treated like an empty one. These INVISIBLE calls run after
        // setBackground("null") has set the icons GONE, so they win and the five slots keep their
        // layout space.
        if (actions == null) {
            setBackground("null");
            icon_device0.setVisibility(View.INVISIBLE);
            icon_device1.setVisibility(View.INVISIBLE);
            icon_device2.setVisibility(View.INVISIBLE);
            icon_device3.setVisibility(View.INVISIBLE);
            icon_device4.setVisibility(View.INVISIBLE);
        } else {
            // One slot per action, filled left to right with the same holder2 image: e.g. 3
            // actions show slots 0 to 2 and hide 3 and 4, and five or more show all five. The
            // order of the visibility calls and setBackground("init") does not matter, since
            // "init" touches only the button, txt_action and the success mark.
            switch (actions.size()) {
                case 0:
                    setBackground("null");
                    icon_device0.setVisibility(View.INVISIBLE);
                    icon_device1.setVisibility(View.INVISIBLE);
                    icon_device2.setVisibility(View.INVISIBLE);
                    icon_device3.setVisibility(View.INVISIBLE);
                    icon_device4.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    icon_device0.setVisibility(View.VISIBLE);
                    icon_device1.setVisibility(View.INVISIBLE);
                    icon_device2.setVisibility(View.INVISIBLE);
                    icon_device3.setVisibility(View.INVISIBLE);
                    icon_device4.setVisibility(View.INVISIBLE);
                    setBackground("init");
                    icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    break;
                case 2:
                    icon_device0.setVisibility(View.VISIBLE);
                    icon_device1.setVisibility(View.VISIBLE);
                    icon_device2.setVisibility(View.INVISIBLE);
                    icon_device3.setVisibility(View.INVISIBLE);
                    icon_device4.setVisibility(View.INVISIBLE);
                    setBackground("init");
                    icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device1.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    break;
                case 3:
                    icon_device0.setVisibility(View.VISIBLE);
                    icon_device1.setVisibility(View.VISIBLE);
                    icon_device2.setVisibility(View.VISIBLE);
                    icon_device3.setVisibility(View.INVISIBLE);
                    icon_device4.setVisibility(View.INVISIBLE);
                    setBackground("init");
                    icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device1.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device2.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    break;
                case 4:
                    icon_device0.setVisibility(View.VISIBLE);
                    icon_device1.setVisibility(View.VISIBLE);
                    icon_device2.setVisibility(View.VISIBLE);
                    icon_device3.setVisibility(View.VISIBLE);
                    icon_device4.setVisibility(View.INVISIBLE);
                    setBackground("init");
                    icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device1.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device2.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device3.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    break;
                default:
                    icon_device0.setVisibility(View.VISIBLE);
                    icon_device1.setVisibility(View.VISIBLE);
                    icon_device2.setVisibility(View.VISIBLE);
                    icon_device3.setVisibility(View.VISIBLE);
                    icon_device4.setVisibility(View.VISIBLE);
                    setBackground("init");
                    icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device1.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device2.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device3.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    icon_device4.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.drawable.holder2));
                    break;
            }
        }
    }

    /**
     * 房间类型的场景显示动作
     */
    private void showRoomAction(List<RoomAction> actions) {
        // Only sizes 0 and 1 have a case; one action shows the room icon in slot 0, and any larger
        // size changes neither the icons nor the button, leaving them as the previous bind set
        // them. The list must not be null, since size() is called on it directly.
        switch (actions.size()) {
            case 0:
                setBackground("null");
                icon_device0.setVisibility(View.INVISIBLE);
                icon_device1.setVisibility(View.INVISIBLE);
                icon_device2.setVisibility(View.INVISIBLE);
                icon_device3.setVisibility(View.INVISIBLE);
                icon_device4.setVisibility(View.INVISIBLE);
                break;
            case 1:
                icon_device0.setVisibility(View.VISIBLE);
                icon_device1.setVisibility(View.INVISIBLE);
                icon_device2.setVisibility(View.INVISIBLE);
                icon_device3.setVisibility(View.INVISIBLE);
                icon_device4.setVisibility(View.INVISIBLE);
                setBackground("init");
                icon_device0.setImageDrawable(DcaSdk.getContext().getResources().getDrawable(R.mipmap.icon_room));
                break;
        }
    }

    /**
     * 执行状态背景
     */
    public void startLoading() {
        // Puts the button in its busy look and starts the LoadingTextView's own loading display;
        // stopLoading is the matching call.
        setBackground("start");
        btn_action.startLoading();
    }

    /**
     * 执行成功背景
     */
    public void stopLoading() {
        // Ends the busy look through the "end" state, which shows the success mark; the card
        // returns to "init" only after that animation and the timer that follows it have run.
        setBackground("end");
        btn_action.stopLoading();
    }

    /**
     * 执行状态背景
     */
    public void setBackground(String state) {
        // Shows one of four button states by name; the name must be non-null, since the string
        // switch calls hashCode on it, and an unknown name changes nothing. Every state keeps
        // btn_action visible; only "null" shows txt_action and hides the device icons.
        switch (state) {
            case "start":
                txt_action.setVisibility(View.GONE);
                scene_success.setVisibility(View.GONE);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_bg_white));
                break;
            case "init":
                txt_action.setVisibility(View.GONE);
                scene_success.setVisibility(View.GONE);
                btn_action.setVisibility(View.VISIBLE);
                // "start" and "init" differ only in the button background: btn_bg_white while
                // running, btn_bg_white_triangle when idle.
                btn_action.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_bg_white_triangle));
                break;
            case "end":
                txt_action.setVisibility(View.GONE);
                scene_success.setVisibility(View.VISIBLE);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_bg_white));
                // The success mark grows from 0.3 to 0.7 of its size on both axes at once over 300
                // ms; the scale stays at 0.7 afterwards, and the next "end" starts again from 0.3.
                mLoadingAnimator1 = ObjectAnimator.ofFloat(scene_success, "scaleX", 0.3f, 0.7f);
                mLoadingAnimator2 = ObjectAnimator.ofFloat(scene_success, "scaleY", 0.3f, 0.7f);
                AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.setDuration(300);
                mAnimatorSet.playTogether(mLoadingAnimator1, mLoadingAnimator2);
                // Only the end callback does work; the other three are required by the listener
                // interface.
                mAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Drops this run's animators and their update listeners before the reset
                        // timer is scheduled.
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

                        // After 1000 ms the card goes back to idle and the button is enabled and
                        // clickable again; besides this, only a rebind that cancels the wait
                        // re-enables it.
                        mResetDisposable = Observable.timer(1000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // observeOn(AndroidSchedulers.mainThread()) delivers this
                                        // callback on the main thread, which the view calls here
                                        // need.
                                        setBackground("init");
                                        btn_action.setEnabled(true);
                                        btn_action.setClickable(true);

                                    }
                                });

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Runs both scale animators together, each with the 300 ms duration set on the
                // set.
                mAnimatorSet.start();
                break;
            case "null":
                // Used when a scene has no actions to show: the icon row collapses and txt_action
                // takes its place beside a plain white button.
                icon_device0.setVisibility(View.GONE);
                icon_device1.setVisibility(View.GONE);
                icon_device2.setVisibility(View.GONE);
                icon_device3.setVisibility(View.GONE);
                icon_device4.setVisibility(View.GONE);
                txt_action.setVisibility(View.VISIBLE);
                scene_success.setVisibility(View.GONE);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setBackground(DcaSdk.getContext().getResources().getDrawable(R.drawable.btn_bg_white));
                break;
        }
    }
}
