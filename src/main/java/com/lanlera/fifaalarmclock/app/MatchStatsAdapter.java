/*
 * Binds rows of a player statistics cursor to stat items and groups them under sticky section
 * headers. Column indexes are read from the owning StatsFragment's fields, so they must match the
 * cursor in use. For headers, getHeaderId and getHeaderView both move the adapter's own cursor to
 * the requested position and read the section column. The sticky list then shows one header for
 * each run of rows with the same id. The header text is the home_match string formatted with the
 * section value.
 */
package com.lanlera.fifaalarmclock.app;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlera.fifaalarmclock.R;
import com.lanlera.fifaalarmclock.entity.Images;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

class MatchStatsAdapter extends CursorAdapter implements StickyListHeadersAdapter {
    final StatsFragment owner;

    private Context context;

    public MatchStatsAdapter(StatsFragment statsFragment, Context context, Cursor c) {
        super(context, c, false);
        this.owner = statsFragment;
        this.context = context;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating against the parent with attachToRoot false keeps the layout parameters of the
        // row's root without adding it to the list.
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_stats, parent, false);
        StatsViewHolder holder = new StatsViewHolder();
        assert view != null;

        holder.shotTimes = (TextView) view.findViewById(R.id.shot_times);
        holder.face = (ImageView) view.findViewById(R.id.face);
        holder.playerName = (TextView) view.findViewById(R.id.player_name);
        holder.playTime = (TextView) view.findViewById(R.id.play_time);
        holder.score = (TextView) view.findViewById(R.id.score);
        holder.assist = (TextView) view.findViewById(R.id.assist);
        holder.foulTimes = (TextView) view.findViewById(R.id.foul_times);
        holder.offsideTimes = (TextView) view.findViewById(R.id.offside_times);
        holder.cardA = (TextView) view.findViewById(R.id.card_a);
        holder.cardB = (TextView) view.findViewById(R.id.card_b);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final StatsViewHolder holder = (StatsViewHolder) view.getTag();
        holder.shotTimes.setText(String.valueOf(cursor.getInt(owner.shotTimesColumn)));
        holder.face.setImageResource(Images.getAltIconRes(cursor.getInt(owner.iconCodeColumn)));
        holder.playerName.setText(cursor.getString(owner.playerNameColumn));
        holder.playTime.setText(String.valueOf(cursor.getInt(owner.playTimeColumn)));
        holder.score.setText(String.valueOf(cursor.getInt(owner.scoreColumn)));
        holder.assist.setText(String.valueOf(cursor.getInt(owner.assistColumn)));
        holder.foulTimes.setText(String.valueOf(cursor.getInt(owner.foulTimesColumn)));
        // Offsides are shown as a count over a total, so 2 and 5 give "2/5".
        holder.offsideTimes.setText(cursor.getInt(owner.offsideColumn) + "/" + cursor.getInt(owner.offsideTotalColumn));
        holder.cardA.setText(String.valueOf(cursor.getInt(owner.cardAColumn)));
        holder.cardB.setText(String.valueOf(cursor.getInt(owner.cardBColumn)));
    }

    // Header view for the section of the given row
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // mDataValid is false when the adapter has no cursor or its cursor became invalid, and a
        // header cannot be built then.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        View v;
        // A recycled header view is reused as it is; a new one is inflated only when there is
        // nothing to recycle.
        if (convertView == null) {
            v = createHeaderView(context, mCursor, convertView, parent);
        } else {
            v = convertView;
        }
        bindHeaderView(v, context, mCursor);

        return v;
    }

    protected View createHeaderView(Context context, Cursor cursor, View view, ViewGroup parent) {
        // Builds a header from item_header and stores a holder for its label in the view's tag,
        // which bindHeaderView reads.
        View v = LayoutInflater.from(context).inflate(R.layout.item_header,parent,false);
        HeaderViewHolder holder = new HeaderViewHolder();
        assert v != null;

        holder.title = (TextView) v.findViewById(R.id.label);
        v.setTag(holder);
        return v;
    }

    protected void bindHeaderView(View view, Context context, Cursor cursor) {
        // This reads mCursor, not the cursor argument, so it relies on getHeaderView having moved mCursor
        // to the row first.
        String label = mCursor.getString(owner.sectionColumn);
        HeaderViewHolder holder = (HeaderViewHolder) view
                .getTag();
        // home_match is a format string that takes the section value as its argument.
        holder.title.setText(context.getString(R.string.home_match, label));
    }

    // Rows of the same section share one header id
    @Override
    public long getHeaderId(int position) {
        // Asking for an id moves the shared mCursor to this position as a side effect. A null
        // section value throws NullPointerException on hashCode, and a section of "A" gives id 65.
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        return  mCursor.getString(owner.sectionColumn).hashCode();
    }
}
