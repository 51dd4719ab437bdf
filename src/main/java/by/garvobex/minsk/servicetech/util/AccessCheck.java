/*
 * Decides whether the current activity may be shown, given the login, EULA and service-day state,
 * and opens the screen that must come first. An instance is built with create, which injects the
 * storages. It can then be relaxed or extended with the chained setters and is used by calling
 * check. The conditions are tested in a fixed priority order, and at most one screen is started
 * per check.
 */
package by.garvobex.minsk.servicetech.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import by.garvobex.minsk.servicetech.activity.EulaActivity;
import by.garvobex.minsk.servicetech.activity.LoadingActivity;
import by.garvobex.minsk.servicetech.activity.ReadyActivity;
import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.data.entity.Eula;
import by.garvobex.minsk.servicetech.data.entity.LoginInfo;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceState;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;
import by.garvobex.minsk.servicetech.injection.Injector;

import javax.inject.Inject;

import org.joda.time.LocalDate;

public class AccessCheck
{
	private static final String TAG = AccessCheck.class.getSimpleName();
	private Activity mActivity;
	/**
	 * The two acceptance checks are on by default and the changing-day check is off; each setter
	 * only flips its flag one way.
	 */
	private boolean mCheckServiceDayStarted = true;
	private boolean mCheckEulaAccepted = true;
	private boolean mCheckChangingDay = false;
	@Inject LoginInfoStorage mLoginInfoStorage;
	@Inject ServiceDayStorage mServiceDayStorage;
	@Inject EulaStorage mEulaStorage;
	@Inject GetDataServiceStateStorage mServiceStateStorage;

	private AccessCheck(Activity activity)
	{
		mActivity = activity;
	}

	public AccessCheck allowNotStartedDay()
	{
		mCheckServiceDayStarted = false;
		return this;
	}

	public AccessCheck allowNotAcceptedEula()
	{
		mCheckEulaAccepted = false;
		return this;
	}

	public AccessCheck trackChangingDay()
	{
		mCheckChangingDay = true;
		return this;
	}

	public static AccessCheck create(Activity activity)
	{
		AccessCheck result = new AccessCheck(activity);
		// Injection must happen before check, since check reads all the injected storages.
		Injector.getComponent().inject(result);
		return result;
	}

	/**
	 * Returns true only when the login or day-start screen was opened with the task cleared; the
	 * EULA and loading screens open on top and return false, as does passing every check.
	 */
	public boolean check()
	{
		boolean isIntentStarted = true;
		Log.d(TAG, "check, activity=" + mActivity.getClass().getSimpleName());

		LoginInfo loginInfo = mLoginInfoStorage.load();
		ServiceDay serviceDay = mServiceDayStorage.load();

		// The LoginActivity exclusion stops the login screen from relaunching itself; in that case
		// evaluation falls through to the later branches.
		if (!loginInfo.isLoggedIn() && !(mActivity instanceof LoginActivity))
		{
			Log.d(TAG, "user is not logged in");

			Intent intent = new Intent(mActivity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(0, 0);
		} else if (mCheckEulaAccepted && !mEulaStorage.load().isAcceptedByLogin(loginInfo.getLogin()))
		{
			Log.d(TAG, "eula is not accepted");

			Intent intent = new Intent(mActivity, EulaActivity.class);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(0, 0);
			// The EULA screen is opened on top, the current activity stays
			isIntentStarted = false;
		} else if (mCheckServiceDayStarted && (!serviceDay.isStarted() || serviceDay.isEnded()) && !(mActivity instanceof ReadyActivity))
		{
			// Example: a logged-in user with an accepted EULA whose day has ended is sent to
			// ReadyActivity, unless that activity is already the current one.
			Log.d(TAG, "day is not started");

			Intent intent = new Intent(mActivity, ReadyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			mActivity.startActivity(intent);
			mActivity.overridePendingTransition(0, 0);
		} else if (mCheckChangingDay)
		{
			GetDataServiceState serviceState = mServiceStateStorage.load();
			LocalDate currentScheduleDate = serviceDay.getServiceDate();
			LocalDate loadingScheduleDate = serviceState.getServiceDate().orNull();
			// A new day counts as loading only while data loading is unfinished and its service
			// date differs from the current day's, with nulls compared through
			// TimeUtils.equalsWithNullity; for instance, an unfinished load for another date opens
			// LoadingActivity in spy mode.
			if (!serviceState.isFinished() && !TimeUtils.equalsWithNullity(currentScheduleDate, loadingScheduleDate))
			{
				Log.d(TAG, "new day is loading");

				Intent intent = new Intent(mActivity, LoadingActivity.class);
				intent.putExtra(LoadingActivity.EXTRA_KEY_SPY_MODE, true);
				mActivity.startActivity(intent);
				mActivity.overridePendingTransition(0, 0);
				isIntentStarted = false;
			} else
			{
				isIntentStarted = false;
			}
		} else
		{
			isIntentStarted = false;
		}

		return isIntentStarted;
	}
}
