/*
 * Screen for adding a card or renaming a stored one. When the request already carries a card
 * number, the number field is filled and locked so only the title can be edited. On OK the fields
 * are validated. A number with no stored row then starts a card registration request that goes on
 * to PasswordActivity, while a known number with a changed title is renamed in the database and
 * the user returns to CardList. The request info from BaseActivity carries card data into and out
 * of this screen.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class CardActivity extends BaseActivity {

    private Button cardokBtn;
    private EditText txtCardNumber;
    private Dao<CardInfo, Integer> cardBc;
    private DataBaseHelper helper;
    private EditText txtCardTitle;

    public CardActivity() {
        super(R.layout.cardactivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardokBtn = (Button)findViewById(R.id.btnCardOK);
        txtCardTitle = (EditText)findViewById(R.id.txtCardTitle);
        txtCardNumber = (EditText)findViewById(R.id.txtCardNumber);
        helper = new DataBaseHelper(this);
        // CardNumber must not be null; an empty string means a new card is being entered.
        if (getRequestInfo().CardNumber.length() != 0) {
            txtCardNumber.setText(getRequestInfo().CardNumber);
            txtCardNumber.setEnabled(false);
            txtCardTitle.setText(getRequestInfo().CardTitle);
        }
        try {
            // Fetched after the fields are set up; it is first used when OK is pressed.
            cardBc = helper.getCardInfoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        cardokBtn.setOnClickListener(clickListener());
    }

    private View.OnClickListener clickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValidCard()) {
                    // isNewCardNumber is true when no stored card has this number. A new card
                    // goes on to the password screen as Command 105 with Type 8.
                    if (isNewCardNumber()) {
                        getRequestInfo().Command = 105;
                        setCardRequestInfo();
                        navigateTo(PasswordActivity.class);
                    } else if (!txtCardTitle.getText().toString()
                            .equals(getRequestInfo().CardTitle)) {
                        // A known number whose title differs from the one in the request is
                        // renamed in place; the request info is passed on to CardList and this
                        // screen is closed.
                        updateCardInfo();
                        Toast.makeText(v.getContext(), getString(R.string.MSG_SUCCESS_CARD_EDIT),
                                Toast.LENGTH_SHORT).show();
                        Bundle requestParam = new Bundle();
                        requestParam.putSerializable("REQUEST_INFO", getRequestInfo());
                        navigateTo(CardList.class, requestParam);
                        finish();
                    } else {
                        // Same number and same title, so nothing is stored.
                        Toast.makeText(v.getContext(), getString(R.string.MSG_CARD_SAVED),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * Checks run in order: empty number, empty title, then a length other than 16. For example, a
     * 15-character number with a title shows the third message, and only the first failure is
     * shown.
     */
    private boolean isValidCard() {
        boolean valid = false;
        try {
            String cardnumber = txtCardNumber.getText().toString();
            String cardTitle = txtCardTitle.getText().toString();
            if (cardnumber.length() == 0) {
                throw new Exception(getString(R.string.MSG_CARD_NUMBER_EMPTY));
            } else if (cardTitle.length() == 0) {
                throw new Exception(getString(R.string.MSG_CARD_TITLE_EMPTY));
            } else if (cardnumber.length() != 16) {
                throw new Exception(getString(R.string.MSG_CARD_TITLE_IS_TOO_SHORT));
            }
            valid = true;
        } catch (Exception e) {
            Toast.makeText(this.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, Menu.FIRST + 17, 1, getString(R.string.TITLE_RETURN));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case Menu.FIRST + 17:
                // Returns false even after navigating, and this screen is not finished.
                navigateTo(CardList.class);
                break;
        }

        return false;
    }

    /**
     * Looks the card up by getCardNumberRaw. Any exception leaves result false, so the card is
     * treated as already stored and is not sent for registration.
     */
    private boolean isNewCardNumber() {
        boolean result = false;
        try {
            List<CardInfo> cardList = cardBc.query(cardBc.queryBuilder().where()
                    .eq("cardNumber", getCardInfo().getCardNumberRaw()).prepare());
            if (cardList.size() != 0) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    private void setCardRequestInfo() {
        CommandRequestInfo requestInfo = getRequestInfo();
        CardInfo cardInfo = getCardInfo();

        // The request gets getCardNumber(this), while the database lookups use getCardNumberRaw.
        requestInfo.CardNumber = cardInfo.getCardNumber(this);
        requestInfo.Cvv2 = cardInfo.getCvv2();
        requestInfo.ExpireDate = cardInfo.getExpireDate();
        requestInfo.CardTitle = cardInfo.getTitle();

        // The fields above come from a CardInfo freshly built from the form, not from a stored
        // row.
        getRequestInfo().Type = 8;
    }

    /**
     * Builds a new CardInfo from the form on each call, with a fixed expire date "0" and CVV2
     * "999"; nothing is saved to the database here.
     */
    public CardInfo getCardInfo() {
        CardInfo cardInfo = new CardInfo();
        cardInfo.setCardNumber(txtCardNumber.getText().toString(), this);
        cardInfo.setTitle(txtCardTitle.getText().toString());
        cardInfo.setExpireDate("0");
        cardInfo.setCvv2("999");
        return cardInfo;
    }

    /**
     * Takes the first row with this number. It is only called after isNewCardNumber returned
     * false, so a matching row existed at that point.
     */
    private void updateCardInfo() {
        try {
            CardInfo cardinfo =
                    cardBc.query(cardBc.queryBuilder().where()
                            .eq("cardNumber", getCardInfo().getCardNumberRaw()).prepare()).get(0);

            // Only the title changes; the stored number and the other fields stay as they were.
            cardinfo.setTitle(txtCardTitle.getText().toString());
            cardBc.update(cardinfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
