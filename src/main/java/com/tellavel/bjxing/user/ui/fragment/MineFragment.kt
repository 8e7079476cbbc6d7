/*
 * Shows the signed-in user's name, points and avatar above a menu of entries. initDatas asks
 * TYUser.loadFromNet for the user, and the callback passes the result to setViews; the click
 * listeners are attached at the same time, without waiting for that request. Returning from
 * UserInfoActivity with its request code repeats the same load, so the header picks up any edits.
 * The settings entry sends anonymous users to LoginActivity instead.
 */
package com.tellavel.bjxing.user.ui.fragment

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.tellavel.bjxing.user.APP
import com.tellavel.bjxing.user.R
import com.tellavel.bjxing.user.data.api.IResultListener
import com.tellavel.bjxing.user.model.apibean.TYUser
import com.tellavel.bjxing.user.ui.activity.LoginActivity
import com.tellavel.bjxing.user.ui.activity.UserInfoActivity
import com.tellavel.bjxing.user.ui.activity.more.MoreAboutUsActivity
import com.tellavel.bjxing.user.ui.activity.setting.SettingActivity

class MineFragment : BaseFragment() {

    override fun setContentView() = R.layout.fragment_mine

    override fun initViews() {
        // view!! throws if the layout has not been inflated yet, so this must run after the view
        // exists.
        view!!.findViewById<TextView>(R.id.head_title).text = getString(R.string.tab4)
    }

    override fun initDatas() {
        TYUser.loadFromNet(object : IResultListener {
            override fun done(result: Array<out Any>) {
                // The listener gets untyped results, and done expects element 0 to be a TYUser;
                // anything else fails the cast.
                val user = result[0] as TYUser
                setViews(user)
            }

            override fun error(msg: String) {
            }

        })
        // This runs right after the request starts, so the menu works before the user data
        // arrives.
        initListener()
    }

    private fun setViews(user: TYUser) {
        // The network callback can arrive after the view is destroyed; in that case the update is
        // skipped.
        val root = view ?: return
        root.findViewById<TextView>(R.id.text_user_name).text = user.username
        root.findViewById<TextView>(R.id.tv_point).text = user.point
        // Glide.with(this) ties the load to the fragment's lifecycle; the same default head image
        // shows while loading and on failure.
        Glide.with(this).load(user.avatar)
                .placeholder(R.mipmap.fake_user_head)
                .error(R.mipmap.fake_user_head)
                .into(root.findViewById<ImageView>(R.id.img_user))
    }

    private fun initListener() {
        view!!.findViewById<RelativeLayout>(R.id.rl_head_img_parent).setOnClickListener {   // 个人信息
            // This starts for a result so that onActivityResult can reload the header when
            // UserInfoActivity returns.
            startActivityForResult(Intent(this.context, UserInfoActivity::class.java), UserInfoActivity.REQUEST_CODE)
        }
        view!!.findViewById<RelativeLayout>(R.id.view_setting_area).setOnClickListener {  // 设置
            if (TYUser.isAnonymous()) {
                startActivity(Intent(APP.instance.baseContext, LoginActivity::class.java))
            } else {
                startActivity(Intent(this.context, SettingActivity::class.java))
            }
        }
        /** 给个好评*/
        view!!.findViewById<RelativeLayout>(R.id.rl_give_commit).setOnClickListener {
            try {
                // A market URI with this app's own package id opens its store page; if nothing
                // handles it, startActivity throws and the catch shows a toast.
                val url = "market://details?id=${context!!.packageName}"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // This flag makes the store open in its own task instead of this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(activity, "您没有安装应用市场", Toast.LENGTH_SHORT).show()
            }
        }
        /** 关于我们*/
        view!!.findViewById<RelativeLayout>(R.id.rl_about_us).setOnClickListener {
            startActivity(Intent(this.context, MoreAboutUsActivity::class.java))
        }
        view!!.findViewById<RelativeLayout>(R.id.view_suggest_area).setOnClickListener {
            // The two entries differ only in the ARouter path they navigate to.
            ARouter.getInstance()
                    .build("/rn/citybus/preload")
                    .navigation()
        }
        view!!.findViewById<RelativeLayout>(R.id.view_enter_port).setOnClickListener {
            ARouter.getInstance()
                    .build("/rn/citybus/main")
                    .navigation()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this request code triggers a reload, and resultCode is not checked, so the reload
        // runs even when the user backed out.
        if (requestCode == UserInfoActivity.REQUEST_CODE) {
            TYUser.loadFromNet(object : IResultListener {
                override fun done(result: Array<out Any>) {
                    val user = result[0] as TYUser
                    setViews(user)
                }

                override fun error(msg: String) {
                }

            })
        }
    }

}
