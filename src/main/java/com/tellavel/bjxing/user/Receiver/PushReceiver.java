/*
 * Dispatches JPush broadcasts by intent action, logging each one with its extras first. A custom
 * message carries a JSON body that Gson turns into a PushModel, whose type, busi_type and
 * operate_type choose the reaction: opening an order or home screen, showing a system
 * notification, or posting a RefreshOrder event on EventBus. Most screen changes first close the
 * activity stack down to MainActivity through ScreenManager. They then start the target with
 * FLAG_ACTIVITY_NEW_TASK, which a receiver context needs to start an activity. Registration,
 * notification, connection and other actions are only logged.
 */
package com.tellavel.bjxing.user.Receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.tellavel.lib_core.utils.ScreenManager;

import com.google.gson.Gson;
import com.tellavel.bjxing.user.APP;
import com.tellavel.bjxing.user.MainActivity;
import com.tellavel.bjxing.user.R;
import com.tellavel.bjxing.user.model.basicbean.PushModel;
import com.tellavel.bjxing.user.ui.activity.order.CityBusOrderDetailActivity;
import com.tellavel.bjxing.user.ui.activity.order.OrderBusLineCharterDetail;
import com.tellavel.bjxing.user.ui.activity.order.OrderDetailActivity;
import com.tellavel.bjxing.user.ui.activity.order.SpecialOrderDetailActivity;
import com.tellavel.bjxing.user.ui.activity.specialcar.SpecialWaitingActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private static final int pushId = 1;
    /**
     * Channel id shared by the push_notification path and showNotification; on Android O and above
     * both create it with the same settings, and recreating an existing channel does not change
     * its importance.
     */
    public static final String PRIMARY_CHANNEL = "channel_1";


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle expands the extras, including each key of the EXTRA JSON, into this log
        // line.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here; nothing stores it.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        }

        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // The message body is the JSON string that Gson parses next; only type, busi_type,
            // operate_type, msg and obj_id are read from the result.
            String msg = bundle.getString("cn.jpush.android.MESSAGE");
            //做解析
            Gson gson = new Gson();
            PushModel pushModel = gson.fromJson(msg, PushModel.class);

            // Native-jump pushes are routed by busi_type, then by operate_type within some
            // business types.
            if (pushModel.type.equals("push_native_skip")) {
                // String switch; "8", "6" and any value not listed take no action.
                switch (pushModel.busi_type) {
                    //特殊用车
                    case "1":
                        // Accepted order: shows the server text as a toast and opens the
                        // special-order detail for obj_id; with SINGLE_TOP, a detail screen
                        // already on top gets the intent through onNewIntent instead of a second
                        // copy.
                        if (pushModel.operate_type.equals("deal")) {
                            //已被接单
                            Log.e(TAG, "===========订单已经出了");
                            APP.instance.showToast(pushModel.msg);
                            Intent intent17 = new Intent(context, SpecialOrderDetailActivity.class);
                            intent17.putExtra(SpecialOrderDetailActivity.Companion.getPARAM_ORDER(), pushModel.obj_id);
                            intent17.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent17);
                            break;
                        } else if (pushModel.operate_type.equals("cancel")) {
                            //司机取消了订单！
                            Log.e(TAG, "===========司机取消了订单！");
                            // Driver cancel: closes screens down to MainActivity, shows the
                            // message as a toast, then brings MainActivity forward; other
                            // operate_type values in this business type do nothing.
                            ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                            APP.instance.showToast(pushModel.msg);
                            Intent intent17 = new Intent(context, MainActivity.class);
                            intent17.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent17);
                        }
                        break;
                    //普通包车
                    case "2":
                        Log.e(TAG, "===========普通包车！！");
                        // Plain charter pushes open the order detail for any operate_type, unlike
                        // types 3 and 4, which act only on assigned.
                        ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                        Intent detailIntent = new Intent(context, OrderDetailActivity.class);
                        detailIntent.putExtra(OrderDetailActivity.Companion.getPARAM_ORDER(), pushModel.obj_id);
                        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // 新任务启动，并清空其上的Activity
                        context.startActivity(detailIntent);
                        break;
                    //城际快客
                    case "3":
                        Log.e(TAG, "onReceive: =====城际快客");
                        // Only an assigned push acts; the stack is cut back to MainActivity before
                        // the city bus order detail opens.
                        if (pushModel.operate_type.equals("assigned")) {
                            ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                            Intent intent17 = CityBusOrderDetailActivity.Companion.createIntent(context, pushModel.obj_id);
                            // setFlags replaces whatever flags createIntent may have set, leaving
                            // exactly NEW_TASK and CLEAR_TOP.
                            intent17.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent17);
                        }
                        break;
                    //城际包车
                    case "4":
                        Log.e(TAG, "onReceive: =====城际包车");
                        if (pushModel.operate_type.equals("assigned")) {
                            ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                            Intent intent18 = new Intent(context, OrderBusLineCharterDetail.class);
                            // The order id goes under the literal key ORDER_ID rather than a
                            // companion constant, so it must match the key the detail screen
                            // reads.
                            intent18.putExtra("ORDER_ID", pushModel.obj_id);
                            intent18.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(intent18);
                        }
                        break;
                    case "8":
                    case "6":
                        break;
                }
                //特殊用车
                if (pushModel.type.equals("special")) {
                    ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                    APP.instance.showToast(pushModel.msg);
                    Intent intent18 = new Intent(context, SpecialOrderDetailActivity.class);
                    intent18.putExtra(SpecialOrderDetailActivity.Companion.getPARAM_ORDER(), pushModel.obj_id);
                    intent18.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent18);
                }
                //现在用车
                else if (pushModel.type.equals("order_rent")) {
                    ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                    Intent detailIntent = new Intent(context, OrderDetailActivity.class);
                    detailIntent.putExtra(OrderDetailActivity.Companion.getPARAM_ORDER(), pushModel.obj_id);
                    detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); // 新任务启动，并清空其上的Activity
                    context.startActivity(detailIntent);
                }
                //特殊用车拒绝接单
                else if (pushModel.type.equals("order_special_cancle")) {
                    ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                    APP.instance.showToast(pushModel.msg);
                    Intent intent19 = new Intent(context, MainActivity.class);
                    intent19.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent19);
                }
                //城际快车
                else if (pushModel.type.equals("order_bus_piece_assigned")) {
                    ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                    Intent intent18 = new Intent(context, CityBusOrderDetailActivity.class);
                    intent18.putExtra("ORDER_ID", pushModel.obj_id);
                    intent18.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent18);
                } else if (pushModel.type.equals("order_bus_charter_assigned")) {
                    ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                    Intent intent18 = new Intent(context, OrderBusLineCharterDetail.class);
                    intent18.putExtra("ORDER_ID", pushModel.obj_id);
                    intent18.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent18);
                }
            } else if (pushModel.type.equals("push_msg")) {
                // Driver cancel in a push_msg: after cutting the stack back to MainActivity, it
                // shows a system notification with no tap action, because isTaxi is false, and
                // opens the waiting screen with obj_id under intent_params_1.
                if (pushModel.operate_type.equals("cancel")) {
                    Log.e(TAG, "===========司机取消了订单！");
                    ScreenManager.getScreenManager().closeUntilThisActicity(MainActivity.class.getSimpleName());
                    showNotification(context, pushModel.msg, false);
                    Intent intent18 = new Intent(context, SpecialWaitingActivity.class);
                    intent18.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent18.putExtra("intent_params_1", pushModel.obj_id);
                    context.startActivity(intent18);
                } else if (pushModel.operate_type.equals("taxi_price")) {
                    Log.e(TAG, "======司机修改的费用");
                    EventBus.getDefault().post(new RefreshOrder());
                }
            } else if (pushModel.type.equals("push_notification")) {
                // Builds and posts the notification inline instead of through showNotification, so
                // it sets no default sound or vibration and no tap intent.
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Channels exist only from Android O; below that the builder does not use the
                // channel id.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL, "Primary Channel", NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setLightColor(Color.GREEN);
                    manager.createNotificationChannel(notificationChannel);
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
                Notification notification = builder.setSmallIcon(R.mipmap.ic_launcher) //设置图标
                        .setContentTitle("保交行") //设置标题
                        .setContentText(pushModel.msg) //消息内容
                        .setWhen(System.currentTimeMillis()) //发送时间
                        .setTicker("保交行") //设置显示的提示文字
                        .setOngoing(false) //设置不常规通知
                        .setAutoCancel(true) //打开程序后消失通知栏
                        .setNumber(2) //设置桌面图标显示的数字
                        .build();
                //将构建好的通知对象传递出去
                manager.notify(123, notification);
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification id is only logged; no state is kept.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // A tapped JPush notification is only logged; no screen is opened here.
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action, including unknown JPush ones, is logged and ignored.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 弹出系统通知
     *
     * @param title
     */
    private void showNotification(Context context, String title, boolean isTaxi) {
        // On Android O and above the builder is tied to PRIMARY_CHANNEL; older versions use the
        // builder constructor without a channel.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(PRIMARY_CHANNEL, "Primary Channel", NotificationManager.IMPORTANCE_HIGH);
            //小圆点颜色
            notificationChannel.setLightColor(Color.GREEN);
            notificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is reused, activities above it
        // are finished, and it receives the intent through onNewIntent.
        Intent notifyIntent = new Intent(context, MainActivity.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The app_name resource id serves as the request code; FLAG_CANCEL_CURRENT cancels any
        // earlier PendingIntent with that code before creating this one, so intents in older
        // notifications stop working.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, R.string.app_name,
                notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The tap intent is attached only when isTaxi is true; the one caller passes false, so
        // these notifications open nothing when tapped.
        builder.setContentTitle("保交行")
                .setContentText(title)
                .setContentIntent(isTaxi ? notifyPendingIntent : null)
                .setSmallIcon(R.mipmap.bjx_logo_1)
                .setAutoCancel(true)
                .setNumber(2)


                .setTicker("保交行")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL);
        // Fixed id 1, so each call replaces the notification from the previous call.
        notificationManager.notify(1, builder.build());
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, each starting with a newline, so an empty bundle gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // NOTIFICATION_ID and CONNECTION_CHANGE are read with their real types, int and
            // boolean, since getString on them would yield null.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA string adds nothing and only logs.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level key of the EXTRA JSON becomes its own line; for EXTRA
                    // {"id":5} it appends key:cn.jpush.android.EXTRA, value: [id - 5], because
                    // optString turns the number into text.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On bad JSON the EXTRA key adds no lines, but the loop continues with the
                    // remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys are read as strings; a non-string value shows as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
