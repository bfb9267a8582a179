package net.galderex.wows.notifications;

import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.belrolin.galderex.GalderexMainActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Unity main activity that tells Unity when the app was opened from a local notification.
 */
public class NotificationActivity extends GalderexMainActivity
{
	// region Activity Methods

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Checked on create and again on restart, so both a fresh launch and a return to this
		// activity with a new notification's intent are reported.
		checkIsStartActivityFromNotification();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		checkIsStartActivityFromNotification();
	}

	// endregion Activity Methods

	// region Methods

	private void checkIsStartActivityFromNotification()
	{
		boolean isStartFromNotification = getIntent().getBooleanExtra("IsLocalNotification", false);
		int notificationId = getIntent().getIntExtra("NotificationId", 0);
		String logMessage = "_____isLocalNotification:" + String.valueOf(isStartFromNotification) + "_____notificatinId:" + notificationId;
		Log.d("Notification", logMessage);
		// Both conditions are required. An id of 0 is the default when the extra is absent, and it
		// is never forwarded.
		if(isStartFromNotification && notificationId != 0)
		{
			UnityPlayer.UnitySendMessage(
					"IBelroLin",
					"StartGameFromNotification",
					String.valueOf(notificationId)
			);
			// Reported once: a later restart with the same intent sends nothing.
			getIntent().removeExtra("NotificationId");
		}
	}

	/**
	 * Sends "1" or "0" to the IBelroLin object, because UnitySendMessage only carries a string
	 * argument.
	 */
	public void checkNotificationEnable()
	{
		boolean isEnabled = NotificationManagerCompat.from(UnityPlayer.currentActivity.getApplicationContext()).areNotificationsEnabled();

		String resultString;

		if(isEnabled)
		{
			resultString = "1";
		}
		else
			resultString = "0";

		String logMessage = "checkNotificationEnable:" + resultString;
		Log.d("Notification", logMessage);

		UnityPlayer.UnitySendMessage(
				"IBelroLin",
				"AreNotificationEnabled",
				resultString
		);
	}

	// endregion Methods
}
