/*
 * Shows two fixed images that open in PhotoViewActivity and a button that downloads a
 * qualification file. The button fetches a list with get_hlw_yys; for an entry whose
 * three_mechanism_id is "0", downLoad starts PdfWaterYSTask. That task copies a PDF from the app's
 * assets, turns every page into a bitmap, stamps a tiled text watermark on it, and writes a new
 * PDF named after the entry's mechanism. On the main thread it then closes the progress dialog,
 * offers to share the file through WeChat, and deletes the temporary copy.
 */
package com.caldalor.pharmacy.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldalor.pharmacy.R;
import com.caldalor.pharmacy.application.DYApplication;
import com.caldalor.pharmacy.application.NewBaseActivity;
import com.caldalor.pharmacy.model.BaseResp;
import com.caldalor.pharmacy.model.HlwyyBean;
import com.caldalor.pharmacy.net.BaseObserver;
import com.caldalor.pharmacy.net.NetTool;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.JsonUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class YjtZZDownActivity extends NewBaseActivity {

    private ImageView img1;
    private ImageView img2;
    private IWXAPI api;
    private TextView tvGg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yjtzz);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        img1 = findViewById(R.id.img_1);
        img2 = findViewById(R.id.img_2);

        img1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                // PhotoViewActivity receives a drawable resource id under RES_ID, so the image
                // comes from the app's resources rather than from a file or URL.
                intent.putExtra("RES_ID", R.drawable.ic_zz_img1);
                intent.putExtra("can_del", false);
                startActivity(intent);
            }
        });
        img2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("RES_ID", R.drawable.ic_zz_img2);
                intent.putExtra("can_del", false);
                startActivity(intent);
            }
        });

        tvGg = findViewById(R.id.tv_gg);
        // The label is set in code, so it replaces any text the layout gave this view.
        tvGg.setText("资质下载");

        tvGg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                loadYYS();
            }
        });

    }

    /**
     * Runs the request on an IO thread and handles the reply on the main thread, where the toasts
     * and the picker can be shown. A reply counts only when status is "success", encode is "200"
     * and data is non-null; any other reply shows the server's msg.
     */
    private void loadYYS(){
        showProgressDialog("加载中");
        NetTool.getApi()
                .get_hlw_yys(DYApplication.under_tenant_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResp<Object>>() {
                    @Override
                    public void onData(BaseResp<Object> result) {
                        dismissProgressDialog();
                        if ("success".equals(result.status) && "200".equals(result.encode) && result.data != null) {
                            try {
                                // data arrives as an untyped Object, so it is turned back into
                                // JSON and parsed into HlwyyBean items. A failure here or in the
                                // branches below goes to the catch and shows the parse-error
                                // toast.
                                final List<HlwyyBean> yys = JsonUtils.json2List(JsonUtils.x2json(result.data), HlwyyBean.class);

                                // With one entry the download starts at once, and with several the
                                // user picks one. An empty list matches neither branch, so nothing
                                // further happens and no toast appears.
                                if(yys.size() == 1){
                                    // Only the value "0" allows a download; any other value,
                                    // including null, shows the not-available toast.
                                    if("0".equals(yys.get(0).three_mechanism_id)){
                                        downLoad("yjtzzsf.pdf", yys.get(0).mechanism);
                                    }else{
                                        ToastUtil.show("当前互联网医院的资质文件暂未开放线上下载，如需获取，请联系您的客户经理。");
                                    }
                                }
                                if(yys.size() > 1){
                                    // The names are added in the same order as yys, so the
                                    // position the picker reports indexes straight back into yys.
                                    List<String> list = new ArrayList<>();
                                    for (HlwyyBean bean : yys){
                                        list.add(bean.mechanism);
                                    }

                                    HelpUtils.showKaifangSeleter(list, getSupportFragmentManager(), new HelpUtils.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if("0".equals(yys.get(position).three_mechanism_id)){
                                                downLoad("yjtzzsf.pdf", yys.get(position).mechanism);
                                            }else{
                                                ToastUtil.show("当前互联网医院的资质文件暂未开放线上下载，如需获取，请联系您的客户经理。");
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.show("解析数据异常");
                            }
                        } else {
                            ToastUtil.show(result.msg);
                        }
                    }

                    // The dialog opened by loadYYS is closed on this path as well as in onData.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                        ToastUtil.show("获取数据异常");
                    }
                });
    }

    /**
     * assetFileName names a file in the app's assets, and outPutName becomes the output file name
     * with ".pdf" added. The watermark uses DYApplication.tenant_name_home, or the fixed fallback
     * when that value is null or empty. The dialog opened here is closed by the task, because
     * execute returns before any processing happens.
     */
    public void downLoad(String assetFileName, String outPutName) {
        showProgressDialog("资质下载中...");

        try {
            String channel = "";
            if (!TextUtils.isEmpty(DYApplication.tenant_name_home))
                channel = DYApplication.tenant_name_home;
            else channel = "药店";

            String watermarkText = "仅限" + channel + "备案使用";
            // 创建 AsyncTask 并执行水印添加操作
            PdfWaterYSTask task = new PdfWaterYSTask(getApplicationContext(), assetFileName, watermarkText, outPutName);
            // doInBackground runs on a background thread, so this catch only sees errors from
            // creating or starting the task; later failures are handled inside the task.
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();

            dismissProgressDialog();

            ToastUtil.show("下载出现异常");
        }
    }

    /**
     * An inner class, so it can call the activity's dialog methods and use mContext from
     * onPostExecute.
     */
    public class PdfWaterYSTask extends AsyncTask<Void, Integer, File> {

        private Context context;
        private String assetFileName;
        private String watermarkText;
        private String outPutName;
        /**
         * Assigned in doInBackground and deleted in onPostExecute. It stays null if copying the
         * asset fails, and then nothing is deleted.
         */
        private File tempPdfFile;

        public PdfWaterYSTask(Context context, String assetFileName, String watermarkText, String outPutName) {
            this.context = context;
            this.assetFileName = assetFileName;
            this.watermarkText = watermarkText;
            this.outPutName = outPutName;
        }

        /**
         * Every page is rasterised, so the output pages hold images rather than text. Page sizes
         * are in points, and the bitmap gets that many pixels: a 595 by 842 page becomes a 595 by
         * 842 bitmap. Any exception closes whatever is open and returns null, and onPostExecute
         * turns that into the failure toast.
         */
        @Override
        protected File doInBackground(Void... voids) {

            ParcelFileDescriptor pfd = null;
            PdfRenderer renderer = null;
            PdfDocument pdfDocument = null;
            PdfRenderer.Page page = null;
            try {

                // 复制 PDF 文件到临时目录
                tempPdfFile = copyAssetToTempFile();

                // 使用 PdfRenderer 读取 PDF 文件
                pfd = ParcelFileDescriptor.open(tempPdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                // The renderer reads from a seekable file descriptor opened on the copied file,
                // not from the asset stream.
                renderer = new PdfRenderer(pfd);

                int pageCount = renderer.getPageCount();
                // Created only after the renderer opens, so the catch may find it still null.
                pdfDocument = new PdfDocument();

                for (int i = 0; i < pageCount; i++) {
                    // Kept in an outer variable so the catch can close a page left open when an
                    // exception happens partway through the loop.
                    page = renderer.openPage(i);

                    // 创建 Bitmap 并渲染 PDF 页面内容
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);

                    Canvas canvas = new Canvas(bitmap);
                    // render draws only the page content, so without this fill the areas with no
                    // content would stay transparent in the ARGB bitmap.
                    canvas.drawColor(Color.WHITE);

                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                    // 添加水印
                    addMoreWatermarksToBitmap(bitmap);

                    // 将 Bitmap 写入新的 PDF 文件
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), i).create();
                    PdfDocument.Page pdfPage = pdfDocument.startPage(pageInfo);
                    pdfPage.getCanvas().drawBitmap(bitmap, 0, 0, null);
                    pdfDocument.finishPage(pdfPage);

                    // 关闭页面
                    page.close();
                    bitmap.recycle();

                    // Uses integer division: after page 2 of 3 the value is 200 / 3 = 66. With
                    // zero pages the loop body, and this division, never run.
                    publishProgress((i + 1) * 100 / pageCount);
                }

                // 保存新的 PDF 文件
                File outputFile = createOutputFile();
                FileOutputStream fos = new FileOutputStream(outputFile);
                // The stream is closed in finally even if writeTo throws; that exception then
                // reaches the outer catch.
                try {
                    pdfDocument.writeTo(fos);
                } finally {
                    fos.close();
                }
                pdfDocument.close();

                // 关闭渲染器和文件描述符
                renderer.close();
                pfd.close();

                return outputFile;

            } catch (Exception e) {
                dismissProgressDialog();
                Log.e("PDF_WATERMARK", "Error processing PDF", e);
                closeQuietly(page);
                closeQuietly(renderer);
                closeQuietly(pfd);
                if (pdfDocument != null) {
                    try {
                        pdfDocument.close();
                    } catch (Exception ignored) {
                    }
                }

                return null;
            }
        }

        /**
         * Copies the asset so that PdfRenderer gets a real file it can open as a descriptor. The
         * file name is fixed, so each run overwrites the previous copy in the cache directory.
         */
        private File copyAssetToTempFile() throws Exception {
            InputStream inputStream = context.getAssets().open(assetFileName);
            File tempFile = new File(context.getCacheDir(), "temp.pdf");

            FileOutputStream outputStream = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            inputStream.close();

            return tempFile;
        }

        /**
         * Accepts null and ignores any exception from close; it is used only on the failure path.
         */
        private void closeQuietly(AutoCloseable closeable) {
            if (closeable == null) return;
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }

        private void addWatermarkToBitmap(Bitmap bitmap) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setAlpha(128); // 半透明
            paint.setTextSize(40);
            paint.setAntiAlias(true);

            float textWidth = paint.measureText(watermarkText);
            float x = (bitmap.getWidth() - textWidth) / 2;
            float y = bitmap.getHeight() / 2;

            // 旋转 Canvas
            canvas.save();
            canvas.rotate(45, x + textWidth / 2, y);
            canvas.drawText(watermarkText, x, y, paint);
            canvas.restore();
        }

        /**
         * Draws the text block in a grid of 3 columns by 4 rows, each column rotated 40 degrees
         * about its own centre. The column width is fixed at 800 rather than measured. For
         * example, on a 595 by 842 page, horizontalSpacing is (595 - 1600) / 3 = -335, so the
         * columns sit at x = -167.5, 297.5 and 762.5. verticalSpacing is 210.5, so the rows sit at
         * y = 105.25, 315.75, 526.25 and 736.75.
         */
        private void addMoreWatermarksToBitmap(Bitmap bitmap) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setAlpha(88); // 半透明
            paint.setTextSize(25);
            paint.setAntiAlias(true);
            // Centre alignment makes the x given to drawText the horizontal middle of each line.
            paint.setTextAlign(Paint.Align.CENTER);

            // 文本宽度和间距
            String watermarkText1 = watermarkText;

            List<String> watermarkTexts = splitTextToLines(watermarkText1, 15);
            // The string from DateUtils.getToday11 is added after the split lines, so it is always
            // the last line of each block.
            watermarkTexts.add(DateUtils.getToday11());

            float textWidth = 800;
            float totalTextWidth = textWidth * 2;
            float horizontalSpacing = (bitmap.getWidth() - totalTextWidth) / 3;
            float verticalSpacing = bitmap.getHeight() / 4f;

            for (int i = 0; i < 3; i++) {  // 横向3段
                float currentX = horizontalSpacing / 2 + (textWidth + horizontalSpacing) * i;
                // Every column rotates about the page's vertical middle, so the row positions
                // below are measured in that column's rotated frame.
                float centerY = bitmap.getHeight() / 2;

                // 旋转 Canvas
                canvas.save();
                canvas.rotate(40, currentX, centerY); // 旋转 40 度

                for (int j = 0; j < 4; j++) {  // 纵向4段
                    float currentY = verticalSpacing / 2 + verticalSpacing * j;
                    // 动态调整 y 坐标，避免重叠
                    float baseY = currentY - (paint.descent() + paint.ascent()) / 2;
                    float lineSpacing = paint.getTextSize() * 1.5f; // 调整行间距为文本大小的 1.5 倍
                    // Shifts the block up by half its height so the lines are centred on currentY.
                    // With two lines and a spacing of 25 * 1.5 = 37.5, the first line moves up by
                    // 18.75.
                    float adjustedY = baseY - (watermarkTexts.size() - 1) * lineSpacing / 2;

                    for (int k = 0; k < watermarkTexts.size(); k++) {
                        canvas.drawText(watermarkTexts.get(k), currentX, adjustedY + k * lineSpacing, paint);
                    }
                }

                canvas.restore();
            }
        }

        /**
         * Splits by character count, not by width. A 20-character text becomes lines of 15 and 5
         * characters, and an empty text gives an empty list.
         */
        private List<String> splitTextToLines(String text, int maxLength) {
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < text.length(); i += maxLength) {
                int endIndex = Math.min(i + maxLength, text.length());
                String line = text.substring(i, endIndex);
                lines.add(line);
            }
            return lines;
        }

        private File createOutputFile() {
            File outputDir = context.getExternalFilesDir(null);
            return new File(outputDir, outPutName + ".pdf");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(File outputFile) {
            // On failure a toast says so and no dialog is shown; the progress dialog was already
            // closed in doInBackground.
            if (outputFile != null) {
                Log.e("PDF_WATERMARK", "File saved: " + outputFile.getAbsolutePath());

                dismissProgressDialog();

                // 跳转微信
                new TwoBtnWhiteTipView(mContext).showDialog("提示", "分享资质到微信","取消", "去分享", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        sharePdfToWeChat(outputFile);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            } else {
                ToastUtil.show("下载出现异常");
            }

            // 删除临时文件
            if (tempPdfFile != null) {
                tempPdfFile.delete();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    void share_wx(File file) {
        api = WXAPIFactory.createWXAPI(this, Constant.getWXAppID(), false);

        if (!file.exists()) return;

        // 构造文件对象
        WXFileObject webPage = new WXFileObject();
        webPage.filePath = file.getAbsolutePath(); // 设置文件路径

        // 构造消息对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = file.getName(); // 设置文件名称
        msg.description = "PDF 文件"; // 设置描述

        // 构造请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "file_" + System.currentTimeMillis(); // 唯一事务ID
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession; // 发送到好友

        // 发送请求
        api.sendReq(req);
    }

    /**
     * Shares the file through a content URI rather than a file path, so the receiving app gets
     * access only through the permission granted on the intent.
     */
    public void sharePdfToWeChat(File file) {
        if (!file.exists()) {
            ToastUtil.show("文件不存在");
            return;
        }

        // 获取 PDF 文件的 URI
        Uri pdfUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

        // 创建分享 Intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");  // MIME 类型
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        // The read grant lets the receiving app open the content URI without holding a storage
        // permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 授予临时读取权限

        // 指定微信 Package Name，如果指定了则会直接调用微信
        shareIntent.setPackage("com.tencent.mm");

        try {
            // 系统级分享
            context.startActivity(Intent.createChooser(shareIntent, "分享到微信"));
        } catch (ActivityNotFoundException e) {
            // 如果微信未安装
            ToastUtil.show("未安装微信");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

}
