/*
 * Abstract Activity base that defines a contract for its subclasses. A subclass builds its views,
 * issues requests tagged with an int type and string parameters, and parses replies given that
 * same type and those parameters. It must also supply a filter check and a dialog. onCreate only
 * calls super, so subclasses must call initView themselves.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述: BaseActivity  activity基类
 */
public abstract class BaseActivity extends Activity{
    public Dialog dialog;
    /**
     * Each subclass logs under its own simple class name.
     */
    public String TAG = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /**
     * 初始化页面
     */
    public abstract void  initView();
    
    /**
     * 封装数据请求，传递所有的请求参数
     * @throws IOException
     */
    public abstract void dataRequest(int type,String... params) throws IOException;
    
    /**
     * 解析返回数据
     * @param json
     * @param type
     * @param params
     * @throws IOException
     * @throws JSONException
     */
    public abstract void parseResponseInfo(JSONObject json, int type, String... params) throws IOException, JSONException;
    
    public abstract boolean filter();

    public abstract Dialog getDialog();

}
