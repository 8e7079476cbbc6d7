/*
 * Lets the user pick passengers for a ride from their saved list and add new ones, reached through
 * the router path "/passenger/choose". onCreate binds the views, sets up the list and the
 * ID-number input, then fetches the saved passengers. Adding or deleting a passenger posts to the
 * server and, on success, fetches the whole list again into the shared adapter. The confirm button
 * returns the adapter's selected passengers to the caller as a parcelable list under INTENT_DATA,
 * or a cancelled result when none are selected.
 */
package com.tellavel.bjxing.user.ui.activity.takecar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.GsonBuilder;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import cn.tellavel.lib_core.models.Passenger;
import com.tellavel.bjxing.user.ui.activity.BaseActivity;
import com.tellavel.bjxing.user.ui.adapter.PassagerAdapter;
import com.tellavel.bjxing.user.ui.view.FullHeightLinearLayoutManager;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.UtilTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/passenger/choose")
public final class ChooseEditPassagerAct extends BaseActivity {
    @BindView(R.id.passager_list)
    RecyclerView mPassagerList;
    @BindView(R.id.edt_passenger_name)
    EditText mEditPassengerName;
    @BindView(R.id.edt_passenger_id_type)
    TextView mEditPassengerIdType;
    @BindView(R.id.edt_passenger_id_num)
    EditText mEditPassengerIdNum;
    @BindView(R.id.edt_passenger_phone)
    EditText mEditPassengerPhone;
    /**
     * Holds the displayed passengers and the user's selection; every successful load hands it a
     * new list, and successChooese reads the selection back from it.
     */
    PassagerAdapter mAdapter;
    public static final int REQUEST_CODE = 1;
    /**
     * Extra key under which the chosen passengers are returned in the result Intent.
     */
    public static final String INTENT_DATA = "list";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passager_edit_choose);
        ARouter.getInstance().inject(this);
        // Must follow setContentView so the views exist; initViews dereferences these bound
        // fields.
        ButterKnife.bind(this);

        enableBack();
        setTitleMid(R.string.add_passager_title);
        // initViews must run first because loadPassengerList writes into mAdapter, which initViews
        // creates.
        initViews();
        initDatas();
    }

    private void initViews() {
        mAdapter = new PassagerAdapter(this);
        mPassagerList.setAdapter(mAdapter);
        mPassagerList.setLayoutManager(new FullHeightLinearLayoutManager(this));
        // Accepts only the characters listed in the login_only_can_input string resource, and
        // reports the password text variation as its input type.
        mEditPassengerIdNum.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return UtilTool.getStrValue(R.string.login_only_can_input).toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    private void initDatas() {
        loadPassengerList();
    }

    private void loadPassengerList() {
        Map<String, String> params = Collections.emptyMap();
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getApiPassengerList(),
                params, new TuYueAPI.TuYueCallBack() {
                    @Override
                    public void success(JSONObject result, JSONArray arrayResult, String original) {
                        List<Passenger> list = new ArrayList<>();
                        Passenger passenger;
                        // A null array still reaches addDatas below, with an empty list.
                        if (arrayResult != null) {
                            for (int i = 0; i < arrayResult.length(); i++) {
                                // Each array element is turned back into JSON text and parsed into
                                // a Passenger.
                                passenger = new GsonBuilder().create().fromJson(arrayResult.optJSONObject(i).toString(), Passenger.class);
                                // IDs of 18 or more characters keep their first six and last two
                                // characters with ten asterisks between; an 18-character ID keeps
                                // characters 0-5 and 16-17, giving 6 + 10 + 2 = 18 characters.
                                // Shorter or null IDs stay unchanged. The masked text replaces the
                                // field itself, so passengers returned by successChooese carry the
                                // masked ID.
                                if (passenger.getId_card() != null && passenger.getId_card().length() >= 18) {
                                    passenger.setId_card(passenger.getId_card().substring(0, 6) + "**********" + passenger.getId_card().substring(passenger.getId_card().length() - 2));
                                }
                                list.add(passenger);
                            }
                        }

                        // Runs after the first load and again after every successful add or
                        // delete.
                        mAdapter.addDatas(list, true);
                    }

                    @Override
                    public void failed(int errorCode, String msg) {
                        // The server's message is shown when present; a null or empty message
                        // falls back to the net_error string.
                        if (!TextUtils.isEmpty(msg)) {
                            APP.instance.showToast(msg);
                        } else {
                            APP.instance.showToast(APP.instance.getString(R.string.net_error));
                        }
                    }
                });
    }


    @OnClick(R.id.edt_passenger_id_type)
    public void chooseIdType() {

        // The chosen text is written into the type field and later sent as id_card_type exactly as
        // shown; only the first entry triggers the ID-number format check in addPassenger.
        final String items[] = {"身份证", "驾照", "护照"};
        AlertDialog ad = new AlertDialog.Builder(this)
                .setTitle("选择证件类型")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        mEditPassengerIdType.setText(items[which]);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog, so the current type stays as it was.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        ad.show();
    }

    @OnClick(R.id.tv_confirm_add)
    protected void addPassenger() {
        String name = mEditPassengerName.getText().toString();
        String idType = mEditPassengerIdType.getText().toString();
        String idNum = mEditPassengerIdNum.getText().toString();
        String phone = mEditPassengerPhone.getText().toString();

        if (!CommonUtils.checkPhoneNum(phone)) {
            Toast.makeText(this, R.string.input_correct_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        if (idType.equals("身份证")) {
            if (!CommonUtils.checkIDCard(idNum)) {
                Toast.makeText(this, R.string.input_correct_id_card, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (TextUtils.isEmpty(idType) || TextUtils.isEmpty(idNum) || TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.input_enought_infomation, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("id_card_type", idType);
        params.put("id_card", idNum);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getApiAddPassenger(),
                params, new TuYueAPI.TuYueCallBack() {
                    @Override
                    public void success(JSONObject result, JSONArray arrayResult, String original) {
                        // On success the full list is fetched again rather than appending the
                        // entry locally, so the new passenger also shows up masked and in the
                        // server's order.
                        loadPassengerList();
                    }

                    @Override
                    public void failed(int errorCode, String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            APP.instance.showToast(msg);
                        } else {
                            APP.instance.showToast(APP.instance.getString(R.string.net_error));
                        }
                    }
                });


    }

    /**
     * Removes the passenger with the given id on the server and reloads the list on success; a
     * failure leaves the list unchanged and shows no message.
     */
    public void deletePassenger(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);

        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getApiDeletePassenger(),
                params, new TuYueAPI.TuYueCallBack() {
                    @Override
                    public void success(JSONObject result, JSONArray arrayResult, String original) {
                        loadPassengerList();
                    }

                    @Override
                    public void failed(int errorCode, String msg) {

                    }
                });
    }


    @OnClick(R.id.rl_confirm_btn)
    protected void successChooese() {
        Intent i = new Intent();
        List<Passenger> temp = mAdapter.getSelected();
        ArrayList<Passenger> list = (ArrayList<Passenger>) temp;
        if (list.size() > 0) {
            i.putParcelableArrayListExtra(INTENT_DATA, list);
            setResult(Activity.RESULT_OK, i);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

}
