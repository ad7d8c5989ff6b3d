/*
 * Holds the app's shared state in one singleton, reached through instance: cache and
 * external-storage paths, the latest match and compare results, selection indices, lists of
 * categories, genders, scores and comments, share and bind flags, score bitmaps and StrictMode
 * policies. The constructor first reads the SDK level into osVersion and then builds the policies,
 * which depend on it. Screens read and write the public fields directly, so values carry from one
 * screen to the next. GetDispSize caches the display metrics on its first call, and GetImgAreaSize
 * builds on it.
 */
package com.raltelix.android.findhim;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;

import com.raltelix.android.findhim.constant.Beautydata;
import com.raltelix.android.findhim.constant.CompareData;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.constant.Star;
import com.raltelix.android.findhim.ui.MyImageButton;

import java.util.ArrayList;
import java.util.List;

public class IDuiMianData {

    /**
     * Created when the class first loads. The path fields read BaseActivity.cacheDir during that
     * construction, so cacheDir must be set before any code touches this class, and later changes
     * to it are not seen.
     */
    public static IDuiMianData instance = new IDuiMianData();
    
	//Data Directory
	public String savePath    = BaseActivity.cacheDir + "/";
	/**
	 * Fixed file names inside the cache folder; each is savePath plus a name, e.g.
	 * "<cacheDir>/myheader.jpg".
	 */
	public String headerFileName  = savePath + "myheader.jpg";
	public String showFileName  = savePath + "myshow.jpg";
	public String imageFileName  = savePath + "mybitmap.jpg";
	public String uploadFileName = savePath + "upload.jpg";
	public String bgName = savePath + "bg.jpg";
	/**
	 * The external paths end with "/" because they name folders: IDuiMianFile.CreateFile creates
	 * them, and file names are appended to them.
	 */
	public String historyFileName = Environment.getExternalStorageDirectory().getPath()
			                        + "/IDuiMian/StarHistory/";
	public String hisImageFileName = Environment.getExternalStorageDirectory().getPath()
                                    + "/IDuiMian/StarImage/";
	public String hisSimFileName = Environment.getExternalStorageDirectory().getPath()
                                    + "/IDuiMian/SimliarImage/";
	public String simliarFileName  = Environment.getExternalStorageDirectory().getPath()
	                                + "/IDuiMian/SimliarHistory/";
	public String BgImageFileName = Environment.getExternalStorageDirectory().getPath()
			                        + "/IDuiMian/BgImage/";
	public String xmlFile  = Environment.getExternalStorageDirectory().getPath()
                            + "/IDuiMian/XmlFile/";
	
	public String weiboFile = Environment.getExternalStorageDirectory().getPath()
                            + "/IDuiMian/Weibo/";
    /**
     * Subfolders of weiboFile, so weiboFile must exist before a single mkdir can make these.
     */
    public String sinaFile = weiboFile + "Sina/";
    public String txFile = weiboFile + "QQMB/";
	
	public String userFileName = savePath + "user.jpg";
	public String compareFileName = savePath + "user2.jpg";
	public String finalFileName = savePath + "user3.jpg";
	/**
	 * A file inside the BgImage folder; MainActivity either loads it as the window background or
	 * writes a default image to it.
	 */
	public String bgFileName = BgImageFileName+ "bg.jpg";

	//Define my Results info
	public MatchResultInfo faceClickMatchResults = null;
	public MatchResultInfo matchResults      = null;
	public CompareData    compareResult      = null;
	
	//Define my Face Rect for Canvas
	public List<MyImageButton> faceRectlist = new ArrayList<MyImageButton>();
	/**
	 * Static, unlike the other fields, though only one instance exists.
	 */
	public static int faceNumber = 0;

	//Thread strict policy
	public StrictMode.ThreadPolicy delTdPolicy = null;
	public StrictMode.VmPolicy     delVmPolicy = null;
	public StrictMode.ThreadPolicy newTdPolicy = null;
	public StrictMode.VmPolicy     newVmPolicy = null;
	
	/**
	 * Filled on the first GetDispSize call and reused afterwards.
	 */
	DisplayMetrics dm = null;
	
	//AboutActivity WebActivity
	public String  AboutTitle = "";
	public String  WebPath = "file:///android_asset/html/HelpFile_CNS.html";
	
	//Cache : I Dui Mian
	public ArrayList<String> categoryItems = new ArrayList<String>();
	public ArrayList<String> genderItems = new ArrayList<String>();
	public ArrayList<String> category_id_Items = new ArrayList<String>();
	public ArrayList<String> gender_id_Items = new ArrayList<String>();
	public ArrayList<String> star_score = new ArrayList<String>();
	public ArrayList<String> beauty_score = new ArrayList<String>();
    public ArrayList<Star> star_Comments = new ArrayList<Star>();
	public ArrayList<Beautydata> beauty_Comments = new ArrayList<Beautydata>();
	

	//OS Version
	public int osVersion = Build.VERSION_CODES.FROYO;
	
	//for gender & category item index
	public String genderItem = "";
	public String categoryItem = "";
	public String gender = "";
	public String category = "";
	public String genderValue = "";
	public String categoryValue = "";
	/**
	 * -1 means nothing is selected. MainActivity resets typeIndex to -1, and MainHandler rebinds
	 * buttons when buttonIndex is 0.
	 */
	public int    buttonIndex = -1;
	public int    pictureIndex = -1;
	public int    typeIndex = -1;
	public int    starIndex = 0;
	public int    flag = 1;
	public int    isEdit = 0;
	
	//User Agent
	public String  UA = "";

	//Weibo & share state
	public String weibo_nickName;
	public String txweibo_nickName;
    public boolean isWeibo = true;
    public boolean isTXWeibo = true;
    public boolean isSave;
    public boolean isOpen;
    public String suggestTxt;
    public String suggestEmail;
    public String category_id,gender_id;
    
    public int beautyIndex = 0;
    
    public boolean isWeiboBind = false;
    public boolean isTXWeiboBind = false;
    
    /**
     * Null until SetScoreImage runs, which MainActivity does only after the storage folders exist.
     */
    public Bitmap scoreKong,scoreBan,scoreShi;
    
    public String shareContent = null;

    public String shareUrl = null;
    public String WXshareUrl = null;
    public String friendUrl = null;
    public Bitmap sharePic = null;
    
    public int weiboType;
    public int position;
    public int cameraId;
    
 	private IDuiMianData(){
		// Build.VERSION.SDK is the API level as a string, so "8" parses to 8.
		osVersion = Integer.parseInt(Build.VERSION.SDK);
		// Must come after the line above, because GetPolicy branches on osVersion.
		GetPolicy();
	}
	
 	public void SetScoreImage(Resources res){
 	    scoreKong = BitmapFactory.decodeResource(res, R.drawable.small_kong);
 	    scoreBan = BitmapFactory.decodeResource(res, R.drawable.small_ban);
 	    scoreShi = BitmapFactory.decodeResource(res, R.drawable.small_shi);
 	}
 	
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void GetPolicy(){
		// StrictMode is only present from Gingerbread on, so older devices skip it.
		if(osVersion >= Build.VERSION_CODES.GINGERBREAD){
			delTdPolicy = StrictMode.getThreadPolicy();
			delVmPolicy = StrictMode.getVmPolicy();
			newTdPolicy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
					      .penaltyLog().build();
			StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder();
			vmPolicyBuilder.detectLeakedSqlLiteObjects();
			// Detecting leaked closable objects needs Honeycomb, hence the second check.
			if (osVersion >= Build.VERSION_CODES.HONEYCOMB) {
			    vmPolicyBuilder.detectLeakedClosableObjects();
			}
			// Once this policy is applied, penaltyDeath makes a detected VM violation end the
			// process; here the policy is only built and stored.
			vmPolicyBuilder.penaltyLog().penaltyDeath();
			newVmPolicy = vmPolicyBuilder.build();
		} else {
			delTdPolicy = null;
			delVmPolicy = null;
			newTdPolicy = null;
			newVmPolicy = null;
		}
	}
	
    /**
     * Returns the screen size in pixels scaled by density over scaledDensity, which differ only by
     * the user's font scale. With density 1.5 and scaledDensity 1.5, a 480-pixel width stays 480;
     * with a 1.15 font scale, scaledDensity becomes 1.725 and 480 becomes about 417. The metrics
     * come from the first activity passed in and are reused on later calls.
     */
    public DispSize GetDispSize(BaseActivity baseAct){
         
        if(dm == null){
            dm = new DisplayMetrics();
            baseAct.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        
        float density =  dm.density / dm.scaledDensity;
        float nowWidth =  dm.widthPixels * density;
        float nowHeight =  dm.heightPixels * density;
        
        return new DispSize(nowWidth ,nowHeight);
    }
    
    public DispSize GetImgAreaSize(BaseActivity baseAct){
        
       DispSize size = GetDispSize(baseAct);
       // Takes 110 off the height, e.g. 800 becomes 690. GetDispSize returns a new object, so this
       // does not touch the cached metrics.
       size.height -= 110;
       return size;
    }
}
