/*
 * Exposes one VideoDescPart to a data-bound list row: its title, subtitle, index and checked
 * state. setPart swaps the part and refreshes every binding, so the adapter can keep one view
 * model per holder. The select binding adapter maps the checked flag onto the view's selected
 * state for selector drawables.
 */
package com.torrafen.moho.v3.fragment.detail;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.BindingAdapter;
import android.view.View;

import com.torrafen.moho.data.pojo.VideoDescPart;
import com.torrafen.moho.v3.activities.base2.Lifecycle;

public class DescPartViewModel extends BaseObservable implements Lifecycle {


    private Context context;
    private VideoDescPart part;

    public DescPartViewModel(Context context, VideoDescPart part) {
        this.part = part;
        this.context = context;
    }

    public String getTitle() {
        return part.title;
    }

    public String getSubTitle() {
        return part.subTitle;
    }

    /**
     * The numeric index is turned into text for a text binding.
     */
    public String getIndexText() {
        return part.index + "";
    }

    public boolean isChecked() {
        return part.isChecked;
    }

    public void onItemClick(View view) {

    }

    public void setPart(VideoDescPart part) {
        this.part = part;
        notifyChange();
    }

    @Override
    public void onDestroy() {

    }

    @BindingAdapter("select")
    public static void bindSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }
}
