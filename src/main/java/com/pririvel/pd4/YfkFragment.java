/*
 * Groups yfk_view rows by gysbm and gysmc and lists the pairs whose summed je3 is not zero.
 * onCreate creates the handler, then starts a worker that queries Login.conn, copies each row into
 * three parallel arrays and then into maps in slist, then builds the SimpleAdapter on slist. When
 * the worker finishes it sends UPDATE_TEXT, and handleMessage sets the adapter and toasts the row
 * count. A failure in either database step shows a toast and closes the screen.
 */
package com.pririvel.pd4;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YfkFragment extends Activity
{
	public static final int UPDATE_TEXT = 1;
	private ListView list;
	private ListView list1;
	Statement stmt;
	Statement stmt1;
	SimpleAdapter simple;
	SimpleAdapter simple1;
	ResultSet rs=null;
	ResultSet rs1=null;
	private int j=0;
	private static  int count1;
	private static  int countb;
	/**
	 * Written by the worker from the result set and read by handleMessage for the toast, which
	 * runs after the message is sent.
	 */
	private int count;//总记录数
	private Handler handler;//更新UI
	private static String btdata;
	private  long mLastClickTime=0;
	private  int lastVisibleIndex;//最后可见条目下标
	private EditText editText;
/////////////////////////////////////////////////////////
	
	String[] yfk;
	String[] gysbm;
	String[] gysdh;
	String[] gysdz;
	String[] gysmc;

    
    private Bitmap bmp;

	int i=0;

	//存放ListView所有数据的集合
	private List<Map<String, Object>> slist = new ArrayList<Map<String, Object>>();

	Map<String, Object> map;
	
	/**
	 * 注销页面，移除未处理的消息
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
		System.out.println("onDestroy");
	} 


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_yfk);
		list=findViewById(R.id.shangplist3b);

/////////////////////////////////////////////////////////

		//创建更新信息的Handler
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATE_TEXT:
					list.setAdapter(simple);
					Toast.makeText(getApplicationContext(), "总共有"+count+"条记录", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		}; 
/////////////////////////////////////////////////////////
		  //用线程读取应付款数据
	      new Thread(new Runnable() {
				@Override
				public void run() {
			try {
				stmt=Login.conn.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);			
				// Sums je3 for each gysbm and gysmc pair, drops pairs whose sum is zero, and puts
				// the largest sum first.
				String sql="select gysmc,gysbm,SUM(je3) as yfk  from yfk_view  group by gysbm,gysmc "+
                         "having yfk<>0 order by yfk desc";

				System.out.println("sql="+sql);		
				rs=stmt.executeQuery(sql);		
			}catch (Exception e){ 
				System.out.println("发生异常的原因为9811 :"+e.getMessage());
				// The toast shows on the main thread, and this thread ends here.
				runOnUiThread(() -> {
					Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆",Toast.LENGTH_LONG).show();
					finish();
				});
				return;

			} 

			
			
			try {
			// The scrollable result set lets last() give the count and beforeFirst() rewind; zero
			// rows gives count 0, empty arrays and no list entries, though the toast still runs.
			rs.last();
			count=rs.getRow();

			//定义数组
			System.out.println("count="+count);	

			gysbm=new String[count];
			gysmc=new String[count];
			yfk=new String[count];

			//将游标重新定位开头
			rs.beforeFirst();
			// j is reset to 0 before every fill.
			j=0;
			//将查询到的记录放入数组中
			while(rs.next())
			{  
				gysbm[j]=rs.getString("gysbm");
				gysmc[j]=rs.getString("gysmc");
				yfk[j]=rs.getString("yfk");
				j++;


			}
			rs.close();
			stmt.close();
			
			
		} catch (Exception e) {
			System.out.println("发生异常的原因为982 :"+e.getMessage());
			// Closing the statement closes its result set too.
			try { stmt.close(); } catch (Exception e1) { }
			runOnUiThread(() -> {
				Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆",Toast.LENGTH_LONG).show();
				finish();
			});
			return;
		}

		

			//创建集合向list中放入数据
			for (int i=0;i<count;i++)
			{
				map = new HashMap<String, Object>();
				System.out.println("abc");
				map.put("dgysbm", gysbm[i]);
				System.out.println("bcd");
				map.put("dgysmc", gysmc[i]);
				
				System.out.println("efg");
				map.put("dyfk", yfk[i]);
				slist.add(map);
			}

			//通过handle更新界面ListView

			Message message =new Message();
			message.what=UPDATE_TEXT;
			handler.sendMessage(message);

			}
	      }).start();

	      // Built on the main thread after the worker starts; slist is the same list the worker
	      // fills.
	      simple=new SimpleAdapter(getApplicationContext(),slist,R.layout.yonghuadapteryfk
   		 ,new String[]{"dgysbm","dgysmc","dyfk"}

   		 ,new int[]{R.id.t1b,R.id.t3b,R.id.t5b});
	      
	}
	

	
}
