/*
 * Checks the app's entry path: the splash screen and its Android version check, logging in with
 * right and wrong credentials, and the menu's routing. Each test gets a fresh database from
 * AppTest and drives the screens through their views.
 */
package com.pririvel.pd4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class StartTest extends AppTest {

    @Test
    public void splashOpensLoginAfterTwoSeconds() throws Exception {
        // Real wall-clock time, because start() polls in real time until the splash starts Login.
        long started = System.currentTimeMillis();
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // On a supported release the splash sets its layout, the one child of the content view.
        assertEquals(1, ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildCount());
        start(welcome, Login.class);
        assertTrue(System.currentTimeMillis() - started >= 2000);
    }

    @Test
    public void splashBelowAndroid8OnlyShowsToast() {
        String release = Build.VERSION.RELEASE;
        // The release is read as a string; "7.1.1" is below 8, so the splash only toasts and sets
        // no layout. The finally block restores the static field for the later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "7.1.1");
        try {
            Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
            assertEquals("您的安卓版本低于8,无法运行该app，请升级版本后再进行安装！", ShadowToast.getTextOfLatestToast());
            assertEquals(0, ((ViewGroup) welcome.findViewById(android.R.id.content)).getChildCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
        }
    }

    @Test
    public void loginReadsPermissionBitsAndOpensMain() throws Exception {
        // Two separate bits must reach Conn.qx6 unchanged.
        login(0x10000 | 0x200000);
        assertEquals(0x10000 | 0x200000, Conn.qx6);
    }

    @Test
    public void wrongPasswordOrServerStaysOnLogin() throws Exception {
        sql("insert into czy values ('01', '123', 1)");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The server field starts with a default URL for the real driver.
        assertEquals("jdbc:jtds:sqlserver://localhost:1433/pd4", text(login.getWindow().getDecorView(), R.id.server));
        // the real server's driver, with nothing listening: the network toast
        type(login, R.id.server, "jdbc:jtds:sqlserver://localhost:1/pd4;loginTimeout=5");
        type(login, R.id.czybm, "01");
        type(login, R.id.mm, "123");
        login.findViewById(R.id.denglu).performClick();
        waitForToast("您的网络可能不好或已经断开网络连接，请退出app后重新登陆");

        // The test database now connects, but the password differs, so the query finds no row.
        type(login, R.id.server, url);
        type(login, R.id.mm, "124");
        login.findViewById(R.id.denglu).performClick();
        waitForToast("用户名或密码错误");
        // A failed login neither starts Main nor finishes Login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void mainMenuOpensEachScreen() throws Exception {
        Main main = login(ALL_BITS);
        type(main, R.id.bm, "S01");
        int[] buttons = {R.id.kucun, R.id.yfk, R.id.spxx, R.id.khzl};
        Class<?>[] screens = {LookFragment.class, YfkFragment.class, Spxx.class, Khzl.class};
        for (int k = 0; k < buttons.length; k++) {
            main.findViewById(buttons[k]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[k].getName(), intent.getComponent().getClassName());
            // the details take the code typed
            assertEquals(k < 2 ? null : "S01", intent.getStringExtra("bm"));
        }
    }
}
