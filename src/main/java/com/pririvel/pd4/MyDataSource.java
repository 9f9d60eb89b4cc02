package com.pririvel.pd4;

import java.sql.DriverManager;

/**
 * Opens Login.conn from Conn.url when it is not open yet. A failure is only printed: the caller's
 * own catch shows its network toast when it then uses the connection.
 */
public class MyDataSource {
    public MyDataSource() {
        try {
            if (Login.conn == null || Login.conn.isClosed()) {
                // the real server's driver registers itself with DriverManager when loaded
                Class.forName("net.sourceforge.jtds.jdbc.Driver");
                Login.conn = DriverManager.getConnection(Conn.url);
            }
        } catch (Exception e) {
            System.out.println("发生异常的原因为MyDataSource :" + e.getMessage());
        }
    }
}
