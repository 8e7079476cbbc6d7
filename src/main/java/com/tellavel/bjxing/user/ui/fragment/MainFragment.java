/*
 * The home screen. It has a title bar with a city picker and a two-column grid of service tiles.
 * initViews styles the bar and restores the saved city from shared preferences, falling back to a
 * default city that it saves. It also wires the picker and builds the grid adapter, whose click
 * handler opens an activity chosen by the tile key. initDatas fetches the home module list, and
 * the success and failure paths both fill customList. setHomePageCustom turns the enabled modules
 * with ids 1 to 4 into tiles. A city chosen through the picker result or setRightCurrentCity is
 * saved, and the modules are fetched again.
 */
package com.tellavel.bjxing.user.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tellavel.lib_core.models.City;
import cn.tellavel.lib_core.utils.ShareData;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.imagepicker.R;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.data.api.TuYueAPI;
import com.tellavel.bjxing.user.data.api.urlutils.UrlUtils;
import com.tellavel.bjxing.user.model.basicbean.HomePageCustom;
import com.tellavel.bjxing.user.model.basicbean.KeyValueModel;
import com.tellavel.bjxing.user.ui.activity.CityListActivity;
import com.tellavel.bjxing.user.ui.activity.UseCarActivity;
import com.tellavel.bjxing.user.ui.activity.airline.AirLineIndexActivity;
import com.tellavel.bjxing.user.ui.activity.charter.CityCarBatchLineChooseActivity;
import com.tellavel.bjxing.user.ui.activity.charter.RentCarActivity;
import com.tellavel.bjxing.user.ui.adapter.MainFuncAdapter;
import com.tellavel.bjxing.user.ui.view.PubWebView;
import com.tellavel.bjxing.user.utils.CommonUtils;
import com.tellavel.bjxing.user.utils.LogUtils;
import com.tellavel.bjxing.user.utils.PayUtils;
import com.tellavel.bjxing.user.utils.ToastSingle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment {
    @BindView(com.tellavel.bjxing.user.R.id.title_holder)
    TextView mTvTitle;
    @BindView(com.tellavel.bjxing.user.R.id.main_grid)
    RecyclerView mGrid;
    @BindView(R.id.right)
    TextView posRight;
    MainFuncAdapter mGridAdapter;
    @BindView(com.tellavel.bjxing.user.R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(com.tellavel.bjxing.user.R.id.title_root)
    View titleRoot;
    @BindView(com.tellavel.bjxing.user.R.id.right_icon)
    ImageView rightIcon;
    KeyValueModel kvm;
    /**
     * This request code links the picker launch in initViews to the check in onActivityResult.
     */
    final int REQ_CODE_CITY_CHOOSE = 100;
    City cityObject = new City();
    String currentCity = "";
    Gson gson = new Gson();
    /**
     * customList holds the parsed server modules, and datas holds the tiles built from them. Both
     * lists are reused and cleared on every load.
     */
    ArrayList<HomePageCustom> customList = new ArrayList<>();
    List<KeyValueModel> datas = new ArrayList<>();

    @Override
    protected void initViews() {
        // The title is replaced only in sandbox mode. Otherwise the layout's own text stays.
        if (PayUtils.INSTANCE.getIS_SAND_BOX()) {
            mTvTitle.setText("保交行测试版");
        }
        mTvTitle.setTextColor(CommonUtils.getColor(com.tellavel.bjxing.user.R.color.white));
        posRight.setTextColor(CommonUtils.getColor(com.tellavel.bjxing.user.R.color.white));
        titleRoot.setBackgroundColor(CommonUtils.getColor(com.tellavel.bjxing.user.R.color.transparent_nocolor));
        rightIcon.setVisibility(View.GONE);
        rlRight.setVisibility(View.GONE);
        Glide.with(this).load(com.tellavel.bjxing.user.R.mipmap.img_location_icon_green).into(rightIcon);
        String city = ShareData.getShareStringData("pos_city");
        City cityObject = new City();
        // An exception while parsing the stored JSON blanks the city, so the default branch below
        // replaces the bad value.
        try {
            cityObject = new Gson().fromJson(city, City.class);
        } catch (Exception e) {
            city = "";
        }
        // An empty stored value also lands here. A default City is written back so that later
        // reads find a stored city.
        if (TextUtils.isEmpty(city)) {
            currentCity = "昆明";
            City cityObject1 = new City();
            cityObject1.short_name = currentCity;
            cityObject1.name = "昆明市";
            ShareData.setShareStringData("pos_city", gson.toJson(cityObject1));
            posRight.setText(currentCity);
        } else {
            currentCity = cityObject.short_name;
            posRight.setText(currentCity);
            ShareData.setShareStringData("pos_city", city);
        }

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(APP.instance.getBaseContext(), CityListActivity.class);
                // The picker is started for a result, so its choice arrives in onActivityResult
                // with REQ_CODE_CITY_CHOOSE.
                intent.putExtra("city_type", 30);
                startActivityForResult(intent, REQ_CODE_CITY_CHOOSE);
            }
        });

        mGridAdapter = new MainFuncAdapter() {
            @Override
            protected void onItemClicked(KeyValueModel keyValueModel, int position, RecyclerView.Adapter adapter) {
                // The keys are the ones setHomePageCustom assigns. Tiles 1 and 4 also pass their
                // label as "name", and any other key does nothing.
                switch (keyValueModel.key) {
                    case 1: {
                        startActivity(new Intent(getActivity(), RentCarActivity.class).putExtra("name", keyValueModel.value));
                        break;
                    }
                    case 2: {
                        startActivity(new Intent(getActivity(), CityCarBatchLineChooseActivity.class));
                        break;
                    }
                    case 3: {
                        startActivity(new Intent(getActivity(), AirLineIndexActivity.class));
                        break;
                    }
                    case 4: {
                        Intent i = new Intent(getActivity(), UseCarActivity.class);
                        i.putExtra(UseCarActivity.Companion.getIS_RIGHT_NOW(), true);
                        i.putExtra("name", keyValueModel.value);
                        startActivity(i);
                        break;
                    }
                }

            }
        };


        mGrid.setAdapter(mGridAdapter);
        mGrid.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    @Override
    protected void initDatas() {
        requestCustomModule();
    }

    /**
     * This posts the given id, then opens the web view at the URL returned in "result", titled
     * with the given title. A JSONException is only printed, and a failed call shows the server
     * message.
     */
    private void loginNetSellTicket(String key, final String title) {
        Map<String, String> map = new HashMap<>();
        map.put("id", key);
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getNetSellTicketUrl(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@org.jetbrains.annotations.Nullable JSONObject jsonObject, @org.jetbrains.annotations.Nullable JSONArray jsonArray, @NotNull String message) {
                try {
                    String result = jsonObject.getString("result");
                    Intent intent = new Intent(getActivity(), PubWebView.class);
                    intent.putExtra("param_url", result);
                    intent.putExtra("param_1", title);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(int errcode, @NotNull String message) {
                LogUtils.toast(getActivity(), message);
            }
        });
    }

    private void requestCustomModule() {
        requestHomeFromNet();
    }

    private void requestHomeFromNet() {
        HashMap<String, String> map = new HashMap<String, String>();
        TuYueAPI.Factory.postJSONString(UrlUtils.INSTANCE.getHomePageCustom(), map, new TuYueAPI.TuYueCallBack() {
            @Override
            public void success(@org.jetbrains.annotations.Nullable JSONObject jsonObject, @org.jetbrains.annotations.Nullable JSONArray jsonArray, @NotNull String message) {
                // Both lists are cleared before parsing, so a fresh response replaces the tiles
                // rather than adding to them.
                customList.clear();
                datas.clear();
                if (jsonArray != null) {
                    try {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomePageCustom hpc = gson.fromJson(jsonArray.get(i).toString(), HomePageCustom.class);
                            customList.add(hpc);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastSingle.showToast("暂时无法提供服务，请稍后再试", getContext());
                        // Returning here skips setHomePageCustom and the cache write, so the
                        // adapter gets no new list after a bad element.
                        return;
                    }
                    // The raw array is cached only after every element has parsed, which gives the
                    // failure path below a usable copy.
                    ShareData.setShareStringData("custom_data_list", jsonArray.toString());
                } else {
                    // With no array the toast shows, and customList, now empty, still reaches
                    // setHomePageCustom, which gives the adapter an empty tile list.
                    ToastSingle.showToast("暂时无法提供服务，请稍后再试", getContext());
                }

                setHomePageCustom();
            }

            @Override
            public void failed(int errcode, @NotNull String message) {
                // fall back to the last cached module list
                String local_custom = ShareData.getShareStringData("custom_data_list");
                if (TextUtils.isEmpty(local_custom)) {
                    ToastSingle.showToast("暂时无法提供服务，请稍后再试", getContext());
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(local_custom);
                        customList.clear();
                        try {
                            // A bad element here only stops the loop, so the elements parsed
                            // before it are still shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                HomePageCustom hpc = gson.fromJson(jsonArray.get(i).toString(), HomePageCustom.class);
                                customList.add(hpc);
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                        ShareData.setShareStringData("custom_data_list", jsonArray.toString());
                        setHomePageCustom();
                    } catch (JSONException e) {
                        ToastSingle.showToast("暂时无法提供服务，请稍后再试", getContext());
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void setHomePageCustom() {
        datas.clear();
        if (customList != null) {
            for (int i = 0; i < customList.size(); i++) {
                // Tiles follow the server's order. For example, an entry with id 2 and status "1"
                // becomes tile key 2 with its model_name as the label. An id outside 1 to 4, or
                // any other status, is skipped.
                switch (customList.get(i).id) {
                    case 1:
                        if (customList.get(i).status.equals("1")) {
                            kvm = new KeyValueModel();
                            kvm.data = com.tellavel.bjxing.user.R.mipmap.img_rental_icon;
                            kvm.value = customList.get(i).model_name;
                            kvm.key = 1;
                            datas.add(kvm);
                        }

                        break;
                    case 2:
                        if (customList.get(i).status.equals("1")) {

                            kvm = new KeyValueModel();
                            kvm.data = com.tellavel.bjxing.user.R.mipmap.puzzle_piece_silhouette;
                            kvm.value = customList.get(i).model_name;
                            kvm.key = 2;
                            datas.add(kvm);
                        }


                        break;
                    case 3:
                        if (customList.get(i).status.equals("1")) {

                            kvm = new KeyValueModel();
                            kvm.data = com.tellavel.bjxing.user.R.mipmap.cb_select_icon_green;
                            kvm.value = customList.get(i).model_name;
                            kvm.key = 3;
                            datas.add(kvm);
                        }


                        break;
                    case 4:
                        if (customList.get(i).status.equals("1")) {

                            kvm = new KeyValueModel();
                            kvm.data = com.tellavel.bjxing.user.R.mipmap.zhuanche;
                            kvm.value = customList.get(i).model_name;
                            kvm.key = 4;
                            datas.add(kvm);
                        }


                        break;
                }
            }
        }
        // The adapter receives the same datas instance on every call.
        mGridAdapter.setDatas(datas);
    }

    /**
     * A null city is ignored. short_name is preferred over name for the label, and if both are
     * empty the label stays as it was, but the city is still saved and the modules are fetched
     * again.
     */
    public void setRightCurrentCity(City cityObject) {
        this.cityObject = cityObject;
        if (this.cityObject != null) {
            if (!TextUtils.isEmpty(this.cityObject.short_name)) {
                posRight.setText(this.cityObject.short_name);
            } else if (!TextUtils.isEmpty(this.cityObject.name)) {
                posRight.setText(this.cityObject.name);
            }
            ShareData.setShareStringData("pos_city", gson.toJson(this.cityObject));
            requestCustomModule();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a city picker result with RESULT_OK is handled, and the label uses short_name
        // alone.
        if (requestCode == REQ_CODE_CITY_CHOOSE && resultCode == Activity.RESULT_OK) {
            City cityObject = data.getParcelableExtra("city_data");
            if (cityObject != null) {
                currentCity = cityObject.short_name;
                posRight.setText(currentCity);
                requestCustomModule();
                // The chosen city is saved after the reload is requested, in the same JSON form
                // that initViews reads back.
                String city = new Gson().toJson(cityObject);
                ShareData.setShareStringData("pos_city", city);
            }
        }
    }

    /**
     * The count belongs to this fragment instance and is never reset, so taps add up until the
     * activity closes.
     */
    private int logoClickedCount = 0;

    // tapping the logo ten times toggles sandbox mode and closes the activity
    @OnClick(com.tellavel.bjxing.user.R.id.logo)
    public void onLogoClicked() {
        logoClickedCount++;
        // Taps 7, 8 and 9 show toasts counting down 3, 2 and 1 and naming the mode it will switch
        // to. The tenth tap flips the mode, clears the token and finishes the activity.
        if (logoClickedCount >= 10) {
            PayUtils.INSTANCE.setIS_SAND_BOX(!PayUtils.INSTANCE.getIS_SAND_BOX());
            ShareData.clearToken();
            getActivity().finish();
        } else if (logoClickedCount > 6) {
            ToastSingle.showToast("再点" + (10 - logoClickedCount) + "次，切换为" + (PayUtils.INSTANCE.getIS_SAND_BOX() ? "正式版" : "测试版"), getContext());
        }
    }

    @Override
    protected int setContentView() {
        return com.tellavel.bjxing.user.R.layout.fragment_main;
    }
}
