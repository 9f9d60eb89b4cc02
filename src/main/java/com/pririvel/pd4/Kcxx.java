/*
 * Lists the stock record whose id arrives in the "id" extra. A worker thread runs the joined query
 * on the shared Login.conn connection and copies each column into parallel arrays. It formats
 * numeric columns to three decimals and puts 空 in gated price columns when a Conn.f_bit1 check on
 * Conn.qx6 is false. It packs each row into a map keyed for the SimpleAdapter and posts the list
 * in an UPDATE_TEXT message, and the main-thread handler appends it to slist and binds the
 * ListView again. If reading fails, later array slots stay null, but the row list is still built
 * from the arrays and posted.
 */
package com.pririvel.pd4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Kcxx extends Activity {
    /**
     * Holds the same object as ps, so the second try block and its catch can close the statement
     * after reading.
     */
    private Statement stmt;
    ResultSet rs = null;
    /**
     * Parallel arrays, one per selected column, each sized to the row count; index i holds one
     * result row, and the map-building loop reads every array at the same index.
     */
    String[] bm, mc, gg, ckmc, cw, dj, pc, xs2, lsj, lsjd, xsj1, cd, sb, dw1, jb, sl1;
    String[] xsj2, xsj3;
    /**
     * Counts rows written into the arrays; it starts at 0 and advances once per result row.
     */
    int i = 0;
    /**
     * Backing list of the SimpleAdapter; only the main-thread handler adds to it.
     */
    List<Map<String, Object>> slist = new ArrayList<Map<String, Object>>();
    SimpleAdapter simple;
    private ListView list;
    Bitmap bmp;
    public static final int UPDATE_TEXT = 1;
    /**
     * The handler is created while the activity is constructed on the main thread, so
     * handleMessage runs there and may touch the ListView.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT:
                    // The worker's rows join the adapter's list here, on the main thread.
                    slist.addAll((List<Map<String, Object>>) msg.obj);
                    // Setting the adapter again makes the ListView redraw from slist, including
                    // the rows just added.
                    list.setAdapter(simple);
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kcxx);

        Intent intent = getIntent();
        // The stock row id, bound below as the only query parameter.
        String kcid = intent.getStringExtra("id");
        System.out.println("kcid=" + kcid);

        list = findViewById(R.id.kcxxlist);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The left join keeps stock rows with no matching xsddsl row. The other tables
                    // are inner-joined through the WHERE conditions, so a kc row without its spzl,
                    // spfl, dwzl, ckzl or jbzl partner is dropped, and the id filter limits the
                    // result to the requested row.
                    String sql = "SELECT  spzl.xsj3 as xsj3,spzl.xsj2 as xsj2,spzl.xsj1 as xsj1,spzl.lsjd as lsjd,spzl.lsj as lsj,spzl.xs2 as xs2,spzl.gg as gg,kc.pc as pc,spzl.bm as bm, spzl.mc as mc, spzl.dw1 as dw1, kc.cw as cw, kc.dj as dj, ckzl.mc as ckmc, kc.sl1 as sl1, xsddsl.ddsl as ddsl, spzl.pic as pic,kc.id as id,spzl.cd as cd,spzl.sb as sb,jbzl.mc as jb From kc left join xsddsl on (kc.bm=xsddsl.spbm and kc.pc=xsddsl.pc ),spzl,spfl,dwzl,ckzl,jbzl WHERE (kc.bm = spzl.bm and spzl.flbm = spfl.bm and kc.dw = dwzl.bm and kc.ck = ckzl.bm and spzl.jb=jbzl.bm) and id =?  order by kc.id asc";
                    System.out.println("123sql=" + sql);
                    // A scrollable result set is required because the code below jumps to last()
                    // to count rows and then to beforeFirst() to read them; a forward-only set
                    // would throw there.
                    PreparedStatement ps = Login.conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);//创建顺sql语句句柄
                    ps.setString(1, kcid + " ");
                    stmt = ps;
                    rs = ps.executeQuery();//通过查询语句把查询结果放在rs里面
                } catch (Exception ex) {
                    System.out.println("发生异常的原因为990 :" + ex.getMessage());
                }

                // If the query failed, rs is still null and rs.last() throws into the catch below.
                // The arrays then stay null and the loop below adds no rows.
                try {
                    rs.last();
                    // With the cursor on the last row, getRow gives the row count. For an empty
                    // result last() returns false and getRow returns 0, so every array has length
                    // 0 and an empty list is posted.
                    int count = rs.getRow();
                    //按结果行数创建各字段的数组
                    bm = new String[count];
                    mc = new String[count];
                    gg = new String[count];
                    ckmc = new String[count];
                    cw = new String[count];
                    dj = new String[count];

                    pc = new String[count];
                    xs2 = new String[count];
                    lsj = new String[count];
                    lsjd = new String[count];
                    xsj1 = new String[count];
                    xsj2 = new String[count];
                    xsj3 = new String[count];

                    cd = new String[count];
                    sb = new String[count];
                    jb = new String[count];
                    dw1 = new String[count];
                    sl1 = new String[count];

                    // Rewinds before the first row so next() visits every row from the start.
                    rs.beforeFirst();
                    while (rs.next()) {
                        bm[i] = rs.getString("bm");
                        mc[i] = rs.getString("mc");
                        gg[i] = rs.getString("gg");
                        ckmc[i] = rs.getString("ckmc");
                        cw[i] = rs.getString("cw");
                        // dj is read only when Conn.f_bit1(Conn.qx6, 16) returns true; otherwise
                        // the cell shows 空. The same pattern gates lsj, lsjd and xsj1 to xsj3 with
                        // bits 21 to 25.
                        if (Conn.f_bit1(Conn.qx6, 16)) {
                            dj[i] = rs.getString("dj");
                            // parseDouble throws on null or non-numeric text. That ends the whole
                            // loop in the catch below, leaving the remaining array slots null.
                            // The format pads to three decimals, so "12.5" becomes "12.500".
                            Double sl0 = Double.parseDouble(dj[i]);
                            DecimalFormat df0 = new DecimalFormat("0.000");
                            dj[i] = df0.format(sl0);
                        } else {
                            dj[i] = "空";
                        }
                        pc[i] = rs.getString("pc");
                        xs2[i] = rs.getString("xs2");
                        // xs2 and sl1 are formatted with no gate, so a null or non-numeric value
                        // in either ends the loop in the same way.
                        Double sl11 = Double.parseDouble(xs2[i]);
                        DecimalFormat df1 = new DecimalFormat("0.000");
                        xs2[i] = df1.format(sl11);

                        if (Conn.f_bit1(Conn.qx6, 21)) {
                            lsj[i] = rs.getString("lsj");
                            Double sl4 = Double.parseDouble(lsj[i]);
                            DecimalFormat df4 = new DecimalFormat("0.000");
                            lsj[i] = df4.format(sl4);
                        } else {
                            lsj[i] = "空";
                        }
                        if (Conn.f_bit1(Conn.qx6, 22)) {
                            lsjd[i] = rs.getString("lsjd");
                            Double sl5 = Double.parseDouble(lsjd[i]);
                            DecimalFormat df5 = new DecimalFormat("0.000");
                            lsjd[i] = df5.format(sl5);
                        } else {
                            lsjd[i] = "空";
                        }
                        if (Conn.f_bit1(Conn.qx6, 23)) {
                            xsj1[i] = rs.getString("xsj1");
                            Double sl6 = Double.parseDouble(xsj1[i]);
                            DecimalFormat df6 = new DecimalFormat("0.000");
                            xsj1[i] = df6.format(sl6);
                        } else {
                            xsj1[i] = "空";
                        }
                        if (Conn.f_bit1(Conn.qx6, 24)) {
                            xsj2[i] = rs.getString("xsj2");
                            Double sl7 = Double.parseDouble(xsj2[i]);
                            DecimalFormat df7 = new DecimalFormat("0.000");
                            xsj2[i] = df7.format(sl7);
                        } else {
                            xsj2[i] = "空";
                        }
                        if (Conn.f_bit1(Conn.qx6, 25)) {
                            xsj3[i] = rs.getString("xsj3");
                            Double sl8 = Double.parseDouble(xsj3[i]);
                            DecimalFormat df8 = new DecimalFormat("0.000");
                            xsj3[i] = df8.format(sl8);
                        } else {
                            xsj3[i] = "空";
                        }


                        cd[i] = rs.getString("cd");
                        sb[i] = rs.getString("sb");
                        jb[i] = rs.getString("jb");
                        dw1[i] = rs.getString("dw1");
                        sl1[i] = rs.getString("sl1");
                        Double sl12 = Double.parseDouble(sl1[i]);
                        DecimalFormat df12 = new DecimalFormat("0.000");
                        sl1[i] = df12.format(sl12);

                        i++;
                    }
                    rs.close();
                    stmt.close();
                } catch (Exception ex) {
                    System.out.println("发生异常的原因为991 :" + ex.getMessage());
                    // Closing the statement closes its result set too.
                    try { stmt.close(); } catch (Exception e) { }
                }

                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                // The null check covers a failure before the arrays were created; an empty list is
                // then still posted.
                for (int i = 0; mc != null && i < mc.length; i++) {
                    Map<String, Object> listem = new HashMap<String, Object>();
                    listem.put("dbm", bm[i]);
                    listem.put("dmc", mc[i]);
                    listem.put("dgg", gg[i]);
                    listem.put("dckmc", ckmc[i]);
                    listem.put("dcw", cw[i]);
                    listem.put("ddj", dj[i]);

                    listem.put("dpc", pc[i]);
                    listem.put("dxs2", xs2[i]);
                    listem.put("dlsj", lsj[i]);
                    listem.put("dlsjd", lsjd[i]);
                    listem.put("dxsj1", xsj1[i]);
                    listem.put("dxsj2", xsj2[i]);
                    listem.put("dxsj3", xsj3[i]);

                    listem.put("dcd", cd[i]);
                    listem.put("dsb", sb[i]);
                    listem.put("djb", jb[i]);
                    listem.put("dsl1", sl1[i]);
                    listem.put("ddw1", dw1[i]);
                    rows.add(listem);
                }


                // The rows reach the main thread through the message instead of being added here,
                // so slist only changes on the thread that draws the list.
                Message message = new Message();
                message.what = UPDATE_TEXT;
                message.obj = rows;
                handler.sendMessage(message);

            }
        }).start();

        // Keys map to view ids by position, so both arrays must keep the same length and order;
        // "dbm" fills t913 and "dsl1" fills t9175. The handler reads simple, but it cannot run
        // before onCreate returns because both run on the main thread, so the adapter is in place
        // by then.
        simple = new SimpleAdapter(this, slist, R.layout.kcxxadapter, new String[]{"dbm", "dmc", "dgg", "dckmc", "dcw", "ddj", "dpc", "dxs2", "dlsj", "dlsjd", "dxsj1", "dxsj2", "dxsj3", "dcd", "dsb", "djb", "ddw1", "dsl1",}, new int[]{R.id.t913, R.id.t915, R.id.t917, R.id.t919, R.id.t921, R.id.t923, R.id.t925, R.id.t927, R.id.t929, R.id.t931, R.id.t933, R.id.t935, R.id.t937, R.id.t9167, R.id.t9169, R.id.t9171, R.id.t9173, R.id.t9175,});

        // At this point the adapter is bound to a still-empty slist. The handler adds the
        // worker's rows and binds it again.
        list.setAdapter(simple);
    }


}
