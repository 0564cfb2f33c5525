/*
 * Renders CardItem rows, each with an icon, a label and a checkbox, and recycles row views through
 * a holder stored as the row's tag. Every checkbox carries its current CardItem as its tag and has
 * a CardCheckBoxClickListener built around this adapter. selectedCards starts empty and is exposed
 * so the owning activity can read the selection.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardCheckBoxClickListener;
import unnamed.CardItem;

public class ENCardUpdateListActivity$CardAdapter extends ArrayAdapter<CardItem> {
    Context context;
    int layoutResource;
    List<CardItem> cards;
    public List<CardItem> selectedCards = new ArrayList<CardItem>();
    final ENCardUpdateListActivity owner;

    public ENCardUpdateListActivity$CardAdapter(ENCardUpdateListActivity owner, Context context, int layoutResource, List card) {
        super(context, layoutResource, card);
        this.owner = owner;
        this.layoutResource = layoutResource;
        this.context = context;
        this.cards = card;
    }

    /**
     * Returns the live list, not a copy, so callers see any later changes to it.
     */
    public List<CardItem> getSelectedCardAdapterVOs() {
        return this.selectedCards;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ENCardUpdateListActivity$CardAdapter$CardHolder holder = null;
        // A recycled row already holds its holder in its tag. Inflation and view lookups therefore
        // happen only for new rows.
        View row = convertView;
        if (row == null) {
            // The context is cast to Activity, so the constructor must receive an Activity or this
            // line throws ClassCastException.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResource, parent, false);

            holder = new ENCardUpdateListActivity$CardAdapter$CardHolder(this);

            holder.logoImage = (ImageView) row.findViewById(R.id.list_image_id);

            holder.infoText = (TextView) row.findViewById(R.id.list_label_id);

            holder.checkBox = (CheckBox) row.findViewById(R.id.cut_check_box);
            holder.checkBox.setOnClickListener(getOnClickListener());


            row.setTag(holder);
        } else {
            holder = (ENCardUpdateListActivity$CardAdapter$CardHolder) row.getTag();
        }

        CardItem card = cards.get(position);


        holder.infoText.setText(card.getText());
        holder.logoImage.setImageResource(card.getImageResource());
        // Check state and tag are set on every bind because a recycled checkbox still holds the
        // previous row's values.
        holder.checkBox.setChecked(card.isChecked());
        holder.checkBox.setTag(card);


        return row;
    }


    public View.OnClickListener getOnClickListener() {

        return new CardCheckBoxClickListener(this);
    }
}
