/*
 * Turns rows of a cursor with pic_url and target_url columns into network image views for the
 * banner carousel. Each view shows a loading placeholder and then the image at pic_url. Its
 * target_url is kept as the view's tag, and when that URL is not empty, a tap opens it in the
 * in-app web view activity.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.lanlera.fifaalarmclock.App;
import com.lanlera.fifaalarmclock.R;

public class BannerCursorAdapter extends CursorAdapter implements View.OnClickListener {

    private int picUrlColumn;
    private int targetUrlColumn;
    private LayoutInflater inflater;
    private Context context;

    public BannerCursorAdapter(Context context, Cursor c) {
        super(context, c, false);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // The cursor must be non-null and contain both columns, because the indexes are looked up
        // once here and getColumnIndexOrThrow throws otherwise. Any cursor swapped in later has to
        // use the same column layout.
        picUrlColumn = c
                .getColumnIndexOrThrow("pic_url");
        targetUrlColumn = c
                .getColumnIndexOrThrow("target_url");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The inflated layout's root must be a NetworkImageView, because bindView casts it.
        return inflater.inflate(R.layout.item_banner, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        NetworkImageView networkImageView = (NetworkImageView) view;
        networkImageView.setDefaultImageResId(R.drawable.img_loading_top);

        // An empty or null pic_url skips the network load and leaves only the default image set
        // above.
        if (!TextUtils.isEmpty(cursor.getString(picUrlColumn))) {
            networkImageView.setImageUrl(cursor.getString(picUrlColumn), App.getImageLoader());
        }

        // The listener is cleared for rows with no target, so a recycled view does not keep a
        // click from an earlier row.
        if (!TextUtils.isEmpty(cursor.getString(targetUrlColumn))) {
            networkImageView.setOnClickListener(this);
        } else {
            networkImageView.setOnClickListener(null);
        }

        networkImageView.setTag(cursor.getString(targetUrlColumn));
    }

    @Override
    public void onClick(View v) {
        // The tag holds target_url from the row last bound to this view. Only views whose target
        // was not empty carry this listener.
        String url = (String) v.getTag();
        WebViewActivity.open(context, url);
    }
}
