/* Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), whose served build needs the native pdfium library,
   which can't load here (nor can the platform's PdfRenderer under this host): only the members this app calls. It
   opens the file, reads its page tree for the page count, and shows one numbered sheet per page, one under another,
   reporting the page in view to onPageChange. Page content is not drawn. */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFView extends ScrollView {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n(.*)endstream", Pattern.DOTALL);
    private final LinearLayout sheets;
    private OnPageChangeListener onPageChange;
    private int pageCount;
    private int currentPage = -1;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        sheets = new LinearLayout(context);
        sheets.setOrientation(LinearLayout.VERTICAL);
        addView(sheets, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private int spacingDp;
        private OnPageChangeListener pageChange;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChange = listener;
            return this;
        }

        /** Nothing is rendered, so there are no annotations to draw. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** Pages are laid out one under another only. */
        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator spacing(int dp) {
            spacingDp = dp;
            return this;
        }

        /** Nothing is rendered, so no page fails to render. */
        public Configurator onPageError(OnPageErrorListener listener) {
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    /**
     * Reads and parses the whole file on the calling thread before it returns, whereas the library
     * decodes the document in a background task and lays out pages only after that.
     */
    private void load(Configurator config) {
        sheets.removeAllViews();
        onPageChange = config.pageChange;
        currentPage = -1;
        try {
            pageCount = pageCount(Files.readAllBytes(config.file.toPath()));
        } catch (IOException | DataFormatException e) {
            pageCount = 0;
            Log.e("PDFView", "load pdf error", e);
            return;
        }
        int gap = Math.round(config.spacingDp * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            TextView sheet = new TextView(getContext());
            sheet.setBackgroundColor(Color.WHITE);
            sheet.setGravity(Gravity.CENTER);
            sheet.setText((i + 1) + " / " + pageCount);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, sheetHeight(getWidth()));
            params.topMargin = i == 0 ? 0 : gap;
            sheets.addView(sheet, params);
        }
        int page = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        post(() -> scrollTo(0, sheets.getChildAt(page).getTop()));
        showPage(page);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < sheets.getChildCount(); i++) {
            View sheet = sheets.getChildAt(i);
            sheet.getLayoutParams().height = sheetHeight(w);
            sheet.requestLayout();
        }
    }

    /** A sheet of A4 proportions across the view's width. */
    private static int sheetHeight(int width) {
        return Math.round(width * 1.414f);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int middle = t + getHeight() / 2;
        for (int i = sheets.getChildCount() - 1; i >= 0; i--) {
            if (sheets.getChildAt(i).getTop() <= middle) {
                showPage(i);
                return;
            }
        }
    }

    private void showPage(int page) {
        if (page != currentPage && pageCount > 0) {
            currentPage = page;
            if (onPageChange != null) {
                onPageChange.onPageChanged(page, pageCount);
            }
        }
    }

    /** The /Count of the page tree that the trailer's /Root names, looked up in plain and compressed (ObjStm) objects. */
    static int pageCount(byte[] data) throws IOException, DataFormatException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file");
        }
        Map<String, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
        }
        for (String body : objects.values().toArray(new String[0])) {
            Matcher stream = STREAM.matcher(body);
            if (body.matches("(?s).*/Type\\s*/ObjStm\\b.*") && stream.find()) {
                addCompressed(objects, body, inflate(stream.group(1)));
            }
        }
        String root = lastMatch("/Root\\s+(\\d+)\\s+\\d+\\s+R", text);
        String pages = root == null ? null : lastMatch("/Pages\\s+(\\d+)\\s+\\d+\\s+R", objects.get(root));
        String count = pages == null ? null : lastMatch("/Count\\s+(\\d+)", objects.get(pages));
        if (count == null) {
            throw new IOException("no page tree found");
        }
        return Integer.parseInt(count);
    }

    private static void addCompressed(Map<String, String> objects, String dictionary, String content) {
        int count = Integer.parseInt(lastMatch("/N\\s+(\\d+)", dictionary));
        int first = Integer.parseInt(lastMatch("/First\\s+(\\d+)", dictionary));
        String[] header = content.substring(0, first).trim().split("\\s+");
        for (int i = 0; i < count; i++) {
            int start = first + Integer.parseInt(header[2 * i + 1]);
            int end = i + 1 < count ? first + Integer.parseInt(header[2 * i + 3]) : content.length();
            objects.putIfAbsent(header[2 * i], content.substring(start, end));
        }
    }

    private static String inflate(String stream) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(stream.getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int length;
        while ((length = inflater.inflate(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        inflater.end();
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static String lastMatch(String regex, String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        String found = null;
        while (matcher.find()) {
            found = matcher.group(1);
        }
        return found;
    }
}
