/*
 * Shows the result list screen. It inflates the list layout, fills the list through
 * ListViewAdapter, and wires the share button, back button and ad area before making the layout
 * the content view.
 */
package com.raltelix.android.findhim;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.raltelix.android.findhim.listener.BackListener;
import com.raltelix.android.findhim.listener.ItemClickListener;
import com.raltelix.android.findhim.listener.ToShareEditListener;
import com.raltelix.android.findhim.ui.ListViewAdapter;

public class ListViewActivity extends BaseActivity{

	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
	    ShowListView();
    }
	
    public void ShowListView(){
		
		RelativeLayout listLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.listview, null);
		ToShareEditListener shareListener = new ToShareEditListener(ListViewActivity.this);
		Button lstShare = (Button)listLayout.findViewById(R.id.listshare);
		// The share button starts disabled and drawn at alpha 50 of 255. The list's
		// ItemClickListener is handed this same button and share listener.
		lstShare.setEnabled(false);
		lstShare.getBackground().setAlpha(50);
		lstShare.setOnClickListener(shareListener);
		ListView listview = (ListView)listLayout.findViewById(R.id.listreuslt);
		listview.setOnItemClickListener(new ItemClickListener(lstShare , shareListener));
		listview.setAdapter(new ListViewAdapter(ListViewActivity.this));	
		
		//列表详情的返回
		Button btnListBack = (Button)listLayout.findViewById(R.id.listback);
		btnListBack.setOnClickListener(new BackListener(this));
		//广告
		AddAdsLayout(listLayout);
		setContentView(listLayout);
	}
}
