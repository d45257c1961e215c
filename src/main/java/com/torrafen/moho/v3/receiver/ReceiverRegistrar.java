package com.torrafen.moho.v3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

public class ReceiverRegistrar {

    private Context context;

    private BroadcastReceiver receiver;

    /**
     * Registers at once for "torrafen_system_operation_response". Call unregister() only once,
     * because Android throws IllegalArgumentException for a receiver that is not registered.
     */
    public ReceiverRegistrar(Context context, BroadcastReceiver receiver){
        this.context = context;
        this.receiver = receiver;
        register();
    }

    public void register(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("torrafen_system_operation_response");
        context.registerReceiver(receiver,intentFilter);
    }

    public void unregister(){
        context.unregisterReceiver(receiver);
    }
}
