/*
 * Shows a dialog built on BaseDialog. bindLayout supplies the layout, initView makes the ensure
 * button close the dialog, and setWindowStyle sets the window width.
 */
package com.belneza.appshell.study.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belneza.appshell.R;
import com.belneza.appshell.base.dialog.BaseDialog;
import com.belneza.appshell.util.DeviceUtil;

/**
 *  用于SD卡可用内存小于500MB时的提示弹窗
 */
public class ConfirmMemoryDialog extends BaseDialog {

    public ConfirmMemoryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_low_memory;
    }

    @Override
    public void initView(BaseDialog dialog, View contentView) {
        TextView ensure = contentView.findViewById(R.id.ensure);
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setWindowStyle(Window window) {
        int screenWidth = DeviceUtil.getScreenWidth(getContext());
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the screen width, truncated to an int; for example, a 1080px screen
        // gives 864px. The height keeps whatever the window attributes already held.
        lp.width = (int) (screenWidth * 0.8);
        window.setAttributes(lp);
    }
}
