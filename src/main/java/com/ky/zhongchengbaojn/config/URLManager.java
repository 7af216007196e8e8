/*
 * Holds app-wide static values: server address prefixes, a download folder name, a login type and
 * hex request codes that tell activity results apart.
 */
package com.ky.zhongchengbaojn.config;

import android.app.Activity;

import java.util.List;

public class URLManager {
	/**
	 * Nothing in this class creates the list, so it is null until other code assigns it.
	 */
	public static List<Activity> activityList;
	public static String LOGIN_TYPE = "1";//1:中信银行登录;2:芝麻信用登录
	public static final String REQUESE_DATA = "requestData";
	//获取应用版本号下载路径
	public static final String FH_URL = "http://203.0.113.1:8001/msg_manager/";
	// 邀请好友
	public static final String FX_REG_URL = "http://203.0.113.1:9000/cam_chengbao/h5registe/inviteRegiste?";
	// 分享下载地址
	public static final String FX_URL = "http://203.0.113.1:9000/cam_chengbao/appdownload/newdown?urlkey=chengbao";

	public static final String JQQD_URL = "http://203.0.113.1:9000/cam_chengbao/";
	//app接口前缀
	public static final  String BASE_URL = "http://203.0.113.1:9001/app_cyy/";

	public static final String DOWNLOAD_URL = "http://203.0.113.1:8002/store/";

	/**
	 * This field is not final, so any code can rename the download folder at run time.
	 */
	public static String DOWNLOAD_IMG_DOC_NAME = "zhchbao_download";
	
	/**
	 * 0x1001 is 4097 and 0x1005 is 4101. This code and REQUEST_FROM_PAY are not final, so they can
	 * be reassigned while the app runs.
	 */
	public static int REQUEST_FORM_REGISTER = 0x1001;
	public static final int REQUEST_FORM_IMAGE = 0x1002;
	public static final int REQUEST_FROM_INPUT = 0x1001;
	public static int REQUEST_FROM_PAY = 0x1005;
	//邀请好友和个人中心
	public static final int REQUEST_FROM_INVITE = 0x1002;
	public static final int REQUEST_FROM_INVITE_ITEMS = 0x1003;
	
	

}
