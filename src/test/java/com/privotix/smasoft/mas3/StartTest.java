/*
 * Robolectric tests of where the launcher goes: with no saved settings it shows the login screen,
 * and with a saved server address and login flag it finishes and hands over to the main menu.
 */
package com.privotix.smasoft.mas3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        Activity activity = App.launch();
        assertTrue(activity instanceof login);
        // Adding any text to the login screen, or relabelling one, changes this expected list.
        assertEquals("[mas3, اسم المستخدم, كلمة المرور, رقم النسخة, تسجيل الدخول, عنوان السيرفر]",
                App.texts(activity.findViewById(R.id.textView2).getRootView().findViewById(android.R.id.content)).toString());
    }

    @Test
    public void savedLoginGoesStraightToTheMainMenu() throws Exception {
        App.prefs().edit().putString("ip", "127.0.0.1").putString("login", "yes").commit();
        Activity activity = App.launch();
        assertTrue(activity.isFinishing());
        App.next(activity, MainF.class);
    }
}
