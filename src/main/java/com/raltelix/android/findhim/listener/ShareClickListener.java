/*
 * Shares a result picture and a link through BShare. A click calls the inherited Progress.
 * DoProgress registers the shared image with the server, builds url, appends the score to
 * WXshareUrl, and decodes a 150-pixel thumbnail. It then posts to handler, whose handleMessage
 * runs Share. Share reads url and shareBitmap, so it depends on DoProgress having set them first.
 * IDuiMianData.instance.typeIndex selects the case: 0 uses the match at position, 1 the match at
 * starIndex, 2 the beauty image (the MultiBeautyActivity lists when beautyIndex is 1), and any
 * other value uses compareResult.
 */
package com.raltelix.android.findhim.listener;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fenrilin.BShare;
import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.PlatformType;
import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.BaseProgresser;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.MultiBeautyActivity;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.ShareEditActivity;
import com.raltelix.android.findhim.common.ServerConnector;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.ImageInfo;
import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.constant.Matchdata;
import com.raltelix.android.findhim.share.ShareHandler;
import com.raltelix.android.findhim.share.ShareManager;
import com.raltelix.android.findhim.share.ShareMessageHandler;

@SuppressLint("HandlerLeak")
public class ShareClickListener extends BaseProgresser implements View.OnClickListener{

	
	MatchResultInfo matchResults = null;
	Matchdata matchData;
	String content;
	String file;
	int beauty;
	/**
	 * Made with no Looper argument, so it runs Share on the thread that built this listener.
	 */
	Handler handler = null;
	String url = null;
	String WX_url = null;
	Bitmap shareBitmap = null;
	/**
	 * Edge in pixels of the square thumbnail attached to the share.
	 */
	int THUMB_SIZE = 150;
	
	public ShareClickListener(final BaseActivity baseAct)
	{
		super(baseAct);
		
		matchResults = IDuiMianData.instance.faceClickMatchResults;
		
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Share();
			}
		};
	}
	
	@Override
	public void onClick(View daView) {
		
		Progress();
	}
	
	 @SuppressLint("HandlerLeak")
	private void Share()
	{
		String title = baseAct.getString(R.string.sharetitle);
		// Default text is chosen by typeIndex and always ends with url. Text the user typed is
		// kept in shareContent without url, and url is then appended to it.
		content = ShareEditActivity.mEditText.getText().toString();
		
		if (content.equals(""))
		{
			if (IDuiMianData.instance.typeIndex == 0)
			{
				content = baseAct.getString(R.string.sharecontext) + url;
			}
			else if(IDuiMianData.instance.typeIndex == 1)
			{
				content = baseAct.getString(R.string.share_starcontext) + url;
			}
			else if (IDuiMianData.instance.typeIndex == 2){
				content = "通过对面一下（www.facesearch.example），查到了我要查的那个人的美丽指数:"+beauty+
						"真是太方便了"+url;
			}else{
				content = baseAct.getString(R.string.share_similarcontext) + url;
			}
		}
		else
		{
			IDuiMianData.instance.shareContent = content;
			content += url;
		}
		
		ShareManager.InitConfig();
		
		// 实例化
		BShare bshare = BShare.instance(baseAct);

		// Clears stored logins for the weibo platforms whose flags are true, and always for KAIXIN
		// and QZONE. The share list then asks for those logins again.
		if (IDuiMianData.instance.isWeibo ==true)
		{
			bshare.removeCredential(baseAct, PlatformType.SINAMINIBLOG);
		}
		if (IDuiMianData.instance.isTXWeibo ==true)
		{
			bshare.removeCredential(baseAct, PlatformType.QQMB);
		}
		
		bshare.removeCredential(baseAct, PlatformType.KAIXIN);
		bshare.removeCredential(baseAct, PlatformType.QZONE);
		
		
		BSShareItem webItem = new BSShareItem(PlatformType.SOHUMINIBLOG,title, content,url);
		// The 150x150 thumbnail from DoProgress is turned into bytes. If DoProgress stopped before
		// its last step, handler never fires, so shareBitmap is always set when this runs.
		webItem.setImg(Util.Bitmap2Bytes(shareBitmap));
		// 显示分享列表

		bshare.showShareList(baseAct, webItem, new ShareHandler(new ShareMessageHandler(baseAct)));
	}
	
	 /**
	  * Registers the share with ServerConnector; if that fails, the share stops with the
	  * errordata message before anything is appended or shared. A non-empty
	  * sharedFileName replaces fileName's extension, e.g. "a.jpg" + "_b.jpg" gives "a_b.jpg". In
	  * that case fileName must contain '.'.
	  */
	 private String MakeSharedURL(String fileName,String sharedFileName,String sharedUrlPrefix)
	 {
		String title = baseAct.getString(R.string.shareimagetitle);
		
		String ret = ServerConnector.SharedFace(baseAct,title,fileName,sharedFileName); 
		if ( ret == null )
		{
			throw new RuntimeException(baseAct.getString(R.string.errordata));
		}
		String sfn = fileName;
		// An empty sharedFileName keeps fileName whole. This is the case for typeIndex 2 and for
		// compare shares.
		if ( sharedFileName.length() == 0 )
		{
			sfn = fileName;
		}
		else
		{
			int p = fileName.lastIndexOf('.');
			// If fileName has no '.', p is -1 and substring throws.
			sfn = fileName.substring(0, p);
			sfn += sharedFileName;
		}
		
		String pth = null;
		String shareUrl = null;
		
		// typeIndex 2 gets the search page base, every other type the match page base. The
		// returned link is that base plus prefix and name.
		if(IDuiMianData.instance.typeIndex == 2){
			pth = "http://m1.facesearch.example/search?url=";
		}else{
			pth = "http://m1.facesearch.example/match?url=";
		}

		pth += (sharedUrlPrefix + sfn);
		
		// WXshareUrl holds only prefix plus name, without the base. For example, prefix "p/" and
		// name "a_b.jpg" give "p/a_b.jpg", and the caller then appends ",87".
		shareUrl = sharedUrlPrefix+sfn;
		IDuiMianData.instance.WXshareUrl = shareUrl;
		
		return pth;
		
	 }
	 
	@Override
	public void DoProgress()
	{

		ImageInfo imgInfo = null;
	
		{
			if(IDuiMianData.instance.typeIndex == 0)
			{
				imgInfo = matchResults.matchDatas[IDuiMianData.instance.position].image;
				url = MakeSharedURL(matchResults.srcImage.name, imgInfo.name, matchResults.srcImage.sharedUrlPrefix);
				// Must follow MakeSharedURL, which overwrites WXshareUrl. Appending first would
				// lose the score.
				IDuiMianData.instance.WXshareUrl += ","+matchResults.matchDatas[IDuiMianData.instance.position].score;
			}
			else if(IDuiMianData.instance.typeIndex == 1)
			{
				matchData =  IDuiMianData.instance.faceClickMatchResults.matchDatas[IDuiMianData.instance.starIndex];
				imgInfo = matchData.image;
				url = MakeSharedURL(matchResults.srcImage.name,imgInfo.name,matchResults.srcImage.sharedUrlPrefix);
				IDuiMianData.instance.WXshareUrl += ","+matchData.score;
			}
			else if(IDuiMianData.instance.typeIndex == 2 && IDuiMianData.instance.beautyIndex ==1)
			{
				file = MultiBeautyActivity.piclist.get(MultiBeautyActivity.i);
				beauty = MultiBeautyActivity.scorelist.get(MultiBeautyActivity.i);
				String sharedUrlPrefix = MultiBeautyActivity.sharelist.get(MultiBeautyActivity.i);
				// The name under savePath, with its share prefix. With an empty sharedFileName the
				// full name is kept.
				url = MakeSharedURL(file.substring(IDuiMianData.instance.savePath.length()),"",sharedUrlPrefix);
				
				IDuiMianData.instance.WXshareUrl += ","+beauty;
				
			}
			else if(IDuiMianData.instance.typeIndex == 2)
			{
				imgInfo = matchResults.srcImage;
				beauty = matchResults.srcImage.beauty;
				url = MakeSharedURL(imgInfo.name,"",imgInfo.sharedUrlPrefix);
				IDuiMianData.instance.WXshareUrl += ","+beauty;
			}
			else
			{
				imgInfo = IDuiMianData.instance.compareResult.srcImage;
				url = MakeSharedURL(imgInfo.name,"",imgInfo.sharedUrlPrefix);
				IDuiMianData.instance.WXshareUrl += ","+ IDuiMianData.instance.compareResult.score;
			}
		}	
		
		// The thumbnail source follows the same type split as above. Multi-beauty reads the chosen
		// local file, types 0 and 1 read or download the match thumbnail, type 2 reads the header
		// file, and others read the final file.
		if(IDuiMianData.instance.typeIndex == 2 && IDuiMianData.instance.beautyIndex ==1)
		{
			shareBitmap = BitmapFactory.decodeFile(file);
		}
		else if (IDuiMianData.instance.typeIndex == 0 || IDuiMianData.instance.typeIndex == 1 )
		{
			shareBitmap = Util.ReadOrDownloadBitmap(imgInfo.name, imgInfo.thumbnailUrl);
		}
		else if(IDuiMianData.instance.typeIndex == 2)
		{
			shareBitmap = BitmapFactory.decodeFile(IDuiMianData.instance.headerFileName);
		}
		else
		{
			shareBitmap = BitmapFactory.decodeFile(IDuiMianData.instance.finalFileName);
		}

		// Scales to a THUMB_SIZE square regardless of aspect ratio. Without a decoded picture the
		// share stops with a message.
		if (shareBitmap == null)
			throw new RuntimeException(baseAct.getString(R.string.noimagemach));
		shareBitmap = Bitmap.createScaledBitmap(shareBitmap, THUMB_SIZE, THUMB_SIZE, true);

		// The same bitmap is stored for later screens and registered with the activity's recycle
		// list.
		IDuiMianData.instance.sharePic = shareBitmap;
		baseAct.AddBitmapToRecycleList(IDuiMianData.instance.sharePic);
		baseAct.AddBitmapToRecycleList(shareBitmap);
		handler.sendEmptyMessage(0);
	}
	
}
