/*
 * Shows a list of selectable text options in a dialog. show stores the options and the click
 * listener, then displays the dialog with the class's simple name as its tag. initViews builds an
 * OptionAdapter that reads optionList by position and passes clicks on to the listener. Each
 * OptionData carries a title and an optional text colour.
 */
package com.tellevan.stellarhome.widget;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.tellevan.appframework.ViewInject;
import com.tellevan.appframework.base.IDataClickListener;
import com.tellevan.appframework.base.adapter.BaseRecyclerViewAdapter;
import com.tellevan.appframework.base.viewholder.BaseRecyclerViewHolder;
import com.tellevan.appframework.mvvm.view.MvvmBaseDialog;
import com.tellevan.stellarhome.R;

import java.util.List;

@ViewInject(rootLayoutId = R.layout.dialog_option)
public class OptionDialog extends MvvmBaseDialog {
    @BindView(R.id.rv_option)
    RecyclerView rvOption;
    List<OptionData> optionList;
    IDataClickListener<OptionData> optionClickListener;

    @Override
    protected void initViews() {
        rvOption.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener is read when the views are created, so it must already be set by show.
        rvOption.setAdapter(new OptionAdapter(getLayoutInflater(), optionClickListener));
    }

    @Override
    protected void initViewObservers() {

    }

    public void show(FragmentManager fragmentManager, List<OptionData> optionList, IDataClickListener<OptionData> optionClickListener) {
        this.optionList = optionList;
        this.optionClickListener = optionClickListener;
        // The simple class name is used as the fragment tag.
        super.show(fragmentManager, OptionDialog.class.getSimpleName());
    }

    @Override
    public int getTheme() {
        return R.style.DialogTheme;
    }

    class OptionAdapter extends BaseRecyclerViewAdapter<OptionViewHolder, OptionData> {
        public OptionAdapter(LayoutInflater layoutInflater, IDataClickListener<OptionData> dataClickListener) {
            super(layoutInflater, dataClickListener);
        }

        @Override
        public OptionData getData(int position) {
            return optionList.get(position);
        }

        @Override
        public int getItemCount() {
            // optionList is null when the system recreates the dialog, which then lists nothing.
            return optionList == null ? 0 : optionList.size();
        }
    }

    public class OptionViewHolder extends BaseRecyclerViewHolder<OptionData> {
        @BindView(R.id.tv_option_title)
        TextView tvOptionTitle;
        private ColorStateList defaultTitleColors;

        public OptionViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
            super(layoutInflater, parent, R.layout.item_option_dialog);
        }

        @Override
        public void showData(OptionData data) {
            // The layout's own colours are captured once, before any custom colour is applied, so
            // a recycled holder can get them back.
            if (defaultTitleColors == null) {
                defaultTitleColors = tvOptionTitle.getTextColors();
            }
            // 0 means no custom colour. If a red item's holder is reused for an item with colour
            // 0, the captured default colours come back.
            if (data.titleColor != 0) {
                tvOptionTitle.setTextColor(data.titleColor);
            } else {
                tvOptionTitle.setTextColor(defaultTitleColors);
            }
            tvOptionTitle.setText(data.optionTitle);
        }
    }

    public static class OptionData {
        String optionTitle;
        int titleColor;

        public OptionData(String optionTitle) {
            this.optionTitle = optionTitle;
        }

        public OptionData(String optionTitle,int titleColor) {
            this.optionTitle = optionTitle;
            this.titleColor = titleColor;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares titles only, so options with the same title and different colours count as
            // equal.
            if (obj != null && obj instanceof OptionData) {
                return this.optionTitle.equals(((OptionData) obj).optionTitle);
            }
            return false;
        }
    }
}
