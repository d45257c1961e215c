package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.ServiceProvider;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceProviderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ServiceProvider> providers = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener listener;
    /**
     * Row 0 is highlighted until this changes; a value with no matching row highlights nothing.
     */
    private int selectedIndex = 0;

    public ServiceProviderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sends no notification; rows repaint only when they are next bound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Copies the elements into the adapter's own list and sends no change notification.
     */
    public void setProviders(List<ServiceProvider> providers) {
        this.providers.clear();
        this.providers.addAll(providers);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_service_provider, parent, false);
        return new ServiceProviderViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProvider((ServiceProviderViewHolder) holder, position);
    }

    private void bindProvider(final ServiceProviderViewHolder holder, final int position) {
        ServiceProvider provider = getProvider(position);
        holder.providerName.setText(provider.getProviderName());
        // Both branches set a background, so a recycled row never keeps a stale highlight.
        if (selectedIndex == position) {
            holder.container.setBackgroundResource(R.color.rgb_255_255_255);
        } else {
            holder.container.setBackgroundResource(R.color.rgb_238_238_238);
        }
        // Reports the bind-time position; rebinding replaces the listener with a current one.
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
        return providers.size();
    }

    public ServiceProvider getProvider(int position) {
        return providers.get(position);
    }

    public class ServiceProviderViewHolder extends RecyclerView.ViewHolder {

        public TextView providerName;
        private RelativeLayout container;

        public ServiceProviderViewHolder(View itemView) {
            super(itemView);
            providerName = (TextView) itemView.findViewById(R.id.service_provider_name);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_service_provider);
        }
    }
}
