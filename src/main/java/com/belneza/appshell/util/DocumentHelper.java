/*
 * Opens a local file in another app through a FileProvider content URI. The authority is the app's
 * package name plus .fileprovider, and getUriForFile throws if no provider is declared for it.
 * openFile checks the file and derives a MIME type with getMimeType. It then targets the intent at
 * a package or activity chosen by package name and, for one package, by MIME type. A null or
 * unlisted package leaves the intent untargeted. If starting the intent throws, a chooser is
 * started instead.
 */
package com.belneza.appshell.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class DocumentHelper {

    private final static String PACKAGE_QQ = "com.tencent.mtt";
    private final static String PACKAGE_QUARK = "com.quark.browser";
    private final static String PACKAGE_WPS = "cn.wps.moffice_eng";

    private final static String ACTIVITY_WPS = "cn.wps.moffice.documentmanager.PreStartActivity2";

    private final static String ACTIVITY_QUARK_WORD = "com.ucpro.word_reader";
    private final static String ACTIVITY_QUARK_PPT = "com.ucpro.ppt_reader";
    private final static String ACTIVITY_QUARK_EXCEL = "com.ucpro.excel_reader";
    private final static String ACTIVITY_QUARK_PDF = "com.ucpro.pdf_reader";

    private final static String MIMETYPE_WORD = "application/msword";
    private final static String MIMETYPE_PPT = "application/vnd.ms-powerpoint";
    private final static String MIMETYPE_EXCEL = "application/vnd.ms-excel";
    private final static String MIMETYPE_PDF = "application/pdf";

    /**
     * @param packageName 应用包名
     */
    public static void openFile(Context context, String filePath, String packageName) {
        // A null path returns silently, while a missing or unreadable file shows a toast instead.
        if (filePath == null) return;
        File file = new File(filePath);

        if (!file.exists() || !file.canRead()) {
            //如果文件不存在或者不可读，则进行提示
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

        //通过FileProvider获取文件的Uri
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", file);

        String mimeType = getMimeType(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces any earlier flags before the read grant is added. The grant lets the
        // receiving app read the content URI, and NEW_TASK allows starting from a non-Activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, mimeType);
        if (packageName != null) {
            switch (packageName) {
                case PACKAGE_QQ:
                    intent.setPackage(packageName);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    break;
                case PACKAGE_WPS:
                    intent.setClassName(packageName, ACTIVITY_WPS);
                    break;
                case PACKAGE_QUARK:
                    switch (mimeType) {
                        case MIMETYPE_PDF:
                            intent.setClassName(packageName, ACTIVITY_QUARK_PDF);
                            break;
                        case MIMETYPE_WORD:
                            intent.setClassName(packageName, ACTIVITY_QUARK_WORD);
                            break;
                        case MIMETYPE_PPT:
                            intent.setClassName(packageName, ACTIVITY_QUARK_PPT);
                            break;
                        case MIMETYPE_EXCEL:
                            intent.setClassName(packageName, ACTIVITY_QUARK_EXCEL);
                            break;
                    }
                    break;
            }
        }

        // startActivity throws when the targeted package or activity cannot take the intent. The
        // fallback wraps the same intent in a chooser, and an exception from that second start is
        // not caught.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            //防止本地未安装可打开此文件的第三方app，弹出选择软件的Chooser
            intent = Intent.createChooser(intent, "选择一个应用程序打开");
            context.startActivity(intent);
        }
    }

    private static String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")) {
                mimeType = MIMETYPE_WORD;
            } else if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")) {
                mimeType = MIMETYPE_PPT;
            } else if (extension.equalsIgnoreCase("pdf")) {
                mimeType = MIMETYPE_PDF;
            } else if (extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")) {
                mimeType = MIMETYPE_EXCEL;
            } else {
                mimeType = "*/*";
            }
        }
        return mimeType;
    }

}
