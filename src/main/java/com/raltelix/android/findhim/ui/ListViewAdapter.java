/*
 * Builds one row per match result at construction time, using sizes scaled from the screen width,
 * and serves those prebuilt views by position. Each row shows the person's name, a similarity
 * label, score images added by Util.AddScoreBitmap and a thumbnail from Util.ReadOrDownloadBitmap.
 * Every non-null thumbnail goes to the activity's recycle list. The results are read from
 * faceClickMatchResults only once, so later changes to it are not shown.
 */
package com.raltelix.android.findhim.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.ListViewActivity;
import com.raltelix.android.findhim.R;
import com.raltelix.android.findhim.common.Util;
import com.raltelix.android.findhim.constant.DispSize;
import com.raltelix.android.findhim.constant.MatchResultInfo;
import com.raltelix.android.findhim.constant.Matchdata;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter
{
	ListViewActivity listAct = null;
	
	ArrayList<HashMap<String, Object>> listItem = null;
	
	//要显示的控件的宽高
	int newImgViewWidth = 0, newImgViewHeight = 0;
	
	/**
	 * Left margins for the name label and the score image.
	 */
	int marginLeft = 0, imgMarginLeft = 0;
	
	View[] itemViews;
	
	public ListViewAdapter(ListViewActivity listAct)
	{
		this.listAct = listAct;
		
		MatchResultInfo matchResults = IDuiMianData.instance.faceClickMatchResults;
		
		DispSize dispSize = IDuiMianData.instance.GetDispSize(listAct);
		
		//按屏幕宽度320的比例计算
		newImgViewWidth = (int)(dispSize.width * 80 / 320.0f);
		newImgViewHeight = (int)(dispSize.width * 85 / 320.0f);
		marginLeft = (int)(dispSize.width * 90 / 320.0f);
		// On a 480-wide screen: image 120x127 (127.5 truncated), name margin 135, score image
		// margin 300.
		imgMarginLeft = (int)(dispSize.width * 200 / 320.0f);
		
		// i is declared before the try so the catch knows how far the loop got; failing on row 3
		// keeps rows 0 to 2.
		int i = 0;
		try
		{
			// One row per entry of matchDatas.
			itemViews = new View[matchResults.matchDatas.length];
			for (i = 0; i < itemViews.length; i++)
			{
				itemViews[i] = makeItemView(matchResults.matchDatas[i]);
			}
	  }
		catch(Exception e)
		{
			// Any failure while building rows is logged, and only the rows already built are
			// listed.
			if (e != null)
				Log.e("Exception message: ", e.getMessage(), e);
			itemViews = java.util.Arrays.copyOf(itemViews, i);
		}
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
		 // convertView is ignored; the same prebuilt view is returned every time for a given
		 // position.
		 return itemViews[position];
	}
		
	//创建显示数据
	private View makeItemView(Matchdata matchData)
	{
		//用cellview布局初始化自定义控件 RelativeLayout
		RelativeLayout itemView = (RelativeLayout)listAct.getLayoutInflater().inflate(R.layout.cellview, null);
		
		//初始化姓名显示控件
		TextView name = (TextView)itemView.findViewById(R.id.user_name);
		name.setText(matchData.person.name);
		
		//处理名称左边距
		RelativeLayout.LayoutParams namePara = (RelativeLayout.LayoutParams)name.getLayoutParams();
		// The name is pushed right by marginLeft so that it starts after the thumbnail.
		namePara.leftMargin = marginLeft;
		name.setLayoutParams(namePara);
		
		//初始化相似度显示控件
		TextView score = (TextView)itemView.findViewById(R.id.user_score);
		score.setText(listAct.getString(R.string.similiar));
		
		ImageView imgView_de=(ImageView)itemView.findViewById(R.id.scoreimgView1);
		RelativeLayout.LayoutParams imDecPara = (RelativeLayout.LayoutParams)imgView_de.getLayoutParams();
		imDecPara.leftMargin = imgMarginLeft;
		imgView_de.setLayoutParams(imDecPara);
		
		//显示相似度
		Util.AddScoreBitmap(itemView, matchData.score);
		
		//初始化头像显示控件
		ImageView image = (ImageView)itemView.findViewById(R.id.user_Img);
		
		// The thumbnail is fetched by name and URL before the row is returned; a null result
		// leaves the ImageView as inflated and skips the recycle list.
		Bitmap thumbnailBmp = Util.ReadOrDownloadBitmap(matchData.image.name, matchData.image.thumbnailUrl);
		
		if(thumbnailBmp != null)
		{
			image.setImageBitmap(thumbnailBmp);	
			listAct.AddBitmapToRecycleList(thumbnailBmp);
		}
		
		//处理头像长宽
		RelativeLayout.LayoutParams imgPara = (RelativeLayout.LayoutParams)image.getLayoutParams();
		imgPara.width = newImgViewWidth;
		imgPara.height = newImgViewHeight;
		image.setLayoutParams(imgPara);
		
		return itemView;
	}
}
