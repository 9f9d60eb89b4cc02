/*
 * Checks the payables, customer and product detail screens against rows written straight into the
 * database views. Each test first logs in with every permission bit set, then waits for the
 * screen's worker through a toast or a row's text. It then reads the rendered rows through the
 * list adapter.
 */
package com.pririvel.pd4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;

public class AccountsTest extends AppTest {

    @Test
    public void payablesSumEachSupplierDropZeroAndPutLargestFirst() throws Exception {
        // Six rows for four suppliers. G1 sums to 150, and G3 sums to 20 + -20 = 0 and is dropped.
        // G4 stays at -10, since only a zero sum is dropped. That leaves three rows ordered 300,
        // 150, -10.
        for (Object[] entry : new Object[][]{{"G1", "甲", 100}, {"G1", "甲", 50}, {"G2", "乙", 300},
                {"G3", "丙", 20}, {"G3", "丙", -20}, {"G4", "丁", -10}}) {
            sql("insert into yfk_view values (?, ?, ?)", entry);
        }
        ListView list = open(login(ALL_BITS), R.id.yfk, YfkFragment.class).findViewById(R.id.shangplist3b);
        waitForToast("总共有3条记录");
        // Amounts show four decimals, three fields a row, in largest-first order.
        String[] expected = {"G2", "乙", "300.0000", "G1", "甲", "150.0000", "G4", "丁", "-10.0000"};
        for (int k = 0; k < 3; k++) {
            View row = row(list, k);
            assertEquals(Arrays.asList(expected[3 * k], expected[3 * k + 1], expected[3 * k + 2]),
                    Arrays.asList(text(row, R.id.t1b), text(row, R.id.t3b), text(row, R.id.t5b)));
        }
        // The adapter count equals the three rows, so this list shows no footer.
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void customerDetailShowsPriceLevelTwoDecimalsAndDials() throws Exception {
        // Price level code '3' must show as its label. Discount 0.9 and credit limit 12345.5 must
        // show two decimals, and the phone number is stored with spaces around it.
        sql("insert into khzl_view (bm, mc, xsj, zk, xye, dh, bz) values ('K01', '客户一', '3', 0.9, 12345.5, ' 13800000000 ', '老客户')");
        Main main = login(ALL_BITS);
        type(main, R.id.bm, "K01");
        Khzl khzl = open(main, R.id.khzl, Khzl.class);
        View view = khzl.getWindow().getDecorView();
        waitFor(() -> text(view, R.id.t9133c).equals("K01"));
        assertEquals(Arrays.asList("K01", "客户一", "销售价三", "0.90", "12345.50", "老客户"),
                Arrays.asList(text(view, R.id.t9133c), text(view, R.id.t913c), text(view, R.id.t919c),
                        text(view, R.id.t921c), text(view, R.id.t923c), text(view, R.id.t957c)));
        // Tapping the phone field starts a dial intent whose number has the spaces trimmed.
        view.findViewById(R.id.t937c).performClick();
        Intent dial = shadowOf(khzl).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());

        // no price level code: the label stays empty and the rest shows
        sql("insert into khzl_view (bm, mc, zk, xye) values ('K02', '客户二', 1, 0)");
        type(main, R.id.bm, "K02");
        View other = open(main, R.id.khzl, Khzl.class).getWindow().getDecorView();
        waitFor(() -> text(other, R.id.t9133c).equals("K02"));
        assertEquals(Arrays.asList("客户二", "", "1.00"),
                Arrays.asList(text(other, R.id.t913c), text(other, R.id.t919c), text(other, R.id.t921c)));
    }

    @Test
    public void productDetailShowsTheCodeTyped() throws Exception {
        // Two products, so the screen must pick the typed code rather than the first row.
        product("S01", "六角螺丝");
        product("S02", "螺母");
        Main main = login(ALL_BITS);
        type(main, R.id.bm, "S01");
        ListView list = open(main, R.id.spxx, Spxx.class).findViewById(R.id.spxxlist);
        waitFor(() -> rows(list) == 1);
        View row = row(list, 0);
        // Quantities and prices show three decimals: 1.5 gives "1.500", 0.02 gives "0.020", and
        // 6.125 stays "6.125".
        assertEquals(Arrays.asList("S01", "六角螺丝", "一级", "100.000", "1.500", "2.500", "3.250", "4.000",
                        "5.500", "6.125", "0.020", "0.100", "备注"),
                Arrays.asList(text(row, R.id.t13), text(row, R.id.t15), text(row, R.id.t17),
                        text(row, R.id.t27), text(row, R.id.t29), text(row, R.id.t31), text(row, R.id.t33),
                        text(row, R.id.t35), text(row, R.id.t37), text(row, R.id.t39), text(row, R.id.t45),
                        text(row, R.id.t57), text(row, R.id.t59)));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void productDetailThatFailsShowsTheNetworkToastAndEndsItsWorker() throws Exception {
        product("S01", "螺丝");
        Main main = login(ALL_BITS);
        type(main, R.id.bm, "S01");
        // a row that can't be read: no bulk factor
        sql("update spzl_view set xs2 = null");
        Spxx spxx = open(main, R.id.spxx, Spxx.class);
        waitForToast("您的网络可能不好或已经断开网络连接，请退出app后重新登陆2");
        // waitFor gives up silently after about ten seconds, so the assert below is what fails if
        // the worker is still running.
        waitFor(() -> !working(Spxx.class));
        assertFalse(working(Spxx.class));
        // After the read failure the screen also finishes itself.
        assertTrue(spxx.isFinishing());
        // a query that fails
        sql("drop table spzl_view");
        open(main, R.id.spxx, Spxx.class);
        waitForToast("您的网络可能不好或已经断开网络连接，请退出app后重新登陆1");
        waitFor(() -> !working(Spxx.class));
        assertFalse(working(Spxx.class));
    }
}
