/*
 * Spinner adapter for the transaction-type filter in ChooseHistoryFilters. Both the closed spinner
 * and its drop-down rows come from getCustomView. That method inflates the language-dependent row
 * layout and fills its text and icon from the owning activity's typeLabels and typeIcons arrays at
 * the same position.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.R;

public class ChooseHistoryFilters$MyAdapter1 extends ArrayAdapter<String> {
    /**
     * The owning activity, used for its layout inflater and for its label and icon arrays.
     */
    final ChooseHistoryFilters filters;

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    // use when view is shown in spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * Ignores convertView and inflates a new row on every call. The position indexes typeLabels
     * and typeIcons in parallel, so both arrays need an entry for every position the adapter
     * reports; the adapter's count comes from the objects array passed to the constructor.
     */
    public View getCustomView(final int position, View convertView,
                              ViewGroup parent) {

        LayoutInflater layoutInflator = filters
                .getLayoutInflater();
        convertView = layoutInflator.inflate(
                ChooseHistoryFilters.getcustomespinnerwithoutsubtitleLayout(), parent,
                false);

        TextView mainText = (TextView) convertView
                .findViewById(R.id.contact_service_mobile_text);

        mainText.setText(filters.typeLabels[position]);

        ImageView mainImage = (ImageView) convertView
                .findViewById(R.id.contact_service_image);

        mainImage.setImageResource(filters.typeIcons[position]);

        return convertView;

    }

    public ChooseHistoryFilters$MyAdapter1(ChooseHistoryFilters filters, Context context, int textViewResourceId,
                       String[] objects) {
        super(context, textViewResourceId, objects);
        this.filters = filters;
    }
}
