package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.SchoolItem;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SchoolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SchoolItem> schools = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public SchoolAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the elements into the adapter's own list and sends no change notification.
     */
    public void setSchools(List<SchoolItem> schools) {
        this.schools.clear();
        this.schools.addAll(schools);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_school, parent, false);
        return new SchoolViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSchool((SchoolViewHolder) holder, position);
    }

    private void bindSchool(final SchoolViewHolder holder, final int position) {
        SchoolItem schoolItem = getSchool(position);
        holder.schoolName.setText(schoolItem.getSchoolName());
        // Reports the bind-time position; the listener is replaced on every bind, so it follows
        // the row's latest data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setOnItemClickListener has been called.
                if (listener != null) {
                    listener.onItemClick(position, v, holder);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return schools.size();
    }

    public SchoolItem getSchool(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getItemCount() - 1.
        return schools.get(position);
    }

    public class SchoolViewHolder extends RecyclerView.ViewHolder {

        public TextView schoolName;

        public SchoolViewHolder(View itemView) {
            super(itemView);
            schoolName = (TextView) itemView.findViewById(R.id.school_name);
        }
    }
}
