/*
 * Shows example utterances for one voice skill. The launching screen passes the skill item as a
 * Parcelable extra, and the title shows its skill name. querySkillDetails then fetches the skill's
 * command list through GatewaySkillModel, keeps strings longer than two characters, and adds a
 * blank entry at index 0. The inner adapter renders position 0 as a fixed header row and every
 * later position as one utterance.
 */
package com.tellevan.stellarhome.device.detail.gateway;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataBinder;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.base.BaseActivity;
import com.tellevan.stellarhome.data.GatewayDUISkillItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@ViewInject(rootLayoutId = R.layout.activity_gateway_volice_control)
public class GatewayVoliceItemDetailActivity extends BaseActivity {
    LayoutInflater inflater;

    @BindView(R.id.rv_volice_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_volice_title)
    TextView tvVoiceTitle;

    /**
     * Null if the extra is missing, and initViews dereferences it without a check.
     */
    GatewayDUISkillItem details;

    GatewaySkillModel gatewaySkillModel;

    VoiceDataAdapter adapter;

    /**
     * The "voliceTitle" key carries the whole item, not a title. initIntent must read the same
     * key.
     */
    public static void entryActivity(Context context, GatewayDUISkillItem itemData) {
        Intent intent = new Intent(context, GatewayVoliceItemDetailActivity.class);
        intent.putExtra("voliceTitle", itemData);
        context.startActivity(intent);
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        details = intent.getParcelableExtra("voliceTitle");
    }


    @Override
    protected void initViewObservers() { }


    @Override
    protected boolean isFitSystemWindow() {
        return false;
    }

    @Override
    protected void initViews() {
        // Assigned before initRecyclerView because both view holder types inflate through it.
        inflater = LayoutInflater.from(this);
        setDarkTheme(true);
        setActivityTitleVisible(false);
        tvVoiceTitle.setText(details.getSkillName());
        initRecyclerView();
        querySkillDetails();
    }

    public void initRecyclerView() {

        if (adapter == null) {
            adapter = new VoiceDataAdapter();

            recyclerView.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), 1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }


    /**
     * Header row. Only its text is set during binding.
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView ivTitleIcon;

        public TitleViewHolder(ViewGroup parent) {
            super(inflater.inflate(R.layout.item_gateway_volice_title, parent, false));
            tvTitle = itemView.findViewById(R.id.tv_volice_title);
            ivTitleIcon = itemView.findViewById(R.id.iv_volice_title_icon);
        }
    }


    private class VoiceViewHolder extends RecyclerView.ViewHolder {

        TextView tvVoice;

        public VoiceViewHolder(ViewGroup parent) {
            super(inflater.inflate(R.layout.item_gateway_volice_control, parent, false));
            tvVoice = itemView.findViewById(R.id.tv_voice_content);
        }
    }

    /**
     * Maps list positions directly to rows: index 0 is the header, and later indexes are
     * utterances from the same list.
     */
    class VoiceDataAdapter extends RecyclerView.Adapter {


        List<String> voiceDataList;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new TitleViewHolder(parent);
            } else {
                return new VoiceViewHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header text is fixed, so the list's own entry at index 0, the blank placeholder,
            // is never displayed.
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).tvTitle.setText("你可以这样说");
            } else {
                if (holder instanceof VoiceViewHolder) {
                    ((VoiceViewHolder) holder).tvVoice.setText(voiceDataList.get(position));
                }
            }
        }

        @Override
        public int getItemCount() {
            // Before the first result arrives the list is null, so no rows are shown.
            if (voiceDataList != null) {
                return voiceDataList.size();
            }

            return 0;
        }

        /**
         * Keeps the caller's list reference rather than a copy.
         */
        public void resetData(List<String> data) {
            this.voiceDataList = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is a header, which relies on the blank entry inserted at index 0.
            if (position == 0) {
                return 0;
            }
            return 1;
        }
    }

    private void querySkillDetails() {

        Observable
            .create(new ObservableOnSubscribe<List<String>>() {
                @Override
                public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                    // The callback only emits onNext, so the stream never completes and never
                    // errors from here.
                    gatewaySkillModel.querySkillDetails(details.getSkillId(), details.getVersion(), new IDataBinder<List<String>>() {
                        @Override
                        public void showData(List<String> data) {


                            //特殊处理，手动添加指令暂停播放，继续播放
                            if (details.getSkillId().equals("2019040400000411")) {
                                // For this one skill id, two extra utterances are appended to the
                                // received list, which mutates it.
                                data.add("“暂停播放”");
                                data.add("“继续播放”");
                            }

                            emitter.onNext(data);
                        }
                    });

                }
            })
            .map(new Function<List<String>, List<String>>() {
                @Override
                public List<String> apply(List<String> strings) throws Exception {
                    // Keeps entries longer than two characters: "ab" is dropped and "abc" is kept.
                    List<String> filter = new ArrayList<>();
                    for (String s : strings) {
                        if (s.length() > 2) {
                            filter.add(s);
                        }
                    }
                    return filter;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnNext(new Consumer<List<String>>() {
                @Override
                public void accept(List<String> strings) throws Exception {

                }
            })
            .subscribe(new Consumer<List<String>>() {
                           @Override
                           public void accept(List<String> strings) throws Exception {
                               // Inserted after filtering, so the blank entry survives and takes
                               // position 0 as the header. Without it, the first real utterance
                               // would be hidden behind the header text.
                               strings.add(0, "");
                               adapter.resetData(strings);
                           }
                       }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed, and the list stays empty.
                        throwable.printStackTrace();
                    }
                });

    }
}
