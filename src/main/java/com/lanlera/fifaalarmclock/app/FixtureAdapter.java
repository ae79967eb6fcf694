/*
 * Binds rows of the fixture cursor to match list items showing the kick-off time, the full date,
 * both countries with their icons, and a coloured label for the match type. Column indexes come
 * from the owning FixturesFragment, which reads them when its loader delivers rows. Binding
 * therefore depends on that fragment having filled them for the current cursor. Each bind builds a
 * Fixture from the row and hands it to new click listeners for the whole item and for the alarm
 * icon. newView caches the child views in a holder stored as the view's tag.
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
import com.lanlera.fifaalarmclock.entity.Fixture;
import com.lanlera.fifaalarmclock.entity.Images;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FixtureAdapter extends CursorAdapter {

    final FixturesFragment owner;

    private LayoutInflater inflater;
    private Context context;
    private Cursor cursor;

    private String[] typeNames;
    private int[] typeColors;
    /**
     * Indexed by fixture type, so types 0 to 4 are the only ones with an icon. A type outside that
     * range throws ArrayIndexOutOfBoundsException in bindView, and the name and colour arrays must
     * cover at least the same range.
     */
    private int[] typeIcons = {R.drawable.ic_round_all,
                                   R.drawable.ic_round_home,
                                   R.drawable.ic_round_away,
                                   R.drawable.ic_round_extra,
                                   R.drawable.ic_round_semi};

    public FixtureAdapter(FixturesFragment fixturesFragment, Context context, Cursor cursor) {
        super(context, cursor, false);
        this.owner = fixturesFragment;
        this.cursor = cursor;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // Names and colours come from resource arrays and are indexed by the same type value as
        // the icons.
        this.typeNames = context.getResources().getStringArray(
                R.array.fixture_types);
        this.typeColors = context.getResources().getIntArray(
                R.array.fixture_colors);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The item layout must contain every id looked up below, because the holder fields are
        // used without null checks in bindView.
        View v = inflater.inflate(R.layout.item_fixture, null);

        FixtureViewHolder holder = new FixtureViewHolder();
        holder.root = v;
        holder.alarmSwitch = (ImageView) v.findViewById(R.id.alarm_switch);
        holder.alarmTime = (TextView) v.findViewById(R.id.alarm_time);
        holder.country1 = (ImageView) v.findViewById(R.id.country1);
        holder.country1Name = (TextView) v.findViewById(R.id.country1_name);
        holder.country2 = (ImageView) v.findViewById(R.id.country2);
        holder.country2Name = (TextView) v.findViewById(R.id.country2_name);
        holder.scoreImages = (ImageView) v.findViewById(R.id.score_images);
        holder.score = (TextView) v.findViewById(R.id.match_score);
        holder.type = (TextView) v.findViewById(R.id.label);
        holder.date = (TextView) v.findViewById(R.id.date);

        v.setTag(holder);

        return v;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final FixtureViewHolder holder = (FixtureViewHolder) view
                .getTag();
        Fixture fixture = new Fixture();
        // mRowIDColumn is CursorAdapter's own index of the _id column, not one of the owner's
        // fields.
        fixture.setId(cursor.getInt(mRowIDColumn));
        fixture.setTime(cursor.getLong(owner.timeColumn));
        fixture.setCountryA(cursor.getString(owner.countryAColumn));
        fixture.setCountryB(cursor.getString(owner.countryBColumn));
        fixture.setGroupName(cursor.getString(owner.groupNameColumn));
        fixture.setType(cursor.getInt(owner.typeColumn));
        // The place column is looked up by name on every bind instead of through a cached index on
        // the owner.
        fixture.setPlace(cursor.getString(cursor.getColumnIndexOrThrow("place")));

        fixture.setCountryACode(cursor.getInt(owner.countryACodeColumn));
        fixture.setCountryBCode(cursor.getInt(owner.countryBCodeColumn));
        fixture.setRingtone(cursor.getString(owner.ringtoneColumn));
        fixture.setOffset(cursor.getInt(owner.offsetColumn));
        fixture.setAScore(cursor.getInt(owner.aScoreColumn));
        fixture.setBScore(cursor.getInt(owner.bScoreColumn));
        // The enabled column counts as true only when it holds 1; any other value means disabled.
        fixture.setEnabled(cursor.getInt(owner.enabledColumn) == 1);


        // The time column holds seconds since the epoch, and Date expects milliseconds. For
        // example, a stored 90 becomes 90000 ms.
        Date date = new Date(fixture.getTime() * 1000L);
        // Both formatters use the device's default locale and time zone, and HH gives 24-hour
        // time, such as "21 : 05".
        SimpleDateFormat format = new SimpleDateFormat("HH : mm");
        String time = format.format(date);
        holder.alarmTime.setText(time);
        holder.country1Name
                .setText(fixture.getCountryA());
        holder.country2Name
                .setText(fixture.getCountryB());

        // E gives the short weekday name in the default locale, followed by the date and time; the
        // pattern starts with a space.
        SimpleDateFormat dateFormat = new SimpleDateFormat(" E yyyy/MM/dd HH : mm");
        String dateStr = dateFormat.format(date);
        holder.date.setText(dateStr);

        // On every bind the score text is hidden and the score image view is shown.
        holder.score.setVisibility(View.GONE);
        holder.scoreImages.setVisibility(View.VISIBLE);

        // Each country's icon resource is chosen by its country code through Images.getIconRes.
        int c1res = Images
                .getIconRes(fixture.getCountryACode());
        int c2res = Images
                .getIconRes(fixture.getCountryBCode());
        holder.country1.setImageResource(c1res);
        holder.country2.setImageResource(c2res);

        holder.alarmSwitch.setImageResource(R.drawable.selector_ring);
        holder.alarmTime.setTextColor(owner.getActivity().getResources()
                .getColor(R.color.tab_title_n_color));

        // Type 0 formats the group name into its label
        String type = fixture.getType() == 0 ? String.format(
                typeNames[0], fixture.getGroupName()) : typeNames[fixture
                .getType()];
        holder.type.setText(type);
        // The colour and icon use the same type index as the label name.
        holder.type.setTextColor(typeColors[fixture.getType()]);
        holder.type.setCompoundDrawablesWithIntrinsicBounds(
                typeIcons[fixture.getType()], 0, 0, 0);

        // Fresh listeners are created on each bind, so a recycled view always acts on the fixture
        // of its current row.
        holder.root.setClickable(true);
        holder.root.setOnClickListener(new FixtureItemClickListener(this, fixture));
        holder.alarmSwitch
                .setOnClickListener(new FixtureSwitchClickListener(this, fixture));
    }


}
