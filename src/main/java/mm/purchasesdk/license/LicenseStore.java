package mm.purchasesdk.license;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;

import mm.purchasesdk.ResultCode;
import mm.purchasesdk.auth.LicenseVerifier;
import mm.purchasesdk.copyright.CopyrightValidator;
import mm.purchasesdk.protocol.BaseRequest;
import mm.purchasesdk.protocol.BaseResponse;
import mm.purchasesdk.util.LogWriter;
import mm.purchasesdk.util.SdkConfig;

public class LicenseStore implements LicenseProvider
{
  private static final String TAG = LicenseStore.class.getSimpleName();
  /**
   * Both fields are replaced on every openDatabase call, and the helper is closed again before
   * each method returns.
   */
  protected SQLiteDatabase database;
  protected LicenseDatabaseHelper dbHelper;

  // Reads one column of the still valid auth record for the current app, pay code and IMSI.
  private String queryAuthValue(String columnName)
  {
    String columnValue = null;
    openDatabase();                                     
    // Records whose notAfter is not later than this moment in milliseconds are left out, so an
    // expired authorization reads as absent.
    String timestamp = String.valueOf(Calendar.getInstance().getTimeInMillis());                                          
    Cursor cursor = this.database.query("auth", new String[] { columnName }, "appid=? and paycode=? and imsi=? and notAfter>?", new String[] { SdkConfig.getAppId(), SdkConfig.getPayCode(), SdkConfig.readImsi(), timestamp }, null, null, null);
    // If several rows match, only the first row's value is returned; with no matching row the
    // result is null.
    cursor.moveToFirst();
    if (cursor.getCount() == 0)
    {
      cursor.close();
      this.dbHelper.close();
    } else {
      columnValue = cursor.getString(cursor.getColumnIndex(columnName));
      cursor.close();
      this.dbHelper.close();
    }
    return columnValue;
  }

  private void openDatabase() {
    this.dbHelper = new LicenseDatabaseHelper(SdkConfig.getContext());
    this.database = this.dbHelper.getWritableDatabase();
  }

  @Override
  public final String getCopyright() {
    String copyright = null;
    openDatabase();
    Cursor cursor = this.database.query("copyright", new String[] { "content" }, "appid=? and imsi=?", new String[] { SdkConfig.getAppId(), SdkConfig.readImsi() }, null, null, null);

    cursor.moveToFirst();

    if (cursor.getCount() == 0)
    {
      cursor.close();
      this.dbHelper.close();
    } else {
      copyright = cursor.getString(cursor.getColumnIndex("content"));
      cursor.close();
      this.dbHelper.close();
    }

    return copyright;
  }

  @Override
  public final String getOrderId(BaseResponse response) {
    // Each call opens and closes the database on its own, so the two columns come from two
    // separate queries.
    String license = queryAuthValue("content");
    String orderId = queryAuthValue("orderId");
    LogWriter.debug(TAG, "content =" + license + " orderID=" + orderId);
    // The order id is only returned when a stored license exists and verifies.
    if (license != null) {
      int result = 
              LicenseVerifier.verify(license, CopyrightValidator.getCopyright().contentSignature.certificate, orderId);

      // Any verifier result other than 104 drops the order id, so callers see null just as when
      // nothing is stored.
      if (result != 104) {
        orderId = null;
      }
    } else {
      orderId = null;
    }
	return orderId;
  }

  public final void deleteAuth(String AppID, String PayCode, String Imsi)
  {
    openDatabase();
    this.database.delete("auth", "appID = ? and paycode = ? and imsi = ?", new String[] { AppID, PayCode, Imsi });
    this.dbHelper.close();
  }

  public final void saveAuth(String AppID, String PayCode, String content, long NotBefore, long NotAfter, String OrderId, String Imsi)
  {
    ContentValues values = new ContentValues();
    values.put("imsi", Imsi);
    values.put("appid", AppID);
    values.put("paycode", PayCode);
    values.put("notBefore", Long.valueOf(NotBefore));
    values.put("notAfter", Long.valueOf(NotAfter));
    values.put("orderId", OrderId);
    values.put("content", content);
    openDatabase();
    // Deleting the matching row first means that saving through this method leaves one auth row
    // per app id, pay code and IMSI, replacing an older row even if it has not expired.
    this.database.delete("auth", "appID = ? and paycode = ? and imsi = ?", new String[] { AppID, PayCode, Imsi });
    this.database.insert("auth", null, values);
    this.dbHelper.close();
  }

  @Override
  public final boolean verifyLicense(BaseRequest request, BaseResponse response)
  {
    String license = queryAuthValue("content");
    String orderId = queryAuthValue("orderId");

    if (license != null) {
      int result = LicenseVerifier.verify(license, CopyrightValidator.getCopyright().contentSignature.certificate, orderId);
      // The verifier's result is recorded for every stored license, whether it passes or not; with
      // no stored license the result code is left unchanged and false is returned.
      ResultCode.setResultCode(result);
      if (result == 104)
      {
        // The order id reaches the response only when verification succeeds.
        response.setOrderId(orderId);
        return true;
      }

    }

    return false;
  }

  @Override
  public final String fetchLicense(BaseRequest request, BaseResponse response)
  {
    // No license is fetched here; the method always returns null.
    return null;
  }

  public final void saveCopyright(String AppID, String content, String Imsi) {
    ContentValues values = new ContentValues();
    values.put("imsi", Imsi);
    values.put("appid", AppID);
    values.put("content", content);
    openDatabase();
    // Uses the same delete-then-insert replacement as saveAuth, keyed by app id and IMSI only.
    this.database.delete("copyright", "appID = ? and imsi = ?", new String[] { AppID, Imsi });
    this.database.insert("copyright", null, values);
    this.dbHelper.close();
  }

}
