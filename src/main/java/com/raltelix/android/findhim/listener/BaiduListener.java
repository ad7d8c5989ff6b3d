/*
 * Opens BaiduViewActivity on the Baidu Baike search page for one matched person's name. The person
 * is read from the shared faceClickMatchResults at the index given at construction.
 */
package com.raltelix.android.findhim.listener;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.raltelix.android.findhim.BaiduViewActivity;
import com.raltelix.android.findhim.BaseActivity;
import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.constant.Matchdata;

import java.net.URLEncoder;

public class BaiduListener implements View.OnClickListener{

	BaseActivity baseAct=null;
	int index = 0;
	
	/**
	 * index is the match shown on the result screen.
	 */
	public BaiduListener(BaseActivity baseAct, int index)
	{
		this.baseAct = baseAct;
		this.index = index;
	}
	
	@Override
	public void onClick(View daView) 
	{
		// 百度百科：按匹配人物的名字搜索
		Matchdata matchData = IDuiMianData.instance.faceClickMatchResults.matchDatas[index];
		String word = matchData.person.name;
		try {
			// The name is URL-encoded as UTF-8 so that Chinese names survive in the query. If
			// encoding fails, the raw name is used.
			word = URLEncoder.encode(word, "UTF-8");
		} catch (Exception e) {
			if(e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
		baseAct.intent = new Intent(baseAct, BaiduViewActivity.class);
		// The search URL travels as the uri extra.
		baseAct.intent.putExtra("uri", "http://baike.baidu.com/search?word=" + word);
		baseAct.startActivity(baseAct.intent);
	}

}
