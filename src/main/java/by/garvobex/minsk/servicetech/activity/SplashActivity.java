package by.garvobex.minsk.servicetech.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import by.garvobex.minsk.servicetech.activity.login.LoginActivity;
import by.garvobex.minsk.servicetech.data.entity.ServiceDay;
import by.garvobex.minsk.servicetech.data.main.LoginInfoStorage;
import by.garvobex.minsk.servicetech.data.main.ServiceDayStorage;
import by.garvobex.minsk.servicetech.injection.Injector;

import javax.inject.Inject;

/**
 * Launcher without a layout: opens login when nobody is logged in, the route while the day is
 * started and not ended, the ready screen otherwise, and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Inject
    LoginInfoStorage mLoginInfoStorage;
    @Inject
    ServiceDayStorage mServiceDayStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.getComponent().inject(this);

        Class<?> next;
        if (!mLoginInfoStorage.load().isLoggedIn()) {
            next = LoginActivity.class;
        } else {
            ServiceDay serviceDay = mServiceDayStorage.load();
            next = serviceDay.isStarted() && !serviceDay.isEnded() ? RouteActivity.class : ReadyActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
