/*
 * Shows a progress dialog with its own inflated layout, whose text view holds the message passed
 * to the constructor. The view and window attributes are only set up in onCreate. messageView is
 * null until then, so setMessage works only after the dialog has been created.
 */
package com.torrafen.moho.v3.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torrafen.moho.R;

public class LoadingDialog extends ProgressDialog {

    private Context context;

    private TextView messageView;

    private String message = "";

    public LoadingDialog(Context context, String message) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_loading, null);

        messageView = (TextView) view.findViewById(R.id.content);
        messageView.setText(message);

        Window window = getWindow();

        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Dims the content behind the dialog by a factor of 0.3. Outside touches are ignored
        // below, so the dialog stays up until code dismisses it.
        layoutParams.dimAmount = 0.3F;
        onWindowAttributesChanged(layoutParams);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }
}
