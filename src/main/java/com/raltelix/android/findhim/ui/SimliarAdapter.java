package com.raltelix.android.findhim.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.SimliarHistoryActivity;
import com.raltelix.android.findhim.constant.DispSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述:用于显示相似度明细历史，自定义listview格式
 *
 */
public class SimliarAdapter extends BaseAdapter {
	
	SimliarHistoryActivity listAct;
	
	public List<String> fileList = null;
	
	File srcFile = null;            // 文件变量
	File[] files = null;
	String[] name;	                // 文件名
	
	BufferStore bs = null;          //创建读文件接口
	public int fileindex = 0;
	
	View[] itemViews;              //存取listview各项
	
	public SimliarAdapter(SimliarHistoryActivity listAct){
		
		this.listAct = listAct;
		
		fileList = new ArrayList<String>();
		
		/*获取相似度明细文件路径*/
		srcFile = new File(IDuiMianData.instance.simliarFileName);         //读取文件目录
		
		// Assumes list() and listFiles() return the same order, so name[i] names files[i]. Both
		// return null if the directory is missing, and the list is then empty.
		files = srcFile.listFiles();           //获取文件
		name = srcFile.list();              //获取文件名
		
		for(int i=0; files != null && i<files.length; i++){
			if(files[i].getName().toLowerCase().endsWith(".txt")){
			    fileList.add(name[i]);
			    // fileindex always equals fileList.size().
			    fileindex++;
			}
		}
		
		bs = new BufferStore();						// 读文本文件变量
		
		// Every row is built up front and getView returns these views, so the row count is fixed
		// at construction and rebuilding means a new adapter.
		itemViews = new View[fileindex];
		for(int index=0; index<itemViews.length; index++){
			itemViews[index] = makeItemView(index);
		}
	}
	
	/*********************************
	 * 功 能：构建每行的View内容
	 * 参 数：int i listview索引值
	 ********************************/
	private View makeItemView(int i){
		
		RelativeLayout hislayout = (RelativeLayout)listAct.getLayoutInflater().inflate(R.layout.simliarcellview, null); //实例化一个View对象
		
		/*根据屏幕分辨率设置缩略图尺寸*/
		DispSize dispSize = IDuiMianData.instance.GetDispSize(listAct);
 	    // Width is 80/320 of screen width: 480 px gives 120; height 85/320 gives 127.
 	    int newImgViewWidth = (int)(dispSize.width * 80f/320f);
	    int newImgViewHeight=(int)(dispSize.width * 85f / 320f);
	        
	    // The directory string and the file name are joined directly. Entries 0 and 1 are decoded
	    // as image paths and entry 2 is parsed as a float, so a record needs at least three
	    // entries.
	    String[] s = bs.get(IDuiMianData.instance.simliarFileName + fileList.get(i));
		String user1 =s[0];				
		String user2 =s[1];
		String score = s[2]; 
			
		TextView txtScore = (TextView)hislayout.findViewById(R.id.simliarscore);
		// Truncated, not rounded: 0.735 gives 73.5, shown as 73.
		float num = Float.parseFloat(score) * 100;
		txtScore.setText("配对指数：\n" + (int)num + "分");
		    
		ImageView user1Img = (ImageView)hislayout.findViewById(R.id.user_Img);
		Bitmap srcImg=BitmapFactory.decodeFile(user1);    // 解码图像
		// decodeFile returns null for a missing or unreadable file; the view then stays empty.
		if (srcImg != null) {
		    int bmpWidth = srcImg.getWidth();    
		    int bmpHeight = srcImg.getHeight();    
		    // Keeps the aspect ratio at the thumbnail width: 600x800 at width 120 gives 160.
		    int newHeight = (int) (newImgViewWidth * bmpHeight * 1.0 / bmpWidth);
		    Bitmap thumbBmp = Bitmap.createScaledBitmap(srcImg, newImgViewWidth, newHeight, true);
			user1Img.setImageBitmap(thumbBmp );    //将Bitmap对象设置成image对象的image数据
			// Both bitmaps go to the activity for recycling later, because thumbBmp stays on screen.
			listAct.AddBitmapToRecycleList(thumbBmp);
			listAct.AddBitmapToRecycleList(srcImg);
		}
		
		ViewGroup.LayoutParams user1Para = user1Img.getLayoutParams();	
		// The view is 80/320 by 85/320 of the screen width, as in the star history.
		user1Para.height = newImgViewHeight;
		user1Para.width = newImgViewWidth;
		user1Img.setLayoutParams(user1Para); 
		    
		ImageView user2Img = (ImageView)hislayout.findViewById(R.id.user2_Img);
		Bitmap srcImg2=BitmapFactory.decodeFile(user2);    // 解码图像
		if (srcImg2 != null) {
		    int bmpWidth2 = srcImg2.getWidth();    
		    int bmpHeight2 = srcImg2.getHeight();     
			int newHeight2 = (int) (newImgViewWidth * bmpHeight2 * 1.0 / bmpWidth2);
			Bitmap thumbBmp2 = Bitmap.createScaledBitmap(srcImg2, newImgViewWidth, newHeight2, true);
			user2Img.setImageBitmap(thumbBmp2);
			listAct.AddBitmapToRecycleList(thumbBmp2);
			listAct.AddBitmapToRecycleList(srcImg2);
		}
		  
		ViewGroup.LayoutParams user2Para = user2Img.getLayoutParams();	
		user2Para.height = newImgViewHeight;
		user2Para.width = newImgViewWidth;
		user2Img.setLayoutParams(user2Para);
		      
		return hislayout;
	}
	
	/*获取listview长度*/
	public int getCount() {
		return itemViews.length;
	}
	
	/*根据下标定位指定列表项*/
	public Object getItem(int position) {
		return itemViews[position];
	}

	public long getItemId(int position) {
		return position;
	}

	/*显示自定义listview布局*/
	public View getView(int position, View convertView, ViewGroup parent) {
		return itemViews[position];
	}	
}
