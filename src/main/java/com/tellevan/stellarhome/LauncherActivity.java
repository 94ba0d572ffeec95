package com.tellevan.stellarhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellevan.stellarhome.login.LoginActivity;
import com.tellevan.stellarhome.main.MainActivity;
import com.tellevan.stellarhome.user.UserDataManager;

/**
 * The launcher: opens the home screen when a session is stored, the login flow otherwise.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = UserDataManager.get().isLogined() ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        finish();
    }
}
