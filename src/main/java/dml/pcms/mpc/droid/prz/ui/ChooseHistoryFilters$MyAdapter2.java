/*
 * Spinner adapter for the service filter, backed by ServiceSpinner items. getView and
 * getDropDownView both go through getCustomView. That method reuses a recycled row when it is
 * given one and keeps the row's two child views in a holder stored as the row's tag, so
 * findViewById runs only for newly inflated rows. Title and icon are read from the activity's
 * serviceItems array, not from the adapter's own list.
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

public class ChooseHistoryFilters$MyAdapter2 extends ArrayAdapter<ChooseHistoryFilters$ServiceSpinner> {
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
     * On a new row the holder is filled from the inflated layout; on a recycled row it comes back
     * from getTag. Row content reads filters.serviceItems[pos], so that array must stay in step
     * with the array passed to the constructor; populateServiceSpinner assigns the same array to
     * both.
     */
    public View getCustomView(final int pos, View convertView, ViewGroup parent) {
        ChooseHistoryFilters$MyAdapter2$ServiceNameHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflator = filters
                    .getLayoutInflater();
            convertView = layoutInflator.inflate(
                    ChooseHistoryFilters.getcustomespinnerwithoutsubtitleLayout(), parent,
                    false);
            holder = new ChooseHistoryFilters$MyAdapter2$ServiceNameHolder(this);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.contact_service_image);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.contact_service_mobile_text);
        } else
            holder = (ChooseHistoryFilters$MyAdapter2$ServiceNameHolder) convertView.getTag();


        holder.titleView.setText(filters.serviceItems[pos].getTitle());

        holder.iconView.setImageResource(filters.serviceItems[pos].getIcon());

        // The tag is set on every call, including the first inflation, which the getTag branch
        // above relies on when the row comes back recycled.
        convertView.setTag(holder);
        return convertView;

    }

    public ChooseHistoryFilters$MyAdapter2(ChooseHistoryFilters filters, Context context, int textViewResourceId,
                       ChooseHistoryFilters$ServiceSpinner... services) {
        super(context, textViewResourceId, services);
        this.filters = filters;
    }
}
