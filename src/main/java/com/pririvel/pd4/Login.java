/*
 * Logs the operator in against the server typed into the first field. A click reads the three
 * fields, and a worker thread stores the URL in Conn.url, opens the shared Login.conn through
 * MyDataSource and looks up the operator's permission bits in czy by code and password. The worker
 * reports one of three message codes to the handler on the main thread. On success the handler
 * opens Main and finishes this screen; otherwise it shows a toast and the screen stays. Conn.qx6
 * and Login.conn are set here, before the other screens read them.
 */
package com.pririvel.pd4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Connects to the server in the first field and checks the operator's code and password against
 * czy. The operator's permission bits go into Conn.qx6, then the main menu opens.
 */
public class Login extends Activity {
    // the one connection that every screen queries through
    public static Connection conn;
    /**
     * The worker sends these codes to the handler, and UPDATE_TEXT is the one that means a
     * successful login.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int WRONG_USER = 2;
    public static final int NETWORK_ERROR = 3;
    private EditText server, czybm, mm;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT:
                    startActivity(new Intent(Login.this, Main.class));
                    finish();
                    break;
                case WRONG_USER:
                    Toast.makeText(getApplicationContext(), "用户名或密码错误", Toast.LENGTH_LONG).show();
                    break;
                case NETWORK_ERROR:
                    Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any reply still queued, so it is not handled after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        server = findViewById(R.id.server);
        czybm = findViewById(R.id.czybm);
        mm = findViewById(R.id.mm);
        findViewById(R.id.denglu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the server URL is trimmed; the code and password go into the query exactly
                // as typed.
                final String url = server.getText().toString().trim();
                final String bm = czybm.getText().toString();
                final String password = mm.getText().toString();
                // the JDBC calls run off the main thread, as on every screen
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        try {
                            // Conn.url must be set before MyDataSource runs, since it reads it.
                            // MyDataSource only opens a connection when Login.conn is null or
                            // closed, so an open connection is kept whatever URL is typed next.
                            Conn.url = url;
                            new MyDataSource();
                            PreparedStatement ps = Login.conn.prepareStatement("select qx6 from czy where bm=? and mm=?");
                            ps.setString(1, bm);
                            ps.setString(2, password);
                            ResultSet rs = ps.executeQuery();
                            // One matching row is enough; no row means the code or password does
                            // not match.
                            if (rs.next()) {
                                Conn.qx6 = rs.getInt("qx6");
                                message.what = UPDATE_TEXT;
                            } else {
                                message.what = WRONG_USER;
                            }
                            rs.close();
                            ps.close();
                        } catch (Exception e) {
                            System.out.println("发生异常的原因为login :" + e.getMessage());
                            message.what = NETWORK_ERROR;
                        }
                        // Sent on every path, so each click ends in exactly one toast or screen
                        // change.
                        handler.sendMessage(message);
                    }
                }).start();
            }
        });
    }
}
