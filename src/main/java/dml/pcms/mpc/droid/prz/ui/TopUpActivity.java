/*
 * Collects a mobile top-up request. The source spinner picks between the stored mobile number and
 * a typed one. The service spinner picks the operator and refills the sub-service spinner, and on
 * the MCI service's sub-service position 5 an amount field appears. All three spinners share one
 * onItemSelected handler that dispatches on view id. fillRequestInfo packs the choices into the
 * shared request info as a '#'-separated parameter string with command 61, and static helpers give
 * outside listeners such as SubmitClickListener and MobileNumberWatcher2 access to the fields and
 * navigation.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NumberTextWatcher;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENFooterActivity;

import unnamed.MobileNumberWatcher2;
import unnamed.SubmitClickListener;

public	class TopUpActivity extends ENFooterActivity implements AdapterView.OnItemSelectedListener {

	/**
	 * Resource ids of the string arrays that fill the service and source spinners, set in
	 * onCreate.
	 */
	int serviceArrayRes = 0;	
	int sourceArrayRes = 0;
	private EditText mobileNumberEdit;
	private EditText amountEdit;
	
	private TextView amountLabel;
	
	private Spinner sourceSpinner;
	private Spinner subServiceSpinner;
	private Spinner serviceSpinner;


	/**
	 * These static helpers expose the private fields, navigation and request filling to the
	 * listener classes built with this activity.
	 */
	public static EditText getMobileNumberEdit(TopUpActivity activity){
		return activity.mobileNumberEdit;
	}
	public static void navigateToScreen(TopUpActivity activity, String screen) {
		activity.navigateTo(screen);
	}
	public static  TextView getAmountLabel(TopUpActivity activity) {
		return activity.amountLabel;
	}
	public static  EditText getAmountEdit(TopUpActivity activity) {
		return activity.amountEdit;
	}
	public static void submitRequest(TopUpActivity activity) {
		activity.fillRequestInfo();
	}
	
	public TopUpActivity()
	{
		// The layout resource goes to the base constructor rather than being set in onCreate.
		super(R.layout.top_up_activity);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        this.setTitletypeFace();

		mobileNumberEdit = (EditText)this.findViewById(R.id.mobileNumberEdit);
		mobileNumberEdit.setText(this.loadMobileNumber());
		sourceSpinner = (Spinner)this.findViewById(R.id.sourceSpinner);
		serviceSpinner = (Spinner)this.findViewById(R.id.serviceSpinner);
		subServiceSpinner = (Spinner)this.findViewById(R.id.subServiceSpinner);
		amountLabel = (TextView)this.findViewById(R.id.amountLabel);
		amountEdit = (EditText)this.findViewById(R.id.amountEdit);
		// Only these two banks get the NumberTextWatcher on the amount field.
		if (MpcInfo.getBankName() == Enumeration.eBankName.POSTBANK || MpcInfo.getBankName() == Enumeration.eBankName.EN) {
			amountEdit.addTextChangedListener(new NumberTextWatcher(amountEdit));
		}
		
			
		{
			// This bare block runs for every bank, so the source spinner always uses the same
			// array.
			sourceArrayRes = R.array.source_no_postbank_array;
		}

		
		// The watcher receives the activity and reaches its fields through the static getters.
		mobileNumberEdit.addTextChangedListener(new MobileNumberWatcher2(this));
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, sourceArrayRes, 
				R.layout.spinner_layout);

	        adapter.setDropDownViewResource(R.layout.spinner_item);
	        sourceSpinner.setAdapter(adapter);


	   
	        // Only POSTBANK gets its own service list; every other bank shares the general one.
	        if (MpcInfo.getBankName() == Enumeration.eBankName.POSTBANK){
	 	   		serviceArrayRes = R.array.service_type_array_postbank;
	        }
	        else{
	 	   		serviceArrayRes = R.array.service_type_array;
	        }

	        ArrayAdapter<CharSequence> serviceAdapter = ArrayAdapter.createFromResource(
					this, serviceArrayRes , R.layout.spinner_layout);
	        serviceAdapter.setDropDownViewResource(R.layout.spinner_item);
	        serviceSpinner.setAdapter(serviceAdapter);


	        // Registering this activity on all three spinners routes their selections to
	        // onItemSelected, which tells them apart by view id.
	        serviceSpinner.setOnItemSelectedListener(this);

	        subServiceSpinner.setOnItemSelectedListener(this);
	        
	        sourceSpinner.setOnItemSelectedListener(this);
	        
	        // Starts the sub-service spinner with the MCI list until a service selection replaces
	        // it.
	        initSubServiceSpinner();
	        
	        Button continueConfirm = (Button)this.findViewById(R.id.btnSubmit);
	        continueConfirm.setOnClickListener(createSubmitListener());
	}
	
	private void initSubServiceSpinner()
	{
		int subServiceArrayRes = R.array.sub_service_type_array_mci;
		ArrayAdapter<CharSequence> subServiceAdapter = ArrayAdapter.createFromResource(
				this, subServiceArrayRes, R.layout.spinner_layout);
		subServiceAdapter.setDropDownViewResource(R.layout.spinner_item);
		subServiceSpinner.setAdapter(subServiceAdapter);
	}
	
	
	private View.OnClickListener createSubmitListener(){
		return new SubmitClickListener(this);
	}
	
	
	/**
	 * Every service change hides the amount label and field. MCI and MTN also make the sub-service
	 * spinner visible and load their own lists. Any other service loads the shared "other" list
	 * and leaves the spinner's visibility as it was.
	 */
	private void updateSubServiceOptions(String item)
	{
		
	   if (item.equals(getString(R.string.mci_top_up)))    
	   {
	   	// Label and field are tested and toggled together so they stay in step.
	   	if (amountLabel.getVisibility() == View.VISIBLE && amountEdit.getVisibility() == View.VISIBLE)
	   	{
	   		amountLabel.setVisibility(View.INVISIBLE);
	   		amountEdit.setVisibility(View.INVISIBLE);
	   	}
	   	if (subServiceSpinner.getVisibility() == View.INVISIBLE){
	   		subServiceSpinner.setVisibility(View.VISIBLE);
	   	}
	   	int subServiceMCIArrayRes = 0;
	   	subServiceMCIArrayRes = R.array.sub_service_type_array_mci;
	   		
		   	ArrayAdapter<CharSequence> subServiceAdapter = 
	    	ArrayAdapter.createFromResource(
				this, subServiceMCIArrayRes, R.layout.spinner_layout);
			   subServiceAdapter.setDropDownViewResource(R.layout.spinner_item);
			   subServiceSpinner.setAdapter(subServiceAdapter);
	   }
	   
	   else if (item.equals(getString(R.string.mtn_top_up)))
	   {
	   	if (amountLabel.getVisibility() == View.VISIBLE && amountEdit.getVisibility() == View.VISIBLE)
	   	{
	   		amountLabel.setVisibility(View.INVISIBLE);
	   		amountEdit.setVisibility(View.INVISIBLE);
	   	}
	   	if (subServiceSpinner.getVisibility() == View.INVISIBLE)
	   		subServiceSpinner.setVisibility(View.VISIBLE);
	   	int subServiceArrayRes = 0;

	   	subServiceArrayRes = R.array.sub_service_type_array_mtn;
	   	
	   	   ArrayAdapter<CharSequence> subServiceAdapter = 
	   	    ArrayAdapter.createFromResource(
					this, subServiceArrayRes, R.layout.spinner_layout);
	   	   subServiceAdapter.setDropDownViewResource(R.layout.spinner_item);
	   	   subServiceSpinner.setAdapter(subServiceAdapter);
	   }
	   
	   else
	   {
		 	   if (amountLabel.getVisibility() == View.VISIBLE && amountEdit.getVisibility() == View.VISIBLE)
			   	{
			   		amountLabel.setVisibility(View.INVISIBLE);
			   		amountEdit.setVisibility(View.INVISIBLE);
			   	}
		 	    ArrayAdapter subServiceAdapter = null;

		 	   		subServiceAdapter = ArrayAdapter.createFromResource(
						this, R.array.sub_service_type_array_other, R.layout.spinner_layout);		        					    
		 	    subServiceAdapter.setDropDownViewResource(R.layout.spinner_item);
		        subServiceSpinner.setAdapter(subServiceAdapter);
	   }
	   
	   	
	}

	/**
	 * Acts only while the service is MCI: position 5 shows the amount label and field, and any
	 * other position hides them. For other services the field stays as updateSubServiceOptions
	 * left it.
	 */
	private void updateAmountVisibility(int pos) {
		if (((String)serviceSpinner.getSelectedItem()).equals(getString(R.string.mci_top_up))){
			if (pos == 5 && amountLabel.getVisibility() == View.INVISIBLE
					&& amountEdit.getVisibility() == View.INVISIBLE){
				//other subservice
				amountLabel.setVisibility(View.VISIBLE);
		   		amountEdit.setVisibility(View.VISIBLE);
			}
			if (pos != 5 &&
					amountLabel.getVisibility() == View.VISIBLE
					&& amountEdit.getVisibility() == View.VISIBLE){
				amountLabel.setVisibility(View.INVISIBLE);
		   		amountEdit.setVisibility(View.INVISIBLE);
			}

		}
		
	}
	
	/**
	 * Position 0 restores the stored number and locks the field. Position 1 prefills "98" and
	 * unlocks the field for typing. Other positions change nothing.
	 */
	private void updateMobileEditable(int pos) {
		if (pos == 0){
			mobileNumberEdit.setText(loadMobileNumber());
			mobileNumberEdit.setClickable(false);
			mobileNumberEdit.setFocusable(false);
			mobileNumberEdit.setEnabled(false);
		}else if (pos == 1){
			mobileNumberEdit.setText("98");
			mobileNumberEdit.setClickable(true);
			mobileNumberEdit.setFocusable(true);
			mobileNumberEdit.setFocusableInTouchMode(true);
			mobileNumberEdit.setEnabled(true);
		}
		
	}

	/**
	 * Builds Parameters as service code, then either the sub-service label or the amount, then the
	 * mobile number, each followed by '#'. For MTN with the amount hidden, sub-service label S and
	 * number N, the result is "2#S#N#". A service matching none of the three labels gives an empty
	 * code, so the string starts with '#'.
	 */
	private void fillRequestInfo()
	{	
		CommandRequestInfo info = this.getRequestInfo();
		
		
		
		
		
		String params_value = ""; 
		String service_type_value = "";

		String service_type = (String)serviceSpinner.getSelectedItem();
		String subservice_type = (String)subServiceSpinner.getSelectedItem();
		

 
		if (service_type.equals(getString(R.string.mci_top_up)))
		{
			service_type_value += "1";
	
		}
		else if (service_type.equals(getString(R.string.mtn_top_up)))
		{
			service_type_value += "2";
	
		}
		else if (service_type.equals(getString(R.string.tds_top_up)))
		{
			service_type_value += "3";

		}
		
		
		params_value += service_type_value + "#";
	  	
	
			
		// When the amount field is hidden, the sub-service label itself is sent; when it is
		// visible, the typed amount passed through getNumber is sent.
		if (amountLabel.getVisibility() == View.INVISIBLE && 
				amountEdit.getVisibility() == View.INVISIBLE){
		
			params_value += subservice_type + "#";
		}else{
		
			params_value += getNumber(amountEdit.getText().toString()) + "#";
		}

		params_value += mobileNumberEdit.getText().toString() + "#";
		
		info.Parameters = params_value;
		
	 
		// Informations holds the displayed service label. Command 61 is the value applyFilters
		// later translates into a command name.
		info.Informations = service_type;
		info.Command = 61;
	
	}
	
	
	/**
	 * The cast holds because only the three spinners register this listener.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		Spinner spinner = (Spinner)parent;

	    if (spinner.getId() == R.id.serviceSpinner)
	    {
	    	this.updateSubServiceOptions((String)parent.getItemAtPosition(pos));
	    }
	    else if (spinner.getId() == R.id.sourceSpinner)
	    {
	    	this.updateMobileEditable(pos);			
	    }
	    else if (spinner.getId() == R.id.subServiceSpinner)
	    {
	    	this.updateAmountVisibility(pos);			
	    }
	}

	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	/**
	 * Reads the stored number through KeyBc on each call, both at start and whenever the source
	 * returns to position 0.
	 */
	private String loadMobileNumber(){
		
		return new KeyBc(this).getMobileNumber();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids 1 and 2 match the cases in onOptionsItemSelected.
		menu.add(1,1,1,R.string.appSettings).setIcon(R.drawable.settings_128_icon);
		menu.add(1,2,0,R.string.command_list).setIcon(R.drawable.menu_icon);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		// Both handled items start the next screen without closing this one; any other id goes to
		// the base class.
		switch (item.getItemId()){
		case  1: 
			Intent i = new Intent(this,ConfigurationsList.class);
			startActivity(i);
			break;
		case 2:
			i = new Intent(this, CommandList.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		
		default:
			result = super.onOptionsItemSelected(item);
			break ;
		}
		return result;
	}
	
	/**
	 * Opens the service history screen filtered to the current command. The filter uses the
	 * command's name from CommandRequestTranslator in the user's language, wrapped as a
	 * ServiceSpinner whose only option is that name, along with the request Type and a result
	 * status of 0.
	 */
	@Override
	protected void applyFilters() {
		String serviceName;
		Byte    serviceType;
		serviceName = new CommandRequestTranslator(this.getUserInfo().getLanguage()).getCommandName(this.getRequestInfo().Command);
		serviceType =   this.getRequestInfo().Type;
		Bundle b = new Bundle();
		b.putSerializable("serviceName",new ChooseHistoryFilters$ServiceSpinner(serviceName,new String[] {serviceName}));
		b.putSerializable("serviceType",serviceType);
		b.putSerializable("resultstatus",(byte) 0);
		this.navigateTo("COMMAND_SERVICE_HISTORY", b);
	}
	
	@Override
	protected String getHelpResource() {
		
		// Help key for this screen, returned to the base class.
		return "topup";
	}
	
	
}
