/*
 * Checks a password against the stored user record and routes to the next screen. The first
 * UserInfo row holds an MD5 hex digest of the password. After a match, the last KeyInfo row
 * decides the route: if it still holds the default key, the request is set up as type 4, command
 * 100 and sent to ConfirmSendActivity; otherwise CommandList opens. Both checks use the
 * DataBaseHelper created in onCreate, so they depend on that call running first.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class LoginActivity extends BaseActivity 
{
	private Button btnSendSMS;
	private EditText txtpassword;
	
	private Dao<UserInfo, Integer> userinfo;
	DataBaseHelper helper ;
	UserInfo info2;
	private ImageView ImgFlowCommandActivity;

	public LoginActivity()	{
		super(R.layout.loginactivity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	
		
		// Both isDefultKey and validateUser use this helper.
		helper = new DataBaseHelper(getBaseContext());
		
		try {
			userinfo=helper.getUserInfoDao();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		ImgFlowCommandActivity=(ImageView)findViewById(R.id.ImgFlowCommandActivity);

		// The compared strings are the same literal, so the first branch always runs and the
		// about_keshavarzi image is always shown.
		if ("keshavarzi".equals("keshavarzi"))
			ImgFlowCommandActivity.setImageResource(R.drawable.about_keshavarzi);
		else if ("keshavarzi".equals("maskan"))
			ImgFlowCommandActivity.setImageResource(R.drawable.about_maskan);
		else if ("keshavarzi".equals("eghtesadnovin"))
			ImgFlowCommandActivity.setImageResource(R.drawable.about_enbank);

		btnSendSMS = (Button) findViewById(R.id.btnLogin);
		txtpassword = (EditText) findViewById(R.id.txtLoginPass);

		Log.i("phone", "THIS ELEMENT");

		btnSendSMS.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pass=txtpassword.getText().toString();
			
				 // Passwords shorter than 4 characters are rejected before the database is read.
				 if(pass.length()<4) 
					 Toast.makeText(getBaseContext(), R.string.MSG_PASSWORD_LENTGH_INVALIDE, Toast.LENGTH_SHORT).show();
				 else if (validateUser(pass)) 
				 {
					 if(isDefultKey())
					 	{
						 	// These request values are set before navigating so that
						 	// ConfirmSendActivity receives a request already marked with type 4
						 	// and command 100.
						 	getRequestInfo().Type = 4;
						 	getRequestInfo().Command = 100;
							Intent intent=new Intent(v.getContext(),ConfirmSendActivity.class);
							navigateTo(ConfirmSendActivity.class);
						}
					   	else
					   	{
							Intent intent=new Intent(v.getContext(),CommandList.class);
							navigateTo(CommandList.class);
						}
				} 
				 else
					 Toast.makeText(getBaseContext(), R.string.MSG_LOGIN_UNSUCESS, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Returns true when the EncKey of the last KeyInfo row equals the hex form of
	 * Constants._DEFAULT_KEY. An empty table makes get(-1) throw an IndexOutOfBoundsException, and
	 * this method catches only SQLException.
	 */
	private boolean isDefultKey() 
	{
		boolean result = false;
		try {
			Dao<KeyInfo, Integer> keyInfoDoa = helper.getKeyInfoDao();
			
			List<KeyInfo> keyInfo = keyInfoDoa.queryForAll();
			String lastKey = keyInfo.get(keyInfo.size()-1).getEncKey();
			
			result = (lastKey.equals(Helper.byteToHex(Constants._DEFAULT_KEY)));
		} catch (SQLException e) 
		{
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}

	/**
	 * Only the first UserInfo row is checked. Its stored pass must equal
	 * Helper.byteToHex(Helper.md5Byte(pass)). An empty table makes get(0) throw outside the
	 * SQLException catch.
	 */
	private boolean validateUser(String pass) {
		boolean result;
		try {
			
			userinfo=helper.getUserInfoDao();
			UserInfo usr = userinfo.queryForAll().get(0);
			result = (usr.getPass().equals(Helper.byteToHex(Helper.md5Byte(pass))));
		} catch (SQLException e) 
		{
			e.printStackTrace();
			result=false;
		}
		
		return result;
	}
}
