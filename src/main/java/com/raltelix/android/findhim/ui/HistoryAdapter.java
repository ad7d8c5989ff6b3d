/*
 * Builds every row of the history list up front. The constructor keeps the .txt entries of the
 * history directory, reads each one through BufferStore, and inflates a row showing the matched
 * name, the score and two images. The adapter methods then only index into the prebuilt itemViews
 * array. Each decoded bitmap is handed to the activity's recycle list.
 */
package com.raltelix.android.findhim.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelix.android.findhim.HistoryViewActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.constant.DispSize;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
	
	HistoryViewActivity listAct = null;
	
	public List<String> fileList  ;
	
	String[] name;
	
	File srcFile ;
	
	File[ ] files;
	
	/**
	 * Counts the .txt entries and sizes itemViews, so it always equals fileList.size() after the
	 * constructor.
	 */
	public int fileindex;
	
	View[] itemViews;
	
	BufferStore bs;
	
	public HistoryAdapter(HistoryViewActivity listAct)
	{
		this.listAct = listAct;
		
		fileList = new ArrayList<>();
		
		srcFile = new File (IDuiMianData.instance.historyFileName);
		
		files = srcFile.listFiles();
		
		name = srcFile.list();
		
		// Pairs files[i] with name[i], so both listings must return entries in the same order. A
		// missing directory lists nothing.
		for(int i=0; files != null && i < files.length; i++){
			if(files[i].getName().toLowerCase().endsWith(".txt")){
				fileList.add(name[i]);
				fileindex++;
			}
		}
		
		bs = new BufferStore();
		
		itemViews = new View[fileindex];
		for (int i = 0; i < itemViews.length; i++)
		{
			itemViews[i] = makeItemView(i);
		}
	}
	
	
	private View makeItemView(int i) {
		//要显示的控件的宽高
		int newImgViewWidth = 0, newImgViewHeight = 0;
		
		RelativeLayout hislayout = (RelativeLayout)listAct.getLayoutInflater().inflate(R.layout.historycellview, null);
		DispSize dispSize = IDuiMianData.instance.GetDispSize(listAct);
		
		//按屏幕宽度320的比例计算
		newImgViewWidth = (int)(dispSize.width * 80 / 320.0f);
		// Sizes scale from a 320-wide reference: on a 720-wide screen the images are 180 by 191
		// (85*720/320 = 191.25, truncated).
		newImgViewHeight = (int)(dispSize.width * 85 / 320.0f);
		
		// The key is the history directory path joined directly to the file name, with no
		// separator added; box is read as name, score, source image path and result image path.
		String box[] =bs.get(IDuiMianData.instance.historyFileName + fileList.get(i));
		
		String name = box[0];
		String score = box[1];
		String srcImg = box[2];
		String imgRe = box[3];
		TextView  txtname = (TextView)hislayout.findViewById(R.id.result_name);
		TextView  txtscore  = (TextView)hislayout.findViewById(R.id.result_score);
		txtname.setText("最相似的人：\n"+name);
		// A non-numeric score makes parseFloat throw; the cast truncates, so 87.9 shows as 87%.
		float a = Float.parseFloat(score);
		txtscore.setText("相似度：" + (int)a + "%");
		
		//用户图片处理
		ImageView imgSrc = (ImageView)hislayout.findViewById(R.id.user_Img);
		// decodeFile returns null for an unreadable path, and the view is then left without an
		// image.
		Bitmap srcimge = BitmapFactory.decodeFile(srcImg);
		imgSrc.setImageBitmap(srcimge);
		listAct.AddBitmapToRecycleList(srcimge);
		
		ViewGroup.LayoutParams imgSrcPara = imgSrc.getLayoutParams();
		imgSrcPara.width = newImgViewWidth;   
		imgSrcPara.height = newImgViewHeight;
		imgSrc.setLayoutParams(imgSrcPara);
		
		//返回结果处理
		ImageView imgResult = (ImageView)hislayout.findViewById(R.id.result_Img);
		Bitmap resultimage = BitmapFactory.decodeFile(imgRe);
		imgResult.setImageBitmap(resultimage);
		listAct.AddBitmapToRecycleList(resultimage);
		
		ViewGroup.LayoutParams imgResultPara = imgResult.getLayoutParams();
		imgResultPara.height = newImgViewHeight;
		imgResultPara.width = newImgViewWidth;
		imgResult.setLayoutParams(imgResultPara);
		
		return hislayout;
	}


	@Override
	public int getCount() 
	{
		return itemViews.length;
	}

	@Override
	public Object getItem(int position) 
	{
		return itemViews[position]; 
	}

	@Override
	public long getItemId(int position) 
	{
	 return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		  // convertView is ignored, and every row stays alive for the adapter's lifetime.
		  return itemViews[position];
	}

}
