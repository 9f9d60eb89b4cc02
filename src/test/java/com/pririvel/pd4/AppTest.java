package com.pririvel.pd4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Test base: a fresh H2 stand-in database for each test, rows put in through JDBC, and the app
 * driven the way a user drives it, from Login through Main to the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final int ALL_BITS = 0x3fffffff;
    private static int databases;
    String url;
    Connection db;

    @Before
    public void openDatabase() throws Exception {
        // DriverManager hands the app only drivers that the sandbox's class loader has loaded
        Class.forName("org.h2.Driver");
        if (Login.conn != null) {
            Login.conn.close();
            Login.conn = null;
        }
        url = "jdbc:h2:mem:pd4test" + (++databases)
                + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'stubs/sqlserver/schema.sql'";
        db = DriverManager.getConnection(url);
    }

    @After
    public void dropDatabase() throws Exception {
        db.createStatement().execute("shutdown");
    }

    void sql(String sql, Object... values) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int k = 0; k < values.length; k++) {
                ps.setObject(k + 1, values[k]);
            }
            ps.executeUpdate();
        }
    }

    // a product with its stock row; pic is hex text or null
    void stock(int id, String bm, String mc, String gg, String pic) throws Exception {
        sql("merge into spfl key (bm) values ('F')");
        sql("merge into dwzl key (bm) values ('D')");
        sql("merge into ckzl key (bm) values ('C', '一号仓')");
        sql("merge into jbzl key (bm) values ('J', '一级')");
        sql("insert into spzl (bm, mc, mc1, gg, cd, sb, bz, dw1, flbm, jb, pic, xs2, lsj, lsjd, xsj1, xsj2, xsj3)"
                + " values (?, ?, '', ?, '', '', '', '个', 'F', 'J', ?, 12, 2.5, 3.25, 4, 5.5, 6.125)", bm, mc, gg, pic);
        sql("insert into kc values (?, ?, 'P1', 'A-1', 12.5, 3, 'D', 'C')", id, bm);
    }

    // a product's details (spzl_view), prices 1.5 to 6.125
    void product(String bm, String mc) throws Exception {
        sql("merge into jbzl key (bm) values ('J', '一级')");
        sql("insert into spzl_view values (?, ?, 'J', 'M6', '上海', '牌', '个', '盒', 100, 1.5, 2.5, 3.25, 4, 5.5,"
                + " 6.125, 10, 500, 0.02, 0.001, 0.1, '否', 'a', 'b', 'c', '备注')", bm, mc);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int k = 0; k < 1000 && !done.getAsBoolean(); k++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    // whether a thread still runs one of the screen's workers, such as one parked after its toast
    static boolean working(Class<?> screen) {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(screen.getName() + "$")));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // the rows that a list shows, without its footer
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    // the row view that the list's adapter makes for a position
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    // the activity that "from" started last, brought up as Android would
    static <T extends Activity> T start(Activity from, Class<T> cls) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    // logs in through Login's fields as operator "01" with the given permission bits
    Main login(int qx6) throws Exception {
        sql("insert into czy values ('01', '123', ?)", qx6);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.server, url);
        type(login, R.id.czybm, "01");
        type(login, R.id.mm, "123");
        login.findViewById(R.id.denglu).performClick();
        return start(login, Main.class);
    }

    <T extends Activity> T open(Main main, int button, Class<T> cls) throws InterruptedException {
        main.findViewById(button).performClick();
        return start(main, cls);
    }
}
