/*
 * Caches one row's icon and title views alongside the adapter that owns the row, so a row can be
 * refilled without looking its views up again.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one service row of ChooseHistoryFilters$MyAdapter2, kept in the row's tag.
 */
public class ChooseHistoryFilters$MyAdapter2$ServiceNameHolder {
    ImageView iconView;
    TextView titleView;
    final ChooseHistoryFilters$MyAdapter2 adapter;

    public ChooseHistoryFilters$MyAdapter2$ServiceNameHolder(ChooseHistoryFilters$MyAdapter2 adapter) {
        this.adapter = adapter;
    }
}
