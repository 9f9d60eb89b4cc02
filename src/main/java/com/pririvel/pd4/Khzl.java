/*
 * Shows one customer's record, chosen by the "bm" extra, in 24 text views. A worker thread reads
 * the row from khzl_view over the shared Login.conn connection, stores each column in a string
 * field and formats zk and xye to two decimals. It then sends an empty UPDATE_TEXT message, and
 * the main-thread handler copies the fields into the views, maps the xsj code to a label and
 * records the phone number for the dial action. A failure in either the query or the reading step
 * shows a network toast and finishes the activity instead of sending the message.
 */
package com.pririvel.pd4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.icu.text.DecimalFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Khzl extends Activity {
    /**
     * stmt1 keeps the prepared statement so the reading block or its catch can close it.
     */
    Statement stmt, stmt1;
    ResultSet rs = null, rs1 = null;
    int i = 0;
    List<Map<String, Object>> slist = new ArrayList<>();
    SimpleAdapter simple;
    private ListView list;
    Bitmap bmp;
    public static final int UPDATE_TEXT = 1;

    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12, tv13, tv14, tv15, tv16, tv17, tv18, tv19, tv20, tv21, tv22, tv23, tv24;
    /**
     * One string per column of the customer row; the worker thread writes them before sending the
     * message, and the handler reads them afterwards.
     */
    String bm, mc, flmc, ywymc, zk, xsj, xye, lxr, zw, dz, gj, cs, yb, dh, cz, khh, yhzh, nsh, wz, dzyx, zdy1, zdy2, zdy3, bz;
    /**
     * Phone number for the dial action; it stays null until the handler has filled tv14.
     */
    String dhok;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT:
                    // The fields hold the row the worker read, because it writes them all before
                    // sending this message.
                    tv1.setText(bm);
                    tv2.setText(mc);
                    tv3.setText(flmc);
                    tv4.setText(ywymc);
                    // xsj codes "1" to "6" become price labels, and any other value is shown
                    // unchanged. A null xsj stays null and shows empty.
                    switch (String.valueOf(xsj)) {
                        case "1":
                            xsj = "销售价一";
                            break;
                        case "2":
                            xsj = "销售价二";
                            break;
                        case "3":
                            xsj = "销售价三";
                            break;
                        case "4":
                            xsj = "销售价四";
                            break;
                        case "5":
                            xsj = "销售价五";
                            break;
                        case "6":
                            xsj = "最后销售价";
                            break;
                        default:
                            break;
                    }
                    tv5.setText(xsj);
                    tv6.setText(zk);
                    tv7.setText(xye);
                    tv8.setText(lxr);
                    tv9.setText(zw);
                    tv10.setText(dz);
                    tv11.setText(gj);
                    tv12.setText(cs);
                    tv13.setText(yb);
                    tv14.setText(dh);
                    tv15.setText(cz);
                    tv16.setText(khh);
                    tv17.setText(yhzh);
                    tv18.setText(nsh);
                    tv19.setText(wz);
                    tv20.setText(dzyx);
                    tv21.setText(zdy1);
                    tv22.setText(zdy2);
                    tv23.setText(zdy3);
                    tv24.setText(bz);

                    // The number is read back from the view and trimmed, so the dial listener gets
                    // it without surrounding spaces.
                    dhok = tv14.getText().toString().trim();
                    break;

                default:
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued messages keeps handleMessage from setting text on the views of a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        System.out.println("onDestroy");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("此时进入khzl.java");
        setContentView(R.layout.khzl);

        Intent intent = getIntent();
        // Customer code, bound as the only query parameter.
        String khbm = intent.getStringExtra("bm");

        tv1 = findViewById(R.id.t9133c);
        tv2 = findViewById(R.id.t913c);
        tv3 = findViewById(R.id.t915c);
        tv4 = findViewById(R.id.t917c);
        tv5 = findViewById(R.id.t919c);
        tv6 = findViewById(R.id.t921c);
        tv7 = findViewById(R.id.t923c);
        tv8 = findViewById(R.id.t925c);
        tv9 = findViewById(R.id.t927c);
        tv10 = findViewById(R.id.t929c);
        tv11 = findViewById(R.id.t931c);
        tv12 = findViewById(R.id.t933c);
        tv13 = findViewById(R.id.t935c);
        tv14 = findViewById(R.id.t937c);
        tv15 = findViewById(R.id.t939c);
        tv16 = findViewById(R.id.t941c);
        tv17 = findViewById(R.id.t943c);
        tv18 = findViewById(R.id.t945c);
        tv19 = findViewById(R.id.t947c);
        tv20 = findViewById(R.id.t949c);
        tv21 = findViewById(R.id.t951c);
        tv22 = findViewById(R.id.t953c);
        tv23 = findViewById(R.id.t955c);
        tv24 = findViewById(R.id.t957c);
        // Tapping the phone field opens the dialer with dhok prefilled through a tel: URI; the
        // DIAL action only shows the number and does not place the call.
        tv14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + dhok));
                startActivity(intent);
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {

                new MyDataSource();
                try {
                    String sql1 = "select * from khzl_view where bm=?  ";
                    System.out.println("sql21=" + sql1);
                    // The result set is scrollable so the reading block can jump straight to
                    // last().
                    PreparedStatement ps1 = Login.conn.prepareStatement(sql1, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);//创建顺sql语句句柄
                    ps1.setString(1, khbm);
                    stmt1 = ps1;
                    rs1 = ps1.executeQuery();//通过查询语句把查询结果放在rs1里面
                } catch (Exception ex) {
                    System.out.println("发生异常的原因为90 :" + ex.getMessage());
                    // The toast shows on the main thread, and this thread ends here without
                    // reaching the handler message.
                    runOnUiThread(() -> {
                        Toast toast = Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG);
                        toast.show();
                        finish();
                    });
                    return;
                }
                try {
                    // last() puts the cursor on the final row, so with several matches the last
                    // one is shown. With no match last() returns false and the first getString
                    // throws into the catch.
                    rs1.last();


                    bm = rs1.getString("bm");
                    mc = rs1.getString("mc");
                    flmc = rs1.getString("flmc");
                    ywymc = rs1.getString("ywymc");
                    xsj = rs1.getString("xsj");
                    zk = rs1.getString("zk");
                    // zk and xye are formatted to two decimals, so "12" becomes "12.00". A null or
                    // non-numeric value makes parseDouble throw into the catch, which shows the
                    // toast and closes the screen.
                    Double dj = Double.parseDouble(zk);
                    DecimalFormat df = new DecimalFormat("0.00");
                    zk = df.format(dj);

                    xye = rs1.getString("xye");
                    Double dj1 = Double.parseDouble(xye);
                    DecimalFormat df1 = new DecimalFormat("0.00");
                    xye = df1.format(dj1);
                    lxr = rs1.getString("lxr");
                    zw = rs1.getString("zw");
                    dz = rs1.getString("dz");
                    gj = rs1.getString("gj");
                    cs = rs1.getString("cs");
                    yb = rs1.getString("yb");
                    dh = rs1.getString("dh");
                    cz = rs1.getString("cz");
                    khh = rs1.getString("khh");
                    yhzh = rs1.getString("yhzh");
                    nsh = rs1.getString("nsh");
                    wz = rs1.getString("wz");
                    dzyx = rs1.getString("dzyx");
                    zdy1 = rs1.getString("zdy1");
                    zdy2 = rs1.getString("zdy2");
                    zdy3 = rs1.getString("zdy3");
                    bz = rs1.getString("bz");

                    rs1.close();
                    stmt1.close();
                } catch (Exception ex) {
                    System.out.println("发生异常的原因为91 :" + ex.getMessage());
                    // Closing the statement closes its result set too.
                    try { stmt1.close(); } catch (Exception e) { }
                    runOnUiThread(() -> {
                        Toast toast = Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG);
                        toast.show();
                        finish();
                    });
                    return;
                }


                // This message is sent only when both blocks succeed, because either catch ends
                // the thread.
                Message message = new Message();
                // The message carries no obj; the handler reads the fields directly.
                message.what = UPDATE_TEXT;
                handler.sendMessage(message);

            }
        }).start();


    }


}
