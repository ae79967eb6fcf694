/*
 * A dialog without a title bar, laid out from confirm_dialog, whose title, message and two buttons
 * are filled by resource id.
 */
package com.lanlera.fifaalarmclock.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;

/**
 * A question with a positive and a negative button.
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
    }

    /**
     * Overridden to write into the layout's own title view, since the window title bar is turned
     * off.
     */
    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.dialog_title)).setText(titleId);
    }

    public void setMessage(int messageId) {
        ((TextView) findViewById(R.id.dialog_message)).setText(messageId);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        setButton(R.id.positive_button, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setButton(R.id.negative_button, textId, listener);
    }

    /**
     * The listener alone decides what a click does; the dialog does not dismiss itself here.
     */
    private void setButton(int id, int textId, View.OnClickListener listener) {
        Button button = (Button) findViewById(id);
        button.setText(textId);
        button.setOnClickListener(listener);
    }
}
