package com.raltelix.android.findhim.ui;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 读写文件接口：一条记录存为一个文本文件，每项一行（UTF-8）
 */
public class BufferStore {

	//写入一条记录
	public void put(String[] record, String path) {
		try {
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(path), "UTF-8"));
			for (int i = 0; i < record.length; i++) {
				writer.write(record[i]);
				writer.write("\n");
			}
			writer.close();
		} catch (Exception e) {
			if (e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
	}

	//读出一条记录，读不到时返回空数组
	public String[] get(String path) {
		List<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(path), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
		} catch (Exception e) {
			if (e != null)
				Log.e("Exception message: ", e.getMessage(), e);
		}
		return lines.toArray(new String[lines.size()]);
	}
}
