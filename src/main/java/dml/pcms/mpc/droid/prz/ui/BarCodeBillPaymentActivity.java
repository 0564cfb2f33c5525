/*
 * Bill payment screen that starts a barcode scan on entry and fills the bill id and payment id
 * fields from the result. onActivityResult() splits the scanned code into the two ids.
 * BarCodeClickListener, in another package, uses the static invoke* bridges to validate the inputs
 * and build the "billId#paymentId#" key. getBillInfo() builds a BillInfo from the fields, the
 * user's language and the request type.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.BillInfo;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.StringUtil;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;

import unnamed.BarCodeClickListener;

public class BarCodeBillPaymentActivity extends BaseActivity {
   private EditText billIdEdit;
   private EditText paymentIdEdit;
   private Button payButton;
   private String scanResult = null;
   private String paymentId = "";
   private String billId = "";
   
   
   public BarCodeBillPaymentActivity(){
         super(R.layout.activity_bill_barcode);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      setTitletypeFace();
      billIdEdit = (EditText) findViewById(R.id.bill_id);
      paymentIdEdit = (EditText) findViewById(R.id.payment_id);
      payButton = (Button) findViewById(R.id.barcode_pay);
      payButton.setOnClickListener(createClickListener());          
      IntentIntegrator integrator = new IntentIntegrator(this);
      // The scan starts every time onCreate runs, including after recreation, and its result
      // arrives in onActivityResult().
      integrator.initiateScan();
   }
   
   private View.OnClickListener createClickListener() {
	      return new BarCodeClickListener(this);
	   }
   public static boolean invokeValidateInputs(BarCodeBillPaymentActivity activity) {
	      return activity.validateInputs();
	   }
   public static String invokeBuildPaymentKey(BarCodeBillPaymentActivity activity) {
	      return activity.buildPaymentKey();
	   }
   /**
    * Returns false when no BillInfo can be built from the fields. In the AGRI flow for major
    * version 4 or later with request type 8, that toasts an error and is the only check. Outside
    * that flow, a missing bill returns false without a toast, and a present bill must also pass
    * CheckBillID and CheckPaymentID, which show different messages.
    */
   private boolean validateInputs() {
	      boolean result;
	      try{
	         String paymentId = paymentIdEdit.getText().toString();
	         String billId = billIdEdit.getText().toString();
	         boolean hasBill = getBillInfo() != null;
	         result = hasBill;
	         boolean isEmptyBillFlow = MpcInfo.getBankName() == eBankName.AGRI && MpcInfo.getVersionMajor() >= 4 && getRequestInfo().Type == 8;
	         
	         if(isEmptyBillFlow) {
	        	 if(!hasBill)
	        		 throw new Exception(getString(R.string.input_wrong));
	         }
	         else {
		         if(hasBill && !Helper.CheckBillID(billId)){
		            throw new Exception(getString(R.string.input_wrong));
		         }
		         if(hasBill && !Helper.CheckPaymentID(paymentId, billId)){
		            throw new Exception(getString(R.string.id_wrong));
		         }  
	         }      
	      }
	    catch(Exception ex){
	      Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
	      result=false;
	      }
	      return result;
	   }   
   public BillInfo getBillInfo() {
      return BillInfo.Create(paymentIdEdit.getText().toString(), billIdEdit.getText().toString(), new UserBc(this).getUserInfo().getLanguage(), 
    		  getRequestInfo().Type);
   }
   
   /**
    * Builds the bill id, '#', the payment id and '#'; e.g. bill 1234567 and payment 89000 give
    * "1234567#89000#".
    */
   private String buildPaymentKey(){
      StringBuilder key = new StringBuilder();
      key.append(billIdEdit.getText().toString()).append("#");
      key.append(paymentIdEdit.getText().toString()).append("#");
      return key.toString();
   }
   
   
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent intent){      
      IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
      // parseActivityResult returns null for results that did not come from the scanner, and a
      // cancelled scan gives null contents.
      if (scanningResult != null) {
         // Codes of 12 characters or fewer are ignored. The first 13 characters become the bill id
         // and the last 13 the payment id, and each is then passed through StringUtil.lefttrim
         // with '0'. For a 26-character code these are the two halves; for codes of 13 to 25
         // characters the two slices overlap.
         if (scanningResult.getContents() != null && scanningResult.getContents().length() > 12) {
            String code = scanningResult.getContents();
            billId  = code.substring(0, 13);
            billId = StringUtil.lefttrim(billId, '0');
            paymentId = code.substring(code.length() - 13, code.length());
            paymentId = StringUtil.lefttrim(paymentId, '0');            
            billIdEdit.setText(billId);
            paymentIdEdit.setText(paymentId);
         }
      }
   }
   
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       // The main menu has order 0, so it appears before Configuration; onOptionsItemSelected
       // handles both ids.
       menu.add(1, Menu.FIRST, 1, R.string.Configuration).setIcon(R.drawable.gear);
       menu.add(1, Menu.FIRST+1, 0, R.string.mainmenu).setIcon(R.drawable.home);
       return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       Intent intent;
       boolean result = true;
       switch (item.getItemId()){
          case Menu.FIRST:         
             intent = new Intent(this, ConfigurationsList.class);
             startActivity(intent);
             break; 
          case Menu.FIRST+1:
             intent = new Intent(this, CommandList.class);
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
