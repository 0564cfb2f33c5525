/*
 * Keeps the single KeyInfo row that holds the encryption and MAC keys, mobile number, activation
 * flag and device ID. The Context constructor opens a helper, gets the KeyInfo DAO, stores the
 * context in a static field and seeds a default row when the table is empty. This way every reader
 * that takes row 0 finds one. Replacing the keys or the mobile number deletes the old rows and
 * writes a new one inside one SQLite transaction. The no-argument constructor relies on the static
 * context left by an earlier Context construction.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.common.CipherHelper;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.Helper;
import org.bouncycastle.util.Strings;

import java.sql.SQLException;
import java.util.List;

public class KeyBc
{
	private DataBaseHelper helper;
	private Dao<KeyInfo, Integer> keyinfo;
	/**
	 * This field is shared by all instances and overwritten by each Context constructor. It stays
	 * null until the first one runs.
	 */
	private static Context con;

	public KeyBc(Context context)
	{
		// Any setup error is only printed, and the object is still returned.
		try
		{
			helper = new DataBaseHelper(context);
			keyinfo = helper.getKeyInfoDao();
			con = context;
			initial();

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/*
	 * constructor to close database:
	 * opens a helper on the stored context and closes it
	 */
	public KeyBc()
	{
		// Opens a helper on the last stored context and closes it at once.
		helper = new DataBaseHelper(con);
		helper.close();
	}

	public void initial()
	{
		try
		{
			// Both keys are seeded from the same default constant, hex-encoded like the keys
			// SaveBase64Key writes.
			if (this.keyinfo.queryForAll().size() == 0)
			{
				SaveKey(Helper.byteToHex(Constants._DEFAULT_KEY), Helper.byteToHex(Constants._DEFAULT_KEY));
			}
		} catch (SQLException e)
		{

			e.printStackTrace();
		}

	}

	public String GetEncKey()
	{

		String result = "";
		try
		{
			// Reads the first row, which initial provides after construction. Only SQLException is
			// caught, so an empty table would throw IndexOutOfBoundsException.
			result = keyinfo.queryForAll().get(0).getEncKey();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return result;

	}

	public String GetMacKey()
	{
		String result = "";
		try
		{
			result = keyinfo.queryForAll().get(0).getMacKey();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public String GetAESKey()
	{
		String result = "";
		try
		{
			result = keyinfo.queryForAll().get(0).getAESKey();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public String GetDeviceID()
	{
		String result = "";
		try
		{
			result = keyinfo.queryForAll().get(0).getDeviceID();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	public void saveActKey(boolean actKey)
	{
		try
		{
			// Changes the flag on the first row in place with update, unlike the key and number
			// writers, which replace the row.
			KeyInfo key = keyinfo.queryForAll().get(0);
			key.setActKey(actKey);
			keyinfo.update(key);
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	private String encryptWithDeviceKey(String text)
	{
		try
		{
			// Any encryption failure yields an empty string.
			return CipherHelper.encryptWithUniqueKey(text, true);
		} catch (Exception e)
		{
			return "";
		}
	}

	private void SaveKey(String encKey, String macKey)
	{
		try
		{
			keyinfo.create(new KeyInfo(encKey, macKey));
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	public void SaveBase64Key(String base64Key)
	{
		// Expects "enc&mac" with an optional third "&mobile" part. Fewer than two parts throws
		// ArrayIndexOutOfBoundsException, and a blank third part leaves the number empty.
		String[] temp = Strings.split(base64Key, '&');
		String encKeyStr = temp[0];
		String macKeyStr = temp[1];
		String celular = "";// empty cell number string;
		if (temp.length > 2)// cell exists in response
			if (!temp[2].trim().equals(""))// cell number is not empty string in response
				celular = temp[2];

		byte[] encKey = Helper.decodeFromBase64(encKeyStr);// decode to byte array
		byte[] macKey = Helper.decodeFromBase64(macKeyStr);// decode to byte array
		// Hex text matches the format of the seeded default row.
		String encKeyHex = Helper.byteToHex(encKey);// convert to HexString
		String macKeyHex = Helper.byteToHex(macKey);// convert to HexString
		// the old row is deleted only together with the new row's creation
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			List<KeyInfo> keyList = keyinfo.queryForAll();
			if (keyList.size() > 0)
			{
				keyinfo.delete(keyList);
			}
			keyinfo.create(new KeyInfo(encKeyHex, macKeyHex, celular));
			// Without this call endTransaction rolls back, so a failure keeps the old row.
			db.setTransactionSuccessful();
		} catch (SQLException e)
		{
			e.printStackTrace();
		} finally
		{
			db.endTransaction();
		}

	}

	public static Context getCon()
	{
		return con;
	}

	public void close()
	{
		helper.close();
	}

	public String getMobileNumber()
	{
		String celular = "";
		try
		{
			List<KeyInfo> keyinfoListActual = keyinfo.queryForAll();
			// An empty table gives an empty string.
			if (keyinfoListActual.size() > 0)
				celular = keyinfo.queryForAll().get(0).getMobileNumber();
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return celular;
	}

	public boolean saveMobileNumber(String celular)
	{
		// the old row is deleted only together with the new row's creation
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			// The row read here is edited, all rows are deleted, and the same object is created
			// again. endTransaction in finally runs on every path, and only a SQLException returns
			// false.
			KeyInfo key = keyinfo.queryForAll().get(0);
			key.setMobileNumber(celular);
			// once activated, the device id is the number encrypted with this handset's key
			if (key.getActKey())
				key.setDeviceID(encryptWithDeviceKey(celular));
			List<KeyInfo> keyinfoList = keyinfo.queryForAll();
			if (keyinfoList.size() > 0)
			{
				keyinfo.delete(keyinfoList);
			}
			keyinfo.create(key);
			db.setTransactionSuccessful();
		} catch (SQLException e)
		{
			e.printStackTrace();
			return false;
		} finally
		{
			db.endTransaction();
		}
		return true;
	}

}
