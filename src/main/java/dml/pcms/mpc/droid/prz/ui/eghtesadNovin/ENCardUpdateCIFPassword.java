/*
 * Screen whose continue button receives a CifPasswordClickListener built around this activity.
 * onCreate sets the banner title, and that same call wires the button.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;

import unnamed.CifPasswordClickListener;

public class ENCardUpdateCIFPassword extends BaseActivity {

    public ENCardUpdateCIFPassword() {
        super(R.layout.en_card_update_cif_password);
    }

    public ENCardUpdateCIFPassword(int layoutResID) {
        super(layoutResID);
    }

    /**
     * Besides setting the title, this method rebinds the continue button. It must run after
     * super.onCreate has set the layout, or findViewById returns null.
     */
    public void bannerTxtSet(String text) {
        setTitleTypeFaceWithText(text);

        Button continueButton = (Button) findViewById(R.id.cif_password_continue_button);
        continueButton.setOnClickListener(createClickListener());
    }

    private View.OnClickListener createClickListener() {
        return new CifPasswordClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerTxtSet(getString(R.string.service_update_title));
    }

}
