/*
 * Shows a bottom popup of app choices for opening one local file. onCreate builds a fixed list,
 * and each item records at construction whether its package is installed. An adapter labels each
 * row open, install or blank. Tapping a row counted as installed passes filePath and that row's
 * package to DocumentHelper.openFile. Tapping a row for a missing app opens its app-store page
 * instead. Any row tap or the cancel text dismisses the popup.
 */
package com.belneza.appshell.study.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belneza.appshell.R;
import com.belneza.appshell.base.bean.BaseEntity;
import com.belneza.appshell.util.DocumentHelper;
import com.belneza.appshell.util.VerticalSpaceItemDecoration;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class OpenDocumentPopupView extends BottomPopupView {
    protected final String filePath;

    public OpenDocumentPopupView(@NonNull Context context, String filePath) {
        super(context);
        this.filePath = filePath;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        OpenDocumentAdapter adapter = new OpenDocumentAdapter();
        // The click handler below reads this same list by position, so it must stay the list
        // handed to the adapter, in the same order.
        List<OpenDocumentItem> list = new ArrayList<>();
        list.add(new OpenDocumentItem("QQ浏览器", R.mipmap.ic_app_qqllq, "com.tencent.mtt"));
        list.add(new OpenDocumentItem("夸克浏览器", R.mipmap.ic_app_kk, "com.quark.browser"));
        list.add(new OpenDocumentItem("WPS Office", R.mipmap.ic_app_wps, "cn.wps.moffice_eng"));
        // The null package marks the catch-all row. It counts as installed, and openFile leaves
        // its intent untargeted.
        list.add(new OpenDocumentItem("其他应用", R.mipmap.ic_app_more, null));
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 0.5dp #eeeeee divider between rows.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(ConvertUtils.dp2px(0.5f), Color.parseColor("#eeeeee")));
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // isInstalled was fixed when the item was built in onCreate. An app installed
                // while the popup is open still counts as missing here.
                if (list.get(position).isInstalled) {
                    DocumentHelper.openFile(getContext(), filePath, list.get(position).getPackageName());
                } else {
                    launchAppStoreWithPackageName(getContext(), list.get(position).getPackageName());
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public static void launchAppStoreWithPackageName(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_open_document;
    }

    static class OpenDocumentItem implements BaseEntity {
        private final int iconRes;
        private final String title;
        private final String packageName;
        private final Boolean isInstalled;


        public OpenDocumentItem(String title, int iconRes, String packageName) {
            this.iconRes = iconRes;
            this.title = title;
            this.packageName = packageName;
            // A null package counts as installed, so tapping the catch-all row always goes to
            // openFile rather than the store.
            this.isInstalled = packageName == null || AppUtils.isAppInstalled(packageName);
        }

        public Boolean getInstalled() {
            return isInstalled;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getTitle() {
            return title;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    static class OpenDocumentAdapter extends BaseQuickAdapter<OpenDocumentItem, BaseViewHolder> {
        public OpenDocumentAdapter() {
            super(R.layout.item_popup_open_document);
        }

        @Override
        protected void convert(BaseViewHolder holder, OpenDocumentItem item) {
            holder.setText(R.id.tv_title, item.getTitle());
            holder.setImageResource(R.id.iv_icon, item.getIconRes());
            // The catch-all row gets an empty action label. Every other row shows 打开 when
            // installed and 安装 when not.
            if (item.getPackageName() == null) {
                holder.setText(R.id.tv_action, "");
            } else {
                if (item.getInstalled()) {
                    holder.setText(R.id.tv_action, "打开");
                } else {
                    holder.setText(R.id.tv_action, "安装");
                }
            }
        }
    }

}
