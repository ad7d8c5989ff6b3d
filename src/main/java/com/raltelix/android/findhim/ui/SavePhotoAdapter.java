/*
 * Shows a single checkbox row, labelled for saving photos to the album, in a list view. The box is
 * drawn from IDuiMianData.instance.isSave, and toggling it writes the new state both to that flag
 * and to slot 0 of listCheckStatus, then redraws the list. getListCheckStatus and
 * setListCheckStatus expose that slot to the owning screen.
 */
package com.raltelix.android.findhim.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raltelix.android.findhim.IDuiMianData;
import com.raltelix.android.findhim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能描述:自定义相册的适配器,用于绑定listview所需数据项
 *
 */
public class SavePhotoAdapter extends BaseAdapter {
	public Context context = null;
    private LayoutInflater layoutInflater; //对listView布局进行管理
    /**
     * 存放列表项的状态组
     */
    private List<Boolean> listCheckStatus = null;
    
    static class ViewHolder {
    	
        private CheckBox cb;  
        private TextView tv; 
    }
    
    public List<Boolean> getListCheckStatus() {
        return listCheckStatus;
    }
    
    public void setListCheckStatus(Boolean boo) {
    	// Only slot 0 exists. This setter does not change isSave, which is what getView draws
    	// from.
    	listCheckStatus.set(0, boo);
    }
      
	/**
	 * 功 能：构造函数,用来设置当前Activity中Context的状态值并获取
	 * 系统服务，为获取服务功能做准备 
	 */
	public SavePhotoAdapter(Context context) {
		this.context = context;  //通过Context设置当前Activity的状态值
		
		//layoutInflater用于实例化未渲染的XML布局文件的Layout类，
		//获取当前activity中XML布局文件的静态信息，
		//用来填充相应的Layout布局文件，获取系统服务
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
		// Holds exactly one entry, matching getCount() of 1, so 0 is the only valid position for
		// getItem.
		listCheckStatus = new ArrayList<Boolean>(0);
        listCheckStatus.add(false);
	}
    
	/**
	 * 功 能：获取总的列表项长度
	 */
	public int getCount() {
		return 1;
	}
    
	/**
	 * 功 能：根据下标定位指定列表项 
	 */
	public Object getItem(int position) {
		return listCheckStatus.get(position);
	}

    
	/**
	 * 功 能：暂时用下标做Id
	 */
	public long getItemId(int position) {
		return position;
	}
	    
	/**
	 * 功 能：抽象类BaseAdapter的核心方法，用来建立格式和内容的搭配
	 */
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		// The box starts from isSave, not from listCheckStatus; toggling it updates both, as a
		// click on the row does.
		Boolean checkStatus=IDuiMianData.instance.isSave; //变量checkStatus的值取决于IDuiMianData.instance.isSave的值
        
		// A new row is inflated on each call and convertView is not reused, so each
		// notifyDataSetChanged builds a fresh row.
		View view = layoutInflater.inflate(R.layout.photo_list_item, null);   //实例化一个View对象
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.cb =(CheckBox)view.findViewById(R.id.checkbox);
		viewHolder.tv=(TextView)view.findViewById(R.id.item_title);
		viewHolder.tv.setText("拍照存入相册");  //显示列表项标题
		
		// The id is set to the position so the listener can index listCheckStatus through getId().
		// With one row, that index is 0.
		viewHolder.cb.setId(position);
		viewHolder.cb.setChecked(checkStatus);
		viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				listCheckStatus.set(buttonView.getId(), Boolean.valueOf(isChecked));
				IDuiMianData.instance.isSave = isChecked;
				notifyDataSetChanged();		
		    }
	    });
		return view;
	}
}
