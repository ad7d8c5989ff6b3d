/*
 * Builds the app's AlertDialog prompts as static methods. Short wrappers choose a string resource
 * and a set of buttons, and the Show…Dialog methods attach what OK does. The OK handlers read and
 * change shared state in IDuiMianData.instance and fields of the calling activity:
 * MainActivity.mainlayout, the lists and adapters of a SettingActivity, and a BaseActivity's
 * proDialog and handler. The exit path first records choices as marker files in the cache
 * directory through PhotoSave, BindWeibo and BindTXWeibo, then ends the app through
 * ExitApplication. The static message field carries an error text from the clearing thread or a
 * send attempt to the code that reports it.
 */
package com.raltelix.android.findhim.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.Log;
import android.widget.SimpleAdapter;

import com.fenrilin.BShare;
import com.fenrilin.core.PlatformType;
import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.MainActivity;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.SettingActivity;
import com.raltelix.android.findhim.common.ServerConnector;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.crash.ExitApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * 功能描述:定义提示信息
 *
 */
public class MessageDialog {
	
	/**
	 * Empty after a clear or send that succeeded; otherwise it holds the exception's message, or
	 * its toString when that message is null. The clearing thread and the UI thread both write it.
	 */
	public static String message = null;
	
	/**
	 * Absolute path of the app cache directory. PhotoSave, BindWeibo and BindTXWeibo each set it
	 * again before building their marker file paths.
	 */
	public static String cacheDir = null;
	
		
	/******************************
	 * 功 能：用于退出提示
	 * 参 数：act 调用对话框的Activity;
	 *        message 对话框的提示信息;
	 *        title 对话框的提示标题;
	 *        hasPositive 对话框是否显示确定按钮;
	 *        hasNegative 对话框是否显示取消按钮
	 *******************************/ 
    public static void ShowExitDialog(final Activity act, String message, String title, boolean hasPositive, boolean hasNegative){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(message);
		builder.setTitle(title);
		
		if(hasPositive){
			builder.setPositiveButton(act.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			    	
					// All three records are written before exit(), while the activity is still
					// usable for getCacheDir(). Each helper catches its own IO exceptions, so exit
					// still runs after a failed write.
					PhotoSave(act);
					BindWeibo(act);
					BindTXWeibo(act);
					
					dialog.dismiss();
					ExitApplication.getInstance().exit();
			    }
			});
		}
		
		if(hasNegative){
			builder.setNegativeButton(act.getString(R.string.cancel), new DialogInterface.OnClickListener() {
	    	    public void onClick(DialogInterface dialog, int which) {
	    	    	
	    	        dialog.dismiss();
	    	    }
	    	});
		}
	
		builder.create().show();
	}
	
	/*****************************
	 * 功 能：用于可切换皮肤提示
	 * 参 数：act 调用对话框的Activity
	 *       message 对话框的提示信息
	 *       title 对话框的提示标题
	 *       hasPositive 对话框是否显示确定按钮
	 *       hasNegative 对话框是否显示取消按钮
	 *       id 把得到的图片的id传过来
	 *       imgPath 把得到的图片Path传过来
	 ****************************/
    public static void ShowChangeDialog(final BaseActivity act, String message, String title, boolean hasPositive, boolean hasNegative, final int id, final String imgPath){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(message);
		builder.setTitle(title);
		
		if(hasPositive){
			builder.setPositiveButton(act.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			    	
					dialog.dismiss();
					
					// ChooseBg passes either a nonzero resource id with a null path, which takes
					// this branch, or id 0 with a path, which takes the else branch.
					if(id != 0 && imgPath == null){ //选择程序自带图片 
						Bitmap bgImg = Util.readBitmap(act, id);
					    // A copy of the chosen image is written to bgFileName, but the on-screen
					    // background is set from the resource itself, not from that copy.
					    Util.SaveBitmap(bgImg, IDuiMianData.instance.bgFileName);
					  
					    Resources res = act.getResources();
						Drawable pic = res.getDrawable(id);
						MainActivity.mainlayout.setBackgroundDrawable(pic);
						// Recycling is safe here because SaveBitmap has already run and the
						// drawable comes from the resource, not from bgImg.
						bgImg.recycle();
						// ShowBgMessage finishes the calling activity when its OK is pressed.
						ShowBgMessage(act, null, act.getString(R.string.bgsuccess));
					}else{        //选择手机自带图片
						// This branch decodes the path held in IDuiMianData.instance.bgName;
						// imgPath only decides which branch runs.
						Bitmap bgImg = BitmapFactory.decodeFile(IDuiMianData.instance.bgName);
					    Util.SaveBitmap(bgImg, IDuiMianData.instance.bgFileName);
					  
						// The drawable is read back from the copy that SaveBitmap has just
						// written, so this line must follow the save.
						Drawable pic = new BitmapDrawable(IDuiMianData.instance.bgFileName);
						MainActivity.mainlayout.setBackgroundDrawable(pic);
						// Recycling the decoded source does not affect pic, which holds its own
						// bitmap loaded from bgFileName.
						bgImg.recycle();
						ShowBgMessage(act, null, act.getString(R.string.bgsuccess));
					}
					
			    }
			});
		}
		
		if(hasNegative){
			builder.setNegativeButton(act.getString(R.string.cancel), new DialogInterface.OnClickListener() {
	    	    public void onClick(DialogInterface dialog, int which) {
	    	    	
	    	        dialog.dismiss();
	    	    }
	    	});
		}
	
		builder.create().show();
	}
	
	/*****************************
	 * 功 能：用于取消绑定新浪微博提示
	 * 参 数：act 调用对话框的Activity
	 *        message 对话框的提示信息
	 *        title 对话框的提示标题
	 *        hasPositive 对话框是否显示确定按钮
	 *        hasNegative 对话框是否显示取消按钮
	 ****************************/
    public static void ShowWeiboDialog(final SettingActivity act, String message, String title, boolean hasPositive, boolean hasNegative){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(message);
		builder.setTitle(title);
		// One BShare instance is taken when the dialog is built and used later by the OK handler.
		final BShare bshare = BShare.instance(act);
		
		if(hasPositive){
			builder.setPositiveButton(act.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			    	
					dialog.dismiss();
					// Drops the stored credential for PlatformType.SINAMINIBLOG. act.getWeibo()
					// then runs before a new SimpleAdapter is built over act.weibo_list, so the
					// list view shows whatever that call leaves in the list.
					bshare.removeCredential(act, PlatformType.SINAMINIBLOG);
					
					act.getWeibo();
					act.weiboAdapter = new SimpleAdapter(act, act.weibo_list, R.layout.setting_list_item, 
							new String[]{"item"}, new int[]{R.id.item_title});
					act.mListView4.setAdapter(act.weiboAdapter);
					// True here means no account is bound: at exit BindWeibo then deletes the
					// isWeibo.txt marker instead of writing the name.
					IDuiMianData.instance.isWeibo = true;
					
			    	ShowMessage(act, null, act.getString(R.string.logout));
			    }
			});
		}
		
		if(hasNegative){
			builder.setNegativeButton(act.getString(R.string.cancel), new DialogInterface.OnClickListener() {
	    	    public void onClick(DialogInterface dialog, int which) {
	    	    	
	    	        dialog.dismiss();
	    	    }
	    	});
		}
	
		builder.create().show();
	}
	
	
	/*****************************
	 * 功 能：用于取消绑定腾讯微博提示
	 * 参 数：act 调用对话框的Activity
	 *        message 对话框的提示信息
	 *        title 对话框的提示标题
	 *        hasPositive 对话框是否显示确定按钮
	 *        hasNegative 对话框是否显示取消按钮
	 ****************************/
    public static void ShowTXWeiboDialog(final SettingActivity act, String message, String title, boolean hasPositive, boolean hasNegative){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setMessage(message);
		builder.setTitle(title);
		final BShare bshare = BShare.instance(act);
		
		if(hasPositive){
			builder.setPositiveButton(act.getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
			    	
					// Does the same as the SINAMINIBLOG case for PlatformType.QQMB, using
					// getTXWeibo, txweibo_list and mListView5.
					bshare.removeCredential(act, PlatformType.QQMB);
					
					act.getTXWeibo();
					act.txweiboAdapter = new SimpleAdapter(act, act.txweibo_list, R.layout.setting_list_item, 
							new String[]{"item"}, new int[]{R.id.item_title});
					act.mListView5.setAdapter(act.txweiboAdapter);
					// True means not bound, so BindTXWeibo deletes isTXWeibo.txt at exit.
					IDuiMianData.instance.isTXWeibo = true;

			    	ShowMessage(act, null, act.getString(R.string.logout));
			    }
			});
		}
		
		if(hasNegative){
			builder.setNegativeButton(act.getString(R.string.cancel), new DialogInterface.OnClickListener() {
	    	    public void onClick(DialogInterface dialog, int which) {
	    	    	
	    	        dialog.dismiss();
	    	    }
	    	});
		}
	
		builder.create().show();
	}
	
	/*****************************
	 * 功 能：用于清除历史记录提示
	 * 参 数：act 调用对话框的Activity
	 *        message 对话框的提示信息
	 *        title 对话框的提示标题
	 *        hasPositive 对话框是否显示确定按钮
	 *        hasNegative 对话框是否显示取消按钮
	 *******************************/ 
	 public static void ShowClearDialog(final BaseActivity act, String message, String title, boolean hasPositive, boolean hasNegative){
			
		    AlertDialog.Builder builder = new AlertDialog.Builder(act);
		    builder.setMessage(message);
			builder.setTitle(title);
			
			if(hasPositive){
				builder.setPositiveButton(act.getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
				    	
						dialog.dismiss();
						// The progress dialog is shown with the loading layout before the worker
						// starts. The finally block of the worker is the only place that dismisses
						// it.
						act.proDialog.show();
						act.proDialog.setContentView(R.layout.loading);
						
						// Deletion runs off the UI thread. Whether it succeeds or throws, the
						// finally block dismisses the progress dialog and posts exactly one
						// Message to act.handler.
						new Thread(){
							public void run(){
								try{
									// Reset first so that an error left from an earlier clear or
									// send is not reported again.
									MessageDialog.message = "";

								  /*删除履历Image文件*/
								    File Imgfile = new File(IDuiMianData.instance.hisImageFileName);
								    // listFiles returns null when the path is not a readable
								    // directory, which then has nothing to delete.
								    File[] childFiles = Imgfile.listFiles();
								  
								    // Only direct children of each folder are deleted. File.delete
								    // returns false for a non-empty subfolder, and that result is
								    // ignored.
								    for(int i=0; childFiles != null && i< childFiles.length; i++){
									    childFiles[i].delete();
								    }
								  
								 /*删除履历文本文件*/
								    File files = new File(IDuiMianData.instance.historyFileName);
								    File[] hisfiles = files.listFiles();
								  
								    for(int i=0; hisfiles != null && i< hisfiles.length; i++){
									    hisfiles[i].delete();
								    }
								    
								 /*删除相似度明细对应图片*/
								    File SimImgfile = new File(IDuiMianData.instance.hisSimFileName);
								    File[] simimgfile = SimImgfile.listFiles();
									  
								    for(int i=0; simimgfile != null && i<simimgfile.length; i++){
									    simimgfile[i].delete();
								    }
								 
								/*删除相似度明细文本文件*/
									File Simfile = new File(IDuiMianData.instance.simliarFileName);
									File[] simfile = Simfile.listFiles();
									  
									for(int i=0; simfile != null && i<simfile.length; i++){
										simfile[i].delete();
									}
								}catch(Exception e){
									if (e != null)
									 {
									   Log.e("Exception message: ", e.getMessage(), e);
									 }
									// A non-null text is always stored, so the length checks in
									// finally never meet null.
									MessageDialog.message = e.getMessage() != null ? e.getMessage() : e.toString();
								}finally{
									act.proDialog.dismiss();
									Message msg = Message.obtain();
									// message is never empty at this point, so the handler always
									// receives "message": the error, or else the success text.
									if (MessageDialog.message.length() == 0)
										MessageDialog.message = "历史记录已清空.";
							    	if (MessageDialog.message.length() > 0)
							    	{
							    		msg.obj = "message";
							    	}
							    	else
							    	{
							    		msg.obj = "";
							    	}
							    	// msg.obj holds the literal string "message", not the text
							    	// itself. The text stays in the static MessageDialog.message.
							    	act.handler.sendMessage(msg);
								}
							}
						}.start();
				    }
				});
			}
			
			if(hasNegative){
				builder.setNegativeButton(act.getString(R.string.cancel), new DialogInterface.OnClickListener() {
		    	    public void onClick(DialogInterface dialog, int which) {
		    	    	
		    	        dialog.dismiss();
		    	    }
		    	});
			}
		
			builder.create().show();
	 }
	 
	 
	 /*****************************
		 * 功 能：用于反馈意见提示
		 * 参 数：act 调用对话框的Activity
		 *        message 对话框的提示信息
		 *        title 对话框的提示标题
		 *        hasPositive 对话框是否显示确定按钮
		 *        hasNegative 对话框是否显示取消按钮
		 *******************************/ 
		 public static void ShowSuggestDialog(final BaseActivity act, String message, String title, boolean hasPositive, boolean hasNegative){
				
			    AlertDialog.Builder builder = new AlertDialog.Builder(act);
			    builder.setMessage(message);
				builder.setTitle(title);
				
				if(hasPositive){
					builder.setPositiveButton(act.getString(R.string.ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
					    	
							dialog.dismiss();
							
							try{
								// Reset before the call, so an empty message in finally means
								// HelpUs returned without throwing. HelpUs runs synchronously
								// inside the click handler on the UI thread.
								MessageDialog.message = "";     
								ServerConnector.HelpUs(act, IDuiMianData.instance.suggestTxt);
								
							}catch(Exception e){
								if (e != null)
								 {
								   Log.e("Exception message: ", e.getMessage(), e);
								 }
								MessageDialog.message = e.getMessage() != null ? e.getMessage() : e.toString();
							}finally{
								// The success text closes the screen when the user presses OK; a
								// failure is shown and the screen stays.
								if (MessageDialog.message.length() == 0)
									ShowBgMessage(act, null, act.getString(R.string.sendsuccess));
								else
									ShowMessage(act, null, MessageDialog.message);
							}
							
					    }
					});
				}
				
				if(hasNegative){
					builder.setNegativeButton(act.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			    	    public void onClick(DialogInterface dialog, int which) {
			    	    	
			    	        dialog.dismiss();
			    	    }
			    	});
				}
			
				builder.create().show();
		 }
		 
	
	/********************************
	 * 功 能：调用弹出“清除历史记录”提示
	 * 参 数：act 调用对话框的Activity
	 *******************************/
	public static void ClearHistory(BaseActivity act){
		
		String message = act.getString(R.string.isclearhistory);
		String title = "";
		// An empty title, with both OK and cancel shown.
		ShowClearDialog(act, message, title, true, true);
	}
	
	/********************************
	 * 功 能：调用弹出退出提示
	 * 参 数：act 调用对话框的Activity
	 *******************************/
	public static void BackExit(Activity act){
		
		String message = act.getString(R.string.confirmexit);
		String title = "";
		ShowExitDialog(act, message, title, true, true);
	}
	
	/********************************
	 * 功 能：选择背景图片弹出确认提示
	 * 参 数：act 调用对话框的Activity
	 *       id 把得到的图片的ID值传过来
	 *       imgPath 把得到图片的Path传过来
	 *******************************/
	public static void ChooseBg(BaseActivity act, int id, String imgPath){
		
		String message = act.getString(R.string.confirmchoose);
		String title = "";
		// A nonzero id wins: imgPath is replaced by null, so ShowChangeDialog takes its
		// bundled-image branch. With id 0, imgPath is passed on and the file branch runs.
		if(id!=0){
			ShowChangeDialog(act, message, title, true, true, id, null);
		}else{
			ShowChangeDialog(act, message, title, true, true, 0, imgPath);
		}
	}
	
	/********************************
	 * 功 能：调用弹出取消绑定新浪微博提示
	 * 参 数：act 调用对话框的Activity
	 *******************************/
	public static void ClearWeibo(SettingActivity act){
		
		String message = act.getString(R.string.clearweibo);
		String title = "";
		ShowWeiboDialog(act, message, title, true, true);
	}
	
	
	/********************************
	 * 功 能：调用弹出取消绑定腾讯微博提示
	 * 参 数：act 调用对话框的Activity
	 *******************************/
	public static void ClearTXWeibo(SettingActivity act){
		
		String message = act.getString(R.string.cleartxweibo);
		String title = "";
		ShowTXWeiboDialog(act, message, title, true, true);
	}
	
	/********************************
	 * 功 能：调用弹出没有SD卡提示
	 * 参 数：act 调用对话框的Activity
	 *******************************/
	public static void NoSDcard(Activity act){
		
		String message = act.getString(R.string.confirmsdcard);
		String title = "";
		// Reuses the exit dialog with OK only, so acknowledging the prompt writes the marker files
		// and closes the app.
		ShowExitDialog(act, message, title, true, false);
	}
	
	/********************************
	 * 功 能：调用弹出创建失败提示
	 * 参 数：act 调用对话框的Activity
	 *******************************/
	public static void FailCreate(Activity act){
		
		String message = act.getString(R.string.failcreate);
		String title = "";
		// Like NoSDcard: the single OK button exits the app.
		ShowExitDialog(act, message, title, true, false);
	}
	
	/********************************
	 * 功 能：调用弹出确认发送评论提示
	 * 参 数：act 调用对话框的Activity
	 *******************************/
	public static void SendSuggest(BaseActivity act){
		
		String message = act.getString(R.string.sendmessage);
		String title = "";
		ShowSuggestDialog(act, message, title, true, true);
	}
	
	
	/********************************
	 * 功 能：调用弹出无网络连接提示
	 * 参 数：act 调用对话框的Activity
	 *******************************/
	public static void NoConnectNet(Activity act){
		
		String message = act.getString(R.string.confirmconnect);
		String title = "";
		// Like NoSDcard: the single OK button exits the app.
		ShowExitDialog(act, message, title, true, false);
	}
    
	/*****************************
	 * 功 能：显示一条提示信息
	 * 参 数：act 对话框父窗口
	 *       title 信息标题
	 *       message 信息内容
	 ****************************/
	public static void ShowMessage(Activity act, String title, String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		// The callers here pass null or an empty title.
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(true);
		// A null listener still lets OK dismiss the dialog, and nothing else happens.
		builder.setPositiveButton(act.getString(R.string.ok), null);
		builder.create().show();
	}
  
	/*****************************
	 * 功 能：显示一条提示信息,提示后关闭当前界面
	 * 参 数：act 对话框父窗口
	 *       title 信息标题
	 *       message 信息内容;
	 ****************************/
	public static void ShowBgMessage(final BaseActivity act, String title, String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle(title);
		builder.setMessage(message);
		// OK is set as the negative button, and its handler finishes act. The dialog stays
		// cancelable by default, so the back key dismisses it without finishing the activity.
		builder.setNegativeButton(act.getString(R.string.ok), new DialogInterface.OnClickListener() {
		    
			public void onClick(DialogInterface dialog, int which) {
				act.finish();
			}
		});
		builder.create().show();
	}
	
	/***************************
	 * 功 能：调用弹出未开启摄像头提示
	 * 参 数：act 调用对话框的Activity
	 ***************************/
	public static void NoOpenCamera(Activity act){
		
		String message = act.getString(R.string.noopencamera);
		String title = "";
		// Unlike the exit prompts, this one only informs; the app keeps running.
		ShowMessage(act, title, message);
	}
	
	
	/*****************************
	 * 功 能：用于记录是否保存拍照至手机相册
	 * 参 数：act 调用的Activity;
	 ****************************/
	public static void PhotoSave(Activity act)
	{
	    // Whether isSave.txt exists records isSave: true creates the file in the cache directory
	    // if it is absent, and false deletes it. The file itself stays empty.
	    cacheDir =act.getCacheDir().getAbsolutePath();
	    File cacheFiles = new File(cacheDir + "/" + "isSave" + ".txt");
	  
	    if(IDuiMianData.instance.isSave){
	    	
		    if(!cacheFiles.exists()){
	    	
			    try{
			    	cacheFiles.createNewFile();
			    }catch (IOException e) {
		    		if(e !=null){
			    	    Log.e("Exception message: ",e.getMessage(),e);
			        }
			    }	
			}
	    }else{
	  	
	    	cacheFiles.delete();
	    } 
	}
	
	
	/*****************************
	 * 功 能：用于记录用户新浪微博帐号
	 * 参 数：act 调用的Activity;
	 ****************************/
	protected static void BindWeibo(Activity act)
	{
	    // The sense is the reverse of PhotoSave: isWeibo false means bound, so the isWeibo.txt
	    // marker is created and the nickname is written. True deletes only the marker and leaves
	    // the name file in place.
	    cacheDir =act.getCacheDir().getAbsolutePath();
	    File cacheFiles = new File(cacheDir + "/" + "isWeibo" + ".txt");
	    
		if(!IDuiMianData.instance.isWeibo){
			
			if(!cacheFiles.exists()){
				
				try{
					cacheFiles.createNewFile();
				}catch (IOException e) {
					if(e !=null){
			    	    Log.e("Exception message: ",e.getMessage(),e);
			        }
				}
			}
			
			try{
				
				// FileOutputStream replaces any earlier content, and getBytes() encodes the
				// nickname with the platform default charset. A null nickname throws here, and the
				// catch below logs it.
				FileOutputStream fos =new FileOutputStream(IDuiMianData.instance.sinaFile + "bindSina" + ".txt" + "/");
				//写入新浪微博登录名
		        fos.write(IDuiMianData.instance.weibo_nickName.getBytes());
		        fos.close();
				
			}catch(Exception e){
				if(e !=null){
		    	    Log.e("Exception message: ",e.getMessage(),e);
		        }
			}
			
			
		}else{   //解除帐号绑定
	  	
			cacheFiles.delete();
	    }
	}
	
	/*****************************
	 * 功 能：用于记录用户腾讯微博帐号
	 * 参 数：act 调用的Activity;
	 ****************************/
	protected static void BindTXWeibo(Activity act)
	{
	    // Same pattern as BindWeibo, using isTXWeibo, the isTXWeibo.txt marker, txFile and
	    // txweibo_nickName.
	    cacheDir =act.getCacheDir().getAbsolutePath();
	    File cacheFiles = new File(cacheDir + "/" + "isTXWeibo" + ".txt");
	    
		if(!IDuiMianData.instance.isTXWeibo){
			
			if(!cacheFiles.exists()){
				
				try{
					cacheFiles.createNewFile();
				}catch (IOException e) {
					if(e !=null){
			    	    Log.e("Exception message: ",e.getMessage(),e);
			        }
				}
			}
			
			try{
				
				FileOutputStream fos =new FileOutputStream(IDuiMianData.instance.txFile + "bindQQMB" + ".txt" + "/");
				//写入腾讯微博登录名
		        fos.write(IDuiMianData.instance.txweibo_nickName.getBytes());
		        fos.close();
				
			}catch(Exception e){
				if(e !=null){
		    	    Log.e("Exception message: ",e.getMessage(),e);
		        }
			}
			
			
		}else{   //取消腾讯帐号绑定
	  	
			cacheFiles.delete();
	    }
	}
}
