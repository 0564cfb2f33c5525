/*
 * Spinner adapter for the result filter in ChooseHistoryFilters, built like the type adapter.
 * getView and getDropDownView both inflate a new language-dependent row through getCustomView and
 * fill it from the activity's resultLabels and resultIcons at the same position.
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

public class ChooseHistoryFilters$MyAdapter3 extends ArrayAdapter<String>{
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
     * convertView is not reused. resultIcons has four entries, so the labels array loaded from the
     * resources must have no more rows than that for the icon lookup to stay in range.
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

        ImageView mainImage = (ImageView) convertView
                .findViewById(R.id.contact_service_image);
       /*
        0 Success
        1 failed
        2 Suspicious
       */


        mainText.setText(filters.resultLabels[position]);
        // Icon order matches label order. The activity's submitFilters maps positions 0, 1 and 2
        // to status codes, and position 3 leaves the status at 0.
        mainImage.setImageResource(filters.resultIcons[position]);

        return convertView;

    }

    public ChooseHistoryFilters$MyAdapter3(ChooseHistoryFilters filters, Context context, int textViewResourceId,
                       String[] objects) {
        super(context, textViewResourceId, objects);
        this.filters = filters;
    }
}
