/*
 * Opens a mail app with a feedback message whose subject carries the app name, version and locale.
 * When that cannot start, it shows a thank-you dialog instead.
 */
package dralabex.politicalMap.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import java.util.Locale;

import dralabex.GermanMap.R;

public class FeedbackHelper {
	Activity activity;

	public FeedbackHelper(Activity activity){
		this.activity=activity;
	}

	private String getLocale(){
		String locale="";
		try{
			Resources appResources = activity.getResources();
			appResources.getDisplayMetrics();
			Locale sysLocale = appResources.getConfiguration().locale;
			locale=sysLocale.toString();
		}
		catch(Exception ex){
		}
		return locale;
	}

	public void sendFeedback(){
		try {
			// sendEmail logs and rethrows any failure, such as no app handling the mailto intent,
			// which lands here.
			sendEmail();
		} catch (Exception ex) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.graciascolaborar).setPositiveButton(R.string.continuar, new CancelListener(this));
			builder.create();
			builder.show();
		}
	}

	public void sendEmail(){
		try{
			Intent mailto = new Intent(Intent.ACTION_SENDTO);
			mailto.setType("text/plain");
			// The subject looks like "AppName 1.2 (es_ES)", and the version and locale fall back
			// to empty text when lookup fails.
			mailto.putExtra(Intent.EXTRA_SUBJECT, activity.getText(R.string.app_name).toString() + " " + getVersionName() + " (" + getLocale() + ")");
			mailto.putExtra(Intent.EXTRA_TEXT, "");
			mailto.setData(Uri.parse("mailto:feedback@support.example"));
			mailto.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(mailto);
		}
		catch (Exception ex){
			Log.e("MAPQUIZ", "Error al intentar crear el email: " + ex.getMessage());
			throw ex;			
		}		
	}

	public String getVersionName(){
		String version="";
		try {
			PackageInfo pinfo;
			// Flag 0 asks for no extra package details, since only versionName is read.
			pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
