/*
 * Base class for picker dialogs. Subclasses add their controls through setBody and supply
 * buildResultIntent, which is called only when OK is pressed.
 */
package com.lanlera.fifaalarmclock.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;

/**
 * A dialog with a title, a body and OK / cancel. OK hands buildResultIntent() to the listener.
 */
public abstract class PickerDialogBase extends Dialog implements View.OnClickListener {

    private final PickerDialogListener listener;

    public PickerDialogBase(Context context, String title, PickerDialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picker_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        findViewById(R.id.ok_button).setOnClickListener(this);
        findViewById(R.id.cancel_button).setOnClickListener(this);
    }

    /**
     * The body is added after anything the dialog_body container already holds.
     */
    protected void setBody(View body) {
        ((ViewGroup) findViewById(R.id.dialog_body)).addView(body);
    }

    public abstract Intent buildResultIntent();

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog. Only OK builds and delivers a result; onDismiss follows
        // onPicked after OK and is called alone after cancel.
        if (v.getId() == R.id.ok_button) {
            listener.onPicked(this, buildResultIntent());
        }
        listener.onDismiss();
        dismiss();
    }
}
