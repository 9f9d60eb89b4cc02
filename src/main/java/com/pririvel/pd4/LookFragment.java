/*
 * Shows stock rows from a SQL database in two ListViews, one for the whole list and one for
 * keyword search results. The whole list starts with ten rows and the search with five, and each
 * grows by five rows when the user scrolls to the shared footer view. Every query runs as a
 * Runnable on one single-thread executor. Each Runnable copies result columns into shared String
 * arrays, turns each row into a Map keyed did, dname, dbm and so on, and posts a Message to a
 * main-thread Handler. That Handler attaches adapters (what 1), appends a page to the list that
 * arg1 selects (what 2), or replaces the search rows (what 3). The scroll callbacks compare the
 * last visible position with the adapter counts and the totals max and max1, then either request
 * the next page or drop the footer.
 */
package com.pririvel.pd4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// 库存查看界面，实现 AbsListView.OnScrollListener 接口
public class LookFragment extends Activity implements AbsListView.OnScrollListener {
    // 定义一个 int 类型的常量 UPDATE_TEXT，值为 1，用于标识首次加载完成的消息
    public static final int UPDATE_TEXT = 1;

    // 定义一个 ListView 类型的变量 list，用于显示全部数据列表
    private ListView list;
    // 定义一个 ListView 类型的变量 list1，用于显示搜索结果列表
    private ListView list1;
    // 定义一个 View 类型的变量 moreView，用于在列表底部显示加载更多数据的视图
    private View moreView;
    // 定义一个 ProgressBar 类型的变量 pg，用于在列表底部显示加载更多数据时的进度条
    private ProgressBar pg;
    // 定义一个 SimpleAdapter 类型的变量 simple，用于展示全部数据列表
    SimpleAdapter simple;
    // 定义一个 SimpleAdapter 类型的变量 simple1，用于展示搜索结果列表
    SimpleAdapter simple1;
    // 定义一个 Statement 类型的变量 stmt，用于执行 SQL 查询以获取首次加载的数据
    Statement stmt;
    // 定义一个 Statement 类型的变量 stmt1，用于执行 SQL 查询以获取全部数据的总行数
    Statement stmt1;
    // 定义一个 Statement 类型的变量 stmt2，用于加载剩余数据
    Statement stmt2;
    // 定义一个 Statement 类型的变量 stmt3，用于分页加载更多数据
    Statement stmt3;
    // 定义一个 Statement 类型的变量 stmt4，用于执行搜索查询
    Statement stmt4;
    // 定义一个 Statement 类型的变量 stmt5，用于统计搜索结果总数
    Statement stmt5;
    // 定义一个 Statement 类型的变量 stmt6，用于分页加载更多搜索结果
    Statement stmt6;
    // 定义一个 Statement 类型的变量 stmt7，用于加载剩余搜索结果
    Statement stmt7;

    // 定义一个 ResultSet 类型的变量 rs，用于存储首次加载数据的查询结果
    ResultSet rs = null;
    // 定义一个 ResultSet 类型的变量 rs1，用于存储全部数据的查询结果
    ResultSet rs1 = null;
    // 定义一个 ResultSet 类型的变量 rs2，用于存储剩余数据的查询结果
    ResultSet rs2 = null;
    // 定义一个 ResultSet 类型的变量 rs3，用于存储分页加载的查询结果
    ResultSet rs3 = null;
    // 定义一个 ResultSet 类型的变量 rs4，用于存储搜索的查询结果
    ResultSet rs4 = null;
    // 定义一个 ResultSet 类型的变量 rs5，用于存储全部搜索结果
    ResultSet rs5 = null;
    // 定义一个 ResultSet 类型的变量 rs6，用于存储分页加载的搜索结果
    ResultSet rs6 = null;
    // 定义一个 ResultSet 类型的变量 rs7，用于存储剩余的搜索结果
    ResultSet rs7 = null;

    // 定义一个 Map<String, Object> 类型的变量 map，用于存储单个数据项的键值对
    Map<String, Object> map;

    // 定义一个 int 类型的变量 i，用于循环计数
    int i = 0;
    // 定义一个 int 类型的变量 n，用于循环计数
    int n = 0;
    // 定义一个 int 类型的变量 j，用于循环计数
    int j = 0;

    // 定义一个 int 类型的变量 lastVisibleIndex，用于记录列表滚动时最后可见项的索引
    private int lastVisibleIndex;
    // 定义一个 Handler 类型的变量 handler，用于处理消息队列
    private Handler handler;
    // 定义一个 Thread 类型的变量 mThread
    private Thread mThread;
    // The loads share the row arrays and counters, so they run one at a time on this thread
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    // True from a page load's start until its rows are in the list
    private boolean loading;
    // 定义一个 int 类型的变量 count，用于记录当前查询结果的行数
    private int count;

    // 定义一个 Bitmap 类型的变量 bmp，用于存储从字节数组转换得到的图片
    private Bitmap bmp;

    // 定义一个 String 类型的变量 btdata，用于存储用户输入的搜索关键字
    private static String btdata;
    // 定义一个 int 类型的变量 count1，用于记录全部数据的总行数
    private static int count1;

    // 定义一个 String 类型的数组 pass，用于存储某个字段的数据
    String[] pass;
    // 定义一个 String 类型的数组 num，用于存储商品图片数据
    String[] num;
    // 定义一个 String 类型的数组 id，用于存储每条数据的 ID
    String[] id;
    // 定义一个 String 类型的数组 name，用于存储每个商品的名称
    String[] name;
    // 定义一个 String 类型的数组 cd，用于存储每个商品的批次
    String[] cd;
    // 定义一个 String 类型的数组 sb，用于存储每个商品的货位
    String[] sb;
    // 定义一个 String 类型的数组 cgdj，用于存储每个商品的单价
    String[] cgdj;
    // 定义一个 String 类型的数组 lsj，用于存储每个商品所在仓库的名称
    String[] lsj;
    // 定义一个 String 类型的数组 dw1，用于存储每个商品的数量
    String[] dw1;
    // 定义一个 String 类型的数组 bm，用于存储商品的编码
    String[] bm;
    // 定义一个 String 类型的数组 bz，用于存储商品的订单数量
    String[] bz;
    // 定义一个 int 类型的变量 countb，用于记录已加载的数据项数目
    private static int countb;
    // 定义一个 int 类型的变量 nextPageEnd，用于记录下一页数据的结束位置
    private static int nextPageEnd;
    // 定义一个 int 类型的变量 remainingCount，用于记录剩余未加载的数据项数目
    private static int remainingCount;
    // 定义一个 int 类型的变量 max，用于记录首个列表中数据的最大数量
    private int max = 100000;
    // 定义一个 int 类型的变量 max1，用于记录第二个列表中数据的最大数量
    private int max1 = 100000;
    // 定义一个 List<Map<String, Object>> 类型的变量 slist，用于存储首个列表的数据
    private List<Map<String, Object>> slist = new ArrayList<Map<String, Object>>();
    // 定义一个 List<Map<String, Object>> 类型的变量 slist1，用于存储第二个列表的数据
    private List<Map<String, Object>> slist1 = new ArrayList<Map<String, Object>>();
    // 定义一个 boolean 类型的变量 list1foot，用于标识第二个列表的底部是否已添加视图
    private boolean list1foot = false;
    // 定义一个 EditText 类型的变量 editText，用于输入搜索关键字
    private EditText editText;
    // 防抖时间戳（单位：毫秒）
    private long mLastClickTime = 0;

    // 为搜索语句中的全部模糊匹配参数绑定关键字
    private static void setKeyword(PreparedStatement ps, int paramCount, String keyword) throws SQLException {
        // Wraps the keyword in % on both sides so each LIKE matches it anywhere in the column; for
        // the keyword ab the bound value is %ab%. A % or _ typed by the user still acts as a LIKE
        // wildcard, because the keyword is inserted as it is.
        String pattern = "%" + keyword + "%";
        // JDBC parameters are numbered from 1, so k runs from 1 to paramCount and every ? in the
        // statement gets the same pattern. The callers pass 7 for a query with one set of LIKE
        // tests and 14 when a subquery repeats the seven tests.
        for (int k = 1; k <= paramCount; k++) {
            ps.setString(k, pattern);
        }
    }

    /**
     * The Handler and the executor are what this activity owns besides its views. Both are
     * released here, the handler queue first, so no case queued so far runs against destroyed
     * views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除所有消息回调和消息
        handler.removeCallbacksAndMessages(null);
        // Loads already queued still run; the thread ends after them.
        loader.shutdown();
        System.out.println("onDestroy");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fragment_look supplies both lists, the two buttons and the keyword box looked up below;
        // findViewById can only find them after setContentView has set this layout.
        setContentView(R.layout.fragment_look);
        // 获取列表视图的引用
        list = findViewById(R.id.shangplist2);
        // list and list1 take turns on screen. The search button shows list1 and hides list, and
        // the reset button does the reverse.
        list1 = findViewById(R.id.shangplist21);

        // 获取搜索按钮的引用
        Button bt = findViewById(R.id.sousuo2);
        // bt1 is the reset button and bt the search button. Both listeners read the activity's
        // fields, not copies, so they see the adapters and the footer flag as they are at click
        // time.
        Button bt1 = findViewById(R.id.chongzhi2);
        editText = findViewById(R.id.edit21);
        // 设置重置按钮的点击监听器
        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset discards the search rows first, so simple1 is empty when it is attached to
                // list1 again at the end of this listener.
                slist1.clear();
                // moreView can be in list1 only once, and list1foot records whether it is there.
                // removeFooterView is called only while the flag is set, and the flag is cleared
                // with it.
                if (list1foot) {
                    list1.removeFooterView(moreView);
                    list1foot = false;
                }
                // Re-attaching simple shows the rows already held in slist and runs no query.
                // Paging of the full list continues from simple.getCount().
                list.setAdapter(simple);
                list1.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                // list1 gets simple1 back with no footer. A later search adds the footer again in
                // the what 3 case when there are more than four matches.
                list1.setAdapter(simple1);
                editText.setText("");
                System.out.println("444444444444444");
            }
        });
        // 设置搜索按钮的点击监听器
        bt.setOnClickListener(new View.OnClickListener() {
            // list is hidden and list1 shown on every click, before the debounce test. A click
            // rejected as too quick still switches to the search view.
            @Override
            public void onClick(View view) {
                // 隐藏全部数据列表
                list.setVisibility(View.GONE);
                // 显示搜索结果列表
                list1.setVisibility(View.VISIBLE);
                // 当前时间
                long nowTime = System.currentTimeMillis();
                // 判断是否过短时间内重复点击
                if (nowTime - mLastClickTime > 3000) {
                    // 获取用户输入的搜索关键字
                    btdata = editText.getText().toString();
                    // 在加载线程上执行数据加载操作
                    loader.execute(new Runnable() {
                        // Runs on the loader thread after any earlier load has finished. It reads
                        // the keyword from btdata, which is static and is replaced by the next
                        // accepted click; later search pages bind that same field in their own
                        // queries.
                        @Override
                        public void run() {
                            // 创建 MyDataSource 对象
                            new MyDataSource();

                            // sql4 fetches the first five matches and sql5 fetches all of them;
                            // sql5's rows are used only to count the matches into max1. Both carry
                            // the same seven LIKE tests, on spzl.bm, spzl.mc, mc1, gg, cd, sb and
                            // bz.
                            try {
                                // 创建可滚动的只读 SQL 语句对象
                                // 执行SQL查询，获取结果集
                                String sql4 = "SELECT top 5 kc.pc as pc,kc.bm as bm,spzl.mc as mc,spzl.dw1 as dw1,kc.cw as cw,kc.dj as dj,ckzl.mc as ckmc,kc.sl1 as sl1,xsddsl.ddsl as ddsl,spzl.pic as pic,kc.id as id,spzl.mc1 as mc1,spzl.gg as gg,spzl.cd as cd,spzl.sb as sb,spzl.bz as bz  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) and (spzl.bm like ? or spzl.mc like ? or mc1 like ? or gg like ? or cd like ? or sb like ? or bz like ?) order by id asc";
                                String sql5 = "SELECT kc.pc as pc,kc.bm as bm,spzl.mc as mc,spzl.dw1 as dw1,kc.cw as cw,kc.dj as dj,ckzl.mc as ckmc,kc.sl1 as sl1,xsddsl.ddsl as ddsl,spzl.pic as pic,kc.id as id,spzl.mc1 as mc1,spzl.gg as gg,spzl.cd as cd,spzl.sb as sb,spzl.bz as bz  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) and (spzl.bm like ? or spzl.mc like ? or mc1 like ? or gg like ? or cd like ? or sb like ? or bz like ?) order by id asc";
                                System.out.println("sql4="+sql4);
                                // The scroll-sensitive type is needed for the last() and
                                // beforeFirst() calls below, which a forward-only result set
                                // rejects.
                                PreparedStatement ps4 = Login.conn.prepareStatement(sql4, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                                PreparedStatement ps5 = Login.conn.prepareStatement(sql5, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                                // The prepared statements are also kept in stmt4 and stmt5, so the
                                // second try block and its catch can close them.
                                stmt4 = ps4;
                                stmt5 = ps5;
                                // Each query has seven placeholders, one for each LIKE in its
                                // WHERE clause.
                                setKeyword(ps4, 7, btdata);
                                setKeyword(ps5, 7, btdata);
                                rs4 = ps4.executeQuery();
                                rs5 = ps5.executeQuery();
                            } catch (Exception e) {
                                // 捕获执行SQL查询时的异常
                                System.out.println("发生异常的原因为5:" + e.getMessage());
                                // 提示网络错误消息
                                runOnUiThread(() -> {
                                    // Any failure to prepare or run the queries ends the screen.
                                    // The toast and finish() go through runOnUiThread because the
                                    // loader thread may not touch the UI, and the return skips the
                                    // what 3 message.
                                    Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                                    finish();
                                });
                                return;
                            }
                            // Rows are counted by scrolling: last() moves to the final row and
                            // getRow() gives its 1-based number, so 23 matches give max1 = 23. An
                            // empty result gives 0 from getRow(), and the arrays below then get
                            // length 0.
                            try {
                                // 将游标移动到结果集的末尾
                                rs5.last();
                                // 获取搜索结果的总行数
                                max1 = rs5.getRow();
                                // 将游标移动到结果集的末尾
                                rs4.last();
                                // 获取本次查询结果的行数
                                count = rs4.getRow();
                                //创建字符串数组 pass 大小为数据库的行数
                                pass = new String[count];
                                //创建字符串数组 num 大小为数据库的行数
                                num = new String[count];
                                //创建字符串数组 id 大小为数据库的行数
                                id = new String[count];
                                //创建字符串数组 name 大小为数据库的行数
                                name = new String[count];
                                //创建字符串数组 cd 大小为数据库的行数
                                cd = new String[count];
                                //创建字符串数组 sb 大小为数据库的行数
                                sb = new String[count];
                                //创建字符串数组 cgdj 大小为数据库的行数
                                cgdj = new String[count];
                                //创建字符串数组 lsj 大小为数据库的行数
                                lsj = new String[count];
                                //创建字符串数组 dw1 大小为数据库的行数
                                dw1 = new String[count];
                                //创建字符串数组 bz 大小为数据库的行数
                                bz = new String[count];
                                //创建字符串数组 bm 大小为数据库的行数
                                bm = new String[count];

                                // last() left the cursor on the final row, so it has to go back
                                // before the first row; otherwise next() would return false at
                                // once.
                                rs4.beforeFirst();
                                // j is a field shared with the first load. It is reset here so
                                // each search writes from index 0 of the newly sized arrays; count
                                // is at most 5 because of TOP 5.
                                j = 0;
                                // 循环遍历查询结果集
                                while (rs4.next()) {
                                    // 获取当前行的 id 字段的值，并将其存储在 id[j] 中
                                    id[j] = rs4.getString("id");
                                    // 获取当前行的 bm 字段的值，并将其存储在 bm[j] 中
                                    bm[j] = rs4.getString("bm");
                                    // 获取当前行的 mc 字段的值，并将其存储在 name[j] 中
                                    name[j] = rs4.getString("mc");
                                    // 获取当前行的 pc 字段的值，并将其存储在 cd[j] 中
                                    cd[j] = rs4.getString("pc");
                                    // 获取当前行的 cw 字段的值，并将其存储在 sb[j] 中
                                    sb[j] = rs4.getString("cw");
                                    //判断用户权限，有权限看价格
                                    if (Conn.f_bit1(Conn.qx6, 16)) {
                                        // 获取当前行的 dj 字段的值，并将其存储在 cgdj[j] 中
                                        cgdj[j] = rs4.getString("dj");
                                        // parseDouble throws if dj is null or not numeric, and the
                                        // exception goes to the catch below, which closes both
                                        // statements and finishes the activity. For dj 12.5 the
                                        // pattern gives 12.50.
                                        Double dj = Double.parseDouble(cgdj[j]);
                                        // The ICU DecimalFormat pattern 0.00 always prints two
                                        // decimals and at least one integer digit, so 0.5 becomes
                                        // 0.50 and 3 becomes 3.00.
                                        DecimalFormat djx = new DecimalFormat("0.00");
                                        cgdj[j] = djx.format(dj);
                                    } else {
                                        // When Conn.f_bit1(Conn.qx6, 16) is false, dj is never
                                        // read and the price column shows the text 空.
                                        cgdj[j] = "空";
                                    }
                                    // 获取当前行的 ckmc 字段的值，并将其存储在 lsj[j] 中
                                    lsj[j] = rs4.getString("ckmc");
                                    // 获取当前行的 sl1 字段的值，并将其存储在 dw1[j] 中
                                    dw1[j] = rs4.getString("sl1");
                                    // The quantity sl1 is parsed and reformatted whatever the
                                    // price check returns, so a null sl1 sends the whole search
                                    // into the catch.
                                    Double sl1 = Double.parseDouble(dw1[j]);
                                    DecimalFormat sl1x = new DecimalFormat("0.00");
                                    dw1[j] = sl1x.format(sl1);
                                    // 获取当前行的 ddsl 字段的值，并将其存储在 bz[j] 中
                                    if (rs4.getString("ddsl") == null) {
                                        // ddsl comes from the left-joined xsddsl table, so it is
                                        // null for stock with no matching row. It is replaced by 0
                                        // before parsing, and such rows show 0.00.
                                        bz[j] = "0";
                                    } else {
                                        bz[j] = rs4.getString("ddsl");
                                    }
                                    Double ddsl = Double.parseDouble(bz[j]);
                                    DecimalFormat ddslx = new DecimalFormat("0.00");
                                    bz[j] = ddslx.format(ddsl);
                                    // A null picture stays null, so the map loop can choose the
                                    // nopic drawable. Any other value is kept as the raw string
                                    // and decoded into a Bitmap later.
                                    if (rs4.getString("pic") == null) {
                                        num[j] = null;
                                    } else {
                                        // 获取当前行的 pic 字段的值，并将其存储在 num[j] 中
                                        num[j] = rs4.getString("pic");
                                    }
                                    // 将 j 的值增加 1
                                    j++;
                                }
                                // Once both result sets are read, the arrays hold everything the
                                // map loop needs, so that loop runs with no database access.
                                rs4.close();
                                rs5.close();
                                stmt4.close();
                                stmt5.close();
                            } catch (Exception e) {
                                // Reaching this point means a read or a parse failed after both
                                // queries ran. stmt4 and stmt5 were both assigned in the first try
                                // block before it ended normally.
                                System.out.println("发生异常的原因为82 :" + e.getMessage());
                                // Closing a statement closes its result set too.
                                try { stmt4.close(); stmt5.close(); } catch (Exception e1) { }
                                // 提示网络错误消息
                                runOnUiThread(() -> {
                                    Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                                    finish();
                                });
                                return;
                            }
                            // The matches replace slist1's rows on the main thread, in the handler.
                            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                            // One map is built for each fetched match. They go into a new local
                            // list that reaches the main thread only through the message, so
                            // slist1 is never changed from this thread.
                            for (int i = 0; i < count; i++) {
                                // 创建单个数据项的 map 集合，用于存储键值对
                                Map<String, Object> map4 = new HashMap<String, Object>();

                                // 将图片数据填充到单个数据项的 map 集合中
                                if (num[i] == null) {
                                    // 如果图片数据为空，使用默认图片（R.drawable.nopic）
                                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nopic);
                                } else {
                                    // 如果图片数据不为空，将其转换为字节数组
                                    byte[] bmps = zhuan.hexStringToByte(num[i]);
                                    // 通过字节数组解码为图片对象
                                    bmp = BitmapFactory.decodeByteArray(bmps, 0, bmps.length);
                                }

                                // 将 ID 放入单个数据项的 map 集合中
                                map4.put("did", id[i]);
                                // Keys must match the from array given to simple1 at the end of
                                // onCreate: dbm fills view t74 and did fills t75, which the item
                                // click listener later reads.
                                map4.put("dbm", bm[i]);
                                // 将名称放入单个数据项的 map 集合中
                                map4.put("dname", name[i]);
                                // 将 pass 数据放入单个数据项的 map 集合中
                                map4.put("dpass", pass[i]);
                                // 将图片对象放入单个数据项的 map 集合中
                                map4.put("dnum", bmp);
                                // cd holds the pc column and sb the cw column, as they were read
                                // above.
                                map4.put("dcd", cd[i]);
                                map4.put("dsb", sb[i]);
                                map4.put("dcgdj", cgdj[i]);
                                map4.put("dlsj", lsj[i]);
                                map4.put("ddw1", dw1[i]);
                                map4.put("dbz", bz[i]);

                                // 将单个数据项的 map 集合添加到数据列表中
                                rows.add(map4);
                            }
                            // 创建一个 Message 对象，用于在子线程中发送消息到主线程的 Handler
                            Message message = new Message();

                            // 设置 Message 的 what 字段为 3，以便 Handler 知道需要执行哪个操作
                            message.what = 3;
                            // obj carries the rows to the handler. what 3 makes the handler
                            // replace the contents of slist1 instead of appending to it.
                            message.obj = rows;

                            // 发送 Message 到 Handler
                            handler.sendMessage(message);
                        }
                    });
                    // 更新最后点击时间
                    mLastClickTime = nowTime;
                } else {
                    // A click within 3000 ms of the last accepted one only shows this toast.
                    // mLastClickTime is not updated, so the window counts from the last search
                    // that actually ran.
                    Toast.makeText(getApplicationContext(), "不要重复点击", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 加载列表视图底部的动态加载布局
        moreView = getLayoutInflater().inflate(R.layout.moredata, null);
        // pg is the progress bar inside the footer. The what 2 case hides it once a page arrives;
        // moreView itself is the single footer used by both lists.
        pg = moreView.findViewById(R.id.pg);
        // 创建一个 Handler 对象，用于处理消息队列中的消息
        handler = new Handler() {
            // Runs on the main thread: the no-argument Handler binds to the looper of the thread
            // that built it, which is onCreate's, so every case may touch views and adapters.
            @Override
            public void handleMessage(Message msg) {
                // 处理 Handler 接收到的消息
                switch (msg.what) {
                    // 当消息的 what 为 UPDATE_TEXT 时，执行以下代码块
                    case UPDATE_TEXT:
                        // 设置 list 的适配器为 simple
                        list.setAdapter(simple);
                        // A click reads the text of view t75 in the clicked row, which the adapter
                        // filled from did, and opens Kcxx with it as the id extra.
                        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // 根据点击位置获取 TextView 格值
                                TextView idView = arg1.findViewById(R.id.t75);
                                // 获取文本并设置
                                String id = idView.getText().toString();
                                // 跳转界面
                                Intent intent = new Intent(getApplicationContext(), Kcxx.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }
                        });
                        // 设置 simple 的 ViewBinder，用于自定义 ListView 中的 item 显示
                        simple.setViewBinder(new SimpleAdapter.ViewBinder() {
                            // SimpleAdapter's own binding for an ImageView accepts a resource id
                            // or a string, so the Bitmap under dnum needs this binder. Returning
                            // false hands every other value, a null Bitmap included, back to
                            // SimpleAdapter.
                            @Override
                            public boolean setViewValue(View view, Object data, String textRepresentation) {
                                // 处理图片展示
                                if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                                    ImageView iv = (ImageView) view;
                                    iv.setImageBitmap((Bitmap) data);
                                    return true;
                                }
                                return false;
                            }
                        });
                        break;
                    // Pages from both loadMoreDate and loadMoreDate1 arrive here, told apart only
                    // by arg1.
                    case 2:
                        // 当消息的 what 为 2 时，执行以下代码块
                        // 隐藏进度条
                        pg.setVisibility(View.GONE);
                        // The page's rows join the list it was loaded for: arg1 1 is the search.
                        (msg.arg1 == 1 ? slist1 : slist).addAll((List<Map<String, Object>>) msg.obj);
                        // Clearing loading here, after the rows are added on the main thread, is
                        // what lets onScrollStateChanged ask for the next page. If a page load
                        // fails, the activity finishes instead and the flag stays set.
                        loading = false;
                        // 通知 simple 数据已经发生变化，更新 ListView
                        simple.notifyDataSetChanged();
                        // Both adapters are notified because this case does not check which list
                        // is visible; the one whose rows did not change just redraws the same
                        // items.
                        simple1.notifyDataSetChanged();
                        break;
                    // Search results replace slist1 completely, so rows of an earlier keyword
                    // never mix with the new ones.
                    case 3:
                        slist1.clear();
                        slist1.addAll((List<Map<String, Object>>) msg.obj);
                        // The first query takes at most five matches, so with four or fewer every
                        // match is already shown and the footer is removed; with more it is added
                        // so scrolling to it can ask for more. For max1 = 5 the footer is added,
                        // and onScroll then sees 5 rows plus footer, 6 = max1 + 1, and removes it.
                        if (max1 <= 4) {
                            if (list1foot) {
                                list1.removeFooterView(moreView);
                                list1foot = false;
                            }
                            // The footer set is changed before setAdapter, so the list wraps
                            // simple1 with the footers it has at that moment.
                            list1.setAdapter(simple1);
                        } else {
                            if (!list1foot) {
                                // list1foot stops addFooterView from adding moreView a second time
                                // when consecutive searches each find more than four matches.
                                list1.addFooterView(moreView); // 添加底部视图
                                list1foot = true;
                            }
                            list1.setAdapter(simple1);
                        }
                        // max1 comes from the full match query, so the toast reports every match,
                        // not just the five shown.
                        Toast.makeText(getApplicationContext(), "总共有" + max1 + "条记录", Toast.LENGTH_LONG).show();
                        // This listener and the binder below are set again on every search, and
                        // each call replaces the previous one.
                        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                                // 根据点击位置获取 TextView 格值
                                TextView idView = arg1.findViewById(R.id.t75);
                                // 获取文本并设置
                                String id = idView.getText().toString();
                                // 跳转界面
                                Intent intent = new Intent(getApplicationContext(), Kcxx.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }
                        });
                        // 设置 simple1 的 ViewBinder，用于自定义 ListView 中的 item 显示
                        simple1.setViewBinder(new SimpleAdapter.ViewBinder() {
                            @Override
                            public boolean setViewValue(View view, Object data, String textRepresentation) {
                                // 处理图片展示
                                if ((view instanceof ImageView) && (data instanceof Bitmap)) {
                                    ImageView iv = (ImageView) view;
                                    iv.setImageBitmap((Bitmap) data);
                                    return true;
                                }
                                return false;
                            }
                        });
                }
            }
        };
        // 给ListView添加footerView
        // 给ListView注册一个滚动监听器
        list.addFooterView(moreView); // 添加底部视图
        // simple is still null at this point, because it is only created at the end of onCreate.
        // The UPDATE_TEXT case attaches the real adapter once the first rows are loaded.
        list.setAdapter(simple);
        // The activity is the scroll listener for both lists; onScroll and onScrollStateChanged
        // tell them apart by view id.
        list.setOnScrollListener(this);
        // list1foot is still false here, so the footer is added to list1 before any adapter is set
        // on it.
        if (!list1foot) {
            list1.addFooterView(moreView); // 添加底部视图
            list1foot = true;
        }
        list1.setOnScrollListener(this);
        // 在加载线程上执行数据加载操作
        loader.execute(new Runnable() {
            // The first load runs on the loader thread. It reads the first ten rows by id and the
            // total row count, adds the rows to slist directly, and then posts UPDATE_TEXT.
            @Override
            public void run() {
                // 创建 MyDataSource 对象
                new MyDataSource();

                try {
                    // 创建可滚动的只读 SQL 语句对象
                    stmt = Login.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                    // stmt serves the first page and stmt1 the full join, which is read only for
                    // its row count.
                    stmt1 = Login.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

                    // 执行SQL查询，获取结果集
                    String sql = "SELECT top 10 kc.pc as pc,kc.bm as bm,spzl.mc as mc,spzl.dw1 as dw1,kc.cw as cw,kc.dj as dj,ckzl.mc as ckmc,kc.sl1 as sl1,xsddsl.ddsl as ddsl,spzl.pic as pic,kc.id as id  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) order by id asc";
                    // sql1 is sql without TOP 10. Its row count becomes count1 and max, the total
                    // that the paging branch and the end-of-list test compare against.
                    String sql1 = "SELECT kc.pc as pc,kc.bm as bm,spzl.mc as mc,spzl.dw1 as dw1,kc.cw as cw,kc.dj as dj,ckzl.mc as ckmc,kc.sl1 as sl1,xsddsl.ddsl as ddsl,spzl.pic as pic,kc.id as id  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) order by id asc";
                    System.out.println("sql=" + sql);
                    System.out.println("sql1=" + sql1);
                    rs1 = stmt1.executeQuery(sql1);
                    rs = stmt .executeQuery(sql);
                } catch (Exception e) {
                    // 捕获执行SQL查询时的异常
                    System.out.println("发生异常的原因为981 :" + e.getMessage());
                    // 提示网络错误消息
                    runOnUiThread(() -> {
                        // On failure no message is sent, so list never gets an adapter, and the
                        // activity finishes after the toast.
                        Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                        finish();
                    });
                    return;
                }
                try {
                    // 将游标移动到结果集的末尾
                    rs.last();
                    // 获取本次查询结果的行数
                    count = rs.getRow();
                    System.out.println("look中的count="+count);

                    // count1 is static and so outlives this instance. It is set from the number of
                    // the last row in rs1: for example, 23 rows give count1 = 23.
                    rs1.last();
                    // 获取全部数据的总行数
                    count1 = rs1.getRow();
                    System.out.println("look中的count1="+count1);
                    //创建字符串数组 pass 大小为数据库的行数
                    pass = new String[count];
                    //创建字符串数组 num 大小为数据库的行数
                    num = new String[count];
                    //创建字符串数组 id 大小为数据库的行数
                    id = new String[count];
                    //创建字符串数组 name 大小为数据库的行数
                    name = new String[count];
                    //创建字符串数组 bm 大小为数据库的行数
                    bm = new String[count];
                    //创建字符串数组 cd 大小为数据库的行数
                    cd = new String[count];
                    //创建字符串数组 sb 大小为数据库的行数
                    sb = new String[count];
                    //创建字符串数组 cgdj 大小为数据库的行数
                    cgdj = new String[count];
                    //创建字符串数组 lsj 大小为数据库的行数
                    lsj = new String[count];
                    //创建字符串数组 dw1 大小为数据库的行数
                    dw1 = new String[count];
                    //创建字符串数组 bz 大小为数据库的行数
                    bz = new String[count];
                    System.out.println("33333");
                    // max takes the full count before any rows are read. onScroll compares
                    // totalItemCount with max + 1, the extra one being the footer.
                    max = count1;
                    // 遍历rs，处理数据 将游标移到第一行之前
                    rs.beforeFirst();
                    System.out.println("4444444");
                    // 循环遍历查询结果集
                    while (rs.next()) {
                        System.out.println("cccccccccccccc");
                        // 获取当前行的 id 字段的值，并将其存储在 id[j] 中
                        id[j] = rs.getString("id");
                        System.out.println("dddddddddddddd");
                        // 获取当前行的 mc 字段的值，并将其存储在 name[j] 中
                        name[j] = rs.getString("mc");
                        // 获取当前行的 bm 字段的值，并将其存储在bm[j] 中
                        bm[j] = rs.getString("bm");
                        System.out.println("eeeeeeeeeeeeeeeeeeeeee");
                        // 获取当前行的 pc 字段的值，并将其存储在 cd[j] 中
                        cd[j] = rs.getString("pc");
                        System.out.println("ffffffffffffffffffffff");
                        // 获取当前行的 cw 字段的值，并将其存储在 sb[j] 中
                        sb[j] = rs.getString("cw");
                        System.out.println("555555555");
                        // The price right is checked for each row, the same way as in the search
                        // load.
                        if (Conn.f_bit1(Conn.qx6, 16)) {
                            // 获取当前行的 dj 字段的值，并将其存储在 cgdj[j] 中
                            cgdj[j] = rs.getString("dj");
                            Double dj = Double.parseDouble(cgdj[j]);
                            DecimalFormat djx = new DecimalFormat("0.00");
                            cgdj[j] = djx.format(dj);
                        } else {
                            cgdj[j] = "空";
                        }
                        // 获取当前行的 ckmc 字段的值，并将其存储在 lsj[j] 中
                        lsj[j] = rs.getString("ckmc");
                        // 获取当前行的 sl1 字段的值，并将其存储在 dw1[j] 中
                        dw1[j] = rs.getString("sl1");
                        Double sl1 = Double.parseDouble(dw1[j]);
                        DecimalFormat sl1x = new DecimalFormat("0.00");
                        dw1[j] = sl1x.format(sl1);
                        System.out.println("666666666666");
                        // 获取当前行的 ddsl 字段的值，并将其存储在 bz[j] 中
                        if (rs.getString("ddsl") == null) {
                            // No order-quantity row in the left join shows as 0.00 here too.
                            bz[j] = "0";
                        } else {
                            bz[j] = rs.getString("ddsl");
                        }
                        System.out.println("77777777777777");
                        Double ddsl = Double.parseDouble(bz[j]);
                        DecimalFormat ddslx = new DecimalFormat("0.00");
                        bz[j] = ddslx.format(ddsl);
                        System.out.println("888888888");
                        if (rs.getString("pic") == null) {
                            num[j] = null;
                        } else {
                            // 获取当前行的 pic 字段的值，并将其存储在 num[j] 中
                            num[j] = rs.getString("pic");
                        }
                        // 将 j 的值增加 1
                        j++;
                        System.out.println("i="+i+" j="+j+"   333");
                    }
                    System.out.println("9999999999");
                    // 关闭结果集和 SQL 语句对象
                    rs.close();
                    rs1.close();
                    stmt.close();
                    System.out.println("aaaaaaaaaaaa");
                    stmt1.close();
                } catch (Exception e) {
                    System.out.println("发生异常的原因为982 :" + e.getMessage());
                    // The inner catch ignores failures while closing, so the toast and finish()
                    // below still follow.
                    try { stmt.close(); stmt1.close(); } catch (Exception e1) { }
                    // 提示网络错误消息
                    runOnUiThread(() -> {
                        Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                        finish();
                    });
                    return;
                }

                // 初始化变量 i 为 0，遍历本次查询到的全部数据
                for (int i = 0; i < count; i++) {
                    // 创建单个数据项的 map 集合，用于存储键值对
                    map = new HashMap<String, Object>();

                    // 将图片数据填充到单个数据项的 map 集合中
                    if (num[i] == null) {
                        // 如果图片数据为空，使用默认图片（R.drawable.nopic）
                        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nopic);
                    } else {
                        // 如果图片数据不为空，将其转换为字节数组
                        byte[] bmps = zhuan.hexStringToByte(num[i]);
                        // 通过字节数组解码为图片对象
                        bmp = BitmapFactory.decodeByteArray(bmps, 0, bmps.length);
                    }

                    // 将 ID 放入单个数据项的 map 集合中
                    map.put("did", id[i]);
                    // 将名称放入单个数据项的 map 集合中
                    map.put("dname", name[i]);
                    // These keys, dbm included, must match the from array passed to simple; a key
                    // not listed there is never shown.
                    map.put("dbm", bm[i]);
                    // 将 pass 数据放入单个数据项的 map 集合中
                    map.put("dpass", pass[i]);
                    // 将图片对象放入单个数据项的 map 集合中
                    map.put("dnum", bmp);
                    map.put("dcd", cd[i]);
                    map.put("dsb", sb[i]);
                    map.put("dcgdj", cgdj[i]);
                    map.put("dlsj", lsj[i]);
                    map.put("ddw1", dw1[i]);
                    // Each finished map goes straight into slist on this worker thread. list has
                    // no adapter yet at this stage, and the UPDATE_TEXT message that follows
                    // attaches simple on the main thread.
                    map.put("dbz", bz[i]);

                    // 将单个数据项的 map 集合添加到数据列表中
                    slist.add(map);
                }

                // 创建一个 Message 对象，用于在子线程中发送消息到主线程的 Handler
                Message message = new Message();

                // 设置 Message 的 what 字段为 UPDATE_TEXT，以便 Handler 知道需要执行哪个操作
                message.what = UPDATE_TEXT;

                // 发送 Message 到 Handler
                handler.sendMessage(message);
            }
        });

        // 创建一个 SimpleAdapter 对象，用于展示全部数据列表
        simple = new MyAdapter1(getApplicationContext(),
                // 第一个参数为上下文对象，第二个参数为数据列表(slist)，第三个参数为item的布局文件，
                // 第四个参数为数据中的字段名数组，
                // 第五个参数为布局文件中对应的控件id数组
                slist, R.layout.yonghuadapterck, new String[]{"dname", "dcd", "dsb", "dnum", "dcgdj", "dlsj", "ddw1", "dbz", "did", "dbm"},
                new int[]{R.id.t21, R.id.t22, R.id.t23, R.id.t24, R.id.t29, R.id.t211, R.id.t213,R.id.t215, R.id.t75, R.id.t74});

        // 创建一个 SimpleAdapter 对象，用于展示搜索结果列表
        simple1 = new MyAdapter1(getApplicationContext(),
                // 第一个参数为上下文对象，第二个参数为数据列表(slist1)，第三个参数为item的布局文件，
                // 第四个参数为数据中的字段名数组，
                // 第五个参数为布局文件中对应的控件id数组
                slist1, R.layout.yonghuadapterck, new String[]{"dname", "dcd", "dsb", "dnum", "dcgdj", "dlsj", "ddw1", "dbz", "did", "dbm"},
                new int[]{R.id.t21, R.id.t22, R.id.t23, R.id.t24, R.id.t29, R.id.t211, R.id.t213, R.id.t215, R.id.t75, R.id.t74});

    }

    /**
     * Called from onScrollStateChanged on the main thread when list stops with its footer visible.
     * countb, the number of rows already in simple, is also the number of leading ids the next
     * query skips.
     */
    private void loadMoreDate() {
        countb = simple.getCount();
        // 默认每次下载5条
        nextPageEnd = countb + 5;
        // remainingCount is the number of rows the table holds beyond those shown; with max 23 and
        // countb 20 it is 3.
        remainingCount = max - countb;
        // n为加载更多数据时的计数
        n = 0;
        // Set before queueing, so a second idle scroll event cannot queue a duplicate page while
        // this one is pending.
        loading = true;

        // With max 23: countb 10 gives 15 < 23, a full page; countb 15 gives 20 < 23, another
        // page; countb 20 gives 25 < 23 false, so the else branch loads the last 3. When countb +
        // 5 equals max, the else branch runs and loads exactly five.
        if (countb + 5 < max) {
            // 在加载线程上执行数据加载操作
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    // 创建 MyDataSource 对象
                    new MyDataSource();

                    try {
                        // 创建可滚动的只读 SQL 语句对象
                        stmt3 = Login.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

                        // 执行SQL查询，获取结果集
                        String sql3 = "SELECT top 5 kc.pc as pc,kc.bm as bm,spzl.mc as mc,spzl.dw1 as dw1,kc.cw as cw,kc.dj as dj,ckzl.mc as ckmc,kc.sl1 as sl1,xsddsl.ddsl as ddsl,spzl.pic as pic,kc.id as id  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) and id not in(select top " + countb + " kc.id From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) order by kc.id asc) order by kc.id asc";
                        // sql3 pages by exclusion: its subquery picks the first countb ids in id
                        // order, and the outer query takes the next five ids not among them, so
                        // countb 10 gives the 11th to 15th rows by id. countb is an int joined
                        // into the SQL text, so each page builds a new statement.
                        System.out.println("sql3=" + sql3);
                        rs3 = stmt3.executeQuery(sql3);
                    } catch (Exception e) {
                        // 捕获执行SQL查询时的异常
                        System.out.println("发生异常的原因为83 :" + e.getMessage());
                        // 提示网络错误消息
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                            finish();
                        });
                        return;
                    }
                    // count is taken from this page but the map loop below is bounded by n, which
                    // the while loop counts up. Five slots are enough because TOP 5 limits the
                    // result.
                    try {
                        // 将游标移动到结果集的末尾
                        rs3.last();
                        // 获取本次查询结果的行数
                        count = rs3.getRow();
                        //创建字符串数组 pass 大小为数据库的行数
                        pass = new String[5];
                        //创建字符串数组 num 大小为数据库的行数
                        num = new String[5];
                        //创建字符串数组 id 大小为数据库的行数
                        id = new String[5];
                        //创建字符串数组 name 大小为数据库的行数
                        name = new String[5];
                        //创建字符串数组 bm 大小为数据库的行数
                        bm = new String[5];
                        //创建字符串数组 cd 大小为数据库的行数
                        cd = new String[5];
                        //创建字符串数组 sb 大小为数据库的行数
                        sb = new String[5];
                        //创建字符串数组 cgdj 大小为数据库的行数
                        cgdj = new String[5];
                        //创建字符串数组 lsj 大小为数据库的行数
                        lsj = new String[5];
                        //创建字符串数组 dw1 大小为数据库的行数
                        dw1 = new String[5];
                        //创建字符串数组 bz 大小为数据库的行数
                        bz = new String[5];
                        // 遍历rs，处理数据 将游标移到第一行之前
                        rs3.beforeFirst();
                        // 循环遍历查询结果集
                        while (rs3.next()) {
                            // 获取当前行的 id 字段的值，并将其存储在 id[n] 中
                            id[n] = rs3.getString("id");
                            // 获取当前行的 mc 字段的值，并将其存储在 name[n] 中
                            name[n] = rs3.getString("mc");
                            // 获取当前行的 bm 字段的值，并将其存储在bm[n] 中
                            bm[n] = rs3.getString("bm");
                            // 获取当前行的 pc 字段的值，并将其存储在 cd[n] 中
                            cd[n] = rs3.getString("pc");
                            // 获取当前行的 cw 字段的值，并将其存储在 sb[n] 中
                            sb[n] = rs3.getString("cw");
                            // Every load uses the same rights check, so a user without it sees 空
                            // in later pages too.
                            if (Conn.f_bit1(Conn.qx6, 16)) {
                                // 获取当前行的 dj 字段的值，并将其存储在 cgdj[n] 中
                                cgdj[n] = rs3.getString("dj");
                                Double dj = Double.parseDouble(cgdj[n]);
                                DecimalFormat djx = new DecimalFormat("0.00");
                                cgdj[n] = djx.format(dj);
                            } else {
                                cgdj[n] = "空";
                            }
                            // 获取当前行的 ckmc 字段的值，并将其存储在 lsj[n] 中
                            lsj[n] = rs3.getString("ckmc");
                            // 获取当前行的 sl1 字段的值，并将其存储在 dw1[n] 中
                            dw1[n] = rs3.getString("sl1");
                            Double sl1 = Double.parseDouble(dw1[n]);
                            DecimalFormat sl1x = new DecimalFormat("0.00");
                            dw1[n] = sl1x.format(sl1);
                            // 获取当前行的 ddsl 字段的值，并将其存储在 bz[n] 中
                            if (rs3.getString("ddsl") == null) {
                                bz[n] = "0";
                            } else {
                                bz[n] = rs3.getString("ddsl");
                            }
                            Double ddsl = Double.parseDouble(bz[n]);
                            DecimalFormat ddslx = new DecimalFormat("0.00");
                            bz[n] = ddslx.format(ddsl);
                            if (rs3.getString("pic") == null) {
                                num[n] = null;
                            } else {
                                // 获取当前行的 pic 字段的值，并将其存储在 num[n] 中
                                num[n] = rs3.getString("pic");
                            }
                            // 将 n 的值增加 1
                            n++;
                        }
                        rs3.close();
                        stmt3.close();
                    } catch (Exception e) {
                        System.out.println("发生异常的原因为84 :" + e.getMessage());
                        // stmt3 was assigned in the first try block, so it is not null here;
                        // closing it also releases rs3.
                        try { stmt3.close(); } catch (Exception e1) { }
                        // 提示网络错误消息
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                            finish();
                        });
                        return;
                    }

                    // Rows are built in a new list rather than in slist, because the adapter reads
                    // slist on the main thread; the handler merges them there.
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    // n, not count, bounds the loop, so only the rows the while loop actually
                    // stored become maps.
                    for (int i = 0; i < n; i++) {
                        // 将图片数据填充到单个数据项的 map 集合中
                        if (num[i] == null) {
                            // 如果图片数据为空，使用默认图片（R.drawable.nopic）
                            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nopic);
                        } else {
                            // 如果图片数据不为空，将其转换为字节数组
                            byte[] bmps = zhuan.hexStringToByte(num[i]);
                            // 通过字节数组解码为图片对象
                            bmp = BitmapFactory.decodeByteArray(bmps, 0, bmps.length);
                        }
                        // 创建一个新的 Map 对象，用于存储数据
                        Map<String, Object> map3 = new HashMap<String, Object>();
                        // 将 ID 放入 Map
                        map3.put("did", id[i]);
                        // 将名称放入 Map
                        map3.put("dname", name[i]);
                        map3.put("dbm", bm[i]);
                        // 将 pass 数据放入 Map
                        map3.put("dpass", pass[i]);
                        // 将图片放入 Map
                        map3.put("dnum", bmp);
                        map3.put("dcd", cd[i]);
                        map3.put("dsb", sb[i]);
                        map3.put("dcgdj", cgdj[i]);
                        map3.put("dlsj", lsj[i]);
                        map3.put("ddw1", dw1[i]);
                        map3.put("dbz", bz[i]);
                        // 将数据添加到数据列表中
                        rows.add(map3);
                    }

                    // 创建一个 Message 对象，用于在子线程中发送消息到主线程的 Handler
                    Message message = new Message();

                    // 设置 Message 的 what 字段为 2，以便 Handler 知道需要执行哪个操作
                    message.what = 2;
                    // arg1 is never set, so it stays 0 and the what 2 case appends these rows to
                    // slist, the full list.
                    message.obj = rows;

                    // 发送 Message 到 Handler
                    handler.sendMessage(message);
                }
            });
        } else {
            // 剩余数据不足一页时，加载全部剩余数据
            loader.execute(new Runnable() {
                // Loads the final remainingCount rows, at most five, skipping the countb rows
                // already shown.
                @Override
                public void run() {
                    // 创建 MyDataSource 对象
                    new MyDataSource();
                    try {
                        // 创建可滚动的只读 SQL 语句对象
                        stmt2 = Login.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);

                        // 执行SQL查询，获取结果集
                        String sql2 = "SELECT top " + remainingCount + " kc.pc as pc,kc.bm as bm,spzl.mc as mc,spzl.dw1 as dw1,kc.cw as cw,kc.dj as dj,ckzl.mc as ckmc,kc.sl1 as sl1,xsddsl.ddsl as ddsl,spzl.pic as pic,kc.id as id  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) and id not in(select top " + countb + " kc.id From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) order by kc.id asc) order by kc.id asc";
                        // sql2 differs from sql3 only in TOP remainingCount in place of TOP 5.
                        System.out.println("sql2=" + sql2);
                        rs2 = stmt2.executeQuery(sql2);
                    } catch (Exception e) {
                        // 捕获执行SQL查询时的异常
                        System.out.println("发生异常的原因为5:" + e.getMessage());
                        // 提示网络错误消息
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                            finish();
                        });
                        return;
                    }
                    // last() is called, but its row number is not kept. The arrays are sized to
                    // remainingCount, which the query's TOP also caps.
                    try {
                        // 将游标移动到结果集的末尾
                        rs2.last();
                        //创建字符串数组 pass 大小为数据库的行数
                        pass = new String[remainingCount];
                        //创建字符串数组 num 大小为数据库的行数
                        num = new String[remainingCount];
                        //创建字符串数组 id 大小为数据库的行数
                        id = new String[remainingCount];
                        //创建字符串数组 name 大小为数据库的行数
                        name = new String[remainingCount];
                        //创建字符串数组 bm 大小为数据库的行数
                        bm = new String[remainingCount];
                        //创建字符串数组 cd 大小为数据库的行数
                        cd = new String[remainingCount];
                        //创建字符串数组 sb 大小为数据库的行数
                        sb = new String[remainingCount];
                        //创建字符串数组 cgdj 大小为数据库的行数
                        cgdj = new String[remainingCount];
                        //创建字符串数组 lsj 大小为数据库的行数
                        lsj = new String[remainingCount];
                        //创建字符串数组 dw1 大小为数据库的行数
                        dw1 = new String[remainingCount];
                        //创建字符串数组 bz 大小为数据库的行数
                        bz = new String[remainingCount];
                        // 遍历rs，处理数据 将游标移到第一行之前
                        rs2.beforeFirst();
                        // 循环遍历查询结果集
                        while (rs2.next()) {
                            // 获取当前行的 id 字段的值，并将其存储在 id[n] 中
                            id[n] = rs2.getString("id");
                            // 获取当前行的 mc 字段的值，并将其存储在 name[n] 中
                            name[n] = rs2.getString("mc");
                            // 获取当前行的 bm 字段的值，并将其存储在bm[n] 中
                            bm[n] = rs2.getString("bm");
                            // 获取当前行的 pc 字段的值，并将其存储在 cd[n] 中
                            cd[n] = rs2.getString("pc");
                            // 获取当前行的 cw 字段的值，并将其存储在 sb[n] 中
                            sb[n] = rs2.getString("cw");
                            if (Conn.f_bit1(Conn.qx6, 16)) {
                                // 获取当前行的 dj 字段的值，并将其存储在 cgdj[n] 中
                                cgdj[n] = rs2.getString("dj");
                                Double dj = Double.parseDouble(cgdj[n]);
                                DecimalFormat djx = new DecimalFormat("0.00");
                                cgdj[n] = djx.format(dj);
                            } else {
                                cgdj[n] = "空";
                            }
                            // 获取当前行的 ckmc 字段的值，并将其存储在 lsj[n] 中
                            lsj[n] = rs2.getString("ckmc");
                            // 获取当前行的 sl1 字段的值，并将其存储在 dw1[n] 中
                            dw1[n] = rs2.getString("sl1");
                            Double sl1 = Double.parseDouble(dw1[n]);
                            DecimalFormat sl1x = new DecimalFormat("0.00");
                            dw1[n] = sl1x.format(sl1);
                            // 获取当前行的 ddsl 字段的值，并将其存储在 bz[n] 中
                            if (rs2.getString("ddsl") == null) {
                                bz[n] = "0";
                            } else {
                                bz[n] = rs2.getString("ddsl");
                            }
                            Double ddsl = Double.parseDouble(bz[n]);
                            DecimalFormat ddslx = new DecimalFormat("0.00");
                            bz[n] = ddslx.format(ddsl);
                            if (rs2.getString("pic") == null) {
                                num[n] = null;
                            } else {
                                // 获取当前行的 pic 字段的值，并将其存储在 num[n] 中
                                num[n] = rs2.getString("pic");
                            }
                            // 将 n 的值增加 1
                            n++;
                        }
                        rs2.close();
                        stmt2.close();
                    } catch (Exception e) {
                        System.out.println("发生异常的原因为6 :" + e.getMessage());
                        try { stmt2.close(); } catch (Exception e1) { }
                        // 提示网络错误消息
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                            finish();
                        });
                        return;
                    }
                    // 初始化变量 i 为 0，i小于剩余未加载数据的数量时
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    // The bound is remainingCount: with max 23 and countb 20, three maps are
                    // built.
                    for (int i = 0; i < remainingCount; i++) {
                        // 创建单个数据项的 map 集合，用于存储键值对
                        Map<String, Object> map2 = new HashMap<String, Object>();

                        if (num[i] == null) {
                            // 如果图片数据为空，使用默认图片（R.drawable.nopic）
                            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nopic);
                        } else {
                            // 将图片数据填充到单个数据项的 map 集合中
                            byte[] bmps = zhuan.hexStringToByte(num[i]);
                            // decodeByteArray returns null when the bytes are not a decodable
                            // image. The binder then returns false for that null and leaves the
                            // view to SimpleAdapter.
                            bmp = BitmapFactory.decodeByteArray(bmps, 0, bmps.length);
                        }
                        // 将 ID 放入单个数据项的 map 集合中
                        map2.put("did", id[i]);
                        map2.put("dname", name[i]);
                        map2.put("dbm", bm[i]);
                        map2.put("dpass", pass[i]);
                        map2.put("dnum", bmp);
                        map2.put("dcd", cd[i]);
                        map2.put("dsb", sb[i]);
                        map2.put("dcgdj", cgdj[i]);
                        map2.put("dlsj", lsj[i]);
                        map2.put("ddw1", dw1[i]);
                        map2.put("dbz", bz[i]);
                        // 将单个数据项的 map 集合添加到数据列表中
                        rows.add(map2);
                    }

                    // 创建一个 Message 对象，用于在子线程中发送消息到主线程的 Handler
                    Message message = new Message();
                    // 设置 Message 的 what 字段为 2，以便 Handler 知道需要执行哪个操作
                    message.what = 2;
                    // arg1 stays 0 here too, so these last rows join slist.
                    message.obj = rows;
                    // 发送 Message 到 Handler
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * The search counterpart of loadMoreDate. It pages through matches of btdata shown in list1
     * with the same arithmetic, but uses simple1's count and max1, and it marks its message with
     * arg1 = 1 so the rows join slist1.
     */
    private void loadMoreDate1() {
        countb = simple1.getCount();
        // 默认每次下载5条
        nextPageEnd = countb + 5;
        // For 12 matches with 10 shown, remainingCount is 2.
        remainingCount = max1 - countb;
        // n为加载更多数据时的计数
        n = 0;
        // This is the same flag loadMoreDate sets, so while a page for either list is pending,
        // neither list asks for another.
        loading = true;
        System.out.println("countb="+countb);
        System.out.println("max1="+max1);
        // With max1 12: countb 5 gives 10 < 12, a five-row page; countb 10 gives 15 < 12 false, so
        // the else branch loads the last two matches.
        if (countb + 5 < max1) {
            // 在加载线程上执行数据加载操作
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    // 创建 MyDataSource 对象
                    new MyDataSource();

                    try {
                        // 创建可滚动的只读 SQL 语句对象
                        // 执行SQL查询，获取结果集
                        System.out.println("btdata="+btdata);
                        // There are fourteen placeholders: seven LIKE tests in the outer WHERE and
                        // seven in the subquery. Both use the same keyword, so the countb ids
                        // skipped are exactly the first countb matches by id.
                        String sql6 = "SELECT top 5 kc.pc as pc,kc.bm as bm,spzl.mc as mc,spzl.dw1 as dw1,kc.cw as cw,kc.dj as dj,ckzl.mc as ckmc,kc.sl1 as sl1,xsddsl.ddsl as ddsl,spzl.pic as pic,kc.id as id,spzl.mc1 as mc1,spzl.gg as gg,spzl.cd as cd,spzl.sb as sb,spzl.bz as bz  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) and (spzl.bm like ? or spzl.mc like ? or mc1 like ? or gg like ? or cd like ? or sb like ? or bz like ?)  and kc.id not in (SELECT top "+countb+" kc.id  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) and (spzl.bm like ? or spzl.mc like ? or spzl.mc1 like ? or spzl.gg like ? or spzl.cd like ? or spzl.sb like ? or spzl.bz like ?) order by kc.id asc)  order by kc.id asc";
                        System.out.println("sql6=" + sql6);
                        // Prepared with the scrollable type for the last() and beforeFirst() calls
                        // below.
                        PreparedStatement ps6 = Login.conn.prepareStatement(sql6, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                        stmt6 = ps6;
                        // Binds btdata as the last accepted search click left it, filling all
                        // fourteen slots with the same pattern.
                        setKeyword(ps6, 14, btdata);
                        rs6 = ps6.executeQuery();
                    } catch (Exception e) {
                        // 捕获执行SQL查询时的异常
                        System.out.println("发生异常的原因为63 :" + e.getMessage());
                        // 提示网络错误消息
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                            finish();
                        });
                        return;
                    }
                    try {
                        // 将游标移动到结果集的末尾
                        rs6.last();
                        // 获取本次查询结果的行数
                        count = rs6.getRow();

                        //创建字符串数组 pass 大小为数据库的行数
                        pass = new String[5];
                        //创建字符串数组 num 大小为数据库的行数
                        num = new String[5];
                        //创建字符串数组 id 大小为数据库的行数
                        id = new String[5];
                        //创建字符串数组 name 大小为数据库的行数
                        name = new String[5];
                        //创建字符串数组 bm 大小为数据库的行数
                        bm = new String[5];
                        //创建字符串数组 cd 大小为数据库的行数
                        cd = new String[5];
                        //创建字符串数组 sb 大小为数据库的行数
                        sb = new String[5];
                        //创建字符串数组 cgdj 大小为数据库的行数
                        cgdj = new String[5];
                        //创建字符串数组 lsj 大小为数据库的行数
                        lsj = new String[5];
                        //创建字符串数组 dw1 大小为数据库的行数
                        dw1 = new String[5];
                        //创建字符串数组 bz 大小为数据库的行数
                        bz = new String[5];

                        // 遍历rs，处理数据 将游标移到第一行之前
                        rs6.beforeFirst();
                        // 循环遍历查询结果集
                        while (rs6.next()) {
                            // 获取当前行的 id 字段的值，并将其存储在 id[n] 中
                            id[n] = rs6.getString("id");
                            // 获取当前行的 mc 字段的值，并将其存储在 name[n] 中
                            name[n] = rs6.getString("mc");
                            // 获取当前行的 bm 字段的值，并将其存储在bm[n] 中
                            bm[n] = rs6.getString("bm");
                            // 获取当前行的 pc 字段的值，并将其存储在 cd[n] 中
                            cd[n] = rs6.getString("pc");
                            // 获取当前行的 cw 字段的值，并将其存储在 sb[n] 中
                            sb[n] = rs6.getString("cw");
                            if (Conn.f_bit1(Conn.qx6, 16)) {
                                // 获取当前行的 dj 字段的值，并将其存储在 cgdj[n] 中
                                cgdj[n] = rs6.getString("dj");
                                Double dj = Double.parseDouble(cgdj[n]);
                                DecimalFormat djx = new DecimalFormat("0.00");
                                cgdj[n] = djx.format(dj);
                            } else {
                                cgdj[n] = "空";
                            }
                            // 获取当前行的 ckmc 字段的值，并将其存储在 lsj[n] 中
                            lsj[n] = rs6.getString("ckmc");
                            // 获取当前行的 sl1 字段的值，并将其存储在 dw1[n] 中
                            dw1[n] = rs6.getString("sl1");
                            Double sl1 = Double.parseDouble(dw1[n]);
                            DecimalFormat sl1x = new DecimalFormat("0.00");
                            dw1[n] = sl1x.format(sl1);
                            // 获取当前行的 ddsl 字段的值，并将其存储在 bz[n] 中
                            if (rs6.getString("ddsl") == null) {
                                bz[n] = "0";
                            } else {
                                bz[n] = rs6.getString("ddsl");
                            }
                            Double ddsl = Double.parseDouble(bz[n]);
                            DecimalFormat ddslx = new DecimalFormat("0.00");
                            bz[n] = ddslx.format(ddsl);
                            if (rs6.getString("pic") == null) {
                                num[n] = null;
                            } else {
                                // 获取当前行的 pic 字段的值，并将其存储在 num[n] 中
                                num[n] = rs6.getString("pic");
                            }
                            // 将 n 的值增加 1
                            n++;
                        }
                        rs6.close();
                        stmt6.close();
                    } catch (Exception e) {
                        System.out.println("发生异常的原因为64 :" + e.getMessage());
                        try { stmt6.close(); } catch (Exception e1) { }
                        // 提示网络错误消息
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                            finish();
                        });
                        return;
                    }

                    // Search pages also go through the handler rather than straight into slist1.
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    for (int i = 0; i < n; i++) {
                        // 将图片数据填充到单个数据项的 map 集合中
                        if (num[i] == null) {
                            // 如果图片数据为空，使用默认图片（R.drawable.nopic）
                            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nopic);
                        } else {
                            // 如果图片数据不为空，将其转换为字节数组
                            byte[] bmps = zhuan.hexStringToByte(num[i]);
                            // 通过字节数组解码为图片对象
                            bmp = BitmapFactory.decodeByteArray(bmps, 0, bmps.length);
                        }
                        // 创建一个新的 Map 对象，用于存储数据
                        Map<String, Object> map6 = new HashMap<String, Object>();
                        // 将 ID 放入 Map
                        map6.put("did", id[i]);
                        // 将名称放入 Map
                        map6.put("dname", name[i]);
                        // 将编码放入 Map
                        map6.put("dbm", bm[i]);
                        // 将 pass 数据放入 Map
                        map6.put("dpass", pass[i]);
                        // 将图片放入 Map
                        map6.put("dnum", bmp);
                        map6.put("dcd", cd[i]);
                        map6.put("dsb", sb[i]);
                        map6.put("dcgdj", cgdj[i]);
                        map6.put("dlsj", lsj[i]);
                        map6.put("ddw1", dw1[i]);
                        map6.put("dbz", bz[i]);
                        // 将数据添加到数据列表中
                        rows.add(map6);
                    }

                    // 创建一个 Message 对象，用于在子线程中发送消息到主线程的 Handler
                    Message message = new Message();

                    // 设置 Message 的 what 字段为 2，以便 Handler 知道需要执行哪个操作
                    message.what = 2;
                    message.obj = rows;
                    // arg1 = 1 sends these rows to slist1 in the what 2 case; without it they
                    // would be appended to the full list.
                    message.arg1 = 1;

                    // 发送 Message 到 Handler
                    handler.sendMessage(message);
                }
            });
        } else {
            // 剩余数据不足一页时，加载全部剩余数据
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    // 创建 MyDataSource 对象
                    new MyDataSource();
                    try {
                        // 创建可滚动的只读 SQL 语句对象
                        // 执行SQL查询，获取结果集
                        String sql7 = "SELECT top " + remainingCount + " kc.pc as pc,kc.bm as bm,spzl.mc as mc,spzl.dw1 as dw1,kc.cw as cw,kc.dj as dj,ckzl.mc as ckmc,kc.sl1 as sl1,xsddsl.ddsl as ddsl,spzl.pic as pic,kc.id as id,spzl.mc1 as mc1,spzl.gg as gg,spzl.cd as cd,spzl.sb as sb,spzl.bz as bz  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) and (spzl.bm like ? or spzl.mc like ? or mc1 like ? or gg like ? or cd like ? or sb like ? or bz like ?)  and id not in (SELECT top " + countb + " kc.id as id  From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc),spzl,spfl,dwzl,ckzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm) and (spzl.bm like ? or spzl.mc like ? or spzl.mc1 like ? or spzl.gg like ? or spzl.cd like ? or spzl.sb like ? or spzl.bz like ?) order by id asc)  order by kc.id asc";
                        System.out.println("sql7=" + sql7);
                        PreparedStatement ps7 = Login.conn.prepareStatement(sql7, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
                        stmt7 = ps7;
                        // Fourteen values again, one pattern for both the outer and inner LIKE
                        // tests.
                        setKeyword(ps7, 14, btdata);
                        rs7 = ps7.executeQuery();
                    } catch (Exception e) {
                        // 捕获执行SQL查询时的异常
                        System.out.println("发生异常的原因为5:" + e.getMessage());
                        // 提示网络错误消息
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                            finish();
                        });
                        return;
                    }
                    try {
                        // 将游标移动到结果集的末尾
                        rs7.last();
                        // 获取本次查询结果的行数
                        count = rs7.getRow();
                        //创建字符串数组 pass 大小为数据库的行数
                        pass = new String[remainingCount];
                        //创建字符串数组 num 大小为数据库的行数
                        num = new String[remainingCount];
                        //创建字符串数组 id 大小为数据库的行数
                        id = new String[remainingCount];
                        //创建字符串数组 name 大小为数据库的行数
                        name = new String[remainingCount];
                        //创建字符串数组 bm 大小为数据库的行数
                        bm = new String[remainingCount];
                        //创建字符串数组 cd 大小为数据库的行数
                        cd = new String[remainingCount];
                        //创建字符串数组 sb 大小为数据库的行数
                        sb = new String[remainingCount];
                        //创建字符串数组 cgdj 大小为数据库的行数
                        cgdj = new String[remainingCount];
                        //创建字符串数组 lsj 大小为数据库的行数
                        lsj = new String[remainingCount];
                        //创建字符串数组 dw1 大小为数据库的行数
                        dw1 = new String[remainingCount];
                        //创建字符串数组 bz 大小为数据库的行数
                        bz = new String[remainingCount];
                        // 遍历rs，处理数据 将游标移到第一行之前
                        rs7.beforeFirst();
                        // n is set to 0 again right before the rows are read, so filling starts at
                        // slot 0 of the new arrays.
                        n = 0;
                        // 循环遍历查询结果集
                        while (rs7.next()) {
                            // 获取当前行的 id 字段的值，并将其存储在 id[n] 中
                            id[n] = rs7.getString("id");
                            // 获取当前行的 mc 字段的值，并将其存储在 name[n] 中
                            name[n] = rs7.getString("mc");
                            // 获取当前行的 bm 字段的值，并将其存储在bm[n] 中
                            bm[n] = rs7.getString("bm");
                            // 获取当前行的 pc 字段的值，并将其存储在 cd[n] 中
                            cd[n] = rs7.getString("pc");
                            // 获取当前行的 cw 字段的值，并将其存储在 sb[n] 中
                            sb[n] = rs7.getString("cw");
                            if (Conn.f_bit1(Conn.qx6, 16)) {
                                // 获取当前行的 dj 字段的值，并将其存储在 cgdj[n] 中
                                cgdj[n] = rs7.getString("dj");
                                Double dj = Double.parseDouble(cgdj[n]);
                                DecimalFormat djx = new DecimalFormat("0.00");
                                cgdj[n] = djx.format(dj);
                            } else {
                                cgdj[n] = "空";
                            }
                            // 获取当前行的 ckmc 字段的值，并将其存储在 lsj[n] 中
                            lsj[n] = rs7.getString("ckmc");
                            // 获取当前行的 sl1 字段的值，并将其存储在 dw1[n] 中
                            dw1[n] = rs7.getString("sl1");
                            Double sl1 = Double.parseDouble(dw1[n]);
                            DecimalFormat sl1x = new DecimalFormat("0.00");
                            dw1[n] = sl1x.format(sl1);
                            // 获取当前行的 ddsl 字段的值，并将其存储在 bz[n] 中
                            if (rs7.getString("ddsl") == null) {
                                bz[n] = "0";
                            } else {
                                bz[n] = rs7.getString("ddsl");
                            }
                            Double ddsl = Double.parseDouble(bz[n]);
                            DecimalFormat ddslx = new DecimalFormat("0.00");
                            bz[n] = ddslx.format(ddsl);
                            if (rs7.getString("pic") == null) {
                                num[n] = null;
                            } else {
                                // 获取当前行的 pic 字段的值，并将其存储在 num[n] 中
                                num[n] = rs7.getString("pic");
                            }
                            // 将 n 的值增加 1
                            n++;
                        }
                        rs7.close();
                        stmt7.close();
                    } catch (Exception e) {
                        System.out.println("发生异常的原因为6 :" + e.getMessage());
                        try { stmt7.close(); } catch (Exception e1) { }
                        // 提示网络错误消息
                        runOnUiThread(() -> {
                            Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                            finish();
                        });
                        return;
                    }
                    // 初始化变量 i 为 0，i小于剩余未加载数据的数量时
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    // For 12 matches with 10 shown, this bound builds two maps.
                    for (int i = 0; i < remainingCount; i++) {
                        // 创建单个数据项的 map 集合，用于存储键值对
                        Map<String, Object> map7 = new HashMap<String, Object>();

                        if (num[i] == null) {
                            // 如果图片数据为空，使用默认图片（R.drawable.nopic）
                            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.nopic);
                        } else {
                            // 将图片数据填充到单个数据项的 map 集合中
                            byte[] bmps = zhuan.hexStringToByte(num[i]);
                            bmp = BitmapFactory.decodeByteArray(bmps, 0, bmps.length);
                        }
                        // 将 ID 放入单个数据项的 map 集合中
                        map7.put("did", id[i]);
                        map7.put("dname", name[i]);
                        map7.put("dbm", bm[i]);
                        map7.put("dpass", pass[i]);
                        map7.put("dnum", bmp);
                        map7.put("dcd", cd[i]);
                        map7.put("dsb", sb[i]);
                        map7.put("dcgdj", cgdj[i]);
                        map7.put("dlsj", lsj[i]);
                        map7.put("ddw1", dw1[i]);
                        map7.put("dbz", bz[i]);
                        // 将单个数据项的 map 集合添加到数据列表中
                        rows.add(map7);
                    }

                    // 创建一个 Message 对象，用于在子线程中发送消息到主线程的 Handler
                    Message message = new Message();
                    // 设置 Message 的 what 字段为 2，以便 Handler 知道需要执行哪个操作
                    message.what = 2;
                    message.obj = rows;
                    // arg1 = 1 sends the final matches into slist1.
                    message.arg1 = 1;
                    // 发送 Message 到 Handler
                    handler.sendMessage(message);
                }
            });
        }
    }

    // 实现滚动事件的回调方法（AbsListView.OnScrollListener 的方法）
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 更新最后可见项的索引
        lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

        // 根据 view 的 ID 来判断执行不同的代码块
        switch (view.getId()) {
            // totalItemCount includes the footer, so max + 1 means every row of the table is in
            // list. For max 23 the footer is removed once 23 rows are loaded; after that the total
            // is 23, the test fails, and the toast is not repeated on later scrolls.
            case R.id.shangplist2:
                // 当 list 滚动到最底部时的逻辑
                if (totalItemCount == max + 1) {
                    // 移除底部的 "加载更多" 视图
                    list.removeFooterView(moreView);
                    // 显示一个吐司提示，指示没有更多的数据了
                    Toast.makeText(getApplicationContext(), "没有更多的数据了！", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.shangplist21:
                // The same end test for the search list, against max1. list1foot prevents removing
                // a footer that is not attached, and a new search can add it back.
                if (totalItemCount == max1 + 1) {
                    if (list1foot) {
                        list1.removeFooterView(moreView);
                        list1foot = false;
                    }
                    Toast.makeText(getApplicationContext(), "已经到底了！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    // 实现滚动状态改变事件的回调方法（AbsListView.OnScrollListener 的方法）
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // lastVisibleIndex is written by onScroll for whichever list scrolled last. Both lists
        // share it, and only the visible list is scrolled.
        switch (view.getId()) {
            // The footer sits at position simple.getCount(), one past the last row, so
            // lastVisibleIndex equal to that count means the footer is on screen. With 10 rows,
            // the footer is at position 10, and stopping with it visible starts loadMoreDate.
            case R.id.shangplist2:
                // 检查滚动是否处于空闲状态，并且最后可见项是否等于适配器中数据的总数
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == simple.getCount() && !loading) {
                    // 加载更多数据
                    loadMoreDate();
                }
                break;
            // The same rule for the search list, with simple1. loading is shared, so a pending
            // page for either list blocks both.
            case R.id.shangplist21:
                System.out.println("此时是listview1在滚动");
                // 检查滚动是否处于空闲状态，并且最后可见项是否等于适配器中数据的总数
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == simple1.getCount() && !loading) {
                    loadMoreDate1();
                }
                break;
        }
    }
}
