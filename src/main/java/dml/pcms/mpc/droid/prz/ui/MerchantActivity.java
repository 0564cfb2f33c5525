/*
 * Edits or creates one stored merchant id. The intent extra "merchantid" must be present. When it
 * is non-blank, the first MerchantInfo row with that MerchantId is loaded and shown. On OK, a
 * non-empty id that no row holds yet either updates the loaded row or creates a new one, then a
 * toast appears and the screen closes.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.MerchantInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class MerchantActivity extends BaseActivity 
{
	private Button btnOK;
	private TextView txtmerchantId;
	
	private Dao<MerchantInfo, Integer> merchantBc;
	private DataBaseHelper helper;
	private MerchantInfo merchantInfo;
	
	public MerchantActivity()
	{
		super(R.layout.merchantactivity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try 
		{
			helper= new DataBaseHelper(this);
			merchantBc = helper.getMerchantInfoDao();
		} catch (SQLException e) {e.printStackTrace();}
		
		txtmerchantId = (TextView) findViewById(R.id.txtMerchantId);
		btnOK = (Button)findViewById(R.id.btnOK);
		
		// The extras and this value are used without null checks, so callers must always pass
		// "merchantid", even as an empty string.
		String strMerchantId = (String) getIntent().getExtras().get("merchantid");
		
		btnOK.setOnClickListener(clickListener());
		
		if (strMerchantId.trim().length() > 0)
		{
			try
			{
				PreparedQuery<MerchantInfo> preparedQuery = 
						merchantBc.queryBuilder().where().eq("MerchantId", strMerchantId).prepare();
				
				// get(0) assumes at least one row matches. With no match it throws outside the
				// SQLException catch, and merchantInfo stays null.
				merchantInfo = merchantBc.query(preparedQuery).get(0);
			}
			catch (SQLException e) {e.printStackTrace();}
			
			txtmerchantId.setText(strMerchantId);
		}
	}
	
	private View.OnClickListener clickListener()
	{
		return new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					if (validateMerchantId())
					{
						// A null merchantInfo means no row was loaded in onCreate, so a new row is
						// created instead of updating one.
						if (merchantInfo != null)
						{
							merchantInfo.setMerchantId(txtmerchantId.getText().toString());
							merchantBc.update(merchantInfo);
						}
						else
						{
							merchantBc.create(new MerchantInfo(txtmerchantId.getText().toString()));
						}
						Toast.makeText(v.getContext(), 
								getString(R.string.MSG_MERCHANT_ID_SAVED), Toast.LENGTH_LONG).show();
						finish();
					}
				} catch (SQLException e) {e.printStackTrace();}
			}
		};
	}

	/**
	 * Validation failures are raised as exceptions whose message is the user-facing text. The
	 * catch below shows that text as a toast and returns false.
	 */
	private boolean validateMerchantId()
	{
		boolean valid = false;
		try
		{
			if (txtmerchantId.getText().toString().trim().length() == 0)
				throw new Exception(getString(R.string.MSG_MERCHANT_ID_EMPTY));
			if (isMerchantSaved())
				throw new Exception(getString(R.string.MSG_MERCHANT_BEFORE_SAVED));
			
			valid = true;
		}
		catch (Exception ex)
		{
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
		return valid;
	}
	
	private boolean isMerchantSaved()
	{
		List<MerchantInfo> merchantList = null;
		
		try
		{
			PreparedQuery<MerchantInfo> preparedQuery = 
					merchantBc.queryBuilder().where().eq("MerchantId", 
							txtmerchantId.getText().toString()).prepare();
			merchantList = merchantBc.query(preparedQuery);
		}catch (SQLException e) {e.printStackTrace();}
		
		// If the query fails, merchantList stays null and size() throws. validateMerchantId's
		// catch then turns that into a toast and a false result.
		return (merchantList.size() > 0);
	}
}
