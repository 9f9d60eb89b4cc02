/*
 * Checks the stock list screen, its paging, search and detail, and how missing permission bits
 * blank prices. Rows are made through AppTest.stock and product. Paging is driven by calling
 * LookFragment's scroll callbacks directly, as a scroll reaching the footer would. Each test waits
 * for the worker to fill the list before reading rows through the adapter.
 */
package com.pririvel.pd4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StockTest extends AppTest {

    // the hex text of a 3 x 2 PNG, as the driver returns an image column
    static String pictureHex() throws Exception {
        // A real PNG, so the screen's decode gets valid bytes. Its hex is uppercase here and
        // lowercased in another test, covering both cases that zhuan.hexStringToByte accepts.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        StringBuilder hex = new StringBuilder();
        for (byte b : png.toByteArray()) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    static Bitmap picture(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.t24)).getDrawable()).getBitmap();
    }

    // scrolls so that the footer (at index "rows") shows, and lets the list settle
    static void scrollToFooter(LookFragment look, ListView list, int rows) {
        // The window ends at the footer's index. For 15 rows: first = 5, visible = 11, total = 16,
        // so the last visible position is 15, the footer. For 10 rows: first = 0, visible = 11,
        // total = 11.
        look.onScroll(list, Math.max(0, rows - 10), Math.min(rows + 1, 11), rows + 1);
        // The list going idle with the footer in view is what the screen answers with its next
        // page.
        look.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int k = 0; k < rows(list); k++) {
            // t75 holds the stock row's id, so the result gives the order in which the rows
            // arrived.
            ids.add(text(row(list, k), R.id.t75));
        }
        return ids;
    }

    LookFragment openStock(int qx6) throws Exception {
        return open(login(qx6), R.id.kucun, LookFragment.class);
    }

    @Test
    public void stockListShowsTenRowsThenPagesToTheEnd() throws Exception {
        // Sixteen rows make a page of ten, a full page of five and one row left over; only B01 has
        // a picture.
        stock(1, "B01", "商品1", "", pictureHex());
        for (int id = 2; id <= 16; id++) {
            stock(id, String.format("B%02d", id), "商品" + id, "", null);
        }
        // Seven ordered of B01 batch P1 shows as "7.00" in the first row.
        sql("insert into xsddsl values ('B01', 'P1', 7)");
        LookFragment look = openStock(ALL_BITS);
        ListView list = look.findViewById(R.id.shangplist2);
        waitFor(() -> rows(list) == 10);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), ids(list));
        View first = row(list, 0);
        // Stock quantities show two decimals: 12.5 gives "12.50" and 3 gives "3.00".
        assertEquals(Arrays.asList("商品1", "P1", "A-1", "12.50", "一号仓", "3.00", "7.00", "1", "B01"),
                Arrays.asList(text(first, R.id.t21), text(first, R.id.t22), text(first, R.id.t23),
                        text(first, R.id.t29), text(first, R.id.t211), text(first, R.id.t213),
                        text(first, R.id.t215), text(first, R.id.t75), text(first, R.id.t74)));
        // a full page of five, however often the scroll stops at the footer before it comes, then the
        // one row left
        scrollToFooter(look, list, 10);
        // A second stop at the footer before the page arrives must not load it twice: the count
        // goes from 10 to exactly 15.
        scrollToFooter(look, list, 10);
        waitFor(() -> rows(list) == 15);
        scrollToFooter(look, list, 15);
        waitFor(() -> rows(list) == 16);
        assertEquals(16, ids(list).size());
        assertEquals(Arrays.asList("11", "15", "16"), Arrays.asList(ids(list).get(10), ids(list).get(14), ids(list).get(15)));
        // First position 6 plus 11 visible reaches the total of 17, which is the 16 rows and the
        // footer. With every row loaded, the footer goes, the end toast shows and the screen stays
        // open.
        look.onScroll(list, 6, 11, 17);
        assertEquals(0, list.getFooterViewsCount());
        assertEquals("没有更多的数据了！", ShadowToast.getTextOfLatestToast());
        assertFalse(look.isFinishing());
    }

    @Test
    public void stockRowShowsItsPictureOrNopic() throws Exception {
        // The lowercase hex must decode the same as uppercase.
        stock(1, "B01", "有图", "", pictureHex().toLowerCase());
        stock(2, "B02", "无图", "", null);
        LookFragment look = openStock(ALL_BITS);
        ListView list = look.findViewById(R.id.shangplist2);
        waitFor(() -> rows(list) == 2);
        Bitmap withPicture = picture(row(list, 0));
        // The decoded picture keeps its 3 x 2 size, and a null picture shows the nopic drawable.
        assertEquals(Arrays.asList(3, 2), Arrays.asList(withPicture.getWidth(), withPicture.getHeight()));
        assertEquals(R.drawable.nopic, shadowOf(picture(row(list, 1))).getCreatedFromResId());
    }

    @Test
    public void searchPagesThroughMatchesAndResets() throws Exception {
        for (int id = 1; id <= 15; id++) {
            // every fifth row doesn't match; row 3 matches by its spec only
            String mc = id % 5 == 0 ? "垫片" + id : id == 3 ? "垫圈" : "螺丝" + id;
            stock(id, String.format("B%02d", id), mc, id == 3 ? "螺丝用" : "", null);
        }
        LookFragment look = openStock(ALL_BITS);
        ListView list = look.findViewById(R.id.shangplist2);
        ListView list1 = look.findViewById(R.id.shangplist21);
        waitFor(() -> rows(list) == 10);
        type(look, R.id.edit21, "螺丝");
        look.findViewById(R.id.sousuo2).performClick();
        // A second click while the search runs is refused with its own toast.
        look.findViewById(R.id.sousuo2).performClick();
        assertEquals("不要重复点击", ShadowToast.getTextOfLatestToast());
        waitForToast("总共有12条记录");
        // Results go to a second list, and the full list is hidden.
        assertEquals(View.GONE, list.getVisibility());
        // Search pages hold five rows, not ten, and row 5 is skipped.
        assertEquals(Arrays.asList("1", "2", "3", "4", "6"), ids(list1));
        scrollToFooter(look, list1, 5);
        waitFor(() -> rows(list1) == 10);
        scrollToFooter(look, list1, 10);
        waitFor(() -> rows(list1) == 12);
        assertEquals(Arrays.asList("1", "2", "3", "4", "6", "7", "8", "9", "11", "12", "13", "14"), ids(list1));
        // 7 + 6 = 13, which is the 12 matches plus the footer.
        look.onScroll(list1, 7, 6, 13);
        assertEquals(0, list1.getFooterViewsCount());
        assertEquals("已经到底了！", ShadowToast.getTextOfLatestToast());

        // Reset shows the full list again, hides the results and clears the search field.
        look.findViewById(R.id.chongzhi2).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, list1.getVisibility());
        assertEquals("", text(look.getWindow().getDecorView(), R.id.edit21));
    }

    @Test
    public void tappingAStockRowOpensItsDetail() throws Exception {
        stock(1, "B01", "螺丝", "M6", null);
        stock(2, "B02", "螺母", "M8", null);
        LookFragment look = openStock(ALL_BITS);
        ListView list = look.findViewById(R.id.shangplist2);
        waitFor(() -> rows(list) == 2);
        // Position 1 is the second row, B02, so its detail opens.
        list.performItemClick(row(list, 1), 1, 1);
        Kcxx kcxx = start(look, Kcxx.class);
        ListView detail = kcxx.findViewById(R.id.kcxxlist);
        waitFor(() -> rows(detail) == 1);
        View row = row(detail, 0);
        // The detail shows three decimals, and the level name and unit come from the product's own
        // rows.
        assertEquals(Arrays.asList("B02", "螺母", "M8", "一号仓", "12.500", "12.000", "2.500", "3.250", "4.000",
                        "5.500", "6.125", "一级", "个", "3.000"),
                Arrays.asList(text(row, R.id.t913), text(row, R.id.t915), text(row, R.id.t917),
                        text(row, R.id.t919), text(row, R.id.t923), text(row, R.id.t927),
                        text(row, R.id.t929), text(row, R.id.t931), text(row, R.id.t933),
                        text(row, R.id.t935), text(row, R.id.t937), text(row, R.id.t9171),
                        text(row, R.id.t9173), text(row, R.id.t9175)));
    }

    @Test
    public void pricesWithoutTheirPermissionBitShowEmpty() throws Exception {
        // B01 gets both a stock row and a product row, so all three screens are checked under the
        // same bits.
        stock(1, "B01", "螺丝", "M6", null);
        product("B01", "螺丝");
        // bits 21, 23 and 25 on; 16, 22 and 24 off
        Main main = login((1 << 21) | (1 << 23) | (1 << 25));
        LookFragment look = open(main, R.id.kucun, LookFragment.class);
        ListView list = look.findViewById(R.id.shangplist2);
        waitFor(() -> rows(list) == 1);
        // The list's price column shows "空" when its bit is off.
        assertEquals("空", text(row(list, 0), R.id.t29));

        list.performItemClick(row(list, 0), 0, 0);
        ListView stock = start(look, Kcxx.class).findViewById(R.id.kcxxlist);
        waitFor(() -> rows(stock) == 1);
        View kc = row(stock, 0);
        // Three of the six prices are blank and three show. The product screen below blanks the
        // same three, so both screens follow the same bits.
        assertEquals(Arrays.asList("空", "2.500", "空", "4.000", "空", "6.125"),
                Arrays.asList(text(kc, R.id.t923), text(kc, R.id.t929), text(kc, R.id.t931),
                        text(kc, R.id.t933), text(kc, R.id.t935), text(kc, R.id.t937)));

        type(main, R.id.bm, "B01");
        ListView product = open(main, R.id.spxx, Spxx.class).findViewById(R.id.spxxlist);
        waitFor(() -> rows(product) == 1);
        View sp = row(product, 0);
        assertEquals(Arrays.asList("空", "2.500", "空", "4.000", "空", "6.125"),
                Arrays.asList(text(sp, R.id.t29), text(sp, R.id.t31), text(sp, R.id.t33),
                        text(sp, R.id.t35), text(sp, R.id.t37), text(sp, R.id.t39)));
    }
}
