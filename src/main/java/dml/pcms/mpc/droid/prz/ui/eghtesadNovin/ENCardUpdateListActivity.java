/*
 * Shows the cards stored in the local database as selectable rows in a grid/list switcher.
 * onCreate gets an ORMLite DAO, wraps each stored card number in a CardItem with the card icon,
 * and binds the items through cardAdapter. The adapter is a public field so the next-button and
 * item-click listeners, both built around this activity, can reach the selection. A SQLException
 * during the query is only printed, and the list keeps whatever rows were loaded before it.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.ENBaseListViewActivity;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.customView.GridAndListSwitcher;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.CardItem;
import unnamed.CardItemClickListener;
import unnamed.CardUpdateButtonListener;

public class ENCardUpdateListActivity extends ENBaseListViewActivity {

    private Dao<CardInfo, Integer> cardInfoDao;
    private DataBaseHelper dbHelper;
    public ENCardUpdateListActivity$CardAdapter cardAdapter;

    public ENCardUpdateListActivity(int layoutResID) {
        super(layoutResID);
    }

    public ENCardUpdateListActivity() {
        super(R.layout.en_card_update_list);
    }

    /**
     * The "en_US" language gets the left-to-right row layout; every other language gets the
     * right-to-left one.
     */
    public static int getCardRowLayout() {
        return getLanguage().equals("en_US") ? R.layout.en_row_layout_card_list_ltr : R.layout.en_row_layout_card_list_rtl;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitletypeFace();

        // list is a field inherited from the base list activity, and the click listener is
        // attached before the adapter is set.
        list = (GridAndListSwitcher) findViewById(R.id.cut_list);
        list.setOnItemClickListener(cardItemClickListener());

        Button nextButton = (Button) findViewById(R.id.cut_next_button);
        nextButton.setOnClickListener(nextButtonListener());

        dbHelper = new DataBaseHelper(this);
        try {
            cardInfoDao = dbHelper.getCardInfoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The list shows the stored cards, one CardItem each, through cardAdapter.
        List<CardItem> cards = new ArrayList<CardItem>();
        try {
            for (CardInfo card : cardInfoDao.queryForAll())
                cards.add(new CardItem(card.getCardNumber(this), R.drawable.card));
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The activity is passed twice: once as the adapter's owner and once as the Context the
        // adapter casts to Activity when it inflates rows.
        cardAdapter = new ENCardUpdateListActivity$CardAdapter(this, this, getCardRowLayout(), cards);
        ((GridView) list.getGrid()).setAdapter(cardAdapter);

    }

    private View.OnClickListener nextButtonListener() {
        return new CardUpdateButtonListener(this);
    }

    private AdapterView.OnItemClickListener cardItemClickListener() {
        return new CardItemClickListener(this);
    }

}
