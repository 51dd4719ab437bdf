/*
 * Fills the four storage fields of an AccessCheck from javax.inject Providers held in final
 * fields. The providers arrive through the constructor or the create factory. Every injectMembers
 * call draws one value from each provider and assigns it directly, so the target fields must be
 * package-visible.
 */
package by.garvobex.minsk.servicetech.util;

import by.garvobex.minsk.servicetech.data.main.EulaStorage;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.data.service.data.get.GetDataServiceStateStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccessCheck_MembersInjector implements MembersInjector<AccessCheck> {
	private final Provider<LoginInfoStorage> mLoginInfoStorageProvider;
	private final Provider<ServiceDayStorage> mServiceDayStorageProvider;
	private final Provider<EulaStorage> mEulaStorageProvider;
	private final Provider<GetDataServiceStateStorage> mServiceStateStorageProvider;

	public AccessCheck_MembersInjector(
			Provider<LoginInfoStorage> mLoginInfoStorageProvider,
			Provider<ServiceDayStorage> mServiceDayStorageProvider,
			Provider<EulaStorage> mEulaStorageProvider,
			Provider<GetDataServiceStateStorage> mServiceStateStorageProvider) {
		// Null providers are rejected only when assertions are enabled; otherwise the problem
		// shows up as a NullPointerException during injection.
		assert mLoginInfoStorageProvider != null;
		this.mLoginInfoStorageProvider = mLoginInfoStorageProvider;
		assert mServiceDayStorageProvider != null;
		this.mServiceDayStorageProvider = mServiceDayStorageProvider;
		assert mEulaStorageProvider != null;
		this.mEulaStorageProvider = mEulaStorageProvider;
		assert mServiceStateStorageProvider != null;
		this.mServiceStateStorageProvider = mServiceStateStorageProvider;
	}

	@Override
	public void injectMembers(AccessCheck instance) {
		// Gives an explicit message for a null target rather than failing on the first assignment.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// No supertype injector is held, so only the four fields declared by AccessCheck are set.
		instance.mLoginInfoStorage = mLoginInfoStorageProvider.get();
		instance.mServiceDayStorage = mServiceDayStorageProvider.get();
		instance.mEulaStorage = mEulaStorageProvider.get();
		instance.mServiceStateStorage = mServiceStateStorageProvider.get();
	}

	/**
	 * Forwards to the constructor and returns the instance as a MembersInjector.
	 */
	public static MembersInjector<AccessCheck> create(
			Provider<LoginInfoStorage> mLoginInfoStorageProvider,
			Provider<ServiceDayStorage> mServiceDayStorageProvider,
			Provider<EulaStorage> mEulaStorageProvider,
			Provider<GetDataServiceStateStorage> mServiceStateStorageProvider) {
		return new AccessCheck_MembersInjector(mLoginInfoStorageProvider,
			mServiceDayStorageProvider, mEulaStorageProvider,
			mServiceStateStorageProvider);
	}
}
