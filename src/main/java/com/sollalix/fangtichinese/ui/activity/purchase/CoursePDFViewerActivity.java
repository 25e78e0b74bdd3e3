/*
 * Downloads a course PDF from the URL passed in the intent, shows it in a PDFView, and deletes the
 * downloaded file when the screen is destroyed. onCreate reads the url, title and intro extras,
 * shows a loading dialog and hands the download to DownLoadManager with a ProgressCallBack that is
 * given the storage folder and the title as the file name. onSuccess hides the dialog, opens the
 * file at that same path and keeps it in saveFile so onDestroy can delete it. The close layout
 * finishes the activity and the share layout shares the remote url together with the title and
 * intro.
 */
package com.sollalix.fangtichinese.ui.activity.purchase;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollalix.fangtichinese.R;
import com.sollalix.fangtichinese.base.BaseActivity;
import com.sollalix.fangtichinese.utils.FileUtil;
import com.sollalix.fangtichinese.utils.UMengShareUtils;
import com.sollalix.fangtichinese.utils.version.DownLoadManager;
import com.sollalix.fangtichinese.utils.version.ProgressCallBack;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import okhttp3.ResponseBody;

public class CoursePDFViewerActivity extends BaseActivity {

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.layout_pdf_finish)
    LinearLayout layoutPdfFinish;
    @BindView(R.id.tv_pdf_title)
    TextView tvPdfTitle;
    @BindView(R.id.layout_pdf_share)
    LinearLayout layoutPdfShare;

    //传入url
    private String url;
    /**
     * title serves as the saved file name and as the label in the page counter; intor is used only
     * as share text.
     */
    private String title;
    private String intor;

    /**
     * Assigned only in onSuccess; onDestroy deletes whatever it holds.
     */
    private File saveFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_pdfviewer);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("webUrl");
        title = getIntent().getStringExtra("title");
        intor = getIntent().getStringExtra("intor");

        showDialog();
        initTitleBar(false, false, "");

        //文件下载及保存地址
        String fileName = title;
        // The callback and onSuccess both build the path from fileDir and fileName, so the two
        // must stay in step for the viewer to find the download.
        String fileDir = Environment.getExternalStorageDirectory() + "/sollalix/pdfviewer";
        //下载资源
        DownLoadManager.getInstance().load(url, new ProgressCallBack<ResponseBody>(fileDir, fileName) {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                hideDialog();
                File pdfFile = new File(fileDir, fileName);
                saveFile = pdfFile;
                // onPageChange reports a zero-based page, so the label adds one: on the first page
                // of a 12-page file it reads "<title> 1 /12". Pages scroll vertically with 10
                // units of spacing and annotations drawn.
                pdfView.fromFile(pdfFile)
                        .defaultPage(0)
                        .onPageChange((page, pageCount) -> tvPdfTitle.setText(String.format("%s %s /%s", fileName, (page + 1), pageCount)))
                        .enableAnnotationRendering(true)
                        .swipeHorizontal(false)
                        .spacing(10)
                        .onPageError((page, t) -> {
                        })
                        .load();
            }

            // progress, onStart, onCompleted and onError are empty overrides; only onSuccess
            // reacts to the download.
            @Override
            public void progress(long progress, long total) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Deleting the file here keeps the downloaded PDF only for the life of this screen.
        super.onDestroy();
        //退出时删除文件
        FileUtil.deleteFile(saveFile);
    }

    @OnClick({R.id.layout_pdf_finish, R.id.layout_pdf_share})
    public void onViewClicked(View view) {
        // Both bound layouts call this method, so it dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.layout_pdf_share:
                // The remote url is shared, not the local file.
                UMengShareUtils uMengShareUtils = new UMengShareUtils(this);
                uMengShareUtils.setWeb(url, title, intor, "");
                break;
            case R.id.layout_pdf_finish:
                finish();
                break;
        }
    }
}
