/*
 * Lists period labels, each joining a stored scene string to the string for the next number, and
 * sends label clicks to the context. The context must implement View.OnClickListener and can read
 * the holder from the label's tag.
 */
package com.tellevan.stellarhome.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.stellarhome.R;
import com.tellevan.stellarhome.device.viewholder.TrailsRecodDetailsViewHolder;
import com.tellevan.stellarhome.util.StringUtil;

import java.util.List;

public class TrailsRecodDetailsAdapter extends RecyclerView.Adapter<TrailsRecodDetailsViewHolder> {

    private Context mContext;
    private List<String> sceneList;

    public TrailsRecodDetailsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return sceneList != null ? sceneList.size() : 0;
    }

    @Override
    public TrailsRecodDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_trails_recod_details, parent, false);
        return new TrailsRecodDetailsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TrailsRecodDetailsViewHolder holder, int position) {
        String scene = sceneList.get(position);
        // Characters 3 and 4 are read as a number and incremented, so each scene needs at least
        // five characters with digits in those places. For "ABC07", the value 8 is passed to
        // StringUtil.zeroFormat with 2 and true.
        String n = StringUtil.zeroFormat((Integer.valueOf(scene.substring(3,5)).intValue()+1), 2, true);
        // Only the first three characters of the original are kept, so any text after position 5
        // does not appear in nextScene.
        String nextScene = scene.substring(0, 3) + n;
        holder.tv_periods.setText(scene + "-" + nextScene);
        holder.tv_periods.setTag(holder);
        holder.tv_periods.setOnClickListener((View.OnClickListener) mContext);
    }

    public void resetData(List<String> list) {
        // The list is kept by reference, as in the other adapters here, and getItemCount reports 0
        // until it is set.
        sceneList = list;
        notifyDataSetChanged();
    }
}
