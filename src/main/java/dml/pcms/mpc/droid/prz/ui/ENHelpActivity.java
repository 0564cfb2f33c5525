/*
 * Shows a help text for one service. The caller passes a title and a key in the intent extras, and
 * the user's language is read from the first stored UserInfo row. The key is turned into a
 * localized label, which loadListDescription matches against each service's localized label with
 * endsWith. The matching branch fills helpKeys with resource keys, and one of three builders joins
 * their localized texts into helpText, which is then shown. Every lookup goes through
 * getResourceName, so the language must be set before loadListDescription runs. The options menu
 * offers settings and the main command list.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import java.sql.SQLException;
import java.util.List;

public class ENHelpActivity extends BaseActivity {

    /**
     * Text shown in the description view; it stays null if no branch of loadListDescription
     * matches.
     */
    private String helpText;
    private String helpTitle;
    /**
     * Resource keys for the selected service, in the order their texts appear.
     */
    private String[] helpKeys;
    /**
     * Language passed to ResourceManager for every lookup; read once in onCreate.
     */
    private String language;
    private DataBaseHelper dataBaseHelper;

    public ENHelpActivity() {
        super(R.layout.en_help);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title comes straight from the "helptitle" extra, so the screen requires an extras
        // Bundle from its caller.
        setTitleTypeFaceWithText((String) getIntent().getExtras().get(
                "helptitle"));
        dataBaseHelper = new DataBaseHelper(ENHelpActivity.this);
        // Only the first UserInfo row is read, so at least one row is expected; an SQLException is
        // only printed and leaves language unset.
        try {
            List<UserInfo> userInfos = dataBaseHelper.getUserInfoDao()
                    .queryForAll();
            UserInfo userInfo = userInfos.get(0);
            language = userInfo.getLanguage();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        String helpInfo = (String) getIntent().getExtras().get(
                "helpinfo");
        // The "helpinfo" key is resolved to its label here, and loadListDescription then compares
        // that label with each branch's label, so a key matches the branch whose label ends its
        // own.
        loadListDescription(getResourceName(helpInfo));
        TextView helpDescription = (TextView) findViewById(R.id.help_description);
        helpDescription.setText(helpText);
    }

    /**
     * Every help string is looked up by key and the current language; for example, "confirmhelp"
     * gives that step's text in the user's language.
     */
    public String getResourceName(String key) {

        return ResourceManager.getResourceName(language, key);
    }

    /**
     * Branches are tested in order and the first match wins; each sets helpKeys, helpText and, in
     * most branches, helpTitle.
     */
    public void loadListDescription(String helpInfo) {
        Bundle bundle = new Bundle();
        if (helpInfo.endsWith(getResourceName("balanceAccount"))) {

            helpKeys = new String[5];
            helpKeys[0] = "balanceAccounthelp";
            helpKeys[1] = "accountHelp";
            helpKeys[2] = "selectbalancehelp";
            helpKeys[3] = "passAccounthelp";
            helpKeys[4] = "confirmhelp";
            helpText = buildHelpText(helpKeys);

            helpTitle = getResourceName("balanceAccount");
        } else if (helpInfo.endsWith(getResourceName("transferFundFromCard"))) {

            helpKeys = new String[7];
            helpKeys[0] = "transferhelp";
            helpKeys[1] = "cardhelp";
            helpKeys[2] = "selectfundhelp";
            helpKeys[3] = "destcardhelp";
            helpKeys[4] = "amounthelp";
            helpKeys[5] = "pinhelp";
            helpKeys[6] = "confirmhelp";
            helpText = buildHelpText(helpKeys);

            helpTitle = getResourceName("transferFundFromCard");
        } else if (helpInfo.endsWith(getResourceName("transfercardacc"))) {

            helpKeys = new String[7];
            helpKeys[0] = "transferhelp";
            helpKeys[1] = "cardhelp";
            helpKeys[2] = "selectfundhelp";
            helpKeys[3] = "destaccounthelp";
            helpKeys[4] = "amounthelp";
            helpKeys[5] = "pinhelp";
            helpKeys[6] = "confirmhelp";
            helpText = buildHelpText(helpKeys);

            // The card-to-account branch reuses the card transfer title.
            helpTitle = getResourceName("transferFundFromCard");
        } else if (helpInfo.endsWith(getResourceName("evoucher"))) {

            // Eight steps; the last, noteforget, is added after the confirm step.
            helpKeys = new String[8];
            helpKeys[0] = "e_voucherhelp";
            helpKeys[1] = "cardhelp";
            helpKeys[2] = "selectevoucher";
            helpKeys[3] = "choosee_vouchertype";
            helpKeys[4] = "chooseamount";
            helpKeys[5] = "pinhelp";
            helpKeys[6] = "confirmhelp";
            helpKeys[7] = "noteforget";
            helpText = buildHelpText(helpKeys);

            // This branch writes its text and title into the local bundle rather than into
            // helpTitle; helpText is still set and shown.
            bundle.putString("helpinfo", helpText);
            bundle.putString("helptitle",
                    getResourceName("evoucher"));
        } else if (helpInfo.endsWith(getResourceName("balanceCard"))) {

            helpKeys = new String[5];
            helpKeys[0] = "balancehelp";
            helpKeys[1] = "cardhelp";
            helpKeys[2] = "selectbalancehelp";
            helpKeys[3] = "pinhelp";
            helpKeys[4] = "confirmhelp";
            helpText = buildHelpText(helpKeys);

            helpTitle = getResourceName("balanceCard");
        } else if (helpInfo.endsWith(getResourceName("paymentpay"))) {

            // The pay-by-card help has no heading entry, so the buildHelpText colon comes after
            // its first step, choosePaymentCard.
            helpKeys = new String[4];
            helpKeys[0] = "choosePaymentCard";
            helpKeys[1] = "paymentConfirmationCard";
            helpKeys[2] = "enteryourPIN2";
            helpKeys[3] = "receiveYourResponse";
            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("paymentpay");

        } else if (helpInfo.endsWith(getResourceName("billFromCard"))) {

            helpKeys = new String[7];
            helpKeys[0] = "billCardhelp";
            helpKeys[1] = "cardhelp";
            helpKeys[2] = "selectpaybillhelp";
            helpKeys[3] = "billhelp";
            helpKeys[4] = "payhelp";
            helpKeys[5] = "pinhelp";
            helpKeys[6] = "confirmhelp";
            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("billFromCard");

        } else if (helpInfo.endsWith(getResourceName("transferFundFromAccount"))) {

            helpKeys = new String[7];
            helpKeys[0] = "transferAccounthelp";
            helpKeys[1] = "accountHelp";
            helpKeys[2] = "selectfundhelp";
            helpKeys[3] = "destaccounthelp";
            helpKeys[4] = "amounthelp";
            helpKeys[5] = "passAccounthelp";
            helpKeys[6] = "confirmhelp";
            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("transferFundFromAccount");
        } else if (helpInfo.endsWith(getResourceName("transferpaia"))) {

            // The paia and satna branches each use nine dotted keys, a title and a subtitle
            // followed by seven text lines.
            helpKeys = new String[9];
            helpKeys[0] = "help.paia.title";
            helpKeys[1] = "help.paia.subtitle";
            helpKeys[2] = "help.paia.txt1";
            helpKeys[3] = "help.paia.txt2";
            helpKeys[4] = "help.paia.txt3";
            helpKeys[5] = "help.paia.txt4";
            helpKeys[6] = "help.paia.txt5";
            helpKeys[7] = "help.paia.txt6";
            helpKeys[8] = "help.paia.txt7";

            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("transferpaia");
        } else if (helpInfo.endsWith(getResourceName("transfersatna"))) {

            helpKeys = new String[9];
            helpKeys[0] = "help.satna.title";
            helpKeys[1] = "help.satna.subtitle";
            helpKeys[2] = "help.satna.txt1";
            helpKeys[3] = "help.satna.txt2";
            helpKeys[4] = "help.satna.txt3";
            helpKeys[5] = "help.satna.txt4";
            helpKeys[6] = "help.satna.txt5";
            helpKeys[7] = "help.satna.txt6";
            helpKeys[8] = "help.satna.txt7";

            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("transfersatna");
        } else if (helpInfo.endsWith(getResourceName("billFromAccount"))) {

            helpKeys = new String[7];
            helpKeys[0] = "billAccounthelp";
            helpKeys[1] = "accountHelp";
            helpKeys[2] = "selectpaybillhelp";
            helpKeys[3] = "billhelp";
            helpKeys[4] = "payhelp";
            helpKeys[5] = "passAccounthelp";
            helpKeys[6] = "confirmhelp";
            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("billFromAccount");
        } else if (helpInfo.endsWith(getResourceName("passwordTypesHelp"))) {

            helpKeys = new String[4];
            helpKeys[0] = "pinLoginhelp";
            helpKeys[1] = "changePinloginhelp";
            helpKeys[2] = "pin2help";
            helpKeys[3] = "ramzhesabhelp";
            // The password-types text uses the plain builder, so its four entries get no colon or
            // period added.
            helpText = buildPlainHelpText(helpKeys);
            helpTitle = getResourceName("passwordTypesHelp");
        } else if (helpInfo.endsWith(getResourceName("changepass"))) {

            helpKeys = new String[7];
            helpKeys[0] = "note";
            helpKeys[1] = "addaccounttolist";
            helpKeys[2] = "firststep";
            helpKeys[3] = "selectaccountmenu";
            helpKeys[4] = "selectchangepassword";
            helpKeys[5] = "enterpasswords";
            helpKeys[6] = "verifytosend";

            // The change-password text puts its heading at the third key, firststep, so the two
            // notes before it end with periods.
            helpText = buildHelpTextColonAfterThird(helpKeys);
            helpTitle = getResourceName("changepass");
        } else if (helpInfo.endsWith(getResourceName("RecheckResponceButton"))) {

            helpKeys = new String[6];
            helpKeys[0] = "planfirst";
            helpKeys[1] = "gotohistory";
            helpKeys[2] = "selectyellowtransaction";
            helpKeys[3] = "selectrecheck";
            helpKeys[4] = "confirmhelp";
            helpKeys[5] = "WaitforResponce";
            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("RecheckResponceButton");
        } else if (helpInfo.endsWith(getResourceName("topup"))) {

            helpKeys = new String[9];
            helpKeys[0] = "topupCardhelp";
            helpKeys[1] = "cardhelp";
            helpKeys[2] = "selectTopuphelp";
            helpKeys[3] = "choosetype";
            helpKeys[4] = "ifchargeother";
            helpKeys[5] = "chooseoperator";
            helpKeys[6] = "chooseamount";
            helpKeys[7] = "pinhelp";
            helpKeys[8] = "confirmhelp";

            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("topup");
        } else if (helpInfo.endsWith(getResourceName("TITLE_CHANGE_PIN2"))) {

            // The change-PIN2 text borrows the first and last lines from the last-transaction
            // help.
            helpKeys = new String[5];

            helpKeys[0] = "help.changepin.subtitle";
            helpKeys[1] = "help.lasttransaction.txt1";
            helpKeys[2] = "help.changepin.txt2";
            helpKeys[3] = "help.changepin.txt3";
            helpKeys[4] = "help.lasttransaction.txt5";
            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("TITLE_CHANGE_PIN2");
        } else if (helpInfo.endsWith(getResourceName("publiccontribution"))) {

            helpKeys = new String[6];
            helpKeys[0] = "help.contribution.subtitle";
            helpKeys[1] = "help.lasttransaction.txt1";
            helpKeys[2] = "help.contribution.txt2";
            helpKeys[3] = "help.contribution.txt3";
            helpKeys[4] = "help.contribution.txt4";
            helpKeys[5] = "help.lasttransaction.txt5";
            helpText = buildHelpText(helpKeys);
            // The public contribution branch takes the TITLE_CHANGE_PIN2 title.
            helpTitle = getResourceName("TITLE_CHANGE_PIN2");
        } else if (helpInfo.endsWith(getResourceName("statement_card"))) {

            helpKeys = new String[6];

            helpKeys[0] = "help.lasttransaction.subtitle";
            helpKeys[1] = "help.lasttransaction.txt1";
            helpKeys[2] = "help.lasttransaction.txt2";
            helpKeys[3] = "help.lasttransaction.txt3";
            helpKeys[4] = "help.lasttransaction.txt4";
            helpKeys[5] = "help.lasttransaction.txt5";
            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("statement_card");
        } else if (helpInfo.endsWith(getResourceName("statement_account"))) {

            // The account statement reuses the card statement keys but swaps in the account and
            // account-password steps.
            helpKeys = new String[6];

            helpKeys[0] = "help.lasttransaction.subtitle";
            helpKeys[1] = "accountHelp";
            helpKeys[2] = "help.lasttransaction.txt2";
            helpKeys[3] = "help.lasttransaction.txt3";
            helpKeys[4] = "passAccounthelp";
            helpKeys[5] = "help.lasttransaction.txt5";
            helpText = buildHelpText(helpKeys);
            helpTitle = getResourceName("statement_account");
        }

    }

    /**
     * Joins the texts with the first as a heading: keys with texts A, B and C give
     * "\n\nA:\n\nB.\nC.". An empty array gives "\n".
     */
    private String buildHelpText(String[] stringKeys) {
        String helpString = "\n";
        for (int i = 0; i < stringKeys.length; i++) {
            helpString += "\n" + getResourceName(stringKeys[i]);
            // Only the first entry gets a colon and an extra newline; each later entry ends with a
            // period.
            if (i == 0) {
                helpString += ":";
                helpString += "\n";
            } else
                helpString += ".";

        }
        return helpString;
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Menu.FIRST is 1, so the ids are 1 and 2, matched by onOptionsItemSelected; order 0 lists
        // home before settings.
        menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST,
                R.string.menu_configuration_list).setIcon(
                R.drawable.config);
        menu.add(Menu.FIRST, Menu.FIRST + 1, Menu.FIRST - 1,
                R.string.menu_current_menu).setIcon(R.drawable.home);
        return true;
    }

    /**
     * Like buildHelpText, but the heading is the third entry: texts A, B, C and D give
     * "\n\nA.\nB.\nC:\n\nD.". With fewer than three keys no colon is added.
     */
    private String buildHelpTextColonAfterThird(String[] stringKeys) {
        String helpString = "\n";
        for (int i = 0; i < stringKeys.length; i++) {
            helpString += "\n" + getResourceName(stringKeys[i]);
            if (i == 2) {
                helpString += ":";
                helpString += "\n";
            } else
                helpString += ".";

        }
        return helpString;
    }

    /**
     * Puts each text on its own line with nothing added: texts A and B give "\n\nA\nB".
     */
    private String buildPlainHelpText(String[] stringKeys) {
        String helpString = "\n";
        for (int i = 0; i < stringKeys.length; i++) {
            helpString += "\n" + getResourceName(stringKeys[i]);

        }
        return helpString;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 1:
                Intent i = new Intent(ENHelpActivity.this,
                        dml.pcms.mpc.droid.prz.ui.ConfigurationsList.class);
                startActivity(i);
                break;

            case 2:
                Intent intent = new Intent(ENHelpActivity.this,
                        dml.pcms.mpc.droid.prz.ui.CommandList.class);
                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing CommandList and closes the
                // activities above it, this help screen among them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }

}
