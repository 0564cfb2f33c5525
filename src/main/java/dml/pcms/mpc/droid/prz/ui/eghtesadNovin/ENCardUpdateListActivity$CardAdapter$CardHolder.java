/*
 * Plain row view holder: three row views plus a final reference to the adapter passed in at
 * construction, all package-visible so they are filled and read directly.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one card row of ENCardUpdateListActivity$CardAdapter, kept in the row's tag.
 */
public class ENCardUpdateListActivity$CardAdapter$CardHolder {
    ImageView logoImage;
    TextView infoText;
    CheckBox checkBox;
    final ENCardUpdateListActivity$CardAdapter adapter;

    public ENCardUpdateListActivity$CardAdapter$CardHolder(ENCardUpdateListActivity$CardAdapter adapter) {
        this.adapter = adapter;
    }
}
