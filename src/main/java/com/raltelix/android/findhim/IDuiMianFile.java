/*
 * Makes sure the app's folder tree on external storage exists, returning true only when every
 * folder in the chain already exists or was just created. Each step is tried only if the one
 * before it succeeded, because mkdir makes a single level: the IDuiMian root comes first, and
 * weiboFile comes before its Sina and QQMB subfolders. Checking exists first avoids calling mkdir,
 * which returns false for a folder that is already there. MainActivity calls this once external
 * storage is mounted.
 */
package com.raltelix.android.findhim;

import android.os.Environment;

import java.io.File;

public class IDuiMianFile {

	public static boolean CreateFile(){
		boolean result = false;
	    File file = new File(Environment.getExternalStorageDirectory().getPath()
                                        + "/IDuiMian");
        // A failure at any level stops the chain and leaves result false; for example, if the root
        // cannot be made, no subfolder is tried.
        if(file.exists() || file.mkdir()){
        	file = new File(IDuiMianData.instance.historyFileName);
        	if(file.exists() || file.mkdir()){
        		file = new File(IDuiMianData.instance.hisImageFileName);
        		if(file.exists() || file.mkdir()){
        		    file = new File(IDuiMianData.instance.hisSimFileName);
        		    if(file.exists() || file.mkdir()){
        		    	file = new File(IDuiMianData.instance.simliarFileName);
        		    	if(file.exists() || file.mkdir()){
        		    		file = new File(IDuiMianData.instance.BgImageFileName);
        		    		if(file.exists() || file.mkdir()){
        		    			file = new File(IDuiMianData.instance.xmlFile);
        		    			if(file.exists() || file.mkdir()){
                                     file = new File(IDuiMianData.instance.weiboFile);
                                     if (file.exists() || file.mkdir()){
                                         file = new File(IDuiMianData.instance.sinaFile);
                                         if (file.exists() || file.mkdir()){
                                             file = new File(IDuiMianData.instance.txFile);
                                             if(file.exists() || file.mkdir()){
                                                 result = true;
                                             }
                                         }
                                     }
        		    			}
        		    		}
        		    	}
        		    }
        		}
        	}
        }
       	return result;
	}
}
