/*
 * Shows two sample qualification images and, when DYApplication.isMianFei is set, a button that
 * leads through a storage-permission dialog to MFGGDownZZActivity; a RESULT_OK reply under request
 * code 12 starts the download. PdfWaterYSTask then works on a background thread. It copies a
 * bundled PDF asset to the cache and renders each page to a bitmap. It tiles a semi-transparent
 * text-and-date watermark over each bitmap and writes the bitmaps into a new PDF in the app's
 * external files directory. When a file comes back, a two-button dialog offers to send it through
 * a share intent aimed at the WeChat package.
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
import com.caldalor.pharmacy.interfaces.ActionCallback;
import com.caldalor.pharmacy.util.Constant;
import com.caldalor.pharmacy.util.DateUtils;
import com.caldalor.pharmacy.util.HelpUtils;
import com.caldalor.pharmacy.util.ToastUtil;
import com.caldalor.pharmacy.view.NoDoubleClickListener;
import com.caldalor.pharmacy.view.TwoBtnWhiteTipView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MFYjtZZActivity extends NewBaseActivity {

    private ImageView img1, img2;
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
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("RES_ID", R.drawable.ic_zz_img1);
                intent.putExtra("can_del", false);
                startActivity(intent);
            }
        });

        img2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, PhotoViewActivity.class);
                intent.putExtra("RES_ID", R.drawable.ic_zz_img2);
                intent.putExtra("can_del", false);
                startActivity(intent);
            }
        });

        tvGg = findViewById(R.id.tv_gg);
        tvGg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The download screen opens only from the permission dialog's onSuccess callback;
                // its request code 12 must match the check in onActivityResult, or a returned
                // result would never start the download.
                HelpUtils.showStoragePermissionDialog(mContext, new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(mContext, MFGGDownZZActivity.class);
                        startActivityForResult(intent, 12);
                    }
                });
            }
        });
        // The download entry is shown only when the app-wide isMianFei flag is true; the flag is
        // read once here, so a later change to it does not show or hide the button.
        if (DYApplication.isMianFei){
            tvGg.setVisibility(View.VISIBLE);
        }else {
            tvGg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, is ignored. The progress dialog is shown
        // before downLoad so it is already up while the task runs; the task dismisses it on both
        // the success and the failure path.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            showProgressDialog("资质下载中...");
            downLoad();
        }
    }

    @Override
    public void initData() {


    }

    @Override
    public void initEvent() {

    }

    public void downLoad() {
        try {
            // The watermark falls back to a generic store label when DYApplication.mfMeInfo holds
            // no tenant info; otherwise the tenant name is placed between the fixed prefix and
            // suffix of the watermark text.
            String tenantName = "药店";
            if (DYApplication.mfMeInfo != null){
                tenantName = DYApplication.mfMeInfo.tenant_name;
            }
            PdfWaterYSTask pdfTask = new PdfWaterYSTask(getApplicationContext(),"yjtzz.pdf",
                    "仅限"+tenantName+"备案使用");
            pdfTask.execute();
        }catch (Exception e){
            e.printStackTrace();
            dismissProgressDialog();
            ToastUtil.show("下载出现异常");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inner class: it uses the enclosing activity's progress dialog, mContext and
     * sharePdfToWeChat, while asset and file access go through the context passed in, which
     * downLoad sets to the application context. An AsyncTask runs only once, so every download
     * needs a new instance.
     */
    public class PdfWaterYSTask extends AsyncTask<Void, Integer, File> {
        private Context context;
        private String assetFileName; // asset 目录中资源文件名
        private String watermarkText;
        /**
         * Set in doInBackground and read in onPostExecute to delete the cached copy; it stays null
         * if the asset copy fails before the assignment.
         */
        private File tempPdfFile;


        public PdfWaterYSTask(Context context, String assetFileName, String watermarkText) {
            this.context = context;
            this.assetFileName = assetFileName;
            this.watermarkText = watermarkText;
        }

        @Override
        protected File doInBackground(Void... voids) {
            // The four handles are declared outside the try so the catch can close whichever of
            // them were opened before a failure.
            ParcelFileDescriptor fd = null;
            PdfRenderer renderer = null;
            PdfDocument pdfDocument = null;
            PdfRenderer.Page page = null;
            try {
                // 1. 复制 asset 资源到缓存目录（临时 PDF 文件）
                tempPdfFile = copyAssetToTempFile();
                // PdfRenderer needs a seekable file descriptor, which is why the asset is first
                // copied to a real file and then opened read-only here.
                fd = ParcelFileDescriptor.open(tempPdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(fd);
                int pageCount = renderer.getPageCount();
                pdfDocument = new PdfDocument();

                for (int i = 0; i < pageCount; i++) {
                    page = renderer.openPage(i);
                    // ARGB_8888 takes four bytes per pixel at the full page size; the bitmap is
                    // recycled at the end of each pass, so only one page bitmap is held at a time.
                    Bitmap pageBitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas tempCanvas = new Canvas(pageBitmap);
                    // PdfRenderer leaves unpainted areas transparent, so the white fill gives the
                    // output page an opaque white background.
                    tempCanvas.drawColor(Color.WHITE);
                    page.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    addMoreWatermarksToBitmap(pageBitmap);

                    // The new page takes the bitmap's size and the loop index as its page number,
                    // so output pages keep the source order and size but hold a raster image
                    // instead of the source page content.
                    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageBitmap.getWidth(),
                            pageBitmap.getHeight(), i).create();
                    PdfDocument.Page pdfPage = pdfDocument.startPage(pageInfo);
                    Canvas pdfCanvas = pdfPage.getCanvas();
                    pdfCanvas.drawBitmap(pageBitmap, 0, 0, null);
                    pdfDocument.finishPage(pdfPage);
                    // PdfRenderer allows only one open page, so each page must be closed before
                    // openPage is called for the next index.
                    page.close();
                    pageBitmap.recycle();
                    // Progress is a whole percentage rounded down by integer division: with 3
                    // pages the values are 33, 66 and 100. onProgressUpdate does nothing with
                    // them.
                    publishProgress((i + 1) * 100 / pageCount);
                }

                // The output name is fixed, so each run overwrites the previous file. On success
                // the stream, document, renderer and descriptor are closed in that order before
                // the file goes to onPostExecute.
                File outputFile = createOutputFile();
                FileOutputStream fos = new FileOutputStream(outputFile);
                pdfDocument.writeTo(fos);
                fos.close();
                pdfDocument.close();
                renderer.close();
                fd.close();
                return outputFile;
            } catch (Exception e) {
                dismissProgressDialog();
                Log.e("PDF_WATERMARK", "Error processing PDF", e);
                // The page is closed before its renderer, which refuses to close with a page open.
                for (AutoCloseable c : new AutoCloseable[]{page, renderer, fd, pdfDocument == null ? null : pdfDocument::close}) {
                    try {
                        if (c != null) c.close();
                    } catch (Exception ignored) {
                    }
                }
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // 可自行更新进度UI
        }

        /**
         * Copies the asset in 1 KB chunks to a fixed name in the cache directory, overwriting any
         * earlier copy; the loop ends when read returns 0 or -1 at end of stream.
         */
        private File copyAssetToTempFile() throws Exception {
            // 从 assets 中打开资源文件
            InputStream inputStream = context.getAssets().open(assetFileName);
            // 定义临时文件，使用缓存目录
            File tempFile = new File(context.getCacheDir(), "temp.pdf");
            FileOutputStream fos = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int nread;
            while ((nread = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, nread);
            }
            fos.close();
            inputStream.close();
            return tempFile;
        }

        private void addWatermarkToBitmap(Bitmap bitmap) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setAlpha(128);
            paint.setTextSize(40);
            paint.setAntiAlias(true);
            float textWidth = paint.measureText(watermarkText);
            float x = (bitmap.getWidth() - textWidth) / 2;
            float y = bitmap.getHeight() / 2;
            canvas.save();
            canvas.rotate(45, x + textWidth / 2, y);
            canvas.drawText(watermarkText, x, y, paint);
            canvas.restore();
        }


        /**
         * Tiles the watermark in three rotated columns of four blocks each. Every block holds the
         * watermark text split into lines, with today's date from DateUtils.getToday11 as the last
         * line, drawn in gray at alpha 88 of 255 and centred on x.
         */
        private void addMoreWatermarksToBitmap(Bitmap bitmap) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setAlpha(88);
            paint.setTextSize(25);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);

            // 分割水印文字为多行
            List<String> watermarkLines = splitTextToLines(watermarkText, 15); // 每行15个字符
            // The date is appended after splitting, so it always forms its own last line; an empty
            // watermark text gives a block holding only the date.
            watermarkLines.add(DateUtils.getToday11());

            // Column positions come from a fixed 1600-pixel width, not the page: startX = (width -
            // 1600) / 3 and each column sits at col * (800 + startX) + startX / 2. For a
            // 595-pixel-wide page startX is -335, giving x = -167.5, 297.5 and 762.5, so the
            // columns are 465 apart and the first centre lies left of the page.
            float totalWidth = 1600; // 总水印宽度
            float columnWidth = totalWidth / 2; // 每列的宽度

            // 列间距
            float startX = ((float) bitmap.getWidth() - totalWidth) / 3;

            // 垂直间隔
            float verticalSpacing = bitmap.getHeight() / 4.0f;

            // 在每列中绘制4个水印
            for (int col = 0; col < 3; col++) {
                float x = col * (columnWidth + startX) + startX / 2; // 每列X坐标
                float y = bitmap.getHeight() / 2; // 旋转中心Y坐标
                canvas.save();
                // Each column is rotated 40 degrees about its own point at mid-height; the
                // save/restore pair keeps one column's rotation from adding to the next.
                canvas.rotate(40, x, y); // 绕中心点旋转

                // 绘制4个水印
                for (int row = 0; row < 4; row++) {
                    // drawY centres text in one of four equal horizontal bands, at row * h/4 +
                    // h/8, shifted by -(descent + ascent)/2 because ascent is negative, so the
                    // glyphs sit on the band centre. startY lifts the block by half its height: at
                    // text size 25 the line step is 37.5, so a three-line block starts 37.5 above
                    // drawY.
                    float drawY = row * verticalSpacing + verticalSpacing / 2 - (paint.descent() + paint.ascent()) / 2;
                    float lineSpacing = paint.getTextSize() * 1.5f; // 行间距
                    float startY = drawY - (watermarkLines.size() - 1) * lineSpacing / 2; // 调整Y坐标以居中

                    // 绘制每一行
                    for (int i = 0; i < watermarkLines.size(); i++) {
                        canvas.drawText(watermarkLines.get(i), x, i * lineSpacing + startY, paint); // 绘制每一行水印
                    }
                }
                canvas.restore();
            }
        }

        /**
         * Cuts the text into consecutive chunks of maxLineLength chars, the last possibly shorter:
         * 16 chars with a limit of 15 give lengths 15 and 1. An empty string gives an empty list.
         */
        private List<String> splitTextToLines(String text, int maxLineLength) {
            List<String> lines = new ArrayList<>();
            for (int i = 0; i < text.length(); i += maxLineLength) {
                int end = Math.min(i + maxLineLength, text.length());
                lines.add(text.substring(i, end));
            }
            return lines;
        }

        /**
         * The app-specific external files directory needs no storage permission from API 19 on;
         * the same File is later passed to sharePdfToWeChat.
         */
        private File createOutputFile() {
            File dir = context.getExternalFilesDir(null);
            String filename = "示例平台资质.pdf";
            return new File(dir, filename);
        }

        @Override
        protected void onPostExecute(File file) {
            // Runs on the main thread after doInBackground. A non-null file means the PDF was
            // written. The dialog's confirm button shares it; cancel does nothing and the file
            // stays in place.
            if (file != null) {
                Log.e("PDF_WATERMARK", "File saved: " + file.getAbsolutePath());
                dismissProgressDialog();
                TwoBtnWhiteTipView tipView=new TwoBtnWhiteTipView(mContext);
                tipView.showDialog("提示", "分享资质到微信", "取消",
                        "去分享", new TwoBtnWhiteTipView.OnClickConfirmListener() {
                            @Override
                            public void confirm() {
                                sharePdfToWeChat(file);
                            }

                            @Override
                            public void cancel() {}
                        });
            } else {
                ToastUtil.show("下载出现异常");
            }
            // The cached copy is removed whether or not processing succeeded, since only the
            // output file is needed afterwards.
            if (tempPdfFile != null) {
                tempPdfFile.delete();
            }
        }
    }

    private IWXAPI api;

    void share_wx(File file){
        api = WXAPIFactory.createWXAPI(this, Constant.getWXAppID(), false);
        if (!file.exists()) {
            return;
        }
        WXFileObject fileObject = new WXFileObject();
        fileObject.filePath = file.getAbsolutePath();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = fileObject;
        msg.title = file.getName();
        msg.description = "PDF 文件";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "file_" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到聊天界面
        api.sendReq(req);
    }

    public void sharePdfToWeChat(File pdfFile) {
        // The file is checked again here because the share dialog can be confirmed some time after
        // the task finished.
        if (!pdfFile.exists()) {
            ToastUtil.show("文件不存在");
            return;
        }
        // 通过 FileProvider 获取文件的 Uri（需要配置 FileProvider）
        Uri pdfUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", pdfFile);
        // 创建分享 Intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, pdfUri);
        // 授予 URI 读权限
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 指定只能分享到微信
        shareIntent.setPackage("com.tencent.mm");
        // setPackage limits the send to the WeChat package. If no activity can be started, the
        // ActivityNotFoundException is caught and a toast reports that the app is not installed.
        try {
            context.startActivity(Intent.createChooser(shareIntent, "分享到微信"));
        } catch (ActivityNotFoundException ex) {
            ToastUtil.show("未安装微信");
        }
    }

}
