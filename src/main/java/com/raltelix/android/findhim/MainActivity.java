/*
 * Runs the home screen. onCreate resets the shared type index, checks bind and save state,
 * initialises the ad manager, registers the app with api, applies StrictMode and creates the
 * handler. It shows the main view only if the network is reachable, external storage is mounted
 * and the folder tree can be made; otherwise a message dialog appears instead. On success it
 * queues a "getxml" message so MenuHandler loads the XML data, and it loads the score images and
 * user agent into IDuiMianData. ShowMainView sizes the buttons from the display width and picks
 * the window background.
 */
package com.raltelix.android.findhim;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StrictMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.common.ServerConnector;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.common.XmlConvetor;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.listener.ToBeautyListener;
import com.raltelix.android.findhim.listener.ToDuiMianListener;
import com.raltelix.android.findhim.listener.ToHelpListener;
import com.raltelix.android.findhim.listener.ToSimilarListener;
import com.raltelix.android.findhim.listener.ToStarListener;
import com.raltelix.android.findhim.listener.YoumiListener;
import com.raltelix.android.findhim.ui.MessageDialog;

import java.io.File;

import net.youmi.android.AdManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MainActivity extends BaseActivity {
	
	File srcFile;
	File [] bgFile;
	/**
	 * Written into IDuiMianData.typeIndex to clear any type chosen on another screen.
	 */
	private final int typeIndex = -1;
	RelativeLayout mainLayout = null;
    /**
     * Static so other classes can reach the inflated main layout, which ShowMainView sets.
     */
    public static RelativeLayout mainlayout;
    public static MainActivity act;    
	
	public void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		//重置类型并检查微博绑定
		IDuiMianData.instance.typeIndex = typeIndex;
		isBindWeibo();
		isBindTXWeibo();
		isPhotoSave();
		
		//初始化广告
		AdManager.init(this, "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", 30, false);
        
		//注册微信
		api.registerApp("YOUR_WECHAT_APP_ID");
	    //Set StrictMode policy
		if(IDuiMianData.instance.osVersion >= Build.VERSION_CODES.GINGERBREAD){
			// The thread policy only logs disk and network access, while the VM policy ends the
			// process when it detects a leaked SQLite object.
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
					.detectNetwork().penaltyLog().build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog()
					.penaltyDeath().build());
		}
		// Must exist before the message sent below.
		handler = new MenuHandler(MainActivity.this);
		//Connect the Net
		boolean isConnect = ServerConnector.isConnectingToInternet(MainActivity.this);
		// Without a connection only the dialog appears: no folders are made and no main view is
		// set.
		if(!isConnect){
			MessageDialog.NoConnectNet(MainActivity.this);
		} else {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				if (IDuiMianFile.CreateFile()){
					// The "getxml" request is queued through sendMessage rather than run inline.
					Message message = Message.obtain();
					message.obj = "getxml";
					handler.sendMessage(message);
					// Decoded only here, after the folders exist, so later screens find the score
					// bitmaps set.
					IDuiMianData.instance.SetScoreImage(getResources());
					getUserAgent();
					ShowMainView();
					ShowHelpFirstOnce();
				} else {
					MessageDialog.FailCreate(MainActivity.this);
				}
			} else {
				MessageDialog.NoSDcard(MainActivity.this);
		    }
		}
	}
	
	public void ShowMainView(){
		
		LayoutInflater li = getLayoutInflater();
		mainlayout = (RelativeLayout)li.inflate(R.layout.main_view, null);
		
		DispSize dispsize = IDuiMianData.instance.GetDispSize(MainActivity.this);
		
		//设置button的宽高
		int buttonWidth = (int)(dispsize.width * 126.0/ 320.0);
		int buttonHeight = (int)(buttonWidth / 126.0 * 85.0);
		//设置相似按钮的右边距
		int marginRight = (int)(dispsize.width * 34.0/ 320.0);
		//设置我对面按钮的属性
		Button btnDuiMian = (Button)mainlayout.findViewById(R.id.btnDuiMian);
		btnDuiMian.setOnClickListener(new ToDuiMianListener(MainActivity.this));
		RelativeLayout.LayoutParams rDuiMian = (RelativeLayout.LayoutParams)btnDuiMian.getLayoutParams();
		rDuiMian.height = buttonHeight;
		rDuiMian.width = buttonWidth;
		btnDuiMian.setLayoutParams(rDuiMian);
		//设置明星按钮属性
		Button btnStar = (Button)mainlayout.findViewById(R.id.btnStar);
		btnStar.setOnClickListener(new ToStarListener(MainActivity.this));
		RelativeLayout.LayoutParams rStar = (RelativeLayout.LayoutParams)btnStar.getLayoutParams();
		rStar.height = buttonHeight;
		rStar.width = buttonWidth;
		btnStar.setLayoutParams(rStar);
		//设置美女按钮属性
		Button btnBeauty = (Button)mainlayout.findViewById(R.id.btnBeauty);
		btnBeauty.setOnClickListener(new ToBeautyListener(MainActivity.this));
		RelativeLayout.LayoutParams rBeauty = (RelativeLayout.LayoutParams)btnBeauty.getLayoutParams();
		rBeauty.height = buttonHeight;
		rBeauty.width = buttonWidth;
		btnBeauty.setLayoutParams(rBeauty);
		//设置相似按钮属性
		Button btnSimilar = (Button)mainlayout.findViewById(R.id.btnSimilar);
		btnSimilar.setOnClickListener(new ToSimilarListener(MainActivity.this));
		RelativeLayout.LayoutParams rSimilar= (RelativeLayout.LayoutParams)btnSimilar.getLayoutParams();
		rSimilar.rightMargin = marginRight;
		rSimilar.height = buttonHeight;
		rSimilar.width = buttonWidth;
		btnSimilar.setLayoutParams(rSimilar);
		//广告按钮属性
		Button btnYoumi = (Button)mainlayout.findViewById(R.id.youmi);
		btnYoumi.setOnClickListener(new YoumiListener(MainActivity.this));
		RelativeLayout.LayoutParams rYoumi = (RelativeLayout.LayoutParams)btnYoumi.getLayoutParams();
		rYoumi.height = buttonHeight;
		rYoumi.width = buttonWidth;
		btnYoumi.setLayoutParams(rYoumi);
		
        //设置帮助按钮属性
		Button btnHelp = (Button)mainlayout.findViewById(R.id.help);
		btnHelp.setOnClickListener(new ToHelpListener(MainActivity.this));
		RelativeLayout.LayoutParams rhelp = (RelativeLayout.LayoutParams)btnHelp.getLayoutParams();
		rhelp.height = buttonHeight;
		rhelp.width = buttonWidth;
		btnHelp.setLayoutParams(rhelp);
		
	//设置首页面背景图片
		srcFile = new File(IDuiMianData.instance.BgImageFileName);
		File file = new File(IDuiMianData.instance.bgFileName);
		bgFile = srcFile.listFiles();
		if (bgFile.length > 0){
			if(file.exists()){
				BitmapDrawable pic = new BitmapDrawable(IDuiMianData.instance.bgFileName);
				getWindow().setBackgroundDrawable(pic);
			}	
		} else {
			Bitmap bmBg = Util.readBitmap(MainActivity.this, R.drawable.bg1);
			Util.SaveBitmap(bmBg, IDuiMianData.instance.bgFileName);
			BitmapDrawable pic = new BitmapDrawable(IDuiMianData.instance.bgFileName);
			getWindow().setBackgroundDrawable(pic);
			// The drawable was loaded from the saved file, not from bmBg, so bmBg can be recycled
			// once written.
			bmBg.recycle();
		}
		
		IDuiMianData.instance.typeIndex = typeIndex;
		setContentView(mainlayout);
	}
	
	public void getUserAgent(){
		//获取User Agent
		WebView webview = new WebView(this);
		webview.layout(0, 0, 0, 0);
		WebSettings setting = webview.getSettings();
		String UAstring = setting.getUserAgentString();
		UAstring += " iduimian/" + getString(R.string.versionno);
		IDuiMianData.instance.UA = UAstring;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
	    // Only the first back-key event opens the exit dialog and is consumed; repeats from a held
	    // key go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() ==0) {
	        MessageDialog.BackExit(MainActivity.this); 
            return true;
        }
	    return super.onKeyDown(keyCode, event);
	}
	
	//处理类
	class MenuHandler extends BaseHandler{	
		public MenuHandler(BaseActivity act){
			super(act);
		}
		
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	    public void handleMessage(Message msg) {

			String str = (String)msg.obj;
			if (str != null){
				// Compared by reference; it matches because onCreate posts the same string
				// literal, and Java interns literals.
				if(str == "getxml"){
					// Kept in this order: writeToXml runs first, then the star and beauty
					// resources are read, then Comments.xml is passed to Util.compareFileTime.
					XmlConvetor.writeToXml();
					XmlConvetor.getStar_Resource(MainActivity.this);
					XmlConvetor.getBeauty_Resource(MainActivity.this);
					Util.compareFileTime(IDuiMianData.instance.xmlFile + "Comments.xml");
				} else {
					MessageDialog.ShowMessage(act,"",MessageDialog.message);
				}
			 }
		}
	}
}
