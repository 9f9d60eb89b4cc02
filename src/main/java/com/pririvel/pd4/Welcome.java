/*
 * Splash screen that checks the Android release and, if it passes, waits two seconds before
 * opening Login.
 */
package com.pririvel.pd4;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class Welcome extends Activity {
    String version;
    int majorVersion;
    String majorVersionText;
    char firstChar;
    Timer timer;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("welcome开始了");	
		
		//获取安卓版本
		version = Build.VERSION.RELEASE;
		System.out.println("version="+version);
	    // Only the first character of the release is parsed: "7.1" gives 7 and is rejected, "8.0"
	    // gives 8, and "10" or "12" give 1, which the majorVersion!=1 test lets through.
	    firstChar = version.charAt(0);
		System.out.println("a="+firstChar);
		majorVersionText=String.valueOf(firstChar);
		System.out.println("s="+majorVersionText);		
		majorVersion=Integer.parseInt(majorVersionText);//将字符串转化为整数 	  
		System.out.println("i="+majorVersion);
		if(majorVersion<8&&majorVersion!=1){
			Toast.makeText(getApplicationContext(), "您的安卓版本低于8,无法运行该app，请升级版本后再进行安装！",Toast.LENGTH_LONG).show();		
		}else{

		setContentView(R.layout.welcome);
		
		//创建定时器
		timer=new Timer();
		
		//进行定时器跳转
		timer.schedule(new TimerTask(){
		
			// Runs on the Timer's own thread after 2000 ms; finish() removes this screen so Back
			// does not return to it.
			public void run(){
				startActivity(new Intent(Welcome.this, Login.class));
				finish();
			}
		},2000); //延迟2S后跳转
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Left or recreated: no login opens from this screen, and the timer's thread ends.
		if (timer != null) timer.cancel();
	}
}
