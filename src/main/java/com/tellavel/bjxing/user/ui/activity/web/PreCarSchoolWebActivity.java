/*
 * Collects student details and a two-level course choice, then opens CarSchoolWebActivity.
 * initDatas fills the form from the server's saved info, or only name and phone from TYUser when
 * the response object is null. Two filter popups drive the choice: picking a type in the first one
 * rewrites the shared second-level list and writes a default label into mtvCate2. On next step the
 * form is posted, and setSubjectID_LicenceID maps the mtvCate2 label to subject_id and licence_id.
 * When an id is found, the details and ids are passed as extras and this screen finishes.
 */
package com.tellavel.bjxing.user.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.IResultListener;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.apibean.TYUser;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.dialog.LearnSchoolFilterPopupWindow;
import com.tellavel.bjxing.user.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用前页面
 */
public class PreCarSchoolWebActivity extends BaseActivity {

    @BindView(R.id.edt_user_name)
    EditText mEdtUserName;

    @BindView(R.id.edt_user_phone)
    EditText mEdtUserPhone;

    @BindView(R.id.edt_user_id_number)
    EditText mEdtUserIDNumber;

    @BindView(R.id.edt_school_name)
    EditText mEdtSchoolName;

    /**
     * mtvCate2's displayed text is the key that setSubjectID_LicenceID switches on, so its labels
     * must match the case strings exactly.
     */
    @BindView(R.id.tv_category1)
    TextView mtvCate1;
    @BindView(R.id.tv_category2)
    TextView mtvCate2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_car_school_web);
        ButterKnife.bind(this);

        // initListener creates both popups here; their click handlers are not active until it has
        // run.
        initViews();
        initDatas();
        initListener();
    }

    /*******
     * 类型的popupWindow
     **/
    LearnSchoolFilterPopupWindow filterPopupWindow1;

    /*******
     * 具体科目的popupWindow
     **/
    LearnSchoolFilterPopupWindow filterPopupWindow2;

    /**
     * 99 means nothing has been picked yet; the mtvCate2 click handler checks selectPos_type
     * against it.
     */
    private int selectPos_type = 99;
    private int selectPos_item = 99;

    /**
     * Both stay empty until a label matches in setSubjectID_LicenceID; goToNextPage does not
     * continue while subject_id is empty.
     */
    private String subject_id = "";
    private String licence_id = "";

    private void initListener() {

        // The switch in the first popup's handler relies on this order: position 0 is small car, 1
        // is continued study, 2 is traffic law.
        final ArrayList<Object> menu1list = new ArrayList<>();
        menu1list.add("小车(C1/C2/C3)");
        menu1list.add("继续学习");
        menu1list.add("交通法规");

        // One list object is shared: the first popup's handler rewrites it in place, and the same
        // object is passed to filterPopupWindow2.show, so the second popup lists the items for the
        // latest type.
        final ArrayList<Object> menu2list = new ArrayList<>();

        filterPopupWindow1 = new LearnSchoolFilterPopupWindow(getWindow().getDecorView(), this);
        filterPopupWindow2 = new LearnSchoolFilterPopupWindow(getWindow().getDecorView(), this);

        filterPopupWindow1.setOnItemSelected(new LearnSchoolFilterPopupWindow.OnItemSelected() {
            @Override
            public void itemSelected(Object item, int position) {
                mtvCate1.setText(((String) item));
                selectPos_type = position;
                // Each case resets the sub-list and writes its first item as the default label.
                // For example, picking position 1 shows "货运", which maps to subject "7" and
                // licence "9" even if the second popup is never opened.
                switch (selectPos_type) {
                    case 0:
                        menu2list.clear();
                        menu2list.add("科目一");
                        menu2list.add("科目二");
                        menu2list.add("科目三 实操");
                        menu2list.add("科目四 理论");
                        mtvCate2.setText("科目一");
                        break;
                    case 1:
                        menu2list.clear();
                        menu2list.add("货运");
                        menu2list.add("客运");
                        mtvCate2.setText("货运");
                        break;
                    case 2:
                        menu2list.clear();
                        // Type 2 has no sub-items; the "无" label maps to subject "57" and licence
                        // "13" only while selectPos_type is 2.
                        mtvCate2.setText("无");
                        break;
                }
            }
        });

        filterPopupWindow2.setOnItemSelected(new LearnSchoolFilterPopupWindow.OnItemSelected() {
            @Override
            public void itemSelected(Object item, int position) {
                // Every menu entry is a String, so the cast holds for items from menu2list.
                mtvCate2.setText(((String) item));
                selectPos_item = position;
            }
        });

        mtvCate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterPopupWindow1.show(menu1list, v);
            }
        });

        mtvCate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no type chosen the user gets a hint; for type 2 the sub-list is empty, so
                // the popup is skipped without a message.
                if (selectPos_type == 99) {
                    LogUtils.toast(PreCarSchoolWebActivity.this, "请先选择类别");
                } else if (selectPos_type == 2) {
                    return;
                } else {
                    filterPopupWindow2.show(menu2list, v);
                }

            }
        });

    }

    private void initViews() {
        enableBack();
        setTitleMid(R.string.title_pre_car_school_web);
    }

    private void initDatas() {

        // No parameters are sent; a failed call is ignored, so the fields keep whatever the layout
        // or the user put in them.
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getApiGetCarSchoolInfo(), null, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject object, @Nullable JSONArray array, @NotNull String msgId) {

                if (object == null) {
                    TYUser.Companion.load(true, new IResultListener() {
                        @Override
                        public void done(@NotNull Object[] objects) {
                            // The listener is expected to deliver the loaded TYUser as the first
                            // element.
                            TYUser tyUser = ((TYUser) objects[0]);

                            mEdtUserName.setText(tyUser.getUsername());
                            mEdtUserPhone.setText(tyUser.getPhone());
                        }

                        @Override
                        public void error(@NotNull String errReason) {

                        }
                    });

                    return;
                }
                // optString returns an empty string for a missing key, so absent fields show as
                // blank text.
                mEdtUserName.setText(object.optString("username"));
                mEdtUserPhone.setText(object.optString("phone"));
                mEdtUserIDNumber.setText(object.optString("id_card"));
                mEdtSchoolName.setText(object.optString("school_name"));


            }

            @Override
            public void failed(int What, @NotNull String msgId) {

            }
        });

    }

    @OnClick({R.id.tv_next_step})
    public void goToNextPage(View vew) {

        // The form is saved to the server and the result is ignored; navigation below does not
        // wait for it and happens even if this post fails.
        Map<String, String> map = new HashMap<>();
        map.put("username", mEdtUserName.getText().toString());
        map.put("phone", mEdtUserPhone.getText().toString());
        map.put("id_card", mEdtUserIDNumber.getText().toString());
        map.put("school_name", mEdtSchoolName.getText().toString());

        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getApiPostCarSchoolInfo(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@Nullable JSONObject object, @Nullable JSONArray array, @NotNull String msgId) {

            }

            @Override
            public void failed(int What, @NotNull String msgId) {

            }
        });


        // The mapping must run before the empty check, because it is the only place subject_id is
        // set.
        String title = setSubjectID_LicenceID();

        // If mtvCate2 shows a label outside the switch cases and no earlier match has set
        // subject_id, it stays empty and the user is asked to choose a category.
        if (TextUtils.isEmpty(subject_id)) {
            LogUtils.toast(this, "请先选择类别");
            return;
        }

        // The extra keys must match those read in CarSchoolWebActivity.initData.
        Intent intent = new Intent(this, CarSchoolWebActivity.class);
        intent.putExtra("intent_params_1", mEdtUserName.getText().toString());
        intent.putExtra("intent_params_2", mEdtUserPhone.getText().toString());
        intent.putExtra("intent_params_3", mEdtUserIDNumber.getText().toString());
        intent.putExtra("intent_params_4", mEdtSchoolName.getText().toString());

        intent.putExtra("parameter1", subject_id);
        intent.putExtra("parameter2", licence_id);
        intent.putExtra("parameter3", title);

        startActivity(intent);

        // Finishing here means back from the web page does not return to this form.
        finish();

    }


    private String setSubjectID_LicenceID() {

        // The CharSequence is cast to String. The switch compares with equals, so a label such as
        // "科目三 实操" must match including its space.
        String title = (String) mtvCate2.getText();
        // Example: "科目三 实操" sets subject "3" and licence "2", and "客运" sets "5" and "8". An
        // unmatched label leaves both fields as they were.
        switch (title) {

            case "科目一":
                subject_id = "1";
                licence_id = "2";
                break;
            case "科目二":
                subject_id = "2";
                licence_id = "2";
                break;
            case "科目三 实操":
                subject_id = "3";
                licence_id = "2";
                break;
            case "科目四 理论":
                subject_id = "4";
                licence_id = "2";
                break;
            case "客运":
                subject_id = "5";
                licence_id = "8";
                break;
            case "货运":
                subject_id = "7";
                licence_id = "9";
                break;
            case "无":
                if (selectPos_type == 2) {
                    subject_id = "57";
                    licence_id = "13";
                }
                break;
        }
        // The label is returned so the caller can pass it on as the web page title.
        return title;
    }


    public class LearnItem {

        public static final String SMALL_CAR_PART1 = "small_car_part1";
        public static final String SMALL_CAR_PART2 = "small_car_part2";
        public static final String SMALL_CAR_PART3_1 = "small_car_part3_1";
        public static final String SMALL_CAR_PART4 = "small_car_part4";

        public static final String FREIGHT_TRANSPORT = "freight_transport";
        public static final String PASSAGER_TRANSPORT = "passager_transport";

        public static final String TRAFFIC_LAW = "traffic_law";

    }


}
