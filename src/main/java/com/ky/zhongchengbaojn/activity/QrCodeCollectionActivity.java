/*
 * Lets the user pick a business category for opening QR-code collection, then submits it. On
 * creation it requests A3001 for the fixed level-1 category and fills the left list with level-2
 * entries, each carrying its level-3 children. Tapping a left row shows those children on the
 * right, and tapping a right row marks it as selected and shows its fee and settlement cycle. The
 * submit button sends A3003 with the selected category code and the bsType extra, and a success
 * closes the screen. Both requests share dataRequest and parseResponseInfo, keyed by the request
 * type.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.QrCodeSelectAdapter;
import com.ky.zhongchengbaojn.adapter.QrCodeSelectRightAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.QrCodeGetiLeftDTO;
import com.ky.zhongchengbaojn.entity.QrCodeOpenRequestDTO;
import com.ky.zhongchengbaojn.entity.QrCodeRequestDTO;
import com.ky.zhongchengbaojn.entity.QrCodeResponseRightDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码收款开通：选择经营类目（左：二级类目，右：三级类目）
 */
public class QrCodeCollectionActivity extends BaseActivity {
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.left_list)
    ListView left_list;
    @ViewInject(R.id.right_list)
    ListView right_list;
    @ViewInject(R.id.selected_category)
    TextView selected_category;

    /**
     * Type tags carried from dataRequest through the callback to parseResponseInfo, so the shared
     * handler knows which reply it has.
     */
    private int REQUEST_CATEGORY = 0, REQUEST_OPEN = 1;
    private String categoryLevel1 = "个体";//个体商户的经营类目
    private String bsType;
    private List<QrCodeGetiLeftDTO> leftList = new ArrayList<QrCodeGetiLeftDTO>();
    private List<QrCodeResponseRightDTO> rightList = new ArrayList<QrCodeResponseRightDTO>();
    private QrCodeSelectAdapter leftAdapter;
    private QrCodeSelectRightAdapter rightAdapter;
    /**
     * Stays null until a right-list row is tapped; filter blocks submission while it is null, and
     * dataRequest reads its category code for the open request.
     */
    private QrCodeResponseRightDTO selected;//所选三级类目

    @OnClick(R.id.top_back_btn)
    public void onclick(View v) {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //确定开通
    @OnClick(R.id.submit_open)
    private void submitOpen(View view) {
        if (filter()) {
            getDialog().show();
            try {
                dataRequest(REQUEST_OPEN);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_collection);
        ViewUtils.inject(this);
        BaseApplication.activityList.add(this);
        bsType = getIntent().getStringExtra("bsType");
        topTitle.setText("选择经营类目");
        initView();
    }

    @Override
    public void initView() {
        // The adapters are bound to the initially empty lists before any data arrives; later data
        // is pushed through setGeTiDatas and setDatas rather than by rebinding.
        leftAdapter = new QrCodeSelectAdapter(this, leftList);
        left_list.setAdapter(leftAdapter);
        rightAdapter = new QrCodeSelectRightAdapter(this, rightList);
        right_list.setAdapter(rightAdapter);

        left_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLevel3(position);
            }
        });
        right_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the tapped right row ends up flagged before the adapter is refreshed with
                // the list.
                for (int i = 0; i < rightList.size(); i++) {
                    rightList.get(i).setSetected(i == position);
                }
                rightAdapter.setDatas(rightList);
                selected = rightList.get(position);
                // The label shows the level-2 and level-3 names joined by " - " on one line, and
                // the fee and settlement cycle on a second line.
                selected_category.setText("已选：" + selected.getCategoryLevel2() + " - " + selected.getCategoryLevel3()
                        + "\n费率：" + selected.getBalanceFee() + "    结算周期：" + selected.getBalanceCycle());
            }
        });

        // The category request starts only after both listeners are in place; its reply arrives
        // later through the callback.
        getDialog().show();
        try {
            dataRequest(REQUEST_CATEGORY);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //选中二级类目，右侧显示其三级类目
    private void showLevel3(int position) {
        for (int i = 0; i < leftList.size(); i++) {
            leftList.get(i).setSetected(i == position);
        }
        leftAdapter.setGeTiDatas(leftList);
        // A level-2 entry whose child list is null yields an empty right list, so the right side
        // clears rather than keeping the previous entry's children.
        rightList = leftList.get(position).getList() != null ? leftList.get(position).getList() : new ArrayList<QrCodeResponseRightDTO>();
        rightAdapter.setDatas(rightList);
    }

    @Override
    public void dataRequest(final int type, String... args) throws IOException {
        String url = "http://203.0.113.10:9001/app/main.action";
        RequestParams params = new RequestParams();
        String jsonParams = null;
        // REQUEST_CATEGORY sends only the fixed categoryLevel1; REQUEST_OPEN needs selected to be
        // set, which filter ensures on the submit path.
        if (type == REQUEST_CATEGORY) {
            QrCodeRequestDTO requestDTO = new QrCodeRequestDTO();
            requestDTO.setCategoryLevel1(categoryLevel1);
            BaseRequestBean<QrCodeRequestDTO> baseRequestBean = new BaseRequestBean<QrCodeRequestDTO>();
            baseRequestBean.setCode("A3001");
            baseRequestBean.setRequest(requestDTO);
            // Each body is a BaseRequestBean holding the code and the typed request, serialised
            // with FastJsonUtils and posted as requestData.
            jsonParams = FastJsonUtils.toJson(baseRequestBean);
        } else if (type == REQUEST_OPEN) {
            QrCodeOpenRequestDTO requestDTO = new QrCodeOpenRequestDTO();
            requestDTO.setBusinessType(bsType);
            requestDTO.setCategoryCode(selected.getCategoryCode());
            BaseRequestBean<QrCodeOpenRequestDTO> baseRequestBean = new BaseRequestBean<QrCodeOpenRequestDTO>();
            baseRequestBean.setCode("A3003");
            baseRequestBean.setRequest(requestDTO);
            jsonParams = FastJsonUtils.toJson(baseRequestBean);
        }
        AppLog.i(TAG, "jsonParams:" + jsonParams);
        params.addBodyParameter("requestData", jsonParams);
        XutilsHttp.post(params, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                getDialog().dismiss();
                AppLog.i(TAG, "result：" + responseInfo.result);
                // Null or empty replies are ignored and parse errors are only printed, so in those
                // cases the dialog closes with no message.
                if (responseInfo.result != null && !responseInfo.result.equals("")) {
                    try {
                        parseResponseInfo(new JSONObject(responseInfo.result), type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(QrCodeCollectionActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                getDialog().dismiss();
            }
        });
    }

    /**
     * Non-0000 codes are handled the same way for both types: A0798 opens
     * DialogUtils.sessionUnable, and other codes show msg.
     */
    @Override
    public void parseResponseInfo(JSONObject json, int type, String... args) throws IOException, JSONException {
        String code = json.getString("code");
        if (!code.equals("0000")) {
            if (code.equals("A0798")) {
                DialogUtils.sessionUnable(QrCodeCollectionActivity.this);
            } else {
                String msg = json.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (type == REQUEST_CATEGORY) {
            JSONObject response = json.getJSONObject("response");
            // The list field is replaced by the parsed result, so the adapter must be handed it
            // again below to see the new data.
            leftList = FastJsonUtils.getList(response.getJSONArray("list").toString(), QrCodeGetiLeftDTO.class);
            // With at least one level-2 entry, the first is selected and its children are shown;
            // with none, the left adapter just receives the empty list.
            if (leftList.size() > 0) {
                showLevel3(0);
            } else {
                leftAdapter.setGeTiDatas(leftList);
            }
        } else if (type == REQUEST_OPEN) {
            //开通成功，回首页付款（首页接着下载、验证秘钥）
            Toast.makeText(this, "扫码收款已开通", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean filter() {
        // Returns false with a toast while no level-3 category has been tapped.
        if (selected == null) {
            Toast.makeText(this, "请选择经营类目", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public Dialog getDialog() {
        // Created lazily once and reused, so show and dismiss act on the same dialog instance.
        if (dialog == null) {
            dialog = DialogUtils.loading(this);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityList.remove(this);
    }
}
