/*
 * Shows a list of named actions as cards, each built from a one-entry map of name to flag. Rows
 * whose flag is true are drawn faded and disabled, and rows whose flag is false are drawn solid
 * and enabled. Card clicks go to the context, which must implement View.OnClickListener. Each card
 * carries its holder as its tag so that listener can find the row.
 */
package com.tellevan.stellarhome.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevan.stellarhome.R;

import java.util.List;
import java.util.Map;

public class TrailsRecodAdapter extends RecyclerView.Adapter<TrailsRecodAdapter.TrailsRecodViewHolder> {
    private Context mContext;

    private List<Map<String, Boolean>> dateList;


    public TrailsRecodAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return dateList != null ? dateList.size() : 0;
    }

    @Override
    public TrailsRecodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.trails_recod_viewholder, parent, false);
        return new TrailsRecodViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TrailsRecodViewHolder trailsRecodViewHolder, int i) {
        Map<String, Boolean> map = dateList.get(i);
        // The name is taken from the key set's text form, so the map must hold exactly one key. A
        // key set printed as "[Jump]" yields "Jump".
        trailsRecodViewHolder.action_name.setText(getStr(map.keySet().toString()));
        // The flag for that key must be non-null, since it is unboxed into a boolean.
        boolean isCheck = map.get(getStr(map.keySet().toString()));
        if (isCheck) {
            trailsRecodViewHolder.item_layout.setCardBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            trailsRecodViewHolder.action_name.setTextColor(mContext.getResources().getColor(R.color.gray7));
            // A disabled card does not fire its click listener, so flagged rows cannot be picked.
            trailsRecodViewHolder.item_layout.setEnabled(!isCheck);
        } else {
            trailsRecodViewHolder.item_layout.setCardBackgroundColor(mContext.getResources().getColor(R.color.gray7));
            trailsRecodViewHolder.action_name.setTextColor(mContext.getResources().getColor(R.color.gray1));
            trailsRecodViewHolder.item_layout.setEnabled(!isCheck);
        }
    }

    public void resetData(List<Map<String, Boolean>> list) {
        dateList = list;
        notifyDataSetChanged();
    }

    // 去掉首尾字符，如 "[key]" -> "key"
    public String getStr(String text) {
        // Needs at least two characters; a shorter string throws StringIndexOutOfBoundsException.
        String value = text.substring(1, text.length() - 1);
        return value;
    }

    public class TrailsRecodViewHolder extends RecyclerView.ViewHolder {
        public CardView item_layout;

        public TextView action_name;

        public TrailsRecodViewHolder(View itemView) {
            super(itemView);
            item_layout = (CardView) itemView.findViewById(R.id.item_layout);
            action_name = (TextView) itemView.findViewById(R.id.action_name);
            // The tag lets the shared click listener get this holder, and through it the row, from
            // the clicked card.
            item_layout.setTag(this);
            // The cast throws ClassCastException when the context is not a View.OnClickListener.
            item_layout.setOnClickListener((View.OnClickListener) mContext);
        }
    }
}
