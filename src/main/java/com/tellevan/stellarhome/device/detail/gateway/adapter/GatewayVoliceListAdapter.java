/*
 * Shows gateway voice skills from a GatewayDUISkillEntity, one row per entry of its data's skill
 * list. Each row gets the skill name, its first two sample commands and an icon loaded with Glide.
 * The holder keeps the item it last bound, so its single click listener can pass that item to the
 * IOnItemClick callback.
 */
package com.tellevan.stellarhome.device.detail.gateway.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tellevan.appframework.mvvm.adapter.IOnItemClick;
import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.TellevanApplication;
import com.tellevan.stellarhome.data.GatewayDUISkillEntity;
import com.tellevan.stellarhome.data.GatewayDUISkillItem;

public class GatewayVoliceListAdapter extends RecyclerView.Adapter<GatewayVoliceListAdapter.VoiceViewHolder> {

    LayoutInflater inflater;
    IOnItemClick<GatewayDUISkillItem> onItemClick;
    GatewayDUISkillEntity voliceDataList;

    public GatewayVoliceListAdapter(LayoutInflater inflater, IOnItemClick<GatewayDUISkillItem> onItemClick) {
        this.inflater = inflater;
        this.onItemClick = onItemClick;
    }

    @Override
    public VoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceViewHolder(inflater, parent, onItemClick);
    }

    @Override
    public void onBindViewHolder(VoiceViewHolder holder, int position) {
        // Once an entity is set, getData and getSkills must not return null, here and in
        // getItemCount.
        GatewayDUISkillItem voiceData = voliceDataList.getData().getSkills().get(position);
        // Stored because holders are recycled: the listener set in the constructor reads this
        // field at click time.
        holder.voliceData = voiceData;
        holder.tvTitle.setText(voiceData.getSkillName());

        // Both lines are filled only when at least two commands exist and the first two are
        // non-null, so a single command shows neither. Setting empty text clears lines left over
        // from a previously bound item.
        if (voiceData.getCommand() == null || voiceData.getCommand().size() < 2 || voiceData.getCommand().get(0) == null || voiceData.getCommand().get(1) == null){
            holder.tvVoliceContent1.setText("");
            holder.tvVoliceContent2.setText("");
        } else {
            holder.tvVoliceContent1.setText(voiceData.getCommand().get(0));
            holder.tvVoliceContent2.setText(voiceData.getCommand().get(1));
        }

        // getImg must not be null. An empty string loads the bundled placeholder, and any other
        // value goes to Glide as the source. Glide uses the application context, so the load is
        // not tied to this screen's lifecycle.
        if (voiceData.getImg().equals("")){
            Glide.with(TellevanApplication.get()).load(R.drawable.gateway_skills_noimg).into(holder.ivIcon);
        } else {
            Glide.with(TellevanApplication.get()).load(voiceData.getImg()).into(holder.ivIcon);
        }
    }

    @Override
    public int getItemCount() {
        // No entity yet means no rows.
        return (voliceDataList != null) ? voliceDataList.getData().getSkills().size() : 0;
    }

    public void resetData(GatewayDUISkillEntity data) {
        this.voliceDataList = data;
        notifyDataSetChanged();
    }

    public class VoiceViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle,tvVoliceContent1, tvVoliceContent2;
        IOnItemClick<GatewayDUISkillItem> onItemClick;
        GatewayDUISkillItem voliceData;
        ImageView ivIcon;

        public VoiceViewHolder(LayoutInflater inflater, ViewGroup parent, IOnItemClick<GatewayDUISkillItem> onItemClick) {
            super(inflater.inflate(R.layout.item_gateway_volice_command, parent, false));
            this.onItemClick = onItemClick;

            ivIcon = itemView.findViewById(R.id.iv_volice_icon);
            tvTitle = itemView.findViewById(R.id.tv_volice_title);
            tvVoliceContent1 = itemView.findViewById(R.id.tv_volice_content1);
            tvVoliceContent2 = itemView.findViewById(R.id.tv_volice_content2);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.onViewClick(v, voliceData);
                }
            });
        }
    }
}
