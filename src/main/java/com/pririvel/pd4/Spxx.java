/*
 * Shows the full record of one item, looked up by the code in the launching intent's "bm" extra.
 * onCreate starts a worker thread that runs one parameterized query through the shared Login.conn
 * and copies each row's columns into parallel String arrays. Numeric columns are formatted to
 * three decimals, and six prices are filled only when a Conn.f_bit1 check passes. The worker then
 * packs each row into a map and posts the list to the main-thread handler, which adds it to slist,
 * the list behind the SimpleAdapter built once the thread has started. A database failure ends the
 * worker with a toast and closes the screen.
 */
package com.pririvel.pd4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.icu.text.DecimalFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Spxx extends Activity{
		/**
		 * The worker sets this value on the one message it sends, and handleMessage reacts only to
		 * it.
		 */
		public static final int UPDATE_TEXT = 1;
		/**
		 * Holds the prepared statement so the second catch can close it; closing it also closes
		 * rs.
		 */
		Statement stmt;

		SimpleAdapter simple;

		/**
		 * Scrollable result set, so the worker can jump to the last row to count and then rewind.
		 */
		ResultSet rs=null;

		/**
		 * Parallel arrays with one slot per result row; index i in each array belongs to the same
		 * row.
		 */
		String[] bm;
		String[] mc;
		String[] jb;
		String[] gg;
		String[] cd;
		String[] sb;
		String[] dw1;
		String[] dw2;
		String[] xs2;
		String[] cgdj;	
		String[] lsj;
		String[] lsjd;
		String[] xsj1;
		String[] xsj2;
		String[] xsj3;
		String[] zxkc;
		String[] zdkc;
		String[] zl;
		String[] tj;
		String[] tcdj;
		String[] scbz;
		String[] zdy1;
		String[] zdy2;
		String[] zdy3;
		String[] bz;

		Bitmap bmp;

		/**
		 * Next array slot the while loop fills; it goes up by one per row.
		 */
		int i=0;
		private ListView list;

		// 存放数据的
		List<Map<String, Object>> slist = new ArrayList<Map<String, Object>>();
		/**
		 * Drops any queued UPDATE_TEXT, so handleMessage does not touch list or slist after the
		 * activity is gone.
		 */
		protected void onDestroy() {
			super.onDestroy();
			handler.removeCallbacksAndMessages(null);
			System.out.println("onDestroy");
		} 
		//创建更新信息的Handler
	    private Handler handler = new Handler() {  
	            public void handleMessage(Message msg) {  
	                switch (msg.what) {  
	                    case UPDATE_TEXT:  
	                       // Adds the worker's rows to slist and sets the adapter again, on the main
	                       // thread, so the rows are shown.
	                       slist.addAll((List<Map<String, Object>>) msg.obj);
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
			setContentView(R.layout.spxx);

		Intent intent1=getIntent();    
	    // The item code to look up comes from the "bm" extra of the launching intent.
	    String spbm=intent1.getStringExtra("bm");
	    Log.d("spbm", spbm);
		
		
		list=findViewById(R.id.spxxlist);
		
         // The query and all array and map building run off the main thread; only the handler
         // touches slist and the ListView.
         new Thread(new Runnable() {		
 			@Override
			public void run() {
				new MyDataSource();

			try {
				// Joins the item view to jbzl on the jb code, so the jb column returns jbzl.mc
				// rather than the code; the single placeholder takes spbm.
				String sql="SELECT spzl_view.bm as bm,spzl_view.mc as mc,spzl_view.gg as gg,spzl_view.cd as cd,"+
				"spzl_view.sb as sb,spzl_view.dw1 as dw1,spzl_view.dw2 as dw2,spzl_view.xs2 as xs2,spzl_view.cgdj as cgdj,"+
						"spzl_view.lsj as lsj,spzl_view.lsjd as lsjd,spzl_view.xsj1 as xsj1,spzl_view.xsj2 as xsj2,spzl_view.xsj3 as xsj3,spzl_view.zxkc as zxkc,"+
		"spzl_view.zdkc as zdkc,spzl_view.zl as zl,spzl_view.tj as tj,spzl_view.scbz as scbz,spzl_view.zdy1 as zdy1,"+
		"spzl_view.zdy2 as zdy2,spzl_view.zdy3 as zdy3,spzl_view.tcdj as tcdj,spzl_view.bz as bz,jbzl.mc as jb"+
				" FROM spzl_view,jbzl where spzl_view.jb=jbzl.bm and spzl_view.bm=?  ";
			 
			 

                System.out.println("sql21="+sql);
				
				//商品编码作为参数传入，避免拼接SQL
				PreparedStatement ps=Login.conn.prepareStatement(sql,ResultSet.TYPE_SCROLL_SENSITIVE,ResultSet.CONCUR_READ_ONLY);
				ps.setString(1, spbm);
				// Kept in the field so the second catch can close it.
				stmt=ps;
				rs=ps.executeQuery();		



			} catch (Exception e) {
				// The toast shows on the main thread, and this thread ends here.
				runOnUiThread(() -> {
					Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆1",Toast.LENGTH_LONG).show();
					finish();
				});
				System.out.println("发生异常的原因为90 :"+e.getMessage());
				return;
			}
			
			try {
				
				
			// last() then getRow() gives the row count that sizes every array, which needs the
			// scrollable type requested in prepareStatement; with no rows getRow() returns 0, the
			// arrays are empty and the list stays empty.
			rs.last();
			int count=rs.getRow();

			//定义数组
			System.out.println("count="+count);	

			// Arrays are created at the full count here, and the loop below writes each one at
			// index i.
			bm=new String[count];
			mc=new String[count];
			jb=new String[count];
			gg=new String[count];
			cd=new String[count];
			sb=new String[count];
			dw1=new String[count];
			dw2=new String[count];
			xs2=new String[count];	
			cgdj=new String[count];
			lsj=new String[count];
			lsjd=new String[count];
			xsj1=new String[count];
			xsj2=new String[count];
			xsj3=new String[count];
			zxkc=new String[count];
			zdkc=new String[count];
			zl=new String[count];
			tj=new String[count];
			scbz=new String[count];
			zdy1=new String[count];
			zdy2=new String[count];
			zdy3=new String[count];
			tcdj=new String[count];
			bz=new String[count];

			//将游标重新定位开头
			rs.beforeFirst();
			//将查询到的记录放入数组中
			while(rs.next())
			{  
				
               //将数据放入数组
				bm[i]=rs.getString("bm");
				mc[i]=rs.getString("mc");
				jb[i]=rs.getString("jb");
				gg[i]=rs.getString("gg");
				cd[i]=rs.getString("cd");
				sb[i]=rs.getString("sb");
				dw1[i]=rs.getString("dw1");
				xs2[i]=rs.getString("xs2");
            //**********************保存小数点后面3位*******************//
				
			    Double sl=Double.parseDouble(xs2[i]);
				DecimalFormat df=new DecimalFormat("0.000");
				xs2[i]=df.format(sl);
				
			    
			    
				dw2[i]=rs.getString("dw2");
	/////判断采购单价权限//////////////////////////
				
				if(Conn.f_bit1(Conn.qx6, 16)){
					cgdj[i]=rs.getString("cgdj");
					
					 Double sl2=Double.parseDouble(cgdj[i]);
						DecimalFormat df2=new DecimalFormat("0.000");
						cgdj[i]=df2.format(sl2);
				}else{
					cgdj[i]="空";
				}
/////////////////判断零售价权限///////////////////																																							
				if(Conn.f_bit1(Conn.qx6, 21)){	
				lsj[i]=rs.getString("lsj");
				
				
				
				Double sl3=Double.parseDouble(lsj[i]);
				DecimalFormat df3=new DecimalFormat("0.000");
				lsj[i]=df3.format(sl3);
				
				}else{
					lsj[i]="空";
				}	
				
				/////////////////判断价格权限///////////////////																																							
				if(Conn.f_bit1(Conn.qx6, 22)){	
				lsjd[i]=rs.getString("lsjd");
				
				Double sl4=Double.parseDouble(lsjd[i]);
				DecimalFormat df4=new DecimalFormat("0.000");
				lsjd[i]=df4.format(sl4);
				
				}else{
					lsjd[i]="空";
				}						
				
				/////////////////判断价格权限///////////////////																																							
				if(Conn.f_bit1(Conn.qx6, 23)){	
				xsj1[i]=rs.getString("xsj1");
				
				Double sl5=Double.parseDouble(xsj1[i]);
				DecimalFormat df5=new DecimalFormat("0.000");
				xsj1[i]=df5.format(sl5);
				
				}else{
					xsj1[i]="空";
				}			
			
				/////////////////判断价格权限///////////////////																																							
				if(Conn.f_bit1(Conn.qx6, 24)){	
				xsj2[i]=rs.getString("xsj2");
				
				Double sl6=Double.parseDouble(xsj2[i]);
				DecimalFormat df6=new DecimalFormat("0.000");
				xsj2[i]=df6.format(sl6);
				
				}else{
					xsj2[i]="空";
				}	
				
				/////////////////判断价格权限///////////////////																																							
				if(Conn.f_bit1(Conn.qx6, 25)){	
				xsj3[i]=rs.getString("xsj3");
				
				Double sl7=Double.parseDouble(xsj3[i]);
				DecimalFormat df7=new DecimalFormat("0.000");
				xsj3[i]=df7.format(sl7);
				
				}else{
					xsj3[i]="空";
				}					
			   System.out.println("1111111");
				
				// Unlike the prices, these five numeric columns are formatted with no Conn.f_bit1
				// check.
				zxkc[i]=rs.getString("zxkc");
				Double sl10=Double.parseDouble(zxkc[i]);
				DecimalFormat df11=new DecimalFormat("0.000");
				zxkc[i]=df11.format(sl10);
				
				
				zdkc[i]=rs.getString("zdkc");
				Double sl11=Double.parseDouble(zdkc[i]);
				DecimalFormat df12=new DecimalFormat("0.000");
				zdkc[i]=df12.format(sl11);
				
				zl[i]=rs.getString("zl");	
				Double sl12=Double.parseDouble(zl[i]);
				DecimalFormat df13=new DecimalFormat("0.000");
				zl[i]=df13.format(sl12);
				
				
				tj[i]=rs.getString("tj");
				Double sl13=Double.parseDouble(tj[i]);
				DecimalFormat df14=new DecimalFormat("0.000");
				tj[i]=df14.format(sl13);
				
				tcdj[i]=rs.getString("tcdj");
				Double sl14=Double.parseDouble(tcdj[i]);
				DecimalFormat df15=new DecimalFormat("0.000");
				tcdj[i]=df15.format(sl14);
				
				// These text columns are copied unchanged.
				scbz[i]=rs.getString("scbz");
				zdy1[i]=rs.getString("zdy1");	
				zdy2[i]=rs.getString("zdy2");	
				zdy3[i]=rs.getString("zdy3");
				System.out.println("22222222222222222");		
		

				bz[i]=rs.getString("bz");	
				i++;
				
				}
        // Both are closed once all rows are copied; the steps after this use only the arrays.
        rs.close();
			stmt.close();
			System.out.println("成功释放资源");
		} catch (Exception e) {
			// Closing the statement closes its result set too.
			try { stmt.close(); } catch (Exception e1) { }
			runOnUiThread(() -> {
				Toast.makeText(getApplicationContext(), "您的网络可能不好或已经断开网络连接，请退出app后重新登陆2",Toast.LENGTH_LONG).show();
				finish();
			});
			System.out.println("发生异常的原因为91 :"+e.getMessage());
			return;
		}

		

			//创建集合向list中放入数据
			List<Map<String, Object>> rows=new ArrayList<Map<String, Object>>();
			// mc.length equals count, so there is one map per fetched row; each key must match an
			// entry in the adapter's from array or that column is not shown.
			for (int i=0;i<mc.length;i++)
			{Map<String, Object> map=new HashMap<String, Object>();
			map.put("dbm", bm[i]);
			System.out.println("aaaaaaaaa");
			map.put("dmc", mc[i]);
            map.put("djb", jb[i]);
			map.put("dgg", gg[i]);
			map.put("dcd", cd[i]);
			map.put("dsb", sb[i]);
			System.out.println("bbbbbbbbbbbb");
			map.put("ddw1", dw1[i]);
			map.put("ddw2", dw2[i]);
			map.put("dxs2", xs2[i]);

			map.put("dcgdj", cgdj[i]);
			map.put("dlsj", lsj[i]);		
			map.put("dlsjd", lsjd[i]);	
			map.put("dxsj1", xsj1[i]);
			map.put("dxsj2", xsj2[i]);
			map.put("dxsj3", xsj3[i]);
			System.out.println("cccccccccccc");
			map.put("dzxkc",  zxkc[i]);
			map.put("dzdkc", zdkc[i]);
			map.put("dzl", zl[i]);

			map.put("dtj", tj[i]);	
			map.put("dtcdj", tcdj[i]);
			map.put("dscbz", scbz[i]);
			map.put("dzdy1", zdy1[i]);
			map.put("dzdy2", zdy2[i]);
			System.out.println("dddddddddddd");
			map.put("dzdy3", zdy3[i]);
			map.put("dbz", bz[i]);

			//将每行数据放入map后再放入list集合
			rows.add(map);
			}

           //通过handle更新界面ListView


			Message message =new Message();
			message.what=UPDATE_TEXT;
			message.obj=rows;
			handler.sendMessage(message);
			}
		}
         ).start();
		
         // SimpleAdapter pairs the from keys with the to ids by position, so both arrays hold 25
         // entries and must stay in the same order; dtcdj and dbz land in t57 and t59.
         simple=new SimpleAdapter(Spxx.this,slist,R.layout.spxxadapter
   		 ,new String[]{"dbm","dmc","djb","dgg","dcd","dsb","ddw1","ddw2","dxs2","dcgdj","dlsj","dlsjd","dxsj1","dxsj2","dxsj3",
					"dzxkc","dzdkc","dzl","dtj","dscbz","dzdy1","dzdy2","dzdy3"
					,"dtcdj","dbz"}

   		 ,new int[]{R.id.t13,R.id.t15,R.id.t17,R.id.t19,R.id.t21,
						R.id.t23,R.id.t25,R.id.t226,R.id.t27,R.id.t29,
				R.id.t31,R.id.t33,R.id.t35,R.id.t37,R.id.t39,
				R.id.t41,R.id.t43,R.id.t45,R.id.t47,R.id.t49,
				R.id.t51,R.id.t53,R.id.t55,R.id.t57,R.id.t59
				
				});


         // This first call shows an empty list. The handler adds the rows and sets the adapter
         // again after the worker posts UPDATE_TEXT.
         list.setAdapter(simple);
		}
	}
