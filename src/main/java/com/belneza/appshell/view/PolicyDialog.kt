/*
 * Shows a centered consent popup whose body text links to two agreement pages and whose two
 * buttons report the user's choice to the supplied listener. onCreate builds the styled text with
 * SpanUtils. Each bracketed title in that text is a click span that opens WebViewActivity with a
 * "url" extra. The agree button calls onAgree and then closes the popup. The disagree button only
 * calls onDisagree.
 */
package com.belneza.appshell.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.belneza.appshell.R
import com.belneza.appshell.WebViewActivity
import com.belneza.appshell.util.DeviceUtil
import com.blankj.utilcode.util.SpanUtils
import com.lxj.xpopup.core.CenterPopupView

class PolicyDialog(
    context: Context,
    private val listener: OnPolicyClickListener
) : CenterPopupView(context) {
    /**
     * The popup width is 70% of the screen width, truncated to whole pixels; for example, a 1080
     * px screen gives 756.
     */
    override fun getPopupWidth(): Int {
        return (DeviceUtil.getScreenWidth(context) * 0.7f).toInt()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_startup_policy
    }

    override fun onCreate() {
        super.onCreate()
        val tvDisagree = contentView.findViewById<TextView>(R.id.disagree_policy)
        val tvAgree = contentView.findViewById<TextView>(R.id.agree_policy)
        val tvDetails = contentView.findViewById<TextView>(R.id.details)
        // Each append starts a segment, and the setForegroundColor or setClickSpan calls after it
        // style only that segment. The false argument draws the links without an underline.
        // create() writes the finished text into tvDetails.
        SpanUtils.with(tvDetails)
            .append("欢迎使用" + context.getString(R.string.app_name) + "，在您使用时，需要连接数据网络或WLAN网络，产生的流量费用请咨询当地网络运营商。" +
                    context.getString(R.string.app_name) + "非常重视您的隐私保护和个人信息保护，并采取业界标准技术措施保护您的信息安全。在您使用" + context.getString(R.string.app_name) + "服务前，请您认真阅读")
            .setForegroundColor(Color.parseColor("#666666"))
            .append("《用户服务协议》")
            .setForegroundColor(Color.parseColor("#0095F7"))
            .setClickSpan(Color.parseColor("#0095F7"), false) { view: View? ->
                context.startActivity(
                    Intent(
                        context, WebViewActivity::class.java
                    ).putExtra(
                        "url",
                        "https://mall.example/shop/api/page/userServicePage"
                    )
                )
            }
            .append("和")
            .setForegroundColor(Color.parseColor("#666666"))
            .append("《隐私政策》")
            .setForegroundColor(Color.parseColor("#0095F7"))
            .setClickSpan(Color.parseColor("#0095F7"), false) { view: View? ->
                context.startActivity(
                    Intent(
                        context, WebViewActivity::class.java
                    ).putExtra(
                        "url",
                        "https://mall.example/shop/api/page/privateUserpage"
                    )
                )
            }
            .append("全部条款，您同意并接受全部条款后再开始使用我们的服务。")
            .setForegroundColor(Color.parseColor("#666666"))
            .create()
        // This handler does not dismiss the popup, so it stays open unless the listener closes it.
        tvDisagree.setOnClickListener { listener.onDisagree() }
        // onAgree runs before dismiss(), so the listener sees the popup still showing.
        tvAgree.setOnClickListener { v: View? ->
            listener.onAgree()
            dismiss()
        }
    }

    /**
     * These are the callbacks for the two buttons; PolicyDialog calls them and never handles the
     * choice itself.
     */
    interface OnPolicyClickListener {
        fun onAgree()
        fun onDisagree()
    }
}
